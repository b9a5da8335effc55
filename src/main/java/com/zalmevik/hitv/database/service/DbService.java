/*
 * Declares the persistence operations the download code needs over the DownloadTask,
 * DownloadingThread and NotifyTask tables that DatabaseHelper creates. These cover inserting,
 * reading, updating and deleting tasks, the per-part progress rows that record how far each block
 * has downloaded, and notify records. It is a contract only: return values and the handling of a
 * missing taskId are defined by each implementation.
 */
package com.zalmevik.hitv.database.service;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;

import java.util.List;

public interface DbService {
	
	public void finishDownloadDbProcess(long packId);
	
	/**删除与taskId关联的DownloadingThread*/
	public void deleteDownloadingThreadAndDownloadTask(long taskId);
    
    /**
     * Returns tasks as the DownloadTask beans that DownloadContext holds in its map.
     */
    public List<DownloadTask> getDownloadTasks();

    public void updateDownloadingToPause(); 
    
    public void updateFailTaskToPause();
	
	/**向DownloadTask，DownloadingThread表插入记录，并给downloadTask和parts赋值*/
	public int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask);

	/**通过taskId获取要下载的文件块信息*/
	public List<Part> getPartsByTaskId(long taskId);
	
	/*插入一个下载线程*/
	public boolean insertDownloadingThread(DownloadTask downloadTask);

	/**更新任务的多个块下载进度*/
	public void updateDownloadingThreadSize(long taskId, long threadId, long curPos);
	
	/**更新任务单个块下载进度*/
    public boolean updateDownloadingThreadSize(long taskId, long finishedSize);

    /**更新任务进度*/
    public boolean updateDownloadSize(long taskId, long finishedSize);

	/**更新apk任务的安装包路径*/
    public boolean updateDownloadTaskSavePath(long taskId, String savePath);
    
    /**更新安装状态*/
	public boolean updateDownloadTaskInstallStaus(long taskId, int installStatus);
    
    /**更新任务状态*/
  	public boolean updateDownloadStatus(long taskId, int status, Integer errorCode, Long endDate);

	/**更新已安装任务的安装包路径及安装包版本*/
	public boolean updateDownloadTaskApkVersion(long taskId, String apkVersion);

	/**根据taskId从DownloadTask表返回一行数据*/
	public DownloadTask getDownloadTaskByTaskId(String taskId);

	/**根据app包名和版本号从DownloadTask表返回已下载完成的apk任务*/
	public DownloadTask getFinishedDownloadTaskByPackNameAndApkVersion(String packName, String apkVersion);

	/**根据app包名从DownloadTask表返回已下载完成的apk任务*/
	public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(String packName, String apkVersion);

	/**插入一条通告表数据*/
	public long insertNotifyTask(NotifyTask notifyTask);

	/**获取通告表记录**/
	public List<NotifyTask> getNotifyTasks();

	/**删除通告表记录**/
	public int deleteNotifyTask(long taskId);

    /**删除一条下载任务记录*/
	public int deleteDownloadTask(long taskId);
	
    /**删除所有下载任务记录*/
  	public int deleteDownloadTask();
	
	/**插入一条下载任务记录*/
	public long insertDownloadTask(DownloadTask downloadTask);

	/**根据taskId删除所关联的DownloadingThread*/
	public void deleteDownloadingThreadByTaskId(long taskId);

	/**
	 * Takes the whole task instead of a taskId, unlike the single-field update methods declared
	 * above it.
	 */
	public boolean updateAllDownloadStatus(DownloadTask downloadTask);

	
}
