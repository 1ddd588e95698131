package org.alrorex.api;

import java.util.ArrayList;
import java.util.Arrays;

import org.alrorex.VOObjekti.ObjektiLookupVO;

/** The objects of the chosen subject (through its profit centres), for the object combos. */
public class ObjektComboDataLocator extends UpitComboDataLocator {

    private int subjekt;

    public ObjektComboDataLocator() {
        this("");
    }

    /** uslov: a further condition on the listed objects ("" for all of them, else " AND ..."). */
    protected ObjektComboDataLocator(String uslov) {
        super("SELECT objekti.objekti_id,objekti.objekti_sifra,objekti.naziv "
                + "FROM objekti JOIN profitni_centri ON profitni_centri.profitni_centri_id = objekti.profitni_centri_id "
                + "WHERE profitni_centri.subjekti_id = ?" + uslov + " ORDER BY objekti.objekti_sifra",
                ObjektiLookupVO.class);
        attribute2dbField.put("objektiId", "objekti.objekti_id");
        attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
        attribute2dbField.put("objektiNaziv", "objekti.naziv");
    }

    /** The subject whose objects are listed; reloadItems then asks again. */
    public void setSubjekt(int subjekt) {
        this.subjekt = subjekt;
    }

    @Override
    protected ArrayList vrednosti() {
        return new ArrayList(Arrays.asList(subjekt));
    }
}
