/* Replacement of OpenSwing's FormController, written for this project from its callers. */
package org.openswing.swing.form.client;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

/** Callbacks of a Form; the defaults load nothing and accept every change in memory. */
public class FormController {

    /** Loads the record to show: a VOResponse holding one value object, or an ErrorResponse. */
    public Response loadData(Class valueObjectClass) {
        return new ErrorResponse("No data loader.");
    }

    public void loadDataCompleted(boolean error) {
    }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        return new VOResponse(newPersistentObject);
    }

    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    /** Initialises the value object created when the form enters INSERT mode. */
    public void createPersistentObject(ValueObject persistentObject) throws Exception {
    }

    /** Called on every change of a bound control's value; false rejects the new value. */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    public void afterInsertData() {
    }

    public void afterEditData() {
    }

    /** Called before a delete; false cancels it. */
    public boolean beforeDeleteData(Form form) {
        return true;
    }
}
