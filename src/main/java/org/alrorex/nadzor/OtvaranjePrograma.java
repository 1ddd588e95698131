/*
 * Prepares the next year's copy of the running installation from a Swing panel with two buttons
 * and a log area. Both handlers find the running executable through Win32 process calls via JNA
 * and cut folders off its path. They read the current year from xml/Login.xml through
 * formirajGodinu, add one and ask for confirmation. The work then runs on a new thread under a
 * NetBeans progress handle. One button copies the program tree into a sibling folder named after
 * the new year. The other rewrites the new year's Login.xml, swapping the old database name and
 * year for the new ones that ocitajBaze derived.
 */
package org.alrorex.nadzor;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinNT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OtvaranjePrograma extends JPanel {

    JFrame jFrame;
    String rutaCT;
    String godina;
    String createPgDb;
    String host;
    String verzija;
    String user = Konekcija.uzmiKorisnika();

    String dbase;
    String password = String.valueOf(Konekcija.uzmiLozinku());
    /**
     * ocitajBaze fills the next four fields from the first matching elements of xml/Login.xml.
     * preStaraBaza and preNovaBaza are the old and new database names used by srediLoginXml.
     */
    String imeFajlaBackup = null; //  ime fajla i ekstenzija
    String preNovaBaza = null;
    String preStaraBaza = null;
    String portBaze = null;
    String novaKonekcija = null;
    private static final String BITOVA32 = "32-bites";
    private static final String BITOVA64 = "64-bites";
    private JScrollPane jScrollPane2;
    private JTextArea jTextAreaBackup;
    private JButton kopirajProgram;
    private JButton srediLogin;
    private JLabel vreme;

    public OtvaranjePrograma() {

        jBint();

    }

    /**
     * ocitajBaze runs here, so a missing or unreadable xml/Login.xml makes construction fail.
     */
    private void jBint() {
        initComponents();
        DefaultCaret caret = (DefaultCaret) jTextAreaBackup.getCaret();
        // With ALWAYS_UPDATE the caret moves to the end on every append, even from worker threads,
        // so the log stays scrolled to the newest line.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        kopirajProgram.requestFocus();
        ocitajBaze();
    }

    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jTextAreaBackup = new JTextArea();
        vreme = new JLabel();
        kopirajProgram = new JButton();
        srediLogin = new JButton();
        jTextAreaBackup.setColumns(20);

        jScrollPane2.setViewportView(jTextAreaBackup);

        vreme.setText("vreme");

        kopirajProgram.setText("<html>Kopiraji<br>\nprogram</html>");
        kopirajProgram.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                kopirajProgramActionPerformed(evt);
            }
        });

        srediLogin.setText("<html>Sredi<br>\nLogin.xml</html>");
        srediLogin.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                srediLoginActionPerformed(evt);
            }
        });



        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(kopirajProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(srediLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vreme))).addGap(0, 0, 0)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(kopirajProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(srediLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(vreme, GroupLayout.Alignment.TRAILING)).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE).addGap(0, 0, 0)));

    }

    private void kopirajProgramActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();

        // Empties the log left by any earlier run before a new one starts.
        synchronized (jTextAreaBackup) {
            Document doc = jTextAreaBackup.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e) {
                System.out.println(e.getMessage());
            }
        }

        // The runtime name has the form pid@host, so the text before @ is this JVM's process id.
        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);

        // These access rights are what GetModuleFileNameEx needs to read the module path; without
        // a handle there is nothing to copy, so the handler quietly stops.
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);

        if (hndl == null) {
            return;
        }
        char buffer[] = new char[2048];

        // full path of the running executable
        int result = PsApi.INSTANCE.GetModuleFileNameEx(hndl, null, buffer, buffer.length);
        // The handle is needed only for the path lookup and is closed at once.
        Kernel32.INSTANCE.CloseHandle(hndl);


        // result is the number of characters written, so only that prefix of the 2048-char buffer
        // becomes the path.
        String s = new String(Arrays.copyOf(buffer, result));
        // Cuts three levels off the executable path. For D\P\G\bin\app.exe this gives D\P\G\bin,
        // then D\P\G, then D\P, which becomes the source folder.
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);

        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        final String izvorniFolder = radniFolder;
        final File sourceLocation = new File(izvorniFolder);
        // One more level up gives D, the parent under which the new year's folder is created.
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);

        String novaGodStr = null;
        // A null year means Login.xml could not be parsed, so nothing is copied.
        String staraGod = formirajGodinu();
        if (staraGod == null) {
            return;
        }
        Integer novaG = Integer.parseInt(staraGod);
        if (novaG != null) {
            novaG++;
            novaGodStr = novaG.toString();
        }
        // The target is a sibling of the source's parent named after the incremented year, e.g.
        // year 1234 gives D\1235.
        radniFolder = radniFolder + System.getProperty("file.separator") + novaGodStr;
        final String odredisniFolder = radniFolder;
        final File targetLocation = new File(odredisniFolder);


        Object[] options = {"Da",
            "Ne"};

        // Option index 0 is "Da", so choosing it returns YES_OPTION; the default focus is on "Ne".
        int izbor = JOptionPane.showOptionDialog(this, "Da li Kopirate program ?\nIzvorni folder: " + izvorniFolder + "\nOdredi\u0161ni folder: " + odredisniFolder + "\n", "Kopiranje programa", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (izbor == JOptionPane.YES_OPTION) {

            // Copying runs on its own thread so the event thread stays free to repaint the log and
            // the elapsed-time label.
            Runnable run = new Runnable() {

                @Override
                public void run() {

                    String newline = "\n";

                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {

                            throw new UnsupportedOperationException("Not supported yet.");

                        }
                    };
                    // The handle shows an indeterminate task while the copy runs; finish is called
                    // after kopirajProgram returns.
                    ProgressHandle p = ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                    jTextAreaBackup.append("Kopiram program sa\u010dekajte..." + newline);
                    kopirajProgram(sourceLocation, targetLocation);
                    p.finish();

                }
            };

            Thread t = new Thread(run);
            t.start();
        }

    }

    private void srediLoginActionPerformed(ActionEvent evt) {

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

        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(Kernel32.PROCESS_QUERY_INFORMATION | Kernel32.PROCESS_VM_READ, false, pid);

        if (hndl == null) {
            return;
        }
        char buffer[] = new char[2048];

        int result = PsApi.INSTANCE.GetModuleFileNameEx(hndl, null, buffer, buffer.length);
        Kernel32.INSTANCE.CloseHandle(hndl);


        String s = new String(Arrays.copyOf(buffer, result));
        // Only two levels are removed here: D\P\G\bin\app.exe gives D\P\G, the installation folder
        // itself.
        int pom = s.lastIndexOf(System.getProperty("file.separator"));
        String radniFolder = s.substring(0, pom);
        pom = radniFolder.lastIndexOf(System.getProperty("file.separator"));
        radniFolder = radniFolder.substring(0, pom);
        String novaGodStr = null;
        String staraGodStr = formirajGodinu();
        if (staraGodStr == null) {
            return;
        }
        Integer novaG = Integer.parseInt(staraGodStr);
        if (novaG != null) {
            novaG++;
            novaGodStr = novaG.toString();
        }
        final String novaGodStrf = novaGodStr;

        // Every occurrence of the old year in the path becomes the new year. For example,
        // D\1234\app becomes D\1235\app, and the file to rewrite is D\1235\app\xml\Login.xml.
        radniFolder = radniFolder.replace(staraGodStr, novaGodStr);
        final String loginFile = radniFolder + System.getProperty("file.separator") + "xml" + System.getProperty("file.separator") + "Login.xml";

        Object[] options = {"Da",
            "Ne"};

        int izbor = JOptionPane.showOptionDialog(this, "Da li Sre\u0111ujete Login.xml ?\nPutanja: " + loginFile + "\n", "Sre\u0111ivanje Login.xml", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Kopiranje programa...", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Kopiranje programa...");
                    jTextAreaBackup.append("Kopiram program sa\u010dekajte...\n");
                    // staraGodStr is captured unchanged, which lets the anonymous class use it;
                    // novaGodStrf is the final copy of the new year.
                    srediLoginXml(loginFile, staraGodStr, novaGodStrf);
                    p.finish();

                }
            };

            Thread t = new Thread(run);
            t.start();
        }

    }

    /**
     * Reads xml/Login.xml relative to the working directory and fills host, portBaze,
     * preStaraBaza, preNovaBaza, novaKonekcija and, if present, verzija.
     */
    private void ocitajBaze() {

        File file = new File("xml/Login.xml");

        // External general and parameter entities are turned off, so parsing never loads entity
        // content from outside the file.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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
        // Normalizing merges adjacent text nodes, so getTextContent below returns each element's
        // text as one string.
        doc.getDocumentElement().normalize();


        // Only the first element of each tag is read; the kostur, port, server and konekcija
        // elements must exist.
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        NodeList portLst = doc.getElementsByTagName("port");
        Node kosturNode = kosturLst.item(0);
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);

        host = serverNode.getTextContent().trim();
        Node portBazeNode = portLst.item(0);
        // Unlike host, the port text is kept untrimmed.
        portBaze = portBazeNode.getTextContent();


        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);

        // the last two characters of the connection string are the year
        int duzina = konekcijaNode.getTextContent().length();
        String preGodina = konekcijaNode.getTextContent().substring(duzina - 2);
        preStaraBaza = kosturNode.getTextContent().trim() + preGodina;

        // The two-digit suffix is parsed and incremented. With kostur "base" and a connection
        // ending in 23, preStaraBaza is base23 and preNovaBaza is base24.
        Integer intNovaGodina = Integer.parseInt(preGodina) + 1;
        String novaGodina = String.valueOf(intNovaGodina);
        preNovaBaza = kosturNode.getTextContent().trim() + novaGodina;

        // The new connection string is the old one with its last two characters replaced by the
        // incremented number.
        String strNovaKonekcija = konekcijaNode.getTextContent();
        strNovaKonekcija = strNovaKonekcija.substring(0, (duzina - 2));
        strNovaKonekcija = strNovaKonekcija + novaGodina;
        novaKonekcija = strNovaKonekcija;


        NodeList verzijaLst = doc.getElementsByTagName("verzija");
        Node verzijaNode = verzijaLst.item(0);

        // verzija is optional; without the element the field keeps its previous value.
        if (verzijaNode != null) {
            verzija = verzijaNode.getTextContent().trim();
        }



    }

    /**
     * Runs on the worker thread. It starts an elapsed-time display, copies the tree recursively,
     * logs completion and beeps, and any IOException is printed.
     */
    private void kopirajProgram(File sourceLocation, File targetLocation) {


        final NumberFormat format = NumberFormat.getNumberInstance();
        // Two minimum integer digits pad the label, so 187000 ms elapsed shows as " 03:07" (187000
        // / 60000 = 3 minutes, 7000 / 1000 = 7 seconds).
        format.setMinimumIntegerDigits(2);

        final long start = System.currentTimeMillis();

        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

        // A Swing Timer fires on the event thread, so the label is updated there every second
        // while the copy runs here.
        final Timer tim = new Timer(1000, new ActionListener() {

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




        String newline = "\n";

        jTextAreaBackup.append("Kopiranje programa..." + newline);



        try {
            copyDirectory(sourceLocation, targetLocation);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The timer stops once the copy ends, even when an exception was thrown.
            tim.stop();
        }

        // These lines are written whether or not the copy threw, since the exception is only
        // printed above.
        jTextAreaBackup.append("------------------------------------------" + newline);
        jTextAreaBackup.append("Zavr\u0161eno, kopiranje programa" + newline);
        jTextAreaBackup.append("------------------------------------------" + newline);

        Toolkit.getDefaultToolkit().beep();
    }

    /*
     * below method copies an entire directory or a file specified by sourceLocation to a target location specified by targetLocation. All the subdirectories and files within the given source directory 
     * location are also copied to the target directory location.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        // Every file and folder visited is logged before it is copied, so the log lists the whole
        // tree in visiting order.
        String newline = "\n";

        jTextAreaBackup.append("Kopiram..." + sourceLocation + " ---> " + targetLocation + newline);



        if (sourceLocation.isDirectory()) {
            // mkdir creates only the last level, so the target's parent must already exist; in
            // this flow it is the source's grandparent.
            if (!targetLocation.exists()) {

                targetLocation.mkdir();
            }

            // Each child is copied under the same name, recursing until plain files are reached.
            String[] children = sourceLocation.list();
            for (String child : children) {
                copyDirectory(new File(sourceLocation, child), new File(targetLocation, child));
            }

        } else {

            // FileOutputStream truncates an existing target, so files already there are
            // overwritten. Both streams are closed in nested finally blocks even if the copy
            // fails.
            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    // Copy the bits from instream to outstream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream; len is the number of bytes filled, so only
                    // that part of buf is written.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Returns the first four characters of the first godina element, trimmed, or null when the
     * file cannot be parsed.
     */
    private String formirajGodinu() {
        File file = null;
        file = new File("xml" + System.getProperty("file.separator") + "Login.xml");

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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
        if (doc == null) {
            return null;
        }
        doc.getDocumentElement().normalize();
        NodeList godinaLst = doc.getElementsByTagName("godina");
        Node godinaNode = godinaLst.item(0);

        String staraGodina = godinaNode.getTextContent().trim();
        // The element text must have at least four characters after trimming.
        staraGodina = staraGodina.substring(0, 4);

        return staraGodina;
    }

    /**
     * Streams the target file line by line into a .tmp file beside it, rewriting each line, then
     * deletes the original and renames the temp file into its place.
     */
    private void srediLoginXml(String file, String staraGodina, String novaGodina) {



        // Reloaded here so preStaraBaza and preNovaBaza reflect the current xml/Login.xml, which
        // is read from the working directory rather than from the file being rewritten.
        ocitajBaze();

        try {
            File inFile = new File(file);

            // Stops with a console message when the path is not an existing regular file, leaving
            // everything untouched.
            if (!inFile.isFile()) {
                System.out.println("Parameter is not an existing file");
                return;
            }

            //Construct the new file that will later be renamed to the original filename. 
            File tempFile = new File(inFile.getAbsolutePath() + ".tmp");

            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(tempFile));
                try {
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        // The database name is replaced before the year, so base23 becomes base24
                        // here before any four-digit year on the same line is changed.
                        if (line.trim().indexOf(preStaraBaza) >= 0) {
                            line = line.replace(preStaraBaza, preNovaBaza);
                        }
                        if (line.trim().indexOf(staraGodina) >= 0) {
                            line = line.replace(staraGodina, novaGodina);
                        }
                        pw.println(line);
                        pw.flush();
                        // Each rewritten line is echoed to the log so the new content can be
                        // checked on screen.
                        jTextAreaBackup.append(line + "\n");
                    }
                } finally {
                    pw.close();
                }
            } finally {
                br.close();
            }

            //Delete the original file
            if (!inFile.delete()) {
                // After a failed delete the original stays in place and the rewritten .tmp file is
                // left beside it.
                System.out.println("Could not delete file");
                return;
            }

            //Rename the new file to the filename the original file had.
            if (!tempFile.renameTo(inFile)) {
                // After a failed rename the original is already gone and the new content exists
                // only in the .tmp file.
                System.out.println("Could not rename file");
            }

        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
