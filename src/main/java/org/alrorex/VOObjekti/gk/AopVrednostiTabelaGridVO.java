/*
 * Holds one grid row with no logic: the row's id, the subject as subjektiId and subjektiSifra, the
 * aopId, and two BigDecimal amounts, tekucaGodina and pocetnoStanje.
 */
package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of aop_vrednosti_tabela: an AOP position of a subject with its current year and opening values. */
public class AopVrednostiTabelaGridVO extends ValueObject {

    private Integer aopVrednostiTabelaId;
    /**
     * subjektiId and subjektiSifra are separate Integers, and nothing here checks that they name
     * the same subject.
     */
    private Integer subjektiId;
    private Integer subjektiSifra;
    private Integer aopId;
    /**
     * BigDecimal keeps amounts exact, so 1234.50 plus 0.25 is exactly 1234.75. Either amount may
     * be null, which sums must treat differently from zero.
     */
    private BigDecimal tekucaGodina;
    private BigDecimal pocetnoStanje;

    public Integer getAopVrednostiTabelaId() {
        return aopVrednostiTabelaId;
    }

    public void setAopVrednostiTabelaId(Integer aopVrednostiTabelaId) {
        this.aopVrednostiTabelaId = aopVrednostiTabelaId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(Integer subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public Integer getAopId() {
        return aopId;
    }

    public void setAopId(Integer aopId) {
        this.aopId = aopId;
    }

    public BigDecimal getTekucaGodina() {
        return tekucaGodina;
    }

    public void setTekucaGodina(BigDecimal tekucaGodina) {
        this.tekucaGodina = tekucaGodina;
    }

    public BigDecimal getPocetnoStanje() {
        return pocetnoStanje;
    }

    public void setPocetnoStanje(BigDecimal pocetnoStanje) {
        this.pocetnoStanje = pocetnoStanje;
    }
}
