/*
 * Holds one scale row of vage_barkod for its form, as vageBarkodId and nazivVage; VageBarkodGridVO
 * extends it unchanged, so a field added here also reaches the grid's value object.
 */
package org.alrorex.VOObjekti.svediKasu;

import org.openswing.swing.message.receive.java.ValueObject;

/** A scale of vage_barkod as its form shows it. */
public class VageBarkodVO extends ValueObject {

    private Integer vageBarkodId;
    private String nazivVage;

    public Integer getVageBarkodId() {
        return vageBarkodId;
    }

    public void setVageBarkodId(Integer vageBarkodId) {
        this.vageBarkodId = vageBarkodId;
    }

    public String getNazivVage() {
        return nazivVage;
    }

    public void setNazivVage(String nazivVage) {
        this.nazivVage = nazivVage;
    }
}
