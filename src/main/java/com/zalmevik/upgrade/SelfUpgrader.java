/*
 * Checks that a self-upgrade can run, records its settings in Global and then starts
 * SelfUpgradeService. A call to upgrade validates the token, upgrade mode and resource ids, builds
 * the cloud upgrade service and checks the network, the package info and a cache directory, in
 * that order. Each failed check logs and returns without launching. If the service instance
 * already exists, the call instead stops it and posts the arguments to mHandler. After 50 ms,
 * mHandler replays them through upgradeAfterStop, which runs the same checks using the context and
 * event handler saved in the static fields.
 */
package com.zalmevik.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.UpgradeService;
import com.zalmevik.upgrade.util.CommonMethod;
import com.zalmevik.upgrade.util.FileUtil;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeMod;
import com.zalmevik.upgrade.util.SUSLog;

import java.io.File;

public class SelfUpgrader {
    private static final String TAG = "[" + SelfUpgrader.class.getSimpleName() + "]";
    
    /**
     * Hold the most recent caller's context and event handler so the deferred run in
     * upgradeAfterStop can reuse them. Every call to upgrade overwrites both before it decides
     * whether to defer.
     */
    private static Context sCtx = null;
    private static UpgradeEventHandler sExtEventHandler = null;
    /**
     * Handles only what == 0 messages. It unpacks the Bundle written in upgrade, so the key
     * strings here must match those used there.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0) {
                Bundle data = msg.getData();
                SUSLog.d(TAG, "[mHandler]data=" + data);
                if(data != null) {
                    String token = data.getString("token");
                    // Bundle.getInt returns 0 for an absent key, so a message missing an int still
                    // reaches upgradeAfterStop with 0, which passes its id checks.
                    int upgradeMod = data.getInt("upgradeMod");
                    int appIconId = data.getInt("appIconId");
                    int appNameId = data.getInt("appNameId");
                    String domainName = data.getString("domainName");

                    upgradeAfterStop(token,upgradeMod, appIconId, appNameId, domainName);
                }
            }
        }
    };

    
    /**
     * 应用自升级
     * @param context 上下文
     * @param token 平台分配的token，用“测试版本云”注册登录获取的token
     * @param upgradeMod （直接赋值给该参数就行）
     * 0：在非wifi下才提示用户，
     * 1：所有网络环境都提示用户，
     * 2：仅wifi网络下提示用户
     * @param appIconId 图标
     * @param appNameId 应用名称
     * @param domainName （直接赋值为null）
     * @param extEventHandler （直接赋值为null）
     */
    public synchronized static void upgrade(Context context, String token, int upgradeMod, int appIconId, int appNameId, 
            String domainName, UpgradeEventHandler extEventHandler) {
        // Any exception thrown by the steps below is caught at the end and only logged, so a
        // failure never reaches the caller and the service is not launched.
        try {
            SUSLog.d(TAG, "upgrade(Context context = " + context + ", String token = " + token + ", int upgradeMod = " + 
                    upgradeMod + ", int appIconId = " + appIconId + ", int appNameId = " + appNameId + ", String domainName = " + 
                    domainName + ", Handler extEventHandler = " + extEventHandler + ")");
            
            // Stored before the running check because the deferred path has no other way to get
            // the context and handler; the Bundle carries only the token, mode, ids and domain.
            sCtx = context;
            sExtEventHandler = extEventHandler;
            
            // A live service instance means an upgrade is in progress. That run is stopped and
            // this request is retried later rather than run beside it.
            if(SelfUpgradeService.sInstance != null) {
                SUSLog.d(TAG, "SelfUpgradeService already running concurrently");
                try{
                	if(mHandler!=null){
                		SelfUpgradeService.finish();
                		SUSLog.d(TAG, "SelfUpgradeService already running, so we first stop it");
                		// Dropping pending what == 0 messages keeps only the newest request. For
                		// example, two calls within 50 ms lead to a single replay with the second
                		// call's arguments.
                		mHandler.removeMessages(0);
                		Bundle b = new Bundle();
                		b.putString("token", token);
                		b.putInt("upgradeMod", upgradeMod);
                		b.putInt("appIconId", appIconId);
                		b.putInt("appNameId", appNameId);
                		b.putString("domainName", domainName);
                		
                		Message m = new Message(); 
                		m.what = 0;
                		m.setData(b);
                		// The 50 ms delay gives finish() time to clear sInstance. If it is still
                		// set when the message arrives, upgradeAfterStop gives up and nothing
                		// retries.
                		mHandler.sendMessageDelayed(m, 50);
                		SUSLog.d(TAG, "then we go to check upgrade!!");
                	}
                }catch(Exception e){
                	SUSLog.d(TAG, "Exception="+e);
                }

                return;
            }
            
            // Global is filled in step by step, so an early return leaves the values set before it
            // in place.
            Global.setContext(context);
            
            if(context == null) {
                SUSLog.d(TAG, "context is null");
                return;
            }
            
            if(TextUtils.isEmpty(token)) {
                SUSLog.d(TAG, "token is empty!");
                return;
            }
            Global.setToken(token);
            
            // Any value other than BUTTON or SILENT is turned into AUTO, so an unrecognised mode
            // still runs rather than failing.
            if((IUpgradeMod.BUTTON == upgradeMod) || (IUpgradeMod.SILENT == upgradeMod)) {
                // ok
            }else {
                upgradeMod = IUpgradeMod.AUTO;
            }

            Global.setUpgradeMod(upgradeMod);
            
            // Only negative ids are rejected; 0 passes both this check and the name id check.
            if(appIconId < 0) {
                SUSLog.d(TAG, "appIconId illegal");
                return;
            }
            Global.setAppIconId(appIconId);
            
            if(appNameId < 0) {
                SUSLog.d(TAG, "appNameId illegal");
                return;
            }
            Global.setAppNameId(appNameId);
            
            HiSDKInfo sdkInfo = new HiSDKInfo();
            sdkInfo.setToken(token);
            // The domain is set only when non-empty, so null or "" leaves HiSDKInfo with whatever
            // domain it has by default.
            if(!TextUtils.isEmpty(domainName)) {
                sdkInfo.setDomainName(domainName);
            }
            
            UpgradeService upgradeService = HiCloudServiceFactory.getUpgradeService(sdkInfo);
            SUSLog.d(TAG, "upgradeService = " + upgradeService);
            if(upgradeService == null) {
                SUSLog.d(TAG, "upgradeService is null");
                return;
            }
            
            Global.setUpgradeService(upgradeService);
            
            // Without a caller handler, a plain UpgradeEventHandler is installed, whose hooks
            // mostly just log. Global therefore holds a non-null handler from here on.
            if(extEventHandler == null) {
                extEventHandler = new UpgradeEventHandler();
                Global.setExtEventHandler(extEventHandler);
            }else {
                Global.setExtEventHandler(extEventHandler);
            }
            
            if(!CommonMethod.isNetworkConnected()) {
                SUSLog.d(TAG, "Network is not connected! Cancel upgrade");
                return;
            }
            
            // SILENT mode additionally requires Wi-Fi; BUTTON and AUTO proceed on any connected
            // network.
            if(IUpgradeMod.SILENT == upgradeMod) {
                if(!CommonMethod.isWifi()) {
                    SUSLog.d(TAG, "Not connected by WIFI. Cancel upgrade");
                    return;
                }
            }
            
            String pkgName = context.getPackageName();
            if(TextUtils.isEmpty(pkgName)) {
                SUSLog.d(TAG, "fail to get pkgName");
                return;
            }
            
            Global.setPkgName(pkgName);
            
            // The installed versionCode and versionName of this package are kept in Global as the
            // current version.
            PackageInfo pkgInfo = CommonMethod.getPkgInfo(context, pkgName);

            SUSLog.d(TAG, "pkgInfo = " + pkgInfo);
            if(pkgInfo == null) {
                SUSLog.d(TAG, "fail to get pkgInfo");
                return;
            }

            Global.setCurrentVerCode(pkgInfo.versionCode);
            Global.setCurrentVerName(pkgInfo.versionName);
            
            // The inner SD card path is preferred. An empty result falls back to the app's private
            // files directory, and if both are empty the call aborts.
            String fileDir = CommonMethod.getInnerSDCardPath();

            if(TextUtils.isEmpty(fileDir)) {
                fileDir = context.getFilesDir().getAbsolutePath();
                SUSLog.d(TAG, "fileDir = " + fileDir);
            }

            if(TextUtils.isEmpty(fileDir)) {
                SUSLog.d(TAG, "fail to get fileDir");
                return;
            }
            
            // With a base of /data/x the cache directory becomes /data/x/updatefile/upgrade/; the
            // trailing slash stays part of the stored path.
            String upgradeFileDir = fileDir + "/updatefile/upgrade/";

            Global.setUpgradeFileDir(upgradeFileDir);

            File todir = new File(upgradeFileDir);
            if(!todir.exists()) {
                SUSLog.d(TAG, "directory not exist, mkdirs");
                // The return value of mkdirs is not used. Only existence afterwards decides, so a
                // directory created by someone else in between still counts.
                todir.mkdirs();
                if(!todir.exists()){
                    SUSLog.d(TAG, "fail to create apk cache dir");
                    return;
                }
            }
            
            // A false result from FileUtil.chmodPath aborts the run, even though the directory
            // exists.
            boolean hasPermission = FileUtil.chmodPath(upgradeFileDir);
            SUSLog.d(TAG, "hasPermission = " + hasPermission);
            
            if(!hasPermission) {
                SUSLog.d(TAG, "fail to open permission of path" + upgradeFileDir);
			    return;
            }
            
            // clear the cache when space is low or it exceeds 100 MB
            if(!CommonMethod.hasSufficientSpace(0, upgradeFileDir)
                    || (CommonMethod.getDirSize(upgradeFileDir) > 104857600L)) {
                // The limit 104857600 is 100 × 1024 × 1024 bytes. A 150 MB cache is cleared; after
                // clearing, only free space is checked again before going on.
                SUSLog.d(TAG, "available storage space insufficient or file too much, clear cache");
                CommonMethod.clearDir(upgradeFileDir);
                if(!CommonMethod.hasSufficientSpace(0, upgradeFileDir)) {
                    SUSLog.d(TAG, "still insufficient!");
                    return;
                }
            }
            
            SUSLog.d(TAG, "create SelfUpgradeService to deal with upgrade operation");
            // Reached only after every check above passed and Global holds all the settings the
            // service reads.
            SelfUpgradeService.launch(context);
        }catch(Exception e) {
            SUSLog.d(TAG, "upgrade exception");
            e.printStackTrace();
        }
    }
    
