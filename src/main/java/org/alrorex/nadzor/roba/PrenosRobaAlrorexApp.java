/*
 * Builds a header form (subject, object, two dates, stock kind and the six numbered step buttons),
 * a grid of lager_prenos rows and a messages tab. Each check or transfer first calls formirajBazu,
 * which reads Login.xml and sets novaKonekcija and izvorBaza for the call that follows. kontrola
 * and prenosActionPerformed then open a short-lived connection to the next year's database and
 * pass izvorBaza to its functions. The chosen objects live in seld, which napuniObjekte rebuilds
 * for each subject and grupaObjekata turns into the IN list used when the table is filled.
 */
package org.alrorex.nadzor.roba;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.alrorex.VOObjekti.PrenosRobaZaglavljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SelectujDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;
import org.w3c.dom.Document;

/**
 * Panel for carrying the stock of goods into the next year, after PrenosGkAlrorexApp and PrenosRoba:
 * it fills lager_prenos for the chosen objects (from the documents or from the inventory count),
 * shows, filters, exports and deletes its rows, checks what the new year lacks and transfers the
 * opening stock into the new year's database.
 */
public class PrenosRobaAlrorexApp extends JPanel {

    PrenosRobaZaglavljeDetaljController zaglavljeController = null;
    PrenosRobaGridController gridController = null;
    ObjektComboDataLocator comboLocatorObjekt = null;
    /**
     * Until napuniObjekte replaces it, this dialog has no entries, so grupaObjekata falls back to
     * the form's object.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Only formirajBazu sets this field and novaKonekcija, so both are null until the first check
     * or transfer.
     */
    String izvorBaza = null;
    String novaKonekcija = null;
    /**
     * A relative path, resolved against the process's working directory.
     */
    File file = new File("xml/Login.xml");
    /**
     * The first text of the messages area; its step numbers match the labels of buttons 1 to 6,
     * and later output is appended below it.
     */
    String uputstvo = "Uputstvo za prenos robe\n- - - - - - - - - - - - - -\n"
            + "1. Pustiti kontrolu objekata\n"
            + "2. Pustiti kontrolu artikala\n"
            + "Lupa: odabrati objekte koje prenosite, ako ne odaberete prenosi se odabran objekat\n"
            + "3. Pustiti formiranje tabele za prenos, ili 4. formiranje tabele iz popisa\n"
            + "5. Pustiti kontrolu objekata i artikala iz tabele\n"
            + "6. Pustiti prenos početnog stanja\n"
            + "- - - - - - - - - - - - - - - - -\n";

    private Form formZaglavlje;
    private ComboBoxVOControl subjekt;
    private ComboBoxVOControl objekt;
    private DateControl krajnjiDatum;
    private DateControl prviDatum;
    private ComboBoxControl vrstaStanja;
    private TextControl odabrano;
    private GridControl gridPrenosRobe;
    private JTabbedPane jTabbedPane1;
    private JTextArea poruke;
    private JLabel vreme;

