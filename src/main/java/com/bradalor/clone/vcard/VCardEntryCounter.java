package com.bradalor.clone.vcard;

import java.util.List;

/**
 * Counts the vCards that end.
 */
public class VCardEntryCounter implements VCardInterpreter {
    private int mCount;

    public int getCount() {
        return mCount;
    }

    @Override
    public void onEntryStarted() {
    }

    @Override
    public void onEntryEnded() {
        mCount++;
    }

    @Override
    public void onPropertyCreated(String name, List<String> params, String value) {
    }
}
