/* Replacement of OpenSwing's SaveButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.event.ActionEvent;

/** Save button; the Form or GridControl it is registered with performs its action. */
public class SaveButton extends PanelButton {

    public SaveButton() {
        super("Snimi", "Snimi promene");
    }

    /** Performs the button's action programmatically, as a click would, even when disabled. */
    public void execute() {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
    }
}
