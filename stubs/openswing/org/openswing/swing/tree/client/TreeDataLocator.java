/* Part of this project's OpenSwing replacement: loads the model of a TreePanel. */
package org.openswing.swing.tree.client;

import javax.swing.JTree;

import org.openswing.swing.message.receive.java.Response;

/** Loads a TreePanel's nodes. */
public abstract class TreeDataLocator {

    /** Returns a VOResponse holding a javax.swing.tree.DefaultTreeModel (of OpenSwingTreeNodes), or an ErrorResponse. */
    public abstract Response getTreeModel(JTree tree);
}
