/* Replacement of OpenSwing's ExportOptions, written for this project from its callers. */
package org.openswing.swing.export.java;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Export settings handed to GridController.exportGrid; element 0 is the grid's GridExportOptions. */
public class ExportOptions implements Serializable {

    private final ArrayList componentsExportOptions = new ArrayList();

    public List getComponentsExportOptions() {
        return componentsExportOptions;
    }
}
