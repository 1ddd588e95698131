/*
 * Swing panel that moves AOP values from the current year's database into the next year's. A
 * header form with a subject combo and three buttons sits above a tabbed pane: tab 0 holds the AOP
 * grid, tab 1 an empty panel shown while the grid refills, and tab 2 a text log. The chooser
 * button loads every subject into a SelectujDialog. Button "1" passes the chosen keys, or the
 * combo's subject when none are chosen, to the grid controller and then reloads the grid. Button
 * "2" reads xml/Login.xml to derive the next year's database and connection strings, checks that
 * the database exists and that aop_vrednosti_tabela exists and has rows, and calls
 * prepis_aop_brojevi in the new database, writing the counts it returns into the log. The derived
 * strings are kept in fields, so formirajBazu has to run before prenosPodataka.
 */
package org.alrorex.nadzor.aopvrednosti;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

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

import org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SelectujDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.util.client.ClientSettings;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Components are built in initComponents and wired in the constructor. The database-name fields
 * below are filled by formirajBazu and read by prenosActionPerformed and prenosPodataka.
 */
public class PrenosAopVrednostiFrame extends JPanel {

    //---------------------------------------------
    //konstruktor pozadinskog panela sa smjestenim tabovima
    //---------------------------------------------
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Built with a reference to this panel and attached to formZaglavlje in the constructor.
     */
    PrenosAopVrednostiZaglavljeDetaljController zaglavljeController = null;
    /**
     * One object serves as both grid controller and grid data locator for gridAopVrednosti.
     */
    PrenosAopVrednostiGridController gridController = null;
    //---------------------------------------------
    SelectujDialog      seld                        = new SelectujDialog(null, true);
    /**
     * The three subject lists are static, so every instance of this panel shares them. idSubjekt
     * and nazivSubjekt are parallel: napuniSubjekte adds one entry to each per subject row, so
     * index i in both describes the same subject.
     */
    private static ArrayList <Integer> idSubjekt    = new ArrayList<Integer>();
    private static ArrayList <String> nazivSubjekt  = new ArrayList<String>();
    /**
     * Never filled here; napuniAopActionPerformed replaces it with the key list returned by the
     * chooser dialog.
     */
    private static ArrayList <Integer> grupaSubjekt = new ArrayList<Integer>();
    /**
     * The chosen keys as a parenthesised, comma-separated list, for example (3, 7, 12), handed to
     * gridController.napuniAopVrednosti.
     */
    private String grupaSubjekts;
    HashSet pkGkId;
    /**
     * izvorBaza and novaBaza are space-separated key=value strings (dbname, port, host, user,
     * password) for the current and next year. formirajBazu builds both, and prenosPodataka sends
     * izvorBaza to the database function.
     */
    String izvorBaza  = null;
    String novaBaza   = null;
    /**
     * Opened and closed within a single prenosPodataka call.
     */
    Connection connNovaGodina = null;
    /**
     * The konekcija text from Login.xml with its last two characters replaced by the next year
     * number. prenosPodataka uses it as the JDBC URL.
     */
    String novaKonekcija = null;
    /**
     * Shared factory; formirajBazu sets its parser features and creates db from it on every call.
     */
    DocumentBuilderFactory dbf =  DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    /**
     * Each list and node pair holds a tag's elements and the first of them from the last parse of
     * Login.xml. Only the first element of each tag is ever read.
     */
    NodeList drajverLst;
    Node drajverNode  ;
    NodeList konekcijaLst;
    Node konekcijaNode ;
    NodeList dbckonLst;
    Node dbcKonNode ;
    NodeList portLst;
    Node portNode ;
    NodeList serverLst;
    Node serverNode ;
    NodeList kosturLst;
    Node kosturNode ;
    /**
     * The kostur text followed by the incremented year number. prenosActionPerformed looks this
     * name up in pg_database.
     */
    String bazaNovaGodina = null;
    /**
     * Kept as the original two-character text, so izvorBaza names the current database exactly as
     * written in the XML.
     */
    String godina ;
    /**
     * godina parsed as an integer plus one; novaGodina is its decimal text.
     */
    int intNovaGodina;
    String novaGodina;
    /**
     * A relative path, resolved against the working directory of the running process.
     */
    File file = new File("xml/Login.xml");
    JTextArea uput = new JTextArea();
    JTextArea kontrolaObjekti = new JTextArea();
    JTextArea kontrolaTabela = new JTextArea();
    JTextArea kontrolaPartneri = new JTextArea();
    /**
     * The screen bounds of the chooser dialog's graphics configuration, refreshed each time
     * napuniSubjekte centres the dialog.
     */
    public Rectangle  bounds;




