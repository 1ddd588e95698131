/*
 * Builds the Swing panel for maintaining referent records. A master GridControl lists referents, a
 * Form on the first tab shows the selected row, and the tabs "Subjekti", "Objekti", "Vrsta
 * dokumenta", "Proizvođači" and "Prodajna mesta" each hold a detail grid for one kind of link. The
 * constructor first builds every component in initComponents, then creates the controllers,
 * passing each this panel, and attaches lookup locators and code/description domains. poveziSaGrid
 * links the form to the master grid by the referentiId attribute; reload actions call it again.
 * Button and key handlers mostly pass the work to the form controller.
 */
package org.alrorex.nadzor.referenti;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.referenti.ReferentiVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.VrstaReferentaComboDataLocator;
import org.alrorex.nadzor.menu.MenuTabelaComboDataLocator;
import org.alrorex.nadzor.menu.MenuTabelaWebComboDataLocator;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.PasswordControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.columns.client.ComboVOColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

/**
 * Panel with a master list on top and a tabbed area below. The tabbed area holds one form tab and
 * five detail-grid tabs. The controllers receive this instance and reach the components through
 * the public getters and setters below, because every component field is private.
 */
public class ReferentiFrame extends JPanel {

    /**
     * Form controller for formPanel. The user-name, password, group-name, group-search and
     * Postgres buttons all call methods on it, so it must exist before any of those handlers can
     * run; jBinit creates it right after the components.
     */
    ReferentiDetaljController formController = null;
    /**
     * Master grid controller. It is set both as the grid's controller and as its data locator, so
     * the same object answers row events and loads the list of referents.
     */
    ReferentiGridController gridController = null;
    //********************************************************************** ZA MASTER-DETAIL
    VrstaReferentaComboDataLocator vrstaComboLocator = null;
    /**
     * Supplies the lookup rows for the vezaSubjekt column in the Subjekti detail grid; the combo
     * uses it when the user picks a subject for a link row.
     */
    SubjektComboDataLocator comboLocatorSubjekt = null;
    /**
     * Lookup source for the vezaObjekt column; its rows are built as ReferentiObjektiLookupVO, and
     * the combo copies objektiId, objektiSifra and objektiNaziv from them.
     */
    ReferentObjektComboDataLocator comboLocatorObjekt = null;
    /**
     * Lookup source for the document-kind column; the combo copies vrstaDokumentaId and
     * vrstaDokumentaNaziv from the chosen row into the link row.
     */
    ReferentiVrstaDokumentaComboDataLocator comboLocatorVrstaDokumenta = null;
    /**
     * Controller and data locator of the Subjekti grid. It is created with this panel, so it can
     * read the selected master row through getGrid or getFormPanel when it loads or saves link
     * rows.
     */
    ReferentiSubjektiGridController referentiSubjektiGridController = null;
    ReferentiObjektiGridController referentiObjektiGridController = null;
    ReferentiVrstaDokumentaGridController referentiVrstaDokumentaGridController = null;
    /**
     * Feeds comboBoxVOControlMeni; the chosen row's tabelaMeni value is copied into the form's
     * attribute of the same name.
     */
    MenuTabelaComboDataLocator menuTabelaComboLocator = null;
    /**
     * Feeds comboBoxVOControlMeniWeb; only tabelaMeniWeb is copied into the form's value object.
     */
    MenuTabelaWebComboDataLocator menuTabelaWebComboLocator = null;
    /**
     * Lookup source for the producer column; it supplies proizvodjaciId, nazivProizvodjaca and
     * mestoProizvodjaca to the combo column.
     */
    ReferentProizvodjacComboDataLocator comboLocatorProizvodjac = null;
    ReferentiProizvodjaciGridController referentiProizvodjaciGridController = null;
    /**
     * Lookup source for the sales-point column. It supplies prodajnaMestaId, the code and the
     * name; the id is copied into the row but is not shown.
     */
    ReferentProdajnaMestaComboDataLocator comboLocatorProdajnaMesta = null;
    ReferentiProdajnaMestaGridController referentiProdajnaMestaGridController = null;

    /**
     * The nine domain fields below are built in jBinit and put into a Hashtable keyed by domain
     * id. Combo controls then find them through ClientSettings by that id string, not through
     * these fields.
     */
    private Domain rasknjiziDomain = null;  //rasknjizivanje da/ne
    private Domain meniDomain = null;       //meniDomjen
    private Domain subjektDomain = null;    //korisnik ne direktno ureduje subjekt
    private Domain prijavaPdvDomain = null; //da ne
    private Domain partnerZabranaDomain = null; //domen za zabrane partnera
    private Domain odvajaRobuDomain = null; //referent ali ne odvaja robu
    private Domain primaRobuDomain = null; //referent prima robu
    private Domain salonDomain = null;      //radi na salonu
    private Domain porudzbinaDomain = null; //upravlja ulaznom porudzbinom

    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Names of the attributes that form the key used to match a form record with a master-grid
     * row. poveziSaGrid creates a new set on every call, so a reference taken earlier through
     * getPkReferent is not updated by later calls.
     */
    HashSet pkReferent;

    /**
     * Form combo for the tabelaMeni attribute. Unlike the ComboBoxControl fields, it draws its
     * choices from a data locator instead of a fixed domain.
     */
    private ComboBoxVOControl comboBoxVOControlMeni;
    private ComboBoxVOControl comboBoxVOControlMeniWeb;
    private CopyButton copyButton2;
    private DeleteButton deleteButton1;
    private DeleteButton deleteButton10;
    private DeleteButton deleteButton6;
    private DeleteButton deleteButton7;
    private DeleteButton deleteButton8;
    private DeleteButton deleteButton9;
    private EditButton editButton10;
    private EditButton editButton2;
    private EditButton editButton6;
    private EditButton editButton7;
    private EditButton editButton8;
    private EditButton editButton9;
    private TextControl emailReferenta;
    private ExportButton exportButton1;
    private ExportButton exportButton5;
    private ExportButton exportButton6;
    private ExportButton exportButton7;
    private ExportButton exportButton8;
    private ExportButton exportButton9;
    private FilterButton filterButton1;
    /**
     * Detail form bound to ReferentiVO. Its insert, edit, copy, save and reload buttons sit in
     * jPanel6 above it on the first tab.
     */
    private Form formPanel;
    /**
     * Master list of referents. It has no insert, edit or save button wired, so rows are added and
     * changed through the form below it.
     */
    private GridControl gridReferenti;
    private GridControl gridVezaObjekti;
    private GridControl gridVezaProdajnaMesta;
    private GridControl gridVezaProizvodjaci;
    private GridControl gridVezaSubjekt;
    private GridControl gridVezaVrstaDokumenta;
    private TextControl ime;
    private TextControl ime1;
    private TextControl ccsifra;
    private InsertButton insertButton10;
    private InsertButton insertButton2;
    private InsertButton insertButton6;
    private InsertButton insertButton7;
    private InsertButton insertButton8;
    private InsertButton insertButton9;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn11;
    private IntegerColumn integerColumn12;
    private IntegerColumn integerColumn13;
    private IntegerColumn integerColumn14;
    private IntegerColumn integerColumn15;
    private IntegerColumn integerColumn16;
    private IntegerColumn integerColumn17;
    private IntegerColumn integerColumn18;
    private IntegerColumn integerColumn19;
    private IntegerColumn integerColumn20;
    /**
     * Icon button next to nazivGrupePosla. It starts a group search through the form controller
     * instead of reading what is typed in the field.
     */
    private JButton izaberiPosao;
    /**
     * Enabled after Edit and disabled after Insert; it is the route for changing naziv on an
     * existing record, because korisnik itself is locked in edit mode.
     */
    private JButton izmenaKorisnika;
    private JButton izmenaLozinke;
    private JPanel jPanel1;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JTabbedPane jTabbedPane2;
    private TextControl korisnik;
    private LabelControl labelControl12;
    private LabelControl labelControl13;
    private LabelControl labelControl14;
    private LabelControl labelControl15;
    private LabelControl labelControl16;
    private LabelControl labelControl17;
    private LabelControl labelControl18;
    private LabelControl labelControl19;
    private LabelControl labelControl20;
    private LabelControl labelControl21;
    private LabelControl labelControl22;
    private LabelControl labelControl23;
    private LabelControl labelControl24;
    private LabelControl labelControl25;
    private LabelControl labelControl26;
    private LabelControl labelControl27;
    private LabelControl labelControl28;
    private LabelControl labelControl29;
    private LabelControl labelControl30;
    private LabelControl labelControl31;
    private LabelControl labelControl32;
    private LabelControl labelControl33;
    private LabelControl labelControl34;
    private LabelControl labelControl35;
    private LabelControl labelControl36;
    /**
     * Password field bound to lozinka; like korisnik it is required on insert and locked on edit,
     * and izmenaLozinke is the route for changing it later.
     */
    private PasswordControl lozinka;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar3;
    private NavigatorBar navigatorBar5;
    private NavigatorBar navigatorBar6;
    private NavigatorBar navigatorBar7;
    private NavigatorBar navigatorBar8;
    private NavigatorBar navigatorBar9;
    private TextControl nazivGrupePosla;
    /**
     * Shows referentiId. It is disabled in every mode and excluded from copy, so a copied record
     * starts without the previous key.
     */
    private NumericControl numericControl2;
    private ComboBoxControl odvajaRobu;
    private ComboBoxControl ovlPorudzbina;
    private ComboBoxControl ovlascenjeMeni;
    private ComboBoxControl ovlascenjeSubjekt;
    private ComboBoxControl partneriZabrana;
    private ComboBoxControl prijavaPdv;
    private ComboBoxControl primaRobu;
    private ComboBoxControl rasknjizi;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton10;
    private ReloadButton reloadButton3;
    private ReloadButton reloadButton6;
    private ReloadButton reloadButton7;
    private ReloadButton reloadButton8;
    private ReloadButton reloadButton9;
    private ComboBoxControl salon;
    private SaveButton saveButton2;
    private SaveButton saveButton3;
    private SaveButton saveButton4;
    private SaveButton saveButton5;
    private SaveButton saveButton6;
    private SaveButton saveButton7;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private TextColumn textColumn4;
    private TextColumn textColumn5;
    private TextControl textControl10;
    private TextControl textControl11;
    private TextControl textControl12;
    private TextControl textControl13;
    private TextControl textControl14;
    private TextControl textControl15;
    private TextControl textControl9;
    private JButton upisUpostgres;
    private JButton upisUpostgres1;
    private ComboVOColumn vezaObjekt;
    private ComboVOColumn vezaProdajnaMesta;
    private ComboVOColumn vezaProizvodjac;
    private ComboVOColumn vezaSubjekt;
    private ComboVOColumn vezaVrstaDokumenta;
    private ComboBoxVOControl vrstaId;
//**********************************************************************************************
    // Construct the frame

