package com.bradalor.clone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Opens, closes and restores the soft AP of the new phone. The AP calls are hidden platform APIs,
 * reached by reflection on WifiManager and through tethering on ConnectivityManager from Android P.
 */
public class WifiApAdmin {
    private WifiManager mWifiManager;

    public WifiApAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Station Wi-Fi is switched off first, then the AP is configured with the given SSID (open when
     * the password is empty) and started.
     */
    public void startWifiAp(Context context, String ssid, String password) {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = createApConfig(ssid, password);
        setWifiApConfiguration(mWifiManager, config);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.startTethering(ConnectivityManager.TETHERING_WIFI, false,
                    new ConnectivityManager.OnStartTetheringCallback() {
                        @Override
                        public void onTetheringFailed() {
                            print("startTethering failed");
                        }
                    });
        } else {
            setWifiApEnabled(mWifiManager, config, true);
        }
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * From Android P on, the hotspot is stopped through ConnectivityManager tethering; earlier
     * versions switch it off through WifiManager.
     */
    public static void closeWifiAp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (isWifiApEnabled(wifiManager)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.stopTethering(ConnectivityManager.TYPE_MOBILE);
            } else {
                setWifiApEnabled(wifiManager, getWifiApConfiguration(wifiManager), false);
            }
        }
    }

    /**
     * Puts back the AP configuration that NetworkChangedReceiver saved before the clone AP was set
     * up; nothing is saved when no SSID was kept.
     */
    public static void recoverWifiAp(Context context) {
        if (TextUtils.isEmpty(CloneUtils.wifiSSID)) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        setWifiApConfiguration(wifiManager, createApConfig(CloneUtils.wifiSSID, CloneUtils.wifiPassword));
    }

    private static WifiConfiguration createApConfig(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = password;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
        }
        return config;
    }

    private static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void setWifiApConfiguration(WifiManager wifiManager, WifiConfiguration config) {
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApConfiguration",
                    WifiConfiguration.class);
            method.invoke(wifiManager, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setWifiApEnabled(WifiManager wifiManager, WifiConfiguration config, boolean enabled) {
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void print(String msg) {
        CloneUtils.print("[WifiApAdmin]" + msg);
    }
}