	/**
	 * Runs on mHandler's thread with the replayed arguments. It uses sCtx and sExtEventHandler as
	 * left by the latest upgrade call, and takes the same class lock as upgrade, so the two never
	 * interleave.
	 */
	private synchronized static void upgradeAfterStop(String token, int upgradeMod, int appIconId, int appNameId, 
            String domainName){
		
		  try {
		        Context context = sCtx;
		        UpgradeEventHandler extEventHandler = sExtEventHandler;
		        
		        // If the earlier service has not finished yet, this deferred request is dropped
		        // rather than queued again.
		        if(SelfUpgradeService.sInstance != null) {
		            SUSLog.d(TAG, "SelfUpgradeService already running, do not run concurrently");
		            return;
		        }
		        
		        Global.setContext(context);
		        
		        // sCtx may be null if upgrade was last called with null, which ends the run here.
		        if(context == null) {
		            SUSLog.d(TAG, "context is null");
		            return;
		        }
		        
		        if(TextUtils.isEmpty(token)) {
		            SUSLog.d(TAG, "token is empty!");
		            return;
		        }
		        Global.setToken(token);
		        
		        if((IUpgradeMod.BUTTON == upgradeMod) || (IUpgradeMod.SILENT == upgradeMod)) {
		            // ok
		        }else {
		            // Same normalisation as in upgrade: an unknown mode becomes AUTO.
		            upgradeMod = IUpgradeMod.AUTO;
		        }

		        Global.setUpgradeMod(upgradeMod);
		        
		        if(appIconId < 0) {
		            SUSLog.d(TAG, "appIconId illegal");
		            return;
		        }
		        Global.setAppIconId(appIconId);
		        
		        if(appNameId < 0) {
		            SUSLog.d(TAG, "appNameId illegal");
		            return;
		        }
		        Global.setAppNameId(appNameId);
		        
		        HiSDKInfo sdkInfo = new HiSDKInfo();
		        sdkInfo.setToken(token);
		        if(!TextUtils.isEmpty(domainName)) {
		            sdkInfo.setDomainName(domainName);
		        }
		        
		        UpgradeService upgradeService = HiCloudServiceFactory.getUpgradeService(sdkInfo);
		        SUSLog.d(TAG, "upgradeService = " + upgradeService);
		        if(upgradeService == null) {
		            SUSLog.d(TAG, "upgradeService is null");
		            return;
		        }
		        
		        Global.setUpgradeService(upgradeService);
		        
		        if(extEventHandler == null) {
		            extEventHandler = new UpgradeEventHandler();
		            Global.setExtEventHandler(extEventHandler);
		        }else {
		            Global.setExtEventHandler(extEventHandler);
		        }
		        
		        if(!CommonMethod.isNetworkConnected()) {
		            SUSLog.d(TAG, "Network is not connected! Cancel upgrade");
		            return;
		        }
		        
		        // As in upgrade, only SILENT needs Wi-Fi on this path.
		        if(IUpgradeMod.SILENT == upgradeMod) {
		            if(!CommonMethod.isWifi()) {
		                SUSLog.d(TAG, "Not connected by WIFI. Cancel upgrade");
		                return;
		            }
		        }
		        
		        String pkgName = context.getPackageName();
		        if(TextUtils.isEmpty(pkgName)) {
		            SUSLog.d(TAG, "fail to get pkgName");
		            return;
		        }
		        
		        Global.setPkgName(pkgName);
		        
		        PackageInfo pkgInfo = CommonMethod.getPkgInfo(context, pkgName);

		        SUSLog.d(TAG, "pkgInfo = " + pkgInfo);
		        if(pkgInfo == null) {
		            SUSLog.d(TAG, "fail to get pkgInfo");
		            return;
		        }

		        Global.setCurrentVerCode(pkgInfo.versionCode);
		        Global.setCurrentVerName(pkgInfo.versionName);
		        
		        String fileDir = CommonMethod.getInnerSDCardPath();

		        if(TextUtils.isEmpty(fileDir)) {
		            fileDir = context.getFilesDir().getAbsolutePath();
		            SUSLog.d(TAG, "fileDir = " + fileDir);
		        }

		        if(TextUtils.isEmpty(fileDir)) {
		            SUSLog.d(TAG, "fail to get fileDir");
		            return;
		        }
		        
		        // Same cache path layout as upgrade, so both paths share one directory and one 100
		        // MB limit.
		        String upgradeFileDir = fileDir + "/updatefile/upgrade/";

		        Global.setUpgradeFileDir(upgradeFileDir);

		        File todir = new File(upgradeFileDir);
		        if(!todir.exists()) {
		            SUSLog.d(TAG, "directory not exist, mkdirs");
		            todir.mkdirs();
		            if(!todir.exists()){
		                SUSLog.d(TAG, "fail to create apk cache dir");
		                return;
		            }
		        }
		        
		        boolean hasPermission = FileUtil.chmodPath(upgradeFileDir);
		        SUSLog.d(TAG, "hasPermission = " + hasPermission);
		        
		        if(!hasPermission) {
		            SUSLog.d(TAG, "fail to open permission of path" + upgradeFileDir);
				    return;
		        }
		        
		        // clear the cache when space is low or it exceeds 100 MB
		        if(!CommonMethod.hasSufficientSpace(0, upgradeFileDir)
		                || (CommonMethod.getDirSize(upgradeFileDir) > 104857600L)) {
		            SUSLog.d(TAG, "available storage space insufficient or file too much, clear cache");
		            CommonMethod.clearDir(upgradeFileDir);
		            if(!CommonMethod.hasSufficientSpace(0, upgradeFileDir)) {
		                SUSLog.d(TAG, "still insufficient!");
		                return;
		            }
		        }
		        
		        SUSLog.d(TAG, "create SelfUpgradeService to deal with upgrade operation");
		        // The service is started only if the previous instance was gone and every check
		        // passed.
		        SelfUpgradeService.launch(context);
		    }catch(Exception e) {
		        SUSLog.d(TAG, "upgrade exception");
		        e.printStackTrace();
		    }
	}

    
}
