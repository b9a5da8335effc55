/*
 * Coordinates app package downloads: it validates a requested task, picks a storage location with
 * enough free space, splits the file into byte ranges and submits one worker per range to a thread
 * pool. Task state lives in two places, the shared DownloadContext held in memory and the database
 * reached through DbService, and most operations update both. DownloadContext, DbService and the
 * other services are fetched from the HiCommonService singleton on every call. Every state change
 * is reported first to RemoteService and then to the task's listeners. New tasks go through
 * doDownloadTask or createDownloadTaskForSmartTV; paused or failed tasks go through
 * resumeDownloadTaskForSmartTV, which branches on where the partial file was stored.
 */
package com.zalmevik.hitv.download.service.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zalmevik.hitv.appmanage.service.AppService;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadListener;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.service.RemoteService;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.DownloadThreadPool;
import com.zalmevik.hitv.util.FileDeleteThread;
import com.zalmevik.hitv.util.FileUtil;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.hitv.util.SignatureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 任务下载服务。在这里初始化所有的DownloadTask，并负责所有DownloadTask的任务调度
 */
public class DownloadServiceImpl implements DownloadService {

    /**
     * Becomes true only after initDownloadTask finishes without an exception, so a failed init
     * leaves it false and checkIfInit will run it again.
     */
    private boolean isInit = false;

    /**
     * Free space that must stay untouched after a download: 5 * 1024 * 1024 = 5,242,880 bytes. It
     * is added on top of the file-size based requirements in the space checks.
     */
    private static final int LEFT_SPACE = 5 * 1024 * 1024;

    private static final String TAG = "DownloadDebug";

    /**
     * Lazily loads the task list from the database the first time it is needed; once the flag is
     * set, later calls do nothing.
     */
    private void checkIfInit() {
        if (!isInit) {
            initDownloadTask();
        }
    }

    /**
     * Looked up through HiCommonService each time rather than cached, so it always reflects
     * whatever instance the singleton currently holds.
     */
    private DbService getDbService() {
        return HiCommonService.getInstance().getDbService();
    }

    @Override
    public DownloadContext getDownloadContext() {
        // Every caller shares this one in-memory registry of tasks through HiCommonService.
        return HiCommonService.getInstance().getDownloadContext();

    }

    private AppService getAppService() {
        return HiCommonService.getInstance().getAppService();
    }

    private RemoteService getRemoteService() {
        return HiCommonService.getInstance().getRemoteService();
    }

    private EnvironmentService getEnvironmentService() {
        return HiCommonService.getInstance().getEnvironmentService();
    }

    private Context getContext() {
        return HiCommonService.getInstance().getContext();
    }

    @Override
    public DownloadTask getFinishedDownloadTaskByPackNameAndVersionCode(String packName, String downloadTaskAppVersion) {
        // Reads from the database, not from DownloadContext, so the returned object is not
        // necessarily the same instance the context holds.
        return getDbService().getFinishedDownloadTaskByPackNameAndAppVersion(packName, downloadTaskAppVersion);
    }

    @Override
    public DownloadTask getDownloadTaskByTaskId(String taskId) {
        return getDbService().getDownloadTaskByTaskId(taskId);
    }

    /**
     * The database write wrappers below are synchronized on this service, so concurrent callers
     * are serialized. Failures are logged and swallowed, and the caller gets no signal that the
     * write did not happen.
     */
    @Override
    public synchronized void updateDownloadingThreadSize(long taskId, long partId, long downloadSize) {
        try {
            getDbService().updateDownloadingThreadSize(taskId, partId, downloadSize);
        } catch (Exception e) {
            e.printStackTrace();
            print("Sqlite downloadSize update error！ Cannot update DownloadingThread's downloadSize!" + e.toString());
        }
    }

    @Override
    public synchronized void updateDownloadStatus(long taskId, int newStateVal, Integer errorCode, Long newAppSize) {
        try {
            getDbService().updateDownloadStatus(taskId, newStateVal, errorCode, newAppSize);
        } catch (Exception e) {
            e.printStackTrace();
            print("Sqlite downloadTask status update error!" + e.toString());
        }
    }

    /**
     * Persists every status field and then registers the task in DownloadContext, keeping memory
     * and database in step. If the database write throws, the context is not updated either.
     */
    @Override
    public synchronized void updateAllDownloadStatus(DownloadTask downloadTask) {
        try {
            getDbService().updateAllDownloadStatus(downloadTask);
            getDownloadContext().addDownloadTask(downloadTask);
        } catch (Exception e) {
            e.printStackTrace();
            print("Sqlite downloadTask status update error!" + e.toString());
        }

    }

    @Override
    public synchronized void updateDownloadApkVersion(long taskId, String apkVersion) {
        try {
            getDbService().updateDownloadTaskApkVersion(taskId, apkVersion);
        } catch (Exception e) {
            e.printStackTrace();
            print("Sqlite downloadTask apkVersion update error!" + e.toString());
        }
    }

    public synchronized void updateDownloadTaskSavePath(long taskId, String path) {
        try {
            getDbService().updateDownloadTaskSavePath(taskId, path);
        } catch (Exception e) {
            e.printStackTrace();
            print("Sqlite downloadTask savePath update error!" + e.toString());
        }
    }

