/*
 * Holds the in-memory set of download tasks keyed by taskId and answers the lists the task screens
 * need: tasks in a given state, unfinished tasks, upgrade tasks, and lookups by id or by package
 * and version. Shared TaskState instances stand for each state, and getTaskStateByStateValue turns
 * a stored status integer back into one of them. Each list query walks the ConcurrentHashMap and
 * copies matches into a new ArrayList, so callers can change the returned list without touching
 * the map.
 */
package com.zalmevik.hitv.download.bean;

import android.text.TextUtils;

import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Failed;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.download.bean.state.Ready;
import com.zalmevik.hitv.download.bean.state.TaskState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务上下文
 */
public class DownloadContext implements Serializable {

    private static final long serialVersionUID = 1001668043133633463L;

    public static final int MAX_THREAD_COUNT = 5;

    public static final String DEFAULTPACKNAME = "packName";

    public static final String DEFAULTAPPVERSION = "appVersion";

    /**
     * Each state object is a shared single instance; the queries below still compare states
     * through getStateValue rather than by reference.
     */
    public static Ready READY = new Ready();

    public static Downloading DOWNLOADING = new Downloading();

    public static Failed FAILED = new Failed();

    public static Finished FINISHED = new Finished();

    public static Pause PAUSE = new Pause();

    public static String DOWNLOADFINISHEDBROADCAST = "com.zalmevik.hitv.appstore.client.action.DOWNLOADFINISHEDBROADCAST";

    /**
     * ConcurrentHashMap lets tasks be added or removed while another thread iterates; iteration
     * needs no lock and never throws ConcurrentModificationException, though it may miss
     * concurrent changes.
     */
    public ConcurrentHashMap<Long, DownloadTask> downloadTasks = new ConcurrentHashMap<Long, DownloadTask>();

    /**根据状态值返回状态对象*/
    public static TaskState getTaskStateByStateValue(int stateValue){
    	// READY is the fallback, so any status other than the four listed, including an unknown
    	// value, maps to READY; STATUSPENDING maps to PAUSE.
    	TaskState state = DownloadContext.READY;
    	switch(stateValue){
    	case DownloadTask.STATUSDOWNLOADING:state = DownloadContext.DOWNLOADING; break;
    	case DownloadTask.STATUSPENDING:state = DownloadContext.PAUSE; break;
    	case DownloadTask.STATUSFAIL:state = DownloadContext.FAILED;break;
    	case DownloadTask.STATUSFINISH:state = DownloadContext.FINISHED;break;
		}
    	return state;
    }

    public List<DownloadTask> getFailedTasks(){
		return getDownloadTasksByState(DownloadContext.FAILED);
	}

	public List<DownloadTask> getDownloadingTasks(){
		return getDownloadTasksByState(DownloadContext.DOWNLOADING);
	}

	public List<DownloadTask> getUpgradeDownloadingTasks(){
		return getUpgradeDownloadTasksByState(DownloadContext.DOWNLOADING);
	}

	public List<DownloadTask> getPauseTasks(){
		return getDownloadTasksByState(DownloadContext.PAUSE);
	}

	public List<DownloadTask> getFinishedTasks(){
		return getDownloadTasksByState(DownloadContext.FINISHED);
	}

	public List<DownloadTask> getUpgradeFinishedTasks(){
		return getUpgradeDownloadTasksByState(DownloadContext.FINISHED);
	}

