/*
 * Holds the clone feature's shared constants as static finals. Marker strings join a backslash, a
 * data-type name and ":count=", and each pairs by value with a bare _Text name, while ":size=",
 * ":" and a newline serve as separators. Integer codes fall into separate groups: module indexes 0
 * to 9, progress and result codes 10 to 22, per-item selection codes 201 to 227, transfer and
 * connection codes 0 to 8, and clone-type codes 1 to 3 and 101 to 106. Two arrays map positions to
 * string resources, and a call-log content URI is built from its authority.
 */
package com.bradalor.clone.util;

import android.net.Uri;

import com.bradalor.phoneclone.R;

/**
 *         公共常量
 */
public class Const {
    /**
     * Sits apart from the other progress codes but continues their run: BACKUP_FINISH is 10 and
     * SYSTEMDATA_DATA_PREPARING is 21, so 22 is the next value in that sequence.
     */
    public final static int CREATEDIR_FAIL = 22;
    public final static String TAG = "HmctClone";

    public final static long TIME = 1000;

    // 打印标识
    public final static String CLONE_FILE = "\\";

    /**
     * Each marker literal starts with one backslash, because the two-character escape in the
     * source yields a single character, so this one reads as a backslash followed by
     * CallLog:count= at run time; its bare name sits in the matching _Text constant below.
     */
    public final static String CLONE_FILE_CALL = "\\CallLog:count=";

    public final static String CLONE_FILE_CALL_Text = "CallLog";

    public final static String CLONE_FILE_Note = "\\Note:count=";

    public final static String CLONE_FILE_NOTE_Text = "Note";

    public final static String CLONE_FILE_CONTACT = "\\Contact:count=";

    public final static String CLONE_FILE_CONTACT_Text = "Contact";

    public final static String CLONE_FILE_AUTORUN = "\\AutoRun:count=";

    public final static String CLONE_FILE_AUTORUN_Text = "AutoRun";

    public final static String CLONE_FILE_ALARM = "\\Alarm:count=";

    public final static String CLONE_FILE_ALARM_Text = "Alarm";

    public final static String CLONE_FILE_LOCKSCREEN = "\\LockScreen:count=";

    public final static String CLONE_FILE_LOCKSCREEN_Text = "LockScreen";

    public final static String CLONE_FILE_POWERMANAGER = "\\PowerManager:count=";

    public final static String CLONE_FILE_POWERMANAGER_Text = "PowerManager";

    public final static String CLONE_FILE_CALENDAR = "\\Calendar:count=";

    public final static String CLONE_FILE_CALENDAR_Text = "Calendar";

    public final static String CLONE_FILE_SMS = "\\Sms:count=";

    public final static String CLONE_FILE_SMS_Text = "Sms";

    public final static String CLONE_FILE_INTERCEPT = "\\Intercept:count=";

    public final static String CLONE_FILE_INTERCEPT_Text = "Intercept";

    public final static String CLONE_FILE_WIFI = "\\Wifi:count=";

    /**
     * Paired by value with CLONE_FILE_WIFI above: both hold the name Wifi even though this
     * constant's name says WLAN.
     */
    public final static String CLONE_FILE_WLAN_Text = "Wifi";

    public final static String CLONE_FILE_ACCOUNT = "\\Account:count=";

    public final static String CLONE_FILE_ACCOUNT_Text = "Account";

    public final static String CLONE_FILE_RING = "\\Ring:count=";

    public final static String CLONE_FILE_RING_Text = "Ring";

    /**
     * Two launcher markers exist with different spellings, "Laucher" and "Launcher"; only the
     * second has a _Text counterpart with the same spelling.
     */
    public final static String CLONE_FILE_LAUCHER = "\\Laucher:count=";

    public final static String CLONE_FILE_LAUNCHER = "\\Launcher:count=";

    public final static String CLONE_FILE_LAUNCHER_Text = "Launcher";

    public final static String CLONE_FILE_LAUNCHERTHEMESETTING = "\\LauncherThemeSettingNx:count=";

    public final static String CLONE_FILE_LAUNCHERTHEMESETTING_Text = "LauncherThemeSettingNx";

    /**
     * The bare Setting name pairs by value with CLONE_FILE_APPSETTING further down, not with a
     * marker placed next to it.
     */
    public final static String CLONE_FILE_SETTING_Text = "Setting";

    public final static String CLONE_FILE_THEME = "\\Theme:count=";

    public final static String CLONE_FILE_THEME_Text = "Theme";

    public final static String CLONE_FILE_IMAGE = "\\Image:count=";

