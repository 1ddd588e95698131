/*
 * Holds three attributes of one partner with no logic: the Integers partneriId and sifraPartner
 * and the String nazivPartner. The code is spelled sifraPartner here but partneriSifra in
 * PrenosAmbalazaGridVO, so any binding must use this exact spelling.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** An internal partner as its combos list it. */
public class PartnerInternoLookupVO extends ValueObject {

    private Integer partneriId;
    private Integer sifraPartner;
    private String nazivPartner;

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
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
}
