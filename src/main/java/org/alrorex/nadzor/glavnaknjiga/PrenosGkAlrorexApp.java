/*
 * Runs the year-end carry-over of ledger balances into the next year's database as numbered steps
 * on one Swing panel. The fill steps call four grid controllers on worker threads and then reload
 * the matching grids; three of those grids end in a locked totals row that is summed here. The
 * subject and konto pickers supply the SQL IN lists for four of those fills, and the header
 * combo's subject is the fallback. formirajBazu derives the next year's connection from
 * xml/Login.xml and runs first in the step 7 check and the step 9 transfer, which call functions
 * in the new database and print their results to the messages tab.
 */
package org.alrorex.nadzor.glavnaknjiga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosGkGridVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosObGridVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosOtstGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.alrorex.nadzor.BrisiKontaDialog;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SelectujDialogString;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PrenosGkAlrorexApp extends javax.swing.JPanel {

    /**
     * Supplies the rows of the subject combo. jBint attaches it to subjekt and chooses which
     * lookup columns are shown.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Form controller of formZaglavlje, whose value object holds subjektiId and the three dates
     * that the steps read.
     */
    PrenosGkZaglavljeDetaljController zaglavljeController = null;
    /**
     * Serves as both controller and data locator of gridGlavnaKnjiga. Its napuniTabelu rebuilds
     * the rows that the grid later reloads.
     */
    PrenosGkGridController gridController = null;
    /**
     * Has the same double role for gridKontaAnalitike, the grid where the analitika and prenosiSe
     * choices can be edited.
     */
    PrenosKontaAnalitikeGridController gridKontaAnalitikeController = null;
    /**
     * Has the same double role for gridOtSt, and also provides devizneOtvoreneStavke for step 4.
     */
    PrenosOtStGridController gridOtstController = null;
    /**
     * Has the same double role for gridObjekti, which step 5 fills.
     */
    PrenosObjektiGridController gridObjektiController = null;
    /**
     * Rebuilt on each run of kontrolaGkOtstObj and placed as the component of tab index 5.
     */
    IzvestajiTabela iztTabelaGk;
    /**
     * Title text that kontrolaGkOtstObj hands to IzvestajiTabela.
     */
    private String zaglavlje;
    private int primKeyDetalj;
    private int subjektId;
    private String grupaSubjekts;
    /**
     * Overwritten by each method that centres a dialog, so it holds the bounds of the screen
     * measured last.
     */
    public Rectangle bounds; //bounds monitora za pozicioniranje
    /**
     * Static, so these lists are shared by every instance of this panel. napuniSubjekte clears
     * idSubjekt and nazivSubjekt and refills them from the database. The fill steps reassign
     * nazivSubjekt and grupaSubjekt to the lists the subject picker returns.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList();
    private static ArrayList<String> nazivSubjekt = new ArrayList();
    private static ArrayList<Integer> grupaSubjekt = new ArrayList();
    /**
     * Parallel lists built by napuniKonta: the konto key at position i of idKonta belongs to the
     * label at position i of nazivKonta.
     */
    private static ArrayList<String> idKonta = new ArrayList();
    private static ArrayList<String> nazivKonta = new ArrayList();
    /**
     * Keys returned by the konto picker. The fill steps turn them into a quoted IN list.
     */
    private static ArrayList<String> grupaKonta = new ArrayList();
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Subject picker. napuniSubjekte replaces it with a freshly built dialog, so a selection
     * exists only in the instance the field holds when it is read.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Konto picker. napuniKonta replaces it the same way each time the konto button is pressed.
     */
    SelectujDialogString seldKonta = new SelectujDialogString(null, true);
    private int primKeyArtikal;
    
    /**
     * Keyword=value connection string of the current year's database, built by formirajBazu. It is
     * embedded as a quoted literal in calls to database functions, so its single quotes are
     * doubled at each use.
     */
    String izvorBaza = null;
    /**
     * Same kind of string for the next year's database. It is built alongside izvorBaza and shown,
     * masked, in the messages tab.
     */
    String novaBaza = null;
    /**
     * Opened for each check or transfer from novaKonekcija, using the user and password held by
     * Konekcija.
     */
    Connection connNovaGodina = null;
    /**
     * JDBC URL of the next year's database: the konekcija text from the login file with its last
     * two characters replaced by the next year number.
     */
    String novaKonekcija = null;
    /**
     * Outcome of prenosPodatakajAlrorexApp. It is reset to false when that method starts and set
     * to true on SQLException. The step 9 worker reads it right after the call returns, on the
     * same thread, to choose its closing message.
     */
    private boolean prenosNeuspesan = false;
    /**
     * Relative path, so it resolves against the process working directory. formirajBazu parses it
     * on each call.
     */
    File file = new File("xml/Login.xml");
    /**
     * Receives the instruction text in jBint. The two areas below collect recap headings in the
     * transfer methods.
     */
    JTextArea uput = new JTextArea();
    JTextArea rekapitulacija = new JTextArea();
    JTextArea rekapitulacijajAlrorexApp = new JTextArea();
    /**
     * Shared factory. On each call, formirajBazu sets its entity features and builds a new
     * DocumentBuilder from it.
     */
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    /**
     * These NodeList and Node pairs are filled by formirajBazu with the tag lists of the login
     * file and the first element of each.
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
     * The kostur text followed by the next year number. Steps 7 and 9 look this name up in
     * pg_database before doing anything else.
     */
    String bazaNovaGodina = null;
    /**
     * The last two characters of the konekcija text, kept as text, so izvorBaza names the source
     * database with the same digits as the login file.
     */
    String godina;
    /**
     * godina parsed as an int plus one. novaGodina holds its decimal text.
     */
    int intNovaGodina;
    String novaGodina;
    /**
     * Guide shown on the Uputstvo tab. Its numbers 1 to 9 match the texts of the step buttons in
     * the second row of the header form. The two picker buttons in the first row carry their own
     * labels 1 and 2.
     */
    String uputstvo = "Uputstvo za prenos Glavne knjige\n"
            + "= = = = = = = = = = = = = = = = \n"
            + "Dva dugmeta sa lupama..:\n"
            + "1. Odaberi subjekte koje prenosiš, ako ne odabereš prenosi se odabran subjekt\n"
            + "2. Odaberi konta koja prenosiš, ako na odabereš prenose se sva konta\n"
            + "=========================\n"
            + "Dugmad u donjem redu....:\n"
            + "1. Pustiti formiranje kumulativa analitike - OBAVEZNO!!! Obrisati konta koja se ne prenose\n"
            + "-------------------------\n"
            + "2. Napuniti pregled konta analitike i ako je potrebno korigovati način prenošenja analitike na kontima po saldu ili stavkama kao i\n"
            + "---obrisati konta koja se ne prenose analitički\n"
            + "---ovu opciju pustiti ako se razlikuje od postavki u kontnom planu ako imate samo jedan subjekt nije potrebno pustiti ovu opciju već to možete\n"
            + "---srediti na kontnom planu, ako imate više subjekata ova opcija vam može pomoći\n"
            + "-------------------------\n"
            + "3. Pustiti formiranje otvorenih stavki ili stanja po partnerima - OBAVEZNO!!! Obrisati konta otvorenih stavki koja se ne prenose\n"
            + "4. Pustiti formiranje otvorenih stavki devizno - OBAVEZNO!!!\n"
            + "5. Pustiti formiranje kumulativa za konta koja se vode po objektima - PO ŽELJI Obrisati konta za objekte koji se ne prenose\n"
            + "6. Pustiti kontrolu kumulativa konta-otvorenih stavki-objekata\n"
            + "---Dobijate pregled konta koja imaju analitiku partnera i analitiku po objektima ako ima razlike izvršite kontrolu\n"
            + "7. Izvršiti kontrolu da li ima ne otvorenih subjekata i konta u novoj godini - OBAVEZNO pre prenosa podataka ako ima morate ih otvoriti u novoj godini\n"
            + "8. Prenos podataka, prenosite podatke u novu godinu. Formira se nalog početnog stanja u novoj godini glavna knjiga stari program PB\n"
            + "9.Prenos podataka, prenosite podatke u novu godinu. Formira se nalog_opšti početnog stanja u novoj godini novi program jAlrorexApp\n"
            + "= = = = = = = = = = = = = = = = = =\n";

    /**
     * Heading written once to the messages area in jBint. formirajBazu and steps 7 to 9 append
     * their output below it.
     */
    String poruke = "Poruke o prenosu jAlrorexApp\n"
            + "- - - - - - - - - - - - - - - - - - - - - - - -  -\n";

    /**
     * Deletes a subject and konto range from gk_prenos through brisanjegkActionPerformed.
     */
    private javax.swing.JButton brisanjegk;
    /**
     * Same range delete, applied to otst_prenos.
     */
    private javax.swing.JButton brisanjeotst;
    /**
     * Same range delete, applied to gk_objekti_prenos.
     */
    private javax.swing.JButton brisanjeotst1;
    /**
     * Combo columns whose domains ANALITIKA and PRENOSISE are registered at the end of jBint.
     */
    private org.openswing.swing.table.columns.client.ComboColumn comboColumnAnalitika;
    private org.openswing.swing.table.columns.client.ComboColumn comboColumnPrenosiSe;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn10;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn12;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn13;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn14;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn15;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn16;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn17;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn18;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn19;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn4;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn5;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn7;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn8;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn9;
    private org.openswing.swing.client.DeleteButton deleteButton2;
    private org.openswing.swing.client.DeleteButton deleteButton3;
    private org.openswing.swing.client.DeleteButton deleteButton4;
    private org.openswing.swing.client.DeleteButton deleteButton5;
    private javax.swing.JButton deviznestavke;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.EditButton editButton2;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.ExportButton exportButton2;
    private org.openswing.swing.client.ExportButton exportButton3;
    private org.openswing.swing.client.ExportButton exportButton4;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.client.FilterButton filterButton3;
    private org.openswing.swing.client.FilterButton filterButton4;
    private org.openswing.swing.client.FilterButton filterButton5;
    private org.openswing.swing.form.client.Form formZaglavlje;
    private org.openswing.swing.client.GridControl gridGlavnaKnjiga;
    private org.openswing.swing.client.GridControl gridKontaAnalitike;
    private org.openswing.swing.client.GridControl gridObjekti;
    private org.openswing.swing.client.GridControl gridOtSt;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn10;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn11;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn4;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn5;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn6;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn7;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn8;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn9;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextArea jTextAreaPoruke;
    private javax.swing.JTextArea jTextAreaUputstvo;
    private org.openswing.swing.client.DateControl krajnjidatum;
    private javax.swing.JButton napunigk;
    private javax.swing.JButton napunigk1;
    private javax.swing.JButton napuniotst;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.NavigatorBar navigatorBar3;
    private org.openswing.swing.client.NavigatorBar navigatorBar4;
    /**
     * Shows how many subjects the picker returned, or 1 when the combo subject is used instead.
     */
    private org.openswing.swing.client.TextControl odabrano;
    /**
     * Same count, for konta.
     */
    private org.openswing.swing.client.TextControl odabranoKonta;
    private org.openswing.swing.client.DateControl pocetnidatum;
    private javax.swing.JButton prenos1;
    /**
     * Bound to prviDatum, the date the transfer methods pass to the database functions as the
     * opening date in the new year.
     */
    private org.openswing.swing.client.DateControl prvidatumng;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.ReloadButton reloadButton3;
    private org.openswing.swing.client.ReloadButton reloadButton4;
    private org.openswing.swing.client.ReloadButton reloadButton5;
    private org.openswing.swing.client.SaveButton saveButton1;
    private org.openswing.swing.client.SaveButton saveButton2;
    /**
     * Bound to subjektiId. Its selection becomes the fallback subject whenever the picker returns
     * nothing.
     */
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    private org.openswing.swing.table.columns.client.TextColumn textColumn10;
    private org.openswing.swing.table.columns.client.TextColumn textColumn11;
    private org.openswing.swing.table.columns.client.TextColumn textColumn12;
    private org.openswing.swing.table.columns.client.TextColumn textColumn13;
    private org.openswing.swing.table.columns.client.TextColumn textColumn14;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private org.openswing.swing.table.columns.client.TextColumn textColumn5;
    private org.openswing.swing.table.columns.client.TextColumn textColumn6;
    private org.openswing.swing.table.columns.client.TextColumn textColumn7;
    private org.openswing.swing.table.columns.client.TextColumn textColumn8;
    private org.openswing.swing.table.columns.client.TextColumn textColumn9;
    /**
     * Elapsed-time label, updated by the transfer timers.
     */
    private javax.swing.JLabel vreme;

    /**
     * All setup happens in jBint. Because jBint ends by querying subjects, Konekcija's connection
     * must be usable when the panel is built.
     */
    public PrenosGkAlrorexApp() {
       
        jBint();
    }

    /**
     * Wires the generated controls to controllers, totals rows, localisation and domains, then
     * loads the subject picker. initComponents has to run first, because every control configured
     * here is created there.
     */
    private void jBint() {
               
        // Domain table handed to ClientSettings below. The ANALITIKA and PRENOSISE domains are put
        // into this same object afterwards.
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";
   

        // Maps language codes to resource files. "SR" is selected after ClientSettings is built.
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);

        initComponents();
        // uput receives the same guide text that jTextAreaUputstvo shows further down.
        uput.append(uputstvo);
        // The combo hides every lookup column, then shows kratakNaziv, subjektiSifra and mesto at
        // widths of 120, 40 and 100 pixels. The combo-to-parent links copy subjektiId and the
        // other listed attributes from the chosen lookup row into the form's value object. The
        // fill steps read vo.getSubjektiId() from there.
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 100);
        // The controller is also the grid's data locator, so reloadData asks it for rows. The fill
        // steps call its napuniTabelu to rebuild the table those rows come from.
        gridController = new PrenosGkGridController(this);
        gridGlavnaKnjiga.setController(gridController);
        gridGlavnaKnjiga.setGridDataLocator(gridController);
        // With this off, sorting a column does not trigger a new load from the controller.
        gridGlavnaKnjiga.setOrderWithLoadData(false);
        // One locked row at the bottom holds the totals. The data locator and controller set just
        // below fill it and style it.
        gridGlavnaKnjiga.setLockedRowsOnBottom(1);
        // The bottom locator ignores the paging, filter and sort arguments. It returns the one-row
        // list from getTotalVrednostGk, which is computed from the rows already in the grid's
        // model.
        gridGlavnaKnjiga.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // return the rows in the bottom panel of the grid...
                ArrayList rows = getTotalVrednostGk();
                // The result length is rows.size(), which is 1 here.
                return new VOListResponse(rows, true, rows.size());
            }
        });

        gridGlavnaKnjiga.setBottomGridController(new GridController() {

            // Every cell of the totals row gets the same light grey, 220 on each channel, to set
            // it apart from the data rows.
            public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
                return new java.awt.Color(220, 220, 220);
            }

            public java.awt.Font getFont(int row, String attributeName, Object value, java.awt.Font defaultFont) {
                // Bold applies to the label column and the six amount columns that the totals row
                // fills. Other columns get null, meaning no font override.
                if (attributeName.equals("nazivKonta") || attributeName.equals("duguje")
                        || attributeName.equals("potrazuje") || attributeName.equals("saldo")
                         || attributeName.equals("dugujeDev") || attributeName.equals("potrazujeDev")
                        || attributeName.equals("saldoDev")) {
                    return new java.awt.Font(defaultFont.getFontName(), java.awt.Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });

        // The konta analitike grid has no totals row, because its columns hold konto settings
        // rather than amounts.
        gridKontaAnalitikeController = new PrenosKontaAnalitikeGridController(this);
        gridKontaAnalitike.setController(gridKontaAnalitikeController);
        gridKontaAnalitike.setGridDataLocator(gridKontaAnalitikeController);
        gridKontaAnalitike.setOrderWithLoadData(false);

        // Open items use the same controller-as-locator arrangement, with a totals row from
        // getTotalVrednostOs.
        gridOtstController = new PrenosOtStGridController(this);
        gridOtSt.setController(gridOtstController);
        gridOtSt.setGridDataLocator(gridOtstController);
        gridOtSt.setOrderWithLoadData(false);
        gridOtSt.setLockedRowsOnBottom(1);
        gridOtSt.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // return the rows in the bottom panel of the grid...
                ArrayList rows = getTotalVrednostOs();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        gridOtSt.setBottomGridController(new GridController() {

            public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
                return new java.awt.Color(220, 220, 220);
            }

            public java.awt.Font getFont(int row, String attributeName, Object value, java.awt.Font defaultFont) {
                // The open items totals row has no saldo columns, so the bold list is the partner
                // label plus the four amount columns.
                if (attributeName.equals("nazivPartnera") || attributeName.equals("duguje")
                        || attributeName.equals("potrazuje") || attributeName.equals("dugujeDev")
                        || attributeName.equals("potrazujeDev")) {
                    return new java.awt.Font(defaultFont.getFontName(), java.awt.Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });

        // The objects grid is set up like the open items grid, with getTotalVrednostOb supplying
        // its totals.
        gridObjektiController = new PrenosObjektiGridController(this);
        gridObjekti.setController(gridObjektiController);
        gridObjekti.setGridDataLocator(gridObjektiController);
        gridObjekti.setOrderWithLoadData(false);
        gridObjekti.setLockedRowsOnBottom(1);
        gridObjekti.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // return the rows in the bottom panel of the grid...
                ArrayList rows = getTotalVrednostOb();
                return new VOListResponse(rows, true, rows.size());
            }
        });

        gridObjekti.setBottomGridController(new GridController() {

            public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
                return new java.awt.Color(220, 220, 220);
            }

            public java.awt.Font getFont(int row, String attributeName, Object value, java.awt.Font defaultFont) {
                // Bold applies to the object label and the four amount columns that
                // getTotalVrednostOb fills.
                if (attributeName.equals("nazivObjekta") || attributeName.equals("duguje")
                        || attributeName.equals("potrazuje") || attributeName.equals("dugujeDev")
                        || attributeName.equals("potrazujeDev")) {
                    return new java.awt.Font(defaultFont.getFontName(), java.awt.Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });


        // Form controller of the header. The fill steps read its value object directly through
        // getVOModel.
        zaglavljeController = new PrenosGkZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        // Lets several rows, including separate ranges, be selected at once in these three grids.
        gridGlavnaKnjiga.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        gridOtSt.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        gridObjekti.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Building ClientSettings with the resource factory and the domain table makes it the
        // instance that getInstance returns on the next line.
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false),domains);
        ClientSettings.getInstance().setLanguage("SR");
        // Guide text is bold 14 point and messages are plain 12 point.
        jTextAreaUputstvo.setFont(new Font("Tahoma",Font.BOLD,14));
        jTextAreaPoruke.setFont(new Font("Tahoma",Font.PLAIN,12));
        jTextAreaPoruke.append(poruke);jTextAreaUputstvo.append(uputstvo);
        
        // Stored values 0, 1 and 2 of the analitika column display as these labels. For example, a
        // row holding 1 shows "1-Kupci".
        org.openswing.swing.domains.java.Domain analitikaDomain = new org.openswing.swing.domains.java.Domain("ANALITIKA");
        analitikaDomain.addDomainPair(Integer.valueOf(0),"0-ne vodi se");
        analitikaDomain.addDomainPair(Integer.valueOf(1),"1-Kupci");
        analitikaDomain.addDomainPair(Integer.valueOf(2),"2-Dobavljaci");
        domains.put(analitikaDomain.getDomainId(),analitikaDomain);
        
        // prenosiSe 0 carries a konto over by its balance and 1 carries it over item by item,
        // matching step 2 of the guide.
        org.openswing.swing.domains.java.Domain prenosiseDomain = new org.openswing.swing.domains.java.Domain("PRENOSISE");
        prenosiseDomain.addDomainPair(Integer.valueOf(0),"0-po saldu");
        prenosiseDomain.addDomainPair(Integer.valueOf(1),"1-po stavkama");
        domains.put(prenosiseDomain.getDomainId(),prenosiseDomain);
        
        // The combo columns find their value lists by these ids, so the ids must match the keys
        // put into domains above.
        comboColumnAnalitika.setDomainId("ANALITIKA");
        comboColumnPrenosiSe.setDomainId("PRENOSISE");
        
        // Called last, after odabrano and the picker exist, so the subject picker is ready before
        // the panel is shown.
        napuniSubjekte();
            
    }

    public org.openswing.swing.form.client.Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public org.openswing.swing.client.ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public org.openswing.swing.client.GridControl getGridGlavnaKnjiga() {
        return gridGlavnaKnjiga;
    }

    /**
     * Returns the same grid as getGridOtst below.
     */
    public org.openswing.swing.client.GridControl getGridOtStavke() {
        return gridOtSt;
    }

    public org.openswing.swing.client.GridControl getKontaAnalitike() {
        return gridKontaAnalitike;
    }

    public org.openswing.swing.client.GridControl getGridOtst() {
        return gridOtSt;
    }

    public org.openswing.swing.client.GridControl getGridObjekti() {
        return gridObjekti;
    }

    /**
     * Exposes the elapsed-time label that the transfer timers write to.
     */
    public javax.swing.JLabel getVreme() {
        return vreme;
    }
    
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAreaUputstvo = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        deleteButton2 = new org.openswing.swing.client.DeleteButton();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        brisanjegk = new javax.swing.JButton();
        gridGlavnaKnjiga = new org.openswing.swing.client.GridControl();
        integerColumn2 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn4 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn5 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn7 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn8 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn9 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn10 = new org.openswing.swing.table.columns.client.DecimalColumn();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        editButton1 = new org.openswing.swing.client.EditButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        deleteButton5 = new org.openswing.swing.client.DeleteButton();
        filterButton5 = new org.openswing.swing.client.FilterButton();
        reloadButton5 = new org.openswing.swing.client.ReloadButton();
        exportButton4 = new org.openswing.swing.client.ExportButton();
        navigatorBar4 = new org.openswing.swing.client.NavigatorBar();
        gridKontaAnalitike = new org.openswing.swing.client.GridControl();
        integerColumn11 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn12 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn14 = new org.openswing.swing.table.columns.client.TextColumn();
        comboColumnAnalitika = new org.openswing.swing.table.columns.client.ComboColumn();
        comboColumnPrenosiSe = new org.openswing.swing.table.columns.client.ComboColumn();
        jPanel4 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        editButton2 = new org.openswing.swing.client.EditButton();
        saveButton2 = new org.openswing.swing.client.SaveButton();
        deleteButton3 = new org.openswing.swing.client.DeleteButton();
        filterButton3 = new org.openswing.swing.client.FilterButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        exportButton2 = new org.openswing.swing.client.ExportButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        brisanjeotst = new javax.swing.JButton();
        gridOtSt = new org.openswing.swing.client.GridControl();
        integerColumn4 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn5 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn6 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn5 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn6 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn7 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn8 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn9 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn12 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn13 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn16 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn17 = new org.openswing.swing.table.columns.client.DecimalColumn();
        jPanel5 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        deleteButton4 = new org.openswing.swing.client.DeleteButton();
        filterButton4 = new org.openswing.swing.client.FilterButton();
        reloadButton4 = new org.openswing.swing.client.ReloadButton();
        exportButton3 = new org.openswing.swing.client.ExportButton();
        navigatorBar3 = new org.openswing.swing.client.NavigatorBar();
        brisanjeotst1 = new javax.swing.JButton();
        gridObjekti = new org.openswing.swing.client.GridControl();
        integerColumn7 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn8 = new org.openswing.swing.table.columns.client.IntegerColumn();
        integerColumn9 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn10 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn11 = new org.openswing.swing.table.columns.client.TextColumn();
        integerColumn10 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn13 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn14 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn15 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn18 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn19 = new org.openswing.swing.table.columns.client.DecimalColumn();
        jPanel10 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaPoruke = new javax.swing.JTextArea();
        formZaglavlje = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        napunigk = new javax.swing.JButton();
        deviznestavke = new javax.swing.JButton();
        napuniotst = new javax.swing.JButton();
        pocetnidatum = new org.openswing.swing.client.DateControl();
        krajnjidatum = new org.openswing.swing.client.DateControl();
        prenos1 = new javax.swing.JButton();
        prvidatumng = new org.openswing.swing.client.DateControl();
        jButton3 = new javax.swing.JButton();
        odabrano = new org.openswing.swing.client.TextControl();
        jButton12 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        napunigk1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        odabranoKonta = new org.openswing.swing.client.TextControl();
        vreme = new javax.swing.JLabel();

        // The guide area's scroll pane fills tab index 0.
        jTextAreaUputstvo.setColumns(20);
        jScrollPane2.setViewportView(jTextAreaUputstvo);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2)
                .addGap(0, 0, 0)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 219, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addGap(0, 0, 0)))
        );

        // Tabs get indexes 0 to 6 in the order they are added. The handlers select tabs by index:
        // 1 ledger, 2 konta analitike, 3 open items, 4 objects, 5 control, 6 messages. The title
        // numbers differ from these indexes, for example "5.Objekti" is index 4. Adding or moving
        // a tab shifts every index the handlers use.
        jTabbedPane1.addTab("0.Uputstvo", jPanel2);

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel7.add(deleteButton2);
        jPanel7.add(filterButton2);

        // The reload button has its own handler, which clears the grid before reloading so the
        // totals row is recomputed.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(reloadButton2);
        jPanel7.add(exportButton1);
        jPanel7.add(navigatorBar1);

        brisanjegk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/2.gif"))); // NOI18N
        brisanjegk.setToolTipText("<html>Obriši konta<br>\ni subjekte koji se<br>\nne prenose</html>");
        brisanjegk.setMargin(new java.awt.Insets(0, 0, 0, 0));
        brisanjegk.setMaximumSize(new java.awt.Dimension(32, 32));
        brisanjegk.setMinimumSize(new java.awt.Dimension(32, 32));
        brisanjegk.setPreferredSize(new java.awt.Dimension(32, 32));
        brisanjegk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brisanjegkActionPerformed(evt);
            }
        });
        jPanel7.add(brisanjegk);

        // With auto loading off, the grid stays empty until a fill step or a reload calls
        // reloadData.
        gridGlavnaKnjiga.setAutoLoadData(false);
        gridGlavnaKnjiga.setDeleteButton(deleteButton2);
        gridGlavnaKnjiga.setExportButton(exportButton1);
        gridGlavnaKnjiga.setFilterButton(filterButton2);
        gridGlavnaKnjiga.setNavBar(navigatorBar1);
        gridGlavnaKnjiga.setReloadButton(reloadButton2);
        // Rows are built as this value object class, so the column names set below must match its
        // property names.
        gridGlavnaKnjiga.setValueObjectClassName("org.alrorex.VOObjekti.gk.TabelaPrenosGkGridVO");

        // Hidden key column. The visible columns start with the subject code.
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("gkPrenosId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdDok");
        integerColumn2.setPreferredWidth(50);
        gridGlavnaKnjiga.getColumnContainer().add(integerColumn2);

        integerColumn3.setColumnName("subjektiId");
        integerColumn3.setColumnVisible(false);
        integerColumn3.setHeaderColumnName("iDS");
        integerColumn3.setPreferredWidth(50);
        gridGlavnaKnjiga.getColumnContainer().add(integerColumn3);

        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("sifraSubjekta");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Sub");
        integerColumn1.setPreferredWidth(40);
        gridGlavnaKnjiga.getColumnContainer().add(integerColumn1);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("kontoId");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("Konto");
        textColumn3.setPreferredWidth(75);
        gridGlavnaKnjiga.getColumnContainer().add(textColumn3);

        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("nazivKonta");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Naziv konta");
        textColumn4.setPreferredWidth(200);
        gridGlavnaKnjiga.getColumnContainer().add(textColumn4);

        // Amount columns show two decimals with digit grouping.
        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("duguje");
        decimalColumn4.setColumnSortable(true);
        decimalColumn4.setDecimals(2);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Duguje");
        decimalColumn4.setPreferredWidth(110);
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn4);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("potrazuje");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Potražuje");
        decimalColumn5.setPreferredWidth(110);
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn5);

        decimalColumn7.setColumnFilterable(true);
        decimalColumn7.setColumnName("saldo");
        decimalColumn7.setColumnSortable(true);
        decimalColumn7.setDecimals(2);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Saldo");
        decimalColumn7.setPreferredWidth(110);
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn7);

        decimalColumn8.setColumnFilterable(true);
        decimalColumn8.setColumnName("dugujeDev");
        decimalColumn8.setColumnSortable(true);
        decimalColumn8.setDecimals(2);
        decimalColumn8.setGrouping(true);
        decimalColumn8.setHeaderColumnName("Dev Duguje");
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn8);

        decimalColumn9.setColumnFilterable(true);
        decimalColumn9.setColumnName("potrazujeDev");
        decimalColumn9.setColumnSortable(true);
        decimalColumn9.setDecimals(2);
        decimalColumn9.setGrouping(true);
        decimalColumn9.setHeaderColumnName("Dev Potražuje");
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn9);

        decimalColumn10.setColumnFilterable(true);
        decimalColumn10.setColumnName("saldoDev");
        decimalColumn10.setColumnSortable(true);
        decimalColumn10.setDecimals(2);
        decimalColumn10.setGrouping(true);
        decimalColumn10.setHeaderColumnName("SaldoDev");
        gridGlavnaKnjiga.getColumnContainer().add(decimalColumn10);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridGlavnaKnjiga, javax.swing.GroupLayout.PREFERRED_SIZE, 1002, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridGlavnaKnjiga, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("1.Glavna Knjiga", jPanel3);

        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel12.add(editButton1);
        jPanel12.add(saveButton1);
        jPanel12.add(deleteButton5);
        jPanel12.add(filterButton5);

        reloadButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton5ActionPerformed(evt);
            }
        });
        jPanel12.add(reloadButton5);
        jPanel12.add(exportButton4);
        jPanel12.add(navigatorBar4);

        // Konta analitike gets edit and save buttons, so the analitika and prenosiSe combos can be
        // changed in the grid and saved through its controller.
        gridKontaAnalitike.setAutoLoadData(false);
        gridKontaAnalitike.setDeleteButton(deleteButton5);
        gridKontaAnalitike.setEditButton(editButton1);
        gridKontaAnalitike.setExportButton(exportButton4);
        gridKontaAnalitike.setFilterButton(filterButton5);
        gridKontaAnalitike.setNavBar(navigatorBar4);
        gridKontaAnalitike.setReloadButton(reloadButton5);
        gridKontaAnalitike.setSaveButton(saveButton1);
        gridKontaAnalitike.setValueObjectClassName("org.alrorex.VOObjekti.gk.TabelaPrenosKontaGridVO");

        integerColumn11.setColumnFilterable(true);
        integerColumn11.setColumnName("kontniPlanPrenosId");
        integerColumn11.setColumnSortable(true);
        integerColumn11.setColumnVisible(false);
        integerColumn11.setHeaderColumnName("IdDok");
        integerColumn11.setPreferredWidth(50);
        gridKontaAnalitike.getColumnContainer().add(integerColumn11);

        textColumn12.setColumnFilterable(true);
        textColumn12.setColumnName("kontoId");
        textColumn12.setColumnSortable(true);
        textColumn12.setHeaderColumnName("Konto");
        textColumn12.setPreferredWidth(75);
        gridKontaAnalitike.getColumnContainer().add(textColumn12);

        textColumn14.setColumnFilterable(true);
        textColumn14.setColumnName("nazivKonta");
        textColumn14.setColumnSortable(true);
        textColumn14.setHeaderColumnName("Naziv konta");
        textColumn14.setPreferredWidth(200);
        gridKontaAnalitike.getColumnContainer().add(textColumn14);

        // Editable in edit mode. The value list comes from the ANALITIKA domain registered in
        // jBint.
        comboColumnAnalitika.setColumnName("analitika");
        comboColumnAnalitika.setEditableOnEdit(true);
        comboColumnAnalitika.setHeaderColumnName("Analitika");
        comboColumnAnalitika.setPreferredWidth(150);
        gridKontaAnalitike.getColumnContainer().add(comboColumnAnalitika);

        // Editable in edit mode, with values from the PRENOSISE domain.
        comboColumnPrenosiSe.setColumnName("prenosiSe");
        comboColumnPrenosiSe.setEditableOnEdit(true);
        comboColumnPrenosiSe.setHeaderColumnName("Prenosi se");
        comboColumnPrenosiSe.setPreferredWidth(150);
        gridKontaAnalitike.getColumnContainer().add(comboColumnPrenosiSe);

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridKontaAnalitike, javax.swing.GroupLayout.PREFERRED_SIZE, 649, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridKontaAnalitike, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("2.Konta analitika", jPanel11);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel8.add(editButton2);
        jPanel8.add(saveButton2);
        jPanel8.add(deleteButton3);
        jPanel8.add(filterButton3);

        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });
        jPanel8.add(reloadButton3);
        jPanel8.add(exportButton2);
        jPanel8.add(navigatorBar2);

        brisanjeotst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/2.gif"))); // NOI18N
        brisanjeotst.setToolTipText("<html>Obriši konta<br>\ni subjekte koji se<br>\nne prenose</html>");
        brisanjeotst.setMargin(new java.awt.Insets(0, 0, 0, 0));
        brisanjeotst.setMaximumSize(new java.awt.Dimension(32, 32));
        brisanjeotst.setMinimumSize(new java.awt.Dimension(32, 32));
        brisanjeotst.setPreferredSize(new java.awt.Dimension(32, 32));
        brisanjeotst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brisanjeotstActionPerformed(evt);
            }
        });
        jPanel8.add(brisanjeotst);

        // The open items grid also has edit and save buttons, which the ledger and objects grids
        // lack.
        gridOtSt.setAutoLoadData(false);
        gridOtSt.setDeleteButton(deleteButton3);
        gridOtSt.setEditButton(editButton2);
        gridOtSt.setExportButton(exportButton2);
        gridOtSt.setFilterButton(filterButton3);
        gridOtSt.setNavBar(navigatorBar2);
        gridOtSt.setReloadButton(reloadButton3);
        gridOtSt.setSaveButton(saveButton2);
        gridOtSt.setValueObjectClassName("org.alrorex.VOObjekti.gk.TabelaPrenosOtstGridVO");

        integerColumn4.setColumnFilterable(true);
        integerColumn4.setColumnName("otstPrenosId");
        integerColumn4.setColumnSortable(true);
        integerColumn4.setColumnVisible(false);
        integerColumn4.setHeaderColumnName("IdDok");
        integerColumn4.setPreferredWidth(50);
        gridOtSt.getColumnContainer().add(integerColumn4);

        integerColumn5.setColumnName("subjektiId");
        integerColumn5.setColumnVisible(false);
        integerColumn5.setHeaderColumnName("iDS");
        integerColumn5.setPreferredWidth(50);
        gridOtSt.getColumnContainer().add(integerColumn5);

        integerColumn6.setColumnFilterable(true);
        integerColumn6.setColumnName("sifraSubjekta");
        integerColumn6.setColumnSortable(true);
        integerColumn6.setHeaderColumnName("Sub");
        integerColumn6.setPreferredWidth(40);
        gridOtSt.getColumnContainer().add(integerColumn6);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("kontoId");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Konto");
        textColumn5.setPreferredWidth(75);
        gridOtSt.getColumnContainer().add(textColumn5);

        textColumn6.setColumnFilterable(true);
        textColumn6.setColumnName("nazivKonta");
        textColumn6.setColumnSortable(true);
        textColumn6.setHeaderColumnName("Naziv konta");
        textColumn6.setPreferredWidth(150);
        gridOtSt.getColumnContainer().add(textColumn6);

        textColumn7.setColumnFilterable(true);
        textColumn7.setColumnName("sifraPartnera");
        textColumn7.setColumnSortable(true);
        textColumn7.setHeaderColumnName("Šifra");
        textColumn7.setPreferredWidth(75);
        gridOtSt.getColumnContainer().add(textColumn7);

        textColumn8.setColumnFilterable(true);
        textColumn8.setColumnName("nazivPartnera");
        textColumn8.setColumnSortable(true);
        textColumn8.setHeaderColumnName("Naziv partnera");
        textColumn8.setPreferredWidth(200);
        gridOtSt.getColumnContainer().add(textColumn8);

        // In this grid the account number and the four amount columns are editable, so open item
        // rows can be corrected before the transfer.
        textColumn9.setColumnFilterable(true);
        textColumn9.setColumnName("brojRacuna");
        textColumn9.setColumnSortable(true);
        textColumn9.setEditableOnEdit(true);
        textColumn9.setHeaderColumnName("Račun");
        gridOtSt.getColumnContainer().add(textColumn9);

        decimalColumn12.setColumnFilterable(true);
        decimalColumn12.setColumnName("duguje");
        decimalColumn12.setColumnSortable(true);
        decimalColumn12.setDecimals(2);
        decimalColumn12.setEditableOnEdit(true);
        decimalColumn12.setGrouping(true);
        decimalColumn12.setHeaderColumnName("Duguje");
        decimalColumn12.setPreferredWidth(110);
        gridOtSt.getColumnContainer().add(decimalColumn12);

        decimalColumn13.setColumnFilterable(true);
        decimalColumn13.setColumnName("potrazuje");
        decimalColumn13.setColumnSortable(true);
        decimalColumn13.setDecimals(2);
        decimalColumn13.setEditableOnEdit(true);
        decimalColumn13.setGrouping(true);
        decimalColumn13.setHeaderColumnName("Potražuje");
        decimalColumn13.setPreferredWidth(110);
        gridOtSt.getColumnContainer().add(decimalColumn13);

        decimalColumn16.setColumnFilterable(true);
        decimalColumn16.setColumnName("dugujeDev");
        decimalColumn16.setColumnSortable(true);
        decimalColumn16.setDecimals(2);
        decimalColumn16.setEditableOnEdit(true);
        decimalColumn16.setGrouping(true);
        decimalColumn16.setHeaderColumnName("Dev Duguje");
        gridOtSt.getColumnContainer().add(decimalColumn16);

        decimalColumn17.setColumnFilterable(true);
        decimalColumn17.setColumnName("potrazujeDev");
        decimalColumn17.setColumnSortable(true);
        decimalColumn17.setDecimals(2);
        decimalColumn17.setEditableOnEdit(true);
        decimalColumn17.setGrouping(true);
        decimalColumn17.setHeaderColumnName("Dev Potražuje");
        gridOtSt.getColumnContainer().add(decimalColumn17);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridOtSt, javax.swing.GroupLayout.PREFERRED_SIZE, 1103, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridOtSt, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("3.Otvorene stavke", jPanel4);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPanel9.add(deleteButton4);
        jPanel9.add(filterButton4);

        reloadButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton4ActionPerformed(evt);
            }
        });
        jPanel9.add(reloadButton4);
        jPanel9.add(exportButton3);
        jPanel9.add(navigatorBar3);

        brisanjeotst1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/2.gif"))); // NOI18N
        brisanjeotst1.setToolTipText("<html>Obriši konta<br>\ni subjekte koji se<br>\nne prenose</html>");
        brisanjeotst1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        brisanjeotst1.setMaximumSize(new java.awt.Dimension(32, 32));
        brisanjeotst1.setMinimumSize(new java.awt.Dimension(32, 32));
        brisanjeotst1.setPreferredSize(new java.awt.Dimension(32, 32));
        brisanjeotst1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brisanjeotst1ActionPerformed(evt);
            }
        });
        jPanel9.add(brisanjeotst1);

        // The objects grid has delete, filter, reload and export buttons, but no edit button.
        gridObjekti.setAutoLoadData(false);
        gridObjekti.setDeleteButton(deleteButton4);
        gridObjekti.setExportButton(exportButton3);
        gridObjekti.setFilterButton(filterButton4);
        gridObjekti.setNavBar(navigatorBar3);
        gridObjekti.setReloadButton(reloadButton4);
        gridObjekti.setValueObjectClassName("org.alrorex.VOObjekti.gk.TabelaPrenosObGridVO");

        integerColumn7.setColumnFilterable(true);
        integerColumn7.setColumnName("gkObjektiPrenosId");
        integerColumn7.setColumnSortable(true);
        integerColumn7.setColumnVisible(false);
        integerColumn7.setHeaderColumnName("IdDok");
        integerColumn7.setPreferredWidth(50);
        gridObjekti.getColumnContainer().add(integerColumn7);

        integerColumn8.setColumnName("subjektiId");
        integerColumn8.setColumnVisible(false);
        integerColumn8.setHeaderColumnName("iDS");
        integerColumn8.setPreferredWidth(50);
        gridObjekti.getColumnContainer().add(integerColumn8);

        integerColumn9.setColumnFilterable(true);
        integerColumn9.setColumnName("sifraSubjekta");
        integerColumn9.setColumnSortable(true);
        integerColumn9.setHeaderColumnName("Sub");
        integerColumn9.setPreferredWidth(40);
        gridObjekti.getColumnContainer().add(integerColumn9);

        textColumn10.setColumnFilterable(true);
        textColumn10.setColumnName("kontoId");
        textColumn10.setColumnSortable(true);
        textColumn10.setHeaderColumnName("Konto");
        textColumn10.setPreferredWidth(75);
        gridObjekti.getColumnContainer().add(textColumn10);

        textColumn11.setColumnFilterable(true);
        textColumn11.setColumnName("nazivKonta");
        textColumn11.setColumnSortable(true);
        textColumn11.setHeaderColumnName("Naziv konta");
        textColumn11.setPreferredWidth(150);
        gridObjekti.getColumnContainer().add(textColumn11);

        integerColumn10.setColumnFilterable(true);
        integerColumn10.setColumnName("sifraObjekta");
        integerColumn10.setColumnSortable(true);
        integerColumn10.setHeaderColumnName("Šifra");
        integerColumn10.setPreferredWidth(70);
        gridObjekti.getColumnContainer().add(integerColumn10);

        textColumn13.setColumnFilterable(true);
        textColumn13.setColumnName("nazivObjekta");
        textColumn13.setColumnSortable(true);
        textColumn13.setHeaderColumnName("Naziv objekta");
        textColumn13.setPreferredWidth(200);
        gridObjekti.getColumnContainer().add(textColumn13);

        decimalColumn14.setColumnFilterable(true);
        decimalColumn14.setColumnName("duguje");
        decimalColumn14.setColumnSortable(true);
        decimalColumn14.setDecimals(2);
        decimalColumn14.setGrouping(true);
        decimalColumn14.setHeaderColumnName("Duguje");
        decimalColumn14.setPreferredWidth(110);
        gridObjekti.getColumnContainer().add(decimalColumn14);

        decimalColumn15.setColumnFilterable(true);
        decimalColumn15.setColumnName("potrazuje");
        decimalColumn15.setColumnSortable(true);
        decimalColumn15.setDecimals(2);
        decimalColumn15.setGrouping(true);
        decimalColumn15.setHeaderColumnName("Potražuje");
        decimalColumn15.setPreferredWidth(110);
        gridObjekti.getColumnContainer().add(decimalColumn15);

        decimalColumn18.setColumnFilterable(true);
        decimalColumn18.setColumnName("dugujeDev");
        decimalColumn18.setColumnSortable(true);
        decimalColumn18.setDecimals(2);
        decimalColumn18.setGrouping(true);
        decimalColumn18.setHeaderColumnName("Dev Duguje");
        gridObjekti.getColumnContainer().add(decimalColumn18);

        decimalColumn19.setColumnFilterable(true);
        decimalColumn19.setColumnName("potrazujeDev");
        decimalColumn19.setColumnSortable(true);
        decimalColumn19.setDecimals(2);
        decimalColumn19.setGrouping(true);
        decimalColumn19.setHeaderColumnName("Dev Potražuje");
        gridObjekti.getColumnContainer().add(decimalColumn19);

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridObjekti, javax.swing.GroupLayout.PREFERRED_SIZE, 1007, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridObjekti, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("5.Objekti", jPanel5);

        // Empty placeholder for tab index 5. kontrolaGkOtstObj replaces it with the
        // IzvestajiTabela it builds.
        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 219, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("6.Kontrola analitike", jPanel10);

        // Messages area of tab index 6, where formirajBazu and steps 7 to 9 write.
        jTextAreaPoruke.setColumns(20);
        jTextAreaPoruke.setRows(5);
        jScrollPane1.setViewportView(jTextAreaPoruke);

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1)
                .addGap(0, 0, 0))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("7,8,9.Poruke prenosa", jPanel6);

        // The header form binds its controls by attribute name to this value object.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO");
        formZaglavlje.setLayout(new java.awt.GridBagLayout());

        // Row 0 holds the subject combo across three cells, the two picker buttons in columns 3
        // and 4, and the two counters starting at columns 5 and 9.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formZaglavlje.add(subjekt, gridBagConstraints);

        // Row 1 holds the three dates in columns 0 to 2, with the step buttons after them. A
        // button labelled n sits in column n + 2, so step 6 is in column 8.
        napunigk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napunigk.setText("1");
        napunigk.setToolTipText("<html>Formiranje tabele<br>\ni pregled kumulativa<br>\nKonta glavne knjige<br>\nBriše pterhodnu tabelu<br>\nOBAVEZNO PRE PRENOSA !<html>");
        napunigk.setAlignmentY(0.0F);
        napunigk.setFocusable(false);
        napunigk.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napunigk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napunigkActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavlje.add(napunigk, gridBagConstraints);

        deviznestavke.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        deviznestavke.setText("4");
        deviznestavke.setToolTipText("<html>Devizne otvorene<br>\nstavke može se puštati<br>\nviše puta ne briše<br>\nprethodnu tabelu<html>");
        deviznestavke.setAlignmentY(0.0F);
        deviznestavke.setFocusable(false);
        deviznestavke.setMargin(new java.awt.Insets(0, 0, 0, 0));
        deviznestavke.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deviznestavkeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavlje.add(deviznestavke, gridBagConstraints);

        napuniotst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napuniotst.setText("3");
        napuniotst.setToolTipText("<html>Formiranje otvorenih<br>\nstavki za prenosi<br>\nu novu godinu<br>\nbriše prethodnu tabelu<html>");
        napuniotst.setAlignmentY(0.0F);
        napuniotst.setFocusable(false);
        napuniotst.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napuniotst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napuniotstActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavlje.add(napuniotst, gridBagConstraints);

        // Bound to pocetniDatum of the form's value object. krajnjidatum below is bound to
        // krajnjiDatum.
        pocetnidatum.setAttributeName("pocetniDatum");
        pocetnidatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(pocetnidatum, gridBagConstraints);

        krajnjidatum.setAttributeName("krajnjiDatum");
        krajnjidatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(krajnjidatum, gridBagConstraints);

        prenos1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        prenos1.setText("5");
        prenos1.setToolTipText("<html>Formiranje kumulativa<br>\nkonta po objektima<br>\nza prenos u novu godinu<br>\nbriše prethodnu tabelu<html>");
        prenos1.setAlignmentY(0.0F);
        prenos1.setFocusable(false);
        prenos1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prenos1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prenos1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavlje.add(prenos1, gridBagConstraints);

        // prviDatum is read by both transfer methods and embedded in the database function call.
        prvidatumng.setAttributeName("prviDatum");
        prvidatumng.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(prvidatumng, gridBagConstraints);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        jButton3.setText("1");
        jButton3.setToolTipText("<html>Odaberi subjekte<br>\nkoje prenosiš<html> ");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        formZaglavlje.add(jButton3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavlje.add(odabrano, gridBagConstraints);

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton12.setText("6");
        jButton12.setToolTipText("<html>Kontrola kumulativa analitike<br>\nprema kontima<br>\notvorenih stavki i<br>\nkumulativa konta<br>\npo objektima<html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavlje.add(jButton12, gridBagConstraints);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton6.setText("7");
        jButton6.setToolTipText("<html>Kontrola subjkata<br>\n,konta i partnera<br>\nda li su otvoreni u<br>\nnovoj godini<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(jButton6, gridBagConstraints);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton5.setText("8");
        jButton5.setToolTipText("<html>Prenos stanja<br>\nprenosim stanja<br>\nglavne knjige<br>\nu novu godinu<br>\nstari program direktno<br>\nu glavnu knjigu<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(jButton5, gridBagConstraints);

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton14.setText("9");
        jButton14.setToolTipText("<html>Prenos stanja<br>\nprenosim stanja<br>\nglavne knjige<br>\nu novu godinu<br>\njAlrorexApp u nalog opšti<html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(jButton14, gridBagConstraints);

        napunigk1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napunigk1.setText("2");
        napunigk1.setToolTipText("<html>Formiranje tabele<br>\nkonta analitike za izbor<br>\nkako se prenose po saldu ili stavkama<br>\nBriše pterhodnu tabelu<br>\nOBAVEZNO PRE PRENOSA !<html>");
        napunigk1.setAlignmentY(0.0F);
        napunigk1.setFocusable(false);
        napunigk1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        napunigk1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napunigk1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        formZaglavlje.add(napunigk1, gridBagConstraints);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Odaberi konta<br>\nkoje prenosiš<html> ");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        formZaglavlje.add(jButton4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formZaglavlje.add(odabranoKonta, gridBagConstraints);

        // Placeholder text shown until a transfer timer writes the elapsed time.
        vreme.setText("Vreme");

        // The header form and the time label share the top row, and the tab pane fills the space
        // below.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(formZaglavlje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(vreme)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(formZaglavlje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(vreme)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)))
                .addComponent(jTabbedPane1)
                .addGap(0, 0, 0))
        );

        // The panel's own layout lets jPanel1 stretch in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * Step 8 shows a notice and does nothing else. No database work happens from this button.
 */
private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
    JOptionPane.showMessageDialog(null, "ne koristi se !!!");
}//GEN-LAST:event_jButton5ActionPerformed

/**
 * Step 7 runs on the event thread. After formirajBazu, it checks that the next year's database
 * exists and that gk_prenos exists and has rows. It then asks the new database which subjects,
 * konta and partners are not open there. Each failed check shows its own message and stops.
 */
private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
    try {
        // Rereads the login file so that bazaNovaGodina, izvorBaza and novaKonekcija match its
        // current contents before they are used.
        formirajBazu();
        // Only a database named exactly bazaNovaGodina counts as found. For example, kostur
        // "firma" with year 24 matches "firma24".
        String upitBaza = "SELECT datname from pg_database WHERE datname = '"+bazaNovaGodina+"'",
        upittabela, upitpuna;
        // imabaza and imatabela are found flags, 0 or 1. imapuna holds the row count of gk_prenos.
        int imabaza=0,imatabela,imapuna;
        // pg_database lists the databases of the whole server, so the current connection can tell
        // whether the next year's database exists.
        ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        if (rest.next()) { imabaza = 1;}
        rest.close();
        if (imabaza==1){
            // The pattern matches table names that contain gk_prenos anywhere, including gk_prenos
            // itself. The lookup runs on the current database.
            upittabela = "SELECT table_name FROM information_schema.tables WHERE table_name like '%gk_prenos%'";
            imatabela=0;
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);                
            if (rest.next()) { imatabela = 1;}
            rest.close();
            if (imatabela==1){
                // Zero rows means step 1 has produced nothing to carry over, so the check stops
                // with a message.
                upitpuna = "SELECT count(*) FROM gk_prenos";
                imapuna = 0;
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);                
                if (rest.next()) { imapuna = rest.getInt(1);}
                rest.close();
                   
                    if (imapuna>0){
                        // The wait dialog stays up while the check function runs. It is hidden
                        // after the results are written, or in the catch.
                        WaitDialog.setPoruka("Kontrolišem subjekte i konta...");
                        WaitDialog.showDialog();
                        // kontrola_tabela_subjekti_konta runs inside the new database and receives
                        // the source connection string as a literal. Doubling single quotes keeps
                        // that literal intact: a password a'b is sent as a''b.
                        String upit = "SELECT o_sifra,o_naziv FROM kontrola_tabela_subjekti_konta('"+izvorBaza.replace("'", "''")+"')";
                        // Opens a separate connection to the new database, closed once the rows
                        // are printed.
                        connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                        rest = connNovaGodina.createStatement().executeQuery(upit);
                        jTextAreaPoruke.append("Spisak subjekata i konta i partnera koji nisu otvoreni\n");
                        int imaobjekata=0;
                        // Each row prints as the code, three dashes and the name, for example
                        // 12---X.
                        while (rest.next()){
                        jTextAreaPoruke.append(rest.getInt(1)+"---"+rest.getString(2)+"\n");
                        imaobjekata=1;
                        }
                        // If no rows come back, nothing is missing in the new year and the success
                        // line is written.
                        if (imaobjekata==0){ jTextAreaPoruke.append("KONTROLA USPEŠNA !!!\n");}
                        jTextAreaPoruke.append("-----------------------\n");
                        rest.close();
                        connNovaGodina.close();
                        // Switches to the messages tab, index 6.
                        jTabbedPane1.setSelectedIndex(6);
                        WaitDialog.hideDialog();
                    }
                    else { JOptionPane.showMessageDialog(null,"Tabela za prenos je prazna !!!");}
            }
            else { JOptionPane.showMessageDialog(null,"Niste formirali tabelu za prenos !!!");}
        }
        else { JOptionPane.showMessageDialog(null,"Baza nije otvorena !!!");}
    } catch (SQLException ex) {
        // Hides the wait dialog so it does not stay open when a query fails. The error goes to the
        // platform's exception reporting.
        WaitDialog.hideDialog();
        Exceptions.printStackTrace(ex);
    }
}//GEN-LAST:event_jButton6ActionPerformed