    /**
     * initComponents has to run first, because every later line configures the combo, form and
     * grid that it creates.
     */
    public PrenosAopVrednostiFrame() {
        //---------------------------------------------
        //hash tabela za resource bundle
        //---------------------------------------------
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        //---------------------------------------------
        Properties props = new Properties();
        //---------------------------------------------
        // setovanje resursnog bundle-a
        //---------------------------------------------
        String noviXmlEn  = "xml/Resources_en.xml";
        String noviXmlSr  = "xml/Resources_sr.xml";
        //---------------------------------------------
        //creiranje autorizacija Buttona
        //---------------------------------------------
        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);
        //---------------------------------------------
        //pravljenje mape resource bundle-a
        //---------------------------------------------
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);
        //----------------------------------------------

        initComponents();
        // The combo draws its rows from SubjektComboDataLocator and maps each one to
        // SubjektiLookupVO.
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        // The parent links copy subjektiId, kratakNaziv, subjektiSifra and mesto from the chosen
        // row into header fields of the same names. subjektiId is the fallback used in
        // napuniAopActionPerformed.
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Hide every column first, so that only kratakNaziv, subjektiSifra and mesto, switched on
        // below, appear in the drop-down.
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
        //---------------------------------------------
        zaglavljeController = new PrenosAopVrednostiZaglavljeDetaljController(this);
        formZaglavlje.setFormController(zaglavljeController);
        //---------------------------------------------
        gridController = new PrenosAopVrednostiGridController(this);
        //---------------------------------------------
        //definisi gridController na grid control
        //---------------------------------------------
        gridAopVrednosti.setController(gridController);
        //---------------------------------------------
        //definisi gridDataLocator na grid control
        //---------------------------------------------
        gridAopVrednosti.setGridDataLocator(gridController);
        //---------------------------------------------
        //setovanje ordera
        //---------------------------------------------
        gridAopVrednosti.setOrderWithLoadData(false);
        // setovanje resource bandle-a
        //---------------------------------------------
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        // setovanje srpskog jezika
        //---------------------------------------------
        ClientSettings.getInstance().setLanguage("SR");
        //---------------------------------------------
        //setovanje selekcije
        //---------------------------------------------
        gridAopVrednosti.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        //---------------------------------------------
    }
    //---------------------------------------------

    //---------------------------------------------
    //----------geteri broj dva------------------
    //---------------------------------------------
    public ComboBoxVOControl getSubjektCombo() {
     return subjekt;
    }

    public Form getFormZaglavljePanel() {
     return formZaglavlje;
    }

    public GridControl getGridAopVrednosti() {
    return gridAopVrednosti;
   } 
    /**
     * getTabNalog and getTabedPane return the same tabbed pane. Its tab indices are 0 for the AOP
     * grid, 1 for the empty Detalj naloga panel and 2 for the Kontrola log.
     */
    public JTabbedPane getTabNalog(){
    return jTabbedPane1;
      }
    public JTabbedPane getTabedPane(){
    return jTabbedPane1;
    }
    //-------------------------------------------
    private void initComponents() {//GEN-BEGIN:initComponents
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        odaberiSubjekte = new JButton();
        vremeStampe = new LabelControl();
        napuniAop = new JButton();
        prenos = new JButton();
        odabrano = new TextControl();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        deleteButton2 = new DeleteButton();
        filterButton2 = new FilterButton();
        reloadButton2 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridAopVrednosti = new GridControl();
        integerColumn2 = new IntegerColumn();
        integerColumn3 = new IntegerColumn();
        integerColumn1 = new IntegerColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        kontrolaArtikli = new JTextArea();

        // napuniAopActionPerformed and prenosPodataka cast the form's value object to this
        // class, so the two must match.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());

        // The combo edits the form's subjektiId attribute. napuniAopActionPerformed reads it back
        // from the value object when no subjects are chosen.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(subjekt, gridBagConstraints);

        odaberiSubjekte.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        odaberiSubjekte.setToolTipText("<html>Odaberi subjekte<br>\nza prenos</html>");
        odaberiSubjekte.setAlignmentY(0.0F);
        odaberiSubjekte.setFocusable(false);
        odaberiSubjekte.setMargin(new Insets(0, 0, 0, 0));
        odaberiSubjekte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                odaberiSubjekteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(odaberiSubjekte, gridBagConstraints);

        vremeStampe.setLabel("Vreme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formZaglavlje.add(vremeStampe, gridBagConstraints);

        napuniAop.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        // The labels "1" and "2" give the order of use. prenosActionPerformed stops with a message
        // while aop_vrednosti_tabela is missing or empty.
        napuniAop.setText("1");
        napuniAop.setToolTipText("<html>Napuni tabelu sa<br>\nAOP vrednostima</html>");
        napuniAop.setAlignmentY(0.0F);
        napuniAop.setFocusable(false);
        napuniAop.setMargin(new Insets(0, 0, 0, 0));
        napuniAop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napuniAopActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(napuniAop, gridBagConstraints);

        prenos.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        prenos.setText("2");
        prenos.setToolTipText("<html>Prenos AOP<br>\nvrednosti u novu godinu</html>");
        prenos.setAlignmentY(0.0F);
        prenos.setFocusable(false);
        prenos.setMargin(new Insets(0, 0, 0, 0));
        prenos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prenosActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(prenos, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Shows how many subjects were chosen once the chooser closes.
        formZaglavlje.add(odabrano, gridBagConstraints);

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

        // With auto-load off, the grid stays empty until it is reloaded, either by reloadButton2
        // or at the end of napuniAopActionPerformed.
        gridAopVrednosti.setAutoLoadData(false);
        gridAopVrednosti.setDeleteButton(deleteButton2);
        gridAopVrednosti.setExportButton(exportButton1);
        gridAopVrednosti.setFilterButton(filterButton2);
        gridAopVrednosti.setNavBar(navigatorBar1);
        gridAopVrednosti.setReloadButton(reloadButton2);
        // Each column's columnName below names an attribute of this value object class.
        gridAopVrednosti.setValueObjectClassName("org.alrorex.VOObjekti.gk.AopVrednostiTabelaGridVO");

        integerColumn2.setColumnFilterable(true);
        // The row id column can be filtered and sorted but is hidden.
        integerColumn2.setColumnName("aopVrednostiTabelaId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setColumnVisible(false);
        integerColumn2.setHeaderColumnName("IdDok");
        integerColumn2.setPreferredWidth(80);
        gridAopVrednosti.getColumnContainer().add(integerColumn2);

        integerColumn3.setColumnFilterable(true);
        integerColumn3.setColumnName("subjektiSifra");
        integerColumn3.setColumnSortable(true);
        integerColumn3.setHeaderColumnName("Subjekt");
        integerColumn3.setPreferredWidth(60);
        gridAopVrednosti.getColumnContainer().add(integerColumn3);

        integerColumn1.setColumnFilterable(true);
        integerColumn1.setColumnName("aopId");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Aop");
        integerColumn1.setPreferredWidth(60);
        gridAopVrednosti.getColumnContainer().add(integerColumn1);

        decimalColumn4.setColumnFilterable(true);
        // Both amount columns show two decimals with grouping separators.
        decimalColumn4.setColumnName("tekucaGodina");
        decimalColumn4.setColumnSortable(true);
        decimalColumn4.setDecimals(2);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Tekuća godina");
        decimalColumn4.setPreferredWidth(130);
        gridAopVrednosti.getColumnContainer().add(decimalColumn4);

        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("pocetnoStanje");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Početno stanje");
        decimalColumn5.setPreferredWidth(130);
        gridAopVrednosti.getColumnContainer().add(decimalColumn5);

        // The button row is fixed at its preferred size, and the grid below it takes the remaining
        // height (preferred 400, no upper limit).
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridAopVrednosti, GroupLayout.PREFERRED_SIZE, 443, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridAopVrednosti, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("Aop vrednosti", jPanel5);

        // An empty placeholder tab; napuniAopActionPerformed shows it while the grid is cleared
        // and refilled.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 481, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 432, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Detalj naloga", jPanel1);

        // The log that formirajBazu and prenosPodataka append to. Nothing here clears it, so each
        // transfer is added below the previous one.
        kontrolaArtikli.setColumns(20);
        kontrolaArtikli.setRows(5);
        jScrollPane1.setViewportView(kontrolaArtikli);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("Kontrola", jPanel3);

        // The header form keeps its preferred height, and the tabbed pane below it fills the rest
        // of the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 486, GroupLayout.PREFERRED_SIZE)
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
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing before reloading makes the grid drop its current rows and ask gridController, its
     * data locator, for a fresh set.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        gridAopVrednosti.clearData();
        gridAopVrednosti.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * napuniSubjekte builds a new dialog first. The selection count is read as soon as setVisible
     * returns, which relies on the dialog blocking until it is closed.
     */
    private void odaberiSubjekteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_odaberiSubjekteActionPerformed
        napuniSubjekte();
        seld.setVisible(true);
        // A non-empty choice shows its size on red. With nothing chosen, the label shows 1 on
        // black, matching napuniAopActionPerformed, which then falls back to the single subject in
        // the combo.
        if(seld.getOdabraniArtikli().size( ) >0){
            odabrano.setText("Odabrano: "+seld.getOdabraniArtikli().size( ));
            odabrano.setBackground(Color.RED);
        }else{
            odabrano.setText("Odabrano:"+1);
            odabrano.setBackground(Color.BLACK);
        }
    }//GEN-LAST:event_odaberiSubjekteActionPerformed

    /**
     * Asks for confirmation, then fills the table on a new thread so the event thread stays free.
     * Grid and tab changes go back to Swing through invokeLater.
     */
    private void napuniAopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napuniAopActionPerformed
        //---------------------------------------------
       int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\n"+
               "za prenos AOP vrednosti ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) return;
        //---------------------------------------------
        Runnable run = () -> {
         Cancellable clb = new Cancellable() {
             @Override
            public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
            }
     };

    // The system progress handle stays in the status area until p.finish at the end of the
    // Runnable.
    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos, \u041e\u010ditavam podatke iz baze", clb);
    p.start();
    StatusDisplayer.getDefault().setStatusText("renos...");
    //---------------------------------------------
    // Tab 1, the empty "Detalj naloga" tab, is shown while the grid is cleared and refilled. Tab 0
    // is selected again when the work is done.
    SwingUtilities.invokeLater(() -> {jTabbedPane1.setSelectedIndex(1); gridAopVrednosti.clearData();});
     //---------------------------------------------
     //odabir izabranih kupaca za obradjivanje
     //---------------------------------------------
        PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO)formZaglavlje.getVOModel().getValueObject();
            //---------------------------------------
            nazivSubjekt = seld.getOdabraniArtikli();
            grupaSubjekt = seld.getOdabraniKljucevi();
            //---------------------------------------
            if (grupaSubjekt.size() > 0) {
                // The key list's toString has brackets replaced by parentheses, so [3, 7, 12]
                // becomes (3, 7, 12).
                grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");
            }else{
                // Fallback when the dialog returns no keys: only the header combo's subjektiId,
                // for example (5).
                grupaSubjekts = "("+vo.getSubjektiId()+")";
            }
            // This call and the reload queued after it run in sequence on this thread, so the grid
            // reloads only after the controller has returned.
            gridController.napuniAopVrednosti(grupaSubjekts);
            //---------------------------------------------
            
            SwingUtilities.invokeLater(() -> {gridAopVrednosti.clearData(); gridAopVrednosti.reloadData(); jTabbedPane1.setSelectedIndex(0);});
           
            p.finish();
        };     
        
        // No reference to the thread is kept, and the handler returns immediately after starting
        // it.
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_napuniAopActionPerformed
//---------------------------------------------
    private void prenosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prenosActionPerformed
        // Runs entirely on the event thread. It derives names from Login.xml, then checks in turn
        // that the next-year database exists, that aop_vrednosti_tabela exists and that it has
        // rows. Only after all three checks does it ask whether to transfer.
        jTabbedPane1.setSelectedIndex(0);
        // Must come first: it sets bazaNovaGodina, which is used just below, and izvorBaza and
        // novaKonekcija, which prenosPodataka needs.
        formirajBazu();
        // Runs on the current connection against the server-wide pg_database catalog, so it finds
        // the new database without connecting to it.
        String upitBaza = "SELECT datname from pg_database WHERE datname = '"+bazaNovaGodina+"'";
        ResultSet rest = null;
        int imabaza = 0;
        try {
            rest =  Konekcija.uzmiKonekciju().createStatement().executeQuery(upitBaza);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try { 
            if(rest.next()){
             imabaza = 1;
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        if(imabaza == 1){
           // Also runs on the current connection. LIKE with % on both sides matches any table
           // whose name contains aop_vrednosti_tabela.
           String upittabela = "SELECT table_name FROM information_schema.tables WHERE table_name like '%aop_vrednosti_tabela%'";
           int imatabela = 0;
            try {
                rest =  Konekcija.uzmiKonekciju().createStatement().executeQuery(upittabela);
            } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            }
             try { 
            if(rest.next()){
                imatabela = 1;
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
            if(imatabela == 1){
                // count(*) returns exactly one row, and its value decides whether there is
                // anything to transfer.
                String upitpuna = "SELECT count(*) FROM aop_vrednosti_tabela";
                int imapuna = 0;
                try {
                rest =  Konekcija.uzmiKonekciju().createStatement().executeQuery(upitpuna);
           } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            }
             try { 
            if(rest.next()){
                imapuna = rest.getInt(1);
            }
            rest.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
            // Only a positive count leads to the confirmation. Each else branch below reports the
            // check that failed.
            if(imapuna > 0){
            int response = JOptionPane.showConfirmDialog(null, "Prenosite početna stanja\n"+
                    "za odabrane objekte ?", "Prenos početnih stanja nova godina",
                    JOptionPane.YES_NO_OPTION);
            // Only YES starts the transfer, and prenosPodataka's result chooses between the
            // success and failure message. Every other answer closes without action.
            switch (response) {
            case JOptionPane.YES_OPTION:
                JOptionPane.showMessageDialog(null, prenosPodataka() ? "Prenos završen \n pogledajte rekapitulaciju prenosa" : "Prenos nije uspeo !!!");
                break;
            case JOptionPane.NO_OPTION:
                break;
            case JOptionPane.CANCEL_OPTION:
                break;
            case JOptionPane.CLOSED_OPTION:
                break;
            }
            }else{
             JOptionPane.showMessageDialog(null, "Tabela za prenos je prazna !!!");
            }
            }else{
            JOptionPane.showMessageDialog(null, "Niste formirali tabelu za prenos !!!");
            }
        }else{
           JOptionPane.showMessageDialog(null, "Baza nije otvorena !!!");
        }
    }//GEN-LAST:event_prenosActionPerformed
//---------------------------------------------
    public void formirajBazu(){
            // Parses Login.xml and derives the next year's database name and JDBC URL from its
            // konekcija, kostur, port and server elements. It also builds both key=value
            // connection strings, then logs them with the password masked.
            try {
                // bez ucitavanja spoljnih entiteta i DTD-a
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // A new builder on each call, taken from the factory configured just above.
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
           // Merges adjacent text nodes in the tree before the values are read.
           doc.getDocumentElement().normalize();
           drajverLst =  doc.getElementsByTagName("driver");
           // Each tag takes only its first element. driver and dbckon are read here as well, but
           // nothing below derives anything from them.
           drajverNode = drajverLst.item(0);
           konekcijaLst =  doc.getElementsByTagName("konekcija");
           konekcijaNode = konekcijaLst.item(0);
           dbckonLst =  doc.getElementsByTagName("dbckon");
           dbcKonNode = dbckonLst.item(0);
           portLst =  doc.getElementsByTagName("port");
           portNode = portLst.item(0);
           serverLst =  doc.getElementsByTagName("server");
           serverNode = serverLst.item(0);
           kosturLst =  doc.getElementsByTagName("kostur");
           kosturNode = kosturLst.item(0);
           // The year is the last two characters of konekcija. For a value ending in 41, godina is
           // 41, intNovaGodina 42, bazaNovaGodina is the kostur text plus 42, and novaKonekcija
           // ends in 42. parseInt drops a leading zero, so an ending of 05 gives 6, one character
           // shorter. A non-numeric ending throws NumberFormatException.
           int duzina = konekcijaNode.getTextContent().length();
           godina = konekcijaNode.getTextContent().substring(duzina-2);
           intNovaGodina = Integer.parseInt(godina)+1;
           novaGodina  = String.valueOf(intNovaGodina);
           bazaNovaGodina = kosturNode.getTextContent()+intNovaGodina;
            
             // Keeps everything before the two-character year and appends the new year text.
             String strNovaKonekcija = konekcijaNode.getTextContent();
             strNovaKonekcija = strNovaKonekcija.substring(0, duzina-2);
             strNovaKonekcija = strNovaKonekcija+novaGodina;
             novaKonekcija = strNovaKonekcija;
            
            // izvorBaza uses the original godina text, so its dbname keeps any leading zero;
            // novaBaza uses the integer year.
            izvorBaza = "dbname="+kosturNode.getTextContent()+godina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()
           + " user="+Konekcija.uzmiKorisnika( )+ " password="+String.valueOf(Konekcija.uzmiLozinku( ));
            novaBaza =  "dbname="+kosturNode.getTextContent()+intNovaGodina+" port="+portNode.getTextContent()+" host="+serverNode.getTextContent()
           + " user="+Konekcija.uzmiKorisnika( )+ " password="+String.valueOf(Konekcija.uzmiLozinku( ));
     // The replace finds the password because both strings were built with exactly " password="
     // followed by the same value, and the log shows **** in its place.
     kontrolaArtikli.append("Nova konekcija: "+novaKonekcija+"  ...\n"+"Izvor baza: "+izvorBaza.replace(" password="+String.valueOf(Konekcija.uzmiLozinku( )), " password=****")+"  ...\n"+"Nova baza: "+novaBaza.replace(" password="+String.valueOf(Konekcija.uzmiLozinku( )), " password=****")+"  ...\n");
}
//---------------------------------------------
//---------------------------------------------
public boolean prenosPodataka(){
    // Connects to the next year's database through novaKonekcija, so formirajBazu must already
    // have run. It calls prepis_aop_brojevi there and writes each returned row's read and written
    // counts to the Kontrola log. It returns true on success and false after any SQLException.
    PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO)formZaglavlje.getVOModel().getValueObject();
    try {
        // The function's only argument is izvorBaza, the current year's key=value connection
        // string. Each result row carries o_procitano and o_prepisano.
        String strproc = "SELECT o_procitano,o_prepisano FROM prepis_aop_brojevi(?)";
       // Uses the same user and password as the current session.
       connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika( ), String.valueOf(Konekcija.uzmiLozinku( )));
       WaitDialog.setPoruka("Prenosim podatke...");
       WaitDialog.showDialog( );
       PreparedStatement pst = connNovaGodina.prepareStatement(strproc);
       pst.setString(1, izvorBaza);
       ResultSet rest = pst.executeQuery();
       kontrolaArtikli.append("Rekapitulacija prenosa...\n");
        // The integer counts are shown with two fixed decimals and grouping in the default locale;
        // in an English locale, 1234 prints as 1,234.00.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(true);
       while(rest.next()){
       kontrolaArtikli.append(
               "\n[AOP VREDNOSTI]\n"+
               "pročitano: "+numberFormat.format(rest.getInt(1))+"\n"+
               "prepisano: "+numberFormat.format(rest.getInt(2))+"\n"
               );
      }
       kontrolaArtikli.append("-----------------------\n");
       rest.close();
       // Switches to the Kontrola tab so the summary is visible.
       jTabbedPane1.setSelectedIndex(2);
       return true;
} catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
        return false;
    } finally {
        // Runs on both outcomes: it hides the wait dialog and closes the new-year connection,
        // ignoring any error from close.
        WaitDialog.hideDialog( );
        try { if (connNovaGodina != null) connNovaGodina.close(); } catch (SQLException ex) { }
    }
}   
//---------------------------------------------
public void napuniSubjekte(){
   // Reloads every subject ordered by code and builds a new chooser dialog from them, centred on
   // its screen. Both lists are cleared first so repeated calls don't accumulate duplicates.
   idSubjekt.clear();
   nazivSubjekt.clear();
   // Empties the old dialog's lists; that dialog is replaced by a new one below once the query
   // succeeds.
   seld.clearSourceListModel( );
   seld.clearDestinationListModel( );
   String upit = "SELECT subjekti.subjekti_id,subjekti.subjekti_sifra, subjekti.kratak_naziv as naziv FROM subjekti "+
           " ORDER BY subjekti.subjekti_sifra";
        try {
        ResultSet rest =   Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while(rest.next()){
                idSubjekt.add(rest.getInt("subjekti_id"));
                // The display text joins code and short name with a hyphen; code 17 with naziv ABC
                // gives 17-ABC.
                nazivSubjekt.add(rest.getString("subjekti_sifra")+"-"+rest.getString("naziv"));
                }
                odabrano.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
                String[] subjektNaziv =new String[nazivSubjekt.size()];
                nazivSubjekt.toArray(subjektNaziv);
                Integer[] subjektPkey =new Integer[idSubjekt.size()];
                idSubjekt.toArray(subjektPkey);
                // A fresh dialog on each call discards any earlier selection. Names and keys go in
                // as parallel arrays, so position i of both refers to the same subject.
                seld = new SelectujDialog(null, true);
                seld.setNiz(subjektNaziv);
                seld.setNizKljuceva(subjektPkey);
                seld.setTitle("Subjekti");
                // Centres the dialog at half the screen size minus half its own size; a 1920-wide
                // screen and a 400-wide dialog give x = 960 - 200 = 760.
                int sirina = seld.getPreferredSize().width;
                int visina = seld.getPreferredSize().height;
                seld.setSize(new Dimension(sirina,visina));
                bounds = seld.getGraphicsConfiguration().getBounds( );
                seld.setLocation(((int)bounds.getWidth()/2)-(sirina/2),((int)bounds.getHeight()/2)-(visina/2));
        } catch (SQLException ex) {
            // A query failure is only logged. seld then keeps the dialog it already held, and
            // odaberiSubjekteActionPerformed still shows that one.
            Logger.getLogger(PrenosAopVrednostiFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
            }
//---------------------------------------------
//---------------------------------------------
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DecimalColumn decimalColumn4;
    private DecimalColumn decimalColumn5;
    private DeleteButton deleteButton2;
    private ExportButton exportButton1;
    private FilterButton filterButton2;
    private Form formZaglavlje;
    private GridControl gridAopVrednosti;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private IntegerColumn integerColumn3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    /**
     * The log area on the Kontrola tab.
     */
    private JTextArea kontrolaArtikli;
    private JButton napuniAop;
    private NavigatorBar navigatorBar1;
    /**
     * Shows the selection count set by odaberiSubjekteActionPerformed, in bold Tahoma once
     * napuniSubjekte has run.
     */
    private TextControl odabrano;
    private JButton prenos;
    private JButton odaberiSubjekte;
    private ReloadButton reloadButton2;
    private ComboBoxVOControl subjekt;
    private LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables

  }
