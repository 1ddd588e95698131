/* Replacement of OpenSwing's ReloadButton, written for this project from its callers. */
package org.openswing.swing.client;

/** Reload button; the Form or GridControl it is registered with performs its action. */
public class ReloadButton extends PanelButton {

    public ReloadButton() {
        super("Osveži", "Osveži podatke");
    }
}