/**
 * Step 6 runs kontrolaGkOtstObj on the event thread and reports SQL errors through the platform's
 * exception handler.
 */
private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
    try {
        kontrolaGkOtstObj();      
    } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
    }
}//GEN-LAST:event_jButton12ActionPerformed

/**
 * Step 9 runs the same three checks as step 7, and then, after a yes, runs prenosPodatakajAlrorexApp
 * on a background thread.
 */
private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
    try {
        // Refreshes bazaNovaGodina, izvorBaza and novaKonekcija from the login file before they
        // are checked and used.
        formirajBazu();
        String upitBaza = "SELECT datname from pg_database WHERE datname = '"+bazaNovaGodina+"'",
        upittabela, upitpuna;
        int imabaza=0,imatabela,imapuna;
        ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        if (rest.next()) { imabaza = 1;}
        rest.close();
        if (imabaza==1){
            upittabela = "SELECT table_name FROM information_schema.tables WHERE table_name like '%gk_prenos%'";
            imatabela=0;
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);                
            if (rest.next()) { imatabela = 1;}
            rest.close();
            if (imatabela==1){
                upitpuna = "SELECT count(*) FROM gk_prenos";
                imapuna = 0;
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);                
                if (rest.next()) { imapuna = rest.getInt(1);}
                rest.close();
                   
                    if (imapuna>0){
                        // Asked on the event thread, only after the three checks pass. The
                        // transfer starts only on Yes.
                        int response = JOptionPane.showConfirmDialog(null,"Prenosite početna stanja\nza odabrane subjekte ?", "Prenos početnih stanja nova godina",  JOptionPane.YES_NO_OPTION);
                        switch (response) {
                         case JOptionPane.YES_OPTION:{
                                // The transfer runs on a new thread, so the event thread stays
                                // free for the wait dialog and the progress handle.
                                Runnable run = new Runnable() {
                                    @Override
                                    public void run() {
                                        Cancellable clb = new Cancellable() {
                                        @Override
                                        public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                                        };
                                        // Progress handle shown in the platform status area while
                                        // the transfer runs. It is finished after the closing
                                        // message.
                                        ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                                        p.start();
                                        StatusDisplayer.getDefault().setStatusText("Prenos...");
                                        WaitDialog.setPoruka("Prenosim podatke...");
                                        WaitDialog.showDialog();
                                        // Blocks this worker thread until the database function
                                        // returns and its rows are printed.
                                        prenosPodatakajAlrorexApp();
                                        WaitDialog.hideDialog();
                                        // prenosNeuspesan was written by the call above on this
                                        // same thread, so it reflects this run.
                                        if (prenosNeuspesan) {JOptionPane.showMessageDialog(null,"Prenos nije uspeo !!!");}
                                        else {JOptionPane.showMessageDialog(null,"Prenos završen \n pogledajte rekapitulaciju prenosa");}
                                        p.finish();
                                    }
                                };
                                Thread t = new Thread(run);
                                t.start();
                            } break;
                            // No, or closing the dialog, leaves everything unchanged.
                            default: {break;}
                        }
                    }
                    else { JOptionPane.showMessageDialog(null,"Tabela za prenos je prazna !!!");}
            }
            else { JOptionPane.showMessageDialog(null,"Niste formirali tabelu za prenos !!!");}
        }
        else { JOptionPane.showMessageDialog(null,"Baza nije otvorena !!!");}
    } catch (SQLException ex) {
        // SQL errors from the checks are reported without a message dialog.
        Exceptions.printStackTrace(ex);
    }
}//GEN-LAST:event_jButton14ActionPerformed

