/*
 * Declares the operations of a download manager for DownloadTask objects. It covers creating and
 * starting tasks, and pausing, cancelling and deleting them one at a time or all at once. It also
 * records status and per-thread progress by numeric id and reports lifecycle events from start to
 * install. Several of the all-at-once operations also come in an upgrade variant.
 */
package com.zalmevik.hitv.download.service;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;

import java.util.List;

public interface DownloadService {
	
	public void initDownloadTask();
	
	public void startBatchDownloadTask(List<DownloadTask> downloadTaskList);
	
	public void reportDownloadStart(DownloadTask downloadTask);
	
	public void reportDownloadResume(DownloadTask downloadTask);
	
	public void reportDownloadPause(DownloadTask downloadTask);
	
	public void reportDownloadCancel(DownloadTask downloadTask);
	
	public void reportDownloadFinish(DownloadTask downloadTask);
	
	public void reportDownloadProgress(DownloadTask downloadTask);
	
	public void reportDownloadFailed(DownloadTask downloadTask);
	
	public void reportDownloadInstallFinish(DownloadTask downloadTask);
	
	public void pauseAllDownloadTask();
	
	public void pauseAllUpgradeDownloadTask();
	
	public void startAllDownloadTask();
	
	public int doDownloadTask(DownloadTask downloadTask);
	
	public void pauseDownloadTask(DownloadTask downloadTask);
	
	public void CancelAllDownloadTask();
	
	public void CancelAllUpgradeDownloadTask();
	
	public void cancelDownloadTask(DownloadTask downloadTask);
	
	public int checkCreateSpaceAvailable(DownloadTask downLoadTask);
	
	
	public void deleteDownloadingThreadByTaskId(long id);
	
	
	
	/**
	 * fail and delay are boxed types, so callers may pass null for either, while status is a
	 * primitive and must always be given.
	 */
	public void updateDownloadStatus(long id,int status,Integer fail,Long delay);
	
	/**
	 * Progress is tracked per worker thread, keyed by the task's numeric id together with
	 * threadId.
	 */
	public void updateDownloadingThreadSize(long id,long threadId,long downloadedSize);
	
	public void deleteDownloadTask(DownloadTask downloadTask);
	
	public void deleteAllDownloadTask();
	
	public void deleteAllUpgradeDownloadTask();
	
	public void deleteDownloadTaskAfterInstall(String packName, String versionCode);
	
	public void updateAllDownloadStatus(DownloadTask downloadTask);
	
	public void clearDownloadTaskForExitAppStore();
	
	public void finishDownloadDbProcess(long id);
	
	/**
	 * Looks a task up by a String taskId, unlike the long id taken by the update and delete
	 * methods.
	 */
	public DownloadTask getDownloadTaskByTaskId(String taskId);
	
	public void updateDownloadApkVersion(long id,String versionName);
	
	public DownloadContext getDownloadContext();
	
	public boolean insertDownloadingThread(DownloadTask item);
	
	/**
	 * Overload of deleteDownloadTask that takes the numeric id and returns a boolean instead of
	 * void.
	 */
	public boolean deleteDownloadTask(long id);
	
	public DownloadTask getFinishedDownloadTaskByPackNameAndVersionCode(String packName,String  apkVersion);

}
