package com.bradalor.clone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Joins a Wi-Fi network as a station and reports the outcome through the two callbacks.
 */
public abstract class WifiAdmin {
    /** addNetwork type: an open network, no password. */
    public static final int TYPE_NO_PASSWD = 17;

    public static final int FAIL_ADD_NETWORK = 1;
    public static final int FAIL_PERMISSION_DENIED = 2;
    public static final int FAIL_TIMEOUT = 3;

    private static final long CONNECT_TIMEOUT = 30 * 1000;

    private Context mContext;
    private WifiManager mWifiManager;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mSsid;

    public WifiAdmin(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public abstract void onNotifyWifiConnected();

    public abstract void onNotifyWifiConnectFailed(int reason);

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void closeWifi() {
        closeWifi(mContext);
    }

    public static void closeWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Saves the network (replacing an earlier one of the same SSID), enables it and waits for the
     * connection; a type other than TYPE_NO_PASSWD joins with the password as WPA/WPA2.
     */
    public void addNetwork(String ssid, String password, int type) {
        mSsid = ssid.replaceAll("\"", "");
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + mSsid + "\"";
        if (type == TYPE_NO_PASSWD) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int netId;
        try {
            List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
            if (configs != null) {
                for (WifiConfiguration existing : configs) {
                    if (config.SSID.equals(existing.SSID)) {
                        mWifiManager.removeNetwork(existing.networkId);
                    }
                }
            }
            netId = mWifiManager.addNetwork(config);
        } catch (SecurityException e) {
            onNotifyWifiConnectFailed(FAIL_PERMISSION_DENIED);
            return;
        }
        if (netId == -1) {
            onNotifyWifiConnectFailed(FAIL_ADD_NETWORK);
            return;
        }
        mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        mHandler.postDelayed(mTimeout, CONNECT_TIMEOUT);
        mWifiManager.enableNetwork(netId, true);
    }

    private void stopWatching() {
        mHandler.removeCallbacks(mTimeout);
        mContext.unregisterReceiver(mReceiver);
    }

    private Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopWatching();
            onNotifyWifiConnectFailed(FAIL_TIMEOUT);
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return;
            }
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null && mSsid.equals(wifiInfo.getSSID().replaceAll("\"", ""))) {
                stopWatching();
                onNotifyWifiConnected();
            }
        }
    };
}
