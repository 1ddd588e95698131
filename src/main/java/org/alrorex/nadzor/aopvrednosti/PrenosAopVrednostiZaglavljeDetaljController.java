package org.alrorex.nadzor.aopvrednosti;

import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Form controller for the AOP header: a new header gets the closing date and 1 January of the next
 * year, and the first subject is selected after the panel is built.
 */
public class PrenosAopVrednostiZaglavljeDetaljController extends FormController {

    private PrenosAopVrednostiFrame frame = null;

    public PrenosAopVrednostiZaglavljeDetaljController(PrenosAopVrednostiFrame frame) {
        this.frame = frame;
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

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) persistentObject;
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // The start date is 1 January of the year after the closing date.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getKrajnjiDatum());
        prvo.set(prvo.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        vo.setPocetniDatum(new java.sql.Date(prvo.getTimeInMillis()));
    }

    public void postaviSubjekt() {
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }
}
