package com.zalmevik.hitv.example;

import android.os.Environment;

import com.zalmevik.hitv.download.bean.DownloadListener;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.download.service.impl.DownloadThread;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.logging.LogConfigration;
import com.zalmevik.hitv.logging.android.LoggerImpl;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.CloudServer;

/**
 * Example of the hitv cloud-client SDK against the stand-in cloud server: app auth and sign-on give
 * a token, the upgrade check with that token offers a new version, and the download manager fetches
 * the offered APK in two ranges (paused part way, then resumed), printing each step. The pause is
 * made to land part way by holding the download service's lock, which the download thread takes to
 * store its progress. Run: mvn -B -q test -Dtest=HiCloudExample
 */
@RunWith(RobolectricTestRunner.class)
public class HiCloudExample implements DownloadListener {

	private final CountDownLatch settled = new CountDownLatch(1);

	@Test
	public void signOnCheckUpgradeAndDownload() throws Exception {
		LogConfigration logConfig = new LogConfigration();
		logConfig.setLoggerName(LoggerImpl.class.getName());
		HiLog.setLogConfig(logConfig);
		CloudServer server = new CloudServer().start();
		try {
			HiSDKInfo info = new HiSDKInfo();
			info.setDomainName(server.getHost());
			HiCloudAccountService account = HiCloudServiceFactory.getHiCloudAccountService(info);
			server.reply("/aaa/app_signon", "<response><resultCode>0</resultCode><appCode>AC7</appCode></response>");
			HashMap<String, String> auth = new HashMap<String, String>();
			auth.put("appKey", "key1");
			auth.put("appSecret", "secret1");
			AppCodeReply code = account.appAuth(auth);
			System.out.println("app auth: reply " + code.getReply() + ", appCode " + code.getCode());

			server.reply("/aaa/signon", "<response><resultCode>0</resultCode><loginName>ann</loginName>"
					+ "<subscriberId>11</subscriberId><customerId>22</customerId><token>T-123</token>"
					+ "<tokenCreateTime>1700000000</tokenCreateTime><tokenExpiredTime>3600</tokenExpiredTime></response>");
			HashMap<String, String> signon = new HashMap<String, String>();
			signon.put("appCode", code.getCode());
			signon.put("deviceId", "861006000123");
			signon.put("loginName", "ann");
			signon.put("password", "pw");
			SignonReplyInfo user = account.signon(signon);
			System.out.println("sign-on: reply " + user.getReply() + ", token " + user.getToken() + " for "
					+ user.getTokenExpireTime() + " s");

			File apk = new File("target/resources.ap_");
			server.serveFile("/files/phoneclone.apk", apk);
			server.reply("/upgrade/check_app_version", "<response><resultCode>0</resultCode><appId>12</appId>"
					+ "<AppPackageName>com.bradalor.phoneclone</AppPackageName><latestVersion>31</latestVersion>"
					+ "<latestVersionName>3.1</latestVersionName><downloadUrl>http://" + server.getHost()
					+ "/files/phoneclone.apk</downloadUrl><fileSize>" + apk.length() + "</fileSize><checkSum>"
					+ CommonTools.getFileMD5String(apk) + "</checkSum><updateFlag>2</updateFlag>"
					+ "<versionDesc>fixes</versionDesc></response>");
			info.setToken(user.getToken());
			AppUpgradeReply offer = HiCloudServiceFactory.getUpgradeService(info)
					.checkAppUpgrade("com.bradalor.phoneclone", "30", null, null);
			System.out.println("upgrade check (accessToken " + server.lastRequest("/upgrade/check_app_version")
					.params().get("accessToken") + "): version " + offer.getVersionName() + " (" + offer.getVersionCode()
					+ "), " + offer.getSize() + " bytes at " + offer.getDownloadUrl() + ", \"" + offer.getDesc() + "\"");

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
			HiCommonService.getInstance().init(RuntimeEnvironment.getApplication());
			DownloadService downloads = HiCommonService.getInstance().getDownloadService();
			DownloadTask task = new DownloadTask(12, "Phone Clone", offer.getSize(), offer.getVersionName(),
					"com.bradalor.phoneclone", null, null, offer.getDownloadUrl(), "MD5:" + offer.getCheckSum(), null,
					"phoneclone", 1, "ann", 11L, 0, DownloadTask.DOWNLOADTYPE_UPGRADE, DownloadTask.HISENSESTORE, 0,
					null, null, null, String.valueOf(offer.getVersionCode()), 0, false, null, null, null, 0, null, null, 0);
			task.addDownloadListener(this);
			synchronized (downloads) {
				System.out.println("download started: " + downloads.doDownloadTask(task));
				while (task.getSaveFile().length() < EnvironmentService.getDownloadSaveUnitSize(offer.getSize())) {
					Thread.sleep(5);
				}
				downloads.pauseDownloadTask(task);
			}
			while (downloadThreadRuns()) {
				Thread.sleep(5);
			}
			System.out.println("paused at " + task.getParts().get(0).getCurrentLength() + " of " + task.getAppSize()
					+ " bytes in " + task.getSaveFile());
			downloads.startAllDownloadTask();
			settled.await(20, TimeUnit.SECONDS);
			for (CloudServer.Request request : server.getRequests()) {
				if (request.path.equals("/files/phoneclone.apk")) {
					System.out.println("file request: Range " + request.header("Range"));
				}
			}
			System.out.println("download state " + task.getState().getStateValue() + " (finished is "
					+ DownloadTask.STATUSFINISH + "), " + task.getSaveFile().length() + " bytes, MD5 "
					+ (CommonTools.getFileMD5String(task.getSaveFile()).equals(offer.getCheckSum()) ? "matches" : "differs"));
		} finally {
			while (downloadThreadRuns()) {
				Thread.sleep(5);
			}
			server.stop();
		}
	}

	private static boolean downloadThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(DownloadThread.class.getName()) && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	private void report(String event, DownloadTask task) {
		System.out.println("  listener: " + event + " (" + task.getSaveFile().length() + " bytes saved)");
	}

	public void reportDownloadProgress(DownloadTask downloadTask) {
	}

	public void reportDownloadPause(DownloadTask downloadTask) {
		report("pause", downloadTask);
	}

	public void reportDownloadFailed(DownloadTask downloadTask) {
		report("failed, error " + downloadTask.getErrorCode(), downloadTask);
		settled.countDown();
	}

	public void reportDownloadStart(DownloadTask downloadTask) {
		report("start", downloadTask);
	}

	public void reportDownloadFinish(DownloadTask downloadTask) {
		report("finish", downloadTask);
		settled.countDown();
	}

	public void reportDownloadInstallFinish(DownloadTask downloadTask) {
		report("install finish", downloadTask);
	}

	public void reportDownloadCancel(DownloadTask downloadTask) {
		report("cancel", downloadTask);
	}

	public void reportDownloadResume(DownloadTask downloadTask) {
		report("resume", downloadTask);
	}
}
