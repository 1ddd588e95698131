package org.alrorex.api;

/**
 * The chooser of an SQL file for the procedure updates: callers set its button text and show
 * getIzbor() themselves.
 */
public class OtvoriSql extends IzborFajlaDialog {

    public OtvoriSql(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Odaberi sql fajl", "SQL fajlovi (*.sql)", "sql");
    }
}
