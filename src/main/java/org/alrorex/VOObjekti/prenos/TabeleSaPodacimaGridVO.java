/*
 * Holds one grid row naming a table by shema and tabela, with numRows and velicina, and all four
 * fields are stored as given.
 */
package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A table of the database with its row count and size (pregled_tabela_sa_podacima). */
public class TabeleSaPodacimaGridVO extends ValueObject {

    private String shema;
    private String tabela;
    /**
     * numRows is a BigDecimal while velicina is a String, so the size can only be shown as text
     * and cannot be summed or sorted numerically without parsing.
     */
    private BigDecimal numRows;
    private String velicina;

    public String getShema() {
        return shema;
    }

    public void setShema(String shema) {
        this.shema = shema;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public BigDecimal getNumRows() {
        return numRows;
    }

    public void setNumRows(BigDecimal numRows) {
        this.numRows = numRows;
    }

    public String getVelicina() {
        return velicina;
    }

    public void setVelicina(String velicina) {
        this.velicina = velicina;
    }
}
