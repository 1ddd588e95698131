/* Replacement of OpenSwing's ButtonsAuthorizations, written for this project from its callers. */
package org.openswing.swing.permissions.java;

import java.io.Serializable;
import java.util.HashMap;

/** Insert/edit/delete rights per function id; a function id never registered is allowed everything. */
public class ButtonsAuthorizations implements Serializable {

    private final HashMap<String, boolean[]> rights = new HashMap<>();

    public void addButtonAuthorization(String functionId, boolean insert, boolean edit, boolean delete) {
        rights.put(functionId, new boolean[] {insert, edit, delete});
    }

    public boolean isInsertEnabled(String functionId) {
        return allowed(functionId, 0);
    }

    public boolean isEditEnabled(String functionId) {
        return allowed(functionId, 1);
    }

    public boolean isDeleteEnabled(String functionId) {
        return allowed(functionId, 2);
    }

    private boolean allowed(String functionId, int i) {
        boolean[] r = rights.get(functionId);
        return r == null || r[i];
    }
}
