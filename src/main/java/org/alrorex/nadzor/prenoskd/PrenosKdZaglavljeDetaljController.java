/*
 * Form controller for the header panel of PrenosKdFrame. A new header gets krajnjiDatum from
 * ParametriNadzor, pocetniDatum set to 1 January of the following year, and odluka set to 1. Each
 * non-null subjektiId edit passes the new subject to the objekt combo's data locator, reloads the
 * objekt and oznaka combos, and selects the first item of each.
 */
package org.alrorex.nadzor.prenoskd;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import org.alrorex.VOObjekti.prenos.PrenosKdZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class PrenosKdZaglavljeDetaljController extends FormController {

    private PrenosKdFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public PrenosKdZaglavljeDetaljController(PrenosKdFrame frame) {
        this.frame = frame;
    }
    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // Every non-null subjektiId change reloads the combos. The method always returns true, so no value
        // is rejected here.
        if(attributeName.equals("subjektiId") && newValue != null) {
            promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrenosKdZaglavljeVO vo = (PrenosKdZaglavljeVO) persistentObject;
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // Pocetni datum je 1. januar godine posle krajnjeg datuma
        vo.setPocetniDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // The year is read from the krajnji date and increased by one; day and month are then
        // forced to 1 January. Any date in year N therefore gives 1 January of N+1, and the time
        // of day from the krajnji value is kept.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPocetniDatum());
        int godina = prvo.get(Calendar.YEAR) + 1;
        prvo.set(Calendar.DAY_OF_MONTH, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR, godina);
        Date pomdate = prvo.getTime();
        // Wrapped as java.sql.Date, the same type as the krajnji value set above.
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
        vo.setPocetniDatum(prvoVreme);
        vo.setOdluka(1);
    }
    /**
     * Returns the current moment as a java.sql.Date. The time of day stays in its millisecond
     * value.
     */
    public static java.sql. Date getCurrentJavaSqlDate() {
            Date today = new Date();
            return new java.sql.Date(today.getTime());
    }

    /**
     * The subject reaches the objekt combo's locator before reloadItems runs. Each combo is left
     * without a selection when it has no rows.
     */
    public void promenjenSubjekt(int newValue) {
        frame.getObjektComboDataLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        if(frame.getObjektCombo().getRowCount() > 0)
            frame.getObjektCombo().setSelectedIndex(0);
        frame.getOznakaCombo().reloadItems();
        if (frame.getOznakaCombo().getRowCount() > 0) {
            frame.getOznakaCombo().setSelectedIndex(0);
        }
    }
}
