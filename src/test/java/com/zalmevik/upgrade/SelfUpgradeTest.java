package com.zalmevik.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.smartupdate.bspatch.PatchHelper;
import com.zalmevik.upgrade.reporter.EventReporter;
import com.zalmevik.upgrade.ui.DownloadNotifer;
import com.zalmevik.upgrade.ui.SelfUpgradeActivity;
import com.zalmevik.upgrade.util.Blacklist;
import com.zalmevik.upgrade.util.IgnoreList;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeTest {
	private static final String PKG = "com.bradalor.phoneclone";
	private static final String REPORT = "/upgrade/report_silent_app_upgrade_event";
	private static final String NO_DIFF = "<response><resultCode>1</resultCode><errorCode>200001</errorCode>"
			+ "<errordesc>no diff package</errordesc></response>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private CloudServer server;
	private RecordingHandler events;
	private ServiceController<SelfUpgradeService> service;
	private File apk;
	private String apkMd5;

	static class RecordingHandler extends UpgradeEventHandler {
		final List<Integer> codes = new CopyOnWriteArrayList<Integer>();

		@Override
		public void dispatchMessage(Message msg) {
			codes.add(msg.what);
			super.dispatchMessage(msg);
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
		server = new CloudServer().start();
		server.reply(REPORT, "<response><resultCode>0</resultCode></response>");
		server.reply("/upgrade/check_app_diff_version", NO_DIFF);
		byte[] data = new byte[65536];
		new Random(7).nextBytes(data);
		apk = tmp.newFile("phoneclone.apk");
		Files.write(apk.toPath(), data);
		apkMd5 = DigestUtils.md5Hex(data);
		events = new RecordingHandler();
		// DownloadNotifer and FileProvider keep static state for the whole JVM, while each test has
		// its own application and storage: give the notifier a context before a worker thread that
		// outlives a test can, and drop the provider's cached roots of an earlier test.
		Global.setContext(app);
		DownloadNotifer.clearPendingIntent();
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}

	@After
	public void tearDown() {
		destroyService();
		server.stop();
	}

	@Test
	public void checkLoadsTheStrategyAndShowsTheReminder() throws Exception {
		server.reply("/upgrade/check_app_version", appReply(1, apkMd5, 0, 11));
		start(1);
		await(() -> events.codes.contains(1));

		assertEquals(Arrays.asList(0, 1), events.codes);
		CloudServer.Request check = server.lastRequest("/upgrade/check_app_version");
		assertEquals(PKG, check.params().get("packageName"));
		assertEquals("token-1", check.params().get("accessToken"));
		assertEquals("0", check.params().get("currentVersion"));
		assertEquals(2, Global.getTargetVerCode());
		assertEquals(apkMd5, Global.getApkMd5());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "updatefile/upgrade/phoneclone_2.apk").getPath(),
				new File(Global.getApkStoragePath()).getPath());

		SelfUpgradeActivity screen = openReminder().get();
		assertEquals("New version available", text(screen, R.id.title));
		assertEquals("Version: 2.0", text(screen, R.id.version_name));
		assertEquals("Size: 64.00 K", text(screen, R.id.apk_size));
		assertEquals("Faster transfer", text(screen, R.id.version_introduce));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.version_introduce_layout).getVisibility());
		assertEquals("Upgrade", text(screen, R.id.positive_btn));
		assertEquals("Ignore", text(screen, R.id.negative_btn));
		assertEquals(View.GONE, screen.findViewById(R.id.force_text).getVisibility());
	}

	@Test
	public void checkEndsWithoutTokenNetworkOrNewVersion() throws Exception {
		SelfUpgrader.upgrade(app, "", 1, R.drawable.ic_launcher, R.string.app_name, server.getHost(), events);
		assertNull(shadowOf(app).getNextStartedService());

		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo active = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		SelfUpgrader.upgrade(app, "token-1", 1, R.drawable.ic_launcher, R.string.app_name, server.getHost(), events);
		assertNull(shadowOf(app).getNextStartedService());
		shadowOf(cm).setActiveNetworkInfo(active);

		server.reply("/upgrade/check_app_version", appReply(1, apkMd5, 0, 12).replace(
				"<latestVersion>2</latestVersion>", "<latestVersion>0</latestVersion>"));
		start(1);
		await(() -> events.codes.contains(2));
		idle();
		assertEquals(Arrays.asList(0, 2), events.codes);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void upgradeWhileTheServiceRunsStopsItAndChecksAgain() throws Exception {
		server.reply("/upgrade/check_app_version", appReply(1, apkMd5, 0, 18));
		start(1);
		await(() -> events.codes.contains(1));
		SelfUpgrader.upgrade(app, "token-2", 1, R.drawable.ic_launcher, R.string.app_name, server.getHost(), events);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedService());
		destroyService();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent restarted = shadowOf(app).getNextStartedService();
		assertEquals(SelfUpgradeService.class.getName(), restarted.getComponent().getClassName());
		assertEquals("token-2", Global.getToken());
	}

	@Test
	public void ignoringTheReminderIsCountedAndEndsRemindersAfterThree() throws Exception {
		server.reply("/upgrade/check_app_version", appReply(1, apkMd5, 0, 13));
		for (int i = 1; i <= 3; i++) {
			events.codes.clear();
			start(0);
			await(() -> events.codes.contains(1));
			SelfUpgradeActivity screen = openReminder().get();
			screen.findViewById(R.id.negative_btn).performClick();
			idle();
			assertTrue(events.codes.contains(17));
			assertTrue(screen.isFinishing());
			assertTrue(shadowOf(service.get()).isStoppedBySelf());
			assertEquals(i, IgnoreList.getIgnoreTimes(13, 2));
			destroyService();
		}
		events.codes.clear();
		start(0);
		await(() -> shadowOf(service.get()).isStoppedBySelf());
		idle();
		assertEquals(Arrays.asList(0, 1), events.codes);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void forcedUpgradeShowsProgressOnTheScreenAndInstalls() throws Exception {
		server.reply("/upgrade/check_app_version", appReply(2, apkMd5, 0, 14));
		server.serveFile("/files/phoneclone.apk", apk);
		start(0);
		await(() -> events.codes.contains(1));
		ActivityController<SelfUpgradeActivity> controller = openReminder();
		SelfUpgradeActivity screen = controller.get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.force_text).getVisibility());
		assertEquals("This version must be installed to keep using the app", text(screen, R.id.force_text));
		assertEquals("Exit", text(screen, R.id.negative_btn));

		screen.findViewById(R.id.positive_btn).performClick();
		assertFalse(screen.isFinishing());
		Intent install = awaitStartedActivity();
		assertTrue(events.codes.containsAll(Arrays.asList(16, 3, 18, 4, 6, 8)));
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.download_progress)).getProgress());
		assertEquals("100%", text(screen, R.id.download_percentage));
		assertEquals("64.00 K/64.00 K", text(screen, R.id.download_size));
		assertEquals("Download complete", text(screen, R.id.upgrade_status));
		assertEquals("Install", text(screen, R.id.positive_btn));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.positive_btn).getVisibility());
		assertTrue(install.getBooleanExtra("force_install", false));

		new ClickInstallReceiver().onReceive(app, new Intent());
		Intent again = awaitStartedActivity();
		assertEquals(install.getData(), again.getData());

		controller.pause().stop().destroy();
		idle();
		assertTrue(events.codes.containsAll(Arrays.asList(10, 99)));
	}

	@Test
	public void fullDownloadResumesWithNotificationAndInstallsThroughTheFileProvider() throws Exception {
		server.reply("/upgrade/check_app_version", appReply(1, apkMd5, 0, 15));
		start(1);
		await(() -> events.codes.contains(1));
		SelfUpgradeActivity screen = openReminder().get();
		screen.findViewById(R.id.positive_btn).performClick();
		assertTrue(screen.isFinishing());
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		awaitNotificationText(nm, "Download failed");
		Notification failed = shadowOf(nm).getNotification(1028);
		assertEquals("downloadId", failed.getChannelId());
		assertEquals("Phone Clone", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Download failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent redownload = shadowOf(failed.contentIntent).getSavedIntent();
		assertEquals("com.zalmevik.upgrade.acion.REDOWNLOAD", redownload.getAction());

		byte[] data = Files.readAllBytes(apk.toPath());
		Files.write(Paths.get(Global.getTmpApkStoragePath()), Arrays.copyOf(data, 30000));
		server.serveFile("/files/phoneclone.apk", apk);
		service.withIntent(redownload).startCommand(0, 2);
		awaitNotificationText(nm, "Download complete");
		Notification done = shadowOf(nm).getNotification(1028);
		assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
		assertNull(done.contentIntent);
		assertEquals("bytes=19760-65535", server.lastRequest("/files/phoneclone.apk").header("Range"));

		ActivityManager am = app.getSystemService(ActivityManager.class);
		setImportance(am, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		Intent install = awaitStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content://com.bradalor.phoneclone.fileProvider/upgrade/phoneclone_2.apk", install.getData().toString());
		assertFalse(install.getBooleanExtra("force_install", true));
		assertEquals(apkMd5, DigestUtils.md5Hex(Files.readAllBytes(Paths.get(Global.getApkStoragePath()))));
		assertTrue(Global.hasInstall());
		await(() -> shadowOf(nm).getAllNotifications().isEmpty());

		Thread.sleep(300);
		setImportance(am, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		await(() -> events.codes.contains(10));
		assertTrue(events.codes.containsAll(Arrays.asList(16, 3, 5, 18, 4, 6, 8)));
	}

	@Test
	public void wrongChecksumStopsAndBlacklistsTheVersionAfterThreeFailures() throws Exception {
		setWifi();
		server.reply("/upgrade/check_app_version", appReply(1, "00000000000000000000000000000000", 1, 16));
		server.serveFile("/files/phoneclone.apk", apk);
		for (int i = 0; i < 3; i++) {
			events.codes.clear();
			start(2);
			await(() -> shadowOf(service.get()).isStoppedBySelf());
			idle();
			assertEquals(Arrays.asList(0, 1, 3, 4, 7), codesBut18());
			assertFalse(new File(Global.getApkStoragePath()).exists());
			destroyService();
		}
		assertTrue(Blacklist.inList(16, 2));
		events.codes.clear();
		start(2);
		await(() -> events.codes.contains(2));
		assertEquals(Arrays.asList(0, 2), events.codes);

		await(() -> reports("07").size() == 3);
		assertEquals("1", reports("07").get(0).params().get("reportType"));
		assertTrue(reports("03").isEmpty());
		assertTrue(reports("04").isEmpty());
	}

	@Test
	public void apkWithoutChecksumIsInstalledOnlyWhenComplete() throws Exception {
		setWifi();
		byte[] data = Files.readAllBytes(apk.toPath());
		File half = tmp.newFile("half.apk");
		Files.write(half.toPath(), Arrays.copyOf(data, 30000));
		server.reply("/upgrade/check_app_version", appReply(1, "", 0, 19));
		server.serveFile("/files/phoneclone.apk", half);
		start(2);
		await(() -> events.codes.contains(5) || events.codes.contains(8));
		assertFalse(events.codes.contains(8));
		assertFalse(new File(Global.getApkStoragePath()).exists());
		destroyService();

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PKG).applicationInfo.sourceDir = fixture("old.bin");
		File badPatch = tmp.newFile("bad.patch");
		Files.write(badPatch.toPath(), Arrays.copyOf(data, 299));
		server.reply("/upgrade/check_app_diff_version", "<response><resultCode>0</resultCode><AppLists>"
				+ "<latestVersion>2</latestVersion><fileSize>299</fileSize>"
				+ "<downloadUrl>http://" + server.getHost() + "/files/phoneclone.patch</downloadUrl>"
				+ "</AppLists></response>");
		server.serveFile("/files/phoneclone.patch", badPatch);
		server.serveFile("/files/phoneclone.apk", apk);
		events.codes.clear();
		start(2);
		await(() -> events.codes.contains(8));
		assertArrayEquals(data, Files.readAllBytes(Paths.get(Global.getApkStoragePath())));
	}

	@Test
	public void eventReportsAreGatedByTheServerLogLevel() throws Exception {
		Global.setPkgName(PKG);
		HiSDKInfo info = new HiSDKInfo();
		info.setToken("token-1");
		info.setDomainName(server.getHost());
		Global.setUpgradeService(HiCloudServiceFactory.getUpgradeService(info));

		EventReporter.reportError(0, "05", EventReporter.FULL_APK_UPGRADE);
		EventReporter.reportInfo(1, "06", EventReporter.FULL_APK_UPGRADE);
		EventReporter.reportError(1, "07", EventReporter.DIFF_APK_UPGRADE);
		EventReporter.reportInfo(2, "08", EventReporter.FULL_APK_UPGRADE);
		await(() -> server.getRequests().size() == 2);
		Thread.sleep(200);
		List<String> codes = new ArrayList<String>();
		for (CloudServer.Request r : server.getRequests()) {
			assertEquals("POST", r.method);
			assertEquals(PKG, r.params().get("packageName"));
			codes.add(r.params().get("eventCode") + "/" + r.params().get("reportType"));
		}
		codes.sort(null);
		assertEquals(Arrays.asList("07/2", "08/1"), codes);
	}

	@Test
	public void diffUpgradePatchesTheInstalledApkAndInstalls() throws Exception {
		String oldApk = fixture("old.bin");
		String patch = fixture("v1_to_v2.patch");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PKG).applicationInfo.sourceDir = oldApk;
		String newMd5 = "6416b5fb0cde15e4f993ec8f7f12ab39";
		server.reply("/upgrade/check_app_version", appReply(2, newMd5, 0, 17).replace(
				"<fileSize>65536</fileSize>", "<fileSize>7008</fileSize>"));
		server.reply("/upgrade/check_app_diff_version", "<response><resultCode>0</resultCode><AppLists>"
				+ "<latestVersion>2</latestVersion><fileSize>299</fileSize>"
				+ "<downloadUrl>http://" + server.getHost() + "/files/phoneclone.patch</downloadUrl>"
				+ "<checkSum>" + DigestUtils.md5Hex(Files.readAllBytes(Paths.get(patch))) + "</checkSum>"
				+ "</AppLists></response>");
		server.serveFile("/files/phoneclone.patch", new File(patch));
		start(1);
		await(() -> events.codes.contains(1));
		SelfUpgradeActivity screen = openReminder().get();
		screen.findViewById(R.id.positive_btn).performClick();
		Intent install = awaitStartedActivity();

		assertTrue(events.codes.containsAll(Arrays.asList(16, 11, 12, 14, 6, 8)));
		assertFalse(events.codes.contains(3));
		assertNull(server.lastRequest("/files/phoneclone.apk"));
		assertEquals(newMd5, DigestUtils.md5Hex(Files.readAllBytes(Paths.get(Global.getApkStoragePath()))));
		assertEquals("content://com.bradalor.phoneclone.fileProvider/upgrade/phoneclone_2.apk", install.getData().toString());
		assertEquals(-102, PatchHelper.getInstance(app).patchFile(oldApk, Global.getApkStoragePath(), patch + ".missing"));
	}

	private static String fixture(String name) throws Exception {
		return Paths.get(SelfUpgradeTest.class.getResource("/bspatch/" + name).toURI()).toString();
	}

	private String appReply(int flag, String md5, int logLevel, long ruleId) {
		return "<response><resultCode>0</resultCode><AppLists><AppPackageName>" + PKG + "</AppPackageName>"
				+ "<appId>7</appId><downloadUrl>http://" + server.getHost() + "/files/phoneclone.apk</downloadUrl>"
				+ "<latestVersionName>2.0</latestVersionName><latestVersion>2</latestVersion>"
				+ "<fileSize>65536</fileSize><updateFlag>" + flag + "</updateFlag>"
				+ "<versionDesc>Faster transfer</versionDesc><checkSum>" + md5 + "</checkSum>"
				+ "<logLevel>" + logLevel + "</logLevel><ruleId>" + ruleId + "</ruleId></AppLists></response>";
	}

	private void start(int mode) {
		SelfUpgrader.upgrade(app, "token-1", mode, R.drawable.ic_launcher, R.string.app_name, server.getHost(), events);
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(SelfUpgradeService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(SelfUpgradeService.class, started).create();
	}

	private void destroyService() {
		if (service != null && SelfUpgradeService.sInstance != null) {
			service.destroy();
		}
		service = null;
	}

	private ActivityController<SelfUpgradeActivity> openReminder() throws Exception {
		Intent started = awaitStartedActivity();
		assertEquals(SelfUpgradeActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SelfUpgradeActivity.class, started).setup();
	}

	private Intent awaitStartedActivity() throws Exception {
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		idle();
		return started[0];
	}

	private static void awaitNotificationText(NotificationManager nm, String text) throws Exception {
		await(() -> {
			Notification n = shadowOf(nm).getNotification(1028);
			return n != null && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		});
	}

	private List<Integer> codesBut18() {
		List<Integer> codes = new ArrayList<Integer>(events.codes);
		codes.removeIf(code -> code == 18);
		return codes;
	}

	private List<CloudServer.Request> reports(String eventCode) {
		List<CloudServer.Request> found = new ArrayList<CloudServer.Request>();
		for (CloudServer.Request r : server.getRequests()) {
			if (r.path.equals(REPORT) && eventCode.equals(r.params().get("eventCode"))) {
				found.add(r);
			}
		}
		return found;
	}

	private void setWifi() {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void setImportance(ActivityManager am, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(PKG, android.os.Process.myPid(), null);
		info.importance = importance;
		shadowOf(am).setProcesses(Arrays.asList(info));
	}

	private static String text(SelfUpgradeActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper one message at a time (the flow's worker threads post to it) until the condition holds. */
	private static void await(BooleanSupplier condition) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in 20 s");
			}
			if (!looper.isIdle()) {
				looper.runOneTask();
			} else {
				Thread.sleep(10);
			}
		}
	}
}
