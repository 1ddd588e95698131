/*
 * Runs a PostgreSQL rollover panel: the database named by kostur plus the two-character suffix of
 * the konekcija URL is archived, copied to the database with the next suffix, refilled from a
 * chosen archive and cleaned. Four buttons each beep, clear jTextAreaBackup, ask a Da/Ne question
 * and then run one step off the event thread: pg_dump on a daemon java.util.Timer, and createdb,
 * pg_restore or two stored procedures on a new Thread. The constructor reads xml/Login.xml into
 * the fields that the dialogs and steps share; kreirajBazu and prenesiPodatke parse the file again
 * to get their own names. Every step echoes its output into the text area and shows elapsed time
 * in the vreme label through a one-second Swing timer. Transfer needs a file picked in
 * odaberiBackup, and transfer and cleaning need the new database, which in this panel only the
 * create step makes.
 */
package org.alrorex.nadzor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.OtvoriBackup;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the settings read from Login.xml and the four button handlers; the database work is done
 * by backupPGSQL, kreirajBazu, prenesiPodatke and ciscenjeBaze, each started from a handler on a
 * thread other than the event thread.
 */
public class BackupBazeKomplet extends javax.swing.JPanel {

    JFrame jFrame;
    /**
     * Backup folder from the folderBackup tag; it is also the directory where pg_dump.exe is
     * looked for, since the command is rutaCT + "pg_dump.exe".
     */
    String rutaCT;
    /**
     * Text of the godinaBackup tag, appended to rutaCT to form the backup folder and file name
     * prefix; kreirajBazu and prenesiPodatke use a local of the same name, so they leave this
     * field unchanged.
     */
    String godina;
    /**
     * Host passed to pg_dump with -h; createdb and pg_restore do not use it.
     */
    String IP;
    /**
     * Captured once when the panel is built, so later changes in Konekcija are not seen by pg_dump
     * or by the reconnect in kreirajBazu.
     */
    String user= Konekcija.uzmiKorisnika();
    /**
     * Name of the database that pg_dump archives, from the bazaBackup tag.
     */
    String dbase;
    /**
     * Put into PGPASSWORD for every child process and used for the reconnect after createdb.
     */
    String password= String.valueOf(Konekcija.uzmiLozinku());
    /**
     * Path of the archive for pg_restore; stays null until odaberiBackup gets an approved,
     * non-null selection, and otherwise keeps the previous choice.
     */
    String imeFajlaBackup=null;
    /**
     * preNovaBaza, preStaraBaza and novaKonekcija are filled by ocitajBaze at construction; the
     * create dialog and createdb use the database names, and the clean dialog and ciscenjeBaze use
     * the URL.
     */
    String preNovaBaza=null;
    String preStaraBaza=null;
    String novaKonekcija=null;    
            
    /**
     * The one active backup schedule, kept so that a new confirmation can cancel the previous one.
     */
    private Timer backupTimer;
    
    public BackupBazeKomplet() {
        jBint();  
    }
    /**
     * Builds the widgets first because ocitajBaze and formirajBazu only set fields, which the
     * dialogs read later; both readers need xml/Login.xml and its tags, or construction stops with
     * an exception.
     */
    private void jBint() {
        initComponents();            
        // With ALWAYS_UPDATE the caret follows appended text even when the append comes from a
        // background thread, so the scroll pane keeps showing the newest output line.
        DefaultCaret caret = (DefaultCaret) jTextAreaBackup.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        // The two readers set different fields, so their order does not matter; both must finish
        // before a button is pressed.
        ocitajBaze();
        formirajBazu();
    }
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAreaBackup = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        vreme = new javax.swing.JLabel();

