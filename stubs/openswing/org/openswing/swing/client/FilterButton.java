/* Replacement of OpenSwing's FilterButton, written for this project from its callers. */
package org.openswing.swing.client;

/** Filter button; the Form or GridControl it is registered with performs its action. */
public class FilterButton extends PanelButton {

    public FilterButton() {
        super("Filter", "Filtriranje podataka");
    }
}
