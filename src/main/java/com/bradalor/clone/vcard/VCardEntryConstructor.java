package com.bradalor.clone.vcard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one entry per vCard: its property values by property name, in file order.
 */
public class VCardEntryConstructor implements VCardInterpreter {
    private final List<Map<String, List<String>>> mEntries = new ArrayList<Map<String, List<String>>>();
    private Map<String, List<String>> mCurrentEntry;

    public void clear() {
        mEntries.clear();
        mCurrentEntry = null;
    }

    @Override
    public void onEntryStarted() {
        mCurrentEntry = new LinkedHashMap<String, List<String>>();
    }

    @Override
    public void onEntryEnded() {
        mEntries.add(mCurrentEntry);
        mCurrentEntry = null;
    }

    @Override
    public void onPropertyCreated(String name, List<String> params, String value) {
        List<String> values = mCurrentEntry.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            mCurrentEntry.put(name, values);
        }
        values.add(value);
    }
}
