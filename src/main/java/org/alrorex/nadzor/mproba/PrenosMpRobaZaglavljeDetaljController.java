/*
 * Handles the header form of the goods-transfer frame: it fills defaults for a new header and
 * reloads the object combo when the subject changes. createPersistentObject sets the end date from
 * ParametriNadzor and the start date to 1 January of the year after that end date. validateControl
 * sends subjektiId changes to promenjenSubjekt and accepts every value.
 */
package org.alrorex.nadzor.mproba;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class PrenosMpRobaZaglavljeDetaljController extends FormController {

    private PrenosMpRobaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public PrenosMpRobaZaglavljeDetaljController(PrenosMpRobaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void loadDataCompleted(boolean error) {

    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("subjektiId")) {
            // The new subject is passed on before the value is accepted, so the object list
            // follows the chosen subject.
            promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) persistentObject;
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // The start date is first set to the end date only to read its year, then replaced below.
        vo.setPocetniDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        
        //pocetni datum: 1. januar naredne godine
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPocetniDatum());
        // Example: an end date in year Y gives a start date of 1 January of Y+1.
        int godina = prvo.get(Calendar.YEAR)+1;
        
        // Only day, month and year are changed; the time fields keep whatever the end date
        // carried.
        prvo.set(Calendar.DAY_OF_MONTH, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR, godina);
        
        Date pomdate = prvo.getTime();
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
        vo.setPocetniDatum(prvoVreme);
    }

    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {
        // The locator gets the new subject before reloadItems so the combo lists that subject's
        // objects; the first is selected when any exist, otherwise the selection is left as it is.
        frame.getObjektComboDataLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        if (frame.getObjektCombo().getRowCount() > 0) {
            frame.getObjektCombo().setSelectedIndex(0);
        }
    }
}
