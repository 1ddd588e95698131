package org.alrorex.api;

/**
 * The chooser of a CSV file to save into: callers show getIzbor() themselves (showSaveDialog) and
 * read the chosen file from it.
 */
public class SnimiFajlCsv extends IzborFajlaDialog {

    public SnimiFajlCsv(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Snimi CSV fajl", "CSV fajl (*.csv)", "csv");
    }
}
