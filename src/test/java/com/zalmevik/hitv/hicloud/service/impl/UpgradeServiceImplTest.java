package com.zalmevik.hitv.hicloud.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppDiffUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.CheckAppUpgradeListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.DevUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.FileInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.UpgradeService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceImplTest {
	private CloudServer server;
	private UpgradeService service;

	@Before
	public void setUp() throws Exception {
		server = new CloudServer().start();
		HiSDKInfo info = new HiSDKInfo();
		info.setDomainName(server.getHost());
		info.setToken("tok");
		service = HiCloudServiceFactory.getUpgradeService(info);
	}

	@After
	public void tearDown() {
		HiCloudServiceFactory.domainListReplyInfo = null;
		server.stop();
	}

	@Test
	public void appUpgradeCheckGivesTheOfferedVersionOrTheError() {
		server.reply("/upgrade/check_app_version", "<response><resultCode>0</resultCode><appId>12</appId>"
				+ "<AppPackageName>com.bradalor.phoneclone</AppPackageName><latestVersion>31</latestVersion>"
				+ "<latestVersionName>3.1</latestVersionName><downloadUrl> http://files/a.apk </downloadUrl>"
				+ "<fileSize>2048</fileSize><checkSum>ab12</checkSum><updateFlag>2</updateFlag>"
				+ "<versionDesc>fixes</versionDesc><logLevel>1</logLevel><ruleId>9</ruleId></response>");
		AppUpgradeReply reply = service.checkAppUpgrade("com.bradalor.phoneclone", "30", null, null);
		assertEquals(0, reply.getReply());
		assertEquals(31, reply.getVersionCode());
		assertEquals("3.1", reply.getVersionName());
		assertEquals("http://files/a.apk", reply.getDownloadUrl());
		assertEquals(2048L, reply.getSize());
		assertEquals("ab12", reply.getCheckSum());
		assertEquals(2, reply.getUpdateFlag());
		assertEquals("fixes", reply.getDesc());
		assertEquals(9L, reply.getRuleId());
		Map<String, String> sent = server.lastRequest("/upgrade/check_app_version").params();
		assertEquals("com.bradalor.phoneclone", sent.get("packageName"));
		assertEquals("30", sent.get("currentVersion"));
		assertEquals("tok", sent.get("accessToken"));

		server.reply("/upgrade/check_app_version", "<response><resultCode>1</resultCode>"
				+ "<errorCode>202001</errorCode><errordesc>no such app</errordesc></response>");
		reply = service.checkAppUpgrade("com.unknown", "1", null, null);
		assertEquals(1, reply.getReply());
		assertEquals("202001", reply.getError().getErrorCode());
		assertEquals("no such app", reply.getError().getErrorName());
	}

	@Test
	public void diffCheckWithTheDefaultDomainGoesToTheListedUpgradeHost() {
		DomainListReplyInfo domains = new DomainListReplyInfo();
		domains.setDomainMap(new HashMap<String, List<String>>());
		domains.getDomainMap().put("2", Arrays.asList(server.getHost()));
		HiCloudServiceFactory.domainListReplyInfo = domains;
		service = HiCloudServiceFactory.getUpgradeService(new HiSDKInfo());
		server.reply("/upgrade/check_app_diff_version", "<response><resultCode>0</resultCode>"
				+ "<appVersionCode>32</appVersionCode><AppDownLoadUrl>http://files/p.patch</AppDownLoadUrl>"
				+ "<appSize>300</appSize><checkSum>cd34</checkSum></response>");
		AppDiffUpgradeReply reply = service.checkAppDiffUpgrade("com.bradalor.phoneclone", "30", null, null, "md5");
		assertEquals(0, reply.getReply());
		assertEquals(32, reply.getVersionCode());
		assertEquals("http://files/p.patch", reply.getDownloadUrl());
		assertEquals(300L, reply.getSize());
		assertEquals("cd34", reply.getCheckSum());
		assertEquals("md5", server.lastRequest("/upgrade/check_app_diff_version").params().get("deviceextfield"));
	}

	@Test
	public void silentUpgradeEventIsPostedAndItsReplyReturned() {
		server.reply("/upgrade/report_silent_app_upgrade_event", "<response><resultCode>0</resultCode></response>");
		ReplyInfo reply = service.reportSilentAppUpgradeEvent("E1", "com.bradalor.phoneclone", "2");
		assertEquals(0, reply.getReply());
		assertNull(reply.getError());
		CloudServer.Request sent = server.lastRequest("/upgrade/report_silent_app_upgrade_event");
		assertEquals("POST", sent.method);
		assertEquals("E1", sent.params().get("eventCode"));
		assertEquals("2", sent.params().get("reportType"));

		server.reply("/upgrade/report_silent_app_upgrade_event", "<response><resultCode>3</resultCode>"
				+ "<errorCode>100</errorCode><errorDesc>bad token</errorDesc></response>");
		reply = service.reportSilentAppUpgradeEvent("E1", "com.bradalor.phoneclone", "2");
		assertEquals(3, reply.getReply());
		assertEquals("bad token", reply.getError().getErrorName());
	}

	@Test
	public void deviceUpgradeAppListAndAppStoreChecks() {
		server.reply("/upgrade/check_version", "<response><resultCode>0</resultCode><latestVersion>V2</latestVersion>"
				+ "<updateFlag>1</updateFlag><fileNum>1</fileNum><fileList><fileInfo><fileName>a.zip</fileName>"
				+ "<type>1</type><downloadUrl>http://files/a.zip</downloadUrl><checkSum>ff</checkSum>"
				+ "<fileSize>10</fileSize><version>V2</version></fileInfo></fileList></response>");
		DevUpgradeReply dev = service.checkDevUpgrade(new HashMap<String, String>());
		assertEquals("V2", dev.getDevUpdateInfo().getVersion());
		FileInfo file = dev.getDevUpdateInfo().getFileList().get(0);
		assertEquals("http://files/a.zip", file.getDowloadUrl());
		assertEquals(10L, file.getFileSize());
		assertEquals("tok", server.lastRequest("/upgrade/check_version").params().get("accessToken"));

		server.reply("/upgrade/check_app_upgrade_list", "<response><resultCode>0</resultCode>"
				+ "<checkFrequency>24</checkFrequency><storageThreshold>100</storageThreshold><appUpgradeList>"
				+ "<appUpgradeInfo><appId>5</appId><packageName>com.a</packageName></appUpgradeInfo>"
				+ "</appUpgradeList></response>");
		CheckAppUpgradeListReply list = service.checkAppUpgradeList("s", "p", "x");
		assertEquals("0", list.getStatus());
		assertEquals(24, list.getCheckFrequency());
		assertEquals("com.a", list.getAppUpgradeList().get(0).getPackageName());

		server.reply("/cgi-bin/appstore_index.fcgi", "<root><app_list><app><appid>5</appid><pkname>com.a</pkname>"
				+ "<versioncode>7</versioncode><downloadurl>http://files/b.apk</downloadurl><filesize>99</filesize>"
				+ "<md5>aa</md5></app></app_list></root>");
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("pkname", "com.a");
		AppListReply apps = service.getAppUpgradeInfoByPackageName(query);
		assertEquals("0", apps.getStatus());
		assertEquals("7", apps.getAppList().get(0).getVersion());
		assertEquals(99L, apps.getAppList().get(0).getFileSize());
		CloudServer.Request sent = server.lastRequest("/cgi-bin/appstore_index.fcgi");
		assertEquals("action=upgrade_app", sent.query);
		assertEquals("com.a", sent.params().get("pkname"));

		server.reply("/cgi-bin/appstore_index.fcgi", "<root><error_code>404</error_code><error_name>none</error_name></root>");
		apps = service.getAppUpgradeInfoByPackageName(query);
		assertEquals("1", apps.getStatus());
		assertEquals("404", apps.getErrorInfo().getErrorCode());
	}

	@Test
	public void upgradeRepliesWithBlankErrorTagsOrEmptyNumbersKeepTheirLists() {
		server.reply("/upgrade/check_version", "<response><resultCode>0</resultCode><errorCode></errorCode>"
				+ "<errorDesc></errorDesc><latestVersion>V2</latestVersion><updateFlag>1</updateFlag></response>");
		DevUpgradeReply dev = service.checkDevUpgrade(new HashMap<String, String>());
		assertEquals("V2", dev.getDevUpdateInfo().getVersion());
		assertNull(dev.getError());

		server.reply("/upgrade/check_app_upgrade_list", "<response><resultCode>0</resultCode>"
				+ "<checkFrequency></checkFrequency><appUpgradeList><appUpgradeInfo><appId></appId>"
				+ "<packageName>com.a</packageName></appUpgradeInfo></appUpgradeList></response>");
		assertEquals("com.a", service.checkAppUpgradeList("s", "p", "x").getAppUpgradeList().get(0).getPackageName());

		server.reply("/upgrade/check_silent_app_upgrade", "<response><resultCode>0</resultCode><appPackageList>"
				+ "<appPackageInfo><packageName>com.b</packageName><fileSize></fileSize></appPackageInfo>"
				+ "</appPackageList></response>");
		assertEquals("com.b", service.checkSilentSppUpgrade("s", "p", "x").getAppPackageList().get(0).getPackageName());
	}
}
