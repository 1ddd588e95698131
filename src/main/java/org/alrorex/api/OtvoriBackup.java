package org.alrorex.api;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The chooser of a backup file for the restore into the new database: callers set its button text
 * and show getIzbor() themselves.
 */
public class OtvoriBackup extends javax.swing.JDialog {

    private final JFileChooser izbor = new JFileChooser();

    public OtvoriBackup(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        izbor.setDialogTitle("Odaberi backup fajl");
        izbor.setFileFilter(new FileNameExtensionFilter("Backup fajlovi (*.backup, *.back)", "backup", "back"));
    }

    public JFileChooser getIzbor() {
        return izbor;
    }
}
