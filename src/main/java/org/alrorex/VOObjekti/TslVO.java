/*
 * Holds one sifarnici_lista row with the same shape as TsgVO, except that its own key is listaId
 * instead of gridId. sifarniciId, polje, opis, redosled and aktivan carry the same names and types
 * in both classes, and there is no logic here.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A search field (sifarnici_lista) of a code list. */
public class TslVO extends ValueObject {

    private Integer listaId;
    private Integer sifarniciId;
    private String polje;
    private String opis;
    private Integer redosled;
    /**
     * aktivan is an Integer, not a Boolean, so callers compare it as a number and must handle
     * null.
     */
    private Integer aktivan;

    public Integer getListaId() {
        return listaId;
    }

    public void setListaId(Integer listaId) {
        this.listaId = listaId;
    }

    public Integer getSifarniciId() {
        return sifarniciId;
    }

    public void setSifarniciId(Integer sifarniciId) {
        this.sifarniciId = sifarniciId;
    }

    public String getPolje() {
        return polje;
    }

    public void setPolje(String polje) {
        this.polje = polje;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public Integer getRedosled() {
        return redosled;
    }

    public void setRedosled(Integer redosled) {
        this.redosled = redosled;
    }

    public Integer getAktivan() {
        return aktivan;
    }

    public void setAktivan(Integer aktivan) {
        this.aktivan = aktivan;
    }
}