        // Text that starts with <html> is rendered as HTML by Swing, so <br> splits each button
        // label over two lines.
        jButton.setText("<html>Arhiviraj<br>\nteku\u0107u bazu</html>");
        jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonActionPerformed(evt);
            }
        });

        jTextAreaBackup.setColumns(20);
        jScrollPane2.setViewportView(jTextAreaBackup);

        jButton1.setText("<html>Kreiraj<br>\nnovu bazu</html>");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("<html>Prenesi<br>\npodatke i funkcije</html>");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("<html>O\u010disti<br>\nnovu bazu</html>");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        vreme.setText("vreme");

        // Puts the four buttons and the vreme clock in one row above the log, whose scroll pane
        // takes the remaining width and height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vreme)
                        .addGap(0, 27, Short.MAX_VALUE))
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(vreme)
                        .addGap(16, 16, 16)))
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Confirms and starts an immediate pg_dump run that then repeats daily while the application
     * runs.
     */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonActionPerformed
        Toolkit.getDefaultToolkit().beep();
        // Empties the log so the question and the next run start on a blank area.
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {  
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        // Custom button text
        Object[] options = { "Da",   "Ne" };
        // With custom options the dialog returns the index of the clicked button: 0 for "Da"
        // equals YES_OPTION, 1 for "Ne", and -1 when the window is closed; "Ne" is the default
        // button, so Enter declines.
        int izbor = JOptionPane.showOptionDialog(this,
            "Da li arhivirate bazu podataka ?",
            "Arhiva baze podataka",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[1]); //default button title
        if(izbor==JOptionPane.YES_OPTION){
            jTextAreaBackup.append("Pripremam backup sačekajte...\n");
            // The task calls backupPGSQL on the Timer's own thread, so the event thread is free
            // while pg_dump runs.
            TimerTask bakcupTask= new TimerTask(){

                @Override
                public void run() {
                    backupPGSQL();
                }};
            if (backupTimer != null) {
                backupTimer.cancel();
            }
            // A daemon Timer does not keep the JVM running, so the daily schedule ends when the
            // application exits.
            Timer time= new Timer(true);
            backupTimer = time;
            // Runs once immediately and then every 86,400,000 ms (24 × 60 × 60 × 1000, one day) on
            // the Timer's own thread. Each confirmation cancels the previous Timer, so only the
            // newest daily schedule stays active.
            time.scheduleAtFixedRate(bakcupTask, new Date(), 86400000);
        }
    }//GEN-LAST:event_jButtonActionPerformed

    /**
     * Confirms creating the new database from the old one, naming both in the question.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Toolkit.getDefaultToolkit().beep();
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {  
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        jTextAreaBackup.append("Kreiranje baze...\n");
        Object[] options = { "Da",   "Ne" };
        // The names shown are preStaraBaza and preNovaBaza from construction, the same values that
        // createdb receives as template and target.
        int izbor = JOptionPane.showOptionDialog(this,
            "Da li kreirate bazu podataka ?\n"+"stara baza: "+preStaraBaza+"\n"+"nova baza: "+preNovaBaza+"\n",
            "Kreiranje baze podataka",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[1]); //default button title
        if(izbor==JOptionPane.YES_OPTION){
            // kreirajBazu blocks until createdb ends, so it runs on a new thread while a NetBeans
            // progress handle and the status line show that work is going on.
            Runnable run=new Runnable(){
                
                @Override
                public void run() {
                    // A cancel request from the progress bar reaches this method, which throws
                    // UnsupportedOperationException instead of stopping createdb.
                    Cancellable clb=new Cancellable(){

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p=ProgressHandleFactory.createHandle("Kreiranje baze...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Kreiranje baze...");                    
                    jTextAreaBackup.append("Kreiram bazu sačekajte...\n");                    
                    kreirajBazu();
                    p.finish();
                }
            };
            Thread t=new Thread(run);
            t.start();
        }
                
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Asks for the archive first, so that the path is known before the confirmation question is
     * asked.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        odaberiBackup();
        Toolkit.getDefaultToolkit().beep();
        // Clearing comes after the file choice, so the "ime fajla" line appended by odaberiBackup
        // is removed; the path is still shown in the question below.
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {  
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        Object[] options = { "Da",   "Ne" };
        // If the chooser was cancelled, the question shows the previous path, or null before any
        // choice, and that value is what pg_restore would get.
        int izbor = JOptionPane.showOptionDialog(this,
            "Da li prenosite podatke ?\n"+"Back file: "+imeFajlaBackup+"\n"+"stara baza: "+preStaraBaza+"\n"+"nova baza: "+preNovaBaza+"\n",
            "Prenos podataka",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[1]); //default button title
        if(izbor==JOptionPane.YES_OPTION){
            Runnable run=new Runnable(){

                @Override
                public void run() {
                    Cancellable clb=new Cancellable(){

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // The progress handle runs from start to finish around prenesiPodatke on the
                    // new thread, as in the create step.
                    ProgressHandle p=ProgressHandleFactory.createHandle("Restore podataka...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Restore podatake...");                    
                    jTextAreaBackup.append("Prenosim podatke sačekajte...\n"); 
                    prenesiPodatke();
                    p.finish();
                } 
            };
            Thread t=new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Confirms emptying the new database, showing the URL that ciscenjeBaze will connect to.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Toolkit.getDefaultToolkit().beep();
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {  
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }
        Object[] options = { "Da",   "Ne" };
        int izbor = JOptionPane.showOptionDialog(this,
            "Da li Čistite bazu ?\n"+"Nova konekcija: "+novaKonekcija+"\n"+"Nova baza: "+preNovaBaza+"\n",
            "Čišćenje podataka",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[1]); //default button title
        if(izbor==JOptionPane.YES_OPTION){
            Runnable run=new Runnable(){
                
                @Override
                public void run() {
                    Cancellable clb=new Cancellable(){

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p=ProgressHandleFactory.createHandle("Čišćenje baze...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Čišćenje baze...");                    
                    jTextAreaBackup.append("Čistim podatke sačekajte...\n");                    
                    ciscenjeBaze();
                    p.finish();
                }
            };
            Thread t=new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    
    /**
     * Lets the user pick an archive and stores its full path for prenesiPodatke.
     */
    public void odaberiBackup(){
        OtvoriBackup sfBackup = new OtvoriBackup(null, true);       
        sfBackup.getIzbor().setApproveButtonText("Otvori");
        int respfil = sfBackup.getIzbor().showOpenDialog(null);		
        // The second if applies only when the first holds, so imeFajlaBackup changes only on
        // Otvori with a selected file.
        if (respfil == JFileChooser.APPROVE_OPTION)
        if (sfBackup.getIzbor().getSelectedFile() != null) {
                imeFajlaBackup=sfBackup.getIzbor().getSelectedFile().getPath();
                 jTextAreaBackup.append("ime fajla:" + imeFajlaBackup + "\n");
        }        
    }
        /**
         * Writes a compressed custom-format dump of dbase to a time-stamped file under rutaCT,
         * streams pg_dump's messages into the log and reports success only for exit code 0.
         */
        public void backupPGSQL() {
        try {
            Runtime r = Runtime.getRuntime();
            // Two minimum integer digits pad the clock fields, so 5 is shown as 05.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            // Each tick shows the time since start as mm:ss; for example, after 125,000 ms, 125000
            // / 60000 gives 2 minutes and 125000 % 60000 / 1000 gives 5 seconds, so the label
            // reads " 02:05".
            javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // A zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            Calendar Calendario = GregorianCalendar.getInstance();
            // Fourteen digits, from the day down to the second, so two runs get different file
            // names unless they start within the same second.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            StringBuilder date = new StringBuilder();
            date.append(df.format(Calendario.getTime()));
            File file = new File(rutaCT);
            // The backup runs only when the rutaCT folder already exists; otherwise a message asks
            // the user to prepare it.
            if (file.exists()) {
                // The folder created is rutaCT + godina without its last two characters; for
                // example, a 20-character combined path becomes its first 18 characters.
                String folBack = rutaCT + godina;
                int duzina = folBack.length();
                folBack = folBack.substring(0, duzina - 2);
                File files = new File(folBack);
                if (!files.exists()) {
                    if (files.mkdirs()) {
                        jTextAreaBackup.append("Directory: " + folBack + " created\n");
                    } else {
                        jTextAreaBackup.append("Directory: " + folBack + " not created\n");
                    }
                }
                StringBuilder fechafile = new StringBuilder();
                fechafile.append(rutaCT);
                fechafile.append(godina);
                fechafile.append(date.toString());
                fechafile.append(".backup");
                File ficherofile = new File(fechafile.toString());
                // Removes an older file with the same stamp, so pg_dump writes a new file instead
                // of finding one already there.
                if (ficherofile.exists()) {
                    ficherofile.delete();
                }
                r = Runtime.getRuntime();
                // "-F c" selects the custom archive format that pg_restore reads, "-Z 9" the
                // highest compression level, and "-v" verbose progress, which is what fills the
                // log line by line.
                ProcessBuilder pb = new ProcessBuilder(rutaCT + "pg_dump.exe", "-f", fechafile.toString(), "-F", "c", "-Z", "9", "-v", "-o", "-h", IP, "-U", user, dbase);
                Map<String, String> env = pb.environment();
                // libpq reads PGPASSWORD from the environment, so pg_dump does not stop to ask for
                // a password.
                env.put("PGPASSWORD", password);
                // Merging stderr into stdout lets one reader drain both, so the child cannot block
                // on a full stderr pipe that nobody reads.
                pb.redirectErrorStream(true);
                Process p;
                try {
                    // If the executable cannot be started, the clock is stopped here and the
                    // exception goes to the outer catch, which writes its message to the log and
                    // stderr.
                    p = pb.start();
                } catch (IOException x) {
                    tim.stop();
                    throw x;
                }
                // Stays -1 when reading fails or the wait is interrupted, so those cases end in
                // the error branch as "ERROR pg_dump: -1".
                int izlaz = -1;
                try (InputStream is = p.getInputStream();
                     InputStreamReader isr = new InputStreamReader(is);
                     BufferedReader br = new BufferedReader(isr)) {
                    String ll;
                    // The loop ends when the child closes its output; then the exit code is
                    // waited for, and the lines below are appended only when it is 0.
                    while ((ll = br.readLine()) != null) {
                        jTextAreaBackup.append(ll + "\n");
                    }
                    izlaz = p.waitFor();
                } catch (IOException e) {
                    System.out.println(e);
                    jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
                    System.err.println("ERROR " + e.getMessage() + "\n");
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that code higher up on this thread can still
                    // see the interrupt.
                    Thread.currentThread().interrupt();
                }
                if (izlaz == 0) {
                jTextAreaBackup.append("-----------------------\n");
                jTextAreaBackup.append("Završeno !!!  snimljeni podaci\n");
                jTextAreaBackup.append("Backup file je...\n");
                jTextAreaBackup.append(fechafile.toString() + "\n");
                jTextAreaBackup.append("-----------------------\n");
                } else {
                    jTextAreaBackup.append("ERROR pg_dump: " + izlaz + "\n");
                }
                java.awt.Toolkit.getDefaultToolkit().beep();
            } else {
                JOptionPane.showMessageDialog(this, "Niste pripremili folder za\nbackup podataka\n" + rutaCT);

            }
            // Reached whether or not the folder existed, so the clock always stops after a backup
            // ends by either branch.
            tim.stop();
        } catch (IOException x) {
            jTextAreaBackup.append("Could not invoke browser, command=" + "\n");
            jTextAreaBackup.append("Caught: " + x.getMessage() + "\n");
            System.err.println("Could not invoke browser, command=");
            System.err.println("Caught: " + x.getMessage());
        }
       
    }
        
    /**
     * Reads the backup settings from the first folderBackup, godinaBackup, ipAdresa and bazaBackup
     * elements, trimmed, into rutaCT, godina, IP and dbase.
     */
    public void formirajBazu() {
        File file = new File ("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            // Turning off external general and parameter entities keeps the parser from loading
            // outside files named in a DOCTYPE.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try {
            try {
                // Parse errors are only printed, so the lines below need the file to exist and
                // parse; the path is relative to the working directory.
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();
        NodeList folderBackupLst = doc.getElementsByTagName("folderBackup");
        // item(0) takes the first matching element; each tag must be present, because item returns
        // null for an empty list.
        Node folderBackupNode = folderBackupLst.item(0);
         rutaCT=folderBackupNode.getTextContent().trim(); 
        NodeList godinaBackupLst = doc.getElementsByTagName("godinaBackup");
        Node godinaBackupNode = godinaBackupLst.item(0); 
         godina=godinaBackupNode.getTextContent().trim(); 
        NodeList ipAdresaLst = doc.getElementsByTagName("ipAdresa");
        Node ipAdresaNode = ipAdresaLst.item(0); 
        IP=ipAdresaNode.getTextContent().trim();
        NodeList bazaBackupLst = doc.getElementsByTagName("bazaBackup");
        Node bazaBackupNode = bazaBackupLst.item(0);
        dbase=bazaBackupNode.getTextContent().trim();
    }
    
    /**
     * Makes the new database as a copy of the old one with createdb, then makes sure the shared
     * connection is open again.
     */
    private void kreirajBazu() {
         File file = new File ("xml/Login.xml");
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
            try {
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();
        
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // Same elapsed-time clock as in backupPGSQL, started before the slow work.
        javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000) / 1000);
                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
        
        Runtime r = Runtime.getRuntime();
        r = Runtime.getRuntime();
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0); 
        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0); 
        
        // For example, kostur "firma" and a konekcija ending in "24" give staraBaza "firma24" and
        // novaBaza "firma25"; a suffix "07" gives "8" and so "firma8", "99" gives "firma100", and
        // a non-digit suffix throws NumberFormatException.
        int duzina=konekcijaNode.getTextContent().length();
        // Takes the last two characters of konekcija into a local godina, so the godina field
        // that backups use for folder and file names keeps the godinaBackup value.
        String godina=konekcijaNode.getTextContent().substring(duzina-2);
        Integer intNovaGodina=Integer.parseInt(godina)+1;
        String novaGodina=String.valueOf(intNovaGodina);
        String staraBaza=kosturNode.getTextContent().trim()+godina;
        String novaBaza=kosturNode.getTextContent().trim()+novaGodina;
        try {
            // PostgreSQL will not copy a template database while other sessions are connected to
            // it, so the connection from Konekcija.uzmiKonekciju is closed before createdb.
            Konekcija.uzmiKonekciju().close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Connects as postgres, puts the copy in the pg_default tablespace with UTF8 encoding and
        // postgres as owner, and uses -T so that the new database starts as a copy of
        // preStaraBaza's schema and data.
        ProcessBuilder pb = new ProcessBuilder( 
                "createdb.exe",
                "-U", "postgres",
                "-D","pg_default",
                "-E","UTF8",
                "-O","postgres",
                "-T",preStaraBaza,
                preNovaBaza);
        Map<String, String> env = pb.environment();
        env.put("PGPASSWORD", password );
        pb.redirectErrorStream(true);        
        try{
            Process p=pb.start(); 
            try (InputStream is = p.getInputStream();
                 InputStreamReader isr = new InputStreamReader(is);
                 BufferedReader br = new BufferedReader(isr)) {
                String ll;
                // Output is drained before waitFor, because a child that fills its output pipe
                // would otherwise block and never exit.
                while ((ll = br.readLine()) != null) {
                    jTextAreaBackup.append(ll + "\n");
                }
            } catch (IOException e) {
                System.out.println(e);
                jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
                System.err.println("ERROR " + e.getMessage() + "\n");
            }
           
            int izlaz;
            try {
                izlaz = p.waitFor();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                // An interrupt counts as failure, so the log reports the database as not created.
                izlaz = -1;
            }
            jTextAreaBackup.append("-----------------------\n");
            if (izlaz == 0) {
                jTextAreaBackup.append("Baza: "+novaBaza+" Kreirana\n");
            } else {
                jTextAreaBackup.append("Baza: "+novaBaza+" nije kreirana\n");
            }
            jTextAreaBackup.append("-----------------------\n");
            java.awt.Toolkit.getDefaultToolkit().beep();
            tim.stop();
        }catch(IOException ex){
        Exceptions.printStackTrace(ex);
        }   
        finally{
            // Runs after success and after failure alike; stopping an already stopped Swing timer
            // does nothing.
            tim.stop();
            try {
                // the connection was closed before createdb; reopen it
                if(Konekcija.uzmiKonekciju().isClosed()){
                    Connection conn = DriverManager.getConnection(konekcijaNode.getTextContent(),user,String.valueOf(password));
                    conn.setAutoCommit(false);
                    Konekcija.cuvajKonekciju(conn);
                   }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
    }
    /**
     * Restores imeFajlaBackup into the database with the advanced suffix, on localhost:5432 as
     * postgres. Like kreirajBazu, it keeps the suffix in a local and leaves the godina field alone.
     */
    private void prenesiPodatke() {
        // The outer catch takes an IOException from starting pg_restore, after the clock has been
        // stopped at the start call.
        try {
            File file = new File ("xml/Login.xml");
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
                try {
                    doc = db.parse(file);
                } catch (SAXException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            doc.getDocumentElement().normalize();
            
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            
            Runtime r = Runtime.getRuntime();
            r = Runtime.getRuntime();
            NodeList kosturLst = doc.getElementsByTagName("kostur");
            Node kosturNode = kosturLst.item(0); 
            NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
            Node konekcijaNode = konekcijaLst.item(0); 

            // Same derivation as in kreirajBazu, so novaBaza matches preNovaBaza as long as
            // Login.xml has not changed since construction.
            int duzina=konekcijaNode.getTextContent().length();
            String godina=konekcijaNode.getTextContent().substring(duzina-2);
            Integer intNovaGodina=Integer.parseInt(godina)+1;
            String novaGodina=String.valueOf(intNovaGodina);
            String novaBaza=kosturNode.getTextContent().trim()+novaGodina;
            // Targets localhost:5432 as postgres; imeFajlaBackup must be set, since
            // ProcessBuilder.start throws NullPointerException for a null command element.
            ProcessBuilder pb = new ProcessBuilder( 
                    "pg_restore.exe",
                    "-h","localhost",
                    "-p","5432",
                    "-U","postgres",
                    "-d",novaBaza,
                    "-v",
                    imeFajlaBackup);
            Map<String, String> env = pb.environment();
            env.put("PGPASSWORD", password );
            pb.redirectErrorStream(true);    
           
            Process p;
            try {
                p=pb.start();
            } catch (IOException x) {
                tim.stop();
                throw x;
            }
            try (InputStream is = p.getInputStream();
                 InputStreamReader isr = new InputStreamReader(is);
                 BufferedReader br = new BufferedReader(isr)) {
                String ll;
                while ((ll = br.readLine()) != null) {                                    
                    jTextAreaBackup.append(ll + "\n");
                }
            } catch (IOException e) {
                System.out.println(e);
                jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
                System.err.println("ERROR " + e.getMessage() + "\n");
            } 
            // No exit code is read here, unlike in backupPGSQL, so these lines follow any run and
            // pg_restore's own messages in the log are the only sign of errors.
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, prenešeni podaci\n");
            jTextAreaBackup.append("U bazu: "+novaBaza+"\n");
            jTextAreaBackup.append("-----------------------\n");
            java.awt.Toolkit.getDefaultToolkit().beep();
            tim.stop();
        }catch(IOException ex){
        Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Computes the old and new database names and the new connection URL from the first kostur and
     * konekcija elements.
     */
    private void ocitajBaze() {
        File file = new File ("xml/Login.xml");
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
        Node kosturNode = kosturLst.item(0); 
        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0); 
        // the last two characters of the connection URL are the year
        int duzina=konekcijaNode.getTextContent().length();
        String preGodina=konekcijaNode.getTextContent().substring(duzina-2);
        preStaraBaza=kosturNode.getTextContent().trim()+preGodina;
        
        // Adding one to the parsed suffix gives the next name: "24" gives preNovaBaza "firma25",
        // while "07" gives "8" and "99" gives "100", so those names and the URL change length.
        Integer intNovaGodina=Integer.parseInt(preGodina)+1;
        String novaGodina=String.valueOf(intNovaGodina);
        preNovaBaza=kosturNode.getTextContent().trim()+novaGodina;
        // Only the two-character suffix of the URL is swapped; the rest is kept as it is.
        novaKonekcija=konekcijaNode.getTextContent().substring(0, duzina-2)+novaGodina; 
    }

    /**
     * Runs two stored procedures on the new database in one transaction, emptying its tables and
     * then setting its sequences, and commits only if both succeed.
     */
    private void ciscenjeBaze() {
        Connection connNovaGodina=null;
            CallableStatement call=null;
            javax.swing.Timer tim=null;
            boolean uspeh=false;
        try {
            // Uses the credentials that Konekcija holds at call time, not the user and password
            // fields captured at construction.
            connNovaGodina = DriverManager.getConnection(novaKonekcija,Konekcija.uzmiKorisnika(),String.valueOf(Konekcija.uzmiLozinku()));
            // With autocommit off, both procedure calls belong to one transaction, which ends with
            // the commit or rollback before close below.
            connNovaGodina.setAutoCommit(false);
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            tim = new javax.swing.Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The WaitDialog message is set before each call, and the try/finally hides the dialog
            // even when the procedure throws.
            jTextAreaBackup.append("Truncate tabela...\n");
            WaitDialog.setPoruka("Truncate tabela...");
            WaitDialog.showDialog();
            try {
                // The JDBC escape "{call name()}" lets the driver turn this into its own syntax
                // for calling a procedure.
                call = connNovaGodina.prepareCall("{call brisi_redove_tabela_ng()}");
                call.executeQuery();
            } finally {
                WaitDialog.hideDialog();
            }
            jTextAreaBackup.append("Postavljam Serijale...\n");
            WaitDialog.setPoruka("Postavljam Serijale...");
            WaitDialog.showDialog();
            try {
                call = connNovaGodina.prepareCall("{call postavi_serijale()}");
                call.executeQuery();
            } finally {
                WaitDialog.hideDialog();
            }
            // Set only after both calls return, so an SQLException from either call leads to
            // rollback in the finally block.
            uspeh=true;
            tim.stop();
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Završeno, čišćenje baze\n");
            jTextAreaBackup.append("baza: "+preNovaBaza+"\n");
            jTextAreaBackup.append("-----------------------\n");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }finally{
            if (tim != null) {
                tim.stop();
            }
            try {
                if (call != null) {
                    call.close();
                }
                if (connNovaGodina != null) {
                    // The transaction is committed only when both calls succeed and rolled
                    // back otherwise, before the connection is closed.
                    if (uspeh) {
                        connNovaGodina.commit();
                    } else {
                        connNovaGodina.rollback();
                    }
                    connNovaGodina.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }       
        } 
    }
        
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextAreaBackup;
    private javax.swing.JLabel vreme;
    // End of variables declaration//GEN-END:variables
}
