package com.bradalor.clone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import com.android.backup.BackupApplication;
import com.bradalor.phoneclone.R;
import com.zalmevik.hitv.http.HttpClientPool;
import com.zalmevik.upgrade.Global;
import com.zalmevik.upgrade.SelfUpgradeService;

import java.io.File;
import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.StandInProviders;

@RunWith(RobolectricTestRunner.class)
public class CloneMainJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInProviders.register();
        CloneUtils.isShowGuide = true;
    }

    @After
    public void tearDown() {
        BackupApplication.isOverSea = false;
        CloneUtils.isShowGuide = true;
    }

    @Test
    public void firstRunGoesThroughTheGuideAndTheAgreementToTheUpgradeCheck() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        CloneMainActivity main = Robolectric.buildActivity(CloneMainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        CloneGuideActivity guide = Robolectric.buildActivity(CloneGuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_guide_yes).performClick();
        ((CheckBox) guide.findViewById(R.id.tips_checkbox)).setChecked(true);
        guide.findViewById(R.id.tv_guide_finish).performClick();
        assertFalse(app.getSharedPreferences(app.getPackageName() + "_version", Context.MODE_PRIVATE)
                .getBoolean("show_guide", true));

        main = Robolectric.buildActivity(CloneMainActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
        assertFalse(main.isFinishing());
        assertEquals(0, lastCheckTime());
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCheckTime() > 0);
    }

    @Test
    public void gatesWarnOfALowBatteryAndCloseWithoutPermissions() {
        skipFirstRun();
        CloneMainActivity main = Robolectric.buildActivity(CloneMainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.old_phone_icon).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.low_power_alert), shadowOf(warning).getMessage().toString());

        int[] results = new int[asked.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(11, asked, results);
        assertEquals(main.getString(R.string.need_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedCameraIsAskedAgainOnlyAfterTheScreenComesBack() {
        skipFirstRun();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        ActivityController<CloneMainActivity> screen = Robolectric.buildActivity(CloneMainActivity.class).setup();
        CloneMainActivity main = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);

        main.onRequestPermissionsResult(11, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertFalse(main.isFinishing());

        screen.pause().stop().restart().start().resume();
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void aWifiOnlyDeviceChecksForUpdatesOverWifi() {
        skipFirstRun();
        app.getSharedPreferences(app.getPackageName() + "_tip", Context.MODE_PRIVATE).edit()
                .putBoolean("show_again", false).commit();
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(CloneMainActivity.class).setup();
        assertTrue(lastCheckTime() > 0);
    }

    @Test
    public void questionScreenSharesTheApkThroughTheFileProvider() throws Exception {
        skipFirstRun();
        ShadowSystemProperties.override("ro.hmct.export", "true");
        CloneMainActivity main = Robolectric.buildActivity(CloneMainActivity.class).setup().get();
        main.findViewById(com.bradalor.hmcttheme5.R.id.icon_right).performClick();
        CloneQuestionActivity question = Robolectric.buildActivity(CloneQuestionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        question.findViewById(R.id.tv_description2).performClick();
        Intent share = shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", share.getComponent().getClassName());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.bradalor.phoneclone.provider", uri.getAuthority());
        assertEquals("/root" + new File(app.getApplicationInfo().sourceDir).getCanonicalPath(), uri.getPath());
    }

    @Test
    public void upgradeCheckSignsOnAtTheTokenServerAndStartsTheSelfUpgradeWithTheToken() throws Exception {
        skipFirstRun();
        app.getSharedPreferences(app.getPackageName() + "_tip", Context.MODE_PRIVATE).edit()
                .putBoolean("show_again", false).commit();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        final int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        CloudServer tokenServer = new CloudServer().start(proxyPort);
        DefaultHttpClient client = HttpClientPool.getHttpClient();
        HttpRoutePlanner planner = client.getRoutePlanner();
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault()));
        try {
            tokenServer.reply("/aaa/app_signon", "<response><resultCode>0</resultCode><appCode>AC7</appCode></response>");
            tokenServer.reply("/aaa/signon", "<response><resultCode>0</resultCode><token>T-123</token></response>");
            Robolectric.buildActivity(CloneMainActivity.class).setup();
            Intent started = null;
            long deadline = System.currentTimeMillis() + 20000;
            while ((started = shadowOf(app).getNextStartedService()) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(started);
            assertEquals(SelfUpgradeService.class.getName(), started.getComponent().getClassName());
            assertEquals("T-123", Global.getToken());
            CloudServer.Request auth = tokenServer.lastRequest("/aaa/app_signon");
            assertEquals("token.service.example", auth.header("Host"));
            assertEquals("YOUR_APP_KEY", auth.params().get("appKey"));
            assertEquals("AC7", tokenServer.lastRequest("/aaa/signon").params().get("appCode"));
        } finally {
            client.setRoutePlanner(planner);
            tokenServer.stop();
        }
    }

    private void skipFirstRun() {
        app.getSharedPreferences(app.getPackageName() + "_version", Context.MODE_PRIVATE).edit()
                .putBoolean("show_guide", false).commit();
    }

    private long lastCheckTime() {
        return app.getSharedPreferences("PREF_KEY_APP_AUTO_UPD", Context.MODE_PRIVATE).getLong("LAST_CHECK_TIME", 0);
    }
}
