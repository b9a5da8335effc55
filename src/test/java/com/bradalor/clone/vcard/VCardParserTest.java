package com.bradalor.clone.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.bradalor.clone.vcard.exception.VCardNestedException;
import com.bradalor.clone.vcard.exception.VCardVersionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VCardParserTest {
    private static final String V21 = "BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=UTF-8:张三\r\n"
            + "item1.TEL;CELL:123\r\nNOTE;ENCODING=QUOTED-PRINTABLE:a=\r\nb\r\nEND:VCARD\r\n"
            + "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Li\r\nEND:VCARD\r\n";
    private static final String V30 = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Ann\r\nNOTE:long\r\n  line\r\n"
            + "END:VCARD\r\n";

    private final List<String> properties = new ArrayList<String>();
    private final VCardInterpreter recorder = new VCardInterpreter() {
        public void onEntryStarted() {
        }

        public void onEntryEnded() {
        }

        public void onPropertyCreated(String name, List<String> params, String value) {
            properties.add(name + params + "=" + value);
        }
    };

    @Test
    public void vCardsAreCountedAndReadAsTheRecoverServiceCallsTheParsers() throws Exception {
        VCardEntryCounter counter = new VCardEntryCounter();
        VCardSourceDetector detector = new VCardSourceDetector();
        new VCardParser_V21(null).parse(stream(V21), "iso-8859-1", new VCardInterpreterCollection(
                Arrays.asList(new VCardInterpreter[] {counter, detector})), false, null);
        assertEquals(2, counter.getCount());

        new VCardParser_V21(detector).parse(stream(V21), "iso-8859-1", recorder, false, null);
        assertEquals(Arrays.asList("VERSION[]=2.1", "N[CHARSET=UTF-8]=张三", "TEL[CELL]=123",
                "NOTE[ENCODING=QUOTED-PRINTABLE]=ab", "VERSION[]=2.1", "N[]=Li"), properties);

        VCardEntryConstructor constructor = new VCardEntryConstructor();
        try {
            new VCardParser_V21(detector).parse(stream(V30), "iso-8859-1", constructor, false, null);
            fail("a 3.0 vCard read as 2.1");
        } catch (VCardVersionException e) {
            constructor.clear();
        }
        properties.clear();
        new VCardParser_V30().parse(stream(V30), "iso-8859-1", new VCardInterpreterCollection(
                Arrays.asList(new VCardInterpreter[] {constructor, recorder})), false, null);
        assertEquals(Arrays.asList("VERSION[]=3.0", "N[]=Ann", "NOTE[]=long line"), properties);
    }

    @Test
    public void nestedVCardIsRefusedAndACanceledParseStops() throws Exception {
        try {
            new VCardParser_V21(null).parse(stream("BEGIN:VCARD\r\nBEGIN:VCARD\r\nEND:VCARD\r\n"),
                    "iso-8859-1", new VCardEntryCounter(), false, null);
            fail("nested vCard parsed");
        } catch (VCardNestedException e) {
        }
        VCardEntryCounter counter = new VCardEntryCounter();
        VCardParser parser = new VCardParser_V21(null);
        parser.cancel();
        assertFalse(parser.parse(stream(V21), "iso-8859-1", counter, false, null));
        assertEquals(0, counter.getCount());
    }

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
