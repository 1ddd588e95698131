package org.alrorex.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ObjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The objects of the chosen subject (through its profit centres), for the object combos. */
public class ObjektComboDataLocator extends ItemsDataLocator {

    private int subjekt;

    /** The subject whose objects are listed; reloadItems then asks again. */
    public void setSubjekt(int subjekt) {
        this.subjekt = subjekt;
    }

    /** A further condition on the listed objects ("" for all of them, else " AND ..."). */
    protected String uslov() {
        return "";
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT objekti.objekti_id,objekti.objekti_sifra,objekti.naziv "
                + "FROM objekti JOIN profitni_centri ON profitni_centri.profitni_centri_id = objekti.profitni_centri_id "
                + "WHERE profitni_centri.subjekti_id = ?" + uslov() + " ORDER BY objekti.objekti_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("objektiId", "objekti.objekti_id");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(Arrays.asList(subjekt)), attribute2dbField, ObjektiLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
