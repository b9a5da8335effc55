package com.bradalor.clone.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.DeviceShadows;
import com.bradalor.clone.FileSelectActivity;
import com.bradalor.clone.VaporManager;
import com.bradalor.clone.WifiApAdmin;
import com.bradalor.clone.util.Utils;
import com.bradalor.phoneclone.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.SoftApWifiManager.class, DeviceShadows.Tethering.class,
        DeviceShadows.LastCamera.class})
public class QRCodeJobsTest {
    private Context context;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        DeviceShadows.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration userAp = new WifiConfiguration();
        userAp.SSID = "MyHotspot";
        userAp.preSharedKey = "secret12";
        wifiManager.setWifiApConfiguration(userAp);
    }

    @Test
    public void newPhoneOpensAnOpenHotspotAndShowsItsAddressAsQrCode() throws Exception {
        QRCodeGenerateActivity activity = Robolectric.buildActivity(QRCodeGenerateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(wifiManager.isWifiApEnabled());
        WifiConfiguration ap = wifiManager.getWifiApConfiguration();
        assertTrue(ap.SSID, ap.SSID.matches("HmctPhoneClone1\\d{3}"));
        assertTrue(ap.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals("MyHotspot", CloneUtils.wifiSSID);

        ImageView qr = (ImageView) activity.findViewById(R.id.qrcode_image);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals("ftp://" + CloneUtils.getLocalIpAddress("test") + ":12345:" + ap.SSID,
                decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("MyHotspot", wifiManager.getWifiApConfiguration().SSID);
        assertEquals("secret12", wifiManager.getWifiApConfiguration().preSharedKey);
        WifiApAdmin.closeWifiAp(activity);
        assertFalse(wifiManager.isWifiApEnabled());
    }

    @Test
    public void aNewPhoneScreenReturnedToStillFollowsTheHotspot() {
        ActivityController<QRCodeGenerateActivity> controller =
                Robolectric.buildActivity(QRCodeGenerateActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause().stop().restart().start().resume();
        WifiApAdmin.closeWifiAp(controller.get());
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.qrcode_image).getVisibility());
    }

    @Test
    public void newPhoneShowsTheFailureDialogWhenTheHotspotCannotStart() {
        DeviceShadows.apCanStart = false;
        QRCodeGenerateActivity activity = Robolectric.buildActivity(QRCodeGenerateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertFalse(wifiManager.isWifiApEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode_image).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.create_softap_fail, wifiManager.getWifiApConfiguration().SSID),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void oldPhoneScansTheCodeJoinsTheHotspotAndConnectsToTheNewPhone() throws Exception {
        StandInProviders.register();
        try (ServerSocket newPhone = new ServerSocket(0)) {
            newPhone.setSoTimeout(15000);
            String text = "ftp://127.0.0.1:" + newPhone.getLocalPort() + ":HmctPhoneClone1234";
            // The main screen switched Wi-Fi off before opening the scanner.
            wifiManager.setWifiEnabled(false);

            Intent next = scan(text);
            assertEquals(FileSelectActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(text, next.getStringExtra("mtxtResult"));

            ActivityController<FileSelectActivity> select = Robolectric.buildActivity(FileSelectActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(wifiManager.isWifiEnabled());
            WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
            assertEquals("\"HmctPhoneClone1234\"", joined.SSID);
            assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
            assertEquals(joined.networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);

            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("HmctPhoneClone1234");
            shadowOf(wifiManager).setConnectionInfo(info);
            Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    NetworkInfo.State.CONNECTED));
            context.sendBroadcast(connected);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("127.0.0.1", Utils.getIp());
            try (Socket oldPhone = newPhone.accept()) {
                assertTrue(oldPhone.getInetAddress().isLoopbackAddress());
            }
            VaporManager.getInstance().getVapor().stop();
            select.destroy();
        }
    }

    @Test
    public void oldPhoneRefusesAScannedTextThatIsNoCloneAddress() throws Exception {
        StandInProviders.register();
        wifiManager.setWifiEnabled(false);
        Intent next = scan("http://appstore.example/detail.html?app=phoneclone");
        assertEquals("http://appstore.example/detail.html?app=phoneclone", next.getStringExtra("mtxtResult"));

        Robolectric.buildActivity(FileSelectActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, wifiManager.getConfiguredNetworks().size());
        boolean refused = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            refused |= dialog.isShowing() && context.getString(R.string.new_phone_connect_error)
                    .equals(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        assertTrue(refused);
    }

    /**
     * Opens the scanner, lets the preview surface appear and shows the camera one frame holding the
     * text as a QR code; returns the activity the scanner starts.
     */
    private Intent scan(String text) throws Exception {
        QRCodeCaptureActivity activity = Robolectric.buildActivity(QRCodeCaptureActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = DeviceShadows.LastCamera.lastOpened;
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        long deadline = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(next);
        return next;
    }

    /** An NV21 preview frame: the code drawn black on white in the luminance plane. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    /** Reads the QR code back as it shows on a white screen (the bitmap leaves light modules clear). */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
