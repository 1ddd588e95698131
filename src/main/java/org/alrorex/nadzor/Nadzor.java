/*
 * Starts the program and hosts its screens. main stores the first argument, reads the connection
 * URL from xml/Login.xml and, on the event thread, runs the login loop. That loop stores the open
 * connection and user in Konekcija before the main frame is built. Each menu item builds its
 * screen only when chosen and adds it as a new, selected tab; a construction failure shows as a
 * message instead.
 */
package org.alrorex.nadzor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import org.alrorex.api.Konekcija;
import org.alrorex.nadzor.referenti.ReferentiFrame;
import org.alrorex.nadzor.menukomerc.MenuKomercFrame;

/**
 * The program's start: reads the connection from xml/Login.xml, asks for the user name and
 * password, connects and opens the main window, whose menu opens each screen in a tab.
 */
public class Nadzor extends JFrame {

    /**
     * Every opened screen is added here; choosing an item twice opens two tabs.
     */
    private final JTabbedPane tabovi = new JTabbedPane();

    public Nadzor() {
        super("Nadzor");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The menu bar must exist before the first grupa call, which adds to getJMenuBar.
        setJMenuBar(new JMenuBar());
        JMenu backup = grupa("Backup i nova godina");
        stavka(backup, "Arhiviranje baze", BackupBaze::new);
        stavka(backup, "Arhiviranje i nova baza", BackupBazeKomplet::new);
        stavka(backup, "Arhiviranje svih baza i nova baza", BackupBazeKompletAll::new);
        stavka(backup, "Arhiviranje na lokalni disk", BackupBazeLocalAll::new);
        stavka(backup, "Otvaranje nove godine", OtvaranjeNoveGodine::new);
        stavka(backup, "Otvaranje nove godine 32/64", OtvaranjeNoveGodine3264::new);
        stavka(backup, "Otvaranje programa", OtvaranjePrograma::new);
        stavka(backup, "Ikona nove godine", KreirajIkonuPanel::new);

        JMenu analiza = grupa("Analiza baze");
        stavka(analiza, "Tabele sa podacima", org.alrorex.nadzor.tabelepodaci.TabeleSaPodacimaFrame::new);
        stavka(analiza, "Tabele sa primarnim ključem", org.alrorex.nadzor.tabelepodaci.TabeleSaPrimaryKeyGridFrame::new);
        stavka(analiza, "Upit", org.alrorex.nadzor.upit.UpitPanel::new);
        stavka(analiza, "Analiza baze", AnalizaBaze::new);

        JMenu procedure = grupa("Procedure i korisnici");
        stavka(procedure, "Update iz sql fajla", org.alrorex.nadzor.updateprocedure.UpdateTabeleProcedureFrame::new);
        stavka(procedure, "Update procedura", org.alrorex.nadzor.updateprocedure.UpdateProcedureFrame::new);
        stavka(procedure, "Update procedura i aktivni korisnici", org.alrorex.nadzor.updateprocedure.UpdateProceduraTabelaFrame::new);
        stavka(procedure, "Ažuriranje izveštaja", UpdateReports::new);

        JMenu sifarnici = grupa("Šifarnici");
        stavka(sifarnici, "Tipovi dokumenata", org.alrorex.nadzor.tipdok.TipDokumenta::new);
        stavka(sifarnici, "Tipovi radnih naloga", org.alrorex.nadzor.tiprnal.TipRNalogFrame::new);
        stavka(sifarnici, "Vrste DP KR1", org.alrorex.nadzor.vrstadpkr1.VrstaDpKr1Frame::new);
        stavka(sifarnici, "Vrste interno", org.alrorex.nadzor.vrstaint.VrstaIntFrame::new);
        stavka(sifarnici, "Vrste konta OZ", org.alrorex.nadzor.vrstakontaoz.VrstaKontaOzFrame::new);
        stavka(sifarnici, "Oprema vozila", org.alrorex.nadzor.opremavozila.OpremaVozilaFrame::new);
        stavka(sifarnici, "Vage bar kod", org.alrorex.nadzor.mpkasa.VageBarKodFrame::new);

        JMenu meniji = grupa("Meniji i podešavanja");
        // These items take their component from a controller rather than from a constructor; the
        // lambda fits Ekran the same way.
        stavka(meniji, "Meniji", () -> new MenusController().getPrikazi());
        stavka(meniji, "Meni komercijala", MenuKomercFrame::new);
        stavka(meniji, "Šifarnici tabela", TsGridFrame::new);
        stavka(meniji, "Veze konta", () -> new VkGridController().getPrikazi());

        JMenu referenti = grupa("Referenti");
        stavka(referenti, "Referenti", ReferentiFrame::new);

        JMenu prenosGk = grupa("Prenos glavne knjige");
        stavka(prenosGk, "Prenos glavne knjige", PrenosGk::new);
        stavka(prenosGk, "Prenos glavne knjige - nalog opšti", org.alrorex.nadzor.glavnaknjiga.PrenosGkAlrorexApp::new);
        stavka(prenosGk, "Evidencija KD", org.alrorex.nadzor.EvidencijaKd.PrenosKdAlrorexApp::new);
        stavka(prenosGk, "Brisanje subjekata", org.alrorex.nadzor.glavnaknjiga.BrisanjeSubjekataApp::new);

        JMenu prenosRobe = grupa("Prenos robe i sredstava");
        stavka(prenosRobe, "Prenos robe", PrenosRoba::new);
        stavka(prenosRobe, "Prenos robe - lager", org.alrorex.nadzor.roba.PrenosRobaAlrorexApp::new);
        stavka(prenosRobe, "Prenos robe maloprodaja", org.alrorex.nadzor.mproba.PrenosMpRobaFrame::new);
        stavka(prenosRobe, "Prenos robe KD", org.alrorex.nadzor.prenoskdroba.PrenosKdRobaFrame::new);
        stavka(prenosRobe, "Prenos otvorenih stavki KD", org.alrorex.nadzor.prenoskd.PrenosKdFrame::new);
        stavka(prenosRobe, "Prenos ambalaže", org.alrorex.nadzor.ambalaza.PrenosAmbalazaFrame::new);
        stavka(prenosRobe, "Prenos osnovnih sredstava", org.alrorex.nadzor.ossredstva.PrenosOssredFrame::new);
        stavka(prenosRobe, "Prenos AOP vrednosti", org.alrorex.nadzor.aopvrednosti.PrenosAopVrednostiFrame::new);

        JMenu prenosSifarnika = grupa("Prenos šifarnika i spajanje");
        stavka(prenosSifarnika, "Prenos šifarnika", PrenosSifarnika::new);
        stavka(prenosSifarnika, "Spajanje baza", org.alrorex.nadzor.spajanje.PrepisGkSviPanel::new);
        stavka(prenosSifarnika, "Prepis tabele", org.alrorex.nadzor.prepistabela.PrepisTabeleFrame::new);
        add(tabovi, BorderLayout.CENTER);
        setSize(new Dimension(1200, 800));
        setLocationRelativeTo(null);
    }

