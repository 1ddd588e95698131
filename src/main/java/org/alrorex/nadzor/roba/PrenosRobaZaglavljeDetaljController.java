/*
 * Controls the goods-transfer header form. After construction it switches the form to insert mode
 * and picks the first subject. A change of subjektiId reloads the object combo for that subject
 * and passes the new subject to frame.napuniObjekte. New value objects get their dates from
 * ParametriNadzor.
 */
package org.alrorex.nadzor.roba;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosRobaZaglavljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class PrenosRobaZaglavljeDetaljController extends FormController

{

    private PrenosRobaAlrorexApp frame = null;
    final private Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public PrenosRobaZaglavljeDetaljController(final PrenosRobaAlrorexApp frame)
    {
        this.frame = frame;
        // Deferred to the Swing event thread so it runs after the constructor has returned.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                frame.getFormZaglavljePanel().setMode(org.openswing.swing.util.java.Consts.INSERT);
                postaviSubjekt();
            }
        });
    }

    @Override
    public void loadDataCompleted(boolean error)
    {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue)
    {
        // Only a subjektiId change has a side effect, and every change is accepted; the value is
        // unboxed to int, so a null would throw.
        if (attributeName.equals("subjektiId"))
        {
            promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject)
    {
        PrenosRobaZaglavljeDetaljVO vo = (PrenosRobaZaglavljeDetaljVO) persistentObject;
        // Both dates start from the configured end date; the start date is then replaced below.
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        vo.setPrviDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // The calendar takes the end date's year Y and becomes 1 January of Y+1, keeping the time
        // of day of the source date.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPrviDatum());
        int godina = prvo.get(Calendar.YEAR) + 1;
        prvo.set(Calendar.DATE, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR, godina);
        Date pomdate = prvo.getTime();
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
        vo.setPrviDatum(prvoVreme);

    }
    /**
     * Returns today's date as a java.sql.Date built from the current time in milliseconds.
     */
    public static java.sql.Date getCurrentJavaSqlDate()
    {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue)
    {
        // The subject must be set on the locator before reloadItems so the reload lists objects of
        // the new subject.
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        // The first object is selected only when the reload returned any rows; otherwise the
        // selection is left untouched.
        if (frame.getObjektCombo().getRowCount() > 0)
        {
            frame.getObjektCombo().setSelectedIndex(0);
        }
        frame.getKrajnjiDatum().requestFocus();
        frame.napuniObjekte(newValue);
    }

    public void postaviSubjekt()
    {
        // Guards against an empty subject list, where selecting index 0 would fail.
        if (frame.getSubjektCombo().getRowCount() > 0)
        {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }
}
