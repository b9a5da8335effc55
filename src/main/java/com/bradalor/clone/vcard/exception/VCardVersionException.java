/*
 * Direct subtype of VCardException that forwards its message, kept apart from the line and
 * not-supported branches.
 */
package com.bradalor.clone.vcard.exception;

public class VCardVersionException extends VCardException {
    public VCardVersionException() {
        super();
    }

    public VCardVersionException(final String message) {
        super(message);
    }
}
