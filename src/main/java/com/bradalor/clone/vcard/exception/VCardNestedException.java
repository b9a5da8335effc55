/*
 * Subtype of VCardNotSupportedException with pass-through constructors; a handler for either
 * parent catches it.
 */
package com.bradalor.clone.vcard.exception;

public class VCardNestedException extends VCardNotSupportedException {
    public VCardNestedException() {
        super();
    }

    public VCardNestedException(final String message) {
        super(message);
    }
}
