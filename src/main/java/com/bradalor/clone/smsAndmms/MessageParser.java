package com.bradalor.clone.smsAndmms;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

/**
 * Represents a parser which can export one or more certain SMS messages from inputStream.
 */
public interface MessageParser {
    /**
     * Implementations may return several messages from a single stream.
     */
    ShortMessage[] readMessage(InputStream is) throws IOException, ParseException;
}
