/*
 * A Swing panel that dumps a PostgreSQL database to a back_postgres folder on a writable local
 * drive chosen by the user, and shows the dump tool's output in a scrolling text area.
 * Construction fills the drive combo, then reads host, port, an optional version and the database
 * name from xml/Login.xml, and from the version picks the dump executable path under "backups".
 * Each of the three buttons clears the log, asks for confirmation and schedules its own backup
 * method on its own daemon java.util.Timer. backupPGSQL writes a compressed dump and then uploads
 * it through FTPFunctions when FTP parameters are set, while backupPGSQLSve and backupPGSQLServer
 * write a dump and wrap it in a zip file. All three read the combo selection and the connection
 * fields and drive the shared elapsed-time label.
 */
package org.alrorex.nadzor;

import com.jidesoft.swing.JideComboBox;
import com.jidesoft.swing.JideLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openide.util.Exceptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Panel za arhiviranje baze podataka na odabrani lokalni disk.
 */
public class BackupBazeLocalAll extends JPanel {

    JFrame jFrame;
    /**
     * filePgDump is set in jBint, while IP, port, verzija and dbase are filled by formirajBazu.
     * user is read from Konekcija when the panel is created and is passed to each dump process as
     * PGUSER.
     */
    String filePgDump, IP, verzija, port, user = Konekcija.uzmiKorisnika(), dbase;
    /**
     * Passed to every dump process as the PGPASSWORD environment variable. It is not placed on the
     * command line.
     */
    String password = String.valueOf(Konekcija.uzmiLozinku()); 
    /**
     * Shared by every instance and used only to describe each drive root's type in the combo text.
     */
    private static final FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    /**
     * Binary unit thresholds for length(): K = 1,024, M = 1,048,576, G = 1,073,741,824 and T =
     * 1,099,511,627,776 bytes.
     */
    public static final long K = 1024, M = K * K, G = M * K, T = G * K;
    private static final String BITOVA32 = "32-bites", BITOVA64 = "64-bites";
    private JButton arhivirajBazu, arhivirajBazu1, arhivirajBazu2;
    private JScrollPane jScrollPane2;
    private JTextArea jTextAreaBackup;
    private JideComboBox jideComboBox1;
    private JideLabel jideLabel1;
    /**
     * Shows the elapsed time of the running backup as mm:ss and is updated by a javax.swing.Timer
     * inside each backup method.
     */
    private JLabel vreme;
    /**
     * There is one scheduler per button: time for the first, time1 for the second and time2 for
     * the third. Keeping each one lets a new confirmed click on the same button cancel its earlier
     * daily schedule, while the other buttons' schedules keep running.
     */
    private Timer time, time1, time2;

    public BackupBazeLocalAll() {
        this.jBint();
        }

    /**
     * The order matters here. initComponents must create the text area and combo before the caret
     * is set and the drives are listed. formirajBazu must run before filePgDump is built because
     * it is what sets verzija. For example, with verzija "12" on Windows the path becomes
     * backups\12\pg_dumpall.exe, relative to the working directory.
     */
    private void jBint() {
        this.initComponents();
        DefaultCaret caret = (DefaultCaret)jTextAreaBackup.getCaret();
        // ALWAYS_UPDATE moves the caret to the end on every document change, including appends
        // from the Timer threads that run the backups. This keeps the newest dump output scrolled
        // into view.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        napuniOznakuLokalnog();
        formirajBazu();
        // A missing or empty <verzija> element drops the version subfolder, which gives
        // backups\pg_dumpall.exe.
        if (verzija != null && verzija.length() > 0) {
            filePgDump = "backups" + System.getProperty("file.separator") + verzija + System.getProperty("file.separator") + "pg_dumpall.exe";
            }
         else {
            filePgDump = "backups" + System.getProperty("file.separator") + "pg_dumpall.exe";
            }
       
        }
  
