/*
 * Process-wide static state shared by the backup code. It holds the data file names, the Android
 * Context and data path, and flags telling whether a backup, recovery or sync is in progress.
 */
package com.bradalor.hiphone.databackup.global;

import android.content.Context;

public class Global {
    public static String[] fileNameList = {"contacts.txt", "calllog.txt",
        "sms.txt", "bookmark.txt", "event.txt"};
    public static String[] recoveryFileNameList = {"contacts.txt",
        "calllog.txt", "sms.txt", "bookmark.txt", "event.txt"};
    public static Context context;
    public static String dataPath;
    /**
     * Index constants for the name arrays: fileNameList[SMS] is "sms.txt",
     * recoveryFileNameList[EVENT] is "event.txt".
     */
    public static int CONTACT = 0, CALLLOG = 1, SMS = 2, BOOKMARK = 3, EVENT = 4;
    public static boolean isBackUping = false;
    public static boolean isRecoverying = false;
    public static boolean isSyncing = false;
    public static boolean isRecoveryingBySyncID = false;
    public static String DEFAULT_URL = "api.backup.example";
    public static class ContactChangeType {
        public static String ADD = "add", DEL = "del", UPDATE = "update";
    }
}