    public final static String CLONE_FILE_IMAGE_Text = "Image";

    public final static String CLONE_FILE_VIDEO = "\\Video:count=";

    public final static String CLONE_FILE_VIDEO_Text = "Video";

    public final static String CLONE_FILE_Audio = "\\Audio:count=";

    public final static String CLONE_FILE_Audio_Text = "Audio";

    public final static String CLONE_FILE_FILE = "\\file:count=";

    public final static String CLONE_FILE_FILE_Text = "file";

    public final static String CLONE_FILE_APP = "\\App:count=";

    public final static String CLONE_FILE_APP_Text = "App";

    public final static String CLONE_FILE_APPSETTING = "\\Setting:count=";

    /**
     * Unlike the type markers, the total marker has no leading backslash and ends in "=" with no
     * ":count" part.
     */
    public final static String CLONE_FILE_TOTAL = "TotalL=";

    public final static String DEVI = ":";

    /**
     * CLONE_FILE_DEVI is a newline while DEVI is a colon, so the two separators are not
     * interchangeable.
     */
    public final static String CLONE_FILE_DEVI = "\n";

    public final static String CLONE_FILE_SIZE = ":size=";

    // 应用搬移标志
    public static final String APP_BEGIN = "BEGIN";

    /**
     * APP_BEGIN and APP_END are bare words with no backslash or suffix, unlike the data-type
     * markers above; the keys that follow are plain names.
     */
    public static final String APP_END = "END";

    public static final String APP_ACTION = "action";

    public static final String APP_PKGNAME = "pkgName";

    public static final String APP_PREBUILD = "prebuild";

    public static final String APP_TRUSTED = "trusted";

    public static final String APP_UID = "uid";

    public static final String APP_RESULT = "app_result";

    public static final String APP_SHIELD = "shield";

    // 所需空间
    public final static long space = 100 * 1024 * 1024;

    /**
     * Both thresholds are computed in int arithmetic and then widened to long: space is
     * 104,857,600 bytes and appSpace is 419,430,400 bytes, which stays below the int limit of
     * 2,147,483,647, so neither product overflows before widening.
     */
    public final static long appSpace = 400 * 1024 * 1024;

    // clone的模块int值定义
    public final static int CLONE_CONTACT = 0;

    /**
     * Module indexes run 0 to 9 with no gaps, one per entry of dataId below.
     */
    public final static int CLONE_CALLHISTORY = 1;

    public final static int CLONE_SMS = 2;

    public final static int CLONE_MUSIC = 3;

    public final static int CLONE_IMAGE = 4;

    public final static int CLONE_PLAYER = 5;

    public final static int CLONE_FILED = 6;

    public final static int CLONE_CALENDAR = 7;

    public final static int CLONE_APP = 8;

    public final static int CLONE_SYSTEMDATA = 9;

    // Handler 消息 Arg1 定义
    public final static int BACKUP_FINISH = 10;

    public final static int BACKUP_FAIL = 11;

    /**
     * Each preparing code equals its module index plus 12: CLONE_SMS 2 lines up with
     * SMS_DATA_PREPARING 14, and CLONE_SYSTEMDATA 9 with 21.
     */
    public final static int CONTACT_DATA_PREPARING = 12;

    public final static int CALLHISTORY_DATA_PREPARING = 13;

    public final static int SMS_DATA_PREPARING = 14;

    public final static int MUSIC_DATA_PREPARING = 15;

    public final static int IMAGE_DATA_PREPARING = 16;

    public final static int PLAYER_DATA_PREPARING = 17;

    public final static int FILED_DATA_PREPARING = 18;

    public final static int CALENDAR_DATA_PREPARING = 19;

    public final static int APP_DATA_PREPARING = 20;

    public final static int SYSTEMDATA_DATA_PREPARING = 21;

    public static final String DATA_RESULT = "data_result";

    public static final String SECURITY = "security";

    public static final String IDENTITY = "identity";

    /**
     * The key's value is "password" even though the constant is spelled PASSEORD; refer to it by
     * that name.
     */
    public static final String PASSEORD = "password";

    public static final String SSID = "ssid";

    public final static int REQUEST_CODE = 0;

    public final static int DATA_COUNT = 2;

    // bakcup模块所需命名
    public static final String CONTACT_FILE_NAME = "contact.vcf";

    public static final String CALL_HISTORY_FILE_NAME = "call_history.vcl";

    public static final String SMS_FILE_NAME = "sms.vmsg";

    public static final String CALENDAR_FILE_NAME = "calendar.vcs";

