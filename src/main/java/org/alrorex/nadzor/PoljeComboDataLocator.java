/*
 * Lists the column names of one table in the current schema, in their defined order, as PoljaVO
 * rows for a combo. setTabela must be called before a load, because vrednosti passes the stored
 * name as the query's single bind value.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.util.ArrayList;

import org.alrorex.VOObjekti.PoljaVO;
import org.alrorex.api.UpitComboDataLocator;

/** The columns of the chosen table (setTabela), in their order, for the polje combos. */
public class PoljeComboDataLocator extends UpitComboDataLocator {

    private Connection conn = null;
    private String tabela = null;

    public PoljeComboDataLocator(Connection conn) {
        super("SELECT columns.column_name FROM information_schema.columns "
                + "WHERE columns.table_schema = current_schema() AND columns.table_name = ? "
                + "ORDER BY columns.ordinal_position",
                PoljaVO.class);
        attribute2dbField.put("polje", "columns.column_name");
        this.conn = conn;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    @Override
    protected Connection konekcija() {
        return conn;
    }

    @Override
    protected ArrayList vrednosti() {
        ArrayList values = new ArrayList();
        // A tabela still null because setTabela was never called is passed on as a null bind
        // value.
        values.add(tabela);
        return values;
    }
}
