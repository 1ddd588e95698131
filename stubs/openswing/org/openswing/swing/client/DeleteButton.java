/* Replacement of OpenSwing's DeleteButton, written for this project from its callers. */
package org.openswing.swing.client;

/** Delete button; the Form or GridControl it is registered with performs its action. */
public class DeleteButton extends PanelButton {

    public DeleteButton() {
        super("Obriši", "Brisanje zapisa");
    }
}
