package org.alrorex.api;

/**
 * The chooser of a backup file for the restore into the new database: callers set its button text
 * and show getIzbor() themselves.
 */
public class OtvoriBackup extends IzborFajlaDialog {

    public OtvoriBackup(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Odaberi backup fajl", "Backup fajlovi (*.backup, *.back)", "backup", "back");
    }
}
