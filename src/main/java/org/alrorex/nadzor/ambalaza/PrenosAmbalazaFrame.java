/*
 * Builds a panel with a header form, holding a subject combo and two date fields, above a tabbed
 * pane. The pane's one tab holds a toolbar and the grid of packaging rows. Three header buttons
 * call the grid controller's obrisiTabelu, napuniKupce or napuniDobavljace and then clear and
 * reload the grid; obrisiTabelu runs only after a confirmation dialog. The header form and the
 * grid each get a controller constructed with this panel. The constructor must call initComponents
 * first so every control exists before it is configured.
 */
package org.alrorex.nadzor.ambalaza;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.nadzor.Raspored;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;

/**
 * Panel for the packaging that buyers and suppliers hold at the end of the year: a header with the
 * subject and dates, buttons that fill ambalaza_prenos with buyers (1) and suppliers (2) or clear
 * it, and the grid of the subject's rows.
 */
public class PrenosAmbalazaFrame extends JPanel {

    /**
     * These package-visible fields are set once in the constructor, after initComponents.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    PrenosAmbalazaZaglavljeDetaljController zaglavljeController = null;
    PrenosAmbalazaGridController gridController = null;

    public PrenosAmbalazaFrame() {
        // domains stays empty, so ClientSettings below receives no domains. xmlFiles maps each
        // language code, EN and SR, to its resource file.
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        xmlFiles.put("EN", "xml/Resources_en.xml");
        xmlFiles.put("SR", "xml/Resources_sr.xml");

        // This must run first, because the lines below configure subjekt, formZaglavlje and
        // gridLagerAmbalaza, which stay null until initComponents creates them.
        initComponents();

        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        // Combo rows are SubjektiLookupVO objects with every column hidden except kratakNaziv,
        // subjektiSifra and mesto, shown 120, 40 and 100 pixels wide.
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        // Each combo-to-parent link copies one attribute of the chosen subject into the same-named
        // attribute of the header form's value object.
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

        // The header controller puts the form into INSERT mode and selects the first subject.
        zaglavljeController = new PrenosAmbalazaZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);

        // The same controller object serves as the grid's controller and as its data locator, so
        // loads and edits go to one place.
        gridController = new PrenosAmbalazaGridController(this);
        gridLagerAmbalaza.setController(gridController);
        gridLagerAmbalaza.setGridDataLocator(gridController);
        gridLagerAmbalaza.setOrderWithLoadData(false);

        // Builds the settings from the two resource files, then getInstance selects SR as the
        // language.
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");

        // Multiple-interval selection lets the user pick several rows at once, adjacent or not.
        gridLagerAmbalaza.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public GridControl getGridLagerAmbalaza() {
        return gridLagerAmbalaza;
    }

    private void initComponents() {
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        brisanjeTabele = new JButton();
        napuniKupce = new JButton();
        napuniDobavljace = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridLagerAmbalaza = new GridControl();

        // The header form edits a PrenosAmbalazaDetaljVO; each control's attribute name ties it to
        // the property of that name.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        // Header cells are placed by Raspored.mesto(x, y, width). The subject spans columns 0 and
        // 1 of row 0, and the end and start dates sit in row 1 at columns 0 and 1. The delete
        // button is at column 2 of row 0, and the two fill buttons are stacked in column 3, rows 0
        // and 1.
        formZaglavlje.add(subjekt, Raspored.mesto(0, 0, 2));

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(krajnjiDatum, Raspored.mesto(0, 1, 1));

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(pocetniDatum, Raspored.mesto(1, 1, 1));

        // A null text leaves only the icon, while the fill buttons show 1 and 2. The tooltips use
        // HTML to break over two lines.
        formZaglavlje.add(Raspored.dugme(brisanjeTabele, "cut16.gif", null, "<html>Obriši pripremnu<br>\ntabelu</html>"), Raspored.mesto(2, 0, 1));
        brisanjeTabele.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisanjeTabeleActionPerformed(evt);
            }
        });
        formZaglavlje.add(Raspored.dugme(napuniKupce, "table2.gif", "1", "<html>Napuni tabelu sa<br>\nambalažom kupaca</html>"), Raspored.mesto(3, 0, 1));
        napuniKupce.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniKupceActionPerformed(evt);
            }
        });
        formZaglavlje.add(Raspored.dugme(napuniDobavljace, "table2.gif", "2", "<html>Napuni tabelu sa<br>\nambalažom dobavljača</html>"), Raspored.mesto(3, 1, 1));
        napuniDobavljace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniDobavljaceActionPerformed(evt);
            }
        });

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(deleteButton2);
        jPanel2.add(filterButton2);
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // The grid stays empty until reloadData, after a fill or from the reload button.
        gridLagerAmbalaza.setAutoLoadData(false);
        // Binding the toolbar controls makes their delete, export, filter, reload and navigation
        // act on this grid; adding them to jPanel2 above only places them.
        gridLagerAmbalaza.setDeleteButton(deleteButton2);
        gridLagerAmbalaza.setExportButton(exportButton1);
        gridLagerAmbalaza.setFilterButton(filterButton2);
        gridLagerAmbalaza.setNavBar(navigatorBar1);
        gridLagerAmbalaza.setReloadButton(reloadButton2);
        gridLagerAmbalaza.setValueObjectClassName("org.alrorex.VOObjekti.PrenosAmbalazaGridVO");
        // The key column is hidden and added directly rather than through Raspored.kolona, so it
        // skips the filter, sort and width settings while still carrying each row's
        // ambalazaPrenosId.
        IntegerColumn idColumn = new IntegerColumn();
        idColumn.setColumnName("ambalazaPrenosId");
        idColumn.setColumnVisible(false);
        idColumn.setHeaderColumnName("IdDok");
        gridLagerAmbalaza.getColumnContainer().add(idColumn);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "kupacDobavljac", "K/D", 40);
        Raspored.kolona(gridLagerAmbalaza, new IntegerColumn(), "objektiSifra", "Objekt", 60);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "objektiNaziv", "Naziv objekta", 140);
        Raspored.kolona(gridLagerAmbalaza, new IntegerColumn(), "partneriSifra", "Partner", 60);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "kratakNaziv", "Naziv partnera", 160);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "mesto", "Mesto", 100);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "artikliSifra", "ŠifraArt", 80);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "artikliNaziv", "Naziv artikla", 180);
        Raspored.kolona(gridLagerAmbalaza, new TextColumn(), "artikliJmer", "Jmer", 40);
        // stanje is shown with three decimals and grouped thousands.
        Raspored.kolona(gridLagerAmbalaza, Raspored.iznos(3), "stanje", "Stanje", 100);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The toolbar is held at its preferred width of 332, while the grid, with a maximum of
        // Short.MAX_VALUE, takes all the spare width and height of the tab.
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridLagerAmbalaza, GroupLayout.DEFAULT_SIZE, 948, Short.MAX_VALUE)
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridLagerAmbalaza, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                );

        jTabbedPane1.addTab("Ambalaža", jPanel5);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The header form is held at its preferred size above the tabbed pane.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1)
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                );
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(jTabbedPane1)
                );
    }

    private void brisanjeTabeleActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Da", "Ne"};
        // Only "Da" (index 0) clears the subject's rows; "Ne" is the default.
        int izbor = JOptionPane.showOptionDialog(this,
                "Da li brišete tabelu ?",
                "Izrada dokumenta",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        // Closing the dialog without choosing returns CLOSED_OPTION, -1, which also skips the
        // delete.
        if (izbor == JOptionPane.YES_OPTION) {
            // The grid's tab is selected before the data changes. clearData and reloadData then
            // make the grid show the table as the controller left it.
            jTabbedPane1.setSelectedIndex(0);
            gridController.obrisiTabelu();
            gridLagerAmbalaza.clearData();
            gridLagerAmbalaza.reloadData();
        }
    }

    private void napuniKupceActionPerformed(ActionEvent evt) {
        jTabbedPane1.setSelectedIndex(0);
        // The fill runs before the reload so the grid fetches the rows it produced.
        gridController.napuniKupce();
        gridLagerAmbalaza.clearData();
        gridLagerAmbalaza.reloadData();
    }

    private void napuniDobavljaceActionPerformed(ActionEvent evt) {
        jTabbedPane1.setSelectedIndex(0);
        // This follows the same sequence as the buyers' fill, using the controller's supplier
        // fill.
        gridController.napuniDobavljace();
        gridLagerAmbalaza.clearData();
        gridLagerAmbalaza.reloadData();
    }

    /**
     * These controls are created in initComponents; the constructor and the getters rely on it
     * having run.
     */
    private DeleteButton deleteButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formZaglavlje;
    private GridControl gridLagerAmbalaza;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private DateControl krajnjiDatum;
    private JButton napuniDobavljace;
    private JButton napuniKupce;
    private NavigatorBar navigatorBar1;
    private DateControl pocetniDatum;
    private JButton brisanjeTabele;
    private ReloadButton reloadButton2;
    private ComboBoxVOControl subjekt;
}
