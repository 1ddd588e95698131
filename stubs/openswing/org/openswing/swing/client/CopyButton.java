/* Replacement of OpenSwing's CopyButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/** Copy button; the Form or GridControl it is registered with performs its action. */
public class CopyButton extends JButton {

    public CopyButton() {
        super(ClientSettings.getInstance().getResources().getResource("Kopiraj"));
        setToolTipText(ClientSettings.getInstance().getResources().getResource("Kopija zapisa"));
        setMargin(new Insets(2, 3, 2, 3));
        setFont(getFont().deriveFont(11f));
        setFocusable(false);
    }

    /**
     * Notifies the listeners in the order they were added (Swing uses the reverse order), so the
     * Form or GridControl that registered this button copies the record before the frame's own
     * listeners run and adjust the copy.
     */
    protected void fireActionPerformed(ActionEvent event) {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), event.getWhen(),
                event.getModifiers());
        ActionListener[] listeners = getActionListeners(); // most recent first
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].actionPerformed(e);
        }
    }
}
