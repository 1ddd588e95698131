/* Replacement of OpenSwing's ErrorResponse, written for this project from its callers. */
package org.openswing.swing.message.receive.java;

public class ErrorResponse extends Response {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isError() {
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String toString() {
        return "ErrorResponse: " + errorMessage;
    }
}
