/*
 * Holds one app download task (either the full APK or a patch file), with its save location,
 * state, error code, parts and listeners, plus the SQL schema and column names for the
 * DownloadTask table. Both full constructors copy their arguments and then run the same patch
 * checks as isPatchTask(). Those checks clear the patch flag when the patch URL is empty or
 * malformed, when the installed package is missing or its versionCode differs from
 * targetApkPatchVersion, or when the patch size is zero. getDownloadSize and getProgress call
 * isPatchTask() on each use, so they choose patch or full sizes from fresh checks and may clear
 * the flag as a side effect. File names are normalised to .apk or .diff, and save files are
 * rebuilt from the current path and name on every call.
 */
package com.zalmevik.hitv.download.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalmevik.hitv.download.bean.state.TaskState;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadTask {

	public static final String TABLE_NAME = "DownloadTask";
	public static final String INDEX_DOWNLOADTASK 		= "downloadTaskUnique";
	/**
	 * Makes the APPID and SESSIONID pair unique, so the database rejects a second row with the
	 * same pair.
	 */
	public static final String DOWNLOADTASK_UNIQUEINDEX = "CREATE Unique INDEX [downloadTaskUnique] On [DownloadTask]([APPID] ,[SESSIONID]); ";
	/**
	 * TASKID is the primary key with ON CONFLICT ROLLBACK, so in SQLite a duplicate id rolls back
	 * the whole transaction, not only the failing statement. Each bracketed column name here is
	 * repeated by a string constant below, so renaming a column means changing both places.
	 */
	public static final String TABLE_DOWNLOADTASK_CREATSTR = "Create TABLE DownloadTask"
			+ "(" + "[TASKID] integer NOT NULL,"
			+ "[APPID] integer NOT NULL DEFAULT 0," + "[APPNAME] varchar(100),"
			+ "[APPSIZE] integer," + "[APPVERSION] varchar(50) NOT NULL,"
			+ "[APKVERSION] varchar(50)," + "[APPPACKNAME] varchar(128) NOT NULL,"
			+ "[APPICONURL] varchar(128)," + "[ICONCACHEPATH] varchar(128),"
			+ "[APPDOWNLOADURL] varchar(128)," + "[DEVELOPER] varchar(100),"
			+ "[SAVEPATH] varchar(128)," + "[FILENAME] varchar(100),"
			+ "[DOWNLOADSTATUS] integer DEFAULT 0,"
			+ "[INSTALLSTATUS] integer DEFAULT 0,"
			+ "[THREADSIZE] integer DEFAULT 1," + "[LOGINNAME] varchar(64),"
			+ "[SUBSCRIBERID] integer," + "[DOWNLOADSIZE] integer DEFAULT 0,"
			+ "[CREATEDATE] integer DEFAULT 0," + "[ENDDATE] integer,"
			+ "[DOWNLOADTYPE] integer DEFAULT 0,"
			+ "[STORETYPE] integer DEFAULT 0," + "[ERRORCODE] integer,"
			+ "[GENREINFO] TEXT," + "[SESSIONID] varchar(64),"
			+ "[NETWORKFLAG] INTEGER," //网络状态标记
			+ "[ISPATCHTASK] integer DEFAULT 0,"
			+ "[PATCHURL] varchar(128),"//补丁文件下载路径
			+ "[PATCHSAVEPATH] varchar(128),"//补丁文件保存文件夹路径
			+ "[PATCHFILENAME] varchar(128),"//补丁文件保存名称
			+ "[PATCHFILESIZE] integer,"//补丁文件大小
			+ "[PATCHMD5] varchar(50)," //补丁文件的MD5
			+ "[SIGNMD5] varchar(50)," //安装包签名的MD5
			+ "[TARGETAPKPATCHVERSION] integer," //补丁要升级的目标版本
			+ "Primary Key(TASKID) ON CONFLICT Rollback)";

	/**
	 * Each constant equals a bracketed column name in TABLE_DOWNLOADTASK_CREATSTR, one for one.
	 */
	public static final String TASKID = "TASKID";
	public static final String APPID = "APPID";
	public static final String APPNAME = "APPNAME";
	public static final String APPSIZE = "APPSIZE";
	public static final String APPVERSION = "APPVERSION";
	public static final String APKVERSION = "APKVERSION";
	public static final String APPPACKNAME = "APPPACKNAME";
	public static final String APPICONURL = "APPICONURL";
	public static final String ICONCACHEPATH = "ICONCACHEPATH";
	public static final String APPDOWNLOADURL = "APPDOWNLOADURL";
	public static final String DEVELOPER = "DEVELOPER";
	public static final String SAVEPATH = "SAVEPATH";
	public static final String FILENAME = "FILENAME";
	public static final String DOWNLOADSIZE = "DOWNLOADSIZE";
	public static final String CREATEDATE = "CREATEDATE";
	public static final String ENDDATE = "ENDDATE";
	public static final String DOWNLOADTYPE = "DOWNLOADTYPE";
	public static final String STORETYPE = "STORETYPE";
	public static final String ERRORCODE = "ERRORCODE";
	public static final String GENREINFO = "GENREINFO";
	public static final String SESSIONID = "SESSIONID";
	public static final String DOWNLOADSTATUS = "DOWNLOADSTATUS";
	public static final String INSTALLSTATUS = "INSTALLSTATUS";
	public static final String THREADSIZE = "THREADSIZE";
	public static final String LOGINNAME = "LOGINNAME";
	public static final String SUBSCRIBERID = "SUBSCRIBERID";
	public static final String NETWORKFLAG = "NETWORKFLAG";
	public static final String ISPATCHTASK = "ISPATCHTASK";
	public static final String PATCHURL = "PATCHURL";
	public static final String PATCHSAVEPATH = "PATCHSAVEPATH";
	public static final String PATCHFILENAME = "PATCHFILENAME";
	public static final String PATCHFILESIZE = "PATCHFILESIZE";
	public static final String PATCHMD5 = "PATCHMD5";
	public static final String SIGNMD5 = "SIGNMD5";
	public static final String TARGETAPKPATCHVERSION = "TARGETAPKPATCHVERSION";
	// DownloadTask 表初始化相关

	public static final int STATUSDOWNLOADING = 0;
	/**
	 * Status numbers overlap across groups: STATUSPENDING and STATUSINSTALL are both 1, and
	 * STATUSDOWNLOADING and STATUSUNINSTALL are both 0. A value therefore has meaning only against
	 * the field it came from.
	 */
	public static final int STATUSPENDING = 1;
	public static final int STATUSFAIL = 2;
	public static final int STATUSINSTALL = 1;
	public static final int STATUSUNINSTALL = 0;
	public static final int STATUSFINISH = 6;
	public static final int STATUSREADY = 8;
	public static final int DOWNLOADTHREADSIZE = 1;
	public static final int DOWNLOADTYPE_NEW = 0;
	public static final int DOWNLOADTYPE_UPGRADE = 1;
	public static final int DOWNLOADTYPE_NEW_ASSISTANT = 2;
	public static final int DOWNLOADTYPE_UPGRADE_ASSISTANT = 3;
	public static final int DOWNLOADTYPE_NEW_WEIXIN = 4;
	public static final int DOWNLOADTYPE_UPGRADE_WEIXIN = 5;
	public static final int HISENSESTORE = 0;
	/**
	 * DOWNLOADFINISHED is -2 and REACHTASKLIMIT is -1, while NEWDOWNLOAD and EXECSUCC share 0. The
	 * codes from SDCARDERROR to MD5_VERIFICATION_FAILED run from 1 to 22 without gaps.
	 */
	public static final int DOWNLOADFINISHED = -2;
	public static final int NEWDOWNLOAD = 0;
	public static final int SDCARDERROR = 1;
	public static final int NOLEFTSPACE = 2;
	public static final int LOCALFILEERROR = 3;
	public static final int NETWORKSTATEERROR = 4;
	public static final int NETWORKCONNECTERROR = 5;
	public static final int RESOURCEFREE = 6;
	public static final int DATABASEERROR = 7;
	public static final int PACKNAMEAPPVERSIONCONFLICT = 8;
	public static final int OTHERERROR = 9;
	public static final int NULLAPPNAME = 10;
	public static final int NULLPACKNAME = 11;
	public static final int NULLAPPVERSION = 12;
	public static final int ERRORAPPSIZE = 13;
	public static final int NULLDOWNLOADURL = 14;
	public static final int APPDOWNLOADPATHERROR = 15;
	public static final int NODOWNLOADLEFTSPACE = 16;
	public static final int ERRORDOWNLOADURL = 17;
	public static final int FILEWRITEERROR = 18;
	public static final int FLASHNOTENOUGHANDNOSDCARD = 19;
	public static final int FLASHANDSDCARDNOTENOUGH = 20;
	public static final int EXISTAPPDOWNLOADPATHERROR = 21;
	public static final int MD5_VERIFICATION_FAILED = 22;
	public static final int EXECSUCC = 0;
	public static final int REACHTASKLIMIT = -1;
	// 下载错误信息转换码
	
	public static final int DOWNLOAD_ERROR_DIFF_PACKAGENAME = 23;
	public static final int DOWNLOAD_ERROR_DIFF_SIGNATURE = 24;

	
	private long taskId;
	private long appId;
	private String appName;
	private long appSize;
	private String appVersion;
	private String apkVersion;
	private String appPackName;
	private String appIconUrl;
	private String iconCachePath;
	private String appDownloadUrl;
	private String developer;
	private String savePath;
	private String fileName;
	/**
	 * Cached File for savePath plus fileName. getSaveFile rebuilds it on each call, so a value
	 * passed to setSaveFile lasts only until the next getSaveFile.
	 */
	private File saveFile;
	private TaskState state;
	private int installStatus;
	/**
	 * Starts at -1 and changes only through setSize; neither getDownloadSize nor getProgress reads
	 * it.
	 */
	private long size = -1;
	private int threadSize;
	private String loginName;
	private Long subscriberId;
	/**
	 * Set by the constructors and setDownloadSize, but getDownloadSize computes its result from
	 * parts and never returns this field.
	 */
	private long downloadSize;
	private int downloadType;
	private int storeType;
	private long createDate;
	private Long endDate;
	private Integer errorCode;
	/**
	 * Both full constructors start this as an empty list. The no-argument constructor leaves it
	 * null, which getDownloadSize counts as zero bytes.
	 */
	private List<Part> parts;
	private String genreInfo;
	private String sessionId;
	/**
	 * Holds the last value computed by getProgress, which overwrites it on every call.
	 */
	private float progress;
	private int networkFlag;
	/**
	 * Becomes true only through a constructor argument or setPatchTask; every check in isPatchTask
	 * and in the constructors can only clear it.
	 */
	private boolean isPatchTask = false;
	private String patchUrl;
	private String patchSavePath;
	private String patchFileName;
	private long patchFileSize;
	private String patchMd5;
	private String signMd5;
	private int targetApkPatchVersion;
	private File patchSaveFile;

	private DownloadListener downloadListener;

	/**
	 * Created lazily by getDownloadListeners and capped at six entries by addDownloadListener.
	 */
	private List<DownloadListener> downloadListeners;

	/**
	 * 下载速度
	 */
	private long speed;

	public DownloadTask() {

	}

	/**
	 * 判断是否是补丁任务
	 * 
	 * @return true 为补丁任务
	 */
	public boolean isPatchTask() {
		/*
		 * 如果patchFileUrl为空,为全量包下载
		 */
		if (TextUtils.isEmpty(patchUrl))
			isPatchTask = false;
		/*
		 * 然后判断patchFileUrl是否是URL
		 */
		try {
			// Only the exception matters here. A string that parses leaves the flag unchanged, and
			// the empty check above does not return, so no branch ever sets the flag back to true.
			new URL(patchUrl);
		} catch (MalformedURLException e) {
			isPatchTask = false;
		}
		/*
		 * 然后判断应用的版本与补丁合并后要升级的版本是否相等,如果不相等,直接走全包升级
		 */
		Context context = HiCommonService.getInstance().getContext();
		// Without a context, the installed-version check is skipped and the flag keeps whatever
		// the URL checks left.
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			try {
				// Example: installed versionCode 120 with targetApkPatchVersion 120 keeps the
				// flag, 119 clears it, and a package that is not installed clears it through
				// NameNotFoundException.
				pi = pm.getPackageInfo(appPackName, 0);
				int versionCode = pi.versionCode;
				if (versionCode != targetApkPatchVersion)
					isPatchTask = false;
			} catch (PackageManager.NameNotFoundException e) {
				isPatchTask = false;
			}
		}
		
		/*
		 * 判断差分包的大小,如果0,走全量包下载
		 */
		
		if (patchFileSize == 0)
			isPatchTask = false;
		
		// Returns the field after the checks, so this getter also writes isPatchTask. The result
		// can change between calls if the installed package or the patch fields change.
		return isPatchTask;
	}

	/**
	 * Sets the flag directly; the next isPatchTask() call reruns every check and can clear it
	 * again.
	 */
	public void setPatchTask(boolean isPatchTask) {
		this.isPatchTask = isPatchTask;
	}

	/**
	 * Rebuilds a task from a known taskId and a numeric status, which
	 * DownloadContext.getTaskStateByStateValue turns into a TaskState. The patch checks below run
	 * in the same order as in isPatchTask().
	 */
	public DownloadTask(long taskId, long appId, String appName, long appSize, String appVersion, String apkVersion,
			String appPackName, String appIconUrl, String iconCachePath, String appDownloadUrl, String developer,
			String savePath, String fileName, int status, int installStatus, int threadSize, String loginName,
			Long subscriberId, long downloadSize, int downloadType, int storeType, long createDate, Long endDate,
			Integer errorCode, String genreInfo, String sessionId, int networkFlag, boolean isPatchTask,
			String patchUrl, String patchSavePath, String patchFileName, long patchFileSize, String patchMd5,
			String signMd5, int targetApkPatchVersion) {

		this.taskId = taskId;
		this.appId = appId;
		this.appName = appName;
		this.appSize = appSize;
		this.appVersion = appVersion;
		this.apkVersion = apkVersion;
		this.appPackName = appPackName;
		this.appIconUrl = appIconUrl;
		this.iconCachePath = iconCachePath;
		this.appDownloadUrl = appDownloadUrl;
		this.developer = developer;
		this.savePath = savePath;
		this.fileName = formatFileName(fileName);
		this.saveFile = new File(savePath + File.separator + formatFileName(fileName));
		// Assigned directly rather than through setState, so no destory or init hooks run for this
		// first state.
		this.state = DownloadContext.getTaskStateByStateValue(status);
		this.installStatus = installStatus;
		this.threadSize = threadSize;
		this.loginName = loginName;
		this.subscriberId = subscriberId;
		this.downloadSize = downloadSize;
		this.downloadType = downloadType;
		this.storeType = storeType;
		this.createDate = createDate;
		this.endDate = endDate;
		this.errorCode = errorCode;
		this.parts = new ArrayList<Part>();
		this.genreInfo = genreInfo;
		this.sessionId = sessionId;
		this.networkFlag = networkFlag;
		
		this.patchUrl = patchUrl;
		// The argument is stored before the checks, so the checks below can only lower it to
		// false.
		this.isPatchTask = isPatchTask;
		/*
		 * 如果patchFileUrl为空,为全量包下载
		 */
		if (TextUtils.isEmpty(patchUrl))
			this.isPatchTask = false;
		/*
		 * 然后判断patchFileUrl是否是URL
		 */
		try {
			new URL(patchUrl);
		} catch (MalformedURLException e) {
			this.isPatchTask = false;
		}
		this.patchSavePath = patchSavePath;
		this.patchFileName = patchFileName;
		this.patchMd5 = patchMd5;
		this.signMd5 = signMd5;
		this.targetApkPatchVersion = targetApkPatchVersion;
		
		/*
		 * 然后判断应用的版本与补丁合并后要升级的版本是否相等,如果不相等,直接走全包升级
		 */
		Context context = HiCommonService.getInstance().getContext();
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(appPackName, 0);
				int versionCode = pi.versionCode;
				if (versionCode != targetApkPatchVersion)
					this.isPatchTask = false;
			} catch (PackageManager.NameNotFoundException e) {
				this.isPatchTask = false;
			}
		}
		
		// patchFileSize is assigned after the version check, but that check does not read it, so
		// this order does not change the outcome.
		this.patchFileSize = patchFileSize;
		
		/*
		 * 判断差分包的大小,如果0,走全量包下载
		 */
		
		if (patchFileSize == 0)
			this.isPatchTask = false;
	}

	/**
	 * Builds a new task: taskId stays 0, apkVersion is empty, installStatus is 0, and the state is
	 * DownloadContext.READY, again assigned without state hooks.
	 */
	public DownloadTask(long appId, String appName, long appSize, String appVersion, String appPackName,
			String appIconUrl, String iconCachePath, String appDownloadUrl, String developer, String savePath,
			String fileName, int threadSize, String loginName, Long subscriberId, long downloadSize, int downloadType,
			int storeType, long createDate, Long endDate, Integer errorCode, String genreInfo, String sessionId,
			int networkFlag, boolean isPatchTask, String patchUrl, String patchSavePath, String patchFileName,
			long patchFileSize, String patchMd5, String signMd5, int targetApkPatchVersion) {

		this.appId = appId;
		this.appName = appName;
		this.appSize = appSize;
		this.appVersion = appVersion;
		this.apkVersion = "";
		this.appPackName = appPackName;
		this.appIconUrl = appIconUrl;
		this.iconCachePath = iconCachePath;
		this.appDownloadUrl = appDownloadUrl;
		this.developer = developer;
		this.savePath = savePath;
		this.fileName = formatFileName(fileName);
		this.saveFile = new File(savePath + File.separator + formatFileName(fileName));
		this.state = DownloadContext.READY;
		this.installStatus = 0;
		this.threadSize = threadSize;
		this.loginName = loginName;
		this.subscriberId = subscriberId;
		this.downloadSize = downloadSize;
		this.downloadType = downloadType;
		this.storeType = storeType;
		this.createDate = createDate;
		this.endDate = endDate;
		this.errorCode = errorCode;
		this.parts = new ArrayList<Part>();
		this.genreInfo = genreInfo;
		this.sessionId = sessionId;
		this.networkFlag = networkFlag;
		this.isPatchTask = isPatchTask;
		this.patchUrl = patchUrl;
		
		/*
		 * 如果patchFileUrl为空,为全量包下载
		 */
		if (TextUtils.isEmpty(patchUrl))
			this.isPatchTask = false;
		/*
		 * 然后判断patchFileUrl是否是URL
		 */
		try {
			new URL(patchUrl);
		} catch (MalformedURLException e) {
			this.isPatchTask = false;
		}
		
		this.patchSavePath = patchSavePath;
		this.patchFileName = patchFileName;
		this.patchMd5 = patchMd5;
		this.signMd5 = signMd5;
		this.targetApkPatchVersion = targetApkPatchVersion;
		
		/*
		 * 然后判断应用的版本与补丁合并后要升级的版本是否相等,如果不相等,直接走全包升级
		 */
		Context context = HiCommonService.getInstance().
				getContext();
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(appPackName, 0);
				int versionCode = pi.versionCode;
				if (versionCode != targetApkPatchVersion)
					this.isPatchTask = false;
			} catch (PackageManager.NameNotFoundException e) {
				this.isPatchTask = false;
			}
		}
		
		this.patchFileSize = patchFileSize;
		/*
		 * 判断差分包的大小,如果0,走全量包下载
		 */
		if (patchFileSize == 0)
			this.isPatchTask = false;
	}

	public String getPatchUrl() {
		return patchUrl;
	}

	public void setPatchUrl(String patchUrl) {
		// Stored as given; the URL is checked only in the constructors and in isPatchTask().
		this.patchUrl = patchUrl;
	}

	public String getPatchSavePath() {
		return patchSavePath;
	}

	/**
	 * Also moves savePath, so getSaveFile and getPatchSaveFile then both build their paths in this
	 * folder.
	 */
	public void setPatchSavePath(String patchSavePath) {
		this.patchSavePath = patchSavePath;
		/*
		 * 补丁文件和所合并的应用安装包文件放置在同一目录
		 */
		this.savePath = patchSavePath;
	}

	public String getPatchFileName() {
		// Normalises and stores the name. Null or empty becomes the current milliseconds plus
		// .diff, kept for later calls. A name not ending in .diff or .DIFF gets .diff appended, so
		// patch.Diff becomes patch.Diff.diff.
		if (patchFileName == null || "".equals(patchFileName)) {
			patchFileName = System.currentTimeMillis() + ".diff";
		} else if (!(patchFileName.endsWith(".diff")) && !(patchFileName.endsWith(".DIFF"))) {
			patchFileName += ".diff";
		}
		return patchFileName;
	}

	public void setPatchFileName(String patchFileName) {
		this.patchFileName = patchFileName;
	}

	public String getPatchMd5() {
		return patchMd5;
	}

	public void setPatchMd5(String patchMd5) {
		this.patchMd5 = patchMd5;
	}

	public String getSignMd5() {
		return signMd5;
	}

	public void setSignMd5(String signMd5) {
		this.signMd5 = signMd5;
	}

	public int getNetworkFlag() {
		return networkFlag;
	}

	public void setNetworkFlag(int networkFlag) {
		this.networkFlag = networkFlag;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public String getAppPackName() {
		return appPackName;
	}

	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public String getIconCachePath() {
		return iconCachePath;
	}

	public void setIconCachePath(String iconCachePath) {
		this.iconCachePath = iconCachePath;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getDeveloper() {
		return developer;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String patchSavePath) {

		this.patchSavePath = patchSavePath;
		/*
		 * 补丁文件和所合并的应用安装包文件放置在同一目录
		 */
		this.savePath = patchSavePath;
	}

	public String getFileName() {
		// Formats on read as well, because the no-argument constructor leaves fileName null. In
		// that case the result is not stored, so each call yields a new timestamped name.
		return formatFileName(this.fileName);
	}

	private String formatFileName(String name) {
		// Example: tv becomes tv.apk, and tv.APK is kept. tv.Apk becomes tv.Apk.apk, because only
		// the all-lower and all-upper endings are matched.
		if (name == null || "".equals(name)) {
			name = System.currentTimeMillis() + ".apk";
		} else if (!(name.endsWith(".apk")) && !(name.endsWith(".APK"))) {
			name += ".apk";
		}
		return name;
	}

	public void setFileName(String fileName) {
		this.fileName = formatFileName(fileName);
	}

	public File getSaveFile() {
		// 每次按当前路径和文件名重新生成
		this.saveFile = new File(savePath + File.separator + getFileName());
		return saveFile;
	}

	public void setSaveFile(File saveFile) {
		this.saveFile = saveFile;
	}

	public TaskState getState() {
		return state;
	}

	public void setState(TaskState state) {
		// Hooks run only on a real change: destory on the old state, then init on the new one,
		// both before the field is updated. When no state was set yet, or the same state is set
		// again, neither hook runs.
		if (this.state != null && !this.state.equals(state)) {
			this.state.destory(this);
			state.init(this);
		}
		this.state = state;
	}

	public void setInstallStatus(int installStatus) {
		this.installStatus = installStatus;
	}

	public int getInstallStatus() {
		return installStatus;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setThreadSize(int threadSize) {
		this.threadSize = DOWNLOADTHREADSIZE;
	}

	public int getThreadSize() {
		return DOWNLOADTHREADSIZE;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public long getDownloadSize() {
		// Sums getCurrentLength over all parts, then clamps the total to the expected size of
		// whichever file isPatchTask() selects. Example: on a full download with parts at 600 and
		// 500 bytes and appSize 1000, the sum of 1100 is clamped to 1000.
		long currentSize = 0;
		if (this.parts != null && (this.parts.size() > 0)) {
			for (Part part : parts) {
				currentSize += part.getCurrentLength();
			}
		}

		// Calls isPatchTask(), which may query the package manager and clear the patch flag.
		if (isPatchTask()) {
			if (currentSize >= this.getPatchFileSize()) {
				currentSize = this.getPatchFileSize();
			}
		} else {
			if (currentSize >= this.getAppSize()) {
				currentSize = this.getAppSize();
			}
		}

		return currentSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public float getProgress() {
		if (isPatchTask()) {
			// Math.round gives a whole percent; for example, 512 of 1024 bytes gives 50. With a
			// size of 0, getDownloadSize also clamps to 0, 0 divided by 0 in float is NaN, and
			// Math.round(NaN) returns 0.
			progress = Math.round(getDownloadSize() * 100f / this.getPatchFileSize());
		} else {
			progress = Math.round(getDownloadSize() * 100f / this.getAppSize());
		}

		// 进度不超过100%
		progress = progress > 100f?100f:progress;
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public List<Part> getParts() {
		return parts;
	}

	public void setParts(List<Part> parts) {
		this.parts = parts;
	}

	public String getGenreInfo() {
		return genreInfo;
	}

	public void setGenreInfo(String genreInfo) {
		this.genreInfo = genreInfo;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 获取http返回头所有参数
	 */
	public static Map<String, String> getHttpResponseHeader(HttpURLConnection connection) {
		// LinkedHashMap keeps header order. A repeated field name keeps its first position but
		// holds the last value read.
		Map<String, String> header = new LinkedHashMap<String, String>();

		// Walks header indexes from 0 until getHeaderField returns null, so the loop ends at the
		// first index with no value.
		for (int i = 0;; i++) {
			String mine = connection.getHeaderField(i);
			if (mine == null)
				break;
			// The key can be null for an entry without a name, and the map holds at most one such
			// entry.
			header.put(connection.getHeaderFieldKey(i), mine);
		}

		return header;
	}

	/**
	 * 打印http返回头所有参数
	 */
	public static void printResponseHeader(HttpURLConnection connection) {
		Map<String, String> header = getHttpResponseHeader(connection);
		for (Map.Entry<String, String> entry : header.entrySet()) {
			// An entry with a null key is printed as its bare value, without a colon.
			String key = entry.getKey() != null ? entry.getKey() + ":" : "";
			print(key + entry.getValue());
		}
	}

	private static final String TAG = "DownloadDebug";

	private static void print(String msg) {
		HiLog.i(TAG, msg);
	}

	public DownloadListener getDownloadListener() {
		return downloadListener;
	}

	/**
	 * This single listener is kept apart from the list managed by addDownloadListener and
	 * removeDownloadListener.
	 */
	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public List<DownloadListener> getDownloadListeners() {
		// Created lazily, so every caller gets the same non-null list, which callers can also
		// modify directly.
		if (downloadListeners == null)
			downloadListeners = new ArrayList<DownloadListener>();
		return downloadListeners;
	}

	public void addDownloadListener(DownloadListener downloadListener) {
		// Adds first and then trims: adding a seventh listener drops the oldest one at index 0,
		// leaving at most six. Duplicates are not checked, so the same listener can take several
		// slots.
		getDownloadListeners().add(downloadListener);
		if (getDownloadListeners().size() > 6) {
			getDownloadListeners().remove(0);
		}
	}

	public void removeDownloadListener(DownloadListener downloadListener) {
		// Removes only the first entry that equals the argument.
		getDownloadListeners().remove(downloadListener);
	}

	public File getPatchSaveFile() {
		// 每次按当前路径和文件名重新生成
		this.patchSaveFile = new File(this.patchSavePath + File.separator + getPatchFileName());
		return patchSaveFile;
	}

	public void setPatchSaveFile(File patchSaveFile) {
		this.patchSaveFile = patchSaveFile;
	}

	public int getTargetApkPatchVersion() {
		return targetApkPatchVersion;
	}

	public void setTargetApkPatchVersion(int targetApkPatchVersion) {
		// Compared with the installed versionCode on every isPatchTask() call.
		this.targetApkPatchVersion = targetApkPatchVersion;
	}

	public long getPatchFileSize() {
		return patchFileSize;
	}

	public void setPatchFileSize(long patchFileSize) {
		// Setting 0 makes the next isPatchTask() call clear the patch flag.
		this.patchFileSize = patchFileSize;
	}

}
