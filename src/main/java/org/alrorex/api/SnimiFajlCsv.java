package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Dialog holding the file chooser for saving a CSV file; callers show getIzbor() themselves
 * (showSaveDialog) and read the chosen file from it.
 */
public class SnimiFajlCsv extends JDialog {

    private final JFileChooser izbor = new JFileChooser();

    public SnimiFajlCsv(Frame parent, boolean modal) {
        super(parent, modal);
        izbor.setDialogTitle("Snimi CSV fajl");
        izbor.setFileFilter(new FileNameExtensionFilter("CSV fajl (*.csv)", "csv"));
        add(izbor, BorderLayout.CENTER);
        pack();
    }

    public JFileChooser getIzbor() {
        return izbor;
    }
}
