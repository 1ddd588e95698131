/*
 * Holds one work order type of tip_rnalog as its id and opis.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** A work order type of tip_rnalog. */
public class TipRNalogVO extends ValueObject {

    /**
     * Boxed, so an unset id reads null, not 0.
     */
    private Integer tipRNalogId;
    private String opis;

    public Integer getTipRNalogId() {
        return tipRNalogId;
    }

    public void setTipRNalogId(Integer tipRNalogId) {
        this.tipRNalogId = tipRNalogId;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
}