/**
 * Step 1: after a Yes, rebuilds the ledger totals table for the chosen subjects and konta on a
 * worker thread, then reloads gridGlavnaKnjiga.
 */
private void napunigkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napunigkActionPerformed
    // Asked on the event thread. Any answer other than Yes, including closing the dialog, returns
    // before a thread is started.
    int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nza prenos glavne knjige ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {return;}
        // Database work runs off the event thread, and grid and tab changes are posted back with
        // invokeLater.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                @Override
                public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                };
                // Progress handle that shows activity in the platform status area until p.finish.
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("renos...");
                    // Index 1 is the "1.Glavna Knjiga" tab.
                    // The grid is cleared before the fill, so no stale rows remain visible while
                    // the table is rebuilt.
                    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(1); gridGlavnaKnjiga.clearData();});
                    // The form's value object supplies the combo's subjektiId for use when the
                    // picker returns nothing.
                    PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();
                    
                    // The picker's selected names and keys replace the shared static lists.
                    nazivSubjekt = seld.getOdabraniArtikli();
                    grupaSubjekt = seld.getOdabraniKljucevi();
                    // An ArrayList prints as [3, 7], so swapping the brackets gives (3, 7) for an
                    // SQL IN list. With no picked subject, the combo's id alone gives, for
                    // example, (5).
                    if (grupaSubjekt.size() > 0) {grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");} 
                    else {grupaSubjekts = "(" + vo.getSubjektiId() + ")";}
                    
                    // Konto keys are text, so each must be quoted. [2020, 4350] becomes ('2020,
                    // 4350'), then ('2020',' 4350') after the comma swap, then ('2020','4350')
                    // once spaces are removed. With no picked konto the string is empty.
                    grupaKonta = seldKonta.getOdabraniKljucevi();
                    String grupaKontaString;
                    if (grupaKonta.size() > 0) {grupaKontaString = grupaKonta.toString().replace("[", "('").replace("]", "')");
                        grupaKontaString=grupaKontaString.replace(",", "','");
                        grupaKontaString=grupaKontaString.replace(" ", "");
                    }
                    else {grupaKontaString="";}
                    
                    // Runs on this worker thread and returns once the controller has rebuilt the
                    // table.
                    gridController.napuniTabelu(grupaSubjekts,grupaKontaString);
                    // Posted after the fill so the reload reads the new rows. Clearing first drops
                    // any rows loaded in between.
                    SwingUtilities.invokeLater(() -> {gridGlavnaKnjiga.clearData(); gridGlavnaKnjiga.reloadData();});
                    p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
        
}//GEN-LAST:event_napunigkActionPerformed

