/* Replacement of OpenSwing's EditButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Edit button; the Form or GridControl it is registered with performs its action. */
public class EditButton extends JButton {

    public EditButton() {
        super(ClientSettings.getInstance().getResources().getResource("Izmeni"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Izmena zapisa"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
