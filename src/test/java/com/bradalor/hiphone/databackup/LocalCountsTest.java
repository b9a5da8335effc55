package com.bradalor.hiphone.databackup;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony.Sms;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
public class LocalCountsTest {
    private static final String PHONE_ACCOUNT = "accountname.hmct.contacts.phone";

    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        StandInProviders.register();
        BackupStandIn.resetSdk();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void localCountsFollowTheBackupFilters() throws Exception {
        addContact(PHONE_ACCOUNT, "Ann");
        addContact(PHONE_ACCOUNT, "Cy");
        addContact("other.account", "Bob");
        addContact(PHONE_ACCOUNT, "海信统一客服热线");
        for (int type : new int[] {Sms.MESSAGE_TYPE_INBOX, Sms.MESSAGE_TYPE_SENT,
                Sms.MESSAGE_TYPE_DRAFT}) {
            ContentValues sms = new ContentValues();
            sms.put(Sms.TYPE, type);
            sms.put(Sms.ADDRESS, "10086");
            sms.put(Sms.BODY, "hi");
            resolver.insert(Sms.CONTENT_URI, sms);
        }
        for (String number : new String[] {"555", "666"}) {
            ContentValues call = new ContentValues();
            call.put(Calls.NUMBER, number);
            call.put(Calls.TYPE, Calls.INCOMING_TYPE);
            resolver.insert(Calls.CONTENT_URI, call);
        }
        for (String organizer : new String[] {"My Calendar", "work@example.org"}) {
            ContentValues event = new ContentValues();
            event.put(Events.ORGANIZER, organizer);
            event.put(Events.TITLE, "t");
            resolver.insert(Events.CONTENT_URI, event);
        }

        DataBackUpSDKClient client = DataBackUpSDKClient.getInstance(
                RuntimeEnvironment.getApplication());
        assertEquals(2, client.getLocalContactNum());
        assertEquals(2, client.getLocalSmsNum());
        assertEquals(2, client.getLocalCallRecordNum());
        assertEquals(2, client.getLocalScheduleNum());
        assertEquals(0, client.getLocalBookMackNum());
    }

    private void addContact(String accountName, String name) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, accountName).build());
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, "555").build());
        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }
}