    public PrenosRobaAlrorexApp() {
        // ClientSettings is set up with the SR resources and the VRSTASTANJA domain before
        // initComponents creates any control, so the controls can look both up.
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        xmlFiles.put("EN", "xml/Resources_en.xml");
        xmlFiles.put("SR", "xml/Resources_sr.xml");
        Domain vrstaDomain = new Domain("VRSTASTANJA");
        // These two keys are the only values of the stock kind combo; key 0 is the default set
        // after the constructor finishes.
        vrstaDomain.addDomainPair(Integer.valueOf(0), "Različita od nule");
        vrstaDomain.addDomainPair(Integer.valueOf(1), "Veća od nule");
        domains.put(vrstaDomain.getDomainId(), vrstaDomain);
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");
        initComponents();
        subjekt.setComboDataLocator(new SubjektComboDataLocator());
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        // Each combo-to-parent link copies a lookup attribute into the form's value object
        // attribute of the same name; of these, only the short name and the code are shown as
        // columns.
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        // The locator is kept in a field so that getObjektComboLocator can return it.
        comboLocatorObjekt = new ObjektComboDataLocator();
        objekt.setComboDataLocator(comboLocatorObjekt);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objekt.setVisibleColumn("objektiSifra", true);
        objekt.setPreferredWidthColumn("objektiSifra", 40);
        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 160);
        vrstaStanja.setDomainId("VRSTASTANJA");
        // One controller serves as both the grid's controller and its data locator.
        gridController = new PrenosRobaGridController(this);
        gridPrenosRobe.setController(gridController);
        gridPrenosRobe.setGridDataLocator(gridController);
        // Multiple interval selection lets the delete button remove several lager_prenos rows at
        // once.
        gridPrenosRobe.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        zaglavljeController = new PrenosRobaZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        // after the controller has put the form into INSERT mode: stock other than zero, as PrenosRoba
        SwingUtilities.invokeLater(() -> vrstaStanja.setValue(Integer.valueOf(0)));
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }

    public ObjektComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    public DateControl getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public GridControl getGridPrenosRobe() {
        return gridPrenosRobe;
    }

    public JLabel getVreme() {
        return vreme;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        formZaglavlje = new Form();
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosRobaZaglavljeDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());
        subjekt = new ComboBoxVOControl();
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        formZaglavlje.add(subjekt, polje(0, 0, 2));
        objekt = new ComboBoxVOControl();
        objekt.setAttributeName("objektiId");
        objekt.setToolTipText("Objekti");
        formZaglavlje.add(objekt, polje(2, 0, 2));
        // This button has no number: it opens the object picker in column 4 of the first row.
        JButton odaberi = dugme(null, "/org/alrorex/nadzor/trazi.gif", "<html>Odaberi objekte<br>\nkoje prenosiš<html>", 4, 0);
        odaberi.addActionListener(evt -> odaberiActionPerformed());
        odabrano = new TextControl();
        formZaglavlje.add(odabrano, polje(5, 0, 2));
        krajnjiDatum = new DateControl();
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(krajnjiDatum, polje(0, 1, 1));
        prviDatum = new DateControl();
        prviDatum.setAttributeName("prviDatum");
        prviDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(prviDatum, polje(1, 1, 1));
        vrstaStanja = new ComboBoxControl();
        vrstaStanja.setAttributeName("vrstaStanja");
        formZaglavlje.add(vrstaStanja, polje(2, 1, 2));
        // Each check passes its select on a function of the new year's database, a heading, the
        // text shown when the function returns no rows, and whether lager_prenos must be filled
        // first; only step 5 needs the table.
        dugme("1", "/org/alrorex/nadzor/table2.gif", "<html>Kontrola objekata<br>\nda li su otvoreni<br>\nu novoj godini<html>", 4, 1)
                .addActionListener(evt -> kontrola("SELECT o_objekti_sifra, o_objekti_naziv FROM kontrola_transakcije_objekti(?)",
                        "Spisak objekata koji nisu otvoreni\n", "NEMA NOVOTVORENIH OBJEKATA !!!\n", false));
        dugme("2", "/org/alrorex/nadzor/table2.gif", "<html>Kontrola artikala<br>\nda li su otvoreni<br>\nu novoj godini<html>", 5, 1)
                .addActionListener(evt -> kontrola("SELECT o_artikli_sifra, o_artikli_naziv FROM kontrola_transakcije_artikli(?)",
                        "Spisak artikala koji nisu otvoreni\n", "NEMA NOVOTVORENIH ARTIKALA !!!\n", false));
        // Steps 3 and 4 share one handler, and the flag chooses between napuniTabelu and
        // napuniTabeluPopis.
        dugme("3", "/org/alrorex/nadzor/table2.gif", "<html>Formiranje tabele<br>\nlagera za prenos<br>\nbriše prethodnu tabelu<html>", 6, 1)
                .addActionListener(evt -> napuniActionPerformed(false));
        dugme("4", "/org/alrorex/nadzor/table2.gif", "<html>Formiranje tabele<br>\nlagera iz popisa<br>\nbriše prethodnu tabelu<html>", 7, 1)
                .addActionListener(evt -> napuniActionPerformed(true));
        dugme("5", "/org/alrorex/nadzor/table2.gif", "<html>Kontrola objekata<br>\ni artikala iz<br>\npripremljene tabele<html>", 8, 1)
                .addActionListener(evt -> kontrola("SELECT o_artikli_sifra, o_artikli_naziv FROM kontrola_tabela_objekti_artikli(?)",
                        "Spisak objekata i artikala koji nisu otvoreni\n", "KONTROLA USPEŠNA !!!\n", true));
        dugme("6", "/org/alrorex/nadzor/table2.gif", "<html>Prenos stanja<br>\nprenosim stanja<br>\nu novu godinu<html>", 9, 1)
                .addActionListener(evt -> prenosActionPerformed());
        vreme = new JLabel("Vreme");
        // The form and the vreme label sit side by side, left-aligned with an 18-pixel gap.
        JPanel zaglavlje = new JPanel(new FlowLayout(FlowLayout.LEFT, 18, 0));
        zaglavlje.add(formZaglavlje);
        zaglavlje.add(vreme);
        add(zaglavlje, BorderLayout.NORTH);

        gridPrenosRobe = new GridControl();
        // The grid loads only when reloadData is called, which napuniActionPerformed does after
        // the table is filled.
        gridPrenosRobe.setAutoLoadData(false);
        DeleteButton deleteButton = new DeleteButton();
        FilterButton filterButton = new FilterButton();
        ReloadButton reloadButton = new ReloadButton();
        ExportButton exportButton = new ExportButton();
        NavigatorBar navigatorBar = new NavigatorBar();
        JPanel dugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        dugmad.add(deleteButton);
        dugmad.add(filterButton);
        dugmad.add(reloadButton);
        dugmad.add(exportButton);
        dugmad.add(navigatorBar);
        // Registering each button with the grid is what makes it act on this grid.
        gridPrenosRobe.setDeleteButton(deleteButton);
        gridPrenosRobe.setFilterButton(filterButton);
        gridPrenosRobe.setReloadButton(reloadButton);
        gridPrenosRobe.setExportButton(exportButton);
        gridPrenosRobe.setNavBar(navigatorBar);
        gridPrenosRobe.setValueObjectClassName("org.alrorex.VOObjekti.gk.TabelaPrenosRobaGridVO");
        // The row id is loaded with each row but its column is hidden.
        kolona(new IntegerColumn(), "lagerPrenosId", "IdDok", 50).setColumnVisible(false);
        kolona(new IntegerColumn(), "objektiSifra", "Objekt", 50);
        kolona(new TextColumn(), "objektiNaziv", "Naziv objekta", 150);
        kolona(new TextColumn(), "artikliSifra", "ŠifraArt", 80);
        kolona(new TextColumn(), "artikliNaziv", "Naziv artikla", 200);
        kolona(new TextColumn(), "jmer", "Jmer", 40);
        ((DecimalColumn) kolona(new DecimalColumn(), "stanje", "Stanje", 100)).setDecimals(3);
        kolona(new DecimalColumn(), "cenazaliha", "Cena", 100);
        kolona(new DecimalColumn(), "vredZaliha", "Vrednost", 120);
        JPanel tabela = new JPanel(new BorderLayout());
        tabela.add(dugmad, BorderLayout.NORTH);
        tabela.add(gridPrenosRobe, BorderLayout.CENTER);
        poruke = new JTextArea(uputstvo);
        poruke.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jTabbedPane1 = new JTabbedPane();
        jTabbedPane1.addTab("Lager za prenos", tabela);
        jTabbedPane1.addTab("Poruke prenosa", new JScrollPane(poruke));
        add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * The component is placed at column x, row y, spans sirina columns, is anchored west and fills
     * horizontally, with a 1-pixel gap above and to the left.
     */
    private GridBagConstraints polje(int x, int y, int sirina) {
        return new GridBagConstraints(x, y, sirina, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 0, 0);
    }

    private JButton dugme(String tekst, String ikona, String opis, int x, int y) {
        // The icon path starts with /, so getResource looks it up from the classpath root.
        JButton dugme = new JButton(tekst, new ImageIcon(getClass().getResource(ikona)));
        dugme.setToolTipText(opis);
        // A button that cannot take focus leaves the caret in the form field the user was editing.
        dugme.setFocusable(false);
        dugme.setMargin(new Insets(0, 0, 0, 0));
        // Buttons keep their own size in the grid bag instead of filling the cell.
        formZaglavlje.add(dugme, new GridBagConstraints(x, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));
        return dugme;
    }

    private Column kolona(Column kolona, String atribut, String naslov, int sirina) {
        kolona.setColumnName(atribut);
        kolona.setHeaderColumnName(naslov);
        kolona.setPreferredWidth(sirina);
        kolona.setColumnFilterable(true);
        kolona.setColumnSortable(true);
        // Every decimal column starts with 2 decimals and grouping; the column is returned so a
        // caller can change it, as done for stock.
        if (kolona instanceof DecimalColumn) {
            ((DecimalColumn) kolona).setDecimals(2);
            ((DecimalColumn) kolona).setGrouping(true);
        }
        gridPrenosRobe.getColumnContainer().add(kolona);
        return kolona;
    }

    /** The chosen objects as an IN list, e.g. "(3, 7)", or the form's object alone. */
    private String grupaObjekata() {
        // The form's value object is read even when a list of objects has been chosen, but it is
        // used only when that list is empty.
        PrenosRobaZaglavljeDetaljVO vo = (PrenosRobaZaglavljeDetaljVO) formZaglavlje.getVOModel().getValueObject();
        ArrayList grupaObjekt = seld.getOdabraniKljucevi();
        if (grupaObjekt.size() > 0) {
            // The list's toString gives "[3, 7]", and the brackets are swapped for parentheses;
            // with nothing chosen and form object 12, the result is "(12)".
            return grupaObjekt.toString().replace("[", "(").replace("]", ")");
        }
        return "(" + vo.getObjektiId() + ")";
    }

    /** Steps 3 and 4: lager_prenos from the documents or from the inventory count, then the grid. */
    private void napuniActionPerformed(final boolean popis) {
        int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nza prenos robe ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {
            return;
        }
        // The object list is built on the event thread, before the worker starts, because it reads
        // the form and the dialog.
        final String grupaObjekts = grupaObjekata();
        jTabbedPane1.setSelectedIndex(0);
        // The grid is cleared at once, so the old rows are not shown while the table is being
        // refilled.
        gridPrenosRobe.clearData();
        // Filling runs on its own thread to keep the window responsive; the reload is passed back
        // to the event thread only after the fill returns.
        Thread t = new Thread(() -> {
            if (popis) {
                gridController.napuniTabeluPopis(grupaObjekts);
            } else {
                gridController.napuniTabelu(grupaObjekts);
            }
            SwingUtilities.invokeLater(() -> gridPrenosRobe.reloadData());
        });
        t.start();
    }

    private void odaberiActionPerformed() {
        // The dialog was built modal, so this call blocks until the user closes it, and the count
        // below reflects the final choice.
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            odabrano.setText("Odabrano: " + seld.getOdabraniArtikli().size());
            odabrano.setBackground(Color.RED);
        } else {
            // With nothing chosen, the single form object is transferred, hence the label shows 1.
            odabrano.setText("Odabrano: 1");
            odabrano.setBackground(Color.BLACK);
        }
    }

    /**
     * Reads Login.xml: the next year's database name and JDBC URL, and the conninfo string of the
     * current year's database that the new year's functions read through dblink. True when the
     * new year's database exists on the server.
     */
    private boolean formirajBazu() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // This parser feature stops the external DTD from being loaded while Login.xml is parsed.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = dbf.newDocumentBuilder().parse(file);
        // Only the first element of each tag is read.
        String konekcija = doc.getElementsByTagName("konekcija").item(0).getTextContent();
        String kostur = doc.getElementsByTagName("kostur").item(0).getTextContent();
        // The last two characters are the year. For a connection string ending in 24, godina is
        // "24", intNovaGodina is 25, the database looked for is kostur followed by 25, and
        // novaKonekcija is the same string ending in 25.
        String godina = konekcija.substring(konekcija.length() - 2);
        int intNovaGodina = Integer.parseInt(godina) + 1;
        String bazaNovaGodina = kostur + intNovaGodina;
        novaKonekcija = konekcija.substring(0, konekcija.length() - 2) + intNovaGodina;
        // This conninfo names the current year's database (kostur followed by godina) with the
        // current user's credentials; it is what the new year's functions receive as their
        // parameter.
        izvorBaza = "dbname=" + kostur + godina + " port=" + doc.getElementsByTagName("port").item(0).getTextContent()
                + " host=" + doc.getElementsByTagName("server").item(0).getTextContent() + " user=" + Konekcija.uzmiKorisnika()
                + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        boolean imaBaza;
        // The check runs on the current year's connection, using the server's catalogue of
        // databases.
        try (PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement("SELECT datname FROM pg_database WHERE datname = ?")) {
            ps.setString(1, bazaNovaGodina);
            ResultSet rest = ps.executeQuery();
            imaBaza = rest.next();
            rest.close();
        }
        // The commit ends the read on the shared connection.
        Konekcija.uzmiKonekciju().commit();
        if (!imaBaza) {
            // The message is shown here, so callers simply return on false.
            JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
        return imaBaza;
    }

    /** Steps 5 and 6 need a filled lager_prenos. */
    private boolean tabelaPuna() throws SQLException {
        int broj;
        try (Statement st = Konekcija.uzmiKonekciju().createStatement()) {
            // The count is taken from the current year's lager_prenos, the table that steps 3 and
            // 4 fill.
            ResultSet rest = st.executeQuery("SELECT count(*) FROM lager_prenos");
            rest.next();
            broj = rest.getInt(1);
            rest.close();
        }
        Konekcija.uzmiKonekciju().commit();
        if (broj == 0) {
            JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
        }
        return broj > 0;
    }

    /** Steps 1, 2 and 5: lists in the messages what the function in the new year's database returns. */
    private void kontrola(String upit, String naslov, String uspeh, boolean trebaTabela) {
        try {
            // The checks run in order: formirajBazu always runs first, which sets novaKonekcija,
            // and tabelaPuna runs only when the step needs the table.
            if (!formirajBazu() || (trebaTabela && !tabelaPuna())) {
                return;
            }
            // The new year's connection lives only for this one check and is closed when the block
            // ends.
            try (Connection connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()))) {
                PreparedStatement ps = connNovaGodina.prepareStatement(upit);
                // The only parameter is the conninfo of the current year's database.
                ps.setString(1, izvorBaza);
                ResultSet rest = ps.executeQuery();
                poruke.append(naslov);
                boolean ima = false;
                // Each returned row becomes one line, its code and name joined by "---".
                while (rest.next()) {
                    poruke.append(rest.getString(1) + "---" + rest.getString(2) + "\n");
                    ima = true;
                }
                // The success text is added only when no row came back; the separator line is
                // added every time.
                poruke.append((ima ? "" : uspeh) + "-------------------------------\n");
            }
            // The view switches to the messages tab only when the check finished without an
            // exception.
            jTabbedPane1.setSelectedIndex(1);
        } catch (Exception ex) {
            // Failures, including a bad Login.xml or a failed connection, go to the platform's
            // exception handler, and nothing is appended to the messages.
            Exceptions.printStackTrace(ex);
        }
    }

    /** Step 6: after a yes, prepis_robe_java in the new year's database, dated the form's first date. */
    private void prenosActionPerformed() {
        try {
            if (!formirajBazu() || !tabelaPuna()) {
                return;
            }
            // The question is asked only after the database and the table have been found.
            int response = JOptionPane.showConfirmDialog(null, "Prenosite početna stanja\nza odabrane objekte ?", "Prenos početnih stanja nova godina", JOptionPane.YES_NO_OPTION);
            if (response != JOptionPane.YES_OPTION) {
                return;
            }
            PrenosRobaZaglavljeDetaljVO vo = (PrenosRobaZaglavljeDetaljVO) formZaglavlje.getVOModel().getValueObject();
            // The wait dialog is shown before connecting, and the finally block hides it even when
            // the connection or the function fails.
            WaitDialog.setPoruka("Prenosim podatke...");
            WaitDialog.showDialog();
            try (Connection connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()))) {
                PreparedStatement ps = connNovaGodina.prepareStatement("SELECT o_objekat_naziv,o_procitano,o_prepisano,o_vrednost_p,o_vrednost_u FROM prepis_robe_java(?,?)");
                ps.setString(1, izvorBaza);
                // The first date goes as text with Types.OTHER, so the database converts it to the
                // type the function's parameter expects.
                ps.setObject(2, String.valueOf(vo.getPrviDatum()), Types.OTHER);
                ResultSet rest = ps.executeQuery();
                poruke.append("Rekapitulacija prenosa...\n");
                // prepis_robe_java returns one row per object: its name, the article counts read
                // and written, and the values read and written, which are taken as text.
                while (rest.next()) {
                    poruke.append(rest.getString(1) + " [ARTIKLI] pročitano: " + rest.getInt(2) + " prepisano: " + rest.getInt(3)
                            + " [VREDNOST] pročitano: " + rest.getString(4) + " prepisano: " + rest.getString(5) + "\n");
                }
                poruke.append("-----------------------\n");
            } finally {
                WaitDialog.hideDialog();
            }
            // The final confirmation is reached only when the transfer returned without an
            // exception.
            jTabbedPane1.setSelectedIndex(1);
            JOptionPane.showMessageDialog(null, "Prenos završen \n pogledajte rekapitulaciju prenosa");
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /** Loads the objects of the subject that have goods documents into a new object picker. */
    public void napuniObjekte(int subjektId) {
        ArrayList<Integer> idObjekt = new ArrayList<Integer>();
        ArrayList<String> nazivObjekt = new ArrayList<String>();
        try {
            // Only objects in the subject's profit centres that appear in dokumenta_transakcije
            // are offered.
            try (PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement("SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti "
                    + "JOIN profitni_centri ON profitni_centri.profitni_centri_id = objekti.profitni_centri_id "
                    + "WHERE profitni_centri.subjekti_id = ? AND objekti.objekti_id IN (SELECT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije) "
                    + "ORDER BY objekti.objekti_sifra")) {
                ps.setInt(1, subjektId);
                ResultSet rest = ps.executeQuery();
                while (rest.next()) {
                    idObjekt.add(rest.getInt("objekti_id"));
                    nazivObjekt.add(rest.getString("objekti_sifra") + "-" + rest.getString("naziv"));
                }
                rest.close();
            }
            Konekcija.uzmiKonekciju().commit();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // The new dialog starts with nothing chosen, so the label goes back to the single form
        // object.
        odabrano.setText("Odabrano: 1");
        odabrano.setFont(new Font("Tahoma", Font.BOLD, 12));
        // A fresh dialog on each call drops the previous subject's choice; grupaObjekata then uses
        // the form's object until a new choice is made.
        seld = new SelectujDialog(null, true);
        // Names and keys are parallel arrays in the select's order, so the picked position maps to
        // the matching objekti_id.
        seld.setNiz(nazivObjekt.toArray(new String[0]));
        seld.setNizKljuceva(idObjekt.toArray(new Integer[0]));
        seld.setTitle("Objekti");
        seld.setSize(new Dimension(seld.getPreferredSize().width, seld.getPreferredSize().height));
        Rectangle bounds = seld.getGraphicsConfiguration().getBounds();
        // The dialog is centred on the screen of its graphics configuration.
        seld.setLocation((int) bounds.getWidth() / 2 - seld.getWidth() / 2, (int) bounds.getHeight() / 2 - seld.getHeight() / 2);
    }
}
