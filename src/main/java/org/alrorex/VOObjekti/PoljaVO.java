package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A column of a database table, as the polje combos list it. */
public class PoljaVO extends ValueObject {

    private String polje;

    public String getPolje() {
        return polje;
    }

    public void setPolje(String polje) {
        this.polje = polje;
    }
}