	public List<DownloadTask> getAllTasks(){
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		// Returns an empty list rather than null when the map is empty or has been set to null,
		// since the field is public and can be replaced.
		if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
		// Order follows the hash map's iteration order, not insertion order.
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			tasks.add(kv.getValue());
		}
		return tasks;
	}

	/*返回未完成的安装任务列表*/
	public List<DownloadTask> getUnfinishedTasks(){
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			DownloadTask task = kv.getValue();
			// 6: 已完成
			if(task.getState().getStateValue() == DownloadTask.STATUSFINISH)
				continue;
			tasks.add(task);
		}
		return tasks;
	}

	/*返回未完成的升级安装任务列表*/
	public List<DownloadTask> getUnfinishedUpgradeTasks(){
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			DownloadTask task = kv.getValue();
			if(task.getState().getStateValue() == DownloadTask.STATUSFINISH)
				continue;
			// Only download types 1, 3 and 5 count as upgrade tasks, the same set
			// getUpgradeDownloadTasksByState uses.
			if(task.getDownloadType() == 1 ||
				task.getDownloadType() == 3 ||
				task.getDownloadType() == 5
				)
				tasks.add(task);
		}
		return tasks;
	}

	/*返回状态为“暂停”、“失败”的安装任务列表*/
	public List<DownloadTask> getPauseAndFailedTasks(){
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			DownloadTask task = kv.getValue();
			// Keeps only PENDING and FAIL tasks; STATUSPENDING is the value
			// getTaskStateByStateValue maps to PAUSE.
			if(task.getState().getStateValue() != DownloadTask.STATUSPENDING && task.getState().getStateValue() != DownloadTask.STATUSFAIL)
				continue;
			tasks.add(task);
		}
		return tasks;
	}

	/**将新增加的下载任务加入到任务管理中，管理页面可以显示此任务状态*/
	public void addDownloadTask(DownloadTask task){
		// put replaces any task already stored under the same taskId.
		downloadTasks.put(task.getTaskId(), task);
	}

	/**将删除的下载任务从任务管理中删除，管理页面无法再显示此任务状态*/
	public void removeDownloadTask(long taskId){
		downloadTasks.remove(taskId);
	}

	/**返回不同状态的任务列表*/
    private List<DownloadTask> getDownloadTasksByState(TaskState state){
    	List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    	if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
    	for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
    		DownloadTask task = kv.getValue();
    		// Compares state values, so a state object with the same value matches even if it is
    		// not the shared instance.
    		if(state.getStateValue() == task.getState().getStateValue())
    		    tasks.add(task);
    	}
    	return tasks;
    }

	/**返回不同状态的升级任务列表*/
	private List<DownloadTask> getUpgradeDownloadTasksByState(TaskState state){
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		if(downloadTasks == null || downloadTasks.size() <= 0){
			return tasks;
		}
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			DownloadTask task = kv.getValue();
			if(state.getStateValue() != task.getState().getStateValue())
				continue;
			if(task.getDownloadType() == 1 ||
				task.getDownloadType() == 5 ||
				task.getDownloadType() == 3)
				{
					tasks.add(task);
				}
		}
		return tasks;
	}

    public DownloadTask getDownloadTaskByTaskId(long taskId){
    	return downloadTasks.get(taskId);
    }

	/**根据apk包名和版本号返回下载任务*/
	public DownloadTask getDownloadTaskByPackageNameAndVersionCode(String packageName, int versionCode){
		// The version code is matched against the task's sessionId as text: versionCode 12 becomes
		// "12" and matches a task whose sessionId is "12".
		String tmpVersionCode = String.valueOf(versionCode);

		if(downloadTasks == null || downloadTasks.size() <= 0){
			return null;
		}
		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
			DownloadTask task = kv.getValue();
			// Tasks with a null or empty package name are skipped, and a null packageName matches
			// nothing; the first match in map iteration order is returned.
			if(!TextUtils.isEmpty(task.getAppPackName()) && task.getAppPackName().equals(packageName)){
				if(tmpVersionCode.equals(task.getSessionId())){
					return task;
				}
			}
		}
		return null;
	}

    /**判断任务状态为未完成*/
    public boolean isDownloadTaskUnfinished(DownloadTask task){
    	// Counts only DOWNLOADING, PENDING and FAIL as unfinished, so a READY task returns false
    	// here even though getUnfinishedTasks includes every task that is not finished.
    	return	(task.getState().getStateValue()==DownloadTask.STATUSDOWNLOADING||task.getState().getStateValue()==DownloadTask.STATUSPENDING||task.getState().getStateValue()==DownloadTask.STATUSFAIL);
    }

    /**判断是否有正在下载的任务*/
    public boolean isDownloadingTaskExist(){
    	if(downloadTasks == null || downloadTasks.size() <= 0){
    		return false;
    	} else {
    		for(Map.Entry<Long, DownloadTask> kv : downloadTasks.entrySet()){
    			DownloadTask task = kv.getValue();
    			// Stops at the first downloading task found.
    			if(task.getState().getStateValue() == DownloadTask.STATUSDOWNLOADING)
    				return true;
    		}
    		return false;
    	}
    }
}
