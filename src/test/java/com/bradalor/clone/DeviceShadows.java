package com.bradalor.clone;

import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Test stand-ins for the phone's radio and camera where Robolectric's own shadows stop: the soft
 * AP state that tethering switches, and the camera that was opened last.
 */
public final class DeviceShadows {
    /** Whether the device can bring its hotspot up; a test sets it. */
    public static boolean apCanStart = true;
    static int apState = WifiManager.WIFI_AP_STATE_DISABLED;

    private DeviceShadows() {
    }

    public static void reset() {
        apCanStart = true;
        apState = WifiManager.WIFI_AP_STATE_DISABLED;
        LastCamera.lastOpened = null;
    }

    private static void setApState(int state) {
        apState = state;
        Intent intent = new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Implements(WifiManager.class)
    public static class SoftApWifiManager extends ShadowWifiManager {
        @Implementation
        protected int getWifiApState() {
            return apState;
        }

        @Implementation
        protected boolean isWifiApEnabled() {
            return apState == WifiManager.WIFI_AP_STATE_ENABLED;
        }
    }

    @Implements(ConnectivityManager.class)
    public static class Tethering extends ShadowConnectivityManager {
        @Implementation
        protected void startTethering(int type, boolean showProvisioningUi,
                ConnectivityManager.OnStartTetheringCallback callback, Handler handler) {
            if (type == ConnectivityManager.TETHERING_WIFI && apCanStart) {
                setApState(WifiManager.WIFI_AP_STATE_ENABLED);
                callback.onTetheringStarted();
            } else {
                callback.onTetheringFailed();
            }
        }

        @Implementation
        protected void stopTethering(int type) {
            if (type == ConnectivityManager.TETHERING_WIFI) {
                setApState(WifiManager.WIFI_AP_STATE_DISABLED);
            }
        }
    }

    @Implements(Camera.class)
    public static class LastCamera extends ShadowCamera {
        public static Camera lastOpened;

        @Implementation
        protected static Camera open() {
            lastOpened = ShadowCamera.open();
            return lastOpened;
        }
    }
}
