/*
 * Sends upgrade events to the upgrade service's silent-app-upgrade report call and logs the reply.
 * The caller's log level decides whether a report is sent. reportError sends when the level is
 * above REPORT_NOTHING, and reportInfo only when it is above REPORT_ERROR. Both hand off to
 * reportBySDK, which does the network call on a new thread, so callers never wait on it and the
 * outcome is only logged.
 */
package com.zalmevik.upgrade.reporter;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.upgrade.Global;
import com.zalmevik.upgrade.util.SUSConst.IEventLogLevel;
import com.zalmevik.upgrade.util.SUSLog;

public class EventReporter {
    private final static String TAG = "[" + EventReporter.class.getSimpleName() + "]";

    /**
     * Master switch: when false, both report methods only write the debug log line.
     */
    private final static boolean ENABLE_EVENT_REPORTER = true;

    public static final String FULL_APK_UPGRADE = "1";//全量升级
    public static final String DIFF_APK_UPGRADE = "2";//增量升级

    public static void reportError(int logLevel, String eventCode, String reportType) {
        SUSLog.d(TAG, "reportError logLevel = " + logLevel + " eventCode = " + eventCode
                + " reportType = " + reportType);
        // Errors need the lowest threshold, so they are reported at more levels than info events.
        if (ENABLE_EVENT_REPORTER && logLevel > IEventLogLevel.REPORT_NOTHING) {
            reportBySDK(eventCode,reportType);
        }
    }

    public static void reportInfo(int logLevel, String eventCode, String reportType) {
        SUSLog.d(TAG, "reportInfo logLevel = " + logLevel + " eventCode = " + eventCode
                + " reportType = " + reportType);
        if (ENABLE_EVENT_REPORTER && logLevel > IEventLogLevel.REPORT_ERROR) {
            reportBySDK(eventCode,reportType);
        }
    }

    private static void reportBySDK(String errCode,String reportType) {

        // A fresh thread is started for each report; exceptions are caught inside run, so a failed
        // report is logged and never reaches the caller.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ReplyInfo replyInfo = Global.getUpgradeService().reportSilentAppUpgradeEvent
                            (errCode,Global.getPkgName(),reportType);
                    SUSLog.d(TAG,"event report end, replyInfo = "+replyInfo);
                    // A null reply leaves nothing more to inspect, so only the preceding log line
                    // records it.
                    if (replyInfo == null) {
                        return;
                    }
                    int reply = replyInfo.getReply();
                    // A reply of 0 means success; any other value is logged together with the
                    // service's error text.
                    if (reply != 0) {
                        SUSLog.d(TAG, "fail to reportEvent reply = " + reply
                                + " replyInfo.getError() = " + replyInfo.getError());
                    } else {
                        SUSLog.d(TAG, "success to reportEvent reply = " + reply);
                    }
                } catch (Exception e) {
                    SUSLog.d(TAG,"reportSilentAppUpgradeEvent exception");
                    e.printStackTrace();
                }
            }

        });
        thread.start();
    }
}
