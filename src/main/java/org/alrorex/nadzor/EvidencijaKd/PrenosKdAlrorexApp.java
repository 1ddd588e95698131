/*
 * Builds a header form and a grid for preparing the open KD items for transfer. The header holds a
 * subject, a date range and an optional group of subjects, and buttons 1 and 2 run the grid
 * controller's filling steps on a background thread, then reload the grid on the event thread. The
 * constructor wires the subject combo, the grid controller, which also serves as the grid's data
 * locator, and the header form controller. It then builds the subject picker that grupaSubjekata
 * and jButton3 read. The grid starts empty and loads only after a step or a reload.
 */
package org.alrorex.nadzor.EvidencijaKd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.sifarnici.SelectujDialog;
import org.openide.util.Exceptions;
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
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;

/**
 * Panel for carrying the open KD items (otst_prenos_evidencija) into the next year, after
 * PrenosGkAlrorexApp: step 1 fills the table for the chosen subjects and period, step 2 adds the
 * foreign-currency amounts; the grid shows, filters, exports and deletes its rows.
 */
public class PrenosKdAlrorexApp extends JPanel {

    /**
     * Controller of the header form; it is given this panel.
     */
    PrenosKdZaglavljeDetaljController zaglavljeController = null;
    PrenosOtStKdGridController gridOtstController = null;
    /**
     * Subject picker shared by the picker button and grupaSubjekata; napuniSubjekte builds it, and
     * the constructor calls that last.
     */
    SelectujDialog seld;

    private Form formZaglavlje;
    private ComboBoxVOControl subjekt;
    private DateControl pocetnidatum;
    private DateControl krajnjidatum;
    private TextControl odabrano;
    private JButton jButton3;
    private JButton napuniotst;
    private JButton deviznestavke;
    private GridControl gridOtSt;
    private JLabel vreme;

