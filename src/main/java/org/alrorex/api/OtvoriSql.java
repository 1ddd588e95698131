package org.alrorex.api;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The chooser of an SQL file for the procedure updates: callers set its button text and show
 * getIzbor() themselves.
 */
public class OtvoriSql extends javax.swing.JDialog {

    private final JFileChooser izbor = new JFileChooser();

    public OtvoriSql(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        izbor.setDialogTitle("Odaberi sql fajl");
        izbor.setFileFilter(new FileNameExtensionFilter("SQL fajlovi (*.sql)", "sql"));
    }

    public JFileChooser getIzbor() {
        return izbor;
    }
}