    // clear memory task
    public static final String MEMORY_CLEAR_WHITE_LIST = "memory_clear_white_list";

    // bakcup设置
    public static final String CLONE_SCAN = "com.bradalor.clone.intent.scanBackup";

    /**
     * Every backup action string shares one package-style prefix and ends in Backup, but the text
     * does not always echo the constant name: the autorun action ends in selfrunningBackup and the
     * lock-screen one in lockBackup.
     */
    public static final String CLONE_THEME = "com.bradalor.clone.intent.themeBackup";

    public static final String CLONE_NETWORK = "com.bradalor.clone.intent.networksettingBackup";

    public static final String CLONE_ALARM = "com.bradalor.clone.intent.alarmBackup";

    public static final String CLONE_INTERCEPTLIST = "com.bradalor.clone.intent.interceptListBackup";

    public static final String CLONE_FLOATWINDOW = "com.bradalor.clone.intent.floatwindowBackup";

    public static final String CLONE_POWERLIST = "com.bradalor.clone.intent.powerListBackup";

    public static final String CLONE_CLEARLIST = "com.bradalor.clone.intent.clearListBackup";

    public static final String CLONE_ACCOUNT = "com.bradalor.clone.intent.accountBackup";

    public static final String CLONE_RING = "com.bradalor.clone.intent.ringBackup";

    public static final String CLONE_LAUNCHER = "com.bradalor.clone.intent.launcherBackup";

    public static final String CLONE_MEDICALOS = "com.bradalor.clone.intent.medicalosBackup";

    public static final String CLONE_SETTING = "com.bradalor.clone.intent.settingBackup";

    public static final String CLONE_NOTE = "com.bradalor.clone.intent.noteBackup";

    public static final String CLONE_SYSTEMUI = "com.bradalor.clone.intent.systemuiBackup";

    public static final String CLONE_AUTORUN = "com.bradalor.clone.intent.selfrunningBackup";

    public static final String CLONE_LOCK_SCREEN = "com.bradalor.clone.intent.lockBackup";

    public static final String EVENT_ERROR_STOP = "event_stop";

    // bakcup需要定义
    // 选择备份条目个数
    public static final int TYPE_SYSTEM_DATA = 0;

    /**
     * TYPE_SYSTEM_DATA and TYPE_APP_DATA are 0 and 1, kept well clear of the per-item selection
     * codes that follow.
     */
    public static final int TYPE_APP_DATA = 1;

    /**
     * Per-item codes cover 201 through 227 with each value used once; FLOATWINDOW is 226 even
     * though it is listed between 219 and 220.
     */
    public static final int TYPE_SYSTEM_DATA_CONTACT = 201; // 联系人

    public static final int TYPE_SYSTEM_DATA_MESSAGE = 202; // 短信

    public static final int TYPE_SYSTEM_DATA_CALLHISTORY = 203; // 通话记录

    public static final int TYPE_SYSTEM_DATA_OTHERS = 204; // 应用

    public static final int TYPE_SYSTEM_DATA_IMAGE = 205; // 图片

    public static final int TYPE_SYSTEM_DATA_AUDIO = 206; // 音乐

    public static final int TYPE_SYSTEM_DATA_VIDEO = 207; // 视频

    public static final int TYPE_SYSTEM_DATA_DOCFILE = 208; // 文档

    public static final int TYPE_SYSTEM_DATA_CALENDAR = 209; // 日历

    public static final int TYPE_SYSTEM_DATA_APP = 210; // 助手应用设置

    public static final int TYPE_SYSTEM_DATA_WLAN = 211; // WLAN

    public static final int TYPE_SYSTEM_DATA_RING = 212; // 铃声

    public static final int TYPE_SYSTEM_DATA_INTERCEPT = 213; // 骚扰拦截

    public static final int TYPE_SYSTEM_DATA_ACCOUNT = 214; // 账户设置

    public static final int TYPE_SYSTEM_DATA_NOTE = 215; // 便签

    public static final int TYPE_SYSTEM_DATA_POWERMNAGER = 216; // 电源管理

    public static final int TYPE_SYSTEM_DATA_ALARM = 217; // 闹钟数据

    public static final int TYPE_SYSTEM_DATA_LOCKSCREEN = 218; // 锁屏

    public static final int TYPE_SYSTEM_DATA_AUTORUN = 219; // 自启动备份

    public static final int TYPE_SYSTEM_DATA_FLOATWINDOW = 226; // 悬浮窗

    public static final int TYPE_SYSTEM_DATA_LAUNCHER = 220; // 桌面备份

