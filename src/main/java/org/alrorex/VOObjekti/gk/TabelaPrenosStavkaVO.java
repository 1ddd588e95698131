/*
 * Base class of TabelaPrenosGkGridVO, TabelaPrenosObGridVO, TabelaPrenosOtstGridVO and
 * TabelaPrenosOtstEvidencijaGridVO, giving them one set of subject and amount properties, so code
 * handling any of them can read duguje and potrazuje through this type.
 */
package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of a ledger transfer table: its subject and its debit and credit, in dinars and in foreign currency. */
public class TabelaPrenosStavkaVO extends ValueObject {

    /**
     * subjektiId and sifraSubjekta are separate fields with no link enforced here, so setting one
     * never updates the other.
     */
    private Integer subjektiId;
    private Integer sifraSubjekta;
    /**
     * All four amounts are BigDecimal, so their scale comes from whatever value is set and none is
     * rounded here; a null amount stays null rather than becoming zero.
     */
    private BigDecimal duguje;
    private BigDecimal potrazuje;
    private BigDecimal dugujeDev;
    private BigDecimal potrazujeDev;

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSifraSubjekta() {
        return sifraSubjekta;
    }

    public void setSifraSubjekta(Integer sifraSubjekta) {
        this.sifraSubjekta = sifraSubjekta;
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

    public BigDecimal getDugujeDev() {
        return dugujeDev;
    }

    public void setDugujeDev(BigDecimal dugujeDev) {
        this.dugujeDev = dugujeDev;
    }

    public BigDecimal getPotrazujeDev() {
        return potrazujeDev;
    }

    public void setPotrazujeDev(BigDecimal potrazujeDev) {
        this.potrazujeDev = potrazujeDev;
    }
}
