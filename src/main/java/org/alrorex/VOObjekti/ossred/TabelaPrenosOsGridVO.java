/*
 * Holds one fixed-asset transfer row: ids of the subject, object and article, a quantity, a
 * nabavnaVrednost, two pairs of correction and present values, and display codes and names of the
 * object and article. It extends ValueObject directly and has no shared base with the stock rows,
 * so it declares objektiId, artikliId and their codes and names itself. Every accessor only reads
 * or replaces its field, and no amount is computed here.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of tabela_prenos_os: a fixed asset with its values carried into the new year. */
public class TabelaPrenosOsGridVO extends ValueObject {

    private Integer tabelaPrenosOsId;
    /**
     * The three ids and the objektiSifra, objektiNaziv, artikliSifra and artikliNaziv fields below
     * are set separately, so changing an id leaves the shown code and name unchanged.
     */
    private Integer subjektiId;
    private Integer objektiId;
    private Integer artikliId;
    private BigDecimal kolicina;
    /**
     * None of nabavnaVrednost, ispravkaVrednosti and sadasnjaVrednost is derived from the others,
     * so setting one leaves the other two as they were.
     */
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    private BigDecimal sadasnjaVrednost;
    /**
     * The Poreska pair is held beside ispravkaVrednosti and sadasnjaVrednost, not computed from
     * them, so all four can hold different values.
     */
    private BigDecimal ispravkaVrednostiPoreska;
    private BigDecimal sadasnjaVrednostPoreska;
    /**
     * objektiSifra is an Integer while artikliSifra is a String, so code that compares or sorts
     * the two codes must treat them as different types.
     */
    private Integer objektiSifra;
    private String objektiNaziv;
    private String artikliSifra;
    private String artikliNaziv;
    /**
     * jmer is a free String with no check against the article.
     */
    private String jmer;

    public Integer getTabelaPrenosOsId() {
        return tabelaPrenosOsId;
    }

    public void setTabelaPrenosOsId(Integer tabelaPrenosOsId) {
        this.tabelaPrenosOsId = tabelaPrenosOsId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public BigDecimal getNabavnaVrednost() {
        return nabavnaVrednost;
    }

    public void setNabavnaVrednost(BigDecimal nabavnaVrednost) {
        this.nabavnaVrednost = nabavnaVrednost;
    }

    public BigDecimal getIspravkaVrednosti() {
        return ispravkaVrednosti;
    }

    public void setIspravkaVrednosti(BigDecimal ispravkaVrednosti) {
        this.ispravkaVrednosti = ispravkaVrednosti;
    }

    public BigDecimal getSadasnjaVrednost() {
        return sadasnjaVrednost;
    }

    public void setSadasnjaVrednost(BigDecimal sadasnjaVrednost) {
        this.sadasnjaVrednost = sadasnjaVrednost;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }

    public BigDecimal getSadasnjaVrednostPoreska() {
        return sadasnjaVrednostPoreska;
    }

    public void setSadasnjaVrednostPoreska(BigDecimal sadasnjaVrednostPoreska) {
        this.sadasnjaVrednostPoreska = sadasnjaVrednostPoreska;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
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

    public String getJmer() {
        return jmer;
    }

    public void setJmer(String jmer) {
        this.jmer = jmer;
    }
}
