/*
 * Prepares the fixed assets to carry into a new year. A header form holds a subject combo and two
 * dates and is driven by PrenosOssredZaglavljeDetaljController. The grid below shows the prepared
 * rows and is driven by PrenosOssredGridController; both controllers are built with this panel and
 * can reach its parts through the public getters. Each press of the picker button reads all
 * subjects from the subjekti table into a new SelectujDialog, whose chosen keys are available
 * through getSelectujDialog. The fill and clear buttons call the grid controller and then reload
 * the grid, which otherwise loads only on demand.
 */
package org.alrorex.nadzor.ossredstva;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.nadzor.Raspored;
import org.alrorex.sifarnici.SelectujDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;

/**
 * Panel for the fixed assets carried into the new year: a header with the subject and dates, a
 * picker of the subjects to fill tabela_prenos_os for (without a choice, the header's subject), the
 * fill (1) and clear buttons, and the grid of the table.
 */
public class PrenosOssredFrame extends JPanel {

    /**
     * Data locator for the subject combo's list of subjects.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    PrenosOssredZaglavljeDetaljController zaglavljeController = null;
    PrenosOssredGridController gridController = null;
    /**
     * Created up front so getSelectujDialog never returns null before the first pick;
     * napuniSubjekte replaces it on each pick.
     */
    SelectujDialog<Integer> seld = new SelectujDialog<Integer>(null, true);

    public PrenosOssredFrame() {
        // No domains are registered for this panel, so the ClientSettings built below gets an
        // empty table.
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        xmlFiles.put("EN", "xml/Resources_en.xml");
        xmlFiles.put("SR", "xml/Resources_sr.xml");

        initComponents();

        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        // Each link copies the named attribute of the chosen combo row into the header's value
        // object. Only kratakNaziv, subjektiSifra and mesto are shown in the drop-down, at the
        // widths given.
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
        zaglavljeController = new PrenosOssredZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);

        gridController = new PrenosOssredGridController(this);
        gridPrenosOs.setController(gridController);
        gridPrenosOs.setGridDataLocator(gridController);
        gridPrenosOs.setOrderWithLoadData(false);

        // Builds the client settings from the two language resource files and then switches to the
        // SR resources.
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");

        // Allows several grid rows to be selected together.
        gridPrenosOs.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public GridControl getGridPrenosOs() {
        return gridPrenosOs;
    }

