package org.alrorex.sifarnici;

import java.awt.Frame;
import javax.swing.JDialog;

/** The code-list dialog of the transfer screens; they only hold it. */
public class SifarniciJDialog extends JDialog {

    public SifarniciJDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