    /** Builds a screen; some screens' constructors declare checked exceptions. */
    private interface Ekran {
        JComponent napravi() throws Exception;
    }

    /** Adds a menu item that opens the screen built by ekran in a new tab. */
    private void stavka(JMenu grupa, String naziv, Ekran ekran) {
        JMenuItem item = new JMenuItem(naziv);
        // The screen is built on each click on the event thread, so a slow constructor holds up
        // the window until it returns.
        item.addActionListener(e -> {
            try {
                tabovi.addTab(naziv, ekran.napravi());
                // Selects the tab just added, which is the last one.
                tabovi.setSelectedIndex(tabovi.getTabCount() - 1);
            } catch (Exception | LinkageError ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), naziv, JOptionPane.ERROR_MESSAGE);
            }
        });
        grupa.add(item);
    }

    private JMenu grupa(String naziv) {
        JMenu grupa = new JMenu(naziv);
        getJMenuBar().add(grupa);
        return grupa;
    }

    /**
     * An element of xml/Login.xml (konekcija, godina, a menu's password), read relative to the
     * working directory.
     */
    public static String procitajLogin(String element) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Turns off loading of an external DTD, so a DOCTYPE in Login.xml does not make the parser
        // fetch it.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Takes the first element of that name, trimmed; with no such element item(0) is null and
        // the call throws a NullPointerException.
        return dbf.newDocumentBuilder().parse(new File("xml/Login.xml"))
                .getElementsByTagName(element).item(0).getTextContent().trim();
    }

    /**
     * Asks for the user name and password until the driver accepts them; a refused login shows
     * the driver's message. Returns false when the user gives up.
     */
    static boolean prijava(String url) {
        JTextField korisnik = new JTextField(15);
        JPasswordField lozinka = new JPasswordField(15);
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Korisnik:"));
        panel.add(korisnik);
        panel.add(new JLabel("Lozinka:"));
        panel.add(lozinka);
        // The same panel is reused on each try, so after a refused login the fields keep the last
        // entries.
        while (JOptionPane.showConfirmDialog(null, panel, "Prijava", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            try {
                Connection conn = DriverManager.getConnection(url, korisnik.getText(), String.valueOf(lozinka.getPassword()));
                // With auto-commit off, work on the stored connection is kept only when it is
                // committed.
                conn.setAutoCommit(false);
                // The connection and user are stored only after a successful connect.
                Konekcija.cuvajKonekciju(conn);
                Konekcija.cuvajKorisnika(korisnik.getText(), lozinka.getPassword());
                return true;
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Prijava", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Cancel or closing the dialog ends the loop with no connection stored.
        return false;
    }

    public static void main(String[] args) throws Exception {
        // With no arguments an empty string is stored.
        Konekcija.cuvajMestoPozivaPrograma(args.length > 0 ? args[0] : "");
        // Read on the main thread; a missing or unreadable Login.xml throws out of main before any
        // window opens.
        String url = procitajLogin("konekcija");
        SwingUtilities.invokeLater(() -> {
            // A login the user gives up leaves no window open, so nothing further happens.
            if (prijava(url)) {
                new Nadzor().setVisible(true);
            }
        });
    }
}
