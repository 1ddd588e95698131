/* Replacement of OpenSwing's CustomValueObjectUtils, written for this project from its callers. */
package org.openswing.swing.customvo.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;

import org.openswing.swing.customvo.java.CustomFieldVO;

/** Describes the columns of an arbitrary query, for a grid of CustomValueObject rows. */
public class CustomValueObjectUtils {

    /**
     * Returns one CustomFieldVO per column of sql (run with values bound and at most one row read).
     * Attribute names are the column labels; a repeated label gets "_2", "_3", ... as QueryUtil does
     * when it fills CustomValueObjects with an empty attribute map.
     */
    public static ArrayList getCustomFields(Connection conn, String sql, ArrayList values) throws Exception {
        ArrayList<CustomFieldVO> out = new ArrayList<>();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; values != null && i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ps.setMaxRows(1);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                HashMap<String, Integer> seen = new HashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String label = md.getColumnLabel(i);
                    int k = seen.merge(label, 1, Integer::sum);
                    Class<?> type;
                    try {
                        type = Class.forName(md.getColumnClassName(i));
                    } catch (Exception ex) {
                        type = Object.class;
                    }
                    out.add(new CustomFieldVO(k == 1 ? label : label + "_" + k, label, i, type, md.getColumnTypeName(i)));
                }
            }
        }
        return out;
    }
}
