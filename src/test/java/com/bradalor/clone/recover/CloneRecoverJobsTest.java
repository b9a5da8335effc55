package com.bradalor.clone.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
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
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.CloneMainActivity;
import com.bradalor.clone.ClonePhone;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.backup.CloneBackupService;
import com.bradalor.clone.util.Utils;
import com.bradalor.phoneclone.R;

import java.io.File;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
public class CloneRecoverJobsTest {
    private static final String[] VENDORS = {"ring", "interceptList", "account", "note", "powerList", "alarm",
            "lock", "selfrunning", "launcher", "setting", "theme", "medicalos", "scan", "networksetting",
            "floatwindow", "systemui"};

    private Application app;
    private final File root = new File(CloneUtils.mCLONE_ROOT_DIR);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClonePhone.setUp();
        CloneBackupService.setHander(null);
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(root);
        ClonePhone.clearSelection();
        CloneUtils.TransferFileSize = 0;
        CloneUtils.mTotalTime = 0;
        CloneUtils.surplusTotalTime = 0;
        Arrays.fill(CloneUtils.mCloneFileName, null);
    }

    @Test
    public void receivedDataIsRestoredOnTheRecoverScreenToOneHundredPercent() throws Exception {
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(RawContacts.ACCOUNT_NAME, "accountname.hmct.contacts.phone");
        long raw = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(Data.DATA1, "Li Lei");
        cr.insert(Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(Calls.NUMBER, "10086");
        values.put(Calls.TYPE, 1);
        values.put(Calls.DATE, 1700000000000L);
        cr.insert(Calls.CONTENT_URI, values);
        values = new ContentValues();
        values.put(Sms.ADDRESS, "10086");
        values.put(Sms.BODY, "hello");
        values.put(Sms.DATE, 1700000200000L);
        values.put(Sms.TYPE, 1);
        cr.insert(Sms.CONTENT_URI, values);
        values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, "Review");
        values.put(Events.DTSTART, 1700000400000L);
        values.put(Events.DTEND, 1700004000000L);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        cr.insert(Events.CONTENT_URI, values);
        File apk = new File(root.getParentFile(), "apps/notes.apk");
        FileUtils.writeByteArrayToFile(apk, new byte[] {'P', 'K', 3, 4, 42});
        ItemInfo notes = new ItemInfo();
        notes.packageName = "com.example.notes";
        notes.sourcedir = apk.getPath();
        BackupApplication.mCheckedAppList.add(notes);
        BackupApplication.mBackupContact = true;
        BackupApplication.mBackupCallhistory = true;
        BackupApplication.mBackupSms = true;
        BackupApplication.mBackupCalendar = true;
        Robolectric.buildService(CloneBackupService.class).create().startCommand(0, 1);
        ClonePhone.waitFor(() -> !Utils.backupServiceRunning);
        FileUtils.writeStringToFile(new File(root, "cloneFile.txt"), "TotalL=4096\n\\Contact:count=1:size=1\n"
                + "\\CallLog:count=1:size=1\n\\Sms:count=1:size=1\n\\Calendar:count=1:size=1\n"
                + "\\App:count=1:size=5\n", "UTF-8");
        CloneUtils.parseFile();
        CloneUtils.TransferFileSize = 4096;
        CloneUtils.mTotalTime = (float) (0.1 + 0.1 + 0.1 + 0.1 + 60);
        CloneUtils.surplusTotalTime = CloneUtils.mTotalTime;
        StandInProviders.register();

        CloneRecoverService service = Robolectric.buildService(CloneRecoverService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloneRecoverService.class),
                service.onBind(new Intent()));
        CloneRecoverActivity activity = Robolectric.buildActivity(CloneRecoverActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.text_recovering);
        ClonePhone.waitFor(() -> activity.getString(R.string.prepare_restore_recovered, BackupUtils.convertStorage(4096))
                .equals(title.getText().toString()));

        assertEquals("100%", ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_imageview_main).getVisibility());
        for (int id : new int[] {R.id.txt_Contacts_summary, R.id.txt_CallHistory_summary, R.id.txt_SMS_summary,
                R.id.txt_Calendar_summary, R.id.txt_New_App_summary}) {
            assertEquals(activity.getString(R.string.recever_summary_text_onlyone, 1, 1),
                    ((TextView) activity.findViewById(id)).getText().toString());
        }
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        ((ViewGroup) activity.findViewById(R.id.button_cancel)).getChildAt(0).performClick();
        assertEquals(CloneMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStopReportedAfterTheUserConfirmedCancelLeavesTheScreenClosing() {
        root.mkdirs();
        CloneUtils.TransferFileSize = 4096;
        CloneRecoverService service = Robolectric.buildService(CloneRecoverService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloneRecoverService.class),
                service.onBind(new Intent()));
        CloneRecoverActivity activity = Robolectric.buildActivity(CloneRecoverActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.button_cancel)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        activity.new CloneRecoverUiHandler().handleMessage(Message.obtain(null, 706));
        assertEquals(activity.getString(R.string.cancel_widthout_permission),
                ((TextView) activity.findViewById(R.id.text_recovering)).getText().toString());
    }

    @Test
    public void withNothingTransferredTheRecoverScreenOnlyReturnsToTheMainScreen() {
        root.mkdirs();
        CloneRecoverActivity activity = Robolectric.buildActivity(CloneRecoverActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(CloneMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void eachVendorResultIsCountedAndALowUnpluggedBatteryStopsTheRestore() {
        CloneRecoverService service = Robolectric.buildService(CloneRecoverService.class).create().get();
        List<Integer> done = new ArrayList<Integer>();
        service.setOnProgressListener(new CloneRecoverService.OnProgressListener() {
            public void onProgress(int type, int current, int total) {
                done.add(type == 618 ? current : -type);
            }

            public void onProgress(int type, int current, int total, String entry) {
            }

            public void onStop(int stopCase) {
            }
        });
        List<Integer> expected = new ArrayList<Integer>();
        for (String vendor : VENDORS) {
            app.sendBroadcast(new Intent("com.bradalor.clone.intent." + vendor + "Recovery")
                    .putExtra(vendor + "_recovery", expected.size() % 2));
            expected.add(expected.size() + 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, done);

        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.operation_stop), ShadowToast.getTextOfLatestToast());
    }

    private static Intent battery(int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }
}
