package com.bradalor.clone.vcard;

/**
 * Parser for vCard 2.1. With a detector that has seen a CHARSET, the stream is read in that
 * charset rather than the one parse is given.
 */
public class VCardParser_V21 extends VCardParser {
    private final VCardSourceDetector mDetector;

    public VCardParser_V21(VCardSourceDetector detector) {
        mDetector = detector;
    }

    @Override
    protected String getVersion() {
        return "2.1";
    }

    @Override
    protected String getCharset(String charset) {
        if (mDetector != null && mDetector.getEstimatedCharset() != null) {
            return mDetector.getEstimatedCharset();
        }
        return charset;
    }
}
