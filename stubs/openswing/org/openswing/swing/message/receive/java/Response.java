/* Replacement of OpenSwing's Response, written for this project from its callers. */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

/** Result of a load, insert, update or delete. */
public abstract class Response implements Serializable {

    public abstract boolean isError();

    public String getErrorMessage() {
        return null;
    }
}
