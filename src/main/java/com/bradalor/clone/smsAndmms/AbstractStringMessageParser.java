package com.bradalor.clone.smsAndmms;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.ParseException;

/**
 * Represents a parser which can export a piece of SMS message, the source data is wrapped in a single String.
 */
public abstract class AbstractStringMessageParser implements MessageParser {

    /**
     * Characters, not bytes, are read per chunk; the text is decoded with the platform default
     * charset, the same one getCharset returns.
     */
    private static final int BUFFER_CAPACITY = 1024;
    public AbstractStringMessageParser(){}

    @Override
    public ShortMessage[] readMessage(InputStream fs) throws IOException, ParseException {
        InputStreamReader reader = new InputStreamReader(fs);
        char[] buffer = new char[BUFFER_CAPACITY];
        int bytesRead = 0;
        StringBuilder builder = new StringBuilder();
        // Reading continues until the end of the stream is reached.
        while((bytesRead = reader.read(buffer, 0, BUFFER_CAPACITY)) != -1){
            builder.append(buffer, 0, bytesRead);
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        // An empty stream reaches the parser as an empty string.
        return parseMessage(builder.toString());
    }

    public Charset getCharset() {
        return Charset.defaultCharset();
    }

    /**
     * parse String to message
     * @param input String of sms
     * @return The message object
     * @throws ParseException
     */
    public abstract ShortMessage[] parseMessage(String input) throws ParseException;
}
