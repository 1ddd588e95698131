package org.alrorex.api;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A dialog holding a file chooser with its title and file filter (OtvoriBackup, OtvoriSql,
 * SnimiFajlCsv): callers set its button text, show getIzbor() themselves (showOpenDialog or
 * showSaveDialog) and read the chosen file from it.
 */
public class IzborFajlaDialog extends JDialog {

    private final JFileChooser izbor = new JFileChooser();

    protected IzborFajlaDialog(java.awt.Frame parent, boolean modal, String naslov, String opis, String... ekstenzije) {
        super(parent, modal);
        izbor.setDialogTitle(naslov);
        izbor.setFileFilter(new FileNameExtensionFilter(opis, ekstenzije));
    }

    public JFileChooser getIzbor() {
        return izbor;
    }
}
