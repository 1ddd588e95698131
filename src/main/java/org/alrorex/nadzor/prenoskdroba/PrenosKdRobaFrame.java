/*
 * Swing panel that carries goods stock balances from the current year's database into the next
 * year's. The header form holds the selection: subject, internal partner, object, a balance filter
 * and two dates. It also holds the numbered buttons that check articles (1), fill the prepared
 * table (2) and run the transfer (3). The grid on the first tab shows that table through
 * PrenosKdRobaGridController, with a pinned totals row, and the third tab's text area collects all
 * log output. formirajBazu must run before either database action, because it derives the
 * next-year database name and connection strings that kontrolaActionPerformed and prenosPodataka
 * then use. prenosPodataka reports failure to prenosActionPerformed through the shared
 * prenosGreska flag.
 */
package org.alrorex.nadzor.prenoskdroba;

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
import java.sql.ResultSet;
import java.sql.SQLException;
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

import org.alrorex.VOObjekti.prenos.PrenosKdRobaGridVO;
import org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.PartnerInternoComboDataLocator;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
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

public class PrenosKdRobaFrame extends JPanel {

    SubjektComboDataLocator comboLocatorSub=null;
    PrenosKdRobaZaglavljeDetaljController zaglavljeController=null;
    PrenosKdRobaGridController gridController=null;
    ObjektComboDataLocator comboLocatorObjekt=null;
    PartnerInternoComboDataLocator partnerComboLocator=null;
    HashSet pkGkId;
    private Domain odlukaDomain=null;
    private int primKeyArtikal;
    /**
     * Connection strings in "dbname=… port=… host=… user=… password=…" form, built by
     * formirajBazu; izvorBaza is passed to the next-year database's functions so they can reach
     * the current-year data, and novaBaza is only logged.
     */
    String izvorBaza=null,novaBaza=null;
    /**
     * Connection to the next-year database; each database action closes the previous one before
     * opening a fresh one, so at most one stays open per panel.
     */
    Connection connNovaGodina=null;
    /**
     * Set by prenosPodataka (false at its start, true on an SQLException) and read by
     * prenosActionPerformed right after the call to choose the final message.
     */
    boolean prenosGreska=false;
    /**
     * JDBC URL of the next-year database: the configured connection text with its two-digit year
     * suffix replaced by the next year, set by formirajBazu.
     */
    String novaKonekcija=null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    NodeList drajverLst,konekcijaLst,dbckonLst,portLst,serverLst,kosturLst;
    Node drajverNode,konekcijaNode,dbcKonNode,portNode,serverNode,kosturNode;
    /**
     * bazaNovaGodina is the next-year database name compared against pg_database. godina is the
     * two-character year suffix, and novaGodina is the next year as text.
     */
    String bazaNovaGodina=null,godina,novaGodina;
    int intNovaGodina;
    /**
     * Relative path, resolved against the process working directory; formirajBazu re-parses it on
     * every call, so edits to the file are picked up without restarting.
     */
    File file = new File("xml/Login.xml");
    JTextArea uput=new JTextArea();
    JTextArea kontrolaObjekti=new JTextArea();
    JTextArea kontrolaTabela=new JTextArea();
    JTextArea kontrolaPartneri=new JTextArea();

    
    /**
     * Constructor.
     */
    public PrenosKdRobaFrame() {
        // The ODLUKA domain is added to this table further down, and ClientSettings is then built
        // from it so that comboBoxOdluka can refer to the domain by id.
        Hashtable domains = new Hashtable<String, Domain>();
        Hashtable xmlFiles = new Hashtable();
        Properties properties = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1",true,true,true);
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);