    public PrenosKdAlrorexApp() {
        // Must come first: every control the wiring below configures is created here.
        initComponents();
        subjekt.setComboDataLocator(new SubjektComboDataLocator());
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        // Copies subjektiId from the chosen combo row into the header value object, where
        // grupaSubjekata reads it as the fallback subject.
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        // The same object acts as the grid's controller and as its data locator.
        gridOtstController = new PrenosOtStKdGridController(this);
        gridOtSt.setController(gridOtstController);
        gridOtSt.setGridDataLocator(gridOtstController);
        // Several rows can be selected at once, so the delete button can act on many rows.
        gridOtSt.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        zaglavljeController = new PrenosKdZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        // Called last, since it writes into odabrano, which initComponents has created.
        napuniSubjekte();
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public GridControl getGridOtst() {
        return gridOtSt;
    }

    public JLabel getVreme() {
        return vreme;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        formZaglavlje = new Form();
        // The header's value object; pocetniDatum and krajnjiDatum below are its attributes, and
        // grupaSubjekata casts it back to this class.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());
        subjekt = new ComboBoxVOControl();
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        formZaglavlje.add(subjekt, gbc);
        // Opens the subject picker.
        jButton3 = dugme(null, "/org/alrorex/nadzor/trazi.gif", "<html>Odaberi subjekte<br>\nkoje prenosiš<html>");
        jButton3.addActionListener(evt -> jButton3ActionPerformed());
        formZaglavlje.add(jButton3, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        odabrano = new TextControl();
        // odabrano shows how many subjects are chosen; the internal padding of 60 widens it.
        formZaglavlje.add(odabrano, new GridBagConstraints(3, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 60, 0));
        pocetnidatum = new DateControl();
        pocetnidatum.setAttributeName("pocetniDatum");
        pocetnidatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(pocetnidatum, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        krajnjidatum = new DateControl();
        krajnjidatum.setAttributeName("krajnjiDatum");
        krajnjidatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        formZaglavlje.add(krajnjidatum, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        // Step 1; its tooltip warns that the previous table is deleted.
        napuniotst = dugme("1", "/org/alrorex/nadzor/table2.gif", "<html>Formiranje otvorenih<br>\nstavki KD za prenos<br>\nbriše prethodnu tabelu<html>");
        napuniotst.addActionListener(evt -> napuniotstActionPerformed());
        formZaglavlje.add(napuniotst, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        deviznestavke = dugme("2", "/org/alrorex/nadzor/table2.gif", "<html>Devizne otvorene<br>\nstavke KD<html>");
        deviznestavke.addActionListener(evt -> deviznestavkeActionPerformed());
        formZaglavlje.add(deviznestavke, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        vreme = new JLabel("Vreme");
        JPanel zaglavlje = new JPanel(new FlowLayout(FlowLayout.LEFT, 18, 0));
        zaglavlje.add(formZaglavlje);
        zaglavlje.add(vreme);
        add(zaglavlje, BorderLayout.NORTH);

        gridOtSt = new GridControl();
        // No automatic load: rows appear only through a reload after a step or the reload button.
        gridOtSt.setAutoLoadData(false);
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
        gridOtSt.setDeleteButton(deleteButton);
        gridOtSt.setFilterButton(filterButton);
        gridOtSt.setReloadButton(reloadButton);
        gridOtSt.setExportButton(exportButton);
        gridOtSt.setNavBar(navigatorBar);
        gridOtSt.setValueObjectClassName("org.alrorex.VOObjekti.pk1.TabelaPrenosOtstEvidencijaGridVO");
        // Columns appear in the order added, and kolona makes each one filterable and sortable;
        // the two ids are present but hidden.
        kolona(new IntegerColumn(), "otstPrenosEvidencijaId", "IdDok", 50).setColumnVisible(false);
        kolona(new IntegerColumn(), "subjektiId", "iDS", 50).setColumnVisible(false);
        kolona(new IntegerColumn(), "sifraSubjekta", "Sub", 40);
        kolona(new IntegerColumn(), "oznakaId", "Oznaka", 50);
        kolona(new TextColumn(), "nazivOznake", "Naziv oznake", 150);
        kolona(new TextColumn(), "sifraPartnera", "Šifra", 75);
        kolona(new TextColumn(), "nazivPartnera", "Naziv partnera", 200);
        kolona(new TextColumn(), "brojRacuna", "Račun", 100);
        // The four amount columns are DecimalColumns, so kolona gives them two decimals and
        // grouping.
        kolona(new DecimalColumn(), "duguje", "Duguje", 110);
        kolona(new DecimalColumn(), "potrazuje", "Potražuje", 110);
        kolona(new DecimalColumn(), "dugujeDev", "Dev Duguje", 110);
        kolona(new DecimalColumn(), "potrazujeDev", "Dev Potražuje", 110);
        JPanel tabela = new JPanel(new BorderLayout());
        tabela.add(dugmad, BorderLayout.NORTH);
        tabela.add(gridOtSt, BorderLayout.CENTER);
        add(tabela, BorderLayout.CENTER);
    }

    private JButton dugme(String tekst, String ikona, String opis) {
        // The icon must be on the classpath at that path; otherwise getResource gives null, which
        // ImageIcon does not accept.
        JButton dugme = new JButton(tekst, new javax.swing.ImageIcon(getClass().getResource(ikona)));
        dugme.setToolTipText(opis);
        // Not focusable, so a click leaves focus in the form's controls.
        dugme.setFocusable(false);
        dugme.setMargin(new java.awt.Insets(0, 0, 0, 0));
        return dugme;
    }

    private Column kolona(Column kolona, String atribut, String naslov, int sirina) {
        kolona.setColumnName(atribut);
        kolona.setHeaderColumnName(naslov);
        kolona.setPreferredWidth(sirina);
        kolona.setColumnFilterable(true);
        kolona.setColumnSortable(true);
        // Only decimal columns get two decimals and digit grouping.
        if (kolona instanceof DecimalColumn) {
            ((DecimalColumn) kolona).setDecimals(2);
            ((DecimalColumn) kolona).setGrouping(true);
        }
        // Adding to the column container is what makes the column part of the grid.
        gridOtSt.getColumnContainer().add(kolona);
        return kolona;
    }

    /** The chosen subjects as an IN list, e.g. "(3, 7)", or the form's subject alone. */
    private String grupaSubjekata() {
        PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) formZaglavlje.getVOModel().getValueObject();
        ArrayList grupaSubjekt = seld.getOdabraniKljucevi();
        // An empty picker selection falls back to the single subject of the form; for example,
        // subjektiId 5 gives "(5)".
        if (grupaSubjekt.size() > 0) {
            // ArrayList.toString joins the keys with ", " inside square brackets; swapping the
            // brackets for parentheses gives the IN list.
            return grupaSubjekt.toString().replace("[", "(").replace("]", ")");
        }
        return "(" + vo.getSubjektiId() + ")";
    }

    private void napuniotstActionPerformed() {
        int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\nza prenos otvorene stavke KD ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        // Any answer but Yes, including closing the dialog, cancels the step.
        if (izbor != JOptionPane.YES_OPTION) {
            return;
        }
        // Built on the event thread before the worker starts, because it reads the form and the
        // picker.
        final String grupaSubjekts = grupaSubjekata();
        // Cleared at once, so old rows are not shown while the worker runs.
        gridOtSt.clearData();
        // The filling runs off the event thread so the window stays responsive; the reload is
        // posted back to the event thread after the filling returns.
        Thread t = new Thread(() -> {
            gridOtstController.napuniTabelu(grupaSubjekts);
            javax.swing.SwingUtilities.invokeLater(() -> gridOtSt.reloadData());
        });
        t.start();
    }

    private void deviznestavkeActionPerformed() {
        int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate devizne\notvorene stavke KD ?", "Devizne stavke", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {
            return;
        }
        // Step 2 takes no subject list; the controller's method has no arguments.
        gridOtSt.clearData();
        Thread t = new Thread(() -> {
            gridOtstController.devizneOtvoreneStavke();
            javax.swing.SwingUtilities.invokeLater(() -> gridOtSt.reloadData());
        });
        t.start();
    }

    private void jButton3ActionPerformed() {
        // The picker is modal, so this blocks until it closes, and the count below reflects the
        // new selection.
        seld.setVisible(true);
        // A non-empty selection shows its count on red; none shows S:1 on black, matching the
        // single-subject fallback of grupaSubjekata.
        if (seld.getOdabraniArtikli().size() > 0) {
            odabrano.setText("Odabrano S:" + seld.getOdabraniArtikli().size());
            odabrano.setBackground(Color.RED);
        } else {
            odabrano.setText("Odabrano S:1");
            odabrano.setBackground(Color.BLACK);
        }
    }

    /** Loads the subjects that have ledger entries into a new subject picker. */
    public void napuniSubjekte() {
        // Parallel lists: index i of the names and of the keys is the same subject, in name order.
        ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
        ArrayList<String> nazivSubjekt = new ArrayList<String>();
        try (Statement st = Konekcija.uzmiKonekciju().createStatement();
                ResultSet rest = st.executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti "
                + " WHERE subjekti.subjekti_id IN (SELECT * FROM get_uniq_subjekt_dokumenta()) ORDER BY naziv")) {
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                nazivSubjekt.add(rest.getString("naziv"));
            }
        } catch (SQLException ex) {
            // A failed query is printed, and the picker is still built, with the subjects read
            // before the failure.
            Exceptions.printStackTrace(ex);
        }
        odabrano.setText("Odabrano: 1");
        odabrano.setFont(new Font("Tahoma", Font.BOLD, 12));
        // A new modal picker replaces any earlier one, so another call drops the previous
        // selection.
        seld = new SelectujDialog(null, true);
        seld.setNiz(nazivSubjekt.toArray(new String[0]));
        seld.setNizKljuceva(idSubjekt.toArray(new Integer[0]));
        seld.setTitle("Subjekti");
        // Fixed at its preferred size, which the centring below uses.
        seld.setSize(new Dimension(seld.getPreferredSize().width, seld.getPreferredSize().height));
        Rectangle bounds = seld.getGraphicsConfiguration().getBounds();
        // Centred on its screen: a 1920x1080 screen and a 400x300 picker give the position (760,
        // 390).
        seld.setLocation((int) bounds.getWidth() / 2 - seld.getWidth() / 2, (int) bounds.getHeight() / 2 - seld.getHeight() / 2);
    }
}
