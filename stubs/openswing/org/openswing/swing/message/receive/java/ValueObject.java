/* Replacement of OpenSwing's ValueObject, written for this project from its callers. */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

/** Base of every value object: a bean read and written through its getters and setters. */
public class ValueObject implements Serializable, Cloneable {

    /** Shallow copy, used by Form.copy() and by the grid to keep the old version of an edited row. */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
