package com.bradalor.hiphone.databackup;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony.Sms;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the backup SDK: backs up the contacts and SMS of a phone to the stand-in backup
 * server, empties the phone, then restores them from what the server received.
 * Run: mvn -B -q test -Dtest=DataBackUpExample
 */
@RunWith(RobolectricTestRunner.class)
public class DataBackUpExample {

    @Test
    public void backupThenRestore() throws Exception {
        BackupStandIn standIn = new BackupStandIn(RuntimeEnvironment.getApplication());
        try {
            standIn.addContact("Ann", "555");
            standIn.addContact("Bob", "777");
            ContentValues sms = new ContentValues();
            sms.put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX);
            sms.put(Sms.ADDRESS, "10086");
            sms.put(Sms.BODY, "see you at noon");
            standIn.resolver.insert(Sms.CONTENT_URI, sms);
            System.out.println("on the phone: " + standIn.contacts() + ", SMS " + smsBodies(standIn));

            standIn.server.reply("/phonecloud/backup", "{\"response\":{\"resultCode\":\"0\","
                    + "\"taskId\":\"task-1\",\"uploadUrl\":\"" + standIn.url("/up") + "\",\"task\":["
                    + "{\"objectId\":\"contacts\",\"type\":1},{\"objectId\":\"sms\",\"type\":3}]}}");
            standIn.server.reply("/up/contacts", "{\"response\":{\"status\":\"0\"}}");
            standIn.server.reply("/up/sms", "{\"response\":{\"status\":\"0\"}}");
            BackUpNodeInfo backup = new BackUpNodeInfo();
            backup.setBackUpName("my phone");
            backup.setContactsFlag(true);
            backup.setSmsFlag(true);
            standIn.client.startDataBackUp(backup);
            standIn.events.await(4);
            System.out.println("backed up, events " + standIn.events.statuses());

            standIn.resolver.delete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
                    ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null);
            standIn.resolver.delete(Sms.CONTENT_URI, null, null);
            System.out.println("emptied: " + standIn.contacts() + ", SMS " + smsBodies(standIn));

            JSONObject contacts = new JSONObject(BackupStandIn.uploadedFile(
                    standIn.server.lastRequest("/up/contacts"), "file"));
            JSONArray contactList = contacts.getJSONArray("contactInfoList");
            for (int i = 0; i < contactList.length(); i++) {
                contactList.getJSONObject(i).put("recovery_type", "0");
            }
            standIn.server.reply("/phonecloud/contactrecovery",
                    new JSONObject().put("response", contacts.put("resultCode", "0")).toString());
            JSONObject messages = new JSONObject(BackupStandIn.uploadedFile(
                    standIn.server.lastRequest("/up/sms"), "file"));
            standIn.server.reply("/phonecloud/smsrecovery",
                    new JSONObject().put("response", messages.put("resultCode", "0")).toString());
            standIn.events.received.clear();
            BackUpNodeInfo restore = new BackUpNodeInfo();
            restore.setBackUpNodeId(1);
            restore.setContactsFlag(true);
            restore.setSmsFlag(true);
            standIn.client.recoveryDate(restore);
            standIn.events.await(5);
            System.out.println("restored, events " + standIn.events.statuses());
            System.out.println("on the phone: " + standIn.contacts() + ", SMS " + smsBodies(standIn));
        } finally {
            standIn.stop();
        }
    }

    private static String smsBodies(BackupStandIn standIn) {
        StringBuilder bodies = new StringBuilder("[");
        Cursor cursor = standIn.resolver.query(Sms.CONTENT_URI, new String[] {Sms.BODY}, null,
                null, null);
        while (cursor.moveToNext()) {
            bodies.append(cursor.isFirst() ? "" : ", ").append(cursor.getString(0));
        }
        cursor.close();
        return bodies.append("]").toString();
    }
}
