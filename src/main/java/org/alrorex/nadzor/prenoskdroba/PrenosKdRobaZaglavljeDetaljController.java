/*
 * Controls the header form of PrenosKdRobaFrame. When subjektiId changes, it points the objekt
 * combo's data locator at the new subjekt, reloads the combo and selects its first item. A new
 * header gets its krajnji datum from ParametriNadzor and, as pocetni datum, 1 January of the next
 * year.
 */
package org.alrorex.nadzor.prenoskdroba;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class PrenosKdRobaZaglavljeDetaljController extends FormController {

    private PrenosKdRobaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private java.awt.Rectangle bounds;

    public PrenosKdRobaZaglavljeDetaljController(PrenosKdRobaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void loadDataCompleted(boolean error) {


    }


    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // Only a subjektiId change triggers work here, and every change is accepted because the
        // method always returns true.
        if (attributeName.equals("subjektiId")) {
            promenjenSubjekt((Integer) newValue);
        }

        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) persistentObject;
        // The parameter date is set into pocetni datum first only to seed the Calendar below; it
        // is replaced at the end.
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        vo.setPocetniDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        
        // pocetni datum: 1. januar godine posle krajnjeg datuma
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPocetniDatum());

        // The year comes from the parameter date and is raised by one before day and month are
        // reset, and any time-of-day part of that date is kept.
        int godina = prvo.get(Calendar.YEAR) + 1;
        prvo.set(Calendar.DAY_OF_MONTH, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR, godina);

        Date pomdate = prvo.getTime();
        // Wrapped as java.sql.Date because that is the type the header's date setters take here.
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());

        vo.setPocetniDatum(prvoVreme);

    }
    
    /**
     * Wraps the current time in milliseconds as a java.sql.Date.
     */
    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {
        // The locator gets the new subjekt before reloadItems, so the reload uses that subjekt.
        frame.getObjektComboDataLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();

        // A first item is selected only when the reloaded combo has rows; an empty combo is left
        // unselected.
        if (frame.getObjektCombo().getRowCount() > 0) {
            frame.getObjektCombo().setSelectedIndex(0);
        }
    }
}
