package com.bradalor.clone.backup;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.contactAndcalendar.EventInfo;
import com.bradalor.clone.recover.CloneRecoverService;
import com.bradalor.clone.smsAndmms.BackupMmsOperation;
import com.bradalor.clone.util.Const;
import com.bradalor.clone.util.Utils;
import com.bradalor.clone.util.wifiInfo;
import com.bradalor.clone.vcallhistory.VcallManager;
import com.bradalor.hiphone.databackup.bean.AllContacts;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sender side of the clone: writes the selected data under CloneUtils.mCLONE_ROOT_DIR in the forms
 * CloneRecoverService reads, fills BackupApplication.mCloneChecked*List with [count, bytes] and
 * reports each slot to the handler FileSendActivity sets: 12+i when slot i starts, i when it is
 * done, Const.BACKUP_FINISH at the end, Const.CREATEDIR_FAIL when the folder can't be made and
 * Const.BACKUP_FAIL, in place of the rest, when a slot's files can't be written.
 */
public class CloneBackupService extends Service {
    private static final String TAG = "CloneBackupService";
    private static final String BACKUP_TYPE = "backup_or_recovery";
    private static final String BACKUP_PATH = "backup_path";

    private static final Object lock = new Object();
    private static Handler mUiHandler;

    private BackupMmsOperation mSmsOperation;

