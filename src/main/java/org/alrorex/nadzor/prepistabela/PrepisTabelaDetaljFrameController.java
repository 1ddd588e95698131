/*
 * Drives a form that copies one table from a source database into a target database. When a new
 * record starts, default driver prefix, server and port for both sides are read from
 * xml/Login.xml, and a source database name is built from two of its elements. Changes to server,
 * port or database fields open new JDBC connections through the two connection methods, which
 * store them in izvorConn and prepisConn. The combo-box data locators are pointed at those
 * connections before their lists reload. prepisiTabelu then runs the prepis_tabele procedure on
 * the target connection, passing it the key=value string in izvorDblink, so both sides must have
 * connected first.
 */
package org.alrorex.nadzor.prepistabela;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.VOObjekti.IzvorTabelaVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds at most one live connection per side; opening a new one on the same side closes the
 * previous one first.
 */
public class PrepisTabelaDetaljFrameController extends FormController {

  //za referenciranje frame-a prepisa tabele
  private PrepisTabeleFrame frame = null;
  //sopstvena konekcija 
  private final Connection conn = Konekcija.uzmiKonekciju();
  //konekcija sa bazom iz koje preuzimamo podatke
  private Connection izvorConn = null;
  //konekcija sa bazom u koju prepisujemo podatke
  private Connection prepisConn = null;
  //link za bazu iz koje preuzimamo podatke
  private String izvorDblink = null;
  //link za bazu u koju prepisujemo podatke
  private String prepisDblink = null;

  private Rectangle bounds;
  /**
   * Source database name built by ocitajPodatke as the kostur text plus the last two characters of
   * the konekcija text; createPersistentObject reads it, and it keeps its previous value when the
   * XML file cannot be read.
   */
  private String xmlBaza;





