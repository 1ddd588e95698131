/* Replacement of OpenSwing's DeleteButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Delete button; the Form or GridControl it is registered with performs its action. */
public class DeleteButton extends JButton {

    public DeleteButton() {
        super(ClientSettings.getInstance().getResources().getResource("Obriši"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Brisanje zapisa"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
