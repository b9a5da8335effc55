/*
 * Watches Wi-Fi broadcasts, relays connect and disconnect events to a Handler from the caller, and
 * starts a soft access point with a randomized name. The constructor registers the receiver for
 * two Wi-Fi actions. It then starts the hotspot unless the device is already connected to a
 * network whose SSID begins with the generated-name prefix. startSetupWifiAP saves the current
 * hotspot configuration into CloneUtils, builds the SSID, starts the hotspot at once or after a
 * delay depending on SDK level, and begins polling. createSoftApHandler restarts the hotspot and
 * checks its state once per second, notifying the caller on success or showing a failure dialog
 * once the retries run out.
 */
package com.bradalor.clone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradalor.cloud.utils.Utils;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.HmctProgressDialog;
import com.bradalor.phoneclone.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private static String TAG = "NetworkChangedReceiver";
    private Context mContext;
    private Handler mHandler;
    private WifiManager mWifiManager;
    private HmctProgressDialog mCreateSoftApProgressDialog;
    private Locale mCurLocale;
    /**
     * Replaced in startSetupWifiAP by the hint plus a random suffix; that value is what the
     * hotspot is started with.
     */
    private String mSoftApSsid = "dataclone";
    private String mSoftApSsidHint = "HmctPhoneClone";
    /**
     * Every generated SSID begins with this prefix, because randomNum always yields a number from
     * 1000 to 1998.
     */
    private String mSoftApSsidHintRandom = "HmctPhoneClone1";
    private boolean mDefaultSSID = false;
    /**
     * Delay before "connected" and "hotspot ready" messages reach the caller's Handler.
     */
    private static final int SEND_MESSAGE_DELAY = 2000;
    /**
     * SDK level above which the hotspot start is deferred by RESTART_SOFTAP_TRY_DELAY instead of
     * happening at once.
     */
    private int AndroidMtapVersion = 23;
    private static final int CREATE_SOFTAP = 0;
    private static final int CREATE_SOFTAP_TRY_DELAY = 1000; // ms
    /**
     * Number of re-checks after the first one before the failure dialog is shown.
     */
    private static final int MAX_CREATE_SOFTAP_TRY_NUMBER = 15;
    private int mCreateSoftApTryNumber = 0;
    private static final int RESTART_SOFTAP = 10;
    private static final int RESTART_SOFTAP_TRY_DELAY = 5 * 1000; // ms

    /**
     * Static, so it is shared across instances; it is dismissed when the hotspot comes up, if it
     * has been set.
     */
    private static HmctAlertDialog mAlert;

    public NetworkChangedReceiver(Context mContext, Handler mHandler) {
        super();
        init(mContext, mHandler);

    }

    /**
     * Registration happens before the hotspot setup, so Wi-Fi state broadcasts raised by starting
     * the hotspot reach this receiver.
     */
    private void init(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;

        // register wifi state listener
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContext.registerReceiver(this, filter);

        String wifi_ssid = CloneUtils.getWiFiSsid(mContext);
        if (wifi_ssid != null) {
            // True only when the current Wi-Fi SSID starts with the generated-name prefix, that
            // is, a hotspot named like the ones this class creates.
            mDefaultSSID = wifi_ssid.startsWith(mSoftApSsidHintRandom);
        }
        // Setup is skipped only when the device is both connected and on such a network; a null
        // SSID leaves mDefaultSSID false and forces setup.
        if ((!CloneUtils.wifiNetworkIsConnected(mContext)) || (!mDefaultSSID)) {
            startSetupWifiAP();
        }
    }

    /**
     * Forwards a disconnected event at once when Wi-Fi is disabled. When it is enabled, a
     * connected event goes out only if the Wi-Fi NetworkInfo is both available and connected.
     * Every other state is only logged.
     */
    private void wifiStateChangedProcess(int state) {
        print("wifiStateChangedProcess : state = " + state);
        Message msg = new Message();
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING:
                print("-------WIFI_STATE_DISABLING");
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                print("-------WIFI_STATE_DISABLED");
                msg.what = CloneUtils.EVT_WIFI_STATE_DISCONNECTED;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                print("-------WIFI_STATE_ENABLING");
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                print("-------WIFI_STATE_ENABLED");
                ConnectivityManager connectivityMgr = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = connectivityMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netWorkInfo == null) {
                    print("-------getActiveNetworkInfo() return null");
                } else {
                    boolean isAvailable = netWorkInfo.isAvailable() && netWorkInfo.isConnected();
                    if (isAvailable) {
                        print("-------wifiStateChangedProcess() is connected");
                        msg.what = CloneUtils.EVT_WIFI_STATE_CONNECTED;
                        if (mHandler != null) {
                            // The same connected event can also come from netStateChangedProcess,
                            // so the caller's Handler may receive it twice for one connection.
                            mHandler.sendMessageDelayed(msg,
                                    SEND_MESSAGE_DELAY);
                        }
                    } else {
                        print("-------wifiStateChangedProcess() is disconnected");
                    }
                }
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                print("-------WIFI_STATE_UNKNOWN");
                break;
            default:
                print("-------state=" + state);
                break;
        }
    }

    /**
     * Copies the current configuration and builds separate Resources for the given language; the
     * Resources passed in keep their own locale.
     */
    private Resources getResourcesByLocale(Resources resources, String locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = new Locale(locale);
        return new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
    }

    private void resetLocale(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = mCurLocale;
        new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
    }

    /**
     * mSoftApSsidHint already carries the random suffix by the time this runs, so the dialog names
     * the SSID that was attempted.
     */
    private void showDialogCreateSoftApFail() {
        String str = String.format(mContext
                .getString(R.string.create_softap_fail), mSoftApSsidHint);
        new HmctAlertDialog.Builder(mContext)
                .setTitle(R.string.network_alert_title).setMessage(str)
                .setPositiveButton(R.string.ok, null).show().setCanceledOnTouchOutside(false);
    }

    /**
     * CONNECTED is forwarded after SEND_MESSAGE_DELAY and DISCONNECTED immediately. Intermediate
     * states such as CONNECTING send nothing.
     */
    private void netStateChangedProcess(NetworkInfo networkInfo) {
        NetworkInfo.State state = networkInfo.getState();
        print("-------netStateChangedProcess() state is " + state);
        Message msg = new Message();
        switch (state) {
            case CONNECTED:
                msg.what = CloneUtils.EVT_WIFI_STATE_CONNECTED;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(msg,
                            SEND_MESSAGE_DELAY);
                }
                break;
            case DISCONNECTED:
                msg.what = CloneUtils.EVT_WIFI_STATE_DISCONNECTED;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        print("onReceive : intent.getAction() = " + intent.getAction());
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            netStateChangedProcess(networkInfo);
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent
                .getAction())) {
            // A missing extra defaults to WIFI_STATE_DISABLED, which sends a disconnected event.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            wifiStateChangedProcess(state);
        }
    }

    /**
     * Must run on a thread with a Looper, because it posts to createSoftApHandler, which is bound
     * to the constructing thread's Looper.
     */
    private void startSetupWifiAP() {
        WifiConfiguration netConfig = new WifiConfiguration();
        try {
            // getWifiApConfiguration is looked up by name through reflection. If the lookup or the
            // call fails, netConfig stays a blank WifiConfiguration, so CloneUtils.wifiSSID
            // becomes null.
            Method method = mWifiManager.getClass().getMethod(
                    "getWifiApConfiguration");
            try {
                netConfig = (WifiConfiguration) method.invoke(mWifiManager);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        CloneUtils.wifiSSID = netConfig.SSID;
        // When the hotspot has no key, any earlier value of CloneUtils.wifiPassword is left in
        // place.
        if (netConfig.preSharedKey != null) {
            CloneUtils.wifiPassword = netConfig.preSharedKey;
        }
        print("wifiSSID =" + CloneUtils.wifiSSID);

        // For example, a random value of 1457 gives the SSID "HmctPhoneClone1457". Because the
        // hint is appended to in place, each call adds another suffix.
        mSoftApSsidHint += randomNum();
        mSoftApSsid = mSoftApSsidHint;
        print("create soft ap: " + mSoftApSsid);
        if (TextUtils.isEmpty(mSoftApSsid)) {
            Resources resources = mContext.getResources();
            if (resources != null) {
                mCurLocale = resources.getConfiguration().locale;
                Resources enResources = getResourcesByLocale(resources, "en");
                String s = Utils.getPhoneDevideId(mContext);
                print("sDeviceId="+s);
                int iDeviceIdHash = s.hashCode();
                print("iDeviceIdHash="+iDeviceIdHash);
                int iDeviceIdHashUsed = iDeviceIdHash % 10000;
                print("iDeviceIdHashUsed="+iDeviceIdHashUsed);

                mSoftApSsid = enResources.getString(com.zalmevik.upgrade.R.string.app_name)+iDeviceIdHashUsed;
                print("create soft ap: " + mSoftApSsid);
                // resume to local language after get softap ssid.
                resetLocale(resources);
            }
        }

        WifiApAdmin wifiAp = new WifiApAdmin(mContext);
        // On SDK 24 and above the start is requested through RESTART_SOFTAP after 5 s. Polling
        // below still begins after 1 s, so about the first five checks run before the hotspot is
        // even requested.
        if (Build.VERSION.SDK_INT > AndroidMtapVersion) {
            createSoftApHandler.sendEmptyMessageDelayed(RESTART_SOFTAP, RESTART_SOFTAP_TRY_DELAY);
        } else {
            wifiAp.startWifiAp(mContext, mSoftApSsid, "");
        }
        String str = String.format(mContext.getString(R.string.softap_ssid), mSoftApSsid);
        // Resets the retry count before the first check, so a failure dialog follows only after a
        // full run of retries.
        mCreateSoftApTryNumber = 0;
        createSoftApHandler.sendEmptyMessageDelayed(CREATE_SOFTAP, CREATE_SOFTAP_TRY_DELAY);
    }

    private String randomNum() {
        Random rand = new Random();
        // nextInt(999) returns 0 to 998, so the suffix is always four digits from 1000 to 1998.
        return "" + (rand.nextInt(999) + 1000);
    }

    private static void print(String msg) {
        CloneUtils.print("[NetworkChangedReceiver]" + msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating this object. As a field
     * initializer it runs before the constructor body, so it exists by the time init posts to it.
     */
    private Handler createSoftApHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RESTART_SOFTAP:
                    print("**********RESTART_SOFTAP");
                    WifiApAdmin wifiAp = new WifiApAdmin(mContext);
                    wifiAp.startWifiAp(mContext, mSoftApSsid, "");
                    break;
                case CREATE_SOFTAP:
                    if (WifiApAdmin.isWifiApEnabled(mWifiManager)) {
                        if (mAlert != null) {
                            mAlert.dismiss();
                        }
                        Message msg2 = new Message();
                        // Success is reported to the caller's Handler as what = 1 after
                        // SEND_MESSAGE_DELAY.
                        msg2.what = 1;
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(msg2,
                                    SEND_MESSAGE_DELAY);
                        }
                    } else {
                        // The count starts at 0 and rises with each reschedule. After 15
                        // reschedules, the 16th check, about 16 s after setup began, shows the
                        // failure dialog and polling stops.
                        if (mCreateSoftApTryNumber < MAX_CREATE_SOFTAP_TRY_NUMBER) {
                            sendEmptyMessageDelayed(CREATE_SOFTAP, CREATE_SOFTAP_TRY_DELAY);
                            mCreateSoftApTryNumber++;
                        } else {
                            try {
                                // Any exception thrown while building or showing the dialog is
                                // caught and dropped.
                                showDialogCreateSoftApFail();
                            } catch (Exception e) {}
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
