/*
 * Drives the header form of the carry-over screen. When a new record starts,
 * createPersistentObject fills in the working date range from ParametriNadzor and derives the
 * first date of the following year. Once the constructor returns, a task queued on the event
 * thread puts the form into INSERT mode and selects the first subject. The grid controllers later
 * read this form's value object for the dates they pass to their stored procedures.
 */
package org.alrorex.nadzor.glavnaknjiga;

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

public class PrenosGkZaglavljeDetaljController extends FormController {
   
    private PrenosGkAlrorexApp frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private Rectangle bounds;

/**************************************************************************************************/  
    
    public PrenosGkZaglavljeDetaljController(PrenosGkAlrorexApp frame) {
        this.frame = frame;       
        // Runs on the event thread after the constructor returns. It puts the header form into
        // INSERT mode and picks the first subject.
        SwingUtilities.invokeLater(new Runnable() {
              @Override
        public void run() {
              frame.getFormZaglavljePanel().setMode(Consts.INSERT);
              postaviSubjekt();
            }
        });  
    }
    
/**************************************************************************************************/

    @Override
    public void loadDataCompleted(boolean error) {}
    
/**************************************************************************************************/    
  
    @Override
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
        // Only a change to subjektiId is forwarded to promenjenSubjekt. The cast value is unboxed
        // to int, so a null newValue throws NullPointerException. Every value is accepted, because
        // the method always returns true.
        if(attributeName.equals("subjektiId")) promenjenSubjekt((Integer)newValue);
        return true;
    }
    
/**************************************************************************************************/    
    
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
    PrenosGkZaglabljeDetaljVO vo = ((PrenosGkZaglabljeDetaljVO) persistentObject);
    // Both range dates come from ParametriNadzor. prviDatum is seeded from the end date, and the
    // Calendar steps below move it forward.
    vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
    vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
    vo.setPrviDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
       
    // prvi datum postaje 1. januar godine koja sledi posle krajnjeg datuma
    Calendar prvo = Calendar.getInstance();
    // Given an end date in year N, the steps produce 1 January of year N+1. Only the day, month
    // and year fields are set, so the time of day is carried over from the seeded value, in the
    // default time zone.
    prvo.setTime(vo.getPrviDatum());
    int godina = prvo.get(Calendar.YEAR) + 1; 
    prvo.set(Calendar.DATE, 1);	
    prvo.set(Calendar.MONTH, Calendar.JANUARY);
    prvo.set(Calendar.YEAR, godina);
    Date pomdate = prvo.getTime();
    // The result is wrapped as java.sql.Date, the type the value object's date setters take.
    java.sql.Date prvoVreme = new java.sql.Date(pomdate.getTime());
    vo.setPrviDatum(prvoVreme);  
  }
    
/**************************************************************************************************/
      
    public static java.sql.Date getCurrentJavaSqlDate(){
    // Wraps the current time in milliseconds as a java.sql.Date.
    Date today;
    today = new Date();
    return new java.sql.Date(today.getTime());
   }
    
/**************************************************************************************************/
      
    public void promenjenSubjekt(int newValue){
       
   }
   
/************************************************************************************************/

    /**
     * Metoda postaviSubjekt 
     * bira prvi subjekt u listi, ako lista nije prazna
     */
    public void postaviSubjekt(){
         // The row count is checked first, so an empty list leaves the selection unchanged.
         if(frame.getSubjektCombo().getRowCount() > 0) frame.getSubjektCombo().setSelectedIndex(0);
    }
    
} // class PrenosGkZaglavljeDetaljController
