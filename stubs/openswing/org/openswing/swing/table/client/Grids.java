/* Replacement of OpenSwing's Grids, written for this project from its callers. */
package org.openswing.swing.table.client;

/** The locked rows shown under a grid (GridControl.getBottomTable()). */
public abstract class Grids {

    /** Removes the rows. */
    public abstract void clearData();

    /** Asks the bottom data locator for the rows again. */
    public abstract void reload();
}