    /**
     * Unlike the void wrappers, this reports the outcome: true only when the database delete
     * returned normally. The cancel paths use this result to decide whether to remove the task
     * from memory and delete its file.
     */
    public synchronized boolean deleteDownloadingThreadAndDownloadTask(long taskId) {
        try {
            getDbService().deleteDownloadingThreadAndDownloadTask(taskId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            print("Delete DownloadingThread&&DownloadTask according to TaskId error!" + e.toString());
        }
        return false;
    }

    @Override
    public synchronized boolean deleteDownloadTask(long taskId) {
        try {
            // stop a running download before removing it
            DownloadTask task = getDownloadContext().getDownloadTaskByTaskId(taskId);
            if (task != null) {

                if (task.getState() instanceof Downloading) {

                    task.setState(DownloadContext.PAUSE);

                }

            }
            // The database rows go first and the context entry second. If the delete throws, the
            // method returns false with the task still registered in memory.
            getDbService().deleteDownloadingThreadAndDownloadTask(taskId);

            getDownloadContext().removeDownloadTask(taskId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            print("Delete DownloadTask according to TaskId error!" + e.toString());
        }
        return false;
    }

    @Override
    public synchronized void deleteDownloadingThreadByTaskId(long bizTaskId) {
        try {
            getDbService().deleteDownloadingThreadByTaskId(bizTaskId);

        } catch (Exception e) {
            e.printStackTrace();
            print("Delete DownloadingThread according to TaskId error!" + e.toString());
        }
    }

    @Override
    public synchronized boolean insertDownloadingThread(DownloadTask downloadTask) {
        // This wrapper does not catch exceptions, unlike the others, so a database error reaches
        // the caller.
        return getDbService().insertDownloadingThread(downloadTask);

    }

    @Override
    public synchronized void finishDownloadDbProcess(long taskId) {
        try {
            getDbService().finishDownloadDbProcess(taskId);

        } catch (Exception e) {
            e.printStackTrace();
            print("finish Download DB Process Error!!!" + e.toString());
        }
    }

    public synchronized int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask) {
        try {
            // The caller in createDownloadTaskForSmartTV treats a return of 1 as failure, which is
            // also what this wrapper returns when the insert throws.
            return getDbService().insertDownloadTaskAndDownloadingThreads(downloadTask);
        } catch (Exception e) {
            e.printStackTrace();
            print("insert downloadTask and downloadingThreads Error!!!" + e.toString());
            return 1;
        }
    }

    public synchronized long insertDownloadTask(DownloadTask downloadTask) {
        try {
            return getDbService().insertDownloadTask(downloadTask);
        } catch (Exception e) {
            e.printStackTrace();
            print("insert downloadTask into DB Process Error!!!" + e.toString());
            // -1 marks a failed insert.
            return -1;
        }
    }

    /**
     * Builds a snapshot list so that the dispatch loops iterate a private copy. The single primary
     * listener, when set, is put at index 0 so it is notified before the listeners in the shared
     * list.
     */
    private List<DownloadListener> getDownloadListeners(DownloadTask downloadTask) {
        List<DownloadListener> listeners = new ArrayList<DownloadListener>(downloadTask.getDownloadListeners());
        if (downloadTask.getDownloadListener() != null) {
            listeners.add(0, downloadTask.getDownloadListener());
        }
        return listeners;
    }

    @Override
    public void reportDownloadStart(DownloadTask downloadTask) {
        // Each report method follows the same order: the remote service first, then the primary
        // listener, then the remaining listeners. A listener that throws stops the delivery to
        // those after it.
        getRemoteService().reportDownloadStart(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadStart(downloadTask);
        }
    }

    @Override
    public void reportDownloadResume(DownloadTask downloadTask) {
        getRemoteService().reportDownloadResume(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadResume(downloadTask);
        }
    }

    @Override
    public void reportDownloadPause(DownloadTask downloadTask) {
        getRemoteService().reportDownloadPause(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadPause(downloadTask);
        }
    }

    @Override
    public void reportDownloadCancel(DownloadTask downloadTask) {
        getRemoteService().reportDownloadCancel(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadCancel(downloadTask);
        }
    }

    @Override
    public void reportDownloadFinish(DownloadTask downloadTask) {
        getRemoteService().reportDownloadFinish(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadFinish(downloadTask);
        }
    }

    @Override
    public void reportDownloadFailed(DownloadTask downloadTask) {
        getRemoteService().reportDownloadFailed(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadFailed(downloadTask);
        }
    }

    @Override
    public void reportDownloadProgress(DownloadTask downloadTask) {
        // Progress goes through the same remote-then-listeners path as the state changes, so any
        // cost of the remote call is paid on every progress report.
        getRemoteService().reportDownloadProgress(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadProgress(downloadTask);
        }
    }

    @Override
    public void reportDownloadInstallFinish(DownloadTask downloadTask) {
        getRemoteService().reportDownloadInstallFinish(downloadTask);
        for (DownloadListener listener : getDownloadListeners(downloadTask)) {
            listener.reportDownloadInstallFinish(downloadTask);
        }
    }

    /**
     * 初始化下载列表数据
     */
    @Override
    public synchronized void initDownloadTask() {
        // download data init : read data from db
        try {
            // Rebuilds DownloadContext from the database at startup. Rows still marked as
            // downloading are first switched to paused in the database, because no worker thread
            // survives from the previous run, and then all tasks are read back.
            print("???????******!!!!!!!!Exist Download Map from last time's size:" + getDownloadContext().downloadTasks.size());
            // update db for downloading to pause
            HiCommonService.getInstance().getDbService().updateDownloadingToPause();
            // A null or empty result only logs and still counts as a successful init.
            List<DownloadTask> downloadTasks = HiCommonService.getInstance().getDbService().getDownloadTasks();
            if (downloadTasks != null && downloadTasks.size() > 0) {
                print("*********!!! Download Init Data, downloadList size:" + downloadTasks.size());
                for (DownloadTask downloadTask : downloadTasks) {
                    print("appName(taskId):" + downloadTask.getAppName() + "(" + downloadTask.getTaskId() + "),status is:"
                            + downloadTask.getState().getStateValue());
                    // Only finished tasks are reported as finished. Every other state is reported
                    // as paused, which matches the database update made just before.
                    if (downloadTask.getState().getStateValue() == DownloadTask.STATUSFINISH) {
                        print("download finish!");
                        reportDownloadFinish(downloadTask);
                    } else {
                        reportDownloadPause(downloadTask);
                        print("pause downloadtask download unfinish!");
                    }
                    // Only unfinished tasks get their byte ranges loaded, since only they can
                    // resume; finished tasks keep whatever part list they were created with.
                    if (getDownloadContext().isDownloadTaskUnfinished(downloadTask)) {
                        print("build PartList for taskid:" + downloadTask.getTaskId());

                        downloadTask.setParts(HiCommonService.getInstance().getDbService()
                                .getPartsByTaskId(downloadTask.getTaskId()));

                    }
                    // Registered after the parts are attached, so any reader of the context sees a
                    // task that is ready to resume.
                    getDownloadContext().addDownloadTask(downloadTask);
                    print("!!!!!!!!!!!******put downloadTask into ctx succ! downloadTask parts size:" + downloadTask.getParts().size());

                    for (Part part : downloadTask.getParts()) {
                        print("!!!!!!!!!!!******PartName:" + part.getPartName() + "   TaskId:" + part.getTaskId() + "   Begin:"
                                + part.getBegin() + "   Length:" + part.getLength() + "     DownloadSize:" + part.getCurrentLength());
                    }

                }
            } else {
                print("*********!!! Download Init Data, downloadList size is 0 or is null!");
            }

            // Reached only if nothing above threw. An exception anywhere in the loop leaves
            // earlier tasks in the context but the flag false.
            isInit = true;
        } catch (Exception e) {
            print("***************!!!!!!!Exception in Download Task Data Init process!");
            print(e.toString());
        }
    }

    /**
     * 退出程序时，停止所有下载。
     */
    @Override
    public void clearDownloadTaskForExitAppStore() {
        print("!!!!!!!!!!!!!!clearDownloadTaskForExitAppStore execute!!!!!!!!!!!!!!!!!");
        // Pauses every task in memory, reports each pause, and removes each one from the context.
        // Afterwards the database marks failed tasks as paused, so the next initDownloadTask
        // reloads them as resumable.
        Collection<DownloadTask> allTasks = getDownloadContext().getAllTasks();
        for (DownloadTask downloadTask : allTasks) {
            downloadTask.setState(DownloadContext.PAUSE);
            reportDownloadPause(downloadTask);
            getDownloadContext().removeDownloadTask(downloadTask.getTaskId());
        }

        // 更新数据库任务状态
        getDbService().updateFailTaskToPause();
        print("************!!! Update downloading to pause succ!");
    }

    @Override
    public int doDownloadTask(DownloadTask theDownloadTask) {
        // A null task gets code 9, the same code used below for other unexpected states.
        if (null == theDownloadTask) {
            print("doDownloadTask is null");
            return 9;
        }
        HiLog.d(TAG, "doDownloadTask state:" + theDownloadTask.getState());
        // 获取下载任务具体内容
        print("doDownloadTask appid:" + theDownloadTask.getAppId());
        print("doDownloadTask appName:" + theDownloadTask.getAppName());
        print("doDownloadTask appVersion:" + theDownloadTask.getAppVersion());
        print("doDownloadTask packageName:" + theDownloadTask.getAppPackName());
        print("doDownloadTask appSize:" + theDownloadTask.getAppSize());
        print("doDownloadTask iconUrl:" + theDownloadTask.getAppIconUrl());
        print("doDownloadTask savePath:" + theDownloadTask.getSavePath());
        print("doDownloadTask fileName:" + theDownloadTask.getFileName());
        print("doDownloadTask saveFile:" + theDownloadTask.getSaveFile().toString());
        print("doDownloadTask downloadUrl:" + theDownloadTask.getAppDownloadUrl());
        print("doDownloadTask downloadType:" + theDownloadTask.getDownloadType());
        print("doDownloadTask storeType:" + theDownloadTask.getStoreType());
        print("doDownloadTask genreInfo:" + theDownloadTask.getGenreInfo());
        print("doDownloadTask sessionId:" + theDownloadTask.getSessionId());

        // The check may fill in a default name, package name and version on the task itself, and
        // it reports the failure to listeners before returning a non-zero code.
        int taskEffectCheckResult = checkDownloadTask(theDownloadTask);

        if (taskEffectCheckResult != 0) {

            return taskEffectCheckResult;

        }

        DownloadTask existDownloadTask = null;
        try {
            // An existing task is matched on package name plus the session id parsed as an int. A
            // session id that is not a number leaves existDownloadTask null, so the request is
            // treated as a brand new task.
            existDownloadTask = getDownloadContext().getDownloadTaskByPackageNameAndVersionCode(theDownloadTask.getAppPackName(),
                    Integer.parseInt(theDownloadTask.getSessionId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (existDownloadTask != null) {
            // The stored speed is reset because this request either finishes immediately or
            // restarts the workers.
            existDownloadTask.setSpeed(0);

            // The new request's primary listener replaces the existing one only when it is
            // non-null.
            DownloadListener downloadListener = theDownloadTask.getDownloadListener();
            if (null != downloadListener) {
                existDownloadTask.setDownloadListener(downloadListener);
            }
            // 保证任务创建时不会漏加监听
            List<DownloadListener> listList = theDownloadTask.getDownloadListeners();
            // Merges the request's listeners into the existing task without duplicates, using
            // equals. This runs in O(new × old) and is meant for small lists.
            for (int i = 0; i < listList.size(); i++) {
                // 检查新的listener是否已经存在
                DownloadListener newListener = listList.get(i);
                List<DownloadListener> oldListeners = existDownloadTask.getDownloadListeners();
                boolean needAdd = true;
                for (int x = 0; x < oldListeners.size(); x++) {
                    // A null entry never matches anything, so needAdd stays true and the null is
                    // passed to addDownloadListener.
                    if (newListener != null && newListener.equals((oldListeners.get(x)))) {
                        needAdd = false;
                    }
                }
                if (needAdd) {
                    existDownloadTask.addDownloadListener(newListener);
                }
            }

            // A finished task is trusted only if CommonTools confirms that its file is still
            // complete. Otherwise the whole download is rebuilt from scratch.
            if (existDownloadTask.getState() instanceof Finished) {
                File file = existDownloadTask.getSaveFile();

                if (CommonTools.isDownloadTaskFinish(existDownloadTask)) {
                    print("exist and is already finished downloading!");
                    // The caller's object is marked FINISHED while the finish report carries the
                    // existing task. -2 tells the caller that nothing was downloaded.
                    theDownloadTask.setState(DownloadContext.FINISHED);
                    reportDownloadFinish(existDownloadTask);

                    return -2;

                } else {
                    // 原有已经下载完成的文件出现异常(已被删除或exist&size exception)， 那么完全按下载未完成的任务处理流程走！
                    print("Finished task & go to re downloading!");

                    // Both the full file and the patch file are removed, so a restart never
                    // appends to stale bytes.
                    FileUtil.deleteDownloadFile(file);
                    FileUtil.deleteDownloadFile(existDownloadTask.getPatchSaveFile());

                    // Resets progress and state to READY. This matters because
                    // resumeDownloadTaskForSmartTV returns early for tasks in the Downloading or
                    // Finished state.
                    existDownloadTask.setDownloadSize(0);
                    existDownloadTask.setState(DownloadContext.READY);
                    existDownloadTask.getParts().clear();

                    long fileLength = 0;

                    //patch
                    if (existDownloadTask.isPatchTask()) {

                        // Patch tasks download only the patch, so the ranges are sized from the
                        // patch length instead of the app size.
                        fileLength = existDownloadTask.getPatchFileSize();
                    } else {

                        fileLength = existDownloadTask.getAppSize();
                    }

                    // Besides checking space, this may rewrite savePath and saveFile to the data
                    // or sdcard location. A non-zero code has already been reported as a failure.
                    int result = checkCreateSpaceAvailable(existDownloadTask);

                    if (result != 0) {

                        return result;
                    }

                    // Each range is length/threads + 1 bytes and the last range takes the rest.
                    // Example: length 10 with 3 threads gives pos 4 and ranges (0,4), (4,4),
                    // (8,2). The threads count must be at least one, because zero would make this
                    // division throw.
                    long pos = fileLength / existDownloadTask.getThreadSize() + 1;

                    for (int i = 0; i < existDownloadTask.getThreadSize(); i++) {
                        long downSize;
                        if (i == existDownloadTask.getThreadSize() - 1) {
                            // The last range absorbs the remainder, so the ranges always add up to
                            // exactly fileLength. Example: length 9 with 3 threads gives a last
                            // range of 9 - 2*4 = 1.
                            downSize = fileLength - i * pos;
                        } else {
                            downSize = pos;
                        }
                        Part part = new Part(i * pos, downSize, 0, existDownloadTask.getTaskId(), i + 1);
                        existDownloadTask.getParts().add(part);
                    }

                    // The install status is cleared so that the rebuilt download is not treated as
                    // already installed.
                    existDownloadTask.setInstallStatus(0);

                    // delete all downloadingThreads with same taskId prepare for insert new records
                    HiCommonService.getInstance().getDownloadService()
                            .deleteDownloadingThreadByTaskId(existDownloadTask.getTaskId());

                    // Any old range rows are deleted just before this insert. That order keeps
                    // exactly one set of range rows per task id.
                    HiCommonService.getInstance().getDownloadService().insertDownloadingThread(existDownloadTask);

                    // Re-registered in the context before resuming, so the workers and the UI see
                    // the rebuilt part list.
                    getDownloadContext().addDownloadTask(existDownloadTask);
                    return resumeDownloadTaskForSmartTV(existDownloadTask);

                }

                // 断点
            } else {
                print("unfinished, resume its download process!");

                // Any non-finished state is handed to resume, which itself returns 0 at once if
                // the task is already Downloading.
                return resumeDownloadTaskForSmartTV(existDownloadTask);

            }
        } else {
            /**
             * 在数据库中没有该APP的下载任务，新建一个Task！
             */
            print("??????********A whole new downloadTask!");
            // No matching task in memory, so the full create path runs: validation, space check,
            // database insert and worker start.
            return createDownloadTaskForSmartTV(theDownloadTask);
        }

    }

    /**
     * Returns 0 when the task can be downloaded. Otherwise it sets FAILED with an error code,
     * reports the failure and returns the code. Missing name, package and version are filled with
     * placeholders rather than rejected.
     */
    private int checkDownloadTask(DownloadTask theTask) {
        if (theTask.getAppName() == null || theTask.getAppName().equals("")) {
            // The current time in milliseconds serves as a unique-enough fallback display name.
            String appName = String.valueOf(System.currentTimeMillis());

            HiLog.d(TAG, "Null appname & set new name to: " + appName);
            theTask.setAppName(appName);
        }
        if (theTask.getAppPackName() == null || theTask.getAppPackName().equals("")) {
            theTask.setAppPackName("packName");
        }
        if (theTask.getAppVersion() == null || theTask.getAppVersion().equals("")) {
            theTask.setAppVersion("appVersion");

        }
        // The checks run in order size, URL, signature, URL syntax, and the first failure wins. A
        // size of zero or less gives code 13.
        if (theTask.getAppSize() <= 0) {

            theTask.setState(DownloadContext.FAILED);
            theTask.setErrorCode(13);
            reportDownloadFailed(theTask);
            HiLog.d(TAG, "error app size: " + theTask.getAppSize());
            return 13;

        } else if (theTask.getAppDownloadUrl() == null || theTask.getAppDownloadUrl().equals("")) {

            // An empty download URL gives code 14.
            HiLog.d(TAG, "error durl: " + theTask.getAppSize());
            theTask.setState(DownloadContext.FAILED);
            theTask.setErrorCode(14);
            reportDownloadFailed(theTask);
            return 14;
        } else if (!TextUtils.isEmpty(theTask.getSignMd5())) {

            // The signature is compared only when the task carries an expected signature and the
            // package is already installed on the device. A first install skips this check because
            // pkinfo is null.
            PackageInfo pkinfo = SignatureUtil.getPackageInfo(getContext(), theTask.getAppPackName());

            if (pkinfo != null) {

                String sginMd5 = SignatureUtil.getMd5(pkinfo);
                String signString = SignatureUtil.creatSignInt(sginMd5);

                // The comparison ignores case. A mismatch gives code 24.
                if (!theTask.getSignMd5().equalsIgnoreCase(signString)) {
                    theTask.setState(DownloadContext.FAILED);
                    theTask.setErrorCode(24);
                    reportDownloadFailed(theTask);
                    return 24;
                }
            }
        }
        // Only the syntax of the URLs is checked here: constructing a URL throws
        // MalformedURLException for an unknown protocol or bad form, and no connection is made.
        boolean checkURL = true;
        try {
            URL downloadURL = new URL(theTask.getAppDownloadUrl());
            // The patch URL is parsed only for patch tasks that actually have one. The parsed
            // object is thrown away, because the constructor's exception is the whole test.
            if (!TextUtils.isEmpty(theTask.getPatchUrl()) && theTask.isPatchTask()) {

                URL patchUrL = new URL(theTask.getPatchUrl());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            checkURL = false;
        }
        if (checkURL) {

            return 0;

        } else {

            // A malformed URL stores error code 14 on the task but returns 17 to the caller.
            theTask.setState(DownloadContext.FAILED);
            theTask.setErrorCode(14);
            reportDownloadFailed(theTask);
            return 17;

        }

    }

    @Override
    public int checkCreateSpaceAvailable(DownloadTask taskCheck) {
        // Sizing is always based on the full app size, even for patch tasks.
        long fileLength = taskCheck.getAppSize();
        long sdcardAvailSize = EnvironmentService.getAvailableExternalMemorySize();
        print("createCheckSpaceValid getAvailableExternalMemorySize size:" + sdcardAvailSize + " downloadFileSize:" + fileLength);
        // External storage is chosen only when its free space exceeds twice the file plus the
        // reserve and the running app is not the one fixed package. Example: for a 10,485,760-byte
        // file the threshold is 26,214,400 bytes.
        boolean memoryCheck = (sdcardAvailSize > fileLength * 2 + LEFT_SPACE
                && !"com.zalmevik.store.tv".equals(HiCommonService.getInstance().getContext().getPackageName()));
        if (!memoryCheck) {
            // Either condition failing sends the task to internal storage. That branch can still
            // fall back to the sdcard.
            return initDataDownloadPath(taskCheck, sdcardAvailSize);
        }
        return initSDCardPath(taskCheck);
    }

    /**
     * Points the task at the app download directory on external storage and creates the directory
     * if needed. The only failure is an unavailable path, which gives code 15.
     */
    private int initSDCardPath(DownloadTask taskCheck) {
        String sdcardPath = EnvironmentService.getAppDownloadPathInSdcard();
        if (sdcardPath == null || sdcardPath.equals("")) {
            print("Cannot get appDownload path in /mnt/sdcard !");
            taskCheck.setState(DownloadContext.FAILED);
            taskCheck.setErrorCode(15);
            reportDownloadFailed(taskCheck);
            return 15;
        } else {
            // saveFile is rebuilt from the new path plus the task's file name, so the file name
            // must already be set.
            taskCheck.setSavePath(sdcardPath);
            taskCheck.setSaveFile(new File(taskCheck.getSavePath() + File.separator + taskCheck.getFileName()));

            print("**********Application will be Downloaded To /mnt/sdcard, path:" + taskCheck.getSavePath() + "!");
            File appDownFileForSDK = new File(sdcardPath);
            // The result of mkdirs is not checked. A directory that cannot be created only shows
            // up later, when the workers write.
            if (!appDownFileForSDK.exists()) {
                appDownFileForSDK.mkdirs();

                print("create download path in /mnt/sdcard:" + sdcardPath + " succ!");

            } else {

                print("App download Path is exist in /mnt/sdcard, no use to create dir:" + sdcardPath);
            }

            return 0;

        }
    }

    /**
     * Chooses between internal storage and the sdcard using both free-space figures. The save path
     * is set to the files directory before any decision, so even a failure leaves it pointing
     * there.
     */
    private int initDataDownloadPath(DownloadTask taskCheck, long sdcardAvailSize) {
        long fileLength = taskCheck.getAppSize();

        String dataFilePath = getContext().getFilesDir().toString();
        taskCheck.setSavePath(dataFilePath);

        print("**********Application will be Downloaded To Flash, path:" + taskCheck.getSavePath() + "!");

        // Measures free space on the internal data partition.
        long availDataSize = EnvironmentService.getAndroidDataAvailableMemorySize();
        // judge available size in data from download file's value
        if (availDataSize < (fileLength * 2 + LEFT_SPACE) && sdcardAvailSize < (fileLength * 2 + LEFT_SPACE)) {
            // Fails with code 2 only when neither location has twice the file plus the 5 MiB
            // reserve. Example: a 10 MiB file needs 26,214,400 bytes, so 20 MiB internal and 25
            // MiB external both fail.
            taskCheck.setState(DownloadContext.FAILED);
            taskCheck.setErrorCode(2);
            reportDownloadFailed(taskCheck);

            // judge fail and create downloadFile, set state == fail

            if (taskCheck.getSaveFile().exists()) {
                // Removes whatever file saveFile currently points to, so that no partial file
                // stays behind for a failed task.
                taskCheck.getSaveFile().delete();

            }
            return 2;

            //data not enough right space, try sdcard,may enough
        } else if (availDataSize < (fileLength * 2)) {

            // Internal storage lacks twice the file size, but the first test showed external
            // storage has enough. Example: a 10 MiB file with 18 MiB internal is below 20,971,520
            // bytes, so it goes to the sdcard.
            return initSDCardPath(taskCheck);

            // data space enough, try create file in data path
        } else {
            try {

                // Creating and closing an empty file checks that the files directory is writable.
                // MODE_WORLD_READABLE lets another process, such as a package installer, read the
                // saved file; newer Android levels reject this mode with an exception.
                FileOutputStream
                        fos = getContext().openFileOutput(taskCheck.getFileName(), Context.MODE_WORLD_READABLE);
                fos.close();
                // The absolute path and the framework's own file path are stored, which replaces
                // the plain toString path set earlier.
                taskCheck.setSavePath(getContext().getFilesDir().getAbsolutePath());
                taskCheck.setSaveFile(getContext().getFileStreamPath(taskCheck.getFileName()));

                print("***!!!create downloadTask RW File, file path:" + taskCheck.getSaveFile().getAbsolutePath() + " for AppName:" + taskCheck.getAppName());

            } catch (Exception e) {
                e.printStackTrace();

                print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:" + e.toString() + ";" + "  AppName:"
                        + taskCheck.getAppName());
                // A file creation failure gives code 3, the same code used when starting the
                // workers fails.
                taskCheck.setState(DownloadContext.FAILED);
                taskCheck.setErrorCode(3);
                reportDownloadFailed(taskCheck);
                // judge fail and create downloadFile, set state == fail
                if (taskCheck.getSaveFile().exists()) {
                    taskCheck.getSaveFile().delete();

                }

                return 3;
            }

            return 0;

        }
    }

    /**
     * Only connectivity is checked. No network gives code 4, which is reported as a failure.
     */
    private int checkEnvironmentValid(DownloadTask downloadTask) {
        if (!EnvironmentService.isNetworkConnected(getContext())) {
            HiLog.d(TAG, "error isNetworkConnected false: ");
            downloadTask.setState(DownloadContext.FAILED);
            downloadTask.setErrorCode(4);
            reportDownloadFailed(downloadTask);
            return 4;
        }

        return 0;
    }

    /**
     * Full create path. It validates, picks storage, persists the task and its ranges, registers
     * the task in memory and starts one worker per thread. It returns 0 on success or the first
     * error code.
     */
    public int createDownloadTaskForSmartTV(DownloadTask downloadTask) {

        // Keeps an existing creation date, so a task recreated during a resume keeps its original
        // date.
        if (downloadTask.getCreateDate() == 0) {
            downloadTask.setCreateDate(CalculateDate.today().getTime());

        }

        // 任务校验
        int returnDes = checkDownloadTask(downloadTask);

        // checkDownloadTask has already reported the failure, so the code is just passed through.
        if (returnDes != 0) {
            return returnDes;

        }

        // 剩余空间校验
        returnDes = checkCreateSpaceAvailable(downloadTask);

        if (returnDes != 0) {
            return returnDes;

        }

        // 初始状态：下载
        downloadTask.setState(DownloadContext.DOWNLOADING);

        // The state is set to DOWNLOADING before the insert, so that the row is stored with that
        // state. A result of 1 is treated as a database failure and gives code 7.
        if (insertDownloadTaskAndDownloadingThreads(downloadTask) == 1) {
            print("Database Error, Cannot insert DownloadTask record!");
            downloadTask.setState(DownloadContext.FAILED);
            downloadTask.setErrorCode(7);
            reportDownloadFailed(downloadTask);
            return 7;
        }

        // else step done succ
        print("create downloadTask succ," + "downloadTask(id:" + downloadTask.getTaskId() + ",name:" + downloadTask.getAppName()
                + ")'s partList size is:" + downloadTask.getParts().size());

        // Begin to download!
        getDownloadContext().addDownloadTask(downloadTask);

        // The task is registered in the context before its start is reported and its workers are
        // submitted, so the workers can find it.
        try {
            reportDownloadStart(downloadTask);

            // Assumes the insert above left at least threadSize parts on the task. Too few parts
            // makes get(i) throw, which the catch below turns into code 3.
            for (int i = 0; i < downloadTask.getThreadSize(); i++) {
                print("启动线程" + (i + 1) + "执行应用下载！");
                // begin normal download
                addDownloadThread(new DownloadThread(this, downloadTask, downloadTask.getParts().get(i)));
            }
            return 0;

        } catch (Exception e) {
            e.printStackTrace();

            // if error break, update downloadTask fail info into db
            downloadTask.setState(DownloadContext.FAILED);
            // The failure is written to the database as well as reported, because the task row
            // already exists at this point.
            downloadTask.setErrorCode(3);
            updateDownloadStatus(downloadTask.getTaskId(), downloadTask.getState().getStateValue(), downloadTask.getErrorCode(),
                    null);
            print("_____update downloadTask error status in db succ! error:" + e.toString());
            reportDownloadFailed(downloadTask);
            return 3;

        }
    }

    /**
     * 断点续传处理流程(DataMode)
     **/
    private int processDataModeDownload(DownloadTask taskDownload) {

        // Resumes a task whose partial file sits on internal storage. It stays there when space
        // allows, moves the file to the sdcard when only the sdcard has room, and fails with code
        // 2 when neither does.
        print("processDataModeDownload");
        File downloadFile = null;
        if (taskDownload.isPatchTask()) {

            // Patch tasks track progress in the patch file, so that file is the one checked and
            // moved.
            downloadFile = taskDownload.getPatchSaveFile();

        } else {
            downloadFile = taskDownload.getSaveFile();

        }

        // check file exist and size is ok!
        boolean isDownloadFileExist = false;
        // The partial file counts as usable only if it exists and is at least as long as the
        // recorded progress. A shorter file means bytes were lost.
        if (!downloadFile.exists()) {
            HiLog.d(TAG, "file not exists false: ");
        } else {
            long fileSize = downloadFile.length();
            if (fileSize >= taskDownload.getDownloadSize()) {
                isDownloadFileExist = true;
                print("Download File right, isDownloadFileExist set to true!");
            } else {
                print("Download File length error, isDownloadFileExist set to false!");
            }
        }

        // Internal space is checked first, so an existing internal download stays where it is
        // whenever possible.
        boolean isAvailableSpace = isDataSpaceAvailable(taskDownload);

        // [case1] space of data is available, continue to download in data
        if (isAvailableSpace) {

            return processDownloading(taskDownload);

        } else {
            // Internal storage is full, so the sdcard is tried next.
            boolean sdcardSpaceAvailable = isSDCardSpaceAvailable(taskDownload);

            // [case2] data not enough space, try sdcard,depend on space of sdcard
            if (sdcardSpaceAvailable) {

                if (isDownloadFileExist) {

                    // Existence is checked again right before the move.
                    if (null != downloadFile && downloadFile.exists()) {

                        String sdcardPath = EnvironmentService.getAppDownloadPathInSdcard();
                        File downloadFile1 = null;
                        if (taskDownload.isPatchTask()) {

                            // Patch tasks keep their patch file name on the sdcard, and full
                            // downloads keep their app file name.
                            downloadFile1 = new File(sdcardPath + File.separator + taskDownload.getPatchFileName());

                        } else {

                            downloadFile1 = new File(sdcardPath + File.separator + taskDownload.getFileName());

                        }
                        try {

                            // The copy keeps the partial bytes so that the ranges can continue
                            // from their saved offsets. If the copy throws, a rename is tried
                            // instead; across filesystems a rename usually fails quietly, and the
                            // exists check below catches that.
                            FileUtils.copyFile(downloadFile, downloadFile1);

                        } catch (IOException e) {

                            e.printStackTrace();
                            downloadFile.renameTo(downloadFile1);

                        }

                        // delete the data mode file after moving it
                        FileUtil.deleteDownloadFileWithResult(downloadFile);

                        // Success is judged only by the destination existing. The new location
                        // becomes saveFile even for patch tasks.
                        if (downloadFile1.exists()) {
                            taskDownload.setSavePath(sdcardPath);
                            taskDownload.setSaveFile(downloadFile1);

                            return processDownloading(taskDownload);

                        } else {

                            // The move failed, so the task is deleted, which reports a cancel and
                            // queues file deletion, and then created again from scratch on the
                            // same object.
                            deleteDownloadTask(taskDownload);
                            // create new downloadTask run at other mode
                            return createDownloadTaskForSmartTV(taskDownload);

                        }
                    } else {

                        print("Some error happens");

                        taskDownload.setState(DownloadContext.FAILED);
                        taskDownload.setErrorCode(9);
                        reportDownloadFailed(taskDownload);

                        return 9;

                    }

                } else {

                    // The partial file is unusable, so everything is discarded: both files, the
                    // in-memory ranges and the range rows. The download starts over on the sdcard.
                    print("File not exists & to download new task.");

                    // delete old file
                    FileUtil.deleteDownloadFileWithResult(taskDownload.getSaveFile());
                    FileUtil.deleteDownloadFileWithResult(taskDownload.getPatchSaveFile());

                    taskDownload.getParts().clear();
                    deleteDownloadingThreadByTaskId(taskDownload.getTaskId());

                    long fileLength = 0;

                    if (taskDownload.isPatchTask()) {

                        fileLength = taskDownload.getPatchFileSize();

                    } else {

                        fileLength = taskDownload.getAppSize();
                    }

                    // Same split rule as elsewhere. Example: 100 bytes with 3 threads gives pieces
                    // of 34, 34 and 32.
                    long filePieceSize = fileLength / taskDownload.getThreadSize() + 1;

                    for (int i = 0; i < taskDownload.getThreadSize(); i++) {

                        long downSize = 0;
                        if (i == taskDownload.getThreadSize() - 1) {
                            downSize = fileLength - i * filePieceSize;
                        } else {
                            downSize = filePieceSize;
                        }

                        Part part = new Part(i * filePieceSize, downSize, 0, taskDownload.getTaskId(), i + 1);

                        taskDownload.getParts().add(part);
                    }

                    print("______reCreate downloadTask's partList, part list size:" + taskDownload.getParts().size());

                    // The new ranges are persisted so that progress updates from the workers have
                    // rows to write into.
                    insertDownloadingThread(taskDownload);

                    String sdcardPath = EnvironmentService.getAppDownloadPathInSdcard();

                    // The sdcard target is named after the app file even for patch tasks.
                    File downloadFile1 = new File(sdcardPath + File.separator + taskDownload.getFileName());

                    taskDownload.setSaveFile(downloadFile1);
                    taskDownload.setSavePath(sdcardPath);

                    return processDownloading(taskDownload);

                }

            } else {
                // Neither location has room, so the task fails with code 2 and the partial file is
                // left in place.
                HiLog.d(TAG, "error space not availble. ");
                taskDownload.setState(DownloadContext.FAILED);
                taskDownload.setErrorCode(2);
                reportDownloadFailed(taskDownload);
                return 2;
            }

        }

    }

    /**
     * judge data space is available for download,free space>>filesize!
     */
    private boolean isDataSpaceAvailable(DownloadTask taskDownload) {

        // The requirement is the bytes still to download plus the 5 MiB reserve, and it must stay
        // below free space minus the full app size. That leaves room for a second copy of the
        // file.
        boolean isAvailableSpace = true;

        EnvironmentService environmentService = getEnvironmentService();
        long dataSpaceSize = environmentService.getAndroidDataAvailableMemorySize();

        long fileLength = taskDownload.getAppSize();
        long thisDownloadSize = fileLength - taskDownload.getDownloadSize();

        // Example with sizes in MiB: app 100, downloaded 40, free 200 gives 60 + 5 = 65 against
        // 100, which is available. With free 160 the comparison is 65 against 60, which is not
        // available.
        if ((thisDownloadSize + LEFT_SPACE) >= dataSpaceSize - fileLength) {
            isAvailableSpace = false;
            HiLog.d(TAG, "error isDataSpaceAvailable false: " + dataSpaceSize);
        }
        return isAvailableSpace;
    }

    /**
     * judge if sdcard space is available for download,free space>>filesize!
     */
    private boolean isSDCardSpaceAvailable(DownloadTask taskDownload) {

        boolean isAvailableSpace = true;

        // The same formula as the internal check, but with a strict less-than. It also requires
        // that external storage is reported available; otherwise the result is false whatever the
        // size.
        long sdcardSpaceSize = EnvironmentService.getAvailableExternalMemorySize();
        if (EnvironmentService.externalMemoryAvailable()) {
            long fileLength = taskDownload.getAppSize();
            long thisDownloadSize = fileLength - taskDownload.getDownloadSize();
            if ((thisDownloadSize + LEFT_SPACE) < sdcardSpaceSize - fileLength) {
                return isAvailableSpace;
            }
        }
        HiLog.d(TAG, "error isSDCardSpaceAvailable false: " + sdcardSpaceSize);
        isAvailableSpace = false;
        return isAvailableSpace;
    }

    /**
     * 断点续传处理流程(SDCardMode)
     **/
    private int processSDCardModeDownload(DownloadTask taskDownload) {
        // Mirror of the internal-storage resume for files on the sdcard. It continues in place,
        // moves to internal storage, restarts there, or fails with code 2.
        print("processSDCardModeDownload");
        File downloadFile = taskDownload.getSaveFile();

        // check file exist and size is ok!
        boolean isDownloadFileExist = false;
        // Only saveFile is checked here, unlike the internal-storage path, which checks the patch
        // file for patch tasks.
        if (downloadFile.exists()) {
            long fileSize = taskDownload.getSaveFile().length();
            if (fileSize >= taskDownload.getDownloadSize()) {
                isDownloadFileExist = true;
                print("Download File right, isDownloadFileExist set to true!");
            } else {
                print("Download File length error, isDownloadFileExist set to false!");
            }
        }

        // The sdcard is checked first, so that a download already on the sdcard stays there.
        boolean isAvailableSpace = isSDCardSpaceAvailable(taskDownload);

        // [case1] space of sdcard is available, continue to download in sdcard
        if (isAvailableSpace) {

            return processDownloading(taskDownload);

        } else {
            boolean dataSpaceAvailable = isDataSpaceAvailable(taskDownload);
            // [case2] sdcard not enough space, try data partition,depend on space of data
            if (dataSpaceAvailable) {
                if (isDownloadFileExist) {

                    if (null != downloadFile && downloadFile.exists()) {

                        // The destination is the app's files directory under the same file name.
                        String dataFilePath = getContext().getFilesDir().toString();

                        File downloadFile1 = new File(dataFilePath + File.separator + taskDownload.getFileName());

                        try {

                            // The same copy-then-rename fallback as the other direction. The
                            // source is then deleted whatever the outcome, so the exists check
                            // decides between continuing and recreating.
                            FileUtils.copyFile(downloadFile, downloadFile1);
                        } catch (IOException e) {

                            e.printStackTrace();
                            downloadFile.renameTo(downloadFile1);

                        }

                        // delete the sdcard mode file after moving it
                        FileUtil.deleteDownloadFileWithResult(downloadFile);

                        // The partial file now lives on internal storage, and saveFile and
                        // savePath follow it.
                        if (downloadFile1.exists()) {
                            taskDownload.setSavePath(dataFilePath);
                            taskDownload.setSaveFile(downloadFile1);

                            return processDownloading(taskDownload);

                        } else {

                            // delete downloadTask
                            deleteDownloadTask(taskDownload);
                            // create new downloadTask run at other mode
                            return createDownloadTaskForSmartTV(taskDownload);
                        }

                    } else {
                        print("Some error happens");

                        taskDownload.setState(DownloadContext.FAILED);
                        taskDownload.setErrorCode(9);
                        reportDownloadFailed(taskDownload);

                        return 9;
                    }

                } else {

                    // The partial file is unusable, so only the app file is removed and the ranges
                    // are rebuilt from the full app size.
                    print("File not exists & to download new task.");

                    // delete old file
                    FileUtil.deleteDownloadFileWithResult(taskDownload.getSaveFile());

                    taskDownload.getParts().clear();
                    deleteDownloadingThreadByTaskId(taskDownload.getTaskId());

                    long fileLength = taskDownload.getAppSize();
                    // This split always uses the app size, even for patch tasks. Example: 10 bytes
                    // with 4 threads gives 3, 3, 3 and 1.
                    long filePieceSize = fileLength / taskDownload.getThreadSize() + 1;

                    for (int i = 0; i < taskDownload.getThreadSize(); i++) {

                        long downSize = 0;
                        if (i == taskDownload.getThreadSize() - 1) {
                            downSize = fileLength - i * filePieceSize;
                        } else {
                            downSize = filePieceSize;
                        }

                        Part part = new Part(i * filePieceSize, downSize, 0, taskDownload.getTaskId(), i + 1);

                        taskDownload.getParts().add(part);
                    }

                    print("______reCreate downloadTask's partList, part list size:" + taskDownload.getParts().size());

                    insertDownloadingThread(taskDownload);

                    String dataFilePath = getContext().getFilesDir().toString();

                    try {
                        // Creates an empty, world-readable file in the files directory for the
                        // workers to fill.
                        FileOutputStream fos =
                                getContext().openFileOutput(taskDownload.getFileName(), Context.MODE_WORLD_READABLE);
                        fos.close();

                        taskDownload.setSaveFile(getContext().getFileStreamPath(taskDownload.getFileName()));

                    } catch (IOException e) {
                        // An IOException is only printed. saveFile then keeps its old sdcard value
                        // while savePath below still switches to internal storage.
                        e.printStackTrace();
                    }

                    taskDownload.setSavePath(dataFilePath);

                    return processDownloading(taskDownload);

                }

            } else {

                // Neither location has room, so the task fails with code 2.
                taskDownload.setState(DownloadContext.FAILED);
                taskDownload.setErrorCode(2);
                reportDownloadFailed(taskDownload);

                return 2;
            }

        }

    }

    /**
     * 针对downloadTask对象进行后续各部分下载
     */
    private int processDownloading(DownloadTask downloadTask) {
        // Submits one worker per stored range. When no ranges exist, it first splits the file and
        // replaces the range rows in the database. It returns 0, or 17 and 3 on the failures
        // caught below.
        try {

            HiLog.d(TAG, "r.getParts().size():" + downloadTask.getParts().size());
            // An empty part list means the ranges were cleared or never loaded. Resumed tasks
            // normally keep the ranges loaded by initDownloadTask, and those carry their saved
            // progress.
            if (downloadTask.getParts().size() == 0) {

                long fileLength = 0;

                if (downloadTask.isPatchTask()) {

                    fileLength = downloadTask.getPatchFileSize();

                } else {

                    fileLength = downloadTask.getAppSize();
                }

                // Example: a patch of 7 bytes with 2 threads gives pieces of 4 and 3.
                long filePieceSize = fileLength / downloadTask.getThreadSize() + 1;

                for (int i = 0; i < downloadTask.getThreadSize(); i++) {

                    long downSize = 0;
                    if (i == downloadTask.getThreadSize() - 1) {
                        downSize = fileLength - i * filePieceSize;
                    } else {
                        downSize = filePieceSize;
                    }

                    Part part = new Part(i * filePieceSize, downSize, 0, downloadTask.getTaskId(), i + 1);
                    downloadTask.getParts().add(part);
                }
                // delete all downloadingThreads with same taskId prepare for insert new records
                HiCommonService.getInstance().getDownloadService().deleteDownloadingThreadByTaskId(downloadTask.getTaskId());

                // The range rows are replaced through the registered DownloadService, which is the
                // synchronized wrapper: the old rows are deleted and then the new ones inserted.
                HiCommonService.getInstance().getDownloadService().insertDownloadingThread(downloadTask);
            }

            // Each worker gets this service as its callback target, together with the task and its
            // own part, so all progress writes go through the synchronized methods above.
            for (int i = 0; i < downloadTask.getParts().size(); i++) {

                Part part = downloadTask.getParts().get(i);

                addDownloadThread(new DownloadThread(this, downloadTask, part));

            }

        } catch (MalformedURLException e) {
            // A MalformedURLException raised while building the workers fails the task with code
            // 17 and persists that state.
            e.printStackTrace();
            downloadTask.setState(DownloadContext.FAILED);
            downloadTask.setErrorCode(17);
            updateDownloadStatus(downloadTask.getTaskId(), downloadTask.getState().getStateValue(), downloadTask.getErrorCode(), null);
            print("_____update downloadTask error status in db succ!" + e.toString());
            reportDownloadFailed(downloadTask);
            return 17;

        } catch (Exception e) {
            // Any other exception fails the task with code 3, again persisted and reported.
            e.printStackTrace();
            downloadTask.setState(DownloadContext.FAILED);
            downloadTask.setErrorCode(3);
            updateDownloadStatus(downloadTask.getTaskId(), downloadTask.getState().getStateValue(), downloadTask.getErrorCode(), null);
            print("_____update downloadTask error status in db succ!" + e.toString());
            reportDownloadFailed(downloadTask);
            return 3;

        }
        return 0;
    }

    /**
     * Restarts a paused or failed task. It validates, checks the network, and then branches on
     * where the existing file lives: internal storage, the sdcard, or nowhere usable.
     */
    public int resumeDownloadTaskForSmartTV(DownloadTask taskForResume) {

        // A task that is already running or finished returns 0 at once. This makes repeated resume
        // calls harmless and prevents a second set of workers.
        if ((taskForResume.getState() instanceof Downloading) || (taskForResume.getState() instanceof Finished)) {

            return 0;

        }

        print("GoInto resumeDownloadTaskForSmartTV(For SmartTV)");

        // 任务校验
        int returnDes = checkDownloadTask(taskForResume);

        // Validation has already reported any failure.
        if (returnDes != 0) {

            return returnDes;

        }

        // 网络校验
        returnDes = checkEnvironmentValid(taskForResume);

        if (returnDes != 0) {

            // No network means code 4, and the task state is set to FAILED.
            return returnDes;

        }

        // 继续校验下载path是否有效, 不考虑空间是否充足
        int downloadMode = FileUtil.getAppDownloadMode(taskForResume.getSavePath());

        // The mode comes from savePath alone: -1 means the path is unusable, 0 internal storage, 1
        // the sdcard. Free space is looked at later inside each branch.
        if (downloadMode == -1) {

            // delete task from db
            deleteDownloadTask(taskForResume);

            // An unusable path is handled as a fresh start: the task is deleted, which also queues
            // its files for deletion, and then created again.
            return createDownloadTaskForSmartTV(taskForResume);

        } else if (downloadMode == 0) {
            // process with data mode
            taskForResume.setState(DownloadContext.DOWNLOADING);
            // 恢复下载，上报离线及升级服务器
            reportDownloadResume(taskForResume);
            // The state is set to DOWNLOADING and the resume reported before the file checks, so a
            // later failure in the branch overwrites the state with FAILED.
            return processDataModeDownload(taskForResume);

        } else if (downloadMode == 1) {
            // process with sdcard mode
            taskForResume.setState(DownloadContext.DOWNLOADING);
            // 恢复下载，上报离线及升级服务器
            reportDownloadResume(taskForResume);
            // The sdcard branch makes the same state change before processing.
            return processSDCardModeDownload(taskForResume);

        } else {
            // Any other mode value gives code 9.
            print("process error Download");
            taskForResume.setState(DownloadContext.FAILED);
            taskForResume.setErrorCode(9);
            reportDownloadFailed(taskForResume);

            return 9;
        }
    }

    /**
     * @see com.zalmevik.hitv.download.service.DownloadService#startAllDownloadTask()
     */
    @Override
    public void startAllDownloadTask() {
        // Resumes every paused or failed task in turn. The return codes are ignored, so one
        // failure does not stop the rest.
        Collection<DownloadTask> pauseAndFailedTasks = getDownloadContext().getPauseAndFailedTasks();
        for (DownloadTask downloadTask : pauseAndFailedTasks) {
            resumeDownloadTaskForSmartTV(downloadTask);
        }
    }

    /**
     * 启动下载，批量创建
     */
    @Override
    public void startBatchDownloadTask(List<DownloadTask> pendingAddTasks) {
        // Each request goes through doDownloadTask separately, and the individual return codes are
        // dropped.
        for (DownloadTask theDownloadTask : pendingAddTasks) {
            doDownloadTask(theDownloadTask);
        }
    }

    /**
     * 暂停下载
     */
    @Override
    public void pauseDownloadTask(DownloadTask downloadTask) {
        // Null and finished tasks are ignored, so pausing never moves a finished task backwards.
        if (null == downloadTask) {
            return;
        }
        if (downloadTask.getState() instanceof Finished) {
            return;
        }

        // Only the in-memory state and speed change before the report. This method writes nothing
        // to the database.
        downloadTask.setState(DownloadContext.PAUSE);
        downloadTask.setSpeed(0);
        reportDownloadPause(downloadTask);
        HiLog.d("DownloadThread", "DownloadThread: " + downloadTask.getState().toString());
    }

    @Override
    public void pauseAllDownloadTask() {
        // Only tasks the context lists as downloading are affected, so paused, failed and finished
        // tasks keep their state.
        Collection<DownloadTask> allTasks = getDownloadContext().getDownloadingTasks();
        for (DownloadTask downloadTask : allTasks) {

            downloadTask.setState(DownloadContext.PAUSE);
            downloadTask.setSpeed(0);
            reportDownloadPause(downloadTask);

        }
    }

    @Override
    public void pauseAllUpgradeDownloadTask() {
        // Limited to the upgrade downloads that are currently downloading.
        Collection<DownloadTask> allUpgradeTasks = getDownloadContext().getUpgradeDownloadingTasks();
        for (DownloadTask downloadTask : allUpgradeTasks) {

            downloadTask.setState(DownloadContext.PAUSE);
            downloadTask.setSpeed(0);
            reportDownloadPause(downloadTask);

        }
    }

    @Override
    public void cancelDownloadTask(DownloadTask downloadTask) {
        // Cancelling is ignored for null tasks and for tasks the context does not count as
        // unfinished.
        if (null == downloadTask) {
            return;
        }

        // A finished download cannot be cancelled here; deleteDownloadTask handles finished tasks
        // instead.
        if (getDownloadContext().isDownloadTaskUnfinished(downloadTask)) {

            if (downloadTask.getState() instanceof Downloading) {
                downloadTask.setState(DownloadContext.PAUSE);
            }

            // The cancel is reported before the rows are deleted, so listeners hear about it even
            // if the database delete then fails.
            reportDownloadCancel(downloadTask);
            if (deleteDownloadingThreadAndDownloadTask(downloadTask.getTaskId())) {
                print("******cancelSingleDownloadTask: deleteDownloadingThreadAndDownloadTask for "
                        + "downloadTask(appName:" + downloadTask.getAppName() + ") succ!");
                print("******Next to remove downloadTask(appName:" + downloadTask.getAppName()
                        + ") from downloadContext List and delete its File on disk!");
                getDownloadContext().removeDownloadTask(downloadTask.getTaskId());

                // The file is deleted on the pool's delete executor, so the caller does not wait
                // for disk I/O. Mode 0 means a single file is deleted.
                addFileDeleteThread(new FileDeleteThread(downloadTask.getSaveFile(), null, 0));
                print("******cancelSingleDownloadTask for " + downloadTask.getAppName() + " exec succ!");
                print("-----------------------------------------------------------");

            } else {
                print("******cancelSingleDownloadTask: deleteDownloadingThreadAndDownloadTask for "
                        + "downloadTask(appName:" + downloadTask.getAppName() + ") Fail! Exit!!!");
            }

        }

    }

    public void batchCancelDownloadTask(List<DownloadTask> unfinishedDownloadTasks) {
        // A null or empty list does nothing. The files of all successfully removed tasks are
        // collected and deleted by one background job.
        if (null != unfinishedDownloadTasks && unfinishedDownloadTasks.size() > 0) {

            List<File> delDownloadFileList = new ArrayList<File>();

            for (DownloadTask downloadTask : unfinishedDownloadTasks) {
                // Each task goes through the same steps as a single cancel, but the tasks are not
                // first checked for being unfinished.
                if (downloadTask.getState() instanceof Downloading) {
                    downloadTask.setState(DownloadContext.PAUSE);
                }

                reportDownloadCancel(downloadTask);
                if (deleteDownloadingThreadAndDownloadTask(downloadTask.getTaskId())) {

                    print("******cancelDownloadTask: deleteDownloadingThreadAndDownloadTask for " + "downloadTask(appName:"
                            + downloadTask.getAppName() + ") succ!");
                    getDownloadContext().removeDownloadTask(downloadTask.getTaskId());
                    delDownloadFileList.add(downloadTask.getSaveFile());

                    print("******cancelDownloadTask for " + downloadTask.getAppName() + " exec succ! file:" + downloadTask.getSaveFile().getPath());
                    print("----------------------------------------------------------");

                } else {
                    print("******cancelDownloadTask: deleteDownloadingThreadAndDownloadTask for " + "downloadTask(appName:"
                            + downloadTask.getAppName() + ") Fail! Exit!!!");
                }

            }
            if (delDownloadFileList.size() > 0) {
                print("delDownloadFileList Size:" + delDownloadFileList.size());
                // One delete job with a file list, mode 1, replaces one job per task.
                addFileDeleteThread(new FileDeleteThread(null, delDownloadFileList, 1));
            }
        }

    }

    @Override
    public void CancelAllDownloadTask() {

        // Cancels every unfinished task.
        batchCancelDownloadTask(getDownloadContext().getUnfinishedTasks());

    }

    @Override
    public void CancelAllUpgradeDownloadTask() {
        // Cancels unfinished upgrade downloads only.
        batchCancelDownloadTask(getDownloadContext().getUnfinishedUpgradeTasks());

    }

    /**
     * 删除指定任务的下载记录（数据库及列表）和文件
     */
    @Override
    public synchronized void deleteDownloadTask(DownloadTask downloadTask) {

        // Removes a task of any state from memory and the database and then deletes its files. The
        // synchronized keyword is reentrant, so the nested call to deleteDownloadTask(long) does
        // not deadlock.
        if (null == downloadTask) {
            return;
        }

        if (downloadTask.getState() instanceof Downloading) {

            downloadTask.setState(DownloadContext.PAUSE);
        }

        reportDownloadCancel(downloadTask);
        // The by-id delete already pauses the task and removes it from the context. The file
        // deletion below runs only if the database delete succeeded.
        if (deleteDownloadTask(downloadTask.getTaskId())) {
            print("??????deleteSingleDownloadTask: delete DownloadTask in db " + "for " + downloadTask.getAppName() + " succ!");
            getDownloadContext().removeDownloadTask(downloadTask.getTaskId());

            // The app file is deleted asynchronously.
            addFileDeleteThread(new FileDeleteThread(downloadTask.getSaveFile(), null, 0));

            // also delete the patch file
            if (downloadTask.isPatchTask()) {
                // Patch tasks also own a patch file, which is deleted as well.
                addFileDeleteThread(new FileDeleteThread(downloadTask.getPatchSaveFile(), null, 0));
            }

            print("******deleteSingleDownloadTask for " + downloadTask.getAppName() + " exec succ!");
        } else {
            print("??????deleteSingleDownloadTask: delete DownloadTask in db " + "for " + downloadTask.getAppName()
                    + " fail! deleteDownloadTask exec fail!!!");

        }

    }

    public void batchDeleteDownloadTask(List<DownloadTask> downloadTasksNeedDelete) {
        if (null != downloadTasksNeedDelete && downloadTasksNeedDelete.size() > 0) {

            for (DownloadTask downloadTask : downloadTasksNeedDelete) {
                // Only finished tasks are deleted. Unfinished ones in the list are skipped and
                // must be cancelled instead.
                if (downloadTask.getState() instanceof Finished) {
                    deleteDownloadTask(downloadTask);
                }
            }
        }

    }

    @Override
    public void deleteAllDownloadTask() {

        // Because of the Finished filter, this removes only the finished tasks among all tasks.
        batchDeleteDownloadTask(getDownloadContext().getAllTasks());

    }

    @Override
    public void deleteAllUpgradeDownloadTask() {
        // Removes finished upgrade downloads.
        batchDeleteDownloadTask(getDownloadContext().getUpgradeFinishedTasks());

    }

    @Override
    public synchronized void deleteDownloadTaskAfterInstall(String packName, String appVersion) {
        // Looks the task up in the database by package name and version, so it works even if the
        // task is no longer in the context.
        DownloadTask downloadTask = this.getFinishedDownloadTaskByPackNameAndVersionCode(packName, appVersion);
        if (null != downloadTask) {
            print("!!!!!!!!!!!!DownloadTask is not null! TaskId:" + downloadTask.getTaskId());
            this.deleteDownloadTask(downloadTask);
        } else {
            print("!!!!!!!!!!!!***Install delete:DownloadTask is null!");
        }
    }

    private void addDownloadThread(DownloadThread downloadThread) {
        // Workers run on the shared pool, and this method returns as soon as the worker is queued.
        DownloadThreadPool.addTask(downloadThread);

    }

    private void addFileDeleteThread(FileDeleteThread deleteThread) {
        // File deletions go through a separate queue of the same pool.
        DownloadThreadPool.addFileDeleteTask(deleteThread);

    }

    /**
     * Debug log for this service under the same tag as TAG, passing an extra argument of 1 to
     * HiLog.
     */
    private static void print(String s) {

        HiLog.i("DownloadDebug", s, 1);

    }

    /**
     * Logs under its own tag, separate from the debug output.
     */
    private static void printCheck(String downloadMessage) {
        HiLog.i("downloadCheck", downloadMessage);
    }

}
