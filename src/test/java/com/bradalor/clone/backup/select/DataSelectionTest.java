package com.bradalor.clone.backup.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.Telephony.Sms;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.ClonePhone;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.FileSelectActivity;
import com.bradalor.clone.FileSendActivity;
import com.bradalor.clone.backup.select.bean.ClassificationBean;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.StandInProviders;
import standin.provider.SmsProvider;

@RunWith(RobolectricTestRunner.class)
public class DataSelectionTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInProviders.register();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowStatFs.registerStats(CloneUtils.mBACKUP_ROOT_DIR, 100000, 50000, 50000);
        BackupApplication.selectPicSize = 0;
        BackupApplication.mSelectPicMap.clear();
    }

    @Test
    public void oldPhoneChoosesTheDataToSend() throws Exception {
        ContentResolver cr = app.getContentResolver();
        for (int i = 0; i < 2; i++) {
            cr.insert(RawContacts.CONTENT_URI, values(RawContacts.ACCOUNT_NAME, "phone"));
        }
        for (int i = 0; i < 3; i++) {
            cr.insert(Calls.CONTENT_URI, values(Calls.NUMBER, "555000" + i));
        }
        for (int type = 1; type <= 3; type++) {
            cr.insert(Sms.CONTENT_URI, values(Sms.TYPE, String.valueOf(type)));
        }
        cr.insert(Events.CONTENT_URI, values(Events.TITLE, "meeting"));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/a.jpg", 100, null);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/b.jpg", 200, null);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Screenshots/c.png", 300, null);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", 400, null);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/clip.mp4", 500, null);
        media(MediaStore.Files.getContentUri("external"), "Download/report.pdf", 600, "application/pdf");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.sourceDir = file("apps/game.apk", 700).getPath();
        shadowOf(app.getPackageManager()).installPackage(game);

        ActivityController<FileSelectActivity> controller = Robolectric.buildActivity(
                FileSelectActivity.class,
                new Intent().putExtra("mtxtResult", "ftp://127.0.0.1:12345:HmctPhoneClone1234"))
                .setup();
        FileSelectActivity select = controller.get();
        ViewGroup send = (ViewGroup) select.findViewById(R.id.Btn_send);
        long end = System.currentTimeMillis() + 20000;
        while (send.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("2 items", text(select, R.id.txt_contact_data_summary));
        assertEquals("3 items", text(select, R.id.txt_callhistory_data_summary));
        assertEquals("2 items", text(select, R.id.txt_sms_data_summary));
        assertEquals("1 items", text(select, R.id.txt_calendar_data_summary));
        select.findViewById(R.id.layout_contact_data).performClick();
        select.findViewById(R.id.layout_sms_data).performClick();
        assertEquals(BackupUtils.convertStorage((long) (2 * 0.4 * 1024) + (long) (2 * 0.72 * 1024)),
                text(select, R.id.txt_count));
        select.findViewById(R.id.layout_contact_data).performClick();
        select.findViewById(R.id.layout_sms_data).performClick();
        send.getChildAt(0).performClick();
        assertEquals(select.getString(R.string.stop_no_item_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(Arrays.asList("Camera", "Screenshots"),
                folders(open(select, R.id.layout_gallery_data, PicClassificationActivity.class, false)));
        assertEquals(300, BackupApplication.selectPicSize);
        open(select, R.id.layout_gallery_data, PicClassificationActivity.class, true);
        open(select, R.id.layout_music_data, AudioClassificationActivity.class, true);
        open(select, R.id.layout_player_data, VideoClassificationActivity.class, true);
        open(select, R.id.layout_file_data, FileClassificationActivity.class, true);
        assertEquals(3, BackupApplication.mSelectPicList.size());
        assertEquals(600, BackupApplication.selectPicSize);
        assertEquals(1, BackupApplication.mSelectAudioList.size());
        assertEquals(1, BackupApplication.mSelectVideoList.size());
        assertEquals(1, BackupApplication.mSelectFileList.size());

        select.findViewById(R.id.layout_app_data).performClick();
        ApkActivity apps = Robolectric.buildActivity(ApkActivity.class, nextStarted(select)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) apps.findViewById(R.id.lv)).getAdapter().getCount());
        apps.actionBar.getTextRight().performClick();
        assertEquals("com.example.game", BackupApplication.mSelectApkList.get(0).packageName);
        assertEquals(700, BackupApplication.selectApkSize);

        select.findViewById(R.id.layout_system_data).performClick();
        SystemDataActivity system = Robolectric.buildActivity(SystemDataActivity.class,
                nextStarted(select)).setup().get();
        system.actionBar.getTextRight().performClick();
        assertTrue(BackupApplication.mBackupWlan);
        assertEquals(1, BackupApplication.selectSystemDataCount);

        controller.pause().resume();
        assertEquals(select.getString(R.string.select_data_item, 3, BackupUtils.convertStorage(600)),
                text(select, R.id.txt_gallery_data_summary));
        assertEquals(select.getString(R.string.select_data_item, 1, BackupUtils.convertStorage(700)),
                text(select, R.id.txt_app_data_summary));
        assertEquals(BackupUtils.convertStorage((long) (2800 + 1024 * 368.64)),
                text(select, R.id.txt_count));
        send.getChildAt(0).performClick();
        assertEquals(FileSendActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSmsCountStillShowsTheSendButton() throws Exception {
        Robolectric.setupContentProvider(RefusedSms.class, Sms.CONTENT_URI.getAuthority());
        FileSelectActivity select = Robolectric.buildActivity(FileSelectActivity.class,
                new Intent().putExtra("mtxtResult", "ftp://127.0.0.1:12345:HmctPhoneClone1234")).setup().get();
        ViewGroup send = (ViewGroup) select.findViewById(R.id.Btn_send);
        ClonePhone.waitFor(() -> send.getChildCount() > 0);
        assertEquals("0 items", text(select, R.id.txt_sms_data_summary));
    }

    @Test
    public void aFolderPickedAsAWholeIsCountedOnceInItsItemScreen() throws Exception {
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/a.jpg", 100, null);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/b.jpg", 200, null);
        PicClassificationActivity folders = Robolectric.buildActivity(PicClassificationActivity.class)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) folders.findViewById(R.id.lv);
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.checkBox).performClick();
        assertEquals(300, BackupApplication.selectPicSize);

        row.performClick();
        PicActivity pictures = Robolectric.buildActivity(PicActivity.class, nextStarted(folders))
                .setup().get();
        ListView items = (ListView) pictures.findViewById(R.id.lv);
        View first = items.getAdapter().getView(0, null, items);
        View second = items.getAdapter().getView(1, null, items);
        assertEquals(300, BackupApplication.selectPicSize);
        first.findViewById(R.id.checkBox).performClick();
        assertEquals(300 - BackupApplication.mPicList.get(0).appSize, BackupApplication.selectPicSize);
        assertEquals(1, BackupApplication.mSelectPicMap.get("Camera").size());
        pictures.actionBar.getTextRight().performClick();
        second.findViewById(R.id.checkBox).performClick();
        second.findViewById(R.id.checkBox).performClick();
        assertEquals(300, BackupApplication.selectPicSize);
        assertEquals(2, BackupApplication.mSelectPicMap.get("Camera").size());
    }

    private Activity open(FileSelectActivity select, int row, Class<? extends Activity> screen,
            boolean all) {
        select.findViewById(row).performClick();
        Intent intent = nextStarted(select);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        BaseActivity activity = (BaseActivity) Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        if (all) {
            activity.actionBar.getTextRight().performClick();
        } else {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if ("Camera".equals(((ClassificationBean) lv.getAdapter().getItem(i)).getName())) {
                    lv.getAdapter().getView(i, null, lv).findViewById(R.id.checkBox).performClick();
                }
            }
        }
        ((ViewGroup) activity.findViewById(R.id.Btn_send)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static List<String> folders(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ClassificationBean) adapter.getItem(i)).getName());
        }
        Collections.sort(names);
        return names;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ContentValues values(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    private void media(Uri uri, String path, int size, String mimeType) throws IOException {
        ContentValues values = values(FileColumns.DATA, file(path, size).getPath());
        values.put(FileColumns.MIME_TYPE, mimeType);
        app.getContentResolver().insert(uri, values);
    }

    /** The SMS provider as seen without the SMS permission. */
    public static class RefusedSms extends SmsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                String sortOrder) {
            throw new SecurityException("READ_SMS not granted");
        }
    }

    private static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
