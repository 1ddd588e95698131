/*
 * Holds one vehicle equipment template of oprema_servis_sablon as its id and nazivOpreme.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** A vehicle equipment template of oprema_servis_sablon. */
public class OpremaVozilaVO extends ValueObject {

    /**
     * opremSablonId is boxed, so an unset id reads null, not 0.
     */
    private Integer opremSablonId;
    private String nazivOpreme;

    public Integer getOpremSablonId() {
        return opremSablonId;
    }

    public void setOpremSablonId(Integer opremSablonId) {
        this.opremSablonId = opremSablonId;
    }

    public String getNazivOpreme() {
        return nazivOpreme;
    }

    public void setNazivOpreme(String nazivOpreme) {
        this.nazivOpreme = nazivOpreme;
    }
}
