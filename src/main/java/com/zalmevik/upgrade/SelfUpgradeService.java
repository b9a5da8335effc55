/*
 * Runs a background service that upgrades the host app as a chain of stages, each one started by a
 * handler message. The stages are: check the last install, load the strategy, remind the user,
 * prepare, download or verify or patch a diff, download or verify the full apk, then install.
 * Every stage reads and writes shared upgrade state through Global and passes control forward by
 * posting the next message through sendEmptyMessage. Network and file stages run on new threads,
 * while reminder and preparation stages run on the handler's own thread. A failed diff path clears
 * the diff URL and falls back to the full apk, which limits the fallback to one round.
 */
package com.zalmevik.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppDiffUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.smartupdate.bspatch.PatchHelper;
import com.zalmevik.upgrade.ui.DownloadNotifer;
import com.zalmevik.upgrade.ui.HisenseToast;
import com.zalmevik.upgrade.ui.SelfUpgradeActivity;
import com.zalmevik.upgrade.util.Blacklist;
import com.zalmevik.upgrade.util.CommonMethod;
import com.zalmevik.upgrade.util.FileUtil;
import com.zalmevik.upgrade.util.IgnoreList;
import com.zalmevik.upgrade.util.SUSConst.IDownloadResultCode;
import com.zalmevik.upgrade.util.SUSConst.IUpdateFlag;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeEvent;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeMod;
import com.zalmevik.upgrade.util.SUSLog;
import com.zalmevik.upgrade.util.Utils;

import java.io.File;

public class SelfUpgradeService extends Service {
	private static final String TAG =  "[" + SelfUpgradeService.class.getSimpleName() + "]";
	/**
	 * Gate that refuses starts which do not come through launch. It starts out true; launch sets
	 * it to false just before startService, and onCreate sets it back to true once it has been
	 * consumed.
	 */
	private static boolean sDisableSelfUpgradeService = true;

	/**
	 * Number of tries for each strategy request, spaced 4000, 8000 and 16000 ms apart.
	 */
	private final int RETRY_TIMES = 3;
	/**
	 * getReply() value that marks a usable server reply; any other value is treated as an error
	 * reply.
	 */
	private final int CORRECT_REPLY = 0;
	
	//handler message
	public static final int CHECK_LAST_INSTALL_RESULT = 1;
	/**
	 * Stage ids double as handler message codes. Global.setUpgradeStage records each one as it is
	 * posted, so the last stage requested is visible even when no instance exists to handle it.
	 */
	public static final int LOAD_STRATEGY             = 2;
	public static final int SHOW_DOWNLOAD_REMINDER    = 3;  
	public static final int DOWNLOAD_PREPARE          = 4;  
	public static final int DOWNLOAD_DIFF             = 5;
	public static final int CHECK_DIFF                = 6;  
	public static final int PATCH_DIFF                = 7;
	public static final int DOWNLOAD_APK              = 8;  
	public static final int CHECK_APK                 = 9;  
	public static final int SHOW_INSTALL_REMINDER     = 10; 
	public static final int INSTALL_APK               = 11;
	
	private static final int INSTALL_REPLACE_EXISTING = 0x00000002;
	
	/**
	 * Set only by an accepted onCreate and cleared in onDestroy. The static helpers and the
	 * handler use null here to mean that no upgrade run is active.
	 */
	public static SelfUpgradeService sInstance = null; 
	
