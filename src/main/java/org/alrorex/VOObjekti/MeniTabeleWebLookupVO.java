package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A web menu table a referent may get. */
public class MeniTabeleWebLookupVO extends ValueObject {

    private String tabelaMeniWeb;

    public String getTabelaMeniWeb() {
        return tabelaMeniWeb;
    }

    public void setTabelaMeniWeb(String tabelaMeniWeb) {
        this.tabelaMeniWeb = tabelaMeniWeb;
    }
}