    private void initComponents() {
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        brisanjeTabele = new JButton();
        napuniOs = new JButton();
        odaberi = new JButton();
        odabrano = new TextControl();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridPrenosOs = new GridControl();

        // The header's fields bind to properties of this value object by their attribute names.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosOsZaglabljeDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        formZaglavlje.add(subjekt, Raspored.mesto(0, 0, 2));

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(krajnjiDatum, Raspored.mesto(0, 1, 1));

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(pocetniDatum, Raspored.mesto(1, 1, 1));

        formZaglavlje.add(Raspored.dugme(brisanjeTabele, "cut16.gif", null, "<html>Obriši pripremnu<br>\ntabelu</html>"), Raspored.mesto(2, 0, 1));
        brisanjeTabele.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisanjeTabeleActionPerformed(evt);
            }
        });
        formZaglavlje.add(Raspored.dugme(napuniOs, "table2.gif", "1", "<html>Napuni tabelu sa<br>\nosnovnim sredstvima</html>"), Raspored.mesto(3, 0, 1));
        napuniOs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniOsActionPerformed(evt);
            }
        });
        // Opens the subject picker; the text field beside it shows how many subjects are chosen.
        formZaglavlje.add(Raspored.dugme(odaberi, "trazi.gif", null, "<html>Odaberi subjekte<br>\nza prenos</html>"), Raspored.mesto(2, 1, 1));
        odaberi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                odaberiActionPerformed(evt);
            }
        });
        formZaglavlje.add(odabrano, Raspored.mesto(3, 1, 1));

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(deleteButton2);
        jPanel2.add(filterButton2);
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // The grid stays empty until reloadData, after a fill or from the reload button.
        gridPrenosOs.setAutoLoadData(false);
        gridPrenosOs.setDeleteButton(deleteButton2);
        gridPrenosOs.setExportButton(exportButton1);
        gridPrenosOs.setFilterButton(filterButton2);
        gridPrenosOs.setNavBar(navigatorBar1);
        gridPrenosOs.setReloadButton(reloadButton2);
        gridPrenosOs.setValueObjectClassName("org.alrorex.VOObjekti.ossred.TabelaPrenosOsGridVO");
        // The row id is kept as a column but hidden, so each row keeps its key without showing it.
        IntegerColumn idColumn = new IntegerColumn();
        idColumn.setColumnName("tabelaPrenosOsId");
        idColumn.setColumnVisible(false);
        idColumn.setHeaderColumnName("IdDok");
        gridPrenosOs.getColumnContainer().add(idColumn);
        Raspored.kolona(gridPrenosOs, new IntegerColumn(), "subjektiId", "Subjekt", 50);
        Raspored.kolona(gridPrenosOs, new IntegerColumn(), "objektiSifra", "Objekt", 60);
        Raspored.kolona(gridPrenosOs, new TextColumn(), "objektiNaziv", "Naziv objekta", 140);
        Raspored.kolona(gridPrenosOs, new TextColumn(), "artikliSifra", "Šifra", 80);
        Raspored.kolona(gridPrenosOs, new TextColumn(), "artikliNaziv", "Naziv sredstva", 180);
        Raspored.kolona(gridPrenosOs, new TextColumn(), "jmer", "Jmer", 40);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(3), "kolicina", "Količina", 80);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(2), "nabavnaVrednost", "Nabavna vrednost", 110);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(2), "ispravkaVrednosti", "Ispravka vrednosti", 110);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(2), "sadasnjaVrednost", "Sadašnja vrednost", 110);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(2), "ispravkaVrednostiPoreska", "Poreska ispravka", 110);
        Raspored.kolona(gridPrenosOs, Raspored.iznos(2), "sadasnjaVrednostPoreska", "Poreska sadašnja", 110);

        // The toolbar keeps its preferred size; the grid takes any extra width and height.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPrenosOs, GroupLayout.DEFAULT_SIZE, 948, Short.MAX_VALUE)
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(gridPrenosOs, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                );

        jTabbedPane1.addTab("Osnovna sredstva", jPanel5);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1)
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                );
        // The header sits at its preferred height above the tabs, which take the rest of the
        // height.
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
        // Only "Da" (index 0) clears the subject's rows; "Ne" is the default.
        int izbor = JOptionPane.showOptionDialog(this,
                "Da li brišete tabelu ?",
                "Izrada dokumenta",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        // JOptionPane.YES_OPTION is 0, the index of "Da"; "Ne" returns 1 and closing the dialog
        // returns -1, and neither clears anything.
        if (izbor == JOptionPane.YES_OPTION) {
            // Shows the grid's tab (the only one) before the rows are reloaded.
            jTabbedPane1.setSelectedIndex(0);
            gridController.obrisiTabelu();
            gridPrenosOs.clearData();
            gridPrenosOs.reloadData();
        }
    }

    /**
     * Unlike the clear, the fill asks no question. The grid is cleared and reloaded right after
     * the controller fills the table.
     */
    private void napuniOsActionPerformed(ActionEvent evt) {
        gridController.napuniTabelu();
        gridPrenosOs.clearData();
        gridPrenosOs.reloadData();
    }

    private void odaberiActionPerformed(ActionEvent evt) {
        // A new dialog each time, so an earlier choice is not kept.
        napuniSubjekte();
        seld.setVisible(true);
        // Counts the chosen keys. For example, picking three subjects shows "Odabrano: 3", and
        // picking none shows "Odabrano: 1".
        odabrano.setText("Odabrano: " + (seld.getOdabraniKljucevi().size() > 0 ? seld.getOdabraniKljucevi().size() : 1));
    }

    /** Builds the subject picker from subjekti, each listed as sifra-naziv with its id as key. */
    private void napuniSubjekte() {
        ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
        ArrayList<String> nazivSubjekt = new ArrayList<String>();
        // Ordered by subject code, so the picker lists subjects in code order.
        String upit = "SELECT subjekti.subjekti_id,subjekti.subjekti_sifra,subjekti.kratak_naziv FROM subjekti ORDER BY subjekti.subjekti_sifra";
        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            // The two lists grow together, so the label at index i belongs to the key at index i.
            while (rest.next()) {
                idSubjekt.add(rest.getInt(1));
                nazivSubjekt.add(rest.getString(2) + "-" + rest.getString(3));
            }
            rest.close();
            Konekcija.uzmiKonekciju().commit();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The finally block closes the statement whether or not the query failed.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // A new modal dialog with no owner, so any earlier selection is discarded.
        seld = new SelectujDialog<Integer>(null, true);
        seld.setNiz(nazivSubjekt.toArray(new String[0]));
        seld.setNizKljuceva(idSubjekt.toArray(new Integer[0]));
        seld.setTitle("Subjekti");
        // A null reference component centres the dialog on the screen.
        seld.setLocationRelativeTo(null);
    }

    public SelectujDialog<Integer> getSelectujDialog() {
        return seld;
    }

    public JTabbedPane getTabedPane() {
        return jTabbedPane1;
    }

    private DeleteButton deleteButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formZaglavlje;
    private GridControl gridPrenosOs;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private DateControl krajnjiDatum;
    private JButton odaberi;
    private TextControl odabrano;
    private JButton napuniOs;
    private NavigatorBar navigatorBar1;
    private DateControl pocetniDatum;
    private JButton brisanjeTabele;
    private ReloadButton reloadButton2;
    /**
     * Bound to the header's subjektiId attribute; its list comes from comboLocatorSub set in the
     * constructor.
     */
    private ComboBoxVOControl subjekt;
}
