package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A database of a server or a table of a database, as the table copy combos list it. */
public class NazivLookupVO extends ValueObject {

    private String naziv;

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }
}
