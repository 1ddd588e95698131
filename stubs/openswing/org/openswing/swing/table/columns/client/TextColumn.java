/* Replacement of OpenSwing's TextColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

/** A text column. Key listeners added to it receive the key events of its cell editor. */
public class TextColumn extends Column {

    private boolean selectDataOnEdit;

    public boolean isSelectDataOnEdit() {
        return selectDataOnEdit;
    }

    /** Selects the cell's text when its editing starts. */
    public void setSelectDataOnEdit(boolean selectDataOnEdit) {
        this.selectDataOnEdit = selectDataOnEdit;
    }
}