/**
 * Step 4: after a Yes, asks the open items controller for foreign-currency open items on a worker
 * thread, then reloads gridOtSt, the same grid step 3 fills.
 */
private void deviznestavkeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deviznestavkeActionPerformed
    int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate devizne\notvorene stavke ?", "Devizne stavke", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {return;}
        Runnable run = new Runnable() {
        @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                @Override
                public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prenos...");
                    // Switches to the same tab as step 3, index 3.
                    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(3); gridOtSt.clearData();});
                    // No subject or konto selection is passed here, so what gets read or written
                    // is decided entirely in the controller.
                    gridOtstController.devizneOtvoreneStavke();
                    SwingUtilities.invokeLater(() -> {gridOtSt.clearData(); gridOtSt.reloadData();});
                    p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();        
}//GEN-LAST:event_deviznestavkeActionPerformed

/**
 * Step 3 follows the same flow as step 1, but rebuilds the open items table through
 * gridOtstController and shows tab index 3.
 */
private void napuniotstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napuniotstActionPerformed
    int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nza prenos otvorene stavke ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {return;}
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                @Override
                public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prenos...");
                    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(3); gridOtSt.clearData();});
                    PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();

                    nazivSubjekt = seld.getOdabraniArtikli();
                    grupaSubjekt = seld.getOdabraniKljucevi();


                    // Uses the same subject list rule as step 1: picker keys in parentheses, or
                    // the combo subject alone.
                    if (grupaSubjekt.size() > 0) {grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");} 
                    else {grupaSubjekts = "(" + vo.getSubjektiId() + ")";}

                    grupaKonta = seldKonta.getOdabraniKljucevi();
                    String grupaKontaString;
                    // Builds the same quoted konto list as step 1, empty when nothing is picked.
                    if (grupaKonta.size() > 0) {grupaKontaString = grupaKonta.toString().replace("[", "('").replace("]", "')");
                        grupaKontaString=grupaKontaString.replace(",", "','");
                        grupaKontaString=grupaKontaString.replace(" ", "");
                    }
                    else {grupaKontaString="";}

                    // Blocks this worker thread until the open items table is rebuilt.
                    gridOtstController.napuniTabelu(grupaSubjekts,grupaKontaString);
                    // Reloads after the fill so the grid and its totals row show the new rows.
                    SwingUtilities.invokeLater(() -> {gridOtSt.clearData(); gridOtSt.reloadData();});
                    p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
        
}//GEN-LAST:event_napuniotstActionPerformed

