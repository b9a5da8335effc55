package com.bradalor.clone.vcard;

import java.util.Collection;
import java.util.List;

/**
 * Hands every event to each interpreter of the collection, in its order.
 */
public class VCardInterpreterCollection implements VCardInterpreter {
    private final Collection<VCardInterpreter> mInterpreters;

    public VCardInterpreterCollection(Collection<VCardInterpreter> interpreters) {
        mInterpreters = interpreters;
    }

    @Override
    public void onEntryStarted() {
        for (VCardInterpreter interpreter : mInterpreters) {
            interpreter.onEntryStarted();
        }
    }

    @Override
    public void onEntryEnded() {
        for (VCardInterpreter interpreter : mInterpreters) {
            interpreter.onEntryEnded();
        }
    }

    @Override
    public void onPropertyCreated(String name, List<String> params, String value) {
        for (VCardInterpreter interpreter : mInterpreters) {
            interpreter.onPropertyCreated(name, params, value);
        }
    }
}
