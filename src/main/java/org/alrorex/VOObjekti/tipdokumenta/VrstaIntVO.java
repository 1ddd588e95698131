/*
 * Holds one internal kind of vrste_interno with its account: the kind's id and opis, kontoId and
 * dp, and nazivKonta, the name of that account.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** An internal kind of vrste_interno with its account and the account's name. */
public class VrstaIntVO extends ValueObject {

    private Integer vrsteInternoId;
    private String opis;
    /**
     * kontoId and nazivKonta are the attribute names that KontniPlanComboDataLocator maps to
     * kontni_plan columns.
     */
    private String kontoId;
    /**
     * dp is boxed, so an unset value reads null rather than 0.
     */
    private Integer dp;
    private String nazivKonta;

    public Integer getVrsteInternoId() {
        return vrsteInternoId;
    }

    public void setVrsteInternoId(Integer vrsteInternoId) {
        this.vrsteInternoId = vrsteInternoId;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public Integer getDp() {
        return dp;
    }

    public void setDp(Integer dp) {
        this.dp = dp;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }
}
