/*
 * Builds the copy-table form as a grid with a label column and two value columns, source and
 * target, bound to the attributes of IzvorTabelaVO. The text fields and combo boxes are added to a
 * single OpenSwing Form, and the button calls the controller directly. The getters hand the
 * combos, their locators and the read-only text area to other classes. Each side has its own
 * database locator, so the two lists can come from different servers.
 */
package org.alrorex.nadzor.prepistabela;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;

/**
 * Copies one table between two databases: the source (server, port, database, table) on the left,
 * the target (server, port, database) on the right, and the log of prepis_tabele below. The
 * controller reads both sides from xml/Login.xml and reconnects on every change.
 */
public class PrepisTabeleFrame extends JPanel {

    /**
     * Every input control is added to this form, which binds it to the IzvorTabelaVO attribute of
     * the same name.
     */
    private final Form formIzvorTabela = new Form();
    private final ComboBoxVOControl comboBoxVOIzvorBaza = new ComboBoxVOControl();
    private final ComboBoxVOControl comboBoxVOPrepisBaza = new ComboBoxVOControl();
    private final ComboBoxVOControl comboBoxVOIzvorTabela = new ComboBoxVOControl();
    /**
     * Each side needs its own locator because each can hold a connection to a different server.
     * The table list exists only for the source side.
     */
    private final BazaComboDataLocator bazaComboDataLocator = new BazaComboDataLocator();
    private final BazaComboDataLocator bazaComboDataLocatorPrepis = new BazaComboDataLocator();
    private final TabelaComboDataLocator comboLocatorBazaTabele = new TabelaComboDataLocator();
    private final JTextArea tekucaGodina = new JTextArea(12, 60);

    public PrepisTabeleFrame() {
        super(new BorderLayout());
        formIzvorTabela.setVOClassName("org.alrorex.VOObjekti.IzvorTabelaVO");
        formIzvorTabela.setLayout(new GridBagLayout());
        // Field initializers have already run at this point, so the controller can use the getters
        // even though the controls are added afterwards.
        PrepisTabelaDetaljFrameController controller = new PrepisTabelaDetaljFrameController(this);
        formIzvorTabela.setFormController(controller);

        dodaj(new JLabel("Izvor"), 1, 0);
        dodaj(new JLabel("Prepis"), 2, 0);
        // Row 0 holds the column headers, so label i goes to row i+1. For example, "Baza" at index
        // 4 lands in row 5, next to both database combos.
        String[] nazivi = {"Driver", "Dbc", "Server", "Port", "Baza", "Tabela"};
        for (int i = 0; i < nazivi.length; i++) {
            dodaj(new JLabel(nazivi[i]), 0, i + 1);
        }
        // Driver and dbc are locked in both modes, while server and port stay editable.
        dodaj(polje("driverIzvorBaze", false), 1, 1);
        dodaj(polje("dbcIzvorBaze", false), 1, 2);
        dodaj(polje("serverIzvorBaze", true), 1, 3);
        dodaj(polje("portIzvorBaze", true), 1, 4);
        dodaj(combo(comboBoxVOIzvorBaza, "izvorBaza", bazaComboDataLocator), 1, 5);
        dodaj(combo(comboBoxVOIzvorTabela, "izvorTabela", comboLocatorBazaTabele), 1, 6);
        dodaj(polje("driverPrepisBaze", false), 2, 1);
        dodaj(polje("dbcPrepisBaze", false), 2, 2);
        dodaj(polje("serverPrepisBaze", true), 2, 3);
        dodaj(polje("portPrepisBaze", true), 2, 4);
        dodaj(combo(comboBoxVOPrepisBaza, "prepisBaza", bazaComboDataLocatorPrepis), 2, 5);
        // The target table is typed in, not picked from a list, so it has no locator.
        dodaj(polje("prepisTabela", false), 2, 6);

        JButton prepisi = new JButton("Prepiši tabelu");
        // Copying does not go through the form's save. The button calls the controller directly.
        prepisi.addActionListener(e -> controller.prepisiTabelu());
        dodaj(prepisi, 2, 7);

        tekucaGodina.setEditable(false);
        add(formIzvorTabela, BorderLayout.NORTH);
        add(new JScrollPane(tekucaGodina), BorderLayout.CENTER);
    }

    /**
     * The same flag sets both insert and edit mode, so a field is either editable in both or
     * locked in both.
     */
    private TextControl polje(String atribut, boolean menja) {
        TextControl polje = new TextControl();
        polje.setAttributeName(atribut);
        polje.setEnabledOnInsert(menja);
        polje.setEnabledOnEdit(menja);
        return polje;
    }

    /**
     * The chosen item's naziv is copied into the form attribute named like the control. For
     * example, picking a database in the source combo sets izvorBaza.
     */
    private ComboBoxVOControl combo(ComboBoxVOControl combo, String atribut, ItemsDataLocator lokator) {
        combo.setAttributeName(atribut);
        combo.setComboDataLocator(lokator);
        combo.setComboValueObjectClassName("org.alrorex.VOObjekti.NazivLookupVO");
        combo.addCombo2ParentLink("naziv", atribut);
        return combo;
    }

    /**
     * Column 0, the labels, keeps its natural width. Columns 1 and 2 fill horizontally and split
     * extra width equally, since both have weight 1.0. Every cell is left-anchored with 2 px above
     * and below and 4 px at the sides.
     */
    private void dodaj(Component c, int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.fill = x > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = x > 0 ? 1.0 : 0.0;
        gbc.insets = new Insets(2, 4, 2, 4);
        formIzvorTabela.add(c, gbc);
    }

    public Form getFormIzvorTabela() {
        return formIzvorTabela;
    }

    public ComboBoxVOControl getComboBoxVOIzvorBaza() {
        return comboBoxVOIzvorBaza;
    }

    public ComboBoxVOControl getComboBoxVOPrepisBaza() {
        return comboBoxVOPrepisBaza;
    }

    public ComboBoxVOControl getComboBoxVOIzvorTabela() {
        return comboBoxVOIzvorTabela;
    }

    public BazaComboDataLocator getBazaComboDataLocator() {
        return bazaComboDataLocator;
    }

    public BazaComboDataLocator getBazaComboDataLocatorPrepis() {
        return bazaComboDataLocatorPrepis;
    }

    public TabelaComboDataLocator getComboLocatorBazaTabele() {
        return comboLocatorBazaTabele;
    }

    public JTextArea getTekucaGodina() {
        return tekucaGodina;
    }
}
