/*
 * Subtype of VCardException with pass-through constructors; parent of
 * VCardAgentNotSupportedException and VCardNestedException.
 */
package com.bradalor.clone.vcard.exception;

public class VCardNotSupportedException extends VCardException {
    public VCardNotSupportedException() {
        super();
    }

    public VCardNotSupportedException(final String message) {
        super(message);
    }
}
