package org.alrorex.sifarnici;

import java.awt.Frame;

/** The same picker as SelectujDialog, with String keys (konto ids). */
public class SelectujDialogString extends SelectujDialog<String> {

    public SelectujDialogString(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
