/* Replacement of OpenSwing's ReloadButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Reload button; the Form or GridControl it is registered with performs its action. */
public class ReloadButton extends JButton {

    public ReloadButton() {
        super(ClientSettings.getInstance().getResources().getResource("Osveži"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Osveži podatke"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
