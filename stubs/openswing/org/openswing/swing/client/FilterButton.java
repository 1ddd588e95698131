/* Replacement of OpenSwing's FilterButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Filter button; the Form or GridControl it is registered with performs its action. */
public class FilterButton extends JButton {

    public FilterButton() {
        super(ClientSettings.getInstance().getResources().getResource("Filter"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Filtriranje podataka"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }
}
