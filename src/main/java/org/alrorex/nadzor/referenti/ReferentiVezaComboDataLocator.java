package org.alrorex.nadzor.referenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/**
 * The rows one link tab's combo offers. The subclass gives the select, its value object and the
 * attributes of the select.
 */
public abstract class ReferentiVezaComboDataLocator extends ItemsDataLocator {

    private String sql;
    private Class voKlasa;
    /** Attribute to column of the select; the subclass puts its own attributes. */
    protected Map attribute2dbField = new HashMap();

    protected ReferentiVezaComboDataLocator(String sql, Class voKlasa) {
        this.sql = sql;
        this.voKlasa = voKlasa;
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, voKlasa,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