        // The components must exist before the combo locators, controllers and grid settings below
        // are attached to them.
        initComponents();
       
        
     ////subjekti
        comboLocatorSub=new SubjektComboDataLocator();
        // Each combo link copies a lookup column into the header form's value object under the
        // same property name, so choosing a subject fills subjektiId and the other linked fields
        // at once.
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId","subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv","kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv",true);
        subjekt.setPreferredWidthColumn("kratakNaziv",120);
        subjekt.addCombo2ParentLink("subjektiSifra","subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra",true);
        subjekt.setPreferredWidthColumn("subjektiSifra",40);
        subjekt.addCombo2ParentLink("mesto","mesto");
        subjekt.setVisibleColumn("mesto",true);
        subjekt.setPreferredWidthColumn("mesto",100);
     ////subjekti
     ////objekti
        comboLocatorObjekt=new ObjektComboDataLocator();
        objekt.setComboDataLocator(comboLocatorObjekt);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId","objektiId");
        objekt.addCombo2ParentLink("objektiSifra","objektiSifra");
        objekt.setVisibleColumn("objektiSifra",true);
        objekt.setPreferredWidthColumn("objektiSifra",40);
        objekt.addCombo2ParentLink("objektiNaziv","objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv",true);
        objekt.setPreferredWidthColumn("objektiNaziv",160);
     ////objekti
     ////partner_interno
        partnerComboLocator=new PartnerInternoComboDataLocator();
        partneriId.setComboDataLocator(partnerComboLocator);
        partneriId.setComboValueObjectClassName("org.alrorex.VOObjekti.PartnerInternoLookupVO");
        partneriId.setAllColumnVisible(false);
        partneriId.addCombo2ParentLink("partneriId","partneriId");
        partneriId.addCombo2ParentLink("sifraPartner","sifraPartner");
        partneriId.setVisibleColumn("sifraPartner",true);
        partneriId.setPreferredWidthColumn("sifraPartner",60);
        partneriId.addCombo2ParentLink("nazivPartner","nazivPartner");
        partneriId.setVisibleColumn("nazivPartner",true);
        partneriId.setPreferredWidthColumn("nazivPartner",250);
     ////partner_interno
        zaglavljeController=new PrenosKdRobaZaglavljeDetaljController(this);    
        formZaglavlje.setFormController(zaglavljeController);
        formZaglavlje.setMode(Consts.READONLY);