  /**
   * The mode switch is queued on the event dispatch thread instead of running here, so it happens
   * after this constructor has returned.
   */
  public PrepisTabelaDetaljFrameController(PrepisTabeleFrame frame) {
    this.frame = frame;
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
           //forma se otvara u rezimu unosa
           frame.getFormIzvorTabela().setMode(Consts.INSERT);
        }
    });



  }


  @Override
  public void loadDataCompleted(boolean error) {

  }


  /**
   * Reacts to each edited attribute by name and always returns true, so no edit is ever rejected
   * here; the branches are independent plain ifs, and at most one matches a given name.
   */
  @Override
  public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
    // A chosen source database reconnects the source side to it and reloads its table list.
    if (attributeName.equals("izvorBaza")) {
      promenjenaBazaIzvor((String) newValue);
    }
    if (attributeName.equals("prepisBaza")) {
      promenjenaBazaPrepis((String) newValue);
    }
    if (attributeName.equals("izvorTabela")) {
      promenjenaTabela((String) newValue);
    }
    // The new port goes into the value object before connecting because napraviKonekcijuIzvor
    // builds its URL from the value object, not from the control. It connects to the database
    // named postgres so the database list can be queried.
    if (attributeName.equals("portIzvorBaze")) {
      //uzima vo sa forme
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      //postavlja port Izvorbaze
      voIzvor.setPortIzvorBaze((String) newValue);
      //pull podatke sa forme u voIzvor
      frame.getFormIzvorTabela().pull("portIzvorBaze");
      //napravi konekciju sa bazom postgres
      napraviKonekcijuIzvor("postgres");
      // The locator must get the new connection before reloadItems, or the list would still come
      // from the old server; after a failed connect this connection is null.
      frame.getBazaComboDataLocator().setConnection(izvorConn);
      //reload combobox
      frame.getComboBoxVOIzvorBaza().reloadItems();
      //podesava combo box
      if (frame.getComboBoxVOIzvorBaza().getRowCount() > 0) {
        frame.getComboBoxVOIzvorBaza().setSelectedIndex(0);
      }
    }
    // Same steps as the source port branch, applied to the target connection and the target
    // database list.
    if (attributeName.equals("portPrepisBaze")) {
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      voIzvor.setPortPrepisBaze((String) newValue);
      frame.getFormIzvorTabela().pull("portPrepisBaze");
      napraviKonekcijuPrepis("postgres");
      frame.getBazaComboDataLocatorPrepis().setConnection(prepisConn);
      frame.getComboBoxVOPrepisBaza().reloadItems();
      if (frame.getComboBoxVOPrepisBaza().getRowCount() > 0) {
        frame.getComboBoxVOPrepisBaza().setSelectedIndex(0);
      }
    }
    // A server change follows the same steps as a port change, because both are part of the
    // connection URL.
    if (attributeName.equals("serverIzvorBaze")) {
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      voIzvor.setServerIzvorBaze((String) newValue);
      frame.getFormIzvorTabela().pull("serverIzvorBaze");
      napraviKonekcijuIzvor("postgres");
      frame.getBazaComboDataLocator().setConnection(izvorConn);
      frame.getComboBoxVOIzvorBaza().reloadItems();
      if (frame.getComboBoxVOIzvorBaza().getRowCount() > 0) {
        frame.getComboBoxVOIzvorBaza().setSelectedIndex(0);
      }
    }
    if (attributeName.equals("serverPrepisBaze")) {
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      voIzvor.setServerPrepisBaze((String) newValue);
      frame.getFormIzvorTabela().pull("serverPrepisBaze");
      napraviKonekcijuPrepis("postgres");
      frame.getBazaComboDataLocatorPrepis().setConnection(prepisConn);
      frame.getComboBoxVOPrepisBaza().reloadItems();
      if (frame.getComboBoxVOPrepisBaza().getRowCount() > 0) {
        frame.getComboBoxVOPrepisBaza().setSelectedIndex(0);
      }
    }

    return true;
  }

  /**
   * Runs for a new record. It loads defaults from the XML file, makes the built name the source
   * database, connects to it and fills the table list. It then selects the first target database,
   * if the list has any rows.
   */
  @Override
  public void createPersistentObject(ValueObject persistentObject) {
    IzvorTabelaVO vo = (IzvorTabelaVO) persistentObject;
    ocitajPodatke();
    vo.setIzvorBaza(xmlBaza);
    promenjenaBazaIzvor(xmlBaza);
    if (frame.getComboBoxVOPrepisBaza().getRowCount() > 0) {
       frame.getComboBoxVOPrepisBaza().setSelectedIndex(0);
      }

  }

   /**
    * Wraps the current time in milliseconds, so the returned date still carries the time of day
    * internally.
    */
   public static Date getCurrentJavaSqlDate() {
    java.util.Date today = new java.util.Date();
    return new java.sql.Date(today.getTime());
  }


  /**
   * The order matters: the table list reloads from izvorConn, so the connection must be replaced
   * first.
   */
  public void promenjenaBazaIzvor(String newValue) {
    napraviKonekcijuIzvor(newValue);
    ocitajTabeleBaze();
      if (frame.getComboBoxVOIzvorTabela().getRowCount() > 0) {
       frame.getComboBoxVOIzvorTabela().setSelectedIndex(0);
      }
  }

  /**
   * The target side only reconnects; no list depends on the target database here.
   */
  public void promenjenaBazaPrepis(String newValue) {
    napraviKonekcijuPrepis(newValue);
  }

  /**
   * The target table name is set to the chosen source table name, so the copy goes to a table of
   * the same name.
   */
  public void promenjenaTabela(String newValue) {
    IzvorTabelaVO vo = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
    vo.setPrepisTabela(newValue);
    frame.getFormIzvorTabela().pull("prepisTabela");
  }
  
  /**
   * Each setting comes from the first element with its tag, and both sides get the same driver,
   * dbckon, server and port. The tags driver, dbckon, server, port, konekcija and kostur must all
   * be present, because item(0) would otherwise return null before the text is read.
   */
  public void ocitajPodatke() {
    try {
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      File file = new File("xml/Login.xml");
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); //pravi dokument po odredjenim pravilima
      //bez ucitavanja spoljnih entiteta
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder(); //uzima objekat builder
      Document doc = null;
      try {
        doc = db.parse(file); //ucitava u doc iz fajla na osnovu file
      } catch (IOException ex) {
        Exceptions.printStackTrace(ex);
      } catch (SAXException ex) {
        Exceptions.printStackTrace(ex);
      }
      // On a read or parse error the method returns without touching the value object or xmlBaza.
      if (doc == null) {
        return;
      }
      doc.getDocumentElement().normalize(); //normalize dokument
      //uzima drajver
      NodeList drajverLst = doc.getElementsByTagName("driver");
      Node drajverNode = drajverLst.item(0);
      voIzvor.setDriverIzvorBaze(drajverNode.getTextContent());
      voIzvor.setDriverPrepisBaze(drajverNode.getTextContent());
      NodeList dbckonLst = doc.getElementsByTagName("dbckon");
      Node dbckonNode = dbckonLst.item(0);
      voIzvor.setDbcIzvorBaze(dbckonNode.getTextContent());
      voIzvor.setDbcPrepisBaze(dbckonNode.getTextContent());
      //uzima server
      NodeList serverLst = doc.getElementsByTagName("server");
      Node serverNode = serverLst.item(0);
      voIzvor.setServerIzvorBaze(serverNode.getTextContent());
      voIzvor.setServerPrepisBaze(serverNode.getTextContent());
      //uzima port
      NodeList portLst = doc.getElementsByTagName("port");
      Node portNode = portLst.item(0);
      voIzvor.setPortIzvorBaze(portNode.getTextContent());
      voIzvor.setPortPrepisBaze(portNode.getTextContent());
      // The controls are refreshed only after all eight setters, so every field shows the XML
      // values together.
      frame.getFormIzvorTabela().pull("driverIzvorBaze");
      frame.getFormIzvorTabela().pull("dbcIzvorBaze");
      frame.getFormIzvorTabela().pull("serverIzvorBaze");
      frame.getFormIzvorTabela().pull("portIzvorBaze");
      frame.getFormIzvorTabela().pull("driverPrepisBaze");
      frame.getFormIzvorTabela().pull("dbcPrepisBaze");
      frame.getFormIzvorTabela().pull("serverPrepisBaze");
      frame.getFormIzvorTabela().pull("portPrepisBaze");
    //uzima baze
      //godina
      NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
      Node konekcijaNode = konekcijaLst.item(0);
      // For example, konekcija text "abc19" has length 5, substring(3) gives "19", and kostur text
      // "xyz" yields xmlBaza "xyz19"; text shorter than two characters would make substring throw.
      int duzina = konekcijaNode.getTextContent().length();
      String godina = konekcijaNode.getTextContent().substring(duzina - 2);
      //baza bez godine
      NodeList kosturLst = doc.getElementsByTagName("kostur");
      Node kosturNode = kosturLst.item(0);
      xmlBaza = kosturNode.getTextContent() + godina;
    } catch (ParserConfigurationException ex) {
      Exceptions.printStackTrace(ex);
    }
  }

  //metoda za povezivanje preko JDBC - konekcija sa izvornom bazom
  private void napraviKonekcijuIzvor(String baza) {
    try {
      IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
      String konekcijaIzvor = voIzvor.getDbcIzvorBaze() + "//" + voIzvor.getServerIzvorBaze() + ":" + voIzvor.getPortIzvorBaze() + "/" + baza;
      Connection staraConn = izvorConn;
      // The old connection and link go first, so a failed connect leaves none to be used.
      izvorConn = null;
      izvorDblink = null;
      if (staraConn != null) {
        staraConn.close();
      }
      izvorConn = DriverManager.getConnection(konekcijaIzvor, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
      System.out.println("Konekcija izvor:" + konekcijaIzvor);
      // The link string is set only after a successful connect, in space-separated key=value form,
      // and is later handed to the procedure as its first argument.
      izvorDblink = "dbname=" + baza + " host=" + voIzvor.getServerIzvorBaze() + " port=" + voIzvor.getPortIzvorBaze() + " user ="
              + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
    } catch (SQLException ex) {
      JOptionPane.showMessageDialog(frame, ex.getMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Mirrors the source method for the target side; prepisConn is the connection that prepisiTabelu
   * later runs on and commits.
   */
  private void napraviKonekcijuPrepis(String baza) {
      try {
          IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
          String konekcijaPrepis = voIzvor.getDbcPrepisBaze() + "//" + voIzvor.getServerPrepisBaze() + ":" + voIzvor.getPortPrepisBaze() + "/" + baza;
          Connection staraConn = prepisConn;
          prepisConn = null;
          prepisDblink = null;
          if (staraConn != null) {
              staraConn.close();
          }
          prepisConn = DriverManager.getConnection(konekcijaPrepis, Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
          prepisDblink = "dbname=" + baza + " host=" + voIzvor.getServerPrepisBaze() + " port=" + voIzvor.getPortPrepisBaze() + " user ="
                  + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
      } catch (SQLException ex) {
          JOptionPane.showMessageDialog(frame, ex.getMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
      }
  }
  //puni komboboks Tabele
  private void ocitajTabeleBaze() {
    // The table locator reads from izvorConn, so this must run after the source connection has
    // been replaced.
    frame.getComboLocatorBazaTabele().setConnection(izvorConn);
    frame.getComboBoxVOIzvorTabela().reloadItems();

  }
  
     /**
      * Logs start and end timestamps to the text area around the procedure call. prepisConn must
      * already be open, because the call and the commit both go through it.
      */
     public void prepisiTabelu() {
    IzvorTabelaVO voIzvor = (IzvorTabelaVO) frame.getFormIzvorTabela().getVOModel().getValueObject();
    CallableStatement call = null;
    try {
        frame.getTekucaGodina().append("Prepis... " + voIzvor.getIzvorTabela() + "\n");
        String porukaProcedure = "Počinjem proceduru prepisa" + "\n";
        java.util.Date today = new java.util.Date();
        porukaProcedure += new java.sql.Timestamp(today.getTime()) + "\n";
        porukaProcedure +="Sačekajte...\n";
        frame.getTekucaGodina().append(porukaProcedure);

        // The procedure runs on the target side and reaches the source only through the link
        // string, so the program needs no cross-database query of its own.
        call = prepisConn.prepareCall("{call prepis_tabele(?,?)}");
        call.setString(1, izvorDblink);
        call.setString(2, voIzvor.getIzvorTabela());
        // executeQuery is used because the procedure returns rows; each row reports three counts:
        // rows read, rows copied and duplicates.
        ResultSet rst = call.executeQuery();
        porukaProcedure ="Procedura izvršena...\n";
        java.util.Date todayKraj = new java.util.Date();
        porukaProcedure += new java.sql.Timestamp(todayKraj.getTime()) + "\n";
        frame.getTekucaGodina().append(porukaProcedure);
        frame.getTekucaGodina().append("Prepisano... " + voIzvor.getIzvorTabela() + "\n");
        while (rst.next()) {
            frame.getTekucaGodina().append("Pročitano: " + rst.getInt(1) + "\n");
            frame.getTekucaGodina().append("Prepisano: " + rst.getInt(2) + "\n");
            frame.getTekucaGodina().append("Duplih: " + rst.getInt(3) + "\n");
        }
        frame.getTekucaGodina().append("------------------------\n");
    } catch (SQLException se) {
        frame.getTekucaGodina().append("Greška: " + se.getMessage() + "\n");
        Exceptions.printStackTrace(se);
    } finally {
        try {
            // The statement is closed before the commit, and a failed close skips the commit
            // because both share one try.
            if (call != null) {
                call.close();
            }
            // Commit runs whether or not the call succeeded. Any SQLException from it is
            // swallowed.
            prepisConn.commit();

        } catch (SQLException se) {
            //greska se ignorise
        }

    }
}




}
