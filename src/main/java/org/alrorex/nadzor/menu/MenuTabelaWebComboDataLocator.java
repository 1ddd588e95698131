package org.alrorex.nadzor.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.MeniTabeleWebLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The web menu tables (meniweb...) a referent may get. */
public class MenuTabelaWebComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT tables.table_name FROM information_schema.tables "
                + "WHERE tables.table_schema = current_schema() AND tables.table_name LIKE 'meniweb%' ORDER BY tables.table_name";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("tabelaMeniWeb", "tables.table_name");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, MeniTabeleWebLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
