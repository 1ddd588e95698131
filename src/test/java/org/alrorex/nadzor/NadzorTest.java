/*
 * Drives the program from login to a fully opened main window against a fresh database, as a user
 * would. It seeds one subject and one document, records the frames that already exist, starts
 * `main`, and answers the login dialog first with a wrong password and then with the right one. It
 * then finds the new "Nadzor" frame and checks the connection state. Finally it clicks every leaf
 * menu item and expects one tab for each.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.alrorex.api.Konekcija;
import org.junit.Test;

public class NadzorTest {

    /**
     * `JPasswordField` is a subclass of `JTextField`, so the filter excludes it to reach the user
     * field. Both fields are filled on the EDT, and OK is pressed only after `invokeAndWait`
     * returns.
     */
    private static void answerLogin(String user, String password) throws Exception {
        Dialog login = TestUtil.dialog("Prijava");
        SwingUtilities.invokeAndWait(() -> {
            TestUtil.find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            TestUtil.find(login, JPasswordField.class, f -> true).setText(password);
        });
        TestUtil.press(login, "OK");
    }

    /** A wrong password is refused with the driver's message, a good one opens the menu. */
    @Test
    public void loginOpensTheMainWindowWithItsMenu() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); java.sql.Statement st = c.createStatement()) {
            // the goods transfer lists the subjects that have documents, and needs one
            st.execute("INSERT INTO subjekti(subjekti_sifra, naziv, kratak_naziv) VALUES (1, 'Firma', 'Firma')");
            st.execute("INSERT INTO dokumenta_transakcije(subjekti_id, objekti_id, artikli_id, datum) VALUES (1, 1, 1, '2026-01-10')");
        }
        // Frames left over from earlier tests are recorded here, so the search below picks only
        // the window this start creates.
        java.util.List<Frame> before = java.util.Arrays.asList(Frame.getFrames());
        Nadzor.main(new String[0]);
        answerLogin(TestUtil.USER, "wrong-" + TestUtil.PASSWORD);
        Dialog error = TestUtil.dialog("Prijava");
        // After a refused login, the message dialog also carries the title "Prijava". This polls
        // up to 100 times every 100 ms (10 s) until the found dialog has no text fields, meaning
        // it is the message and not the login form.
        for (int i = 0; i < 100 && TestUtil.findAll(error, JTextField.class, f -> true).size() > 0; i++) {
            Thread.sleep(100);
            error = TestUtil.dialog("Prijava");
        }
        String message = TestUtil.find(error, JOptionPane.class, p -> true).getMessage().toString();
        assertTrue(message, message.contains("password authentication failed"));
        TestUtil.press(error, "OK");
        // This pause gives the login dialog time to show again after the message closes, before
        // `answerLogin` looks for it.
        Thread.sleep(500);
        answerLogin(TestUtil.USER, TestUtil.PASSWORD);

        Frame main = null;
        // This polls up to 10 s for a showing frame titled "Nadzor" that was not present before
        // `main` ran.
        for (int i = 0; i < 100 && main == null; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && "Nadzor".equals(f.getTitle()) && !before.contains(f)) {
                    main = f;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("main window", main);
        // A successful login is expected to leave the shared connection with auto-commit off and
        // to record the user name.
        assertFalse(Konekcija.uzmiKonekciju().getAutoCommit());
        assertEquals(TestUtil.USER, Konekcija.uzmiKorisnika());
        Nadzor nadzor = (Nadzor) main;
        // "Ikona nove godine" reads the running program's path through Windows' kernel32: Windows only
        java.util.List<JMenuItem> items = TestUtil.findAll(nadzor.getJMenuBar(), JMenuItem.class, m -> !(m instanceof JMenu)
                && (com.sun.jna.Platform.isWindows() || !"Ikona nove godine".equals(m.getText())));
        assertFalse(items.isEmpty());
        JTabbedPane tabs = TestUtil.find(nadzor.getContentPane(), JTabbedPane.class, t -> true);
        // `invokeLater` is used because a click may open a modal dialog, which would block
        // `invokeAndWait` and the test thread with it.
        for (JMenuItem item : items) {
            SwingUtilities.invokeLater(item::doClick);
            TestUtil.settle();
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && "Lozinka".equals(((Dialog) w).getTitle())) {
                    // a screen behind its password dialog: cancelled, it opens empty after a notice
                    TestUtil.press(w, "Pon\u0161ti");
                    TestUtil.answer("Message", "OK");
                    TestUtil.settle();
                }
            }
        }
        // Each clicked item, including one cancelled at its password dialog, must add exactly one
        // tab.
        assertEquals(items.size(), tabs.getTabCount());
        SwingUtilities.invokeAndWait(nadzor::dispose);
    }
}
