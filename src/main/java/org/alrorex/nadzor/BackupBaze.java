/*
 * Sets up a Swing panel that archives a PostgreSQL database with pg_dump on a daily schedule and
 * shows the tool's output in a text area. The constructor builds the widgets and then reads the
 * dump folder, a second path part, the host and the database name from xml/Login.xml, so those
 * fields are filled before any dump can run. A confirmed button click clears the log and starts a
 * daemon Timer whose task calls backupPGSQL at once and every 24 hours after. Each dump runs on
 * that Timer thread, while a Swing timer ticks an elapsed-time label until the dump ends.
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BackupBaze extends JPanel {

	JFrame jFrame;
	/**
	 * Filled by formirajBazu; rutaCT serves both as the dump folder and as the folder holding
	 * pg_dump.exe, and it is joined to names by plain concatenation, so it needs its own trailing
	 * separator.
	 */
	String rutaCT, godina, IP;
	/**
	 * Read once at construction, so every scheduled dump reuses these same values.
	 */
	String user = Konekcija.uzmiKorisnika();
	/**
	 * The password reaches pg_dump through the PGPASSWORD environment variable, not through its
	 * command line.
	 */
	String dbase, password = String.valueOf(Konekcija.uzmiLozinku());
	String imeFajlaBackup = null;
	String preNovaBaza = null, preStaraBaza = null, novaKonekcija = null;
	
	private JButton arhivirajBazu;
	private JScrollPane jScrollPane2;
	private JTextArea jTextAreaBackup;
        private JLabel vreme;
	/**
	 * Kept so that a new confirmation can cancel the earlier schedule before it starts another.
	 */
	private Timer time;

	public BackupBaze() {
		jBint();
	}

	private void jBint() {    

		initComponents();
		// ALWAYS_UPDATE moves the caret on every document change, even when text is appended from
		// the Timer thread, so the log stays scrolled to its newest line.
		DefaultCaret caret = (DefaultCaret) jTextAreaBackup.getCaret();
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		formirajBazu();
	}

	private void initComponents() {

		arhivirajBazu = new JButton();
		jScrollPane2 = new JScrollPane();
		jTextAreaBackup = new JTextArea();
                vreme = new JLabel();

		// The HTML text with a line break gives the button a two-line label.
		arhivirajBazu.setText("<html>Arhiviraj<br>\n" + "teku\u0107u bazu</html>"); // NOI18N
		arhivirajBazu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				arhivirajBazuActionPerformed(evt);
			}
		});

		jTextAreaBackup.setColumns(20);
		jScrollPane2.setViewportView(jTextAreaBackup);
                
                vreme.setText("vreme");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap().addGroup(
								layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING).addGroup(
												layout.createSequentialGroup().addComponent(arhivirajBazu,
														javax.swing.GroupLayout.PREFERRED_SIZE, -1,
														javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(vreme).addGap(0, 0, Short.MAX_VALUE)).addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE))
                                                                .addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap().addGroup(
								layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING).addComponent(arhivirajBazu,
												javax.swing.GroupLayout.PREFERRED_SIZE, -1,
												javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(14, 14, 14).addComponent(vreme))).addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE).addContainerGap()));
	}

	/**
	 * Runs on the event thread; it only clears the log, asks for confirmation and schedules the
	 * work, so the dump itself does not block the UI.
	 */
	private void arhivirajBazuActionPerformed(java.awt.event.ActionEvent evt) {

        Toolkit.getDefaultToolkit().beep();

        synchronized(jTextAreaBackup) {
        Document doc = jTextAreaBackup.getDocument();
        try {
          // Removing from offset 0 through the current length empties the log before a new run's
          // output.
          doc.remove(0, doc.getLength());
        } catch (BadLocationException e) {
          System.out.println(e.getMessage());
        }
      }
        Object[] options = {"Da","Ne"};
   		// showOptionDialog returns the index of the chosen button: 0 for the first, 1 for the
   		// second and -1 if the dialog is closed. The second button has the initial focus.
   		int izbor = JOptionPane.showOptionDialog(this,
   						"Da li arhivirate bazu podataka ?",
   		"Arhiva baze podataka",
   		JOptionPane.YES_NO_OPTION,
   		JOptionPane.QUESTION_MESSAGE,
   		null,  options, options[1]);
   		// YES_OPTION is 0, so only the first button starts a schedule; the second button or
   		// closing the dialog leaves any running schedule in place.
   		if (izbor == JOptionPane.YES_OPTION) {
   			jTextAreaBackup.append("Pripremam backup sa\u010dekajte...\n");

                        // backup pokrećem posle svakih 24 h (dana)
                    TimerTask bakcupTask = new TimerTask() {
                        @Override
                      public void run() {                        
                          backupPGSQL();
                      }
                    };
                    // Cancelling drops the old Timer's pending runs, so repeated clicks do not
                    // pile up schedules; a dump already in progress still finishes.
                    if (time != null) {
                        time.cancel();
                    }
                    // Passing true makes the Timer thread a daemon, so it does not keep the JVM
                    // alive on exit.
                    time = new Timer(true);
         // The first dump runs right away, then every 24 * 60 * 60 * 1000 = 86,400,000 ms. Each
         // confirmed click replaces the previous Timer thread and its daily schedule.
         time.scheduleAtFixedRate(bakcupTask, new Date(), 24 * 60 * 60 * 1000);
   		}
	  }

	  /**
	   * Called from the Timer task, so it holds that thread for the whole dump, and the next
	   * scheduled run cannot start until it returns.
	   */
	  public void backupPGSQL() {
		  try {

                                Runtime r = Runtime.getRuntime();
                                NumberFormat format = NumberFormat.getNumberInstance();

                                format.setMinimumIntegerDigits(2);
                                long start = System.currentTimeMillis();  
                                // Label styling goes through invokeLater because this method runs
                                // off the event thread.
                                SwingUtilities.invokeLater(() -> {
                                    vreme.setForeground(Color.red);
                                    vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));
                                });
                                // This timer fires on the event thread every 1000 ms and shows the
                                // time since start as minutes:seconds. For example, with 125,000
                                // ms elapsed, minutes is 125000 / 60000 = 2 and seconds is (125000
                                // % 60000) / 1000 = 5, shown as " 02:05" because of the two-digit
                                // minimum.
                                javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                      long temp= (System.currentTimeMillis());
                                      int minutes = (int)((temp-start)/60000);
                                      int seconds = (int)(((temp-start)%60000)/1000);
                                         vreme.setText(" "+format.format(minutes)+":"+format.format(seconds));
                                    }
                                  });
                                // An initial delay of 0 shows " 00:00" at once instead of after
                                // the first second.
                                tim.setInitialDelay(0);
                                tim.start();
                                try {

		        Calendar Calendario = GregorianCalendar.getInstance();

		        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
		        StringBuilder date = new StringBuilder();
		        date.append(df.format(Calendario.getTime()));
		        File file = new File(rutaCT);

			// Nothing is dumped unless rutaCT already exists; only then is the subfolder below
			// created.
			if (file.exists()) {	
			    String folBack = rutaCT +  godina;
			    int duzina = folBack.length();
			    // folder bez poslednja dva znaka
			    folBack = folBack.substring(0, duzina -2);
			    // For a combined path of 10 characters, folBack keeps the first 8; mkdirs also
			    // creates any missing parent folders.
			    File files = new File(folBack);
			      if (!files.exists()) {
			         if (files.mkdirs()) {
			        	 jTextAreaBackup.append("Directory: " + folBack + " created" + "\n");
			         } else {
			        	 jTextAreaBackup.append("Directory: " + folBack + " not created" + "\n");
			         }
			      }
        StringBuilder fechafile = new StringBuilder();
        fechafile.append(rutaCT);
        fechafile.append(godina);
        // The file name is rutaCT + godina + a 14-digit ddMMyyyyHHmmss stamp + ".backup". Only the
        // folBack folder is created above; godina itself is not trimmed.
        fechafile.append(date.toString());
	    fechafile.append(".backup");
	    File ficherofile = new File(fechafile.toString());
	    // A file with the same name can exist only from a run within the same second; it is
	    // deleted first.
	    if (ficherofile.exists()) {
	         ficherofile.delete();
	    }

				r = Runtime.getRuntime();
				// pg_dump writes to the -f file in custom format (-F c) at compression level 9 (-Z
				// 9), with verbose progress (-v) and -o, connecting to host IP as user to the
				// database dbase.
				ProcessBuilder pb = new ProcessBuilder(rutaCT + "pg_dump.exe", "-f",  fechafile.toString(), 
					 		"-F", "c", "-Z", "9", "-v", "-o", "-h", IP, "-U", user, dbase);	
				pb.environment().put("PGPASSWORD", password);
				// pg_dump writes its verbose messages to stderr. Merging stderr into stdout lets
				// one reader show both in the log, and no unread pipe can fill and stall the
				// process.
				pb.redirectErrorStream(true);
				Process p = pb.start(); 
				// Stays -1 when reading or waiting fails, which then prints "ERROR pg_dump: -1".
				int izlaz = -1;
				try (InputStream is = p.getInputStream();
						InputStreamReader isr = new InputStreamReader(is);
						BufferedReader br = new BufferedReader(isr)) {
					// Closing stdin means pg_dump cannot block waiting for input.
					p.getOutputStream().close();
					String ll; 
					// Blocks until pg_dump closes its output. The summary below is printed after
					// that, only when pg_dump exits with status 0.
					while ((ll = br.readLine()) != null) {
						jTextAreaBackup.append(ll + "\n");
					}
					// By this point the output is fully drained, so waitFor returns once the
					// process exits.
					izlaz = p.waitFor();
				} catch (IOException e) {
					System.out.println(e);
					jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
					System.err.println("ERROR " + e.getMessage() + "\n");
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					jTextAreaBackup.append("ERROR " + e.getMessage() + "\n");
				}
				if (izlaz == 0) {
					jTextAreaBackup.append("-----------------------" + "\n");
					jTextAreaBackup.append("Zavr\u0161eno !!!  snimljeni podaci" + "\n");
					jTextAreaBackup.append("Backup file je..." + "\n");
					jTextAreaBackup.append(fechafile.toString() + "\n");
					jTextAreaBackup.append("-----------------------" + "\n");
				} else {
					jTextAreaBackup.append("ERROR pg_dump: " + izlaz + "\n");
				}
                                // The beep marks the end of every run in which the folder existed,
                                // whether or not it succeeded.
                                Toolkit.getDefaultToolkit().beep();
			} else {
				// The dialog is shown on the event thread through invokeLater, so this Timer
				// thread does not wait for it to close.
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, 
						"Niste pripremili folder za\nbackup podataka\n" + rutaCT));
			}
                                } finally {
                                    // The finally block stops the elapsed-time ticker on every
                                    // path, including the missing-folder branch and exceptions;
                                    // the label keeps the last time it showed.
                                    tim.stop();
                                }
		} catch (IOException x) {
			// Reached when pb.start fails, for example when rutaCT holds no pg_dump.exe; the
			// message goes to both the log and stderr.
			jTextAreaBackup.append("Could not invoke browser, command=" + "\n");
			jTextAreaBackup.append("Caught: " + x.getMessage() + "\n");
			System.err.println("Could not invoke browser, command=");
			System.err.println("Caught: " + x.getMessage());
		}

		  }

	  
	    /**
	     * Reads xml/Login.xml, resolved against the process's working directory, and takes the
	     * trimmed text of the first element with each tag name.
	     */
	    public void formirajBazu() {

	        File file = new File("xml/Login.xml");
	
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = null;
	        try {
	            // bez spoljnih entiteta i DTD-a
	            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	            dbf.setExpandEntityReferences(false);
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
	        // normalize merges adjacent text nodes under the root element before the values are
	        // read.
	        doc.getDocumentElement().normalize();
	        
	        NodeList folderBackupLst = doc.getElementsByTagName("folderBackup");
	        org.w3c.dom.Node folderBackupNode = folderBackupLst.item(0);
	        // Only item(0) is read, so any repeated copies of a tag are ignored; trim removes the
	        // whitespace and newlines of indented XML.
	        rutaCT = folderBackupNode.getTextContent().trim();
	        
	        NodeList godinaBackupLst = doc.getElementsByTagName("godinaBackup");
	        org.w3c.dom.Node godinaBackupNode = godinaBackupLst.item(0);
	        godina = godinaBackupNode.getTextContent().trim();
	        
	        NodeList ipAdresaLst = doc.getElementsByTagName("ipAdresa");
	        org.w3c.dom.Node ipAdresaNode = ipAdresaLst.item(0);
	        IP = ipAdresaNode.getTextContent().trim();

	        NodeList bazaBackupLst = doc.getElementsByTagName("bazaBackup");
	        org.w3c.dom.Node bazaBackupNode = bazaBackupLst.item(0);
	        // dbase becomes the last argument to pg_dump, the name of the database to dump.
	        dbase = bazaBackupNode.getTextContent().trim();
	        
	    }


	  

}
