package org.alrorex.api;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/**
 * The rows of a combo, read by one select into its value objects. The subclass gives the select,
 * the value object and the attributes of the select; one with parameters or another connection
 * overrides vrednosti or konekcija.
 */
public abstract class UpitComboDataLocator extends ItemsDataLocator {

    private final String sql;
    private final Class voKlasa;
    /** Attribute to column of the select; the subclass puts its own attributes. */
    protected final Map attribute2dbField = new HashMap();

    protected UpitComboDataLocator(String sql, Class voKlasa) {
        this.sql = sql;
        this.voKlasa = voKlasa;
    }

    /** The connection the select runs on: the program's own. */
    protected Connection konekcija() {
        return Konekcija.uzmiKonekciju();
    }

    /** The values of the select's parameters: none. */
    protected ArrayList vrednosti() {
        return new ArrayList();
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            return QueryUtil.getQuery(konekcija(), sql, vrednosti(), attribute2dbField, voKlasa,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