    public ReferentiFrame() {
        // All setup runs here once. Nothing else in the class calls jBinit, so building a second
        // panel repeats the whole setup, including the ClientSettings construction.
        jBinit();
    }
    //Component initialization

    private void jBinit() {
//*********************************************** Promena US na SRB

        Hashtable domains = new Hashtable();
        // Maps a language key to an XML resource path. The keys "EN" and "SR" are what
        // ClientSettings.setLanguage selects from below.
        Hashtable xmlFiles = new Hashtable();
        Properties userSettings = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);
        //----------------------------------------------------------------
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";
        //----------------------------------------------------------------
        xmlFiles.put("EN", noviXmlEn);
        // Only the "SR" entry is selected later in jBinit; the "EN" entry is registered but not
        // switched to anywhere in this class.
        xmlFiles.put("SR", noviXmlSr);
//**********************************************

        initComponents();
//************************************************** Povezivanje elemenata sa GUI-a sa postojecim listenerima
        formController = new ReferentiDetaljController(this);
        // The controllers are created only after initComponents. Each receives this panel and,
        // through the getters, components that would still be null before that call.
        gridController = new ReferentiGridController(this);
        //----------------------------------------------------------------ZA MASTER-DETAIL
        referentiSubjektiGridController = new ReferentiSubjektiGridController(this);
        // One controller per detail tab. Each is later set as both controller and data locator of
        // its grid, the same pattern as the master grid.
        referentiObjektiGridController = new ReferentiObjektiGridController(this);
        referentiVrstaDokumentaGridController = new ReferentiVrstaDokumentaGridController(this);
        referentiProizvodjaciGridController = new ReferentiProizvodjaciGridController(this);
        referentiProdajnaMestaGridController = new ReferentiProdajnaMestaGridController(this);
//----------------------------------------------------------------
        gridReferenti.setController(gridController);
        gridReferenti.setGridDataLocator(gridController);
        // With this false, the OpenSwing grid sorts the rows it already holds when a column header
        // is clicked, instead of asking the locator to load them again.
        gridReferenti.setOrderWithLoadData(false);
//----------------------------------------------------------------
        formPanel.setFormController(formController);
        // The form starts read-only; the Insert, Edit and Copy buttons wired in initComponents
        // change the mode, and reloadButton3's handler sets it back.
        formPanel.setMode(Consts.READONLY);               //FORMA JE READ ONLY DOK SE NI POZIVA UNOS ILI IZMENA
//**********************************************(KOMBO-COMBO)**********************************************
        //--------------------------------------------------------------------------vrstaReferenta
        vrstaComboLocator = new VrstaReferentaComboDataLocator();
        // Configures the vrstaId combo in the form. The locator supplies rows of VrstaReferentaVO,
        // named by class so the combo can create them by reflection.
        vrstaId.setComboDataLocator(vrstaComboLocator);
        vrstaId.setComboValueObjectClassName("org.alrorex.VOObjekti.referenti.VrstaReferentaVO");
        // All lookup columns are hidden first, and then each one that should show is turned back
        // on. A column that is never turned back on, such as subjektiId, stays invisible but can
        // still be copied into the row.
        vrstaId.setAllColumnVisible(false);
        // Each combo-to-parent link copies one attribute from the chosen lookup row into the
        // form's ReferentiVO. Here the link sets both vrstaId and nazivVrste, and nazivVrste is
        // what the master grid's "Vrsta" column shows.
        vrstaId.addCombo2ParentLink("vrstaId", "vrstaId");
        vrstaId.setVisibleColumn("vrstaId", true); //KONTROLISI SA setALLColumnVisible(false);
        vrstaId.setPreferredWidthColumn("vrstaId", 15);
        vrstaId.addCombo2ParentLink("nazivVrste", "nazivVrste");
        vrstaId.setVisibleColumn("nazivVrste", true); //KONTROLISI SA setALLColumnVisible(false);
        vrstaId.setPreferredWidthColumn("nazivVrste", 75);
        // Samo sta se vidi u table(labeli), a sto se prosledjuje u form(textfield), vidi gore.
//---------------------------------------------------------------------------------subjektiLookup
        comboLocatorSubjekt = new SubjektComboDataLocator();
        // Sets up the subject column of the Subjekti grid. The popup shows kratakNaziv (120),
        // subjektiSifra (40) and mesto (100) as preferred widths, while subjektiId is copied but
        // hidden.
        vezaSubjekt.setComboDataLocator(comboLocatorSubjekt);
        vezaSubjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        vezaSubjekt.setAllColumnVisible(false);
        // subjektiId must be linked, because vezaSubjekt uses it as its foreign-key attribute;
        // without the link, choosing a subject would not set the key of the link row.
        vezaSubjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        vezaSubjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        vezaSubjekt.setVisibleColumn("kratakNaziv", true);
        vezaSubjekt.setPreferredWidthColumn("kratakNaziv", 120);
        vezaSubjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        vezaSubjekt.setVisibleColumn("subjektiSifra", true);
        vezaSubjekt.setPreferredWidthColumn("subjektiSifra", 40);
        vezaSubjekt.addCombo2ParentLink("mesto", "mesto");
        vezaSubjekt.setVisibleColumn("mesto", true);
        vezaSubjekt.setPreferredWidthColumn("mesto", 100);
//--------------------------------------------------------------------------referentiSubjekti
        gridVezaSubjekt.setController(referentiSubjektiGridController);
        // Same wiring as the master grid: one object acts as controller and data locator, and
        // sorting stays in memory.
        gridVezaSubjekt.setGridDataLocator(referentiSubjektiGridController);
        gridVezaSubjekt.setOrderWithLoadData(false);
//---------------------------------------------------------------------------------objektiLookup
        comboLocatorObjekt = new ReferentObjektComboDataLocator();
        vezaObjekt.setComboDataLocator(comboLocatorObjekt);
        vezaObjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiObjektiLookupVO");
        vezaObjekt.setAllColumnVisible(false);
        // objektiId is copied but hidden, while the code (width 50) and name (width 150) are shown
        // in the popup.
        vezaObjekt.addCombo2ParentLink("objektiId", "objektiId");
        vezaObjekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        vezaObjekt.setVisibleColumn("objektiSifra", true);
        vezaObjekt.setPreferredWidthColumn("objektiSifra", 50);
        vezaObjekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        vezaObjekt.setVisibleColumn("objektiNaziv", true);
        vezaObjekt.setPreferredWidthColumn("objektiNaziv", 150);
//-----------------------------------------------------------------------------------objektiGrid
        gridVezaObjekti.setController(referentiObjektiGridController);
        gridVezaObjekti.setGridDataLocator(referentiObjektiGridController);
        gridVezaObjekti.setOrderWithLoadData(false);
//---------------------------------------------------------------------------vezaVrstaDokumenta
        comboLocatorVrstaDokumenta = new ReferentiVrstaDokumentaComboDataLocator();
        // Unlike the other lookups, the id column here is visible as well, at width 50 next to the
        // 150-wide name.
        vezaVrstaDokumenta.setComboDataLocator(comboLocatorVrstaDokumenta);
        vezaVrstaDokumenta.setComboValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaLookupVO");
        vezaVrstaDokumenta.setAllColumnVisible(false);
        vezaVrstaDokumenta.addCombo2ParentLink("vrstaDokumentaId", "vrstaDokumentaId");
        vezaVrstaDokumenta.setVisibleColumn("vrstaDokumentaId", true);
        vezaVrstaDokumenta.setPreferredWidthColumn("vrstaDokumentaId", 50);
        vezaVrstaDokumenta.addCombo2ParentLink("vrstaDokumentaNaziv", "vrstaDokumentaNaziv");
        vezaVrstaDokumenta.setVisibleColumn("vrstaDokumentaNaziv", true);
        vezaVrstaDokumenta.setPreferredWidthColumn("vrstaDokumentaNaziv", 150);
//-----------------------------------------------------------------------------------VezaVrstaDokumenta
        gridVezaVrstaDokumenta.setController(referentiVrstaDokumentaGridController);
        gridVezaVrstaDokumenta.setGridDataLocator(referentiVrstaDokumentaGridController);
        gridVezaVrstaDokumenta.setOrderWithLoadData(false);
//---------------------------------------------------------------------------vezaProizvodjac
        comboLocatorProizvodjac = new ReferentProizvodjacComboDataLocator();
        vezaProizvodjac.setComboDataLocator(comboLocatorProizvodjac);
        vezaProizvodjac.setComboValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciLookupVO");
        vezaProizvodjac.setAllColumnVisible(false);
        // proizvodjaciId is copied as the row's foreign key but not shown; the popup lists the
        // name at width 300 and the place at width 100.
        vezaProizvodjac.addCombo2ParentLink("proizvodjaciId", "proizvodjaciId");
        vezaProizvodjac.addCombo2ParentLink("nazivProizvodjaca", "nazivProizvodjaca");
        vezaProizvodjac.setVisibleColumn("nazivProizvodjaca", true);
        vezaProizvodjac.setPreferredWidthColumn("nazivProizvodjaca", 300);
        vezaProizvodjac.addCombo2ParentLink("mestoProizvodjaca", "mestoProizvodjaca");
        vezaProizvodjac.setVisibleColumn("mestoProizvodjaca", true);
        vezaProizvodjac.setPreferredWidthColumn("mestoProizvodjaca", 100);

//-----------------------------------------------------------------------------------VezaProizvodjac
        gridVezaProizvodjaci.setController(referentiProizvodjaciGridController);
        gridVezaProizvodjaci.setGridDataLocator(referentiProizvodjaciGridController);
        gridVezaProizvodjaci.setOrderWithLoadData(false);
//---------------------------------------------------------------------------vezaProdajnaMesta
        comboLocatorProdajnaMesta = new ReferentProdajnaMestaComboDataLocator();
        // Same pattern as the Objekti lookup: the hidden id, a 50-wide code and a 150-wide name.
        vezaProdajnaMesta.setComboDataLocator(comboLocatorProdajnaMesta);
        vezaProdajnaMesta.setComboValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaLookupVO");
        vezaProdajnaMesta.setAllColumnVisible(false);
        vezaProdajnaMesta.addCombo2ParentLink("prodajnaMestaId", "prodajnaMestaId");
        vezaProdajnaMesta.addCombo2ParentLink("prodajnaMestaSifra", "prodajnaMestaSifra");
        vezaProdajnaMesta.setVisibleColumn("prodajnaMestaSifra", true);
        vezaProdajnaMesta.setPreferredWidthColumn("prodajnaMestaSifra", 50);
        vezaProdajnaMesta.addCombo2ParentLink("prodajnaMestaNaziv", "prodajnaMestaNaziv");
        vezaProdajnaMesta.setVisibleColumn("prodajnaMestaNaziv", true);
        vezaProdajnaMesta.setPreferredWidthColumn("prodajnaMestaNaziv", 150);

//-----------------------------------------------------------------------------------VezaProdajnaMesta
        gridVezaProdajnaMesta.setController(referentiProdajnaMestaGridController);
        gridVezaProdajnaMesta.setGridDataLocator(referentiProdajnaMestaGridController);
        gridVezaProdajnaMesta.setOrderWithLoadData(false);
//---------------------------------------------------------------------------------comboBoxVOControl
        menuTabelaComboLocator = new MenuTabelaComboDataLocator(); //Lokator koji preuzima podatke iz view-a meni
        comboBoxVOControlMeni.setComboDataLocator(menuTabelaComboLocator); //Komboboxcontroli mora dodati lokator i valuobject
        comboBoxVOControlMeni.setComboValueObjectClassName("org.alrorex.VOObjekti.MeniTabeleLookupVO");
        comboBoxVOControlMeni.setAllColumnVisible(false);                     // Samo setuje koje kolone ce prikazati
        // The combo shows just one column, tabelaMeni, and copies it into the form attribute of
        // the same name set in initComponents.
        comboBoxVOControlMeni.addCombo2ParentLink("tabelaMeni", "tabelaMeni");
        comboBoxVOControlMeni.setVisibleColumn("tabelaMeni", true);
        comboBoxVOControlMeni.setPreferredWidthColumn("tabelaMeni", 100);
//---------------------------------------------------------------------------------comboBoxVOControl
        menuTabelaWebComboLocator = new MenuTabelaWebComboDataLocator(); //Lokator koji preuzima podatke iz view-a web login view
        comboBoxVOControlMeniWeb.setComboDataLocator(menuTabelaWebComboLocator); //Komboboxcontroli mora dodati lokator i valuobject
        comboBoxVOControlMeniWeb.setComboValueObjectClassName("org.alrorex.VOObjekti.MeniTabeleWebLookupVO");
        comboBoxVOControlMeniWeb.setAllColumnVisible(false);          // Samo setuje koje kolone ce prikazati
        // Mirrors the tabelaMeni combo above, using the web locator and the tabelaMeniWeb
        // attribute.
        comboBoxVOControlMeniWeb.addCombo2ParentLink("tabelaMeniWeb", "tabelaMeniWeb");
        comboBoxVOControlMeniWeb.setVisibleColumn("tabelaMeniWeb", true);
        comboBoxVOControlMeniWeb.setPreferredWidthColumn("tabelaMeniWeb", 100);
//**************************************************** Domeni za kombo kontrole
        rasknjiziDomain = new Domain("RASKNJIZI");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS
        // A Domain is a list of code and description pairs. The combo shows the description and
        // stores the code, so choosing "Korisnik" writes "USR" to ovlascenjeRasknjizi.
        rasknjiziDomain.addDomainPair("SYS", "System");
        rasknjiziDomain.addDomainPair("USR", "Korisnik");
        domains.put(rasknjiziDomain.getDomainId(), rasknjiziDomain);
        //--------------------------------------------------------
        meniDomain = new Domain("MENI");   // Vrste Menija
        // Three string codes here, SYS, USR and KOM, against two in the RASKNJIZI and SUBJEKT
        // domains.
        meniDomain.addDomainPair("SYS", "System");
        meniDomain.addDomainPair("USR", "Korisnik");
        meniDomain.addDomainPair("KOM", "Komercijala");
        domains.put(meniDomain.getDomainId(), meniDomain);
        //--------------------------------------------------------
        subjektDomain = new Domain("SUBJEKT");  //Korisnik neuredjuje subjekt
        subjektDomain.addDomainPair("SYS", "System");
        subjektDomain.addDomainPair("USR", "Korisnik");
        domains.put(subjektDomain.getDomainId(), subjektDomain);
        //--------------------------------------------------------
        prijavaPdvDomain = new Domain("PRIJAVAPDV");  //prijava pdva za porudzbinu
        // This and the next four domains use integer codes 0 and 1. For example, a record with
        // prijavaPdv equal to 1 shows "1-da Prijava pdv" in the combo.
        prijavaPdvDomain.addDomainPair(0, "0-ne Prijava pdv");
        prijavaPdvDomain.addDomainPair(1, "1-da Prijava pdv");
        domains.put(prijavaPdvDomain.getDomainId(), prijavaPdvDomain);
        //--------------------------------------------------------
        partnerZabranaDomain = new Domain("ZABRANAPART");  //menjanje zabrane partnera
        partnerZabranaDomain.addDomainPair(0, "0-ne menja zabranu");
        partnerZabranaDomain.addDomainPair(1, "1-menja zabranu");
        domains.put(partnerZabranaDomain.getDomainId(), partnerZabranaDomain);
        //--------------------------------------------------------
        odvajaRobuDomain = new Domain("ODVAJAROBU"); // radnik  ali ne odvaja robu
        odvajaRobuDomain.addDomainPair(0, "0-ne odvaja robu");
        odvajaRobuDomain.addDomainPair(1, "1-odvaja robu");
        domains.put(odvajaRobuDomain.getDomainId(), odvajaRobuDomain);
        //--------------------------------------------------------
        primaRobuDomain = new Domain("PRIMAROBU"); // da li prima robu
        primaRobuDomain.addDomainPair(0, "0-ne prima robu");
        primaRobuDomain.addDomainPair(1, "1-prima robu");
        domains.put(primaRobuDomain.getDomainId(), primaRobuDomain);
        //--------------------------------------------------------
        salonDomain = new Domain("SALON"); // da li radi na salonu
        salonDomain.addDomainPair(0, "0-ne radi salon");
        salonDomain.addDomainPair(1, "1-radi salon");
        domains.put(salonDomain.getDomainId(), salonDomain);
        //--------------------------------------------------------
        porudzbinaDomain = new Domain("PORUDZBINA"); // ovlascenje za porudzbinu
        porudzbinaDomain.addDomainPair(0, "0-nema ovlascenje");
        porudzbinaDomain.addDomainPair(1, "1-ima ovlascenje");
        domains.put(porudzbinaDomain.getDomainId(), porudzbinaDomain);
//**********************************************
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        // Selects the "SR" entry of xmlFiles, so translated texts come from xml/Resources_sr.xml.
        ClientSettings.getInstance().setLanguage("SR");
        ClientSettings.getInstance().setLanguage("SR");
        // Each id must match a key put into domains above. For example "ZABRANAPART" resolves to
        // partnerZabranaDomain with codes 0 and 1.
        rasknjizi.setDomainId("RASKNJIZI");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS
        ovlascenjeMeni.setDomainId("MENI");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS
        ovlascenjeSubjekt.setDomainId("SUBJEKT");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        prijavaPdv.setDomainId("PRIJAVAPDV");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        partneriZabrana.setDomainId("ZABRANAPART"); //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        odvajaRobu.setDomainId("ODVAJAROBU");       //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        primaRobu.setDomainId("PRIMAROBU");         //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        salon.setDomainId("SALON");                 //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
        ovlPorudzbina.setDomainId("PORUDZBINA");   //IZGLED U COMBOU MORA BITI : PAROVI KOD-OPIS    ;)
//*************************************************************************************
        // SETUJE GRID FORM I GRID U DETALJ
//*************************************************************************************
        poveziSaGrid();
//*************************************************************************************
        SwingUtilities.invokeLater(
                new Runnable() {

                    @Override
                    public void run() {
                    }
                });
    //***************************************************************
    }
    //*******************************************************************

    public GridControl getGrid() {
        // Returns the master referent grid that poveziSaGrid links the form to.
        return gridReferenti;
    }

    /**
     * Returns the Subjekti link grid, whose loading is driven by explicit reloads because auto
     * loading is off.
     */
    public GridControl getGridVezaSubjekt() {
        return gridVezaSubjekt;
    }

    public GridControl getGridVezaObjekti() {
        return gridVezaObjekti;
    }

    public GridControl getGridVezaVrstaDokumenta() {
        return gridVezaVrstaDokumenta;
    }

    public GridControl getGridVezaProizvodjaci() {
        return gridVezaProizvodjaci;
    }

    public GridControl getGridVezaProdajnaMesta() {
        return gridVezaProdajnaMesta;
    }

    /**
     * Returns the detail form; setNazivPosla and setIdPosla write into the value object it
     * currently holds.
     */
    public Form getFormPanel() {
        return formPanel;
    }

    /**
     * Returns insertButton2, the button registered as the form's insert button.
     */
    public InsertButton getInsertStavke() {
        return insertButton2;
    }

    /**
     * Returns the naziv field, which is required and cannot be edited once a record exists.
     */
    public TextControl getKorisnik() {
        return korisnik;
    }

    /**
     * Returns the password field bound to lozinka.
     */
    public PasswordControl getLozinka() {
        return lozinka;
    }

    public ComboBoxVOControl getVrstaId() {
        return vrstaId;
    }

    /**
     * Returns the upper-case group-name field whose Enter key hands control to unesenNazivGrupe.
     */
    public TextControl getNazivGrupePosla() {
        return nazivGrupePosla;
    }

    public TextControl getIme() {
        return ime;
    }

    public ComboVOColumn getVezaSubjekt() {
        return vezaSubjekt;
    }

    public ComboVOColumn getVezaObjekt() {
        return vezaObjekt;
    }

    public ComboVOColumn getVezaVrstaDokumenta() {
        return vezaVrstaDokumenta;
    }

    public ComboVOColumn getVezaProdajnaMesta() {
        return vezaProdajnaMesta;
    }

    /**
     * Returns the tabelaMeni lookup combo of the form.
     */
    public ComboBoxVOControl getComboMeni() {
        return comboBoxVOControlMeni;
    }

    public ComboBoxVOControl getComboMeniWeb() {
        return comboBoxVOControlMeniWeb;
    }

    /**
     * Returns the set built by the latest poveziSaGrid call. Because the constructor calls
     * poveziSaGrid, the set is non-null once construction ends and holds "referentiId".
     */
    public HashSet getPkReferent() {
        return pkReferent;
    }

    /**
     * Returns the required emailReferenta field.
     */
    public TextControl getEmailReferenta() {
        return emailReferenta;
    }

    /**
     * Creates every component, sets its bindings and places it in its layout. It runs before any
     * controller or locator exists, so only static settings such as attribute names and
     * value-object class names are set here.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        reloadButton1 = new ReloadButton();
        deleteButton1 = new DeleteButton();
        filterButton1 = new FilterButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridReferenti = new GridControl();
        integerColumn1 = new IntegerColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        textColumn3 = new TextColumn();
        textColumn4 = new TextColumn();
        textColumn5 = new TextColumn();
        jTabbedPane2 = new JTabbedPane();
        jPanel3 = new JPanel();
        formPanel = new Form();
        numericControl2 = new NumericControl();
        partneriZabrana = new ComboBoxControl();
        labelControl12 = new LabelControl();
        korisnik = new TextControl();
        labelControl13 = new LabelControl();
        lozinka = new PasswordControl();
        labelControl14 = new LabelControl();
        ime = new TextControl();
        labelControl15 = new LabelControl();
        textControl9 = new TextControl();
        labelControl16 = new LabelControl();
        textControl10 = new TextControl();
        labelControl17 = new LabelControl();
        vrstaId = new ComboBoxVOControl();
        labelControl18 = new LabelControl();
        nazivGrupePosla = new TextControl();
        izaberiPosao = new JButton();
        labelControl19 = new LabelControl();
        textControl11 = new TextControl();
        labelControl20 = new LabelControl();
        textControl12 = new TextControl();
        labelControl21 = new LabelControl();
        textControl13 = new TextControl();
        labelControl22 = new LabelControl();
        textControl14 = new TextControl();
        ovlascenjeMeni = new ComboBoxControl();
        rasknjizi = new ComboBoxControl();
        labelControl23 = new LabelControl();
        labelControl24 = new LabelControl();
        ovlascenjeSubjekt = new ComboBoxControl();
        labelControl25 = new LabelControl();
        comboBoxVOControlMeni = new ComboBoxVOControl();
        labelControl26 = new LabelControl();
        prijavaPdv = new ComboBoxControl();
        labelControl27 = new LabelControl();
        odvajaRobu = new ComboBoxControl();
        labelControl28 = new LabelControl();
        labelControl29 = new LabelControl();
        primaRobu = new ComboBoxControl();
        labelControl30 = new LabelControl();
        salon = new ComboBoxControl();
        labelControl31 = new LabelControl();
        comboBoxVOControlMeniWeb = new ComboBoxVOControl();
        labelControl32 = new LabelControl();
        ime1 = new TextControl();
        textControl15 = new TextControl();
        labelControl33 = new LabelControl();
        labelControl34 = new LabelControl();
        ccsifra = new TextControl();
        emailReferenta = new TextControl();
        labelControl35 = new LabelControl();
        ovlPorudzbina = new ComboBoxControl();
        labelControl36 = new LabelControl();
        jPanel6 = new JPanel();
        insertButton2 = new InsertButton();
        editButton2 = new EditButton();
        copyButton2 = new CopyButton();
        saveButton3 = new SaveButton();
        reloadButton3 = new ReloadButton();
        navigatorBar3 = new NavigatorBar();
        izmenaKorisnika = new JButton();
        izmenaLozinke = new JButton();
        upisUpostgres = new JButton();
        upisUpostgres1 = new JButton();
        jPanel5 = new JPanel();
        jPanel14 = new JPanel();
        insertButton6 = new InsertButton();
        editButton6 = new EditButton();
        deleteButton6 = new DeleteButton();
        reloadButton6 = new ReloadButton();
        saveButton2 = new SaveButton();
        exportButton5 = new ExportButton();
        navigatorBar5 = new NavigatorBar();
        gridVezaSubjekt = new GridControl();
        integerColumn12 = new IntegerColumn();
        integerColumn11 = new IntegerColumn();
        vezaSubjekt = new ComboVOColumn();
        jPanel2 = new JPanel();
        jPanel15 = new JPanel();
        insertButton7 = new InsertButton();
        editButton7 = new EditButton();
        deleteButton7 = new DeleteButton();
        reloadButton7 = new ReloadButton();
        saveButton4 = new SaveButton();
        exportButton6 = new ExportButton();
        navigatorBar6 = new NavigatorBar();
        gridVezaObjekti = new GridControl();
        integerColumn13 = new IntegerColumn();
        integerColumn14 = new IntegerColumn();
        vezaObjekt = new ComboVOColumn();
        jPanel4 = new JPanel();
        jPanel16 = new JPanel();
        insertButton8 = new InsertButton();
        editButton8 = new EditButton();
        deleteButton8 = new DeleteButton();
        reloadButton8 = new ReloadButton();
        saveButton5 = new SaveButton();
        exportButton7 = new ExportButton();
        navigatorBar7 = new NavigatorBar();
        gridVezaVrstaDokumenta = new GridControl();
        integerColumn15 = new IntegerColumn();
        integerColumn16 = new IntegerColumn();
        vezaVrstaDokumenta = new ComboVOColumn();
        jPanel7 = new JPanel();
        jPanel17 = new JPanel();
        insertButton9 = new InsertButton();
        editButton9 = new EditButton();
        deleteButton9 = new DeleteButton();
        reloadButton9 = new ReloadButton();
        saveButton6 = new SaveButton();
        exportButton8 = new ExportButton();
        navigatorBar8 = new NavigatorBar();
        gridVezaProizvodjaci = new GridControl();
        integerColumn17 = new IntegerColumn();
        integerColumn18 = new IntegerColumn();
        vezaProizvodjac = new ComboVOColumn();
        jPanel8 = new JPanel();
        jPanel18 = new JPanel();
        insertButton10 = new InsertButton();
        editButton10 = new EditButton();
        deleteButton10 = new DeleteButton();
        reloadButton10 = new ReloadButton();
        saveButton7 = new SaveButton();
        exportButton9 = new ExportButton();
        navigatorBar9 = new NavigatorBar();
        gridVezaProdajnaMesta = new GridControl();
        integerColumn19 = new IntegerColumn();
        integerColumn20 = new IntegerColumn();
        vezaProdajnaMesta = new ComboVOColumn();

        // Master toolbar: reload, delete, filter, export and navigation, left-aligned with no
        // gaps.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The grid also receives reloadButton1 through setReloadButton, so this listener adds a
        // re-link of the form on top of the grid's own reload handling.
        reloadButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        // The grid enables and disables these buttons itself according to its state; only the
        // buttons registered here are managed by it.
        gridReferenti.setDeleteButton(deleteButton1);
        gridReferenti.setExportButton(exportButton1);
        gridReferenti.setFilterButton(filterButton1);
        gridReferenti.setNavBar(navigatorBar1);
        gridReferenti.setReloadButton(reloadButton1);
        // Rows of the master grid are ReferentiGridVO, a different class from the form's
        // ReferentiVO; the two are matched only through the referentiId key.
        gridReferenti.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiGridVO");

        // The key column is hidden, but it must stay in the grid because linkGrid finds the form
        // record by referentiId.
        integerColumn1.setColumnName("referentiId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(40);
        gridReferenti.getColumnContainer().add(integerColumn1);

        // The five text columns are all filterable and sortable, and filterButton1 acts on them.
        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("naziv");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Korisnik");
        gridReferenti.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("ime");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Ime");
        gridReferenti.getColumnContainer().add(textColumn2);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("prezime");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("Prezime");
        gridReferenti.getColumnContainer().add(textColumn3);

        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("nazivVrste");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Vrsta");
        gridReferenti.getColumnContainer().add(textColumn4);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("nazivGrupePosla");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Grupa posla");
        textColumn5.setPreferredWidth(150);
        gridReferenti.getColumnContainer().add(textColumn5);

        // The form works on ReferentiVO; copyButton2's handler and setNazivPosla cast the form's
        // value object to this class, so the class name here and those casts must match.
        formPanel.setVOClassName("org.alrorex.VOObjekti.referenti.ReferentiVO");
        // Registering these buttons lets the form switch between read-only, insert and edit modes
        // on its own. The extra listeners added to some of them run alongside that.
        formPanel.setCopyButton(copyButton2);
        formPanel.setEditButton(editButton2);
        formPanel.setInsertButton(insertButton2);
        formPanel.setReloadButton(reloadButton3);
        formPanel.setSaveButton(saveButton3);
        formPanel.setLayout(new GridBagLayout());

        // Placed at column 6 of row 3, with 60 pixels of internal width padding and a 1-pixel top
        // and left inset.
        numericControl2.setAttributeName("referentiId");
        numericControl2.setCanCopy(false);
        numericControl2.setEnabled(false);
        numericControl2.setEnabledOnEdit(false);
        numericControl2.setEnabledOnInsert(false);
        // A new GridBagConstraints is made for each component, so settings such as gridwidth 2 or
        // ipadx never carry over to the next component.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(numericControl2, gridBagConstraints);

        // Bound to partneriZabrana, with choices from the ZABRANAPART domain assigned in jBinit.
        partneriZabrana.setAttributeName("partneriZabrana");
        partneriZabrana.setToolTipText("<html>Ovla\u0161\u0107enje za<br>\nzabranu partnera</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(partneriZabrana, gridBagConstraints);

        labelControl12.setLabel("Korisnik");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl12, gridBagConstraints);

        // Required and locked in edit mode; on insert this field gets the focus from
        // insertButton2MouseReleased and copyButton2ActionPerformed.
        korisnik.setAttributeName("naziv");
        korisnik.setEnabledOnEdit(false);
        korisnik.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(korisnik, gridBagConstraints);

        labelControl13.setLabel("Lozinka");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl13, gridBagConstraints);

        // Locked in edit mode so the password can only change through izmenaLozinke and the form
        // controller's promenaLozinke.
        lozinka.setAttributeName("lozinka");
        lozinka.setEnabledOnEdit(false);
        lozinka.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(lozinka, gridBagConstraints);

        labelControl14.setLabel("Ime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl14, gridBagConstraints);

        // Required; the Edit handler puts the focus here, because korisnik cannot be edited at
        // that point.
        ime.setAttributeName("ime");
        ime.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(ime, gridBagConstraints);

        labelControl15.setLabel("Prezime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl15, gridBagConstraints);

        textControl9.setAttributeName("prezime");
        textControl9.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl9, gridBagConstraints);

        labelControl16.setLabel("Adresa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl16, gridBagConstraints);

        textControl10.setAttributeName("adresa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl10, gridBagConstraints);

        // The label text is read from the class's NbBundle resource under the key shown, not from
        // the SR XML file.
        labelControl17.setText(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.labelControl17.text"));        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl17, gridBagConstraints);

        vrstaId.setAttributeName("vrstaId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(vrstaId, gridBagConstraints);

        labelControl18.setLabel("Posao");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl18, gridBagConstraints);

        // Entered text is forced to upper case before it reaches nazivGrupePosla.
        nazivGrupePosla.setAttributeName("nazivGrupePosla");
        nazivGrupePosla.setUpperCase(true);
        // Key releases go to nazivGrupePoslaKeyReleased, which acts only on Enter.
        nazivGrupePosla.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                nazivGrupePoslaKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(nazivGrupePosla, gridBagConstraints);

        // The icon is loaded from the classpath; getResource returns null if the gif is missing,
        // and the ImageIcon constructor would then fail while the panel is being built.
        izaberiPosao.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif")));
        izaberiPosao.setToolTipText("Prika\u017ei selektovano");
        izaberiPosao.setAlignmentY(0.0F);
        izaberiPosao.setFocusable(false);
        izaberiPosao.setMargin(new Insets(0, 0, 0, 0));
        izaberiPosao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                izaberiPosaoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        formPanel.add(izaberiPosao, gridBagConstraints);

        labelControl19.setLabel("Mesto");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl19, gridBagConstraints);

        textControl11.setAttributeName("mesto");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl11, gridBagConstraints);

        labelControl20.setLabel("Jmbg");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl20, gridBagConstraints);

        textControl12.setAttributeName("jmbg");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl12, gridBagConstraints);

        labelControl21.setText(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.labelControl21.text"));        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl21, gridBagConstraints);

        textControl13.setAttributeName("brlk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl13, gridBagConstraints);

        // Label placed at column 5 of row 8, beside ovlPorudzbina.
        labelControl22.setText("Porudzina");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl22, gridBagConstraints);

        // Telephone field bound to telefoni; marked required, so the form will not save without
        // it.
        textControl14.setAttributeName("telefoni");
        textControl14.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl14, gridBagConstraints);

        // Bound to ovlascenjeMeni with MENI codes SYS, USR or KOM, spanning columns 3 and 4 of row
        // 4.
        ovlascenjeMeni.setAttributeName("ovlascenjeMeni");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(ovlascenjeMeni, gridBagConstraints);

        // The control is named rasknjizi but binds to the attribute ovlascenjeRasknjizi, which is
        // the name ReferentiVO must carry.
        rasknjizi.setAttributeName("ovlascenjeRasknjizi");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(rasknjizi, gridBagConstraints);

        labelControl23.setLabel("Vrsta");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl23, gridBagConstraints);

        labelControl24.setLabel("Tel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl24, gridBagConstraints);

        ovlascenjeSubjekt.setAttributeName("ovlascenjeSubjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(ovlascenjeSubjekt, gridBagConstraints);

        labelControl25.setLabel("Lk.br");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl25, gridBagConstraints);

        // The tooltip text and the GridBagConstraints creation share one line; the constraints
        // place the combo at column 1 of row 5.
        comboBoxVOControlMeni.setAttributeName("tabelaMeni");
        comboBoxVOControlMeni.setToolTipText("<html>Tabela za meni</html>");        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(comboBoxVOControlMeni, gridBagConstraints);

        labelControl26.setText("Rasknji\u017ei");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl26, gridBagConstraints);

        prijavaPdv.setAttributeName("prijavaPdv");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(prijavaPdv, gridBagConstraints);

        labelControl27.setText("Meni");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl27, gridBagConstraints);

        // Integer code from ODVAJAROBU: 0 or 1, as the tooltip also lists.
        odvajaRobu.setAttributeName("odvajaRobu");
        odvajaRobu.setToolTipText("<html>Referent radi na<br>\nodvajanju robe<br>\n0-ne, 1-da</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(odvajaRobu, gridBagConstraints);

        labelControl28.setLabel("Subj");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl28, gridBagConstraints);

        labelControl29.setText(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.labelControl29.text"));        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl29, gridBagConstraints);

        primaRobu.setAttributeName("primaRobu");
        primaRobu.setToolTipText("<html>Referent radi na<br>\nprijemu robe<br>\n0-ne, 1-da</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(primaRobu, gridBagConstraints);

        labelControl30.setText("CCIme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl30, gridBagConstraints);

        // Uses the SALON domain, with codes 0 for "ne radi salon" and 1 for "radi salon".
        salon.setAttributeName("salon");
        salon.setToolTipText("<html>Referent radi na<br>\nprijemu robe<br>\n0-ne, 1-da</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(salon, gridBagConstraints);

        labelControl31.setText("Prima");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl31, gridBagConstraints);

        // Web counterpart of the tabelaMeni combo, placed at column 1 of row 6.
        comboBoxVOControlMeniWeb.setAttributeName("tabelaMeniWeb");
        comboBoxVOControlMeniWeb.setToolTipText("<html>Tabela za meni</html>");        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(comboBoxVOControlMeniWeb, gridBagConstraints);

        labelControl32.setText(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.labelControl32.text"));        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl32, gridBagConstraints);

        // Bound to ccime, with ccsifra and ccprezime beside it in row 6.
        ime1.setAttributeName("ccime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(ime1, gridBagConstraints);

        textControl15.setAttributeName("ccprezime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(textControl15, gridBagConstraints);

        labelControl33.setText("PDV");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl33, gridBagConstraints);

        labelControl34.setLabel("Zabp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        formPanel.add(labelControl34, gridBagConstraints);

        ccsifra.setAttributeName("ccsifra");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(ccsifra, gridBagConstraints);

        // Required, and spans columns 1 and 2 of row 8.
        emailReferenta.setAttributeName("emailReferenta");
        emailReferenta.setRequired(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(emailReferenta, gridBagConstraints);

        labelControl35.setLabel("Odvaja");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl35, gridBagConstraints);

        // Uses the PORUDZBINA domain, where 0 means "nema ovlascenje" and 1 "ima ovlascenje".
        ovlPorudzbina.setAttributeName("ovlPorudzbina");
        ovlPorudzbina.setToolTipText("<html>Referent ima ovlascenje da<br>\nizeni status porudzbine<br>\n0-ne, 1-da</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(ovlPorudzbina, gridBagConstraints);

        labelControl36.setText("Salon");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formPanel.add(labelControl36, gridBagConstraints);

        // Form toolbar. It holds the form's own buttons plus four icon buttons that call form
        // controller actions directly.
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The mouse listener runs alongside the form's own insert handling and prepares the user
        // for typing a new login name.
        insertButton2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                insertButton2MouseReleased(evt);
            }
        });

        jPanel6.add(insertButton2);

        // Runs alongside the form's edit handling; it re-enables the user-name and password
        // buttons that an earlier Insert turned off.
        editButton2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                editButton2MouseReleased(evt);
            }
        });

        jPanel6.add(editButton2);

        // After the form copies the record, this listener blanks the login name and password.
        copyButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButton2ActionPerformed(evt);
            }
        });

        jPanel6.add(copyButton2);
        jPanel6.add(saveButton3);

        reloadButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });

        jPanel6.add(reloadButton3);
        jPanel6.add(navigatorBar3);

        // Fixed at 32 by 32 pixels so the icon buttons line up in the FlowLayout toolbar.
        izmenaKorisnika.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/User.png")));
        izmenaKorisnika.setToolTipText("<html>Promeni ime<br>\nkorisnika</html> ");
        izmenaKorisnika.setAlignmentY(0.0F);
        izmenaKorisnika.setFocusable(false);
        izmenaKorisnika.setMargin(new Insets(0, 0, 0, 0));
        izmenaKorisnika.setMinimumSize(new Dimension(32, 32));
        izmenaKorisnika.setPreferredSize(new Dimension(32, 32));
        izmenaKorisnika.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                izmenaKorisnikaActionPerformed(evt);
            }
        });

        jPanel6.add(izmenaKorisnika);

        izmenaLozinke.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/Key.png")));
        izmenaLozinke.setToolTipText("<html>Promeni lozinku<br>\nkorisnika</html>");
        izmenaLozinke.setAlignmentY(0.0F);
        izmenaLozinke.setFocusable(false);
        izmenaLozinke.setMargin(new Insets(0, 0, 0, 0));
        izmenaLozinke.setPreferredSize(new Dimension(32, 32));
        izmenaLozinke.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                izmenaLozinkeActionPerformed(evt);
            }
        });

        jPanel6.add(izmenaLozinke);

        // Calls the form controller's upisPostgresUser, for the current referent only, going by
        // the tooltip.
        upisUpostgres.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/add16.gif")));
        upisUpostgres.setToolTipText("<html>Upi\u0161i referenta u<br>\nPostgres korisnike</html>");
        upisUpostgres.setAlignmentY(0.0F);
        upisUpostgres.setFocusable(false);
        upisUpostgres.setMargin(new Insets(0, 0, 0, 0));
        upisUpostgres.setPreferredSize(new Dimension(32, 32));
        upisUpostgres.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                upisUpostgresActionPerformed(evt);
            }
        });

        jPanel6.add(upisUpostgres);

        // Calls upisPostgresUsere; its tooltip speaks of referents in the plural.
        upisUpostgres1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/add_exc.gif")));
        upisUpostgres1.setToolTipText("<html>Upi\u0161i referente u<br>\nPostgres korisnike</html>");
        upisUpostgres1.setAlignmentY(0.0F);
        upisUpostgres1.setFocusable(false);
        upisUpostgres1.setMargin(new Insets(0, 0, 0, 0));
        upisUpostgres1.setPreferredSize(new Dimension(32, 32));
        upisUpostgres1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                upisUpostgres1ActionPerformed(evt);
            }
        });

        jPanel6.add(upisUpostgres1);

        // The toolbar is fixed at 488 pixels wide; the form is 232 high by preference but may grow
        // to take any extra height.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 488, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The form is the first tab, so it is visible when the panel opens.
        jTabbedPane2.addTab("Op\u0161ti podaci", jPanel3);

        jPanel14.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanel14.add(insertButton6);
        jPanel14.add(editButton6);
        jPanel14.add(deleteButton6);

        reloadButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton6ActionPerformed(evt);
            }
        });

        jPanel14.add(reloadButton6);
        jPanel14.add(saveButton2);
        jPanel14.add(exportButton5);
        jPanel14.add(navigatorBar5);

        // With auto loading off, the grid stays empty until reloadData is called, for example from
        // reloadButton6, instead of loading before any referent is selected.
        gridVezaSubjekt.setAutoLoadData(false);
        gridVezaSubjekt.setDeleteButton(deleteButton6);
        gridVezaSubjekt.setEditButton(editButton6);
        gridVezaSubjekt.setExportButton(exportButton5);
        gridVezaSubjekt.setInsertButton(insertButton6);
        gridVezaSubjekt.setNavBar(navigatorBar5);
        gridVezaSubjekt.setReloadButton(reloadButton6);
        gridVezaSubjekt.setSaveButton(saveButton2);
        // Rows of this grid are ReferentiSubjektiVO, each one a link between a referent and a
        // subject.
        gridVezaSubjekt.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiSubjektiVO");

        // The hidden referentiId column is editable on insert and edit, so a new link row can
        // carry the master key even though the user never sees it.
        integerColumn12.setColumnName("referentiId");        integerColumn12.setColumnVisible(false);
        integerColumn12.setEditableOnEdit(true);
        integerColumn12.setEditableOnInsert(true);
        gridVezaSubjekt.getColumnContainer().add(integerColumn12);

        // The row's own id is neither visible nor required, so a row can be saved with this value
        // empty.
        integerColumn11.setColumnName("referentiSubjektiId");
        integerColumn11.setColumnRequired(false);
        integerColumn11.setColumnVisible(false);        integerColumn11.setEditableOnInsert(true);
        integerColumn11.setHeaderColumnName("Id");
        gridVezaSubjekt.getColumnContainer().add(integerColumn11);

        // The visible subject column, 450 pixels wide. Choosing a lookup row fills subjektiId
        // through the foreign-key attribute, and new rows start with a null value.
        vezaSubjekt.setColumnName("subjektiId");
        vezaSubjekt.setColumnSortable(true);
        vezaSubjekt.setEditableOnEdit(true);
        vezaSubjekt.setEditableOnInsert(true);
        vezaSubjekt.setForeignKeyAttributeName("subjektiId");
        vezaSubjekt.setHeaderColumnName("Subjekt");
        vezaSubjekt.setNullAsDefaultValue(true);
        vezaSubjekt.setPreferredWidth(450);
        gridVezaSubjekt.getColumnContainer().add(vezaSubjekt);

        // The toolbar is fixed at 393 pixels and the grid at 518 pixels wide; the grid takes all
        // spare height, from a preferred 232.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridVezaSubjekt, GroupLayout.PREFERRED_SIZE, 518, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridVezaSubjekt, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane2.addTab("Subjekti", jPanel5);

        jPanel15.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanel15.add(insertButton7);
        jPanel15.add(editButton7);
        jPanel15.add(deleteButton7);

        reloadButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton7ActionPerformed(evt);
            }
        });

        jPanel15.add(reloadButton7);
        jPanel15.add(saveButton4);
        jPanel15.add(exportButton6);
        jPanel15.add(navigatorBar6);

        // Same setup as the Subjekti grid, for ReferentiObjektiVO rows and the objektiId foreign
        // key.
        gridVezaObjekti.setAutoLoadData(false);
        gridVezaObjekti.setDeleteButton(deleteButton7);
        gridVezaObjekti.setEditButton(editButton7);
        gridVezaObjekti.setExportButton(exportButton6);
        gridVezaObjekti.setInsertButton(insertButton7);
        gridVezaObjekti.setNavBar(navigatorBar6);
        gridVezaObjekti.setReloadButton(reloadButton7);
        gridVezaObjekti.setSaveButton(saveButton4);
        gridVezaObjekti.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiObjektiVO");

        // The column name comes from the NbBundle resource under this key, so the attribute it
        // binds to is set in that bundle.
        integerColumn13.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn13.columnName"));        integerColumn13.setColumnVisible(false);
        integerColumn13.setEditableOnEdit(true);
        integerColumn13.setEditableOnInsert(true);
        gridVezaObjekti.getColumnContainer().add(integerColumn13);

        integerColumn14.setColumnName("referentiObjektiId");
        integerColumn14.setColumnRequired(false);
        integerColumn14.setColumnVisible(false);        integerColumn14.setEditableOnInsert(true);
        integerColumn14.setHeaderColumnName("Id");
        gridVezaObjekti.getColumnContainer().add(integerColumn14);

        vezaObjekt.setColumnName("objektiId");
        vezaObjekt.setColumnSortable(true);
        vezaObjekt.setEditableOnEdit(true);
        vezaObjekt.setEditableOnInsert(true);
        vezaObjekt.setForeignKeyAttributeName("objektiId");
        vezaObjekt.setHeaderColumnName("Objekt");
        vezaObjekt.setNullAsDefaultValue(true);
        vezaObjekt.setPreferredWidth(450);
        gridVezaObjekti.getColumnContainer().add(vezaObjekt);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridVezaObjekti, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridVezaObjekti, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane2.addTab("Objekti", jPanel2);

        jPanel16.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanel16.add(insertButton8);
        jPanel16.add(editButton8);
        jPanel16.add(deleteButton8);

        reloadButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton8ActionPerformed(evt);
            }
        });

        jPanel16.add(reloadButton8);
        jPanel16.add(saveButton5);
        jPanel16.add(exportButton7);
        jPanel16.add(navigatorBar7);

        // Same setup as the Subjekti grid, for ReferentiVrstaDokumentaVO rows keyed by
        // vrstaDokumentaId.
        gridVezaVrstaDokumenta.setAutoLoadData(false);
        gridVezaVrstaDokumenta.setDeleteButton(deleteButton8);
        gridVezaVrstaDokumenta.setEditButton(editButton8);
        gridVezaVrstaDokumenta.setExportButton(exportButton7);
        gridVezaVrstaDokumenta.setInsertButton(insertButton8);
        gridVezaVrstaDokumenta.setNavBar(navigatorBar7);
        gridVezaVrstaDokumenta.setReloadButton(reloadButton8);
        gridVezaVrstaDokumenta.setSaveButton(saveButton5);
        gridVezaVrstaDokumenta.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaVO");

        integerColumn15.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn15.columnName"));        integerColumn15.setColumnVisible(false);
        integerColumn15.setEditableOnEdit(true);
        integerColumn15.setEditableOnInsert(true);
        gridVezaVrstaDokumenta.getColumnContainer().add(integerColumn15);

        integerColumn16.setColumnName("referentiVrstaDokumentaId");
        integerColumn16.setColumnRequired(false);
        integerColumn16.setColumnVisible(false);        integerColumn16.setEditableOnInsert(true);
        integerColumn16.setHeaderColumnName("Id");
        gridVezaVrstaDokumenta.getColumnContainer().add(integerColumn16);

        vezaVrstaDokumenta.setColumnName("vrstaDokumentaId");
        vezaVrstaDokumenta.setColumnSortable(true);
        vezaVrstaDokumenta.setEditableOnEdit(true);
        vezaVrstaDokumenta.setEditableOnInsert(true);
        vezaVrstaDokumenta.setForeignKeyAttributeName("vrstaDokumentaId");
        vezaVrstaDokumenta.setHeaderColumnName("Vrsta dokumenta");
        vezaVrstaDokumenta.setNullAsDefaultValue(true);
        vezaVrstaDokumenta.setPreferredWidth(450);
        gridVezaVrstaDokumenta.getColumnContainer().add(vezaVrstaDokumenta);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridVezaVrstaDokumenta, GroupLayout.PREFERRED_SIZE, 518, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridVezaVrstaDokumenta, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane2.addTab("Vrsta dokumenta", jPanel4);

        jPanel17.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanel17.add(insertButton9);
        jPanel17.add(editButton9);
        jPanel17.add(deleteButton9);

        reloadButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton9ActionPerformed(evt);
            }
        });

        jPanel17.add(reloadButton9);
        jPanel17.add(saveButton6);
        jPanel17.add(exportButton8);
        jPanel17.add(navigatorBar8);

        // Same setup as the Subjekti grid, for ReferentiProizvodjaciVO rows keyed by
        // proizvodjaciId.
        gridVezaProizvodjaci.setAutoLoadData(false);
        gridVezaProizvodjaci.setDeleteButton(deleteButton9);
        gridVezaProizvodjaci.setEditButton(editButton9);
        gridVezaProizvodjaci.setExportButton(exportButton8);
        gridVezaProizvodjaci.setInsertButton(insertButton9);
        gridVezaProizvodjaci.setNavBar(navigatorBar8);
        gridVezaProizvodjaci.setReloadButton(reloadButton9);
        gridVezaProizvodjaci.setSaveButton(saveButton6);
        gridVezaProizvodjaci.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciVO");

        integerColumn17.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn17.columnName"));        integerColumn17.setColumnVisible(false);
        integerColumn17.setEditableOnEdit(true);
        integerColumn17.setEditableOnInsert(true);
        gridVezaProizvodjaci.getColumnContainer().add(integerColumn17);

        // Both hidden column names of this grid come from the NbBundle keys, not from literal
        // strings.
        integerColumn18.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn18.columnName"));        integerColumn18.setColumnRequired(false);
        integerColumn18.setColumnVisible(false);        integerColumn18.setEditableOnInsert(true);
        integerColumn18.setHeaderColumnName("Id");
        gridVezaProizvodjaci.getColumnContainer().add(integerColumn18);

        vezaProizvodjac.setColumnName("proizvodjaciId");
        vezaProizvodjac.setColumnSortable(true);
        vezaProizvodjac.setEditableOnEdit(true);
        vezaProizvodjac.setEditableOnInsert(true);
        vezaProizvodjac.setForeignKeyAttributeName("proizvodjaciId");
        vezaProizvodjac.setHeaderColumnName("Proizvo\u0111a\u010d");
        vezaProizvodjac.setNullAsDefaultValue(true);
        vezaProizvodjac.setPreferredWidth(450);
        gridVezaProizvodjaci.getColumnContainer().add(vezaProizvodjac);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridVezaProizvodjaci, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridVezaProizvodjaci, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane2.addTab("Proizvo\u0111a\u010di", jPanel7);

        jPanel18.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanel18.add(insertButton10);
        jPanel18.add(editButton10);
        jPanel18.add(deleteButton10);

        reloadButton10.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton10ActionPerformed(evt);
            }
        });

        jPanel18.add(reloadButton10);
        jPanel18.add(saveButton7);
        jPanel18.add(exportButton9);
        jPanel18.add(navigatorBar9);

        // Same setup as the other link grids, for ReferentiProdajnaMestaVO rows keyed by
        // prodajnaMestaId.
        gridVezaProdajnaMesta.setAutoLoadData(false);
        gridVezaProdajnaMesta.setDeleteButton(deleteButton10);
        gridVezaProdajnaMesta.setEditButton(editButton10);
        gridVezaProdajnaMesta.setExportButton(exportButton9);
        gridVezaProdajnaMesta.setInsertButton(insertButton10);
        gridVezaProdajnaMesta.setNavBar(navigatorBar9);
        gridVezaProdajnaMesta.setReloadButton(reloadButton10);
        gridVezaProdajnaMesta.setSaveButton(saveButton7);
        gridVezaProdajnaMesta.setValueObjectClassName("org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaVO");

        integerColumn19.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn19.columnName"));        integerColumn19.setColumnVisible(false);
        integerColumn19.setEditableOnEdit(true);
        integerColumn19.setEditableOnInsert(true);
        gridVezaProdajnaMesta.getColumnContainer().add(integerColumn19);

        integerColumn20.setColumnName(NbBundle.getMessage(ReferentiFrame.class, "ReferentiFrame.integerColumn20.columnName"));        integerColumn20.setColumnRequired(false);
        integerColumn20.setColumnVisible(false);        integerColumn20.setEditableOnInsert(true);
        integerColumn20.setHeaderColumnName("Id");
        gridVezaProdajnaMesta.getColumnContainer().add(integerColumn20);

        vezaProdajnaMesta.setColumnName("prodajnaMestaId");
        vezaProdajnaMesta.setColumnSortable(true);
        vezaProdajnaMesta.setEditableOnEdit(true);
        vezaProdajnaMesta.setEditableOnInsert(true);
        vezaProdajnaMesta.setForeignKeyAttributeName("prodajnaMestaId");
        vezaProdajnaMesta.setHeaderColumnName("Prodajno mesto");
        vezaProdajnaMesta.setNullAsDefaultValue(true);
        vezaProdajnaMesta.setPreferredWidth(450);
        gridVezaProdajnaMesta.getColumnContainer().add(vezaProdajnaMesta);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // Here the grid is listed before the toolbar in the horizontal group, and the vertical
        // group has no closing zero gap. Each component's size is still set by its own bounds.
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridVezaProdajnaMesta, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel18, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridVezaProdajnaMesta, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab("Prodajna mesta", jPanel8);

        // Top-level vertical order is toolbar, master grid, tabs. The tabs keep their preferred
        // height, so when the panel is resized only the master grid, with a preferred 147 pixels,
        // grows or shrinks.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridReferenti, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 588, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridReferenti, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }//GEN-END:initComponents

    /**
     * Re-links the form first and only then reloads, so the form follows the selection in the
     * freshly loaded rows. clearData empties the grid before reloadData asks the controller for
     * rows again.
     */
    private void reloadButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton1ActionPerformed
        poveziSaGrid();

        gridReferenti.clearData();
        gridReferenti.reloadData();
    }//GEN-LAST:event_reloadButton1ActionPerformed

    /**
     * On Insert the name and password change buttons are disabled, because a new record sets
     * korisnik and lozinka directly through their fields.
     */
    private void insertButton2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton2MouseReleased
        korisnik.requestFocus();
        izmenaKorisnika.setEnabled(false);
        izmenaLozinke.setEnabled(false);
    }//GEN-LAST:event_insertButton2MouseReleased

    /**
     * On Edit those two buttons are enabled again, since korisnik and lozinka are locked in edit
     * mode and these buttons are the way to change them.
     */
    private void editButton2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_editButton2MouseReleased
        ime.requestFocus();
        izmenaKorisnika.setEnabled(true);
        izmenaLozinke.setEnabled(true);
    }//GEN-LAST:event_editButton2MouseReleased

    /**
     * Reads the form's current ReferentiVO and sets naziv and lozinka to empty strings. Both are
     * required, so the copy cannot be saved until the user enters a new login name and password.
     */
    private void copyButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButton2ActionPerformed
        ReferentiVO vo = (ReferentiVO) formPanel.getVOModel().getValueObject();
        vo.setLozinka("");
        vo.setNaziv("");
        korisnik.requestFocus();
    }//GEN-LAST:event_copyButton2ActionPerformed

    private void reloadButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        // Asks the user to confirm abandoning the changes. If the answer is anything but YES,
        // nothing changes and the form keeps its current mode and values.
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(
                "Da li obustavljate promerne ?",
                "Prekid a\u017euriranja",NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d)==NotifyDescriptor.YES_OPTION){
            formPanel.setMode(Consts.READONLY);
            // Reloading is done only when the master grid has rows. With an empty grid the form is
            // simply made read-only, with no linked record to reload from.
            if (gridReferenti.getVOListTableModel().getRowCount() >0) {
                formPanel.setMode(Consts.READONLY);
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }//GEN-LAST:event_reloadButton3ActionPerformed

    /**
     * Passes the user-name change to the form controller; the button is enabled only after Edit.
     */
    private void izmenaKorisnikaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izmenaKorisnikaActionPerformed
        formController.promenaKorisnika();
    }//GEN-LAST:event_izmenaKorisnikaActionPerformed

    /**
     * Passes the password change to the form controller; enabled and disabled together with
     * izmenaKorisnika.
     */
    private void izmenaLozinkeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izmenaLozinkeActionPerformed
        formController.promenaLozinke();
    }//GEN-LAST:event_izmenaLozinkeActionPerformed

    private void nazivGrupePoslaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_nazivGrupePoslaKeyReleased
        // On Enter with an empty field, focus stays in the field. With text present, the
        // controller takes over the typed group name.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nazivGrupePosla.getText().length() == 0) {
                nazivGrupePosla.requestFocus();
            } else {
                // The controller reads the typed name itself; no value is passed here.
                formController.unesenNazivGrupe();
            }
        }
    }//GEN-LAST:event_nazivGrupePoslaKeyReleased

    private void izaberiPosaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izaberiPosaoActionPerformed
        // Passes an empty search argument, not the content of nazivGrupePosla. The result reaches
        // the form through setNazivPosla and setIdPosla if the controller calls them.
        formController.pretragaGrupePosla("");
    }//GEN-LAST:event_izaberiPosaoActionPerformed

    private void upisUpostgresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upisUpostgresActionPerformed
        // Hands the single-referent Postgres write to the form controller.
        formController.upisPostgresUser();
    }//GEN-LAST:event_upisUpostgresActionPerformed

    private void upisUpostgres1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upisUpostgres1ActionPerformed
        // Hands the multi-referent variant to the form controller.
        formController.upisPostgresUsere();
    }//GEN-LAST:event_upisUpostgres1ActionPerformed

    /**
     * Clears the Subjekti rows and loads them again through its controller. Since auto loading is
     * off, this is one of the ways the grid gets its data.
     */
    private void reloadButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton6ActionPerformed
        gridVezaSubjekt.clearData();
        gridVezaSubjekt.reloadData();
    }//GEN-LAST:event_reloadButton6ActionPerformed

    /**
     * Same clear-and-reload for the Objekti grid.
     */
    private void reloadButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton7ActionPerformed
        gridVezaObjekti.clearData();
        gridVezaObjekti.reloadData();
    }//GEN-LAST:event_reloadButton7ActionPerformed

    /**
     * Same clear-and-reload for the document-kind grid.
     */
    private void reloadButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton8ActionPerformed
        gridVezaVrstaDokumenta.clearData();
        gridVezaVrstaDokumenta.reloadData();
    }//GEN-LAST:event_reloadButton8ActionPerformed

    /**
     * Same clear-and-reload for the Proizvođači grid.
     */
    private void reloadButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton9ActionPerformed
        gridVezaProizvodjaci.clearData();
        gridVezaProizvodjaci.reloadData();
    }//GEN-LAST:event_reloadButton9ActionPerformed

    /**
     * Same clear-and-reload for the Prodajna mesta grid.
     */
    private void reloadButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton10ActionPerformed
        gridVezaProdajnaMesta.clearData();
        gridVezaProdajnaMesta.reloadData();
    }//GEN-LAST:event_reloadButton10ActionPerformed

    // Setuje formu da se postavlja na selektovani
    public final void poveziSaGrid() {
        //----------------------------------------------------------------
        pkReferent = new HashSet();
        // Links formPanel to gridReferenti on the single key referentiId, with navigatorBar3 as
        // the form's navigator, so the form follows the selected row. It is called from jBinit,
        // reloadButton1 and reloadButton3, and each call builds a new key set.
        pkReferent.add("referentiId");

        //----------------------------------------------------------------
        formPanel.linkGrid(gridReferenti, pkReferent, true, true, true, navigatorBar3);
    }

    //SNIMA PODATKE I PRELAZI U MOD KOPIRANJA
    public void snimiPodatke() {
        // When the save succeeds, the form goes straight into copy mode with the saved values
        // still shown and the focus on korisnik, ready for the next record. When it fails, a
        // message is shown and the focus returns to korisnik once the dialog answers OK.
        if (formPanel.save()) {
            formPanel.copy();

            korisnik.requestFocus();
        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogre\u0161an upis\n pokusajte ponovo !!!");
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                korisnik.requestFocus();
            }
        }
    }

    //----------------------------------------------------------------
    public void setNazivPosla(String korisnik) {
        // The parameter named korisnik carries the group name. It is written to the value object,
        // then to the field as text, and then the field's value is set again from the object, so
        // field and object hold the same string.
        ReferentiVO vo = (ReferentiVO) formPanel.getVOModel().getValueObject();
        vo.setNazivGrupePosla(korisnik);
        nazivGrupePosla.setText(korisnik);
        nazivGrupePosla.setValue(vo.getNazivGrupePosla());
    }

    /**
     * Stores the group id on the form's current ReferentiVO only; no form control shows
     * grupePoslaId, so nothing on screen changes.
     */
    public void setIdPosla(int idPosla) {
        ReferentiVO vo = (ReferentiVO) formPanel.getVOModel().getValueObject();
        vo.setGrupePoslaId(idPosla);
    }
}
