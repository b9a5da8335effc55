/*
 * Holds the shared state of one self-upgrade run in static fields and turns upgrade event codes
 * into reports and UI updates. Most values live only in memory and are set and read through plain
 * accessors. Target version code, log level, diff URL and the install flag are stored in the
 * private "upgrade" preferences file through DataPesister, so setContext must run before any of
 * those accessors or clearPersistData. notify passes each event code to the optional external
 * handler and to sInnerEventHandler, which reports it with the current report type and drives the
 * notification or activity according to upgrade mode and update flag.
 */
package com.zalmevik.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.service.UpgradeService;
import com.zalmevik.upgrade.reporter.EventReporter;
import com.zalmevik.upgrade.ui.DownloadNotifer;
import com.zalmevik.upgrade.ui.HisenseToast;
import com.zalmevik.upgrade.ui.SelfUpgradeActivity;
import com.zalmevik.upgrade.util.Blacklist;
import com.zalmevik.upgrade.util.SUSConst.IEventCode;
import com.zalmevik.upgrade.util.SUSConst.IUpdateFlag;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeEvent;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeMod;
import com.zalmevik.upgrade.util.SUSLog;

/**
 * Global static class.
 *
 */
public class Global {
    /**
     * Log prefix for every message here; it evaluates to "[Global]".
     */
    private final static String TAG = "[" + Global.class.getSimpleName() + "]";

    /**
     * The preferences file and the one editor that every persisted write reuses; both stay null
     * until setContext, so persisted accessors called earlier throw NullPointerException.
     */
    private static SharedPreferences sPreferences;
    private static SharedPreferences.Editor sEditor;

    /**
     * Used for the preferences file, string resources and toasts; clearMemoryData nulls it but
     * leaves sPreferences and sEditor in place.
     */
    private static Context sContext;
    private static String sToken;
    private static int sUpgradeMod;
    private static int sAppIconId;
    private static int sAppNameId;
    private static UpgradeService sUpgradeService;
    private static Handler sExtEventHandler;
    private static String sPkgName;
    private static int sCurrentVerCode;
    private static String sCurrentVerName;
    private static String sUpgradeFileDir;
    private static int sUpgradeStage;
    private static int sUpdateFlag;
    private static String sApkURL;
    private static long sApkSize;
    private static long sRuleId;
    private static String sApkMd5;
    private static String sTargetVerName;
    private static String sTargetVerDescribe;
    private static long sDiffSize;
    private static String sDiffMd5;
    private static String sApkStoragePath;
    private static String sDiffStoragePath;
    private static String sTmpApkStoragePath;
    private static String sTmpDiffStoragePath;
    /**
     * Cached copy of the report type; getReportType overwrites it on every call from the stored
     * diff URL, so this value matters only between setDiffURL and the next getReportType.
     */
    private static String sReportType = "1";
    /**
     * Last progress value handed to the UI by the DOWNLOAD_PERCENT_CHANDED case; clearMemoryData
     * sets it to -1.
     */
    private static int sDownloadedPercent = 0;

    public static void setContext(Context context) {
        SUSLog.d(TAG, "setContext(Context context = " + context + ")");
        sContext = context;
        // Opens or creates the private "upgrade" file and takes a single editor that DataPesister
        // and clearPersistData keep using afterwards.
        sPreferences = sContext.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        sEditor = sPreferences.edit();
    }

    public static void setToken(String token) {
        // The token is masked as "***" in the log, and null is shown as null, so the value itself
        // never reaches the log.
        SUSLog.d(TAG, "setToken(String token = " + (token == null ? null : "***") + ")");
        sToken = token;
    }

    public static void setUpgradeMod(int upgradeMod) {
        SUSLog.d(TAG, "setUpgradeMod(int setUpgradeMod = " + upgradeMod + ")");
        sUpgradeMod = upgradeMod;
    }

    public static void setAppIconId(int appIconId) {
        SUSLog.d(TAG, "setAppIconId(int appIconId = " + appIconId + ")");
        sAppIconId = appIconId;
    }

