package com.bradalor.hiphone.databackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.Telephony.Sms;

import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.EventInfo;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.SyncInfo;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.service.DataProcessManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudServer;
import standin.provider.CalendarProvider;
import standin.provider.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class DataBackUpJobsTest {
    private BackupStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new BackupStandIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void localCountsFollowTheBackupFilters() throws Exception {
        standIn.addContact("Ann", "555");
        standIn.addContact("Cy", "555");
        standIn.addContact("other.account", "Bob", "555");
        standIn.addContact("海信统一客服热线", "555");
        for (int type : new int[] {Sms.MESSAGE_TYPE_INBOX, Sms.MESSAGE_TYPE_SENT,
                Sms.MESSAGE_TYPE_DRAFT}) {
            insert(Sms.CONTENT_URI, Sms.TYPE, type, Sms.ADDRESS, "10086", Sms.BODY, "hi");
        }
        for (String number : new String[] {"555", "666"}) {
            insert(Calls.CONTENT_URI, Calls.NUMBER, number, Calls.TYPE, Calls.INCOMING_TYPE);
        }
        for (String organizer : new String[] {"My Calendar", "work@example.org"}) {
            insert(Events.CONTENT_URI, Events.ORGANIZER, organizer, Events.TITLE, "t");
        }

        assertEquals(2, standIn.client.getLocalContactNum());
        assertEquals(2, standIn.client.getLocalSmsNum());
        assertEquals(2, standIn.client.getLocalCallRecordNum());
        assertEquals(2, standIn.client.getLocalScheduleNum());
        assertEquals(0, standIn.client.getLocalBookMackNum());
    }

    @Test
    public void serverContactCountIsReadFromTheSignedReply() {
        standIn.server.replySigned("/phonecloud/contactsNumber",
                "{\"response\":{\"resultCode\":\"0\",\"number\":5}}");

        GetServerContactNumReply reply = standIn.client.getServerContactNum();

        assertEquals("0", reply.getResultCode());
        assertEquals(5, reply.getNumber());
        CloudServer.Request request = standIn.server.lastRequest("/phonecloud/contactsNumber");
        assertEquals("token-1", request.params().get("accessToken"));
    }

    @Test
    public void backupPostsTheNodeThenUploadsEachSelectedTypeAsGzipJson() throws Exception {
        standIn.addContact("Ann", "555");
        insert(Sms.CONTENT_URI, Sms.TYPE, Sms.MESSAGE_TYPE_INBOX, Sms.ADDRESS, "10086", Sms.BODY, "hello");
        insert(Calls.CONTENT_URI, Calls.TYPE, Calls.INCOMING_TYPE, Calls.NUMBER, "666");
        insert(Events.CONTENT_URI, Events.ORGANIZER, "My Calendar", Events.TITLE, "Dentist");
        standIn.server.reply("/phonecloud/backup", "{\"response\":{\"resultCode\":\"0\","
                + "\"taskId\":\"task-9\",\"uploadUrl\":\"" + standIn.url("/up") + "\",\"task\":["
                + "{\"objectId\":\"c1\",\"type\":1},{\"objectId\":\"s1\",\"type\":3},"
                + "{\"objectId\":\"e1\",\"type\":5},{\"objectId\":\"l1\",\"type\":2}]}}");
        for (String objectId : new String[] {"c1", "s1", "e1", "l1"}) {
            standIn.server.reply("/up/" + objectId, "{\"response\":{\"status\":\"0\"}}");
        }
        BackUpNodeInfo node = new BackUpNodeInfo();
        node.setBackUpName("phone");
        node.setContactsFlag(true);
        node.setSmsFlag(true);
        node.setScheduleFlag(true);
        node.setCallRecordsFlag(true);

        standIn.client.startDataBackUp(node);

        standIn.events.await(4);
        for (int type : new int[] {Global.CONTACT, Global.SMS, Global.EVENT, Global.CALLLOG}) {
            assertNotNull("type " + type + " in " + standIn.events.statuses(),
                    standIn.events.find(1, type));
        }
        Map<String, String> create = standIn.server.lastRequest("/phonecloud/backup").params();
        assertEquals("phone", create.get("name"));
        assertEquals("{\"data\":[{\"type\":1,\"number\":1},{\"type\":3,\"number\":1},"
                + "{\"type\":5,\"number\":1},{\"type\":2,\"number\":1}]}", create.get("data"));
        CloudServer.Request contacts = standIn.server.lastRequest("/up/c1");
        assertEquals("task-9", BackupStandIn.uploadedText(contacts, "taskId"));
        assertEquals("token-1", BackupStandIn.uploadedText(contacts, "oauthToken"));
        JSONObject ann = new JSONObject(BackupStandIn.uploadedFile(contacts, "file"))
                .getJSONArray("contactInfoList").getJSONObject(0);
        assertEquals("Ann", ann.getString("name"));
        assertEquals("555", ann.getJSONArray("phoneList").getJSONObject(0).getString("number"));
        assertEquals("hello", uploaded("/up/s1", "smsInfoList").getString("body"));
        assertEquals("Dentist", uploaded("/up/e1", "eventInfoList").getString("title"));
        assertEquals("666", uploaded("/up/l1", "callLogInfoList").getString("number"));
    }

    @Test
    public void restoreWritesTheServerDataAndReturnsConflictsThatInsertCrashContactResolves()
            throws Exception {
        standIn.addContact("Ann", "555");
        standIn.server.reply("/phonecloud/contactrecovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"contactInfoList\":[" + contact("Bob", "0", "777") + ","
                + contact("Ann", "1", "888") + "]}}");
        standIn.server.reply("/phonecloud/smsrecovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"smsInfoList\":[{\"type\":1,\"address\":\"10086\",\"body\":\"restored\",\"date\":1000}]}}");
        standIn.server.reply("/phonecloud/eventrecovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"eventInfoList\":[{\"calendar_id\":1,\"organizer\":\"My Calendar\",\"title\":\"Dentist\","
                + "\"dtstart\":1000,\"dtend\":2000,\"event_timezone\":\"UTC\"}]}}");
        standIn.server.reply("/phonecloud/callrecovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"callLogInfoList\":[{\"type\":1,\"number\":\"666\",\"date\":1000,\"duration\":30,"
                + "\"subscription_id\":\"1\"}]}}");
        BackUpNodeInfo node = new BackUpNodeInfo();
        node.setBackUpNodeId(42);
        node.setContactsFlag(true);
        node.setSmsFlag(true);
        node.setScheduleFlag(true);
        node.setCallRecordsFlag(true);

        standIn.client.recoveryDate(node);

        HashMap<String, List<ContactInfo>> conflicts = standIn.events.await(5).getCrashContact();
        assertEquals(Arrays.asList("Ann:555", "Bob:777"), standIn.contacts());
        assertEquals(Collections.singleton("Ann"), conflicts.keySet());
        assertEquals(Collections.singletonList("restored"), column(Sms.CONTENT_URI, Sms.BODY));
        assertEquals(Collections.singletonList("Dentist"), column(Events.CONTENT_URI, Events.TITLE));
        assertEquals(Collections.singletonList("666"), column(Calls.CONTENT_URI, Calls.NUMBER));
        CloudServer.Request request = standIn.server.lastRequest("/phonecloud/contactrecovery");
        assertEquals("42", BackupStandIn.uploadedText(request, "backupId"));
        JSONObject local = new JSONObject(BackupStandIn.uploadedFile(request, "data"))
                .getJSONArray("contactInfoList").getJSONObject(0);
        assertEquals("Ann", local.getString("name"));
        assertEquals(1, local.getInt("localOrServer"));

        assertTrue(standIn.client.insertCrashContact(conflicts));

        assertNotNull(standIn.events.find(6, -1));
        assertEquals(Arrays.asList("Bob:777", "Ann:888"), standIn.contacts());
    }

    @Test
    public void restoreStartedAgainAfterAStopWritesOnlyWhatTheNewRunFetched() throws Exception {
        standIn.server.reply("/phonecloud/smsrecovery", smsReply("old"));
        Semaphore[] gates = {new Semaphore(0), new Semaphore(0)};
        List<Thread> workers = new CopyOnWriteArrayList<Thread>();
        standIn.token.onToken = () -> {
            workers.add(Thread.currentThread());
            gates[workers.size() - 1].acquireUninterruptibly();
        };
        BackUpNodeInfo node = new BackUpNodeInfo();
        node.setSmsFlag(true);

        standIn.client.recoveryDate(node);
        awaitWorkers(workers, 1);
        standIn.client.destroyDataRecovery();
        standIn.client.recoveryDate(node);
        awaitWorkers(workers, 2);
        gates[0].release();
        workers.get(0).join(30000);
        standIn.server.reply("/phonecloud/smsrecovery", smsReply("new"));
        gates[1].release();
        workers.get(1).join(30000);

        assertEquals(Collections.singletonList("new"), column(Sms.CONTENT_URI, Sms.BODY));
    }

    @Test
    public void anEventTheCalendarRejectsIsSkippedAndTheRestAreRestored() throws Exception {
        Robolectric.setupContentProvider(RejectingCalendar.class, CalendarContract.AUTHORITY);
        List<EventInfo> events = new ArrayList<EventInfo>();
        for (int calendar : new int[] {99, 1}) {
            EventInfo event = new EventInfo();
            event.setCalendar_id(calendar);
            event.setOrganizer("My Calendar");
            event.setTitle("t" + calendar);
            events.add(event);
        }
        Global.isRecoverying = true;

        DataBaseProvider.restoreEvents(RuntimeEnvironment.getApplication(), events);

        assertEquals(Collections.singletonList("t1"), column(Events.CONTENT_URI, Events.TITLE));
    }

    @Test
    public void aListenerThatThrowsLeavesTheOthersNotifiedOnce() throws Exception {
        standIn.client.registerCallBack(event -> {
            throw new IllegalStateException("listener failed");
        });
        DataProcessInfo info = new DataProcessInfo();
        info.setStatus(5);
        Thread notifier = new Thread(() -> DataProcessManager.getInstance().process(info));
        notifier.setDaemon(true);
        notifier.start();
        notifier.join(10000);

        assertEquals(1, standIn.events.received.size());
    }

    @Test
    public void backupListComesNewestFirstAndItsTimeGoesWithTheNextListAndDeleteNamesTheBackup() {
        standIn.server.replySigned("/phonecloud/backupList", "{\"response\":{\"resultCode\":\"0\","
                + "\"updateFlag\":1,\"count\":2,\"lastUpdateTime\":1700,\"backupInfos\":["
                + "{\"id\":1,\"name\":\"old\",\"createdTime\":\"2023-01-01 10:00:00\",\"displayOrder\":1,"
                + "\"detail\":[{\"type\":1,\"number\":2}]},"
                + "{\"id\":2,\"name\":\"new\",\"createdTime\":\"2024-05-01 10:00:00\",\"displayOrder\":2,"
                + "\"detail\":[{\"type\":3,\"number\":4}]}]}}");

        DataReplyBackupList list = standIn.client.getBackUpNodeInfos(1);

        assertEquals("new", list.getBackupInfos().get(0).getName());
        assertEquals(2, list.getBackupInfos().get(0).getId());
        assertEquals("old", list.getBackupInfos().get(1).getName());
        assertEquals("0", standIn.server.lastRequest("/phonecloud/backupList").params().get("lastUpdateTime"));
        standIn.client.getBackUpNodeInfos(1);
        assertEquals("1700", standIn.server.lastRequest("/phonecloud/backupList").params().get("lastUpdateTime"));

        standIn.server.replySigned("/phonecloud/delete", "{\"response\":{\"resultCode\":\"0\"}}");
        assertEquals("0", standIn.client.deleteBackUpNode("2").getResultCode());
        assertEquals("2", standIn.server.lastRequest("/phonecloud/delete").params().get("backupId"));
    }

    @Test
    public void firstSyncUploadsAllContactsThenIncrementalSyncSendsTheChangesAndTakesTheServerList()
            throws Exception {
        long ann = standIn.addContact("Ann", "555");
        standIn.server.reply("/phonecloud/contactsync",
                "{\"response\":{\"resultCode\":\"0\",\"lastUpdateTime\":\"1700\"}}");

        standIn.client.synchroContactData(0);

        standIn.events.await(10);
        assertNotNull(standIn.events.statuses().toString(), standIn.events.find(8, -1));
        CloudServer.Request first = standIn.server.lastRequest("/phonecloud/contactsync");
        assertEquals("0", BackupStandIn.uploadedText(first, "lastUpdateTime"));
        assertEquals("device-1", BackupStandIn.uploadedText(first, "deviceId"));
        assertEquals("Ann", new JSONObject(BackupStandIn.uploadedFile(first, "data"))
                .getJSONArray("update").getJSONObject(0).getString("name"));
        assertEquals(1700, lastSyncTime());

        long bob = standIn.addContact("Bob", "777");
        ContentValues number = new ContentValues();
        number.put(Phone.NUMBER, "556");
        standIn.resolver.update(Data.CONTENT_URI, number, Data.RAW_CONTACT_ID + " = ? AND "
                + Data.MIMETYPE + " = ?", new String[] {String.valueOf(ann), Phone.CONTENT_ITEM_TYPE});
        standIn.token.varyContactInfo = new HashMap<String, List<Integer>>();
        standIn.token.varyContactInfo.put("add", new ArrayList<Integer>(Arrays.asList((int) bob)));
        standIn.token.varyContactInfo.put("update", new ArrayList<Integer>(Arrays.asList((int) ann)));
        standIn.server.reply("/phonecloud/contactsync", "{\"response\":{\"resultCode\":\"0\","
                + "\"lastUpdateTime\":\"1800\",\"contactSyncList\":{\"update\":["
                + contact("Carl", "0", "999") + "]}}}");
        standIn.events.received.clear();

        standIn.client.synchroContactData(1);

        standIn.events.await(10);
        assertNotNull(standIn.events.statuses().toString(), standIn.events.find(8, -1));
        assertNotNull(standIn.events.find(13, Global.CONTACT));
        CloudServer.Request second = standIn.server.lastRequest("/phonecloud/contactsync");
        assertEquals("1700", BackupStandIn.uploadedText(second, "lastUpdateTime"));
        JSONObject changes = new JSONObject(BackupStandIn.uploadedFile(second, "data"));
        assertEquals(Arrays.asList("Ann:556", "Bob:777"), Arrays.asList(
                summary(changes.getJSONArray("add").getJSONObject(0)),
                summary(changes.getJSONArray("add").getJSONObject(1))));
        assertEquals(1, changes.getJSONArray("del").length());
        assertEquals("Ann:555", summary(changes.getJSONArray("del").getJSONObject(0)));
        assertEquals(Collections.singletonList("Carl:999"), standIn.contacts());
        assertEquals(1800, lastSyncTime());
    }

    @Test
    public void syncOfAnUpdatedContactWithoutAStoredSnapshotEnds() throws Exception {
        long ann = standIn.addContact("Ann", "555");
        RuntimeEnvironment.getApplication().getSharedPreferences("lastUpdateTime", 0).edit()
                .putLong("lastSyncTime", 1700).commit();
        standIn.token.varyContactInfo = new HashMap<String, List<Integer>>();
        standIn.token.varyContactInfo.put("update", new ArrayList<Integer>(Arrays.asList((int) ann)));
        standIn.server.reply("/phonecloud/contactsync",
                "{\"response\":{\"resultCode\":\"0\",\"lastUpdateTime\":\"1800\"}}");

        standIn.client.synchroContactData(1);

        standIn.events.await(10);
        assertNotNull(standIn.events.statuses().toString(), standIn.events.find(8, -1));
        assertEquals(1800, lastSyncTime());
    }

    @Test
    public void syncNodesAreListedRestoredBySyncIdAndDeleted() throws Exception {
        standIn.addContact("Ann", "555");
        standIn.server.replySigned("/phonecloud/ContactSyncList", "{\"response\":{\"resultCode\":\"0\","
                + "\"updateFlag\":1,\"count\":1,\"lastUpdateTime\":1800,\"syncInfos\":[{\"id\":7,"
                + "\"name\":\"node\",\"createdTime\":1800,\"displayOrder\":1,"
                + "\"detail\":[{\"type\":1,\"number\":1,\"objectId\":\"obj-7\"}]}]}}");
        standIn.server.replySigned("/phonecloud/recovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"lastUpdateTime\":\"1900\",\"contactSyncList\":{\"update\":["
                + contact("Dan", "0", "444") + "]}}}");

        SyncInfo node = standIn.client.getContactSyncList(0).getSyncInfos().get(0);
        standIn.client.recoveryBySyncID(node);

        standIn.events.await(14);
        assertEquals(1, standIn.events.find(13, Global.CONTACT).getSuccessInfo().getSucRecoveryUpNum());
        assertEquals(Collections.singletonList("Dan:444"), standIn.contacts());
        Map<String, String> recovery = standIn.server.lastRequest("/phonecloud/recovery").params();
        assertEquals("7", recovery.get("syncNodeId"));
        assertEquals("obj-7", recovery.get("objectId"));
        assertEquals(1900, lastSyncTime());

        standIn.server.replySigned("/phonecloud/deleteSync", "{\"response\":{\"resultCode\":\"0\"}}");
        assertEquals("0", standIn.client.deleteSync("7").getResultCode());
        assertEquals("7", standIn.server.lastRequest("/phonecloud/deleteSync").params().get("syncNodeId"));
    }

    @Test
    public void restoreBySyncIdThatCannotStoreTheTimeOrTheContactsEndsAsAFailure() throws Exception {
        standIn.server.replySigned("/phonecloud/ContactSyncList", "{\"response\":{\"resultCode\":\"0\","
                + "\"count\":1,\"syncInfos\":[{\"id\":7,\"detail\":[{\"type\":1,\"objectId\":\"obj-7\"}]}]}}");
        SyncInfo node = standIn.client.getContactSyncList(0).getSyncInfos().get(0);
        standIn.server.replySigned("/phonecloud/recovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"contactSyncList\":{\"update\":[" + contact("Dan", "0", "444") + "]}}}");

        standIn.client.recoveryBySyncID(node);
        standIn.events.await(14);
        assertNotNull(standIn.events.statuses().toString(), standIn.events.find(2, Global.CONTACT));

        standIn.events.received.clear();
        Robolectric.setupContentProvider(RefusingContacts.class, ContactsContract.AUTHORITY);
        standIn.server.replySigned("/phonecloud/recovery", "{\"response\":{\"resultCode\":\"0\","
                + "\"lastUpdateTime\":\"1900\",\"contactSyncList\":{\"update\":["
                + contact("Dan", "0", "444") + "]}}}");
        standIn.client.recoveryBySyncID(node);
        standIn.events.await(14);
        assertNotNull(standIn.events.statuses().toString(), standIn.events.find(2, Global.CONTACT));
        assertNull(standIn.events.find(13, Global.CONTACT));
        assertEquals(-1, lastSyncTime());
    }

    /** Contacts that take no row, as a provider that is out of space does. */
    public static class RefusingContacts extends ContactsProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    private long lastSyncTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lastUpdateTime", 0)
                .getLong("lastSyncTime", -1);
    }

    private static String smsReply(String body) {
        return "{\"response\":{\"resultCode\":\"0\",\"smsInfoList\":[{\"type\":1,"
                + "\"address\":\"10086\",\"body\":\"" + body + "\",\"date\":1000}]}}";
    }

    private static void awaitWorkers(List<Thread> workers, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (workers.size() < count) {
            assertTrue("no worker " + count + " asked for a token", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private static String summary(JSONObject contact) throws Exception {
        StringBuilder summary = new StringBuilder(contact.getString("name") + ":");
        JSONArray phones = contact.getJSONArray("phoneList");
        for (int i = 0; i < phones.length(); i++) {
            summary.append(i == 0 ? "" : ",").append(phones.getJSONObject(i).getString("number"));
        }
        return summary.toString();
    }

    private JSONObject uploaded(String path, String list) throws Exception {
        return new JSONObject(BackupStandIn.uploadedFile(standIn.server.lastRequest(path), "file"))
                .getJSONArray(list).getJSONObject(0);
    }

    private static String contact(String name, String recoveryType, String number) {
        return "{\"name\":\"" + name + "\",\"account_name\":\"" + BackupStandIn.PHONE_ACCOUNT
                + "\",\"recovery_type\":\"" + recoveryType + "\",\"structuredNameList\":[{\"given_name\":\""
                + name + "\"}],\"phoneList\":[{\"number\":\"" + number + "\",\"type\":\"2\"}]}";
    }

    /** A calendar that refuses events of calendar 99, as a device without that calendar does. */
    public static class RejectingCalendar extends CalendarProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Integer.valueOf(99).equals(values.getAsInteger(Events.CALENDAR_ID)) ? null
                    : super.insert(uri, values);
        }
    }

    private void insert(Uri uri, Object... keysAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        standIn.resolver.insert(uri, values);
    }

    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<String>();
        Cursor cursor = standIn.resolver.query(uri, new String[] {column}, null, null, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
