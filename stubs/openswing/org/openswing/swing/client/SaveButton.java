/* Replacement of OpenSwing's SaveButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Save button; the Form or GridControl it is registered with performs its action. */
public class SaveButton extends JButton {

    public SaveButton() {
        super(ClientSettings.getInstance().getResources().getResource("Snimi"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Snimi promene"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }

    /** Performs the button's action programmatically, as a click would, even when disabled. */
    public void execute() {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
    }
}
