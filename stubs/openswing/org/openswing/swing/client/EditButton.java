/* Replacement of OpenSwing's EditButton, written for this project from its callers. */
package org.openswing.swing.client;

/** Edit button; the Form or GridControl it is registered with performs its action. */
public class EditButton extends PanelButton {

    public EditButton() {
        super("Izmeni", "Izmena zapisa");
    }
}
