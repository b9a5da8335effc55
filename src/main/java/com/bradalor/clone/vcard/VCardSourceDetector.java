package com.bradalor.clone.vcard;

import java.util.List;

/**
 * Estimates the charset of a vCard file from the first CHARSET parameter it sees; a
 * VCardParser_V21 given this detector reads its next file in that charset.
 */
public class VCardSourceDetector implements VCardInterpreter {
    private static final String CHARSET_PARAM = "CHARSET=";
    private String mEstimatedCharset;

    public String getEstimatedCharset() {
        return mEstimatedCharset;
    }

    @Override
    public void onEntryStarted() {
    }

    @Override
    public void onEntryEnded() {
    }

    @Override
    public void onPropertyCreated(String name, List<String> params, String value) {
        if (mEstimatedCharset != null) {
            return;
        }
        for (String param : params) {
            if (param.toUpperCase().startsWith(CHARSET_PARAM)) {
                mEstimatedCharset = param.substring(CHARSET_PARAM.length());
                return;
            }
        }
    }
}
