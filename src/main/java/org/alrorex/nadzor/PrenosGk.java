/*
 * A Swing panel that walks a user through moving general-ledger balances from the current
 * PostgreSQL database into the next year's database, one numbered button per step. The formation
 * steps call database functions that rebuild the staging tables gk_prenos, otst_prenos and
 * gk_objekti_prenos for the chosen subjects and date range. Range deletes then trim those tables,
 * and IzvestajiTabela reports replace the placeholder tabs. formirajBazu reads xml/Login.xml to
 * derive the next-year database name and connection strings. Steps 9–11 first confirm that the
 * database exists and that gk_prenos has rows, then open connNovaGodina and call functions there
 * that get the source connection string.
 */
package org.alrorex.nadzor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Panel holding the subject combo, the picker button, three date fields, eleven step buttons and
 * an eleven-tab pane; each tab starts as a text area, and steps 1–8 swap a report table in at a
 * fixed index.
 */
public class PrenosGk extends javax.swing.JPanel {

    /**
     * Every report built in this class is stored in iztTabelaGk, so that field always holds
     * whichever table was built last.
     */
    IzvestajiTabela iztTabelaGk;
    IzvestajiTabela iztTabelaOtst;
    IzvestajiTabela iztTabelaOb;
    IzvestajiDetalj iztDetalj;
    /**
     * Title handed to IzvestajiTabela; each view method rebuilds it from its own heading and,
     * except for the control view, the two date-field texts.
     */
    private String zaglavlje;
    private int primKeyDetalj;
    /**
     * Id of the subject currently selected in the combo, copied again at the start of every
     * rebuild and view method.
     */
    private int subjektId;
    /**
     * SQL list literal of subject ids such as "(3, 7)". The handlers of steps 1, 3 and 6 set it,
     * and the delete and foreign-currency handlers reuse it when they redraw their tab, so it
     * stays null until one formation handler has run.
     */
    private String grupaSubjekts;
    public java.awt.Rectangle bounds;
    /**
     * Raw texts of the start and end date fields in dd.MM.yy form; they are copied in each rebuild
     * and view method and embedded in the database function calls and the report titles.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Static lists shared by every instance of the panel. napuniSubjekte fills idSubjekt,
     * nazivSubjekt and the combo in one loop, so index i of the lists describes combo item i. The
     * formation handlers replace nazivSubjekt and grupaSubjekt with the picker's chosen lists.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<String> nazivSubjekt = new ArrayList<String>();
    private static ArrayList<Integer> grupaSubjekt = new ArrayList<Integer>();
    /**
     * Two digits each for day, month and year, matching the ##.##.## masks on the date fields, so
     * a formatted date fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * popisdatum holds the day after the parameter end date. It fills the third field, whose text
     * the transfer steps later pass to the database as datumPopisa.
     */
    private Date prvidatum;
    private Date drugidatum;
    private Date popisdatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Modal subject picker. napuniSubjekte replaces it with one that carries the current names and
     * ids, and the formation handlers read the chosen ids from it.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    private int primKeyArtikal;
    /**
     * Space-separated key=value connection string for the current-year database, built by
     * formirajBazu and passed as a quoted text argument to the functions that run in the next-year
     * database.
     */
    String izvorBaza = null;
    /**
     * The same kind of string aimed at the next-year database; it is only written, with the
     * password masked, to the transfer log.
     */
    String novaBaza = null;
    /**
     * Separate JDBC connection to the next-year database, shared by steps 9, 10 and 11. Each step
     * closes the previous connection before opening a new one, so at most one is held at a time.
     */
    Connection connNovaGodina = null;
    /**
     * Outcome of the last transfer. It is reset to false when a transfer starts and set to true
     * only after the whole result set has been logged; the step 10 and 11 handlers read it right
     * after the call to pick their message.
     */
    boolean prenosUspesan = false;
    /**
     * JDBC URL of the next-year database: the konekcija element's text with its last two
     * characters replaced by the next year number.
     */
    String novaKonekcija = null;
    /**
     * Configuration file read by formirajBazu; the relative path resolves against the process's
     * working directory.
     */
    File file = new File("xml/Login.xml");
    /**
     * Text areas used as tab contents. The ones filled with praznostr texts are placeholders until
     * a step puts a report at the same index, while kontaKontrola, rekapitulacija and
     * rekapitulacijajAlrorexApp stay in place and collect appended logs.
     */
    JTextArea uput = new JTextArea();
    JTextArea kontrolaSubjekti = new JTextArea();
    JTextArea kumulativObjekti = new JTextArea();
    JTextArea otvoreneStavke = new JTextArea();
    JTextArea kontrolaTabela = new JTextArea();
    JTextArea rekapitulacija = new JTextArea();
    JTextArea praznoGkKum = new JTextArea();
    JTextArea praznoGkBris = new JTextArea();
    JTextArea praznoOtstKum = new JTextArea();
    JTextArea praznoOtstBris = new JTextArea();
    JTextArea praznoObjKum = new JTextArea();
    JTextArea praznoObjBris = new JTextArea();
    JTextArea praznoKontrola = new JTextArea();
    JTextArea kontaKontrola = new JTextArea();
    JTextArea rekapitulacijajAlrorexApp = new JTextArea();
    /**
     * The factory is kept as a field so that formirajBazu can set its entity features on every
     * call before it creates a builder.
     */
    DocumentBuilderFactory dbf =
            DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    /**
     * The first matching element of each tag, reassigned on every formirajBazu call; only the
     * konekcija, port, server and kostur values feed the derived strings.
     */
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
     * Name of the next-year database: the kostur text plus the incremented year. Steps 9, 10 and
     * 11 look it up in pg_database.
     */
    String bazaNovaGodina = null;
    /**
     * Last two characters of the konekcija text, read as the current year. intNovaGodina is that
     * value plus one and novaGodina is its text, so "23" gives 24 and "24".
     */
    String godina;
    int intNovaGodina;
    String novaGodina;
    /**
     * Step list shown in tab 0; its numbers 1–11 match the button labels, not the numbers in the
     * button field names.
     */
    String uputstvo = "Uputstvo za prenos Glavne knjige\n"
            + "- - - - - - - - - - - - - - - - -\n"
            + "1. Pustiti formiranje kumulativa analitike - OBAVEZNO!!!\n"
            + "2. Obrisati konta koja se ne prenose\n"
            + "3. Pustiti formiranje otvorenih stavki ili stanja po partnerima - OBAVEZNO!!!\n"
            + "4. Obrisati konta otvorenih stavki koja se ne prenose\n"
            + "5. Pustiti formiranje otvorenih stavki devizno - OBAVEZNO!!!\n"
            + "6. Pustiti formiranje kumulativa za konta koja se vode po objektima - PO ŽELJI\n"
            + "7. Obrisati konta za objekte koji se ne prenose\n"
            + "8. Pustiti kontrolu kumulativa konta-otvorenih stavki-objekata\n"
            + "---Dobijate pregled konta koja imaju analitiku partnera i\n"
            + "---analitiku po objektima\n"
            + "9. Izvršiti kontrolu da li ima ne otvorenih subjekata i konta\n"
            + "---u novoj godini - OBAVEZNO  pre prenosa podataka\n"
            + "10. Prenos podataka, prenosite podatke u novu godinu.\n"
            + "---Formira se nalog početnog stanja u novoj godini glavna knjiga\n"
            + "11.Prenos podataka, prenosite podatke u novu godinu.\n"
            + "---Formira se nalog_opšti početnog stanja u novoj godini\n"
            + "---program jAlrorexApp\n"
            + "- - - - - - - - - - - - - - - - -\n";
    /**
     * Placeholder texts for tabs 1–10 in tab order. The placeholders of tabs 1–7 give way to a
     * report when their step runs, and the last three head the log areas of tabs 8–10.
     */
    String praznostr1 = "Nije formiran \n"
            + "kumulativ konta \n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Nisu obrisana konta\n"
            + "koja se ne prenose \n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Nisu formirane otvorene\n"
            + "stavke za prenos\n"
            + "- - - - - - - - -\n";
    String praznostr4 = "Nisu Obrisane stavke\n"
            + "koje se ne prenose\n"
            + "- - - - - - - - -\n";
    String praznostr5 = "Nisu formirani objekti\n"
            + "koje se prenose\n"
            + "- - - - - - - - -\n";
    String praznostr6 = "Nisu obrisani objekti\n"
            + "koje se ne prenose\n"
            + "- - - - - - - - -\n";
    String praznostr7 = "Nije rađjena kontrola\n"
            + "kumulativa konta prema\n"
            + "kontima otvorenih stavki i\n"
            + "prema kontima kumulativa\n"
            + "po objektiman\n"
            + "- - - - - - - - - - - \n";
    String praznostr8 = "Poruke o kontroli\n"
            + "subjekata konta,partnera prema\n"
            + "novoj godini\n"
            + "- - - - - - - - - - - \n";
    String praznostr9 = "Poruke o prenosu\n"
            + "- - - - - - - - - - - \n";
    String praznostr10 = "Poruke o prenosu jAlrorexApp\n"
            + "- - - - - - - - - - - \n";

