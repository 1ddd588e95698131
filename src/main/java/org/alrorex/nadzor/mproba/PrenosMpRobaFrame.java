/*
 * Swing panel that stages stock rows in a transfer table and copies them as opening balances into
 * the next year's database. A header form holds the subject, object, filter-choice and date
 * inputs. A grid shows the staged rows with a locked totals row at the bottom. Buttons ask the
 * grid controller to fill or clear the staging table, then reload the grid. The check and transfer
 * actions each call formirajBazu first, because it fills the shared fields (bazaNovaGodina,
 * novaKonekcija, izvorBaza) that the later steps read. Each server-side function call opens its
 * own connection to the next-year database, writes a summary into the control text area, and
 * closes the connection in a finally block.
 */
package org.alrorex.nadzor.mproba;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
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
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.VOObjekti.prenos.PrenosMpRobaGridVO;
import org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektMpComboDataLocator;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PrenosMpRobaFrame extends JPanel {

    /**
     * Data locator for the subject combo, attached to it in the constructor.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Form controller for the header form; it receives this panel so it can reach the combos and
     * form through the getters.
     */
    PrenosMpRobaZaglavljeDetaljController zaglavljeController = null;
    /**
     * Serves as both controller and data locator for the grid; also performs the fill and clear
     * operations on the staging table.
     */
    PrenosMpRobaGridController gridController = null;
    /**
     * Data locator for the object combo, exposed through getObjektComboDataLocator so other code
     * can reach it.
     */
    ObjektMpComboDataLocator comboLocatorObjekt = null;
    HashSet pkGkId;
    /**
     * Domain behind comboBoxOdluka; its id must be registered in ClientSettings before the combo's
     * setDomainId call can find it.
     */
    private Domain odlukaDomain = null;
    private int primKeyArtikal;
    /**
     * libpq-style key=value connection string for the current-year database, built by formirajBazu
     * and passed as the first parameter of every server-side transfer or check function.
     */
    String izvorBaza = null;
    /**
     * Same key=value string for the next-year database; the shown code only writes it, masked,
     * into the control text.
     */
    String novaBaza = null;
    /**
     * Connection to the next-year database, opened for a single operation and reset to null by
     * zatvoriKonekcijuNovaGodina once closed.
     */
    Connection connNovaGodina = null;
    /**
     * JDBC URL of the current connection with its last two characters replaced by the next year;
     * used with DriverManager.getConnection.
     */
    String novaKonekcija = null;
    /**
     * Result flag of the last prenosPodataka or prenosPodatakaRobno call, read by the button
     * handler right after that call returns.
     */
    boolean prenosUspesan = false;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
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
     * Name looked up in pg_database to decide whether the next-year database exists; stays null
     * until formirajBazu first gets past the XML parsing.
     */
    String bazaNovaGodina = null;
    /**
     * Two-character year suffix taken from the connection URL, kept as text so a leading zero
     * survives into izvorBaza.
     */
    String godina;
    int intNovaGodina;
    String novaGodina;
    /**
     * Relative path, so it resolves against the process working directory.
     */
    File file = new File("xml/Login.xml");
    JTextArea uput = new JTextArea();
    JTextArea kontrolaObjekti = new JTextArea();
    JTextArea kontrolaTabela = new JTextArea();
    JTextArea kontrolaPartneri = new JTextArea();

    /**
     * The order matters here: initComponents must run first because every control configured below
     * is created there, and the domain must be registered before ClientSettings is built.
     */
    public PrenosMpRobaFrame() {
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        Properties prop = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";
        // Language code to resource file map handed to XMLResourcesFactory; "SR" is selected as
        // the active language a few lines below.
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);
        initComponents();
        comboLocatorSub = new SubjektComboDataLocator();
        // Each addCombo2ParentLink copies a lookup VO attribute into the header form's VO
        // attribute of the same name when an item is picked; only the columns made visible here
        // show in the drop-down.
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

        comboLocatorObjekt = new ObjektMpComboDataLocator();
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

        // Both controllers get this panel so they can call back into its getters and its grid.
        zaglavljeController = new PrenosMpRobaZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        // Starts read-only; the deferred task at the end of the constructor switches the form to
        // INSERT.
        formZaglavlje.setMode(Consts.READONLY);
        gridController = new PrenosMpRobaGridController(this);
        gridPrenosMpRoba.setController(gridController);
        gridPrenosMpRoba.setGridDataLocator(gridController);
        // Sorting is not pushed into loadData, so the controller loads rows without being asked
        // for an order.
        gridPrenosMpRoba.setOrderWithLoadData(false);
        gridPrenosMpRoba.setLockedRowsOnBottom(1); // one totals row at the bottom
        // The bottom locator recomputes the single totals row from whatever rows are currently in
        // the grid model, so the totals only cover loaded rows.
        gridPrenosMpRoba.setBottomGridDataLocator(
                new GridDataLocator() {
                    public Response loadData(int action,
                            int startIndex,
                            Map filteredColumns,
                            ArrayList currentSortedColumns,
                            ArrayList currentSortedVersusColumns,
                            Class valueObjectType,
                            Map otherGridParams) {
                        // get the whole grid data and compute totals...
                        ArrayList rows = getTotalVrednost();
                        return new VOListResponse(rows, true, rows.size());
                    }});
        gridPrenosMpRoba.setBottomGridController(
                new GridController() {
                    // Every cell of the totals row gets the same light gray, whatever column or
                    // value it holds.
                    public Color getBackgroundColor(int row, String attributedName, Object value) {
                        return new Color(220, 220, 220);
                    }

                    // Bold is limited to the three attributes that getTotalVrednost fills;
                    // returning null leaves the default font for every other column.
                    public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                        // for those columns to be displayed in bold: set bold font...
                        if (attributeName.equals("artikliNaziv") ||
                                attributeName.equals("kolicinaUlaz") ||
                                attributeName.equals("prodajnaVrednost"))
                            return new Font(defaultFont.getFontName(),
                                    Font.BOLD,
                                    defaultFont.getSize());
                        else
                            return null;
                    }
                }
        );
        // Four filter choices keyed 0 to 3; the combo binds to the form attribute "odluka", so the
        // chosen key ends up in the header VO.
        this.odlukaDomain = new Domain("ODLUKA");
        this.odlukaDomain.addDomainPair(new Integer(0), "0-Sva stanja");
        this.odlukaDomain.addDomainPair(new Integer(1), "1-Različita od nule");
        odlukaDomain.addDomainPair(new Integer(2), "2-Veća od nule");
        odlukaDomain.addDomainPair(new Integer(3), "3-Manja od nule");
        domains.put(odlukaDomain.getDomainId(), odlukaDomain);
        // The settings built here are the instance that getInstance returns on the next line, so
        // the domains and the resource files both take effect through this call.
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");
        // Works only because "ODLUKA" was put into the domains table passed to ClientSettings
        // above.
        comboBoxOdluka.setDomainId("ODLUKA");
        gridPrenosMpRoba.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Deferred to the event queue so the switch to INSERT and the subject reload run after
        // construction has finished; the first subject is selected only when the reload returned
        // at least one row.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        formZaglavlje.setMode(Consts.INSERT);
                        subjekt.reloadItems();
                        if (subjekt.getRowCount() > 0)
                            subjekt.setSelectedIndex(0);
                    }
                }
        );
    }

    public ComboBoxVOControl getSubjektCombo() {
        return this.subjekt;
    }

    public ComboBoxVOControl getObjektCombo() {
        return this.objekt;
    }

    public ObjektMpComboDataLocator getObjektComboDataLocator() {
        return this.comboLocatorObjekt;
    }

    public Form getFormZaglavljePanel() {
        return this.formZaglavlje;
    }

    public GridControl getGridPrenosMpRoba() {
        return this.gridPrenosMpRoba;
    }

    public JTabbedPane getTabNalog() {
        return this.jTabbedPane1;
    }

    /**
     * Returns the same tabbed pane as getTabNalog.
     */
    public JTabbedPane getTabedPane() {
        return this.jTabbedPane1;
    }

    /**
     * Lays out the header form on a two-row GridBagLayout: subject, filter combo (two columns
     * wide), delete button and fill buttons 2 and 3 in row 0; object, end date, start date and
     * buttons 1, 4 and 5 in row 1. The numeric button captions 1 to 5 mark the intended order of
     * steps.
     */
    private void initComponents() {
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        brisanjeTabele = new JButton();
        vremeStampe = new LabelControl();
        napuniBezPrenosa = new JButton();
        napuniSaPrenosom = new JButton();
        prenos = new JButton();
        kontrola = new JButton();
        comboBoxOdluka = new ComboBoxControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        objekt = new ComboBoxVOControl();
        prenos1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridPrenosMpRoba = new GridControl();
        integerColumn2 = new IntegerColumn();
        integerColumn1 = new IntegerColumn();
        textColumn3 = new TextColumn();
        textColumn4 = new TextColumn();
        textColumn5 = new TextColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn6 = new DecimalColumn();
        decimalColumn7 = new DecimalColumn();
        decimalColumn8 = new DecimalColumn();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        kontrolaArtikli = new JTextArea();

        // The form builds this VO class, and each control's setAttributeName below binds to a
        // property of it by name.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());

        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(subjekt, gridBagConstraints);

        brisanjeTabele.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/cut16.gif"))); // NOI18N
        brisanjeTabele.setToolTipText("<html>Obriši pripremnu<br>\ntabelu</html>");
        brisanjeTabele.setAlignmentY(0.0F);
        brisanjeTabele.setFocusable(false);
        brisanjeTabele.setMargin(new Insets(0, 0, 0, 0));
        brisanjeTabele.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisanjeTabeleActionPerformed(evt);
            }
        });
        // Column 3 of row 0 sits directly above the check button "1" in column 3 of row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(brisanjeTabele, gridBagConstraints);

        vremeStampe.setLabel("Vreme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(vremeStampe, gridBagConstraints);

        napuniBezPrenosa.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napuniBezPrenosa.setText("2");
        napuniBezPrenosa.setToolTipText("<html>Napuni tabelu sa<br>\nlagerom isključen prenos<br>\nkmn</html>");
        napuniBezPrenosa.setAlignmentY(0.0F);
        napuniBezPrenosa.setFocusable(false);
        napuniBezPrenosa.setMargin(new Insets(0, 0, 0, 0));
        napuniBezPrenosa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniBezPrenosaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniBezPrenosa, gridBagConstraints);

        napuniSaPrenosom.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napuniSaPrenosom.setText("3");
        napuniSaPrenosom.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagerom maloprodaja<br>\nbez dp ukljucen prenos</html>");
        napuniSaPrenosom.setAlignmentY(0.0F);
        napuniSaPrenosom.setFocusable(false);
        napuniSaPrenosom.setMargin(new Insets(0, 0, 0, 0));
        napuniSaPrenosom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniSaPrenosomActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniSaPrenosom, gridBagConstraints);

        prenos.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        prenos.setText("4");
        prenos.setToolTipText("<html>Prenos lagera<br>\nu novu godinu</html>");
        prenos.setAlignmentY(0.0F);
        prenos.setFocusable(false);
        prenos.setMargin(new Insets(0, 0, 0, 0));
        prenos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prenosActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(prenos, gridBagConstraints);

        kontrola.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        kontrola.setText("1");
        kontrola.setToolTipText("<html>Kontrola<br>\n artikala</html>");
        kontrola.setAlignmentY(0.0F);
        kontrola.setFocusable(false);
        kontrola.setMargin(new Insets(0, 0, 0, 0));
        kontrola.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                kontrolaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(kontrola, gridBagConstraints);

        comboBoxOdluka.setAttributeName("odluka");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formZaglavlje.add(comboBoxOdluka, gridBagConstraints);

        // The end date sits left of the start date: gridx 1 against gridx 2.
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(krajnjiDatum, gridBagConstraints);

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(pocetniDatum, gridBagConstraints);

        // Binds to objektiId, which the object combo also fills through its parent link.
        objekt.setAttributeName("objektiId");
        objekt.setToolTipText("Subjekti");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(objekt, gridBagConstraints);

        prenos1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        prenos1.setText("5"); // NOI18N
        prenos1.setToolTipText("<html>Prenos lagera<br>\nu novu godinu<br>\nrobno pocetno stanje</html>"); // NOI18N
        // NbBundle.getMessage throws MissingResourceException if the bundle has no such key, which
        // would stop initComponents and with it the constructor.
        prenos1.setActionCommand(NbBundle.getMessage(PrenosMpRobaFrame.class, "PrenosMpRobaFrame.prenos1.actionCommand")); // NOI18N
        prenos1.setAlignmentY(0.0F);
        prenos1.setFocusable(false);
        prenos1.setMargin(new Insets(0, 0, 0, 0));
        prenos1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prenos1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(prenos1, gridBagConstraints);

        // Tool strip above the grid; the grid wires these buttons itself through the set*Button
        // calls further down.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(deleteButton2);
        jPanel2.add(filterButton2);

        // Besides the grid's own wiring of the reload button, this listener clears the grid and
        // reloads it explicitly.
        reloadButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // With auto-load off the grid stays empty until reloadData is called by one of the buttons
        // or by napuniNalogZbirno.
        gridPrenosMpRoba.setAutoLoadData(false);
        gridPrenosMpRoba.setDeleteButton(deleteButton2);
        gridPrenosMpRoba.setExportButton(exportButton1);
        gridPrenosMpRoba.setFilterButton(filterButton2);
        gridPrenosMpRoba.setNavBar(navigatorBar1);
        gridPrenosMpRoba.setReloadButton(reloadButton2);
        // Must match the rows the grid controller returns, and the cast in getTotalVrednost relies
        // on it.
        gridPrenosMpRoba.setValueObjectClassName("org.alrorex.VOObjekti.prenos.PrenosMpRobaGridVO");

        // Hidden, yet it can still be filtered and sorted on.
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("mpRobaPrenosId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdDok");
        integerColumn2.setPreferredWidth(80);
        gridPrenosMpRoba.getColumnContainer().add(integerColumn2);

        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("objektiSifra");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Objekt");
        integerColumn1.setPreferredWidth(60);
        gridPrenosMpRoba.getColumnContainer().add(integerColumn1);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("artikliSifra");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("ŠifraArt");
        gridPrenosMpRoba.getColumnContainer().add(textColumn3);

        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("artikliNaziv");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Naziv artikla");
        textColumn4.setPreferredWidth(200);
        gridPrenosMpRoba.getColumnContainer().add(textColumn4);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("artikliJmer");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Jmer");
        textColumn5.setPreferredWidth(40);
        gridPrenosMpRoba.getColumnContainer().add(textColumn5);

        // Quantities use three decimals, and trailing zero digits are hidden, so 2.500 shows as
        // 2.5.
        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("kolicinaUlaz");
        decimalColumn4.setColumnSortable(true);
        decimalColumn4.setDecimals(3);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Stanje");
        decimalColumn4.setHideZeroDigits(true);
        gridPrenosMpRoba.getColumnContainer().add(decimalColumn4);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("nabavnaCena");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Nabavna cena");
        gridPrenosMpRoba.getColumnContainer().add(decimalColumn5);

        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("cenaUlaz");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Ulazna cena");
        gridPrenosMpRoba.getColumnContainer().add(decimalColumn6);

        decimalColumn7.setColumnFilterable(true);
        decimalColumn7.setColumnName("prodajnaVrednost");
        decimalColumn7.setColumnSortable(true);
        decimalColumn7.setDecimals(2);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Vrednost");
        decimalColumn7.setPreferredWidth(120);
        gridPrenosMpRoba.getColumnContainer().add(decimalColumn7);

        decimalColumn8.setColumnFilterable(true);
        decimalColumn8.setColumnName("stopa");
        decimalColumn8.setColumnSortable(true);
        decimalColumn8.setDecimals(2);
        decimalColumn8.setGrouping(true);
        decimalColumn8.setHeaderColumnName("Stopa");
        decimalColumn8.setPreferredWidth(50);
        gridPrenosMpRoba.getColumnContainer().add(decimalColumn8);

        // The grid gets a fixed preferred width of 919 and grows only vertically, starting at 381.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(gridPrenosMpRoba, GroupLayout.PREFERRED_SIZE, 919, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(gridPrenosMpRoba, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addGap(0, 0, 0))
        );

        // Tab index 0; the handlers select it before reloading the grid, and napuniNalogZbirno
        // renames it.
        jTabbedPane1.addTab("Stanje robe", jPanel5);

        // Tab index 1 holds an empty placeholder panel of fixed minimum size.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 937, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 413, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Detalj naloga", jPanel1);

        kontrolaArtikli.setColumns(20);
        kontrolaArtikli.setRows(5);
        jScrollPane1.setViewportView(kontrolaArtikli);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 927, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Tab index 2 holds kontrolaArtikli, which the check and transfer methods select after
        // appending their output.
        jTabbedPane1.addTab("Kontrola", jPanel3);

        // The header form keeps its preferred size above the tabs, and the tabs take the remaining
        // space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jTabbedPane1)
                                        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTabbedPane1)
                                .addContainerGap())
        );
    }

    /**
     * clearData runs before reloadData so the grid refetches from scratch instead of keeping
     * cached rows.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {
        gridPrenosMpRoba.clearData();
        gridPrenosMpRoba.reloadData();
    }

    private void brisanjeTabeleActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Da", "Ne"};
        // "Ne" (index 1) is the default button. showOptionDialog returns the index of the chosen
        // option, so "Da" gives 0, which equals YES_OPTION. Closing the dialog returns
        // CLOSED_OPTION (-1) and leaves the table untouched.
        int izbor = JOptionPane.showOptionDialog(this,
                "Da li brišete tabelu ?",
                "Izrada dokumenta",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            // Brisem tabelu za prenos
            this.jTabbedPane1.setSelectedIndex(0);
            // The controller clears the staging table first; the grid is then emptied and reloaded
            // so it shows the cleared state.
            gridController.obrisiTabelu();
            gridPrenosMpRoba.clearData();
            gridPrenosMpRoba.reloadData();
        }
    }

    /**
     * Switches to the grid tab first so the reloaded rows are visible, then lets the controller
     * fill the staging table by its first fill routine.
     */
    private void napuniBezPrenosaActionPerformed(ActionEvent evt) {
        this.jTabbedPane1.setSelectedIndex(0);
        gridController.napuniTabeluZaPrenos();
        gridPrenosMpRoba.clearData();
        gridPrenosMpRoba.reloadData();
    }

    /**
     * Same steps as napuniBezPrenosaActionPerformed, except that the controller uses its other
     * fill routine.
     */
    private void napuniSaPrenosomActionPerformed(ActionEvent evt) {
        this.jTabbedPane1.setSelectedIndex(0);
        gridController.napuniTabeluZaPrenosOstalo();
        gridPrenosMpRoba.clearData();
        gridPrenosMpRoba.reloadData();

    }

    /**
     * Runs a chain of guards: the next-year database exists, a staging table exists, the staging
     * table has rows, and the user confirms; only then does it call prenosPodataka. Each failed
     * guard shows its own message.
     */
    private void prenosActionPerformed(ActionEvent evt) {
        formirajBazu();

        // This query runs on the current connection, so the new-year database has to be on the
        // same PostgreSQL server. Only a database named exactly bazaNovaGodina counts.
        String upitBaza = "SELECT datname from pg_database WHERE datname = ?";
        // If formirajBazu returned early on its first call, bazaNovaGodina is still null; a null
        // parameter matches no datname, so the flow ends in the "database not open" message.
        ResultSet rest = null;
        int imabaza = 0;
        try {
            // The statement is closed through rest.getStatement().close() below, which in JDBC
            // also closes its result set.
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            // Returns without any dialog, so the only trace of this failure is the logged stack
            // trace.
            return;
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.getStatement().close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            // Postoji baza nove godine, proveravam tabelu za prenos
            String upittabela = "SELECT table_name FROM information_schema.tables WHERE table_name like '%mp_roba_prenos%'";
            // LIKE with % on both sides accepts any table whose name contains mp_roba_prenos, in
            // any schema the current connection can see.
            int imatabela = 0;
            try {
                // If this query throws, rest still points to the result set closed above; next()
                // then throws, that exception is logged, and imatabela stays 0.
                rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rest.next()) {
                    imatabela = 1;
                }
                rest.getStatement().close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela == 1) {
                // Postoji tabela sa nalozima za prenos
                // Dali je puna
                String upitpuna = "SELECT count(*) FROM mp_roba_prenos";
                // The count also runs on the current connection, not on the next-year database.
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
                    rest.getStatement().close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // A count of 0, or a failed count query, both lead to the "table is empty"
                // message.
                if (imapuna > 0) {
                    int response = JOptionPane.showConfirmDialog(null,
                            "Prenosite početna stanja\nza odabrane objekte ?",
                            "Prenos početnih stanja nova godina",
                            JOptionPane.YES_NO_OPTION);
                    // A closed dialog returns CLOSED_OPTION, which matches neither case, so
                    // nothing is transferred.
                    switch (response) {
                        case JOptionPane.YES_OPTION:
                            // OK, mogu da prenesem

                            prenosPodataka();
                            // prenosPodataka runs synchronously and sets prenosUspesan before
                            // returning, so the flag read here belongs to this call.
                            if (prenosUspesan) {
                                JOptionPane.showMessageDialog(null, "Prenos završen \n pogledajte rekapitulaciju prenosa");
                            } else {
                                JOptionPane.showMessageDialog(null, "Prenos nije uspeo !!!");
                            }
                            break;

                        case JOptionPane.NO_OPTION:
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
    }

    /**
     * Once the next-year database is confirmed to exist, this method connects to it and runs
     * kontrola_artikli_mp with the current-year connection string. Each returned row is appended
     * as code---name into the control text; if no row comes back, a marker line says so.
     */
    private void kontrolaActionPerformed(ActionEvent evt) {
        formirajBazu();
        String upitBaza = "SELECT datname from pg_database WHERE datname = ?";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.getStatement().close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            // Baza nove godine je otvorena
            // Konrolisem da li postoje novootvoreni artikli koji su lagerisani
            try {
                // The wait dialog is shown inside the try, so the finally block hides it on every
                // path, including a failed connection.
                WaitDialog.setPoruka("Kontrolišem artikle, objekte...");
                WaitDialog.showDialog();
                // The column aliases are only labels; the loop below reads the columns by position
                // 1 and 2.
                String upit = "SELECT o_artikli_sifra as \"Šifra\",o_artikli_naziv as \"Naziv\" FROM kontrola_artikli_mp(?)";
                // Uses the logged-in user's name and password from Konekcija for the next-year
                // database as well.
                connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
                PreparedStatement ps = connNovaGodina.prepareStatement(upit);
                ps.setString(1, izvorBaza);
                rest = ps.executeQuery();
                kontrolaArtikli.append("Spisak artikala koji nisu otvoreni\n");
                // Set by the first returned row, so 0 after the loop means the function returned
                // nothing.
                int imaobjekata = 0;
                while (rest.next()) {
                    kontrolaArtikli.append(rest.getString(1) + "---" + rest.getString(2) + "\n");
                    imaobjekata = 1;
                }
                if (imaobjekata == 0) {
                    kontrolaArtikli.append("NEMA NOVOTVORIH ARTIKALA !!!\n");
                }
                kontrolaArtikli.append("-------------------------------\n");
                rest.close();
                jTabbedPane1.setSelectedIndex(2);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                WaitDialog.hideDialog();
                // Closes the next-year connection even when the query failed; ps and rest are not
                // reused afterwards.
                zatvoriKonekcijuNovaGodina();
            }

        } else {
            JOptionPane.showMessageDialog(null, "Baza nije otvorena");
        }
    }

    /**
     * The same guard chain as prenosActionPerformed, but it runs prenosPodatakaRobno, and its
     * confirm dialog has a different title.
     */
    private void prenos1ActionPerformed(ActionEvent evt) {
        formirajBazu();
        String upitBaza = "SELECT datname from pg_database WHERE datname = ?";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            PreparedStatement psBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
            psBaza.setString(1, bazaNovaGodina);
            rest = psBaza.executeQuery();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }
        try {
            if (rest.next()) {
                imabaza = 1;
            }
            rest.getStatement().close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (imabaza == 1) {
            // Postoji baza nove godine, proveravam tabelu za prenos
            String upittabela = "SELECT table_name FROM information_schema.tables WHERE table_name like '%mp_roba_prenos%'";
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
                rest.getStatement().close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (imatabela == 1) {
                // Postoji tabela sa nalozima za prenos
                // Dali je puna
                String upitpuna = "SELECT count(*) FROM mp_roba_prenos";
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
                    rest.getStatement().close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (imapuna > 0) {
                    int response = JOptionPane.showConfirmDialog(null,
                            "Prenosite početna stanja\nza odabrane objekte ?",
                            "Prenos početnih stanja nova godina robno",
                            JOptionPane.YES_NO_OPTION);
                    switch (response) {
                        case JOptionPane.YES_OPTION:
                            // OK, mogu da prenesem

                            prenosPodatakaRobno();
                            if (prenosUspesan) {
                                JOptionPane.showMessageDialog(null, "Prenos završen \n pogledajte rekapitulaciju prenosa");
                            } else {
                                JOptionPane.showMessageDialog(null, "Prenos nije uspeo !!!");
                            }
                            break;

                        case JOptionPane.NO_OPTION:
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
    }

    /**
     * Renames tab 0 and shows it with freshly loaded grid data; the new title stays until
     * something else changes it.
     */
    public void napuniNalogZbirno() {
        // Pokazuj nalog zbirno
        this.jTabbedPane1.setTitleAt(0, "Nalozi");
        this.jTabbedPane1.setSelectedIndex(0);
        gridPrenosMpRoba.clearData();
        gridPrenosMpRoba.reloadData();
    }

    /**
     * Builds the single totals row for the locked bottom grid. It sums kolicinaUlaz and
     * prodajnaVrednost over every row in the grid model and skips nulls. Example: quantities 2.5,
     * null and 1.25 give 3.75. With an empty model both totals stay 0.
     */
    private ArrayList getTotalVrednost() {
        ArrayList rows = new ArrayList();
        PrenosMpRobaGridVO vo = new PrenosMpRobaGridVO();
        BigDecimal totalStanje = new BigDecimal(0);
        BigDecimal totalVrednost = new BigDecimal(0);
        for (int i = 0; i < gridPrenosMpRoba.getVOListTableModel().getRowCount(); i++) {
            PrenosMpRobaGridVO testVO = (PrenosMpRobaGridVO) gridPrenosMpRoba.getVOListTableModel().getObjectForRow(i);
            if (testVO.getKolicinaUlaz() != null) {
                totalStanje = totalStanje.add(testVO.getKolicinaUlaz());
            }
            if (testVO.getProdajnaVrednost() != null) {
                totalVrednost = totalVrednost.add(testVO.getProdajnaVrednost());
            }
        }
        // Only these three attributes are set, matching the columns the bottom controller renders
        // in bold; every other cell of the totals row stays empty.
        vo.setArtikliNaziv("Ukupno");
        vo.setKolicinaUlaz(totalStanje);
        vo.setProdajnaVrednost(totalVrednost);
        rows.add(vo);
        return rows;
    }

    /**
     * Re-reads xml/Login.xml on every call and derives the current-year and next-year database
     * names and connection strings into the shared fields. Callers always call it first. If
     * parsing fails, the fields keep whatever values an earlier call left, or null.
     */
    public void formirajBazu() {

        try {
            // A fresh DocumentBuilder per call; the factory field is shared across calls.
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            try {
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // doc stays null when parsing failed above, so a missing or unparsable Login.xml ends here.
        if (doc == null) {
            // On this path nothing is appended to the control text and the shared fields are left
            // unchanged.
            return;
        }
        doc.getDocumentElement().normalize();
        // Only the first element of each tag is used. The konekcija, port, server and kostur
        // elements must exist, because getTextContent is called on them below.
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

        // the last two characters of the connection URL are the year
        int duzina = konekcijaNode.getTextContent().length();
        // Example: a URL ending in baza24 with kostur "baza" gives godina "24", intNovaGodina 25,
        // novaKonekcija ending in baza25 and bazaNovaGodina "baza25". A suffix "08" becomes 9, so
        // the new name ends in "9" with the zero dropped, and "99" becomes 100. A suffix that is
        // not two digits makes parseInt throw NumberFormatException.
        godina = konekcijaNode.getTextContent().substring(duzina - 2);
        intNovaGodina = Integer.parseInt(godina);
        intNovaGodina++;
        novaGodina = String.valueOf(intNovaGodina);
        bazaNovaGodina = kosturNode.getTextContent() + intNovaGodina;
        String strNovaKonekcija = konekcijaNode.getTextContent();
        strNovaKonekcija = strNovaKonekcija.substring(0, duzina - 2);
        strNovaKonekcija = strNovaKonekcija + novaGodina;
        novaKonekcija = strNovaKonekcija;
        // The source string uses godina as text while the new one uses the incremented int, so a
        // leading zero survives only in izvorBaza.
        izvorBaza = "dbname=" + kosturNode.getTextContent() + godina + " port=" + portNode.getTextContent() + " host=" + serverNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        novaBaza = "dbname=" + kosturNode.getTextContent() + intNovaGodina + " port=" + portNode.getTextContent() + " host=" + serverNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        // the password is masked in the displayed text
        String lozinkaDeo = " password=" + String.valueOf(Konekcija.uzmiLozinku());
        // Appends every time, so the control text accumulates output across actions until the
        // panel is recreated.
        kontrolaArtikli.append("Nova konekcija: " + novaKonekcija + "  ...\n" + "Izvor baza: " + izvorBaza.replace(lozinkaDeo, " password=****") + "  ...\n" + "Nova baza: " + novaBaza.replace(lozinkaDeo, " password=****") + "  ...\n");
    }

    /**
     * Calls mp_roba_prepis on the next-year database with the source connection string and the
     * header form's start date. It writes one summary line per returned object row and sets
     * prenosUspesan only when everything succeeded.
     */
    public void prenosPodataka() {
        // Reset first, so any exception below leaves the flag false for the caller.
        prenosUspesan = false;
        // Reads the header form's current value object; only its start date is used.
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        try {
            String upit = "SELECT o_objekat_naziv,o_procitano,o_prepisano,o_vrednost_p,o_vrednost_u FROM mp_roba_prepis(?,?)";
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            WaitDialog.setPoruka("Prenosim podatke...");
            WaitDialog.showDialog();
            PreparedStatement ps = connNovaGodina.prepareStatement(upit);
            ps.setString(1, izvorBaza);
            // Sent as text with Types.OTHER so the server infers the parameter type. A null date
            // arrives as the text "null" because of String.valueOf.
            ps.setObject(2, String.valueOf(vo.getPocetniDatum()), Types.OTHER);
            ResultSet rest = ps.executeQuery();
            kontrolaArtikli.append("Rekapitulacija prenosa...\n");
            // Default locale formatting with exactly two decimals, applied to the counts as well:
            // 1234 read items show as 1,234.00 in an English locale, with separators that depend
            // on the locale.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setGroupingUsed(true);
            while (rest.next()) {
                kontrolaArtikli.append(rest.getString(1) + " [ARTIKLI] pročitano: " + numberFormat.format(rest.getInt(2)) + " prepisano: " + numberFormat.format(rest.getInt(3)) + " [VREDNOST] pročitano: " + numberFormat.format(rest.getDouble(4)) + " prepisano: " + numberFormat.format(rest.getDouble(5)) + "\n");
            }
            kontrolaArtikli.append("-----------------------\n");
            rest.close();
            jTabbedPane1.setSelectedIndex(2);
            // Reached only after every row has been read and appended, so a partial read still
            // reports failure.
            prenosUspesan = true;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
            // Runs on every path, so the wait dialog is hidden and the next-year connection is
            // released even after an exception.
            zatvoriKonekcijuNovaGodina();
        }
    }

    /**
     * Same flow as prenosPodataka, but it calls mp_roba_prepis_gk and labels its summary
     * differently; the same prenosUspesan contract holds.
     */
    public void prenosPodatakaRobno() {
        prenosUspesan = false;
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        try {
            String upit = "SELECT o_objekat_naziv,o_procitano,o_prepisano,o_vrednost_p,o_vrednost_u FROM mp_roba_prepis_gk(?,?)";
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            WaitDialog.setPoruka("Prenosim podatke robno ...");
            WaitDialog.showDialog();
            PreparedStatement ps = connNovaGodina.prepareStatement(upit);
            ps.setString(1, izvorBaza);
            ps.setObject(2, String.valueOf(vo.getPocetniDatum()), Types.OTHER);
            ResultSet rest = ps.executeQuery();
            kontrolaArtikli.append("Rekapitulacija prenosa robno ...\n");
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setGroupingUsed(true);
            while (rest.next()) {
                kontrolaArtikli.append(rest.getString(1) + " [ARTIKLI] pročitano: " + numberFormat.format(rest.getInt(2)) + " prepisano: " + numberFormat.format(rest.getInt(3)) + " [VREDNOST] pročitano: " + numberFormat.format(rest.getDouble(4)) + " prepisano: " + numberFormat.format(rest.getDouble(5)) + "\n");
            }
            kontrolaArtikli.append("-----------------------\n");
            rest.close();
            jTabbedPane1.setSelectedIndex(2);
            prenosUspesan = true;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
            zatvoriKonekcijuNovaGodina();
        }
    }

    /**
     * Does nothing when no connection is open. After a close that fails, the exception is logged
     * and the field is still cleared, so a later call does not retry the same object.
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

    // Variables declaration - do not modify
    private ComboBoxControl comboBoxOdluka;
    private DecimalColumn decimalColumn4;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DecimalColumn decimalColumn7;
    private DecimalColumn decimalColumn8;
    private DeleteButton deleteButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formZaglavlje;
    private GridControl gridPrenosMpRoba;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JButton kontrola;
    private JTextArea kontrolaArtikli;
    private DateControl krajnjiDatum;
    private JButton napuniSaPrenosom;
    private JButton napuniBezPrenosa;
    private NavigatorBar navigatorBar1;
    private ComboBoxVOControl objekt;
    private DateControl pocetniDatum;
    private JButton prenos;
    private JButton prenos1;
    private JButton brisanjeTabele;
    private ReloadButton reloadButton2;
    private ComboBoxVOControl subjekt;
    private TextColumn textColumn3;
    private TextColumn textColumn4;
    private TextColumn textColumn5;
    private LabelControl vremeStampe;
    // End of variables declaration
}
