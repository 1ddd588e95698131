/* Replacement of OpenSwing's OpenSwingTreeNode, written for this project from its callers. */
package org.openswing.swing.tree.java;

import javax.swing.tree.DefaultMutableTreeNode;

/** A tree node whose user object is a value object. */
public class OpenSwingTreeNode extends DefaultMutableTreeNode {

    public OpenSwingTreeNode() {
    }

    public OpenSwingTreeNode(Object userObject) {
        super(userObject);
    }
}
