/*
 * Holds process-wide backup and clone state in public static fields and owns the single network
 * server. Android calls onCreate once per process, before any activity, service or receiver is
 * created. It builds a MyNetServer with this context and starts it. After that, any class can
 * reach the server through getServer or the static setupServer, stopServer and denyServer
 * wrappers. The selection lists, maps, counters and flags start empty, zero or false, and nothing
 * here resets them, so other code fills and reads them for as long as the process lives.
 */
package com.android.backup;

import android.app.Application;

import com.bradalor.clone.net.MyNetServer;
import com.bradalor.hiphone.databackup.bean.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member except onCreate is static, so the state belongs to the class rather than the
 * instance Android creates, and every component in the process sees the same values.
 */
public class BackupApplication extends Application {

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Static initializers run when the class loads, so these lists already exist and are empty
	 * before onCreate, and callers can add to them without null checks.
	 */
	public static ArrayList<ItemInfo> mCheckedAppList = new ArrayList<ItemInfo>();
	public static ArrayList<ItemInfo> mRecoverAppList = new ArrayList<ItemInfo>();
	
	/**
	 * Each clone category has its own list of Long values, and the lists are independent, so
	 * filling or clearing one leaves the rest unchanged.
	 */
	public static ArrayList<Long> mCloneCheckedContactList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedCallHistoryList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedSmsList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedFileList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedCalendarList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedImageList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedMusicList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedVideoList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedAppList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedSystemList = new ArrayList<Long>();
	public static ArrayList<Long> mCloneCheckedInterceptList=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedWlan=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedRing=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedAccount=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedNote=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedPowerManager=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedAlarm=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedAutoRun=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedLockScreen=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedTheme=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedLauncher=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedSetting=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedScan=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedMedicalos=new ArrayList ();
	
	public static ArrayList<Long> mCloneCheckedNetwork=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedFloatwindow=new ArrayList ();
	public static ArrayList<Long> mCloneCheckedSystemui=new ArrayList ();

    public static ArrayList<String> mCloneMusicList = new ArrayList<String>();
	public static ArrayList<String> mCloneImageList = new ArrayList<String>();
	public static ArrayList<String> mClonePlayerList = new ArrayList<String>();
	public static ArrayList<String> mCloneFileList = new ArrayList<String>();
	public static ArrayList<String> mCloneSystemDataList = new ArrayList<String>();
	public static ArrayList<String> mCloneDataList = new ArrayList<String>();

    /**
     * These flat lists are separate objects from the keyed maps and the lists further down, so
     * nothing here keeps them in step.
     */
    public static ArrayList<ItemInfo> mSelectApkList = new ArrayList<ItemInfo>();
	public static ArrayList<ItemInfo> mSelectPicList = new ArrayList<ItemInfo>();
	public static ArrayList<ItemInfo> mSelectAudioList = new ArrayList<ItemInfo>();
	public static ArrayList<ItemInfo> mSelectVideoList = new ArrayList<ItemInfo>();
	public static ArrayList<ItemInfo> mSelectFileList = new ArrayList<ItemInfo>();

	/**
	 * Each map groups ItemInfo lists under a String key; HashMap keeps no key order, and get
	 * returns null rather than an empty list for a key never added.
	 */
	public static HashMap<String,List<ItemInfo>> mSelectPicMap = new HashMap<String,List<ItemInfo>>();
	public static HashMap<String,List<ItemInfo>> mSelectAudioMap = new HashMap<String,List<ItemInfo>>();
	public static HashMap<String,List<ItemInfo>> mSelectVideoMap = new HashMap<String,List<ItemInfo>>();
	public static HashMap<String,List<ItemInfo>> mSelectFileMap = new HashMap<String,List<ItemInfo>>();

	public static ArrayList<ItemInfo> mPicList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mFileList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAudioList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mVideoList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAllApkList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAllPicList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAllAudioList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAllVideoList = new ArrayList<ItemInfo>();;
	public static ArrayList<ItemInfo> mAllFileList = new ArrayList<ItemInfo>();;

	/**
	 * Counters start at zero and change only when other code assigns them; nothing here derives
	 * them from the lists above.
	 */
	public static int contactCount = 0;
	public static int callCount = 0;
	public static int smsCount = 0;
	public static int calendarCount = 0;
	public static int systemsettingCount = 0;
	/**
	 * These totals are long, so a sum above 2,147,483,647, the int limit, still fits instead of
	 * wrapping negative.
	 */
	public static long selectApkSize = 0;
	public static long selectPicSize = 0;
	public static long selectAudioSize = 0;
	public static long selectVideoSize = 0;
	public static long selectFileSize = 0;
	/**
	 * Nine slots, indexes 0 to 8, all starting at 0; that is the same range as CLONE_CONTACT
	 * through CLONE_APP, so those codes fit as indexes, while any index of 9 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] sendId = new int[9];

    /**
     * The codes run contiguously from 0 through 8, so a new category code 9 would also need sendId
     * enlarged before it could index that array.
     */
    public static final int CLONE_CONTACT = 0;
	public static final int CLONE_CALLHISTORY = 1;
	public static final int CLONE_SMS = 2;
	public static final int CLONE_MUSIC = 3;
	public static final int CLONE_IMAGE = 4;
	public static final int CLONE_PLAYER = 5;
	public static final int CLONE_FILED = 6;
	public static final int CLONE_CALENDAR = 7;
	public static final int CLONE_APP = 8;

