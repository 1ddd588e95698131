/* Replacement of OpenSwing's CopyButton, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copy button; the Form or GridControl it is registered with performs its action. */
public class CopyButton extends PanelButton {

    public CopyButton() {
        super("Kopiraj", "Kopija zapisa");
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
