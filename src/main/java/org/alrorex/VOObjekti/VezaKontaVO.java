/*
 * Holds one veza_konta row with no logic: its Integer id, the String vezaKonta, the account
 * kontoId and that account's nazivKonta. kontoId and nazivKonta have the same names and String
 * types as in KontniPlanLookupVO, so values copied from that lookup fit without conversion.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** An account link (veza_konta) with the name of its account. */
public class VezaKontaVO extends ValueObject {

    private Integer vezaKontaId;
    private String vezaKonta;
    private String kontoId;
    private String nazivKonta;

    public Integer getVezaKontaId() {
        return vezaKontaId;
    }

    public void setVezaKontaId(Integer vezaKontaId) {
        this.vezaKontaId = vezaKontaId;
    }

    public String getVezaKonta() {
        return vezaKonta;
    }

    public void setVezaKonta(String vezaKonta) {
        this.vezaKonta = vezaKonta;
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
}
