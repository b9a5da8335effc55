/*
 * Checked base exception for this hierarchy; the no-argument constructor leaves the message null.
 */
package com.bradalor.clone.vcard.exception;

public class VCardException extends Exception {
    public VCardException() {
    }

    public VCardException(final String message) {
        super(message);
    }
}
