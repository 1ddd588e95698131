/*
 * Runs PostgreSQL maintenance work from a set of Swing buttons and logs each step in the text
 * area. Selector buttons store either a database function name or a classpath SQL path, in shared
 * fields and in the selection text field. Run buttons ask for confirmation and then start a worker
 * thread. The worker either calls the named function through the shared JDBC connection, or copies
 * the SQL resource to the working directory and runs an external psql on it. psql gets its host,
 * port and database from xml/Login.xml through formirajBazu, while the JDBC connection, user and
 * password come from Konekcija when the panel is built.
 */
package org.alrorex.nadzor.updateprocedure;

import com.jidesoft.swing.SearchableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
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

public class UpdateProcedureFrame extends javax.swing.JPanel
{

    /**
     * One connection is taken when the panel is created and reused by every query method. Each
     * method calls commit explicitly after its run, including on the early return when a function
     * is missing.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * odaberiProcedure fills these three from the picked file: the full path, the containing
     * folder and the bare file name. The selector buttons later overwrite imeFolder with the JVM
     * working directory.
     */
    String imeFajla=null;
    String imeFolder=null;
    String imeProcedure=null;
    /**
     * Name of the database function that updateProcedure looks up in pg_proc and then calls. It is
     * set by the two name buttons, or from a picked file as the part of the name before the first
     * dot.
     */
    String strImeDeoProcedure=null;
    /**
     * Relative path of the psql executable, rebuilt from verzija on each builder run.
     */
    String filePgDump;
    /**
     * IP, verzija, port and dbase are filled by formirajBazu from xml/Login.xml and stay null
     * until it has run.
     */
    String IP;
    String verzija;
    String port;
    /**
     * User and password are read from Konekcija once, at construction. The psql runs pass them on
     * through environment variables.
     */
    String user = Konekcija.uzmiKorisnika();
    String dbase;
    String password = String.valueOf(Konekcija.uzmiLozinku());
    /**
     * Classpath path set by the file buttons. The builders only print and log it; they read the
     * resource named by the text field, which those buttons set to the same path.
     */
    String strFileProcedure=null;
    /**
     * Creates new form UpdateProcedureFrame
     */
    public UpdateProcedureFrame()
    {
        // installSearchable is given the text field created in initComponents, so the components
        // must exist before this call.
        initComponents();
       SearchableUtils.installSearchable(imeOdabranogSql);
    }

    
    /**
     * Builds a grid panel on top and the log area below it. Grid row 0 holds the file selector,
     * the two function-name selectors and the timer label. Row 1 is the selection field across
     * four columns, row 2 holds the three run buttons, and rows 3 and 4 hold the status labels.
     */
    private void initComponents()
    {

        jPanel2 = new javax.swing.JPanel();
        vreme = new org.openswing.swing.client.LabelControl();
        imeOdabranogSql = new javax.swing.JTextField();
        jButtonUpdateProcSelect = new javax.swing.JButton();
        labelPrepisano = new org.openswing.swing.client.LabelControl();
        labelKraj = new org.openswing.swing.client.LabelControl();
        jButtonUpdateProcedure = new javax.swing.JButton();
        jButtonUpdateProcSelect1 = new javax.swing.JButton();
        jButtonUpdateProcSelect2 = new javax.swing.JButton();
        jButtonUpdateProcSelect3 = new javax.swing.JButton();
        jButtonUpdateProcSelect4 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaBackup = new javax.swing.JTextArea();

        jPanel2.setLayout(new java.awt.GridBagLayout());

        vreme.setLabel("Vreme");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(vreme, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(imeOdabranogSql, gridBagConstraints);

        // Run button for the function name in strImeDeoProcedure; it leads to updateProcedure
        // through a confirmation and a worker thread.
        jButtonUpdateProcSelect.setText("<html>Izvrši proceduru<br>\nza tabele i nadzor</html>");
        jButtonUpdateProcSelect.setToolTipText("Prepiši artikle");
        jButtonUpdateProcSelect.setActionCommand("<html>Izvršiodabranu<br>\nproceduru</html>");
        jButtonUpdateProcSelect.setAlignmentY(0.0F);
        jButtonUpdateProcSelect.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcSelect.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcSelectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(jButtonUpdateProcSelect, gridBagConstraints);

        labelPrepisano.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        labelPrepisano.setText(org.openide.util.NbBundle.getMessage(UpdateProcedureFrame.class, "UpdateProcedureFrame.labelPrepisano.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(labelPrepisano, gridBagConstraints);

        labelKraj.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        labelKraj.setLabel("Kraj");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(labelKraj, gridBagConstraints);

        // Run button for the classpath SQL resource named in the text field; it leads to
        // inputProcedureBuilder.
        jButtonUpdateProcedure.setText("<html>Izvrši file<br>\nza procedure</html>");
        jButtonUpdateProcedure.setToolTipText("Prepiši artikle");
        jButtonUpdateProcedure.setAlignmentY(0.0F);
        jButtonUpdateProcedure.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcedure.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcedureActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(jButtonUpdateProcedure, gridBagConstraints);

        // Selector only: it stores a fixed function name, and nothing runs until the run button in
        // column 1 of row 2 is pressed.
        jButtonUpdateProcSelect1.setText("<html>Ubaci proceduru<br>\nza tabele</html>");
        jButtonUpdateProcSelect1.setToolTipText("Prepiši artikle");
        jButtonUpdateProcSelect1.setActionCommand("<html>Izvršiodabranu<br>\nproceduru</html>");
        jButtonUpdateProcSelect1.setAlignmentY(0.0F);
        jButtonUpdateProcSelect1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcSelect1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcSelect1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel2.add(jButtonUpdateProcSelect1, gridBagConstraints);

        // Selector for the bundled procedure.sql resource, which the run button in column 0 of row
        // 2 consumes.
        jButtonUpdateProcSelect2.setText("<html>Ubaci fajl za<br>\nupdate procedura</html>");
        jButtonUpdateProcSelect2.setToolTipText("Prepiši artikle");
        jButtonUpdateProcSelect2.setActionCommand("<html>Izvršiodabranu<br>\nproceduru</html>");
        jButtonUpdateProcSelect2.setAlignmentY(0.0F);
        jButtonUpdateProcSelect2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcSelect2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcSelect2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 20;
        jPanel2.add(jButtonUpdateProcSelect2, gridBagConstraints);

        // Selector for a second fixed function name, consumed by the same run button as the first
        // name selector.
        jButtonUpdateProcSelect3.setText("<html>Ubaci proceduru<br>\nza nadzor aplikacije</html>");
        jButtonUpdateProcSelect3.setToolTipText("Prepiši artikle");
        jButtonUpdateProcSelect3.setActionCommand("<html>Izvršiodabranu<br>\nproceduru</html>");
        jButtonUpdateProcSelect3.setAlignmentY(0.0F);
        jButtonUpdateProcSelect3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcSelect3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcSelect3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        jPanel2.add(jButtonUpdateProcSelect3, gridBagConstraints);

        // Carries the same label as the button in column 1, but it selects the SQL resource and
        // runs inputProcedureBuilderSvi in one step.
        jButtonUpdateProcSelect4.setText("<html>Izvrši proceduru<br>\nza tabele i nadzor</html>");
        jButtonUpdateProcSelect4.setToolTipText("Prepiši artikle");
        jButtonUpdateProcSelect4.setActionCommand("<html>Izvršiodabranu<br>\nproceduru</html>");
        jButtonUpdateProcSelect4.setAlignmentY(0.0F);
        jButtonUpdateProcSelect4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonUpdateProcSelect4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonUpdateProcSelect4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(jButtonUpdateProcSelect4, gridBagConstraints);

        // The initial size of 20 columns by 5 rows is only a preferred size; the layout below
        // stretches the scroll pane around it.
        jTextAreaBackup.setColumns(20);
        jTextAreaBackup.setRows(5);
        jScrollPane1.setViewportView(jTextAreaBackup);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Vertically, the grid panel is pinned at 186 pixels and the scroll pane, preferred at
        // 245, takes all the remaining height without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }

    /**
     * Clears the log and asks for confirmation. On "Da" it runs inputProcedureBuilder on a new
     * thread, so the event thread stays free while psql works.
     */
    private void jButtonUpdateProcedureActionPerformed(java.awt.event.ActionEvent evt)
                                                       
    {                                               

       Toolkit.getDefaultToolkit().beep();
       
     // Removing from offset 0 for the document's full length empties the log, so each run starts
     // with a blank area.
     synchronized(jTextAreaBackup)
 {
     Document doc = jTextAreaBackup.getDocument();
     try
     {
         doc.remove(0, doc.getLength());
     }
     catch (BadLocationException e)
     {
         System.out.println (e.getMessage());
     }
 }
       // showOptionDialog returns the index of the chosen option, so "Da" gives 0, which equals
       // YES_OPTION. "Ne" gives 1 and closing the dialog gives CLOSED_OPTION (-1); both skip the
       // run. The last argument makes "Ne" the default button.
       Object[] options = {"Da", "Ne"};
    int izbor = JOptionPane.showOptionDialog(this,
   "Da li vrsite update procedura\nbaze podataka ?", "Update procedura", JOptionPane.YES_NO_OPTION,
    JOptionPane.QUESTION_MESSAGE,
    null, //do not use a custom Icon
    options, //the titles of buttons
    options[1]); //default button title
    if (izbor == JOptionPane.YES_OPTION)
    {
     // These lines are appended on the event thread before the worker starts, so they always come
     // first in the log.
     jTextAreaBackup.append("Pripremam Update sačekajte...\n");
    jTextAreaBackup.append("------------------------\n");
    Runnable run = new Runnable()
    {
     @Override
    public void run()
    {
     //This ProgressHandle is "indeterminate" type:
     Cancellable clb = new Cancellable()
     {
      @Override
    public boolean cancel()
      {
       throw new UnsupportedOperationException("Not supported yet.");
      }
     };
     ProgressHandle p = ProgressHandleFactory.createSystemHandle("Update, \u041e\u010ditavam podatke iz baze", clb);
     p.start();
     StatusDisplayer.getDefault().setStatusText("Tekući promet...");
     try
     {
     inputProcedureBuilder();
     }
     finally
     {
     p.finish();
     }
    }
      };
      // Each click starts its own thread. Two quick confirmed clicks would run two builders at
      // once over the same fields and the same output files.
      Thread t = new Thread(run);
     t.start();
    }
    }
    /**
     * Clears the log and, after a yes/no/cancel confirmation, runs updateProcedure on a worker
     * thread. Only YES proceeds; NO, CANCEL and closing the dialog do nothing more.
     */
    private void jButtonUpdateProcSelectActionPerformed(java.awt.event.ActionEvent evt)
                                                   
    {                                           

       Toolkit.getDefaultToolkit().beep();
       
     synchronized(jTextAreaBackup)
 {
     Document doc = jTextAreaBackup.getDocument();
     try
     {
         doc.remove(0, doc.getLength());
     }
     catch (BadLocationException e)
     {
         System.out.println (e.getMessage());
     }
 }
        int response = JOptionPane.showConfirmDialog(null, "Izvršavate proceduru\nza update tabela ?\n", "Update tabela",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if ( response == JOptionPane.YES_OPTION )
            {
    Runnable run = new Runnable()
    {
     @Override
    public void run()
    {
     //This ProgressHandle is "indeterminate" type:
     Cancellable clb = new Cancellable()
     {
      @Override
    public boolean cancel()
      {
       throw new UnsupportedOperationException("Not supported yet.");
      }
     };
     ProgressHandle p = ProgressHandleFactory.createSystemHandle("Update, \u041e\u010ditavam podatke iz baze", clb);
     p.start();
     StatusDisplayer.getDefault().setStatusText("Tekući promet...");
     updateProcedure();
     // finish is not in a finally here, so it runs only when updateProcedure returns normally;
     // updateProcedure catches SQLException itself.
     p.finish();
    }
      };
      Thread t = new Thread(run);
     t.start();
    }
    }                                          

    /**
     * Selects a fixed function name for updateProcedure and shows it in the field. It also sets
     * imeFolder to the JVM working directory, where the builders write their psql files.
     */
    private void jButtonUpdateProcSelect1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        strImeDeoProcedure="tabele_od_01012025";
        imeOdabranogSql.setText(strImeDeoProcedure);
        imeFolder = System.getProperty("user.dir");
    }

    /**
     * Same as the first name selector, with the second fixed function name.
     */
    private void jButtonUpdateProcSelect3ActionPerformed(java.awt.event.ActionEvent evt)
    {
        strImeDeoProcedure="sredi_nadzor_aplikacije";
        imeOdabranogSql.setText(strImeDeoProcedure);
        imeFolder = System.getProperty("user.dir");
    }



    /**
     * Selects the bundled SQL resource by its classpath path. strImeDeoProcedure is left as it
     * was, so a later updateProcedure still uses whatever name was stored before.
     */
    private void jButtonUpdateProcSelect2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        strFileProcedure="/org/alrorex/report/procedure/procedure.sql";
        imeOdabranogSql.setText(strFileProcedure);
        System.out.println(System.getProperty("user.dir"));
        imeFolder = System.getProperty("user.dir");
    }

    /**
     * Combines the selection made by the file button with a confirmed run of
     * inputProcedureBuilderSvi. Unlike the other run buttons it does not clear the log first, so
     * new output follows the earlier runs.
     */
    private void jButtonUpdateProcSelect4ActionPerformed(java.awt.event.ActionEvent evt)
    {
        strFileProcedure="/org/alrorex/report/procedure/procedure.sql";
        imeOdabranogSql.setText(strFileProcedure);
        imeFolder = System.getProperty("user.dir");
        Object[] options = {"Da", "Ne"};
    int izbor = JOptionPane.showOptionDialog(this,
   "Da li vrsite update procedura\nbaze podataka ?", "Update procedura", JOptionPane.YES_NO_OPTION,
    JOptionPane.QUESTION_MESSAGE,
    null, //do not use a custom Icon
    options, //the titles of buttons
    options[1]); //default button title
    if (izbor == JOptionPane.YES_OPTION)
    {
     jTextAreaBackup.append("Pripremam Update sačekajte...\n");
    jTextAreaBackup.append("------------------------\n");
    Runnable run = new Runnable()
    {
     @Override
    public void run()
    {
     //This ProgressHandle is "indeterminate" type:
     Cancellable clb = new Cancellable()
     {
      @Override
    public boolean cancel()
      {
       throw new UnsupportedOperationException("Not supported yet.");
      }
     };
     ProgressHandle p = ProgressHandleFactory.createSystemHandle("Update, \u041e\u010ditavam podatke iz baze", clb);
     p.start();
     StatusDisplayer.getDefault().setStatusText("Tekući promet...");
     // As with the function run button, finish is skipped if inputProcedureBuilderSvi throws an
     // unchecked exception.
     inputProcedureBuilderSvi();
     p.finish();
    }
      };
      Thread t = new Thread(run);
     t.start();
    }        
    }

    /**
     * Lets the user pick a file, derives every name field from it and then loads the server
     * settings. Example: picking C:\sql\nadzor.sql sets imeFajla to the full path, imeFolder to
     * C:\sql, imeProcedure to nadzor.sql and strImeDeoProcedure to nadzor.
     */
    public void odaberiProcedure()
    {
        org.alrorex.api.OtvoriSql sfsql = new org.alrorex.api.OtvoriSql(null, true);
        sfsql.getIzbor().setApproveButtonText("Otvori");
        int respfil = sfsql.getIzbor().showOpenDialog(null);
        // Cancelling the chooser, or approving with no file, leaves every field as it was.
        if (respfil == javax.swing.JFileChooser.APPROVE_OPTION && sfsql.getIzbor().getSelectedFile() !=null)
        {
            imeFajla=sfsql.getIzbor().getSelectedFile().getPath();
            imeFolder=sfsql.getIzbor().getSelectedFile().getParent();
            imeProcedure=sfsql.getIzbor().getSelectedFile().getName();
            imeOdabranogSql.setText(imeFajla);
            String strImeProcedure=imeProcedure;
            // Only the part before the first dot is kept, so a.b.sql gives a. A name with no dot
            // gives index -1, and substring then throws StringIndexOutOfBoundsException.
            int intTacka=strImeProcedure.indexOf(".");
            strImeDeoProcedure=strImeProcedure.substring(0, intTacka);
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            labelPrepisano.setText("Naziv fajla..." + imeProcedure);
            labelKraj.setText("");
            // formirajBazu fills IP, port and dbase. inputProcedure reads those fields but does
            // not call formirajBazu itself.
            formirajBazu();
        }
    }
    
    /**
     * Checks that the chosen function exists in pg_proc, then calls it with SELECT * FROM name()
     * and writes each column name and value of every returned row to the log. The guard tests the
     * text field, while the lookup and the call use strImeDeoProcedure. The two differ when a file
     * button set the field last.
     */
    private void updateProcedure()
    {
      if (imeOdabranogSql.getText()==null || imeOdabranogSql.getText().length()==0)
    {
      // An empty field only shows this message; no timer is started and the database is not
      // touched.
      JOptionPane.showMessageDialog(this, "Nije odabrana procedura");
     }
     else
      {
          Statement stmtprov = null;
          ResultSet rset = null;
          Statement stmtprovera=null;
          ResultSet  rsetProvera=null;
          Timer tim=null;
          try
          {
              NumberFormat format = NumberFormat.getNumberInstance();
              format.setMinimumIntegerDigits(2);
              final long start = System.currentTimeMillis();
              vreme.setForeground(Color.red);
              vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
              // Fires every second, the first time at once, and shows elapsed time with both parts
              // padded to two digits. After 125000 ms, minutes = 2 and seconds = 5, which shows "
              // 02:05". Minutes never wrap, so 75 minutes shows " 75:00".
              tim=new Timer(1000, new ActionListener()
              {
                 @Override
                  public void actionPerformed(ActionEvent e)
                  {
                      long temp = System.currentTimeMillis();
                      final int minutes = (int) ((temp - start) / 60000);
                      final int seconds = (int) (((temp - start) % 60000) / 1000);
                      vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                  }
              });
              tim.setInitialDelay(0);
              tim.start();
//            Provera dal postoji procedura
                  String sqlProvera = "SELECT pg_proc.proname FROM pg_proc WHERE pg_proc.proname = ?";
                  // The name is bound as a parameter. proname holds only bare function names and
                  // no schema filter is applied, so a function in any schema passes. Overloads
                  // give several rows, and next() needs only the first.
                  PreparedStatement pstmtProvera = conn.prepareStatement(sqlProvera);
                  pstmtProvera.setString(1, strImeDeoProcedure);
                  stmtprovera = pstmtProvera;
                  rsetProvera = pstmtProvera.executeQuery();
                // On a missing function the method logs, informs the user, closes the check,
                // commits and stops the timer before returning. The finally block still runs, but
                // stmtprov and rset are null there.
                if (rsetProvera.next() == false) //Provera dal postoji procedura
                 {
                     jTextAreaBackup.append("Procedura: " + strImeDeoProcedure + "\n\n");
                     jTextAreaBackup.append("nije uvucena\n\n");
                     jTextAreaBackup.append("Prvo je uvucite\n\n");
                     String strPoruka = "Procedura: " + strImeDeoProcedure + "\n" + "nije uvucena\n";
                     JOptionPane.showMessageDialog(null, strPoruka);
                     stmtprovera.close();
                     rsetProvera.close();
                     conn.commit();
                     tim.stop();
                     return;
                 }
              System.out.println(strImeDeoProcedure);
              // Only names found in pg_proc above reach this query
              String sql="SELECT * FROM " + strImeDeoProcedure + "()";
              labelPrepisano.setText("Naziv procedure..." + strImeDeoProcedure);
              System.out.println("Start procedure");
             jTextAreaBackup.append("Start update tabela ili nadzora\n");
             jTextAreaBackup.append("-----------------------\n\n");
             jTextAreaBackup.append("Naziv procedure: " + strImeDeoProcedure + "\n\n");
             jTextAreaBackup.append("Upit..." + sql + "\n\n");
             jTextAreaBackup.append("Izvrsava..." + sql + "\n\n");
              System.out.println(sql);
              // A function called in FROM is an identifier and cannot be bound as a JDBC
              // parameter, so the name is spliced into the SQL text.
              stmtprov = conn.createStatement();
              rset = stmtprov.executeQuery(sql);
              // imaproc becomes 1 at the first row; numRows only feeds the console output.
              int imaproc=0;
              ResultSetMetaData metadata = rset.getMetaData();
              int numColumns = metadata.getColumnCount();
              int numRows=0;
              while (rset.next())
              {
                  numRows++;
                  // JDBC columns are numbered from 1 to the column count. Values are fetched by
                  // name, so when two columns share a name, getObject returns the first such
                  // column for both.
                  for (int i = 1; i <= numColumns; i++)
                  {
                      String column_name = metadata.getColumnName(i);
                      jTextAreaBackup.append("Ime kolone: " + column_name  + "\n\n");
                      System.out.println(column_name);
                      System.out.println(rset.getObject(column_name));
                      jTextAreaBackup.append("Sadrzaj kolone: " + rset.getObject(column_name) + "\n\n");
                  }
                  System.out.println("Zavrseno..."+numRows);
                  imaproc=1;
              }
              // An empty result is logged as "Nema procedure" even though the function exists and
              // has run.
              if(imaproc==1) 
              {
                  labelKraj.setText("Završena procedura..."+strImeDeoProcedure);
                  jTextAreaBackup.append("Završena procedura: " + strImeDeoProcedure + "\n\n");
              }
                  else
                  {
                      labelKraj.setText("Nema procedure..."+strImeDeoProcedure);
                      jTextAreaBackup.append("Nema procedure: " + strImeDeoProcedure + "\n\n");
                  }
              jTextAreaBackup.append("Kraj...\n\n");
              // This commit makes the function's changes permanent. The closes here and in finally
              // overlap, and JDBC treats a second close as a no-op.
              conn.commit();
              if (stmtprov != null)
                  stmtprov.close();
              if (rset != null)
                  rset.close();
              if (stmtprovera != null)
                  stmtprovera.close();
              if (rsetProvera != null)
                  rsetProvera.close();
              tim.stop();
          }
          catch (SQLException ex)
          {
              // SQL errors are only logged; the user sees no dialog and the labels keep their
              // previous text.
              Logger.getLogger(UpdateProcedureFrame.class.getName()).log(Level.SEVERE, null, ex);
          }
          finally
          {
              try
              {
                  if (stmtprov != null)
                      stmtprov.close();
                  if (rset != null)
                      rset.close();
                  conn.commit();
              }
              catch (SQLException ex)
              {}
          }
          // This stop covers the SQLException path, where the stop at the end of the try block is
          // skipped. Stopping an already stopped timer has no effect.
          if(tim!=null) tim.stop();
      }
    }
    
    
    
        /**
         * Same check-then-call sequence as updateProcedure, for a name passed in once per line of
         * select.txt. The parameter shadows the field of the same name, so the field stays
         * untouched while the text field shows each name in turn. Log lines end with one newline
         * instead of two, which keeps the combined log of many calls compact.
         */
        private void updateProcedureSvi(String strImeDeoProcedure)
    {
          Statement stmtprov = null;
          ResultSet rset = null;
          Statement stmtprovera=null;
          ResultSet  rsetProvera=null;
          imeOdabranogSql.setText(strImeDeoProcedure);
          imeFolder = System.getProperty("user.dir");
          Timer tim=null;
          try
          {
              NumberFormat format = NumberFormat.getNumberInstance();
              format.setMinimumIntegerDigits(2);
              final long start = System.currentTimeMillis();
              vreme.setForeground(Color.red);
              vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
              // Each call starts its own timer from zero, so vreme shows only the time of the
              // current function.
              tim=new Timer(1000, new ActionListener()
              {
                 @Override
                  public void actionPerformed(ActionEvent e)
                  {
                      long temp = System.currentTimeMillis();
                      final int minutes = (int) ((temp - start) / 60000);
                      final int seconds = (int) (((temp - start) % 60000) / 1000);
                      vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                  }
              });
              tim.setInitialDelay(0);
              tim.start();
//            Provera dal postoji procedura
                  String sqlProvera = "SELECT pg_proc.proname FROM pg_proc WHERE pg_proc.proname = ?";
                  PreparedStatement pstmtProvera = conn.prepareStatement(sqlProvera);
                  pstmtProvera.setString(1, strImeDeoProcedure);
                  stmtprovera = pstmtProvera;
                  rsetProvera = pstmtProvera.executeQuery();
                // The message dialog blocks the calling thread until it is closed, so with several
                // names the loop pauses at each missing function.
                if (rsetProvera.next() == false) //Provera dal postoji procedura
                 {
                     jTextAreaBackup.append("Procedura: " + strImeDeoProcedure + "\n");
                     jTextAreaBackup.append("nije uvucena\n");
                     jTextAreaBackup.append("Prvo je uvucite\n");
                     String strPoruka = "Procedura: " + strImeDeoProcedure + "\n" + "nije uvucena\n";
                     JOptionPane.showMessageDialog(null, strPoruka);
                     stmtprovera.close();
                     rsetProvera.close();
                     conn.commit();
                     tim.stop();
                     return;
                 }
              System.out.println(strImeDeoProcedure);
              // Only names found in pg_proc above reach this query
              String sql="SELECT * FROM " + strImeDeoProcedure + "()";
              
              labelPrepisano.setText("Naziv procedure..." + strImeDeoProcedure);
              System.out.println("Start procedure");
              jTextAreaBackup.append("Start select upita\n");
              jTextAreaBackup.append("-----------------------\n");
              jTextAreaBackup.append("Naziv procedure: " + strImeDeoProcedure + "\n");
              jTextAreaBackup.append("Upit..." + sql + "\n");
              jTextAreaBackup.append("Izvrsava..." + sql + "\n");
              System.out.println(sql);
              stmtprov = conn.createStatement();
              rset = stmtprov.executeQuery(sql);
              int imaproc=0;
              ResultSetMetaData metadata = rset.getMetaData();
              int numColumns = metadata.getColumnCount();
              int numRows=0;
              while (rset.next())
              {
                  numRows++;
                  for (int i = 1; i <= numColumns; i++)
                  {
                      String column_name = metadata.getColumnName(i);
                      jTextAreaBackup.append("Ime kolone: " + column_name  + "\n");
                      System.out.println(column_name);
                      System.out.println(rset.getObject(column_name));
                      jTextAreaBackup.append("Sadrzaj kolone: " + rset.getObject(column_name) + "\n");
                  }
                  System.out.println("Zavrseno..."+numRows);
                  imaproc=1;
              }
              if(imaproc==1) 
              {
                  labelKraj.setText("Završena procedura..."+strImeDeoProcedure);
                  jTextAreaBackup.append("Završena procedura: " + strImeDeoProcedure + "\n");
              }
                  else
                  {
                      labelKraj.setText("Nema procedure..."+strImeDeoProcedure);
                      jTextAreaBackup.append("Nema procedure: " + strImeDeoProcedure + "\n");
                  }
              
              // The commit happens once per name, so every function's work is committed before the
              // next one starts.
              jTextAreaBackup.append("Kraj...\n");
              conn.commit();
              if (stmtprov != null)
                  stmtprov.close();
              if (rset != null)
                  rset.close();
              if (stmtprovera != null)
                  stmtprovera.close();
              if (rsetProvera != null)
                  rsetProvera.close();
              tim.stop();
              
          }
          catch (SQLException ex)
          {
              Logger.getLogger(UpdateProcedureFrame.class.getName()).log(Level.SEVERE, null, ex);
          }
          finally
          {
              try
              {
                  if (stmtprov != null)
                      stmtprov.close();
                  if (rset != null)
                      rset.close();
                  conn.commit();
              }
              catch (SQLException ex)
              {}
          }
          if(tim!=null) tim.stop();
    }
    
    /**
     * Fixed-name variant of the same sequence. It also writes that name into strImeDeoProcedure
     * and the text field, so a later updateProcedure call uses it.
     */
    private void updateProcedureNadzor()
    {
         Statement stmtprov = null;
         ResultSet rset = null;
         Statement stmtprovera=null;
         ResultSet  rsetProvera=null;
         strImeDeoProcedure="sredi_nadzor_aplikacije";
         imeOdabranogSql.setText(strImeDeoProcedure);
         imeFolder = System.getProperty("user.dir");
         Timer tim=null;
         try
         {
             NumberFormat format = NumberFormat.getNumberInstance();
             format.setMinimumIntegerDigits(2);
             final long start = System.currentTimeMillis();
             vreme.setForeground(Color.red);
             vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
             tim=new Timer(1000, new ActionListener()
             {
                 @Override
                 public void actionPerformed(ActionEvent e)
                 {
                     long temp = System.currentTimeMillis();
                     final int minutes = (int) ((temp - start) / 60000);
                     final int seconds = (int) (((temp - start) % 60000) / 1000);
                     vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                 }
             });
             tim.setInitialDelay(0);
             tim.start();
//            Provera dal postoji procedura
                 String sqlProvera = "SELECT pg_proc.proname FROM pg_proc WHERE pg_proc.proname = ?";
                 PreparedStatement pstmtProvera = conn.prepareStatement(sqlProvera);
                 pstmtProvera.setString(1, strImeDeoProcedure);
                 stmtprovera = pstmtProvera;
                 rsetProvera = pstmtProvera.executeQuery();
               if (rsetProvera.next() == false) //Provera dal postoji procedura
                {
                    jTextAreaBackup.append("Procedura: " + strImeDeoProcedure + "\n\n");
                    jTextAreaBackup.append("nije uvucena\n\n");
                    jTextAreaBackup.append("Prvo je uvucite\n\n");
                    String strPoruka = "Procedura: " + strImeDeoProcedure + "\n" + "nije uvucena\n";
                    JOptionPane.showMessageDialog(null, strPoruka);
                    stmtprovera.close();
                    rsetProvera.close();
                    conn.commit();
                    tim.stop();
                    return;
                }
             System.out.println(strImeDeoProcedure);
             // Only names found in pg_proc above reach this query
             String sql="SELECT * FROM " + strImeDeoProcedure + "()";
            labelPrepisano.setText("Naziv procedure..." + strImeDeoProcedure);
             System.out.println("Start procedure");
             jTextAreaBackup.append("Start update tabela ili nadzora\n");
             jTextAreaBackup.append("-----------------------\n\n");
             jTextAreaBackup.append("Naziv procedure: " + strImeDeoProcedure + "\n\n");
             jTextAreaBackup.append("Upit..." + sql + "\n\n");
             jTextAreaBackup.append("Izvrsava..." + sql + "\n\n");
             System.out.println(sql);
             stmtprov = conn.createStatement();
             rset = stmtprov.executeQuery(sql);
             int imaproc=0;
             ResultSetMetaData metadata = rset.getMetaData();
             int numColumns = metadata.getColumnCount();
             int numRows=0;
             while (rset.next())
             {
                 numRows++;
                 for (int i = 1; i <= numColumns; i++)
                 {
                     String column_name = metadata.getColumnName(i);
                     jTextAreaBackup.append("Ime kolone: " + column_name  + "\n\n");
                     System.out.println(column_name);
                     System.out.println(rset.getObject(column_name));
                     jTextAreaBackup.append("Sadrzaj kolone: " + rset.getObject(column_name) + "\n\n");
                 }
                 System.out.println("Zavrseno..."+numRows);
                 imaproc=1;
             }
             if(imaproc==1) 
             {
                 labelKraj.setText("Završena procedura..."+strImeDeoProcedure);
                 jTextAreaBackup.append("Završena procedura: " + strImeDeoProcedure + "\n\n");
             }
                 else
                 {
                     labelKraj.setText("Nema procedure..."+strImeDeoProcedure);
                     jTextAreaBackup.append("Nema procedure: " + strImeDeoProcedure + "\n\n");
                 }
             jTextAreaBackup.append("Kraj...\n\n");
             conn.commit();
             if (stmtprov != null)
                 stmtprov.close();
             if (rset != null)
                 rset.close();
             if (stmtprovera != null)
                 stmtprovera.close();
             if (rsetProvera != null)
                 rsetProvera.close();
             tim.stop();
         }
         catch (SQLException ex)
         {
             Logger.getLogger(UpdateProcedureFrame.class.getName()).log(Level.SEVERE, null, ex);
         }
         finally
         {
             try
             {
                 if (stmtprov != null)
                     stmtprov.close();
                 if (rset != null)
                     rset.close();
                 conn.commit();
             }
             catch (SQLException ex)
             {}
         }
         if(tim!=null) tim.stop();
    }
    
    /**
     * Runs psql at a fixed absolute path on imeProcedure, echoing every input line (-a). It copies
     * psql's standard output to the console and then prints the exit code. Runtime.exec(String)
     * splits the command at whitespace, so a user, host, database or file name with a space
     * becomes separate arguments.
     */
    private void inputProcedure()
    {
          try {
               // imeProcedure is a bare file name, so psql resolves it against the JVM's working
               // directory, not against imeFolder.
               String strPsql="D:/PostgreSQL/9.6/bin/psql.exe -U "
            + user + " -h " + IP + " -d " + dbase + " -f " 
            + imeProcedure + " -a";
              System.out.println(strPsql);
              System.setProperty("PGPASSWORD", password);
              Process process = Runtime.getRuntime().exec(strPsql);
              try (BufferedReader reader
                      = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                  String line;
                  // Standard output is read to its end before waitFor; standard error is not read.
                  while ((line = reader.readLine()) != null) {
                      System.out.println(line);
                  }
              }
              int ret = process.waitFor();
              System.out.printf("Program exited with code: %d%n", ret);
          } catch (IOException ex) {
              Exceptions.printStackTrace(ex);
          } catch (InterruptedException ex) {
              Exceptions.printStackTrace(ex);
          }
    }
    
    /**
     * Copies the SQL resource named in the text field to procedure.sql in the working directory
     * and runs psql on it. The connection settings go in as libpq environment variables, and
     * psql's standard input, output and error are tied to files in imeFolder.
     */
    private void inputProcedureBuilder()
    {
        // This call must come first: it fills IP, port, dbase and verzija, which the path and the
        // environment below use.
        formirajBazu();
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
        final Timer tim = new Timer(1000, new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                long temp = System.currentTimeMillis();
                final int minutes = (int) ((temp - start) / 60000);
                final int seconds = (int) (((temp - start) % 60000) / 1000);
                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
        try {
            // Example: verzija "v1" on Windows gives backups\v1\psql.exe, and no verzija gives
            // backups\psql.exe. Both paths are relative to the working directory.
            if (verzija != null && verzija.length() > 0) {
                filePgDump = "backups" + System.getProperty("file.separator") + verzija + System.getProperty("file.separator") + "psql.exe";
            }
            else {
                filePgDump = "backups" + System.getProperty("file.separator") + "psql.exe";
            }
            
            System.out.println("Psql: " + filePgDump);
            System.out.println("Ime procedure: " + strFileProcedure);
            System.out.println("Ime foldera: " +  imeFolder );
            // Every selector button sets imeFolder to the working directory. If none was pressed,
            // imeFolder is null and these paths start with the text "null".
            String fileError = imeFolder + System.getProperty("file.separator") + "error.txt";
            String fileInput = imeFolder + System.getProperty("file.separator") + "input.txt";
            String fileOutput = imeFolder + System.getProperty("file.separator") + "output.txt";
            String filePsqlOutput = imeFolder + System.getProperty("file.separator") + "psqloutput.txt";
            
            System.out.println("filePgDump...");
            System.out.println(filePgDump);
            File ffileError = new File(fileError);
            if(!ffileError.exists()) 
            {
                ffileError.createNewFile();
            }
            // input.txt must exist because a redirect from a file fails at start when the file is
            // missing. The output and error redirects would create their files anyway.
            File ffileinput = new File(fileInput);
            if(!ffileinput.exists()) 
            {
                ffileinput.createNewFile();
            }
            File ffileOutput = new File(fileOutput);
            if(!ffileOutput.exists()) 
            {
                ffileOutput.createNewFile();
            }

                // The field must hold a classpath resource path such as the one set by the file
                // buttons. A leading slash resolves from the classpath root. Any other text gives
                // a null stream, which is reported as an error.
                InputStream imeFajlaProcedure = getClass().getResourceAsStream(imeOdabranogSql.getText());
                if (imeFajlaProcedure == null)
                    throw new IOException("Nije pronadjen fajl: " + imeOdabranogSql.getText());
                String text;
                try (BufferedReader rdr = new BufferedReader(
                        new InputStreamReader(imeFajlaProcedure, StandardCharsets.UTF_8)))
                {
                    // Lines are joined with \n, so the copy has Unix line ends and no trailing
                    // newline, whatever the resource used.
                    text = rdr.lines()
                        .collect(Collectors.joining("\n"));
                }
                // procedure.sql is overwritten on every run. FileWriter encodes with the platform
                // default charset, while the resource was read as UTF-8.
                String strSqlFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "procedure.sql";
                File file = new File(strSqlFile);
                FileWriter fw = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(text);
                bw.close();
                System.out.println("Done");
                
                System.out.println("Start procedure");
                jTextAreaBackup.append("psql.exe iz: " + filePgDump + "\n");
                jTextAreaBackup.append("Host je: " + IP + "\n");
                jTextAreaBackup.append("Port je: " + port + "\n");
                jTextAreaBackup.append("Baza podataka je: " + dbase + "\n");
                jTextAreaBackup.append("Korisnik: " + user + "\n");
                jTextAreaBackup.append("Fajl procedure: " + strFileProcedure + "\n");
                jTextAreaBackup.append("-----------------------" + "\n");

            // psql gets only -f on its command line. libpq reads host, port, database, user and
            // password from the PG environment variables set next.
            ProcessBuilder pb = new ProcessBuilder(filePgDump, "-f", strSqlFile);  
            pb.environment().put("PGPASSWORD", password);
            pb.environment().put("PGPORT", port);
            pb.environment().put("PGDATABASE", dbase);
            pb.environment().put("PGHOST", IP);
            pb.environment().put("PGUSER", user);
            // A redirect to a file truncates it, so output.txt and error.txt hold only this run,
            // while input.txt becomes psql's standard input.
            pb.redirectInput(ffileinput);
            pb.redirectOutput(ffileOutput);
            pb.redirectError(ffileError);
            Process p = pb.start();
            System.out.println(pb.redirectInput().toString());
            System.out.println(pb.redirectOutput().toString());
            System.out.println(pb.redirectError().toString());
            jTextAreaBackup.append("Poruka o izvrsenju psql.exe se nalazi u fajlovima" + "\n");
            jTextAreaBackup.append("-----------------------" + "\n");
            jTextAreaBackup.append(pb.redirectInput().toString() + "\n" + "\n");
            jTextAreaBackup.append(pb.redirectOutput().toString() + "\n" + "\n");
            jTextAreaBackup.append(pb.redirectError().toString() + "\n" + "\n");
            // With standard output redirected to a file, getInputStream returns an empty stream.
            // The count prints 0 and the loop appends nothing, so psql's messages are found only
            // in the redirect files named in the log. The count also consumes the reader before
            // the loop starts.
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            System.out.println(br.lines().count());
           while ((line = br.readLine()) != null) {
               jTextAreaBackup.append(line + "\n");
               System.out.println(line);
           }
           // waitFor blocks the worker until psql exits. The exit code is not checked, so the
           // completion lines are logged whatever psql reported.
           p.waitFor();
           jTextAreaBackup.append("-----------------------" + "\n");
           jTextAreaBackup.append("Zavrsen update baze !!!" + "\n" + "\n");
           // The label shows strImeDeoProcedure, which the file buttons never set, so it carries
           // the last chosen function name or null.
           labelKraj.setText("Završena import fajla: " + strImeDeoProcedure);
           tim.stop();
        } catch (IOException | InterruptedException e) {
            System.out.println(e);
            jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
            System.err.println("ERROR " + e.getMessage() + "\n");
            tim.stop();
            }

                
    }
    
    
    /**
     * Works in two phases. First it does the same psql run as inputProcedureBuilder on the
     * resource in the text field. Then it copies select.txt from the classpath to the working
     * directory and calls updateProcedureSvi once per line, in file order. The second phase runs
     * even when the first caught an IOException, since that catch does not return.
     */
    private void inputProcedureBuilderSvi()
    {
        formirajBazu();
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
        final Timer tim = new Timer(1000, new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                long temp = System.currentTimeMillis();
                final int minutes = (int) ((temp - start) / 60000);
                final int seconds = (int) (((temp - start) % 60000) / 1000);
                vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
        try {
            if (verzija != null && verzija.length() > 0) {
                filePgDump = "backups" + System.getProperty("file.separator") + verzija + System.getProperty("file.separator") + "psql.exe";
            }
            else {
                filePgDump = "backups" + System.getProperty("file.separator") + "psql.exe";
            }
            
            System.out.println("Psql: " + filePgDump);
            System.out.println("Ime procedure: " + strFileProcedure);
            System.out.println("Ime foldera: " +  imeFolder );
            String fileError = imeFolder + System.getProperty("file.separator") + "error.txt";
            String fileInput = imeFolder + System.getProperty("file.separator") + "input.txt";
            String fileOutput = imeFolder + System.getProperty("file.separator") + "output.txt";
            String filePsqlOutput = imeFolder + System.getProperty("file.separator") + "psqloutput.txt";
            
            System.out.println("filePgDump...");
            System.out.println(filePgDump);
            File ffileError = new File(fileError);
            if(!ffileError.exists()) 
            {
                ffileError.createNewFile();
            }
            File ffileinput = new File(fileInput);
            if(!ffileinput.exists()) 
            {
                ffileinput.createNewFile();
            }
            File ffileOutput = new File(fileOutput);
            if(!ffileOutput.exists()) 
            {
                ffileOutput.createNewFile();
            }

                InputStream imeFajlaProcedure = getClass().getResourceAsStream(imeOdabranogSql.getText());
                String text;
                try (BufferedReader rdr = new BufferedReader(
                        new InputStreamReader(imeFajlaProcedure, StandardCharsets.UTF_8)))
                {
                    text = rdr.lines()
                        .collect(Collectors.joining("\n"));
                }
                String strSqlFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "procedure.sql";
                File file = new File(strSqlFile);
                FileWriter fw = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(text);
                bw.close();
                System.out.println("Done");
                
                System.out.println("Start procedure");
                jTextAreaBackup.append("psql.exe iz: " + filePgDump + "\n");
                jTextAreaBackup.append("Host je: " + IP + "\n");
                jTextAreaBackup.append("Port je: " + port + "\n");
                jTextAreaBackup.append("Baza podataka je: " + dbase + "\n");
                jTextAreaBackup.append("Korisnik: " + user + "\n");
                jTextAreaBackup.append("Fajl procedure: " + strFileProcedure + "\n");
                jTextAreaBackup.append("-----------------------" + "\n");

            ProcessBuilder pb = new ProcessBuilder(filePgDump, "-f", strSqlFile);  
            pb.environment().put("PGPASSWORD", password);
            pb.environment().put("PGPORT", port);
            pb.environment().put("PGDATABASE", dbase);
            pb.environment().put("PGHOST", IP);
            pb.environment().put("PGUSER", user);
            pb.redirectInput(ffileinput);
            pb.redirectOutput(ffileOutput);
            pb.redirectError(ffileError);
            Process p = pb.start();
            System.out.println(pb.redirectInput().toString());
            System.out.println(pb.redirectOutput().toString());
            System.out.println(pb.redirectError().toString());
            jTextAreaBackup.append("Poruka o izvrsenju psql.exe se nalazi u fajlovima" + "\n");
            jTextAreaBackup.append("-----------------------" + "\n");
            jTextAreaBackup.append(pb.redirectInput().toString() + "\n");
            jTextAreaBackup.append(pb.redirectOutput().toString() + "\n");
            jTextAreaBackup.append(pb.redirectError().toString() + "\n");
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            System.out.println(br.lines().count());
           while ((line = br.readLine()) != null) {
               jTextAreaBackup.append(line + "\n");
               System.out.println(line);
           }
           p.waitFor();
           jTextAreaBackup.append("-----------------------" + "\n");
           // After this line the outer timer is stopped, and each updateProcedureSvi call below
           // runs its own timer.
           jTextAreaBackup.append("Zavrsen update baze !!!" + "\n");
           labelKraj.setText("Završena import fajla: " + strImeDeoProcedure);
           tim.stop();
        } catch (IOException | InterruptedException e) {
            System.out.println(e);
            jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
            System.err.println("ERROR " + e.getMessage() + "\n");
            tim.stop();
            }
        
            // Each line of this resource is taken as one function name for updateProcedureSvi.
            String strSelectTxt="/org/alrorex/report/procedure/select.txt";
            InputStream imeFajlaProcedure = getClass().getResourceAsStream(strSelectTxt);
            String text = new BufferedReader(new InputStreamReader(imeFajlaProcedure, StandardCharsets.UTF_8))
                    .lines()
                    .collect(Collectors.joining("\n"));
            // The list is written to the working directory and then read back from there rather
            // than used straight from the resource.
            String strSqlFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "select.txt";
            File file=new File(strSqlFile);
            FileWriter fw = null;
            // If the copy cannot be opened for writing, the method returns before any function
            // runs. A failed write is only printed, and whatever reached the file is still read
            // below.
            try
            {
                fw = new FileWriter(file.getAbsoluteFile());
            }
            catch (IOException ex)
            {
                Exceptions.printStackTrace(ex);
                return;
            }
            BufferedWriter bw = new BufferedWriter(fw);
            try
            {
                bw.write(text);
            }
            catch (IOException ex)
            {
                Exceptions.printStackTrace(ex);
            }
            try
            {
                bw.close();
            }
            catch (IOException ex)
            {
                Exceptions.printStackTrace(ex);
            }

        Path filePath = Paths.get(strSqlFile);
            
        try
        {
            System.out.println("Reads the entire file into a List of Strings");
            // readAllLines decodes as UTF-8 and keeps each line unchanged, so blank lines and
            // trailing spaces are passed on as part of the names.
            List<String> allLines = Files.readAllLines(filePath);
            allLines.forEach(System.out::println);
            // The calls run one after another on this worker thread, and each commits on its own,
            // so functions already run stay committed if a later one fails.
            allLines.forEach(nazivProc -> updateProcedureSvi(nazivProc));

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

                
    }


    /**
     * Reads psql's connection settings from xml/Login.xml, relative to the working directory,
     * taking the first element of each tag it needs.
     */
    private void formirajBazu()
    {
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External entities are not resolved while reading the login configuration
        try
        {
            // A parser that lacks one of these features throws ParserConfigurationException. It is
            // printed, and the features after it in this try are not set.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        DocumentBuilder db = null;
        try
        {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        org.w3c.dom.Document doc = null;
        try
        {
            // Parse errors are only printed. doc then stays null, and the normalize call below
            // throws NullPointerException.
            doc = db.parse(file);
        }
        catch (SAXException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        catch (IOException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();
        // Only item(0) of each tag is read. A missing server, port, kostur or konekcija element
        // gives a null node, and the getTextContent call on it throws.
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        IP=serverNode.getTextContent();
        IP=IP.trim();
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);
        port=portNode.getTextContent();
        port=port.trim();
        NodeList verzijaLst = doc.getElementsByTagName("verzija");
        Node verzijaNode = verzijaLst.item(0);
        // verzija is optional. When it is absent the field keeps its earlier value, null if never
        // set, and the psql path leaves out the version folder.
        if (verzijaNode != null) {
            verzija = verzijaNode.getTextContent();
            verzija = verzija.trim();
        }
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);
        dbase = kosturNode.getTextContent();
        dbase=dbase.trim();

        NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
        Node konekcijaNode = konekcijaLst.item(0);
        // The database name is kostur plus the last two characters of the untrimmed konekcija
        // text. Example: kostur "baza" and konekcija "abc12" give dbase "baza12". Whitespace at
        // the end of konekcija would count among those two characters, and text shorter than two
        // characters makes substring throw.
        int duzina = konekcijaNode.getTextContent().length();
        String godina = konekcijaNode.getTextContent().substring(duzina - 2);
        dbase = dbase + godina;
        System.out.println(dbase);
    }


    // Variables declaration - do not modify                     
    
    private javax.swing.JTextField imeOdabranogSql;
    private javax.swing.JButton jButtonUpdateProcSelect;
    private javax.swing.JButton jButtonUpdateProcSelect1;
    private javax.swing.JButton jButtonUpdateProcSelect2;
    private javax.swing.JButton jButtonUpdateProcSelect3;
    private javax.swing.JButton jButtonUpdateProcSelect4;
    private javax.swing.JButton jButtonUpdateProcedure;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Log for every run; the run buttons also lock on it while clearing it.
     */
    private javax.swing.JTextArea jTextAreaBackup;
    /**
     * labelKraj reports how a run ended, and labelPrepisano below names the current file or
     * function.
     */
    private org.openswing.swing.client.LabelControl labelKraj;
    private org.openswing.swing.client.LabelControl labelPrepisano;
    /**
     * Elapsed-time label; each run's Swing timer rewrites it every second.
     */
    private org.openswing.swing.client.LabelControl vreme;
    // End of variables declaration                   
}