    public static void setAppNameId(int appNameId) {
        SUSLog.d(TAG, "setAppNameId(int appNameId = " + appNameId + ")");
        sAppNameId = appNameId;
    }

    public static void setUpgradeService(UpgradeService upgradeService) {
        SUSLog.d(TAG, "setUpgradeService(UpgradeService upgradeService = " + upgradeService
                + ")");
        sUpgradeService = upgradeService;
    }

    public static void setExtEventHandler(Handler extEventHandler) {
        SUSLog.d(TAG, "setExtEventHandler(Handler extEventHandler = " + extEventHandler + ")");
        sExtEventHandler = extEventHandler;
    }

    public static void setPkgName(String pkgName) {
        SUSLog.d(TAG, "setPkgName(String pkgName = " + pkgName + ")");
        sPkgName = pkgName;
    }

    public static void setCurrentVerCode(int currentVerCode) {
        SUSLog.d(TAG, "setCurrentVerCode(int currentVerCode = " + currentVerCode + ")");
        sCurrentVerCode = currentVerCode;
    }

    public static void setCurrentVerName(String currentVerName) {
        SUSLog.d(TAG, "setCurrentVerName(String currentVerName = " + currentVerName + ")");
        sCurrentVerName = currentVerName;
    }

    public static void setUpgradeFileDir(String upgradeFileDir) {
        SUSLog.d(TAG, "setUpgradeFileDir(String upgradeFileDir = " + upgradeFileDir + ")");
        sUpgradeFileDir = upgradeFileDir;
    }

    public static void setUpgradeStage(int upgradeStage) {
        SUSLog.d(TAG, "setUpgradeStage(int upgradeStage = " + upgradeStage + ")");
        sUpgradeStage = upgradeStage;
    }

    public static void setUpdateFlag(int updateFlag) {
        SUSLog.d(TAG, "setUpdateFlag(int updateFlag = " + updateFlag + ")");
        sUpdateFlag = updateFlag;
    }

    public static void setApkURL(String apkURL) {
        SUSLog.d(TAG, "setApkURL(String apkURL = " + apkURL + ")");
        sApkURL = apkURL;
    }

    public static void setApkSize(long apkSize) {
        SUSLog.d(TAG, "setApkSize(long apkSize = " + apkSize + ")");
        sApkSize = apkSize;
    }

    public static void setRuleId(long ruleId) {
        SUSLog.d(TAG, "setRuleId(long ruleId = " + ruleId + ")");
        sRuleId = ruleId;
    }

    public static void setApkMd5(String apkMd5) {
        SUSLog.d(TAG, "setApkMd5(String apkMd5 = " + apkMd5 + ")");
        sApkMd5 = apkMd5;
    }

    public static void setTargetVerName(String targetVerName) {
        SUSLog.d(TAG, "setTargetVerName(String targetVerName = " + targetVerName + ")");
        sTargetVerName = targetVerName;
    }

    public static void setTargetVerDescribe(String targetVerDescribe) {
        SUSLog.d(TAG, "setTargetVerDescribe(String targetVerDescribe = " + targetVerDescribe + ")");
        sTargetVerDescribe = targetVerDescribe;
    }

    public static void setDiffSize(long diffSize) {
        SUSLog.d(TAG, "setDiffSize(long diffSize = " + diffSize + ")");
        sDiffSize = diffSize;
    }

    public static void setDiffMd5(String diffMd5) {
        SUSLog.d(TAG, "setDiffMd5(String diffMd5 = " + diffMd5 + ")");
        sDiffMd5 = diffMd5;
    }

    public static void setApkStoragePath(String apkStoragePath) {
        SUSLog.d(TAG, "setApkStoragePath(String apkStoragePath = " + apkStoragePath + ")");
        sApkStoragePath = apkStoragePath;
        // The temporary path is always the final path plus ".tmp", e.g. "/cache/app.apk" gives
        // "/cache/app.apk.tmp", so both must be set through this method to stay paired.
        sTmpApkStoragePath = sApkStoragePath + ".tmp";
    }

