/*
 * Carries one document type row of the tip_dokumenta grid: its number, its description and its
 * kind, a subset of TipDokumentaVO's fields.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** A document type as the grid of tip_dokumenta lists it. */
public class TipDokumentaGridVO extends ValueObject {

    private Integer tipDokumenta;
    private String tipDokumentaOpis;
    /**
     * Named tipDokumentaVrsta here but vrsta in TipDokumentaVO, so copying values by attribute
     * name between the two would miss this field.
     */
    private Integer tipDokumentaVrsta;

    public Integer getTipDokumenta() {
        return tipDokumenta;
    }

    public void setTipDokumenta(Integer tipDokumenta) {
        this.tipDokumenta = tipDokumenta;
    }

    public String getTipDokumentaOpis() {
        return tipDokumentaOpis;
    }

    public void setTipDokumentaOpis(String tipDokumentaOpis) {
        this.tipDokumentaOpis = tipDokumentaOpis;
    }

    public Integer getTipDokumentaVrsta() {
        return tipDokumentaVrsta;
    }

    public void setTipDokumentaVrsta(Integer tipDokumentaVrsta) {
        this.tipDokumentaVrsta = tipDokumentaVrsta;
    }
}
