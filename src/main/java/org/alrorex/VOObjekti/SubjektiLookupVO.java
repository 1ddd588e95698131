/*
 * Holds four attributes of one subject with no logic: the Integer id subjektiId, the Integer code
 * subjektiSifra, and the Strings kratakNaziv and mesto. The same four names and types appear in
 * PrenosAmbalazaDetaljVO and PrenosGkZaglabljeDetaljVO.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A subject (firm) as its combos list it. */
public class SubjektiLookupVO extends ValueObject {

    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    private String mesto;

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(Integer subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }
}
