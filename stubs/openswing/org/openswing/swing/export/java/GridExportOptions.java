/* Replacement of OpenSwing's GridExportOptions, written for this project from its callers. */
package org.openswing.swing.export.java;

import java.io.Serializable;

public class GridExportOptions implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
