/*
 * Swing panel that runs a fixed sequence of stored functions on the database of conn, passing each
 * one the connection text of a source database chosen in a combo box. It can also run the stored
 * procedures brisi_sve_tabele_spajanje and postavi_serijale. Choosing a URL runs ocitajPodatke,
 * and so does the constructor's first fill of the combo box. ocitajPodatke splits the URL into its
 * parts, shows them in the read-only form, rebuilds izvorDblink and, after a test login, opens
 * connIzvor to read idGlavniObjekt. Each button asks for confirmation and runs its job on a new
 * thread, which appends progress to tekucagodina, shows an elapsed-time clock in vreme and a
 * WaitDialog, and commits on conn after each step or rolls back the failing one.
 */
package org.alrorex.nadzor.spajanje;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.VOObjekti.IzvorTabelaVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Prepisuje knjige
 */
public final class PrepisGkSviPanel extends javax.swing.JPanel{
    private static  ArrayList<Integer> idSubjekt = new ArrayList<>();
   private int izabranSubjekt;
    private static  ArrayList<Integer> idObjekat = new ArrayList<>();
   private int izabranIdObjekat;

    private static  ArrayList<Integer> idPartner = new ArrayList<>();
   private int izabranIdPartner;
     /**
      * Gate read by subjektItemStateChanged. It is 1 only after napuniKonekcije has finished
      * filling the combo box.
      */
     private int selectujSubjekt=0;
     /**
      * objekti_id read from the source by vratiIdGlavniObjekt on each successful ocitajPodatke and
      * put into the glavna knjiga copy query as its second argument. It stays 0 until that
      * happens, and it is 0 again whenever the source has no objekti row or the read fails.
      */
     private int idGlavniObjekt=0;
     /**
      * Target connection, created during field initialisation. It therefore exists before the
      * constructor body calls ocitajTekucuBazu. All three jobs execute and commit on this
      * connection, not on connIzvor.
      */
     private   Connection conn = Konekcija.uzmiKonekciju();
       
     private String nazivSubjekta;
     private String nazivObjekta;
     private String nazivPartnera;
    
     private int potvrda=0;
     private int prviPutDatum=0;
  
    /**
     * PostgreSQL keyword/value connection text (dbname, host, port, user, password) for the
     * selected source. Every ocitajPodatke call rebuilds it before the connection check, so it
     * follows the selection even when that check fails. It is null until the first call gets that
     * far. It holds the password in clear, so it is printed only through bezLozinke.
     */
    private String izvorDblink;   
   
    private int idSub=4;
 
    private int subjPrenos;
    private int objPrenos;
  
     
           /**
            * Connection to the selected source, with auto-commit off. Every successful
            * ocitajPodatke replaces it, closing the previous one only after the new one is open.
            * In this code it is used only to read idGlavniObjekt.
            */
           Connection connIzvor = null;

    /** Creates new form PrepisGkSviPanel */
    public PrepisGkSviPanel() {
        // The controls must exist first, because each of the following calls writes into them.
        initComponents();
        
        // The driver name has to be in the VO before napuniKonekcije runs ocitajPodatke, which
        // copies getDriverIzvorBaze into driverIzvorBaze. Swapping these two calls would leave the
        // driver field empty.
        ocitajDriver();
       napuniKonekcije();
        // Shows the name of the database behind conn. It is null if ocitajTekucuBazu's query
        // fails.
        tekucaBaza.setValue(ocitajTekucuBazu());
    }


