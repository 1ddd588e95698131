/*
 * Holds one open KD item row with its partner, document and posting data, three dates and a debit
 * and credit amount. It extends ValueObject directly, not TabelaPrenosStavkaVO, so it has no
 * subject fields and no foreign-currency amounts, and its duguje and potrazuje are declared here.
 * Every accessor only reads or replaces its field.
 */
package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of otst_kd_prenos: an open KD item (invoice) of a partner carried into the new year. */
public class PrenosKdGridVO extends ValueObject {

    private Integer otstKdPrenosId;
    private Integer partneriId;
    /**
     * ulazizlaz is a free String; the class does not limit it to any set of values.
     */
    private String ulazizlaz;
    private String kdNaziv;
    /**
     * sifraPartner is an Integer code kept beside partneriId; setting one never changes the other,
     * and nazivPartner holds only what the filler put there.
     */
    private Integer sifraPartner;
    private String nazivPartner;
    private String brojRacuna;
    private String opisKnjizenja;
    /**
     * The three dates are java.sql.Date, which is mutable, and the getters hand back the stored
     * object itself, so a caller that changes it changes this row too.
     */
    private Date datumKnjizenja;
    private Date dpo;
    private Date valuta;
    /**
     * A null amount stays null here; nothing turns it into zero or checks that only one of duguje
     * and potrazuje is set.
     */
    private BigDecimal duguje;
    private BigDecimal potrazuje;

    public Integer getOtstKdPrenosId() {
        return otstKdPrenosId;
    }

    public void setOtstKdPrenosId(Integer otstKdPrenosId) {
        this.otstKdPrenosId = otstKdPrenosId;
    }

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public String getUlazizlaz() {
        return ulazizlaz;
    }

    public void setUlazizlaz(String ulazizlaz) {
        this.ulazizlaz = ulazizlaz;
    }

    public String getKdNaziv() {
        return kdNaziv;
    }

    public void setKdNaziv(String kdNaziv) {
        this.kdNaziv = kdNaziv;
    }

    public Integer getSifraPartner() {
        return sifraPartner;
    }

    public void setSifraPartner(Integer sifraPartner) {
        this.sifraPartner = sifraPartner;
    }

    public String getNazivPartner() {
        return nazivPartner;
    }

    public void setNazivPartner(String nazivPartner) {
        this.nazivPartner = nazivPartner;
    }

    public String getBrojRacuna() {
        return brojRacuna;
    }

    public void setBrojRacuna(String brojRacuna) {
        this.brojRacuna = brojRacuna;
    }

    public String getOpisKnjizenja() {
        return opisKnjizenja;
    }

    public void setOpisKnjizenja(String opisKnjizenja) {
        this.opisKnjizenja = opisKnjizenja;
    }

    public Date getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public void setDatumKnjizenja(Date datumKnjizenja) {
        this.datumKnjizenja = datumKnjizenja;
    }

    public Date getDpo() {
        return dpo;
    }

    public void setDpo(Date dpo) {
        this.dpo = dpo;
    }

    public Date getValuta() {
        return valuta;
    }

    public void setValuta(Date valuta) {
        this.valuta = valuta;
    }

    public BigDecimal getDuguje() {
        return duguje;
    }

    public void setDuguje(BigDecimal duguje) {
        this.duguje = duguje;
    }

    public BigDecimal getPotrazuje() {
        return potrazuje;
    }

    public void setPotrazuje(BigDecimal potrazuje) {
        this.potrazuje = potrazuje;
    }
}