     ////nalog detalji
        gridController = new PrenosKdRobaGridController(this);
        // The same controller serves as event controller and as data locator, so all grid loading
        // goes through PrenosKdRobaGridController.
        gridPrenosKdRoba.setController(gridController);
        gridPrenosKdRoba.setGridDataLocator(gridController);
        gridPrenosKdRoba.setOrderWithLoadData(false);
     ////nalog detalji
     ///konfigurisanje bottom grida 
        gridPrenosKdRoba.setLockedRowsOnBottom(1);
        gridPrenosKdRoba.setBottomGridDataLocator(new GridDataLocator() {
            public Response loadData(int action,int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType,Map otherGridParams) {
                ArrayList rows = getTotalVrednost();
                return new VOListResponse(rows,true,rows.size());
            }
        });
        gridPrenosKdRoba.setBottomGridController(
            new GridController() {
                // Every cell of the totals row gets the same light grey background, whatever its
                // column or value.
                public Color getBackgroundColor(int row, String attributedName, Object value) {
                    return new java.awt.Color(220, 220, 220);
                }
                public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                    // Only the label column and the three summed columns are bold; for every other
                    // column null is returned.
                    if (attributeName.equals("artikliNaziv") ||
                        attributeName.equals("stanje") ||
                        attributeName.equals("mpVrednost") ||
                        attributeName.equals("vpVrednost"))
                        return new Font(defaultFont.getFontName(),Font.BOLD, defaultFont.getSize());
                    else
                        return null;
                }
        });    
        odlukaDomain=new Domain("ODLUKA");
        // Integer keys 0 to 3 are the values stored in the header's odluka attribute; the label
        // text is what the combo shows.
        odlukaDomain.addDomainPair(new Integer(0),"0-Sva stanja");
        odlukaDomain.addDomainPair(new Integer(1),"1-Različita od nule");
        odlukaDomain.addDomainPair(new Integer(2),"2-Veća od nule");
        odlukaDomain.addDomainPair(new Integer(3),"3-Manja od nule");
        domains.put(odlukaDomain.getDomainId(),odlukaDomain);
        
        ClientSettings clSet = new ClientSettings(new XMLResourcesFactory(xmlFiles,false),domains);
        // Language "SR" selects the Resources_sr.xml entry registered in xmlFiles above.
        clSet.getInstance().setLanguage("SR");
        comboBoxOdluka.setDomainId("ODLUKA");
        
        // Multiple-interval selection lets the delete button act on several non-adjacent rows at
        // once.
        gridPrenosKdRoba.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        // Deferred to the event thread after the constructor returns: the form switches to INSERT,
        // both combos reload, and the first row is selected only when a combo has rows. An empty
        // lookup leaves the combo unselected.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        formZaglavlje.setMode(Consts.INSERT);
                        subjekt.reloadItems();
                        if (subjekt.getRowCount() > 0)
                          subjekt.setSelectedIndex(0);
                        partneriId.reloadItems();
                        if (partneriId.getRowCount() > 0)
                          partneriId.setSelectedIndex(0);
                    }
                }
        );   
    }
    
    
    /**
     * Getter method.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }
    /**
     * Getter method.
     */
    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }

    public ObjektComboDataLocator getObjektComboDataLocator() {
        return comboLocatorObjekt;
    }
    
    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }
    public GridControl getGridPrenosKdRoba() {
        return gridPrenosKdRoba;
    }

    /**
     * getTabNalog and getTabedPane both return the same tabbed pane.
     */
    public JTabbedPane getTabNalog() {
        return jTabbedPane1;
    }

    public JTabbedPane getTabedPane() {
        return jTabbedPane1;
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        brisanjeTabele = new JButton();
        vremeStampe = new LabelControl();
        napuniLager = new JButton();
        prenos = new JButton();
        kontrola = new JButton();
        comboBoxOdluka = new ComboBoxControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        objekt = new ComboBoxVOControl();
        partneriId = new ComboBoxVOControl();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridPrenosKdRoba = new GridControl();
        integerColumn2 = new IntegerColumn();
        integerColumn1 = new IntegerColumn();
        textColumn3 = new TextColumn();
        textColumn4 = new TextColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn8 = new DecimalColumn();
        decimalColumn6 = new DecimalColumn();
        decimalColumn7 = new DecimalColumn();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        kontrolaArtikli = new JTextArea();

        // Each control's attribute name binds it to a property of PrenosRobaZaglavljeVO, which
        // prenosPodataka later reads back through the form's VO model.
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

        brisanjeTabele.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/cut16.gif")));
        brisanjeTabele.setToolTipText("<html>Obriši pripremnu<br>\ntabelu</html>");
        brisanjeTabele.setAlignmentY(0.0F);
        brisanjeTabele.setFocusable(false);
        brisanjeTabele.setMargin(new Insets(0, 0, 0, 0));
        brisanjeTabele.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisanjeTabeleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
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

        napuniLager.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif")));
        // The captions "1", "2" and "3" on kontrola, napuniLager and prenos number the steps; the
        // three buttons share one icon.
        napuniLager.setText("2");
        napuniLager.setToolTipText("<html>Napuni tabelu sa<br>\nsa lagerom za prenos</html>");
        napuniLager.setAlignmentY(0.0F);
        napuniLager.setFocusable(false);
        napuniLager.setMargin(new Insets(0, 0, 0, 0));
        napuniLager.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniLagerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(napuniLager, gridBagConstraints);

        prenos.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif")));
        prenos.setText("3");
        prenos.setToolTipText("<html>Prenos<br>\nstanja robe</html>");
        prenos.setAlignmentY(0.0F);
        prenos.setFocusable(false);
        prenos.setMargin(new Insets(0, 0, 0, 0));
        prenos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prenosActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(prenos, gridBagConstraints);

        kontrola.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif")));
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
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(kontrola, gridBagConstraints);

        comboBoxOdluka.setAttributeName("odluka");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formZaglavlje.add(comboBoxOdluka, gridBagConstraints);

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(krajnjiDatum, gridBagConstraints);

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        formZaglavlje.add(pocetniDatum, gridBagConstraints);

        objekt.setAttributeName("objektiId");
        objekt.setToolTipText("Subjekti");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(objekt, gridBagConstraints);

        partneriId.setAttributeName("partneriId");
        partneriId.setToolTipText("Subjekti");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spanning three columns lets the partner combo sit above the odluka combo and both date
        // controls in row 1.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(partneriId, gridBagConstraints);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel2.add(deleteButton2);
        jPanel2.add(filterButton2);
        reloadButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(exportButton1);
        jPanel2.add(navigatorBar1);

        // Auto-loading is off, so the grid stays empty until a button handler calls reloadData.
        gridPrenosKdRoba.setAutoLoadData(false);
        gridPrenosKdRoba.setDeleteButton(deleteButton2);
        gridPrenosKdRoba.setExportButton(exportButton1);
        gridPrenosKdRoba.setFilterButton(filterButton2);
        gridPrenosKdRoba.setNavBar(navigatorBar1);
        gridPrenosKdRoba.setReloadButton(reloadButton2);
        // Column names below must match property names of PrenosKdRobaGridVO; the hidden
        // kdRobaPrenosId column keeps the row id available for filtering and sorting without
        // showing it.
        gridPrenosKdRoba.setValueObjectClassName("org.alrorex.VOObjekti.prenos.PrenosKdRobaGridVO");
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("kdRobaPrenosId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdDok");
        integerColumn2.setPreferredWidth(50);
        gridPrenosKdRoba.getColumnContainer().add(integerColumn2);

        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("objektiSifra");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Objekt");
        integerColumn1.setPreferredWidth(60);
        gridPrenosKdRoba.getColumnContainer().add(integerColumn1);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("artikliSifra");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("ŠifraArt");
        gridPrenosKdRoba.getColumnContainer().add(textColumn3);

        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("artikliNaziv");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Naziv artikla");
        textColumn4.setPreferredWidth(200);
        gridPrenosKdRoba.getColumnContainer().add(textColumn4);

        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("stanje");
        decimalColumn4.setColumnSortable(true);
        // Stanje uses three decimals and hides trailing zero digits; the price and value columns
        // use two fixed decimals.
        decimalColumn4.setDecimals(3);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Stanje");
        decimalColumn4.setHideZeroDigits(true);
        gridPrenosKdRoba.getColumnContainer().add(decimalColumn4);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("mpCena");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Mp Cena");
        gridPrenosKdRoba.getColumnContainer().add(decimalColumn5);

        decimalColumn8.setColumnFilterable(true);
        decimalColumn8.setColumnName("mpVrednost");
        decimalColumn8.setColumnSortable(true);
        decimalColumn8.setDecimals(2);
        decimalColumn8.setGrouping(true);
        decimalColumn8.setHeaderColumnName("Mp Vrednost");
        decimalColumn8.setPreferredWidth(120);
        gridPrenosKdRoba.getColumnContainer().add(decimalColumn8);

        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("vpCena");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Vp Cena");
        gridPrenosKdRoba.getColumnContainer().add(decimalColumn6);

        decimalColumn7.setColumnFilterable(true);
        decimalColumn7.setColumnName("vpVrednost");
        decimalColumn7.setColumnSortable(true);
        decimalColumn7.setDecimals(2);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Vp Vrednost");
        decimalColumn7.setPreferredWidth(120);
        gridPrenosKdRoba.getColumnContainer().add(decimalColumn7);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                        .addComponent(gridPrenosKdRoba, GroupLayout.PREFERRED_SIZE, 948, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(gridPrenosKdRoba, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
                );

        // Tab index 0; handlers call setSelectedIndex(0) to bring this grid forward.
        jTabbedPane1.addTab("Stanje robe", jPanel5);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 968, Short.MAX_VALUE)
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 409, Short.MAX_VALUE)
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 958, Short.MAX_VALUE)
                    .addContainerGap())
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addContainerGap())
                );

        // Tab index 2; kontrolaActionPerformed and prenosPodataka switch here to show their log
        // output.
        jTabbedPane1.addTab("Kontrola", jPanel3);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1)
                        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane1)
                    .addContainerGap())
                );
    }

    private void reloadButton2ActionPerformed(ActionEvent evt) {
     
     // clearData before reloadData drops the rows currently shown, so the reload starts from an
     // empty model.
     gridPrenosKdRoba.clearData();
     gridPrenosKdRoba.reloadData();
    }

    private void brisanjeTabeleActionPerformed(ActionEvent evt) {
         
     Toolkit.getDefaultToolkit().beep();
    Object[] options = {"Da", "Ne"};
    // The second option ("Ne") is the default. YES_OPTION is index 0, which is "Da", so only that
    // choice deletes; closing the dialog does nothing.
    int  izbor= JOptionPane.showOptionDialog (this, 
                           "Da li brišete tabelu ?",
                           "Izrada dokumenta",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1]);
    if (izbor==JOptionPane.YES_OPTION){
    
    jTabbedPane1.setSelectedIndex(0);
    // The prepared table is emptied through the grid controller first, then the grid is reloaded
    // so it shows the emptied state.
    gridController.obrisiTabelu();
    gridPrenosKdRoba.clearData();
    gridPrenosKdRoba.reloadData();
    }
    }

    private void napuniLagerActionPerformed(ActionEvent evt) {
      jTabbedPane1.setSelectedIndex(0);
      // The controller fills the prepared transfer table first; the grid is reloaded only
      // afterwards so it shows the new rows.
      gridController.napuniTabeluZaPrenos();
      gridPrenosKdRoba.clearData();
      gridPrenosKdRoba.reloadData();
    }

    private void prenosActionPerformed(ActionEvent evt) {
       jTabbedPane1.setSelectedIndex(0);
       // formirajBazu sets bazaNovaGodina, which the first check below needs.
       formirajBazu();
       // Three checks run in this order: a database named bazaNovaGodina exists, a
       // table whose name contains kd_roba_prenos exists, and that table has rows. The transfer is
       // offered only when all three hold, and each failed check shows its own message.
       String upitBaza="SELECT datname from pg_database WHERE datname = '"+bazaNovaGodina+"'";
       ResultSet rest=null;
       int imabaza=0;
     try {  
         // The existence checks run on the current-year connection from Konekcija, not on
         // connNovaGodina. If the first query fails, the handler returns with no message.
         rest=Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
         return;
       }
       try {  
         if (rest.next())     
          imabaza=1;   
         rest.close();
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
       } 
       if(imabaza==1){   ///ako je baza nove godine otvorena
       String upittabela="SELECT table_name FROM information_schema.tables WHERE table_name like '%kd_roba_prenos%'";
       int imatabela=0;
      try {  
        rest=Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
        } catch (SQLException ex) {
          Exceptions.printStackTrace(ex);
        }
        try {  
         if (rest.next())     
          imatabela=1;   
         rest.close();
        } catch (SQLException ex) {
          Exceptions.printStackTrace(ex);
        }
       if(imatabela==1){  ///ako tabela postoji  
       
        String upitpuna="SELECT count(*) FROM kd_roba_prenos";
        int imapuna=0;
        try {  
          rest=Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
          } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
          }
          try {  
           if (rest.next())     
            imapuna=rest.getInt(1);   
           rest.close();
          } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
          }
          if(imapuna>0){   //ako ima podataka u tabeli
           //<editor-fold defaultstate="collapsed" desc=" Potvrda prenosa stanja ">   
          int response = JOptionPane.showConfirmDialog (null, 
                                                        "Prenosite početna stanja\nza odabrane objekte ?",
                                                        "Prenos početnih stanja nova godina",  
                                                         JOptionPane.YES_NO_OPTION); 
              // YES runs the transfer and shows a message based on prenosGreska, then falls
              // through to NO_OPTION's break. NO or closing the dialog does nothing.
              switch (response) {
                case JOptionPane.YES_OPTION:
                 prenosPodataka(); ////prenos podataka
                 if(!prenosGreska){
                 JOptionPane.showMessageDialog(null, 
                                               "Prenos završen \n pogledajte rekapitulaciju prenosa");  
                 }else{
                 JOptionPane.showMessageDialog(null, "Prenos nije uspeo !!!");
                 }
                  
                case JOptionPane.NO_OPTION:
                break;
            }         
        //</editor-fold>    
          }else{
           JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
          }
      }else{
          JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
      }       
      }else{
          JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
      }    

    }

    private void kontrolaActionPerformed(ActionEvent evt) {
      // Tab 2 is selected before the check so the log area is visible while lines are appended.
      jTabbedPane1.setSelectedIndex(2);
      formirajBazu();
      String upitBaza="SELECT datname from pg_database WHERE datname = '"+bazaNovaGodina+"'";
      ResultSet rest=null;
      int imabaza=0;
     try {  
         rest=Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
         return;
       }
       try {  
         if (rest.next())     
          imabaza=1;   
         rest.close();
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
       } 
       if(imabaza==1){
      try {  
           WaitDialog.setPoruka("Kontrolišem artikle...");  
           WaitDialog.showDialog();
           //<editor-fold defaultstate="collapsed" desc=" Kontrola artikala ">        
           String  upitKontrola="SELECT o_artikli_sifra as \"Šifra\",o_artikli_naziv as \"Naziv\" FROM kontrola_artikli_kd('"+izvorBaza.replace("'", "''")+"')";
           if(connNovaGodina!=null) connNovaGodina.close();
           // The check function runs in the next-year database, so a fresh connection is opened
           // there with the same user and password as the current session.
           connNovaGodina=DriverManager.getConnection(novaKonekcija,Konekcija.uzmiKorisnika(),String.valueOf(Konekcija.uzmiLozinku()));
           rest=connNovaGodina.createStatement().executeQuery(upitKontrola);
           kontrolaArtikli.append("Spisak artikala koji nisu otvoreni\n");
           // The flag records whether any row came back; with no rows, a fixed line is logged
           // instead of an empty list.
           int imaobjekata=0;
           while(rest.next()){
            kontrolaArtikli.append(rest.getString(1)+"---"+rest.getString(2)+"\n");
            imaobjekata=1;
           }
           if(imaobjekata==0){
           kontrolaArtikli.append("NEMA NOVOTVORIH ARTIKALA !!!\n");
           }
           // Output is only appended, never cleared, so repeated checks stack in the log separated
           // by this line.
           kontrolaArtikli.append("-------------------------------\n");
           rest.close(); 
           //</editor-fold>
           jTabbedPane1.setSelectedIndex(2);
           WaitDialog.hideDialog();
         } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
         // The wait dialog is hidden on both the success and the SQLException path; if no
         // exception occurs, it is hidden at the end of the try block.
         WaitDialog.hideDialog();
       }  
       }else{
           JOptionPane.showMessageDialog(null, "Baza nije otvorena");
       }
   
    }
    
    /**
     * Renames tab 0 to "Nalozi" and reloads the grid from scratch; nothing in this class calls it.
     */
    public void napuniNalogZbirno(){
             
    jTabbedPane1.setTitleAt(0,"Nalozi"); //promena naslova taba stampa zbirno
    jTabbedPane1.setSelectedIndex(0);
    gridPrenosKdRoba.clearData();
    gridPrenosKdRoba.reloadData();
    }
       
    /**
     * Builds the single totals row from every row currently in the grid model, skipping null
     * amounts. For example, stanje values 2.5, null and 1.5 give 4.0. Only the label and the three
     * summed fields are set on the totals object.
     */
    private ArrayList getTotalVrednost(){
        ArrayList rows=new ArrayList();
        PrenosKdRobaGridVO vo=new PrenosKdRobaGridVO();
        BigDecimal totalStanje=new BigDecimal(0);
        BigDecimal totalVrednostVp=new BigDecimal(0);
        BigDecimal totalVrednostMp=new BigDecimal(0);
        for (int i=0;i< gridPrenosKdRoba.getVOListTableModel().getRowCount();i++){
           PrenosKdRobaGridVO testVO=(PrenosKdRobaGridVO)gridPrenosKdRoba.getVOListTableModel().getObjectForRow(i);
           if(testVO.getStanje()!=null){
           totalStanje=totalStanje.add(testVO.getStanje());
           }
           if(testVO.getMpVrednost()!=null){
           totalVrednostMp=totalVrednostMp.add(testVO.getMpVrednost());
           }
           if(testVO.getVpVrednost()!=null){
           totalVrednostVp=totalVrednostVp.add(testVO.getVpVrednost());
           }
        }
        vo.setArtikliNaziv("Ukupno");
        vo.setStanje(totalStanje);
        vo.setMpVrednost(totalVrednostMp);
        vo.setVpVrednost(totalVrednostVp);
        rows.add(vo);
        return rows;
    }   
    
    
