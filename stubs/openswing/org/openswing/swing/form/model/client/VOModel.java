/* Replacement of OpenSwing's VOModel, written for this project from its callers. */
package org.openswing.swing.form.model.client;

import org.openswing.swing.message.receive.java.ValueObject;

/** Holds the value object a Form shows. */
public class VOModel {

    private ValueObject valueObject;

    public ValueObject getValueObject() {
        return valueObject;
    }

    public void setValueObject(ValueObject valueObject) {
        this.valueObject = valueObject;
    }
}
