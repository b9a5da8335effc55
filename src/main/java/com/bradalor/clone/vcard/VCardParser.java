package com.bradalor.clone.vcard;

import android.os.Handler;

import com.bradalor.clone.vcard.exception.VCardException;
import com.bradalor.clone.vcard.exception.VCardInvalidLineException;
import com.bradalor.clone.vcard.exception.VCardNestedException;
import com.bradalor.clone.vcard.exception.VCardVersionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads vCards of one version from a stream and hands each one to an interpreter. Folded lines
 * (a next line starting with a space or tab) and quoted-printable soft line breaks are joined;
 * values stay as written.
 */
public abstract class VCardParser {
    private volatile boolean mCanceled;

    protected abstract String getVersion();

    protected String getCharset(String charset) {
        return charset;
    }

    /**
     * Returns false when parsing was canceled before the end of the stream.
     *
     * @throws VCardVersionException when a vCard declares another version than this parser's
     * @throws VCardNestedException when a vCard begins inside another
     */
    public boolean parse(InputStream is, String charset, VCardInterpreter interpreter,
            boolean canceled, Handler h) throws IOException, VCardException {
        mCanceled |= canceled;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, getCharset(charset)));
        boolean inEntry = false;
        String pending = reader.readLine();
        while (pending != null) {
            if (mCanceled) {
                return false;
            }
            String line = pending;
            pending = reader.readLine();
            while (pending != null && (pending.startsWith(" ") || pending.startsWith("\t")
                    || (line.endsWith("=") && line.toUpperCase().contains("QUOTED-PRINTABLE")))) {
                line = pending.startsWith(" ") || pending.startsWith("\t")
                        ? line + pending.substring(1) : line.substring(0, line.length() - 1) + pending;
                pending = reader.readLine();
            }
            if (line.trim().length() == 0) {
                continue;
            }
            int colon = line.indexOf(':');
            if (colon < 0) {
                throw new VCardInvalidLineException("Invalid line: " + line);
            }
            List<String> params = new ArrayList<String>(Arrays.asList(line.substring(0, colon).split(";")));
            String name = params.remove(0).trim().toUpperCase();
            name = name.substring(name.lastIndexOf('.') + 1);
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD")) {
                if (inEntry) {
                    throw new VCardNestedException("Nested vCard");
                }
                inEntry = true;
                interpreter.onEntryStarted();
            } else if (!inEntry) {
                throw new VCardInvalidLineException("Line outside a vCard: " + line);
            } else if (name.equals("END") && value.trim().equalsIgnoreCase("VCARD")) {
                inEntry = false;
                interpreter.onEntryEnded();
            } else if (name.equals("VERSION") && !value.trim().equals(getVersion())) {
                throw new VCardVersionException("vCard version " + value + ", not " + getVersion());
            } else {
                interpreter.onPropertyCreated(name, params, value);
            }
        }
        return true;
    }

    public void cancel() {
        mCanceled = true;
    }
}