    /**
     * Builds the three backup buttons, the drive combo with its label, the elapsed-time label and
     * the log area, and lays them out with GroupLayout. Each button's listener only forwards to
     * its matching handler method.
     */
    private void initComponents() {

        arhivirajBazu = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextAreaBackup = new JTextArea();
        vreme = new JLabel();
        jideComboBox1 = new JideComboBox();
        jideLabel1 = new JideLabel();
        arhivirajBazu1 = new JButton();
        arhivirajBazu2 = new JButton();

        // The HTML text splits the caption over two lines so the buttons stay narrow in the top
        // row.
        arhivirajBazu.setText("<html>Arhiviraj ZIP<br>\nteku\u0107u bazu</html>");
        arhivirajBazu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                arhivirajBazuActionPerformed(evt);
            }
        });

        jTextAreaBackup.setColumns(20);
        jScrollPane2.setViewportView(jTextAreaBackup);

        vreme.setText("vreme");

        jideLabel1.setText("Snimi na");

        arhivirajBazu1.setText(
            "<html>Arhiviraj PLAIN<br>\nteku\u0107u bazu</html>");
        arhivirajBazu1.addActionListener(
            new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                arhivirajBazu1ActionPerformed(evt);
            }
            });

        arhivirajBazu2.setText(
            "<html>Arhiviraj PLAIN<br>\nteku\u0107u bazu server</html>");
        arhivirajBazu2.addActionListener(
            new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                arhivirajBazu2ActionPerformed(evt);
            }
            });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The top row holds the label, the combo (fixed at 319 px), the three buttons and the
        // elapsed-time label, with the log pane spanning the full width below. In GroupLayout, -2
        // is PREFERRED_SIZE and -1 is DEFAULT_SIZE, so the buttons keep their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(jScrollPane2)
            .addGap(
                0, 0, 0))
            .addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jideLabel1, -2, -1, -2)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jideComboBox1, -2, 319, -2)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arhivirajBazu, -2, -1, -2)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arhivirajBazu1, -2, -1, -2)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arhivirajBazu2, -2, -1, -2)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vreme)
                .addContainerGap()
                )
            );
        // The buttons share a baseline group. The combo and its label sit in a second baseline
        // group after a container gap, and the time label aligns to the trailing edge of the same
        // row.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup()
            .addGroup(
                GroupLayout.Alignment.LEADING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(arhivirajBazu, -2, -1, -2)
                .addComponent(arhivirajBazu1, -2, -1, -2)
                .addComponent(arhivirajBazu2, -2, -1, -2)
                )
            .addGroup(
                GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jideComboBox1, -2, -1, -2)
                .addComponent(jideLabel1, -2, -1, -2)
                )
                )
            .addComponent(vreme, GroupLayout.Alignment.TRAILING)
            )
            .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, -1, 165, 32767)
            .addGap(
                0, 0, 0)
            )
        );

        }

    /**
     * Handles the first button. It beeps, empties the log, and on confirmation schedules
     * backupPGSQL. The dialog returns the index of the chosen option. "Da" at index 0 equals
     * YES_OPTION and starts the job, while "Ne" (index 1, also the preselected default) or closing
     * the dialog (-1) does nothing apart from the log already being cleared.
     */
    private void arhivirajBazuActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                // Removing 0..getLength() clears the entire document, so each run's output starts
                // on an empty log. A BadLocationException is only printed.
                doc.remove(0, doc.getLength()); // Delete the buffer contents
                } catch (BadLocationException e) {
                System.out.println(e.getMessage());
                }
            }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li arhivirate bazu podataka ?", "Arhiva baze podataka", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            jTextAreaBackup.append("Pripremam backup sačekajte...\n");
            TimerTask bakcupTask = new TimerTask() {

                @Override
                public void run() {
                    backupPGSQL();
                    }
                };
            // Cancelling the previous Timer stops both its pending daily runs and its thread
            // before a new schedule is created.
            if (time != null) {
                time.cancel();
                }
            // The true argument makes the timer thread a daemon, so a pending schedule does not
            // keep the JVM alive after the application exits.
            time = new Timer(true);
            // The first run starts immediately and then repeats every 1000 * 60 * 60 * 24 =
            // 86,400,000 ms (24 hours) while the program runs. Each confirmed click replaces the
            // button's previous Timer and its daily schedule.
            time.scheduleAtFixedRate(bakcupTask, new Date(), (1000 * 60 * 60 * 24));
            }
        }

    /**
     * Same flow as the first button, but it runs backupPGSQLSve on time1. Cancelling time1 does
     * not touch the schedules of the other two buttons.
     */
    private void arhivirajBazu1ActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength()); // Delete the buffer contents
                } catch (BadLocationException e) {
                System.out.println(e.getMessage());
                }
            }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li arhivirate bazu podataka ?", "Arhiva baze podataka", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            jTextAreaBackup.append("Pripremam backup sačekajte...\n");
            TimerTask bakcupTask = new TimerTask() {
                @Override
                public void run() {
                    backupPGSQLSve();
                    }
                };
            if (time1 != null) {
                time1.cancel();
                }
            time1 = new Timer(true);
            // The first run is immediate, then it repeats every 86,400,000 ms (24 hours) while the
            // program runs.
            time1.scheduleAtFixedRate(bakcupTask, new Date(), (1000 * 60 * 60 * 24));
            }
        }

    /**
     * Same flow again, running backupPGSQLServer on time2 with its own daily schedule.
     */
    private void arhivirajBazu2ActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        synchronized(jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength()); // Delete the buffer contents
                } catch (BadLocationException e) {
                System.out.println(e.getMessage());
                }
            }
        Object[] options = {"Da", "Ne"};
        int izbor = JOptionPane.showOptionDialog(this, "Da li arhivirate bazu podataka ?", "Arhiva baze podataka", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (izbor == JOptionPane.YES_OPTION) {
            jTextAreaBackup.append("Pripremam backup sačekajte...\n");
            TimerTask bakcupTask = new TimerTask() {
                @Override
                public void run() {
                    backupPGSQLServer();
                    }
                };
            if (time2 != null) {
                time2.cancel();
                }
            time2 = new Timer(true);
            time2.scheduleAtFixedRate(bakcupTask, new Date(), (1000 * 60 * 60 * 24));
            }
        }

    /**
     * Runs on a Timer thread. It writes a compressed dump named <dbase>_<timestamp>.backup into
     * <drive>\back_postgres\<dbase>, streams the tool's output to the log, then tries an FTP
     * upload of the same file. fechafile and fechafileSend are declared before the try so the FTP
     * step after it can use them. When the executable is missing they are still empty at that
     * point.
     */
    public void backupPGSQL() {
        StringBuilder fechafile;
        fechafile = new StringBuilder();
        StringBuilder fechafileSend = new StringBuilder();
        javax.swing.Timer tim = null;
        try {
            Runtime r = Runtime.getRuntime();
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // start is captured once, and the Swing timer below recomputes the elapsed time from
            // it every 1000 ms. The label is not reset between runs, so it keeps the last value
            // after tim stops.
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            tim = new javax.swing.Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Worked example: an elapsed time of 125,000 ms gives 125,000 / 60,000 = 2
                    // minutes and (125,000 % 60,000) / 1000 = 5 seconds. With at least two integer
                    // digits, the label reads " 02:05".
                    int minutes = (int)((temp - start) / (1000 * 60));
                    int seconds = (int)(((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
                }
            );
            // A zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();
            Calendar Calendario = GregorianCalendar.getInstance();
            // Produces 14 digits, day first and then month, year, hours, minutes and seconds. This
            // makes names unique per second, so two runs in the same second would share one name.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            StringBuilder date = new StringBuilder();
            date = date.append(df.format(Calendario.getTime()));
            String odabranDrive = jideComboBox1.getSelectedItem().toString();
            // The combo text starts with the root's path, so on Windows the first two characters
            // are the drive letter and colon, for example "C:". The folder then becomes
            // C:\back_postgres\<dbase>.
            String disk = odabranDrive.substring(0, 2);
            String folderBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase;
            String fileBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase + System.getProperty("file.separator");
            File file = new File(filePgDump);
            // The dump runs only when the executable path from jBint exists. Otherwise a dialog is
            // shown and nothing is written, although the FTP step below still runs.
            if (file.exists()) {
                String folBack = folderBackup;
                File files = new File(folBack);
                // mkdirs also creates back_postgres if it is missing. A failure is only logged,
                // and the dump is still attempted, so the tool itself will then report that it
                // cannot write the file.
                if (!files.exists()) {
                    if (files.mkdirs()) {
                        jTextAreaBackup.append("Directory: " + folBack + " created\n");
                        }
                     else {
                        jTextAreaBackup.append("Directory: " + folBack + " not created\n");
                        }
                    }
                // The full local path is built in fechafile, while fechafileSend holds only the
                // bare file name. That bare name is used as the remote name in the FTP upload.
                fechafile = fechafile.append(fileBackup);
                fechafile = fechafile.append(dbase).append("_");
                fechafile = fechafile.append(date.toString());
                fechafile = fechafile.append(".backup");
                fechafileSend = fechafileSend.append(dbase).append("_");
                fechafileSend = fechafileSend.append(date.toString());
                fechafileSend = fechafileSend.append(".backup");
                File ficherofile = new File(fechafile.toString());
                // Removing any earlier file with the same name makes the exists() check after the
                // dump reflect only this run.
                if (ficherofile.exists()) {
                    ficherofile.delete();
                    }
                r = Runtime.getRuntime();
                jTextAreaBackup.append("-----------------------\n");
                jTextAreaBackup.append("pg_dumpall.exe iz: " + filePgDump + "\n");
                jTextAreaBackup.append("-----------------------\n");
                // The output file and the format, compression and verbosity flags go on the
                // command line. Host, port, database, user and password go through the PG*
                // environment variables, which PostgreSQL's libpq-based client tools read.
                ProcessBuilder pb = new ProcessBuilder(filePgDump, "-f", fechafile.toString(), "-F", "c", "-Z", "9", "-b", "-v", "-o");
                pb.environment().put("PGPASSWORD", password);
                pb.environment().put("PGPASSWORD", password);
                pb.environment().put("PGPORT", port);
                pb.environment().put("PGDATABASE", dbase);
                pb.environment().put("PGHOST", IP);
                pb.environment().put("PGUSER", user);
                // Merging standard error into standard output lets one reader collect both the
                // verbose progress and the errors. It also drains the single pipe so the child
                // cannot block on a full buffer.
                pb.redirectErrorStream(true);
                Process p = pb.start();
                try (InputStream is = p.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr)) {
                    String ll;
                    // readLine returns null only once the process closes its output. That end of
                    // stream is taken as the end of the dump, because waitFor is not called here.
                    while ((ll = br.readLine()) != null) {
                        jTextAreaBackup.append(ll + "\n");
                        }
                    } catch (IOException e) {
                    System.out.println(e);
                    jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
                    System.err.println("ERROR " + e.getMessage() + "\n");
                    }
                // Success is judged only by the output file existing, not by the process exit
                // code, so a partially written file still counts as saved.
                if (ficherofile.exists()) {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Završeno !!!  snimljeni podaci\n");
                    jTextAreaBackup.append("Backup file je...\n");
                    jTextAreaBackup.append(fechafile.toString() + "\n");
                    jTextAreaBackup.append("-----------------------\n");
                    } else {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Greška !!!\n");
                    jTextAreaBackup.append("Nisu snimljeni podaci\n");
                    jTextAreaBackup.append("-----------------------\n");
                    }
                Toolkit.getDefaultToolkit().beep();
                } else {
                JOptionPane.showMessageDialog(this, "Niste pripremili folder za\nbackup podataka na serveru\n" + filePgDump);
                }
            } catch (IOException x) {
            jTextAreaBackup.append("Could not invoke browser, command=\n");
            jTextAreaBackup.append("Caught: " + x.getMessage() + "\n");
            System.err.println("Could not invoke browser, command=");
            System.err.println("Caught: " + x.getMessage());
            }
        // The FTP settings come from ParametriNadzor under the keys FTP_SERV, FTP_USER, FTP_PASS,
        // FTP_PORT and FTP_FOLD. An upload is attempted only when the server, port, user and
        // password are all non-null.
        String ftpServ = ParametriNadzor.getStringVrednost("FTP_SERV");
        String ftpUser = ParametriNadzor.getStringVrednost("FTP_USER");
        String ftpPass = ParametriNadzor.getStringVrednost("FTP_PASS");
        String ftpPort = ParametriNadzor.getStringVrednost("FTP_PORT");
        String ftpFolder = ParametriNadzor.getStringVrednost("FTP_FOLD");
        if (ftpServ != null && ftpPort != null && ftpUser != null && ftpPass != null) {
            Date today = new Date();
            String porukaProcedure = new Timestamp(today.getTime()) + "\n";
            porukaProcedure = porukaProcedure + "Sačekajte...\n";
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Počinjem sa slanjem na FTP Server\n");
            jTextAreaBackup.append(porukaProcedure);
            jTextAreaBackup.append("-----------------------\n");
            try {
                // A non-numeric port throws NumberFormatException. It is caught by the generic
                // catch below and logged at SEVERE, so the upload and the closing messages are
                // skipped.
                Integer intPort = Integer.parseInt(ftpPort);
                FTPFunctions ftpobj = new FTPFunctions(ftpServ, intPort, ftpUser, ftpPass);
                // Sends the local file at fechafile under the bare name fechafileSend into the
                // configured folder, then closes the connection.
                ftpobj.uploadFTPFile(fechafile.toString(), fechafileSend.toString(), ftpFolder.toString());
                ftpobj.disconnect();
                Date todayKraj = new Date();
                porukaProcedure = new Timestamp(todayKraj.getTime()) + "\n";
                jTextAreaBackup.append("Završeno slanje na FTP Server\n");
                jTextAreaBackup.append(porukaProcedure);
                jTextAreaBackup.append("Kraj !!!\n");
                jTextAreaBackup.append("-----------------------\n");
                } catch (Exception ex) {
                Logger.getLogger(BackupBazeLocalAll.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
            jTextAreaBackup.append("-----------------------\n");
            jTextAreaBackup.append("Niste definisali parametre za FTP Server\n");
            jTextAreaBackup.append("u parametrima Nadzora ili nemate FTP Server\n");
            jTextAreaBackup.append("za backup podataka\n");
            jTextAreaBackup.append("-----------------------\n");
            }
        // Stops the elapsed-time updates once both the dump and the FTP step are finished.
        tim.stop();
        }

    /**
     * Runs on a Timer thread. It writes a plain-format dump named <dbase>_<timestamp>.back in the
     * same folder layout as backupPGSQL, then zips it into a .miod file next to it. There is no
     * FTP step, and the original .back file is kept beside the archive.
     */
    public void backupPGSQLSve() {
        javax.swing.Timer tim = null;
        try {
            Runtime r = Runtime.getRuntime();
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            tim = new javax.swing.Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int)((temp - start) / (1000 * 60));
                    int seconds = (int)(((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
                }
            );
            tim.setInitialDelay(0);
            tim.start();
            Calendar Calendario = GregorianCalendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            StringBuilder date = new StringBuilder();
            date = date.append(df.format(Calendario.getTime()));
            String odabranDrive = jideComboBox1.getSelectedItem().toString();
            String disk = odabranDrive.substring(0, 2);
            String folderBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase;
            String fileBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase + System.getProperty("file.separator");
            File file = new File(filePgDump);
            if (file.exists()) {
                String folBack = folderBackup;
                File files = new File(folBack);
                if (!files.exists()) {
                    if (files.mkdirs()) {
                        jTextAreaBackup.append("Directory: " + folBack + " created\n");
                        }
                     else {
                        jTextAreaBackup.append("Directory: " + folBack + " not created\n");
                        }
                    }
                StringBuilder fechafile = new StringBuilder();
                fechafile = fechafile.append(fileBackup);
                fechafile = fechafile.append(dbase).append("_");
                fechafile = fechafile.append(date.toString());
                fechafile = fechafile.append(".back");
                File ficherofile = new File(fechafile.toString());
                if (ficherofile.exists()) {
                    ficherofile.delete();
                    }
                r = Runtime.getRuntime();
                jTextAreaBackup.append("-----------------------\n");
                jTextAreaBackup.append("pg_dumpall.exe iz: " + filePgDump + "\n");
                jTextAreaBackup.append("-----------------------\n");
                // Unlike backupPGSQL, this passes plain format ("-F p") and no compression level.
                // Size reduction comes only from the zip step that follows.
                ProcessBuilder pb = new ProcessBuilder(filePgDump, "-f", fechafile.toString(), "-F", "p", "-b", "-v", "-o");
                pb.environment().put("PGPASSWORD", password);
                pb.environment().put("PGPORT", port);
                pb.environment().put("PGDATABASE", dbase);
                pb.environment().put("PGHOST", IP);
                pb.environment().put("PGUSER", user);
                pb.redirectErrorStream(true);
                Process p = pb.start();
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
                if (ficherofile.exists()) {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Završeno !!!  snimljeni podaci\n");
                    jTextAreaBackup.append("Backup file je...\n");
                    jTextAreaBackup.append(fechafile.toString() + "\n");
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Zipujem fajl sacekajte\n");
                    jTextAreaBackup.append("-----------------------\n");
                    // Derives the archive name from the dump name. For a path like
                    // C:\back_postgres\db\db_<stamp>.back, indexOf finds ".back" at the extension,
                    // and everything before it plus ".miod" gives
                    // C:\back_postgres\db\db_<stamp>.miod. The folder name back_postgres does not
                    // match, because it is preceded by a separator and not a dot.
                    String imeFajla = ficherofile.getPath();
                    int tackaTxt = imeFajla.indexOf(".back");
                    int tacka = imeFajla.indexOf(".");
                    if (tackaTxt > 0) {
                        imeFajla = imeFajla.substring(0, tackaTxt).concat(".miod");
                        }
                     else if (tacka == -1) {
                        imeFajla = imeFajla.concat(".miod");
                        }
                    File fileZip = new File(imeFajla);
                    // The file is copied in 1 KB chunks, so memory use stays fixed whatever the
                    // dump size.
                    byte[] buf = new byte[1024];
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileZip));
                        FileInputStream in = new FileInputStream(ficherofile.getPath())) {
                        // rmPath strips the folder part, so the archive holds a single entry named
                        // like db_<stamp>.back with no drive or directory path.
                        out.putNextEntry(new ZipEntry(rmPath(ficherofile.toString())));
                        int len;
                        // read returns -1 at end of file. The > 0 test ends the loop there and
                        // writes exactly len bytes of each chunk.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                            }
                        }
                    jTextAreaBackup.append("Završeno !!! zipovan file\n");
                    jTextAreaBackup.append("Zipovan file je...\n");
                    jTextAreaBackup.append(fileZip.getPath() + "\n");
                    jTextAreaBackup.append("-----------------------\n");
                    } else {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Greška !!!\n");
                    jTextAreaBackup.append("Nisu snimljeni podaci\n");
                    jTextAreaBackup.append("-----------------------\n");
                    }
                Toolkit.getDefaultToolkit().beep();
                } else {
                JOptionPane.showMessageDialog(this, "Niste pripremili folder za\nbackup podataka na serveru\n" + filePgDump);
                }
            // The timer is stopped on both the normal path and the IOException path. That path
            // also catches failures while writing the zip, since those IOExceptions are not
            // handled earlier.
            tim.stop();
            } catch (IOException x) {
            tim.stop();
            jTextAreaBackup.append("Could not invoke browser, command=\n");
            jTextAreaBackup.append("Caught: " + x.getMessage() + "\n");
            System.err.println("Could not invoke browser, command=");
            System.err.println("Caught: " + x.getMessage());
            }
        }

    /**
     * Reads connection settings from xml/Login.xml, relative to the working directory, and always
     * takes the first element of each tag. The file must parse and must contain <server>, <port>,
     * <kostur> and <konekcija>. If it fails to parse or one of these elements is absent, a runtime
     * exception escapes and the constructor fails. <verzija> is optional.
     */
    public void formirajBazu() {
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // ne ucitavaj spoljne entitete ni DTD
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
            }
        DocumentBuilder db = null;
        try {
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
        // normalize merges adjacent text nodes, so each element's value reads as one piece before
        // trimming.
        doc.getDocumentElement().normalize();
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        IP = serverNode.getTextContent().trim();
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);
        port = portNode.getTextContent().trim();
        NodeList verzijaLst = doc.getElementsByTagName("verzija");
        Node verzijaNode = verzijaLst.item(0);
        if (verzijaNode != null) {
            verzija = verzijaNode.getTextContent().trim();
            }
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);
        dbase = kosturNode.getTextContent().trim();
        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);
        // The database name is <kostur> plus the last two characters of <konekcija>, taken
        // untrimmed. For example, kostur "firma" and konekcija ending in "24" give "firma24".
        // konekcija must hold at least two characters, or substring throws
        // StringIndexOutOfBoundsException.
        int duzina = konekcijaNode.getTextContent().length();
        String godina = konekcijaNode.getTextContent().substring(duzina - 2);
        dbase += godina;
        }
    
    /**
     * Lists only the roots that report canWrite. Each item reads "<root> <type
     * description>-<total> <usable> <percent>%", and the backup methods read its first two
     * characters as the drive. At least one writable root is required, because setSelectedIndex(0)
     * on an empty combo throws IllegalArgumentException.
     */
    public void napuniOznakuLokalnog(){
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            if (roots[i].canWrite()) {
                  // The percentage is usable space over total space. For example, 125 GB usable
                  // out of 500 GB gives 125 × 100.0 / 500 = 25, shown as " 25%". A root reporting
                  // a total of 0 gives a NaN double instead of an exception.
                  String format = String.format("%10s %10s %3.0f%%",length(roots[i].getTotalSpace()) ,length(roots[i].getUsableSpace()),roots[i].getUsableSpace()*100.0/roots[i].getTotalSpace());
                  jideComboBox1.addItem(roots[i] + " " + fileSystemView.getSystemTypeDescription(roots[i]) + "-" + format);
                }
            }
        jideComboBox1.setSelectedIndex(0);
        }
    
    /**
     * Formats a byte count with the largest unit it reaches. For example, 512 stays in bytes as
     * "512.0  B", 1,536 is at least K but below M and gives 1,536 / 1,024 = "1.5 KB", and
     * 3,221,225,472 gives "3.0 GB". Grouping and decimal marks follow the default locale, because
     * String.format is called without one.
     */
    public static String length(long len) {
        String s;
        if (len < K) {
            s = String.format("%,d.0  B", len);
        } else if (len < M) {
            s = String.format("%,.1f KB", len / (double) K);
        } else if (len < G) {
            s = String.format("%,.1f MB", len / (double) M);
        } else if (len < T) {
            s = String.format("%,.1f GB", len / (double) G);
        } else {
            s = String.format("%,.1f TB", len / (double) T);
        }
        return s;
    }
    
    /**
     * Keeps only the text after the last platform separator. For example,
     * "C:\back_postgres\db\db_x.back" becomes "db_x.back", and a name with no separator is
     * returned unchanged.
     */
    private String rmPath(String fName) {
    int pos = fName.lastIndexOf(File.separatorChar);
    if (pos > -1) {
      fName = fName.substring(pos + 1);
      }
    return fName;
    }

    /**
     * Runs on a Timer thread. It picks the executable from the PG_DUMP parameter when that path
     * exists, and otherwise falls back to filePgDump; an error dialog appears only when neither
     * exists. It then writes a custom-format dump named <dbase>_<timestamp>.back, waits for the
     * process and logs its exit value. Finally it zips the dump into a .miod file exactly as
     * backupPGSQLSve does.
     */
    public void backupPGSQLServer() {
        StringBuilder fechafile = new StringBuilder();
        javax.swing.Timer tim = null;
        try {
            Runtime rt = Runtime.getRuntime();
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
            tim = new javax.swing.Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int)((temp - start) / (1000 * 60));
                    int seconds = (int)(((temp - start) % (1000 * 60)) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
                }
            );
            tim.setInitialDelay(0);
            tim.start();
            Calendar Calendario = GregorianCalendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            StringBuilder date = new StringBuilder();
            date = date.append(df.format(Calendario.getTime()));
            String odabranDrive = jideComboBox1.getSelectedItem().toString();
            String disk = odabranDrive.substring(0, 2);
            String folderBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase;
            String fileBackup = disk + System.getProperty("file.separator") + "back_postgres" + System.getProperty("file.separator") + dbase + System.getProperty("file.separator");
            String putPgDump = ParametriNadzor.getStringVrednost("PG_DUMP");
            File fileJava = new File(filePgDump);
            File filePostgres = new File(putPgDump != null ? putPgDump : "");
            if (!fileJava.exists() && !filePostgres.exists()) {
                JOptionPane.showMessageDialog(this, "Niste pripremili folder za\nbackup podataka na serveru\n" + filePgDump);
                } else {
                String folBack = folderBackup;
                File files = new File(folBack);
                if (!files.exists()) {
                    if (files.mkdirs()) {
                        jTextAreaBackup.append("Directory: " + folBack + " created\n");
                        }
                     else {
                        jTextAreaBackup.append("Directory: " + folBack + " not created\n");
                        }
                    }
                fechafile = fechafile.append(fileBackup);
                fechafile = fechafile.append(dbase).append("_");
                fechafile = fechafile.append(date.toString());
                fechafile = fechafile.append(".back");
                File ficherofile = new File(fechafile.toString());
                if (ficherofile.exists()) {
                    ficherofile.delete();
                    }
                rt = Runtime.getRuntime();
                String putPgDumpProces;
                // The PG_DUMP parameter takes priority when its file exists, so it overrides the
                // bundled path from jBint.
                if (filePostgres.exists()) {
                    putPgDumpProces = putPgDump;
                    } else {
                    putPgDumpProces = filePgDump;
                    }
                jTextAreaBackup.append("-----------------------\n");
                jTextAreaBackup.append("pg_dumpall.exe iz: " + putPgDumpProces + "\n");
                jTextAreaBackup.append("-----------------------\n");
                // Uses long-form options for custom format, large objects, verbose output and the
                // target file. Connection details again travel in the PG* environment variables
                // below.
                ProcessBuilder pb = new ProcessBuilder(putPgDumpProces, "--format", "custom", "--blobs","--verbose", "--file", fechafile.toString());
        try {
            Map<String, String> env = pb.environment();
            env.put("PGPASSWORD", password);
            env.put("PGPORT", port);
            env.put("PGDATABASE", dbase);
            env.put("PGHOST", IP);
            env.put("PGUSER", user);
            Process p = pb.start();
            // Error output is not redirected here, so only standard error is read. That is where
            // the verbose progress and any errors arrive, while the dump itself goes to the --file
            // target.
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getErrorStream()))) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    jTextAreaBackup.append(line + "\n");
                    }
                }
            // waitFor runs after standard error reaches its end, so exitValue is safe to call. The
            // logged code is informational only, because success below is still judged by whether
            // the file exists.
            p.waitFor();
            jTextAreaBackup.append("Proces exitValue: " + p.exitValue() + "\n");
            } catch (IOException | InterruptedException ex) {
            jTextAreaBackup.append(ex.getMessage() + "\n");
            }
                if (ficherofile.exists()) {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Završeno !!!  snimljeni podaci\n");
                    jTextAreaBackup.append("Backup file je...\n");
                    jTextAreaBackup.append(fechafile.toString() + "\n");
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Zipujem fajl sacekajte\n");
                    jTextAreaBackup.append("-----------------------\n");
                    String imeFajla = ficherofile.getPath();
                    int tackaTxt = imeFajla.indexOf(".back");
                    int tacka = imeFajla.indexOf(".");
                    if (tackaTxt > 0) {
                        imeFajla = imeFajla.substring(0, tackaTxt).concat(".miod");
                        }
                     else if (tacka == -1) {
                        imeFajla = imeFajla.concat(".miod");
                        }
                    File fileZip = new File(imeFajla);
                    byte[] buf = new byte[1024];
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileZip));
                        FileInputStream in = new FileInputStream(ficherofile.getPath())) {
                        out.putNextEntry(new ZipEntry(rmPath(ficherofile.toString())));
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                            }
                        }
                    jTextAreaBackup.append("Završeno !!! zipovan file\n");
                    jTextAreaBackup.append("Zipovan file je...\n");
                    jTextAreaBackup.append(fileZip.getPath() + "\n");
                    jTextAreaBackup.append("-----------------------\n");
                    } else {
                    jTextAreaBackup.append("-----------------------\n");
                    jTextAreaBackup.append("Greška !!!\n");
                    jTextAreaBackup.append("Nisu snimljeni podaci\n");
                    jTextAreaBackup.append("-----------------------\n");
                    }
                Toolkit.getDefaultToolkit().beep();
                }
            // Stops the elapsed-time label on the normal path. The catch below stops it when the
            // zip step throws an IOException.
            tim.stop();
            } catch (IOException x) {
            tim.stop();
            jTextAreaBackup.append("Could not invoke browser, command=\n");
            jTextAreaBackup.append("Caught: " + x.getMessage() + "\n");
            }
        }
}
