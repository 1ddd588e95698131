/*
 * Holds one sifarnici entry with no logic: an Integer id and three Strings, namely the table name,
 * its description and detalji. sifarniciId has the same name and type in TsgVO and TslVO, so their
 * rows can point back to an entry through it.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A code list of sifarnici: its table and descriptions. */
public class TsVO extends ValueObject {

    private Integer sifarniciId;
    private String tabela;
    private String tabelaOpis;
    private String detalji;

    public Integer getSifarniciId() {
        return sifarniciId;
    }

    public void setSifarniciId(Integer sifarniciId) {
        this.sifarniciId = sifarniciId;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getTabelaOpis() {
        return tabelaOpis;
    }

    public void setTabelaOpis(String tabelaOpis) {
        this.tabelaOpis = tabelaOpis;
    }

    public String getDetalji() {
        return detalji;
    }

    public void setDetalji(String detalji) {
        this.detalji = detalji;
    }
}