	/**
	 * Each backup key has a recovery key with the same suffix, for example bak_sms and
	 * recover_sms.
	 */
	public static final String KEY_BACKUP_CONTACTS = "bak_contact";
	public static final String KEY_BACKUP_CALLHISTORY = "bak_callhistory";
	public static final String KEY_BACKUP_SMS = "bak_sms";
	public static final String KEY_BACKUP_BOOKMARK = "bak_bookmark";
	public static final String KEY_BACKUP_CALENDAR = "bak_calendar";

	public static final String KEY_RECOVER_CONTACTS = "recover_contact";
	public static final String KEY_RECOVER_CALLHISTORY = "recover_callhistory";
	public static final String KEY_RECOVER_SMS = "recover_sms";
	public static final String KEY_RECOVER_BOOKMARK = "recover_bookmark";
	public static final String KEY_RECOVER_CALENDAR = "recover_calendar";

	/**
	 * final fixes only the map references; the maps themselves start empty, stay mutable, and get
	 * no entries in this class.
	 */
	public static final HashMap<String, String> backupTypeHm = new HashMap<String, String>();
	public static final HashMap<String, String> recoverTypeHm = new HashMap<String, String>();
	public static final HashMap<Integer, String> serverBackupTypeHm = new HashMap<Integer, String>();

	/**
	 * These lists are not final, so other code may replace them outright; anyone holding the old
	 * list would then miss later changes.
	 */
	public static List<ContactInfo> serverContactList = new ArrayList<ContactInfo>();
	public static List<ContactInfo> localContactList = new ArrayList<ContactInfo>();

	/**
	 * Conflicts are kept in two separate structures, one keyed by String and one as a list of
	 * groups, so code that uses both must update both.
	 */
	public static HashMap<String, List<ContactInfo>> conflictContactsHm = new HashMap<String, List<ContactInfo>>();
	public static List<List<ContactInfo>> conflictContactslist = new ArrayList<List<ContactInfo>>();

	public static boolean mMobileNetworkOpened = false;

	/**
	 * Null until onCreate runs; each wrapper below checks for null, so an earlier call does
	 * nothing instead of throwing NullPointerException.
	 */
	public static MyNetServer mServer = null;
	
	public static boolean mIsFileReceivedActivityRunning = false;

	/**
	 * Per-category switches start false; selectSystemDataCount is a separate counter, not computed
	 * from them.
	 */
	public static boolean mBackupContact = false;
	public static boolean mBackupCallhistory = false;
	public static boolean mBackupSms = false;
	public static boolean mBackupFiled = false;
	public static boolean mBackupCalendar = false;
	public static boolean mBackupAppInfo = false;
	public static int selectSystemDataCount = 0;

	//system setting
	public static boolean mBackupRing=false;
	public static boolean mBackupIntercept=false;
	public static boolean mBackupWlan=false;
	public static boolean mBackupHisenseAccount=false;
	public static boolean mBackupNote=false;
	public static boolean mBackupPowerManager=false;
	public static boolean mBackupAlarm=false;
	public static boolean mBackupSelfRunning=false;
	public static boolean mBackuplockscreen=false;
	public static boolean mBackuplauncher=false;
	public static boolean mBackupsetting=false;
	public static boolean mBackuptheme=false;
	public static boolean mBackupmedicalos=false;
	public static boolean mBackupscan=false;
    public static boolean mBackupNetwork=false;
	public static boolean mBackupFloatwindow=false;
	public static boolean mBackupSystemui=false;

    public static boolean isOverSea = false;
	
	 public void onCreate() {
        super.onCreate();

        // The context passed is this Application, which lives as long as the process, and the
        // server starts at once, before any activity exists.
        mServer = new MyNetServer(this);
        setupServer();
    }

    /**
     * Static, so any class can start the shared server without a reference to the Application.
     */
    public static void setupServer() {
        if (mServer != null) {
            mServer.startServer();
        }
    }

    /**
     * The mServer reference is not cleared here, so getServer still returns the same object after
     * stopping.
     */
    public static void stopServer() {
        if (mServer != null) {
            mServer.stopServer();
        }
    }
    
    public static void denyServer(){
    	 if (mServer != null) {
             mServer.denyServer();
         }
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyNetServer getServer() {
        return mServer;
    }
    
    

}
