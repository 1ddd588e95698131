/* Replacement of OpenSwing's GridController, written for this project from its callers. */
package org.openswing.swing.table.client;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

/** Callbacks of a GridControl; the defaults accept every change in memory and change nothing. */
public class GridController {

    /** Double click on a row; rowNumber is the model row. */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /** Called after each load, when the rows are already in the model. */
    public void loadDataCompleted(boolean error) {
    }

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        return new VOResponse(Boolean.TRUE);
    }

    /** Returns the saved rows (e.g. with their new ids), in the order given. */
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        return new VOListResponse(newValueObjects, false, newValueObjects.size());
    }

    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /** Background of a cell; null means the default. */
    public Color getBackgroundColor(int row, String attributeName, Object value) {
        return null;
    }

    /** Font of a cell; null means defaultFont. */
    public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
        return null;
    }

    /** The selected row changed; -1 when nothing is selected. */
    public void rowChanged(int rowNumber) {
    }

    /** Called before an export; element 0 of getComponentsExportOptions() is the grid's GridExportOptions. */
    public void exportGrid(ExportOptions exportOptions) {
    }

    /** Called before deleting the selected rows; false cancels. */
    public boolean beforeDeleteGrid(GridControl grid) {
        return true;
    }

    public void afterDeleteGrid() {
    }

    public void afterEditGrid(GridControl grid) {
    }

    /** A cell was clicked; columnIndex is the model column. */
    public void selectedCell(int rowNumber, int columnIndex, String attributeName, ValueObject persistentObject) {
    }
}