/**
 * Derives next-year connection data from xml/Login.xml. It parses the file, keeps the first
 * element of each tag, and reads the year from the last two characters of the konekcija text. It
 * then stores the year, the next-year database name, the JDBC URL and both libpq-style strings in
 * fields, and appends them to the log with the password masked.
 */
public void formirajBazu(){
           try {
                // A new DocumentBuilder is created on every call from the shared factory.
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            }        
            ///parsiranje login fajla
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
            // From here on the code assumes the file parsed and every tag exists. A failed parse
            // leaves doc null and the method returns early, and a missing tag makes item(0) return
            // null, so the calls below throw NullPointerException. Only the first element of each
            // tag is used.
            if(doc==null){
             return;
            }
            doc.getDocumentElement().normalize();
            drajverLst=doc.getElementsByTagName("driver");
            drajverNode=drajverLst.item(0);
            konekcijaLst=doc.getElementsByTagName("konekcija");
            konekcijaNode=konekcijaLst.item(0);
            dbckonLst=doc.getElementsByTagName("dbckon");
            dbcKonNode=dbckonLst.item(0);
            portLst=doc.getElementsByTagName("port");
            portNode=portLst.item(0);
            serverLst=doc.getElementsByTagName("server");
            serverNode=serverLst.item(0);
            kosturLst=doc.getElementsByTagName("kostur");
            kosturNode=kosturLst.item(0);
      ////parsiranje login fajla            
        int duzina=konekcijaNode.getTextContent().length();
        godina=konekcijaNode.getTextContent().substring(duzina-2,duzina);
        intNovaGodina=Integer.parseInt(godina)+1;
        novaGodina=String.valueOf(intNovaGodina);
        // The database name is the kostur text plus the numeric next year, while izvorBaza below
        // uses the original two-character godina.
        bazaNovaGodina=kosturNode.getTextContent()+intNovaGodina; 
        String strNovaKonekcija=konekcijaNode.getTextContent();
        // Dropping the last two characters and appending novaGodina keeps the URL prefix intact
        // and swaps only the year.
        strNovaKonekcija=strNovaKonekcija.substring(0, strNovaKonekcija.length() -2);
        strNovaKonekcija=strNovaKonekcija+novaGodina;
        novaKonekcija=strNovaKonekcija;
        // These keyword strings use the port, host and kostur values from the XML and the user and
        // password of the current session.
        izvorBaza="dbname="+kosturNode.getTextContent()+godina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" password="+String.valueOf(Konekcija.uzmiLozinku());
        novaBaza="dbname="+kosturNode.getTextContent()+intNovaGodina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" password="+String.valueOf(Konekcija.uzmiLozinku());
        // Appended on every call, so each check or transfer adds three more header lines to the
        // log.
        kontrolaArtikli.append("Nova konekcija: "+novaKonekcija+"  ...\n");
        kontrolaArtikli.append("Izvor baza: "+bezLozinke(izvorBaza)+"  ...\n");
        kontrolaArtikli.append("Nova baza: "+bezLozinke(novaBaza)+"  ...\n");
 }

 // lozinka se ne prikazuje u kontrolnom ispisu
 private static String bezLozinke(String parametri){
        int pozicija=parametri.lastIndexOf(" password=");
        if(pozicija<0){
         return parametri;
        }
        return parametri.substring(0, pozicija)+" password=****";
 }

