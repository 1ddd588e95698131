/*
 * Swing panel, shown only after a password check, that prepares a PostgreSQL installation for the
 * next year. It clones the current database with createdb, resets the clone through stored
 * procedures, copies the program folder and rewrites the copied Login.xml. It also shifts the
 * supervision date in the new database and vacuums the current one, either once over JDBC or daily
 * through vacuumdb.exe. The constructor reads xml/Login.xml from the working directory to fill the
 * host, port, database-name and URL fields that every later action reads. Each button clears the
 * log area, asks for confirmation and runs its job off the event thread, logging progress and
 * showing elapsed time in the vreme label. New database names and the URL add one to the last two
 * characters of konekcija; folder and Login.xml edits add one to the four-digit godina.
 */
package org.alrorex.nadzor;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinNT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultCaret;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OtvaranjeNoveGodine extends JPanel {
    JFrame jFrame;
    String rutaCT;
    String godina;
    String host;
    /**
     * Read once when the panel is built; vacuumdb and the reconnect in kreirajBazu use this copy,
     * while createdb's -U and the new-year connections call Konekcija.uzmiKorisnika() again.
     */
    String user = Konekcija.uzmiKorisnika();
    String dbase;
    /**
     * The connection password as a String, handed to child processes through PGPASSWORD and to
     * DriverManager when kreirajBazu reopens the shared connection.
     */
    String password = String.valueOf(Konekcija.uzmiLozinku());
    String imeFajlaBackup = null;
    /**
     * Next-year database name from ocitajBaze, e.g. kostur "firma" and konekcija ending "24" give
     * "firma25"; createdb's target and the name srediLoginXml writes into Login.xml.
     */
    String preNovaBaza = null;
    /**
     * Current database name from ocitajBaze, e.g. "firma24"; createdb's template, the name
     * srediLoginXml replaces, and the database both vacuum actions report on.
     */
    String preStaraBaza = null;
    /**
     * Port text from Login.xml, not trimmed, passed to createdb -p; ocitajVerzijuBaze keeps a
     * trimmed copy of the same element in port.
     */
    String portBaze = null;
    /**
     * JDBC URL of the new database: konekcija with its last two characters replaced by the next
     * year, e.g. ".../firma24" becomes ".../firma25". ciscenjeBaze and promenaNadzora connect with
     * it.
     */
    String novaKonekcija = null;
    /**
     * Compared against both entries of the password dialog before the panel is built; the
     * lozinkaNovaGodina setting of xml/Login.xml.
     */
    String lozinka = Nadzor.procitajLogin("lozinkaNovaGodina");
    private Rectangle bounds;
    /**
     * Relative path to vacuumdb.exe, set in the constructor from verzija; vacumBazeExe starts this
     * file.
     */
    String fileVacuum;
    /**
     * Text of the optional verzija element; null when Login.xml has none.
     */
    String verzija;
    /**
     * Trimmed port, exported as PGPORT for vacuumdb.
     */
    String port;
    /**
     * Trimmed server, exported as PGHOST for vacuumdb.
     */
    String IP;
    private JButton KreirajBazu;
    private JButton OcistiBazu;
    private JScrollPane jScrollPane2;
    private JTextArea jTextAreaBackup;
    private JButton kopirajProgram;
    private JButton srediLogin;
    private JButton srediNadzorDatum;
    private JButton vacuumTekuceBaze;
    private JButton vacuumdbExe;
    private JLabel vreme;
    /**
     * The java.util.Timer behind the current daily vacuumdb schedule; replaced, after cancelling
     * the old one, on each confirmed click.
     */
    private Timer vacuumTimer;

   
    /**
     * jBint must run first because it builds the components and fills the database fields;
     * ocitajVerzijuBaze then fills IP, port and verzija, which select the vacuumdb.exe path. Both
     * run whatever the password outcome, so after a failed check the panel has no child components
     * while those fields are still read.
     */
    public OtvaranjeNoveGodine() throws Exception {
        jBint();
        ocitajVerzijuBaze();
        if (verzija != null && verzija.length() > 0) {
            // On Windows, verzija "12" gives backups\12\vacuumdb.exe; without verzija it is
            // backups\vacuumdb.exe. Both are relative to the working directory.
            fileVacuum = "backups" + System.getProperty("file.separator")+verzija+System.getProperty("file.separator")+ "vacuumdb.exe";
        } else {
            fileVacuum = "backups" + System.getProperty("file.separator")+ "vacuumdb.exe";
        }
    }

                   
    private void jBint() {
        // Any WaitDialog still on screen is hidden so it cannot cover the password dialog.
        WaitDialog.hideDialog();
        LozinkaNovaGodinaDialog racdlg = new LozinkaNovaGodinaDialog(null, true);
        racdlg.setLocation(400, 200);
        racdlg.setVisible(true);

        // Only getPotvrda() == 1 continues; any other value ends with the aborted-login message
        // and builds nothing.
        if (racdlg.getPotvrda() == 1) {
            // Both the password and its repeat must equal lozinka exactly; one mismatch is enough
            // to refuse.
            if (lozinka.equals(racdlg.getLozinka()) && lozinka.equals(racdlg.getVerifikacija())) {
                JOptionPane.showMessageDialog(null, "Lozinka ispravna");
                initComponents();
                DefaultCaret caret = (DefaultCaret)jTextAreaBackup.getCaret();
                // ALWAYS_UPDATE moves the caret on every document change, including appends from
                // worker threads, so the log keeps scrolling to its newest line.
                caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
                Date defDatum = ParametriNadzor.getKrajnjiJavaSqlDate();
                String krajnjiDatum = defDatum.toString();
                krajnjiDatum.substring(0, 4);
                // Fills host, portBaze, preStaraBaza, preNovaBaza and novaKonekcija, which the
                // confirmation dialogs and every job read; reached only on a correct password.
                ocitajBaze();
            } else {
                JOptionPane.showMessageDialog(null, "Pogresna lozinka");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Prekinuta prijava");
        }
    }                

    /**
     * Builds seven buttons in one row, the vreme label after them and the log area below; each
     * listener only forwards to its matching handler method.
     */
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jTextAreaBackup = new JTextArea();
        KreirajBazu = new JButton();
        OcistiBazu = new JButton();
        vreme = new JLabel();
        kopirajProgram = new JButton();
        srediLogin = new JButton();
        srediNadzorDatum = new JButton();
        vacuumTekuceBaze = new JButton();
        vacuumdbExe = new JButton();

        jTextAreaBackup.setColumns(20);
        jScrollPane2.setViewportView(jTextAreaBackup);

        // Captions are HTML so that <br> splits each button label over two lines.
        KreirajBazu.setText("<html>Kreiraj<br> novu bazu</html>");
        KreirajBazu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                KreirajBazuActionPerformed(evt);
            }
        });

        OcistiBazu.setText("<html>Očisti<br>\nnovu bazu</html>");
        OcistiBazu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OcistiBazuActionPerformed(evt);
            }
        });

        vreme.setText("vreme");

        kopirajProgram.setText("<html>Kopiraji<br>\nprogram NG</html>");
        kopirajProgram.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                kopirajProgramActionPerformed(evt);
            }
        });

        srediLogin.setText("<html>Sredi NG<br>\nLogin.xml</html>");
        srediLogin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                srediLoginActionPerformed(evt);
            }
        });

        srediNadzorDatum.setText("<html>Sredi NG<br>\nNadzor datum</html>");
        srediNadzorDatum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                srediNadzorDatumActionPerformed(evt);
            }
        });

        vacuumTekuceBaze.setText("<html>Uradi vacum<br>\nTekuce baze</html>");
        vacuumTekuceBaze.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vacuumTekuceBazeActionPerformed(evt);
            }
        });

        vacuumdbExe.setText("<html>Uradi vacuum<br>\nvacuumdb.exe</html>");
        vacuumdbExe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vacuumdbExeActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the buttons touch with zero gaps, except for a related gap before
        // vacuumTekuceBaze and before vreme; the last gap stretches up to Short.MAX_VALUE to
        // absorb extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(KreirajBazu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(OcistiBazu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(kopirajProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(srediLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(srediNadzorDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vacuumTekuceBaze, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(vacuumdbExe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vreme)
                        .addGap(0, 96, Short.MAX_VALUE))
                    .addComponent(jScrollPane2))
                .addGap(0, 0, 0))
        );
        // Vertically the buttons share one baseline, vreme sits at the bottom of that row, and the
        // log area takes all remaining height from a preferred 90 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(KreirajBazu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(OcistiBazu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(kopirajProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(srediLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(srediNadzorDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(vacuumTekuceBaze, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(vacuumdbExe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(vreme)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }                        

    /**
     * Runs on the event thread: clears the log, confirms with both database names and, only on Da,
     * hands kreirajBazu to a new thread so the window keeps repainting while createdb runs.
     */
    private void KreirajBazuActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        // Removing the range from 0 to the document's current length empties the log before the
        // new job writes to it.
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        jTextAreaBackup.append("Kreiranje baze...\n");
        Object[] options = {"Da", "Ne"};
        // showOptionDialog returns the index of the chosen option, so Da (index 0) equals
        // YES_OPTION, Ne returns 1 and closing the window returns CLOSED_OPTION (-1). options[1]
        // makes Ne the initially selected button.
        int izbor = JOptionPane.showOptionDialog(this, "Da li kreirate bazu podataka ?"+
                                "\nstara baza: " + preStaraBaza + "\nnova baza: " + preNovaBaza+"\n",
                             "Kreiranje baze podataka", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = () -> {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // A NetBeans progress indicator brackets the job: started before kreirajBazu and
                // finished after it returns.
                ProgressHandle p = ProgressHandleFactory.createHandle("Kreiranje baze...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kreiranje baze...");
                jTextAreaBackup.append("Kreiram bazu sačekajte...\n");
                kreirajBazu();
                p.finish();
            };
            Thread t = new Thread(run);
            t.start();
        }
        
    }                                          

    /**
     * Same flow as database creation, except the dialog shows novaKonekcija, the URL ciscenjeBaze
     * connects to, and the work is ciscenjeBaze.
     */
    private void OcistiBazuActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li Čistite bazu ?"+
                                "\nNova konekcija: " + novaKonekcija + "\nNova baza: " + preNovaBaza+"\n",
                             "Čišćenje podataka", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = () -> {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Čišćenje baze...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Čišćenje baze...");
                jTextAreaBackup.append("Čistim podatke sačekajte...\n");
                ciscenjeBaze();
                p.finish();
            };
            Thread t = new Thread(run);
            t.start();
        }
    }                                          

    /**
     * Source and target folders come from the path of the running executable, not from the working
     * directory, so the copy follows where the program is installed.
     */
    private void kopirajProgramActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        // RuntimeMXBean.getName() is usually "pid@hostname", so the part before @ is this
        // process's id; any other form makes parseInt throw.
        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);
        // Query-information and VM-read rights are what GetModuleFileNameEx needs on the process
        // handle; a null handle ends the action silently, before any dialog.
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);
        if (hndl == null) {
            return;
        }
        char[] buffer = new char[2048];
        // With a null module, GetModuleFileNameEx writes the full path of the process's executable
        // into buffer and returns the number of characters written, which trims the string below.
        // A return of 0 leaves an empty string, and the first substring then throws.
        int result = PsApi.INSTANCE.GetModuleFileNameEx(
                hndl, null, buffer, buffer.length);
        Kernel32.INSTANCE.CloseHandle(hndl);
        String s = new String(Arrays.copyOf(buffer, result));
        //cinimo pripremu za citanje
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        String izvorniFolder = radniFolder;
        File sourceLocation = new File(izvorniFolder);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        //trazimo godinu
        String novaGodStr = null;
        // The target is the parent folder plus the four-digit year from Login.xml plus one, so
        // with "2024" the example becomes C:\prog\2025. A non-numeric year makes parseInt throw
        // before any dialog.
        Integer novaG = Integer.parseInt(formirajGodinu());
        if(novaG!=null){
             novaG++;
             novaGodStr = novaG.toString();
        }
        radniFolder = radniFolder+System.getProperty("file.separator")+novaGodStr;
        String odredisniFolder = radniFolder;
        File targetLocation = new File(odredisniFolder);
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li Kopirate program ?"+
                                "\nIzvorni folder: " + izvorniFolder + "\nOdredišni folder: " + odredisniFolder+"\n",
                             "Kopiranje programa", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {
                public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                jTextAreaBackup.append("Kopiram program sačekajte...\n");
                // sourceLocation and targetLocation were fixed before the dialog, so the copy uses
                // exactly the folders the user confirmed.
                kopirajProgram(sourceLocation,targetLocation);
                p.finish();
            }};
            Thread t = new Thread(run);
            t.start();
        }
    }                                          

    /**
     * Locates Login.xml inside the next-year copy of the program: two directory levels above the
     * executable, with the year swapped in the path.
     */
    private void srediLoginActionPerformed(ActionEvent evt) {
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);
        if (hndl == null) {
            return;
        }
        char[] buffer = new char[2048];
        int result = PsApi.INSTANCE.GetModuleFileNameEx(
                hndl, null, buffer, buffer.length);
        Kernel32.INSTANCE.CloseHandle(hndl);
        String s = new String(Arrays.copyOf(buffer, result));
        //cinimo pripremu za citanje
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        //trazimo godinu
        String novaGodStr = null;
        Integer novaG = Integer.parseInt(formirajGodinu());
        String staraGodStr = formirajGodinu();
        if(novaG!=null){
             novaG++;
             novaGodStr = novaG.toString();
        }
        // novaGodStr is assigned twice, so the lambda captures this effectively final copy
        // instead.
        String novaGodStrf = novaGodStr;
        radniFolder = radniFolder.replace(staraGodStr, novaGodStr);
        final String loginFile = radniFolder+System.getProperty("file.separator")+"xml"+System.getProperty("file.separator")+"Login.xml";
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li Sređujete Login.xml ?"+
                                "\nPutanja: " + loginFile +"\n",
                             "Sređivanje Login.xml", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = () -> {
                Cancellable clb = () -> {
                    throw new UnsupportedOperationException("Not supported yet.");
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                jTextAreaBackup.append("Kopiram program sačekajte...\n");
                // srediLoginXml first reloads the database names from the running program's own
                // xml/Login.xml, then edits the file in the copy.
                srediLoginXml(loginFile, staraGodStr,novaGodStrf);
                p.finish();
            };
            Thread t = new Thread(run);
            t.start();
        }
    }                                          

    /**
     * Confirms against novaKonekcija and preNovaBaza, the database whose supervision date
     * promenaNadzora changes, then runs it on a new thread.
     */
    private void srediNadzorDatumActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li Čistite bazu ?"+
                                "\nNova konekcija: " + novaKonekcija + "\nNova baza: " + preNovaBaza+"\n",
                             "Čišćenje podataka", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = () -> {
                Cancellable clb = () -> {
                    throw new UnsupportedOperationException("Not supported yet.");
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Promena nadzora...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Promena nadzora...");
                jTextAreaBackup.append("Menjam nadzor sačekajte...\n");
                promenaNadzora();
                p.finish();
            };
            Thread t = new Thread(run);
            t.start();
        }
    }    
    
    /**
     * Vacuums the current database once, right away, over the shared JDBC connection; vacuumdbExe
     * instead schedules a repeating run of the external tool.
     */
    private void vacuumTekuceBazeActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        jTextAreaBackup.append("Vakum baze "+preStaraBaza+" ...\n");
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li radite vacum ?"+
                                "\nBaza: " + preStaraBaza +"\n",
                             "Vacuum baze podataka", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = () -> {
                        throw new UnsupportedOperationException("Not supported yet.");
                    };
                    ProgressHandle p = ProgressHandleFactory.createSystemHandle("Vacuum baze...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Vakum baze...");
                    doVacuum();
                    p.finish();
                }};
            Thread t = new Thread(run);
            t.start();
        }
    }
    
    
    /**
     * Unlike the other handlers, the confirmed job runs on a java.util.Timer thread rather than a
     * one-off thread, and vacuumTimer keeps that Timer so a later click can replace the schedule.
     */
    private void vacuumdbExeActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup){
            javax.swing.text.Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (javax.swing.text.BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li radite vacuum baze podataka ?"+
                                "\nbaza podataka: " + preStaraBaza + "\n",
                             "Vacuum baze podataka", JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            jTextAreaBackup.append("Pripremam vacuum sačekajte...\n");
            // vacuum odmah, pa svaka 24 sata
            TimerTask bakcupTask = new TimerTask() {
                @Override
                public void run() {
                    vacumBazeExe();
                }
            };
            if (vacuumTimer != null) {
                // Cancelling the previous Timer drops its pending daily runs, so repeated clicks
                // do not stack schedules.
                vacuumTimer.cancel();
            }
            Timer time = new Timer();
            vacuumTimer = time;
            // 86,400,000 ms = 24 × 60 × 60 × 1000. Each confirmed click replaces the previous Timer
            // and its daily schedule.
            time.scheduleAtFixedRate(bakcupTask, new java.util.Date(), 86400000);
        }
    }

    /**
     * Creates the next-year database by cloning the current one with createdb. The shared
     * connection is closed around the clone and reopened afterwards. Success is reported only if
     * no output line, exit code or exception signalled an error.
     */
    private void kreirajBazu() {
        //citamo Login.xml
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        int errorBaze = 0;
        try {
           // External general and parameter entities and external DTD loading are turned off
           // before the builder is made; features apply only to builders created afterwards.
           dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
           dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
           Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
           try {
              // Parse errors are only printed, leaving doc null, so a missing or broken Login.xml
              // surfaces as a NullPointerException at normalize() below.
              doc = db.parse(file);
           } catch (SAXException ex) {
               Exceptions.printStackTrace(ex);
           }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
            doc.getDocumentElement().normalize();
            //merenje vremena
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            // Ticks every second on the event thread. Minutes are elapsed/60000 and seconds
            // (elapsed % 60000)/1000, so 125400 ms shows " 02:05"; the two-digit minimum pads
            // single digits.
            javax.swing.Timer tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay shows " 00:00" at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            Runtime r = Runtime.getRuntime();
            r = Runtime.getRuntime();
            NodeList kosturLst = doc.getElementsByTagName("kostur");
            Node kosturNode = kosturLst.item(0);
            NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
            Node konekcijaNode = konekcijaLst.item(0);
            int duzina = konekcijaNode.getTextContent().length();
            // The last two characters of the URL are taken as the year, e.g. ".../firma24" gives
            // "24", then 25 and novaBaza "firma25".
            godina = konekcijaNode.getTextContent().substring(duzina - 2);
            Integer intNovaGodina = Integer.parseInt(godina);
            intNovaGodina++;
            String novaGodina = String.valueOf(intNovaGodina);
            String novaBaza = kosturNode.getTextContent().trim() + novaGodina;
            //zatvaramo trenutnu konekciju
            try {
                // createdb -T fails while the template database has other sessions, so the shared
                // connection is closed before the clone and reopened after it.
                Konekcija.uzmiKonekciju().close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            jTextAreaBackup.append("-------------------------\n");
            jTextAreaBackup.append("StaraBaza ...." + preStaraBaza + "\n");
            jTextAreaBackup.append("Nova baza ...." + preNovaBaza + "\n");
            jTextAreaBackup.append("-------------------------\n");

            // createdb options: host, user, tablespace pg_default, port, UTF8 encoding, owner
            // postgres, template preStaraBaza, and preNovaBaza as the new name.
            ProcessBuilder pb = new ProcessBuilder("createdb.exe", "-h", host, "-U", Konekcija.uzmiKorisnika(),
                    "-D", "pg_default", "-p",portBaze,"-E", "UTF8", "-O", "postgres", "-T", preStaraBaza, preNovaBaza);
            // createdb reads PGPASSWORD from its environment, so it never stops to prompt for a
            // password on a console nobody sees.
            pb.environment().put("PGPASSWORD", password);
            // Merging stderr into stdout lets one reader collect both streams and keeps a full
            // stderr pipe from blocking the child.
            pb.redirectErrorStream(true);
            //Kreiranje baze
            try {
                //Kreiranje baze
                Process p = pb.start();
                try {
                    InputStream is = p.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    String ll;
                    // The output is read to its end before waitFor, so the child never blocks on a
                    // full pipe; each line is echoed to the log as it arrives.
                    while ((ll = br.readLine()) != null) {
                        jTextAreaBackup.append(ll + "\n");
                        if (ll.contains("ERROR")) {
                            // errorBaze becomes 1 when an output line contains "ERROR", createdb
                            // exits with a non-zero code, or an exception is caught. It is the only
                            // signal used for the final message.
                            errorBaze = 1;
                        }
                    }
                    if (p.waitFor() != 0) {
                        errorBaze = 1;
                    }
                } catch (IOException | InterruptedException e) {
                    System.out.println(e);
                    errorBaze = 1;
                    jTextAreaBackup.append("ERROR IOException:" + e.getMessage() + "\n");
                    System.err.println("ERROR " + e.getMessage() + "\n");
                }
                Toolkit.getDefaultToolkit().beep();
                //proveravamo i konektujemo se na postojecu bazu
                if (Konekcija.uzmiKonekciju().isClosed()) {
                    //otvaranje konekcije za tekucu bazu
                    Connection conn = DriverManager.getConnection(konekcijaNode.getTextContent(),
                            user, String.valueOf(password));
                    conn.setAutoCommit(false);
                    Konekcija.cuvajKonekciju(conn);
                }
                tim.stop();
            } catch (SQLException | IOException ex) {
                errorBaze = 1;
                Exceptions.printStackTrace(ex);
                System.out.println(ex);
                jTextAreaBackup.append("ERROR SQLException, IOException:" + ex.getMessage() + "\n");
                System.out.println("ERROR " + ex.getMessage() + "\n");
            } finally {
                // The finally block repeats the reconnect so that it also happens after a failure;
                // when the try already reconnected, isClosed() is false and nothing is done twice.
                tim.stop();
                try {
                    //proveravamo i konektujemo se na postojecu bazu
                    if (Konekcija.uzmiKonekciju().isClosed()) {
                        //otvaranje konekcije za tekucu bazu
                        Connection conn = DriverManager.getConnection(konekcijaNode.getTextContent(),
                                user, String.valueOf(password));
                        conn.setAutoCommit(false);
                        Konekcija.cuvajKonekciju(conn);
                    }
                } catch (SQLException ex) {
                    errorBaze = 1;
                    Exceptions.printStackTrace(ex);
                    System.out.println(ex.getErrorCode());
                    System.out.println(ex);
                    jTextAreaBackup.append("ERROR finaly:" + ex.getMessage() + "\n");
                    System.err.println("ERROR " + ex.getMessage() + "\n");
                }
            }
            // The closing message names novaBaza, which is built the same way from the same file
            // as preNovaBaza.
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
     * Reads server, port, kostur and konekcija from xml/Login.xml and derives both database names
     * and the next-year URL. Each tag uses its first element only; a missing one throws
     * NullPointerException.
     */
    private void ocitajBaze() {
        //citamo Login.xml
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
           dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
           dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
           Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
           try {
              doc = db.parse(file);
           } catch (SAXException ex) {
               Exceptions.printStackTrace(ex);
           }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        NodeList portLst = doc.getElementsByTagName("port");
        Node kosturNode = kosturLst.item(0);
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        // host is trimmed, while portBaze keeps the element's text exactly as written.
        host = serverNode.getTextContent().trim();
        Node portBazeNode = portLst.item(0);
        portBaze = portBazeNode.getTextContent();
        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);
        int duzina = konekcijaNode.getTextContent().length();
        // Example: kostur " firma " and konekcija ".../firma24" give preStaraBaza "firma24",
        // preNovaBaza "firma25" and novaKonekcija ".../firma25".
        String preGodina = konekcijaNode.getTextContent().substring(duzina - 2);
        preStaraBaza = kosturNode.getTextContent().trim() + preGodina;
        Integer intNovaGodina = Integer.parseInt(preGodina);
        intNovaGodina++;
        String novaGodina = String.valueOf(intNovaGodina);
        preNovaBaza = kosturNode.getTextContent().trim() + novaGodina;
        String strNovaKonekcija = konekcijaNode.getTextContent();
        strNovaKonekcija = strNovaKonekcija.substring(0, (duzina - 2));
        strNovaKonekcija = strNovaKonekcija+novaGodina;
        novaKonekcija = strNovaKonekcija;
    }

    /**
     * Resets the new-year database through two stored procedures on a connection of its own,
     * showing WaitDialog and the elapsed-time label while they run.
     */
    private void ciscenjeBaze() {
        Connection connNovaGodina = null;
        CallableStatement call = null;
        javax.swing.Timer tim = null;
        try{
            // A separate connection to novaKonekcija; the shared Konekcija connection, which
            // points at the current year, is not touched.
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), 
                    String.valueOf(Konekcija.uzmiLozinku()));
            // With auto-commit off, both procedure calls share one transaction that is committed
            // only in the finally block.
            connNovaGodina.setAutoCommit(false);
            
            //merenje vremena
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);    
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            // The same one-second elapsed clock as in kreirajBazu, counted from this method's
            // start.
            tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();            
            //truncate tabela za novu godinu
            jTextAreaBackup.append("Truncate tabela...\n");
            WaitDialog.setPoruka("Truncate tabela...");
            WaitDialog.showDialog();
            // brisi_redove_tabela_ng completes before postavi_serijale is called, both on the same
            // transaction.
            call = connNovaGodina.prepareCall("{call brisi_redove_tabela_ng()}");
            call.executeQuery();
            WaitDialog.hideDialog();
            //Postavljanje serijala
            jTextAreaBackup.append("Postavljam Serijale...\n");
            WaitDialog.setPoruka("Postavljam Serijale...");
            WaitDialog.showDialog();
            call = connNovaGodina.prepareCall("{call postavi_serijale()}");
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, čišćenje baze\n");
            jTextAreaBackup.append("baza: " + preNovaBaza +"\n");
            jTextAreaBackup.append("-----------------------\n");
        }catch (SQLException ex) {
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
                    // The commit runs whether or not a call failed, so any work finished before an
                    // error is kept.
                    connNovaGodina.commit();
                    connNovaGodina.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }


    /**
     * Wraps copyDirectory with the elapsed-time label. The first IOException stops the copy, logs
     * the message and returns without the closing beep; files already copied stay in place.
     */
    private void kopirajProgram(File sourceLocation,File targetLocation) {
        //merenje vremena
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
        javax.swing.Timer tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 1000 / 60);
                int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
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
                jTextAreaBackup.append("Greška pri kopiranju: " + ex.getMessage() + "\n");
                return;
            }
        tim.stop();
        jTextAreaBackup.append("------------------------------------------\n");
        jTextAreaBackup.append("Završeno, kopiranje programa\n");
        jTextAreaBackup.append("------------------------------------------\n");
        Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Recursive copy: a directory is created at the target and each child is copied under the same
     * name, and a file is copied byte for byte. Every entry is logged before it is copied.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
         jTextAreaBackup.append("Kopiram..."+sourceLocation+" ---> "+targetLocation+"\n");
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                // mkdir creates only the last level, so the target's parent must already exist; if
                // it fails, opening the first child file throws FileNotFoundException.
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (String child : children) {
                copyDirectory(new File(sourceLocation, child),
                        new File(targetLocation, child));
            }
        } else {
            // FileOutputStream replaces an existing target file; try-with-resources closes both
            // streams even when a read or write throws.
            try (InputStream in = new FileInputStream(sourceLocation);
                    OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from in stream to out stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file and, with a non-empty buffer, never 0, so the
                // loop stops exactly at the end.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
    
    /**
     * Formira godinu iz xml/Login.xml fajla
     * @return String
     */
    private String formirajGodinu(){
        // Uses the first godina element, e.g. "2024-01-01" gives "2024"; text shorter than four
        // characters makes substring throw.
        File file = new File("xml"+System.getProperty("file.separator")+"Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
           dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
           dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
           Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
           try {
              doc = db.parse(file);
           } catch (SAXException ex) {
               Exceptions.printStackTrace(ex);
           }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
         doc.getDocumentElement().normalize();
         NodeList godinaLst = doc.getElementsByTagName("godina");
         Node godinaNode = godinaLst.item(0);
         String staraGodina = godinaNode.getTextContent().trim();
         staraGodina = staraGodina.substring(0,4);
         return staraGodina;
    }

    /**
     * Rewrites Login.xml line by line into a .tmp file beside it, then swaps the files. Each line
     * has the old database name and then the old year replaced by the new ones.
     */
    private void srediLoginXml(String file,String staraGodina,String novaGodina) {
        //citamo najpre bazu
        ocitajBaze();
        //u Login.xml menjamo staru bazu i godinu u novu
        try {
            final File inFile = new File(file);
            // A missing target, or a directory at that path, ends the method with only a console
            // message.
            if (!inFile.isFile()) {
                System.out.println("Parameter is not an existing file");
                return;
            }
            final File tempFile = new File(inFile.getAbsolutePath() + ".tmp");
            try (BufferedReader br = new BufferedReader(new FileReader(file));
                    PrintWriter pw = new PrintWriter(new FileWriter(tempFile))) {
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (line.trim().indexOf(preStaraBaza) >= 0) {
                        line = line.replace(preStaraBaza, preNovaBaza);
                    }
                    // Any text containing the old four-digit year changes, not only the godina
                    // element, e.g. "2024-01-01" becomes "2025-01-01".
                    if (line.trim().indexOf(staraGodina) >= 0) {
                        line = line.replace(staraGodina, novaGodina);
                    }
                    pw.println(line);
                    pw.flush();
                    // The log shows each line as written to the new file.
                    jTextAreaBackup.append(line+"\n");
                }
            }
            // If delete fails, the original stays and the .tmp file is left beside it. If rename
            // fails after a successful delete, the new content exists only in the .tmp file.
            if (!inFile.delete()) {
                System.out.println("Could not delete file");
                return;
            }
            if (!tempFile.renameTo(inFile)) {
                System.out.println("Could not rename file");
            }
        } catch (FileNotFoundException ex) {
            jTextAreaBackup.append("ERROR " + ex.getMessage() + "\n");
        } catch (IOException ex) {
            jTextAreaBackup.append("ERROR " + ex.getMessage() + "\n");
        }
    }


    /**
     * Calls izmena_datuma_nadzor in the new-year database with the year of the supervision end
     * date, on a connection of its own, committing in finally.
     */
    private void promenaNadzora(){
        //poslednja godina baza na nadzor
        Date defDatum = ParametriNadzor.getKrajnjiJavaSqlDate();
        String krajnjiDatum = defDatum.toString();
        // java.sql.Date.toString gives yyyy-mm-dd, so an end date of 2024-12-31 passes "2024".
        String staraGodina = krajnjiDatum.substring(0, 4);
        Connection connNovaGodina = null;
        CallableStatement call = null;
        javax.swing.Timer tim = null;
        try {
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), 
                    String.valueOf(Konekcija.uzmiLozinku()));
            connNovaGodina.setAutoCommit(false);
            //merenje vremena
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);    
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            // The same one-second elapsed clock as the other jobs.
            tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            jTextAreaBackup.append("Promena datuma nadzora...\n");
            WaitDialog.setPoruka("Promena nadzora...");
            WaitDialog.showDialog();
            call = connNovaGodina.prepareCall("{call izmena_datuma_nadzor(?)}");
            // The year is bound as a string parameter, not as a number.
            call.setString(1,staraGodina);
            call.executeQuery();
            WaitDialog.hideDialog();
            tim.stop();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, promena datuma nadzora\n");
            jTextAreaBackup.append("baza: " + preNovaBaza +"\n");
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
                    // As in ciscenjeBaze, the commit also runs after a failed call.
                    connNovaGodina.commit();
                }
                if (connNovaGodina != null) {
                    connNovaGodina.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    /**
     * Vacuums the current database on the shared connection. The server's VERBOSE messages are
     * read from the statement's warning chain and copied into the log.
     */
    private void doVacuum() {
        Statement stmt = null;
        javax.swing.Timer tim = null;
        try {
            //merenje vremena
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);    
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            // The same one-second elapsed clock as the other jobs.
            tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // VACUUM cannot run inside a transaction block, so auto-commit is switched on for this
            // statement and back off afterwards. If the statement throws, auto-commit is switched
            // off again in finally.
            Konekcija.uzmiKonekciju().setAutoCommit(true);
            jTextAreaBackup.append("Zapocinjem vacuum " + preStaraBaza+".....\n");
            stmt = Konekcija.uzmiKonekciju().createStatement();
            // VACUUM FULL rewrites each table under an exclusive lock, so other sessions wait on
            // those tables until it ends; ANALYZE also refreshes planner statistics.
            stmt.executeUpdate("VACUUM FULL VERBOSE ANALYZE;");
            SQLWarning warning = stmt.getWarnings();
            // Warnings form a linked chain; getNextWarning returns null after the last one.
            while (warning != null) {
                jTextAreaBackup.append("Message: " + warning.getMessage() + "\n");
                warning = warning.getNextWarning();
            }
            jTextAreaBackup.append("Zavrseno...!!!\n");
            jTextAreaBackup.append("-----------------------\n");
            Konekcija.uzmiKonekciju().setAutoCommit(false);
            tim.stop();
        } catch (SQLException ex) {
           Exceptions.printStackTrace(ex);
           if (tim != null) {
               tim.stop();
           }
        } finally {
            try {
                // Auto-commit is restored in every case, including when the statement throws, so
                // the shared connection goes back to manual commit.
                Konekcija.uzmiKonekciju().setAutoCommit(false);
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    
    /**
     * Encodes text with the named charset and wraps the bytes in memory; an unknown charset name
     * throws UnsupportedEncodingException.
     */
    public static InputStream getInputStream(String text, String encoding) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(text.getBytes(encoding));
    }
    //Ocitavamo verziju baze koja je aktivna
    private void ocitajVerzijuBaze() {
        // Reads the first server, verzija and port elements. server and port must exist, while a
        // missing verzija leaves the field null and drops the version folder from fileVacuum.
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
            try {
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();

        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        IP = serverNode.getTextContent().trim();

        NodeList verzijaLst = doc.getElementsByTagName("verzija");
        Node verzijaNode = verzijaLst.item(0);
        if (verzijaNode != null) {
            verzija = verzijaNode.getTextContent().trim();
        }
        
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);
        port = portNode.getTextContent().trim();

    }
    
    /**
     * Runs on vacuumTimer's thread, first right after scheduling and then every 24 hours. Each run
     * starts vacuumdb against preStaraBaza and streams its output into the log.
     */
    private void vacumBazeExe() {
         try {
            Runtime r = Runtime.getRuntime();
            
            //merenje vremena
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);    
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            javax.swing.Timer tim = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 1000 / 60);
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            
            Calendar Calendario = GregorianCalendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            StringBuilder date = new StringBuilder();
            date.append(df.format(Calendario.getTime()));

            r = Runtime.getRuntime();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("vacuumdb.exe radim vacuum: " + preStaraBaza+"\n");
            jTextAreaBackup.append("File vacuumdb.exe se nalazi na : " + fileVacuum+"\n");
            jTextAreaBackup.append("-----------------------\n");

            // -e echoes the commands, -z adds ANALYZE and -v prints detailed output. With no
            // database argument, vacuumdb takes its connection from the PG* variables set below.
            ProcessBuilder pb = new ProcessBuilder(fileVacuum, "-e", "-z", 
                    "-v");
            pb.environment().put("PGPASSWORD", password);
            pb.environment().put("PGPORT",port);
            // PGDATABASE names the database, PGHOST and PGUSER the server and login; all come from
            // values read when the panel was built.
            pb.environment().put("PGDATABASE",preStaraBaza);
            pb.environment().put("PGHOST",IP);
            pb.environment().put("PGUSER",user);
            // Merging stderr keeps vacuumdb's error messages in the same log stream.
            pb.redirectErrorStream(true);
            Process p = pb.start();
            try {
                InputStream is = p.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String ll;
                // Lines are read until vacuumdb closes its output; the completion lines that
                // follow print whatever the tool reported.
                while ((ll = br.readLine()) != null) {
                    jTextAreaBackup.append(ll + "\n");
                }
            } catch (IOException e) {
                System.out.println(e);
                jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
                System.err.println("ERROR " + e.getMessage() + "\n");
            }
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završen vacuum baze\n");
            jTextAreaBackup.append("Baza je..." + preStaraBaza+"\n");
            jTextAreaBackup.append("-----------------------\n");
            Toolkit.getDefaultToolkit().beep();
            tim.stop();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);    
            jTextAreaBackup.append("Could not invoke browser, command=" + "\n");
            jTextAreaBackup.append("Caught: " + ex.getMessage() + "\n");
            System.err.println("Could not invoke browser, command=");
            System.err.println("Caught: " + ex.getMessage());
        }
    }

                
}
