/*
 * Supplies a combo list of the table names in the current schema that start with meniweb, sorted
 * by name, as MeniTabeleWebLookupVO rows whose tabelaMeniWeb attribute maps to the table_name
 * column.
 */
package org.alrorex.nadzor.menu;

import org.alrorex.VOObjekti.MeniTabeleWebLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The web menu tables (meniweb...) a referent may get. */
public class MenuTabelaWebComboDataLocator extends UpitComboDataLocator {

    public MenuTabelaWebComboDataLocator() {
        super("SELECT tables.table_name FROM information_schema.tables "
                + "WHERE tables.table_schema = current_schema() AND tables.table_name LIKE 'meniweb%' ORDER BY tables.table_name",
                MeniTabeleWebLookupVO.class);
        attribute2dbField.put("tabelaMeniWeb", "tables.table_name");
    }
}
