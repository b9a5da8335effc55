/*
 * Restores a phone-clone backup from the clone directory on phone storage onto this device.
 * Binding posts message 11, and the handler starts RecoverDataThread. That thread records which
 * system modules have a receiver here, then restores contacts, SMS, call history, calendar and
 * apps in that order, before cloneRestoreAllSetting hands each system module to its owning package
 * by broadcast. Completion broadcasts are counted into systemIndex; when it reaches systemCount
 * and app installation has ended, message 13 reports onStop(702) and stops the service, whose
 * onDestroy deletes the backup folders. Progress flows as message 305 tagged by type, and battery
 * checks can abort through isStop.
 */
package com.bradalor.clone.recover;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.storage.IMountService;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.BoostFramework;
import android.widget.Toast;

import com.android.backup.ContactsContract;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.contactAndcalendar.ContactInfo;
import com.bradalor.clone.contactAndcalendar.EventInfo;
import com.bradalor.clone.smsAndmms.BackupMmsOperation;
import com.bradalor.clone.util.Const;
import com.bradalor.clone.util.Utils;
import com.bradalor.clone.vcalendar.VcalendarImporter;
import com.bradalor.clone.vcard.VCardEntryConstructor;
import com.bradalor.clone.vcard.VCardEntryCounter;
import com.bradalor.clone.vcard.VCardInterpreter;
import com.bradalor.clone.vcard.VCardInterpreterCollection;
import com.bradalor.clone.vcard.VCardParser;
import com.bradalor.clone.vcard.VCardParser_V21;
import com.bradalor.clone.vcard.VCardParser_V30;
import com.bradalor.clone.vcard.VCardSourceDetector;
import com.bradalor.clone.vcard.exception.VCardException;
import com.bradalor.clone.vcard.exception.VCardNestedException;
import com.bradalor.clone.vcard.exception.VCardNotSupportedException;
import com.bradalor.clone.vcard.exception.VCardVersionException;
import com.bradalor.hiphone.databackup.util.SDKUtil;
import com.bradalor.phoneclone.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.net.QuotedPrintableCodec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloneRecoverService extends Service {

    /**
     * Tag passed to newWakeLock, so the partial wake lock held by RecoverDataThread is identified
     * by it.
     */
    private static final String TAG = "HmctCloneRecover";
    private static final int IN_RESTORE = 10;
    private static final String CHARSET_TAG = "CHARSET";
    private static final String DEFAULT_CHARSET_FOR_DECODED_BYTES = "UTF-8";
    private static final String ENCODING_TAG = "ENCODING";
    /**
     * Security codes read from a wifi.txt block. setSavedAccessPoint switches on them, and a
     * non-negative code outside 0 to 3 still saves a configuration with only the SSID set.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;

    private static final int RECOVER_SUCCESS = 1;
    // System files identification
    private static final String RECOVER_TYPE = "backup_or_recovery";
    /**
     * Extra key carrying the absolute path of a module's backup directory to the package that
     * restores it; RECOVER_TYPE is sent beside it with the value "recovery".
     */
    private static final String RECOVER_PATH = "recovery_path";
    /**
     * Extra key carrying the first line of clearList.txt in the clear-list broadcast, in place of
     * a directory path.
     */
    private static final String RECOVER_CLEARLIST_DATA = "recovery_data";
    /**
     * Shared across instances and guarded by mWakeLockSync. requestWakeLock replaces it with a
     * freshly acquired lock, and releaseWakeLock releases and clears it.
     */
    private static PowerManager.WakeLock sWakeLock;
    private static final Object mWakeLockSync = new Object();

    /**
     * Monitor taken by setHander around each change of mUiHandler.
     */
    public static Object lock = new Object();
    private static String path = CloneUtils.mCLONE_ROOT_DIR;
    private IntentFilter mIntentFilter;
    private int progress = 0;

    /**
     * Receives every progress and stop callback from RecoverServiceHandler on the main thread. It
     * stays null until a bound client calls setOnProgressListener, and each callback site skips a
     * null listener, so progress sent before that is dropped.
     */
    private OnProgressListener onProgressListener;

    private ContentResolver mResolver;
    /**
     * Latest vCard parser, kept so onDestroy can cancel a parse still running.
     */
    private VCardParser mVCardParser;

    /**
     * Static paths rebuilt by initFileDirectory in every onCreate. mSystemDataDirectory equals
     * mDefaultCloneDirectory, and its direct children are the backup folders the restore thread
     * scans.
     */
    private static String mDefaultCloneDirectory;
    private static String mSystemDataDirectory;
    private static String mAppDirectory;
    private static String mLauncherDirectory;

    private VcalendarImporter mVcalImporter = null;
    /**
     * Holds only the most recently started SMS or MMS operation, so onDestroy cancels that one.
     */
    private BackupMmsOperation mBackupSmsMmsOper = null;

    /**
     * Set to 11 in onBind; the value doubles as the handler message that launches
     * RecoverDataThread.
     */
    private int mRecoverType = -1;
    /**
     * Busy-wait flag for the pre-API-28 app data restore. cloneRecoverApp sets it before
     * broadcasting and spins until resultObserver clears it on a SUCCESS or ERROR result.
     */
    private boolean mWhileFlag = false;

    /**
     * Values of the backup_recover_result_key system setting. getResultSetting returns FAIL when
     * the key is absent and ERROR when reading throws.
     */
    private int FAIL = 0;
    private int SUCCESS = 1;
    private int ERROR = 2;

    /**
     * Counts system modules that have reported completion, while systemCount counts those chosen
     * during the directory scan. Both reset at the start of each RecoverDataThread, and the run
     * ends only when they match and isInstallApkEnd is true.
     */
    private int systemIndex = 0;
    private int systemCount = 0;

    /**
     * Keeps message 13 from being posted more than once, since several threads and broadcasts
     * reach the end check.
     */
    private boolean recoverDataEnd = false;

    /**
     * Flags set during the RecoverDataThread scan and read by cloneRestoreAllSetting. Each pairs
     * with the directory field of the same module, which is only valid when its flag is true.
     */
    private boolean isRecoverWifi = false;
    private boolean isRecoverRing = false;
    private boolean isRecoverIntercept = false;
    private boolean isRecoverHisenseAccount = false;
    private boolean isRecoverNote = false;

    private boolean isRecoverPowerManager = false;
    private boolean isRecoverAlarm = false;
    private boolean isRecoverLockScreen = false;
    private boolean isRecoverAutoRun = false;
    private boolean isRecoverLauncher = false;
    private boolean isRecoverSetting = false;
    private boolean isRecoverTheme = false;

    private boolean isRecoverScan = false;

    private boolean isRecoverMedicalos = false;
    private boolean isRecoverNetwork = false;
    private boolean isRecoverFloatwindow = false;

    private boolean isRecoverSystemui = false;

    private boolean isRecoverApp = false;

    /**
     * Queue of apk file names for the API 28 and later install path. addRecoverAppList fills it,
     * leaving out preloaded names, and doInstallNextApp consumes it from the front.
     */
    private ArrayList<String> mRecoverAppList = new ArrayList<String>();
    /**
     * Apps finished on the API 28 path, whether they succeeded or failed. Every progress message
     * reports it against mRecoverAppListSize, and message 401 treats equality as the end of
     * installation.
     */
    private int installApkCount = 0;
    /**
     * List size captured right after filling, so it stays fixed while mRecoverAppList shrinks; it
     * is the denominator of every app progress message.
     */
    private int mRecoverAppListSize = 0;
    /**
     * File name of the app being installed, with its ".apk" suffix removed. doInstallNextApp sets
     * it and message 402 reads it for the data restore.
     */
    private String currentInstallPkgName = null;
    /**
     * Result of the latest session, written by onFinished before it posts message 402.
     */
    private boolean installSuccess = false;
    private int mRecoverAppSize;

    /**
     * Absolute path of each module's backup folder, recorded during the scan and passed to the
     * matching cloneRestore method.
     */
    private String wifiDir;
    private String ringDir;
    private String interceptDir;
    private String hisenseAccountDir;
    private String noteDir;
    private String powerManagerDir;
    private String alarmDir;
    private String lockScreenDir;
    private String autoRunDir;
    private String launcherDir;
    private String settingDir;
    private String themeDir;
    private String scanDir;
    private String medicalosDir;
    private String networkDir;
    private String floatwindowDir;
    private String systemuiDir;

    private VolumeInfo volumeInfo;

    /**
     * Replaced by every installApp call; onFinished and message 404 use whichever instance was
     * stored last.
     */
    PackageInstaller packageInstaller;

    PackageInstaller.SessionCallback sessionCallback = null;

    private WifiManager mWifiManager;

    /**
     * Created in onCreate, so it runs on the service's main thread; worker threads post progress
     * and control messages to it.
     */
    private RecoverServiceHandler mHandler;

    /**
     * Battery check state shared by all instances. 0 awaits the first reading, 1 watches for the
     * charger being removed, 2 waits up to 30 seconds for charging to resume, and -1 turns
     * checking off for the run.
     */
    private static int mNeedCheckStage;

    /**
     * Codes passed to doRecoverAppData after a successful or a failed install on the API 28 path.
     */
    private int installApkSuccess = 0;
    private int installApkFail = 1;

    /**
     * Becomes true when no App folder exists, when the install queue is empty at message 401, or
     * when an app progress message reports its last item; recoverDataEnd requires it.
     */
    private boolean isInstallApkEnd = false;

    /**
     * Set by the note completion broadcast and cleared when a note restore starts, so the 30
     * second timeout message 307 does nothing once the real result has arrived. It is boxed, so
     * onCreate must set it before message 307 unboxes it.
     */
    private Boolean isNoteRecoverEnd ;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, or two hours: the length of the perf lock taken when
     * perfLockAcquire is passed -1.
     */
    private final int GAME_MODE_TIMEOUT = 2 * 60 * 60 * 1000;

    private static Handler mUiHandler = null;

    /**
     * Absolute path of the App backup folder. installApp and doRecoverAppData build
     * "<dir>/<name>.apk" and "<dir>/<package>.tar" from it.
     */
    private String mBACKUP_APP_DIR;

    private StringBuilder mBuilder;
    private String mCallPath;
    private NotificationManager notificationManager;

    // which users file to be recovered
    private int mUserId;

    /**
     * Returned by onBind so the bound client gets this service object directly and can call
     * setOnProgressListener and getProgress on it.
     */
    public class MsgBinder extends Binder {
        public CloneRecoverService getService() {
            return CloneRecoverService.this;
        }
    }

    /**
     * Callback to listen for change of progress
     *
     */
    public interface OnProgressListener {

        /**
         * The progress of recover
         * @param idx type of the data being recovered
         * @param curProgress progress value
         * @param totalCount total count
         */
        void onProgress(int idx, int curProgress, int totalCount);

        void onProgress(int type, int progress, int totalCount, String entry);

        /**
         * Called when the recovery finishes or stops
         * @param ret the stop code
         */
        void onStop(int ret);
    }

    /**
     * Finishes the run at most once. It fires only when every counted system module has reported,
     * app installation has ended and the guard flag is still false. It is called from each
     * completion branch, cloneRestoreWifi, the note timeout and the last app progress, so
     * whichever condition is met last triggers it. With systemCount 3, the third completion sets
     * systemIndex to 3; if apps are still installing, nothing happens until a clone_app message
     * with arg1 equal to arg2 calls it again.
     */
    private void recoverDataEnd() {
        if(systemCount == systemIndex && !recoverDataEnd && isInstallApkEnd) {
            print( "systemCount == systemIndex RECOVER_TYPE_DATA_END");
            recoverDataEnd = true;
            // Posted 200 ms later, so progress already queued reaches the listener before message
            // 13 reports onStop(702) and stops the service. This includes the progress the
            // receiver sends right after this call.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 200);
        }
    }

    /**
     * Set the onProgressListener
     *
     * @param o onProgressListener
     */
    public void setOnProgressListener(OnProgressListener o) {
        // Replaces any earlier listener; passing null silences all progress and stop callbacks.
        onProgressListener = o;
    }

    /**
     * Get the progress value
     * @return restore progress
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        print("CloneRecoverService->onCreate");
        // isStop is a Boolean object unboxed all over the class, so it must be set here before any
        // thread or handler reads it; a null value would throw when unboxed.
        isStop = false;
        isRecoverWifi = false;
        isRecoverRing = false;
        isRecoverIntercept = false;
        isRecoverHisenseAccount = false;
        isRecoverNote = false;
        isRecoverPowerManager = false;
        isRecoverAlarm = false;
        isRecoverLockScreen = false;
        isRecoverAutoRun = false;
        isRecoverLauncher = false;
        isRecoverSetting = false;
        isRecoverTheme = false;
        isRecoverScan = false;
        isRecoverMedicalos = false;
        isRecoverNetwork = false;
        isRecoverFloatwindow = false;
        isRecoverSystemui = false;
        isRecoverApp = false;
        isNoteRecoverEnd = false;
        mContext = this;
        // Static, so it is reset to 0 here; the sticky battery broadcast delivered at registration
        // then gives the first reading of this run.
        mNeedCheckStage = 0;

        // Must be set before RecoverDataThread calls requestWakeLock.
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Sets the paths that deleteAllDir and the restore thread rely on later.
        initFileDirectory();
        // Handler takes the current thread's Looper, which in onCreate is the main thread; onBind
        // relies on it already existing.
        mHandler = new RecoverServiceHandler();
        // Add for broadcast filter
        mIntentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and starts the battery state machine in mIntentReceiver.
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // One completion action per broadcast-restored module; the matching branch in
        // mIntentReceiver counts that module as done.
        mIntentFilter.addAction("com.bradalor.clone.intent.ringRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.interceptListRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.accountRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.noteRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.powerListRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.alarmRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.lockRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.selfrunningRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.launcherRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.settingRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.themeRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.medicalosRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.scanRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.networksettingRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.floatwindowRecovery");
        mIntentFilter.addAction("com.bradalor.clone.intent.systemuiRecovery");
        // Registered for the service's lifetime and unregistered in onDestroy.
        registerReceiver(mIntentReceiver, mIntentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting with startService does nothing extra; a restore begins only through onBind.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind schedules a new RecoverDataThread through message 11 after 200 ms. The binder
        // is returned at once, so the client can register its listener before the thread's first
        // progress message.
        mRecoverType = 11;
        mHandler.sendMessageDelayed(mHandler.obtainMessage(mRecoverType), 200);
        return new MsgBinder();
    }

    @Override
    public void onDestroy() {
        // Set first so every loop that polls isStop ends at its next check. The vCard parser
        // received only the value at its start, so it and the other running operations are
        // cancelled directly.
        isStop = true;
        if (mVcalImporter != null) {
            mVcalImporter.cancel();
        }
        if (mBackupSmsMmsOper != null) {
            mBackupSmsMmsOper.cancel();
        }
        if(mVCardParser != null) {
            mVCardParser.cancel();
        }
        // deleteAllDir removes the backup folders whether the restore finished or was stopped.
        unregisterReceiver(mIntentReceiver);
        deleteAllDir();
        super.onDestroy();
    }

    /*
     * Receives battery changes and the completion broadcasts of the
     * restored system modules.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every module completion branch has the same shape: increment systemIndex, call
            // recoverDataEnd, then, if the broadcast has extras, forward a clone_system progress
            // of systemIndex out of systemCount. A result extra of 1 marks failure. Ring,
            // intercept and account failures also post 503, 504 and 502, which fall to the
            // handler's default case; other modules only log. The count rises even on failure, so
            // a failed module still lets the run finish.
            if ("com.bradalor.clone.intent.ringRecovery".equals(intent.getAction())) {
                print("cloneRestoreRing end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("ring_recovery", 0) == 1){
                        print( "recover ring erro");
                        mHandler.sendMessage(mHandler.obtainMessage(503));
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.interceptListRecovery".equals(intent.getAction())) {
                print("cloneRestoreIntercept end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("interceptList_recovery", 0) == 1){
                        print( "recover Intercept erro");
                        mHandler.sendMessage(mHandler.obtainMessage(504));
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.accountRecovery".equals(intent.getAction())) {
                print("cloneRestoreAccount end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("account_recovery", 0) == 1){
                        print( "recover Account erro");
                        mHandler.sendMessage(mHandler.obtainMessage(502));
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.noteRecovery".equals(intent.getAction())) {
                print("cloneRestoreNote end");
                systemIndex ++;
                // Marks the note as reported so the pending timeout message 307 will not count it
                // a second time.
                isNoteRecoverEnd = true;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("note_recovery", 0) == 1){
                        print( "recover note erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.powerListRecovery".equals(intent.getAction())) {
                print("cloneRestorepower end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("powerList_recovery", 0) == 1){
                        print( "recover power erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.alarmRecovery".equals(intent.getAction())) {
                print("cloneRestorealarm end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("alarm_recovery", 0) == 1){
                        print( "recover alarm erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.lockRecovery".equals(intent.getAction())) {
                print("cloneRestorelock end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("lock_recovery", 0) == 1){
                        print( "recover lock erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.selfrunningRecovery".equals(intent.getAction())) {
                print("cloneRestoreselfrunning end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("selfrunning_recovery", 0) == 1){
                        print( "recover selfrunning erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.launcherRecovery".equals(intent.getAction())) {
                print("cloneRestorelauncher end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("laucher_recovery", 0) == 1){
                        print( "recover launcher erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.settingRecovery".equals(intent.getAction())) {
                print("cloneRestoresetting end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("setting_recovery", 0) == 1){
                        print( "recover setting erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.themeRecovery".equals(intent.getAction())) {
                print("cloneRestoretheme end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("theme_recovery", 0) == 1){
                        print( "recover theme erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.medicalosRecovery".equals(intent.getAction())) {
                print("cloneRestoreMedicalos end");
                systemIndex++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("medicalos_recovery", 0) == 1) {
                        print("recover medicalos erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount, "clone_system"));
                }
            } else if ("com.bradalor.clone.intent.scanRecovery".equals(intent.getAction())) {
                print("cloneRestoreScan end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("scan_recovery", 0) == 1){
                        print( "recover scan erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.networksettingRecovery".equals(intent.getAction())) {
                print("cloneRestoreNetwork end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("networksetting_recovery", 0) == 1){
                        print( "recover network erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.floatwindowRecovery".equals(intent.getAction())) {
                print("cloneRestorefloatwindow end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("floatwindow_recovery", 0) == 1){
                        print( "recover floatwindow erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if ("com.bradalor.clone.intent.systemuiRecovery".equals(intent.getAction())) {
                print("cloneRestoreSystemui end");
                systemIndex ++;
                recoverDataEnd();
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    if(bundle.getInt("systemui_recovery", 0) == 1){
                        print( "recover systemui erro");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(305,systemIndex,systemCount,"clone_system"));
                }
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Both extras default to 0 when absent, which reads as a level of 0 and a status
                // that matches no charging state.
                mPowerStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                mPowerLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                print("mIntentReceiver level = " + mPowerLevel + " status = "
                        + mPowerStatus);
                // The first reading decides whether checking applies at all. Only a run that
                // starts below BackupUtils.power_level while charging is watched (stage 1); any
                // other start turns checking off for the run (stage -1).
                if(mNeedCheckStage == 0) {
                    if((mPowerLevel <BackupUtils.power_level) && (mPowerStatus == BatteryManager.BATTERY_STATUS_CHARGING)) {
                        mNeedCheckStage = 1;
                    } else {
                        mNeedCheckStage = -1;
                    }
                } else if(mNeedCheckStage == 1) {
                    if(mPowerStatus == BatteryManager.BATTERY_STATUS_DISCHARGING ||
                            mPowerStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                        if(mPowerLevel < BackupUtils.power_level) {
                            mHandler.sendMessage(mHandler.obtainMessage(Const.EVENT_NOT_CHARGE_NOTIFICATION));
                            // Stop the restore if the device is still not charging after 30 seconds
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(Const.EVENT_NOT_CHARGE), 30*1000);
                            mNeedCheckStage = 2;
                        } else {
                            mNeedCheckStage = -1;
                        }
                    }
                } else if(mNeedCheckStage == 2) {
                    // If charging resumes while the stop is still pending, the stop is cancelled
                    // and watching resumes. If the 30 seconds have already passed, the message is
                    // gone, isStop is already true and the stage stays 2.
                    if(mPowerStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                        if(mHandler.hasMessages(Const.EVENT_NOT_CHARGE)) {
                            mHandler.removeMessages(Const.EVENT_NOT_CHARGE);
                            mNeedCheckStage = 1;
                        }
                    }
                } else {
                    print("needcheck = -1");
                }
            }
        }
        
    };

    private PowerManager mPowerManager;
    private int mPowerStatus;
    private int mPowerLevel;

    /**
     * Returns false only when the level is under BackupUtils.power_level and the status is
     * anything but charging. A low level while charging, or any level at or above the threshold,
     * counts as full.
     */
    private Boolean isPowerFull() {
        print("isPowerFull level = " + mPowerLevel + " status = " + mPowerStatus);
        if (mPowerLevel < BackupUtils.power_level && mPowerStatus != BatteryManager.BATTERY_STATUS_CHARGING) {
            return false;
        }
        return true;
    }

    /**
     * Takes a partial wake lock so the CPU keeps running with the screen off. Each call replaces
     * sWakeLock, so calls must alternate with releaseWakeLock.
     */
    private void requestWakeLock() {
        // Request the wakelock
        synchronized (mWakeLockSync) {
            sWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            sWakeLock.acquire();
        }
    }

    /**
     * A second call does nothing, because the lock is cleared after release.
     */
    private void releaseWakeLock() {
        synchronized (mWakeLockSync) {
            if (sWakeLock != null) {
                sWakeLock.release();
                sWakeLock = null;
            }
        }
    }

    /**
     * All paths hang off "<phone storage>/clone". The system data folder is that directory itself,
     * with App and Launcher beneath it.
     */
    private void initFileDirectory() {
        mDefaultCloneDirectory = BackupUtils.getPhoneStorageAbsolutePath() + "/clone";
        mSystemDataDirectory = mDefaultCloneDirectory;
        mAppDirectory = mDefaultCloneDirectory+"/App";
        mLauncherDirectory = mDefaultCloneDirectory+"/Launcher";
        print("initFileDirectory->mDefaultCloneDirectory:"+mDefaultCloneDirectory);
    }

    /**
     * Counts files whose names end in "pdu" to get the total, reports 0 of that total, and lets
     * BackupMmsOperation insert the messages and post its own progress through mHandler. Returns
     * false and leaves the folder on disk when it is absent or empty; otherwise the folder is
     * deleted after the restore whatever the outcome.
     */
    private boolean cloneRestoreMMS(String path) {
        print("cloneRestoreMMS() dir " + path);
        int count = 0;
        boolean flag = false;
        File folder = new File(path);
        if (!folder.exists()) {
            return flag;
        }
        File[] files = folder.listFiles();
        if (null == files || files.length == 0) {
            return flag;
        } else {
            for (File ff: files) {
                if (ff.toString().endsWith("pdu")) {
                    count++;
                }
            }
            mHandler.sendMessage(mHandler.obtainMessage(305, 0, count,
                    "clone_mms"));
            mBackupSmsMmsOper = new BackupMmsOperation(this, mHandler, path);
            mBackupSmsMmsOper.recoverMms(path);
            deleteDir(path);
        }

        return true;
    }

    /**
     * Unlike the MMS path, no total is reported here; BackupMmsOperation posts its own progress
     * through mHandler. The folder is deleted and true returned regardless of how the restore
     * went.
     */
    private boolean cloneRestoreSMS(String path) {
        print("cloneRestoreSMS() dir " + path);
        mBackupSmsMmsOper = new BackupMmsOperation(this, mHandler, path);
        mBackupSmsMmsOper.recoverSmsMessagesWithVmsg(path);
        deleteDir(path);
        return true;
    }

    /**
     * Deletes the folder after parseEvent, so the calendar backup is consumed even when parsing
     * failed.
     */
    private boolean cloneRestoreCalendar(String path) {
        print("cloneRestoreCalendar() dir " + path);
        parseEvent(path);
        deleteDir(path);
        return true;
    }

    /**
     * Deletes the folder after parseContact, so the contact backup is consumed even when parsing
     * failed.
     */
    private void cloneRestoreContacts(String dir) {
        print("cloneRestoreContacts() dir: " + dir);
        parseContact(dir);
        deleteDir(dir);
    }

    /**
     * Counts vCard entries in one pass, feeding both the counter and the source detector through a
     * collection. If the file holds nested vCards, the count is retried with the counter alone and
     * the detector passed to the parser. Parse failures only log, so the result is whatever the
     * counter reached, 0 when nothing was read.
     */
    private int getContactCount(Uri uri, VCardSourceDetector detector) {
        VCardEntryCounter counter = new VCardEntryCounter();
        VCardInterpreterCollection builderCollection = new VCardInterpreterCollection(Arrays.asList(new VCardInterpreter[]{counter, detector}));
        try {
            readOneVCardFile(uri, "iso-8859-1", builderCollection, null, true);
        } catch (VCardNestedException e) {
            try {
                readOneVCardFile(uri, "iso-8859-1", counter, detector, false);
            } catch (VCardNestedException e1) {
                print("getContactCount Must not reach here. " + e1);
            }
        }
        print("getContactCount Count = " + counter.getCount());
        return counter.getCount();
    }

    /**
     * Parses one vCard file, first as version 2.1 and, on a version mismatch, again as 3.0 from a
     * freshly opened stream. Returns true when a parser finished and false on read errors or on
     * unsupported or malformed vCards.
     */
    private boolean readOneVCardFile(Uri uri, String charset, VCardInterpreter builder, VCardSourceDetector detector, boolean isUnitTest)
            throws VCardNestedException {
        InputStream is = null;
        try {
            is = this.mResolver.openInputStream(uri);
            this.mVCardParser = new VCardParser_V21(detector);
            try {
                // Brackets the parse with the contacts transaction lock; the finally block
                // releases it after either attempt.
                ContactsContract.enableTransactionLock(getContentResolver(), this);
                // The stop flag is passed by value, so a later stop reaches the parser only
                // through cancel() in onDestroy.
                this.mVCardParser.parse(is, charset, builder, this.isStop.booleanValue(), this.mHandler);
            } catch (VCardVersionException e) {
                // Not a vCard 2.1 file, retry as vCard 3.0
                try {
                    is.close();
                } catch (IOException e1) {
                    print("e = : " + e1);
                }
                // Entries built by the partial 2.1 attempt are cleared so the 3.0 pass does not
                // add them twice.
                if (builder instanceof VCardEntryConstructor) {
                    ((VCardEntryConstructor) builder).clear();
                }
                is = this.mResolver.openInputStream(uri);
                try {
                    this.mVCardParser = new VCardParser_V30();
                    this.mVCardParser.parse(is, charset, builder, this.isStop.booleanValue(), this.mHandler);
                } catch (VCardVersionException e1) {
                    // A file that is neither 2.1 nor 3.0 ends as a VCardException, which the outer
                    // catch turns into false.
                    throw new VCardException("vCard with unspported version.");
                }
            } finally {
                // Runs after either attempt and closes whichever stream is current at that point.
                ContactsContract.disableTransactionLock(getContentResolver(), this);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            return true;
        } catch (IOException e) {
            print("IOException was emitted: " + e.getMessage());
            return false;
        } catch (VCardNotSupportedException e) {
            print("VCardNotSupportedException was emitted: " + e.getMessage());
            return false;
        } catch (VCardException e) {
            print("VCardException was emitted: " + e.getMessage());
            return false;
        }
    }

    private Context mContext;

    /**
     * Installs apps below API 28 by running "pm install" on each apk in the folder, one after
     * another. On matching models it also restores each app's private data from a tar archive
     * beside its apk. Begin and end broadcasts bracket the installs and progress is reported per
     * apk file; after the folder is deleted, the system modules are restored through
     * cloneRestoreAllSetting. Returns false only when the folder is absent or empty.
     */
    private boolean cloneRecoverApp(String path) {
        print( "cloneRecoverApp start");

        Intent i = new Intent("com.bradalor.clone.intent.app");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setPackage("com.android.hmct.safe");
        i.putExtra("install_app", "begin");
        mContext.sendBroadcast(i);

        File appDirectory = new File(path);
        if (!appDirectory.exists()) {
            return false;
        }
        File[] appFiles = appDirectory.listFiles();
        if (null == appFiles || appFiles.length == 0) {
            return false;
        }

        // On models accepted by canBackupAppData, BackupUtils is pointed at the clone root for the
        // data restore and reset to "" after the loop.
        if (canBackupAppData()) {
            BackupUtils.setpath(mContext, appDirectory.getParent());
        }

        // The total counts every file ending in "apk", preloaded ones included, and j advances for
        // each of them. The final report is therefore appSize of appSize, which the handler treats
        // as the end of installation. For three apks of which one is preloaded, reports go 1/3,
        // 2/3, 3/3, and the preloaded one is simply not installed.
        int appSize = 0;
        int fileCount = appFiles.length;
        for(File f: appFiles) {
            if (f.toString().endsWith("apk")) {
                appSize ++;
            }
        }

        print( "operateAppRestore start,and appSize = " + appSize);

        mHandler.sendMessage(mHandler.obtainMessage(
                305, 0, appSize,
                "clone_app"));

        int j =0;
        for (int i1 =0; i1<fileCount; i1++) {
            print("----->cloneRecoverApp isStop="+isStop);
            // A stop leaves the loop, but the end broadcast, folder deletion and system module
            // restore below still run.
            if (isStop) {
                break;
            }
            String fileName = appFiles[i1].getName();
            if(fileName!= null && fileName.endsWith("apk")) {
                j++;
                if(!isPreloadApp(fileName)){
                    try {
                        print( "----->cloneRecoverApp install apk start");
                        // From API 23 the command also names this package as installer through
                        // "-i"; "-r" replaces an app already installed. The apk path is built from
                        // mAppDirectory, not from the path argument, so both must name the same
                        // folder.
                        int version=Build.VERSION.SDK_INT;
                        String[] cmdInstall = {"pm", "install", "-r", mAppDirectory + "/" + appFiles[i1].getName()};
                        if(version>=23){
                             cmdInstall = new String[] {"pm", "install", "-i", getPackageName(), "-r", mAppDirectory + "/" + appFiles[i1].getName()};
                        }
                        // waitFor blocks this thread until the pm process exits. A nonzero exit
                        // code counts the apk as done, without restoring its data.
                        int k = Runtime.getRuntime().exec(cmdInstall).waitFor();
                        print("cloneRecoverApp k = " + k);
                        if(k != 0){
                            print("cloneRecoverApp install error");
                            mHandler.sendMessage(mHandler.obtainMessage(
                                    305, j, appSize,
                                    "clone_app"));
                            continue;
                        }
                        print( "-----> cloneRecoverApp install end");
                        // Restore the app's private data from its backed-up tar archive
                        if (canBackupAppData() && recoverAppData(fileName)) {
                            // split takes a regular expression, so "." matches any character;
                            // "com.example.app.apk" gives "com.example.app".
                            String pkgName =  fileName.split(".apk")[0];
                            // The data archive must sit beside the apk as "<package>.tar"; without
                            // it the app counts as done with its install only.
                            File f = new File(mAppDirectory +"/"+pkgName+".tar");
                            if(!f.exists()) {
                                print("!tar.exists");
                                mHandler.sendMessage(mHandler.obtainMessage(
                                        305, j, appSize,
                                        "clone_app"));
                                continue;
                            }
                            FileOutputStream fos = null;
                            boolean recorded = false;
                            try {
                                // Appends the package name as one line to recoverAppData.txt in
                                // the clone root before the data broadcast. If writing or closing
                                // fails, the app is skipped without a further progress report.
                                File mRecoverAppDataPath = new File(appDirectory.getParent()+"/recoverAppData.txt");
                                fos = new FileOutputStream(mRecoverAppDataPath, true);
                                fos.write(pkgName.getBytes());
                                fos.write('\n');
                                recorded = true;
                            } catch (IOException e) {
                                print( "backupEmail IOException" + e);
                            }finally{
                                try {
                                    if (fos != null) {
                                        fos.flush();
                                        fos.close();
                                    }
                                } catch (IOException e2) {
                                    print( "backupEmail finally IOException" + e2);
                                    recorded = false;
                                }
                            }
                            if (!recorded) {
                                continue;
                            }
                            // The observer is registered before the broadcast, so a result written
                            // quickly is not missed; it watches the backup_recover_result_key
                            // system setting.
                            registerContentObserver(true,resultObserver);
                            print("registerContentObserver");
                            Intent dataIntent = new Intent();
                            dataIntent.setClassName("com.android.backupreceiver", "com.android.backupreceiver.BackupAppData");
                            dataIntent.setAction("hmct.intent.action.PHONECLONERECOVERAPPDATA");
                            mContext.sendBroadcast(dataIntent);
                            print( "---->sendbroadcast:RECOVERAPPDATA end ");
                            // Wait until resultObserver reports the data restore result
                            mWhileFlag = true;
                            // Polls once a second until resultObserver sees SUCCESS or ERROR. A
                            // FAIL value, which is the setting's default, keeps the loop waiting,
                            // and isStop is not checked here.
                            while (mWhileFlag){
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    print("InterruptedException :"+e);
                                }
                            }
                            registerContentObserver(false,resultObserver);
                            print("unRegisterContentObserver");
                        }
                    } catch (Exception e) {
                        // Any exception skips this apk's progress report and moves on to the next
                        // file.
                        print("----->cloneRecoverApp try Eexeption:"+e);
                        continue;
                    }
                }
                print("cloneRecoverApp appIndex:"+j);
                mHandler.sendMessage(mHandler.obtainMessage(
                        305, j, appSize,
                        "clone_app"));
            }
        }
        // Matches the begin broadcast sent at the top, telling the same package that installation
        // has ended.
        Intent i2 = new Intent("com.bradalor.clone.intent.app");
        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i2.setPackage("com.android.hmct.safe");
        i2.putExtra("install_app", "end");
        mContext.sendBroadcast(i2);
        deleteDir(path);
        if(canBackupAppData()) {
            BackupUtils.setpath(mContext, "");
        }
        print("isRecoverApp=true cloneRestoreAllSetting");
        // On this path the system modules are restored only after every app, on the same thread.
        cloneRestoreAllSetting();
        return true;
    }

    /**
     * Reads call_history.vcl twice. The first pass counts lines equal to "BEGIN:VCAL" for the
     * total; the second parses each BEGIN:VCAL to END:VCAL block into a call log row. Matching
     * ignores case and surrounding whitespace. An absent file returns false after deleting the
     * folder. With no entries it returns true at once and leaves the folder for deleteAllDir.
     * Otherwise the folder is deleted at the end, and the result is true only if the parse pass
     * finished without a read error.
     */
    private boolean cloneRestoreCallHistory(String path) {
        print("cloneRestoreCallHistory() dir " + path);
        boolean flag = false;
        File file = new File(path + "/call_history.vcl");
        print("callHistoryfile.exists() " + file.exists());
        if (file.exists()) {
            FileInputStream in = null;
            BufferedReader reader = null;
            int count = 0, entryCount = 0;
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                String str = reader.readLine();
                while (str != null) {
                    if (str.toUpperCase().trim().equals("BEGIN:VCAL")) {
                        count++;
                    }
                    str = reader.readLine();
                }
                in.close();
                reader.close();
            } catch (FileNotFoundException e) {
                print("++file not found+++:" + e.toString());
            } catch (IOException e) {
                print("+++read exception!++" + e.toString());
            }
            entryCount = count;

            if (entryCount <= 0) {
                print("no call histroy found!");
                return true;
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(
                        305, 0, entryCount,
                        "clone_call_history"));
            }

            // One ContentValues is reused for all entries and cleared at each BEGIN:VCAL, so
            // fields from one entry never carry into the next.
            ContentValues values = new ContentValues();
            Uri uri = null;
            ArrayList<String> versionList = new ArrayList<String>();
            int entryIndex = 0;
            boolean inCallHistoryValue = false;

            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                String str = reader.readLine();
                // isStop is checked per line, so a stop takes effect mid-file.
                while (str != null && !isStop) {
                    if (str.toUpperCase().trim().equals("BEGIN:VCAL")) {
                        entryIndex++;
                        inCallHistoryValue = true;
                        values.clear();
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("TYPE:")) {
                        // Each field keeps everything after the first colon; "NUMBER:12345" stores
                        // "12345" as the number.
                        String tmp = str.substring(str.indexOf(":") + 1);
                        if (tmp != null) {
                            values.put(CallLog.Calls.TYPE, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("NUMBER:")) {
                        String tmp = str.substring(str.indexOf(":") + 1);
                        if (tmp != null) {
                            values.put(CallLog.Calls.NUMBER, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("NAME")) {
                        // A NAME line may carry encoding parameters. It is split on semicolons,
                        // spaces and colons, so "NAME;ENCODING=B;CHARSET=UTF-8:<value>" gives the
                        // tokens NAME, ENCODING=B, CHARSET=UTF-8 and <value>. The encoding must
                        // therefore come before the charset, and the value may contain none of
                        // those separators. A line without "ENCODING" keeps everything after the
                        // first colon.
                        String tmp = " ";
                        if (str.indexOf("ENCODING") > 0) {
                            String name_encoding = "";
                            String name_charset = "";
                            String name_value = "";
                            // The name field may be encoded, e.g.
                            // NAME;ENCODING=B;CHARSET=UTF-8:djE=
                            // NAME;ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:=0Djer
                            String parts[] = str.split("[; :]");
                            if (parts[1] != null && parts[1].startsWith("ENCODING")) {
                                name_encoding = parts[1].substring(parts[1].indexOf('=') + 1);
                            }
                            if (parts[2] != null && parts[2].startsWith("CHARSET")) {
                                name_charset = parts[2].substring(parts[2].indexOf('=') + 1);
                            }
                            if (parts[3] != null) {
                                name_value = parts[3];
                            }
                            // decodeOneValue returns null for an encoding it does not handle, and
                            // then no cached name is stored.
                            if (name_encoding != null && name_charset != null && name_value != null) {
                                tmp = decodeOneValue(name_value, name_charset, name_encoding);
                            }
                        } else {
                            tmp = str.substring(str.indexOf(":") + 1);
                        }
                        if (tmp != null) {
                            values.put(CallLog.Calls.CACHED_NAME, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("DATE:")) {
                        String tmp = str.substring(str.indexOf(":") + 1);
                        if (tmp != null) {
                            values.put(CallLog.Calls.DATE, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("DUTATION:")) {
                        // Duration is read only from lines starting with "DUTATION:", spelled
                        // exactly so.
                        String tmp = str.substring(str.indexOf(":") + 1);
                        if (tmp != null) {
                            values.put(CallLog.Calls.DURATION, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().startsWith("SUBSCRIPTION_ID:")) {
                        String tmp = str.substring(str.indexOf(":") + 1);
                        // The literal text "null", in any case, is skipped, leaving
                        // PHONE_ACCOUNT_ID unset.
                        if (tmp != null && !tmp.equalsIgnoreCase("null")) {
                            values.put(CallLog.Calls.PHONE_ACCOUNT_ID, tmp);
                        }
                    } else if (inCallHistoryValue && str.toUpperCase().trim().equals("END:VCAL")) {
                        // END:VCAL inserts the collected row; an END without a preceding BEGIN is
                        // ignored because the flag is false.
                        inCallHistoryValue = false;
                        try {
                            uri = mContext.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
                        } catch (Exception e) {
                            // The handler reports 706 as onStop(706).
                            this.mHandler.sendMessage(this.mHandler.obtainMessage(706));
                            print("insert call history exception:" + e.toString());
                        }
                        print("insert call history insertUri:" + uri);
                        if (uri != null && !String.valueOf(uri).equals("content://call_log/calls/0")) {
                            print("insert call history insertSize:" + entryIndex);
                            if (entryIndex % 10 == 0) {
                                mHandler.sendMessage(mHandler.obtainMessage(305, entryIndex, entryCount,
                                        "clone_call_history"));
                            }
                        } else {
                            print("insert call history stop:");
                            isStop = true;
                            mHandler.sendMessage(mHandler.obtainMessage(305, -1, entryCount,
                                    "clone_call_history"));
                            this.mHandler.sendMessage(this.mHandler.obtainMessage(706));
                        }
                    }
                    str = reader.readLine();
                }
                // Final progress, sent only when the last insert produced a usable URI.
                if (!(uri == null) && !String.valueOf(uri).equals("content://call_log/calls/0")) {
                    mHandler.sendMessage(mHandler.obtainMessage(305, entryIndex, entryCount,
                            "clone_call_history"));
                }
                in.close();
                reader.close();
                flag = true;
            } catch (FileNotFoundException e1) {
                print("++file not found+++");
            } catch (IOException e2) {
                print("+++read exception!++");
            }
            print("restoreCallHistory return " + flag);
        }
        // Deleted whether parsing succeeded or not.
        deleteDir(path);
        return flag;
    }

    /**
     * Parses one alarm record and asks the clock app to create it. Braces and every space are
     * removed, then fields are split on commas and read by position: enabled, hour, minutes,
     * daysOfWeek, vibrate, label. For example "{enabled=true, hour=7, minutes=30, daysOfWeek=3,
     * vibrate=false, label=x}" yields 7:30 on days 2 and 3 with no vibration. A record with fewer
     * than six fields or a non-numeric hour throws; only null input returns false.
     */
    private boolean analyzeAlarmData(String alarmData) {
        int hour = 0, min = 0, daysOfWeek = 0;
        boolean ena=false, vib=false;
        String label = null;
        ArrayList<Integer> daysOfWeekArray = new ArrayList<Integer>();
        if (alarmData != null) {
            // Because spaces are removed everywhere, a restored label keeps none of its spaces.
            String parts[] = alarmData.replaceAll("[{ }]", "").split(",");
            if (parts[0] != null && parts[0].startsWith("enabled")) {
                String ena_str = parts[0].substring(parts[0].indexOf('=') + 1);
                if (ena_str != null) {
                    ena = ena_str.equalsIgnoreCase("true");
                }
            }
            if (parts[1] != null && parts[1].startsWith("hour")) {
                String hourStr = parts[1].substring(parts[1].indexOf('=') + 1);
                if (hourStr != null) {
                    hour = Integer.parseInt(hourStr);
                }
            }
            if (parts[2] != null && parts[2].startsWith("minutes")) {
                String minToStr = parts[2].substring(parts[2].indexOf('=') + 1);
                if (minToStr != null) {
                    min = Integer.parseInt(minToStr);
                }
            }
            // The number after the last "=" is a bit mask with bit 0 for the first day. Each set
            // bit among bits 0 to 6 becomes a Calendar day constant through convertBitIndexToDay.
            if (parts[3] != null && parts[3].startsWith("daysOfWeek")) {
                String daysOfWeekStr = parts[3].substring(parts[3]
                        .lastIndexOf('=') + 1);
                if (daysOfWeekStr != null) {
                    daysOfWeek = Integer.parseInt(daysOfWeekStr);
                    for (int i = 0; i < 7; i++) {
                        if (isBitEnabled(daysOfWeek, i)) {
                            int day = convertBitIndexToDay(i);
                            daysOfWeekArray.add(Integer.valueOf(day));
                        }
                    }
                }
            }
            if (parts[4] != null && parts[4].startsWith("vibrate")) {
                String vibStr = parts[4].substring(parts[4].indexOf('=') + 1);
                if (vibStr != null) {
                    vib = vibStr.equalsIgnoreCase("true");
                }
            }
            if (parts[5] != null && parts[5].startsWith("label")) {
                label = parts[5].substring(parts[5].indexOf('=') + 1);
            }
            // add new Alarm
            try {
                // ACTION_SET_ALARM with EXTRA_SKIP_UI asks the clock app to add the alarm without
                // showing its screen. NEW_TASK is needed because a service context starts the
                // activity. A launch failure is only logged, and the method still returns true.
                Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                i.putExtra(AlarmClock.EXTRA_HOUR, hour);
                i.putExtra(AlarmClock.EXTRA_MINUTES, min);
                i.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
                i.putExtra(AlarmClock.EXTRA_DAYS, daysOfWeekArray);
                i.putExtra(AlarmClock.EXTRA_VIBRATE, vib);
                i.putExtra(AlarmClock.EXTRA_MESSAGE, label);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            } catch (Exception e) {
                print("analyzeAlarmData found Exception:" + e.toString());
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Maps mask bit index 0..6 to the java.util.Calendar day numbers that EXTRA_DAYS expects:
     * (0+1)%7+1 = 2 (MONDAY), (5+1)%7+1 = 7 (SATURDAY), (6+1)%7+1 = 1 (SUNDAY).
     */
    private static int convertBitIndexToDay(int dayIndex) {
        return (dayIndex + 1) % 7 + 1;
    }

    /**
     * Decodes a vCard-style property value. "BASE64" or "B" goes through
     * Utils.decodeRecoverCallHiatoryBase64; "QUOTED-PRINTABLE" is unfolded and passed to
     * QuotedPrintableCodec. The bytes become a string in the given charset, or in the platform
     * default when that charset is unsupported. A quoted-printable decode failure returns "", and
     * any other or null encoding returns null.
     */
    private String decodeOneValue(String value, String charset,
                                  String fromEncoding) {
        if (fromEncoding != null) {
            if (fromEncoding.equals("BASE64")
                    || fromEncoding.equals("B")) {
                final byte[] decoded = Utils.decodeRecoverCallHiatoryBase64(value);
                try {
                    return new String(decoded, charset);
                } catch (UnsupportedEncodingException e) {
                    return new String(decoded);
                }
            } else if (fromEncoding.equals("QUOTED-PRINTABLE")) {
                final StringBuilder tmpBuilder = new StringBuilder();
                final int length = value.length();
                for (int i = 0; i < length; i++) {
                    final char ch = value.charAt(i);
                    // An "=" followed by a space or tab is dropped and the whitespace kept, so "a=
                    // b" becomes "a b".
                    if (ch == '=' && i < length - 1) {
                        final char nextCh = value.charAt(i + 1);
                        if (nextCh == ' ' || nextCh == '\t') {
                            tmpBuilder.append(nextCh);
                            ++i;
                            continue;
                        }

                    }
                    tmpBuilder.append(ch);
                }
                final String quotedPrintable = tmpBuilder.toString();
                StringBuilder tmpBuilder2 = new StringBuilder();
                final int length2 = quotedPrintable.length();
                List<String> lines = new ArrayList<String>();
                // Splits the text into lines at "\n", "\r" or "\r\n", the pair counting as one
                // break.
                for (int i = 0; i < length2; i++) {
                    final char ch = quotedPrintable.charAt(i);
                    switch (ch) {
                        case '\n': {
                            lines.add(tmpBuilder2.toString());
                            tmpBuilder2 = new StringBuilder();
                            break;
                        }
                        case '\r': {
                            lines.add(tmpBuilder2.toString());
                            tmpBuilder2 = new StringBuilder();
                            if (i < length2 - 1) {
                                final char nextCh2 = quotedPrintable.charAt(i + 1);
                                if (nextCh2 == '\n') {
                                    ++i;
                                }
                                break;
                            }
                            break;
                        }
                        default: {
                            tmpBuilder2.append(ch);
                            break;
                        }
                    }
                }
                // Text after the last break becomes the last line; an empty remainder adds
                // nothing.
                String mTmp2 = tmpBuilder2.toString();
                if (mTmp2 != null && mTmp2.length() > 0) {
                    lines.add(mTmp2);
                }
                final String[] lineArray = lines
                        .toArray(new String[lines.size()]);
                final StringBuilder mStringBuilder = new StringBuilder();
                // A trailing "=" marks a soft line break: it is removed and the next line joined
                // on, so "A=" and "B" become "AB" before decoding.
                for (final String line : lineArray) {
                    if (line.endsWith("=")) {
                        mStringBuilder.append(line.substring(0,
                                line.length() - 1));
                    } else {
                        mStringBuilder.append(line);
                    }
                }
                final String encodedValue = mStringBuilder.toString();
                final byte[] bytes = encodedValue.getBytes();
                byte[] decoded;
                try {
                    decoded = QuotedPrintableCodec
                            .decodeQuotedPrintable(bytes);
                } catch (DecoderException e) {
                    print("Failed to decode quoted-printable: " + e);
                    return "";
                }
                try {
                    return new String(decoded, charset);
                } catch (UnsupportedEncodingException e) {
                    print("Failed to encode: charset=" + charset);
                    return new String(decoded);
                }
            }
        }
        return null;
    }

    /**
     * Deletes every direct child of the clone root whose path contains one of the module folder
     * names or "cloneFile.txt", then the App folder. Matching is by substring, so a folder whose
     * name merely starts with "Contact" is removed too. Other files in the root, such as
     * recoverAppData.txt, are left.
     */
    private void deleteAllDir() {
        print("deleteAllDir start");
        File containsDir = new File(mSystemDataDirectory);
        File appDir = new File(mAppDirectory);

        File[] containsDirectory = containsDir.listFiles();

        if ((containsDirectory != null) && (containsDirectory.length > 0)) {
            for (File directory : containsDirectory) {
                String pathName = directory.getPath();
                if(pathName.contains("/Contact")
                        || pathName.contains("/Sms")
                        || pathName.contains("/Mms")
                        || pathName.contains("/Calendar")
                        || pathName.contains("/CallHistory")
                        || pathName.contains("/Alarm")
                        || pathName.contains("/Intercept")
                        || pathName.contains("/Account")
                        || pathName.contains("/Setting")
                        || pathName.contains("/ClearList")
                        || pathName.contains("/Ring")
                        || pathName.contains("/WIFI")
                        || pathName.contains("/Launcher")
                        || pathName.contains("/Note")
                        || pathName.contains("/AutoRun")
                        || pathName.contains("/PowerManager")
                        || pathName.contains("/Theme")
                        || pathName.contains("/Medicalos")
                        || pathName.contains("/Network")
                        || pathName.contains("/Floatwindow")
                        || pathName.contains("/Systemui")
                        || pathName.contains("/Scan")
                        || pathName.contains("/LockScreen")
                        || pathName.contains("cloneFile.txt")){
                    deleteDir(pathName);
                }
            }
        }

        if (appDir.exists()){
            deleteDir(mAppDirectory);
        }
        print("deleteAllDir end");
    }

    /**
     * Hands the intercept list restore to its owning package. It reports current system progress,
     * sends an explicit broadcast carrying the "recovery" type and the folder path, then pauses
     * the calling thread one second before the next module starts. Completion arrives later as
     * interceptListRecovery in mIntentReceiver, which is what advances systemIndex; this method
     * never counts the module itself and always returns true. The other broadcast-restored modules
     * below follow the same pattern.
     */
    private boolean cloneRestoreIntercept(String dir) {
        print("cloneRestoreIntercept() start dir" + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.interceptList");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage restricts delivery to that package's receivers.
        intent.setPackage("com.android.firewall");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreIntercept found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the account package. The scan
     * schedules it only when canBackupAlarmandAccount is true.
     */
    private boolean cloneRestoreHmctAccount(String dir) {
        print("cloneRestoreHmctAccount() dir: " + dir);
        {
            print("cloneRestoreHmctAccount");
            mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                    "clone_system"));
            Intent intent = new Intent("com.bradalor.clone.intent.account");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.bradalor.account");
            intent.putExtra(RECOVER_TYPE, "recovery");
            intent.putExtra(RECOVER_PATH, dir);
            mContext.sendBroadcast(intent);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                print("cloneRestoreHmctAccount found exception:" + e.toString());
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, plus a 30 second timeout. Message 307
     * counts the note module as finished, with an error toast, if no noteRecovery broadcast has
     * arrived by then.
     */
    private boolean cloneRestoreNote(String dir) {
        print("cloneRestoreNote() dir: " + dir);
        // Cleared before sending, so a completion from an earlier run cannot suppress this run's
        // timeout.
        isNoteRecoverEnd = false;
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.note");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the note package even when it is
        // in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.bradalor.hsmemo");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        // Treat the note restore as failed if no result arrives within 30 seconds
        Message m = new Message();
        m.what = 307;
        mHandler.sendMessageDelayed(m,30000);
        try {
           Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreNote found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, for the auto-run list; completion arrives
     * as selfrunningRecovery.
     */
    private boolean cloneRestoreAutoRun(String dir) {
        print("cloneRestoreAutoRun() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.selfrunning");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.bradalor.mobilesafe.tools.autorun");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreAutoRun found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the system UI package. That package
     * also receives the systemui module; the action string tells them apart.
     */
    private boolean cloneRestoreLockScreen(String dir) {
        print("cloneRestoreLockScreen() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.lock");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.systemui");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreLockScreen found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the clock package; completion
     * arrives as alarmRecovery. The scan schedules it only when canBackupAlarmandAccount is true.
     */
    private boolean cloneRestoreAlarm(String dir) {
        print("cloneRestoreAlarm() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.alarm");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.deskclock");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreAlarm found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the power manager package;
     * completion arrives as powerListRecovery.
     */
    private boolean cloneRestorePowerManager(String dir) {
        print("cloneRestorePowerManager() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.powerList");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.powermanager");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestorePowerManager found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the settings package, which also
     * receives the ring module under a different action.
     */
    private boolean cloneRestoreSetting(String dir) {
        print("cloneRestoreSetting() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.setting");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.settings");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreSetting found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the theme package; completion
     * arrives as themeRecovery.
     */
    private boolean cloneRestoreTheme(String dir) {
        print("cloneRestoreTheme() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.theme");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.bradalor.theme");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreTheme found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the scanner package; completion
     * arrives as scanRecovery.
     */
    private boolean cloneRestoreScan(String dir) {
        print("cloneRestoreScan() dir: " + dir);
        {
            print("cloneRestoreScan");
            mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                    "clone_system"));
            Intent intent = new Intent("com.bradalor.clone.intent.scan");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.bradalor.scanner");
            intent.putExtra(RECOVER_TYPE, "recovery");
            intent.putExtra(RECOVER_PATH, dir);
            mContext.sendBroadcast(intent);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                print("cloneRestoreScan found exception:" + e.toString());
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept; completion arrives as medicalosRecovery.
     */
    private boolean cloneRestoreMedicalos(String dir) {
        print("cloneRestoreMedicalos() dir: " + dir);
        {
            print("cloneRestoreMedicalos");
            mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                    "clone_system"));
            Intent intent = new Intent("com.bradalor.clone.intent.medicalos");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("hmct.medicallauncher");
            intent.putExtra(RECOVER_TYPE, "recovery");
            intent.putExtra(RECOVER_PATH, dir);
            mContext.sendBroadcast(intent);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                print("cloneRestoreMedicalos found exception:" + e.toString());
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the network setting package;
     * completion arrives as networksettingRecovery.
     */
    private boolean cloneRestoreNetwork(String dir) {
        print("cloneRestoreNetwork() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.networksetting");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.networksetting");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreNetwork found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept; completion arrives as floatwindowRecovery.
     */
    private boolean cloneRestoreFloatwindow(String dir) {
        print("cloneRestoreFloatwindow() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.floatwindow");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.bradalor.floatwindow");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreFloatwindow found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept; completion arrives as systemuiRecovery.
     */
    private boolean cloneRestoreSystemui(String dir) {
        print("cloneRestoreSystemui() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.systemui");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.systemui");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreSystemui found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, preceded by the toast message 306.
     */
    private boolean cloneRestoreLauncher(String dir) {
        print("cloneRestoreLauncher() dir: " + dir);
        // The toast goes through the handler because this method runs on a worker thread without a
        // Looper, where a Toast cannot be created.
        mHandler.sendEmptyMessage(306);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.launcher");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.bradalor.vision");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreLauncher found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads only the first line of clearList.txt and, if it is non-empty, sends it in an implicit
     * broadcast with no target package. Progress reports 0 of 1 up front and nothing after, and
     * the module is not part of systemCount. Read failures are logged, and true is always
     * returned.
     */
    private boolean cloneRestoreClearList(String dir) {
        print("cloneRestoreClearList() dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, 0, 1,
                "clone_clear_list"));

        FileInputStream in = null;
        BufferedReader reader = null;

        File file = new File(dir + "/clearList.txt");
        if (file.exists()) {
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                String clearListStr = reader.readLine();
                if (clearListStr != null && !TextUtils.isEmpty(clearListStr)) {
                    print("cloneRestoreClearList() clearListStr: " + clearListStr);
                    Intent intent = new Intent("com.bradalor.clone.intent.clearList");
                    intent.putExtra(RECOVER_TYPE, "recovery");
                    intent.putExtra(RECOVER_CLEARLIST_DATA, clearListStr);
                    mContext.sendBroadcast(intent);
                }
                in.close();
                reader.close();
            } catch (FileNotFoundException e) {
                print("++file not found+++:" + e.toString());
            } catch (IOException e) {
                print("+++read exception!++" + e.toString());
            }
        }
        return true;
    }

    /**
     * Same broadcast handoff as cloneRestoreIntercept, sent to the settings package; completion
     * arrives as ringRecovery. The scan creates a .nomedia file in the folder before this runs.
     */
    private boolean cloneRestoreRing(String dir) {
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        Intent intent = new Intent("com.bradalor.clone.intent.ring");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.settings");
        intent.putExtra(RECOVER_TYPE, "recovery");
        intent.putExtra(RECOVER_PATH, dir);
        mContext.sendBroadcast(intent);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            print("cloneRestoreRing found exception:" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Restores saved Wi-Fi networks in this process, not by broadcast, so it counts its own
     * module. systemIndex rises and recoverDataEnd is checked at the end even when wifi.txt is
     * absent. The file holds blocks opened by BEGIN and closed by END, with ssid:, security:,
     * identity: and password: lines in between. Each closed block with an SSID and a non-negative
     * security code is saved. Returns true only when the file was read without error.
     */
    private boolean cloneRestoreWifi(String dir) {
        print("cloneRestoreWifi() start dir: " + dir);
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));

        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

        boolean flag = false;
        FileInputStream in = null;
        BufferedReader reader = null;

        File file = new File(dir + "/wifi.txt");
        if(file.exists()) {
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                String string = reader.readLine();
                String ssid = null;
                String identity = null;
                String password = null;
                int security = -1;
                boolean flag1 = false;
                // isStop is checked per line, so a stop leaves later networks unsaved.
                while (string != null && !isStop) {
                    if(string.toUpperCase().trim().equals("BEGIN")) {
                        flag1 = true;
                    } else if(flag1 && string.trim().startsWith("ssid:")) {
                        ssid = string.substring(string.indexOf(":") + 1);
                    } else if(flag1 && string.trim().startsWith("security:")) {
                        // A non-numeric security value becomes -1, which makes the END check skip
                        // that block.
                        String securityValue = string.substring(string.indexOf(":") + 1);
                        try{
                            security = Integer.parseInt(securityValue);
                        }catch (NumberFormatException e) {
                            print("NumberFormatException:"+e.toString());
                            e.printStackTrace();
                            security = -1;
                        }
                    } else if(flag1 && string.trim().startsWith("identity:")) {
                        identity = string.substring(string.indexOf(":") + 1);
                    } else if(flag1 && string.trim().startsWith("password:")) {
                        password = string.substring(string.indexOf(":") + 1);
                        if(password != null) {
                            // Every double quote is removed from the password, so a value written
                            // with surrounding quotes is passed on bare.
                            password = password.replaceAll("\"", "");
                        }
                    } else if(flag1 && string.toUpperCase().trim().equals("END")) {
                        if(ssid != null && security >= 0) {
                            setSavedAccessPoint(ssid, security, password, identity);
                        }
                        flag1 = false;
                    }
                    string = reader.readLine();
                }
                in.close();
                reader.close();
                flag = true;
            } catch (FileNotFoundException e) {
                print("++file not found+++:" + e.toString());
            } catch (IOException e) {
                print("+++read exception!++" + e.toString());
            }
        }
        // Counted here, after the file is handled, because no completion broadcast exists for
        // Wi-Fi.
        systemIndex ++;
        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                "clone_system"));
        print("cloneRestoreWifi end");
        recoverDataEnd();
        return flag;
    }

    /**
     * Builds a WifiConfiguration from one saved block and hands it to WifiManager.save. For
     * security codes 1 to 3 the password must be non-null, since its length is read. Hex keys are
     * passed raw; any other key is wrapped in double quotes, which marks it as an ASCII
     * passphrase.
     */
    private void setSavedAccessPoint(String ssid, int security, String password, String identity) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        switch(security) {
            case SECURITY_NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case SECURITY_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (password.length() != 0) {
                    int length = password.length();
                    // WEP keys of 10, 26 or 58 hex digits are used raw. "0123456789" stays as it
                    // is, while "abcde" becomes "\"abcde\"".
                    if ((length == 10 || length == 26 || length == 58) &&
                            password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                break;
            case SECURITY_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (password.length() != 0) {
                    // A 64-digit hex PSK is used raw; any other password, such as "password1", is
                    // stored quoted.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                break;
            // Enterprise networks get WPA_EAP with IEEE8021X and carry identity and password in a
            // new WifiEnterpriseConfig; an empty identity is not set.
            case SECURITY_EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.enterpriseConfig = new WifiEnterpriseConfig();
                if(identity != null && identity.length() > 0) {
                    config.enterpriseConfig.setIdentity(identity);
                }
                if(password.length() > 0) {
                    config.enterpriseConfig.setPassword(password);
                }
                break;
            default:
                break;
        }
        // save returns before the framework finishes. Success or the failure reason is only
        // logged, and the caller moves on regardless.
        mWifiManager.save(config, new WifiManager.ActionListener() {

            @Override
            public void onSuccess() {
                print("wifiManager save success!");
            }

            @Override
            public void onFailure(int reason) {
                print("wifiManager save fail->reason:"+reason);
            }
        });
    }

    private VolumeInfo[] volumeInfos;
    private VolumeInfo[] getVolumeInfo() {
        try {
            IMountService ms = null;
            IStorageManager storageManager = null;
            if (Build.VERSION.SDK_INT < 26) {
                return ms.getVolumes(0);
            } else {
                return storageManager.getVolumes(0);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first volume in volumeInfos that is both emulated and mounted, or null when none
     * matches or the scan throws.
     */
    private VolumeInfo getPhoneStorageVolume() {
        try {
            for (VolumeInfo volume : volumeInfos
                    ) {
                if (volume.getType() == VolumeInfo.TYPE_EMULATED
                        && volume.getState() == VolumeInfo.STATE_MOUNTED) {
                    return volume;
                }
            }
            return null;
        } catch (Exception e) {
            print("e = " + e);
            return null;
        }
    }

    /**
     * Returns the mounted phone storage path for mUserId, or null when no such volume is found or
     * it is not mounted.
     */
    private String getPhoneStoragePath() {
        VolumeInfo phoneStorageVolume = getPhoneStorageVolume();
        if(phoneStorageVolume!=null) {
            int state = phoneStorageVolume.getState();
            String path = phoneStorageVolume.getPathForUser(mUserId).getAbsolutePath();
            if (state == VolumeInfo.STATE_MOUNTED) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.MEDIA_MOUNTED)) {
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Reads every event the calendar provider returns into EventInfo objects, using the same
     * fields that parseEvent restores. A null context or a null cursor gives an empty list, and
     * the cursor is closed after reading.
     */
    public static List<EventInfo> getEvents(Context context) {

        List<EventInfo> eventInfoLists = new ArrayList<EventInfo>();
        if (context == null) {
            return eventInfoLists;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI,
                null,
                null,
                null,
                null);
        if (cursor != null) {
            eventInfoLists.clear();
            if (cursor.moveToFirst()) {
                do {
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setCalendar_id(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
                    eventInfo.setTitle(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)));
                    eventInfo.setEvent_location(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
                    eventInfo.setDescription(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
                    eventInfo.setDtstart(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)));
                    eventInfo.setDtend(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND)));
                    eventInfo.setEvent_timezone(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)));
                    eventInfo.setEvent_end_timezone(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE)));
                    eventInfo.setDuration(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)));
                    eventInfo.setAll_day(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)));
                    eventInfo.setRrule(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)));
                    eventInfo.setRdate(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE)));
                    eventInfoLists.add(eventInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return eventInfoLists;
    }

    /**
     * Shared stop flag: false from onCreate, and set true by onDestroy, EVENT_NOT_CHARGE or a
     * failed call-history insert. Worker loops and handlers check it between items. It is a
     * Boolean object, so it must never be null when read.
     */
    private Boolean isStop;

    /**
     * Prefixes every log line with the class name before handing it to CloneUtils.print.
     */
    private static void print(String msg) {
        CloneUtils.print("[CloneRecoverService]" + msg);
    }

    // Deletes the given file or directory recursively.
    private void deleteDir(String path) {
        // Deletes depth-first. listFiles returns null for a plain file or an absent path, so those
        // go straight to delete(); an absent path is simply left as it is.
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f.getAbsolutePath());
            }
        }
        dir.delete();
    }

    /**
     * Static so the handler can be supplied before the service exists; the assignment is made
     * under lock.
     */
    public static void setHander(Handler uiHandler) {
        synchronized (lock) {
            print("[setHander]");
            mUiHandler = uiHandler;
        }
    }

    /**
     * Tests one bit of the mask; for 5 (binary 101), indexes 0 and 2 are set and 1 is not. Callers
     * pass 0 to 6; at index 31 the sign bit would make the result negative, so it would read as
     * false.
     */
    private boolean isBitEnabled(int daysOfWeek, int idx) {
        return (daysOfWeek & (1 << idx)) > 0;
    }

    // Parses the JSON contact backup file
    private void parseContact(String contactfilePath) {
        // The backup is JSON despite the .vcf name: an object whose contactInfoList array holds
        // one object per contact, with nested arrays such as phoneList, email and photoList. Lines
        // are joined without separators, so a line break inside a JSON string is lost. An absent
        // file returns at once; a JSON error is only printed, and nothing is restored.
        String path = contactfilePath + "/contact.vcf";
        File contactFile = new File(path);
        FileInputStream fin = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();

        if (contactFile.exists()) {
            try {
                fin = new FileInputStream(contactFile);
                reader = new BufferedReader(new InputStreamReader(fin));
                String linestring;
                linestring = reader.readLine();
                while(linestring !=null){
                    stringBuilder.append(linestring);
                    linestring = reader.readLine();
                }
                fin.close();
                reader.close();
            } catch (FileNotFoundException e) {
                print("++file not found+++:" + e.toString());
            } catch (IOException e) {
                print("+++read exception!++" + e.toString());
            }
        }else {
            print("contact file does not exist.");
            return;
        }

        String jasonArrayString = stringBuilder.toString();
        try {
            JSONObject jsonObject = new JSONObject(jasonArrayString);
            // optJSONArray gives null when the key is absent or not an array, so a file without
            // contactInfoList restores nothing.
            JSONArray ja =jsonObject.optJSONArray("contactInfoList");
            if(ja!=null){
                List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
                JSONObject ja1;
                int len = ja.length();
                for(int i=0;i<len;i++){
                    ja1 = ja.optJSONObject(i);
                    if(ja1 !=null){
                        ContactInfo contactInfo = new ContactInfo();
                        // optString yields "" for absent keys, so every field is a non-null string
                        // by the time restoreContact checks it.
                        contactInfo.setName(ja1.optString("name"));
                        contactInfo.setAccount_name(ja1.optString("account_name"));
                        contactInfo.setAccount_type(ja1.optString("account_type"));
                        //phoneList
                        JSONArray jsonArrayphoneList =ja1.optJSONArray("phoneList");
                        List<ContactInfo.Phone> phonelist=  new ArrayList<ContactInfo.Phone>();
                        if(jsonArrayphoneList !=null){
                            print("jsonArrayphoneList != null");
                            JSONObject jobjectPhone;
                            int JSONArrayLenth = jsonArrayphoneList.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectPhone = jsonArrayphoneList.optJSONObject(j);
                                if(jobjectPhone!=null){
                                    ContactInfo.Phone phone= new ContactInfo.Phone();
                                    phone.number = jobjectPhone.optString("number");
                                    phone.type = jobjectPhone.optString("type");
                                    phone.label = jobjectPhone.optString("label");
                                    phonelist.add(phone);
                                }
                            }
                        }
                        contactInfo.setPhoneList(phonelist);
                        //email
                        JSONArray jsonArrayEmail =ja1.optJSONArray("email");
                        List<ContactInfo.Email> emailList=  new ArrayList<ContactInfo.Email>();
                        if(jsonArrayEmail !=null ){
                            JSONObject jobjectEmail;
                            int JSONArrayLenth = jsonArrayEmail.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectEmail = jsonArrayEmail.optJSONObject(j);
                                if(jobjectEmail!=null){
                                    ContactInfo.Email emailObject = new ContactInfo.Email();
                                    emailObject.data = jobjectEmail.optString("data");
                                    emailObject.type = jobjectEmail.optString("type");
                                    emailObject.label = jobjectEmail.optString("label");
                                    emailList.add(emailObject);
                                }
                            }
                        }
                        contactInfo.setEmail(emailList);
                        //ImList
                        JSONArray jsonArrayimList =ja1.optJSONArray("imList");
                        List<ContactInfo.Im> imList=  new ArrayList<ContactInfo.Im>();
                        if(jsonArrayimList!=null){
                            JSONObject jobjectIm;
                            int JSONArrayLenth = jsonArrayimList.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectIm = jsonArrayimList.optJSONObject(j);
                                if(jobjectIm!=null){
                                    ContactInfo.Im imObject = new ContactInfo.Im();
                                    imObject.data = jobjectIm.optString("data");
                                    imObject.type = jobjectIm.optString("type");
                                    imObject.label = jobjectIm.optString("label");
                                    imObject.protocol = jobjectIm.optString("protocol");
                                    imObject.custom_protocol = jobjectIm.optString("custom_protocol");
                                    imList.add(imObject);
                                }
                            }
                        }
                        contactInfo.setImList(imList);

                        //NicknameList
                        JSONArray jsonArraynicknameList =ja1.optJSONArray("nicknameList");
                        List<ContactInfo.Nickname> nickList=  new ArrayList<ContactInfo.Nickname>();
                        if(jsonArraynicknameList!=null){
                            JSONObject jobjectNickName;
                            int JSONArrayLenth = jsonArraynicknameList.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectNickName = jsonArraynicknameList.optJSONObject(j);
                                if(jobjectNickName!=null){
                                    ContactInfo.Nickname nickNameobject = new ContactInfo.Nickname();
                                    nickNameobject.name = jobjectNickName.optString("name");
                                    nickNameobject.type = jobjectNickName.optString("type");
                                    nickNameobject.label = jobjectNickName.optString("label");
                                    nickList.add(nickNameobject);
                                }
                            }
                        }
                        contactInfo.setNicknameList(nickList);


                        //Organization
                        JSONArray Organizations =ja1.optJSONArray("organizationList");
                        List<ContactInfo.Organization> organizationList=  new ArrayList<ContactInfo.Organization>();
                        if(Organizations!=null){
                            JSONObject jobjectOrganization;
                            int JSONArrayLenth = Organizations.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectOrganization = Organizations.optJSONObject(j);
                                if(jobjectOrganization!=null){
                                    ContactInfo.Organization organization = new ContactInfo.Organization();
                                    organization.company = jobjectOrganization.optString("company");
                                    organization.type = jobjectOrganization.optString("type");
                                    organization.label = jobjectOrganization.optString("label");
                                    organization.title = jobjectOrganization.optString("title");
                                    organization.department = jobjectOrganization.optString("department");
                                    organization.job_description = jobjectOrganization.optString("job_description");
                                    organization.symbol = jobjectOrganization.optString("symbol");
                                    organization.phonetic_name = jobjectOrganization.optString("phonetic_name");
                                    organization.office_location = jobjectOrganization.optString("office_location");
                                    organization.phonetic_name_style = jobjectOrganization.optString("phonetic_name_style");
                                    organizationList.add(organization);
                                }
                            }
                        }
                        contactInfo.setOrganizationList(organizationList);

                        //SipAddressList
                        JSONArray SipAddressList =ja1.optJSONArray("sipAddressList");
                        List<ContactInfo.SipAddress> sipAdressList=  new ArrayList<ContactInfo.SipAddress>();
                        if(SipAddressList!=null){
                            JSONObject jobjectSipAddress;
                            int JSONArrayLenth = SipAddressList.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectSipAddress = SipAddressList.optJSONObject(j);
                                if(jobjectSipAddress!=null){
                                    ContactInfo.SipAddress sipAddress= new ContactInfo.SipAddress();
                                    sipAddress.sip_address = jobjectSipAddress.optString("sip_address");
                                    sipAddress.type = jobjectSipAddress.optString("type");
                                    sipAddress.label = jobjectSipAddress.optString("label");
                                    sipAdressList.add(sipAddress);
                                }
                            }
                        }
                        contactInfo.setSipAddressList(sipAdressList);

                        //StructuredNameList
                        JSONArray StructuredNameList =ja1.optJSONArray("structuredNameList");
                        List<ContactInfo.StructuredName> structuredNameList= new ArrayList<ContactInfo.StructuredName>();
                        if(StructuredNameList!=null){
                            print("jsonArraystructuredNameList != null");
                            JSONObject jobjectStructuredName;
                            int JSONArrayLenth = StructuredNameList.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectStructuredName = StructuredNameList.optJSONObject(j);
                                if(jobjectStructuredName!=null){
                                    ContactInfo.StructuredName structuredName = new ContactInfo.StructuredName();
                                    structuredName.display_name = jobjectStructuredName.optString("display_name");
                                    structuredName.given_name = jobjectStructuredName.optString("given_name");
                                    structuredName.family_name = jobjectStructuredName.optString("family_name");
                                    structuredName.prefix = jobjectStructuredName.optString("prefix");
                                    structuredName.middle_name = jobjectStructuredName.optString("middle_name");
                                    structuredName.suffix = jobjectStructuredName.optString("suffix");
                                    structuredName.phonetic_given_name = jobjectStructuredName.optString("phonetic_given_name");
                                    structuredName.phonetic_middle_name = jobjectStructuredName.optString("phonetic_middle_name");
                                    structuredName.phonetic_family_name = jobjectStructuredName.optString("phonetic_family_name");
                                    structuredNameList.add(structuredName);
                                }
                            }
                        }
                        contactInfo.setStructuredNameList(structuredNameList);

                        //StructuredPostalList
                        JSONArray structuredPostalJSONArray =ja1.optJSONArray("structuredPostalList");
                        List<ContactInfo.StructuredPostal> structuredPostalList= new ArrayList<ContactInfo.StructuredPostal>();
                        if(structuredPostalJSONArray!=null){
                            JSONObject jobjectStructuredPostal;
                            int JSONArrayLenth = structuredPostalJSONArray.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectStructuredPostal = structuredPostalJSONArray.optJSONObject(j);
                                if(jobjectStructuredPostal!=null){
                                    ContactInfo.StructuredPostal structuredPostal = new ContactInfo.StructuredPostal();
                                    structuredPostal.formatted_address = jobjectStructuredPostal.optString("formatted_address");
                                    structuredPostal.type = jobjectStructuredPostal.optString("type");
                                    structuredPostal.label = jobjectStructuredPostal.optString("label");
                                    structuredPostal.street = jobjectStructuredPostal.optString("street");

                                    structuredPostal.pobox = jobjectStructuredPostal.optString("pobox");
                                    structuredPostal.neighborhood = jobjectStructuredPostal.optString("neighborhood");
                                    structuredPostal.city = jobjectStructuredPostal.optString("city");
                                    structuredPostal.region = jobjectStructuredPostal.optString("region");
                                    structuredPostal.postcode = jobjectStructuredPostal.optString("postcode");
                                    structuredPostal.country = jobjectStructuredPostal.optString("country");
                                    structuredPostalList.add(structuredPostal);
                                }
                            }
                        }
                        contactInfo.setStructuredPostalList(structuredPostalList);

                        //website
                        JSONArray websiteJSONArray =ja1.optJSONArray("websiteList");
                        List<ContactInfo.Website> webslite= new ArrayList<ContactInfo.Website>();
                        if(websiteJSONArray!=null){
                            JSONObject jobjectWebsite;
                            int JSONArrayLenth = websiteJSONArray.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectWebsite = websiteJSONArray.optJSONObject(j);
                                if(jobjectWebsite!=null){
                                    ContactInfo.Website website = new ContactInfo.Website();
                                    website.url = jobjectWebsite.optString("url");
                                    website.type = jobjectWebsite.optString("type");
                                    website.label = jobjectWebsite.optString("label");
                                    webslite.add(website);
                                }
                            }
                        }
                        contactInfo.setWebsiteList(webslite);

                        //IdentityList
                        JSONArray identityJSONArray =ja1.optJSONArray("identityList");
                        List<ContactInfo.Identity> identityList= new ArrayList<ContactInfo.Identity>();
                        if(identityJSONArray!=null){
                            JSONObject jobjectIdentity;
                            int JSONArrayLenth = identityJSONArray.length();
                            for(int j = 0;j<JSONArrayLenth;j++){
                                jobjectIdentity = identityJSONArray.optJSONObject(j);
                                if(jobjectIdentity!=null){
                                    ContactInfo.Identity identity = new ContactInfo.Identity();
                                    identity.indentity = jobjectIdentity.optString("indentity");
                                    identity.namespace = jobjectIdentity.optString("namespace");
                                    identityList.add(identity);
                                }
                            }
                        }
                        contactInfo.setIdentityList(identityList);

                        // Photo data stays as base64 text here; restoreContact decodes it into
                        // bytes.
                        JSONArray PhotoJsonArray =ja1.optJSONArray("photoList");
                        List<ContactInfo.Photo> photoList= new ArrayList<ContactInfo.Photo>();
                        if(PhotoJsonArray!=null){
                            int JSONArrayLenth = PhotoJsonArray.length();
                            for(int j=0;j<JSONArrayLenth;j++){
                                JSONObject jObject = PhotoJsonArray.optJSONObject(j);
                                if(jObject!= null){
                                    ContactInfo.Photo photo = new ContactInfo.Photo();
                                    photo.data = jObject.optString("data");
                                    photoList.add(photo);
                                }
                            }
                        }
                        contactInfo.setPhotoList(photoList);
                        contactInfos.add(contactInfo);
                    }else{
                        print("ja1 is null");
                    }
                }
                // All contacts are parsed into memory before any insert begins.
                restoreContact(contactInfos);
            }else{
                print("ja is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes contacts through batched ContentProviderOperations. Each contact adds one RawContacts
     * insert, then one Data insert per stored item that back-references the raw contact by its
     * index in ops. rawContactInsertIndex is ops.size() just before the raw insert. ops is applied
     * and cleared every ten contacts, so indexes restart at 0 and back-references stay within
     * their own batch. The first contact with a name and one phone uses ops 0, 1 and 2, and the
     * next contact's raw insert sits at 3.
     */
    private void restoreContact(List<ContactInfo> contactInfos){
        int rawContactInsertIndex = 0;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ArrayList<Integer>indexList = new ArrayList<Integer>();
        if( contactInfos==null || contactInfos.size()==0){
             return;
        }
        // Reports 0 of the full contact count before the first insert.
        mHandler.sendMessage(mHandler.obtainMessage(305, 0, contactInfos.size(),"clone_contact"));
        int insertContactCount = 0;
        for(ContactInfo contactInfo : contactInfos){
            rawContactInsertIndex = ops.size();
            print("rawContactInsertIndex="+rawContactInsertIndex);
            // A contact whose name equals this fixed string is skipped, without adding operations
            // or counting it.
            if("海信统一客服热线".equals(contactInfo.getName())){
                continue;
            }
            // Every restored contact goes to the fixed local phone account given here; the
            // account_name and account_type read from the backup are not used.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_type", "accounttype.hmct.contacts.phone")
                    .withValue("account_name","accountname.hmct.contacts.phone")
                    .withYieldAllowed(true).build());
            if( contactInfo.getStructuredNameList()!=null &&contactInfo.getStructuredNameList().size()>0){
                    print("getStructuredNameList"+rawContactInsertIndex);
                    for(ContactInfo.StructuredName structuredName: contactInfo.getStructuredNameList()){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex);
                        // These raw mimetype and column names follow the platform's StructuredName
                        // layout: data1 display name, data2 given, data3 family, data4 prefix,
                        // data5 middle, data6 suffix, and data7 to data9 phonetic given, middle
                        // and family. Empty fields are left out of the row.
                        builder.withValue("mimetype", "vnd.android.cursor.item/name");
                        if(!SDKUtil.isEmpty(structuredName.display_name)){
                            builder.withValue("data1",structuredName.display_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.given_name)){
                            builder.withValue("data2",structuredName.given_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.family_name)){
                             builder.withValue("data3",structuredName.family_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.middle_name)){
                            builder.withValue("data5",structuredName.middle_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.phonetic_family_name)){
                            builder.withValue("data9", structuredName.phonetic_family_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.phonetic_given_name)){
                            builder.withValue("data7", structuredName.phonetic_given_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.phonetic_middle_name)){
                            builder.withValue("data8", structuredName.phonetic_middle_name);
                        }
                        if(!SDKUtil.isEmpty(structuredName.prefix)){
                            builder.withValue("data4", structuredName.prefix);
                        }
                        if(!SDKUtil.isEmpty(structuredName.suffix)){
                            builder.withValue("data6", structuredName.suffix);
                        }
                        // withYieldAllowed lets the provider yield its transaction between
                        // operations during a long batch.
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }


            //phone
            if(contactInfo.getPhoneList()!=null &&contactInfo.getPhoneList().size() >0){
                    print("getPhoneList"+rawContactInsertIndex);
                    for(ContactInfo.Phone phone : contactInfo.getPhoneList()){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex);
                        // Phone rows use data1 for the number, data2 for the type and data3 for
                        // the label, the platform's Phone layout; the type is passed as the text
                        // read from JSON.
                        builder.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                        if(!SDKUtil.isEmpty(phone.number)){
                            builder.withValue("data1", phone.number);
                        }
                        if(!SDKUtil.isEmpty(phone.label)){
                            builder.withValue("data3", phone.label);
                        }
                        if(!SDKUtil.isEmpty(phone.type)){
                            builder.withValue("data2", phone.type);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
            //Email
            if(contactInfo.getEmail()!=null &&contactInfo.getEmail().size()>0){
                    for(ContactInfo.Email email : contactInfo.getEmail()){

                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex);
                        builder.withValue("mimetype", "vnd.android.cursor.item/email_v2");
                        if(!SDKUtil.isEmpty(email.data)){
                            builder.withValue("data1", email.data);
                        }
                        if(!SDKUtil.isEmpty(email.label)){
                            builder.withValue("data3", email.label);
                        }
                        if(!SDKUtil.isEmpty(email.type)){
                            builder.withValue("data2", email.type);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
            //im

            if(contactInfo.getImList()!=null &&contactInfo.getImList().size()>0){
                    for(ContactInfo.Im im : contactInfo.getImList()){

                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex);
                        // IM rows: data1 address, data2 type, data3 label, data5 protocol, data6
                        // custom protocol.
                        builder.withValue("mimetype", "vnd.android.cursor.item/im");
                        if(!SDKUtil.isEmpty(im.data)){
                            builder.withValue("data1", im.data);
                        }
                        if(!SDKUtil.isEmpty(im.type)){
                            builder.withValue("data2", im.type);
                        }
                        if(!SDKUtil.isEmpty(im.label)){
                            builder.withValue("data3", im.label);
                        }

                        if(!SDKUtil.isEmpty(im.protocol)){
                            builder.withValue("data5", im.protocol);
                        }

                        if(!SDKUtil.isEmpty(im.custom_protocol)){
                            builder.withValue("data6", im.custom_protocol);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
            //NickName
            if(contactInfo.getNicknameList()!=null &&contactInfo.getNicknameList().size() >0){
                    for(ContactInfo.Nickname nickname : contactInfo.getNicknameList()){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex);
                        builder.withValue("mimetype", "vnd.android.cursor.item/nickname");
                        if(!SDKUtil.isEmpty(nickname.name)){
                            builder.withValue("data1", nickname.name);
                        }
                        if(!SDKUtil.isEmpty(nickname.label)){
                            builder.withValue("data3", nickname.label);
                        }
                        if(!SDKUtil.isEmpty(nickname.type)){
                            builder.withValue("data2", nickname.type);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }

            //organization
            if(contactInfo.getOrganizationList()!=null &&contactInfo.getOrganizationList().size()>0){
                    for(ContactInfo.Organization organization : contactInfo.getOrganizationList()){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        // Organization rows follow the platform's Organization order: data1
                        // company, then type, label, title, department, job description, symbol,
                        // phonetic name and office location in data2 to data9, and data10 phonetic
                        // name style.
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/organization");
                        if(!SDKUtil.isEmpty(organization.company)){
                            builder.withValue("data1", organization.company);
                        }

                        if(!SDKUtil.isEmpty(organization.type)){
                            builder.withValue("data2", organization.type);
                        }

                        if(!SDKUtil.isEmpty(organization.label)){
                            builder.withValue("data3", organization.label);
                        }

                        if(!SDKUtil.isEmpty(organization.title)){
                            builder.withValue("data4", organization.title);
                        }

                        if(!SDKUtil.isEmpty(organization.department)){
                            builder.withValue("data5", organization.department);
                        }
                        if(!SDKUtil.isEmpty(organization.job_description)){
                            builder.withValue("data6", organization.job_description);
                        }

                        if(!SDKUtil.isEmpty(organization.symbol)){
                            builder.withValue("data7", organization.symbol);
                        }
                        if(!SDKUtil.isEmpty(organization.phonetic_name)){
                            builder.withValue("data8", organization.phonetic_name);
                        }
                        if(!SDKUtil.isEmpty(organization.office_location)){
                            builder.withValue("data9", organization.office_location);
                        }
                        if(!SDKUtil.isEmpty(organization.phonetic_name_style)){
                            builder.withValue("data10", organization.phonetic_name_style);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
           //SIP address
            if(contactInfo.getSipAddressList()!=null &&contactInfo.getSipAddressList().size() > 0){
                    for(ContactInfo.SipAddress sipAddress : contactInfo.getSipAddressList() ){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/sip_address");

                        if(!SDKUtil.isEmpty(sipAddress.sip_address)){
                            builder.withValue("data1", sipAddress.sip_address);
                        }
                        if(!SDKUtil.isEmpty(sipAddress.type)){
                            builder.withValue("data2", sipAddress.type);
                        }
                        if(!SDKUtil.isEmpty(sipAddress.label)){
                            builder.withValue("data3", sipAddress.label);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }

            //StructuredPostal
            if(contactInfo.getStructuredPostalList()!=null &&contactInfo.getStructuredPostalList().size()>0){
                    for(ContactInfo.StructuredPostal structuredPostal :contactInfo.getStructuredPostalList() ){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        // Postal rows: data1 formatted address, data2 type, data3 label, then
                        // data4 street, data5 PO box, data6 neighborhood, data7 city, data8
                        // region, data9 postcode and data10 country.
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2");
                        if(!SDKUtil.isEmpty(structuredPostal.formatted_address)){
                                builder.withValue("data1", structuredPostal.formatted_address);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.type)){
                            builder.withValue("data2", structuredPostal.type);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.label)){
                            builder.withValue("data3", structuredPostal.label);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.street)){
                            builder.withValue("data4", structuredPostal.street);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.pobox)){
                            builder.withValue("data5", structuredPostal.pobox);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.neighborhood)){
                            builder.withValue("data6", structuredPostal.neighborhood);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.city)){
                            builder.withValue("data7", structuredPostal.city);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.region)){
                            builder.withValue("data8", structuredPostal.region);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.postcode)){
                            builder.withValue("data9", structuredPostal.postcode);
                        }
                        if(!SDKUtil.isEmpty(structuredPostal.country)){
                            builder.withValue("data10", structuredPostal.country);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
           //web site
            if( contactInfo.getWebsiteList() != null &&contactInfo.getWebsiteList().size() > 0 ){
                for(ContactInfo.Website website :contactInfo.getWebsiteList() ){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/website");
                        if(!SDKUtil.isEmpty(website.url)){
                            builder.withValue("data1", website.url);
                        }
                        if(!SDKUtil.isEmpty(website.type)){
                            builder.withValue("data2", website.type);
                        }
                        if(!SDKUtil.isEmpty(website.label)){
                            builder.withValue("data3", website.label);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                }
            }
            // indentity
            if(contactInfo.getIdentityList()!= null && contactInfo.getIdentityList().size() > 0){
                for(ContactInfo.Identity identity : contactInfo.getIdentityList()){
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI);
                            builder.withValueBackReference("raw_contact_id",
                                    rawContactInsertIndex)
                                    .withValue("mimetype", "vnd.android.cursor.item/identity");
                            // Identity rows store the identity in data1 and its namespace in
                            // data2.
                            if(!SDKUtil.isEmpty(identity.indentity)){
                                    builder.withValue("data1", identity.indentity);
                            }

                            if(!SDKUtil.isEmpty(identity.namespace)){
                                builder.withValue("data2", identity.namespace);
                            }

                            ops.add(builder.withYieldAllowed(true).build());
                }
            }
            //photo
            if( contactInfo.getPhotoList()!= null && contactInfo.getPhotoList().size() > 0){
                    for( ContactInfo.Photo photo : contactInfo.getPhotoList()){
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValueBackReference("raw_contact_id",
                                rawContactInsertIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/photo");
                        if(!SDKUtil.isEmpty(photo.data)){
                                // The photo is stored as a blob in data15 after base64 decoding
                                // without line wrapping; an empty data field inserts a photo row
                                // with no image.
                                byte photoByte[] = Base64.decode(photo.data,Base64.NO_WRAP);
                                builder.withValue("data15", photoByte);
                        }
                        ops.add(builder.withYieldAllowed(true).build());
                    }
            }
            // Counted after the contact's operations are queued, including contacts with no data
            // rows beyond the raw insert.
            insertContactCount++;
            print("restore success "+rawContactInsertIndex+";insertContactCount="+insertContactCount);
            // Apply the pending operations in batches of 10 contacts
            if(insertContactCount>0 && insertContactCount%10 ==0) {

                try {
                    // Applies after every tenth contact. With 25 contacts, the batches after 10
                    // and 20 report 10/25 and 20/25, and the final apply below takes the last 5
                    // and reports 25/25.
                    mContext.getContentResolver().applyBatch("com.android.contacts", ops);
                    print("[GlobalVariables->]BatchAddContact count:" + ops.size());
                    mHandler.sendMessage(mHandler.obtainMessage(305, insertContactCount, contactInfos.size(), "clone_contact"));
                } catch (RemoteException e) {
                    print(">>>>>>>>>>add contact RemoteException = " + e);
                    e.printStackTrace();
                    // A failed batch reports -1, and an OperationApplicationException also sends
                    // 706 (onStop(706)). ops is cleared either way, so later batches still run.
                    mHandler.sendMessage(mHandler.obtainMessage(305, -1, contactInfos.size(), "clone_contact"));
                } catch (OperationApplicationException e) {
                    print(">>>>>>>>>>add contact OperationApplicationException = " + e);
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(305, -1, contactInfos.size(), "clone_contact"));
                    mHandler.sendMessage(mHandler.obtainMessage(706));
                }
                ops.clear();

            }
        }

        print("ops is not null , is="+ops.toString());

        try {
           // Applies whatever is left, even an empty list when the count is a multiple of ten,
           // then reports the full list size as done, including any skipped contact.
           mContext.getContentResolver().applyBatch("com.android.contacts", ops);
           print("[GlobalVariables->]BatchAddContact count:" + ops.size());
           mHandler.sendMessage(mHandler.obtainMessage(305, contactInfos.size(),contactInfos.size(),"clone_contact"));
        } catch (RemoteException e) {
           print(">>>>>>>>>>add contact RemoteException = " + e);
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(305, -1,contactInfos.size(),"clone_contact"));
        } catch (OperationApplicationException e) {
            print(">>>>>>>>>>add contact OperationApplicationException = " + e);
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(305, -1, contactInfos.size(), "clone_contact"));
            mHandler.sendMessage(mHandler.obtainMessage(706));
        }
    }

    /**
     * Reads calendar.vcs as JSON: an object whose eventInfoList array holds one object per event.
     * Strings are trimmed and absent numbers read as 0, so an absent dtend becomes 0 and
     * restoreEvent uses the duration instead. An absent file or a JSON error restores nothing;
     * only a non-empty list reaches restoreEvent.
     */
    private void parseEvent(String eventfilePath) {
        String path = eventfilePath + "/calendar.vcs";
        File eventFile = new File(path);
        FileInputStream fin = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();

        if (eventFile.exists()) {
            try {
                fin = new FileInputStream(eventFile);
                reader = new BufferedReader(new InputStreamReader(fin));
                String linestring = reader.readLine();

                while(linestring !=null){
                    stringBuilder.append(linestring);
                    linestring = reader.readLine();
                }
                fin.close();
                reader.close();
            } catch (FileNotFoundException e) {
                print("++file not found+++:" + e.toString());
            } catch (IOException e) {
                print("+++read exception!++" + e.toString());
            }
        } else {
            return;
        }
        String jasonArrayString = stringBuilder.toString();
        try {
            JSONObject jsonObject = new JSONObject(jasonArrayString);
            JSONArray ja =jsonObject.optJSONArray("eventInfoList");
            if(ja!=null){
                List<EventInfo> eventInfos = new ArrayList<EventInfo>();
                JSONObject ja1;
                int len = ja.length();
                for(int i=0; i<len; i++){
                    ja1 = ja.optJSONObject(i);
                    if(ja1 !=null){
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setCalendar_id(ja1.optInt("calendar_id"));
                        eventInfo.setTitle(ja1.optString("title").trim());
                        eventInfo.setEvent_location(ja1.optString("event_location").trim());
                        eventInfo.setDescription(ja1.optString("description").trim());
                        eventInfo.setDtstart(ja1.optLong("dtstart"));
                        eventInfo.setDtend(ja1.optLong("dtend"));
                        eventInfo.setEvent_timezone(ja1.optString("event_timezone").trim());
                        eventInfo.setEvent_end_timezone(ja1.optString("event_end_timezone").trim());
                        eventInfo.setDuration(ja1.optString("duration").trim());
                        eventInfo.setAll_day(ja1.optInt("all_day"));
                        eventInfo.setRrule(ja1.optString("rrule").trim());
                        eventInfo.setRdate(ja1.optString("rdate").trim());
                        eventInfos.add(eventInfo);
                    }
                }

                if(eventInfos!=null && eventInfos.size()!=0){
                    restoreEvent(mContext,eventInfos);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts events one at a time through the calendar provider, not in a batch. calendar_id is
     * taken from the backup unchanged, so the target calendar must have that id on this device.
     * Progress is sent at 0, every 20 events and at the end, so 45 events report 0, 20, 40 and 45.
     */
    private void restoreEvent(Context context,List<EventInfo> eventInfos){
        if( eventInfos==null || eventInfos.size()==0){
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(305, 0, eventInfos.size(), "clone_calendar"));
        int restoreEventCount = 0;

        ContentValues values = new ContentValues();
        ContentValues values1 = new ContentValues();
        for (EventInfo eventInfo : eventInfos) {
            values.clear();
            values1.clear();

            String name = eventInfo.getTitle();
            long startTime = eventInfo.getDtstart();
            long endTime = eventInfo.getDtend();
            values.put(CalendarContract.Events.CALENDAR_ID,eventInfo.getCalendar_id());
            values.put(CalendarContract.Events.TITLE, name);
            values.put(CalendarContract.Events.EVENT_LOCATION, eventInfo.getEvent_location());
            values.put(CalendarContract.Events.DESCRIPTION, eventInfo.getDescription());
            values.put(CalendarContract.Events.DTSTART, startTime);
            // An end time of 0 means the backup held a duration instead, which is written in place
            // of DTEND; the provider expects one of the two.
            if(endTime !=0){
                values.put(CalendarContract.Events.DTEND,endTime);
            }else{
                values.put(CalendarContract.Events.DURATION,eventInfo.getDuration());
            }
            values.put(CalendarContract.Events.EVENT_TIMEZONE, eventInfo.getEvent_timezone());
            values.put(CalendarContract.Events.EVENT_END_TIMEZONE, eventInfo.getEvent_end_timezone());

            values.put(CalendarContract.Events.RRULE, eventInfo.getRrule());
            values.put(CalendarContract.Events.RDATE,eventInfo.getRdate());
            values.put(CalendarContract.Events.ALL_DAY,eventInfo.getAll_day());
            // HAS_ATTENDEE_DATA is always 1 for restored events.
            values.put(CalendarContract.Events.HAS_ATTENDEE_DATA,1);

            context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            print("restore success 1 event");
            restoreEventCount++;
            if(restoreEventCount%20 ==0){
                mHandler.sendMessage(mHandler.obtainMessage(305, restoreEventCount, eventInfos.size(), "clone_calendar"));
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(305, restoreEventCount, eventInfos.size(), "clone_calendar"));
        print("restore success all event");
    }

    /**
     * Reads the result integer written to backup_recover_result_key. An absent key yields FAIL and
     * an exception yields ERROR, which resultObserver treats as finished.
     */
    private int getResultSetting() {
        try {
            return Settings.System.getInt(mContext.getContentResolver(), "backup_recover_result_key", FAIL);
        } catch (Exception e) {
            print("[getResultSetting]Exception=" + e);
            return ERROR;
        }
    }

    /**
     * Registers or unregisters the observer for backup_recover_result_key, including descendant
     * URIs; any error is only logged.
     */
    private void registerContentObserver(boolean bRegister, ContentObserver observer) {
        try {
            print("[registerContentObserver]bRegister=" + bRegister);
            if (bRegister) {
                getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("backup_recover_result_key"), true, observer);
            } else {
                getContentResolver().unregisterContentObserver(observer);
            }
        } catch (Exception e) {
            print("[registerContentObserver]Exception=" + e);
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, or returns null
     * on error.
     */
    private String timeFormat(long time) {
        try {
            Date date = new Date(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {
            print("Exception =" + e.toString());
            return null;
        }
    }

    /**
     * Runs one restore pass in three phases. First it scans the clone root and marks which system
     * modules to restore. Then it restores contacts, SMS, call history, calendar and apps. Last it
     * restores the marked system modules, either directly or after the apps finish. A partial wake
     * lock is held for the pass, and the end is reported once all counts line up.
     */
    private class RecoverDataThread extends Thread {

        public RecoverDataThread() {
            super("RecoverDataThread");
        }

        @Override
        public void run() {
            // The wake lock covers only this thread's work; installs and module broadcasts started
            // from here continue after it is released below.
            requestWakeLock();
            File containsDir = new File(mSystemDataDirectory);
            // An absent or empty clone root skips both scanning and data restore, leaving only the
            // end check.
            File[] containsDirectory = containsDir.listFiles();
            if ((containsDirectory != null) && (containsDirectory.length > 0)) {
                print("containsDirectory.length" + containsDirectory.length);
                systemCount = 0;
                systemIndex = 0;
                for (File directory : containsDirectory) {
                    print("directory.getPath()=" + directory.getPath());
                    // Each folder takes the first matching branch. Broadcast-restored modules need
                    // a manifest receiver for their restore action on this device, so a module
                    // whose package is absent is neither counted nor restored. Every scheduled
                    // module adds one to systemCount.
                    if (!isStop && directory.getAbsolutePath().contains("/Intercept") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.interceptList")) {
                        isRecoverIntercept = true;
                        interceptDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Ring") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.ring")) {
                        isRecoverRing = true;
                        ringDir = directory.getAbsolutePath();
                        // A .nomedia file in the ring and alarm folders keeps the media scanner
                        // from indexing their files.
                        File noMediaFile = new File(directory, ".nomedia");
                        try {
                            noMediaFile.createNewFile();
                            print("noMedia.createNewFile()");
                        } catch (Exception e) {
                        }
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/WIFI")) {
                        // Wi-Fi needs no receiver check because cloneRestoreWifi restores it in
                        // this process.
                        isRecoverWifi = true;
                        wifiDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Account") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.account") &&
                            canBackupAlarmandAccount()) {
                        isRecoverHisenseAccount = true;
                        hisenseAccountDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Alarm") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.alarm") &&
                            canBackupAlarmandAccount()) {
                        isRecoverAlarm = true;
                        alarmDir = directory.getAbsolutePath();
                        File noMediaFile = new File(directory, ".nomedia");
                        try {
                            noMediaFile.createNewFile();
                            print("noMedia.createNewFile()");
                        } catch (Exception e) {                        }
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Launcher") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.launcher")) {
                        isRecoverLauncher = true;
                        launcherDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Setting") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.setting")) {
                        isRecoverSetting = true;
                        settingDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Note") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.note")) {
                        isRecoverNote = true;
                        noteDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/PowerManager") &&
                        isIntentAvailable(mContext,"com.bradalor.clone.intent.powerList")) {
                        isRecoverPowerManager = true;
                        powerManagerDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/AutoRun") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.selfrunning")) {
                        isRecoverAutoRun = true;
                        autoRunDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/LockScreen") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.lock")) {
                        isRecoverLockScreen = true;
                        lockScreenDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Theme") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.theme")) {
                        isRecoverTheme = true;
                        themeDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Scan") &&
                            isIntentAvailable(mContext, "com.bradalor.clone.intent.scan")) {
                        isRecoverScan = true;
                        scanDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Medicalos") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.medicalos")) {
                        isRecoverMedicalos = true;
                        medicalosDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Network") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.networksetting")) {
                        isRecoverNetwork = true;
                        networkDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Floatwindow") &&
                            isIntentAvailable(mContext,"com.bradalor.clone.intent.floatwindow")) {
                        isRecoverFloatwindow = true;
                        floatwindowDir = directory.getAbsolutePath();
                        systemCount ++;
                    } else if (!isStop && directory.getAbsolutePath().contains("/Systemui") &&
                            isIntentAvailable(mContext, "com.bradalor.clone.intent.systemui")) {
                        isRecoverSystemui = true;
                        systemuiDir = directory.getAbsolutePath();
                        systemCount ++;
                    }
                }
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {

            }

            // Each category scans the whole listing on its own, so the restore order is always
            // contacts, SMS, call history, calendar, apps, whatever order listFiles returns.
            // Contacts and calendar call the parsers directly, so their folders stay until
            // deleteAllDir.
            if ((containsDirectory != null) && (containsDirectory.length > 0)) {
                for (File directory : containsDirectory) {
                    if (!isStop && directory.getAbsolutePath().contains("/Contact")) {
                        print( "isStop->" + isStop + ";directory.getPath()=" + directory.getPath());
                        parseContact(directory.getAbsolutePath());
                    }
                }

                for (File directory : containsDirectory) {
                    if (!isStop && directory.getAbsolutePath().contains("/Sms")) {
                        print( "isStop->" + isStop + ";directory.getPath()=" + directory.getPath());
                        cloneRestoreSMS(directory.getAbsolutePath());
                    }
                }

                for (File directory : containsDirectory) {
                    if (!isStop && directory.getAbsolutePath().contains("/CallHistory")) {
                        print( "isStop->" + isStop + ";directory.getPath()=" + directory.getPath());
                        cloneRestoreCallHistory(directory.getAbsolutePath());
                    }
                }

                for (File directory : containsDirectory) {
                    if (!isStop && directory.getAbsolutePath().contains("/Calendar")) {
                        print( "isStop->" + isStop + ";directory.getPath()=" + directory.getPath());
                        parseEvent(directory.getAbsolutePath());
                    }
                }

                for (File directory : containsDirectory) {
                    if (!isStop && directory.getAbsolutePath().contains("/App")) {
                        print( "isStop->" + isStop + ";directory.getPath()=" + directory.getPath());
                        // The CPU boost parameters come from the launchboost_timeout_custom_value
                        // resource, and -1 takes the two-hour lock. The lock is released at the
                        // end of this branch, even though from API 28 the installs continue on
                        // other threads.
                        mPerfBoost = new BoostFramework();
                        mLBoostCpuParamVal = getResources().getIntArray(
                                R.array.launchboost_timeout_custom_value);
                        perfLockAcquire(true, "phoneclone", -1);
                        mBACKUP_APP_DIR = directory.getAbsolutePath();
                        // Below API 28 apps install synchronously here with pm. From API 28 they
                        // are queued and installed one at a time through message 401 and
                        // PackageInstaller sessions.
                        if (Build.VERSION.SDK_INT < 28) {
                            cloneRecoverApp(directory.getAbsolutePath());
                        } else {
                            Intent startInstallApp = new Intent("com.bradalor.clone.intent.app");
                            startInstallApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startInstallApp.setPackage("com.android.hmct.safe");
                            startInstallApp.putExtra("install_app", "begin");
                            mContext.sendBroadcast(startInstallApp);
                            addRecoverAppList(directory.getAbsolutePath());

                            // Reports 0 of the queued count; with an empty queue this is 0 of 0,
                            // which the handler already takes as the end of installation.
                            mHandler.sendMessage(mHandler.obtainMessage(
                                    305, 0, mRecoverAppListSize,
                                    "clone_app"));

                            // Apps are installed one by one through the handler
                            mHandler.sendEmptyMessage(401);
                            {
                                // Points BackupUtils at the clone root for the app data restore on
                                // this path.
                                String path = BackupUtils.getPhoneStorageAbsolutePath() + "/clone";
                                BackupUtils.setpath(mContext, path);
                            }
                        }
                        // Marks that cloneRestoreAllSetting will run after the apps, from
                        // cloneRecoverApp or from message 401, so it is not called below.
                        isRecoverApp = true;
                        perfLockRelease();
                    }
                }
            }
            // With no App folder, installation counts as ended and the system modules are restored
            // now, on this thread.
            if (!isRecoverApp) {
                isInstallApkEnd = true;
                print("isRecoverApp=false cloneRestoreAllSetting");
                cloneRestoreAllSetting();
            }
            // Once the data phases finish without a stop, any pending not-charging stop is
            // cancelled.
            if (!isStop && mHandler.hasMessages(Const.EVENT_NOT_CHARGE)) {
                mHandler.removeMessages(Const.EVENT_NOT_CHARGE);
            }

            // Released after the data phases; the lock is not held while later broadcasts and
            // installs complete.
            releaseWakeLock();
            print("systemCount: " + systemCount + "systemIndex: " + systemIndex);
            // Same end check as recoverDataEnd. It covers a pass with no system modules and no
            // apps, where 0 equals 0 right away.
            if(systemCount == systemIndex && !recoverDataEnd && isInstallApkEnd) {
                recoverDataEnd = true;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 200);
            }
        }
    }

    /**
     * Main-thread dispatcher for the service. It starts the restore thread, forwards progress to
     * the listener with per-type codes, drives the API 28 install queue through messages 401 to
     * 404, reports stops, and handles the charging and note timeouts.
     */
    public class RecoverServiceHandler extends Handler {

        /**
         * Last totals reported for contacts and call history; a negative arg2 never replaces them.
         */
        private int contactsTotalNum = 0;
        private int callHistoryTotalNum = 0;

        public Boolean getIsStop() {
            return isStop;
        }

        public int getContactsTotalNum() {
            return contactsTotalNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:

                    // The RecoverDataThread is used only as a Runnable, so its run method executes
                    // on the outer anonymous thread.
                    new Thread(new RecoverDataThread()).start();
                    break;
                case 704:
                    if (onProgressListener != null) {
                        onProgressListener.onStop(704);
                    }
                    break;
                case 706:
                    if (onProgressListener != null) {
                        onProgressListener.onStop(706);
                    }
                    break;
                case 305:
                    // Progress tags map to listener codes by suffix: clone_contact 601, clone_sms
                    // 602, clone_mms 603, clone_calendar 604, clone_call_history 605, clone_app
                    // 606, clone_system 618. An arg1 of -1 reports a failure.
                    if (((String) msg.obj).endsWith("clone_contact")) {
                        if(msg.arg2 >= 0)
                            contactsTotalNum = msg.arg2;
                        if (onProgressListener != null) {
                            print("recover contact->msg.arg1:"+msg.arg1+", contactsTotalNum:"+contactsTotalNum);
                            onProgressListener.onProgress(601, msg.arg1, contactsTotalNum);
                        }
                    } else if (((String) msg.obj).endsWith("clone_sms")) {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(602, msg.arg1, msg.arg2);
                        }
                    } else if (((String) msg.obj).endsWith("clone_mms")) {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(603, msg.arg1, msg.arg2);
                        }
                    } else if (((String) msg.obj).endsWith("clone_calendar")) {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(604, msg.arg1, msg.arg2);
                        }
                    } else if (((String) msg.obj).endsWith("clone_call_history")) {
                        if(msg.arg2 >= 0)
                            callHistoryTotalNum = msg.arg2;
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(605, msg.arg1, callHistoryTotalNum);
                        }
                    } else if (((String) msg.obj).endsWith("clone_app")) {
                        // App progress whose done count equals its total ends installation. With
                        // four queued apps, 4/4 sets isInstallApkEnd, and a queue holding only
                        // preloaded apps ends at 0/0.
                        if (msg.arg1 == msg.arg2) {
                            isInstallApkEnd = true;
                            recoverDataEnd();
                        }
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(606, msg.arg1, msg.arg2);
                        }
                    } else if (((String) msg.obj).endsWith("clone_system")) {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(618, msg.arg1, msg.arg2);
                        }
                    }
                    break;
                // 14 reports stop code 703 without stopping the service, while 13 reports 702 and
                // then stops it.
                case 14:
                    if (onProgressListener != null) {
                        onProgressListener.onStop(703);
                    }
                    break;
                case 13:
                    if (onProgressListener != null) {
                        onProgressListener.onStop(702);
                    }
                    // stopSelf leads to onDestroy, which deletes the backup folders.
                    stopSelf();
                    break;
                // Reached 30 seconds after the charger was removed at low battery, unless charging
                // resumed; every loop stops at its next isStop check.
                case Const.EVENT_NOT_CHARGE:
                    Toast.makeText(mContext, R.string.operation_stop, Toast.LENGTH_SHORT).show();
                    isStop = true;
                    break;
                case 401:
                    print( "MSG_INSTALL_NEXT_APP");
                    // An empty queue means the last app has finished or none was queued, so
                    // installation is marked ended.
                    if (mRecoverAppList.isEmpty()) {
                        isInstallApkEnd = true;
                        recoverDataEnd();
                    } else {
                        // Each install runs on a new thread that prepares a Looper, because
                        // registerSessionCallback without a handler delivers callbacks on the
                        // calling thread's Looper. Looper.loop then keeps the thread alive to
                        // receive onFinished.
                        new Thread() {
                            @Override
                            public void run() {
                                if (installApkCount <= mRecoverAppListSize) {
                                    Looper.prepare();
                                    print("getAvailableSpace:---"
                                            + CloneUtils.getAvailableSpace(CloneUtils.mBACKUP_ROOT_DIR));
                                    // 500 × 1024 × 1024 = 524,288,000 bytes. With less free space
                                    // than that in the backup root, the run stops with code 707
                                    // instead of installing.
                                    long minSpace = 500 * 1024 * 1024;
                                    print("needspace:---" + minSpace);
                                    if (CloneUtils.getAvailableSpace(CloneUtils.mBACKUP_ROOT_DIR) > minSpace) {
                                        doInstallNextApp();
                                    } else {
                                        if (onProgressListener != null) {
                                            onProgressListener.onStop(707);
                                        }
                                        stopSelf();
                                    }
                                    Looper.loop();
                                }
                            }
                        }.start();
                    }
                    // When every queued app has finished, this tells the install package that
                    // installation has ended. It then restores the system modules on a new thread,
                    // because those methods sleep. With three apps, this happens at the message
                    // 401 posted after the third app's onFinished or data restore, once the count
                    // reaches 3.
                    if (installApkCount == mRecoverAppListSize) {
                        print("isRecoverApp=true cloneRestoreAllSetting");
                        print("install_app end");
                        Intent i2 = new Intent("com.bradalor.clone.intent.app");
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i2.setPackage("com.android.hmct.safe");
                        i2.putExtra("install_app", "end");
                        mContext.sendBroadcast(i2);

                        new Thread() {
                            @Override
                            public void run() {
                                cloneRestoreAllSetting();
                            }
                        }.start();
                    }
                    break;
                case 402:
                    print( "MSG_RECOVER_APP_DATA");
                    // Runs on a new thread because doRecoverAppData blocks until the data service
                    // stops. Apps excluded by recoverAppData count as done with their install
                    // only.
                    new Thread() {
                        @Override
                        public void run() {
                            print( "start recover app data");
                            print("recoverAppData()+" + recoverAppData(currentInstallPkgName));
                            if (recoverAppData(currentInstallPkgName)) {
                                doRecoverAppData(currentInstallPkgName,
                                        installSuccess ? installApkSuccess : installApkFail);
                            } else {
                                installApkCount++;
                                mHandler.sendMessage(mHandler.obtainMessage(
                                        305,
                                        installApkCount, mRecoverAppListSize,
                                        "clone_app"));
                                mHandler.sendEmptyMessage(401);
                            }
                        }
                    }.start();
                    break;
                case 403:
                    print( "MSG_RECOVER_DONE");
                    // Any pending not-charging stop is cancelled, and the file_path entry under
                    // the clone root is deleted if present.
                    if (!isStop) {
                        if (mHandler.hasMessages(Const.EVENT_NOT_CHARGE)) {
                            mHandler.removeMessages(Const.EVENT_NOT_CHARGE);
                        }
                    }
                    File receiverPath = new File(BackupUtils.getPhoneStorageAbsolutePath() + "/clone/file_path");
                    if (receiverPath.exists()) {
                        print("delete file =" + BackupUtils.getPhoneStorageAbsolutePath() + "/clone/file_path");
                        receiverPath.delete();
                    } else {
                        print( " file not exit ");
                    }
                    Looper.loop();
                    break;
                case 404:
                    packageInstaller.registerSessionCallback(sessionCallback);
                    break;
                case 306:
                    Toast.makeText(mContext, R.string.recover_launcher, Toast.LENGTH_LONG).show();
                    break;
                case 307:
                    if(!isNoteRecoverEnd) {
                        // Counts the note module as finished, with an error toast, only when no
                        // completion broadcast arrived within 30 seconds.
                        systemIndex++;
                        Toast.makeText(mContext, R.string.recover_note_erro, Toast.LENGTH_LONG).show();
                        recoverDataEnd();
                        mHandler.sendMessage(mHandler.obtainMessage(305, systemIndex, systemCount,
                                "clone_system"));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true when at least one receiver declared in an installed app's manifest handles the
     * action; receivers registered at runtime are not seen by this query.
     */
    public boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent, 0);
        if (list.size() > 0) {
            print("isIntentAvailable" + action + "---true---");
            return true;

        } else {
            print("isIntentAvailable" + action + "---false---");
            return false;

        }

    }

    /**
     * Restores the marked system modules in a fixed order: Wi-Fi first and synchronously, then
     * each broadcast module with a one-second pause after its broadcast. isStop is checked before
     * each module, so a stop leaves later modules unsent. It runs once per pass, either after the
     * apps or, when no App folder exists, right after the data phases.
     */
    private void cloneRestoreAllSetting() {
        if (!isStop && isRecoverWifi) {
            cloneRestoreWifi(wifiDir);
        }
        if (!isStop && isRecoverRing) {
            cloneRestoreRing(ringDir);
        }
        if (!isStop && isRecoverIntercept) {
            cloneRestoreIntercept(interceptDir);
        }
        if (!isStop && isRecoverHisenseAccount) {
            cloneRestoreHmctAccount(hisenseAccountDir);
        }
        if (!isStop && isRecoverNote) {
            cloneRestoreNote(noteDir);
        }
        if (!isStop && isRecoverPowerManager) {
            cloneRestorePowerManager(powerManagerDir);
        }
        if (!isStop && isRecoverAlarm) {
            cloneRestoreAlarm(alarmDir);
        }
        if (!isStop && isRecoverLockScreen) {
            cloneRestoreLockScreen(lockScreenDir);
        }
        if (!isStop && isRecoverAutoRun) {
            cloneRestoreAutoRun(autoRunDir);
        }
        if (!isStop && isRecoverLauncher) {
            cloneRestoreLauncher(launcherDir);
        }
        if (!isStop && isRecoverSetting) {
            cloneRestoreSetting(settingDir);
        }
        if (!isStop && isRecoverTheme) {
            cloneRestoreTheme(themeDir);
        }
        if (!isStop && isRecoverScan) {
            cloneRestoreScan(scanDir);
        }
        if (!isStop && isRecoverMedicalos) {
            cloneRestoreMedicalos(medicalosDir);
        }
        if (!isStop && isRecoverNetwork) {
            cloneRestoreNetwork(networkDir);
        }
        if (!isStop && isRecoverFloatwindow) {
            cloneRestoreFloatwindow(floatwindowDir);
        }
        if (!isStop && isRecoverSystemui) {
            cloneRestoreSystemui(systemuiDir);
        }
    }

    /**
     * Created when an App folder is found. mSpeedUped records whether a two-hour lock taken
     * through the -1 path is still held.
     */
    private BoostFramework mPerfBoost = null;
    private boolean mSpeedUped = false;

    /**
     * CPU parameters loaded from resources for the boost lock.
     */
    private int[] mLBoostCpuParamVal;

    private int[] mQualcommLBoostCpuParamVal;

    /**
     * Takes a performance lock in one of two ways. A timeout between 1 and 59,999 ms takes a timed
     * lock with the parameter set chosen by useQualcommBoost and does not mark it held. A timeout
     * of -1 releases any long lock still held, takes one for GAME_MODE_TIMEOUT with
     * mLBoostCpuParamVal whatever the flag, and marks it held. Any other value takes nothing and
     * returns -1.
     */
    private int perfLockAcquire(boolean useQualcommBoost, String pkg, int lockTimeout) {
        int handle = -1;
        if (lockTimeout > 0 && lockTimeout < 60000) {
            if (useQualcommBoost) {
                handle = mPerfBoost.perfLockAcquire(
                        lockTimeout, mQualcommLBoostCpuParamVal);
            } else {
                handle = mPerfBoost.perfLockAcquire(
                        lockTimeout, mLBoostCpuParamVal);
            }
        } else if (lockTimeout == -1) {
            if (mSpeedUped) {
                mPerfBoost.perfLockRelease();
                mSpeedUped = false;
            }
            handle = mPerfBoost.perfLockAcquire(
                    GAME_MODE_TIMEOUT, mLBoostCpuParamVal);
            mSpeedUped = true;
        }
        print("acquire perflock for '"
                + pkg + "', timeout=" + lockTimeout
                + " ms boost=" + useQualcommBoost
                + " result=" + handle);
        return handle;
    }

    /**
     * Releases only a lock taken through the -1 path; timed locks expire by themselves.
     */
    private void perfLockRelease() {
        print( "release perflock for " + " mSpeedUped=" + mSpeedUped);
        if (mSpeedUped) {
            mPerfBoost.perfLockRelease();
            mSpeedUped = false;
        }
    }

    // App data is not restored for these payment and banking packages
    private boolean recoverAppData(String pkgName) {
        // Matching is by substring, so a name that still carries its ".apk" suffix, as
        // cloneRecoverApp passes it, matches the same entries. Any name not listed returns true.
        boolean flag = true;
        if (pkgName.contains("com.bankcomm.Bankcomm")) flag = false;
        else if (pkgName.contains("com.rytong.bankqd")) flag = false;
        else if (pkgName.contains("com.chinamworld.main")) flag = false;
        else if (pkgName.contains("com.icbc.im")) flag = false;
        else if (pkgName.contains("com.chinamworld.bocmbci")) flag = false;
        else if (pkgName.contains("com.android.bankabc")) flag = false;
        else if (pkgName.contains("cmb.pb")) flag = false;
        else if (pkgName.contains("com.cmbchina.ccd.pluto.cmbActivity")) flag = false;
        else if (pkgName.contains("com.yitong.mbank.psbc")) flag = false;
        else if (pkgName.contains("com.bankcomm.maidanba")) flag = false;
        else if (pkgName.contains("com.pingan.pabank.activity")) flag = false;
        else if (pkgName.contains("cn.com.spdb.mobilebank.per")) flag = false;
        else if (pkgName.contains("com.cs_credit_bank")) flag = false;
        else if (pkgName.contains("com.bankcomm.Bankcomm")) flag = false;
        else if (pkgName.contains("com.ecitic.bank.mobile")) flag = false;
        else if (pkgName.contains("com.mybank.android.phone")) flag = false;
        else if (pkgName.contains("com.cgbchina.xpt")) flag = false;
        else if (pkgName.contains("com.citiccard.mobilebank")) flag = false;
        else if (pkgName.contains("cn.com.cmbc.newmbank")) flag = false;
        else if (pkgName.contains("com.rytong.app.bankhx")) flag = false;
        else if (pkgName.contains("com.eg.android.AlipayGphone")) flag = false;
        else if (pkgName.contains("com.chinatelecom.bestpayclient")) flag = false;
        else if (pkgName.contains("com.zhangdan.app")) flag = false;
        else if (pkgName.contains("com.mymoney.sms")) flag = false;
        else if (pkgName.contains("com.jd.jrapp")) flag = false;
        else if (pkgName.contains("com.ali.money.shield")) flag = false;
        else if (pkgName.contains("com.ppdai.lender")) flag = false;
        else if (pkgName.contains("com.example.leyihua")) flag = false;
        else if (pkgName.contains("com.unionpay")) flag = false;
        else if (pkgName.contains("com.suning.mobile.epa")) flag = false;
        else if (pkgName.contains("com.paem")) flag = false;
        else if (pkgName.contains("com.xiaomi.jr")) flag = false;
        else if (pkgName.contains("com.rong360.app")) flag = false;
        else if (pkgName.contains("com.pingan.lifeinsurance")) flag = false;
        else if (pkgName.contains("com.rrh.jdb")) flag = false;
        else if (pkgName.contains("com.uubee.moneybank")) flag = false;
        else flag = true;

        return flag;
    }

    /**
     * Compares with equals against complete file names including ".apk". It must therefore be
     * given the apk file name, not a package name, and matching is case-sensitive.
     */
    private boolean isPreloadApp(String pkgName) {
        for(int i = 0 ; i < apknames.length ; i++) {
            if(apknames[i].equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    // Preinstalled apps that are skipped during restore
    private String[] apknames = new String[]{

            "com.android.calculator2.apk",
            "com.android.egg.apk",
            "com.android.email.apk",
            "com.android.GPSTest.apk",
            "com.android.hicompass.apk",
            "com.android.hplayer.apk",
            "com.android.launcher.plugin.assistantsearchplugin.apk",
            "com.android.launcher.plugin.fly2tvplugin.apk",
            "com.android.launcher.plugin.lifeservice.apk",
            "com.android.launcher.plugin.musicrecommend.apk",
            "com.android.launcher.plugin.quickapp.apk",
            "com.android.launcher.plugin.shortcut.apk",
            "com.android.QuickDial.apk",
            "com.android.soundrecorder.apk",
            "com.moji.hmct.apk",
            "com.zalmevik.fans.club.apk",
            "com.zalmevik.hicloud.edca.mobile.apk",
            "com.zalmevik.hiphone.gamecenter.apk",
            "com.zalmevik.hiphone.shopping.apk",
            "com.zalmevik.ms.fly2tv.apk",
            "com.hismart.easylink.apk",
            "com.bradalor.commuterremind.apk",
            "com.bradalor.contactssync.apk",
            "com.bradalor.dreams.apk",
            "com.bradalor.factorylogupload.apk",
            "com.bradalor.hsmemo.apk",
            "com.bradalor.instruction.apk",
            "com.bradalor.intelligent.apk",
            "com.bradalor.mmclear.apk",
            "com.bradalor.musiceditor.apk",
            "com.bradalor.musiceditorplugin.soundfile.apk",
            "com.bradalor.newsflow.apk",
            "com.bradalor.onlinevideoplugin.apk",
            "com.bradalor.qrcode.apk",
            "com.bradalor.screen.record.apk",
            "com.bradalor.semantic.analysis.apk",
            "com.bradalor.theme.apple.apk",
            "com.bradalor.theme.bluesky.apk",
            "com.bradalor.theme.dreams.apk",
            "com.bradalor.theme.galaxy.apk",
            "com.bradalor.theme.lightlife.apk",
            "com.bradalor.userfeedback.apk",
            "com.bradalor.voiceassist.apk",
            "com.bradalor.weather.widget.apk",
            "com.newtonker.puzzle.apk",
            "com.qqreader.hisense.apk",

    };

    /**
     * Reads Build.MODEL through reflection over Build's public fields; get ignores its argument
     * for a static field. Returns true when the model contains "311", "213" or "215".
     */
    private boolean canBackupAppData(){
        boolean bl_canBackup = false;
        Field[] fields = Build.class.getFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                if (name.equals("MODEL")) {
                    String mModel = String.valueOf(field.get(name));
                    print("canBackupAppData MODEL:"+mModel);
                    if(mModel.contains("311")||mModel.contains("213")||mModel.contains("215")) bl_canBackup = true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return bl_canBackup;
    }

    /**
     * Same model test as canBackupAppData, except that API 28 and later always qualify.
     */
    private boolean canBackupAlarmandAccount(){
        boolean bl_canBackup = false;
        Field[] fields = Build.class.getFields();
        if (Build.VERSION.SDK_INT >= 28) {
            bl_canBackup = true;
        }
        for (Field field : fields) {
            try {
                String name = field.getName();
                if (name.equals("MODEL")) {
                    String mModel = String.valueOf(field.get(name));
                    print("canBackupAppData MODEL:"+mModel);
                    if(mModel.contains("311")||mModel.contains("213")||mModel.contains("215")) bl_canBackup = true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return bl_canBackup;
    }

    /**
     * With a null handler, onChange runs on the thread that delivers the notification. SUCCESS or
     * ERROR ends the busy wait in cloneRecoverApp; FAIL, the default when the setting is absent,
     * leaves it waiting.
     */
    ContentObserver resultObserver = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            int nResult = getResultSetting();
            print( "[resultObserver]result=" + nResult);
            if (SUCCESS == nResult) {
                print( "[resultObserver]set mWhileFlag false, means recover success");
                mWhileFlag = false;
            } else if (ERROR == nResult) {
                print( "[resultObserver]set mWhileFlag false, but recover err, but we need recover next");
                mWhileFlag = false;
            }
        }
    };

    /**
     * Fills the install queue with apk file names that are not preloaded and records the queue
     * size. Returns false when the folder is absent or empty; the size then stays 0, which the 0
     * of 0 progress turns into the end of installation.
     */
    private boolean addRecoverAppList(String path) {

        File appDirectory = new File(path);
        if (!appDirectory.exists()) {
            print("addRecoverAppList !appDirectory.exists()");
            return false;
        }
        File[] appFiles = appDirectory.listFiles();
        if (null == appFiles || appFiles.length == 0) {
            print("addRecoverAppList null == appFiles || appFiles.length == 0");
            return false;
        }
        print("addRecoverAppList appFiles.length: " + appFiles.length);
        for (int i =0; i<appFiles.length; i++) {
            String fileName = appFiles[i].getName();
            if(fileName!= null && fileName.endsWith("apk")) {
                if (!isPreloadApp(fileName))
                mRecoverAppList.add(fileName);
            }
        }
        mRecoverAppListSize = mRecoverAppList.size();
        return true;
    }

    /**
     * Takes the next apk from the queue and starts its session install; the session callback then
     * continues the chain. An empty queue posts 403. If the App folder path is the text "null", or
     * installApp throws, the app counts as done and 401 moves on to the next.
     */
    private void doInstallNextApp() {
        try {
            if (mRecoverAppList.isEmpty()) {
                print( "doInstallNextApp() mRecoverAppList.isEmpty()");
                mHandler.sendEmptyMessage(403);
                return;
            }

            String packageName = mRecoverAppList.remove(0);
            // "com.example.app.apk" gives "com.example.app", which is also the session entry name
            // and the name of the data archive.
            currentInstallPkgName = packageName.split(".apk")[0];
            print( "doInstallNextApp() currentInstallPkgName=" + currentInstallPkgName + ",installApkCount=" + installApkCount);

            if (!mBACKUP_APP_DIR.equals("null") && mBACKUP_APP_DIR != null) {
                installApp(mContext,currentInstallPkgName,mBACKUP_APP_DIR+"/"+packageName);
            } else {
                installApkCount++;
                mHandler.sendMessage(mHandler.obtainMessage(
                        305, installApkCount,
                        mRecoverAppListSize, "clone_app"));
                print( "doInstallNextApp apk fail, install next....");
                mHandler.sendEmptyMessage(401);
            }
        } catch (Exception e) {
            e.printStackTrace();
            installApkCount++;
            mHandler.sendMessage(mHandler.obtainMessage(305,
                    installApkCount, mRecoverAppListSize, "clone_app"));
            print( "doInstallNextApp apk fail, install next....");
            mHandler.sendEmptyMessage(401);
        }
    }

    /**
     * Installs one apk through a PackageInstaller session. It registers a callback, copies the
     * file into the session in 4096-byte chunks and commits. The result arrives in onFinished on
     * the calling thread's Looper: success sets installSuccess and posts 402 for the data step,
     * while failure counts the app and posts 401. The callback unregisters itself after one
     * result. Runtime failures abandon the session and rethrow, and read errors are rethrown as
     * RuntimeException, both for doInstallNextApp to catch.
     */
    public void installApp(Context context, String packageName, String filePath){
        print("installApp pkgName"+packageName+", path="+filePath);
        File apkFile = new File(filePath);
        packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        sessionCallback = new PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int sessionId) {

            }

            @Override
            public void onBadgingChanged(int sessionId) {

            }

            @Override
            public void onActiveChanged(int sessionId, boolean active) {

            }

            @Override
            public void onProgressChanged(int sessionId, float progress) {

            }

            @Override
            public void onFinished(int sessionId, boolean success) {

                print("onFinished.sessionId="+sessionId+" success="+success);
                if (success){
                    installSuccess = true;
                    mHandler.sendEmptyMessage(402);
                }else {
                    installSuccess = false;
                    installApkCount++;
                    mHandler.sendMessage(mHandler.obtainMessage(305,
                            installApkCount, mRecoverAppListSize, "clone_app"));
                    print( "install apk fail, install next....");
                    mHandler.sendEmptyMessage(401);
                }
                packageInstaller.unregisterSessionCallback(sessionCallback);
            }
        };
        packageInstaller.registerSessionCallback(sessionCallback);

        PackageInstaller.Session session = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            // Offset 0 and length -1 mean the size is not given and the stream is written to its
            // end.
            out = session.openWrite(packageName,0,-1);
            in = new FileInputStream(apkFile);
            int c;
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at the end of the file.
            while ((c = in.read(buffer)) > 0){
                out.write(buffer,0,c);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            // commit returns at once; the install continues in the system, and its outcome reaches
            // sessionCallback.
            session.commit(PendingIntent.getActivity(context, 0, new Intent(), 0).getIntentSender());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e){
            if (session != null){
                session.abandon();
            }
            throw e;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Closes a stream if it is non-null and only logs a close failure. Streams already closed
     * above were set to null, so they are not closed twice.
     */
    private void closeQuietly(Closeable closable){
        if (closable != null){
            try {
                closable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores one app's private data on the API 28 path. The archive "<dir>/<package>.tar" must
     * exist. The package name is appended to recoverAppData.txt under the clone root, and a
     * broadcast starts the data receiver. The thread then waits until the init service
     * precoverAppData reports stopped, and only then counts the app and posts 401. Any failure
     * before the broadcast also counts the app and moves on.
     */
    private void doRecoverAppData(String packageName, int returnCode) {
        print("doRecoverAppData()");
        File f = new File(mBACKUP_APP_DIR + "/" + packageName + ".tar");
        if (!f.exists()) {
            print("doRecoverAppData()" + packageName + "!tar.exists");
            installApkCount++;
            mHandler.sendMessage(mHandler.obtainMessage(
                    305, installApkCount, mRecoverAppListSize,
                    "clone_app"));
            mHandler.sendEmptyMessage(401);
            return;
        }
        FileOutputStream fos = null;
        try {
            File mRecoverAppDataPath = new File(BackupUtils.getPhoneStorageAbsolutePath() + "/clone/recoverAppData.txt");
            fos = new FileOutputStream(mRecoverAppDataPath, true);
            fos.write(packageName.getBytes());
            fos.write('\n');
        } catch (IOException e) {
            print("backupEmail IOException" + e);
            installApkCount++;
            mHandler.sendMessage(mHandler.obtainMessage(
                    305, installApkCount, mRecoverAppListSize,
                    "clone_app"));
            mHandler.sendEmptyMessage(401);
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e2) {
                print("backupEmail finally IOException" + e2);
                installApkCount++;
                mHandler.sendMessage(mHandler.obtainMessage(
                        305, installApkCount, mRecoverAppListSize,
                        "clone_app"));
                mHandler.sendEmptyMessage(401);
                return;
            }
        }
        Intent dataIntent = new Intent();
        dataIntent.setClassName("com.android.backupreceiver",
                "com.android.backupreceiver.BackupAppData");
        dataIntent.setAction("hmct.intent.action.PHONECLONERECOVERAPPDATA");
        mContext.sendBroadcast(dataIntent);

        // Wait until the native restore service reports it has stopped
        boolean isFini = false;
        try {
            // Polling starts after one second. An interrupted sleep only sets isFini false, so the
            // loop goes round again without checking the property.
            Thread.sleep(1000);
            isFini = true;
        } catch (InterruptedException e) {
        }
        while (true) {
            if (!isFini) {
                isFini = true;
                continue;
            }
            // init.svc.<name> is the system property in which init publishes a service's state.
            // The loop rechecks it every 100 ms, with no upper bound, until it reads "stopped".
            if (!SystemProperties.get("init.svc.precoverAppData").equals("stopped")) {
                try {
                    Thread.sleep(100);
                    isFini = true;
                } catch (InterruptedException e) {
                    isFini = false;
                }
            } else {
                installApkCount++;
                mHandler.sendMessage(mHandler.obtainMessage(
                        305, installApkCount, mRecoverAppListSize,
                        "clone_app"));
                mHandler.sendEmptyMessage(401);
                break;
            }
        }

    }

}
