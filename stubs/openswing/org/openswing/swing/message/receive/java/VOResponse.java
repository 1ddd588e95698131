/* Replacement of OpenSwing's VOResponse, written for this project from its callers. */
package org.openswing.swing.message.receive.java;

/** A successful response carrying one object: a value object, or a Boolean for deletes. */
public class VOResponse extends Response {

    private final Object vo;

    public VOResponse(Object vo) {
        this.vo = vo;
    }

    public Object getVo() {
        return vo;
    }

    public boolean isError() {
        return false;
    }
}
