/*
 * Form controller for the header of the asset-transfer screen. On construction it defers putting
 * the header form into insert mode and selecting the first subject. A new header object gets its
 * end date from `ParametriNadzor`, and its start date becomes January 1 of the year after that end
 * date. Every edit is accepted; a change to `subjektiId` is also handed to `promenjenSubjekt`.
 */
package org.alrorex.nadzor.ossredstva;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosOsZaglabljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class PrenosOssredZaglavljeDetaljController extends FormController {

    private PrenosOssredFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public PrenosOssredZaglavljeDetaljController(PrenosOssredFrame frame) {
        this.frame = frame;

        // Deferred to the Swing event thread, so the mode change and combo selection run after the
        // constructor has returned.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    public boolean validateControl(String attributeName,
            Object oldValue, Object newValue) {
        if (attributeName.equals("subjektiId")) {
            // The new value is cast to `Integer` and unboxed, so a null subject would throw here.
            promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrenosOsZaglabljeDetaljVO vo = (PrenosOsZaglabljeDetaljVO) persistentObject;
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // The start date is first set to the end date only so its year can be read below.
        vo.setPocetniDatum(ParametriNadzor.getKrajnjiJavaSqlDate());

        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPocetniDatum());
        // If the end date falls in year Y, the start date becomes January 1 of Y+1. Only the date
        // fields are set, so the time of day carried by the end date stays.
        int godina = prvo.get(Calendar.YEAR) + 1;
        prvo.set(Calendar.DATE, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR, godina);
        Date pomdate = prvo.getTime();
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
        vo.setPocetniDatum(prvoVreme);
    }

    public static java.sql.Date getCurrentJavaSqlDate() {
        // Returns today as a `java.sql.Date`, built from the current time in milliseconds.
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {
    }

    public void postaviSubjekt() {
        // The guard keeps an empty combo from being given index 0.
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }
}
