/* Part of this project's OpenSwing replacement: the look the buttons of a Form or GridControl share. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** A small, unfocusable button with a translated text and tool tip, registered with a ButtonsPanel. */
abstract class PanelButton extends JButton {

    PanelButton(String text, String toolTip) {
        super(ClientSettings.getInstance().getResources().getResource(text));
        setToolTipText(ClientSettings.getInstance().getResources().getResource(toolTip));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
