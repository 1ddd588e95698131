/* Replacement of OpenSwing's TreeController, written for this project from its callers. */
package org.openswing.swing.tree.client;

import javax.swing.tree.DefaultMutableTreeNode;

/** Callbacks of a TreePanel. */
public class TreeController {

    /** The user selected a node (click or keyboard); not called for setSelectedIndex. */
    public void leftClick(DefaultMutableTreeNode node) {
    }
}
