package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row linked to a referent (subject, object, document kind, producer, point of sale). */
public class ReferentiVezaVO extends ValueObject {

    private Integer referentiId;

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
    }
}
