/*
 * Drives the header form of the packaging transfer frame. Once built, it switches the form to
 * insert mode and selects the first subject. A new header object gets its end date from
 * ParametriNadzor and a start date of January 1 of the following year. Subject changes pass to
 * promenjenSubjekt, which does nothing, and every value is accepted.
 */
package org.alrorex.nadzor.ambalaza;

import java.awt.Rectangle;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

 public class PrenosAmbalazaZaglavljeDetaljController extends FormController {
   
   private PrenosAmbalazaFrame frame=null;
   private Connection conn = null;
   private Rectangle bounds;

   public PrenosAmbalazaZaglavljeDetaljController(PrenosAmbalazaFrame frame) {
     this.conn = Konekcija.uzmiKonekciju();
     this.frame = frame;
    // Runs after the constructor returns, on the event thread: it puts the header form into insert
    // mode and then selects the first subject.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            frame.getFormZaglavljePanel().setMode(Consts.INSERT);
            postaviSubjekt();
        }
    });
   }

   public void loadDataCompleted(boolean error) {
   }

   public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
     if (attributeName.equals("subjektiId")) {
          // The new value is unboxed, so a null subject would throw here.
          this.promenjenSubjekt((Integer)newValue);
     }
     return true;
   }
   
   public void createPersistentObject(ValueObject persistentObject) {
        PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) persistentObject;
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        vo.setPocetniDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        // Derives the start date as January 1 of the year after the end date: an end date in year
        // Y becomes 1 January of Y+1, keeping the time of day.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPocetniDatum());
        int godina = prvo.get(Calendar.YEAR)+1;
        prvo.set(Calendar.DAY_OF_MONTH, 1);
        prvo.set(Calendar.MONTH, Calendar.JANUARY);
        prvo.set(Calendar.YEAR,godina);
        Date pomdate = prvo.getTime();
        java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
        vo.setPocetniDatum(prvoVreme);
   }
   
    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    public void promenjenSubjekt(int newValue) {}
    
    public void postaviSubjekt() {
        // Leaves the combo untouched when it has no rows.
        if (frame.getSubjektCombo().getRowCount()>0) this.frame.getSubjektCombo().setSelectedIndex(0);
    }

}
