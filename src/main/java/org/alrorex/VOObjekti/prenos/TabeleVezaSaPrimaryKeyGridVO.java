package org.alrorex.VOObjekti.prenos;

import org.openswing.swing.message.receive.java.ValueObject;

/** A table referring to a primary key, with its rows that do (tabele_veza_primary_key). */
public class TabeleVezaSaPrimaryKeyGridVO extends ValueObject {

    private String tableName;
    private Integer brojStavki;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Integer getBrojStavki() {
        return brojStavki;
    }

    public void setBrojStavki(Integer brojStavki) {
        this.brojStavki = brojStavki;
    }
}
