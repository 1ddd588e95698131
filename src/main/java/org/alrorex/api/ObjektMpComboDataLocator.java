package org.alrorex.api;

/** The retail objects (shops) of the chosen subject, for the retail object combos. */
public class ObjektMpComboDataLocator extends ObjektComboDataLocator {

    public ObjektMpComboDataLocator() {
        super(" AND objekti.maloprodaja");
    }
}
