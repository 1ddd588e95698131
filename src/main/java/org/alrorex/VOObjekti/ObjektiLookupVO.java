/*
 * Holds three attributes of one object with no logic: objektiId, the code objektiSifra and the
 * name objektiNaziv. The id and the code are separate Integers, either may be null, and nothing
 * here ties one to the other.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** An object (warehouse, shop) of a subject as its combos list it. */
public class ObjektiLookupVO extends ValueObject {

    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }
}
