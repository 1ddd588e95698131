/*
 * Drives a six-step wizard in a Swing panel that carries goods stock from the current year's
 * database into the next year's database. jBinit empties lager_prenos and fills the subject and
 * object combos. Buttons labelled 1 to 6 then run the steps: checking objects and articles in the
 * new database, choosing objects, building lager_prenos through prenos_robe_tabela_java, checking
 * that table, and copying opening stock with prepis_robe_java. Each button other than 3 and 4
 * first calls formirajBazu, which reads xml/Login.xml and sets the new-year JDBC URL, the new
 * database name and the source connection string. The checking and copying buttons then confirm in
 * pg_database that the new database exists. Each of them opens connNovaGodina for one action and
 * closes it through zatvoriKonekcijuNovaGodina, while the combos index into the shared static id
 * lists.
 */
package org.alrorex.nadzor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PrenosRoba extends javax.swing.JPanel {
    
    /**
     * Starts out null and is placed on tab 3 that way; napuniTabelu assigns a built table here and
     * swaps it onto that tab.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Set to 1 only after napuniSubjekte has finished filling jComboBox1, so the item events fired
     * while the combo is cleared and refilled are ignored by jComboBox1ItemStateChanged.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    private int objektId;
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum; 
    /**
     * Parallel to jComboBox1: entry i holds the subjekti_id of combo item i. Because the list is
     * static, every PrenosRoba instance shares it.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Holds the "sifra-naziv" labels handed to the selection dialog. jButton1ActionPerformed later
     * overwrites it with the names that dialog returns.
     */
    private static ArrayList<String> nazivObjekt = new ArrayList<String>();
    /**
     * Primary keys of the objects picked in the selection dialog. When this list is empty, the
     * object selected in jComboBox6 is transferred on its own.
     */
    private static ArrayList<Integer> grupaObjekt=new ArrayList<Integer>();
    /**
     * The order in which jBinit adds RAZLICITO and then VECE makes their combo indexes 0 and 1.
     * napuniTabelu sends that index as the third argument of prenos_robe_tabela_java.
     */
    private static final String RAZLICITO= "Razlicita od nule";
    private static final String VECE= "Vece od nule";
    /**
     * Produces eight characters such as 31.12.24, which exactly fill the "##.##.##" mask used by
     * both date fields.
     */
    private SimpleDateFormat SDF=new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl=new JPanel();
    static int  counter=0;
    private Date prvidatum;
    private Date drugidatum; 
    private Date popisdatum;
    SifarniciJDialog sjd=new SifarniciJDialog(null, true);
    /**
     * Replaced by a fresh dialog on every napuniObjekte call, so this first instance is only used
     * until the first subject load.
     */
    SelectujDialog seld=new SelectujDialog(null, true);
    private int primKeyArtikal;
    String izvorBaza=null;
    String novaBaza=null;
    /**
     * Opened separately by each new-year action and always reset to null by
     * zatvoriKonekcijuNovaGodina, so no connection outlives a single button press.
     */
    Connection connNovaGodina=null;
    /**
     * Cleared at the start of prenosPodataka and set only after every recap row has been read;
     * jButton5ActionPerformed reads it to choose which message to show.
     */
    private boolean prenosUspesan=false;
    /**
     * JDBC URL for the new-year database: the konekcija text from Login.xml with its last two
     * characters replaced by the next year number.
     */
    String novaKonekcija=null;
    /**
     * A relative path, so it resolves against the process working directory and not against the
     * class location.
     */
    File file = new File( "xml/Login.xml" );
    JTextArea uput=new JTextArea();
    JTextArea kontrolaObjekti=new JTextArea();
    JTextArea kontrolaArtikli=new JTextArea();
    JTextArea kontrolaTabela=new JTextArea();
    JTextArea rekapitulacija=new JTextArea();
    
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db=null;
    NodeList drajverLst;
    Node drajverNode;
    NodeList konekcijaLst;
    Node konekcijaNode;
    NodeList dbckonLst;
    Node dbcKonNode;
    NodeList portLst;
    Node portNode;
    NodeList serverLst;
    Node serverNode;
    NodeList kosturLst;
    Node kosturNode;
    /**
     * Stays null until formirajBazu succeeds once. A null name matches no pg_database row, so the
     * buttons then report that the database is not open.
     */
    String bazaNovaGodina=null;
    String godina;
    int intNovaGodina;
    String novaGodina;
    /**
     * Shown on tab 0. Its step numbers match the button labels rather than the jButton field
     * numbers.
     */
    String uputstvo="Uputstvo za prenos robe\n- - - - - - - - - - - - - -\n" +
            "1. Pustiti kontrolu objekata\n" +
            "2. Pustiti kontrolu artikala\n" +
            "3. Odabrati objekte koje prenosite\n" +
            "4. Pustiti formiranje tabele za prenos\n" +
            "5. Pustiti kontrolu objekata i artikala iz tabele\n" +
            "6. Pustiti prenos početnog stanja\n" +
            "- - - - - - - - - - - - - - - - -\n";
    
    
    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JFormattedTextField jFormattedTextField2;
    private JFormattedTextField jFormattedTextField3;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    // End of variables declaration
    
    /** Creates new form PrenosRoba */
    public PrenosRoba() {
        // All panel setup lives in jBinit, so the constructor only delegates to it.
        jBinit();
    }

    private void jBinit(){
        
        pbar=new ProgressMonitor(null, "Otvaranje Tabele","Inicijalizacija . . .", 0, 100);
        // Adds Enter to the forward focus traversal keys of a copy of the current set, so pressing
        // Enter moves to the next field just as Tab does.
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
         Set newForwardKeys = new HashSet(forwardKeys);
         newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
         this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,newForwardKeys);
        
        // Must run before the tabs and fields are used below, because it creates jTabbedPane1, the
        // date fields and the combos.
        initComponents();
        
        uput.append(uputstvo);
        uput.setFont(new Font("Tahoma", Font.BOLD, 14));
        
        jTabbedPane1.addTab("0.Uputstvo",uput);
        jTabbedPane1.addTab("1.Objekti-kontrola", kontrolaObjekti);
        jTabbedPane1.addTab("2.Artikli-kontrola", kontrolaArtikli);
        // iztTabela is still null here. The tab is reserved at index 3 so that napuniTabelu can
        // later fill it with setComponentAt(3, ...).
        jTabbedPane1.addTab("3.Lager za prenos", iztTabela);
        jTabbedPane1.addTab("4.Objekti,Artikli-kontrola", kontrolaTabela);
        jTabbedPane1.addTab("5.Rekapitulacija prenosa", rekapitulacija);
        
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
              
        // Empties the transfer table on every panel start, so steps 5 and 6 report an empty table
        // until step 4 has been run again in this session.
        String upitbrisi="DELETE FROM lager_prenos";
        try {
            Konekcija.uzmiKonekciju().createStatement().executeUpdate(upitbrisi);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        // Fetched a second time instead of reusing zadnjiDatum, because this Date object is
        // advanced by one day below while zadnjiDatum must keep the end date.
        popisdatum=ParametriNadzor.uzmiKrajnjiDatum();
        Calendar cal = Calendar.getInstance();
        // datum popisa je dan posle krajnjeg datuma
        cal.setTime(popisdatum);
        cal.add(Calendar.DATE,1);
        popisdatum= cal.getTime();
        //----------------------------------------------------------
        String dateKra = SDF.format(zadnjiDatum);        
        String datePop = SDF.format(popisdatum);
        
        MaskFormatter mf1 = null, mf2 = null;
        try {
            // Of the two formatters built here, only mf2 is placed in a factory. If the mask
            // throws, mf2 stays null.
            mf1 = new MaskFormatter("##.##.##"); //date mask
            mf1.setPlaceholderCharacter('_');  ////placeholder character
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##"); //date mask
            mf2.setPlaceholderCharacter('_');  ////placeholder character
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PrenosRoba.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Both date fields share the one factory dfcp2. Field 2 starts at the end date and field 3
        // at the following day.
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        
        jFormattedTextField3.setFormatterFactory(dfcp2);
        jFormattedTextField3.setText(datePop);
        jFormattedTextField3.selectAll();
        jFormattedTextField3.setInputVerifier(new KontrolaDatuma());
        
        // Clearing first keeps index 0 for RAZLICITO and index 1 for VECE even when this runs on a
        // combo that already has items.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        
        // Called last because it fills jComboBox1 and jComboBox6 and resets jTextField1, all of
        // which initComponents must already have created.
        napuniSubjekte();
                
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox3 = new JComboBox();
        jButton2 = new JButton();
        jTextField1 = new JTextField();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jFormattedTextField3 = new JFormattedTextField();

        // The whole form sits in jPanel1, which is the only child added to this line-axis box.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Every selection change is routed to jComboBox1ItemStateChanged, which reloads the
        // objects of the chosen subject.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // The button captions 1 to 6 are the step numbers: jButton3 is 1, jButton4 is 2, jButton2
        // is 3, jButton1 is 4, jButton6 is 5 and jButton5 is 6.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton1.setText("4");
        jButton1.setToolTipText("<html>Formiranje tabele<br>\ni pregled lagera<br>\nOBAVEZNO PRE PRENOSA !<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        jButton2.setText("3");
        jButton2.setToolTipText("<html>Odaberi objekte<br>\nkoje prenosiš<html> ");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // The initial text comes from the NbBundle resource key PrenosRoba.jTextField1.text.
        // napuniObjekte and jButton2ActionPerformed later overwrite it with the selection count.
        jTextField1.setText(NbBundle.getMessage(PrenosRoba.class, "PrenosRoba.jTextField1.text")); // NOI18N

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton3.setText("1");
        jButton3.setToolTipText("<html>Kontrola objekata<br>\nda li su otvoreni<br>\nu novoj godini<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Kontrola artikala<br>\nda li su otvoreni<br>\nu novoj godini<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton5.setText("6");
        jButton5.setToolTipText("<html>Prenos stanja<br>\nprenosim stanja<br>\nu novu godinu<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton6.setText("5");
        jButton6.setToolTipText("<html>Kontrola objekata<br>\ni artikala iz<br>\npripremljene tabele<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jFormattedTextField3.setHorizontalAlignment(SwingConstants.CENTER);

        // The horizontal groups stack the tabs, the combo row and the date-and-button row at a
        // zero gap. The button row is laid out in step order 1 to 6 from left to right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton3)
                        .addGap(0, 0, 0)
                        .addComponent(jButton4)
                        .addGap(0, 0, 0)
                        .addComponent(jButton2)
                        .addGap(0, 0, 0)
                        .addComponent(jButton1)
                        .addGap(0, 0, 0)
                        .addComponent(jButton6)
                        .addGap(0, 0, 0)
                        .addComponent(jButton5)))
                .addGap(0, 0, 0))
        );
        // The vertical group puts the controls on top and lets the tabbed pane below them stretch,
        // with a preferred height of 265.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jButton3)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jButton4)
                                    .addComponent(jButton1)
                                    .addComponent(jButton6)
                                    .addComponent(jButton5)))))
                    .addComponent(jButton2))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Without this line jPanel1 and its layout would never be shown.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Step 4. The handler reads the object selection from seld, turns it into an SQL-style id list
     * and builds the transfer table from it.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        
        nazivObjekt=seld.getOdabraniArtikli();
        grupaObjekt=seld.getOdabraniKljucevi();
        String grupaObjekts;
        // ArrayList.toString gives "[12, 15]", and swapping the brackets turns it into "(12, 15)",
        // the list form passed on to prenos_robe_tabela_java.
        if (grupaObjekt.size()>0) {
            grupaObjekts=grupaObjekt.toString().replace("[", "(").replace("]", ")");
        }else{
            // When nothing is picked, only the object currently shown in jComboBox6 is used. For
            // example, id 7 becomes "(7)".
            grupaObjekts="("+(idObjekt.get(jComboBox6.getSelectedIndex()))+")";
        }
        
        napuniTabelu(grupaObjekts);
    }

    /**
     * Runs for both the deselect and the select event of each change, but only the SELECTED event
     * reloads the objects.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        // Skips the events that napuniSubjekte itself triggers while refilling the combo.
        if (selectujSubjekt==1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            // Works because idSubjekt is kept in the same order as the items of jComboBox1.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            WaitDialog.hideDialog();
        }
        }
    }

    /**
     * Step 3. Opens the object picker and then shows the count of picked objects in jTextField1.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // selektira objekte
        seld.setVisible(true);
        // Read after setVisible returns. With no picks the label shows 1, because
        // jButton1ActionPerformed then falls back to the single object selected in the combo.
        if (seld.getOdabraniArtikli().size()>0) {
            jTextField1.setText("Odabrano: "+seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        }else{
            jTextField1.setText("Odabrano: "+1);
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
        
    }

    /**
     * Step 1. Lists the objects reported by kontrola_transakcije_objekti, run inside the new-year
     * database.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        // Must run before the lookup below, because it sets bazaNovaGodina, novaKonekcija and
        // izvorBaza from Login.xml.
        formirajBazu();
        // Only a database named exactly bazaNovaGodina matches. One row is enough to treat the
        // new year as opened.
        String upitBaza="SELECT datname from pg_database WHERE datname = ?";
        // Remains null when the lookup query throws, and the null checks below then leave imabaza
        // at 0.
        ResultSet rest = null;
        int imabaza=0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest != null && rest.next()) {
                imabaza=1;
            }
            if (rest != null) {
                rest.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza==1) {
            try {
                WaitDialog.setPoruka("Kontrolišem objekte...");
                WaitDialog.showDialog();
                String upit = "SELECT o_objekti_sifra as \"Šifra\",o_objekti_naziv as \"Naziv\" FROM kontrola_transakcije_objekti(?)";
                // Logs in to the new-year database with the same user and password that Konekcija
                // provides for the current one.
                connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                PreparedStatement ps = connNovaGodina.prepareStatement(upit);
                // The function receives the source database as a space-separated key=value
                // connection string built by formirajBazu, passed with Types.OTHER instead of as a
                // typed string.
                ps.setObject(1, izvorBaza, Types.OTHER);
                rest = ps.executeQuery();
                kontrolaObjekti.append("Spisak objekate koji nisu otvoreni\n");
                int imaobjekata=0;
              while(rest.next())
              {
                // The code column is read as an int here, while the article check reads it as a
                // string.
                kontrolaObjekti.append(rest.getInt(1)+"---"+rest.getString(2)+"\n");
                imaobjekata=1;
              }
              // The flag tells "no rows" apart from "rows listed". Text is only appended, so
              // repeated runs pile up in the tab.
              if(imaobjekata==0) kontrolaObjekti.append("NEMA NOVOTVORENIH OBJEKATA !!!\n");
              kontrolaObjekti.append("-------------------------------\n");
              rest.close();
              // Tab 1 holds kontrolaObjekti.
              jTabbedPane1.setSelectedIndex(1);
              WaitDialog.hideDialog();
            } catch (SQLException ex) {
                // The wait dialog is hidden on the error path too, including when getConnection
                // itself fails.
                WaitDialog.hideDialog();
                Exceptions.printStackTrace(ex);
            } finally {
                // Runs whether the check succeeded or failed, so the new-year connection is always
                // released.
                zatvoriKonekcijuNovaGodina();
            }

        }else{
            JOptionPane.showMessageDialog(null, "Baza nije otvorena");
        }
        
    }

    /**
     * Step 2. Follows the same path as step 1, but calls kontrola_transakcije_artikli and writes
     * to the article tab.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        formirajBazu();
        String upitBaza="SELECT datname from pg_database WHERE datname = ?";
        ResultSet rest = null;
        int imabaza=0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest != null && rest.next()) {
                imabaza=1;
            }
            if (rest != null) rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza==1){
            try {
                WaitDialog.setPoruka("Kontrolišem artikle...");
                WaitDialog.showDialog();
                String upit = "SELECT o_artikli_sifra as \"Šifra\",o_artikli_naziv as \"Naziv\" FROM kontrola_transakcije_artikli(?)";
                connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                PreparedStatement ps = connNovaGodina.prepareStatement(upit);
                ps.setObject(1, izvorBaza, Types.OTHER);
                rest = ps.executeQuery();
                kontrolaArtikli.append("Spisak artikala koji nisu otvoreni\n");
                int imaobjekata=0;
              while(rest.next())
              {
                // Both columns are read as strings, so the article codes are shown exactly as
                // stored.
                kontrolaArtikli.append(rest.getString(1)+"---"+rest.getString(2)+"\n");
                imaobjekata=1;
              }
              if(imaobjekata==0) kontrolaArtikli.append("NEMA NOVOTVORENIH ARTIKALA !!!\n");
              kontrolaArtikli.append("-------------------------------\n");
              rest.close();
              // Tab 2 holds kontrolaArtikli, which also collects the connection lines that
              // formirajBazu logs.
              jTabbedPane1.setSelectedIndex(2);
              WaitDialog.hideDialog();
            } catch (SQLException ex) {
                WaitDialog.hideDialog();
                Exceptions.printStackTrace(ex);
            } finally {
                zatvoriKonekcijuNovaGodina();
            }
        }else{
            JOptionPane.showMessageDialog(null, "Baza nije otvorena");
        }
    }

    /**
     * Step 6. It passes three gates in order: the new database exists, a lager_prenos table
     * exists, and that table has at least one row. Only then does it ask for confirmation and copy
     * the stock.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        formirajBazu();
        String upitBaza="SELECT datname from pg_database WHERE datname = ?";
        ResultSet rest = null;
        int imabaza=0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest != null && rest.next()) {
                imabaza=1;
            }
            if (rest != null) rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        if (imabaza==1){
            // LIKE '%lager_prenos%' matches any table whose name merely contains lager_prenos, in
            // any schema. A single row is enough to pass this gate.
            String upittabela="SELECT table_name FROM information_schema.tables WHERE table_name like '%lager_prenos%'";
            int imatabela=0;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela=1;
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela==1) {
                // tabela je formirana
               String upitpuna="SELECT count(*) FROM lager_prenos";
               int imapuna=0;
                try {
                    rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            try {
                if (rest.next()) {                    
                    imapuna=rest.getInt(1);
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            finally {
                    try {
                        // Commits on the Konekcija connection after the count, whether or not the
                        // count query succeeded.
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }

                // A count of 0, or a count query that failed and left imapuna at 0, both end in
                // the "empty table" message.
                if (imapuna>0){
                    // tabela je puna
                    int response = JOptionPane.showConfirmDialog(null, "Prenosite početna stanja\nza odabrane objekte ?", "Prenos početnih stanja nova godina", JOptionPane.YES_NO_OPTION);
                            // Closing the dialog returns CLOSED_OPTION, which matches neither
                            // case, so nothing is copied.
                            switch (response) {
                                case JOptionPane.YES_OPTION:
                                    WaitDialog.setPoruka("Prenosim podatke...");
                                    WaitDialog.showDialog();
                                    prenosPodataka();
                                    WaitDialog.hideDialog();
                                    // prenosPodataka reports its outcome only through this flag;
                                    // its exceptions are caught inside it.
                                    if (prenosUspesan) {
                                        JOptionPane.showMessageDialog(null, "Prenos završen \n pogledajte rekapitulaciju prenosa");
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Prenos nije uspeo !!!");
                                    }
                                    break;
                                case JOptionPane.NO_OPTION:
                                    break;
                            }
                }
                else{
                    // tabela je prazna
                    JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
                }
            }
            else{
                // tabela nije formirana
                JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }

        }else{
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
        
    }

    /**
     * Step 5. Passes the same database, table and row-count gates as step 6, then lists the
     * table's objects and articles reported by kontrola_tabela_objekti_artikli in the new
     * database.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        formirajBazu();
        String upitBaza="SELECT datname from pg_database WHERE datname = ?";
        ResultSet rest = null;
        int imabaza=0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest != null && rest.next()) {
                imabaza=1;
            }
            if (rest != null) rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza==1){
            String upittabela="SELECT table_name FROM information_schema.tables WHERE table_name like '%lager_prenos%'";
            int imatabela=0;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela=1;
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela==1) {
                // tabela je formirana
               String upitpuna="SELECT count(*) FROM lager_prenos";
               // Unlike step 6, this path does not commit on the Konekcija connection after
               // counting.
               int imapuna=0;
                try {
                    rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    if (rest.next()) {                    
                        imapuna=rest.getInt(1);
                    }
                    rest.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (imapuna>0) {
                    try {
                        WaitDialog.setPoruka("Kontrolišem objekte i artikle...");
                        WaitDialog.showDialog();
                        // Runs only when lager_prenos has rows, so the function has a prepared
                        // table to check.
                        String upit = "SELECT o_artikli_sifra,o_artikli_naziv FROM kontrola_tabela_objekti_artikli(?)";
                        connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                        PreparedStatement ps = connNovaGodina.prepareStatement(upit);
                        ps.setObject(1, izvorBaza, Types.OTHER);
                        rest = ps.executeQuery();
                        kontrolaTabela.append("Spisak objekata i artikala koji nisu otvoreni\n");
                        int imaobjekata=0;
                      while(rest.next())
                      {
                        kontrolaTabela.append(rest.getString(1)+"---"+rest.getString(2)+"\n");
                        imaobjekata=1;
                      }
                      if(imaobjekata==0) kontrolaTabela.append("KONTROLA USPEŠNA !!!\n");
                      kontrolaTabela.append("-----------------------\n");
                      rest.close();
                      // Tab 4 holds kontrolaTabela. An empty result is reported there as a
                      // successful check.
                      jTabbedPane1.setSelectedIndex(4);
                      WaitDialog.hideDialog();
                    } catch (SQLException ex) {
                        WaitDialog.hideDialog();
                        Exceptions.printStackTrace(ex);
                    } finally {
                        zatvoriKonekcijuNovaGodina();
                    }
                    
                }
                else{
                    JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
                }
            }
            else{
                JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }
        }else{
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
    }

    /**
     * Fills lager_prenos through prenos_robe_tabela_java for the given object id list and the end
     * date. It then builds a report table over lager_prenos and shows it on tab 3.
     */
    public void napuniTabelu(String grupaObjekts) {
        try {

        // Stored in objektId, but the id list the function works on is the grupaObjekts argument.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        
        // 0 means the RAZLICITO entry and 1 the VECE entry, following the order set in jBinit.
        int vrsta = jComboBox3.getSelectedIndex();
       
        // The raw masked text in dd.MM.yy form is sent as it stands; no Date is parsed from it
        // here.
        krajnjiDatum = jFormattedTextField2.getText();   

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
            
        // prenos_robe_tabela_java is run first and its result is not read. The report query below
        // only reads the lager_prenos rows that the call leaves behind.
        String query="SELECT prenos_robe_tabela_java(?,?,?)";
        PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(query);
        // The id list text, such as "(12, 15)", goes in as Types.OTHER, just like the date text
        // that follows.
        ps.setObject(1, grupaObjekts, Types.OTHER);
        ps.setObject(2, krajnjiDatum, Types.OTHER);
        ps.setInt(3, vrsta);
        ps.executeQuery();
        // The column order here fixes the indexes used by the flag arrays below: ID 0, Objekt 1,
        // Artikal 2, Jmer 3, Stanje 4, Cena 5, Vrednost 6.
        query = "SELECT " +
                " artikli_id as \"ID\"," +
                "objekti_naziv as \"Objekt\"," +
                "artikli_naziv as \"Artikal\"," +
                "jmer as \"Jmer\"," +
                "stanje as \"Stanje\"," +
                "cenazaliha as \"Cena\"," +
                "vred_zaliha as \"Vrednost\"" +
                " FROM lager_prenos ORDER BY objekti_naziv, artikli_naziv";
        // Holds one flag per report column, true only at 2 (Artikal) and 6 (Vrednost). The array
        // length has to stay at the report's seven columns.
        Boolean[] zbir = new Boolean[7];
        for (int i=0; i<zbir.length; i++)
                    zbir[i] = false;
        zbir[2] = true;
        zbir[6] = true;
        
        // Holds seven empty strings, one per report column.
        String[] razlika = new String[7];
        for (int i=0; i<razlika.length; i++)
                    razlika[i] = "";
              
        zaglavlje = "Lager Lista za prenos\n Do datuma: "+krajnjiDatum;
        
        // Index 0 points IzvestajiTabela at the ID column as the row key.
        int[] pozicijaPkey = {0};        
        
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        
        
        
        // Built anew on every step 4, so the tab always shows the rows from the latest build.
        iztTabela = new IzvestajiTabela(query, zaglavlje, PrenosRoba.class, this, zbir, razlika,pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        // Replaces the component reserved at tab index 3 in jBinit.
        jTabbedPane1.setComponentAt(3, iztTabela);
        jTabbedPane1.setSelectedIndex(3);

        } catch (SQLException ex) {
                    WaitDialog.hideDialog();
                    Exceptions.printStackTrace(ex);
        }finally {
                    try {
                        // Runs in finally, so a commit on the Konekcija connection is attempted
                        // after both a successful and a failed build.
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }

    }
    
    /**
     * Reads the first driver, konekcija, dbckon, port, server and kostur elements of Login.xml and
     * derives the names and connection strings of the current and next year from them. It also
     * appends them to the article tab with the password masked.
     */
    public void formirajBazu(){
        
          // spoljni entiteti i DTD se ne ucitavaju
          try {
              dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
              dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          } catch (ParserConfigurationException ex) {
              Exceptions.printStackTrace(ex);
          }
          try {
              // A new builder is made on every call, from the factory after its features are set.
              db = dbf.newDocumentBuilder();
          } catch (ParserConfigurationException ex) {
              Exceptions.printStackTrace(ex);
          }
        
        Document doc=null; 
      try {
          // If parsing fails, doc stays null and the method returns before any field is changed,
          // so earlier values stay in effect.
          doc = db.parse(file);
      } catch (SAXException ex) {
          Exceptions.printStackTrace(ex);
      } catch (IOException ex) {
          Exceptions.printStackTrace(ex);
      }
      if (doc == null) {
          JOptionPane.showMessageDialog(null, "Greška pri čitanju " + file.getPath());
          return;
      }
        // Merges adjacent text nodes, so each getTextContent call below returns one unbroken
        // value.
        doc.getDocumentElement().normalize(); 
        
         drajverLst = doc.getElementsByTagName("driver"); 
         drajverNode = drajverLst.item(0); 
         
        konekcijaLst = doc.getElementsByTagName("konekcija"); 
        konekcijaNode = konekcijaLst.item(0);
        
        dbckonLst = doc.getElementsByTagName("dbckon"); 
        dbcKonNode = dbckonLst.item(0);
       
       portLst = doc.getElementsByTagName("port"); 
        portNode = portLst.item(0);
        
        serverLst = doc.getElementsByTagName("server"); 
        serverNode = serverLst.item(0);
        
        kosturLst = doc.getElementsByTagName("kostur");
        kosturNode = kosturLst.item(0);
        
        // The last two characters of the konekcija text are taken as the current year. A value
        // ending in baza24 gives godina "24" and intNovaGodina 25.
        int duzina=konekcijaNode.getTextContent().length();
        godina=konekcijaNode.getTextContent().substring(duzina-2);
        intNovaGodina=Integer.parseInt(godina)+1;
        novaGodina=String.valueOf(intNovaGodina);
        
        // bazaNovaGodina is the kostur text followed by the next year, so kostur "baza" with year
        // 24 gives "baza25". The buttons look for a database with exactly that name.
        bazaNovaGodina=kosturNode.getTextContent()+intNovaGodina;
        //---------- setovanje nove konekcije----------
        String strNovaKonekcija=konekcijaNode.getTextContent();
        // Keeps everything but the two year digits and adds the next year. With the value above, a
        // URL ending in baza24 becomes one ending in baza25.
        strNovaKonekcija=strNovaKonekcija.substring(0,duzina-2);
        strNovaKonekcija=strNovaKonekcija+novaGodina;
        novaKonekcija=strNovaKonekcija;
        //--------------------------------------
        
        izvorBaza="dbname="+kosturNode.getTextContent()+godina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" password="+String.valueOf(Konekcija.uzmiLozinku());
        // Same layout as izvorBaza, with the next year in dbname.
        novaBaza="dbname="+kosturNode.getTextContent()+intNovaGodina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" password="+String.valueOf(Konekcija.uzmiLozinku());
        // Each password occurrence is swapped for **** before the text reaches the visible tab. A
        // block is appended on every call, so the tab grows with each button press.
        kontrolaArtikli.append("Nova konekcija: "+novaKonekcija+"  ...\nIzvor baza: "+izvorBaza.replace(" password="+String.valueOf(Konekcija.uzmiLozinku()), " password=****")+"  ...\nNova baza: "+novaBaza.replace(" password="+String.valueOf(Konekcija.uzmiLozinku()), " password=****")+"  ...\n");
        
    }
    
    /**
     * Copies opening stock by calling prepis_robe_java in the new-year database. The source
     * connection string and the stock-take date go in, and one recap line per returned row is
     * written to tab 5.
     */
    public void prenosPodataka(){
        try {
            // Reset first, so any exception below leaves the flag false for
            // jButton5ActionPerformed.
            prenosUspesan = false;
            // Taken from the second date field, which jBinit set to the day after the end date;
            // the user can edit it before the copy.
            String datumPopisa = jFormattedTextField3.getText();            
            // Columns 2 and 3 are read as ints (read and written counts) and columns 4 and 5 as
            // doubles (read and written values), in that order in each recap line.
            String upit = "SELECT o_objekat_naziv,o_procitano,o_prepisano,o_vrednost_p,o_vrednost_u FROM prepis_robe_java(?,?)";
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            PreparedStatement ps = connNovaGodina.prepareStatement(upit);
            ps.setObject(1, izvorBaza, Types.OTHER);
            ps.setObject(2, datumPopisa, Types.OTHER);
            ResultSet rest = ps.executeQuery();
            rekapitulacija.append("Rekapitulacija prenosa...\n");
            // Every returned row becomes one recap line, and an empty result still produces the
            // header and the separator.
            while (rest.next()) {
                rekapitulacija.append(rest.getString(1) + " [ARTIKLI] pročitano: " + rest.getInt(2) + " prepisano: " + rest.getInt(3) + " [VREDNOST] pročitano: " + rest.getDouble(4) + " prepisano: " + rest.getDouble(5) + "\n");
                
            }
            rekapitulacija.append("-----------------------\n");
            rest.close();
            jTabbedPane1.setSelectedIndex(5);
            // Reached only after all rows have been appended and the result set is closed.
            prenosUspesan = true;

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            zatvoriKonekcijuNovaGodina();
        }
    
    }

    /**
     * Does nothing when no connection is open. Nulling the field afterwards makes a second call
     * harmless.
     */
    private void zatvoriKonekcijuNovaGodina() {
        if (connNovaGodina != null) {
            try {
                connNovaGodina.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            connNovaGodina = null;
        }
    }
    
    
    /**
     * Loads the subjects that have documents into jComboBox1 and idSubjekt, then loads the objects
     * of the first subject and selects the first one.
     */
    public void napuniSubjekte() {

        // Blocks the item listener while the combo is rebuilt, so clearing and adding items does
        // not trigger object reloads.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Only subjects whose ids come from get_uniq_subjekt_dokumenta() are listed, ordered by
        // short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_dokumenta()) ORDER BY naziv";

        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            // Each row is added to idSubjekt and jComboBox1 together, which keeps the two in the
            // same order.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Chooses the first subject explicitly. The listener is still off here, so this does
            // not reload the objects on its own.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The listener goes live only once the combo and idSubjekt are complete.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            // Objects are loaded directly here, because the combo selection above was made while
            // the listener was off.
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            // napuniObjekte always leaves at least one entry in idObjekt, if need be the 0
            // placeholder, so index 0 exists here.
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Logger.getLogger(PrenosRoba.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    /**
     * Fills jComboBox6 and idObjekt with the given subject's objects that have transactions, and
     * rebuilds the selection dialog over the same objects.
     */
    public void napuniObjekte(int subjektId) {

        // The combo and idObjekt are cleared together so that index i still matches in both.
        jComboBox6.removeAllItems();
        idObjekt.clear();
        // Built as a fresh list, because jButton1ActionPerformed may have replaced the field with
        // the list returned by the dialog.
        nazivObjekt = new ArrayList<String>();
        // Objects are linked to the subject through profitni_centri.subjekti_id. subjektId is an
        // int, so only a number is placed into the text.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN  "
                + "(SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije ) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";

        try {

            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                
                idObjekt.add(rest.getInt("objekti_id"));
                String nazivObjekta=rest.getString("objekti_sifra") + "-" + rest.getString("naziv");                
                jComboBox6.addItem(nazivObjekta);
                nazivObjekt.add(nazivObjekta);
                imaslog = 1;
            }
            // With no rows, id 0 and a placeholder label keep the combo and idObjekt aligned.
            // nazivObjekt stays empty in that case.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
            // Resets the count label, since the picks made for the previous subject no longer
            // apply.
            jTextField1.setText("Odabrano: "+1);
            jTextField1.setDisabledTextColor(Color.BLACK);
            
            // Arrays copied from the two lists for the dialog: names from nazivObjekt and keys
            // from idObjekt, both in combo order.
            String[] objektNaziv=new String[nazivObjekt.size()];            
            nazivObjekt.toArray(objektNaziv);
            Integer[] objektPkey=new Integer[idObjekt.size()];
            idObjekt.toArray(objektPkey);
            
            // A fresh dialog replaces the old one, so earlier picks are no longer read by
            // jButton1ActionPerformed.
            seld=new SelectujDialog(null, true);
            seld.setNiz(objektNaziv);
            seld.setNizKljuceva(objektPkey);
            seld.setTitle("Objekti");
            // The dialog is sized to its preferred size before it is centred.
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            // Centres the dialog on its screen. On a 1920-pixel-wide screen a 400-pixel dialog
            // gets x = 960 - 200 = 760, and y is worked out the same way.
            seld.setLocation((int) bounds.getWidth() / 2 - sirina
                    / 2, (int) bounds.getHeight() / 2 - visina / 2);
            
        } catch (SQLException ex) {
            Logger.getLogger(PrenosRoba.class.getName()).log(Level.SEVERE, null, ex);
        }
        

    }
    
}
