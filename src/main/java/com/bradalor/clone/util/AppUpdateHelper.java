/*
 * Decides whether a self-upgrade check is due, then fetches an access token in the background and
 * hands it to the upgrade library. checkVersion applies the same 24-hour gate as isPeriodUp, using
 * a timestamp kept in shared preferences. It stamps the current time and starts CheckVersionTask.
 * The task builds a device id from system properties and telephony data, then runs an app-auth and
 * sign-on exchange to get the token. On the UI thread it passes that token to SelfUpgrader.
 * Failures clear the timestamp so the next call checks again straight away.
 */
package com.bradalor.clone.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.upgrade.R;
import com.zalmevik.upgrade.SelfUpgrader;
import com.zalmevik.upgrade.UpgradeEventHandler;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AppUpdateHelper{    
    private final static String TAG = "AppUpdateHelper";
    private Context mContext;
    /**
     * Preferences file name, opened with MODE_MULTI_PROCESS so other processes reading the same
     * file see the stored check time.
     */
    private final static String PREF_KEY_APP_AUTO_UPD = "PREF_KEY_APP_AUTO_UPD";
    private final static String PREF_VALUE_KEY_LAST_CHECK_TIME = "LAST_CHECK_TIME";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in int arithmetic before widening to
     * long. The mobile-data threshold has the same value, so both branches below currently gate
     * identically.
     */
    private final static long WIFI_THRESHOLD = 24 * 60 * 60 * 1000; // 24hs
    private final static long MOBILE_DATA_THRESHOLD = 24 * 60 * 60 * 1000; // 24hs
    
    private final static String TOKEN_DOMAIN_NAME = "token.service.example";
    private final static String APPKEY = "YOUR_APP_KEY";
    private final static String APPSECRET = "YOUR_APP_SECRET";
    
    /**
     * Made once per helper; an AsyncTask instance can be executed only once, so a second
     * checkVersion on the same helper reaches execute again, which throws and lands in the catch.
     */
    private CheckVersionTask mTask = null;
    
    public AppUpdateHelper(Context context) {
        mContext = context;
        mTask = new CheckVersionTask();
    }

    /**
     * 检查是否在更新周期内.
     */
    public static boolean isPeriodUp(Context context) {
        // if the network is unavailable, just return
        if (!isNetWorkConnected(context)) {
            Log.d(TAG, "[isPeriodUp], network is unavailable");
            return false;
        }
        boolean wifiConnected = isWifiConnected(context);

        long now = System.currentTimeMillis();
        // A stored 0 means never checked or reset after a failure, and it skips the interval test
        // so the period counts as up.
        long lastCheckTime = context.getSharedPreferences(PREF_KEY_APP_AUTO_UPD, Context.MODE_MULTI_PROCESS).getLong(
                PREF_VALUE_KEY_LAST_CHECK_TIME, 0);
        if (lastCheckTime > 0){
            // Example: last check 10 hours ago gives 36,000,000 ms, below 86,400,000, so this
            // returns false.
            long pastTime = now - lastCheckTime;
            // check the period in terms of connect type
            if (wifiConnected){
                if (pastTime < WIFI_THRESHOLD){
                    Log.d(TAG, "[isPeriodUp], check too fast, past time is " + pastTime);
                    return false;
                }
            }else{
                if (pastTime < MOBILE_DATA_THRESHOLD){
                    Log.d(TAG, "[isPeriodUp], check too fast, past time is " + pastTime);
                    return false;
                }
            }
        }

        Log.d(TAG, "[isPeriodUp] ok");
        return true;
    }

    /**
     * Runs the same network and interval gate as isPeriodUp, but then records the time and starts
     * the token task. It returns quietly when the gate fails.
     */
    public void checkVersion() {
        try {
            if(mTask == null){
                Log.d(TAG, "[checkVersion], mTask is null");
                return;
            }
            
            // if the network is unavailable, just return
            if (!isNetWorkConnected(mContext)) {
                Log.d(TAG, "[checkVersion], network is unavailable");
                return;
            }
            boolean wifiConnected = isWifiConnected(mContext);

            long now = System.currentTimeMillis();
            long lastCheckTime = mContext
                    .getSharedPreferences(PREF_KEY_APP_AUTO_UPD,
                            Context.MODE_MULTI_PROCESS).getLong(
                            PREF_VALUE_KEY_LAST_CHECK_TIME, 0);
            if (lastCheckTime > 0) {
                long pastTime = now - lastCheckTime;
                // check too fast,should slow down. should do like this:
                // 1. check the period in terms of connect type;
                // 2. then mark the check time;
                // 3. then start check version
                if (wifiConnected) {
                    if (pastTime < WIFI_THRESHOLD) {
                        Log.d(TAG,
                                "[checkVersion], check too fast, past time is "
                                        + pastTime + "ms");
                        return;
                    }
                } else {
                    if (pastTime < MOBILE_DATA_THRESHOLD) {
                        Log.d(TAG,
                                "[checkVersion], check too fast, past time is "
                                        + pastTime + "ms");
                        return;
                    }
                }
            }

            // The time is written before the task starts, so repeat calls within 24 hours return
            // early even while a check is still in flight. commit writes synchronously, so the
            // stamp is stored before execute runs.
            mContext
                    .getSharedPreferences(PREF_KEY_APP_AUTO_UPD,
                            Context.MODE_MULTI_PROCESS).edit()
                    .putLong(PREF_VALUE_KEY_LAST_CHECK_TIME, now).commit();
            mTask.execute();
        } catch (Exception e) {
            Log.d(TAG,"checkVersion exception = " + e.getMessage());
            // Clearing the stamp lets the next call check immediately instead of waiting out the
            // full period.
            resetLastCheckTime();
        }
    }
    
    private class CheckVersionTask extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG,"[CheckVersionTask]onPreExecute");
        }

        @Override
        protected String doInBackground(Object... params) {
            String ret  = null;
            if(!isCancelled()){
                ret = getAnonymousToken(mContext);
            }else{
                Log.d(TAG,"[CheckVersionTask]doInBackground, task has canceled");
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG,"[CheckVersionTask]onPostExecute, begin to update... has token = " + (result != null));
            // With no token the upgrade is skipped but the stored check time is kept, so the next
            // attempt waits the full period.
            if(result == null){
                return;
            }
            try {
                Log.d(TAG,"[CheckVersionTask]now update for app");
                SelfUpgrader.upgrade(mContext,
                        result,
                        0, R.drawable.ic_launcher,
                        R.string.app_name/* app_name */, null,
                        new UpgradeEventHandler() {
                            // Resets the check time and closes the screen only when the helper was
                            // built with an Activity; other contexts just get the default
                            // handling.
                            @Override
                            protected void finishApp() {
                                super.finishApp();
                                if (mContext instanceof Activity) {
                                    resetLastCheckTime();
                                    ((Activity) mContext).finish();
                                }
                            }
                        }
                    );   
            } catch (Exception e) {
                Log.d(TAG,"[CheckVersionTask]onPostExecute, exception = " + e);
                resetLastCheckTime();
            }
            super.onPostExecute(result);
        }
        
        @Override
        protected void onCancelled(String result) {
            Log.d(TAG,"[CheckVersionTask]onCancelled, result = " + result);
            super.onCancelled(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
              
        /**
         * Two-step exchange with the account service: appAuth with the device id and app
         * credentials yields an app code when its reply is 0. Sign-on with empty login fields and
         * that code then yields the token when its reply is also 0. Any null reply or nonzero
         * status gives null.
         */
        private String getAnonymousToken(Context context){
            Log.d(TAG,"[CheckVersionTask]getAnonymousToken, in ----- = ");
            String product = getProduct();
            String devId = getPhoneDevideId(context);
            // Combines the product name and the handset id into the id sent in both requests.
            String deviceId = DeviceConfig.getPhoneDeviceId(product, devId);
            Log.d(TAG,"[CheckVersionTask]getAnonymousToken, deviceId = " + deviceId);

            String domainName = TOKEN_DOMAIN_NAME;
            HiSDKInfo info = new HiSDKInfo();

            info.setDomainName(domainName);
            HiCloudAccountService service = HiCloudServiceFactory
                    .getHiCloudAccountService(info);
            String token = null;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("deviceId", deviceId);
            params.put("appKey", APPKEY);
            params.put("appSecret", APPSECRET);
            AppCodeReply reply = service.appAuth(params);
            if (reply == null) {
                Log.d(TAG,"[CheckVersionTask]getAnonymousToken, appAuth is null");
                return null;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("getReply = " + reply.getReply());
            buffer.append(", signatureVerified = "
                    + reply.getSignatureVerified());
            buffer.append(", hasCode = " + (reply.getCode() != null));
            if (reply.getError() != null) {
                buffer.append(", getErrorName = "
                        + reply.getError().getErrorName());
                buffer.append(", getErrorCode = "
                        + reply.getError().getErrorCode());
            }
            Log.d(TAG,"[CheckVersionTask]getAnonymousToken, AppCodeReply:"
                   + buffer.toString());
            // A nonzero reply ends here with token still null, and no sign-on is tried.
            if (reply.getReply() == 0) {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("loginName", "");
                params2.put("password", "");
                params2.put("deviceId", deviceId);
                params2.put("appCode", reply.getCode());
                SignonReplyInfo signonReply = service.signon(params2);

                if (signonReply == null) {
                    Log.d(TAG,"[CheckVersionTask]getAnonymousToken, SignonReplyInfo is null");
                    return null;
                }
                if (signonReply.getError() != null) {
                    Log.d(TAG,"[CheckVersionTask]getAnonymousToken, err = "+ signonReply.getError().getErrorCode());
                }
                if (signonReply.getReply() == 0) {
                    token = signonReply.getToken();
                }
            }
            return token;
        }
        
    }
    
    /**
     * Safe to call when no task exists. When mayInterruptIfRunning is true, the background thread
     * is also interrupted.
     */
    public void cancelTask(boolean mayInterruptIfRunning){
        try {
            if(mTask != null){
                mTask.cancel(mayInterruptIfRunning);
            }   
        } catch (Exception e) {
            Log.d(TAG,"cancelTask exception = " + e);
        }
    }
    
    /**
     * Writing 0 matches the "never checked" value tested in isPeriodUp and checkVersion, which
     * makes the next check due at once.
     */
    private void resetLastCheckTime(){
        //当更新失败时,清掉上次的检测时间
        try {
            mContext.getSharedPreferences(PREF_KEY_APP_AUTO_UPD,
                    Context.MODE_MULTI_PROCESS)
                    .edit().putLong(PREF_VALUE_KEY_LAST_CHECK_TIME, 0).commit();
        } catch (Exception e) {
            Log.d(TAG,"resetLastCheckTime exception = " + e.getMessage());
        }
    }
    
    private static boolean isNetWorkConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected();
    }
    
    /**
     * Looks up the Wi-Fi network by type rather than the active network, so it reports Wi-Fi as
     * connected even when another network is active.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected();
    }
            
    /**
     * Tries three system properties in order and falls back to Build.MODEL, and returns "" if all
     * are null. Dots become underscores, so a value like "A.B" is returned as "A_B".
     */
    public static String getProduct() {
        String product = getPhoneInfo("ro.hmct.internal.model"); /* internal model name  */
        if (product == null) {
            product =  getPhoneInfo("ro.hmct.ota.product");
        }
        if (product == null) {
            product =  getPhoneInfo("ro.ota.product");
        }
        if (product == null){
            product =  Build.MODEL;
        }
        Log.d(TAG, "product is :" + product);
        if (product == null) {
            return "";
        }
        if (product.contains(".")){
            product = product.replace('.', '_');
        }
        return product;
    }
        
    public static String getPhoneInfo(String key) {
        return SystemProperties.get(key);
    }
    
    /**
     * On release 5 and above it calls getImei(int) through reflection for slot 0, and any failure
     * leaves imei null. Below 5 it reads a system property instead.
     */
    private static String getImei(Context context, TelephonyManager manger){
        String imei = null;
        if (getSysVersion() >= 5){
            if (manger == null) {
                return imei;
            }
            try {
                Class<?> clazz = manger.getClass();
                Method method = clazz.getMethod("getImei", new Class[]{int.class});
                imei = (String) method.invoke(manger, 0);
                Log.d(TAG, "getImei return=" + imei);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Exception=" + e.toString());
            }
        }else{
            imei = getPhoneInfo("gsm.phone.imei");            
        }
        return imei;
    }
    
    private static String getMeid(Context context){
        String meid = getPhoneInfo("gsm.phone.meid");
        Log.d(TAG, "getMeid return=" + meid);
        return meid;
    }
    
    /**
     * Falls back from IMEI to MEID to TelephonyManager.getDeviceId, taking the next source
     * whenever the current one is null or all zeros. The result may still be null.
     */
    public static String getPhoneDevideId(Context context){
        TelephonyManager manger = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = getImei(context,manger);
        if (deviceId == null || isIdInvalid(deviceId)){
            deviceId = getMeid(context);
        }
        if ((deviceId == null || isIdInvalid(deviceId)) && manger != null){
            deviceId = manger.getDeviceId();
        }
        Log.d(TAG, "getPhoneDevideId return=" + deviceId);
        return deviceId;
    }
    
    /**
     * Keeps only the first three characters of the release string, so "4.4.2" becomes "4.4" and
     * parses as 4.4. A short release like "9" parses whole. The 9.0 default is returned only when
     * the substring step throws.
     */
    public static float getSysVersion(){
        String sysVersion = Build.VERSION.RELEASE;
        Log.d(TAG, "[getSysVersion]version=" + sysVersion);
        float versionCode = 9.0f;
        try {
            if(!TextUtils.isEmpty(sysVersion) && sysVersion.length() >= 3){
                sysVersion = Build.VERSION.RELEASE.substring(0, 3).toString();
            }
        } catch (Exception e) {
            return versionCode;
        }
        versionCode  = Float.valueOf(sysVersion);
        return versionCode;
    }
    
    private static boolean isIdInvalid(String id){
        // True for ids made only of zeros, such as "000000000000000", which the device-id fallback
        // treats as unusable.
        return id.matches("[0]+");
    }

}
