/* Replacement of OpenSwing's ButtonsAuthorizations, written for this project from its callers. */
package org.openswing.swing.permissions.java;

import java.io.Serializable;

/** Insert/edit/delete rights per function id: no grid or form names a function id, so every button is allowed. */
public class ButtonsAuthorizations implements Serializable {

    /** Not kept: nothing asks for the rights of a function id. */
    public void addButtonAuthorization(String functionId, boolean insert, boolean edit, boolean delete) {
    }
}
