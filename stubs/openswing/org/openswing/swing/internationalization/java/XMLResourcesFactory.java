/* Replacement of OpenSwing's XMLResourcesFactory, written for this project from its callers. */
package org.openswing.swing.internationalization.java;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One XML file per language (paths relative to the working directory), in the form
 * {@code <resources><resource><key>K</key><value>V</value></resource>...</resources>}.
 * A missing or unreadable file leaves the texts untranslated.
 */
public class XMLResourcesFactory extends ResourcesFactory {

    private final Hashtable langId2file;
    private final HashMap<String, String> texts = new HashMap<>();

    public XMLResourcesFactory(Hashtable langId2file, boolean showResourceNotFoundWarning) {
        super(showResourceNotFoundWarning);
        this.langId2file = langId2file == null ? new Hashtable() : langId2file;
    }

    public void setLanguage(String languageId) {
        texts.clear();
        Object name = langId2file.get(languageId);
        if (name == null) {
            return;
        }
        File file = new File(name.toString());
        if (!file.isFile()) {
            if (showResourceNotFoundWarning) {
                System.err.println("Resource file not found: " + file);
            }
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList list = doc.getElementsByTagName("resource");
            for (int i = 0; i < list.getLength(); i++) {
                Element r = (Element) list.item(i);
                NodeList k = r.getElementsByTagName("key");
                NodeList v = r.getElementsByTagName("value");
                if (k.getLength() > 0 && v.getLength() > 0) {
                    texts.put(k.item(0).getTextContent().trim(), v.item(0).getTextContent());
                }
            }
        } catch (Exception ex) {
            System.err.println("Cannot read resource file " + file + ": " + ex);
        }
    }

    protected String translation(String key) {
        return texts.get(key);
    }
}
