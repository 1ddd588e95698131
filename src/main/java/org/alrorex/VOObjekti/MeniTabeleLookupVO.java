package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A menu table a referent may get. */
public class MeniTabeleLookupVO extends ValueObject {

    private String tabelaMeni;

    public String getTabelaMeni() {
        return tabelaMeni;
    }

    public void setTabelaMeni(String tabelaMeni) {
        this.tabelaMeni = tabelaMeni;
    }
}
