/* Replacement of OpenSwing's ItemsDataLocator, written for this project from its callers. */
package org.openswing.swing.items.client;

import org.openswing.swing.message.receive.java.Response;

/** Loads the items of a ComboBoxVOControl or ComboVOColumn. */
public abstract class ItemsDataLocator {

    /** Returns a VOListResponse of valueObjectType instances, or an ErrorResponse. */
    public abstract Response loadData(Class valueObjectType);
}
