package org.alrorex.nadzor.EvidencijaKd;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Form controller for the transfer header panel. It fills the period dates on a new record and
 * selects the first subject after startup.
 */
public class PrenosKdZaglavljeDetaljController extends FormController {

    private PrenosKdAlrorexApp frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

    public PrenosKdZaglavljeDetaljController( PrenosKdAlrorexApp frame ) {
        this.frame = frame;
        // Deferred to the event thread, so the frame's panel and subject combo are read after this
        // constructor has returned.
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
                //ovdje idu komande koje vam trebaju posle kreiranja prvog dela frejma
            }
        } );
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /**
     * This method can be overrided by subclasses to validate a value and/or perform a scope of actions.
     * @param attributeName attribute name
     * @param oldValue old value
     * @param newValue new value
     * @return <code>true</code> to accept the new value set inside the widget hooked up to the field specified by
       the attribute name, <code>false</code> otherwise
     */
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // newValue is an Integer or null. Null is not passed on, since unboxing into the int parameter throws on null.
        if ( attributeName.equals( "subjektiId" ) && newValue != null ) {
            promenjenSubjekt( (Integer) newValue );
        }
        // Every value is accepted; no attribute is rejected here.
        return true;
    }

    @Override
    public void createPersistentObject( ValueObject persistentObject ) {
        PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) persistentObject;
        vo.setPocetniDatum( ParametriNadzor.getPocetniJavaSqlDate() );
        vo.setKrajnjiDatum( ParametriNadzor.getKrajnjiJavaSqlDate() );
        // The end date is placed here only so its year can be read below; the value is replaced
        // before the method ends.
        vo.setPrviDatum( ParametriNadzor.getKrajnjiJavaSqlDate() );
        // prvi datum je 1. januar godine posle krajnjeg datuma
        Calendar prvo = Calendar.getInstance();
        prvo.setTime( vo.getPrviDatum() );
        // Example: an end date in year Y gives 1 January of year Y+1. The hour, minute and second
        // of the end date are not reset.
        int godina = prvo.get( Calendar.YEAR ) + 1;
        prvo.set( Calendar.DAY_OF_MONTH, 1 );
        prvo.set( Calendar.MONTH, Calendar.JANUARY );
        prvo.set( Calendar.YEAR, godina );
        java.util.Date pomdate = prvo.getTime();
        java.sql.Date prvoVreme = new java.sql.Date( pomdate.getTime() );
        vo.setPrviDatum( prvoVreme );
    }

    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date( today.getTime() );
    }

    /**
     * Ovo su operacije qje rade nakon promene subjekta u drow mwnyu
     * @param newValue
     */
    public void promenjenSubjekt(int newValue) {
    }

    /**
     * Pokreta nakon ucitavanja programa - postavlja subjekt na prvu poziciju
     */
    public void postaviSubjekt() {
        // With an empty list the selection is left as it is.
        if ( frame.getSubjektCombo().getRowCount() > 0 ) {
            frame.getSubjektCombo().setSelectedIndex( 0 );
        }
    }
}