    public static void setDiffStoragePath(String diffStoragePath) {
        SUSLog.d(TAG, "setDiffStoragePath(String diffStoragePath = " + diffStoragePath + ")");
        sDiffStoragePath = diffStoragePath;
        // Same pairing as the apk path: "/cache/app.diff" gives "/cache/app.diff.tmp".
        sTmpDiffStoragePath = sDiffStoragePath + ".tmp";
    }

    public static void setDownloadedPercent(int downloadedPercent) {
        SUSLog.d(TAG, "setDownloadedPercent(int downloadedPercent = " + downloadedPercent + ")");
        // The value is stored before notify so that the handler, which reads it back through
        // getDownloadedPercent, shows the new percentage rather than the previous one.
        sDownloadedPercent = downloadedPercent;
        notify(IUpgradeEvent.DOWNLOAD_PERCENT_CHANDED);
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getToken() {
        return sToken;
    }

    public static int getUpgradeMod() {
        return sUpgradeMod;
    }

    public static int getAppIconId() {
        return sAppIconId;
    }

    public static int getAppNameId() {
        return sAppNameId;
    }

    public static UpgradeService getUpgradeService() {
        return sUpgradeService;
    }

    public static Handler getExtEventHandler() {
        return sExtEventHandler;
    }

    public static String getPkgName() {
        return sPkgName;
    }

    public static int getCurrentVerCode() {
        return sCurrentVerCode;
    }

    public static String getCurrentVerName() {
        return sCurrentVerName;
    }

    public static String getUpgradeFileDir() {
        return sUpgradeFileDir;
    }

    public static int getUpgradeStage() {
        return sUpgradeStage;
    }

    public static int getUpdateFlag() {
        return sUpdateFlag;
    }

    public static String getApkURL() {
        return sApkURL;
    }

    public static long getApkSize() {
        return sApkSize;
    }

    public static long getRuleId() {
        return sRuleId;
    }

    public static String getApkMd5() {
        return sApkMd5;
    }

    public static String getTargetVerName() {
        return sTargetVerName;
    }

    public static String getTargetVerDescribe() {
        return sTargetVerDescribe;
    }

    public static long getDiffSize() {
        return sDiffSize;
    }

    public static String getDiffMd5() {
        return sDiffMd5;
    }

    public static String getApkStoragePath() {
        return sApkStoragePath;
    }

    public static String getDiffStoragePath() {
        return sDiffStoragePath;
    }

    public static String getTmpApkStoragePath() {
        return sTmpApkStoragePath;
    }

    public static String getTmpDiffStoragePath() {
        return sTmpDiffStoragePath;
    }

    public static String getReportType() {
        // Reads the persisted diff URL on each call instead of trusting sReportType;
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank URL gives "1" and any
        // other text gives "2".
        if (TextUtils.isEmpty(Global.getDiffURL())) {
            sReportType = "1";
        } else {
            sReportType = "2";
        }
        return sReportType;
    }

    public static int getDownloadedPercent() {
        return sDownloadedPercent;
    }

    /* The following 4 params are persisted */
    public static void setTargetVerCode(int targetVerCode) {
        // Written straight to preferences; getTargetVerCode returns -1 until this has been called
        // or after clearPersistData.
        SUSLog.d(TAG, "setTargetVerCode(int targetVerCode = " + targetVerCode + ")");
        DataPesister.putInt("targetVerCode", targetVerCode);
    }

    public static void setLogLevel(int logLevel) {
        SUSLog.d(TAG, "setLogLevel(int logLevel = " + logLevel + ")");
        DataPesister.putInt("logLevel", logLevel);
    }

    public static void setDiffURL(String diffURL) {
        SUSLog.d(TAG, "setDiffURL(String diffURL = " + diffURL + ")");
        // Persists first, then refreshes the cached report type with the same empty test that
        // getReportType uses, so both agree on "1" or "2".
        DataPesister.putString("diffURL", diffURL);

        if (TextUtils.isEmpty(diffURL)) {
            sReportType = "1";
        } else {
            sReportType = "2";
        }
    }

    public static void setHasInstall(boolean hasInstall) {
        SUSLog.d(TAG, "setHasInstall(boolean hasInstall = " + hasInstall + ")");
        DataPesister.putBoolean("hasInstall", hasInstall);
    }

    public static int getTargetVerCode() {
        // -1 means no target version has been stored.
        return DataPesister.getInt("targetVerCode", -1);
    }

    public static int getLogLevel() {
        return DataPesister.getInt("logLevel", -1);
    }

    public static String getDiffURL() {
        // null means no diff URL is stored, which getReportType and the CHECK_APK_FAIL case treat
        // the same as an empty string.
        return DataPesister.getString("diffURL", null);
    }

    public static boolean hasInstall() {
        // false until setHasInstall(true) has been stored.
        return DataPesister.getBoolean("hasInstall", false);
    }

    /**
     * Resets the in-memory run state to null or -1 without touching preferences; icon and name
     * ids, the upgrade service, package name, stage and target description are left unchanged.
     */
    public static void clearMemoryData() {
        SUSLog.d(TAG, "clearMemoryData()");

        sContext = null;
        sToken = null;
        sUpgradeMod = -1;
        sExtEventHandler = null;
        sCurrentVerCode = -1;
        sCurrentVerName = null;
        sUpgradeFileDir = null;
        sUpdateFlag = -1;
        sApkURL = null;
        sApkSize = -1;
        sRuleId = -1;
        sApkMd5 = null;
        sTargetVerName = null;
        sDiffSize = -1;
        sDiffMd5 = null;
        sApkStoragePath = null;
        sDiffStoragePath = null;
        sTmpApkStoragePath = null;
        sTmpDiffStoragePath = null;
        sReportType = null;
        sDownloadedPercent = -1;
    }

    /**
     * Package-private; clears every key in the "upgrade" file, not only the four written by this
     * class, and commits synchronously.
     */
    static void clearPersistData() {
        SUSLog.d(TAG, "clearPersistData()");

        sEditor.clear();
        sEditor.commit();
    }

    /**
     * The order works because clearMemoryData keeps sEditor, so clearPersistData can still clear
     * the file after the in-memory fields are gone.
     */
    public static void clearAllParams() {
        SUSLog.d(TAG, "clearAllParams()");

        SUSLog.d(TAG, "clear non persist data first");
        clearMemoryData();
        SUSLog.d(TAG, "then clear persist data");
        clearPersistData();
    }

    /**
     * Fans one event code out to two handlers: the external handler gets an empty message holding
     * only the code, while the internal one also gets the report type in obj, computed at send
     * time rather than when the message is handled.
     */
    public static void notify(int what) {
        SUSLog.d(TAG, "notify(int what = " + what + ")");
        // The external handler is optional, and events still reach the internal handler when it is
        // absent.
        if (null != sExtEventHandler) {
            sExtEventHandler.sendEmptyMessage(what);
        }

        // Any exception while building or sending the internal message is logged and dropped, so
        // notify never throws to its caller.
        try {
            Message msg = Message.obtain(sInnerEventHandler, what);
            msg.obj = Global.getReportType();
            msg.sendToTarget();
        } catch (Exception e) {
            SUSLog.d(TAG, "[notify]Exception=" + e);
        }
    }

    /* Reports each event; download UI is only shown in upgrade modes 0 and 1 */
    private static Handler sInnerEventHandler = new Handler() {
        // Runs on the looper the handler was bound to when the class was initialized, and reads
        // the current Global state when each message is handled, not when it was sent.
        @Override
        public void handleMessage(Message msg) {
            SUSLog.d(TAG, "sInnerEventHandler handleMessage msg = " + msg);
            try {
                // Each case casts msg.obj to String, which holds only for messages built by
                // notify; an exception from reporting or UI code is caught below and does not stop
                // the looper.
                switch (msg.what) {
                case IUpgradeEvent.LOAD_STRATEGY_FAIL:
                    // A failed strategy load only ends the service; nothing is reported and no UI
                    // is shown.
                    SelfUpgradeService.finish();
                    break;

                case IUpgradeEvent.DOWNLOAD_APK_BEGIN:
                    // The event is reported first, at the stored log level, whatever the mode, so
                    // the report goes out even when no UI is shown.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.DOWNLOAD_APK_BEGIN,
                            (String) msg.obj);
                    // Download UI appears only in BUTTON or AUTO mode; within that, a normal
                    // upgrade uses the notification helper with resolved text and a forced upgrade
                    // uses the activity with a resource id, while any other flag shows nothing.
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        SUSLog.d(TAG, "BUTTON or AUTO mode, so we shoud display downloading process");
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.showDownloadBegin(Global.getContext().getString(
                                    R.string.download_apk));
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.showDownloadBegin(R.string.download_apk);
                        }
                    }
                    break;

                case IUpgradeEvent.DOWNLOAD_APK_SUCCESS:
                    // Success is reported, then the same mode and flag choice selects the notifier
                    // or the activity.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.DOWNLOAD_APK_SUCCESS,
                            (String) msg.obj);
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.showDownloadSuccess();
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.showDownloadSuccess();
                        }
                    }
                    break;

                case IUpgradeEvent.DOWNLOAD_APK_FAIL:
                    // Failures go through reportError rather than reportInfo; the UI choice
                    // matches the other download cases.
                    EventReporter.reportError(Global.getLogLevel(),
                            IEventCode.DOWNLOAD_APK_FAIL, (String) msg.obj);
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.showDownloadApkFail();
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.showDownloadApkFail();
                        }
                    }
                    break;

                case IUpgradeEvent.CHECK_APK_SUCCESS:
                    // Check success is only reported; it changes no UI.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.CHECK_APK_SUCCESS,
                            (String) msg.obj);
                    break;

                case IUpgradeEvent.CHECK_APK_FAIL:
                    // Which follow-up runs depends on whether a diff URL is stored, not on the
                    // report type carried in msg.obj.
                    EventReporter
                            .reportError(Global.getLogLevel(), IEventCode.CHECK_APK_FAIL, (String) msg.obj);
                    if (TextUtils.isEmpty(Global.getDiffURL())) {
                        // With no diff URL the rule id and target version code are passed to
                        // Blacklist.record before any toast, in every mode.
                        Blacklist.record(Global.getRuleId(), Global.getTargetVerCode());
                        if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                                || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                            HisenseToast.show(Global.getContext(), R.string.apk_error);
                        }
                    } else if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        HisenseToast.show(Global.getContext(), R.string.check_diff_fail);
                    }
                    break;

                case IUpgradeEvent.INSTALL_BEGIN:
                    // Install start is only reported.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.INSTALL_BEGIN,
                            (String) msg.obj);
                    break;

                case IUpgradeEvent.INSTALL_SUCCESS:
                    // Install success is only reported; this handler neither ends the service nor
                    // changes any UI for it.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.INSTALL_SUCCESS,
                            (String) msg.obj);
                    break;

                case IUpgradeEvent.INSTALL_FAIL:
                    EventReporter.reportError(Global.getLogLevel(),
                            IEventCode.INSTALL_FAIL, (String) msg.obj);
                    // The service is ended for every install failure, and only a forced upgrade
                    // also asks the external handler to finish the app.
                    SelfUpgradeService.finish();
                    if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                        // Sent directly to sExtEventHandler, so this message does not go back
                        // through notify or the internal handler.
                        sExtEventHandler.sendEmptyMessage(IUpgradeEvent.FINISH_APP);
                    }
                    break;

                case IUpgradeEvent.DOWNLOAD_DIFF_BEGIN:
                    EventReporter
                            .reportInfo(Global.getLogLevel(), IEventCode.DOWNLOAD_DIFF_BEGIN,
                                    (String) msg.obj);
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        SUSLog.d(TAG, "BUTTON or AUTO mode, so we shoud display downloading process");
                        // The size text is (apk size - diff size) / 1048576 as a float, e.g.
                        // 20971520 - 5242880 = 15728640 bytes gives 15.0, passed as the format
                        // argument of R.string.download_diff.
                        String message = Global.getContext().getString(
                                R.string.download_diff,
                                (float) (Global.getApkSize() - Global.getDiffSize())
                                        / 1048576.0f);
                        // Both branches receive the same resolved text, so the forced-upgrade
                        // activity gets a String here instead of the resource id used for a full
                        // apk download.
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.showDownloadBegin(message);
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.showDownloadBegin(message);
                        }
                    }
                    break;

                case IUpgradeEvent.DOWNLOAD_DIFF_SUCCESS:
                    EventReporter
                            .reportInfo(Global.getLogLevel(), IEventCode.DOWNLOAD_DIFF_SUCCESS, (String) msg.obj);
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.showDownloadSuccess();
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.showDownloadSuccess();
                        }
                    }
                    break;

                case IUpgradeEvent.DOWNLOAD_DIFF_FAIL:
                    EventReporter.reportError(Global.getLogLevel(),
                            IEventCode.DOWNLOAD_DIFF_FAIL, (String) msg.obj);
                    // A diff download failure shows only a toast, and only in BUTTON or AUTO mode;
                    // the notifier and activity get no failure call.
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        HisenseToast.show(Global.getContext(), R.string.download_diff_fail);
                    }
                    break;

                case IUpgradeEvent.CHECK_DIFF_SUCCESS:
                    // Diff check success is only reported.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.CHECK_DIFF_SUCCESS,
                            (String) msg.obj);
                    break;

                case IUpgradeEvent.CHECK_DIFF_FAIL:
                    EventReporter.reportError(Global.getLogLevel(), IEventCode.CHECK_DIFF_FAIL,
                            (String) msg.obj);
                    // Unlike the other failure cases, this toast is shown without checking the
                    // upgrade mode.
                    HisenseToast.show(Global.getContext(), R.string.check_diff_fail);
                    break;

                case IUpgradeEvent.USER_CONFIRM_UPGRADE:
                    // Only reported; the upgrade itself is driven elsewhere.
                    EventReporter.reportInfo(Global.getLogLevel(), IEventCode.USER_CONFIRM_UPGRADE,
                            (String) msg.obj);
                    break;

                case IUpgradeEvent.USER_CANCEL_UPGRADE:
                    EventReporter.reportInfo(Global.getLogLevel(),
                            IEventCode.USER_CANCEL_UPGRADE, (String) msg.obj);
                    // Cancelling ends the service in any mode, and for a forced upgrade also asks
                    // the external handler to finish the app, as an install failure does.
                    SelfUpgradeService.finish();
                    if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                        sExtEventHandler.sendEmptyMessage(IUpgradeEvent.FINISH_APP);
                    }
                    break;
                // Progress is not reported; it only updates the UI, reading the stored percentage
                // set just before notify.
                case IUpgradeEvent.DOWNLOAD_PERCENT_CHANDED:
                    if (IUpgradeMod.BUTTON == Global.getUpgradeMod()
                            || IUpgradeMod.AUTO == Global.getUpgradeMod()) {
                        if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                            DownloadNotifer.updateDownloadProgress(Global.getDownloadedPercent());
                        } else if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                            SelfUpgradeActivity.updateDownloadProgress(Global.getDownloadedPercent());
                        }
                    }
                    break;

                default:
                    break;
                }
            } catch (Exception e) {
                SUSLog.d(TAG, "handleMessage exception");
                e.printStackTrace();
            }
        }
    };

    /**
     * Thin wrapper over sPreferences and sEditor for the four persisted values; every method needs
     * setContext to have run first.
     */
    private static class DataPesister {
        static void putInt(String key, int val) {
            // Each put is committed at once with commit, which writes synchronously, so a later
            // get sees the value even if the process stops soon after.
            sEditor.putInt(key, val);
            sEditor.commit();
        }

        static void putString(String key, String val) {
            sEditor.putString(key, val);
            sEditor.commit();
        }

        static void putBoolean(String key, boolean val) {
            sEditor.putBoolean(key, val);
            sEditor.commit();
        }

        static int getInt(String key, int defaultValue) {
            // Getters read the preferences file directly, so the values survive clearMemoryData
            // and process restarts.
            return sPreferences.getInt(key, defaultValue);
        }

        static String getString(String key, String defaultValue) {
            return sPreferences.getString(key, defaultValue);
        }

        static boolean getBoolean(String key, boolean defaultValue) {
            return sPreferences.getBoolean(key, defaultValue);
        }
    }
}