    private final BroadcastReceiver mDestroyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.backupServiceRunning = false;
            if (mSmsOperation != null) {
                mSmsOperation.cancel();
            }
            stopSelf();
        }
    };

    public static void setHander(Handler handler) {
        synchronized (lock) {
            mUiHandler = handler;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mDestroyReceiver, new IntentFilter(Const.SENDFILE_DESTROY_TO_CLONESERVICE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Utils.backupServiceRunning) {
            Utils.backupServiceRunning = true;
            new Thread(new Runnable() {
                public void run() {
                    backupAll();
                }
            }, TAG).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Utils.backupServiceRunning = false;
        unregisterReceiver(mDestroyReceiver);
        super.onDestroy();
    }

    private void backupAll() {
        File root = new File(CloneUtils.mCLONE_ROOT_DIR);
        if (!root.isDirectory() && !root.mkdirs()) {
            post(Const.CREATEDIR_FAIL);
        } else {
            for (int i = Const.CLONE_CONTACT; i <= Const.CLONE_SYSTEMDATA && Utils.backupServiceRunning; i++) {
                long[] result = {0, 0};
                if (isSelected(i)) {
                    post(Const.CONTACT_DATA_PREPARING + i);
                    try {
                        result = backup(i, root);
                    } catch (IOException e) {
                        Log.e(TAG, "slot " + i + " failed", e);
                        post(Const.BACKUP_FAIL);
                        Utils.backupServiceRunning = false;
                        break;
                    }
                }
                if (i != Const.CLONE_SYSTEMDATA) {
                    ArrayList<Long> list = checkedList(i);
                    list.clear();
                    list.add(result[0]);
                    list.add(result[1]);
                }
                post(i);
            }
            if (Utils.backupServiceRunning) {
                post(Const.BACKUP_FINISH);
            }
        }
        Utils.backupServiceRunning = false;
        stopSelf();
    }

    private void post(int what) {
        synchronized (lock) {
            if (mUiHandler != null) {
                mUiHandler.sendEmptyMessage(what);
            }
        }
    }

    private boolean isSelected(int slot) {
        switch (slot) {
            case Const.CLONE_CONTACT:
                return BackupApplication.mBackupContact;
            case Const.CLONE_CALLHISTORY:
                return BackupApplication.mBackupCallhistory;
            case Const.CLONE_SMS:
                return BackupApplication.mBackupSms;
            case Const.CLONE_MUSIC:
                return !BackupApplication.mSelectAudioList.isEmpty();
            case Const.CLONE_IMAGE:
                return !BackupApplication.mSelectPicList.isEmpty();
            case Const.CLONE_PLAYER:
                return !BackupApplication.mSelectVideoList.isEmpty();
            case Const.CLONE_FILED:
                return !BackupApplication.mSelectFileList.isEmpty();
            case Const.CLONE_CALENDAR:
                return BackupApplication.mBackupCalendar;
            case Const.CLONE_APP:
                return !BackupApplication.mCheckedAppList.isEmpty();
            default:
                return true;
        }
    }

    private ArrayList<Long> checkedList(int slot) {
        switch (slot) {
            case Const.CLONE_CONTACT:
                return BackupApplication.mCloneCheckedContactList;
            case Const.CLONE_CALLHISTORY:
                return BackupApplication.mCloneCheckedCallHistoryList;
            case Const.CLONE_SMS:
                return BackupApplication.mCloneCheckedSmsList;
            case Const.CLONE_MUSIC:
                return BackupApplication.mCloneCheckedMusicList;
            case Const.CLONE_IMAGE:
                return BackupApplication.mCloneCheckedImageList;
            case Const.CLONE_PLAYER:
                return BackupApplication.mCloneCheckedVideoList;
            case Const.CLONE_FILED:
                return BackupApplication.mCloneCheckedFileList;
            case Const.CLONE_CALENDAR:
                return BackupApplication.mCloneCheckedCalendarList;
            default:
                return BackupApplication.mCloneCheckedAppList;
        }
    }

    private long[] backup(int slot, File root) throws IOException {
        switch (slot) {
            case Const.CLONE_CONTACT:
                return backupContacts(new File(root, "Contact"));
            case Const.CLONE_CALLHISTORY:
                File callDir = new File(root, "CallHistory");
                VcallManager vcallManager = new VcallManager(this, callDir.getPath());
                vcallManager.init();
                return new long[] {vcallManager.getCallHistoryNum(this),
                        new File(callDir, Const.CALL_HISTORY_FILE_NAME).length()};
            case Const.CLONE_SMS:
                File smsDir = new File(root, "Sms");
                mSmsOperation = new BackupMmsOperation(this, null, smsDir.getPath());
                int smsCount = mSmsOperation.backupSms(smsDir.getPath());
                return new long[] {smsCount, new File(smsDir, Const.SMS_FILE_NAME).length()};
            case Const.CLONE_MUSIC:
                return listMedia(BackupApplication.mSelectAudioList, BackupApplication.mCloneMusicList);
            case Const.CLONE_IMAGE:
                return listMedia(BackupApplication.mSelectPicList, BackupApplication.mCloneImageList);
            case Const.CLONE_PLAYER:
                return listMedia(BackupApplication.mSelectVideoList, BackupApplication.mClonePlayerList);
            case Const.CLONE_FILED:
                return listMedia(BackupApplication.mSelectFileList, BackupApplication.mCloneFileList);
            case Const.CLONE_CALENDAR:
                List<EventInfo> events = CloneRecoverService.getEvents(this);
                File calendar = write(new File(root, "Calendar"), Const.CALENDAR_FILE_NAME,
                        SDKUtil.Bean2json(Collections.singletonMap("eventInfoList", events)));
                return new long[] {events.size(), calendar.length()};
            case Const.CLONE_APP:
                return copyApps(new File(root, "App"));
            default:
                backupSystemData(root);
                return new long[] {0, 0};
        }
    }

    private long[] backupContacts(File dir) throws IOException {
        boolean backingUp = Global.isBackUping;
        Global.isBackUping = true;
        List<ContactInfo> contacts;
        try {
            contacts = DataBaseProvider.getContactInfo(this, true);
        } finally {
            Global.isBackUping = backingUp;
        }
        AllContacts allContacts = new AllContacts();
        allContacts.setContactInfoList(contacts);
        File file = write(dir, Const.CONTACT_FILE_NAME, SDKUtil.Bean2json(allContacts));
        return new long[] {contacts.size(), file.length()};
    }

    private File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        FileUtils.writeStringToFile(file, text, StandardCharsets.UTF_8);
        return file;
    }

    private long[] listMedia(List<ItemInfo> selected, List<String> paths) {
        paths.clear();
        long bytes = 0;
        for (ItemInfo item : selected) {
            paths.add(item.sourcedir);
            bytes += item.appSize;
        }
        return new long[] {paths.size(), bytes};
    }

    private long[] copyApps(File dir) throws IOException {
        long count = 0;
        long bytes = 0;
        for (ItemInfo app : new ArrayList<ItemInfo>(BackupApplication.mCheckedAppList)) {
            if (!Utils.backupServiceRunning) {
                break;
            }
            File apk = new File(dir, app.packageName + ".apk");
            FileUtils.copyFile(new File(app.sourcedir), apk);
            count++;
            bytes += apk.length();
        }
        return new long[] {count, bytes};
    }

    private void backupSystemData(File root) throws IOException {
        BackupApplication.mCloneSystemDataList.clear();
        if (BackupApplication.mBackupWlan) {
            backupWifi(new File(root, "WIFI"));
        }
        requestVendor(BackupApplication.mBackupIntercept, Const.CLONE_INTERCEPTLIST, "com.android.firewall", root, "Intercept");
        requestVendor(BackupApplication.mBackupRing, Const.CLONE_RING, "com.android.settings", root, "Ring");
        requestVendor(BackupApplication.mBackupHisenseAccount, Const.CLONE_ACCOUNT, "com.bradalor.account", root, "Account");
        requestVendor(BackupApplication.mBackupNote, Const.CLONE_NOTE, "com.bradalor.hsmemo", root, "Note");
        requestVendor(BackupApplication.mBackupPowerManager, Const.CLONE_POWERLIST, "com.android.powermanager", root, "PowerManager");
        requestVendor(BackupApplication.mBackupAlarm, Const.CLONE_ALARM, "com.android.deskclock", root, "Alarm");
        requestVendor(BackupApplication.mBackupSelfRunning, Const.CLONE_AUTORUN, "com.bradalor.mobilesafe.tools.autorun", root, "AutoRun");
        requestVendor(BackupApplication.mBackuplockscreen, Const.CLONE_LOCK_SCREEN, "com.android.systemui", root, "LockScreen");
        requestVendor(BackupApplication.mBackuptheme, Const.CLONE_THEME, "com.bradalor.theme", root, "Theme");
        requestVendor(BackupApplication.mBackuplauncher, Const.CLONE_LAUNCHER, "com.bradalor.vision", root, "Launcher");
        requestVendor(BackupApplication.mBackupsetting, Const.CLONE_SETTING, "com.android.settings", root, "Setting");
        requestVendor(BackupApplication.mBackupscan, Const.CLONE_SCAN, "com.bradalor.scanner", root, "Scan");
        requestVendor(BackupApplication.mBackupmedicalos, Const.CLONE_MEDICALOS, "hmct.medicallauncher", root, "Medicalos");
        requestVendor(BackupApplication.mBackupNetwork, Const.CLONE_NETWORK, "com.android.networksetting", root, "Network");
        requestVendor(BackupApplication.mBackupFloatwindow, Const.CLONE_FLOATWINDOW, "com.bradalor.floatwindow", root, "Floatwindow");
        requestVendor(BackupApplication.mBackupSystemui, Const.CLONE_SYSTEMUI, "com.android.systemui", root, "Systemui");

        record(BackupApplication.mBackupWlan, root, "WIFI", BackupApplication.mCloneCheckedWlan);
        record(BackupApplication.mBackupIntercept, root, "Intercept", BackupApplication.mCloneCheckedInterceptList);
        record(BackupApplication.mBackupRing, root, "Ring", BackupApplication.mCloneCheckedRing);
        record(BackupApplication.mBackupHisenseAccount, root, "Account", BackupApplication.mCloneCheckedAccount);
        record(BackupApplication.mBackupNote, root, "Note", BackupApplication.mCloneCheckedNote);
        record(BackupApplication.mBackupPowerManager, root, "PowerManager", BackupApplication.mCloneCheckedPowerManager);
        record(BackupApplication.mBackupAlarm, root, "Alarm", BackupApplication.mCloneCheckedAlarm);
        record(BackupApplication.mBackupSelfRunning, root, "AutoRun", BackupApplication.mCloneCheckedAutoRun);
        record(BackupApplication.mBackuplockscreen, root, "LockScreen", BackupApplication.mCloneCheckedLockScreen);
        record(BackupApplication.mBackuptheme, root, "Theme", BackupApplication.mCloneCheckedTheme);
        record(BackupApplication.mBackuplauncher, root, "Launcher", BackupApplication.mCloneCheckedLauncher);
        record(BackupApplication.mBackupsetting, root, "Setting", BackupApplication.mCloneCheckedSetting);
        record(BackupApplication.mBackupscan, root, "Scan", BackupApplication.mCloneCheckedScan);
        record(BackupApplication.mBackupmedicalos, root, "Medicalos", BackupApplication.mCloneCheckedMedicalos);
        record(BackupApplication.mBackupNetwork, root, "Network", BackupApplication.mCloneCheckedNetwork);
        record(BackupApplication.mBackupFloatwindow, root, "Floatwindow", BackupApplication.mCloneCheckedFloatwindow);
        record(BackupApplication.mBackupSystemui, root, "Systemui", BackupApplication.mCloneCheckedSystemui);
    }

    private void backupWifi(File dir) throws IOException {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null || configs.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (WifiConfiguration config : configs) {
            wifiInfo info = new wifiInfo();
            info.setSsid(config.SSID);
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                info.setSecurity(3);
                info.setIdentity(config.enterpriseConfig.getIdentity());
                info.setPassword(config.enterpriseConfig.getPassword());
            } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                info.setSecurity(2);
                info.setPassword(config.preSharedKey);
            } else if (config.wepKeys[0] != null) {
                info.setSecurity(1);
                info.setPassword(config.wepKeys[0]);
            }
            text.append("BEGIN").append('\n')
                    .append(Const.SSID).append(':').append(info.getSsid()).append('\n')
                    .append(Const.SECURITY).append(':').append(info.getSecurity()).append('\n')
                    .append(Const.PASSEORD).append(':').append(info.getPassword() == null ? "" : info.getPassword()).append('\n')
                    .append(Const.IDENTITY).append(':').append(info.getIdentity() == null ? "" : info.getIdentity()).append('\n')
                    .append("END").append('\n');
        }
        write(dir, "wifi.txt", text.toString());
    }

    private void requestVendor(boolean selected, String action, String packageName, File root, String folder) {
        if (!selected || !Utils.backupServiceRunning) {
            return;
        }
        File dir = new File(root, folder);
        dir.mkdirs();
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        intent.putExtra(BACKUP_TYPE, "backup");
        intent.putExtra(BACKUP_PATH, dir.getPath());
        sendBroadcast(intent);
        try {
            Thread.sleep(Const.TIME);
        } catch (InterruptedException e) {
            Log.w(TAG, "interrupted waiting for " + action);
        }
    }

    private void record(boolean selected, File root, String folder, ArrayList<Long> list) {
        list.clear();
        String dir = new File(root, folder).getPath();
        if (selected && new File(dir).isDirectory()) {
            list.add(Utils.getSystemFileCount(0, dir));
            list.add(Utils.getSystemFileSize(0, dir));
            Utils.addSystemDataNameList(dir);
        } else {
            list.add(0L);
            list.add(0L);
        }
    }
}
