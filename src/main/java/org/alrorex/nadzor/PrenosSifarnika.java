/*
 * Drives a year-end carry-over from the current year's database into the next year's database, one
 * group of tables per button. The constructor reads connection settings from xml/Login.xml and
 * builds the next-year database name and JDBC URL by adding one to the two-digit suffix of the
 * configured connection text. It checks the pg_database catalog for the next-year name and fills
 * two side-by-side text areas with the current and next-year settings. It stores novaKonekcija,
 * izvorBaza and novaBaza, which every transfer method later reads, so the constructor must finish
 * before any button can work. Each prenesi method opens its own connection to the next-year
 * database, calls one server-side set-returning function with the current-year connection text,
 * and reports the returned counts and elapsed time in the message area.
 */
package org.alrorex.nadzor;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PrenosSifarnika extends javax.swing.JPanel {

   /**
    * Connection data derived once in the constructor and never changed afterwards. novaKonekcija
    * is the JDBC URL for the next-year database, and izvorBaza is the keyword/value connection
    * text handed to every server function. novaBaza is built the same way for the next year and is
    * only shown in the message area. The fields are read from both the event thread and the worker
    * threads that some buttons start.
    */
   String izvorBaza, novaBaza, novaKonekcija = null;
   /**
    * The constructor does all the setup in one pass: it parses the XML, fills both read-only
    * areas, checks whether the next-year database exists and derives the three connection fields.
    * A missing element, a connection text shorter than two characters or a non-numeric suffix
    * throws a runtime exception here, and then no panel is created.
    */
   public PrenosSifarnika() throws ParserConfigurationException, SAXException {
      initComponents();
      
      // The relative path is resolved against the process working directory, so the application
      // must be started from the folder that contains xml/Login.xml.
      File file = new File("xml/Login.xml");
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // These settings, together with setExpandEntityReferences(false), turn off external general
      // and parameter entities and the loading of an external DTD. The parser then reads only the
      // local file's own content. setFeature is one of the calls that can throw the
      // ParserConfigurationException declared by the constructor.
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();

      Document doc = null;
      try {
         // An IOException from reading the file is logged, then rethrown wrapped in a
         // SAXException. The caller therefore sees only the two checked exception types the
         // constructor declares, and doc is never used while still null.
         doc = db.parse(file);
      } catch (IOException ex) {
         Exceptions.printStackTrace(ex);
         throw new SAXException(ex);
      }
      // normalize merges adjacent text nodes, so getTextContent below returns each element's text
      // as one piece.
      doc.getDocumentElement().normalize();
      
      NodeList drajverLst = doc.getElementsByTagName("driver");
      // Only the first driver element is used, and any later ones are ignored. If the file has no
      // driver element, item(0) returns null and the next line throws NullPointerException. The
      // same holds for every other element read below.
      Node drajverNode = drajverLst.item(0);
      // The driver text is the same for both years, so it goes unchanged into both areas, each
      // value on its own line.
      tekucagodina.append(drajverNode.getTextContent() + "\n");
      novagodina.append(drajverNode.getTextContent() + "\n");
      
      NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
      Node konekcijaNode = konekcijaLst.item(0);
      // Only the current-year area gets the connection text as written. The next-year area gets
      // the altered version below.
      tekucagodina.append(konekcijaNode.getTextContent() + "\n");
      // the last two characters of the connection string are the current year
      int duzina = konekcijaNode.getTextContent().length();
      String godina = konekcijaNode.getTextContent().substring(duzina - 2);
      // The suffix is parsed as a base-10 integer, and an exception is thrown if it is not
      // numeric. Example: connection text ending in "41" gives godina "41" and intNovaGodina 42. A
      // suffix of "99" gives 100, so the next-year text becomes one character longer.
      // getTextContent keeps any whitespace inside the element, so the text must end directly in
      // the two digits.
      int intNovaGodina = Integer.parseInt(godina) + 1;
      // This shows the next-year connection text: everything except the last two characters,
      // followed by the incremented number. With the example above, the text ending in "41" is
      // shown ending in "42".
      novagodina.append(konekcijaNode.getTextContent().substring(0, duzina - 2) + intNovaGodina + "\n");

      NodeList dbckonLst = doc.getElementsByTagName("dbckon");
      Node dbcKonNode = dbckonLst.item(0);
      tekucagodina.append(dbcKonNode.getTextContent() + "\n");
      // The dbckon value is not changed between years. It is shown identically on both sides.
      novagodina.append(dbcKonNode.getTextContent() + "\n");

      NodeList portLst = doc.getElementsByTagName("port");
      Node portNode = portLst.item(0);
      // Port and server are copied unchanged into both areas. The same values go into the
      // izvorBaza and novaBaza strings built further down.
      tekucagodina.append("Port: " + portNode.getTextContent() + "\n");
      novagodina.append("Port: " + portNode.getTextContent() + "\n");

      NodeList serverLst = doc.getElementsByTagName("server");
      Node serverNode = serverLst.item(0);
      tekucagodina.append("Server: " + serverNode.getTextContent() + "\n");
      novagodina.append("Server: " + serverNode.getTextContent() + "\n");

      NodeList kosturLst = doc.getElementsByTagName("kostur");
      Node kosturNode = kosturLst.item(0);
      // This is the text form of the next-year number, and it is appended to the next-year
      // connection URL below.
      String novaGodina = String.valueOf(intNovaGodina);
      // The current-year database name is the kostur text followed by the original two-character
      // suffix, for example "fin" and "41" giving "fin41". No newline is added because this is the
      // last line of that area.
      tekucagodina.append("Tekuća godina: " + kosturNode.getTextContent() + godina);
      String bazaNovaGodina = null;
      // The next-year database name uses the incremented number, so the example above gives
      // "fin42". This name is what the pg_database lookup below searches for.
      bazaNovaGodina = kosturNode.getTextContent() + intNovaGodina;
      // This runs on the current-year connection from Konekcija. Only a database whose name is
      // exactly the next-year name counts as existing.
      String upitBaza = "SELECT datname from pg_database WHERE datname = ?";
      ResultSet rest = null;
      PreparedStatement stBaza = null;
      try {
         // The lookup runs on the connection returned by Konekcija, not on a connection opened
         // here. If preparing or executing fails, the exception is only logged and rest stays
         // null, which the next block treats like a missing database.
         stBaza = Konekcija.uzmiKonekciju().prepareStatement(upitBaza);
         stBaza.setString(1, bazaNovaGodina);
         rest = stBaza.executeQuery();
      } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
      }
            try {
               // One returned row means a database with that exact name exists, so its name is
               // shown. No row, or a failed query, shows the three-line notice that the new year
               // is not opened. Nothing else depends on this check: the transfer buttons stay
               // active either way.
               if (rest != null && rest.next()) {
                  novagodina.append("Nova godina: " + bazaNovaGodina);
               } else {
                  novagodina.append("-------------------------\n");
                  novagodina.append("Nova godina: NIJE OTVORENA !!!\n");
                  novagodina.append("-------------------------\n");
               }
               if (stBaza != null) {
                  // Closing the statement also closes its result set under JDBC rules. The
                  // connection from Konekcija is not closed here.
                  stBaza.close();
               }
            } catch (SQLException ex) {
               Exceptions.printStackTrace(ex);
            }
      
      String strNovaKonekcija = konekcijaNode.getTextContent();
      strNovaKonekcija = strNovaKonekcija.substring(0, duzina - 2);
      // This rebuilds the same next-year URL that the next-year area already shows: the original
      // text minus its last two characters, plus the incremented number as text.
      strNovaKonekcija = strNovaKonekcija + novaGodina;
      
      // Every prenesi method opens its connection with this value as the JDBC URL. The transfer
      // functions therefore always run inside the next-year database.
      novaKonekcija = strNovaKonekcija;
      // The three areas are disabled so they stay read-only. Setting the disabled text colour to
      // black keeps their text as readable as enabled text.
      tekucagodina.setDisabledTextColor(Color.BLACK);
      novagodina.setDisabledTextColor(Color.BLACK);
      porukeprenos.setDisabledTextColor(Color.BLACK);
      
      // izvorBaza is keyword/value connection text for the current year, using the original suffix
      // and the user and password from Konekcija. Example: kostur "fin", suffix "41", port "5432"
      // and server "srv" give "dbname=fin41 port=5432 host=srv user=... password=...". Each
      // transfer passes this string as the only argument to its server function.
      izvorBaza =    "dbname="+ kosturNode.getTextContent() + godina + " port=" + portNode.getTextContent() + " host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" "
                   + "password="+String.valueOf(Konekcija.uzmiLozinku());
      
      // Same layout as izvorBaza, but the database name ends in the incremented number, so the
      // example gives "dbname=fin42 ...".
      novaBaza =    "dbname="+ kosturNode.getTextContent() + intNovaGodina + " port=" + portNode.getTextContent() + " host="+serverNode.getTextContent()+" user="+Konekcija.uzmiKorisnika()+" "
                   + "password="+String.valueOf(Konekcija.uzmiLozinku());
      
      // The message area shows the new URL and both connection strings, with the exact "password="
      // plus password substring replaced by "password=****". The stored fields keep the real
      // password; only the displayed copies are masked.
      porukeprenos.append("Nova konekcija: " + novaKonekcija + "  ...\nIzvor baza: " + izvorBaza.replace("password=" + String.valueOf(Konekcija.uzmiLozinku()), "password=****") + "  ...\nNova baza: " + novaBaza.replace("password=" + String.valueOf(Konekcija.uzmiLozinku()), "password=****") + "  ...\n");

   }
   
   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {
      // Every component is constructed first, so the layout code below can refer to any of them in
      // any order.
      jPanel1 = new javax.swing.JPanel();
      jLabel3 = new javax.swing.JLabel();
      jScrollPane3 = new javax.swing.JScrollPane();
      porukeprenos = new javax.swing.JTextArea();
      jPanel2 = new javax.swing.JPanel();
      jLabel1 = new javax.swing.JLabel();
      jLabel2 = new javax.swing.JLabel();
      jScrollPane1 = new javax.swing.JScrollPane();
      novagodina = new javax.swing.JTextArea();
      jScrollPane2 = new javax.swing.JScrollPane();
      tekucagodina = new javax.swing.JTextArea();
      jPanel3 = new javax.swing.JPanel();
      subjekti = new javax.swing.JButton();
      kontniplan = new javax.swing.JButton();
      poslovnipartneri = new javax.swing.JButton();
      profitnicentri = new javax.swing.JButton();
      objekti = new javax.swing.JButton();
      radnejedinice = new javax.swing.JButton();
      troskovnamesta = new javax.swing.JButton();
      lokacije = new javax.swing.JButton();
      prodajnamesta = new javax.swing.JButton();
      artikli = new javax.swing.JButton();
      normativi = new javax.swing.JButton();
      poramortgrupe = new javax.swing.JButton();
      racamortgrupe = new javax.swing.JButton();
      vrsteknjizenja = new javax.swing.JButton();
      smestajos = new javax.swing.JButton();
      osnovnasredstva = new javax.swing.JButton();
      indikatorios = new javax.swing.JButton();

      // This label heads the right-hand message area that every transfer method appends its
      // progress and results to.
      jLabel3.setText("Poruke pri prenosu");

      porukeprenos.setColumns(20);
      porukeprenos.setRows(5);
      // The message area is disabled and not focusable, so users cannot type into it. Text reaches
      // it only through append calls.
      porukeprenos.setEnabled(false);
      porukeprenos.setFocusable(false);
      jScrollPane3.setViewportView(porukeprenos);

      // Inside jPanel1 the label sits above the scrolling message area with zero gaps, and the
      // scroll pane takes all remaining height.
      javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jLabel3)
               .addComponent(jScrollPane3))
            .addContainerGap())
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel3)
            .addGap(0, 0, 0)
            .addComponent(jScrollPane3)
            .addGap(0, 0, 0))
      );

      // jPanel2 is a two-column grid: the two labels sit in row 0 at columns 0 and 2, and each
      // text area sits in row 1 spanning two columns.
      jPanel2.setLayout(new java.awt.GridBagLayout());

      jLabel1.setText("Tekuća godina");
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel2.add(jLabel1, gridBagConstraints);

      jLabel2.setText("Nova godina");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel2.add(jLabel2, gridBagConstraints);

      novagodina.setColumns(20);
      novagodina.setRows(5);
      // The next-year area is read-only in the same way. The constructor is the only code that
      // writes to it.
      novagodina.setEnabled(false);
      novagodina.setFocusable(false);
      jScrollPane1.setViewportView(novagodina);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      // ipadx and ipady add 150 and 70 pixels to the area's preferred size, so the grid gives it
      // more room than its 20-column, 5-row default.
      gridBagConstraints.ipadx = 150;
      gridBagConstraints.ipady = 70;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel2.add(jScrollPane1, gridBagConstraints);

      tekucagodina.setColumns(20);
      tekucagodina.setRows(5);
      tekucagodina.setEnabled(false);
      tekucagodina.setFocusable(false);
      jScrollPane2.setViewportView(tekucagodina);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 150;
      gridBagConstraints.ipady = 70;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel2.add(jScrollPane2, gridBagConstraints);

      // jPanel3 stacks the seventeen transfer buttons in one column. Their gridy values, 0 through
      // 16, set the top-to-bottom order.
      jPanel3.setLayout(new java.awt.GridBagLayout());

      subjekti.setText("Subjekti");
      // Each generated listener only forwards the event to the matching handler method further
      // down, where the confirmation and transfer logic lives.
      subjekti.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            subjektiActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // A horizontal fill stretches each button to the column width set by the widest button, so
      // the stack has one common width.
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(subjekti, gridBagConstraints);

      kontniplan.setText("Kontni plan");
      // Most buttons are made non-focusable. Subjekti, Profitni centri, Objekti, Radne jedinice,
      // Troškovna mesta and Lokacije keep the default focus behaviour.
      kontniplan.setFocusable(false);
      kontniplan.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            kontniplanActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(kontniplan, gridBagConstraints);

      poslovnipartneri.setText("Poslovni partneri");
      poslovnipartneri.setFocusable(false);
      poslovnipartneri.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            poslovnipartneriActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(poslovnipartneri, gridBagConstraints);

      profitnicentri.setText("Profitni centri");
      profitnicentri.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            profitnicentriActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(profitnicentri, gridBagConstraints);

      objekti.setText("Objekti");
      objekti.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            objektiActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(objekti, gridBagConstraints);

      radnejedinice.setText("Radne jedinice");
      radnejedinice.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            radnejediniceActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(radnejedinice, gridBagConstraints);

      troskovnamesta.setText("Troškovna mesta");
      troskovnamesta.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            troskovnamestaActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(troskovnamesta, gridBagConstraints);

      lokacije.setText("Lokacije");
      lokacije.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            lokacijeActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
      // Lokacije is widened by 54 pixels of internal padding instead of being stretched with a
      // fill like its neighbours.
      gridBagConstraints.ipadx = 54;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(lokacije, gridBagConstraints);

      prodajnamesta.setText("Prodajna mesta");
      prodajnamesta.setFocusable(false);
      prodajnamesta.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            prodajnamestaActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(prodajnamesta, gridBagConstraints);

      artikli.setText("Artikli");
      artikli.setFocusable(false);
      artikli.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            artikliActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(artikli, gridBagConstraints);

      normativi.setText("Normativi");
      normativi.setFocusable(false);
      normativi.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            normativiActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 10;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(normativi, gridBagConstraints);

      poramortgrupe.setText("PorAmGrupe");
      // An HTML tooltip is used so the <br> tags can split the full group name over several lines,
      // while the button itself shows a short label.
      poramortgrupe.setToolTipText("<html>Poreske amortizacione<br>\ngrupe</html>");
      poramortgrupe.setFocusable(false);
      poramortgrupe.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            poramortgrupeActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 11;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(poramortgrupe, gridBagConstraints);

      racamortgrupe.setText("RacAmGrupe");
      racamortgrupe.setToolTipText("<html>Računovodstvene<br>\namortizacione<br>\ngrupe</html>");
      racamortgrupe.setFocusable(false);
      racamortgrupe.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            racamortgrupeActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 12;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(racamortgrupe, gridBagConstraints);

      vrsteknjizenja.setText("VrsteKnOs");
      vrsteknjizenja.setToolTipText("<html>Vrste knjiženja<br>\nza osnovna sredstva</html>");
      vrsteknjizenja.setFocusable(false);
      vrsteknjizenja.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            vrsteknjizenjaActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 13;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(vrsteknjizenja, gridBagConstraints);

      smestajos.setText("SmestajOs");
      smestajos.setToolTipText("<html>Smeštaji<br>\nza osnovna sredstva</html>");
      smestajos.setFocusable(false);
      smestajos.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            smestajosActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 14;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(smestajos, gridBagConstraints);

      osnovnasredstva.setText("Osnovna sredstva");
      osnovnasredstva.setToolTipText("<html>Osnovna sredstva</html>");
      osnovnasredstva.setFocusable(false);
      osnovnasredstva.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            osnovnasredstvaActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 15;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(osnovnasredstva, gridBagConstraints);

      indikatorios.setText("Uskladjivanje OS");
      indikatorios.setToolTipText("<html>prepis indikatora<br>\nOsnovnih sredstava</html>");
      indikatorios.setFocusable(false);
      indikatorios.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            indikatoriosActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 16;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      jPanel3.add(indikatorios, gridBagConstraints);

      // At the top level, jPanel2 with the two settings areas spans the top. Below it, the button
      // column jPanel3 sits on the left and the message panel jPanel1 takes the remaining width.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      // Horizontally, jPanel2 and jPanel3 keep their preferred widths, while jPanel1 may grow up
      // to Short.MAX_VALUE. When the window widens, only the message area gains space.
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 14, Short.MAX_VALUE))
               .addGroup(layout.createSequentialGroup()
                  .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addContainerGap())
      );
      // Vertically, jPanel2 is fixed at its preferred height. The message panel and the button
      // column share the next row, and the message panel can stretch to fill the height.
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGroup(layout.createSequentialGroup()
                  .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 0, 0)))
            .addContainerGap())
      );
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Handles the Artikli button. After confirmation it runs prenesiArtikle on a new thread under a
    * progress indicator, so the event thread is free while the server function runs.
    */
   private void artikliActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_artikliActionPerformed
      // With a null parent the dialog is placed against the default frame. Only YES_OPTION starts
      // a transfer; No and closing the dialog both fall through to the default branch and do
      // nothing.
      int response = JOptionPane.showConfirmDialog(null, "Prenosite Artikle ?", "Prenos artikala stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
                  Runnable run =new Runnable() {
                     @Override
                     public void run() {
                        // This Cancellable is handed to the progress handle. Its cancel method
                        // throws rather than returning true or false.
                        Cancellable clb = new Cancellable() {
                           @Override
                           public boolean cancel() {
                              throw new UnsupportedOperationException("Not supported yet.");
                           }
                           
                        };
                       // The progress handle is created, started and finished entirely inside the
                       // worker thread, so the indicator stays visible for exactly as long as
                       // prenesiArtikle runs.
                       ProgressHandle p = ProgressHandleFactory.createHandle("Prenos artikala",clb);
                       p.start();
                       // This text goes to the status line of the NetBeans window and stays there
                       // until something replaces it.
                       StatusDisplayer.getDefault().setStatusText("Odabran prenos artrikala");
                       prenesiArtikle();
                       // finish is reached only when prenesiArtikle returns normally. SQL errors
                       // are caught inside that method, so they still lead here.
                       p.finish();
                        
                     }
                  };
                  Thread t = new Thread(run);
                  // start returns at once, and the handler then leaves the event thread while the
                  // transfer goes on in the background.
                  t.start();
               
               break;
            default:
               break;
      }
   }//GEN-LAST:event_artikliActionPerformed

   /**
    * Handles the Subjekti button. After confirmation it calls prenesiSubjekte directly on the
    * event thread, so the panel cannot repaint or respond until the server function has returned.
    */
   private void subjektiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_subjektiActionPerformed
      int response = JOptionPane.showConfirmDialog(null, "Prenosite Subjekte ?", "Prenos subjekata stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiSubjekte();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_subjektiActionPerformed

   /**
    * Handles the Kontni plan button. Unlike the other handlers, it writes the start banner itself,
    * because prenesiKontniPlan appends only the result lines.
    */
   private void kontniplanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kontniplanActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Kontni plan ?", "Prenos Kontnog plana stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               porukeprenos.append("----------------------------\n");
               porukeprenos.append("POČINJEM PRENOS KONTNOG PLANA !!! \n");
               // This runs synchronously on the event thread, so the banner appended just above
               // and the results appear together only after the call returns.
               prenesiKontniPlan();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_kontniplanActionPerformed

   /**
    * Handles the Poslovni partneri button. It runs prenesiPartnere on a new thread with a progress
    * handle titled "Prenos tabela", following the same pattern as the Artikli handler.
    */
   private void poslovnipartneriActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_poslovnipartneriActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Partnere ?", "Prenos Partnera stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
                Runnable run =new Runnable() {
                     @Override
                     public void run() {
                        Cancellable clb = new Cancellable() {
                           @Override
                           public boolean cancel() {
                              throw new UnsupportedOperationException("Not supported yet.");
                           }
                           
                        };
                       ProgressHandle p = ProgressHandleFactory.createHandle("Prenos tabela",clb);
                       p.start();
                       StatusDisplayer.getDefault().setStatusText("Prenos tabela");
                       // prenesiPartnere writes timestamps before and after its server call, which
                       // makes the time spent in the background visible in the message area.
                       prenesiPartnere();
                       p.finish();
                        
                     }
                  };
                  Thread t = new Thread(run);
                  t.start();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_poslovnipartneriActionPerformed

   /**
    * Handles the Profitni centri button by calling prenesiProfitneCentre synchronously on the
    * event thread after a yes answer.
    */
   private void profitnicentriActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_profitnicentriActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Profitne centra ?", "Prenos Profitne centre stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiProfitneCentre();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_profitnicentriActionPerformed

   /**
    * Handles the Objekti button by calling prenesiObjekte synchronously on the event thread after
    * a yes answer.
    */
   private void objektiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_objektiActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Objekte ?", "Prenos Objekata stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiObjekte();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_objektiActionPerformed

   /**
    * Handles the Troškovna mesta button by calling prenesiTroskovnaMesta synchronously on the
    * event thread after a yes answer.
    */
   private void troskovnamestaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_troskovnamestaActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Troškovna mesta ?", "Prenos Troškovnih mesta stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiTroskovnaMesta();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_troskovnamestaActionPerformed

   /**
    * Handles the Lokacije button by calling prenesiLokacije synchronously on the event thread
    * after a yes answer.
    */
   private void lokacijeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lokacijeActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Lokacije ?", "Prenos Lokacija stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiLokacije();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_lokacijeActionPerformed

   /**
    * Handles the Prodajna mesta button by calling prenesiProdajnaMesta synchronously on the event
    * thread after a yes answer.
    */
   private void prodajnamestaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prodajnamestaActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Prodajna mesta ?", "Prenos Prodajnih mesta", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiProdajnaMesta();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_prodajnamestaActionPerformed

   /**
    * Handles the PorAmGrupe button by calling prenesiPorAmortGrupe synchronously on the event
    * thread after a yes answer.
    */
   private void poramortgrupeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_poramortgrupeActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Poreske amortizacione grupe ?", "Prenos PorAmortGrupa stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiPorAmortGrupe();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_poramortgrupeActionPerformed

   /**
    * Handles the RacAmGrupe button by calling prenesiRacAmortGrupe synchronously on the event
    * thread after a yes answer.
    */
   private void racamortgrupeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_racamortgrupeActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Računovodstvene amortizacione grupe ?", "Prenos RacAmortGrupa stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiRacAmortGrupe();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_racamortgrupeActionPerformed

   /**
    * Handles the VrsteKnOs button by calling prenesiVrsteKnjizenja synchronously on the event
    * thread after a yes answer.
    */
   private void vrsteknjizenjaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vrsteknjizenjaActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Vrste dokumenata Os ?", "Prenos Vrste dokumenata Os", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiVrsteKnjizenja();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_vrsteknjizenjaActionPerformed

   /**
    * Handles the SmestajOs button by calling prenesiSmestaj synchronously on the event thread
    * after a yes answer.
    */
   private void smestajosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_smestajosActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Smeštaje ?", "Prenos Smeštaja stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiSmestaj();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_smestajosActionPerformed

   /**
    * Handles the Osnovna sredstva button. It runs prenesiOsnovnaSredstva on its own thread with a
    * progress handle, so the event thread stays responsive during the transfer.
    */
   private void osnovnasredstvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_osnovnasredstvaActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Osnovna sredstva ?", "Prenos Osnovna sredstva stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
                  Runnable run =new Runnable() {
                     @Override
                     public void run() {
                        Cancellable clb = new Cancellable() {
                           @Override
                           public boolean cancel() {
                              throw new UnsupportedOperationException("Not supported yet.");
                           }
                           
                        };
                       ProgressHandle p = ProgressHandleFactory.createHandle("Prenos tabela",clb);
                       p.start();
                       StatusDisplayer.getDefault().setStatusText("Prenos tabela");
                       // The worker thread blocks here until the server function returns its
                       // single result row or throws.
                       prenesiOsnovnaSredstva();
                       p.finish();
                        
                     }
                  };
                  Thread t = new Thread(run);
                  t.start();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_osnovnasredstvaActionPerformed

   /**
    * Handles the Normativi button. It runs prenesiNormative on its own thread, following the
    * Artikli pattern.
    */
   private void normativiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_normativiActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite Normative ?", "Prenos Normativa stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
                  Runnable run =new Runnable() {
                     @Override
                     public void run() {
                        Cancellable clb = new Cancellable() {
                           @Override
                           public boolean cancel() {
                              throw new UnsupportedOperationException("Not supported yet.");
                           }
                           
                        };
                       // This is the only handler that uses createSystemHandle instead of
                       // createHandle to build its progress indicator.
                       ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prenos artikala",clb);
                       p.start();
                       StatusDisplayer.getDefault().setStatusText("Odabran prenos normativa");
                       prenesiNormative();
                       p.finish();
                     }
                  };
                  Thread t = new Thread(run);
                  t.start();
               
               break;
            default:
               break;
      }
   }//GEN-LAST:event_normativiActionPerformed

   /**
    * Handles the Radne jedinice button by calling prenesiRadneJedinice synchronously on the event
    * thread after a yes answer.
    */
   private void radnejediniceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radnejediniceActionPerformed
      int response = JOptionPane.showConfirmDialog(null, "Prenosite Troškovna mesta ?", "Prenos Troškovnih mesta stara nova godina", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
               prenesiRadneJedinice();
               break;
            default:
               break;
      }
   }//GEN-LAST:event_radnejediniceActionPerformed

    /**
     * Handles the Uskladjivanje OS button. It runs prenesiIndikatoreOsnovnaSredstva on a separate
     * thread under a progress handle, in the same way as the Partneri and Osnovna sredstva
     * handlers.
     */
    private void indikatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_indikatoriosActionPerformed
         int response = JOptionPane.showConfirmDialog(null, "Prenosite indikatore OS ?", "Tekuca godina u novu godinu", JOptionPane.YES_NO_OPTION);
         switch (response) {
            case JOptionPane.YES_OPTION:
                  Runnable run =new Runnable() {
                     @Override
                     public void run() {
                        Cancellable clb = new Cancellable() {
                           @Override
                           public boolean cancel() {
                              throw new UnsupportedOperationException("Not supported yet.");
                           }
                           
                        };
                       ProgressHandle p = ProgressHandleFactory.createHandle("Prenos tabela",clb);
                       p.start();
                       StatusDisplayer.getDefault().setStatusText("Prenos tabela");
                       prenesiIndikatoreOsnovnaSredstva();
                       p.finish();
                        
                     }
                  };
                  Thread t = new Thread(run);
                  t.start();
               break;
            default:
               break;
      }
    }//GEN-LAST:event_indikatoriosActionPerformed


   /**
    * Calls prenos_artikli in the next-year database with izvorBaza as its argument and reports the
    * two counts it returns. It can be called from any thread: the Artikli handler runs it on a
    * worker. Every SQL failure is caught here and shown in both a dialog and the message area.
    */
   public void prenesiArtikle() {
      Connection connNovaGodina = null;
      try {

         int brojArtikala = 0;
         int prepisanihArtikala = 0;
         // The clock starts before the connection is opened, so the reported time includes
         // connection setup as well as the function call.
         long start = System.currentTimeMillis();
               porukeprenos.append("----------------------------\n");
               porukeprenos.append("POČETAK PRENOS ARTIKALA !!! \n");
               String upit = "SELECT e_starihartikala,e_upisanihartikala" + " FROM prenos_artikli(?)";
               // The query text is also printed to standard output, which gives a trace outside
               // the GUI.
               System.out.println(upit);
               // Each transfer opens a fresh connection to novaKonekcija with the Konekcija
               // credentials, instead of reusing the shared current-year connection. The finally
               // block closes it.
               connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
               
               PreparedStatement ps = connNovaGodina.prepareStatement(upit);
               // The single parameter is the full current-year connection text, password included.
               // The server function receives it as an ordinary string.
               ps.setString(1, izvorBaza);
               ResultSet rest = ps.executeQuery();
               // Only the last returned row counts: each row overwrites both values. If the
               // function returns no rows, both counts stay 0 and are reported as 0.
               while (rest.next()) {
                  brojArtikala = rest.getInt(1);
                  prepisanihArtikala = rest.getInt(2);
               }
               porukeprenos.append("Procitanih: " + brojArtikala + "\n");
               porukeprenos.append("Prepisanih: " + prepisanihArtikala + "\n");
               // The elapsed milliseconds cover everything since the start timestamp, from
               // connecting through reading the last row.
               porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
               porukeprenos.append("ZAVRŠEN PRENOS ARTIKALA !!! \n");
               porukeprenos.append("----------------------------\n");
               // The result set is closed only on success. On failure, closing the connection in
               // the finally block releases it together with its statement.
               rest.close();
      
      } catch (SQLException ex) {
         // This builds a partly translated copy of the driver message for the user, while the raw
         // message is kept for the dialog.
         String mojaPoruka = ex.getMessage();
         // The test indexOf > 0 is true only when "database" appears after the very first
         // character. When it is true, replace substitutes every occurrence.
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            // Example: a message such as "FATAL: database \"fin42\" does not exist" becomes
            // "FATAL: baza \"fin42\" za novu godinu nije otvorena". The pattern has no regex
            // special characters, so replaceAll behaves like a plain replace.
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         // The modal dialog shows SQLState, vendor error code, the raw message and the translated
         // message. The message area records only the translated text.
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         // The connection is closed on both success and failure. A failed getConnection leaves it
         // null, which zatvori ignores.
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_normativi in the next-year database and reports its counts. It reads columns
    * with the same names as the Artikli query and handles errors the same way. The Normativi
    * handler runs it on a worker thread.
    */
   public void prenesiNormative() {
      Connection connNovaGodina = null;
      try {

         int brojArtikala = 0;
         int prepisanihArtikala = 0;
         long start = System.currentTimeMillis();
               porukeprenos.append("----------------------------\n");
               porukeprenos.append("POČETAK PRENOS NORMATIVA !!! \n");
               // Columns are read by position, so only their order matters to the loop below: the
               // first is shown as read and the second as written.
               String upit = "SELECT e_starihartikala,e_upisanihartikala" + " FROM prenos_normativi(?)";
               System.out.println(upit);
               // The connection is opened only after the start banner is appended. A connection
               // failure therefore appears below the banner in the message area.
               connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
               
               PreparedStatement ps = connNovaGodina.prepareStatement(upit);
               ps.setString(1, izvorBaza);
               ResultSet rest = ps.executeQuery();
               // When the function returns more than one row, only the last row's counts are kept.
               while (rest.next()) {
                  brojArtikala = rest.getInt(1);
                  prepisanihArtikala = rest.getInt(2);
               }
               porukeprenos.append("Procitanih: " + brojArtikala + "\n");
               porukeprenos.append("Prepisanih: " + prepisanihArtikala + "\n");
               porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
               porukeprenos.append("ZAVRŠEN PRENOS NORMATIVA !!! \n");
               porukeprenos.append("-----------------------------\n");
               rest.close();
      
      } catch (SQLException ex) {
         String mojaPoruka = ex.getMessage();
         // The same message translation runs here as in every prenesi method. A missing next-year
         // database surfaces from getConnection before any query is run.
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         // zatvori logs any close failure instead of throwing, so the finally block cannot hide a
         // dialog that has already been shown.
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_subjekti in the next-year database with the current-year connection text and
    * reports its counts. It is invoked synchronously from the event thread.
    */
   public void prenesiSubjekte() {
      Connection connNovaGodina = null;
      try {
         int brojArtikala = 0;
         int prepisanihArtikala = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS SUBJEKATA !!! \n");
         // This function returns columns e_starih and e_upisanih, the pair that most of the later
         // transfer functions also return.
         String upit = "SELECT e_starih,e_upisanih FROM prenos_subjekti(?)";

         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         // executeQuery blocks until the server function finishes. Because the caller is the event
         // thread, the whole window waits for it.
         ResultSet rest = ps.executeQuery();
         while (rest.next()) {
            brojArtikala = rest.getInt(1);
            prepisanihArtikala = rest.getInt(2);
         }

         // The counts are shown as returned. The code does not compare them or treat a difference
         // between them as an error.
         porukeprenos.append("Procitanih: " + brojArtikala + "\n");
         porukeprenos.append("Prepisanih: " + prepisanihArtikala + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS SUBJEKATA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // Any SQLException from connecting, preparing or executing lands here. None is rethrown,
         // so the handler always sees a normal return.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_kontni_plan and appends only the result lines. The start banner comes from the
    * Kontni plan handler, and errors are handled like the other transfers.
    */
   public void prenesiKontniPlan() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         String upit = "SELECT e_starih,e_upisanih FROM prenos_kontni_plan(?)";
         // The query is printed to standard output before connecting.
         System.out.println(upit);
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // This prints the ResultSet object itself, not its rows, so standard output shows only
         // the driver's toString text.
         System.out.println(rest);
         // As elsewhere, the last row's two integers become the reported counts, and zero rows
         // leave both at 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS KONTNOG PLANA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // Error handling matches the other transfers: partial translation, a modal dialog with
         // all details, then the translated line in the message area.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_partneri in the next-year database, with start and end timestamps around the
    * call in addition to the counts. The Poslovni partneri handler runs it on a worker thread.
    */
   public void prenesiPartnere() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         
         long start = System.currentTimeMillis();
         String porukaProcedure = "Počinjem proceduru prenosa\n";
         java.util.Date today = new java.util.Date();
         // java.sql.Timestamp prints as date and time with fractional seconds, which gives a
         // precise start marker in the message area.
         porukaProcedure = porukaProcedure + new java.sql.Timestamp(today.getTime())+"\n";
         porukaProcedure = porukaProcedure + "Sačekajte...\n";
         // The start notice is appended before connecting, so users see it while the connection
         // and the server function are still running.
         porukeprenos.append(porukaProcedure);
            String upit = "SELECT e_starih,e_upisanih FROM prenos_partneri(?)";
            connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            
            PreparedStatement ps = connNovaGodina.prepareStatement(upit);
            ps.setString(1, izvorBaza);
            ResultSet rest = ps.executeQuery();
            // Only the last returned row's counts are kept, and an empty result leaves both at 0.
            while (rest.next()) {
               procitanih = rest.getInt(1);
               prepisanih = rest.getInt(2);
            }
        // The finish notice with a second timestamp is written only after the result rows are
        // read, so it marks the end of the server function.
        porukaProcedure = "Procedura izvršena...\n";
        java.util.Date todayKraj = new java.util.Date();
        porukaProcedure = porukaProcedure + new java.sql.Timestamp(todayKraj.getTime())+"\n";
        porukeprenos.append(porukaProcedure);
        
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         // The elapsed time is measured from the first timestamp, so it roughly matches the gap
         // between the two timestamps shown.
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS PARTNERA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // If the connection or the function fails, the "Procedura izvršena" notice is never
         // written. The last lines in the area are then the start notice and the error text.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_profitni_centri in the next-year database and reports its two counts, following
    * the same connect, call, report and close sequence as prenesiSubjekte.
    */
   public void prenesiProfitneCentre() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS PROFITNIH CENTARA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_profitni_centri(?)";

         // A missing next-year database fails at this point with an SQLException. The catch block
         // rewrites that message into the "not opened for the new year" wording.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // Only the last row's values survive the loop, so a function that returns several rows
         // still reports one pair.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS PROFITNIH CENTARA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The translated message goes to both the dialog and the message area. The original text
         // also appears in the dialog under "Message".
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_objekti in the next-year database, passing izvorBaza, and reports read and
    * written counts with elapsed time.
    */
   public void prenesiObjekte() {
      Connection connNovaGodina = null;
      try {

         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS OBJEKATA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_objekti(?)";
         
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         // A new PreparedStatement is prepared on every call. It lives only as long as this
         // method's connection.
         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // When the function returns no rows, both reported counts stay at their initial 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS OBJEKATA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // Errors are reported with the same wording and layout as the other transfers, so all
         // failures look alike in the message area.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_troskovnamesta in the next-year database and reports its counts. It runs
    * synchronously on the event thread.
    */
   public void prenesiTroskovnaMesta() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS TROŠKOVNIH MESTA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_troskovnamesta(?)";
         
         // The connection uses novaKonekcija as its URL and the Konekcija credentials, so it
         // reaches the database whose existence the constructor checked.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // The result loop keeps the last row's pair; an empty result is reported as zero read and
         // zero written.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }

         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS TROŠKOVNIH MESTA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // A failure here is caught and reported, and the method then returns normally to the
         // button handler.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_radne_jedinice in the next-year database and reports its counts, following the
    * shared connect, call, report and close pattern.
    */
   public void prenesiRadneJedinice() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS RADNIH JEDINICA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_radne_jedinice(?)";

         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
         // The statement takes exactly one parameter, the current-year connection text. The server
         // function must accept a single text argument.
         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // Only the last row's counts are reported; no rows leaves both at 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS RADNIH JEDINICA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The message translation applies only when the driver message contains "database" after
         // its first character, or contains "does not exist".
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_lokacije in the next-year database with izvorBaza and reports the counts and
    * elapsed time.
    */
   public void prenesiLokacije() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS LOKACIJA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_lokacije(?)";
         
         // A new connection is opened per click. Repeated clicks each open and close their own
         // connection.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // Columns are read by position: the first is shown as read and the second as written.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS LOKACIJA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // SQL errors are reported to the user and recorded in the message area, then the method
         // returns normally.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_prodajna_mesta in the next-year database and reports its counts, synchronously
    * on the event thread.
    */
   public void prenesiProdajnaMesta() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS PRODAJNIH MESTA !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_prodajna_mesta(?)";
         
         // Connection failures, including a next-year database that does not exist, go straight to
         // the catch block. No counts are written in that case.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // Only the last returned row's values are kept.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS PRODAJNIH MESTA !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The dialog and the message-area line use the same translation rules as every other
         // transfer method.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_por_am_grupe in the next-year database and reports its read and written counts.
    */
   public void prenesiPorAmortGrupe() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS Poreskih amortizacionh grupa !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_por_am_grupe(?)";
         
         // The credentials come from Konekcija at call time, not from values stored in this panel.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // The last row's integers become the reported counts; with no rows both stay 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS Poreskih amortizacionh grupa !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The error path leaves the start banner in place and follows it with the translated
         // error and a separator line.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_rac_am_grupe in the next-year database and reports its counts, in the same way
    * as the tax depreciation groups transfer above.
    */
   public void prenesiRacAmortGrupe() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS Računovodstvenih amortizacionh grupa !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_rac_am_grupe(?)";
         
         // A separate connection is opened even though the previous transfer has just closed its
         // own; no connection is kept between calls.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // getInt reads each column as an integer; a SQL NULL there is read as 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS Računovodstvenih amortizacionh grupa !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The raw driver message stays in the dialog, so the untranslated wording is available
         // for diagnosis.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_vrsta_dokumenta_os in the next-year database and reports its counts and elapsed
    * time.
    */
   public void prenesiVrsteKnjizenja() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS Vrste knjiženja !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_vrsta_dokumenta_os(?)";
         
         // Opening the connection may fail for any of the usual reasons: a missing database, wrong
         // credentials, or an unreachable server. All of them surface as SQLException.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // When there are several rows, only the last row's counts are kept.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS Vrste knjiženja !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // The same translation rules apply: a "does not exist" message is reworded as the new
         // year not being opened.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_smestaja_os in the next-year database and reports its counts, synchronously on
    * the event thread.
    */
   public void prenesiSmestaj() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         porukeprenos.append("----------------------------\n");
         porukeprenos.append("POČINJEM PRENOS Smeštaja !!! \n");
         String upit = "SELECT e_starih,e_upisanih FROM prenos_smestaja_os(?)";
         
         // The URL is the novaKonekcija text derived in the constructor, with the incremented
         // suffix.
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // An empty result leaves both counts at 0; otherwise the last row's counts are shown.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS Smeštaja !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // After a failure the method returns normally, and the handler shows no further message.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }

   /**
    * Calls prenos_osnovnih_sredstava in the next-year database, bracketing the call with
    * timestamped start and finish notices. The Osnovna sredstva handler runs it on a worker
    * thread.
    */
   public void prenesiOsnovnaSredstva() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         long start = System.currentTimeMillis();
         String porukaProcedure = "Počinjem proceduru prenosa\n";
         java.util.Date today = new java.util.Date();
         // The start timestamp is taken after the clock used for the elapsed time, so both measure
         // nearly the same interval.
         porukaProcedure = porukaProcedure + new java.sql.Timestamp(today.getTime())+"\n";
         porukaProcedure = porukaProcedure + "Sačekajte...\n";
         porukeprenos.append(porukaProcedure);
         
         String upit = "SELECT e_starih,e_upisanih FROM prenos_osnovnih_sredstava(?)";
         
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         // The worker thread waits here for the server function. The "Sačekajte" notice above is
         // what users see in the meantime.
         ResultSet rest = ps.executeQuery();
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
         }
         // The finish notice replaces porukaProcedure rather than adding to it, so only the end
         // timestamp is appended here.
         porukaProcedure = "Procedura izvršena...\n";
        java.util.Date todayKraj = new java.util.Date();
        porukaProcedure = porukaProcedure + new java.sql.Timestamp(todayKraj.getTime())+"\n";
        porukeprenos.append(porukaProcedure);
        
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠEN PRENOS Osnovnih sredstava !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // On failure no finish notice is written. The error text follows the start notice
         // directly.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
   }
   
    /**
     * Calls update_os_stara_nova in the next-year database and reports three counts instead of
     * two, with timestamped start and finish notices. The Uskladjivanje OS handler runs it on a
     * worker thread.
     */
    public void prenesiIndikatoreOsnovnaSredstva() {
      Connection connNovaGodina = null;
      try {
         int procitanih = 0;
         int prepisanih = 0;
         int novih_2019 = 0;
         long start = System.currentTimeMillis();
         String porukaProcedure = "Počinjem proceduru uskladjivanja\n";
         java.util.Date today = new java.util.Date();
         porukaProcedure = porukaProcedure + new java.sql.Timestamp(today.getTime())+"\n";
         porukaProcedure = porukaProcedure + "Sačekajte...\n";
         porukeprenos.append(porukaProcedure);
         
         // This function returns three columns. The third, o_novih_2019, is read into novih_2019
         // and shown on its own line.
         String upit = "SELECT o_procitano,o_prepisano,o_novih_2019 FROM update_os_stara_nova(?)";
         
         connNovaGodina = DriverManager.getConnection(novaKonekcija, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));

         PreparedStatement ps = connNovaGodina.prepareStatement(upit);
         ps.setString(1, izvorBaza);
         ResultSet rest = ps.executeQuery();
         // All three values come from the last returned row. If no rows are returned, all three
         // stay 0.
         while (rest.next()) {
            procitanih = rest.getInt(1);
            prepisanih = rest.getInt(2);
            novih_2019 = rest.getInt(3);
         }
         // The finish timestamp is written only after every result row has been read.
         porukaProcedure = "Procedura izvršena...\n";
        java.util.Date todayKraj = new java.util.Date();
        porukaProcedure = porukaProcedure + new java.sql.Timestamp(todayKraj.getTime())+"\n";
        porukeprenos.append(porukaProcedure);
        
         porukeprenos.append("Procitanih: " + procitanih + "\n");
         porukeprenos.append("Prepisanih: " + prepisanih + "\n");
         // The third count is printed with its fixed label, between the written count and the
         // elapsed time.
         porukeprenos.append("Novih 2019: " + novih_2019 + "\n");
         porukeprenos.append("Vreme izvršenja: " + (System.currentTimeMillis() - start) + " ms\n");
         porukeprenos.append("ZAVRŠENO USKLADJIVANJE Osnovnih sredstava !!! \n");
         porukeprenos.append("----------------------------\n");
         rest.close();

      } catch (SQLException ex) {
         // Errors are handled like the other transfers, and nothing is reported for the third
         // count on failure.
         String mojaPoruka = ex.getMessage();
         if (mojaPoruka.indexOf("database") > 0) {
            mojaPoruka = mojaPoruka.replace("database", "baza");
         }
         if (mojaPoruka.contains("does not exist")) {
            mojaPoruka = mojaPoruka.replaceAll("does not exist", "za novu godinu nije otvorena");
         }
         String poruka = "Status: " + ex.getSQLState() + "\nError code: " + ex.getErrorCode() + "\nMessage: " + ex.getMessage() + "\nPoruka: " + mojaPoruka + "\n";
         JOptionPane.showMessageDialog(null, poruka);
         porukeprenos.append(mojaPoruka + "\n");
         porukeprenos.append("----------------------------\n");
      } finally {
         zatvori(connNovaGodina);
      }
    }

   /**
    * Closes a transfer connection, if one was opened.
    */
   private static void zatvori(Connection conn) {
      // A null connection means getConnection failed or was never reached, so there is nothing to
      // close.
      if (conn != null) {
         try {
            conn.close();
         } catch (SQLException ex) {
            // A failure to close is only logged, so the finally blocks that call this helper never
            // throw.
            Exceptions.printStackTrace(ex);
         }
      }
   }
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton artikli;
   private javax.swing.JButton indikatorios;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel3;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JScrollPane jScrollPane2;
   private javax.swing.JScrollPane jScrollPane3;
   private javax.swing.JButton kontniplan;
   private javax.swing.JButton lokacije;
   private javax.swing.JButton normativi;
   private javax.swing.JTextArea novagodina;
   private javax.swing.JButton objekti;
   private javax.swing.JButton osnovnasredstva;
   private javax.swing.JButton poramortgrupe;
   private javax.swing.JTextArea porukeprenos;
   private javax.swing.JButton poslovnipartneri;
   private javax.swing.JButton prodajnamesta;
   private javax.swing.JButton profitnicentri;
   private javax.swing.JButton racamortgrupe;
   private javax.swing.JButton radnejedinice;
   private javax.swing.JButton smestajos;
   private javax.swing.JButton subjekti;
   private javax.swing.JTextArea tekucagodina;
   private javax.swing.JButton troskovnamesta;
   private javax.swing.JButton vrsteknjizenja;
   // End of variables declaration//GEN-END:variables
}
