package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** An account of the chart of accounts as its combos list it. */
public class KontniPlanLookupVO extends ValueObject {

    private String kontoId;
    private String nazivKonta;

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }
}
