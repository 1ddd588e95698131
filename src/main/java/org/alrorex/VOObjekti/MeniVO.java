package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A menu row of menijava. */
public class MeniVO extends ValueObject {

    private Integer meniId;
    private String nazivMeni;
    private String opisMeni;
    private String nivoMeni;
    private Integer aktivan;
    private Integer podMeni;
    private String meniTabela;
    private String meniForma;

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
}
