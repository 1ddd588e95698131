/*
 * Prepares the open KD items to carry into a new year. A header form holds combos for subject,
 * object and KD mark, an odluka choice from a fixed domain, and two dates; it is run by
 * PrenosKdZaglavljeDetaljController. The grid shows the prepared rows and is run by
 * PrenosKdGridController; both controllers are built with this panel. A locked bottom row is
 * filled by a data locator that sums the rows already loaded, and a separate controller greys that
 * row and sets three of its columns in bold. The fill and clear buttons call the grid controller
 * and then clear and reload the grid. Construction ends on the event queue: the header enters
 * insert mode and the first subject is selected.
 */
package org.alrorex.nadzor.prenoskd;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.prenos.PrenosKdGridVO;
import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.OznakaKdComboDataLocator;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.nadzor.Raspored;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

/**
 * Panel for the open KD items carried into the new year: a header with subject, object, KD mark,
 * balance choice and dates, and the grid of otst_kd_prenos with a totals row.
 */
public class PrenosKdFrame extends JPanel {

    /**
     * Data locators for the subject, object and mark combos; the object locator is exposed through
     * getObjektComboDataLocator.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    ObjektComboDataLocator comboLocatorObjekt = null;
    OznakaKdComboDataLocator comboLocatorOznaka = null;
    PrenosKdZaglavljeDetaljController zaglavljeController = null;
    PrenosKdGridController gridController = null;
    /**
     * Domain behind the odluka combo; it must be registered before ClientSettings is built so the
     * combo can find it by id.
     */
    private Domain odlukaDomain = null;

