/*
 * Holds every field of one tip_dokumenta row that its form shows: the type number and description,
 * the kind, the String fields klasaEkran, stampa, oznakaEfaktura and prilog, and a set of Integer
 * fields from rekapitulacija to racunIzvoz. It has no logic; each getter and setter pair defines
 * one attribute name, so renaming a pair renames the attribute. TipDokumentaGridVO repeats only
 * tipDokumenta and tipDokumentaOpis under the same names, and carries the kind under another name.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** A document type of tip_dokumenta as its form shows it. */
public class TipDokumentaVO extends ValueObject {

    /**
     * The type's number is boxed and is also the grid's tipDokumenta, so the form and the grid
     * refer to a type by the same attribute.
     */
    private Integer tipDokumenta;
    private String tipDokumentaOpis;
    /**
     * Called tipDokumentaVrsta in TipDokumentaGridVO; both are Integer.
     */
    private Integer vrsta;
    /**
     * klasaEkran and stampa are free Strings; nothing here checks what they contain.
     */
    private String klasaEkran;
    private String stampa;
    /**
     * The boxed Integers from here to racunIzvoz read null when unset, so unboxing one to an int
     * throws a NullPointerException.
     */
    private Integer rekapitulacija;
    private Integer knjizenje;
    private Integer rasknjizenje;
    private Integer knjiziEvpdv;
    /**
     * oznakaEfaktura and prilog are Strings among the Integer fields, so each must keep its own
     * type when it is read or set.
     */
    private String oznakaEfaktura;
    private String prilog;
    private Integer otpremnicaKolicina;
    private Integer otpremnicaCena;
    private Integer racunUsluga;
    private Integer racunIzvoz;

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

    public Integer getVrsta() {
        return vrsta;
    }

    public void setVrsta(Integer vrsta) {
        this.vrsta = vrsta;
    }

    public String getKlasaEkran() {
        return klasaEkran;
    }

    public void setKlasaEkran(String klasaEkran) {
        this.klasaEkran = klasaEkran;
    }

    public String getStampa() {
        return stampa;
    }

    public void setStampa(String stampa) {
        this.stampa = stampa;
    }

    public Integer getRekapitulacija() {
        return rekapitulacija;
    }

    public void setRekapitulacija(Integer rekapitulacija) {
        this.rekapitulacija = rekapitulacija;
    }

    public Integer getKnjizenje() {
        return knjizenje;
    }

    public void setKnjizenje(Integer knjizenje) {
        this.knjizenje = knjizenje;
    }

    public Integer getRasknjizenje() {
        return rasknjizenje;
    }

    public void setRasknjizenje(Integer rasknjizenje) {
        this.rasknjizenje = rasknjizenje;
    }

    public Integer getKnjiziEvpdv() {
        return knjiziEvpdv;
    }

    public void setKnjiziEvpdv(Integer knjiziEvpdv) {
        this.knjiziEvpdv = knjiziEvpdv;
    }

    public String getOznakaEfaktura() {
        return oznakaEfaktura;
    }

    public void setOznakaEfaktura(String oznakaEfaktura) {
        this.oznakaEfaktura = oznakaEfaktura;
    }

    public String getPrilog() {
        return prilog;
    }

    public void setPrilog(String prilog) {
        this.prilog = prilog;
    }

    public Integer getOtpremnicaKolicina() {
        return otpremnicaKolicina;
    }

    public void setOtpremnicaKolicina(Integer otpremnicaKolicina) {
        this.otpremnicaKolicina = otpremnicaKolicina;
    }

    public Integer getOtpremnicaCena() {
        return otpremnicaCena;
    }

    public void setOtpremnicaCena(Integer otpremnicaCena) {
        this.otpremnicaCena = otpremnicaCena;
    }

    public Integer getRacunUsluga() {
        return racunUsluga;
    }

    public void setRacunUsluga(Integer racunUsluga) {
        this.racunUsluga = racunUsluga;
    }

    public Integer getRacunIzvoz() {
        return racunIzvoz;
    }

    public void setRacunIzvoz(Integer racunIzvoz) {
        this.racunIzvoz = racunIzvoz;
    }
}
