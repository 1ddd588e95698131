/* Replacement of OpenSwing's InsertButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.event.ActionEvent;

/** Insert button; the Form or GridControl it is registered with performs its action. */
public class InsertButton extends PanelButton {

    public InsertButton() {
        super("Novi", "Novi zapis");
    }

    /** Performs the button's action programmatically, as a click would, even when disabled. */
    public void execute() {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
    }
}