/**
 * Step 5 follows the same flow, rebuilding the objects table through gridObjektiController. Its
 * grid is tab index 4, titled "5.Objekti".
 */
private void prenos1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prenos1ActionPerformed
    int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nza prenos objekti ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {return;}
        Runnable run = new Runnable() {
        @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                @Override
                public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prenos...");
                    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(4); gridObjekti.clearData();});
                    
                    PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();

                    nazivSubjekt = seld.getOdabraniArtikli();
                    grupaSubjekt = seld.getOdabraniKljucevi();


                    // Subject list built as in step 1.
                    if (grupaSubjekt.size() > 0) {grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");} 
                    else {grupaSubjekts = "(" + vo.getSubjektiId() + ")";}

                    grupaKonta = seldKonta.getOdabraniKljucevi();
                    String grupaKontaString;
                    // Konto list built as in step 1.
                    if (grupaKonta.size() > 0) {grupaKontaString = grupaKonta.toString().replace("[", "('").replace("]", "')");
                        grupaKontaString=grupaKontaString.replace(",", "','");
                        grupaKontaString=grupaKontaString.replace(" ", "");
                    }
                    else {grupaKontaString="";}
                    
                    // Rebuilds the table. The reload below then shows the new rows and recomputes
                    // the totals.
                    gridObjektiController.napuniTabelu(grupaSubjekts,grupaKontaString);
                    SwingUtilities.invokeLater(() -> {gridObjekti.clearData(); gridObjekti.reloadData();});
                    p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();        
}//GEN-LAST:event_prenos1ActionPerformed