    /**
     * Creates new form PrenosGk
     */
    public PrenosGk() {
        // Adds Enter to this panel's forward focus keys so that Enter moves to the next field like
        // Tab; the current set is copied into a new HashSet because the set Swing returns cannot
        // be modified.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // The components must exist before the tabs and date fields below are filled.
        initComponents();
        uput.append(uputstvo);
        uput.setFont(new Font("Tahoma", Font.BOLD, 14));
        praznoGkKum.append(praznostr1);
        praznoGkBris.append(praznostr2);
        praznoOtstKum.append(praznostr3);
        praznoOtstBris.append(praznostr4);
        praznoObjKum.append(praznostr5);
        praznoObjBris.append(praznostr6);
        praznoKontrola.append(praznostr7);
        kontaKontrola.append(praznostr8);
        rekapitulacija.append(praznostr9);
        rekapitulacijajAlrorexApp.append(praznostr10);
        // dodajem tabele
        jTabbedPane1.addTab("0.Uputstvo", uput);
        jTabbedPane1.addTab("1.Kumulativ Konta", praznoGkKum);
        jTabbedPane1.addTab("2.Brisi Konta", praznoGkBris);
        jTabbedPane1.addTab("3.Otvorene stavke", praznoOtstKum);
        jTabbedPane1.addTab("4.Brisi stavki", praznoOtstBris);
        jTabbedPane1.addTab("5.Kumulativ Objekti", praznoObjKum);
        jTabbedPane1.addTab("6.Brisi Objekti", praznoObjBris);
        jTabbedPane1.addTab("7.Kontrola", praznoKontrola);
        jTabbedPane1.addTab("8.Kontrola-NG", kontaKontrola);
        jTabbedPane1.addTab("9.Prenos", rekapitulacija);
        jTabbedPane1.addTab("10.Prenos jAlrorexApp", rekapitulacijajAlrorexApp);
        jTabbedPane1.setSelectedIndex(0);
        // datumi
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        Date pocetDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        // Calendar adds one day to the end date and rolls over month and year as needed, so the
        // last day of a year becomes the first day of the next; the result goes into the third
        // field.
        popisdatum = ParametriNadzor.uzmiKrajnjiDatum();
        Calendar cal = Calendar.getInstance();
        cal.setTime(popisdatum);
        cal.add(cal.DATE, +1);
        popisdatum = cal.getTime();
        String datePoc = SDF.format(pocetDatum);
        String dateKra = SDF.format(zadnjiDatum);
        String datePop = SDF.format(popisdatum);

        // Both masks use the ##.##.## pattern of SDF, with '_' in unfilled positions and overwrite
        // mode so that typing replaces digits in place; only mf2 is installed on the fields.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }
        // One factory is shared by all three date fields. Each field gets a KontrolaDatuma
        // verifier and starts fully selected, so the first keystroke replaces the whole value.
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField4.setFormatterFactory(dfcp2);
        jFormattedTextField4.setText(datePoc);
        jFormattedTextField4.selectAll();
        jFormattedTextField4.setInputVerifier(new KontrolaDatuma());
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        jFormattedTextField3.setFormatterFactory(dfcp2);
        jFormattedTextField3.setText(datePop);
        jFormattedTextField3.selectAll();
        jFormattedTextField3.setInputVerifier(new KontrolaDatuma());

        // The subject combo and picker are loaded last, after the fields they touch exist.
        napuniSubjekte();
    }

