/*
 * Base class of TabelaPrenosRobaGridVO, PrenosKdRobaGridVO and PrenosMpRobaGridVO, giving each
 * stock row the same object and article properties, so code can read them through this one type.
 */
package org.alrorex.VOObjekti.prenos;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of a stock transfer table: an article in an object. */
public class PrenosRobaStavkaVO extends ValueObject {

    /**
     * The ids, codes and name are separate fields, so changing objektiId or artikliId leaves
     * objektiSifra, artikliSifra and artikliNaziv as they were.
     */
    private Integer objektiId;
    private Integer objektiSifra;
    private Integer artikliId;
    private String artikliSifra;
    private String artikliNaziv;

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public String getArtikliSifra() {
        return artikliSifra;
    }

    public void setArtikliSifra(String artikliSifra) {
        this.artikliSifra = artikliSifra;
    }

    public String getArtikliNaziv() {
        return artikliNaziv;
    }

    public void setArtikliNaziv(String artikliNaziv) {
        this.artikliNaziv = artikliNaziv;
    }
}
