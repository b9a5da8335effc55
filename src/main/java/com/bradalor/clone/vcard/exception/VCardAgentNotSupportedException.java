/*
 * Subtype of VCardNotSupportedException that only forwards its constructors, so callers can catch
 * this case on its own.
 */
package com.bradalor.clone.vcard.exception;

public class VCardAgentNotSupportedException extends VCardNotSupportedException {
    public VCardAgentNotSupportedException() {
        super();
    }

    public VCardAgentNotSupportedException(final String message) {
        super(message);
    }
}
