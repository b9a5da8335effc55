package com.bradalor.clone.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony.Sms;
import android.view.View;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.ClonePhone;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.FileSendActivity;
import com.bradalor.clone.recover.CloneRecoverService;
import com.bradalor.clone.util.Utils;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
public class CloneBackupServiceTest {
    private static final String[] DATA = {Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3};
    private static final String[] CALLS = {Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION,
            Calls.CACHED_NAME, Calls.PHONE_ACCOUNT_ID};
    private static final String[] SMS = {Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.TYPE, Sms.READ};
    private static final String[] EVENTS = {Events.CALENDAR_ID, Events.TITLE, Events.EVENT_LOCATION,
            Events.DESCRIPTION, Events.DTSTART, Events.DTEND, Events.EVENT_TIMEZONE,
            Events.EVENT_END_TIMEZONE, Events.ALL_DAY, Events.RRULE, Events.RDATE};
    private static final int[] DONE = {R.id.image_wait_contact, R.id.image_wait_callhistory,
            R.id.image_wait_sms, R.id.image_wait_music, R.id.image_wait_gallery,
            R.id.image_wait_player, R.id.image_wait_file, R.id.image_wait_calendar,
            R.id.image_wait_app, R.id.image_wait_system};

    private Application app;
    private ContentResolver cr;
    private final File root = new File(CloneUtils.mCLONE_ROOT_DIR);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        ClonePhone.setUp();
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(root);
        ClonePhone.clearSelection();
    }

    @Test
    public void selectedDataIsPreparedForSendingAndTheNewPhoneReadsItBack() throws Exception {
        long raw = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI,
                values(RawContacts.ACCOUNT_NAME, "accountname.hmct.contacts.phone")));
        cr.insert(Data.CONTENT_URI, data(raw, StructuredName.CONTENT_ITEM_TYPE, "Li Lei", "Lei", "Li"));
        cr.insert(Data.CONTENT_URI, data(raw, Phone.CONTENT_ITEM_TYPE, "13800000001", "2", null));
        cr.insert(Data.CONTENT_URI, data(raw, Email.CONTENT_ITEM_TYPE, "li@example.com", "1", null));
        cr.insert(Calls.CONTENT_URI, call("10086", 1, 1700000000000L, 65, "张三", "1"));
        cr.insert(Calls.CONTENT_URI, call("555123", 2, 1700000100000L, 0, "Bob", null));
        cr.insert(Sms.CONTENT_URI, sms("10086", "余额 12.5 元", 1700000200000L, 1, 1));
        cr.insert(Sms.CONTENT_URI, sms("555123", "see you\nat 8", 1700000300000L, 2, 0));
        ContentValues event = values(Events.TITLE, "Review");
        event.put(Events.CALENDAR_ID, 1);
        event.put(Events.EVENT_LOCATION, "Room 2");
        event.put(Events.DESCRIPTION, "weekly");
        event.put(Events.DTSTART, 1700000400000L);
        event.put(Events.DTEND, 1700004000000L);
        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");
        event.put(Events.EVENT_END_TIMEZONE, "Asia/Shanghai");
        event.put(Events.RRULE, "FREQ=WEEKLY");
        event.put(Events.RDATE, "20240101T000000Z");
        cr.insert(Events.CONTENT_URI, event);
        File apk = new File(root.getParentFile(), "apps/notes.apk");
        FileUtils.writeByteArrayToFile(apk, new byte[] {'P', 'K', 3, 4, 42});
        ItemInfo notes = new ItemInfo();
        notes.packageName = "com.example.notes";
        notes.sourcedir = apk.getPath();
        notes.appSize = apk.length();
        BackupApplication.mSelectApkList.add(notes);
        BackupApplication.mBackupContact = true;
        BackupApplication.mBackupCallhistory = true;
        BackupApplication.mBackupSms = true;
        BackupApplication.mBackupCalendar = true;
        List<String> contacts = rows(Data.CONTENT_URI, DATA, Data.MIMETYPE);
        List<String> calls = rows(Calls.CONTENT_URI, CALLS, Calls.DATE);
        List<String> messages = rows(Sms.CONTENT_URI, SMS, Sms.DATE);
        List<String> events = rows(Events.CONTENT_URI, EVENTS, Events.DTSTART);

        FileSendActivity send = Robolectric.buildActivity(FileSendActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CloneBackupService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CloneBackupService.class, started).create().startCommand(0, 1);
        ClonePhone.waitFor(() -> !Utils.backupServiceRunning);

        for (int id : DONE) {
            assertEquals(View.VISIBLE, send.findViewById(id).getVisibility());
        }
        File vcf = new File(root, "Contact/contact.vcf");
        assertEquals(Arrays.asList(1L, vcf.length()), BackupApplication.mCloneCheckedContactList);
        assertEquals(Arrays.asList(2L, new File(root, "CallHistory/call_history.vcl").length()),
                BackupApplication.mCloneCheckedCallHistoryList);
        assertEquals(Arrays.asList(2L, new File(root, "Sms/sms.vmsg").length()),
                BackupApplication.mCloneCheckedSmsList);
        assertEquals(Arrays.asList(1L, new File(root, "Calendar/calendar.vcs").length()),
                BackupApplication.mCloneCheckedCalendarList);
        assertEquals(Arrays.asList(1L, apk.length()), BackupApplication.mCloneCheckedAppList);
        List<String> sent = new ArrayList<String>();
        for (File file : CloneUtils.getLocalFileDir()) {
            sent.add(file.getName());
        }
        assertEquals(Arrays.asList("App", "Calendar", "CallHistory", "Contact", "Sms"), sorted(sent));
        assertArrayEquals(Files.readAllBytes(apk.toPath()),
                Files.readAllBytes(new File(root, "App/com.example.notes.apk").toPath()));

        StandInProviders.register();
        Robolectric.buildService(CloneRecoverService.class).create().get().onBind(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ClonePhone.waitFor(() -> !rows(Events.CONTENT_URI, EVENTS, Events.DTSTART).isEmpty());
        assertEquals(contacts, rows(Data.CONTENT_URI, DATA, Data.MIMETYPE));
        assertEquals(calls, rows(Calls.CONTENT_URI, CALLS, Calls.DATE));
        assertEquals(messages, rows(Sms.CONTENT_URI, SMS, Sms.DATE));
        assertEquals(events, rows(Events.CONTENT_URI, EVENTS, Events.DTSTART));
    }

    @Test
    public void aCloneFolderThatCannotBeMadeIsReported() throws Exception {
        FileUtils.writeStringToFile(root, "not a folder", "UTF-8");
        BackupApplication.mBackupContact = true;

        FileSendActivity send = Robolectric.buildActivity(FileSendActivity.class).setup().get();
        Robolectric.buildService(CloneBackupService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        ClonePhone.waitFor(() -> !Utils.backupServiceRunning);

        assertEquals(send.getString(R.string.create_dir_fail),
                ((TextView) send.findViewById(R.id.txt_showProp)).getText().toString());
        assertEquals(View.GONE, send.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, send.findViewById(R.id.image_wait_contact).getVisibility());
        assertFalse(new File(root, "Contact").exists());
    }

    @Test
    public void aSlotWhoseFileCannotBeWrittenEndsThePreparationAsFailed() throws Exception {
        cr.insert(Calls.CONTENT_URI, call("10086", 1, 1700000000000L, 65, "Ann", null));
        FileUtils.writeStringToFile(new File(root, "CallHistory"), "not a folder", "UTF-8");
        BackupApplication.mBackupCallhistory = true;

        FileSendActivity send = Robolectric.buildActivity(FileSendActivity.class).setup().get();
        Robolectric.buildService(CloneBackupService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        ClonePhone.waitFor(() -> !Utils.backupServiceRunning);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(send.getString(R.string.backup_failed_message),
                ((TextView) send.findViewById(R.id.txt_showProp)).getText().toString());
        assertEquals(View.GONE, send.findViewById(R.id.image_wait_callhistory).getVisibility());
    }

    private List<String> rows(Uri uri, String[] columns, String order) {
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = cr.query(uri, columns, null, null, order)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    row.append(cursor.getString(i)).append('|');
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static List<String> sorted(List<String> names) {
        names.sort(null);
        return names;
    }

    private static ContentValues values(String key, Object value) {
        ContentValues values = new ContentValues();
        values.put(key, String.valueOf(value));
        return values;
    }

    private static ContentValues data(long raw, String mimetype, String data1, String data2, String data3) {
        ContentValues values = values(Data.MIMETYPE, mimetype);
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.DATA1, data1);
        values.put(Data.DATA2, data2);
        values.put(Data.DATA3, data3);
        return values;
    }

    private static ContentValues call(String number, int type, long date, long duration, String name,
            String account) {
        ContentValues values = values(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        values.put(Calls.DATE, date);
        values.put(Calls.DURATION, duration);
        values.put(Calls.CACHED_NAME, name);
        values.put(Calls.PHONE_ACCOUNT_ID, account);
        return values;
    }

    private static ContentValues sms(String address, String body, long date, int type, int read) {
        ContentValues values = values(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, date);
        values.put(Sms.TYPE, type);
        values.put(Sms.READ, read);
        return values;
    }
}
