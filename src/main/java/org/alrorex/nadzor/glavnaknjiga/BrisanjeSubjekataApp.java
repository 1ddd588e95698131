/*
 * Runs a password-guarded Swing panel that deletes chosen subjects from the database along with
 * their salary records and documents. Once the password matches the stored deletion setting, the
 * panel loads every subject into a combo box and a multi-select dialog. The prepare button then
 * works on a background thread: it lists the chosen ids, asks for two confirmations, and runs
 * three stored functions in a fixed order (salaries, then documents, then subjects). Each step
 * starts only after the previous one returned a row without an SQL error. The subject lists are
 * static and shared by every instance, and the selection dialog is rebuilt whenever the subject
 * list is reloaded.
 */
package org.alrorex.nadzor.glavnaknjiga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.alrorex.nadzor.LozinkaNovaGodinaDialog;
import org.alrorex.nadzor.Nadzor;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;

public class BrisanjeSubjekataApp extends JPanel {
     /**
      * Supplies the rows for the subject combo; it is created and attached in jBint only after the
      * password is accepted.
      */
     SubjektComboDataLocator comboLocatorSub = null;
    IzvestajiTabela iztTabelaGk;
    private String zaglavlje;


    private int primKeyDetalj;
    private int subjektId;
    private String grupaSubjekts;
    private Integer sifraSubjekta;
    private String nazivSubjekta;
    private String spisakSubjekata;
    public Rectangle bounds;
    /** The lozinkaBrisanja setting of xml/Login.xml. */
    String lozinka = Nadzor.procitajLogin("lozinkaBrisanja");
    /**
     * Filled in parallel by napuniSubjekte, so index i of idSubjekt is the key of the display text
     * at index i of nazivSubjekt; being static, these lists are shared by all panels of this
     * class.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Holds "sifra-naziv" display texts when loaded, but napunigkActionPerformed replaces it with
     * the list of names picked in the selection dialog.
     */
    private static ArrayList<String> nazivSubjekt = new ArrayList<String>();
    /**
     * Holds the subject ids picked in the selection dialog; napunigkActionPerformed assigns it and
     * turns it into the id list passed to every delete function.
     */
    private static ArrayList<Integer> grupaSubjekt = new ArrayList<Integer>();
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Replaced by a fresh dialog on every napuniSubjekte call, so any earlier pick is dropped
     * whenever the subject list is reloaded.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    File file = new File("xml/Login.xml");
    JTextArea uput = new JTextArea();
    JTextArea rekapitulacija = new JTextArea();
    JTextArea rekapitulacijajAlrorexApp = new JTextArea();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    /**
     * Instruction text that jBint appends to the message area right after the components are
     * built.
     */
    String poruke = "Uputstvo za Brisanje subjekata\n= = = = = = = = = = = = = = = = \n" +
            "Program se pusta samo kada ste\n" +
            "otvorili novu godinu i zelite\n" +
            "da obrisete subjekte koje necete\n" +
            "koristiti u novoj godini\n" +
            "= = = = = = = = = = = = = = = = \n" +
            "Ova opcija se koristi za brisanje\n" +
            "podataka za odabrane subjekte\n" +
            "Opcija je destruktivna\n" +
            "Brise sve podatke iz baze \n"+
            "za odabrane subjekte....:\n" +
            "= = = = = = = = = = = = = = = = = =\n";

    

    /**
     * All setup, including the password prompt, happens inside the constructor, so creating the
     * panel blocks until the modal password dialog is closed.
     */
    public BrisanjeSubjekataApp() throws Exception {
        jBint();
    }

