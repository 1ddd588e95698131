/*
 * Runs the steps for opening a new working year, guarded by a password check: it creates a new
 * PostgreSQL database from the current one, empties it, copies the program folder, rewrites the
 * copied Login.xml and changes monitoring dates in the new database. ocitajBaze reads
 * xml/Login.xml once when the panel is built and fills the shared fields (host, port, old and new
 * database names, new connection URL, version). The button handlers and worker methods then read
 * those fields. Each handler clears the log area, asks for a Da/Ne confirmation and runs its
 * worker method on a new thread under a NetBeans progress handle. Each worker method starts a
 * Swing Timer that shows elapsed time in the vreme label and appends its progress to
 * jTextAreaBackup.
 */
package org.alrorex.nadzor;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinNT;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The fields up to the GUI block are shared between the Swing event thread and the worker threads
 * the button handlers start; most are written only by ocitajBaze and kreirajBazu.
 */
public class OtvaranjeNoveGodine3264 extends javax.swing.JPanel {

    JFrame jFrame;
    String rutaCT;
    String godina;
    String createPgDb;
    String host;
    String verzija;
    /**
     * Read once, when the panel is constructed, and used to reopen the shared connection after
     * createdb finishes.
     */
    String user = Konekcija.uzmiKorisnika();
    String dbase;
    /**
     * The password is stored as a String because it is passed to createdb through the PGPASSWORD
     * environment variable and to DriverManager.
     */
    String password = String.valueOf(Konekcija.uzmiLozinku());
    String imeFajlaBackup = null;
    /**
     * Database name of the new year: the kostur text plus the old two-digit suffix increased by
     * one, computed in ocitajBaze and passed to createdb as the name to create.
     */
    String preNovaBaza = null;
    /**
     * Database name of the current year: the kostur text plus the last two characters of the
     * konekcija URL; createdb uses it as the template.
     */
    String preStaraBaza = null;
    /**
     * Raw text of the first port element, not trimmed, passed to createdb after -p.
     */
    String portBaze = null;
    /**
     * JDBC URL of the new database: the konekcija URL with its last two characters replaced by the
     * incremented number; ciscenjeBaze and promenaNadzora connect through it.
     */
    String novaKonekcija = null;
    /**
     * The first two characters of the selected entry ("32" or "64") become a subfolder name when
     * kreirajBazu searches for createdb.exe.
     */
    private final static String BITOVA32 = "32-bites";
    private final static String BITOVA64 = "64-bites";
    /** The lozinkaNovaGodina3264 setting of xml/Login.xml. */
    String lozinka = Nadzor.procitajLogin("lozinkaNovaGodina3264");

    /**
     * Construction does the password check in jBint; the Swing components exist only if that check
     * passes.
     */
    public OtvaranjeNoveGodine3264() throws Exception {
        jBint();
    }

    /**
     * The modal dialog blocks until it closes. Only a confirmed dialog (getPotvrda() == 1) in
     * which both the password and its verification equal the lozinkaNovaGodina3264 value builds
     * the form. In every other case a message is shown and the panel is left without child
     * components.
     */
    private void jBint() {
        // The shared wait dialog is hidden first so that it cannot cover the modal password
        // dialog.
        WaitDialog.hideDialog();
        LozinkaNovaGodinaDialog racdlg = new LozinkaNovaGodinaDialog(null, true);
        racdlg.setLocation(400, 200);
        racdlg.setVisible(true);
        if (racdlg.getPotvrda() == 1) {
            if (lozinka.equals(racdlg.getLozinka()) && lozinka.equals(racdlg.getVerifikacija())) {
                JOptionPane.showMessageDialog(null, "Lozinka ispravna");
                initComponents();
                vrstaSistema.removeAllItems();
                vrstaSistema.addItem(BITOVA32);
                vrstaSistema.addItem(BITOVA64);
                // ALWAYS_UPDATE makes the caret follow text appended from worker threads, so the
                // log scrolls to the newest line even when the update happens off the event
                // thread.
                DefaultCaret caret = (DefaultCaret) jTextAreaBackup.getCaret();
                caret.setUpdatePolicy(javax.swing.text.DefaultCaret.ALWAYS_UPDATE);
                // The old and new names must be known before any button is pressed, because every
                // confirmation dialog shows them.
                ocitajBaze();
            } else {
                JOptionPane.showMessageDialog(null, "Pogresna lozinka");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Prekinuta prijava");
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */

    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAreaBackup = new javax.swing.JTextArea();
        KreirajBazu = new javax.swing.JButton();
        OcistiBazu = new javax.swing.JButton();
        vreme = new javax.swing.JLabel();
        kopirajProgram = new javax.swing.JButton();
        srediLogin = new javax.swing.JButton();
        vrstaSistema = new javax.swing.JComboBox<String>();
        srediNadzorDatum = new javax.swing.JButton();

        jTextAreaBackup.setColumns(20);
        jScrollPane2.setViewportView(jTextAreaBackup);

        KreirajBazu.setText("<html>Kreiraj<br> novu bazu</html>");
        KreirajBazu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                KreirajBazuActionPerformed(evt);
            }
        });

