package com.zalmevik.hitv.download.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadListener;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceImplTest implements DownloadListener {

	private final File apk = new File("target/resources.ap_");
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private CloudServer server;
	private DownloadServiceImpl service;
	private DbService db;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		HiCommonService.getInstance().init(RuntimeEnvironment.getApplication());
		service = (DownloadServiceImpl) HiCommonService.getInstance().getDownloadService();
		db = HiCommonService.getInstance().getDbService();
		server = new CloudServer().start();
		server.serveFile("/app.apk", apk);
	}

	@After
	public void tearDown() throws Exception {
		waitUntilNoDownloadRuns();
		server.stop();
	}

	private DownloadTask newTask(String path, String packageName, String developer, String signMd5) {
		DownloadTask task = new DownloadTask(7, "Phone Clone", apk.length(), "1.0", packageName, null, null,
				"http://" + server.getHost() + path, developer, null, "clone", 1, "user", 42L, 0, DownloadTask.DOWNLOADTYPE_NEW,
				DownloadTask.HISENSESTORE, 0, null, null, null, "3", 0, false, null, null, null, 0, null, signMd5, 0);
		task.addDownloadListener(this);
		return task;
	}

	/**
	 * The download thread stores its progress through the service's synchronized
	 * updateDownloadingThreadSize once a save unit is written, so holding the service's lock stops it
	 * there, part way through the file.
	 */
	private void startAndPauseMidway(DownloadTask task) throws Exception {
		long saveUnit = EnvironmentService.getDownloadSaveUnitSize(apk.length());
		synchronized (service) {
			assertEquals(0, service.doDownloadTask(task));
			waitFor(() -> task.getSaveFile().length() >= saveUnit);
			service.pauseDownloadTask(task);
		}
		waitUntilNoDownloadRuns();
	}

	@Test
	public void pausedDownloadResumesWithRangeAfterRestartAndIsStoredFinished() throws Exception {
		DownloadTask task = newTask("/app.apk", "com.bradalor.phoneclone", "MD5:" + CommonTools.getFileMD5String(apk), null);
		startAndPauseMidway(task);

		service.clearDownloadTaskForExitAppStore();
		service.initDownloadTask();
		DownloadTask restored = service.getDownloadContext().getDownloadTaskByTaskId(task.getTaskId());
		assertEquals(DownloadTask.STATUSPENDING, restored.getState().getStateValue());
		long done = restored.getParts().get(0).getCurrentLength();
		assertEquals(task.getSaveFile().length(), done);
		assertTrue(done < apk.length());

		restored.addDownloadListener(this);
		service.startAllDownloadTask();
		waitUntilSettled(restored);

		assertEquals("bytes=" + done + "-", server.lastRequest("/app.apk").header("Range"));
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(restored.getSaveFile().toPath()));
		DownloadTask stored = db.getDownloadTaskByTaskId(String.valueOf(task.getTaskId()));
		assertEquals(DownloadTask.STATUSFINISH, stored.getState().getStateValue());
		assertEquals(restored.getSaveFile(), stored.getSaveFile());
		assertEquals(Arrays.asList("Start", "Pause", "Pause", "Resume", "Finish"), events);
		List<Integer> actions = new ArrayList<Integer>();
		for (NotifyTask notify : HiCommonService.getInstance().getRemoteService().getNotifyTasks()) {
			actions.add(notify.getActionType());
			assertEquals("Phone Clone", notify.getAppName());
		}
		assertEquals(Arrays.asList(NotifyTask.DOWNLOADSTART, NotifyTask.DOWNLOADPAUSE, NotifyTask.DOWNLOADPAUSE,
				NotifyTask.DOWNLOADPAUSE, NotifyTask.DOWNLOADRESUME, NotifyTask.DOWNLOADFINISH), actions);
	}

	@Test
	public void missingFileEndsFailedAfterRetries() throws Exception {
		DownloadTask task = newTask("/missing.apk", "com.bradalor.phoneclone", null, null);
		assertEquals(0, service.doDownloadTask(task));
		waitUntilSettled(task);

		assertEquals(DownloadTask.STATUSFAIL, task.getState().getStateValue());
		DownloadTask stored = db.getDownloadTaskByTaskId(String.valueOf(task.getTaskId()));
		assertEquals(DownloadTask.STATUSFAIL, stored.getState().getStateValue());
		assertEquals(Integer.valueOf(404), stored.getErrorCode());
		assertEquals(4, server.getRequests().size());
		assertEquals(Arrays.asList("Start", "Failed"), events);
	}

	@Test
	public void cancelledDownloadLeavesNoRecordNorFile() throws Exception {
		DownloadTask task = newTask("/app.apk", "com.bradalor.phoneclone", null, null);
		startAndPauseMidway(task);
		File partial = task.getSaveFile();
		assertTrue(partial.exists());

		service.cancelDownloadTask(task);

		assertNull(db.getDownloadTaskByTaskId(String.valueOf(task.getTaskId())));
		assertTrue(db.getPartsByTaskId(task.getTaskId()).isEmpty());
		assertNull(service.getDownloadContext().getDownloadTaskByTaskId(task.getTaskId()));
		waitFor(() -> !partial.exists());
	}

	@Test
	public void otherSignatureOrPackageThanAnnouncedFails() throws Exception {
		PackageInfo signed = new PackageInfo();
		signed.packageName = "com.example.signed";
		signed.signatures = new Signature[] { new Signature("0a0b0c0d") };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(signed);
		DownloadTask resigned = newTask("/app.apk", "com.example.signed", null, "12345");
		assertEquals(DownloadTask.DOWNLOAD_ERROR_DIFF_SIGNATURE, service.doDownloadTask(resigned));
		assertEquals(DownloadTask.STATUSFAIL, resigned.getState().getStateValue());

		DownloadTask other = newTask("/app.apk", "com.example.other", null, null);
		assertEquals(0, service.doDownloadTask(other));
		waitUntilSettled(other);
		assertEquals(DownloadTask.STATUSFAIL, other.getState().getStateValue());
		assertEquals(Integer.valueOf(DownloadTask.DOWNLOAD_ERROR_DIFF_PACKAGENAME), other.getErrorCode());
		assertFalse(other.getSaveFile().exists());
	}

	@Test
	public void singleThreadDownloadShorterThanItsRecordedSizeFailsWithoutDownloadingAgain() throws Exception {
		DownloadTask task = newTask("/app.apk", "com.bradalor.phoneclone", null, null);
		task.setAppSize(apk.length() + 1);
		assertEquals(0, service.doDownloadTask(task));
		waitUntilSettled(task);

		assertEquals(DownloadTask.STATUSFAIL, task.getState().getStateValue());
		assertEquals(1, server.getRequests().size());
		assertEquals(Arrays.asList("Start", "Failed"), events);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * The state leaves Downloading inside the download thread, which then still writes the outcome.
	 */
	private static void waitUntilSettled(DownloadTask task) throws InterruptedException {
		waitFor(() -> !(task.getState() instanceof Downloading));
		waitUntilNoDownloadRuns();
	}

	private static void waitUntilNoDownloadRuns() throws InterruptedException {
		waitFor(() -> {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement frame : stack) {
					if (frame.getClassName().equals(DownloadThread.class.getName()) && frame.getMethodName().equals("run")) {
						return false;
					}
				}
			}
			return true;
		});
	}

	public void reportDownloadProgress(DownloadTask downloadTask) {
	}

	public void reportDownloadPause(DownloadTask downloadTask) {
		events.add("Pause");
	}

	public void reportDownloadFailed(DownloadTask downloadTask) {
		events.add("Failed");
	}

	public void reportDownloadStart(DownloadTask downloadTask) {
		events.add("Start");
	}

	public void reportDownloadFinish(DownloadTask downloadTask) {
		events.add("Finish");
	}

	public void reportDownloadInstallFinish(DownloadTask downloadTask) {
		events.add("InstallFinish");
	}

	public void reportDownloadCancel(DownloadTask downloadTask) {
		events.add("Cancel");
	}

	public void reportDownloadResume(DownloadTask downloadTask) {
		events.add("Resume");
	}
}