    // provera lozinke i inicijalizacija panela
    private void jBint() {
        // Any open wait dialog is hidden first, and the modal password dialog then blocks here
        // until the user confirms or cancels.
        WaitDialog.hideDialog();
        LozinkaNovaGodinaDialog racdlg = new LozinkaNovaGodinaDialog(null, true);
        racdlg.setLocation(400, 200);
        racdlg.setVisible(true);
        // A potvrda of 1 means the dialog was confirmed; the password and its repeat must both
        // equal the stored value before anything is built.
        if (racdlg.getPotvrda() == 1) {
            if (lozinka.equals(racdlg.getLozinka()) && lozinka.equals(racdlg.getVerifikacija())) {
                JOptionPane.showMessageDialog(null, "Lozinka ispravna");
                Hashtable resourceBundleKeys = new Hashtable();
                // Lista xml fajlova za resurse
                Hashtable xmlFiles = new Hashtable();
                Properties p = new Properties();

                // autorizacije
                ButtonsAuthorizations auth = new ButtonsAuthorizations();
                auth.addButtonAuthorization("F1", true, true, true);

                // inicijalizujemo lokaliziovani resurs opsinga
                String noviXmlEn = "xml/Resources_en.xml";
                String noviXmlSr = "xml/Resources_sr.xml";
                xmlFiles.put("EN", noviXmlEn);
                xmlFiles.put("SR", noviXmlSr);

                // initComponents is reached only on this branch, so after a wrong or cancelled
                // password the panel has no children and every component field stays null.
                initComponents();
                jTextAreaPoruke.setFont(new Font("Tahoma", Font.PLAIN, 12));
                jTextAreaPoruke.append(poruke);
                // lokator za combo subjekata
                comboLocatorSub = new SubjektComboDataLocator();
                // The combo reads SubjektiLookupVO rows, and each addCombo2ParentLink copies the
                // combo column into the form value object attribute of the same name when a row is
                // chosen.
                subjekt.setComboDataLocator(comboLocatorSub);
                subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
                subjekt.setAllColumnVisible(false);

                subjekt.addCombo2ParentLink("subjektiId", "subjektiId");

                // kratki naziv
                subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
                subjekt.setVisibleColumn("kratakNaziv", true);
                subjekt.setPreferredWidthColumn("kratakNaziv", 300);
                // sifra subjekta
                subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
                subjekt.setVisibleColumn("subjektiSifra", true);
                subjekt.setPreferredWidthColumn("subjektiSifra", 40);
                // mesto
                subjekt.addCombo2ParentLink("mesto", "mesto");
                subjekt.setVisibleColumn("mesto", true);
                subjekt.setPreferredWidthColumn("mesto", 100);

                // Loads the subjects and builds the selection dialog before the user can press any
                // button.
                napuniSubjekte();

                // Queued on the event thread so it runs after construction; it selects index 0
                // only when the combo has rows, and that row's id becomes the fallback subject
                // when nothing is picked in the dialog.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (subjekt.getRowCount() > 0) {
                            subjekt.setSelectedIndex(0);
                        }


                    }
                });

                return;

            } else {

                JOptionPane.showMessageDialog(null, "Pogresna lozinka");
                return;
            }
        } else {
            JOptionPane.showMessageDialog(null, "Prekinuta prijava");
            return;

        }
    }



    /**
     * Returns the header form; it is null if the password check failed, because initComponents
     * never ran.
     */
    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public JLabel getVreme() {
        return vreme;
    }
    /** Initializes the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaPoruke = new JTextArea();
        formZaglavlje = new Form();
        subjekt = new ComboBoxVOControl();
        napunigk = new JButton();
        jButton3 = new JButton();
        odabrano = new TextControl();
        brisiSelektovano = new JButton();
        vreme = new JLabel();

        jTextAreaPoruke.setColumns(20);
        jTextAreaPoruke.setRows(5);
        jScrollPane1.setViewportView(jTextAreaPoruke);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1)
                .addGap(0, 0, 0))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The single tab holds the message area, where instructions, the chosen ids and the id
        // list are appended.
        jTabbedPane1.addTab("Poruke brisanja subjekata i zarada", jPanel6);

        // The form's value object is read in napunigkActionPerformed to take the combo's
        // subjektiId as the fallback subject.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO");
        formZaglavlje.setLayout(new GridBagLayout());

        // Binds the combo to the subjektiId attribute of the form's value object.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Grid columns, left to right: combo (0 to 2), pick button (3), prepare-and-delete button
        // (4), reset button (5), selection counter (6).
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavlje.add(subjekt, gridBagConstraints);

        napunigk.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        napunigk.setText("1");
        napunigk.setToolTipText("<html>Formiranje niza<br>\nid subjekate<br>\ni brisanje<html>");
        napunigk.setAlignmentY(0.0F);
        napunigk.setFocusable(false);
        napunigk.setMargin(new Insets(0, 0, 0, 0));
        napunigk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                napunigkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(napunigk, gridBagConstraints);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/trazi.gif"))); // NOI18N
        jButton3.setText("1");
        jButton3.setToolTipText("<html>Odaberi subjekte<br>\nkoje prenosiš<html> ");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        formZaglavlje.add(jButton3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formZaglavlje.add(odabrano, gridBagConstraints);

        brisiSelektovano.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/nadzor/minus-button.png"))); // NOI18N
        brisiSelektovano.setText("1");
        brisiSelektovano.setToolTipText("<html>Brisanje selektovanih<br>\nsubjekata<html>");
        brisiSelektovano.setAlignmentY(0.0F);
        brisiSelektovano.setFocusable(false);
        brisiSelektovano.setMargin(new Insets(0, 0, 0, 0));
        brisiSelektovano.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                brisiSelektovanoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(brisiSelektovano, gridBagConstraints);

        vreme.setText("Vreme");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vreme)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(vreme)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jTabbedPane1)
                .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts the deletion after a yes/no prompt, then hands all further work to a new thread; the
     * chain of stored-function calls runs on that thread and shows its own dialogs there.
     */
    private void napunigkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_napunigkActionPerformed

         int izbor = OptionPane.showConfirmDialog(this, "Da li pripremate tabelu\n" + "za brisanje subjekata ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor != JOptionPane.YES_OPTION) {
            return;
        }

        // Because the work runs on a separate thread, the button handler returns at once and the
        // event thread keeps redrawing the elapsed-time label while the database calls run.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // A system progress handle is shown for the whole run and finished at the end of
                // run().
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Brisanje subjekata", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Brisanje...");

                jTabbedPane1.setSelectedIndex(0);
                // The value object is read before the loop so its subjektiId is ready for the
                // fallback case when nothing was picked.
                PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) formZaglavlje.getVOModel().getValueObject();
                // Replaces both static lists with the dialog's picked names and keys; the two
                // lists are index-aligned.
                nazivSubjekt = seld.getOdabraniArtikli();
                grupaSubjekt = seld.getOdabraniKljucevi();
                spisakSubjekata = "Spisak subjekata za brisanje...\n";
                for (Integer e : grupaSubjekt) {
                    // Looks up code and name for each picked id; if no row matches, sifraSubjekta
                    // and nazivSubjekta keep the values from the previous id.
                    vratiSifruNazivSubjekta(e);
                    System.out.println(sifraSubjekta + "-" + nazivSubjekta);

                    System.out.println(e);
                    // Example line: id 12, code 105 and name ABC give "12-105-ABC", which is
                    // appended both to the message area and to the confirmation list.
                    String prikazSubjekta = e.toString() + "-" + sifraSubjekta + "-" + nazivSubjekta;
                    jTextAreaPoruke.append(prikazSubjekta + "\n");
                    spisakSubjekata = spisakSubjekata + prikazSubjekta + "\n";
                }
                jTextAreaPoruke.append("=====================\n");
                // The list's toString gives "[12, 15]", and replacing the brackets yields "(12,
                // 15)"; with no pick and combo id 7 the result is "(7)".
                if (grupaSubjekt.size() > 0) {
                     grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]", ")");
                } else {
                    grupaSubjekts = "(" + vo.getSubjektiId() + ")";
                }
                // potvrda izabranih subjekata
         IzabraniSubjektiDialog racdlg = new IzabraniSubjektiDialog(null, true, spisakSubjekata);
        racdlg.setLocation(400, 200);
        racdlg.setVisible(true);
          if (racdlg.getPotvrda() == 1) {
              jTextAreaPoruke.append("Izabrana grupa Id subjekata...\n");
              jTextAreaPoruke.append(grupaSubjekts);
                Object[] options = {"Nastavi rad", "Prekini"};
                // YES_OPTION is 0, which is the first button, "Nastavi rad"; choosing "Prekini"
                // returns 1 and closing the window returns -1, and in both cases nothing is
                // deleted. The default button is "Prekini".
                int n = JOptionPane.showOptionDialog(null,
                        "Da li brisete subjekte...",
                        "Brisanje subjekata",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1]);
                if (n == JOptionPane.YES_OPTION) {
                    // brise zarade, dokumenta i subjekte
                    brisanjeZarada(grupaSubjekts);
                }

            }
        // Reached after the whole chain returns, or right away when either confirmation is
        // declined.
        p.finish();
    }


        };

        // pokrecemo u novoj niti

        Thread t = new Thread(run);
        // The thread is started and not kept, so nothing waits on it or stops it.
        t.start();


    }//GEN-LAST:event_napunigkActionPerformed

    /**
     * Opens the modal selection dialog and shows how many subjects were picked. The counter is
     * shown red when at least one subject is picked.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            odabrano.setText("Odabrano S:" + seld.getOdabraniArtikli().size());
            odabrano.setBackground(Color.RED);
        } else {
            // With no pick the counter reads 1 in black, matching the single combo subject that
            // napunigkActionPerformed uses as a fallback.
            odabrano.setText("Odabrano S:1");
            odabrano.setBackground(Color.BLACK);
        }

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Resets the pick after a confirmation: napuniSubjekte rebuilds the selection dialog, so the
     * previously picked subjects are dropped. Nothing is deleted from the database here.
     */
    private void brisiSelektovanoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_brisiSelektovanoActionPerformed
       

         Object[] options = {"Brisi odabrane", "Prekini"};
                int n = JOptionPane.showOptionDialog(null,
                        "Da li brisete odabrane subjekte...",
                        "Izbor subjekata",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1]);
                // YES_OPTION (0) is the first button, "Brisi odabrane"; "Prekini" or closing the
                // window leaves the current pick in place.
                if (n == JOptionPane.YES_OPTION) {
                    napuniSubjekte();
                }
    }//GEN-LAST:event_brisiSelektovanoActionPerformed

     // ucitaj podatke u listu subjekt i lokator
    public void napuniSubjekte() {
        // Clears the name and id lists and the old dialog's source and destination lists before
        // reloading, so repeated calls do not duplicate entries. The static grupaSubjekt list is
        // not cleared here.
        idSubjekt.clear();
        nazivSubjekt.clear();

        seld.clearSourceListModel();
        seld.clearDestinationListModel();

        // svi subjekti alfabetski
        String upit = "SELECT subjekti.subjekti_id, subjekti.subjekti_sifra, "+
                      "subjekti.kratak_naziv as naziv FROM subjekti  "+
                      "ORDER BY naziv";
        System.out.println(upit);
        // The statement is closed by try-with-resources, and closing a JDBC statement also closes
        // its result set.
        try (Statement stmt = Konekcija.uzmiKonekciju().createStatement()) {

            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            ResultSet rest = stmt.executeQuery(upit);

            // Each row adds its id and a "sifra-naziv" text at the same index, so an id of 12 with
            // code 105 and name ABC gives the text "105-ABC" at the same position as 12.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                nazivSubjekt.add(rest.getString("subjekti_sifra") + "-"+rest.getString("naziv"));

            }
           
            // Resets the counter to the single-subject state, because the dialog rebuilt below
            // starts with no pick.
            odabrano.setText("Odabrano: " + 1);
            odabrano.setFont(new Font("Tahoma", Font.BOLD, 12));
          

        // transfer array list u obicne nizove
         String[] subjektNaziv = new String[nazivSubjekt.size()];
                // The dialog takes plain arrays; the names and keys stay index-aligned, which is
                // how the dialog maps a picked name back to its id.
                nazivSubjekt.toArray(subjektNaziv);
                Integer[] subjektPkey = new Integer[idSubjekt.size()];
                idSubjekt.toArray(subjektPkey);

                // A new dialog replaces the field, so later calls to getOdabraniArtikli and
                // getOdabraniKljucevi see an empty pick until the user selects again.
                seld = new SelectujDialog(null, true);

                seld.setNiz(subjektNaziv);

                seld.setNizKljuceva(subjektPkey);
                seld.setTitle("Subjekti");
                // centriraj dijalog
                int sirina = seld.getPreferredSize().width;
                // The dialog is sized to its preferred size and centered on its screen's bounds.
                int visina = seld.getPreferredSize().height;
                seld.setSize(new Dimension(sirina, visina));
                bounds = seld.getGraphicsConfiguration().getBounds();
                // Example: on a 1920x1080 screen a 400x300 dialog goes to x = 960 - 200 = 760 and
                // y = 540 - 150 = 390.
                seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
            
            WaitDialog.hideDialog();
            // popunio sve podatke
        } catch (SQLException ex) {

            // On an SQL error the lists keep whatever rows were added before the failure, and the
            // wait dialog is hidden before the error message so the two do not overlap.
            Logger.getLogger(BrisanjeSubjekataApp.class.getName()).log(Level.SEVERE, null, ex);
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(null, "Greska pri ucitavanju subjekata:\n" + ex.getMessage(),
                    "Subjekti", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Sets the sifraSubjekta and nazivSubjekta fields, not a return value, from the first row
     * whose subjekti_id equals the given id; the id is an Integer and is joined directly into the
     * SQL text.
     */
    private void vratiSifruNazivSubjekta(Integer idSubjekta) {
        try (java.sql.Statement stmt = Konekcija.uzmiKonekciju().createStatement()) {
            java.sql.ResultSet rset = stmt.executeQuery("SELECT subjekti.subjekti_id,"
                    + "subjekti.subjekti_sifra,"
                    + "subjekti.kratak_naziv "
                    + "FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekta);
            //Kretanje po rez. skupu

            if (rset.next()) {


                // Column 2 is subjekti_sifra and column 3 is kratak_naziv, in the order of the
                // SELECT list.
                sifraSubjekta = rset.getInt(2);
                nazivSubjekta = rset.getString(3);

            }
        } catch (SQLException ex) {
            // On an SQL error both fields are set to null, so the display line becomes
            // "id-null-null".
            sifraSubjekta = null;
            nazivSubjekta = null;
            Exceptions.printStackTrace(ex);
        }

    }

    // brisanje subjekata
     private void brisanjeSubjekata(String spisak) {

        // Last step of the chain; it passes the parenthesized id list, for example "(12, 15)", to
        // the subject delete function as one quoted string argument.
        System.out.println("Spisak subjekata za brisanje...");
        System.out.println(spisak);
        WaitDialog.setPoruka("Brisem subjekte...");
        WaitDialog.showDialog();
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // The function is called through SELECT, so its result comes back as a result set, and
            // the success message appears only when that set has a row.
            ResultSet rset = stmt.executeQuery("SELECT * from brisanje_subjekata_agencija_in('" + spisak + "')");
            // The commit is issued on the connection returned by Konekcija.uzmiKonekciju after the
            // query has run.
            Konekcija.uzmiKonekciju().commit();

            if (rset.next()) {
                OptionPane.showMessageDialog(null,
                        "Zavseno brisanje dubjekata",
                        "Brisanje podataka subjekt",
                        JOptionPane.INFORMATION_MESSAGE);
                WaitDialog.hideDialog();


            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

    }
     /**
      * First step of the chain; it starts an elapsed-time display, runs the salary delete
      * function, and on a returned row moves on to the document step. The timer keeps running
      * until that step and the subject step have both returned.
      */
     private void brisanjeZarada(String spisak) {

         // prikaz proteklog vremena
         // Akcija Timera
        NumberFormat format = NumberFormat.getNumberInstance();
        // Two minimum integer digits make the display zero-padded, so 5 becomes "05".
        format.setMinimumIntegerDigits(2);
        // vreme pocetak
        long start = System.currentTimeMillis();

        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

        // A Swing Timer fires on the event thread every 1000 ms, so the label updates while this
        // method blocks the background thread.
        Timer tim = new Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                long temp = System.currentTimeMillis();

                // Example: 125000 ms elapsed gives 125000 / 60000 = 2 minutes and (125000 % 60000)
                // / 1000 = 5 seconds, shown as " 02:05".
                int minutes = (int) ((temp - start) / (60 * 1000));
                int seconds = (int) (((temp - start) % (60 * 1000)) / 1000);

                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });

        // An initial delay of 0 makes the first tick fire at once, so the label shows " 00:00"
        // immediately instead of after one second.
        tim.setInitialDelay(0);
        tim.start();

        System.out.println("Spisak subjekata za brisanje...");
        System.out.println(spisak);
        WaitDialog.setPoruka("Brisem Zarade...");
        WaitDialog.showDialog();
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // The id list goes in as one quoted text argument, for example
            // obracun_zarade_brisi_subjekt_in('(12, 15)').
            ResultSet rset = stmt.executeQuery("SELECT * from obracun_zarade_brisi_subjekt_in('" + spisak + "')");
            Konekcija.uzmiKonekciju().commit();

            if (rset.next()) {
                // The message dialog blocks this thread until it is closed, so the time the user
                // takes to close it is added to the elapsed time.
                OptionPane.showMessageDialog(null,
                        "Zavseno brisanje zarada",
                        "Brisanje podataka zarade",
                        JOptionPane.INFORMATION_MESSAGE);
                WaitDialog.hideDialog();
                // Documents are deleted only after salaries succeed with a returned row, and
                // brisanjeSvihDokumenata in turn starts the subject deletion.
                brisanjeSvihDokumenata(spisak);

            }

        } catch (SQLException ex) {
            // On a salary error the chain stops here; the message tells the user that documents
            // and subjects were left in place, and the timer is still stopped after this block.
            Exceptions.printStackTrace(ex);
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(null, "Greska pri brisanju zarada:\n" + ex.getMessage()
                    + "\nDokumenta i subjekti nisu obrisani.",
                    "Brisanje podataka zarade", JOptionPane.ERROR_MESSAGE);
        }
        // stop tajmera
        tim.stop();

    }
     /**
      * Second step of the chain; it deletes every document of the listed subjects, reports the
      * count the function returns, and then calls brisanjeSubjekata.
      */
     private void brisanjeSvihDokumenata(String spisak) {

        System.out.println("Spisak subjekata za brisanje...");
        System.out.println(spisak);
        WaitDialog.setPoruka("Brisem Dokumenta...");
        WaitDialog.showDialog();
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // Only the broj_obrisanih column is selected, so getInt(1) below reads the number of
            // deleted documents.
            ResultSet rset = stmt.executeQuery("SELECT broj_obrisanih from brisi_sva_dokumenta_subjekt_komplet_in('" + spisak + "')");
            Konekcija.uzmiKonekciju().commit();

            if (rset.next()) {
                OptionPane.showMessageDialog(null,
                        "Zavseno brisanje dokumenata\n"+
                        "Broj obrisanih: "+rset.getInt(1)+"\n",
                        "Brisanje podataka dokumenta",
                        JOptionPane.INFORMATION_MESSAGE);
                WaitDialog.hideDialog();
                // Subjects are deleted only after their documents succeed with a returned row.
                brisanjeSubjekata(spisak);

            }

        } catch (SQLException ex) {
            // On a document error the salaries are already committed and the subjects remain; the
            // message says so.
            Exceptions.printStackTrace(ex);
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(null, "Greska pri brisanju dokumenata:\n" + ex.getMessage()
                    + "\nZarade su vec obrisane, subjekti nisu obrisani.",
                    "Brisanje podataka dokumenta", JOptionPane.ERROR_MESSAGE);
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton brisiSelektovano;
    /**
     * Form whose value object, PrenosGkZaglabljeDetaljVO, receives the combo's linked columns.
     */
    private Form formZaglavlje;
    private JButton jButton3;
    private JPanel jPanel1;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTextArea jTextAreaPoruke;
    private JButton napunigk;
    private TextControl odabrano;
    private ComboBoxVOControl subjekt;
    private JLabel vreme;
    // End of variables declaration//GEN-END:variables
}
