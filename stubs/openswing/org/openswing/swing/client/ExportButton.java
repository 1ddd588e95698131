/* Replacement of OpenSwing's ExportButton, written for this project from its callers. */
package org.openswing.swing.client;

/** Export button; the Form or GridControl it is registered with performs its action. */
public class ExportButton extends PanelButton {

    public ExportButton() {
        super("Izvoz", "Izvoz u CSV fajl");
    }
}