        OcistiBazu.setText("<html>Očisti<br>\n" +
"novu bazu</html>");
        OcistiBazu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OcistiBazuActionPerformed(evt);
            }
        });

        vreme.setText("vreme");

        kopirajProgram.setText("<html>Kopiraji<br>\n" +
"program NG</html>");
        kopirajProgram.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kopirajProgramActionPerformed(evt);
            }
        });

        srediLogin.setText("<html>Sredi NG<br>\n" +
"Login.xml</html>");
        srediLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediLoginActionPerformed(evt);
            }
        });

        vrstaSistema.setToolTipText("<html>Izbor operativni systema<br>\nna vašem računaru<br>\n32 bites ili 64 bites</html>");

        srediNadzorDatum.setText("<html>Sredi NG<br>\n" +
"Nadzor datum</html>");
        srediNadzorDatum.setActionCommand("<html>Sredi NG<br>\n" +
"Nadzor datum</html>");
        srediNadzorDatum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediNadzorDatumActionPerformed(evt);
            }
        });

        // Horizontal layout: the combo box, fixed at 71 pixels, then the five buttons with no
        // gaps, then the timer label. Vertically, the log scroll pane has a preferred height of
        // 152 and takes all remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(vrstaSistema, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(KreirajBazu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(OcistiBazu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(kopirajProgram, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(srediLogin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(srediNadzorDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vreme)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(KreirajBazu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(OcistiBazu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(kopirajProgram, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(srediLogin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(srediNadzorDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(vreme, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(vrstaSistema, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }//GEN-END:initComponents

    /**
     * Asks before creating the new database and, on "Da", runs kreirajBazu on a new thread so that
     * the event thread stays free to repaint the timer label and the log.
     */
    private void KreirajBazuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_KreirajBazuActionPerformed
        java.awt.Toolkit.getDefaultToolkit().beep();
        // Removing the whole range 0..length clears the log; the catch only satisfies the checked
        // BadLocationException.
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        jTextAreaBackup.append("Kreiranje baze...\n");

        Object[] options = {"Da", "Ne"};

        // showOptionDialog returns the index of the chosen option, so "Da" at index 0 equals
        // YES_OPTION (0). "Ne" and closing the dialog (-1) both skip the work, and "Ne" is the
        // preselected default.
        int izbor = JOptionPane.showOptionDialog(this, "Da li kreirate bazu podataka ?\n"
                + "stara baza: " + preStaraBaza + "\n"
                + "nova baza: " + preNovaBaza + "\n", "Kreiranje baze podataka",
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {
                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // The progress handle brackets only the kreirajBazu call; p.finish runs after
                    // kreirajBazu returns.
                    org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createSystemHandle("Kreiranje baze...", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Kreiranje baze...");
                    jTextAreaBackup.append("Kreiram bazu sačekajte...\n");
                    kreirajBazu();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }


    }//GEN-LAST:event_KreirajBazuActionPerformed

    /**
     * Same confirm-then-thread pattern as the create button, but runs ciscenjeBaze against the new
     * connection URL shown in the dialog.
     */
    private void OcistiBazuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OcistiBazuActionPerformed
        java.awt.Toolkit.getDefaultToolkit().beep();

        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }

        Object[] options = {"Da", "Ne"};

        int izbor = JOptionPane.showOptionDialog(this, "Da li Čistite bazu ?\n"
                + "Nova konekcija: " + novaKonekcija + "\n"
                + "Nova baza: " + preNovaBaza + "\n", "Čišćenje podataka",
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {
                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createSystemHandle("Čišćenje baze...", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Čišćenje baze...");
                    jTextAreaBackup.append("Čistim podatke sačekajte...\n");
                    ciscenjeBaze();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }


    }//GEN-LAST:event_OcistiBazuActionPerformed

    /**
     * Finds the running executable's path to derive the copy source and target, asks for
     * confirmation, then copies the tree on a worker thread.
     */
    private void kopirajProgramActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kopirajProgramActionPerformed
        java.awt.Toolkit.getDefaultToolkit().beep();

        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }

        // putanja izvrsnog fajla tekuceg procesa
        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(
                Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);
        // If the process handle cannot be opened, the handler returns with the log already cleared
        // and nothing asked.
        if (hndl == null) {
            return;
        }
        char[] buffer = new char[2048];
        // The returned count is the number of characters written, and it trims the buffer to the
        // exact path. The handle is closed immediately after this single query.
        int result = PsApi.INSTANCE.GetModuleFileNameEx(hndl, null, buffer, buffer.length);
        Kernel32.INSTANCE.CloseHandle(hndl);
        String s = new String(java.util.Arrays.copyOf(buffer, result));

        // Trace for an executable at ...\G\P\bin\app.exe: the first cut gives ...\G\P\bin, the
        // second ...\G\P and the third ...\G, which is the source folder. One more cut gives the
        // parent of ...\G, to which the next year is appended, giving the target ...\N.
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));

        radniFolder = radniFolder.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));

        radniFolder = radniFolder.substring(0, pom);

        String izvorniFolder = radniFolder;
        java.io.File sourceLocation = new java.io.File(izvorniFolder);

        pom = radniFolder.lastIndexOf(System.getProperty("file.separator")); // imeFoldera
        radniFolder = radniFolder.substring(0, pom);

        String novaGodStr = null;
        // The next year is the first four characters of the godina element in xml/Login.xml plus
        // one. A non-numeric value throws NumberFormatException on the event thread before any
        // dialog appears.
        Integer novaG = Integer.parseInt(formirajGodinu());
        if (novaG != null) {
            novaG++;
            novaGodStr = novaG.toString();
        }

        radniFolder = radniFolder + System.getProperty("file.separator") + novaGodStr;

        String odredisniFolder = radniFolder;
        // The target is a sibling of the source folder, so copyDirectory creates it with a single
        // mkdir because its parent already exists.
        java.io.File targetLocation = new java.io.File(odredisniFolder);

        Object[] options = {"Da", "Ne"};

        int izbor = JOptionPane.showOptionDialog(this, "Da li Kopirate program ?\n"
                + "Izvorni folder: " + izvorniFolder + "\n"
                + "Odredišni folder: " + odredisniFolder + "\n", "Kopiranje programa",
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {
                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                    jTextAreaBackup.append("Kopiram program sačekajte...\n");
                    kopirajProgram(sourceLocation, targetLocation);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }


    }//GEN-LAST:event_kopirajProgramActionPerformed

    /**
     * Builds the path of the Login.xml inside the copied program folder and rewrites it on a
     * worker thread. The file must already exist, so the copy step has to run first.
     */
    private void srediLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediLoginActionPerformed

        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }

        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(
                Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);
        if (hndl == null) {
            return;
        }
        char[] buffer = new char[2048];
        int result = PsApi.INSTANCE.GetModuleFileNameEx(hndl, null, buffer, buffer.length);
        Kernel32.INSTANCE.CloseHandle(hndl);
        String s = new String(java.util.Arrays.copyOf(buffer, result));
        // Two cuts take ...\G\P\bin\app.exe to ...\G\P, the program folder. It sits one level
        // below the folder that kopirajProgram copies.
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));

        radniFolder = radniFolder.substring(0, pom);

        String novaGodStr = null;
        Integer novaG = Integer.parseInt(formirajGodinu());
        // The old year as a string and the next year as a number both come from formirajGodinu,
        // which reads the same godina element.
        String staraGodStr = formirajGodinu();

        if (novaG != null) {
            novaG++;
            novaGodStr = novaG.toString();
        }

        final String novaGodStrf = novaGodStr;

        // Swapping the year text in the path turns ...\G\P into ...\N\P, the location the copy
        // step produced. String.replace changes every occurrence of the year in the path, not only
        // the folder name.
        radniFolder = radniFolder.replace(staraGodStr, novaGodStr);

        String loginFile = radniFolder + System.getProperty("file.separator") + "xml"
                + System.getProperty("file.separator") + "Login.xml";

        Object[] options = {"Da", "Ne"};

        int izbor = JOptionPane.showOptionDialog(this, "Da li Sređujete Login.xml ?\n"
                + "Putanja: " + loginFile + "\n", "Sređivanje Login.xml",
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);

        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {
                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                    jTextAreaBackup.append("Kopiram program sačekajte...\n");
                    // novaGodStrf is a final copy because the anonymous Runnable can only capture
                    // effectively final locals.
                    srediLoginXml(loginFile, staraGodStr, novaGodStrf);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }

    }//GEN-LAST:event_srediLoginActionPerformed

    /**
     * Runs promenaNadzora against the new database on a worker thread after the same Da/Ne
     * confirmation as the cleaning button.
     */
    private void srediNadzorDatumActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediNadzorDatumActionPerformed
        java.awt.Toolkit.getDefaultToolkit().beep();

        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }

        Object[] options = {"Da", "Ne"};

        int izbor = JOptionPane.showOptionDialog(this, "Da li Čistite bazu ?\n"
                + "Nova konekcija: " + novaKonekcija + "\n"
                + "Nova baza: " + preNovaBaza + "\n", "Čišćenje podataka",
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {
                @Override
                public void run() {

                    Cancellable clb = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createSystemHandle("Promena nadzora...", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Promena nadzora...");
                    jTextAreaBackup.append("Menjam nadzor sačekajte...\n");
                    promenaNadzora();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }


    }//GEN-LAST:event_srediNadzorDatumActionPerformed

    /**
     * Runs createdb to copy the current year's database into the new one, streams the tool's
     * output into the log, then restores the shared connection. The new name computed locally is
     * used only in the closing messages; the command itself uses preStaraBaza and preNovaBaza.
     */
    private void kreirajBazu() {

        // The relative path resolves against the process working directory, not the executable
        // folder that the copy handlers compute.
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            // Both external-entity features are turned off, so the parser does not fetch entities
            // declared in the file.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

        // The Swing Timer fires on the event thread every 1000 ms, starting at once. For example,
        // 75500 ms elapsed gives 1 minute and 15500 % 60000 / 1000 = 15 seconds, shown as " 01:15"
        // because the format pads to two digits.
        Timer tim = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final long temp = System.currentTimeMillis();
                final int minutes = (int) ((temp - start) / (1000 * 60));
                final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        java.lang.Runtime r = java.lang.Runtime.getRuntime();
        r = java.lang.Runtime.getRuntime();
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);

        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);
        int duzina = konekcijaNode.getTextContent().length();
        // The year suffix is the last two characters of the konekcija text, so that text must end
        // in two digits with no trailing whitespace; "...23" gives 23, and the new name ends in
        // 24.
        godina = konekcijaNode.getTextContent().substring(duzina - 2); // poslednje dve cifre u imenu baze
        Integer intNovaGodina = Integer.parseInt(godina) + 1; // povecanje za 1
        String novaGodina = String.valueOf(intNovaGodina);

        String novaBaza = kosturNode.getTextContent().trim() + novaGodina;

        // "32-bites" becomes "32" and "64-bites" becomes "64", the subfolder searched under the
        // version folder.
        String opSystem = vrstaSistema.getSelectedItem().toString();
        opSystem = opSystem.substring(0, 2);

        // Search order: backups/<verzija>/<32|64>/createdb.exe, then
        // backups/<verzija>/createdb.exe, or only backups/createdb.exe when no version is set. If
        // the chosen file does not exist, the bare name "createdb.exe" is left for the operating
        // system to find on its search path.
        if (verzija != null && verzija.length() > 0) {
            createPgDb = "backups" + System.getProperty("file.separator") + verzija + System.getProperty("file.separator") + opSystem + System.getProperty("file.separator") + "createdb.exe";
            File filePgCreateDb = new File(createPgDb);
            if (!filePgCreateDb.exists()) {
                createPgDb = "backups" + System.getProperty("file.separator") + verzija + System.getProperty("file.separator") + "createdb.exe";
            }
        } else {
            createPgDb = "backups" + System.getProperty("file.separator") + "createdb.exe";
        }
        File filePgCreateDb = new File(createPgDb);
        if (!filePgCreateDb.exists()) {
            createPgDb = "createdb.exe";
        }

        jTextAreaBackup.append("Putanja za createDb ....\n");
        jTextAreaBackup.append("-------------------------\n");
        jTextAreaBackup.append(createPgDb + "\n");
        jTextAreaBackup.append("-------------------------\n");
        jTextAreaBackup.append("StaraBaza ...." + preStaraBaza + "\n");
        jTextAreaBackup.append("Nova baza ...." + preNovaBaza + "\n");
        jTextAreaBackup.append("-------------------------\n");

        try {
            // The shared connection is closed first so that this application holds no session on
            // the template database; PostgreSQL refuses to copy a template that other sessions are
            // using.
            Konekcija.uzmiKonekciju().close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        System.out.println("-------------------------");
        System.out.println(createPgDb);
        System.out.println(portBaze);
        System.out.println(preStaraBaza);
        System.out.println(preNovaBaza);
        System.out.println("-------------------------");
        // Options: server, user, default tablespace pg_default, port, UTF8 encoding, owner
        // postgres and the old database as template. The last, positional argument is the database
        // to create.
        ProcessBuilder pb =
                new ProcessBuilder(createPgDb, "-h", host, "-U", Konekcija.uzmiKorisnika(), "-D", "pg_default", "-p", portBaze,
                        "-E", "UTF8", "-O", "postgres", "-T", preStaraBaza, preNovaBaza);
        // PGPASSWORD gives the password to createdb without an interactive prompt.
        pb.environment().put("PGPASSWORD", password);
        // Merging stderr into stdout lets one read loop see the error messages and keeps the child
        // from blocking on an unread stderr pipe.
        pb.redirectErrorStream(true);
        int errorBaze = 0;
        try {

            Process p = pb.start();

            try {
                InputStream is = p.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String ll;
                // readLine returns null only when createdb closes its output, so waitFor is
                // reached after all lines have been logged.
                while ((ll = br.readLine()) != null) {
                    jTextAreaBackup.append(ll + "\n");
                    // An output line containing "ERROR" or a non-zero exit code marks the run as
                    // failed.
                    if (ll.contains("ERROR")) {
                        errorBaze = 1;
                    }
                }
                if (p.waitFor() != 0) {
                    errorBaze = 1;
                }

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                errorBaze = 1;
            } catch (java.io.IOException e) {
                System.out.println(e);
                jTextAreaBackup.append("ERROR IOException:" + e.getMessage() + "\n");
                System.err.println("ERROR " + e.getMessage() + "\n");
                errorBaze = 1;
            }
            java.awt.Toolkit.getDefaultToolkit().beep();
            // The shared connection is reopened with the original konekcija URL, not the new one,
            // with autocommit off, and stored back through Konekcija.cuvajKonekciju.
            if (Konekcija.uzmiKonekciju().isClosed()) {
                Connection conn;
                conn = DriverManager.getConnection(konekcijaNode.getTextContent(), user, String.valueOf(password));
                conn.setAutoCommit(false);
                Konekcija.cuvajKonekciju(conn);
            }
            tim.stop();
        } catch (SQLException | IOException ex) {
            Exceptions.printStackTrace(ex);
            errorBaze = 1;
            System.out.println(ex);
            jTextAreaBackup.append("ERROR SQLException | IOException:" + ex.getMessage() + "\n");
            System.err.println("ERROR " + ex.getMessage() + "\n");
        } finally {
            // The finally block repeats the reopen check so that the shared connection is restored
            // even when an exception skipped the earlier check. After a normal run the connection
            // is already open and no second one is made.
            tim.stop();
            try {

                if (Konekcija.uzmiKonekciju().isClosed()) {
                    Connection conn;
                    conn = DriverManager.getConnection(konekcijaNode.getTextContent(), user, String.valueOf(password));
                    conn.setAutoCommit(false);
                    Konekcija.cuvajKonekciju(conn);
                }

            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                errorBaze = 1;
                jTextAreaBackup.append("ERROR finally:" + ex.getMessage() + "\n");
            }
        }
        // Success is reported only when no output line contained "ERROR", the exit code was zero,
        // and no exception hit the process or the reconnection.
        if (errorBaze == 0) {
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Baza: " + novaBaza + " Kreirana\n");
            jTextAreaBackup.append("-----------------------\n");
        } else {
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Greška pri kreiranju: " + novaBaza + "\n");
            jTextAreaBackup.append("-----------------------\n");
        }

    }

    /**
     * Derives every name the other steps need from the first kostur, port, server, konekcija and
     * verzija elements of xml/Login.xml. With kostur "firma" and konekcija ".../firma23", it gives
     * old name firma23, new name firma24 and new URL ".../firma24".
     */
    private void ocitajBaze() {

        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();

        NodeList kosturLst = doc.getElementsByTagName("kostur");
        NodeList portLst = doc.getElementsByTagName("port");
        Node kosturNode = kosturLst.item(0);

        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        // The host is trimmed but the port is not, so whitespace around the port text reaches
        // createdb unchanged.
        host = serverNode.getTextContent().trim();

        Node portBazeNode = portLst.item(0);
        portBaze = portBazeNode.getTextContent();

        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);
        int duzina = konekcijaNode.getTextContent().length();
        String preGodina = konekcijaNode.getTextContent().substring(duzina - 2); // poslednje dve cifre u imenu baze
        preStaraBaza = kosturNode.getTextContent().trim() + preGodina;

        Integer intNovaGodina = Integer.parseInt(preGodina) + 1; // povecanje za 1
        String novaGodina = String.valueOf(intNovaGodina);
        preNovaBaza = kosturNode.getTextContent().trim() + novaGodina;

        String strNovaKonekcija = konekcijaNode.getTextContent();
        // Cutting the last two characters and appending the incremented number keeps everything
        // before the suffix, such as host, port and database prefix, identical to the current URL.
        strNovaKonekcija = strNovaKonekcija.substring(0, duzina - 2);
        strNovaKonekcija = strNovaKonekcija + novaGodina;
        novaKonekcija = strNovaKonekcija;

        NodeList verzijaLst = doc.getElementsByTagName("verzija");
        Node verzijaNode = verzijaLst.item(0);
        // verzija is optional; without the element the field keeps its previous value, null on
        // first use, and kreirajBazu then searches only the plain backups folder.
        if (verzijaNode != null) {
            verzija = verzijaNode.getTextContent().trim();
        }

    }

    /**
     * Opens a separate connection to the new database and runs two stored procedures in order:
     * brisi_redove_tabela_ng, then postavi_serijale. The wait dialog is shown around each call.
     */
    private void ciscenjeBaze() {
        Connection connNovaGodina = null;
        CallableStatement call = null;
        Timer tim = null;

        try {

            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            // With autocommit off, nothing from the two calls is stored until the commit in the
            // finally block.
            connNovaGodina.setAutoCommit(false);

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

            tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final long temp = System.currentTimeMillis();
                    final int minutes = (int) ((temp - start) / (1000 * 60));
                    final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            jTextAreaBackup.append("Truncate tabela...\n");
            WaitDialog.setPoruka("Truncate tabela...");
            WaitDialog.showDialog();
            // The row-removal procedure runs before postavi_serijale, so the sequence reset is
            // applied to tables that are already empty.
            call = connNovaGodina.prepareCall("{call brisi_redove_tabela_ng()}");
            call.executeQuery();
            WaitDialog.hideDialog();
            jTextAreaBackup.append("Postavljam Serijale...\n");
            WaitDialog.setPoruka("Postavljam Serijale...");
            WaitDialog.showDialog();
            call = connNovaGodina.prepareCall("{call postavi_serijale()}");
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, čišćenje baze\n");
            jTextAreaBackup.append("baza: " + preNovaBaza + "\n");
            jTextAreaBackup.append("-----------------------\n");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            // tim can still be null here when getConnection itself threw, hence the check before
            // stopping it.
            if (tim != null) {
                tim.stop();
            }
            WaitDialog.hideDialog();
        } finally {
            // Closing the statement and then committing and closing the connection happen on both
            // the success path and the SQLException path.
            try {
                if (call != null) {
                    call.close();
                }
                if (connNovaGodina != null) {
                    connNovaGodina.commit();
                    connNovaGodina.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Copies the whole source tree to the target with a running timer. On an IOException it stops
     * the timer, logs the message and returns without the final beep.
     */
    private void kopirajProgram(java.io.File sourceLocation, java.io.File targetLocation) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

        Timer tim = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final long temp = System.currentTimeMillis();
                final int minutes = (int) ((temp - start) / (1000 * 60));
                final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
        jTextAreaBackup.append("Kopiranje programa...\n");
        try {
            copyDirectory(sourceLocation, targetLocation);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            tim.stop();
            jTextAreaBackup.append("Greška pri kopiranju programa: " + ex.getMessage() + "\n");
            return;
        }

        tim.stop();
        jTextAreaBackup.append("------------------------------------------\n");
        jTextAreaBackup.append("Završeno, kopiranje programa\n");
        jTextAreaBackup.append("------------------------------------------\n");
        java.awt.Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Recursively mirrors sourceLocation into targetLocation, logging each entry. Directories are
     * created as needed and regular files are copied byte for byte.
     */
    public void copyDirectory(java.io.File sourceLocation, java.io.File targetLocation)
            throws IOException {

        jTextAreaBackup.append("Kopiram..." + sourceLocation + " ---> " + targetLocation + "\n");

        if (sourceLocation.isDirectory()) {
            // mkdir creates only one level, which is enough because each recursive call first
            // creates its parent. If it fails, the next file written under it throws
            // FileNotFoundException.
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            // Each child name is resolved against both the source and the target directory, so the
            // relative layout is kept.
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new java.io.File(sourceLocation, children[i]),
                        new java.io.File(targetLocation, children[i]));
            }
        } else {

            // A FileOutputStream truncates an existing target file, so files already present at
            // the destination are overwritten.
            try (java.io.InputStream in = new java.io.FileInputStream(sourceLocation);
                    java.io.OutputStream out = new java.io.FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file. The loop stops on any value not above zero and
                // writes only the len bytes actually read.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Returns the first four characters of the trimmed first godina element in xml/Login.xml. A
     * shorter value throws StringIndexOutOfBoundsException.
     */
    private String formirajGodinu() {

        File file = new File("xml" + System.getProperty("file.separator") + "Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();

        NodeList godinaLst = doc.getElementsByTagName("godina");
        Node godinaNode = godinaLst.item(0);
        String staraGodina = godinaNode.getTextContent().trim();
        staraGodina = staraGodina.substring(0, 4);

        return staraGodina;
    }

    /**
     * Rewrites the given Login.xml through a temporary copy, replacing the old database name and
     * then the old year on every line. The original is then deleted and the copy renamed to its
     * name.
     */
    private void srediLoginXml(String file, String staraGodina, String novaGodina) {
        // ocitajBaze is rerun so that preStaraBaza and preNovaBaza come from the working-directory
        // Login.xml. They are not read from the file being rewritten.
        ocitajBaze();
        try {
            File inFile = new File(file);

            // A path that does not exist or is a directory ends the method with only a console
            // message.
            if (!inFile.isFile()) {
                System.out.println("Parameter is not an existing file");
                return;
            }

//Construct the new file that will later be renamed to the original filename. 
            File tempFile = new File(inFile.getAbsolutePath() + ".tmp");

            try (BufferedReader br = new BufferedReader(new FileReader(file));
                    PrintWriter pw = new PrintWriter(new FileWriter(tempFile))) {

                String line = null;
                //Read from the original file and write to the new one,
//replacing the old database name and year with the new ones.
                while ((line = br.readLine()) != null) {

                    // replace changes every occurrence in that line.
                    if (line.trim().indexOf(preStaraBaza) >= 0) {
                        line = line.replace(preStaraBaza, preNovaBaza);
                    }

                    // The year replacement runs on the line as already changed by the name
                    // replacement, and it changes every occurrence of the four-character year.
                    if (line.trim().indexOf(staraGodina) >= 0) {
                        line = line.replace(staraGodina, novaGodina);
                    }

                    // Each line is flushed to the temporary file and echoed to the log as it is
                    // written.
                    pw.println(line);
                    pw.flush();
                    jTextAreaBackup.append(line + "\n");
                }
            }

//Delete the original file
            if (!inFile.delete()) {
                System.out.println("Could not delete file");
                return;
            }

            //Rename the new file to the filename the original file had.
            if (!tempFile.renameTo(inFile)) {
                System.out.println("Could not rename file");
            }

        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
            jTextAreaBackup.append("Greška pri sređivanju Login.xml: " + ex.getMessage() + "\n");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            jTextAreaBackup.append("Greška pri sređivanju Login.xml: " + ex.getMessage() + "\n");
        }

    }

    /**
     * Sends the year of the configured end date to the izmena_datuma_nadzor procedure in the new
     * database and commits in the finally block, like ciscenjeBaze.
     */
    private void promenaNadzora() {

        Date defDatum = ParametriNadzor.getKrajnjiJavaSqlDate();
        // java.sql.Date.toString gives yyyy-mm-dd, so the first four characters are the year of
        // that end date.
        String krajnjiDatum = defDatum.toString();
        String staraGodina = krajnjiDatum.substring(0, 4);

        Connection connNovaGodina = null;
        CallableStatement call = null;
        Timer tim = null;

        try {

            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            connNovaGodina.setAutoCommit(false);

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

            tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final long temp = System.currentTimeMillis();
                    final int minutes = (int) ((temp - start) / (1000 * 60));
                    final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            jTextAreaBackup.append("Promena datuma nadzora...\n");
            WaitDialog.setPoruka("Promena nadzora...");
            WaitDialog.showDialog();
            // The procedure takes that year as its one string parameter; the call runs inside the
            // same transaction that the finally block commits.
            call = connNovaGodina.prepareCall("{call izmena_datuma_nadzor(?)}");
            call.setString(1, staraGodina);
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, promena datuma nadzora\n");
            jTextAreaBackup.append("baza: " + preNovaBaza + "\n");
            jTextAreaBackup.append("-----------------------\n");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            if (tim != null) {
                tim.stop();
            }
            WaitDialog.hideDialog();
        } finally {
            try {
                if (call != null) {
                    call.close();
                }
                if (connNovaGodina != null) {
                    connNovaGodina.commit();
                    connNovaGodina.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton KreirajBazu;
    private javax.swing.JButton OcistiBazu;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Log for every step. It is cleared by the handlers on the event thread and appended to by the
     * worker threads.
     */
    private javax.swing.JTextArea jTextAreaBackup;
    private javax.swing.JButton kopirajProgram;
    private javax.swing.JButton srediLogin;
    private javax.swing.JButton srediNadzorDatum;
    /**
     * Shows the elapsed mm:ss of the running step. Each worker sets it red in 14-point Tahoma and
     * updates it from its own Swing Timer.
     */
    private javax.swing.JLabel vreme;
    /**
     * Holds the "32-bites" and "64-bites" entries added in jBint. The selected entry chooses the
     * createdb.exe subfolder.
     */
    private javax.swing.JComboBox vrstaSistema;
    // End of variables declaration//GEN-END:variables
}
