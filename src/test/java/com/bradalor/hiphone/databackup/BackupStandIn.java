package com.bradalor.hiphone.databackup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.bradalor.hiphone.databackup.Impl.DataBackUpSDKClientImpl;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.http.HiCloudKey;
import com.bradalor.hiphone.databackup.service.DataBackUpThread;
import com.bradalor.hiphone.databackup.service.DataProcessManager;
import com.bradalor.hiphone.databackup.service.DataRecoveryBySyncIDThread;
import com.bradalor.hiphone.databackup.service.DataRecoveryThread;
import com.bradalor.hiphone.databackup.service.DataSyncThread;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import standin.BackupCloudServer;
import standin.CloudServer;
import standin.StandInProviders;

/**
 * Test side of the backup SDK's runs: the stand-in providers and a fresh SDK client pointed at a
 * BackupCloudServer whose replies are signed with a key pair made here (its public half is given
 * to HiCloudKey through databackup.publicKey), a token provider and an event recorder.
 */
final class BackupStandIn {
    static final String PHONE_ACCOUNT = "accountname.hmct.contacts.phone";
    private static final KeyPair SERVER_KEYS = newKeyPair();

    final BackupCloudServer server;
    final DataBackUpSDKClient client;
    final Token token = new Token();
    final Events events = new Events();
    final ContentResolver resolver;

    BackupStandIn(Context context) throws Exception {
        StandInProviders.register();
        resolver = context.getContentResolver();
        System.setProperty(HiCloudKey.PUBLIC_KEY_PROPERTY,
                Base64.getEncoder().encodeToString(SERVER_KEYS.getPublic().getEncoded()));
        server = new BackupCloudServer(SERVER_KEYS.getPrivate());
        server.start();
        resetSdk();
        client = DataBackUpSDKClient.getInstance(context);
        client.registerGetTokenInterface(token);
        client.registerCallBack(events);
        client.setDomainName(server.getHost());
    }

    void stop() {
        server.stop();
    }

    String url(String path) {
        return "https://" + server.getHost() + path;
    }

    static void resetSdk() throws ReflectiveOperationException {
        Field instance = DataBackUpSDKClientImpl.class.getDeclaredField("dataBackUpSDKClientImpl");
        instance.setAccessible(true);
        instance.set(null, null);
        DataProcessManager.instance = null;
        DataBackUpThread.instance = null;
        DataRecoveryThread.instance = null;
        DataSyncThread.instance = null;
        DataRecoveryBySyncIDThread.instance = null;
        Global.isBackUping = false;
        Global.isRecoverying = false;
        Global.isSyncing = false;
        Global.isRecoveryingBySyncID = false;
    }

    long addContact(String name, String number) throws Exception {
        return addContact(PHONE_ACCOUNT, name, number);
    }

    long addContact(String accountName, String name, String number) throws Exception {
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
                .withValue(Phone.NUMBER, number).build());
        return Long.parseLong(resolver.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri
                .getLastPathSegment());
    }

    /** Each local contact as "name:number,number", in id order. */
    List<String> contacts() {
        List<String> contacts = new ArrayList<String>();
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, Contacts._ID);
        while (cursor.moveToNext()) {
            StringBuilder contact = new StringBuilder(cursor.getString(
                    cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)) + ":");
            Cursor phones = resolver.query(Data.CONTENT_URI, new String[] {Phone.NUMBER},
                    Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?", new String[] {
                        cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID)),
                        Phone.CONTENT_ITEM_TYPE}, Data._ID);
            while (phones.moveToNext()) {
                contact.append(phones.isFirst() ? "" : ",").append(phones.getString(0));
            }
            phones.close();
            contacts.add(contact.toString());
        }
        cursor.close();
        return contacts;
    }

    /** The gzip file sent in the multipart field, unpacked. */
    static String uploadedFile(CloudServer.Request request, String field) throws IOException {
        int start = partStart(request, field);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.bytes,
                start, request.bytes.length - start))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String uploadedText(CloudServer.Request request, String field) {
        String text = new String(request.bytes, StandardCharsets.ISO_8859_1);
        int start = partStart(request, field);
        return text.substring(start, text.indexOf("\r\n--", start));
    }

    private static int partStart(CloudServer.Request request, String field) {
        String text = new String(request.bytes, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("name=\"" + field + "\"");
        if (header < 0) {
            throw new AssertionError("no multipart field " + field);
        }
        return text.indexOf("\r\n\r\n", header) + 4;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Token implements GetTokenInterface {
        HashMap<String, List<Integer>> varyContactInfo;
        /** Run on the calling thread before each token is handed out, if set. */
        volatile Runnable onToken;

        @Override
        public String getToken() {
            if (onToken != null) {
                onToken.run();
            }
            return "token-1";
        }

        @Override
        public int getSubscriberId() {
            return 7;
        }

        @Override
        public String getDeviceID() {
            return "device-1";
        }

        @Override
        public int getCustomerId() {
            return 3;
        }

        @Override
        public HashMap<String, List<Integer>> getVaryContactInfo() {
            return varyContactInfo;
        }
    }

    static final class Events implements DataProcessEventListener {
        final List<DataProcessEvent> received = new CopyOnWriteArrayList<DataProcessEvent>();

        @Override
        public void progressEvent(DataProcessEvent event) {
            received.add(event);
        }

        DataProcessEvent await(int status) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < deadline) {
                DataProcessEvent event = find(status, -1);
                if (event != null) {
                    return event;
                }
                Thread.sleep(20);
            }
            throw new AssertionError("no status " + status + " in " + statuses());
        }

        /** The first event with this status and, unless type is -1, this data type. */
        DataProcessEvent find(int status, int type) {
            for (DataProcessEvent event : received) {
                if (event.getStatus() == status && (type == -1 || event.getBackUpType() == type)) {
                    return event;
                }
            }
            return null;
        }

        List<String> statuses() {
            List<String> statuses = new ArrayList<String>();
            for (DataProcessEvent event : received) {
                statuses.add(event.getStatus() + "/" + event.getBackUpType());
            }
            return statuses;
        }
    }
}
