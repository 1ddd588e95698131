/*
 * Carries every field of one referent that the referents form shows and saves: naziv and password,
 * personal and contact data, the kind and the work group each as an id plus its name, the String
 * ovlascenje and menu fields, the Integer fields from prijavaPdv to ovlPorudzbina, and the three
 * cc fields. It holds no logic. Each getter and setter pair defines an attribute name, as the
 * attribute2dbField keys of the combo locators show, so renaming a pair renames the attribute. The
 * grid uses the smaller ReferentiGridVO, which gets a field added here only if that field is also
 * added there.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A referent (user of the ERP) as the referents form shows and saves it. */
public class ReferentiVO extends ValueObject {

    /**
     * Boxed Integer: null when unset, where an int would read 0.
     */
    private Integer referentiId;
    private String naziv;
    /**
     * Kept as a String, unlike the char[] in which Konekcija keeps the login password.
     */
    private String lozinka;
    private String ime;
    private String prezime;
    private String adresa;
    private String mesto;
    private String jmbg;
    private String brlk;
    private String telefoni;
    private String emailReferenta;
    /**
     * vrstaId and nazivVrste share their names with VrstaReferentaVO's two fields. They are set
     * separately, so nothing here keeps the name matching the id.
     */
    private Integer vrstaId;
    private String nazivVrste;
    /**
     * The work group is paired in the same way: grupePoslaId and nazivGrupePosla are independent
     * fields, and ReferentiGridVO carries only the name.
     */
    private Integer grupePoslaId;
    private String nazivGrupePosla;
    /**
     * The three ovlascenje fields are Strings, unlike the Integer fields from prijavaPdv to
     * ovlPorudzbina, so each must keep its own type when it is read or set.
     */
    private String ovlascenjeRasknjizi;
    private String ovlascenjeMeni;
    private String ovlascenjeSubjekt;
    /**
     * tabelaMeni and tabelaMeniWeb are two separate Strings, and setting one leaves the other as
     * it is.
     */
    private String tabelaMeni;
    private String tabelaMeniWeb;
    /**
     * The boxed Integers from here to ovlPorudzbina read null when unset, so unboxing one to an
     * int throws a NullPointerException.
     */
    private Integer prijavaPdv;
    private Integer partneriZabrana;
    private Integer odvajaRobu;
    private Integer primaRobu;
    private Integer salon;
    private Integer ovlPorudzbina;
    /**
     * ccime, ccprezime and ccsifra are Strings independent of ime and prezime above; changing
     * either set leaves the other unchanged.
     */
    private String ccime;
    private String ccprezime;
    private String ccsifra;

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getLozinka() {
        return lozinka;
    }

    public void setLozinka(String lozinka) {
        this.lozinka = lozinka;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String prezime) {
        this.prezime = prezime;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public String getJmbg() {
        return jmbg;
    }

    public void setJmbg(String jmbg) {
        this.jmbg = jmbg;
    }

    public String getBrlk() {
        return brlk;
    }

    public void setBrlk(String brlk) {
        this.brlk = brlk;
    }

    public String getTelefoni() {
        return telefoni;
    }

    public void setTelefoni(String telefoni) {
        this.telefoni = telefoni;
    }

    public String getEmailReferenta() {
        return emailReferenta;
    }

    public void setEmailReferenta(String emailReferenta) {
        this.emailReferenta = emailReferenta;
    }

    public Integer getVrstaId() {
        return vrstaId;
    }

    public void setVrstaId(Integer vrstaId) {
        this.vrstaId = vrstaId;
    }

    public String getNazivVrste() {
        return nazivVrste;
    }

    public void setNazivVrste(String nazivVrste) {
        this.nazivVrste = nazivVrste;
    }

    public Integer getGrupePoslaId() {
        return grupePoslaId;
    }

    public void setGrupePoslaId(Integer grupePoslaId) {
        this.grupePoslaId = grupePoslaId;
    }

    public String getNazivGrupePosla() {
        return nazivGrupePosla;
    }

    public void setNazivGrupePosla(String nazivGrupePosla) {
        this.nazivGrupePosla = nazivGrupePosla;
    }

    public String getOvlascenjeRasknjizi() {
        return ovlascenjeRasknjizi;
    }

    public void setOvlascenjeRasknjizi(String ovlascenjeRasknjizi) {
        this.ovlascenjeRasknjizi = ovlascenjeRasknjizi;
    }

    public String getOvlascenjeMeni() {
        return ovlascenjeMeni;
    }

    public void setOvlascenjeMeni(String ovlascenjeMeni) {
        this.ovlascenjeMeni = ovlascenjeMeni;
    }

    public String getOvlascenjeSubjekt() {
        return ovlascenjeSubjekt;
    }

    public void setOvlascenjeSubjekt(String ovlascenjeSubjekt) {
        this.ovlascenjeSubjekt = ovlascenjeSubjekt;
    }

    public String getTabelaMeni() {
        return tabelaMeni;
    }

    public void setTabelaMeni(String tabelaMeni) {
        this.tabelaMeni = tabelaMeni;
    }

    public String getTabelaMeniWeb() {
        return tabelaMeniWeb;
    }

    public void setTabelaMeniWeb(String tabelaMeniWeb) {
        this.tabelaMeniWeb = tabelaMeniWeb;
    }

    public Integer getPrijavaPdv() {
        return prijavaPdv;
    }

    public void setPrijavaPdv(Integer prijavaPdv) {
        this.prijavaPdv = prijavaPdv;
    }

    public Integer getPartneriZabrana() {
        return partneriZabrana;
    }

    public void setPartneriZabrana(Integer partneriZabrana) {
        this.partneriZabrana = partneriZabrana;
    }

    public Integer getOdvajaRobu() {
        return odvajaRobu;
    }

    public void setOdvajaRobu(Integer odvajaRobu) {
        this.odvajaRobu = odvajaRobu;
    }

    public Integer getPrimaRobu() {
        return primaRobu;
    }

    public void setPrimaRobu(Integer primaRobu) {
        this.primaRobu = primaRobu;
    }

    public Integer getSalon() {
        return salon;
    }

    public void setSalon(Integer salon) {
        this.salon = salon;
    }

    public Integer getOvlPorudzbina() {
        return ovlPorudzbina;
    }

    public void setOvlPorudzbina(Integer ovlPorudzbina) {
        this.ovlPorudzbina = ovlPorudzbina;
    }

    public String getCcime() {
        return ccime;
    }

    public void setCcime(String ccime) {
        this.ccime = ccime;
    }

    public String getCcprezime() {
        return ccprezime;
    }

    public void setCcprezime(String ccprezime) {
        this.ccprezime = ccprezime;
    }

    public String getCcsifra() {
        return ccsifra;
    }

    public void setCcsifra(String ccsifra) {
        this.ccsifra = ccsifra;
    }
}
