/* Replacement of OpenSwing's OptionPane, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.openswing.swing.util.client.ClientSettings;

/** JOptionPane dialogs (same option types and return codes) with translated texts. */
public class OptionPane {

    private static String tr(String s) {
        return ClientSettings.getInstance().getResources().getResource(s);
    }

    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType,
            int messageType) {
        return JOptionPane.showConfirmDialog(parentComponent, tr(message), tr(title), optionType, messageType);
    }

    public static void showMessageDialog(Component parentComponent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parentComponent, tr(message), tr(title), messageType);
    }
}