	/**
	 * The flag is cleared before startService so that the onCreate it triggers passes the gate.
	 * The synchronized block in onCreate sets the flag back, so one launch admits one creation.
	 */
	public static void launch(Context context){
		SUSLog.d(TAG, "launch(Context context = " + context + ")");
	    Intent intent = new Intent(context, SelfUpgradeService.class);
		sDisableSelfUpgradeService = false;
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		try {
			SUSLog.d(TAG, "onCreate()");
			/* refuse system to use SelfUpgradeService directly */
			synchronized (SelfUpgradeService.class) {
				// A refused start leaves sInstance untouched. The service stops itself only when
				// no accepted instance exists, and onStartCommand then treats a later redownload
				// request as coming after the app has exited.
				if(sDisableSelfUpgradeService) {
					SUSLog.d(TAG, "refuse startService outside of SelfUpgadeService, sInstance=" + sInstance);
					if (sInstance == null) {
						stopSelf();
					}
					return;
				}
				sDisableSelfUpgradeService = true;
			}
			
			sInstance = this;
	       	// The first stage is posted only for an accepted creation, which makes this the single
	       	// entry point of the pipeline.
	       	sendEmptyMessage(CHECK_LAST_INSTALL_RESULT);
		} catch (Exception e) {
			SUSLog.d(TAG, "onCreate exception");
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			SUSLog.d(TAG, "onStartCommand(Intent intent = " + intent + ", int flags = " + flags + ", int startId = " + startId + ")");
			if(intent != null) {
			
				/* normal download ,call by self */
				if("com.zalmevik.upgrade.acion.REDOWNLOAD".equals(intent.getAction())) {
					// The context may have been cleared, for example by Global.clearAllParams in
					// onDestroy, so it is restored before any Global or CommonMethod call that
					// needs it.
					if(Global.getContext() == null) {
						SUSLog.d(TAG, "[onStartCommand]context is null, to set application context");
						Global.setContext(getApplicationContext());
					}
					/* we should check the network firstly, then send DOWNLOAD_PREPARE message */
					if(!CommonMethod.isNetworkConnected()) {
						SUSLog.d(TAG, "Network is not connected! can not download");
						Utils.showToastInfo(getApplicationContext(), R.string.no_connection);
						try {
							stopSelf();
							SUSLog.d(TAG, "stopSelf for next 24 hour check");
						} catch (Exception e) {
							SUSLog.d(TAG, "Exception=" + e);
						}
						return START_NOT_STICKY;
					}
					// sInstance is null when no accepted onCreate ran or the service was
					// destroyed; in either case no handler can take the message.
					if(sInstance == null) {
						SUSLog.d(TAG, "Network is connected but app has quit, so not download");
						Utils.showToastInfo(getApplicationContext(), R.string.app_exit_error);
						return START_NOT_STICKY;					
					}
					/* clear the notification */
					DownloadNotifer.clearPendingIntent();
					sendEmptyMessage(DOWNLOAD_PREPARE);
				}
			}
		} catch (Exception e) {
			SUSLog.d(TAG, "onStartCommand exception=" + e);
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		SUSLog.d(TAG, "onBind(Intent intent = " + intent + ")");
		return null;
	}
	
	@Override
	public void onDestroy() {
		try {
			SUSLog.d(TAG, "onDestroy()");
			sInstance = null;
			// Drops every pending stage so that nothing queued runs after teardown. Threads that
			// have already started keep running, which is why downloadApk has its own
			// SERVICE_DESTROYED outcome and the handler checks sInstance first.
			mSelfUpgradeHandler.removeMessages(CHECK_LAST_INSTALL_RESULT);
			mSelfUpgradeHandler.removeMessages(LOAD_STRATEGY);
			mSelfUpgradeHandler.removeMessages(SHOW_DOWNLOAD_REMINDER);
			mSelfUpgradeHandler.removeMessages(DOWNLOAD_PREPARE);
			mSelfUpgradeHandler.removeMessages(DOWNLOAD_DIFF);
			mSelfUpgradeHandler.removeMessages(CHECK_DIFF);
			mSelfUpgradeHandler.removeMessages(PATCH_DIFF);
			mSelfUpgradeHandler.removeMessages(DOWNLOAD_APK);
			mSelfUpgradeHandler.removeMessages(CHECK_APK);
			mSelfUpgradeHandler.removeMessages(SHOW_INSTALL_REMINDER);
			mSelfUpgradeHandler.removeMessages(INSTALL_APK);
			Global.clearAllParams();
		} catch (Exception e) {
			SUSLog.d(TAG, "onDestroy exception");
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Records the stage even when there is no instance. The message itself goes only to a live
	 * instance and is otherwise dropped silently.
	 */
	public static void sendEmptyMessage(int what){
		SUSLog.d(TAG, "sendEmptyMessage(int what = " + what + ")");
		Global.setUpgradeStage(what);
		if(sInstance != null){
		    sInstance.mSelfUpgradeHandler.sendEmptyMessage(what);
		}
	}

	public static void finish() {
		SUSLog.d(TAG, "finish()");
		if(sInstance != null){
			sInstance.stopSelf();
		}
	}

	/* select the action to do next step  */
	Handler mSelfUpgradeHandler = new Handler() {
		// Runs on the thread that created the Handler, which is the thread that constructed the
		// service. Short UI stages (reminders, preparation, last-install check) run inline here.
		// Each blocking stage gets its own Thread and its own catch, so an exception ends only
		// that stage and is logged.
		@Override
		public void handleMessage(Message msg) {
			try {
				SUSLog.d(TAG, "handleMessage(Message msg = " + msg + ")");
				// Guards against messages that were queued just before onDestroy cleared the
				// instance.
				if(sInstance == null) {						
					SUSLog.d(TAG, "sInstance was set to be null, we shouldn't handle any message util SelfUpgradeHandler create again");
					return;
				}			
				switch (msg.what) {
					case CHECK_LAST_INSTALL_RESULT: {
						checkLastInstallResult();
						break;
					}
					case LOAD_STRATEGY: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									loadStrategy();
								} catch (Exception e) {
									SUSLog.d(TAG, "LOAD_STRATEGY exception");
									e.printStackTrace();
								}
							}
						}).start();				
						break;
					}
					case SHOW_DOWNLOAD_REMINDER: {
						showUpgradeReminder();
						break;
					}
					case DOWNLOAD_PREPARE: {
						downloadPrepare();
						break;
					}
					case DOWNLOAD_DIFF: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									downloadDiff();
								} catch (Exception e) {
									SUSLog.d(TAG, "DOWNLOAD_DIFF exception");
									e.printStackTrace();
								}
							}
						}).start();
						break;
					}
					case CHECK_DIFF: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									checkDiff();
								} catch (Exception e) {
									SUSLog.d(TAG, "CHECK_DIFF exception");
									e.printStackTrace();
								}
							}
						}).start();
						break;
					}
					case PATCH_DIFF: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									patchDiff();
								} catch (Exception e) {
									SUSLog.d(TAG, "PATCH_DIFF exception");
									e.printStackTrace();
								}
							}
						}).start();						
						break;
					}
					case DOWNLOAD_APK: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									downloadApk();
								} catch (Exception e) {
									SUSLog.d(TAG, "DOWNLOAD_APK exception");
									e.printStackTrace();
								}
							}
						}).start();
						break;
					}
					case CHECK_APK: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									checkApk();
								} catch (Exception e) {
									SUSLog.d(TAG, "CHECK_APK exception");
									e.printStackTrace();
								}
							}
						}).start();
						break;
					}
					case SHOW_INSTALL_REMINDER: {
						showInstallReminder();
						break;
					}
					case INSTALL_APK: {
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									installApk();
									DownloadNotifer.cancelNotification();
									SUSLog.d(TAG, "INSTALL_APK");
									// A forced upgrade keeps the service alive after the installer
									// is shown; only a normal upgrade stops it here.
									if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
										SelfUpgradeService.this.stopSelf();
										SUSLog.d(TAG, "stop SelfUpgradeService");
									}
								} catch (Exception e) {
									SUSLog.d(TAG, "INSTALL_APK exception=" + e);
									e.printStackTrace();
								}
							}	
						}).start();
						break;
					}	
					default: {
						SUSLog.d(TAG, "unknown msg id");
						break;
					}
				}	
			} catch (Exception e) {
				SUSLog.d(TAG, "exception in handleMessage");
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears the legacy files/appupdate/ directory on every run. If the previous run reached
	 * installApk (hasInstall) and the current version code now equals the target, the install is
	 * reported as successful and the upgrade directory is emptied. A mismatch reports nothing, and
	 * LOAD_STRATEGY always follows.
	 */
	private void checkLastInstallResult(){
		SUSLog.d(TAG, "checkLastInstallResult()");
		SUSLog.d(TAG, "Upgrade file directory has changed, so we should clear old upgrade file directory");
		String filePath = Global.getContext().getFilesDir().getAbsolutePath();
		if (filePath != null) {
			/* the old directory: files/appupdate/ */
			CommonMethod.clearDir(filePath + "/appupdate/");
		}

		if(Global.hasInstall()){
			/* there was a upgrade operation last time, so we check its result here */
			SUSLog.d(TAG, "There was a upgrade operation last time, so we check its result here");
			int currentVerCode = Global.getCurrentVerCode();
			int targetVerCode = Global.getTargetVerCode();
			if(currentVerCode == targetVerCode){
				SUSLog.d(TAG, "last install success");
				Global.notify(IUpgradeEvent.INSTALL_SUCCESS);
				/* clear the directory to guarantee sufficient space for next upgrade */
				CommonMethod.clearDir(Global.getUpgradeFileDir());	
			}
		}
		/* enter LOAD_STRATEGY stage */
		sendEmptyMessage(LOAD_STRATEGY);
	}

	/**
	 * Load strategy
	 */  
	private void loadStrategy(){
		SUSLog.d(TAG, "loadStrategy()");
		SUSLog.d(TAG, "clear strategy info about last upgrade");
		// Persisted data from the last run is cleared before loading so that a failed load cannot
		// leave stale targets. This runs after checkLastInstallResult has already used the target
		// version code.
		Global.clearPersistData();
		Global.notify(IUpgradeEvent.LOAD_STRATEGY_BEGIN);
		/* get the strategy */
		AppUpgradeReply appUpgradeReply = getAppUpgradeInfo();
		if(appUpgradeReply == null) {
			SUSLog.d(TAG, "appUpgradeReply is null");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		SUSLog.d(TAG, "checking params of appUpgradeReply");
		/* check updateFlag */
		int updateFlag = appUpgradeReply.getUpdateFlag();
		SUSLog.d(TAG, "updateFlag = " + updateFlag );
		// Only the normal and force flags continue. Any other flag value ends loading with
		// LOAD_STRATEGY_FAIL.
		if (IUpdateFlag.NORMAL_UPGRADE == updateFlag || IUpdateFlag.FORCE_UPGRADE == updateFlag) {
			Global.setUpdateFlag(updateFlag);
		} else {
			SUSLog.d(TAG, "not self upgrade strategy, not no need to upgrade");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		/* check targetApp versionCode */
		int targetVerCode = appUpgradeReply.getVersionCode();
		SUSLog.d(TAG, "targetVerCode = " + targetVerCode);
		// The target must be strictly newer. For example, current 105 and target 105 stops with
		// LOAD_STRATEGY_FAIL.
		if(targetVerCode <= Global.getCurrentVerCode()) {
			SUSLog.d(TAG, "current version is up to date");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		Global.setTargetVerCode(targetVerCode);
		
		/* check apkURL */
		String apkURL = appUpgradeReply.getDownloadUrl();
		SUSLog.d(TAG, "apkURL = " + apkURL);
		if(TextUtils.isEmpty(apkURL)) {
			SUSLog.d(TAG, "apkURL is null");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		Global.setApkURL(apkURL);
		/* check apkSize */
		long apkSize = appUpgradeReply.getSize();
		SUSLog.d(TAG, "apkSize = " + apkSize);
		// Zero or a negative size is rejected; downloadPrepare later uses this size for its
		// free-space check.
		if(0>= apkSize) {
			SUSLog.d(TAG, "apkSize exception");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		Global.setApkSize(apkSize);
		/* check ruleId  */
		long ruleId = appUpgradeReply.getRuleId();
		SUSLog.d(TAG, "ruleId = " + ruleId);
		// A ruleId of 0 is accepted; only negative values fail.
		if(ruleId < 0){
			SUSLog.d(TAG, "ruleId illegal");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		/* check if this version is blacklisted */
		if(Blacklist.inList(ruleId, targetVerCode)) {
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		Global.setRuleId(ruleId);
		
		/* prepare apkStoragePath */
		String fileDir = Global.getUpgradeFileDir();
		// The file name is built from the URL and the target version code; the storage path is
		// that name appended directly to the upgrade directory.
		String apkFileName = CommonMethod.getDownloadFileName(apkURL, targetVerCode);
		if(TextUtils.isEmpty(apkFileName)){
			SUSLog.d(TAG, "apkFileName is empty");
			Global.notify(IUpgradeEvent.LOAD_STRATEGY_FAIL);
			return;
		}
		String apkStoragePath = fileDir + apkFileName;
		Global.setApkStoragePath(apkStoragePath);
		/* (optional) set apkMd5 */
		String apkMd5 = appUpgradeReply.getCheckSum();
		Global.setApkMd5(apkMd5);
		/* (optional) set targetVerName */
		String targetVerName = appUpgradeReply.getVersionName();
		Global.setTargetVerName(targetVerName);
		
		/* (optional) set targetVerDescribe */
		String targetVerDescribe = appUpgradeReply.getDesc();
		Global.setTargetVerDescribe(targetVerDescribe);
	
		/* (optional) set log level */
		int logLevel = appUpgradeReply.getLogLevel();
		Global.setLogLevel(logLevel);
		
		// Diff data is optional. A null reply or any failed check leaves the diff fields unset
		// here, and downloadPrepare then picks the full apk because the diff URL is empty.
		AppDiffUpgradeReply appDiffUpgradeReply = getDiffAppUpgradeInfo();
		if(appDiffUpgradeReply == null){
			SUSLog.d(TAG, "fail to get appDiffUpgradeReply");
		}else{
			SUSLog.d(TAG, "success to get appDiffUpgradeReply");
			/* (optional) check DiffTargetVerCode, diffSize, diffURL, diffMd5 */
			int diffTargetVerCode = appDiffUpgradeReply.getVersionCode();
			long diffSize = appDiffUpgradeReply.getSize();
			String diffURL = appDiffUpgradeReply.getDownloadUrl();
			String diffMd5 = appDiffUpgradeReply.getCheckSum();
			// The diff file name uses the full apk's targetVerCode, not diffTargetVerCode. The
			// condition below requires the two to match anyway.
			String diffFileName = CommonMethod.getDownloadFileName(diffURL, targetVerCode);
			SUSLog.d(TAG, "diffTargetVerCode = " + diffTargetVerCode 
			                   + " diffSize = " + diffSize 
			                   + " diffURL = " + diffURL
			                   + " diffMd5 = " + diffMd5
			                   + " diffFileName = " + diffFileName);
			/* check diffTargetVerCode, diffSize, diffURL length */
			if(diffTargetVerCode == Global.getTargetVerCode() 
			    && diffSize >0
				&& !TextUtils.isEmpty(diffURL) 
				&& !TextUtils.isEmpty(diffFileName)) {
				SUSLog.d(TAG, "all necessary params of diff strategy is legal");
				Global.setDiffSize(diffSize);
				Global.setDiffURL(diffURL);
				Global.setDiffMd5(diffMd5);
				String diffStoragePath = fileDir + diffFileName;
				Global.setDiffStoragePath(diffStoragePath);
			}
		}
		
		/* info loading success */
		Global.notify(IUpgradeEvent.LOAD_STRATEGY_SUCCESS);
		
		// Only an automatic, normal upgrade can be suppressed by the ignore count; a forced
		// upgrade and button mode always continue.
		if(Global.getUpgradeMod() == IUpgradeMod.AUTO  
				&&  IUpdateFlag.NORMAL_UPGRADE == updateFlag &&  IgnoreList.getIgnoreTimes(ruleId, targetVerCode) >= IgnoreList.MAX_IGNORE_TIMES){
			SUSLog.d(TAG, "User ignore this version reach IgnoreList.MAX_IGNORE_TIMES, we shouldn't remind user about this version any more!");
			stopSelf();
			return;
		}
		// Any mode other than AUTO, BUTTON or SILENT posts no next stage.
		if(Global.getUpgradeMod() == IUpgradeMod.AUTO 
		    || Global.getUpgradeMod() == IUpgradeMod.BUTTON){
			SUSLog.d(TAG, "has UI");
			sendEmptyMessage(SHOW_DOWNLOAD_REMINDER);	
		} else if (Global.getUpgradeMod() == IUpgradeMod.SILENT) {
			SUSLog.d(TAG, "no UI, prepare to download directly");
			sendEmptyMessage(DOWNLOAD_PREPARE);			
		}
	}

	/**
	 * Returns the strategy reply only when getReply() equals CORRECT_REPLY. It retries on a null
	 * reply or on one of the three listed error codes, with a back-off of 2^(i+2) seconds: i=0
	 * waits 4000 ms, i=1 waits 8000 ms, i=2 waits 16000 ms. On the third failure it still waits
	 * before returning null. Any other error reply breaks out at once and returns null. It blocks
	 * its caller, so it must run off the handler thread.
	 */
	private AppUpgradeReply getAppUpgradeInfo(){
		SUSLog.d(TAG, "getAppUpgradeInfo()");
		AppUpgradeReply appUpgradeReply = null;
		if(!CommonMethod.isNetworkConnected()) {
			return null;
		}
		String pkgName = Global.getPkgName();
		int currentVerCode = Global.getCurrentVerCode();
		String currentVerCodeStr = ""+currentVerCode;
		SUSLog.d(TAG, "pkgName = " + pkgName + " currentVerCodeStr = " + currentVerCodeStr);
		boolean needTryRequest = false;
		/* 3 times to retry to get strategy */
		for(int i = 0; i < RETRY_TIMES; i++ ){
			SUSLog.d(TAG, "try times i = " + (i +1));
			needTryRequest = false;
			/* get the strategy */	
			appUpgradeReply = Global.getUpgradeService().checkAppUpgrade(pkgName, currentVerCodeStr, null, null);
			SUSLog.d(TAG, "appUpgradeReply = " + appUpgradeReply);
			if(appUpgradeReply == null) {
				SUSLog.d(TAG, "appUpgradeReply is null");
				needTryRequest = true;
			}else{
				/* check reply */
				int reply = appUpgradeReply.getReply();
				if(reply == CORRECT_REPLY){
					SUSLog.d(TAG, "success to get apk strategy");
					return appUpgradeReply;
				} else {
					SUSLog.d(TAG, "reply = " + reply);
					ErrorInfo errorInfo = appUpgradeReply.getError();
					if(errorInfo != null){
						String errorCode = errorInfo.getErrorCode();
						String errorName = errorInfo.getErrorName();
						SUSLog.d(TAG, "errorCode = " + errorCode + " errorName = " + errorName);
						if ("000000".equals(errorCode) 
								|| "000001".equals(errorCode)
								|| "900001".equals(errorCode)) {
							needTryRequest = true;
						}
					}
				}					
			}					
			if(needTryRequest){
				// Math.pow returns a double; the cast keeps whole milliseconds, for example 2^3 *
				// 1000 = 8000.
				int sleepTime = (int) (Math.pow(2, (i + 2)) * 1000);
				SUSLog.d(TAG, "sleep " + sleepTime + " millisecond before retry next time");
				try {
					// An interrupt only ends the current wait and the loop goes on to the next
					// try.
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
		
		return null;
	}

	/**
	 * @return AppDiffUpgradeReply
	 */
	private AppDiffUpgradeReply getDiffAppUpgradeInfo(){
		SUSLog.d(TAG, "getDiffAppUpgradeInfo()");
		AppDiffUpgradeReply appDiffUpgradeReply =null;
		boolean needTryRequest = false;
		if(!CommonMethod.isNetworkConnected()){
			return null;
		}
		String pkgName = Global.getPkgName();
		int currentVerCode = Global.getCurrentVerCode();
		String currentVerCodeStr =""+currentVerCode;
		SUSLog.d(TAG, "pkgName = " + pkgName + "currentVerCodeStr = " + currentVerCodeStr);
		/* 3 times to retry to get strategy */
		for(int i = 0; i<RETRY_TIMES; i++){
			SUSLog.d(TAG, "try times i = " + (i+1));
			needTryRequest = false;
			appDiffUpgradeReply = Global.getUpgradeService().checkAppDiffUpgrade(pkgName, currentVerCodeStr, null, null, null);
			SUSLog.d(TAG, "appDiffUpgradeReply = " + appDiffUpgradeReply);
			if(appDiffUpgradeReply == null) {
				SUSLog.d(TAG, "appDiffUpgradeReply is null");
				needTryRequest = true;
			} else {
				/* check reply */
				int reply = appDiffUpgradeReply.getReply();
				if(reply == CORRECT_REPLY){
					SUSLog.d(TAG, "success to get diff strategy");
					return appDiffUpgradeReply;
				} else {
					SUSLog.d(TAG, "reply = " + reply);
					ErrorInfo errorInfo = appDiffUpgradeReply.getError();
					if(errorInfo != null) {
						String errorCode = errorInfo.getErrorCode();
						String errorName = errorInfo.getErrorName();							
						SUSLog.d(TAG, "errorCode = " + errorCode + " errorName = " + errorName);
						if ("000000".equals(errorCode) 
								|| "000001".equals(errorCode)
								|| "900001".equals(errorCode)) {
							needTryRequest = true;	
						}
					}
				}
			}
			if(needTryRequest){
				int sleepTime = (int) (Math.pow(2, (i + 2)) * 1000);
				SUSLog.d(TAG, "sleep " + sleepTime + " millisecond before retry next time");
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}			
		}
		return null;
	}

	/**
	 * Hands the download decision to SelfUpgradeActivity. The later steps of the pipeline are not
	 * posted from this method.
	 */
	private void showUpgradeReminder(){
		SUSLog.d(TAG, "showUpgradeReminder()");
		/* cancel toast before showing the reminder page */ 
		HisenseToast.cancel();
	    SelfUpgradeActivity.launch(this);	
	}

	/**
	 * Reuses finished files before downloading anything. An existing final apk goes straight to
	 * CHECK_APK, and an existing diff file goes to CHECK_DIFF. Only the final paths are checked
	 * here, not the temporary paths.
	 */
	private void downloadPrepare(){
		SUSLog.d(TAG, "downloadPrepare()");
		String apkStoragePath = Global.getApkStoragePath();
		if(new File(apkStoragePath).exists()) {
			SUSLog.d(TAG, apkStoragePath + " already exist, so we enter check apk stage directly!");
			sendEmptyMessage(CHECK_APK);
			return;
		}
		String diffStoragePath = Global.getDiffStoragePath();
		if(!TextUtils.isEmpty(diffStoragePath)){
			if(new File(diffStoragePath).exists()) {
			    SUSLog.d(TAG, diffStoragePath + " already exist, so we enter check diff stage directly");
				sendEmptyMessage(CHECK_DIFF);
				return;				
			}
		}
		SUSLog.d(TAG, "both apk and diff file are not downloaded");
		long apkSize = Global.getApkSize();
		String fileDir = Global.getUpgradeFileDir();
		// Space is checked against the full apk size even when a diff will be downloaded. When it
		// fails the service stops and no download starts.
		if(!CommonMethod.hasSufficientSpace(apkSize, fileDir)){
			SUSLog.d(TAG, "space no enough to excute upgrade");
			Global.notify(IUpgradeEvent.SPACE_INSUFFICIENT);
			stopSelf();					
			return;				
		}
		String diffUrl = Global.getDiffURL();
		// A non-empty diff URL means a valid diff strategy was loaded and no earlier diff step has
		// failed during this run.
		if(!TextUtils.isEmpty(diffUrl)){
			sendEmptyMessage(DOWNLOAD_DIFF);	
			return;		
		}else{//if there is no diff infomation from server, download apk 
			sendEmptyMessage(DOWNLOAD_APK);	
			return;	
		}
	}

	private void downloadDiff(){
		SUSLog.d(TAG, "downloadDiff()");
		Global.notify(IUpgradeEvent.DOWNLOAD_DIFF_BEGIN);
		// Blocks until the download finishes. The final and temporary paths are passed separately,
		// so a finished file sits only at the final path that downloadPrepare checks.
		int diffDownloadResult = Downloader.download(Global.getDiffURL(),
											         Global.getDiffSize(),
											         Global.getDiffStoragePath(),
											         Global.getTmpDiffStoragePath());
		SUSLog.d(TAG, "diffDownloadResult = " + diffDownloadResult);
		if(diffDownloadResult == IDownloadResultCode.SUCCESS){
			SUSLog.d(TAG, "diff download success");
			Global.notify(IUpgradeEvent.DOWNLOAD_DIFF_SUCCESS);
			sendEmptyMessage(CHECK_DIFF);
		}else{
			SUSLog.d(TAG, "diff download fail, download full apk");
			Global.notify(IUpgradeEvent.DOWNLOAD_DIFF_FAIL);
			/* the diff download fail, we need to deleted the diff bag if it exit */
			Global.setDiffURL(null);			
			CommonMethod.delete(Global.getDiffStoragePath());
			CommonMethod.delete(Global.getTmpDiffStoragePath());
			/* the diff download fail, we need download apk instead */
			sendEmptyMessage(DOWNLOAD_APK);
		}
	}

	private void checkDiff(){
		SUSLog.d(TAG, "checkDiff()");
		String diffMd5 = Global.getDiffMd5();
		// A missing diff MD5 skips verification; the patched apk is still verified in checkApk if
		// an apk MD5 exists.
		if(TextUtils.isEmpty(diffMd5)){
			SUSLog.d(TAG, "no diff MD5, pass check stage directly");
			sendEmptyMessage(PATCH_DIFF);
			return;
		}
		boolean checkDiffMd5Result = CommonMethod.checkMd5(Global.getDiffStoragePath(), diffMd5);
		if(checkDiffMd5Result){
			SUSLog.d(TAG, "success to check diff MD5");
			Global.notify(IUpgradeEvent.CHECK_DIFF_SUCCESS);
			sendEmptyMessage(PATCH_DIFF);
		}else{
			/* the diff check fail, we need to clear the diff bag if it exit */
			SUSLog.d(TAG, "diff check fail, download full apk");
			Global.notify(IUpgradeEvent.CHECK_DIFF_FAIL);
			CommonMethod.delete(Global.getDiffStoragePath());
			CommonMethod.delete(Global.getTmpDiffStoragePath());
			/* the diff check fail, we need download apk instead */
			Global.setDiffURL(null);
			sendEmptyMessage(DOWNLOAD_APK);
		}
	}

	/**
	 * Rebuilds the new apk at the final apk path from the installed package's apk and the diff. A
	 * non-zero patch result deletes the partly written apk so that downloadPrepare cannot mistake
	 * it for a finished file, then falls back to the full download.
	 */
	private void patchDiff(){
		SUSLog.d(TAG, "patchDiff()");
		try {
			PatchHelper patchHelper = PatchHelper.getInstance(Global.getContext());
			String oldApkPath = patchHelper.getApkFilePath(Global.getPkgName());
			SUSLog.d(TAG, "oldApkPath = " + oldApkPath);
			int patchResult = patchHelper.patchFile(oldApkPath, Global.getApkStoragePath(), Global.getDiffStoragePath());
			SUSLog.d(TAG, "patchResult = " + patchResult );
			if (patchResult != 0) {
				SUSLog.d(TAG, "diff patch fail, download full apk");
				CommonMethod.delete(Global.getApkStoragePath());
				Global.setDiffURL(null);
				sendEmptyMessage(DOWNLOAD_APK);
				return;
			}
			sendEmptyMessage(CHECK_APK);
		} catch (Exception e) {
			SUSLog.d(TAG, "diff patch exception, download full apk");
			e.printStackTrace();
			/* the diff patch fail, we need download apk instead */
			Global.setDiffURL(null);
			sendEmptyMessage(DOWNLOAD_APK);
		}
	}

	/**
	 * SERVICE_DESTROYED ends the stage without any event. Other failures report DOWNLOAD_APK_FAIL
	 * and post no next stage, so the chain stops here.
	 */
	private void downloadApk(){
		SUSLog.d(TAG, "downloadApk()");
		Global.notify(IUpgradeEvent.DOWNLOAD_APK_BEGIN);
		int apkDownloadResult = Downloader.download(Global.getApkURL(),
													Global.getApkSize(),
													Global.getApkStoragePath(),
													Global.getTmpApkStoragePath());
		SUSLog.d(TAG, "apkDownloadResult = " + apkDownloadResult);

		if(IDownloadResultCode.SERVICE_DESTROYED == apkDownloadResult) {
			SUSLog.d(TAG, "download fail by service destroyed");
		}else if(IDownloadResultCode.SUCCESS == apkDownloadResult){
			SUSLog.d(TAG, "apk download success");
			Global.notify(IUpgradeEvent.DOWNLOAD_APK_SUCCESS);
			sendEmptyMessage(CHECK_APK);
		}else{
			SUSLog.d(TAG, "apk download fail");
			Global.notify(IUpgradeEvent.DOWNLOAD_APK_FAIL);
		}
	}
	
	/**
	 * Any apk found after a failed MD5 check is deleted. If the diff URL is empty the apk came
	 * from a full download and the run stops. Otherwise the apk was patched, so the diff is
	 * discarded and one full download is tried. Example: the patched apk fails and the diff URL is
	 * cleared, then the full apk also fails and the run stops.
	 */
	private void checkApk(){
		SUSLog.d(TAG, "checkApk()");
		String apkMd5 = Global.getApkMd5();
		if (TextUtils.isEmpty(apkMd5)) {
			SUSLog.d(TAG, "no apk MD5, pass check stage directly");
		} else {
			boolean checkApkMd5Result = CommonMethod.checkMd5(Global.getApkStoragePath(), apkMd5);	
			if(!checkApkMd5Result){

				SUSLog.d(TAG, "fail to check apk MD5");
				Global.notify(IUpgradeEvent.CHECK_APK_FAIL);
				CommonMethod.delete(Global.getApkStoragePath());
				CommonMethod.delete(Global.getTmpApkStoragePath());
				if(TextUtils.isEmpty(Global.getDiffURL())){
					/* the full apk fail to check */
					SUSLog.d(TAG, "full apk download file check fail, upgrade end");
					stopSelf();
					return;
				}else{
					SUSLog.d(TAG, "diff patched apk check fail, download full apk");
					/* the diff patch apk fail, we need download full apk instead */
					Global.setDiffURL(null);
					CommonMethod.delete(Global.getDiffStoragePath());
					CommonMethod.delete(Global.getTmpDiffStoragePath());
					sendEmptyMessage(DOWNLOAD_APK);
					return;
				}
			}else{
				SUSLog.d(TAG, "success to check apk MD5");
				Global.notify(IUpgradeEvent.CHECK_APK_SUCCESS);
			}
		}
		SUSLog.d(TAG, "apk is ready, enter install stage");
		// Runs only after the check passes or is skipped, so the install stage always works on a
		// file that has been accepted.
		FileUtil.chmodPath(Global.getApkStoragePath());
		int upgradeMod = Global.getUpgradeMod();		
		if( upgradeMod == IUpgradeMod.SILENT){
			SUSLog.d(TAG, "silent upgrade, install apk directly");
			sendEmptyMessage(INSTALL_APK);
		}else if(upgradeMod == IUpgradeMod.AUTO 
	        || upgradeMod == IUpgradeMod.BUTTON){
			SUSLog.d(TAG, "no silent upgrade, show reminder");
			sendEmptyMessage(SHOW_INSTALL_REMINDER);
		}
	}

	/**
	 * Under a forced upgrade the activity's install reminder is set up first. INSTALL_APK follows
	 * in every case, so the reminder does not block installation.
	 */
	private void showInstallReminder(){
		SUSLog.d(TAG, "showInstallReminder()");
		/* force update: init the install reminder */
		if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
			SelfUpgradeActivity.initInstallReminder();
		}
		sendEmptyMessage(INSTALL_APK);
	}
	
	private void installApk(){
		SUSLog.d(TAG, "installApk()");
		Global.notify(IUpgradeEvent.INSTALL_BEGIN);
		// Set before the installer is shown so that the next run's checkLastInstallResult compares
		// version codes. SILENT mode sets it too, although no install is started for that mode.
		Global.setHasInstall(true);
		int upgradeMod = Global.getUpgradeMod();
		if(upgradeMod == IUpgradeMod.AUTO
		   || upgradeMod == IUpgradeMod.BUTTON){
			SUSLog.d(TAG, "call system install UI");
			/* call system install UI */
			launchSystemInstallUI();
			if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
				// Only normal upgrades are watched for the user backing out of the installer.
				listenUserOperation();
			}
		}else if(upgradeMod == IUpgradeMod.SILENT){
			SUSLog.d(TAG, "call silent install interface bu we not support!!");
		}
	}
	
	/**
	 * Builds a VIEW intent for the apk file. It uses a FileProvider URI with read permission on
	 * API 24 and above, and a file URI below that.
	 */
	private void launchSystemInstallUI(){
		SUSLog.d(TAG, "launchSystemInstallUI()");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("force_install", (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()));
		// On API 26+ the provider authority is tried as pkgName + ".fileProvider" and then as
		// ".fileprovider". If both fail the error is logged, and the intent is still started
		// without data.
		if (Build.VERSION.SDK_INT >= 26) {
			SUSLog.d(TAG, "is Android O");
			try {
				SUSLog.d(TAG, "is Android O:getPermission");
				Context context = Global.getContext();
				String pkgName = Global.getPkgName();
				String filePath = Global.getApkStoragePath();
				SUSLog.d(TAG, "context = " + context + " pkgName = " + pkgName + " filePath = " + filePath);
				Uri apkUri;
				try {
					apkUri = FileProvider.getUriForFile(context, pkgName + ".fileProvider", new File(filePath));
				} catch (Exception e) {
					SUSLog.d(TAG, "getUriForFile, Exception=" + e);
					apkUri = FileProvider.getUriForFile(context, pkgName + ".fileprovider", new File(filePath));
				}
				SUSLog.d(TAG, "apkUri = " + apkUri.toString());
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} catch (Exception e) {
				SUSLog.d(TAG, "is Android O,Exception=" + e);
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT >= 24) {
			Context context = Global.getContext();
			String pkgName = Global.getPkgName();
			String filePath = Global.getApkStoragePath();
			SUSLog.d(TAG, "context = " + context + " pkgName = " + pkgName + " filePath = " + filePath);
			Uri apkUri = FileProvider.getUriForFile(context, pkgName + ".fileProvider", new File(filePath));
			SUSLog.d(TAG, "apkUri = " + apkUri.toString());
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(new File(Global.getApkStoragePath())), "application/vnd.android.package-archive");
		}
		Global.getContext().startActivity(intent);
	}
	
	/**
	 * listen to the user's operation around the system installation interface of Android OS:
	 * wait up to 5 sec for pkgName to go to background (system install UI shown), then, within
	 * 10 minutes from the start, if pkgName comes back to foreground, the install is taken as failed.
	 */
	private void listenUserOperation() {
		// Both phases measure time from one shared startTime. If the app goes to the background at
		// 2 s, phase two watches until 600 s from the start, which leaves about 598 s.
		SUSLog.d(TAG, "listenUserOperation()");
		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					long startTime = System.currentTimeMillis();
					String pkgName = Global.getPkgName();
					SUSLog.d(TAG, "startTime = " + startTime + " pkgName = " + pkgName);
					while(true){
						// Phase one polls every 50 ms until the package stops being visible. If
						// that takes more than 5000 ms the installer is assumed not to have
						// appeared, and no event is sent.
						if(!CommonMethod.isRunningVisible(SelfUpgradeService.this, pkgName)){
							break;
						}else{
							Thread.sleep(50);
							if(System.currentTimeMillis() - startTime > 5000){
								SUSLog.d(TAG, "system install UI haven't started after 5 sec");
								return;
							}
						}
					}
					SUSLog.d(TAG, pkgName + " run in background");
					while(true){
						// Phase two waits for the package to become visible again. A return to the
						// foreground, after a 5000 ms pause, is reported as INSTALL_FAIL. If it
						// never returns within 600000 ms, nothing is reported.
						if(!CommonMethod.isRunningVisible(SelfUpgradeService.this, pkgName)){
							Thread.sleep(50);
							if(System.currentTimeMillis() - startTime > 600000){
								SUSLog.d(TAG, "fail to get operation");
								return;
							}
						}else{
							SUSLog.d(TAG, pkgName + " run in foregroundground");
							Thread.sleep(5000);
							SUSLog.d(TAG, "install fail");
							Global.notify(IUpgradeEvent.INSTALL_FAIL);
							return;
						}
					}
				}catch(Exception e){
					SUSLog.d(TAG, "listenUserOperation exception");
					e.printStackTrace();
				}
			}			
		}).start();
	}
}
