/*
 * addNotifyTask copies the app fields of a DownloadTask into a new NotifyTask and adds the action
 * code, login name, subscriber id and the current time in milliseconds. It then passes the task to
 * insertNotifyTask. The DbService comes from the HiCommonService singleton on every call, and both
 * database calls catch any Exception and log it through print instead of throwing. Report methods
 * such as reportDownloadStart(DownloadTask) choose the action code and take the login name and
 * subscriber id from the task itself.
 */
package com.zalmevik.hitv.remoteservice.service;

import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.HiCommonService;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds NotifyTask rows, stores them through the shared DbService and logs database errors. Each
 * download or install event that has an action type is stored as a NotifyTask row.
 */
public class RemoteService {
    private static final String TAG = "RemoteServiceDebug";

    /**
     * Starts as an empty string and is read and written only through the two accessors below.
     */
    private String newToken = "";
    
    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    /**
     * Looked up on each call rather than cached, so it uses whatever DbService HiCommonService
     * holds at that moment.
     */
    private DbService getDbService() {
        return HiCommonService.getInstance().getDbService();
    }

    public void insertNotifyTask(NotifyTask task) {
        // Any Exception is caught and logged, including a NullPointerException when getDbService
        // returns null, so callers never learn that an insert failed.
        try {
            getDbService().insertNotifyTask(task);
        } catch (Exception e) {
            print("********!!!!!!!!Sqlite Insert NotifyTask error! Reason:" + e.toString());
        }
    }

    /**
     * Synchronized on this instance, so concurrent reports build and insert their rows one at a
     * time.
     */
    public synchronized void addNotifyTask(DownloadTask downloadTask, int actionType, String loginName, Long subscriberId) {
        NotifyTask task = new NotifyTask();
        task.setAppId(downloadTask.getAppId());
        task.setAppName(downloadTask.getAppName());
        task.setAppSize(downloadTask.getAppSize());
        task.setAppPackName(downloadTask.getAppPackName());
        task.setAppVersion(downloadTask.getAppVersion());
        task.setApkVersion(downloadTask.getApkVersion());
        task.setAppIconUrl(downloadTask.getAppIconUrl());
        task.setDeveloper(downloadTask.getDeveloper());
        task.setActionType(actionType);
        task.setLoginName(loginName);
        task.setSubscriberId(subscriberId);
        // Epoch milliseconds from the device clock at the moment of the report.
        task.setCreateDate(CalculateDate.today().getTime());
        insertNotifyTask(task);
    }

    public List<NotifyTask> getNotifyTasks() {
        // The empty list is the fallback, so after a database error callers see no tasks instead
        // of an exception.
        List<NotifyTask> result = new ArrayList<NotifyTask>();
        try {
            result = getDbService().getNotifyTasks();
        } catch (Exception e) {
            print("********!!!!!!!!Sqlite query all NotifyTasks error! Reason:" + e.toString());
        }
        return result;
    }
    
    /**
     * Logs at info level under the fixed TAG, even for error messages.
     */
    public static void print(String str) {
        HiLog.i(TAG, str);
    }
    
    public void reportDownloadStart(DownloadTask task) {
        // Stores action code 0; the login name and subscriber id come from the task, so the row
        // records the owner of that download.
        addNotifyTask(task, NotifyTask.DOWNLOADSTART, task.getLoginName(), task.getSubscriberId());
    }
    public void reportDownloadResume(DownloadTask task) {
        addNotifyTask(task, NotifyTask.DOWNLOADRESUME, task.getLoginName(), task.getSubscriberId());
    }
    public void reportDownloadPause(DownloadTask task) {
        addNotifyTask(task, NotifyTask.DOWNLOADPAUSE, task.getLoginName(), task.getSubscriberId());
    }
    public void reportDownloadCancel(DownloadTask task) {
        addNotifyTask(task, NotifyTask.DOWNLOADCANCEL, task.getLoginName(), task.getSubscriberId());
    }
    
    public void reportDownloadFailed(DownloadTask task) {

    }
    public void reportDownloadInstallFinish(DownloadTask task) {
        // Records INSTALLFINISH (6), the same code reportAppInstallFinish stores.
        addNotifyTask(task, NotifyTask.INSTALLFINISH, task.getLoginName(), task.getSubscriberId());
    }
    public void reportDownloadProgress(DownloadTask task) {

    }
    public void reportDownloadFinish(DownloadTask task) {
        addNotifyTask(task, NotifyTask.DOWNLOADFINISH, task.getLoginName(), task.getSubscriberId());
    }
    public void reportAppInstallStart(DownloadTask task) {
        addNotifyTask(task, NotifyTask.INSTALLSTART, task.getLoginName(), task.getSubscriberId());
    }
    public void reportAppInstallFinish(DownloadTask task) {
        addNotifyTask(task, NotifyTask.INSTALLFINISH, task.getLoginName(), task.getSubscriberId());
    }
    public void reportDownloadStart(NotifyTask task) {

    }
    public void reportDownloadResume(NotifyTask task) {

    }
    public void reportDownloadPause(NotifyTask task) {

    }
    public void reportDownloadCancel(NotifyTask task) {

    }
    public void reportDownloadFinish(NotifyTask task) {

    }
    public void reportAppInstallStart(NotifyTask task) {

    }
    public void reportAppInstallFinish(NotifyTask task) {

    }
    public void retryNotifyHitvService() {

    }
    public List<Object> queryInstalledApps() {
        return null;
    }
    public void reportAppUninstalled(Object localApp) {

    }
    
}
