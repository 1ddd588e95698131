package org.alrorex.nadzor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.alrorex.api.Konekcija;

/** Databases and Swing steps the tests share. */
public class TestUtil {

    public static final String HOST = env("PGHOST", "localhost");
    public static final String PORT = env("PGPORT", "5432");
    public static final String USER = env("PGUSER", "postgres");
    public static final String PASSWORD = env("PGPASSWORD", "postgres");

    private static String env(String key, String def) {
        String v = System.getenv(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public static Connection connect(String db) throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://" + HOST + ":" + PORT + "/" + db, USER, PASSWORD);
    }

    /** Drops and creates the database from db/schema.sql; returns a connection with auto-commit on. */
    public static Connection newDatabase(String db) throws Exception {
        try (Connection c = connect("postgres"); Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + db + " WITH (FORCE)");
            st.execute("CREATE DATABASE " + db);
        }
        Connection conn = connect(db);
        try (Statement st = conn.createStatement()) {
            st.execute(new String(Files.readAllBytes(Paths.get("db/schema.sql")), "UTF-8"));
        }
        return conn;
    }

    /** Runs the statements on the connection. */
    public static void execute(Connection c, String... sql) throws Exception {
        try (Statement st = c.createStatement()) {
            for (String s : sql) {
                st.execute(s);
            }
        }
    }

    /** The rows of the query, each row's columns joined by the separator. */
    public static List<String> rows(Connection c, String sql, String separator) throws Exception {
        List<String> out = new ArrayList<>();
        try (Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? separator : "").append(rs.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    /** The rows of the query in the database, columns joined by "|". */
    public static List<String> rows(String db, String sql) throws Exception {
        try (Connection c = connect(db)) {
            return rows(c, sql, "|");
        }
    }

    /** The first column of the query's first row in the database, or null. */
    public static String value(String db, String sql) throws Exception {
        try (Connection c = connect(db); Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Logs the program in to nadzor26 as the start does, without the login dialog. */
    public static void login() throws Exception {
        Connection conn = connect("nadzor26");
        conn.setAutoCommit(false);
        Konekcija.cuvajKonekciju(conn);
        Konekcija.cuvajKorisnika(USER, PASSWORD.toCharArray());
    }

    /** Shows the main window as the start does and picks the menu item; returns the screen shown in the new tab. */
    public static JComponent open(String item) throws Exception {
        Nadzor[] frame = new Nadzor[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new Nadzor();
            frame[0].setVisible(true);
        });
        JMenuItem menuItem = find(frame[0].getJMenuBar(), JMenuItem.class, m -> !(m instanceof JMenu) && item.equals(m.getText()));
        SwingUtilities.invokeAndWait(menuItem::doClick);
        JTabbedPane tabs = find(frame[0].getContentPane(), JTabbedPane.class, t -> true);
        return (JComponent) tabs.getComponentAt(tabs.getTabCount() - 1);
    }

    public static <T> List<T> findAll(Component root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && test.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            found.addAll(findAll(child, type, test));
        }
        return found;
    }

    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        List<T> found = findAll(root, type, test);
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " found");
        }
        return found.get(0);
    }

    /** Waits up to 20 s for a showing dialog with this title. */
    public static Dialog dialog(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Presses the button with this text in the container, later on the event thread. */
    public static void press(Container root, String text) {
        AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for the showing dialog with this title and presses its button. */
    public static void answer(String title, String button) throws Exception {
        press(dialog(title), button);
    }

    /** Waits up to 60 s until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the check with from replaced by to in xml/Login.xml, then puts the file back. */
    public static void withLogin(String from, String to, java.util.concurrent.Callable<?> check) throws Exception {
        byte[] login = Files.readAllBytes(Paths.get("xml/Login.xml"));
        try {
            Files.write(Paths.get("xml/Login.xml"), new String(login, "UTF-8").replace(from, to).getBytes("UTF-8"));
            check.call();
        } finally {
            Files.write(Paths.get("xml/Login.xml"), login);
        }
    }

    /** Waits until the event thread has done everything queued so far. */
    public static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }
}
