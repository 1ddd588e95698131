/*
 * Carries one konto row with its analitika and prenosiSe settings, and extends ValueObject
 * directly, so unlike the balance rows it has no inherited subject or amount fields.
 */
package org.alrorex.VOObjekti.gk;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of kontni_plan_prenos: how a konto's analytics are carried over. */
public class TabelaPrenosKontaGridVO extends ValueObject {

    private Integer kontniPlanPrenosId;
    private String kontoId;
    private String nazivKonta;
    /**
     * analitika and prenosiSe are Integer, not boolean, so they may be null as well as hold
     * whatever codes the caller uses; this class checks no range.
     */
    private Integer analitika;
    private Integer prenosiSe;

    public Integer getKontniPlanPrenosId() {
        return kontniPlanPrenosId;
    }

    public void setKontniPlanPrenosId(Integer kontniPlanPrenosId) {
        this.kontniPlanPrenosId = kontniPlanPrenosId;
    }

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

    public Integer getAnalitika() {
        return analitika;
    }

    public void setAnalitika(Integer analitika) {
        this.analitika = analitika;
    }

    public Integer getPrenosiSe() {
        return prenosiSe;
    }

    public void setPrenosiSe(Integer prenosiSe) {
        this.prenosiSe = prenosiSe;
    }
}
