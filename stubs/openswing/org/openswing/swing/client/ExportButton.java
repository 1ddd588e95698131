/* Replacement of OpenSwing's ExportButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Export button; the Form or GridControl it is registered with performs its action. */
public class ExportButton extends JButton {

    public ExportButton() {
        super(ClientSettings.getInstance().getResources().getResource("Izvoz"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Izvoz u CSV fajl"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
