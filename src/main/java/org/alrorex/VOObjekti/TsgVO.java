/*
 * Holds one sifarnici_grid row with no logic: its own gridId, the sifarniciId of its entry, a
 * column name polje, a label opis, an order redosled and an aktivan value. It shares every
 * attribute except its own key with TslVO.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A grid column (sifarnici_grid) of a code list. */
public class TsgVO extends ValueObject {

    private Integer gridId;
    private Integer sifarniciId;
    private String polje;
    private String opis;
    /**
     * redosled and aktivan are Integers that may be null. Nothing here checks their range or that
     * two rows of one entry have different redosled values.
     */
    private Integer redosled;
    private Integer aktivan;

    public Integer getGridId() {
        return gridId;
    }

    public void setGridId(Integer gridId) {
        this.gridId = gridId;
    }

    public Integer getSifarniciId() {
        return sifarniciId;
    }

    public void setSifarniciId(Integer sifarniciId) {
        this.sifarniciId = sifarniciId;
    }

    public String getPolje() {
        return polje;
    }

    public void setPolje(String polje) {
        this.polje = polje;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public Integer getRedosled() {
        return redosled;
    }

    public void setRedosled(Integer redosled) {
        this.redosled = redosled;
    }

    public Integer getAktivan() {
        return aktivan;
    }

    public void setAktivan(Integer aktivan) {
        this.aktivan = aktivan;
    }
}
