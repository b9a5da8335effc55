/*
 * Drives one download-progress notification. The static initializer fetches the context,
 * notification manager and resources, and on Android O and later it creates a silent
 * low-importance channel. showDownloadBegin creates or reuses the shared builder and posts it at
 * 0%. updateDownloadProgress, showDownloadSuccess and showDownloadApkFail change that same builder
 * and repost it under the same id, so each post replaces the last. Those three read sBuilder
 * without a null check, so showDownloadBegin must run first.
 */
package com.zalmevik.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.zalmevik.upgrade.Global;
import com.zalmevik.upgrade.R;
import com.zalmevik.upgrade.SelfUpgradeService;
import com.zalmevik.upgrade.util.SUSLog;

public class DownloadNotifer {
    private static final String TAG = "[" + DownloadNotifer.class.getSimpleName() + "]";
    /**
     * All posts use this id, so the system shows a single notification that is updated in place.
     */
    private static final int PROGRESS_NOTIFER_ID = 1028;

    private static Context sContext;
    private static NotificationManager sNotificationManager;
    private static Notification.Builder sBuilder;
    private static Resources sRes;

    /**
     * Time of the last posted progress update, shared by all callers; starting at 0 means the
     * first update is always posted.
     */
    private static long mLastUpdateProgressTime = 0;

    //Set unique id for NotificationChannel
    private static final String CHANNELID = "downloadId";
    private static final String CHANNELNAME = "commonupdate";

    static {
        // Runs once, on first use of the class; Global.getContext() must already return a context
        // by then.
        SUSLog.d(TAG, "static init");
        sContext = Global.getContext();
        sNotificationManager =
                (NotificationManager)sContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later require a channel; with sound and vibration off, frequent progress
        // reposts stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNELID, CHANNELNAME,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[0]);
            sNotificationManager.createNotificationChannel(notificationChannel);
        }


        sRes = sContext.getResources();
    }

    public static void showDownloadBegin(String tipInfo) {
        SUSLog.d(TAG, "showDownloadBegin(String tipInfo = " + tipInfo + ")");
        // A new builder is made when none exists yet, and is always remade for this one host
        // package, so nothing set on the old builder carries over.
        if (sBuilder == null || "com.bradalor.intelligent".equals(Global.getPkgName())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sBuilder = new Notification.Builder(sContext,CHANNELID);
                SUSLog.d(TAG, "new Notification.Builder");
            } else {
                sBuilder = new Notification.Builder(sContext);
            }

        }
        sBuilder.setContentTitle(sRes.getString(Global.getAppNameId()));
        sBuilder.setContentText(tipInfo);
        Bitmap bitmap = BitmapFactory.decodeResource(sRes, Global.getAppIconId());
        sBuilder.setSmallIcon(R.drawable.download_icon);
        sBuilder.setLargeIcon(bitmap);
        // Determinate bar with a maximum of 100, starting empty; progress values are read as
        // percentages.
        sBuilder.setProgress(100, 0, false);
        // For that same package, the app name shown in the notification header is replaced through
        // an extra.
        if ("com.bradalor.intelligent".equals(Global.getPkgName())) {
            overrideNotificationAppName(sBuilder, sRes.getString(Global.getAppNameId()));
        }
        sNotificationManager.notify(PROGRESS_NOTIFER_ID, sBuilder.build());
    }

    public static void updateDownloadProgress(int progress) {
        //Throttle notification updates to one per 200 ms, except for completion
        long currentTime=System.currentTimeMillis();
        SUSLog.d(TAG, "updateDownloadProgress progress = " + progress + "currentTime = " + currentTime
                +" mLastUpdateProgressTime = "+mLastUpdateProgressTime);
        // Example: last post at 1000 ms; a call with 40 at 1150 ms is skipped (150 ≤ 200), and a
        // call at 1250 ms is posted. A value of 100 is always posted, so completion is never
        // dropped.
        if(currentTime-mLastUpdateProgressTime>200||progress==100){

            sBuilder.setContentText(sRes.getString(R.string.current_progress, progress));
            sBuilder.setProgress(100, progress, false);
            sNotificationManager.notify(PROGRESS_NOTIFER_ID, sBuilder.getNotification());
            mLastUpdateProgressTime=System.currentTimeMillis();
        }
    }

    public static void showDownloadSuccess() {
        SUSLog.d(TAG, "showDownloadSuccess()");
        sBuilder.setContentText(sRes.getString(R.string.download_complete));
        // Removes any tap action, so tapping the finished notification does nothing.
        sBuilder.setContentIntent(null);
        sNotificationManager.notify(PROGRESS_NOTIFER_ID, sBuilder.getNotification());
    }

    public static void showDownloadApkFail() {
        SUSLog.d(TAG, "showDownloadApkFail()");
        sBuilder.setContentText(sRes.getString(R.string.download_apk_fail));
        // Tapping the failure notification sends this action to SelfUpgradeService;
        // FLAG_UPDATE_CURRENT reuses the pending intent for request code 0 and updates it.
        Intent it = new Intent(sContext, SelfUpgradeService.class);
        it.setAction("com.zalmevik.upgrade.acion.REDOWNLOAD");
        PendingIntent pendingIntent = PendingIntent.getService(sContext,
                0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        sBuilder.setContentIntent(pendingIntent);
        sBuilder.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
        sNotificationManager.notify(PROGRESS_NOTIFER_ID, sBuilder.getNotification());
    }

    /**
     * Only changes the builder; the shown notification keeps its tap action until the next post.
     */
    public static void clearPendingIntent() {
        SUSLog.d(TAG, "clearPendingIntent");
        if (sBuilder != null) {
            sBuilder.setContentIntent(null);
        }
    }

    public static void cancelNotification() {
        SUSLog.d(TAG, "cancelNotification");
        if (sNotificationManager != null) {
            // cancelAll removes every notification this app has posted, not only the progress one.
            sNotificationManager.cancelAll();
        }
    }

    private static void overrideNotificationAppName(Notification.Builder builder, String appName){
        SUSLog.d(TAG, "overrideNotificationAppName, appName=" + appName);

        // The key matches the platform extra that substitutes the app name shown in the
        // notification header.
        final String SUBS_NAME = "android.substName";
        Bundle extras = new Bundle();
        extras.putString(SUBS_NAME, appName);
        builder.addExtras(extras);
    }
}