    /**
     * Builds the layout: the panel stacks jPanel1 on a vertical box, and jPanel1's GroupLayout
     * puts the combo, picker button and counter on one row. The three date fields and the step
     * buttons go on the row below, with buttons 10 and 11 at the right end, and the tab pane fills
     * the space under them and stretches with the panel.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton2 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jFormattedTextField3 = new javax.swing.JFormattedTextField();
        jFormattedTextField4 = new javax.swing.JFormattedTextField();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);
        // Button labels carry the step numbers from uputstvo: jButton1=1, jButton7=2, jButton8=3,
        // jButton9=4, jButton13=5, jButton10=6, jButton11=7, jButton12=8, jButton6=9, jButton5=10,
        // jButton14=11.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Formiranje tabele<br>\ni pregled kumulativa<br>\nKonta glavne knjige<br>\nBriše pterhodno stanje<br>\nOBAVEZNO PRE PRENOSA !<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        jButton2.setToolTipText("<html>Odaberi objekte<br>\nkoje prenosiš<html> ");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Initial counter text comes from the resource bundle; napuniSubjekte and
        // jButton2ActionPerformed later overwrite it with "Odabrano: n".
        jTextField1.setText(org.openide.util.NbBundle.getMessage(PrenosGk.class, "PrenosGk.jTextField1.text")); // NOI18N

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton5.setText("10");
        jButton5.setToolTipText("<html>Prenos stanja<br>\nprenosim stanja<br>\nglavne knjige<br>\nu novu godinu<br>\nstari program<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton6.setText("9");
        jButton6.setToolTipText("<html>Kontrola subjkata<br>\ni konta da li su otvoreni u<br>\nnovoj godini<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jFormattedTextField3.setHorizontalAlignment(SwingConstants.CENTER);

        jFormattedTextField4.setHorizontalAlignment(SwingConstants.CENTER);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton7.setText("2");
        jButton7.setToolTipText("<html>Brisanje konta<br>\nkoja se ne prenose<br>\nu novu godinu<html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton8.setText("3");
        jButton8.setToolTipText("<html>Formiranje otvorenih<br>\nstavki za prenosi<br>\nu novu godinu<html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton9.setText("4");
        jButton9.setToolTipText("<html>Brisanje konta<br>\notvorenih stavki<br>\nkoja se ne prenose<br>\nu novu godinu<html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton10.setText("6");
        jButton10.setToolTipText("<html>Formiranje kumulativa<br>\nkonta po objektima<br>\nza prenos u novu godinu<html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton11.setText("7");
        jButton11.setToolTipText("<html>Brisanje konta<br>\nkumulativa po objektima<br>\nkoja se ne prenose<br>\nu novu godinu<html>");
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton12.setText("8");
        jButton12.setToolTipText("<html>Kontrola kumulativa analitike<br>\nprema kontima<br>\notvorenih stavki i<br>\nkumulativa konta<br>\npo objektima<html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton13.setText("5");
        jButton13.setToolTipText("<html>Devizne otvorene<br>\nstavke<html>");
        jButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton14.setText("11");
        jButton14.setToolTipText("<html>Prenos stanja<br>\nprenosim stanja<br>\nglavne knjige<br>\nu novu godinu<br>\njAlrorexApp<html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton2)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(jFormattedTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jFormattedTextField3, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton1)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton7)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton8)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton9)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton13)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton10)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton11)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton12)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton6)
                                                        .addGap(0, 0, 0)
                                                        .addComponent(jButton5)))
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton14)
                                        .addGap(0, 0, 0)))
                        .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButton2)
                                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, 0)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jFormattedTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jFormattedTextField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButton1)
                                                .addComponent(jButton7)
                                                .addComponent(jButton8)
                                                .addComponent(jButton10)
                                                .addComponent(jButton9)
                                                .addComponent(jButton11)
                                                .addComponent(jButton12)
                                                .addComponent(jButton6)
                                                .addComponent(jButton13)))
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButton5)
                                        .addComponent(jButton14)))
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Step 1: resolves the subject list, has the database rebuild gk_prenos for those subjects and
     * the date range, then shows the result in tab 1.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        try {
            // Picker choices win. Ids [3, 7] become "(3, 7)" by swapping the list's brackets for
            // parentheses; with nothing picked, the combo's id, say 5, gives "(5)".
            nazivSubjekt = seld.getOdabraniArtikli();
            grupaSubjekt = seld.getOdabraniKljucevi();
            if (grupaSubjekt.size() > 0) {
                grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaSubjekts = "(" + idSubjekt.get(jComboBox1.getSelectedIndex()) + ")";
            }
            // The rebuild must run before the view so that the table shows the fresh rows; an
            // SQLException from either call hides the wait dialog and is logged.
            obrisiTabelu(grupaSubjekts);
            napuniTabeluGk(grupaSubjekts, 1);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton11ActionPerformed

    /**
     * Opens the modal picker and, once it closes, shows how many subjects were chosen in red, or
     * "Odabrano: 1" in black when none were, since then only the combo's subject is used.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Odabrano: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Step 10: after formirajBazu derives the names, checks in turn that the next-year database
     * exists, that a gk_prenos table exists and that it has rows. Only then does it ask for
     * confirmation and run prenosPodataka; each failed check shows its own message.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        formirajBazu();
        // This lookup runs on the current-year connection, because pg_database lists every
        // database on the server, not just the connected one.
        String upitBaza = "SELECT datname from pg_database "
                + "WHERE datname = '" + bazaNovaGodina + "'";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            // information_schema.tables here lists the tables of the current-year database, and
            // any table name containing gk_prenos counts as a match.
            String upittabela = "SELECT table_name FROM information_schema.tables "
                    + "WHERE table_name like '%gk_prenos%'";
            int imatabela = 0;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela = 1;
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela == 1) {
                // A count of zero means step 1 has produced nothing to carry over.
                String upitpuna = "SELECT count(*) FROM gk_prenos";
                int imapuna = 0;
                try {
                    rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    if (rest.next()) {
                        imapuna = rest.getInt(1);
                    }
                    rest.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (imapuna > 0) {
                    int response = JOptionPane.showConfirmDialog(null,
                            "Prenosite početna stanja\n"
                            + "za odabrane subjekte ?",
                            "Prenos početnih stanja nova godina",
                            JOptionPane.YES_NO_OPTION);
                    switch (response) {
                        // Only YES goes ahead; NO or closing the prompt leaves both databases
                        // untouched.
                        case JOptionPane.YES_OPTION:
                            WaitDialog.setPoruka("Prenosim podatke...");
                            WaitDialog.showDialog();
                            prenosPodataka();
                            WaitDialog.hideDialog();
                            // prenosUspesan was reset, and possibly set, by the call just made, so
                            // the message reflects this run alone.
                            JOptionPane.showMessageDialog(null, prenosUspesan ? "Prenos završen \n pogledajte rekapitulaciju prenosa" : "Prenos nije uspeo !!!");
                            break;
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Step 9: runs the same three checks as step 10, then asks the next-year database which
     * subjects, accounts and partners it still lacks and lists them in tab 8.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        formirajBazu();
        String upitBaza = "SELECT datname from pg_database "
                + "WHERE datname = '" + bazaNovaGodina + "'";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            String upittabela = "SELECT table_name FROM information_schema.tables "
                    + "WHERE table_name like '%gk_prenos%'";
            int imatabela = 0;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela = 1;
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela == 1) {
                String upitpuna = "SELECT count(*) FROM gk_prenos";
                int imapuna = 0;
                try {
                    rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    if (rest.next()) {
                        imapuna = rest.getInt(1);
                    }
                    rest.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (imapuna > 0) {
                    try {
                        WaitDialog.setPoruka("Kontrolišem subjekte i konta...");
                        WaitDialog.showDialog();
                        // kontrola_tabela_subjekti_konta runs in the next-year database and
                        // receives izvorBaza, the current-year connection string, as text; each
                        // returned row is a code and a name.
                        String upit = "SELECT o_sifra,o_naziv "
                                + "FROM kontrola_tabela_subjekti_konta('" + izvorBaza + "')";
                        // Closing the old connection first keeps at most one connection to the new
                        // year open.
                        if (connNovaGodina != null) {
                            connNovaGodina.close();
                        }
                        // Connects with the same user name and password as the shared Konekcija
                        // connection.
                        connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                        rest = connNovaGodina.createStatement().executeQuery(upit);
                        // Output is appended, so repeated runs accumulate in tab 8 one block after
                        // another, each ending with a dashed line.
                        kontaKontrola.append("Spisak subjekata i konta i partnera koji nisu otvoreni\n");
                        int imaobjekata = 0;
                        while (rest.next()) {
                            kontaKontrola.append(rest.getInt(1) + "---" + rest.getString(2) + "\n");
                            imaobjekata = 1;
                        }
                        // An empty result is the success case and is reported explicitly.
                        if (imaobjekata == 0) {
                            kontaKontrola.append("KONTROLA USPEŠNA !!!\n");
                        }
                        kontaKontrola.append("-----------------------\n");
                        rest.close();
                        // Index 8 is the kontaKontrola area added in the constructor.
                        jTabbedPane1.setSelectedIndex(8);
                        WaitDialog.hideDialog();

                    } catch (SQLException ex) {
                        WaitDialog.hideDialog();
                        Exceptions.printStackTrace(ex);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Step 2: asks the range dialog for subject and account bounds, deletes the matching gk_prenos
     * rows after a second YES/NO prompt, and then redraws the gk_prenos view into tab 2 whether or
     * not anything was deleted.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        BrisiKontaDialog bkdlg = new BrisiKontaDialog(null, true);
        bounds = this.getGraphicsConfiguration().getBounds();
        // Places the dialog relative to the screen centre: on a 1920×1080 screen its top-left
        // corner lands at (760, 465).
        bkdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        bkdlg.setVisible(true);
        String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt()
                + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
                + "\n   Prvi Konto: " + bkdlg.getPrviKonto()
                + "\n  Drugi Konto: " + bkdlg.getDrugiKonto()
                + "\nBrišete konta ?\n\n";
        // getPotvrda must return 1 before the YES/NO prompt is even shown; any other value skips
        // the delete but still redraws the view.
        if (bkdlg.getPotvrda() == 1) {
            int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda",
                    JOptionPane.YES_NO_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    this.krajnjiDatum = jFormattedTextField2.getText();
                    // The subquery maps the inclusive range of subject codes to ids, while the
                    // account range applies directly to konto_id; izvrsiBrisanjeKonta binds the
                    // four placeholders in that order.
                    String upitbrisi = "DELETE FROM gk_prenos "
                            + "WHERE gk_prenos.subjekti_id in "
                            + " (SELECT subjekti.subjekti_id "
                            + "FROM subjekti "
                            + " WHERE subjekti.subjekti_sifra "
                            + " BETWEEN ? AND ?) "
                            + "AND gk_prenos.konto_id  BETWEEN ? "
                            + "AND ?";
                    try {
                        izvrsiBrisanjeKonta(upitbrisi, bkdlg);
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    break;
            }
        }
        // grupaSubjekts is whatever the last formation step left behind.
        try {
            napuniTabeluGk(grupaSubjekts, 2);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        }


    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Step 3: resolves the subject list exactly as step 1 does, rebuilds otst_prenos and shows it
     * in tab 3.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        try {
            nazivSubjekt = seld.getOdabraniArtikli();
            grupaSubjekt = seld.getOdabraniKljucevi();
            if (grupaSubjekt.size() > 0) {
                grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaSubjekts = "(" + idSubjekt.get(jComboBox1.getSelectedIndex()) + ")";
            }
            obrisiTabeluOtst(grupaSubjekts);
            napuniTabeluOtst(grupaSubjekts, 3);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton12ActionPerformed

    /**
     * Step 4: the same range delete as step 2, applied to otst_prenos, followed by a redraw of the
     * open-items view into tab 4.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        BrisiKontaDialog bkdlg = new BrisiKontaDialog(null, true);
        bounds = this.getGraphicsConfiguration().getBounds();
        bkdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        bkdlg.setVisible(true);
        String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt()
                + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
                + "\n   Prvi Konto: " + bkdlg.getPrviKonto()
                + "\n  Drugi Konto: " + bkdlg.getDrugiKonto()
                + "\nBrišete konta ?\n\n";
        if (bkdlg.getPotvrda() == 1) {
            int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda",
                    JOptionPane.YES_NO_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    this.krajnjiDatum = jFormattedTextField2.getText();
                    String upitbrisi = "DELETE FROM otst_prenos "
                            + "WHERE otst_prenos.subjekti_id in "
                            + " (SELECT subjekti.subjekti_id "
                            + "FROM subjekti "
                            + " WHERE subjekti.subjekti_sifra "
                            + " BETWEEN ? AND ?) "
                            + "AND otst_prenos.konto_id  BETWEEN ? "
                            + "AND ?";

                    try {
                        izvrsiBrisanjeKonta(upitbrisi, bkdlg);
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    break;
            }
        }
        try {
            napuniTabeluOtst(grupaSubjekts, 4);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Step 6: resolves the subject list as step 1 does, rebuilds gk_objekti_prenos and shows it in
     * tab 5.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        try {
            nazivSubjekt = seld.getOdabraniArtikli();
            grupaSubjekt = seld.getOdabraniKljucevi();
            if (grupaSubjekt.size() > 0) {
                grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaSubjekts = "(" + idSubjekt.get(jComboBox1.getSelectedIndex()) + ")";
            }
            obrisiTabeluObjekt(grupaSubjekts);
            napuniTabeluObjekt(grupaSubjekts, 5);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Step 7: the same range delete as step 2, applied to gk_objekti_prenos, followed by a redraw
     * of the objects view into tab 6.
     */
    private void jButton11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        BrisiKontaDialog bkdlg = new BrisiKontaDialog(null, true);
        bounds = this.getGraphicsConfiguration().getBounds();
        bkdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
        bkdlg.setVisible(true);
        String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt()
                + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
                + "\n   Prvi Konto: " + bkdlg.getPrviKonto()
                + "\n  Drugi Konto: " + bkdlg.getDrugiKonto()
                + "\nBrišete konta ?\n\n";
        if (bkdlg.getPotvrda() == 1) {
            int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda",
                    JOptionPane.YES_NO_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    this.krajnjiDatum = jFormattedTextField2.getText();
                    String upitbrisi = "DELETE FROM gk_objekti_prenos "
                            + "WHERE gk_objekti_prenos.subjekti_id in "
                            + " (SELECT subjekti.subjekti_id "
                            + "FROM subjekti "
                            + " WHERE subjekti.subjekti_sifra "
                            + " BETWEEN ? AND ?) "
                            + "AND gk_objekti_prenos.konto_id  BETWEEN ? "
                            + "AND ?";
                    try {
                        izvrsiBrisanjeKonta(upitbrisi, bkdlg);
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    break;
            }
        }
        try {
            napuniTabeluObjekt(grupaSubjekts, 6);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton11ActionPerformed

    /**
     * Step 8: builds the balance comparison of the three staging tables in tab 7; a failure hides
     * the wait dialog and reports the exception.
     */
    private void jButton12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        try {
            kontrolaGkOtstObj();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Step 5: runs the foreign-currency open-items function and then redraws the open-items view
     * in tab 3, replacing the view that step 3 put there.
     */
    private void jButton13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        try {
            // otvorene_stavke_dev_prenos takes no subject or date arguments, and the redraw that
            // follows reuses grupaSubjekts from the last formation step.
            devizneOtvoreneStavke();
            napuniTabeluOtst(grupaSubjekts, 3);
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton13ActionPerformed

    /**
     * Step 11: the same three checks and confirmation as step 10, but it runs
     * prenosPodatakajAlrorexApp and logs to tab 10.
     */
    private void jButton14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        formirajBazu();
        String upitBaza = "SELECT datname from pg_database "
                + "WHERE datname = '" + bazaNovaGodina + "'";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            String upittabela = "SELECT table_name FROM information_schema.tables "
                    + "WHERE table_name like '%gk_prenos%'";
            int imatabela = 0;
            try {
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela = 1;
                }
                rest.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela == 1) {
                String upitpuna = "SELECT count(*) FROM gk_prenos";
                int imapuna = 0;
                try {
                    rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    if (rest.next()) {
                        imapuna = rest.getInt(1);
                    }
                    rest.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (imapuna > 0) {
                    int response = JOptionPane.showConfirmDialog(null,
                            "Prenosite početna stanja\n"
                            + "za odabrane subjekte ?",
                            "Prenos početnih stanja nova godina",
                            JOptionPane.YES_NO_OPTION);
                    switch (response) {
                        case JOptionPane.YES_OPTION:
                            WaitDialog.setPoruka("Prenosim podatke...");
                            WaitDialog.showDialog();
                            prenosPodatakajAlrorexApp();
                            WaitDialog.hideDialog();
                            JOptionPane.showMessageDialog(null, prenosUspesan ? "Prenos završen \n pogledajte rekapitulaciju prenosa" : "Prenos nije uspeo !!!");
                            break;
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
    }//GEN-LAST:event_jButton14ActionPerformed

    /**
     * Builds a report of gk_prenos rows joined to their subject code and account name, ordered by
     * subject id and account, and places it at tab index tabela, which callers pass as 1 or 2.
     */
    public void napuniTabeluGk(String grupaSubjekts, int tabela) throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        // Column order fixes the indices used by zbir and razlika: 0 code, 1 account, 2 name, 3–6
        // local amounts and balances, 7–10 their foreign-currency counterparts.
        query = "SELECT  subjekti.subjekti_sifra       as \"Šifra\","
                + "gk_prenos.konto_id            as \"Konto\","
                + "kontni_plan.naziv             as \"Naziv\","
                + "gk_prenos.duguje              as \"Duguje\","
                + "gk_prenos.potrazuje           as \"Potrazuje\","
                + "gk_prenos.saldo_duguje        as \"SaldoDug\","
                + "gk_prenos.saldo_potrazuje     as \"SadloPot\","
                + "gk_prenos.duguje_dev          as \"DugujeD\","
                + "gk_prenos.potrazuje_dev       as \"PotrazujeD\","
                + "gk_prenos.saldo_duguje_dev    as \"SaldoDugD\","
                + "gk_prenos.saldo_potrazuje_dev as \"SadloPotD\" "
                + "FROM gk_prenos, kontni_plan, subjekti "
                + "WHERE gk_prenos.konto_id = kontni_plan.konto_id "
                + "AND gk_prenos.subjekti_id = subjekti.subjekti_id "
                + "ORDER BY gk_prenos.subjekti_id, gk_prenos.konto_id";
        // One flag per column handed to IzvestajiTabela, true for indices 3–10, the eight amount
        // columns.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        // One empty string per column, matching the eleven selected columns.
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kumulativ konta analitike za prenos\n"
                + "Od datuma: " + pocetniDatum + " ... Do datuma: " + krajnjiDatum;
        // pozicijaPkey points at column 0, and klasaDetalj names the detail class; both go to
        // IzvestajiTabela along with this panel.
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{"api.ArtikalDetalj"};
        iztTabelaGk = new IzvestajiTabela(query, zaglavlje, PrenosGk.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj);
        WaitDialog.hideDialog();
        // Replaces whatever component sat at that index, the placeholder text on first use, and
        // brings it to the front.
        jTabbedPane1.setComponentAt(tabela, iztTabelaGk);
        jTabbedPane1.setSelectedIndex(tabela);
    }

    /**
     * Same pattern for otst_prenos: one row per staged open item with its partner code and name,
     * account and account name, ordered by subject code, account and partner name; callers pass
     * tab 3 or 4.
     */
    public void napuniTabeluOtst(String grupaSubjekts, int tabela) throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        query = "SELECT  subjekti.subjekti_sifra        as \"Šifra\","
                + "otst_prenos.profitni_centri_id as \"Pc\","
                + "otst_prenos.konto_id            as \"Konto\","
                + "kontni_plan.naziv               as \"NazivKonta\","
                + "otst_prenos.sifra               as \"ŠifPart\","
                + "otst_prenos.naziv               as \"Partner\","
                + "otst_prenos.brojracuna          as \"Račun\","
                + "otst_prenos.duguje              as \"Duguje\","
                + "otst_prenos.potrazuje           as \"Potrazuje\","
                + "otst_prenos.duguje_dev          as \"DugujeD\","
                + "otst_prenos.potrazuje_dev       as \"PotrazujeD\" "
                + "FROM otst_prenos, kontni_plan, subjekti "
                + "WHERE otst_prenos.konto_id = kontni_plan.konto_id "
                + "AND otst_prenos.subjekti_id = subjekti.subjekti_id "
                + "ORDER BY subjekti.subjekti_sifra, otst_prenos.konto_id, otst_prenos.naziv";
        // Eleven columns: 0 code, 1 Pc, 2 account, 3 account name, 4 partner code, 5 partner, 6
        // Račun, 7–10 amounts; the flags are true for indices 6–10.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Otvorene stavke za prenos\n"
                + "Od datuma: " + pocetniDatum + " ... Do datuma: " + krajnjiDatum;
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{"api.ArtikalDetalj"};
        iztTabelaGk = new IzvestajiTabela(query, zaglavlje, PrenosGk.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.setComponentAt(tabela, iztTabelaGk);
        jTabbedPane1.setSelectedIndex(tabela);
    }

    /**
     * Same pattern for gk_objekti_prenos: one row per staged object balance, ordered by subject
     * code, account and object code; callers pass tab 5 or 6.
     */
    public void napuniTabeluObjekt(String grupaSubjekts, int tabela) throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        query = "SELECT  subjekti.subjekti_sifra         as \"Šifra\","
                + "gk_objekti_prenos.konto_id      as \"Konto\","
                + "kontni_plan.naziv               as \"NazivKonta\","
                + "gk_objekti_prenos.sifra         as \"ŠifObj\","
                + "gk_objekti_prenos.naziv         as \"Objekt\","
                + "gk_objekti_prenos.duguje        as \"Duguje\","
                + "gk_objekti_prenos.potrazuje     as \"Potrazuje\","
                + "gk_objekti_prenos.duguje_dev    as \"DugujeD\","
                + "gk_objekti_prenos.potrazuje_dev as \"PotrazujeD\" "
                + "FROM gk_objekti_prenos, kontni_plan, subjekti "
                + "WHERE gk_objekti_prenos.konto_id = kontni_plan.konto_id "
                + "AND gk_objekti_prenos.subjekti_id = subjekti.subjekti_id "
                + "ORDER BY subjekti.subjekti_sifra, gk_objekti_prenos.konto_id, gk_objekti_prenos.sifra";
        // Nine columns: 0 code, 1 account, 2 account name, 3 object code, 4 object, 5–8 amounts;
        // the flags are true for indices 4–8.
        Boolean[] zbir = new Boolean[9];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[8] = true;
        String[] razlika = new String[9];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Objekti za prenos\n"
                + "Od datuma: " + pocetniDatum + " ... Do datuma: " + krajnjiDatum;
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{"api.ArtikalDetalj"};
        iztTabelaGk = new IzvestajiTabela(query, zaglavlje, PrenosGk.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.setComponentAt(tabela, iztTabelaGk);
        jTabbedPane1.setSelectedIndex(tabela);
    }

    /**
     * Builds a report that compares, per subject and account, the general-ledger balance with the
     * summed open-item and object balances, and shows it in tab 7.
     */
    public void kontrolaGkOtstObj() throws SQLException {
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        // Each gk_prenos row gives saldo_gk = duguje - potrazuje, left-joined to
        // per-subject-and-account sums from the other two tables. For example, duguje 1000 and
        // potrazuje 400 give 600; open items netting to 550 give Razlika Otst 50, and with no
        // object rows saldo_obj is NULL and Razlika Obj is 0. Rows with neither sub-ledger are
        // dropped.
        query = "SELECT subjekti.subjekti_sifra as \"Šifra\",e.konto_id                     as \"Konto\","
                + "kontni_plan.naziv              as \"Naziv\",e.saldo_gk                     as \"Saldo Gk\","
                + "e.saldo_otst                   as \"Saldo stavke\",e.saldo_obj                    as \"Saldo objekt\","
                + "(CASE WHEN e.saldo_otst is not NULL THEN e.saldo_gk-e.saldo_otst ELSE 0 END)                          as \"Razlika Otst\", "
                + "(CASE WHEN e.saldo_obj is not NULL THEN e.saldo_gk-e.saldo_obj ELSE 0 END)                          as \"Razlika Obj\" "
                + "FROM( "
                + "SELECT c.subjekti_id, c.konto_id, c.saldo_gk, c.saldo_otst, d.saldo_obj "
                + "FROM (SELECT a.subjekti_id,a.konto_id,a.duguje-a.potrazuje as saldo_gk,b.saldo_otst "
                + "FROM gk_prenos a "
                + "LEFT OUTER JOIN (SELECT otst_prenos.subjekti_id, otst_prenos.konto_id, "
                + "sum(otst_prenos.duguje)-sum(otst_prenos.potrazuje) as saldo_otst "
                + "FROM otst_prenos "
                + "GROUP BY otst_prenos.subjekti_id, otst_prenos.konto_id "
                + ")b on a.subjekti_id = b.subjekti_id "
                + "AND a.konto_id = b.konto_id "
                + ")c "
                + "LEFT OUTER JOIN (SELECT gk_objekti_prenos.subjekti_id, gk_objekti_prenos.konto_id, "
                + "sum(gk_objekti_prenos.duguje)-sum(gk_objekti_prenos.potrazuje) as saldo_obj "
                + "FROM gk_objekti_prenos "
                + "GROUP BY gk_objekti_prenos.subjekti_id, gk_objekti_prenos.konto_id "
                + ")d on c.subjekti_id = d.subjekti_id "
                + "AND c.konto_id = d.konto_id ) "
                + "e, subjekti, kontni_plan "
                + "WHERE e.subjekti_id = subjekti.subjekti_id "
                + "AND e.konto_id = kontni_plan.konto_id "
                + "AND (e.saldo_otst is not null OR e.saldo_obj is not NULL) "
                + "ORDER BY subjekti.subjekti_sifra, e.konto_id";
        // Eight columns: 0 code, 1 account, 2 name, 3–5 balances, 6–7 differences; the flags are
        // true for indices 2–7.
        Boolean[] zbir = new Boolean[8];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[7] = true;
        String[] razlika = new String[8];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kontrola gk-stavke-objekti\n";
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{"api.ArtikalDetalj"};
        iztTabelaGk = new IzvestajiTabela(query, zaglavlje, PrenosGk.class, this, zbir, razlika,
                pozicijaPkey, klasaDetalj);
        WaitDialog.hideDialog();
        // Fixed tab 7, the index of the "7.Kontrola" placeholder.
        jTabbedPane1.setComponentAt(7, iztTabelaGk);
        jTabbedPane1.setSelectedIndex(7);
    }

    /**
     * Rebuild for step 1: calls prenos_gk_tabela_java with the subject list literal and both date
     * texts as quoted strings, then commits on the shared connection.
     */
    public void obrisiTabelu(String grupaSubjekts) throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        // For subjects "(3, 7)" the call becomes SELECT prenos_gk_tabela_java('(3,
        // 7)','<start>','<end>'), so the function gets the id list and both dates as text.
        query = "SELECT prenos_gk_tabela_java('" + grupaSubjekts + "','" + pocetniDatum + "','" + krajnjiDatum + "')";
        try (Statement st = Konekcija.uzmiKonekciju().createStatement()) {
            st.executeQuery(query);
        }
        // The wait dialog is left showing here; the handler's next call, napuniTabelaGk, ends with
        // hideDialog, and the handler's catch block hides it on failure.
        Konekcija.uzmiKonekciju().commit();
    }

    /**
     * Rebuild for step 3: the same call shape with prenos_otst_tabela_java, followed by a commit;
     * the wait dialog stays up for the view call that follows.
     */
    public void obrisiTabeluOtst(String grupaSubjekts) throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        query = "SELECT prenos_otst_tabela_java('" + grupaSubjekts + "','" + pocetniDatum + "','" + krajnjiDatum + "')";
        try (Statement st = Konekcija.uzmiKonekciju().createStatement()) {
            st.executeQuery(query);
        }
        Konekcija.uzmiKonekciju().commit();
    }

    /**
     * Step 5's database work: runs otvorene_stavke_dev_prenos with no arguments and commits; the
     * date fields are still copied into the shared fields.
     */
    public void devizneOtvoreneStavke() throws SQLException {
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        query = "SELECT otvorene_stavke_dev_prenos()";
        try (Statement st = Konekcija.uzmiKonekciju().createStatement()) {
            st.executeQuery(query);
        }
        Konekcija.uzmiKonekciju().commit();
    }

    /**
     * Rebuild for step 6: the same call shape with prenos_objekti_tabela_java, followed by a
     * commit.
     */
    public void obrisiTabeluObjekt(String grupaSubjekts) throws SQLException {
        // brisem tabelu
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pocetniDatum = jFormattedTextField4.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        String query = null;
        query = "SELECT prenos_objekti_tabela_java('" + grupaSubjekts + "','" + pocetniDatum + "','" + krajnjiDatum + "')";
        try (Statement st = Konekcija.uzmiKonekciju().createStatement()) {
            st.executeQuery(query);
        }
        Konekcija.uzmiKonekciju().commit();
    }

    /**
     * Runs one of the three range deletes with the dialog's bounds and commits, so the following
     * redraw and any later transfer see the trimmed table.
     */
    private void izvrsiBrisanjeKonta(String upitbrisi, BrisiKontaDialog bkdlg) throws SQLException {
        try (PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upitbrisi)) {
            // Each bound is converted to text and sent as Types.OTHER, which with the PostgreSQL
            // driver leaves the server to fit the text to the compared column's type.
            ps.setObject(1, String.valueOf(bkdlg.getPrviSubjekt()), Types.OTHER);
            ps.setObject(2, String.valueOf(bkdlg.getDrugiSubjekt()), Types.OTHER);
            ps.setObject(3, String.valueOf(bkdlg.getPrviKonto()), Types.OTHER);
            ps.setObject(4, String.valueOf(bkdlg.getDrugiKonto()), Types.OTHER);
            // The statement is closed by the try-with-resources block before the commit runs.
            ps.executeUpdate();
        }
        Konekcija.uzmiKonekciju().commit();
    }

    // skriva lozinku iz konekcionog stringa pre prikaza
    private static String sakrijLozinku(String konekcioniString) {
        // Null input yields null.
        if (konekcioniString == null) {
            return null;
        }
        // Cuts at the first " password=" and appends a mask, so "dbname=x port=5432 password=abc"
        // becomes "dbname=x port=5432 password=****". Since password is the last key in izvorBaza
        // and novaBaza, nothing else is lost; a string without that key comes back unchanged.
        int pozicija = konekcioniString.indexOf(" password=");
        return pozicija < 0 ? konekcioniString : konekcioniString.substring(0, pozicija) + " password=****";
    }

    /**
     * Parses xml/Login.xml and derives from it the current and next year, the next-year JDBC URL
     * and database name, and the two key=value connection strings, all stored in fields for steps
     * 9–11; each call appends the derived values to tab 9's log.
     */
    public void formirajBazu() {
        try {
            // bez spoljnih entiteta pri citanju konfiguracije
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Also keeps the parser from fetching an external DTD; the builder created below
            // inherits these settings.
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            try {
                // The parse runs again on every call, so edits to the file take effect at the next
                // step.
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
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
        // The konekcija text must end in the two-digit year: with a text ending "…23", godina is
        // "23", intNovaGodina is 24, and the URL becomes "…24". A text ending "99" gives 100,
        // which lengthens the URL by one character.
        int duzina = konekcijaNode.getTextContent().length();
        godina = konekcijaNode.getTextContent().substring(duzina - 2);
        intNovaGodina = Integer.parseInt(godina) + 1;
        novaGodina = String.valueOf(intNovaGodina);
        bazaNovaGodina = kosturNode.getTextContent() + String.valueOf(intNovaGodina);
        String strNovaKonekcija = konekcijaNode.getTextContent();
        strNovaKonekcija = strNovaKonekcija.substring(0, duzina - 2);
        strNovaKonekcija = strNovaKonekcija + novaGodina;
        novaKonekcija = strNovaKonekcija;
        // Single quotes in the password are doubled because this string is later placed inside a
        // quoted SQL literal in the function calls.
        izvorBaza = "dbname=" + kosturNode.getTextContent() + godina
                + " port=" + portNode.getTextContent()
                + " host=" + serverNode.getTextContent()
                + " user=" + Konekcija.uzmiKorisnika()
                + " password=" + String.valueOf(Konekcija.uzmiLozinku()).replace("'", "''");
        // novaBaza is used only for display, so its password is taken unchanged.
        novaBaza = "dbname=" + kosturNode.getTextContent() + String.valueOf(intNovaGodina)
                + " port=" + portNode.getTextContent()
                + " host=" + serverNode.getTextContent()
                + " user=" + Konekcija.uzmiKorisnika()
                + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        // The same three lines are appended on every call, including calls from steps 9 and 11,
        // and both connection strings appear with the password masked.
        rekapitulacija.append("Nova konekcija: " + novaKonekcija + "  ...\n"
                + "Izvor baza: " + sakrijLozinku(izvorBaza) + "  ...\n"
                + "Nova baza: " + sakrijLozinku(novaBaza) + "  ...\n");
    }

    /**
     * Step 10's transfer: opens a fresh connection to the next-year database, calls prepis_gk_java
     * there and appends one summary line per returned row to tab 9.
     */
    public void prenosPodataka() {
        // Reset first so that a failure anywhere below leaves the flag false for the caller.
        prenosUspesan = false;
        try {
            String datumPopisa = jFormattedTextField3.getText();
            // prepis_gk_java runs in the next-year database and receives the current-year
            // connection string and the third date field's text. It returns, per subject, the
            // counts read and written and the debit and credit totals read and written.
            String upit = "SELECT o_subjekt_naziv,o_procitano,o_prepisano,o_vrednost_pd,"
                    + "o_vrednost_pp,o_vrednost_ud,o_vrednost_up "
                    + "FROM prepis_gk_java('" + izvorBaza + "','" + datumPopisa + "')";
            if (connNovaGodina != null) {
                connNovaGodina.close();
            }
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            ResultSet rest = connNovaGodina.createStatement().executeQuery(upit);
            rekapitulacija.append("Rekapitulacija prenosa...\n");
            // Each row is logged as the subject name, the [KONTA] counts read and written, and the
            // [DUGUJE] and [POTRAŽUJE] amounts read and written, on two lines.
            while (rest.next()) {
                rekapitulacija.append(rest.getString(1) + " [KONTA] pročitano: " + rest.getInt(2)
                        + " prepisano: " + rest.getInt(3) + " [DUGUJE] pročitano: " + rest.getString(4)
                        + " prepisano: " + rest.getString(5) + "\n" + "[POTRAŽUJE] pročitano: "
                        + rest.getString(6) + "  prepisano: " + rest.getString(7) + "\n");
            }
            rekapitulacija.append("-----------------------\n");
            rest.close();
            jTabbedPane1.setSelectedIndex(9);
            // Reached only when the query and the whole loop finished without an SQLException.
            prenosUspesan = true;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Step 11's transfer: identical to prenosPodataka except that it calls prepis_nalog_opsti and
     * logs to tab 10.
     */
    public void prenosPodatakajAlrorexApp() {
        prenosUspesan = false;
        try {
            String datumPopisa = jFormattedTextField3.getText();
            String upit = "SELECT o_subjekt_naziv,o_procitano,o_prepisano,o_vrednost_pd,"
                    + "o_vrednost_pp,o_vrednost_ud,o_vrednost_up "
                    + "FROM prepis_nalog_opsti('" + izvorBaza + "','" + datumPopisa + "')";
            // Prints the query with the embedded connection string swapped for its masked form, so
            // the password does not reach standard output.
            System.out.println(izvorBaza == null ? upit : upit.replace(izvorBaza, sakrijLozinku(izvorBaza)));
            if (connNovaGodina != null) {
                connNovaGodina.close();
            }
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            ResultSet rest = connNovaGodina.createStatement().executeQuery(upit);
            rekapitulacijajAlrorexApp.append("Rekapitulacija prenosa...\n");
            while (rest.next()) {
                rekapitulacijajAlrorexApp.append(rest.getString(1) + " [KONTA] pročitano: " + rest.getInt(2)
                        + " prepisano: " + rest.getInt(3) + " [DUGUJE] pročitano: " + rest.getString(4)
                        + " prepisano: " + rest.getString(5) + "\n" + "[POTRAŽUJE] pročitano: "
                        + rest.getString(6) + "  prepisano: " + rest.getString(7) + "\n");
            }
            rekapitulacijajAlrorexApp.append("-----------------------\n");
            rest.close();
            // Index 10 is the rekapitulacijajAlrorexApp log area.
            jTabbedPane1.setSelectedIndex(10);
            prenosUspesan = true;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // subjekti
    public void napuniSubjekte() {
        // Clearing all three first keeps the combo and the two static lists the same length and in
        // step.
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        nazivSubjekt.clear();
        // Only subjects whose ids get_uniq_subjekt_dokumenta returns are listed, sorted by short
        // name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                + "FROM subjekti  "
                + "WHERE subjekti.subjekti_id IN  (SELECT * FROM  get_uniq_subjekt_dokumenta())"
                + " ORDER BY naziv";
        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
                nazivSubjekt.add(rest.getString("naziv"));
            }
            // Closing the statement also closes its result set.
            rest.getStatement().close();
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            // The picker receives the names and ids as parallel arrays in combo order.
            String[] subjektNaziv = new String[nazivSubjekt.size()];
            nazivSubjekt.toArray(subjektNaziv);
            Integer[] subjektPkey = new Integer[idSubjekt.size()];
            idSubjekt.toArray(subjektPkey);
            // A fresh picker replaces the old one, so earlier selections are dropped, matching the
            // counter reset to "Odabrano: 1" above.
            seld = new SelectujDialog(null, true);
            seld.setNiz(subjektNaziv);
            seld.setNizKljuceva(subjektPkey);
            seld.setTitle("Subjekti");
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            // Centres the picker on the screen: a 400×300 dialog on a 1920×1080 screen sits at
            // (760, 390).
            seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Logger.getLogger(PrenosGk.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    // Variables declaration - do not modify   
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JFormattedTextField jFormattedTextField3;
    private javax.swing.JFormattedTextField jFormattedTextField4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
