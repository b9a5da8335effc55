/*
 * Stores download tasks, their per-range DownloadingThread rows and notify tasks in SQLite through
 * DatabaseHelper, implementing DbService. Every method takes a handle from getReadableDatabase or
 * getWritableDatabase, runs one statement or one transaction, and gives the handle back through
 * close. A shared counter of handles still out decides when the database is really closed, so each
 * get must be paired with exactly one close. All insert, update and delete methods are
 * synchronized on this instance; the query methods are not, but their get and close calls still go
 * through the synchronized counter methods. A task's byte ranges live as DownloadingThread rows
 * keyed by TASKID and STARTPOS: insertDownloadTaskAndDownloadingThreads creates them, the size
 * updates advance them, getPartsByTaskId turns them back into Part objects, and
 * finishDownloadDbProcess or the delete methods remove them.
 */
package com.zalmevik.hitv.database.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalmevik.hitv.database.DatabaseHelper;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.util.CalculateDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock and the handle counter belong to this instance, so writes are serialised, and closing
 * is deferred, only among calls made on the same instance.
 */
public class DbServiceImpl implements DbService {

    /**
     * Tag for Log.i and print; printCheck logs under a tag of its own.
     */
    private static final String TAG = "DbServiceTest";

    /**
     * Used only to build mDatabaseHelper in the constructor.
     */
    private Context mContext = null;

    /**
     * Source of every SQLiteDatabase handle this class uses; created once per instance, so all
     * methods work on the database this helper opens.
     */
    private DatabaseHelper mDatabaseHelper = null;

    /**
     * Number of handles given out by the two get methods and not yet passed to close. It is read
     * and changed only inside synchronized methods, and the database is closed only when it falls
     * back to zero.
     */
    private volatile int openedConnections = 0;

    /**
     * Only builds the helper; the database itself is opened by the helper on the first get call,
     * not here.
     */
    public DbServiceImpl(Context mContext) {
        this.mContext = mContext;
        mDatabaseHelper = new DatabaseHelper(this.mContext);
    }

    /**
     * Returns one handle: decrements the counter and closes db only when no other handle is still
     * out. Example: two threads each take a handle (count 2); the first close drops it to 1 and
     * leaves the database open for the second, whose close drops it to 0 and really closes it. The
     * helper hands out the same database object while it is open, so closing on the first call
     * would cut off the other caller.
     */
    public synchronized void close(SQLiteDatabase db) {
        openedConnections--;
        if (openedConnections == 0) {
            printCheck("mSQLiteDatabase close");
            db.close();
        }
    }

    /**
     * Opens or reuses the helper's database and counts the handle. Callers must pass the result to
     * close exactly once, inside a finally block when the steps in between can throw.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // The counter is raised only after the helper returns, so if opening throws the count is
        // unchanged and no close is owed.
        openedConnections++;
        return db;
    }

    /**
     * Used by every write method. It counts the handle exactly as getReadableDatabase does, so it
     * pairs with close the same way.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        openedConnections++;
        return db;
    }

    /**
     * Writes one DownloadTask row from the fields of downloadTask, leaving TASKID for the database
     * to assign, and returns the new row id, or -1 when SQLiteDatabase.insert fails. Unlike
     * insertDownloadTaskAndDownloadingThreads, it writes no DownloadingThread rows and does not
     * set the new id on downloadTask.
     */
    @Override
    public synchronized long insertDownloadTask(DownloadTask downloadTask) {
        printCheck("downloadTask:" + downloadTask.getTaskId());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("APPID", downloadTask.getAppId());
        values.put("APPNAME", downloadTask.getAppName());
        values.put("APPSIZE", downloadTask.getAppSize());
        values.put("APPVERSION", downloadTask.getAppVersion());
        values.put("APKVERSION", downloadTask.getApkVersion());
        values.put("APPPACKNAME", downloadTask.getAppPackName());
        values.put("APPICONURL", downloadTask.getAppIconUrl());
        values.put("ICONCACHEPATH", downloadTask.getIconCachePath());
        values.put("APPDOWNLOADURL",
                downloadTask.getAppDownloadUrl());
        values.put("DEVELOPER", downloadTask.getDeveloper());
        values.put("SAVEPATH", downloadTask.getSavePath());
        values.put("FILENAME", downloadTask.getFileName());
        // The state is stored as its integer value; the readers pass that integer straight back to
        // the DownloadTask constructor.
        values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
        values.put("INSTALLSTATUS", downloadTask.getInstallStatus());
        values.put("THREADSIZE", downloadTask.getThreadSize());
        values.put("LOGINNAME", downloadTask.getLoginName());
        values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
        values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
        values.put("CREATEDATE", downloadTask.getCreateDate());
        values.put("ENDDATE", downloadTask.getEndDate());
        values.put("DOWNLOADTYPE", downloadTask.getDownloadType());
        values.put("STORETYPE", downloadTask.getStoreType());
        values.put("ERRORCODE", downloadTask.getErrorCode());
        values.put("GENREINFO", downloadTask.getGenreInfo());
        values.put("SESSIONID", downloadTask.getSessionId());
        values.put("NETWORKFLAG", downloadTask.getNetworkFlag());
        
        // Stored as 1 or 0 because SQLite has no boolean type; the readers treat any non-zero
        // value as true.
        values.put("ISPATCHTASK", downloadTask.isPatchTask() ? 1 : 0);
        values.put("PATCHURL", downloadTask.getPatchUrl());
        values.put("PATCHSAVEPATH", downloadTask.getPatchSavePath());
        values.put("PATCHFILENAME", downloadTask.getPatchFileName());
        values.put("PATCHFILESIZE", downloadTask.getPatchFileSize());
        values.put("PATCHMD5", downloadTask.getPatchMd5());
        values.put("SIGNMD5", downloadTask.getSignMd5());
        values.put("TARGETAPKPATCHVERSION", downloadTask.getTargetApkPatchVersion());
        
        // TASKID is the null-column argument, which SQLite only uses when values is empty; here
        // values always holds the columns above.
        long returnValue = db.insert("DownloadTask", "TASKID", values);
        Log.i(TAG, "***insertDownloadTask returnValue:" + returnValue);
        close(db);
        return returnValue;
    }

