/*
 * Supplies a combo list of the table names in the current schema that start with menijava, sorted
 * by name, as MeniTabeleLookupVO rows whose tabelaMeni attribute is the table_name column.
 */
package org.alrorex.nadzor.menu;

import org.alrorex.VOObjekti.MeniTabeleLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The menu tables (menijava...) a referent may get. */
public class MenuTabelaComboDataLocator extends UpitComboDataLocator {

    public MenuTabelaComboDataLocator() {
        super("SELECT tables.table_name FROM information_schema.tables "
                + "WHERE tables.table_schema = current_schema() AND tables.table_name LIKE 'menijava%' ORDER BY tables.table_name",
                MeniTabeleLookupVO.class);
        attribute2dbField.put("tabelaMeni", "tables.table_name");
    }
}