    public static final int TYPE_SYSTEM_DATA_SETTING = 221; // 系统设置

    public static final int TYPE_SYSTEM_DATA_THEMR = 222; // 主题

    public static final int TYPE_SYSTEM_DATA_SCAN = 223; // 扫描录制备份

    public static final int TYPE_SYSTEM_DATA_MEDICALOS = 224;

    public static final int TYPE_SYSTEM_DATA_NETWORK = 225; // 网络设置

    public static final int TYPE_SYSTEM_DATA_SYSTEMUI = 227; // 系统图标

    // notification_key_id
    public final static int[] id = new int[] { R.string.clone_calendar, R.string.alarm_data,
            R.string.harassment_intercept_list, R.string.clear_list, R.string.wifi_password,
            R.string.hmct_account };

    /**
     * Both arrays hold string resource IDs. dataId follows module-index order, so
     * dataId[CLONE_SMS] is R.string.clone_sms and dataId[CLONE_SYSTEMDATA] is
     * R.string.clone_system; adding a module means extending both the indexes and this array.
     */
    public final static int[] dataId = new int[] { R.string.clone_contact,
            R.string.clone_callhistory, R.string.clone_sms, R.string.clone_audio,
            R.string.clone_image, R.string.clone_video, R.string.clone_file,
            R.string.clone_calendar, R.string.clone_app, R.string.clone_system };

    /**
     * Event codes keep their own ranges, 301 and 302 for storage and 500 and 501 for charging, so
     * they stay clear of the 10 to 22 progress codes.
     */
    public final static int EVENT_NOT_CHARGE_NOTIFICATION = 501;

    public final static int EVENT_NOT_CHARGE = 500;

    public final static int EVENT_SDCARD_NO_SPACE = 301;

    public final static int EVENT_FILE_CREATE_ERR = 302;

    // callhistory URI
    public static final String AUTHORITY = "call_log";

    public static final Uri AUTHORITY_URI = Uri.parse("content://call_log");

    public static final Uri CALLLOG_URI = Uri.withAppendedPath(AUTHORITY_URI, "calls");

    /**
     * These message keys are strings rather than numbers, and all five values are distinct.
     */
    public static final String CLONESERVICE_TO_SENDFILE = "service_to_send_files_activity";

    public static final String SENDFILE_CANCEL_TO_CLONESERVICE = "send_files_cancel_activity_to_service";

    public static final String CLONESERVICE_CANCEL_TO_SENDFILE = "service_cancel_to_send_files_activity";

    public static final String CLONE_SERVICE_NO_FILE_TO_ACTIVITY = "service_no_file_to_activity";

    public static final String SENDFILE_DESTROY_TO_CLONESERVICE = "activity_destroy_to_cloneservice";

    /**
     * Values here are unique only within their own group: 1 to 3 also appear among the UPLOAD_*
     * codes, so what a number means depends on which group the receiver expects.
     */
    public static final int CLONE_TYPE_FILE = 105; // 文件(照片,音频,视频,文档,文件)

    public static final int CLONE_TYPE_APP_DATA = 102; // 应用数据

    public static final int CLONE_TYPE_SYSTEM_DATA = 101;

    public static final int CLONE_TYPE_AUDIO = 1;

    public static final int CLONE_TYPE_IMAGE = 2;

    public static final int CLONE_TYPE_VIDEO = 3;

    public static final int CLONE_TYPE_THREAD = 103;

    public static final int CLONE_TYPE_THREAD_ERROR = 104;

    // connect server connected arg1
    public static final int CONNECT_SERVER_FAILED = 6;

    /**
     * Connection results are 6, 7 and 8, right after the upload codes 0 to 5, so the two arg1
     * groups do not collide.
     */
    public static final int CONNECT_SERVER_CONNECTED = 8;

    public static final int CONNECT_SERVER_DISCONNECTED = 7;

    public static final int DEFAULT_VALUE = 0;

    // file transfer arg1
    public static final int UPLOAD_FAILED = 1;

    /**
     * UPLOAD_SUCCESS and DEFAULT_VALUE are both 0, so a zero arg1 reads the same either way.
     */
    public static final int UPLOAD_SUCCESS = 0;

    public static final int UPLOAD_CANCEL = 2;

    public static final int UPLOAD_FILE_BEGIN = 3;

    public static final int UPLOAD_FILE_END = 5;

    /**
     * Progress is 4, numbered between the file-begin (3) and file-end (5) markers.
     */
    public static final int UPLOAD_PROGRESS = 4;

    public static final int CLONE_NOTE_TOAST = 106;

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;

}
