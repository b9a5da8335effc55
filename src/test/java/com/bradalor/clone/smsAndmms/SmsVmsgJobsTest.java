package com.bradalor.clone.smsAndmms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony.Sms;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
public class SmsVmsgJobsTest {
    private static final long DATE = 1700000000000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentResolver resolver;
    private final List<int[]> progress = new ArrayList<int[]>();
    private Handler handler;

    @Before
    public void setUp() {
        StandInProviders.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertEquals(305, msg.what);
                assertEquals("clone_sms", msg.obj);
                progress.add(new int[] {msg.arg1, msg.arg2});
            }
        };
    }

    @Test
    public void smsBackedUpToVmsgComeBackWithAddressBodyDateAndBox() throws Exception {
        int count = 1005;
        for (int i = 0; i < count; i++) {
            String body = i == 3 ? "line one\nline two END:VMSG 你好" : "message " + i;
            insert("1380000" + (i % 7), body, DATE + i * 1000L,
                    i % 2 == 0 ? Sms.MESSAGE_TYPE_INBOX : Sms.MESSAGE_TYPE_SENT, i % 3 == 0 ? 1 : 0);
        }
        insert("10086", "draft", DATE - 1, Sms.MESSAGE_TYPE_DRAFT, 0);
        String dir = new File(folder.getRoot(), "clone/Sms").getPath();

        assertEquals(count, new BackupMmsOperation(RuntimeEnvironment.getApplication(), null, dir)
                .backupSms(dir));
        resolver.delete(BackupMmsOperation.BACKUPSMS_URI, null, null);
        new BackupMmsOperation(RuntimeEnvironment.getApplication(), handler, dir)
                .recoverSmsMessagesWithVmsg(dir);
        ShadowLooper.idleMainLooper();

        Cursor cursor = resolver.query(BackupMmsOperation.BACKUPSMS_URI, new String[] {Sms.ADDRESS,
                Sms.BODY, Sms.DATE, Sms.TYPE, Sms.READ}, null, null, "date asc");
        assertEquals(count, cursor.getCount());
        for (int i = 0; cursor.moveToNext(); i++) {
            assertEquals("1380000" + (i % 7), cursor.getString(0));
            assertEquals(i == 3 ? "line one\nline two END:VMSG 你好" : "message " + i,
                    cursor.getString(1));
            assertEquals(DATE + i * 1000L, cursor.getLong(2));
            assertEquals(i % 2 == 0 ? Sms.MESSAGE_TYPE_INBOX : Sms.MESSAGE_TYPE_SENT,
                    cursor.getInt(3));
            assertEquals(i % 3 == 0 ? 1 : 0, cursor.getInt(4));
        }
        cursor.close();
        assertTrue(progress.get(0)[0] == 0 && progress.get(0)[1] == count);
        int[] last = progress.get(progress.size() - 1);
        assertTrue(last[0] == count && last[1] == count);
    }

    @Test
    public void malformedRecordsAreSkippedAndTheRestRestored() throws Exception {
        String valid = "BEGIN:VMSG\r\nVERSION:1.1\r\nBEGIN:VCARD\r\nTEL:%s\r\nEND:VCARD\r\n"
                + "BEGIN:VBODY\r\nX-BOX:%s\r\nX-READ:READ\r\nDate:%s\r\n"
                + "X-BODY;ENCODING=B;CHARSET=UTF-8:aGk=\r\nEND:VBODY\r\nEND:VMSG\r\n";
        String file = String.format(valid, "111", "INBOX", "1000")
                + String.format(valid, "222", "INBOX", "yesterday")
                + String.format(valid, "333", "TRASH", "3000")
                + "TEL:444\r\nX-BOX:SENT\r\nDate:4000\r\nX-BODY;ENCODING=B;CHARSET=UTF-8:aGk=\r\nEND:VMSG\r\n"
                + String.format(valid, "555", "SENT", "5000")
                + "BEGIN:VMSG\r\nTEL:666\r\nX-BOX:INBOX\r\nDate:6000\r\n";
        File dir = folder.newFolder("Sms");
        Files.write(new File(dir, "sms.vmsg").toPath(), file.getBytes(StandardCharsets.UTF_8));

        new BackupMmsOperation(RuntimeEnvironment.getApplication(), handler, dir.getPath())
                .recoverSmsMessagesWithVmsg(dir.getPath());
        ShadowLooper.idleMainLooper();

        Cursor cursor = resolver.query(BackupMmsOperation.BACKUPSMS_URI, new String[] {Sms.ADDRESS,
                Sms.BODY, Sms.TYPE}, null, null, "date asc");
        assertEquals(2, cursor.getCount());
        assertTrue(cursor.moveToNext());
        assertEquals("111", cursor.getString(0));
        assertEquals("hi", cursor.getString(1));
        assertEquals(Sms.MESSAGE_TYPE_INBOX, cursor.getInt(2));
        assertTrue(cursor.moveToNext());
        assertEquals("555", cursor.getString(0));
        assertEquals(Sms.MESSAGE_TYPE_SENT, cursor.getInt(2));
        assertFalse(cursor.moveToNext());
        cursor.close();
        int[] last = progress.get(progress.size() - 1);
        assertTrue(last[0] == 5 && last[1] == 5);
    }

    private void insert(String address, String body, long date, int type, int read) {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, date);
        values.put(Sms.TYPE, type);
        values.put(Sms.READ, read);
        resolver.insert(Sms.CONTENT_URI, values);
    }
}
