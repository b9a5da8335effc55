/*
 * Subtype of VCardException whose constructors pass straight through; parent of
 * VCardInvalidCommentLineException.
 */
package com.bradalor.clone.vcard.exception;

public class VCardInvalidLineException extends VCardException {
    public VCardInvalidLineException() {
        super();
    }

    public VCardInvalidLineException(final String message) {
        super(message);
    }
}
