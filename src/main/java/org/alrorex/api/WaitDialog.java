/*
 * Keeps one lazily built wait dialog in static fields. setPoruka changes its text, showDialog
 * centres and shows it, and hideDialog hides it; each passes its Swing work to naEdt.
 */
package org.alrorex.api;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A non-modal "please wait" window shared by the whole program. Every method may be called from
 * any thread; the work is handed to the event thread.
 */
public class WaitDialog {

    private static JDialog dialog;
    private static JLabel poruka;
    private static String tekst = "";

    public static void setPoruka(String p) {
        // The text is stored before the hand-over, so a dialog first built by a later call starts
        // with the latest message.
        tekst = p;
        naEdt(() -> {
            napravi();
            poruka.setText(tekst);
            dialog.pack();
        });
    }

    public static void showDialog() {
        naEdt(() -> {
            napravi();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        });
    }

    public static void hideDialog() {
        naEdt(() -> {
            // Hiding before any show or message does nothing, since only napravi builds the
            // dialog.
            if (dialog != null) {
                dialog.setVisible(false);
            }
        });
    }

    private static void napravi() {
        if (dialog == null) {
            dialog = new JDialog((java.awt.Frame) null, "Sačekajte...", false);
            poruka = new JLabel(tekst);
            poruka.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
            JProgressBar traka = new JProgressBar();
            traka.setIndeterminate(true);
            dialog.add(poruka, BorderLayout.CENTER);
            dialog.add(traka, BorderLayout.SOUTH);
            // Not focusable, so showing it does not take keyboard focus from the window in use.
            dialog.setFocusableWindowState(false);
            dialog.pack();
        }
    }

    private static void naEdt(Runnable r) {
        // On the event thread the work runs at once; from another thread it is queued, and the
        // call returns before it runs.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
