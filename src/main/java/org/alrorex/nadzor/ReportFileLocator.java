package org.alrorex.nadzor;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

/**
 * The installed files of module org.alrorex.report (procedure/procedure.sql, procedure/select.txt)
 * are the program's classpath resources under org/alrorex/report/. The NetBeans platform would
 * hand in a locator for them; outside it the program registers this one.
 */
@ServiceProvider(service = InstalledFileLocator.class)
public class ReportFileLocator extends InstalledFileLocator {

    @Override
    public File locate(String relativePath, String codeNameBase, boolean localized) {
        if (!"org.alrorex.report".equals(codeNameBase)) {
            return null;
        }
        URL url = ReportFileLocator.class.getResource("/org/alrorex/report/" + relativePath);
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException ex) {
            return null;
        }
    }
}
