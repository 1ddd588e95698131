/*
 * Drives the report-update screen against a local HTTP server that serves a zip built in memory.
 * The server's URL is stored under UPD_VPREP in a fresh database. The screen's check, download and
 * unzip buttons then run in turn, each confirmed with "Da" and awaited through the log text area.
 * A final check confirms that the unpacked report is treated as current.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

public class UpdateReportsTest {

    /**
     * Removes both directories after each test so that a later run finds no downloaded zip or
     * unpacked report left behind.
     */
    @After
    public void obrisiReport() throws Exception {
        FileUtils.deleteDirectory(new File("downloads"));
        FileUtils.deleteDirectory(new File("report"));
    }

    /**
     * Reads the first text area found in the screen, which holds the log the buttons write to.
     */
    private static String log(JComponent p) {
        return TestUtil.find(p, JTextArea.class, a -> true).getText();
    }

    /**
     * Queues the click on the event thread, confirms the dialog it opens, then polls for up to 60
     * seconds until the log holds the end text; the button text must match exactly, HTML included.
     */
    private static void izvrsi(JComponent p, String dugme, String naslov, String kraj) throws Exception {
        TestUtil.press(p, dugme);
        TestUtil.answer(naslov, "Da");
        TestUtil.waitFor(() -> log(p).contains(kraj));
    }

    /** The report.zip of UPD_VPREP is checked by its Last-Modified, downloaded and unzipped into report/. */
    @Test
    public void proveraDownloadIRaspakivanje() throws Exception {
        // The zip has one entry under report/, so unpacking it should yield
        // report/templates/proba.jrxml with this content.
        ByteArrayOutputStream bajtovi = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bajtovi)) {
            zip.putNextEntry(new ZipEntry("report/templates/proba.jrxml"));
            zip.write("<jasperReport/>".getBytes("UTF-8"));
        }
        byte[] reportZip = bajtovi.toByteArray();
        // Port 0 lets the system pick a free port, which is read back when the URL is stored.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report.zip", ex -> {
            // The header gives the check a server date, and the first check expects its month and
            // year in the log.
            ex.getResponseHeaders().set("Last-Modified", "Mon, 05 Jan 2026 10:00:00 GMT");
            ex.sendResponseHeaders(200, reportZip.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reportZip);
            }
        });
        server.start();
        try {
            try (Connection c = TestUtil.newDatabase("nadzor26");
                 PreparedStatement ps = c.prepareStatement("INSERT INTO parametri_nadzor VALUES ('UPD_VPREP', ?)")) {
                ps.setString(1, "http://localhost:" + server.getAddress().getPort() + "/report.zip");
                ps.executeUpdate();
            }
            // Only an old file sits in report/ before the first check; the unzip must remove it.
            Path stari = Paths.get("report", "stari.jrxml");
            Files.createDirectories(stari.getParent());
            Files.writeString(stari, "stari");
            TestUtil.login();
            JComponent p = TestUtil.open("Ažuriranje izveštaja");

            izvrsi(p, "<html>Proveri<br>report</html>", "Kreiranje baze podataka", "--- Kraj poruke --- !!!");
            assertTrue(log(p), log(p).contains("Nema informacija lokalni report."));
            assertTrue(log(p), log(p).contains("-01-2026 "));

            izvrsi(p, "<html>Download<br> report</html>", "Download izveštaja", "Završen download report");
            assertArrayEquals(reportZip, Files.readAllBytes(Paths.get("downloads", "report.zip")));

            // This button's text has a newline after its br tag, so it is matched as written.
            izvrsi(p, "<html>Raspakuj<br>\nreport</html>", "Unzip izveštaja", "Završen unzip report");
            assertEquals("<jasperReport/>", Files.readString(Paths.get("report", "templates", "proba.jrxml")));
            assertFalse(Files.exists(stari));

            izvrsi(p, "<html>Proveri<br>report</html>", "Kreiranje baze podataka", "--- Kraj poruke ---");
            assertTrue(log(p), log(p).contains("Nema potrebe za ažuriranjem reporta"));
        } finally {
            server.stop(0);
        }
    }
}