    /**
     * Builds the widgets and places them in formIzvorTabela's grid. Rows 1 to 3 hold the read-only
     * connection fields and row 4 the delete and serial buttons. Row 5 holds the connection combo
     * and the clock, row 6 the copy button, and row 7 the log area, which takes all extra space.
     */
    private void initComponents() {

        formIzvorTabela = new Form();
        portIzvorBaze = new TextControl();
        driverIzvorBaze = new TextControl();
        serverIzvorBaze = new TextControl();
        prepisTabela = new TextControl();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        dbcIzvorBaze = new TextControl();
        jLabel12 = new JLabel();
        jLabel2 = new JLabel();
        subjekt = new JComboBox<>();
        jLabel13 = new JLabel();
        jScrollPane2 = new JScrollPane();
        tekucagodina = new JTextArea();
        tekucaBaza = new TextControl();
        jLabel11 = new JLabel();
        jButton4 = new JButton();
        vreme=new javax.swing.JLabel();                
        jButton12 = new JButton();
        jButton14 = new JButton();
        jLabel14 = new JLabel();
        jLabel3 = new JLabel();
        

        // Names the VO class behind the form. ocitajDriver and ocitajPodatke cast
        // getVOModel().getValueObject() to IzvorTabelaVO and write the parsed values into it.
        formIzvorTabela.setVOClassName("org.alrorex.VOObjekti.IzvorTabelaVO");
        formIzvorTabela.setLayout(new GridBagLayout());

        // portIzvorBaze, driverIzvorBaze, serverIzvorBaze, prepisTabela, dbcIzvorBaze and
        // tekucaBaza are display-only. They are disabled in every form mode and filled only from
        // code, always with the same three setEnabled calls.
        portIzvorBaze.setAttributeName("portIzvorBaze");
        portIzvorBaze.setEnabled(false);
        portIzvorBaze.setEnabledOnEdit(false);
        portIzvorBaze.setEnabledOnInsert(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx of 100 widens the right-hand fields beyond their preferred width so longer port
        // and database names stay visible.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(portIzvorBaze, gridBagConstraints);

        driverIzvorBaze.setAttributeName("driverIzvorBaze");
        driverIzvorBaze.setEnabled(false);
        driverIzvorBaze.setEnabledOnEdit(false);
        driverIzvorBaze.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(driverIzvorBaze, gridBagConstraints);

        serverIzvorBaze.setAttributeName("serverIzvorBaze");
        serverIzvorBaze.setEnabled(false);
        serverIzvorBaze.setEnabledOnEdit(false);
        serverIzvorBaze.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(serverIzvorBaze, gridBagConstraints);

        prepisTabela.setAttributeName("prepisTabela");
        prepisTabela.setEnabled(false);
        prepisTabela.setEnabledOnEdit(false);
        prepisTabela.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(prepisTabela, gridBagConstraints);

        jLabel7.setText("Izvor tabela");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formIzvorTabela.add(jLabel7, gridBagConstraints);

        jLabel8.setText("Dbc");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 2, 0, 0);
        formIzvorTabela.add(jLabel8, gridBagConstraints);

        jLabel9.setText("Server");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formIzvorTabela.add(jLabel9, gridBagConstraints);

        jLabel10.setText("Tekuća baza");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        formIzvorTabela.add(jLabel10, gridBagConstraints);

        dbcIzvorBaze.setAttributeName("dbcIzvorBaze");
        dbcIzvorBaze.setEnabled(false);
        dbcIzvorBaze.setEnabledOnEdit(false);
        dbcIzvorBaze.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(dbcIzvorBaze, gridBagConstraints);

        jLabel12.setText("Driver");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formIzvorTabela.add(jLabel12, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel2.setText("Prepis");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formIzvorTabela.add(jLabel2, gridBagConstraints);

        subjekt.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Every selection change goes to subjektItemStateChanged. That method ignores it unless
        // selectujSubjekt is 1 and the event is SELECTED.
        subjekt.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                subjektItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(subjekt, gridBagConstraints);

        jLabel13.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel13.setText("Brisanje");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formIzvorTabela.add(jLabel13, gridBagConstraints);

        // Log area shared by all three jobs. Disabled and unfocusable, so only code writes to it.
        tekucagodina.setColumns(20);
        tekucagodina.setRows(5);
        tekucagodina.setEnabled(false);
        tekucagodina.setFocusable(false);
        jScrollPane2.setViewportView(tekucagodina);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // BOTH fill with weights of 1.0 lets the log area absorb any extra width and height the
        // form gets, on top of its 440 by 200 internal padding.
        gridBagConstraints.ipadx = 440;
        gridBagConstraints.ipady = 200;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        formIzvorTabela.add(jScrollPane2, gridBagConstraints);

        tekucaBaza.setAttributeName("tekucaBaza");
        tekucaBaza.setEnabled(false);
        tekucaBaza.setEnabledOnEdit(false);
        tekucaBaza.setEnabledOnInsert(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formIzvorTabela.add(tekucaBaza, gridBagConstraints);

        jLabel11.setText("Port");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        formIzvorTabela.add(jLabel11, gridBagConstraints);

        // Copy button on the row labelled Prepis. After confirmation it starts the 23-step
        // sequence in prepisiSveTabele.
        jButton4.setText("<html>Sve tabele</html>");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formIzvorTabela.add(jButton4, gridBagConstraints);

        // Placeholder text. Once a job starts, its timer replaces it with a red minutes:seconds
        // clock.
        vreme.setText("Vreme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 2, 0, 0);
        formIzvorTabela.add(vreme, gridBagConstraints);

        // Runs postaviSerijale after confirmation. It sits on the same row as the delete button.
        jButton12.setText("<html>Postavi serijale</html>");
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formIzvorTabela.add(jButton12, gridBagConstraints);

        // Same label as jButton4, but it sits on the row labelled Brisanje and runs
        // brisiSveTabeleSpajanje.
        jButton14.setText("<html>Sve tabele</html>");
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formIzvorTabela.add(jButton14, gridBagConstraints);

        jLabel14.setText("Izvor baza");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formIzvorTabela.add(jLabel14, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel3.setText("Konekcije");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formIzvorTabela.add(jLabel3, gridBagConstraints);

        // The panel contains only the form. Horizontally it keeps the form's preferred width.
        // Vertically it starts at a preferred height of 552 and may grow up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formIzvorTabela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formIzvorTabela, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                .addContainerGap())
        );
    }                        

    private void subjektItemStateChanged(ItemEvent evt) {                                         
            // Only SELECTED counts, so the deselect event that comes with every change is
            // ignored and the source is read once per choice. selectujSubjekt is 0 while
            // napuniKonekcije refills the combo, so events from removeAllItems, addItem and
            // setSelectedIndex do not trigger a read.
            if(selectujSubjekt==1 && evt.getStateChange()==ItemEvent.SELECTED){
    ocitajPodatke(subjekt.getSelectedItem().toString());
            }
    }                                        

    /**
     * Asks for confirmation on the event thread, then runs prepisiSveTabele on a new thread under
     * a NetBeans progress handle. Running it off the event thread lets the Swing timer keep
     * repainting the clock while the long sequence runs.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {                                         
        int response = JOptionPane.showConfirmDialog (null, "Dodajete konta", "Dodavanje konta",JOptionPane.YES_NO_OPTION);
        switch (response) {
          case JOptionPane.YES_OPTION:
               Runnable run=() -> {
                       
         Cancellable clb=() -> {
                throw new UnsupportedOperationException("Not supported yet.");
            };
        // The handle is created with the Cancellable above, so a cancel from the progress bar
        // reaches that lambda rather than stopping the copy.
        ProgressHandle p=ProgressHandleFactory.createSystemHandle("Formiranje porudzbine",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Formiranje porudzbine");
          prepisiSveTabele();
           
                        // Reached after prepisiSveTabele returns. That includes runs that hit an
                        // SQLException, because prepisiSveTabele catches those itself.
                        p.finish();
                
         
      };
       
      Thread t=new Thread(run);
      t.start();
                break;

          // Any answer other than YES, including closing the dialog, starts nothing.
          default:
                break; 

    }  }                                        

    /**
     * Same confirmation and thread pattern as jButton4ActionPerformed, with its own progress
     * handle, running postaviSerijale.
     */
    private void jButton12ActionPerformed(ActionEvent evt) {                                          
        int response = JOptionPane.showConfirmDialog (null, "Postavljate serijale", "Serijali",JOptionPane.YES_NO_OPTION);
        switch (response) {
          case JOptionPane.YES_OPTION:
                Runnable run=() -> {
                       
         Cancellable clb=() -> {
                throw new UnsupportedOperationException("Not supported yet.");
            };
        ProgressHandle p=ProgressHandleFactory.createSystemHandle("Postavljanje serijala",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Serijali");
          // postaviSerijale catches its own SQLException, so finish on the next line also runs
          // after a failed call.
          postaviSerijale();
                        p.finish();
      };
       
      Thread t=new Thread(run);
      t.start();
             break;

          default:    break; 

    }}                                         

    /**
     * Same confirmation and thread pattern, running brisiSveTabeleSpajanje. The dialog text is the
     * only warning before the target tables are emptied.
     */
    private void jButton14ActionPerformed(ActionEvent evt) {                                          
        int response = JOptionPane.showConfirmDialog (null, "Brišete sve tabele", "Brisanje tabela",JOptionPane.YES_NO_OPTION);
        switch (response) {
          case JOptionPane.YES_OPTION:
                Runnable run=() -> {
                       
         Cancellable clb=() -> {
                throw new UnsupportedOperationException("Not supported yet.");
            };
        ProgressHandle p=ProgressHandleFactory.createSystemHandle("Brisanje tabela",clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Brisanje tabela");
  
                brisiSveTabeleSpajanje();
                        p.finish();
      };
       
      Thread t=new Thread(run);
      t.start();
             break;

          default:    break; 

    }  } 
    
     /**
      * Rebuilds the combo box from three parameters and reads the first entry. Events fired by
      * removeAllItems, addItem and setSelectedIndex arrive while selectujSubjekt is 0, so
      * ocitajPodatke is called once, directly, after the flag is raised.
      */
     public void napuniKonekcije(){
        selectujSubjekt=0;
        subjekt.removeAllItems();
            // The order of entries is URL_CONN, URL1_CONN, URL2_CONN. Index 0, URL_CONN, is
            // therefore the source read at startup and after each refill.
            String urlConnection=ParametriNadzor.getStringVrednost("URL_CONN");
                                           subjekt.addItem(urlConnection);
            String urlConnection1=ParametriNadzor.getStringVrednost("URL1_CONN");
          subjekt.addItem(urlConnection1);

              String urlConnection2=ParametriNadzor.getStringVrednost("URL2_CONN");
          subjekt.addItem(urlConnection2);
     
          // Selecting index 0 happens before the flag is set to 1, so it triggers no read by
          // itself.
          subjekt.setSelectedIndex(0);  
          selectujSubjekt=1;  
             ocitajPodatke(subjekt.getSelectedItem().toString());      
          selectujSubjekt=1;    
        
    }
    
  public void ocitajPodatke(String urlConnection) {  
   // Audible cue on every read of a source. The log area is then cleared under its own monitor
   // before anything new is written.
   Toolkit.getDefaultToolkit().beep(); 
     synchronized (tekucagodina) {
            Document doc = tekucagodina.getDocument();
            try {
                doc.remove(0, doc.getLength());
 
            } catch(BadLocationException e) {
 
                System.out.println(e.getMessage());
            }
        }
      
    try {
    // The same VO object the form is bound to. The parsed parts are stored here first and then
    // copied to the controls.
    IzvorTabelaVO voIzvor= (IzvorTabelaVO)(formIzvorTabela.getVOModel().getValueObject());
        // rastavlja URL oblika dbc://server:port/baza
        int pozicijaServer = urlConnection.indexOf("/");
         System.out.println(pozicijaServer);
        String strServerPort = urlConnection.substring(pozicijaServer + 2);
         System.out.println(strServerPort);
        int pozicijaBaze = strServerPort.indexOf("/");
          System.out.println(pozicijaBaze);       
        String serverPort = strServerPort.substring(0, pozicijaBaze);
        System.out.println("Server port:... " + serverPort);
        int pozicijaDveTacke=serverPort.indexOf(":");
        String strServer= serverPort.substring(0, pozicijaDveTacke);
        System.out.println("Server:... " + strServer);
        String strPort= serverPort.substring(pozicijaDveTacke+ 1);
        System.out.println("Port:... " + strPort);
        // strDbc keeps everything before the first slash, trailing colon included:
        // jdbc:postgresql: in the example above.
        String strDbc= urlConnection.substring(0, pozicijaServer);
        System.out.println("dbc:..." + strDbc);
        String strBaza=strServerPort.substring(pozicijaBaze+1);
        System.out.println("baza..." + strBaza);
    
        voIzvor.setDbcIzvorBaze(strDbc);
        voIzvor.setServerIzvorBaze(strServer);
        voIzvor.setPortIzvorBaze(strPort);
        voIzvor.setPrepisTabela(strBaza);
 
        // The driver shown comes from ocitajDriver, not from the URL. Only dbc, server, port and
        // database come from the parsing above.
        driverIzvorBaze.setValue(voIzvor.getDriverIzvorBaze());
        dbcIzvorBaze.setValue(voIzvor.getDbcIzvorBaze());
        serverIzvorBaze.setValue(voIzvor.getServerIzvorBaze());
        portIzvorBaze.setValue(voIzvor.getPortIzvorBaze());
        prepisTabela.setValue(voIzvor.getPrepisTabela());
        
     // Assembled before the connection check, so izvorDblink follows the new selection even when
     // the check below fails. User and password come from Konekcija, the same pair used for both
     // JDBC logins below.
     izvorDblink="dbname="+strBaza+" host="+voIzvor.getServerIzvorBaze()+" port="+
              voIzvor.getPortIzvorBaze()+" user="+Konekcija.uzmiKorisnika()+" password="+String.valueOf(Konekcija.uzmiLozinku());
     // Printed only through bezLozinke, which replaces the password value with asterisks.
     System.out.println(bezLozinke(izvorDblink));
    String napravljenaKonekcija=urlConnection;
      // proveriKonekciju opens and closes a throwaway connection first. A bad URL or login then
      // shows the dialog below instead of touching connIzvor.
      if(proveriKonekciju(napravljenaKonekcija)) {
          Connection staraKonekcija = connIzvor;
          // The new connection is opened before the old one is closed. If getConnection throws,
          // connIzvor still holds the previous, still-open connection.
          connIzvor = DriverManager.getConnection(napravljenaKonekcija,Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
          if(staraKonekcija != null) {
              staraKonekcija.close();
          }
          // Auto-commit is off on the source connection. The only query run on it here is the
          // read-only lookup on the next line.
          connIzvor.setAutoCommit(false);
          // Read from the newly selected source and kept for the glavna knjiga step of
          // prepisiSveTabele.
          idGlavniObjekt=vratiIdGlavniObjekt(connIzvor);
         // Clears the log again after the checks, then starts it with the name of the source
         // database being handled.
         tekucagodina.setText(null);
                        tekucagodina.append("Obrađujem bazu..."+strBaza+"..."+"\n");
                        tekucagodina.append("-----------------------------------------------"+"\n");
     } else {
      
            // The message shows the URL and user name but not the password.
            OptionPane.showMessageDialog(this,"Pogrešana konekcija\n ili korisničko ime i lozinka !!!\n"+ 
                    " pozovite administratora !!!\n" + napravljenaKonekcija+"\n" +Konekcija.uzmiKorisnika(),"AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE); 
     }        
     } catch (SQLException ex) {
         // SQLException from opening, configuring or closing a connection ends here. By then the
         // VO, the form fields and izvorDblink already hold the new source's values.
         Exceptions.printStackTrace(ex);
     }//try
    
  } //ocitajPodatke

  /**
   * Reads the JDBC driver name from xml/Login.xml, resolved against the working directory, and
   * stores it in the VO and in driverIzvorBaze.
   */
  public void  ocitajDriver() {  
     try { 
          IzvorTabelaVO voIzvor= (IzvorTabelaVO)(formIzvorTabela.getVOModel().getValueObject());
         
                File file = new File("xml/Login.xml");
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	// Turning off external general and parameter entities keeps the parser from loading files or
	// URLs named inside the XML. setFeature throws ParserConfigurationException when unsupported,
	// and the outer catch handles that.
	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	DocumentBuilder db;
       db = dbf.newDocumentBuilder();
      org.w3c.dom.Document doc = null;
            try {
                doc = db.parse(file);
            } catch (IOException | SAXException ex) {
                // A missing or malformed file prints the trace and returns, leaving the driver
                // unset in both the VO and the control.
                Exceptions.printStackTrace(ex);
                return;
            }
            // normalize merges adjacent text nodes and drops empty ones before the lookup.
            doc.getDocumentElement().normalize();
 
            // Requires at least one driver element. Only the first one's text is used, and
            // drajverLst.item(0) must not be null for the next lines to work.
            NodeList drajverLst = doc.getElementsByTagName("driver");
    
                Node drajverNode = drajverLst.item(0);           
            voIzvor.setDriverIzvorBaze(drajverNode.getTextContent());
     
            
     driverIzvorBaze.setValue(voIzvor.getDriverIzvorBaze());
         
     } catch (ParserConfigurationException ex) {
         Exceptions.printStackTrace(ex);
     }//try
            
    
  } //ocitajDriver
  
  
  
  
  
    /**
     * Asks conn for its database name with PostgreSQL's current_database(). Returns null when the
     * query fails, after logging it at SEVERE, or when it yields no row.
     */
    private String ocitajTekucuBazu(){
        String upit;
        String ocitajTekucaBaza=null;
             
         upit="SELECT current_database()";
        try {
            ResultSet rest=conn.createStatement().executeQuery(upit);
              
            if(rest.next()){
                    ocitajTekucaBaza=rest.getString(1);
                    
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrepisGkSviPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
          return ocitajTekucaBaza;                
    }    
    
   /**
    * Opens and immediately closes a connection with the Konekcija user and password. Returns
    * false, after printing the trace, when DriverManager throws SQLException; returns true
    * otherwise.
    */
   public boolean proveriKonekciju(String konekcija) {
           boolean imaKonekciju=true;     
   try {
     Connection connKontrola=DriverManager.getConnection(konekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
     connKontrola.close();
  } catch (SQLException ex) {
      imaKonekciju=false;
      Exceptions.printStackTrace(ex);
  }//try
   return imaKonekciju;
}//proveriKonekciju 

   // skriva lozinku iz dblink teksta pre ispisa
   private static String bezLozinke(String tekst) {
       // Example: dbname=a host=b password=x1 port=5 becomes dbname=a host=b password=**** port=5.
       // The masked value ends at whitespace or an apostrophe. Text without password= comes back
       // unchanged.
       return tekst.replaceAll("password=[^\\s']*", "password=****");
   }

   // izvrsava upit prepisa sa dblink tekstom kao prvim parametrom
   private ResultSet izvrsiPrepis(String upit) throws SQLException {
       // Prepared on conn, the target, with izvorDblink bound to the single parameter, so the
       // password never appears in the printed SQL text. closeOnCompletion closes the statement
       // once the caller closes the returned ResultSet, which every step in prepisiSveTabele does.
       PreparedStatement ps = conn.prepareStatement(upit);
       ps.setString(1, izvorDblink);
       ps.closeOnCompletion();
       return ps.executeQuery();
   }
   
   
       
    /**
     * Calls brisi_sve_tabele_spajanje on conn while a clock and wait dialog run. It commits only
     * when the call succeeds. On failure it rolls back and prints the trace.
     */
    private void brisiSveTabeleSpajanje(){                    
     try {           
            CallableStatement  call=null;

                // Two minimum integer digits pad the clock: 5 seconds shows as 05.
                NumberFormat format=NumberFormat.getNumberInstance();
                    format.setMinimumIntegerDigits(2);
                     //timer
                    long start=System.currentTimeMillis();
                    vreme.setForeground(Color.red);vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
                 // Ticks once a second on the event thread. After 125000 ms, minutes = 125000 /
                 // 60000 = 2 and seconds = 125000 % 60000 / 1000 = 5, shown as 02:05.
                 Timer tim=new Timer(1000,(ae) -> {
                     long temp=System.currentTimeMillis();
                    int minutes=(int)((temp-start)/60000);
                    int seconds=(int)(((temp-start)%60000)/1000);               
                vreme.setText(" "+format.format(minutes)+":"+format.format(seconds));
            });
             // Zero initial delay shows 00:00 at once instead of after the first second.
             tim.setInitialDelay(0);//inicijalno kasnjene
             tim.start();
             //timer
                      
            tekucagodina.append("Brišem sve tabele... ");
             WaitDialog.setPoruka("Brisanje tabela...");
             WaitDialog.showDialog();
            try {
            // executeQuery runs the procedure. Any result it returns is not read.
            call=conn.prepareCall("{call brisi_sve_tabele_spajanje()}");
            call.executeQuery();
            } catch (SQLException ex) {
                // The rollback undoes this call's uncommitted work before the exception goes to
                // the outer catch. That also skips the log lines and the commit below.
                conn.rollback();
                throw ex;
            } finally {
              // Runs on success and on failure, so the dialog and the clock always stop here.
              // vreme keeps its last reading.
              WaitDialog.hideDialog();
             tim.stop();
                if(call!=null) {
                    call.close();
                }
            }
           tekucagodina.append(" ,Završeno, brisanje"+"\n");
         tekucagodina.append("-----------------------"+"\n"); 
             // Commits only after a successful call, and after the completion lines are logged.
             conn.commit();
                     } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
     }
    }  //brisiSveTabeleSpajanje
    
    
     /**
      * Same structure as brisiSveTabeleSpajanje, with its own clock, wait dialog, rollback and
      * commit, calling postavi_serijale instead.
      */
     private void postaviSerijale(){                    
     try {           
            CallableStatement  call=null;

                    NumberFormat format=NumberFormat.getNumberInstance();
                    format.setMinimumIntegerDigits(2);
                     //timer
                    long start=System.currentTimeMillis();
                    vreme.setForeground(Color.red);vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
                 Timer tim=new Timer(1000,(ae) -> {
                     long temp=System.currentTimeMillis();
                    int minutes=(int)((temp-start)/60000);
                    int seconds=(int)(((temp-start)%60000)/1000);               
                vreme.setText(" "+format.format(minutes)+":"+format.format(seconds));
            });
             tim.setInitialDelay(0);//inicijalno kasnjene
             tim.start();
             //timer
                      
            tekucagodina.append("Postavljam serijale...");
             WaitDialog.setPoruka(" ,Serijali...");
                WaitDialog.showDialog();
            try {
            // Runs postavi_serijale through executeQuery; any result is not read.
            call=conn.prepareCall("{call postavi_serijale()}");
            call.executeQuery();
            } catch (SQLException ex) {
                // Undoes the uncommitted work of this call, then lets the outer catch print the
                // trace.
                conn.rollback();
                throw ex;
            } finally {
           WaitDialog.hideDialog();
             tim.stop();
                if(call!=null) {
                    call.close();
                }
            }
           tekucagodina.append(" ,Završeno, Serijali"+"\n");
         tekucagodina.append("-----------------------"+"\n");
             // Reached only when the call succeeded.
             conn.commit();
                     } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
     }
    }  //postavi serijale
   
   
   
   /**
    * Runs 23 copy functions on conn one after another, each given izvorDblink, and appends the
    * three counts each returns to the log. It commits after every step. A failing step is rolled
    * back and ends the run: earlier steps stay committed, later ones never run, and a new run
    * calls every step again from the first.
    */
   private void prepisiSveTabele(){    
              try {                 
                String upit;
                NumberFormat format=NumberFormat.getNumberInstance();
                format.setMinimumIntegerDigits(2);
                 //timer
                long start=System.currentTimeMillis();
                vreme.setForeground(Color.red);vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
                 Timer tim=new Timer(1000,(ae) -> {
                 long temp=System.currentTimeMillis();
                int minutes=(int)((temp-start)/60000);
                int seconds=(int)(((temp-start)%60000)/1000);               
                vreme.setText(" "+format.format(minutes)+":"+format.format(seconds));
                  });                                       
                tim.setInitialDelay(0);//inicijalno kasnjene
                tim.start();

               // The wait dialog stays up for the whole sequence and is hidden in the finally
               // block.
               WaitDialog.setPoruka("Prepis sve tabele...");
                WaitDialog.showDialog();
                try {
                tekucagodina.append("Dodajem konta...");
              // Each function returns rows of three int columns. The loop logs every row, so a
              // function returning no rows adds only its completion line.
              upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_konta_spajanje(?)";
              // The printed text holds only the placeholder, so bezLozinke finds no password here.
              System.out.println(bezLozinke(upit));
              ResultSet rest=izvrsiPrepis(upit);
             
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, dodavanje konta"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            // Closing the ResultSet also closes its statement through closeOnCompletion. The
            // commit then fixes this step before the next one starts.
            rest.close();          
              conn.commit();
              tekucagodina.append("Dodajem partnere...");
                // Second step, run only after the first has been committed.
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_partnera_spajanje(?)";
              System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
              while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, dodavanje partnera"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();
              tekucagodina.append("Prepis dokumenta...");
              upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_dokumenta_spajanje(?)";
              System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
              while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, dokumenta"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();
         
               tekucagodina.append("Prepis glavna knjiga...");
              // The only step with a second argument. idGlavniObjekt comes from the source and is
              // concatenated into the SQL text as a plain number; it is 0 if ocitajPodatke has not
              // set it.
              upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_knjige_glavna_spajanje(?,"+idGlavniObjekt+")";
                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, glavna knjiga"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();  
          
              tekucagodina.append("Prepis evidencija_kd...");
              // The steps from here on follow the same pattern: log a label, run the function
              // through izvrsiPrepis, log its counts, close the ResultSet, and commit.
              upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_evidencija_kd_spajanje(?)";
                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evidencija_kd"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();
            
              tekucagodina.append("Prepis dokumenta_kd_evidencija...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_dokumenta_kd_evidencija_spajanje(?)";
                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, dokumenta_kd_evid"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();  
    
              tekucagodina.append("Prepis evpdv1...");
               // Runs the obrazac functions one by one, each committed on its own. A failure in
               // one leaves every earlier one committed.
               upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv1_spajanje(?)";
                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv1"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis evpdv02...");
                 upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv02_spajanje(?)";
                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv02"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();      
                    tekucagodina.append("Prepis evpdv03...");
               upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv03_spajanje(?)";
                                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv03"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();  
              tekucagodina.append("Prepis evpdv03a...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv03a_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, Prepis evpdv03a"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis evpdv041...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv041_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv041"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis evpdv042...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv042_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv042"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();       
             tekucagodina.append("Prepis evpdv06...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv06_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv06"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();       
             tekucagodina.append("Prepis evpdv07...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv07_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv07"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();   
             tekucagodina.append("Prepis evpdv08a...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08a_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv08a"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();   
             tekucagodina.append("Prepis evpdv08b...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08b_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv08b"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();   
             tekucagodina.append("Prepis evpdv08d...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08d_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv08d"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();   
             tekucagodina.append("Prepis evpdv08e...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08e_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv08e"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();   
             tekucagodina.append("Prepis evpdv08g...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08g_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, Prepis evpdv08g"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis evpdv08v...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv08v_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv08v"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis evpdv11...");
                upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_obrazac_evpdv11_spajanje(?)";
                               System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, evpdv11"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit(); 
              tekucagodina.append("Prepis knjige_pdvu...");
                 // The last two steps copy knjige_pdvu and then knjige_pdvi, each committed
                 // separately like the rest.
                 upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_knjige_pdvu_spajanje(?)";
                                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, knjige_pdvu"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();  
             conn.commit();   
              tekucagodina.append("Prepis knjige_pdvi...");
                 upit="SELECT e_procitano,e_prepisano,e_preskoceno FROM prepis_knjige_pdvi_spajanje(?)";
                                System.out.println(bezLozinke(upit));
              rest=izvrsiPrepis(upit);
            while(rest.next()){ 
                tekucagodina.append(" ,Pročitano: "+rest.getInt(1)); 
                tekucagodina.append(" ,Prepisano: "+rest.getInt(2)); 
                tekucagodina.append(" ,Preskočeno: "+rest.getInt(3)); 
            }
           tekucagodina.append(" ,Završeno, knjige_pdvi"+"\n");
           tekucagodina.append("-----------------------"+"\n");
            rest.close();          
              conn.commit();                          
              } catch (SQLException ex) {
                  // Rolls back only the step in progress. The commits made by earlier steps are
                  // kept.
                  conn.rollback();
                  throw ex;
              } finally {
              // Runs whether all 23 steps succeed or an SQLException in any step ends the run.
              WaitDialog.hideDialog();
             // Stopping the timer here means the clock shows the total run time, or the time until
             // the failing step.
             tim.stop();
              }
                    } catch (SQLException ex) {
                     // Every SQLException ends here with a printed trace, including the rethrown
                     // one. The caller then finishes its progress handle.
                     Exceptions.printStackTrace(ex);
                 }                                           
}     
   /**
    * Today's date as java.sql.Date, built from the current time in milliseconds.
    */
   public static java.sql.Date getCurrentJavaSqlDate() {
    java.util.Date today = new java.util.Date();
    return new java.sql.Date(today.getTime());
}
   /**
    * Returns objekti_id of the objekti row with the smallest redosled on the given connection.
    * Returns 0 when the table is empty or the query fails. try-with-resources closes the statement
    * and result set in both cases.
    */
   private int vratiIdGlavniObjekt(Connection connIzvor) {
         int idGlavniObjektCon=0;
     try (Statement stmt = connIzvor.createStatement();
          ResultSet rset = stmt.executeQuery ("SELECT objekti.objekti_id FROM objekti ORDER BY objekti.redosled  LIMIT 1" )) {
               if(rset.next()) {
                   idGlavniObjektCon=rset.getInt(1);
               }
           } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
     }
     return idGlavniObjektCon;
   }      

    // Variables declaration - do not modify                     
    private JButton jButton12;
    private JButton jButton14;
    private JButton jButton4;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane2;
    
    private TextControl dbcIzvorBaze;
    private TextControl driverIzvorBaze;
    private Form formIzvorTabela;
     private TextControl portIzvorBaze;
    private TextControl prepisTabela;
    private TextControl serverIzvorBaze;
   
    /**
     * Raw JComboBox holding the connection URL strings. ocitajPodatke receives
     * getSelectedItem().toString().
     */
    private JComboBox subjekt;
   
    private TextControl tekucaBaza;
    /**
     * Log area written by ocitajPodatke and by all three jobs. ocitajPodatke clears it on each
     * source change.
     */
    private JTextArea tekucagodina;    
    /**
     * Elapsed-time clock. Each job's Swing timer writes it once a second while the job runs.
     */
    private javax.swing.JLabel vreme;
   
    // End of variables declaration    
}
