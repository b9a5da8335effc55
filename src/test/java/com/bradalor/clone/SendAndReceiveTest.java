package com.bradalor.clone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony.Sms;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.backup.CloneBackupService;
import com.bradalor.clone.recover.CloneRecoverActivity;
import com.bradalor.clone.util.Utils;
import com.bradalor.phoneclone.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.SoftApWifiManager.class, DeviceShadows.Tethering.class})
public class SendAndReceiveTest {
    private static final int[] RECEIVED = {R.id.progressbar_done_contact, R.id.progressbar_done_call_log,
            R.id.progressbar_done_sms, R.id.progressbar_done_calendar, R.id.progressbar_done_app,
            R.id.progressbar_done_picture};

    private final File oldPhone = new File(CloneUtils.mBACKUP_ROOT_DIR);
    /** Inside the phone storage, as the receiving server takes no path outside it. */
    @Rule
    public TemporaryFolder newPhone = new TemporaryFolder(oldPhone);
    private Application app;
    private Link link;
    private ActivityController<FileReceivedActivity> receiver;
    private ActivityController<FileSendActivity> sender;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClonePhone.setUp();
        DeviceShadows.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : Arrays.asList(sender, receiver)) {
            if (screen != null) {
                screen.destroy();
            }
        }
        if (link != null) {
            link.close();
        }
        BackupApplication.stopServer();
        CloneUtils.WEB_SERVER_PORT = 12345;
        ClonePhone.clearSelection();
    }

    @Test
    public void oldPhoneSendsEachCategoryAndContinuesFromTheReceivedSizeAfterACancel() throws Exception {
        ContentResolver cr = app.getContentResolver();
        long raw = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI,
                values(RawContacts.ACCOUNT_NAME, "accountname.hmct.contacts.phone")));
        ContentValues name = values(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(Data.RAW_CONTACT_ID, raw);
        name.put(Data.DATA1, "Li Lei");
        cr.insert(Data.CONTENT_URI, name);
        ContentValues call = values(Calls.NUMBER, "10086");
        call.put(Calls.TYPE, 1);
        call.put(Calls.DATE, 1700000000000L);
        cr.insert(Calls.CONTENT_URI, call);
        ContentValues sms = values(Sms.ADDRESS, "10086");
        sms.put(Sms.BODY, "hello");
        sms.put(Sms.DATE, 1700000200000L);
        sms.put(Sms.TYPE, 1);
        cr.insert(Sms.CONTENT_URI, sms);
        ContentValues event = values(Events.TITLE, "Review");
        event.put(Events.DTSTART, 1700000400000L);
        cr.insert(Events.CONTENT_URI, event);
        BackupApplication.mBackupContact = true;
        BackupApplication.mBackupCallhistory = true;
        BackupApplication.mBackupSms = true;
        BackupApplication.mBackupCalendar = true;
        ItemInfo notes = item("apps/notes.apk", 3000);
        notes.packageName = "com.example.notes";
        BackupApplication.mSelectApkList.add(notes);
        ItemInfo first = item("DCIM/Camera/a.jpg", 20000);
        ItemInfo second = item("DCIM/Camera/b.jpg", 5000);
        BackupApplication.mSelectPicList.addAll(Arrays.asList(first, second));
        DeviceShadows.apState = WifiManager.WIFI_AP_STATE_ENABLED;

        try (ServerSocket probe = new ServerSocket(0)) {
            CloneUtils.WEB_SERVER_PORT = probe.getLocalPort();
        }
        BackupApplication.setupServer();
        link = new Link(CloneUtils.WEB_SERVER_PORT, oldPhone.getPath(), newPhone.getRoot().getPath(), "a.jpg", 8192);
        Utils.setNetworkParameters("127.0.0.1", link.server.getLocalPort());
        VaporManager.getInstance().establishConnection();
        Intent receive = nextStarted();
        assertEquals(FileReceivedActivity.class.getName(), receive.getComponent().getClassName());
        receiver = Robolectric.buildActivity(FileReceivedActivity.class, receive).setup();
        sender = Robolectric.buildActivity(FileSendActivity.class).setup();
        Robolectric.buildService(CloneBackupService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);

        File partial = new File(newPhone.getRoot(), "DCIM/Camera/a.jpg");
        ClonePhone.waitFor(() -> partial.length() == 8192 && shown(receiver, R.id.progressbar_done_app));
        tap(receiver.get(), R.id.Button_send);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClonePhone.waitFor(() -> app.getString(R.string.send_data_interrpt).equals(
                ((TextView) sender.get().findViewById(R.id.txt_showProp)).getText().toString()));
        assertTrue(shown(sender, R.id.image_app));
        assertTrue(shown(sender, R.id.image_gallery_interrupt));
        assertTrue(shown(receiver, R.id.progressbar_interrupt_picture));
        assertEquals(8192, partial.length());

        link.go.countDown();
        tap(sender.get(), R.id.Btn_send);
        Intent recover = nextStarted();
        assertEquals(CloneRecoverActivity.class.getName(), recover.getComponent().getClassName());
        assertTrue(link.posts.toString(), link.posts.contains(partial.getPath() + "@8192"));
        for (int id : RECEIVED) {
            assertTrue(shown(receiver, id));
        }
        assertEquals(7, CloneUtils.TransferFileCount);
        assertArrayEquals(bytes(first.sourcedir), bytes(partial.getPath()));
        assertArrayEquals(bytes(second.sourcedir), bytes(newPhone.getRoot() + "/DCIM/Camera/b.jpg"));
        assertArrayEquals(bytes(notes.sourcedir), bytes(newPhone.getRoot() + "/clone/App/com.example.notes.apk"));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiApEnabled());
    }

    @Test
    public void aPictureNamedCloneIsSentToTheSamePath() throws Exception {
        ItemInfo picture = item("Pictures/clone.jpg", 3000);
        BackupApplication.mSelectPicList.add(picture);
        DeviceShadows.apState = WifiManager.WIFI_AP_STATE_ENABLED;
        try (ServerSocket probe = new ServerSocket(0)) {
            CloneUtils.WEB_SERVER_PORT = probe.getLocalPort();
        }
        BackupApplication.setupServer();
        link = new Link(CloneUtils.WEB_SERVER_PORT, oldPhone.getPath(), newPhone.getRoot().getPath(), "none", 0);
        Utils.setNetworkParameters("127.0.0.1", link.server.getLocalPort());
        VaporManager.getInstance().establishConnection();
        receiver = Robolectric.buildActivity(FileReceivedActivity.class, nextStarted()).setup();
        sender = Robolectric.buildActivity(FileSendActivity.class).setup();
        Robolectric.buildService(CloneBackupService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);

        assertEquals(CloneRecoverActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertArrayEquals(bytes(picture.sourcedir), bytes(newPhone.getRoot() + "/Pictures/clone.jpg"));
    }

    private ItemInfo item(String path, int size) throws IOException {
        File file = new File(oldPhone, path);
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        FileUtils.writeByteArrayToFile(file, data);
        ItemInfo item = new ItemInfo();
        item.packageName = file.getPath();
        item.sourcedir = file.getPath();
        item.appSize = size;
        return item;
    }

    private static ContentValues values(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    private static byte[] bytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    private static boolean shown(ActivityController<?> screen, int id) {
        return screen.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(Activity screen, int bottomBar) {
        ((ViewGroup) screen.findViewById(bottomBar)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        ClonePhone.waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The Wi-Fi link between the two phones, which share one file system here: it carries each
     * connection of the old phone to the new phone's server with the old phone's storage root in
     * each file path replaced by the new phone's, notes each POST as path@offset, and stalls inside
     * one file once, until go is counted down.
     */
    static class Link implements Runnable {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final List<String> posts = new CopyOnWriteArrayList<String>();
        final CountDownLatch go = new CountDownLatch(1);
        private final int serverPort;
        private final String from;
        private final String to;
        private final String stallIn;
        private final long stallAt;

        Link(int serverPort, String from, String to, String stallIn, long stallAt) throws IOException {
            this.serverPort = serverPort;
            this.from = from;
            this.to = to;
            this.stallIn = stallIn;
            this.stallAt = stallAt;
            new Thread(this).start();
        }

        public void run() {
            try {
                while (true) {
                    Socket phone = server.accept();
                    Socket peer = new Socket(InetAddress.getLoopbackAddress(), serverPort);
                    new Thread(() -> answer(peer, phone)).start();
                    new Thread(() -> carry(phone, peer)).start();
                }
            } catch (IOException closed) {
            }
        }

        void close() {
            go.countDown();
            close(server);
        }

        private void answer(Socket peer, Socket phone) {
            try {
                peer.getInputStream().transferTo(phone.getOutputStream());
            } catch (IOException e) {
            }
            close(peer, phone);
        }

        private void carry(Socket phone, Socket peer) {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(phone.getInputStream()));
                OutputStream out = new BufferedOutputStream(peer.getOutputStream());
                String path = "";
                long length = 0;
                long body = -1;
                for (String line; (line = readLine(in)) != null; ) {
                    if (line.startsWith("HEAD ") || line.startsWith("POST ")) {
                        path = line.substring(5).replace(from, to);
                        line = line.substring(0, 5) + path;
                    } else if (line.startsWith("CONTENT-LENGTH: ")) {
                        length = Long.parseLong(line.substring(16));
                    } else if (line.startsWith("OFFSET: ")) {
                        body = length - Long.parseLong(line.substring(8));
                        posts.add(path + "@" + line.substring(8));
                    }
                    out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    for (long n = 0; line.isEmpty() && n < body; n++) {
                        if (n == stallAt && path.endsWith(stallIn)) {
                            out.flush();
                            go.await();
                        }
                        out.write(in.readUnsignedByte());
                    }
                    if (line.isEmpty()) {
                        body = -1;
                        out.flush();
                    }
                }
            } catch (IOException | InterruptedException e) {
            }
            close(phone, peer);
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            for (int b; (b = in.read()) >= 0; ) {
                if (b == '\n') {
                    return line.substring(0, line.length() - 1);
                }
                line.append((char) b);
            }
            return null;
        }

        private static void close(Closeable... sockets) {
            for (Closeable socket : sockets) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
