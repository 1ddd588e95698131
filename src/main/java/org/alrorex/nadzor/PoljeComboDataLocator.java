package org.alrorex.nadzor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.PoljaVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The columns of the chosen table (setTabela), in their order, for the polje combos. */
public class PoljeComboDataLocator extends ItemsDataLocator {

    private Connection conn = null;
    private String tabela = null;

    public PoljeComboDataLocator(Connection conn) {
        this.conn = conn;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT columns.column_name FROM information_schema.columns "
                    + "WHERE columns.table_schema = current_schema() AND columns.table_name = ? "
                    + "ORDER BY columns.ordinal_position";
            ArrayList values = new ArrayList();
            values.add(tabela);
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("polje", "columns.column_name");
            return QueryUtil.getQuery(conn, sql, values, attribute2dbField, PoljaVO.class, "Y", "N",
                    new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
