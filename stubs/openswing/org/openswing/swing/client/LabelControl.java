/* Replacement of OpenSwing's LabelControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

import org.openswing.swing.util.client.ClientSettings;

/** A label: setLabel translates its text through the resources, setText shows it as given (HTML too). */
public class LabelControl extends JPanel {

    private final JLabel label = new JLabel();

    public LabelControl() {
        super(new BorderLayout());
        setOpaque(false);
        add(label, BorderLayout.CENTER);
    }

    public void setLabel(String text) {
        label.setText(ClientSettings.getInstance().getResources().getResource(text));
    }

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText();
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (label != null && !(font instanceof UIResource)) {
            label.setFont(font);
        }
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (label != null && !(color instanceof UIResource)) {
            label.setForeground(color);
        }
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        label.setToolTipText(text);
    }
}