////prenos podataka
 public void prenosPodataka(){
 // The header VO holds whatever the form controls currently show. Its date and ids are inserted as
 // text, so the date value's string form goes inside quotes and the ids go in unquoted.
 PrenosRobaZaglavljeVO vo=(PrenosRobaZaglavljeVO)formZaglavlje.getVOModel().getValueObject();
 prenosGreska=false;
 try {  
        // Quotes in izvorBaza are doubled for the same reason as in kontrolaActionPerformed: it
        // must fit inside a single SQL string literal.
        String upit="SELECT o_objekat_naziv,o_procitano,o_prepisano,o_vrednost_p,o_vrednost_u FROM kd_roba_prepis('"+izvorBaza.replace("'", "''")+"','"+vo.getPocetniDatum()+"',"+vo.getPartneriId()+","+vo.getSubjektiId()+")";
        // kd_roba_prepis runs in the next-year database and receives the source connection string
        // as its first argument. A new connection is opened on every call, after the previous one
        // is closed.
        if(connNovaGodina!=null) connNovaGodina.close();
        connNovaGodina=DriverManager.getConnection(novaKonekcija,Konekcija.uzmiKorisnika(),String.valueOf(Konekcija.uzmiLozinku()));
        WaitDialog.setPoruka("Prenosim podatke...");  
        WaitDialog.showDialog();
        ResultSet rest=connNovaGodina.createStatement().executeQuery(upit);
        kontrolaArtikli.append("Rekapitulacija prenosa...\n");
        // One format is used for both counts and amounts, with two fixed decimals and grouping in
        // the default locale; a count of 1234 prints as "1,234.00" under an English locale.
        NumberFormat numberFormat =NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(true);
        // Each row gives the object name, articles read and written, and values read and written,
        // in that column order.
        while(rest.next()){
           kontrolaArtikli.append(rest.getString(1)+"\n[ARTIKLI]\npročitano: "+numberFormat.format(rest.getInt(2))+"\nprepisano: "+numberFormat.format(rest.getInt(3))+"\n[VREDNOST]\npročitano: "+numberFormat.format(rest.getDouble(4))+"\nprepisano: "+numberFormat.format(rest.getDouble(5))+"\n");
       }
       kontrolaArtikli.append("-----------------------\n");
       rest.close(); 
       // The recap tab is shown only on success; on failure the grid tab selected by
       // prenosActionPerformed stays in front.
       jTabbedPane1.setSelectedIndex(2);
       WaitDialog.hideDialog();
       } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
        // The flag is set before the dialog is hidden, so the caller's message check sees the
        // failure.
        prenosGreska=true;
        WaitDialog.hideDialog();
       } 
   }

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
    /**
     * The main grid on tab 0, bound to PrenosKdRobaGridVO rows, with the totals row pinned below
     * it.
     */
    private GridControl gridPrenosKdRoba;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JButton kontrola;
    /**
     * Shared log for both the check and the transfer; only appended to, never cleared.
     */
    private JTextArea kontrolaArtikli;
    private DateControl krajnjiDatum;
    private JButton napuniLager;
    private NavigatorBar navigatorBar1;
    private ComboBoxVOControl objekt;
    private ComboBoxVOControl partneriId;
    private DateControl pocetniDatum;
    private JButton prenos;
    private JButton brisanjeTabele;
    private ReloadButton reloadButton2;
    private ComboBoxVOControl subjekt;
    private TextColumn textColumn3;
    private TextColumn textColumn4;
    private LabelControl vremeStampe;

}