    /**
     * Inserts the task row and one DownloadingThread row per thread inside one transaction, so
     * either the task and all its ranges are stored or nothing is. It returns 0 on success and 1
     * on any exception, after printing the stack trace. On success the generated id is also set on
     * downloadTask and the same ranges are appended to its part list, so the caller can start from
     * the object without reading the database again.
     */
    @Override
    public synchronized int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask) {
        printCheck("downloadTask:" + downloadTask.getTaskId());
        SQLiteDatabase db = getWritableDatabase();
        // If any step before setTransactionSuccessful throws, endTransaction in the finally block
        // rolls back every row written so far.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("APPID", downloadTask.getAppId());
            values.put("APPNAME", downloadTask.getAppName());
            values.put("APPSIZE", downloadTask.getAppSize());
            values.put("APPVERSION", downloadTask.getAppVersion());
            values.put("APKVERSION", downloadTask.getApkVersion());
            values.put("APPPACKNAME", downloadTask.getAppPackName());
            values.put("APPICONURL", downloadTask.getAppIconUrl());
            values.put("ICONCACHEPATH",
                    downloadTask.getIconCachePath());
            values.put("APPDOWNLOADURL",
                    downloadTask.getAppDownloadUrl());
            values.put("DEVELOPER", downloadTask.getDeveloper());
            values.put("SAVEPATH", downloadTask.getSavePath());
            values.put("FILENAME", downloadTask.getFileName());
            values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
            values.put("INSTALLSTATUS",
                    downloadTask.getInstallStatus());
            values.put("THREADSIZE", downloadTask.getThreadSize());
            values.put("LOGINNAME", downloadTask.getLoginName());
            values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
            values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
            values.put("CREATEDATE", downloadTask.getCreateDate());
            values.put("ENDDATE", downloadTask.getEndDate());
            values.put("DOWNLOADTYPE",
                    downloadTask.getDownloadType());
            values.put("STORETYPE", downloadTask.getStoreType());
            values.put("ERRORCODE", downloadTask.getErrorCode());
            values.put("GENREINFO", downloadTask.getGenreInfo());
            values.put("SESSIONID", downloadTask.getSessionId());
            values.put("NETWORKFLAG", downloadTask.getNetworkFlag());
            
            values.put("ISPATCHTASK", downloadTask.isPatchTask() ? 1 : 0);
            values.put("PATCHURL", downloadTask.getPatchUrl());
            values.put("PATCHSAVEPATH", downloadTask.getPatchSavePath());
            values.put("PATCHFILENAME", downloadTask.getPatchFileName());
            values.put("PATCHFILESIZE", downloadTask.getPatchFileSize());
            values.put("PATCHMD5", downloadTask.getPatchMd5());
            values.put("SIGNMD5", downloadTask.getSignMd5());
            values.put("TARGETAPKPATCHVERSION", downloadTask.getTargetApkPatchVersion());
            
            long downloadTaskId = db.insert("DownloadTask", "TASKID", values);
            print("***!!!insert DownloadTask successfully! downloadTaskId:" + downloadTaskId);
            // insert reports failure as -1 instead of throwing, so the failure is turned into an
            // exception here. That reaches the catch, returns 1 and skips the thread rows.
            if (downloadTaskId == -1) {
                throw new SQLException("DownloadTask insert error");
            }

            // The id has to be known before the loop because every Part and every
            // DownloadingThread row refers to it.
            downloadTask.setTaskId(downloadTaskId);
            // Length of each range, rounded up by adding 1 so that threadSize ranges cover the
            // whole appSize. Example: appSize 10 and threadSize 3 give offset 4, so the ranges
            // start at 0, 4 and 8 with lengths 4, 4 and 2. A threadSize of 0 makes this division
            // throw ArithmeticException, which the catch turns into a return of 1 with nothing
            // stored.
            long offset = downloadTask.getAppSize() / downloadTask.getThreadSize() + 1;
            for (int i = 0; i < downloadTask.getThreadSize(); i++) {
                long tempRemainder;
                // The last range takes what is left of appSize instead of a full offset, so the
                // lengths add up to appSize exactly; with appSize 9 and threadSize 3, offset is 4
                // and the lengths are 4, 4 and 1.
                if (i == downloadTask.getThreadSize() - 1) {
                    // last part
                    tempRemainder = downloadTask.getAppSize() - i * offset;
                } else {
                    tempRemainder = offset;
                }
                // i is an int but offset is a long, so the product is computed in long arithmetic
                // and does not overflow for large files.
                long startPosition = i * offset;
                // Part numbers start at 1 and the downloaded length starts at 0, matching the 0
                // written to DOWNLOADSIZE below; getPartsByTaskId numbers the parts the same way
                // when it reads them back.
                Part part = new Part(startPosition, tempRemainder, 0, downloadTaskId, i + 1);
                downloadTask.getParts().add(part);
                // STARTPOS is stored because updateDownloadingThreadSize finds a range by TASKID
                // and STARTPOS; THREADID is left for the database to fill.
                db.execSQL("insert into DownloadingThread(TASKID, STARTPOS, LENGTH, DOWNLOADSIZE) values(?,?,?,?)",
                        new Object[] { downloadTaskId, startPosition, tempRemainder, 0 });
            }
            print("***!!!insert downloadTask(ID:" + downloadTaskId + ",name:" + downloadTask.getAppName()
                    + ")'s downloadingThreads into db succ!");
            // Reached only when every insert succeeded; without this call endTransaction would
            // roll all rows back even on the success path.
            db.setTransactionSuccessful();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            // Runs on success and on failure, and also after the return in the try block, so the
            // transaction is always ended and the counted handle always given back.
            db.endTransaction();
            close(db);
        }
    }

    /**
     * Sets the task's overall DOWNLOADSIZE. update returns the number of changed rows, so the
     * result is true when a row with this TASKID exists and false when none matched.
     */
    @Override
    public synchronized boolean updateDownloadSize(long downloadTaskId, long downloadSize) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DOWNLOADSIZE", downloadSize);
        boolean returnValue = db.update("DownloadTask", values,
                "TASKID=" + downloadTaskId, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Stores installStatus for one task and reports whether a row with that TASKID was changed.
     */
    @Override
    public synchronized boolean updateDownloadTaskInstallStaus(long downloadTaskId,
            int installStatus) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INSTALLSTATUS", installStatus);
        boolean returnValue = db.update("DownloadTask", values,
                "TASKID=" + downloadTaskId, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Writes downloadStatus plus at most one extra column chosen by it: errorCode only for status
     * 2 and endDate only for status 6. For any other status both arguments are ignored and the
     * stored values stay as they were. A null errorCode or endDate passed with its matching status
     * writes SQL NULL into that column.
     */
    @Override
    public synchronized boolean updateDownloadStatus(long downloadTaskId, int downloadStatus,
            Integer errorCode, Long endDate) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DOWNLOADSTATUS", downloadStatus);
        // 2: download failed
        if (downloadStatus == 2) {
            values.put("ERRORCODE", errorCode);
        }
        // 6: download finished
        if (downloadStatus == 6) {
            values.put("ENDDATE", endDate);
        }
        boolean returnValue = db.update("DownloadTask", values,
                "TASKID=" + downloadTaskId, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Overwrites every column of the task's row, except TASKID, from downloadTask, using its
     * TASKID as the key, and returns whether a row was changed. Any exception, including one
     * thrown while opening the database, is printed and reported as false.
     */
    @Override
    public synchronized boolean updateAllDownloadStatus(DownloadTask downloadTask) {
        printCheck("downloadTask:" + downloadTask.getTaskId());
        // If opening throws, the counter was never raised, so leaving close out of this path keeps
        // the count balanced.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
            ContentValues values = new ContentValues();
            values.put("APPID", downloadTask.getAppId());
            values.put("APPNAME", downloadTask.getAppName());
            values.put("APPSIZE", downloadTask.getAppSize());
            values.put("APPVERSION", downloadTask.getAppVersion());
            values.put("APKVERSION", downloadTask.getApkVersion());
            values.put("APPPACKNAME", downloadTask.getAppPackName());
            values.put("APPICONURL", downloadTask.getAppIconUrl());
            values.put("ICONCACHEPATH",
                    downloadTask.getIconCachePath());
            values.put("APPDOWNLOADURL",
                    downloadTask.getAppDownloadUrl());
            values.put("DEVELOPER", downloadTask.getDeveloper());
            values.put("SAVEPATH", downloadTask.getSavePath());
            values.put("FILENAME", downloadTask.getFileName());
            values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
            values.put("INSTALLSTATUS",
                    downloadTask.getInstallStatus());
            values.put("THREADSIZE", downloadTask.getThreadSize());
            values.put("LOGINNAME", downloadTask.getLoginName());
            values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
            values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
            values.put("CREATEDATE", downloadTask.getCreateDate());
            values.put("ENDDATE", downloadTask.getEndDate());
            values.put("DOWNLOADTYPE",
                    downloadTask.getDownloadType());
            values.put("STORETYPE", downloadTask.getStoreType());
            values.put("ERRORCODE", downloadTask.getErrorCode());
            values.put("GENREINFO", downloadTask.getGenreInfo());
            values.put("SESSIONID", downloadTask.getSessionId());
            values.put("NETWORKFLAG", downloadTask.getNetworkFlag());
            
            values.put("ISPATCHTASK", downloadTask.isPatchTask() ? 1 : 0);
            values.put("PATCHURL", downloadTask.getPatchUrl());
            values.put("PATCHSAVEPATH", downloadTask.getPatchSavePath());
            values.put("PATCHFILENAME", downloadTask.getPatchFileName());
            values.put("PATCHFILESIZE", downloadTask.getPatchFileSize());
            values.put("PATCHMD5", downloadTask.getPatchMd5());
            values.put("SIGNMD5", downloadTask.getSignMd5());
            values.put("TARGETAPKPATCHVERSION", downloadTask.getTargetApkPatchVersion());
                        
            // Gives false without throwing when no row has this TASKID, for example when the task
            // was deleted after it was loaded.
            boolean result = db.update("DownloadTask", values,
                    "TASKID=" + downloadTask.getTaskId(), null) > 0;
            Log.i(TAG, "***updateDownloadStatus exec result:" + result);
            // The transaction is marked successful only when update succeeded. On an exception the
            // finally block still ends the transaction and closes, then the catch returns false.
            db.setTransactionSuccessful();
            return result;
            } finally {
                // Runs before the outer catch sees an exception, so the handle is given back on
                // both the normal and the failing path.
                db.endTransaction();
                close(db);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites every task whose DOWNLOADSTATUS is 0 to 1 in one statement, whatever its id; rows
     * with any other status are untouched.
     */
    @Override
    public synchronized void updateDownloadingToPause() {
        printCheck("downloadTask:");
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update DownloadTask set DOWNLOADSTATUS=1 where DOWNLOADSTATUS=0", new Object[] {});
        close(db);
    }

    /**
     * Rewrites every task whose status is 2 to status 1 and sets its ERRORCODE to 0, in one
     * statement; rows with other statuses are left as they are.
     */
    @Override
    public synchronized void updateFailTaskToPause() {
        printCheck("downloadTask:");
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update DownloadTask set DOWNLOADSTATUS=1, ERRORCODE=0 where DOWNLOADSTATUS=2", new Object[] {});
        close(db);
    }

    /**
     * Replaces only APKVERSION of one task and reports whether a row matched;
     * getFinishedDownloadTaskByPackNameAndApkVersion matches against the new value from then on.
     */
    @Override
    public synchronized boolean updateDownloadTaskApkVersion(long downloadTaskId, String apkVersion) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("APKVERSION", apkVersion);
        boolean returnValue = db.update("DownloadTask", values,
                "TASKID=" + downloadTaskId, null) > 0;
        close(db);
        return returnValue;
    }
    
    /**
     * Replaces only SAVEPATH of one task; false when no row has this TASKID.
     */
    @Override
    public synchronized boolean updateDownloadTaskSavePath(long downloadTaskId, String savePath) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SAVEPATH", savePath);
        boolean returnValue = db.update("DownloadTask", values,
                "TASKID=" + downloadTaskId, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Deletes the task's range rows and then the task row inside one transaction, so a failure in
     * either statement leaves both tables as they were. Nothing is caught here: an exception
     * reaches the caller after endTransaction and close have run.
     */
    @Override
    public synchronized void deleteDownloadingThreadAndDownloadTask(long downTaskId) {
        printCheck("downloadTask:" + downTaskId);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from DownloadingThread where TASKID=?", new Object[] { downTaskId });
            db.execSQL("delete from DownloadTask where TASKID=?", new Object[] { downTaskId });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close(db);
        }
    }

    /**
     * Deletes only the DownloadTask row and returns how many rows were removed, 0 for an unknown
     * id. Its DownloadingThread rows stay until deleteDownloadingThreadByTaskId or
     * deleteDownloadingThreadAndDownloadTask removes them.
     */
    @Override
    public synchronized int deleteDownloadTask(long downloadTaskId) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        int returnValue = db.delete("DownloadTask", "TASKID=" + downloadTaskId,
                null);
        close(db);
        return returnValue;
    }

    /**
     * A null where clause makes delete remove every DownloadTask row; DownloadingThread and
     * NotifyTask rows are left alone.
     */
    @Override
    public synchronized int deleteDownloadTask() {
        printCheck("downloadTask:");
        SQLiteDatabase db = getWritableDatabase();
        int returnValue = db.delete("DownloadTask", null, null);
        close(db);
        return returnValue;
    }

    /**
     * Marks a task as finished with status 6, clears ERRORCODE, sets ENDDATE to
     * CalculateDate.today().getTime() and drops the task's range rows, all in one transaction, so
     * the status change and the removal of the ranges are stored together or not at all.
     */
    @Override
    public synchronized void finishDownloadDbProcess(long downloadTaskId) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("DOWNLOADSTATUS", 6);
            values.put("ERRORCODE", "");
            values.put("ENDDATE", CalculateDate.today().getTime());
            // The update's row count is not checked; for an unknown id both statements change
            // nothing and the transaction still commits.
            db.update("DownloadTask", values,
                    "TASKID=" + downloadTaskId, null);
            db.execSQL("delete from DownloadingThread where TASKID=?", new Object[] { downloadTaskId });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close(db);
        }
    }

    /**
     * Returns the first task with this package name, APPVERSION and status 6, or null when none
     * matches; any further matching rows are ignored.
     */
    @Override
    public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(String packageName,
            String appVersion) {
        printCheck("downloadTask:" + packageName);
        SQLiteDatabase db = getReadableDatabase();
        // The status is bound as a string because rawQuery only accepts string arguments.
        Cursor cursor = db.rawQuery("select * from DownloadTask where APPPACKNAME=? AND APPVERSION=? AND DOWNLOADSTATUS=?",
                new String[] { packageName, appVersion, String.valueOf(6) });
        DownloadTask downloadTask = null;
        // getCount is checked before moveToFirst so that the column reads never run on an empty
        // cursor.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            // Columns are looked up by name, so this reader does not depend on the table's column
            // order, unlike getPartsByTaskId and getNotifyTasks.
            long taskId = cursor.getLong(cursor.getColumnIndex("TASKID"));
            long appId = cursor.getLong(cursor.getColumnIndex("APPID"));
            String appName = cursor.getString(cursor.getColumnIndex("APPNAME"));
            long appSize = cursor.getLong(cursor.getColumnIndex("APPSIZE"));
            String appVer = cursor.getString(cursor.getColumnIndex("APPVERSION"));
            String apkVersion = cursor.getString(cursor.getColumnIndex("APKVERSION"));
            String appPackName = cursor.getString(cursor.getColumnIndex("APPPACKNAME"));
            String appIconUrl = cursor.getString(cursor.getColumnIndex("APPICONURL"));
            String iconCachePath = cursor.getString(cursor.getColumnIndex("ICONCACHEPATH"));
            String appDownloadUrl = cursor.getString(cursor.getColumnIndex("APPDOWNLOADURL"));
            String developer = cursor.getString(cursor.getColumnIndex("DEVELOPER"));
            String savePath = cursor.getString(cursor.getColumnIndex("SAVEPATH"));
            String fileName = cursor.getString(cursor.getColumnIndex("FILENAME"));
            int downloadStatus = cursor.getInt(cursor.getColumnIndex("DOWNLOADSTATUS"));
            int installStatus = cursor.getInt(cursor.getColumnIndex("INSTALLSTATUS"));
            int threadSize = cursor.getInt(cursor.getColumnIndex("THREADSIZE"));
            String loginName = cursor.getString(cursor.getColumnIndex("LOGINNAME"));
            Long subscriberId = cursor.getLong(cursor.getColumnIndex("SUBSCRIBERID"));
            long downloadSize = cursor.getLong(cursor.getColumnIndex("DOWNLOADSIZE"));
            long createData= cursor.getLong(cursor.getColumnIndex("CREATEDATE"));
            Long endDate = cursor.getLong(cursor.getColumnIndex("ENDDATE"));
            int downloadType = cursor.getInt(cursor.getColumnIndex("DOWNLOADTYPE"));
            int storeType = cursor.getInt(cursor.getColumnIndex("STORETYPE"));
            Integer errorCode = cursor.getInt(cursor.getColumnIndex("ERRORCODE"));
            String genreInfo = cursor.getString(cursor.getColumnIndex("GENREINFO"));
            String sessionId = cursor.getString(cursor.getColumnIndex("SESSIONID"));
            int networkFlag = cursor.getInt(cursor.getColumnIndex("NETWORKFLAG"));
            
            // Any non-zero stored value reads as a patch task, matching the 1 or 0 that the insert
            // and update methods write.
            boolean isPatchTask = cursor.getInt(cursor.getColumnIndex("ISPATCHTASK"))!=0 ;
            String patchUrl = cursor.getString(cursor.getColumnIndex("PATCHURL"));
            String patchSavePath = cursor.getString(cursor.getColumnIndex("PATCHSAVEPATH"));
            String patchFileName = cursor.getString(cursor.getColumnIndex("PATCHFILENAME"));
            long patchFileSize = cursor.getLong(cursor.getColumnIndex("PATCHFILESIZE"));
            String patchMd5 = cursor.getString(cursor.getColumnIndex("PATCHMD5"));
            String signMd5 = cursor.getString(cursor.getColumnIndex("SIGNMD5"));
            int targetApkPatchVersion = cursor.getInt(cursor.getColumnIndex("TARGETAPKPATCHVERSION"));

            // The arguments must follow the DownloadTask constructor's order exactly; the status
            // goes in as the stored integer.
            downloadTask = new DownloadTask(taskId, appId, appName, appSize, appVer, apkVersion,
                    appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, fileName,
                    downloadStatus, installStatus, threadSize, loginName, subscriberId, downloadSize, 
                    downloadType, storeType, createData, endDate, errorCode, genreInfo, sessionId, networkFlag,
                    isPatchTask, patchUrl, patchSavePath, patchFileName, patchFileSize, patchMd5, signMd5, targetApkPatchVersion);
        }
        // The cursor is closed before the handle is given back, on both the found and the
        // not-found path.
        cursor.close();
        close(db);
        return downloadTask;
    }

    /**
     * Looks up one task by TASKID and returns it, or null when no row has that id; the id arrives
     * as a string, which is the form rawQuery binds.
     */
    @Override
    public DownloadTask getDownloadTaskByTaskId(String taskId) {
        printCheck("downloadTask:" + taskId);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from DownloadTask where TASKID=?", new String[] { taskId });
        DownloadTask downloadTask = null;

        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            long downTaskId = cursor.getLong(cursor.getColumnIndex("TASKID"));
            long appId = cursor.getLong(cursor.getColumnIndex("APPID"));
            String appName = cursor.getString(cursor
                    .getColumnIndex("APPNAME"));
            long appSize = cursor.getLong(cursor.getColumnIndex("APPSIZE"));
            String appVersion = cursor.getString(cursor
                    .getColumnIndex("APPVERSION"));
            String apkVersion = cursor.getString(cursor
                    .getColumnIndex("APKVERSION"));
            String appPackName = cursor.getString(cursor
                    .getColumnIndex("APPPACKNAME"));
            String appIconUrl = cursor.getString(cursor.getColumnIndex("APPICONURL"));
            String iconCachePath = cursor.getString(cursor.getColumnIndex("ICONCACHEPATH"));
            String appDownloadUrl = cursor.getString(cursor.getColumnIndex("APPDOWNLOADURL"));
            String developer = cursor.getString(cursor.getColumnIndex("DEVELOPER"));
            String savePath = cursor.getString(cursor.getColumnIndex("SAVEPATH"));
            String fileNmae = cursor.getString(cursor.getColumnIndex("FILENAME"));
            int downloadStatus = cursor.getInt(cursor
                    .getColumnIndex("DOWNLOADSTATUS"));
            int installStatus = cursor.getInt(cursor
                    .getColumnIndex("INSTALLSTATUS"));
            int threadSize = cursor.getInt(cursor.getColumnIndex("THREADSIZE"));
            String loginName = cursor.getString(cursor.getColumnIndex("LOGINNAME"));
            Long subscriberId = cursor.getLong(cursor
                    .getColumnIndex("SUBSCRIBERID"));
            long downloadSize = cursor.getLong(cursor
                    .getColumnIndex("DOWNLOADSIZE"));
            long createData = cursor.getLong(cursor
                    .getColumnIndex("CREATEDATE"));
            Long endDate = cursor.getLong(cursor.getColumnIndex("ENDDATE"));
            int downloadType = cursor.getInt(cursor
                    .getColumnIndex("DOWNLOADTYPE"));
            int storeType = cursor.getInt(cursor
                    .getColumnIndex("STORETYPE"));
            Integer errorCode = cursor.getInt(cursor
                    .getColumnIndex("ERRORCODE"));
            String genreInfo = cursor.getString(cursor
                    .getColumnIndex("GENREINFO"));
            String sessionId = cursor.getString(cursor
                    .getColumnIndex("SESSIONID"));
            int networkFlag = cursor.getInt(cursor
                    .getColumnIndex("NETWORKFLAG"));
            
            boolean isPatchTask = cursor.getInt(cursor.getColumnIndex("ISPATCHTASK"))!=0 ;
            String patchUrl = cursor.getString(cursor.getColumnIndex("PATCHURL"));
            String patchSavePath = cursor.getString(cursor.getColumnIndex("PATCHSAVEPATH"));
            String patchFileName = cursor.getString(cursor.getColumnIndex("PATCHFILENAME"));
            long patchFileSize = cursor.getLong(cursor.getColumnIndex("PATCHFILESIZE"));
            String patchMd5 = cursor.getString(cursor.getColumnIndex("PATCHMD5"));
            String signMd5 = cursor.getString(cursor.getColumnIndex("SIGNMD5"));
            int targetApkPatchVersion = cursor.getInt(cursor.getColumnIndex("TARGETAPKPATCHVERSION"));
            
            downloadTask = new DownloadTask(downTaskId, appId, appName, appSize, appVersion,
                    apkVersion, appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, fileNmae, 
                    downloadStatus, installStatus, threadSize, loginName, subscriberId, downloadSize, 
                    downloadType, storeType, createData, endDate, errorCode, genreInfo, sessionId, networkFlag,
                    isPatchTask, patchUrl, patchSavePath, patchFileName, patchFileSize, patchMd5, signMd5, targetApkPatchVersion);
        }
        cursor.close();
        close(db);
        return downloadTask;
    }

    /**
     * Builds one DownloadTask for each row in the table, in the order the query returns them, and
     * returns an empty list, not null, when the table is empty.
     */
    @Override
    public List<DownloadTask> getDownloadTasks() {
        printCheck("downloadTask:");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from DownloadTask", null);
        List<DownloadTask> downloadTaskList = new ArrayList<DownloadTask>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            // A fresh cursor sits before the first row, so moveToNext alone visits each row
            // exactly once.
            while (cursor.moveToNext()) {
                long downTaskId = cursor.getLong(cursor.getColumnIndex("TASKID"));
                long appId = cursor.getLong(cursor.getColumnIndex("APPID"));
                String appName = cursor.getString(cursor
                        .getColumnIndex("APPNAME"));
                long appSize = cursor.getLong(cursor.getColumnIndex("APPSIZE"));
                String appVersion = cursor.getString(cursor
                        .getColumnIndex("APPVERSION"));
                String apkVersion = cursor.getString(cursor
                        .getColumnIndex("APKVERSION"));
                String appPackName = cursor.getString(cursor
                        .getColumnIndex("APPPACKNAME"));
                String appIconUrl = cursor.getString(cursor.getColumnIndex("APPICONURL"));
                String iconCachePath = cursor.getString(cursor.getColumnIndex("ICONCACHEPATH"));
                String appDownloadUrl = cursor.getString(cursor.getColumnIndex("APPDOWNLOADURL"));
                String developer = cursor.getString(cursor.getColumnIndex("DEVELOPER"));
                String savePath = cursor.getString(cursor.getColumnIndex("SAVEPATH"));
                String fileNmae = cursor.getString(cursor.getColumnIndex("FILENAME"));
                int downloadStatus = cursor.getInt(cursor
                        .getColumnIndex("DOWNLOADSTATUS"));
                int installStatus = cursor.getInt(cursor
                        .getColumnIndex("INSTALLSTATUS"));
                int threadSize = cursor.getInt(cursor.getColumnIndex("THREADSIZE"));
                String loginName = cursor.getString(cursor.getColumnIndex("LOGINNAME"));
                Long subscriberId = cursor.getLong(cursor
                        .getColumnIndex("SUBSCRIBERID"));
                long downloadSize = cursor.getLong(cursor
                        .getColumnIndex("DOWNLOADSIZE"));
                long createData = cursor.getLong(cursor
                        .getColumnIndex("CREATEDATE"));
                Long endDate = cursor.getLong(cursor.getColumnIndex("ENDDATE"));
                int downloadType = cursor.getInt(cursor
                        .getColumnIndex("DOWNLOADTYPE"));
                int storeType = cursor.getInt(cursor
                        .getColumnIndex("STORETYPE"));
                Integer errorCode = cursor.getInt(cursor
                        .getColumnIndex("ERRORCODE"));
                String genreInfo = cursor.getString(cursor
                        .getColumnIndex("GENREINFO"));
                String sessionId = cursor.getString(cursor
                        .getColumnIndex("SESSIONID"));
                int networkFlag = cursor.getInt(cursor
                        .getColumnIndex("NETWORKFLAG"));
                
                boolean isPatchTask = cursor.getInt(cursor.getColumnIndex("ISPATCHTASK"))!=0 ;
                String patchUrl = cursor.getString(cursor.getColumnIndex("PATCHURL"));
                String patchSavePath = cursor.getString(cursor.getColumnIndex("PATCHSAVEPATH"));
                String patchFileName = cursor.getString(cursor.getColumnIndex("PATCHFILENAME"));
                long patchFileSize = cursor.getLong(cursor.getColumnIndex("PATCHFILESIZE"));
                String patchMd5 = cursor.getString(cursor.getColumnIndex("PATCHMD5"));
                String signMd5 = cursor.getString(cursor.getColumnIndex("SIGNMD5"));
                int targetApkPatchVersion = cursor.getInt(cursor.getColumnIndex("TARGETAPKPATCHVERSION"));
                
                DownloadTask downloadTask = new DownloadTask(downTaskId, appId, appName, appSize,
                        appVersion, apkVersion, appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, fileNmae, 
                        downloadStatus, installStatus, threadSize, loginName, subscriberId, downloadSize, 
                        downloadType, storeType, createData, endDate, errorCode, genreInfo, sessionId, networkFlag,
                        isPatchTask, patchUrl, patchSavePath, patchFileName, patchFileSize, patchMd5, signMd5, targetApkPatchVersion);
                // Each task is built with the same column reads and constructor order as the
                // single-task lookups above.
                downloadTaskList.add(downloadTask);
            }
        }
        cursor.close();
        close(db);
        return downloadTaskList;
    }

    /**
     * Same lookup as getFinishedDownloadTaskByPackNameAndAppVersion but matched on APKVERSION
     * instead of APPVERSION; returns the first finished match or null.
     */
    @Override
    public DownloadTask getFinishedDownloadTaskByPackNameAndApkVersion(String packageName,
            String apkVersion) {
        printCheck("downloadTask:" + packageName);
        SQLiteDatabase db = getReadableDatabase();
        
        Cursor cursor = db.rawQuery("select * from DownloadTask where APPPACKNAME=? AND APKVERSION=? AND DOWNLOADSTATUS=?",
                new String[] { packageName, apkVersion, String.valueOf(6) });
        DownloadTask downloadTask = null;
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            long taskId = cursor.getLong(cursor.getColumnIndex("TASKID"));
            long appId = cursor.getLong(cursor.getColumnIndex("APPID"));
            String appName = cursor.getString(cursor.getColumnIndex("APPNAME"));
            long appSize = cursor.getLong(cursor.getColumnIndex("APPSIZE"));
            String appVersion = cursor.getString(cursor.getColumnIndex("APPVERSION"));
            String apkver= cursor.getString(cursor.getColumnIndex("APKVERSION"));
            String appPackName = cursor.getString(cursor.getColumnIndex("APPPACKNAME"));
            String appIconUrl = cursor.getString(cursor.getColumnIndex("APPICONURL"));
            String iconCachePath = cursor.getString(cursor.getColumnIndex("ICONCACHEPATH"));
            String appDownloadUrl = cursor.getString(cursor.getColumnIndex("APPDOWNLOADURL"));
            String developer = cursor.getString(cursor.getColumnIndex("DEVELOPER"));
            String savePath = cursor.getString(cursor.getColumnIndex("SAVEPATH"));
            String fileName = cursor.getString(cursor.getColumnIndex("FILENAME"));
            int downloadStatus = cursor.getInt(cursor.getColumnIndex("DOWNLOADSTATUS"));
            int installStatus = cursor.getInt(cursor.getColumnIndex("INSTALLSTATUS"));
            int threadSize = cursor.getInt(cursor.getColumnIndex("THREADSIZE"));
            String loginName = cursor.getString(cursor.getColumnIndex("LOGINNAME"));
            Long subscriberId = cursor.getLong(cursor.getColumnIndex("SUBSCRIBERID"));
            long downloadSize = cursor.getLong(cursor.getColumnIndex("DOWNLOADSIZE"));
            long createData = cursor.getLong(cursor.getColumnIndex("CREATEDATE"));
            Long endDate = cursor.getLong(cursor.getColumnIndex("ENDDATE"));
            int downloadType = cursor.getInt(cursor.getColumnIndex("DOWNLOADTYPE"));
            int storeType = cursor.getInt(cursor.getColumnIndex("STORETYPE"));
            Integer errorCode = cursor.getInt(cursor.getColumnIndex("ERRORCODE"));
            String genreInfo = cursor.getString(cursor.getColumnIndex("GENREINFO"));
            String sessionId = cursor.getString(cursor.getColumnIndex("SESSIONID"));
            int networkFlag = cursor.getInt(cursor.getColumnIndex("NETWORKFLAG"));
            
            boolean isPatchTask = cursor.getInt(cursor.getColumnIndex("ISPATCHTASK"))!=0 ;
            String patchUrl = cursor.getString(cursor.getColumnIndex("PATCHURL"));
            String patchSavePath = cursor.getString(cursor.getColumnIndex("PATCHSAVEPATH"));
            String patchFileName = cursor.getString(cursor.getColumnIndex("PATCHFILENAME"));
            long patchFileSize = cursor.getLong(cursor.getColumnIndex("PATCHFILESIZE"));
            String patchMd5 = cursor.getString(cursor.getColumnIndex("PATCHMD5"));
            String signMd5 = cursor.getString(cursor.getColumnIndex("SIGNMD5"));
            int targetApkPatchVersion = cursor.getInt(cursor.getColumnIndex("TARGETAPKPATCHVERSION"));

            downloadTask = new DownloadTask(taskId, appId, appName, appSize, appVersion, apkver,
                    appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, fileName, downloadStatus, installStatus,
                    threadSize, loginName, subscriberId, downloadSize, downloadType, storeType, createData,
                    endDate, errorCode, genreInfo, sessionId, networkFlag, isPatchTask, patchUrl, patchSavePath, patchFileName, patchFileSize, patchMd5, signMd5, targetApkPatchVersion);
        }
        cursor.close();
        close(db);
        return downloadTask;
    }

    /**
     * Writes one DownloadingThread row for each Part already in downloadTask's list, using the
     * task's current id and each part's begin, length and downloaded length, inside one
     * transaction. It returns true on success; on failure the rows are rolled back, the handle is
     * closed, and the exception propagates to the caller. An empty part list commits nothing and
     * still returns true.
     */
    @Override
    public synchronized boolean insertDownloadingThread(DownloadTask downloadTask) {
        printCheck("downloadTask:" + downloadTask.getTaskId());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            List<Part> partList = downloadTask.getParts();
            for (Part part : partList) {
                db.execSQL("insert into DownloadingThread(TASKID, STARTPOS, LENGTH, DOWNLOADSIZE) values(?,?,?,?)",
                        new Object[] { downloadTask.getTaskId(), part.getBegin(), part.getLength(),
                                part.getCurrentLength() });
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
            close(db);
        }
    }

    /**
     * Sets DOWNLOADSIZE of one range row found by its database THREADID; true when such a row
     * exists.
     */
    @Override
    public synchronized boolean updateDownloadingThreadSize(long threadId, long downloadSize) {
        printCheck("downloadTask:");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DOWNLOADSIZE", downloadSize);
        boolean returnValue = db.update("DownloadingThread", values,
                "THREADID=" + threadId, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Sets DOWNLOADSIZE of the range that starts at currentOffSet within the task. The start
     * position identifies a single range because the split in
     * insertDownloadTaskAndDownloadingThreads gives each range of a task its own start. It returns
     * nothing, so a row that is not found goes unnoticed.
     */
    @Override
    public synchronized void updateDownloadingThreadSize(long downloadTaskId, long currentOffSet,
            long downloadSize) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update DownloadingThread set DOWNLOADSIZE=? where TASKID=? and STARTPOS=?", new Object[] {
                        downloadSize, downloadTaskId, currentOffSet });
        close(db);
    }
    
    /**
     * Same change as the overload above, done through SQLiteDatabase.update so that it can report
     * whether any row matched.
     */
    public synchronized boolean updateDownloadingThreadSize2(long downloadTaskId, long currentOffSet,
            long downloadSize) {
        printCheck("downloadTask:" + downloadTaskId);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DOWNLOADSIZE", downloadSize);
        boolean returnValue = db.update("DownloadingThread", values,
                "TASKID=" + downloadTaskId + " AND STARTPOS=" + currentOffSet, null) > 0;
        close(db);
        return returnValue;
    }

    /**
     * Removes all range rows of one task and leaves the DownloadTask row in place.
     */
    @Override
    public synchronized void deleteDownloadingThreadByTaskId(long taskId) {
        printCheck("downloadTask:" + taskId);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from DownloadingThread where TASKID=?", new Object[] { taskId });
        close(db);
    }

    /**
     * Rebuilds the task's ranges as Part objects numbered 1, 2, 3 in cursor order, with
     * DOWNLOADSIZE as each part's downloaded length; returns an empty list when the task has no
     * ranges.
     */
    @Override
    public List<Part> getPartsByTaskId(long downTaskId) {
        printCheck("downloadTask:" + downTaskId);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from DownloadingThread where TASKID=?",
                new String[] { String.valueOf(downTaskId) });
        List<Part> partList = new ArrayList<Part>();
        if ((cursor != null) && cursor.getCount() > 0) {
            // Pre-incremented below, so the first part gets number 1, the same numbering the parts
            // got when they were created.
            int i = 0;
            while (cursor.moveToNext()) {
                // column 0 is the thread id, which is not needed here
                long taskId = cursor.getLong(1);
                // Columns are read by position, so in the table's definition positions 1 to 4 must
                // stay TASKID, STARTPOS, LENGTH and DOWNLOADSIZE, the order in which the insert
                // statements name them.
                long startPos = cursor.getLong(2);
                long length = cursor.getLong(3);
                long currentPos = cursor.getLong(4);
                Part part = new Part(startPos, length, currentPos, taskId, ++i);
                partList.add(part);
            }
        }
        cursor.close();
        close(db);
        return partList;
    }

    /**
     * Stores one NotifyTask and returns its new row id, or -1 when insert fails; TASKID is left
     * for the database to assign.
     */
    @Override
    public synchronized long insertNotifyTask(NotifyTask notifyTask) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("APPID", notifyTask.getAppId());
        values.put("APPNAME", notifyTask.getAppName());
        values.put("APPSIZE", notifyTask.getAppSize());
        values.put("APPVERSION", notifyTask.getAppVersion());
        values.put("APKVERSION", notifyTask.getApkVersion());
        values.put("APPPACKNAME", notifyTask.getAppPackName());
        values.put("APPICONURL", notifyTask.getAppIconUrl());
        values.put("DEVELOPER", notifyTask.getDeveloper());
        values.put("ACTIONTYPE", notifyTask.getActionType());
        values.put("LOGINNAME", notifyTask.getLoginName());
        values.put("SUBSCRIBERID", notifyTask.getSubscriberId());
        values.put("CREATEDATE", notifyTask.getCreateDate());
        long returnValue = db.insert("NotifyTask", "TASKID", values);
        Log.i(TAG, "***insertNotifyTask returnValue:" + returnValue);
        close(db);
        return returnValue;
    }

    /**
     * Removes the notify task with this TASKID and returns how many rows were deleted, 0 when none
     * matched.
     */
    @Override
    public synchronized int deleteNotifyTask(long notifyTaskId) {
        SQLiteDatabase db = getWritableDatabase();
        int returnValue = db.delete("NotifyTask", "TASKID=" + notifyTaskId,
                null);
        close(db);
        return returnValue;
    }

    /**
     * Returns every NotifyTask row as an object, or an empty list when the table is empty.
     */
    @Override
    public List<NotifyTask> getNotifyTasks() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from NotifyTask", null);
        List<NotifyTask> notifyTaskList = new ArrayList<NotifyTask>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                // Columns are read by position 0 to 12, so the NotifyTask table must keep TASKID
                // first, followed by the columns in the order insertNotifyTask writes them; a
                // change to that schema needs this list changed with it.
                long notifyTaskId = cursor.getLong(0);
                long appId = cursor.getLong(1);
                String appName = cursor.getString(2);
                long appSize = cursor.getLong(3);
                String appVersion = cursor.getString(4);
                String apkVersion = cursor.getString(5);
                String appPackName = cursor.getString(6);
                String appIconUrl = cursor.getString(7);
                String developer = cursor.getString(8);
                int actionType = cursor.getInt(9);
                String loginName = cursor.getString(10);
                Long subscriberId = cursor.getLong(11);
                long createData = cursor.getLong(12);
                // The constructor takes the id first and then the columns in the order read above.
                NotifyTask notifyTask = new NotifyTask(notifyTaskId, appId, appName, appSize, appVersion, apkVersion, appPackName, 
                        appIconUrl, developer, actionType, loginName, subscriberId, createData);
                notifyTaskList.add(notifyTask);
            }
        }
        cursor.close();
        close(db);
        return notifyTaskList;
    }
    
    /**
     * Logs msg through HiLog.d under TAG, passing the third argument on as given.
     */
    private static void print(String msg) {
        HiLog.d(TAG, msg, 2);
    }
    
    /**
     * Logs msg through HiLog.i under the separate tag downloadCheck. Every method that works on
     * DownloadTask or DownloadingThread rows calls it on entry, and the NotifyTask methods do not.
     */
    private static void printCheck(String msg) {
        HiLog.i("downloadCheck", msg, 2);
    }
}