/**
 * Opens the subject picker. It is modal, so setVisible returns only when the user closes it. The
 * counter then shows how many subjects were picked, in red (for example Odabrano S:3). If none
 * were picked it shows Odabrano S:1 in black, because the combo subject is used.
 */
private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
     seld.setVisible(true);
     if (seld.getOdabraniArtikli().size()>0){odabrano.setText("Odabrano S:"+seld.getOdabraniArtikli().size());odabrano.setBackground(Color.RED);}
     else{odabrano.setText("Odabrano S:1");odabrano.setBackground(Color.BLACK);}
        
}//GEN-LAST:event_jButton3ActionPerformed

/**
 * Deletes gk_prenos rows whose subject code and konto fall in the ranges entered in
 * BrisiKontaDialog, after a second confirmation, then reloads the ledger grid.
 */
private void brisanjegkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brisanjegkActionPerformed
       
    BrisiKontaDialog bkdlg = new BrisiKontaDialog(null,true);
    // Bounds of the screen showing this panel, used to place the dialog near its centre. On a 1920
    // by 1080 screen, the dialog's top left lands at 760, 465.
    bounds = getGraphicsConfiguration().getBounds();
    bkdlg.setLocation(((int) bounds.getWidth() / 2 - 200), (int) bounds.getHeight() / 2 - 75);
    bkdlg.setVisible(true);
    // Built from the dialog's four values before the potvrda check, and shown in the Yes/No
    // confirmation.
    String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt() + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
            + "\n   Prvi Konto: " + bkdlg.getPrviKonto() + "\n  Drugi Konto: " + bkdlg.getDrugiKonto() +"\nBrišete konta ?\n\n";
    // potvrda 1 means the dialog was confirmed. Any other value skips straight to the reload.
    if (bkdlg.getPotvrda() == 1) {
        int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda", JOptionPane.YES_NO_OPTION);
        switch (response) {
            case JOptionPane.YES_OPTION: {
                // Cleared before deleting, so the grid shows no rows that are about to disappear.
                gridGlavnaKnjiga.clearData();
                // The subquery turns subject codes into subjekti_id. The konto bounds are compared
                // as text, so with bounds 2020 and 2049 a konto 203 also falls inside the range.
                String upitbrisi = "DELETE FROM gk_prenos WHERE gk_prenos.subjekti_id in "
                        + " (SELECT subjekti.subjekti_id FROM subjekti "
                        + " WHERE subjekti.subjekti_sifra "
                        + " BETWEEN ? AND ?)"
                        + " AND gk_prenos.konto_id "
                        + " BETWEEN ? AND ?";
                try {
                    PreparedStatement psBrisi = Konekcija.uzmiKonekciju().prepareStatement(upitbrisi);
                    // Codes are parsed as integers after trimming. Non-numeric input raises
                    // NumberFormatException, which is caught below, and no delete runs.
                    psBrisi.setInt(1, Integer.parseInt(String.valueOf(bkdlg.getPrviSubjekt()).trim()));
                    psBrisi.setInt(2, Integer.parseInt(String.valueOf(bkdlg.getDrugiSubjekt()).trim()));
                    psBrisi.setString(3, String.valueOf(bkdlg.getPrviKonto()));
                    psBrisi.setString(4, String.valueOf(bkdlg.getDrugiKonto()));
                    psBrisi.executeUpdate();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (NumberFormatException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // The commit sits in finally, so it is attempted whether or not the delete
                        // succeeded.
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
            break;
        }
    }
        // Runs whatever the answer was, so the grid is refilled even when nothing was deleted.
        gridGlavnaKnjiga.clearData();
        gridGlavnaKnjiga.reloadData();
}//GEN-LAST:event_brisanjegkActionPerformed

/**
 * Manual reload. Clearing first makes the grid fetch its rows afresh and recompute the totals row.
 */
private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
    gridOtSt.clearData();
    gridOtSt.reloadData();
}//GEN-LAST:event_reloadButton3ActionPerformed

/**
 * Same range delete as brisanjegkActionPerformed, applied to otst_prenos. Unlike that handler, it
 * does not clear the grid before deleting.
 */
private void brisanjeotstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brisanjeotstActionPerformed
   
    BrisiKontaDialog bkdlg = new BrisiKontaDialog(null,true);
    bounds = getGraphicsConfiguration().getBounds();
    bkdlg.setLocation(((int) bounds.getWidth() / 2 - 200), (int) bounds.getHeight() / 2 - 75);
    bkdlg.setVisible(true);
    String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt() + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
            + "\n   Prvi Konto: " + bkdlg.getPrviKonto() + "\n  Drugi Konto: " + bkdlg.getDrugiKonto() +"\nBrišete konta ?\n\n";
    if (bkdlg.getPotvrda() == 1) {
        int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda", JOptionPane.YES_NO_OPTION);
        switch (response) {
            case JOptionPane.YES_OPTION: {
                // Same subject range by code and konto range compared as text as in the ledger
                // delete.
                String upitbrisi = "DELETE FROM otst_prenos WHERE otst_prenos.subjekti_id in "
                        + " (SELECT subjekti.subjekti_id FROM subjekti "
                        + " WHERE subjekti.subjekti_sifra "
                        + " BETWEEN ? AND ?)"
                        + " AND otst_prenos.konto_id "
                        + " BETWEEN ? AND ?";
                try {
                    PreparedStatement psBrisi = Konekcija.uzmiKonekciju().prepareStatement(upitbrisi);
                    // Non-numeric subject codes raise NumberFormatException, which is caught
                    // below, and nothing is deleted.
                    psBrisi.setInt(1, Integer.parseInt(String.valueOf(bkdlg.getPrviSubjekt()).trim()));
                    psBrisi.setInt(2, Integer.parseInt(String.valueOf(bkdlg.getDrugiSubjekt()).trim()));
                    psBrisi.setString(3, String.valueOf(bkdlg.getPrviKonto()));
                    psBrisi.setString(4, String.valueOf(bkdlg.getDrugiKonto()));
                    psBrisi.executeUpdate();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (NumberFormatException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // The commit is attempted in finally, whether or not the delete worked.
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
            break;
        }
    }
    // Reloads whatever the dialog answer was.
    gridOtSt.clearData();
    gridOtSt.reloadData(); 
}//GEN-LAST:event_brisanjeotstActionPerformed

/**
 * Same range delete for gk_objekti_prenos, followed by a reload of the objects grid.
 */
private void brisanjeotst1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brisanjeotst1ActionPerformed
          
    BrisiKontaDialog bkdlg = new BrisiKontaDialog(null,true);
    bounds = getGraphicsConfiguration().getBounds();
    bkdlg.setLocation(((int) bounds.getWidth() / 2 - 200), (int) bounds.getHeight() / 2 - 75);
    bkdlg.setVisible(true);
    String poruka = " Prvi Subjekt: " + bkdlg.getPrviSubjekt() + "\nDrugi Subjekt: " + bkdlg.getDrugiSubjekt()
            + "\n   Prvi Konto: " + bkdlg.getPrviKonto() + "\n  Drugi Konto: " + bkdlg.getDrugiKonto() +"\nBrišete konta ?\n\n";
    if (bkdlg.getPotvrda() == 1) {
        int response = JOptionPane.showConfirmDialog(null, poruka, "Brisanje konta iz pregleda", JOptionPane.YES_NO_OPTION);
        switch (response) {
            case JOptionPane.YES_OPTION: {
                // Same subject-code subquery and text konto range as the other two deletes.
                String upitbrisi = "DELETE FROM gk_objekti_prenos WHERE gk_objekti_prenos.subjekti_id in "
                        + " (SELECT subjekti.subjekti_id FROM subjekti "
                        + " WHERE subjekti.subjekti_sifra "
                        + " BETWEEN ? AND ?)"
                        + " AND gk_objekti_prenos.konto_id "
                        + " BETWEEN ? AND ?";
                try {
                    PreparedStatement psBrisi = Konekcija.uzmiKonekciju().prepareStatement(upitbrisi);
                    psBrisi.setInt(1, Integer.parseInt(String.valueOf(bkdlg.getPrviSubjekt()).trim()));
                    psBrisi.setInt(2, Integer.parseInt(String.valueOf(bkdlg.getDrugiSubjekt()).trim()));
                    psBrisi.setString(3, String.valueOf(bkdlg.getPrviKonto()));
                    psBrisi.setString(4, String.valueOf(bkdlg.getDrugiKonto()));
                    psBrisi.executeUpdate();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (NumberFormatException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    try {
                        // The commit is attempted in finally.
                        Konekcija.uzmiKonekciju().commit();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
            break;
        }
    }
   // Reloads whatever the answer was.
   gridObjekti.clearData();
   gridObjekti.reloadData();
}//GEN-LAST:event_brisanjeotst1ActionPerformed

/**
 * Step 2 follows the same flow as step 1, rebuilding the konta analitike table through
 * gridKontaAnalitikeController. It shows tab index 2, where analitika and prenosiSe can then be
 * edited.
 */
private void napunigk1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_napunigk1ActionPerformed
    int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nkonta analitike ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {return;}
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                @Override
                public boolean cancel() {throw new UnsupportedOperationException("Not supported yet.");}
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prenos...");
                    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(2); gridKontaAnalitike.clearData();});
                    
                    PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();

                    nazivSubjekt = seld.getOdabraniArtikli();
                    grupaSubjekt = seld.getOdabraniKljucevi();


                    // Subject list built as in step 1.
                    if (grupaSubjekt.size() > 0) {grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");} 
                    else {grupaSubjekts = "(" + vo.getSubjektiId() + ")";}

                    grupaKonta = seldKonta.getOdabraniKljucevi();
                    String grupaKontaString;
                    // Konto list built as in step 1.
                    if (grupaKonta.size() > 0) {grupaKontaString = grupaKonta.toString().replace("[", "('").replace("]", "')");
                        grupaKontaString=grupaKontaString.replace(",", "','");
                        grupaKontaString=grupaKontaString.replace(" ", "");
                    }
                    else {grupaKontaString="";}
                    
                    // Blocks until the table is rebuilt. The reload below then shows it.
                    gridKontaAnalitikeController.napuniTabelu(grupaSubjekts,grupaKontaString);
                    SwingUtilities.invokeLater(() -> {gridKontaAnalitike.clearData(); gridKontaAnalitike.reloadData();});
                    p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
}//GEN-LAST:event_napunigk1ActionPerformed

/**
 * Opens a konto picker built from the konta posted for the currently picked subjects, so subjects
 * should be chosen before konta. The counter shows the number of picked konta in red, or Odabrano
 * K:1 in black when none were picked.
 */
private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
     // Empties the lists of the dialog that napuniKonta is about to replace.
     seldKonta.clearSourceListModel();
     seldKonta.clearDestinationListModel();
     napuniKonta();
     // The picker is modal, so the count below is read after the user closes it.
     seldKonta.setVisible(true);
     if (seldKonta.getOdabraniArtikli().size()>0){odabranoKonta.setText("Odabrano K:"+seldKonta.getOdabraniArtikli().size());odabranoKonta.setBackground(Color.RED);}
     else{odabranoKonta.setText("Odabrano K:1");odabranoKonta.setBackground(Color.BLACK);}
}//GEN-LAST:event_jButton4ActionPerformed

/**
 * Manual reload: clear, then reload, so the totals row follows the fresh rows.
 */
private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
    gridGlavnaKnjiga.clearData();
    gridGlavnaKnjiga.reloadData();  
}//GEN-LAST:event_reloadButton2ActionPerformed

/**
 * Same clear-then-reload for the konta analitike grid, which has no totals row.
 */
private void reloadButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton5ActionPerformed
    gridKontaAnalitike.clearData();
    gridKontaAnalitike.reloadData();
}//GEN-LAST:event_reloadButton5ActionPerformed

/**
 * Same clear-then-reload for the objects grid and its totals row.
 */
private void reloadButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton4ActionPerformed
   gridObjekti.clearData();
   gridObjekti.reloadData();
}//GEN-LAST:event_reloadButton4ActionPerformed

    /**
     * Computes the totals row shown at the bottom of the general ledger grid.
     */
    private ArrayList getTotalVrednostGk() {
        ArrayList rows = new ArrayList();
        TabelaPrenosGkGridVO vo = new TabelaPrenosGkGridVO();

        // Starts at zero, so an empty grid gives a totals row of zeros rather than nulls.
        BigDecimal totalDuguje = new BigDecimal(0);
        BigDecimal totalPotrazuje = new BigDecimal(0);
        BigDecimal totalSaldo = new BigDecimal(0);
        BigDecimal totalDugujeDev = new BigDecimal(0);
        BigDecimal totalPotrazujeDev = new BigDecimal(0);
        BigDecimal totalSaldoDev = new BigDecimal(0);
        
        int i;
        // Sums the rows currently held in the grid's table model, so the totals follow what has
        // been loaded.
        for (i = 0; i < gridGlavnaKnjiga.getVOListTableModel().getRowCount(); i++) {
            TabelaPrenosGkGridVO testVO = (TabelaPrenosGkGridVO) gridGlavnaKnjiga.
                    getVOListTableModel().getObjectForRow(i);
            // Null amounts are skipped. For example, duguje values 100.00, null and 50.50 total
            // 150.50.
            if (testVO.getDuguje() != null) {
                totalDuguje = totalDuguje.add(testVO.getDuguje());
            }
            if (testVO.getPotrazuje() != null) {
                totalPotrazuje = totalPotrazuje.add(testVO.getPotrazuje());
            }
            if (testVO.getSaldo() != null) {
                totalSaldo = totalSaldo.add(testVO.getSaldo());
            }
            if (testVO.getDugujeDev() != null) {
                totalDugujeDev = totalDugujeDev.add(testVO.getDugujeDev());
            }
            if (testVO.getPotrazujeDev() != null) {
                totalPotrazujeDev = totalPotrazujeDev.add(testVO.getPotrazujeDev());
            }
            if (testVO.getSaldoDev() != null) {
                totalSaldoDev = totalSaldoDev.add(testVO.getSaldoDev());
            }
        }
        // The label goes in nazivKonta, one of the columns the bottom controller makes bold.
        vo.setNazivKonta("Ukupno");
        vo.setDuguje(totalDuguje);
        vo.setPotrazuje(totalPotrazuje);
        vo.setSaldo(totalSaldo);
        vo.setDugujeDev(totalDugujeDev);
        vo.setPotrazujeDev(totalPotrazujeDev);
        vo.setSaldoDev(totalSaldoDev);
        vo.setSaldoPotrazujeDev(totalPotrazujeDev);
        // The list always holds exactly one row, matching the single locked bottom row.
        rows.add(vo);
        return rows;
    }

    /**
     * Computes the totals row shown at the bottom of the open items grid.
     */
    private ArrayList getTotalVrednostOs() {
        ArrayList rows = new ArrayList();
        TabelaPrenosOtstGridVO vo = new TabelaPrenosOtstGridVO();

        // Starts at zero, so an empty open items grid totals to zeros.
        BigDecimal totalDuguje = new BigDecimal(0);
        BigDecimal totalPotrazuje = new BigDecimal(0);
        BigDecimal totalDugujeDev = new BigDecimal(0);
        BigDecimal totalPotrazujeDev = new BigDecimal(0);
        
        int i;
        // Same summation over the loaded rows as the ledger totals, with nulls skipped.
        for (i = 0; i < gridOtSt.getVOListTableModel().getRowCount(); i++) {
            TabelaPrenosOtstGridVO testVO = (TabelaPrenosOtstGridVO) gridOtSt.
                    getVOListTableModel().getObjectForRow(i);
            if (testVO.getDuguje() != null) {
                totalDuguje = totalDuguje.add(testVO.getDuguje());
            }
            if (testVO.getPotrazuje() != null) {
                totalPotrazuje = totalPotrazuje.add(testVO.getPotrazuje());
            }
            if (testVO.getDugujeDev() != null) {
                totalDugujeDev = totalDugujeDev.add(testVO.getDugujeDev());
            }
            if (testVO.getPotrazujeDev() != null) {
                totalPotrazujeDev = totalPotrazujeDev.add(testVO.getPotrazujeDev());
            }
        }
        // The label goes in nazivPartnera, which the bottom controller makes bold.
        vo.setNazivPartnera("Ukupno");
        vo.setDuguje(totalDuguje);
        vo.setPotrazuje(totalPotrazuje);
        vo.setDugujeDev(totalDugujeDev);
        vo.setPotrazujeDev(totalPotrazujeDev);
        rows.add(vo);
        return rows;
    }

    /**
     * Computes the totals row shown at the bottom of the objects grid.
     */
    private ArrayList getTotalVrednostOb() {
        ArrayList rows = new ArrayList();
        TabelaPrenosObGridVO vo = new TabelaPrenosObGridVO();

        // Starts at zero for the objects totals.
        BigDecimal totalDuguje = new BigDecimal(0);
        BigDecimal totalPotrazuje = new BigDecimal(0);
        BigDecimal totalDugujeDev = new BigDecimal(0);
        BigDecimal totalPotrazujeDev = new BigDecimal(0);
        
        int i;
        // Same summation over the loaded object rows, with nulls skipped.
        for (i = 0; i < gridObjekti.getVOListTableModel().getRowCount(); i++) {
            TabelaPrenosObGridVO testVO = (TabelaPrenosObGridVO) gridObjekti.
                    getVOListTableModel().getObjectForRow(i);
            if (testVO.getDuguje() != null) {
                totalDuguje = totalDuguje.add(testVO.getDuguje());
            }
            if (testVO.getPotrazuje() != null) {
                totalPotrazuje = totalPotrazuje.add(testVO.getPotrazuje());
            }
            if (testVO.getDugujeDev() != null) {
                totalDugujeDev = totalDugujeDev.add(testVO.getDugujeDev());
            }
            if (testVO.getPotrazujeDev() != null) {
                totalPotrazujeDev = totalPotrazujeDev.add(testVO.getPotrazujeDev());
            }
        }
        // The label goes in nazivObjekta, which the bottom controller makes bold.
        vo.setNazivObjekta("Ukupno");
        vo.setDuguje(totalDuguje);
        vo.setPotrazuje(totalPotrazuje);
        vo.setDugujeDev(totalDugujeDev);
        vo.setPotrazujeDev(totalPotrazujeDev);
        rows.add(vo);
        return rows;
    }
  
    /**
     * Step 6: compares the ledger totals in gk_prenos with the open items and objects tables, per
     * subject and konto, and shows the result as a report table on tab index 5. SQLException is
     * passed up to the caller.
     */
    public void kontrolaGkOtstObj() throws SQLException{
          
           // The wait dialog is shown while the report table is built.
           WaitDialog.setPoruka("Formiram Tabelu");
           WaitDialog.showDialog();
               
           // For each gk_prenos row, saldo_gk is duguje minus potrazuje. Subqueries b and d sum
           // open items and objects per subject and konto. Outer joins keep ledger rows that lack
           // analytics, and the WHERE clause then drops rows with neither. Example: saldo_gk 1000,
           // saldo_otst 950 and no objects give Razlika Otst 50 and Razlika Obj 0.
           String query = "SELECT subjekti.subjekti_sifra as \"Šifra\","
                    + "e.konto_id                     as \"Konto\","
                    + "kontni_plan.naziv              as \"Naziv\","
                    + "e.saldo_gk                     as \"Saldo Gk\","
                    + "e.saldo_otst                   as \"Saldo stavke\","
                    + "e.saldo_obj                    as \"Saldo objekt\","
                    + "(CASE WHEN e.saldo_otst is not NULL THEN e.saldo_gk-e.saldo_otst ELSE 0 END)                          as \"Razlika Otst\", "
                    + "(CASE WHEN e.saldo_obj is not NULL THEN e.saldo_gk-e.saldo_obj ELSE 0 END)                          as \"Razlika Obj\" "
                  + "FROM( "
                    + "SELECT c.subjekti_id, c.konto_id, c.saldo_gk, c.saldo_otst, d.saldo_obj "
                    + "FROM "
                        + "(SELECT a.subjekti_id,a.konto_id,a.duguje-a.potrazuje as saldo_gk,b.saldo_otst "
                        + "FROM gk_prenos a "
                        + "LEFT OUTER JOIN (SELECT otst_prenos.subjekti_id, otst_prenos.konto_id, sum(otst_prenos.duguje)-sum(otst_prenos.potrazuje) as saldo_otst "
                    + "FROM otst_prenos GROUP BY otst_prenos.subjekti_id, otst_prenos.konto_id )b "
                    + "on a.subjekti_id = b.subjekti_id AND a.konto_id = b.konto_id )c "
                + "LEFT OUTER JOIN (SELECT gk_objekti_prenos.subjekti_id, gk_objekti_prenos.konto_id, sum(gk_objekti_prenos.duguje)-sum(gk_objekti_prenos.potrazuje) as saldo_obj "
                    + "FROM gk_objekti_prenos GROUP BY gk_objekti_prenos.subjekti_id, gk_objekti_prenos.konto_id )d "
                    + "on c.subjekti_id = d.subjekti_id AND c.konto_id = d.konto_id ) e, subjekti, kontni_plan "
                    + "WHERE e.subjekti_id = subjekti.subjekti_id AND e.konto_id = kontni_plan.konto_id "
                    + "AND (e.saldo_otst is not null OR e.saldo_obj is not NULL) "
                    + "ORDER BY subjekti.subjekti_sifra, e.konto_id";
       
            // One flag per result column, eight in all. Positions 2 to 7 are set true, while 0 and
            // 1 stay false, for IzvestajiTabela to read.
            Boolean [] zbir = new Boolean [8];
                for (int i=0; i<zbir.length; i++){ zbir[i]=false ; }
                zbir [2] = true;
                zbir [3] = true;
                zbir [4] = true;
                zbir [5] = true;
                zbir [6] = true;
                zbir [7] = true;
            // Eight empty strings, one per result column.
            String [] razlika = new String [8];
                  for (int i=0; i<razlika.length; i++){ razlika[i]="" ; }
            
              zaglavlje = "Kontrola gk-stavke-objekti\n";
            
           // definšem koja je pozicija primarnog kljuca u upitu int[]{0}
           int [] pozicijaPkey = {0};
           String [] klasaDetalj = {"api.ArtikalDetalj"};
                   
           // A new IzvestajiTabela is made on each call. The earlier one is dropped when the tab
           // below is replaced.
           iztTabelaGk = new IzvestajiTabela( query, zaglavlje, PrenosGkAlrorexApp.class, this, zbir, razlika,  pozicijaPkey, klasaDetalj);
           WaitDialog.hideDialog();
           // Index 5 is the "6.Kontrola analitike" tab. Its placeholder, or the previous report,
           // is replaced.
           jTabbedPane1.setComponentAt(5, iztTabelaGk);
           jTabbedPane1.setSelectedIndex(5);
    }
    
     /**
      * Reads xml/Login.xml and derives the next year's JDBC URL, database name and both
      * keyword=value connection strings. It then writes them to the messages tab with the password
      * masked. Steps 7 and 9 call it before using those fields.
      */
     public void formirajBazu(){
        try {
            // the configuration file must not pull in external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            // A new builder is made on each call from the shared factory.
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            // Parse and read errors are reported and leave doc null.
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (doc != null) {
            doc.getDocumentElement().normalize();
        }
        // The first element of each tag is the one used.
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

        // The konekcija text is expected to end in a two-digit year.
        int duzina = konekcijaNode.getTextContent().length();

        godina = konekcijaNode.getTextContent().substring(duzina - 2);
        intNovaGodina = Integer.parseInt(godina) + 1;
        novaGodina = String.valueOf(intNovaGodina);
        // With kostur "demo" and that year, this gives "demo24", the name steps 7 and 9 look for.
        bazaNovaGodina = kosturNode.getTextContent() + intNovaGodina;

        String strNovaKonekcija = konekcijaNode.getTextContent();

        // Drops the two year digits and appends the new year, so .../demo23 becomes .../demo24.
        strNovaKonekcija = strNovaKonekcija.substring(0, duzina - 2);

        strNovaKonekcija = strNovaKonekcija + novaGodina;
        novaKonekcija = strNovaKonekcija;
        // The source string keeps godina as read, for example dbname=demo23 port=5432 host=srv
        // user=u password=p. The new string uses intNovaGodina. User and password come from
        // Konekcija.
        izvorBaza = "dbname=" + kosturNode.getTextContent() + godina + " port=" + portNode.getTextContent() + " host=" + serverNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        novaBaza = "dbname=" + kosturNode.getTextContent() + intNovaGodina + " port=" + portNode.getTextContent() + " host=" + serverNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        // The exact " password=" plus password text is replaced by " password=****", so the
        // messages tab does not show it.
        jTextAreaPoruke.append("Nova konekcija: " + novaKonekcija + "  ...\nIzvor baza: " + izvorBaza.replace(" password=" + String.valueOf(Konekcija.uzmiLozinku()), " password=****") + "  ...\nNova baza: " + novaBaza.replace(" password=" + String.valueOf(Konekcija.uzmiLozinku()), " password=****") + "  ...\n");

    }
    
     /**
      * Transfers through prepis_gk_java in the new database and prints one recap line per returned
      * row, with a running timer in vreme. Unlike prenosPodatakajAlrorexApp, it sets no failure
      * flag.
      */
     public void prenosPodataka() {
        try {
            // Two-digit formatting, so 2 minutes 5 seconds reads 02:05.
            NumberFormat format =  NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(java.awt.Color.red);
            vreme.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,12));
            // A Swing timer ticks every 1000 ms on the event thread, so the label keeps updating
            // while the database call blocks.
            Timer tim = new Timer(1000,new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Splits elapsed milliseconds into whole minutes and leftover seconds: 125000
                    // ms gives 2 and 5.
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60)/1000);
                    vreme.setText(format.format(minutes)+":"+format.format(seconds));
                }
            });
            // A zero initial delay shows 00:00 at once.
            tim.setInitialDelay(0);
            tim.start();
            
            PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();
            // prepis_gk_java runs in the new database and receives the source connection string,
            // with quotes doubled, and the form's prviDatum in its text form.
            String upit = "SELECT o_subjekt_naziv,o_procitano,o_prepisano,o_vrednost_pd,o_vrednost_pp,o_vrednost_ud,o_vrednost_up FROM prepis_gk_java('"+izvorBaza.replace("'", "''")+"','"+vo.getPrviDatum()+"')";
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            ResultSet rest = connNovaGodina.createStatement().executeQuery(upit);
                rekapitulacija.append("Rekapitulacija prenosa...\n");
                // One message per row: the subject name, konta read and written, then the debit
                // and credit values read and written.
                while(rest.next()){
                    jTextAreaPoruke.append(rest.getString(1)+" [KONTA] pročitano: "+rest.getInt(2)+" prepisano: "+rest.getInt(3)
                            +" [DUGUJE] pročitano: "+rest.getString(4)+" prepisano: "+rest.getString(5)
                            +"\n[POTRAŽUJE] pročitano: "+rest.getString(6)+"  prepisano: "+rest.getString(7)+"\n");
                }

            jTextAreaPoruke.append("-----------------------\n");
            rest.close();
                // Switches to the messages tab, index 6.
                jTabbedPane1.setSelectedIndex(6);
                tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        
    }
     /**
      * Step 9 transfer: calls prepis_nalog_opsti in the new database with the source connection
      * string and prviDatum, prints its recap rows with a running timer, and records failure in
      * prenosNeuspesan. The finally block stops the timer and closes the connection on either
      * outcome.
      */
     public void prenosPodatakajAlrorexApp() {
        // Declared before the try so that finally can stop it.
        Timer tim = null;
        // Reset here so an earlier failure does not carry over into this run.
        prenosNeuspesan = false;
        try {
            NumberFormat format =  NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(java.awt.Color.red);
            vreme.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,12));
            tim = new Timer(1000,new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60)/1000);
                    vreme.setText(format.format(minutes)+":"+format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            
            PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO)formZaglavlje.getVOModel().getValueObject();
            // Same argument pattern as prepis_gk_java: the quoted source connection string and
            // prviDatum.
            String upit = "SELECT o_subjekt_naziv,o_procitano,o_prepisano,o_vrednost_pd,o_vrednost_pp,o_vrednost_ud,o_vrednost_up FROM prepis_nalog_opsti('"+izvorBaza.replace("'", "''")+"','"+vo.getPrviDatum()+"')";
            // Prints the query to standard output with the password masked. The search text
            // doubles quotes too, because the password already appears that way inside the query
            // (a'b appears as a''b).
            System.out.println(upit.replace(" password=" + String.valueOf(Konekcija.uzmiLozinku()).replace("'", "''"), " password=****"));
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            ResultSet rest = connNovaGodina.createStatement().executeQuery(upit);
                rekapitulacijajAlrorexApp.append("Rekapitulacija prenosa...\n");
                // Counts are printed with the default locale's grouping, for example 12345 as
                // 12,345 in an English locale.
                java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
                while(rest.next()){
                    jTextAreaPoruke.append(rest.getString(1)+" [KONTA] pročitano: "+nf.format(rest.getInt(2))+" prepisano: "+nf.format(rest.getInt(3))
                            +" [DUGUJE] pročitano: "+rest.getString(4)+" prepisano: "+rest.getString(5)
                            +"\n[POTRAŽUJE] pročitano: "+rest.getString(6)+"  prepisano: "+rest.getString(7)+"\n");
                }

            jTextAreaPoruke.append("-----------------------\n");
            rest.close();
                jTabbedPane1.setSelectedIndex(6);
                tim.stop();
        } catch (SQLException ex) {
            // The step 9 worker reads this flag right after this method returns.
            prenosNeuspesan = true;
            Exceptions.printStackTrace(ex);
        } finally {
            // Stopped here as well, which covers the failure path.
            if (tim != null) {tim.stop();}
            // Closed on both success and failure.
            if (connNovaGodina != null) {
                try {
                    connNovaGodina.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        
    }
         
     /**
      * Loads the subjects that have documents into the shared static lists, then builds a new
      * subject picker from them, centred on its screen. jBint calls it at the end of setup.
      */
     public void napuniSubjekte(){
        // Cleared first so a repeat call does not append to earlier rows.
        idSubjekt.clear();
        nazivSubjekt.clear();
            // These clear the picker that is replaced further down.
            seld.clearSourceListModel();
            seld.clearDestinationListModel();
            String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti "
                            + " WHERE subjekti.subjekti_id IN "
                            + " (SELECT * FROM "
                            + " get_uniq_subjekt_dokumenta()) ORDER BY naziv";
            try{
                   WaitDialog.setPoruka("Subjekti");
                   WaitDialog.showDialog();
                // get_uniq_subjekt_dokumenta supplies the subject ids. Names are sorted
                // alphabetically.
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti "
                    + " WHERE subjekti.subjekti_id IN "
                    + " (SELECT * FROM "
                    + " get_uniq_subjekt_dokumenta()) ORDER BY naziv");
                while (rest.next()) {
                    // idSubjekt and nazivSubjekt stay parallel: position i of one belongs to
                    // position i of the other.
                    idSubjekt.add(rest.getInt("subjekti_id"));
                    nazivSubjekt.add(rest.getString("naziv"));
                }
            // Resets the subject counter to its default text.
            odabrano.setText("Odabrano: 1"); odabrano.setFont(new Font("Tahoma",Font.BOLD,12));
            String[] subjektNaziv = new String[nazivSubjekt.size()];
            nazivSubjekt.toArray(subjektNaziv);
            Integer[] subjektPkey = new Integer[idSubjekt.size()];
            idSubjekt.toArray(subjektPkey);
            // The new dialog gets the names as its displayed list and the ids as its keys.
            seld = new SelectujDialog(null, true);
            seld.setNiz(subjektNaziv);
            seld.setNizKljuceva(subjektPkey);
            seld.setTitle("Subjekti");
            // Sized to its preferred size and centred. A 400 by 300 dialog on a 1920 by 1080
            // screen lands at 760, 390.
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina,visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            seld.setLocation(((int) bounds.getWidth() / 2 - sirina / 2), (int) bounds.getHeight() / 2 - visina / 2);
            WaitDialog.hideDialog();
                                        
            } catch (SQLException ex) {
                // Hides the wait dialog on failure too, then logs the error.
                WaitDialog.hideDialog();
                Logger.getLogger(PrenosGkAlrorexApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
     
     /**
      * Builds a new konto picker from the konta that appear in knjige_glavna for the picked
      * subjects, or for the combo subject when none are picked. jButton4ActionPerformed calls it
      * right before showing the picker.
      */
     public void napuniKonta(){
         PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) formZaglavlje.getVOModel().getValueObject();
            // Same subject list rule as the fill steps. With no picked subject and no combo
            // subject, the text is (null), which matches no rows, so the picker comes up empty.
            grupaSubjekt = seld.getOdabraniKljucevi();
            String grupaSubjektk;
            if (grupaSubjekt.size() > 0) {grupaSubjektk = grupaSubjekt.toString().replace("[", "(").replace("]", ")");}
            else {grupaSubjektk = "("+vo.getSubjektiId()+")";}
            // Cleared so this call's konta replace the previous ones.
            idKonta.clear();
            nazivKonta.clear();
            // Konta are sorted by key, and the subject IN list is spliced into the query text.
            String upit = "SELECT kontni_plan.konto_id, kontni_plan.naziv as naziv FROM kontni_plan "
                    + " WHERE kontni_plan.konto_id IN "
                    + " (SELECT knjige_glavna.konto_id FROM "
                    + " knjige_glavna "
                    + " WHERE knjige_glavna.subjekti_id IN "+grupaSubjektk+") ORDER BY kontni_plan.konto_id";
            try{
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while (rest.next()) {
                    idKonta.add(rest.getString("konto_id"));
                    // The display label is key, dash, name, so konto 2020 named X shows as 2020-X.
                    nazivKonta.add(rest.getString("konto_id")+"-"+rest.getString("naziv"));
                }
                // Closing the statement also closes the result set read above.
                rest.getStatement().close();
            
            // Resets the konto counter text before a new selection.
            odabranoKonta.setText("Odabrano: 1"); odabranoKonta.setFont(new Font("Tahoma",Font.BOLD,12));
            String[] kontoNaziv = new String[nazivKonta.size()];
            nazivKonta.toArray(kontoNaziv);
            String[] kontoPkey = new String[idKonta.size()];
            idKonta.toArray(kontoPkey);
            // A new dialog replaces the field, so any selection made in the previous picker is
            // lost. The previous dialog is disposed first.
            seldKonta.dispose();
            seldKonta = new SelectujDialogString(null, true);
            seldKonta.setNiz(kontoNaziv);
            seldKonta.setNizKljuceva(kontoPkey);
            seldKonta.setTitle("Kontni plan");
            // Fixed 1000 by 600 size. On a 1920 by 1080 screen, the top left lands at 460, 240.
            int sirina = 1000;
            int visina = 600;
            seldKonta.setSize(new Dimension(sirina,visina));
            bounds = seldKonta.getGraphicsConfiguration().getBounds();
            seldKonta.setLocation(((int) bounds.getWidth() / 2 - sirina / 2), (int) bounds.getHeight() / 2 - visina / 2);
           
            } catch (SQLException ex) {
                // Only logged. If the query fails, the field keeps the previous picker.
                Logger.getLogger(PrenosGkAlrorexApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
    
    
    
}
