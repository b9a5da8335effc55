package com.bradalor.clone.smsAndmms;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses vMessage records, each written as:
 * BEGIN:VMSG, VERSION:1.1, BEGIN:VCARD, TEL:address, END:VCARD, BEGIN:VBODY, X-BOX:box,
 * X-READ:READ or UNREAD, Date:milliseconds, X-BODY;ENCODING=B;CHARSET=UTF-8:Base64 body,
 * END:VBODY, END:VMSG, one property a line, lines ended by CRLF.
 */
public class VMsgParser extends AbstractStringMessageParser {
    public static final String BEGIN = "BEGIN:VMSG";
    public static final String END = "END:VMSG";
    public static final String VERSION = "VERSION:1.1";
    public static final String BEGIN_VCARD = "BEGIN:VCARD";
    public static final String END_VCARD = "END:VCARD";
    public static final String BEGIN_VBODY = "BEGIN:VBODY";
    public static final String END_VBODY = "END:VBODY";
    public static final String TEL = "TEL:";
    public static final String BOX = "X-BOX:";
    public static final String READ = "X-READ:";
    public static final String DATE = "Date:";
    public static final String BODY = "X-BODY;ENCODING=B;CHARSET=UTF-8:";
    public static final String END_LINE = "\r\n";
    /** Box names indexed by the sms type column (1 inbox, 2 sent, 3 draft, 4 outbox, 5 failed, 6 queued). */
    public static final List<String> BOXES = Arrays.asList("", "INBOX", "SENT", "DRAFT", "OUTBOX",
            "FAILED", "QUEUED");

    /**
     * Returns the messages of the records that END:VMSG closes, in their order. A record without
     * a BEGIN:VMSG line, a TEL line, a known X-BOX, a numeric Date or a Base64 X-BODY is skipped,
     * so the array can be shorter than the number of records.
     */
    @Override
    public ShortMessage[] parseMessage(String input) {
        List<ShortMessage> messages = new ArrayList<ShortMessage>();
        int start = 0;
        int end;
        while ((end = input.indexOf(END, start)) != -1) {
            ShortMessage message = parseRecord(input.substring(start, end));
            if (message != null) {
                messages.add(message);
            }
            start = end + END.length();
        }
        return messages.toArray(new ShortMessage[messages.size()]);
    }

    private ShortMessage parseRecord(String record) {
        ShortMessage message = new ShortMessage();
        boolean begun = false;
        String address = null;
        String body = null;
        String date = null;
        for (String line : record.split("\r?\n")) {
            line = line.trim();
            if (line.equals(BEGIN)) {
                begun = true;
            } else if (line.startsWith(TEL)) {
                address = line.substring(TEL.length());
            } else if (line.startsWith(BOX)) {
                message.setBox(BOXES.indexOf(line.substring(BOX.length())));
            } else if (line.startsWith(READ)) {
                message.setRead(line.substring(READ.length()).equals("READ"));
            } else if (line.startsWith(DATE)) {
                date = line.substring(DATE.length());
            } else if (line.startsWith(BODY)) {
                body = line.substring(BODY.length());
            }
        }
        if (!begun || address == null || message.getBox() <= 0 || date == null || body == null) {
            return null;
        }
        try {
            message.setDate(Long.parseLong(date));
            message.setBody(new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
        message.setAddress(address);
        return message;
    }
}