    public PrenosKdFrame() {
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        xmlFiles.put("EN", "xml/Resources_en.xml");
        xmlFiles.put("SR", "xml/Resources_sr.xml");

        initComponents();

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

        comboLocatorOznaka = new OznakaKdComboDataLocator();
        oznaka.setComboDataLocator(comboLocatorOznaka);
        oznaka.setComboValueObjectClassName("org.alrorex.VOObjekti.OznakaKdLookupVO");
        oznaka.setAllColumnVisible(false);
        // Only oznakaId is copied into the header; the shown naziv column is for choosing alone.
        oznaka.addCombo2ParentLink("oznakaId", "oznakaId");
        oznaka.setVisibleColumn("naziv", true);
        oznaka.setPreferredWidthColumn("naziv", 120);

        zaglavljeController = new PrenosKdZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        // The header starts read-only; the queued task below switches it to insert once
        // construction has finished.
        formZaglavlje.setMode(Consts.READONLY);

        gridController = new PrenosKdGridController(this);
        gridPrenosKd.setController(gridController);
        gridPrenosKd.setGridDataLocator(gridController);
        gridPrenosKd.setOrderWithLoadData(false);
        // One locked totals row, summed from the rows already in the grid.
        gridPrenosKd.setLockedRowsOnBottom(1);
        // The bottom locator ignores paging, filter and sort arguments and always returns a single
        // computed row.
        gridPrenosKd.setBottomGridDataLocator(new GridDataLocator() {
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalVrednost();
                // The list holds exactly one row, so the reported total count is 1.
                return new VOListResponse(rows, true, rows.size());
            }
        });
        gridPrenosKd.setBottomGridController(
            new GridController() {
                // Every cell of the totals row gets the same light grey, set apart from the data
                // rows.
                public Color getBackgroundColor(int row, String attributedName, Object value) {
                    return new Color(220, 220, 220);
                }
                public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                    // Bold only for the label and the two totals; returning null for other columns
                    // leaves the grid's normal font.
                    if (attributeName.equals("nazivPartner") ||
                        attributeName.equals("duguje") ||
                        attributeName.equals("potrazuje"))
                        return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                    else
                        return null;
                }
        });
        odlukaDomain = new Domain("ODLUKA");
        // Codes 0 to 3 are stored as Integer in the odluka attribute, and each label starts with
        // its code.
        odlukaDomain.addDomainPair(Integer.valueOf(0), "0-Sva stanja");
        odlukaDomain.addDomainPair(Integer.valueOf(1), "1-Različita od nule");
        odlukaDomain.addDomainPair(Integer.valueOf(2), "2-Veća od nule");
        odlukaDomain.addDomainPair(Integer.valueOf(3), "3-Manja od nule");
        // Registered here before the ClientSettings is built at the next line; after that,
        // setDomainId("ODLUKA") can find the domain.
        domains.put(odlukaDomain.getDomainId(), odlukaDomain);
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");
        comboBoxOdluka.setDomainId("ODLUKA");

        gridPrenosKd.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // After construction: a new header (dates, odluka), then the first subject, which refills
        // the object and mark combos through the header controller.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                formZaglavlje.setMode(Consts.INSERT);
                subjekt.reloadItems();
                // With no subjects loaded, nothing is selected and the object and mark combos stay
                // as they are.
                if (subjekt.getRowCount() > 0)
                    subjekt.setSelectedIndex(0);
            }
        });
    }

    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }

    public ComboBoxVOControl getOznakaCombo() {
        return oznaka;
    }

    /**
     * Gives callers the object locator itself, so they can work with the locator behind the object
     * combo.
     */
    public ObjektComboDataLocator getObjektComboDataLocator() {
        return comboLocatorObjekt;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public GridControl getGridPrenosKd() {
        return gridPrenosKd;
    }

    /**
     * Builds the header and its buttons, the grid toolbar, and the grid with its columns. It then
     * stacks the header above a single tab that holds the grid.
     */
    private void initComponents() {
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        objekt = new ComboBoxVOControl();
        oznaka = new ComboBoxVOControl();
        comboBoxOdluka = new ComboBoxControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        brisanjeTabele = new JButton();
        napuniOtst = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridPrenosKd = new GridControl();

        // Header controls bind to properties of this value object through their attribute names.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.prenos.PrenosKdZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        formZaglavlje.add(subjekt, Raspored.mesto(0, 0, 2));

        oznaka.setAttributeName("oznakaId");
        oznaka.setToolTipText("Oznaka KD");
        formZaglavlje.add(oznaka, Raspored.mesto(2, 0, 1));

        formZaglavlje.add(Raspored.dugme(brisanjeTabele, "cut16.gif", null, "<html>Obriši pripremnu<br>\ntabelu</html>"), Raspored.mesto(3, 0, 1));
        brisanjeTabele.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisanjeTabeleActionPerformed(evt);
            }
        });

        // Fills the prepared table with open items; the grid is reloaded right after.
        formZaglavlje.add(Raspored.dugme(napuniOtst, "table2.gif", "1", "<html>Napuni tabelu sa<br>\notvorenim stavkama za prenos</html>"), Raspored.mesto(3, 1, 1));
        napuniOtst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniOtstActionPerformed(evt);
            }
        });

        objekt.setAttributeName("objektiId");
        objekt.setToolTipText("Objekti");
        formZaglavlje.add(objekt, Raspored.mesto(0, 1, 1));

        comboBoxOdluka.setAttributeName("odluka");
        formZaglavlje.add(comboBoxOdluka, Raspored.mesto(1, 1, 1));

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(krajnjiDatum, Raspored.mesto(2, 1, 1));

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(pocetniDatum, Raspored.mesto(1, 0, 1));

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(deleteButton2);
        jPanel2.add(filterButton2);
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // The grid loads only when reloadData is called, as the button handlers do.
        gridPrenosKd.setAutoLoadData(false);
        gridPrenosKd.setDeleteButton(deleteButton2);
        gridPrenosKd.setExportButton(exportButton1);
        gridPrenosKd.setFilterButton(filterButton2);
        gridPrenosKd.setNavBar(navigatorBar1);
        gridPrenosKd.setReloadButton(reloadButton2);
        gridPrenosKd.setValueObjectClassName("org.alrorex.VOObjekti.prenos.PrenosKdGridVO");
        // The row id is a hidden column, so each row keeps its key without showing it.
        IntegerColumn idColumn = new IntegerColumn();
        idColumn.setColumnName("otstKdPrenosId");
        idColumn.setColumnVisible(false);
        idColumn.setHeaderColumnName("IdDok");
        gridPrenosKd.getColumnContainer().add(idColumn);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "kdNaziv", "Oznaka", 90);
        Raspored.kolona(gridPrenosKd, new IntegerColumn(), "sifraPartner", "Partner", 60);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "nazivPartner", "Naziv partnera", 180);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "ulazizlaz", "U/I", 40);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "brojRacuna", "Broj računa", 100);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "opisKnjizenja", "Opis", 150);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "datumKnjizenja", "Datum", 80);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "dpo", "DPO", 80);
        Raspored.kolona(gridPrenosKd, new TextColumn(), "valuta", "Valuta", 80);
        // Only the duguje and potrazuje columns are summed by the totals row.
        Raspored.kolona(gridPrenosKd, Raspored.iznos(2), "duguje", "Duguje", 110);
        Raspored.kolona(gridPrenosKd, Raspored.iznos(2), "potrazuje", "Potražuje", 110);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPrenosKd, GroupLayout.DEFAULT_SIZE, 948, Short.MAX_VALUE)
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPrenosKd, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                );

        jTabbedPane1.addTab("Otvorene stavke", jPanel5);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1)
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                );
        // The header keeps its preferred height; the tabbed pane takes the rest.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(jTabbedPane1)
                );
    }

    private void brisanjeTabeleActionPerformed(ActionEvent evt) {
        // The beep and the question mark the clear as destructive before anything is removed.
        Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Da", "Ne"};
        // Only "Da" (index 0) clears the subject's rows of the chosen mark; "Ne" is the default.
        int izbor = JOptionPane.showOptionDialog(this,
                "Da li brišete tabelu ?",
                "Izrada dokumenta",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        // YES_OPTION is 0, the index of "Da"; "Ne" returns 1 and closing the dialog returns -1,
        // and neither clears anything.
        if (izbor == JOptionPane.YES_OPTION) {
            jTabbedPane1.setSelectedIndex(0);
            gridController.obrisiTabelu();
            gridPrenosKd.clearData();
            gridPrenosKd.reloadData();
        }
    }

    private void napuniOtstActionPerformed(ActionEvent evt) {
        // Shows the grid's tab before filling, so the reloaded rows are visible.
        jTabbedPane1.setSelectedIndex(0);
        gridController.napuniTabeluZaPrenos();
        // Clearing before reloadData drops the old rows, and the totals row is recomputed from the
        // new ones.
        gridPrenosKd.clearData();
        gridPrenosKd.reloadData();
    }

    /**
     * The totals row: duguje and potrazuje summed over the rows in the grid, labelled "Ukupno".
     */
    private ArrayList getTotalVrednost() {
        // Reads the main grid's table model, so the totals cover only the rows currently loaded.
        // For example, duguje values of 100.00, null and 50.50 give 150.50, because null values
        // are skipped. An empty grid still yields one row with both totals at zero.
        ArrayList rows = new ArrayList();
        // Only nazivPartner, duguje and potrazuje are set, so the other cells of the totals row
        // stay empty.
        PrenosKdGridVO vo = new PrenosKdGridVO();
        BigDecimal totalDuguje = BigDecimal.ZERO;
        BigDecimal totalPotrazuje = BigDecimal.ZERO;
        for (int i = 0; i < gridPrenosKd.getVOListTableModel().getRowCount(); i++) {
            PrenosKdGridVO testVO = (PrenosKdGridVO) gridPrenosKd.getVOListTableModel().getObjectForRow(i);
            if (testVO.getDuguje() != null) {
                totalDuguje = totalDuguje.add(testVO.getDuguje());
            }
            if (testVO.getPotrazuje() != null) {
                totalPotrazuje = totalPotrazuje.add(testVO.getPotrazuje());
            }
        }
        vo.setNazivPartner("Ukupno");
        vo.setDuguje(totalDuguje);
        vo.setPotrazuje(totalPotrazuje);
        rows.add(vo);
        return rows;
    }

    /**
     * Bound to the odluka attribute; its items come from the ODLUKA domain registered in the
     * constructor.
     */
    private ComboBoxControl comboBoxOdluka;
    private DeleteButton deleteButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formZaglavlje;
    private GridControl gridPrenosKd;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private DateControl krajnjiDatum;
    private JButton napuniOtst;
    private NavigatorBar navigatorBar1;
    private ComboBoxVOControl objekt;
    private ComboBoxVOControl oznaka;
    private DateControl pocetniDatum;
    private JButton brisanjeTabele;
    private ReloadButton reloadButton2;
    private ComboBoxVOControl subjekt;
}
