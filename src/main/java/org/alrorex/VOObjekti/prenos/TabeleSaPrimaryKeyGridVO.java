/*
 * Holds one grid row with a table name, a column name, its dataType text and an Integer
 * brojStavki, each only read or replaced by its accessor.
 */
package org.alrorex.VOObjekti.prenos;

import org.openswing.swing.message.receive.java.ValueObject;

/** A primary key column of a table, with the table's row count (tabele_primary_key). */
public class TabeleSaPrimaryKeyGridVO extends ValueObject {

    private String tableName;
    private String columnName;
    private String dataType;
    /**
     * brojStavki is an Integer, so it may be null and tops out at Integer.MAX_VALUE, unlike the
     * BigDecimal numRows of TabeleSaPodacimaGridVO.
     */
    private Integer brojStavki;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getBrojStavki() {
        return brojStavki;
    }

    public void setBrojStavki(Integer brojStavki) {
        this.brojStavki = brojStavki;
    }
}
