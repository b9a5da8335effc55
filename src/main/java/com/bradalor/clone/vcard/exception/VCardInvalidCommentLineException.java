/*
 * Lowest subtype under VCardInvalidLineException, so a handler for that class or for
 * VCardException also catches it.
 */
package com.bradalor.clone.vcard.exception;

public class VCardInvalidCommentLineException extends VCardInvalidLineException {
    public VCardInvalidCommentLineException() {
        super();
    }

    public VCardInvalidCommentLineException(final String message) {
        super(message);
    }
}
