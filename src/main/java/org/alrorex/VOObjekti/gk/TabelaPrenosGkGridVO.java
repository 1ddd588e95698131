/*
 * Holds one grid row that adds an id, a konto and three balance amounts to the subject and debit
 * and credit fields it inherits from TabelaPrenosStavkaVO, and each accessor only reads or
 * replaces its field.
 */
package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

/** A row of gk_prenos: the balance of a konto of a subject. */
public class TabelaPrenosGkGridVO extends TabelaPrenosStavkaVO {

    /**
     * Starts null, as do all the fields here, until a setter or the grid fills it.
     */
    private Integer gkPrenosId;
    private String kontoId;
    private String nazivKonta;
    /**
     * saldo, saldoDev and saldoPotrazujeDev are stored as given; nothing in this class derives
     * them from the inherited duguje and potrazuje amounts, so whoever fills the row must keep
     * them consistent.
     */
    private BigDecimal saldo;
    private BigDecimal saldoDev;
    private BigDecimal saldoPotrazujeDev;

    public Integer getGkPrenosId() {
        return gkPrenosId;
    }

    public void setGkPrenosId(Integer gkPrenosId) {
        this.gkPrenosId = gkPrenosId;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getSaldoDev() {
        return saldoDev;
    }

    public void setSaldoDev(BigDecimal saldoDev) {
        this.saldoDev = saldoDev;
    }

    public BigDecimal getSaldoPotrazujeDev() {
        return saldoPotrazujeDev;
    }

    public void setSaldoPotrazujeDev(BigDecimal saldoPotrazujeDev) {
        this.saldoPotrazujeDev = saldoPotrazujeDev;
    }
}
