/*
 * Holds the twelve attributes of a menu row as plain get/set pairs with no logic. The ids,
 * aktivan, podMeni and pozicija use Integer, so each may be null. nazivMeni, opisMeni, nivoMeni,
 * meniTabela, meniForma and iconName are Strings.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A menu row of menijava, or of menijavakomerc (its tree adds parent, position, checkbox and icon). */
public class MeniVO extends ValueObject {

    private Integer meniId;
    private String nazivMeni;
    private String opisMeni;
    private String nivoMeni;
    /**
     * aktivan (Integer) and aktivanBol (Boolean) are independent fields, and each setter assigns
     * only its own. Code that changes one must set the other itself if both are read.
     */
    private Integer aktivan;
    private Integer podMeni;
    private String meniTabela;
    private String meniForma;
    /**
     * nadmeniId, pozicija, aktivanBol and iconName stay null on any row that never sets them, so
     * readers must allow for that.
     */
    private Integer nadmeniId;
    private Integer pozicija;
    private Boolean aktivanBol;
    /**
     * iconName is stored exactly as given; nothing here checks that it names an existing icon.
     */
    private String iconName;

    public Integer getMeniId() {
        return meniId;
    }

    public void setMeniId(Integer meniId) {
        this.meniId = meniId;
    }

    public String getNazivMeni() {
        return nazivMeni;
    }

    public void setNazivMeni(String nazivMeni) {
        this.nazivMeni = nazivMeni;
    }

    public String getOpisMeni() {
        return opisMeni;
    }

    public void setOpisMeni(String opisMeni) {
        this.opisMeni = opisMeni;
    }

    public String getNivoMeni() {
        return nivoMeni;
    }

    public void setNivoMeni(String nivoMeni) {
        this.nivoMeni = nivoMeni;
    }

    public Integer getAktivan() {
        return aktivan;
    }

    public void setAktivan(Integer aktivan) {
        this.aktivan = aktivan;
    }

    public Integer getPodMeni() {
        return podMeni;
    }

    public void setPodMeni(Integer podMeni) {
        this.podMeni = podMeni;
    }

    public String getMeniTabela() {
        return meniTabela;
    }

    public void setMeniTabela(String meniTabela) {
        this.meniTabela = meniTabela;
    }

    public String getMeniForma() {
        return meniForma;
    }

    public void setMeniForma(String meniForma) {
        this.meniForma = meniForma;
    }

    public Integer getNadmeniId() {
        return nadmeniId;
    }

    public void setNadmeniId(Integer nadmeniId) {
        this.nadmeniId = nadmeniId;
    }

    public Integer getPozicija() {
        return pozicija;
    }

    public void setPozicija(Integer pozicija) {
        this.pozicija = pozicija;
    }

    public Boolean getAktivanBol() {
        return aktivanBol;
    }

    public void setAktivanBol(Boolean aktivanBol) {
        this.aktivanBol = aktivanBol;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
