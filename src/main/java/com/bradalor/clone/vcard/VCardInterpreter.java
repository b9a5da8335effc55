package com.bradalor.clone.vcard;

import java.util.List;

/**
 * Receives what a VCardParser reads: the start and end of each vCard and each property in
 * between, with its name in upper case (group prefix dropped), its parameters and its raw value.
 */
public interface VCardInterpreter {
    void onEntryStarted();

    void onEntryEnded();

    void onPropertyCreated(String name, List<String> params, String value);
}
