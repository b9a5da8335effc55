package com.zalmevik.hitv.hicloud.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PolicyContent;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.ProfilePicture;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;
import com.zalmevik.hitv.hicloud.service.HiCloudSNSService;
import com.zalmevik.hitv.hicloud.service.HiCloudStorageService;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.ExceptionReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class HiCloudJobsTest {
	private CloudServer server;
	private HiSDKInfo info;

	@Before
	public void setUp() throws Exception {
		server = new CloudServer().start();
		info = new HiSDKInfo();
		info.setDomainName(server.getHost());
		info.setToken("tok");
		info.setLanguageId("1");
		info.setVersion("7.3");
		info.setSign("sig");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void psLogRegistersBeatsAndReportsBehaviour() {
		HiCloudPsLogService psLog = HiCloudPsLogServiceImpl.getInstance(info);
		server.reply("/ps/register", "<response><resultcode>0</resultcode><overlayaddress>10.1.1.1</overlayaddress>"
				+ "<domainid>7</domainid><reportHeartMode>1</reportHeartMode></response>");
		HashMap<String, String> register = new HashMap<String, String>();
		register.put("deviceId", "dev1");
		PsRegisterInfo registered = psLog.psRegister(register);
		assertEquals("0", registered.getStatus());
		assertEquals("10.1.1.1", registered.getOverlayAddress());
		assertEquals("7", registered.getDomainId());
		assertEquals("1", registered.getReportHeartMode());
		Map<String, String> sent = server.lastRequest("/ps/register").params();
		assertEquals("dev1", sent.get("deviceId"));
		assertEquals("tok", sent.get("accessToken"));
		assertEquals("sig", sent.get("sign"));

		server.reply("/ps/report_heartbeat", "<response><resultcode>0</resultcode><nexthearttime>300</nexthearttime>"
				+ "<reportHeartMode>2</reportHeartMode></response>");
		HeartbeatInfo beat = psLog.reportHeartbeat(new HashMap<String, String>());
		assertEquals("300", beat.getNextHeartTime());
		assertEquals("2", beat.getReportLogmode());

		server.reply("/ps/report_behavior", "<response><resultcode>1</resultcode><errorCode>E9</errorCode>"
				+ "<errordesc>bad</errordesc></response>");
		HashMap<String, String> behaviour = new HashMap<String, String>();
		behaviour.put("behaviorType", "click");
		StatusInfo refused = psLog.reportBehavior(behaviour);
		assertEquals("1", refused.getStatus());
		assertEquals("E9", refused.getErrorInfo().getErrorCode());
		assertEquals("click", server.lastRequest("/ps/report_behavior").params().get("behaviorType"));
	}

	@Test
	public void psLogFetchesTheStrategyPolicyAndDecryptsItsContent() throws Exception {
		HiCloudPsLogService psLog = HiCloudPsLogServiceImpl.getInstance(info);
		String strategy = "<response><resultcode>0</resultcode><generalControl>1</generalControl><policySeq>20</policySeq>"
				+ "<logControlList><logControl><logId>L1</logId><rtFlag>1</rtFlag><logReport>on</logReport></logControl>"
				+ "</logControlList></response>";
		server.reply("/log/get_strategy_all", "<response><resultcode>0</resultcode><policyContent>" + seal(strategy)
				+ "</policyContent></response>");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("policySeq", "0");
		PolicyContent policy = psLog.getAppStrategyList("http://" + server.getHost() + "/log/get_strategy_all?", params);
		assertEquals(strategy, policy.getPolicyContent());
		AppStrategyInfoList list = policy.getAppStrategyInfoList();
		assertEquals("1", list.getTotalSwitch());
		assertEquals(20L, list.getPolicySeq());
		assertEquals("L1", list.getAppStrategyList().get(0).getLogId());
		assertEquals("on", list.getAppStrategyList().get(0).getLogControl());
		Map<String, String> sent = server.lastRequest("/log/get_strategy_all").params();
		assertEquals("0", sent.get("policySeq"));
		assertEquals("tok", sent.get("accessToken"));

		server.reply("/log/get_strategy_all", "<response><resultcode>0</resultcode><policyContent>"
				+ CryptoUtil.encrypt("not gzip") + "</policyContent></response>");
		assertNull(psLog.getAppStrategyInfoList("http://" + server.getHost() + "/log/get_strategy_all?", params));
	}

	@Test
	public void exceptionReportFetchesItsStrategyFromItsFixedHostAndPostsAnEnabledEvent() throws Exception {
		CloudServer proxy = new CloudServer().start(Integer.parseInt(System.getProperty("http.proxyPort")));
		try {
			String strategy = "<response><resultCode>0</resultCode><excStatus>1</excStatus>"
					+ "<excAddress>http://report.example/log/exception</excAddress><netType>1</netType><policySeq>42</policySeq>"
					+ "<dotExcTagList><dotExcTag><eventCode>0101</eventCode><eventStatus>1</eventStatus></dotExcTag>"
					+ "<dotExcTag><eventCode>0102</eventCode><eventStatus>0</eventStatus></dotExcTag></dotExcTagList></response>";
			proxy.reply("/log/get_dotexception_strategy", "<response><resultCode>0</resultCode><policyContent>"
					+ seal(strategy) + "</policyContent></response>");
			proxy.reply("/log/exception", "{}");
			Context context = RuntimeEnvironment.getApplication();
			ExceptionReport report = ExceptionReport.getExceptionReport(context, "app-exc", "dev-9");
			HashMap<String, String> event = new HashMap<String, String>();
			event.put("eventType", "01");
			event.put("eventPos", "01");
			event.put("detail", "crash");
			event.put("note", "\u5d29\u6e83");
			report.reportInfo(event);

			CloudServer.Request posted = null;
			for (int i = 0; i < 200 && posted == null; i++) {
				Thread.sleep(50);
				posted = proxy.lastRequest("/log/exception");
			}
			assertNotNull(posted);
			assertEquals("POST", posted.method);
			assertEquals("crash", new JSONObject(posted.body).getString("detail"));
			assertEquals("\u5d29\u6e83", new JSONObject(posted.body).getString("note"));
			CloudServer.Request fetched = proxy.lastRequest("/log/get_dotexception_strategy");
			assertEquals("app-exc", fetched.params().get("appKey"));
			assertEquals("dev-9", fetched.params().get("deviceId"));
			assertEquals(42L, context.getSharedPreferences("dotexceptionStrategy_app-exc", Context.MODE_PRIVATE)
					.getLong("policySeq", 0));
		} finally {
			proxy.stop();
		}
	}

	@Test
	public void storageListsFilesWithDownloadUrlsAndReadsDetailAndDiskUsage() {
		HiCloudStorageService storage = HiCloudServiceFactory.getCloudStorageService(info);
		server.reply("/api/dir/content", "<response><objectCount>2</objectCount><objectInfos>"
				+ "<objectInfo><objectId>F1</objectId><catId>D1</catId><fileBaseInfo><fileMeta>a.jpg</fileMeta>"
				+ "<filePicUrl>pics/a.jpg</filePicUrl></fileBaseInfo></objectInfo>"
				+ "<objectInfo><objectId>F2</objectId><fileBaseInfo><filePicUrl>http://cdn.example/b.jpg</filePicUrl>"
				+ "</fileBaseInfo></objectInfo></objectInfos></response>");
		HashMap<String, String> dir = new HashMap<String, String>();
		dir.put("catId", "D1");
		FileList list = storage.getFileList(dir);
		assertEquals(2, list.getFileCount());
		assertEquals("F1", list.getFileInfos().get(0).getObjectId());
		assertEquals("http://" + server.getHost() + "/pics/a.jpg", list.getFileInfos().get(0).getFileBaseInfo().getFilePicUrl());
		assertEquals("http://cdn.example/b.jpg", list.getFileInfos().get(1).getFileBaseInfo().getFilePicUrl());
		Map<String, String> sent = server.lastRequest("/api/dir/content").params();
		assertEquals("D1", sent.get("catId"));
		assertEquals("tok", sent.get("oauthToken"));
		assertEquals("xml", sent.get("format"));

		server.reply("/api/file/info", "<response><fileLocation>/d1/a.jpg</fileLocation><fileSize>2048</fileSize>"
				+ "<fileType>1</fileType><creatTime>1700000000</creatTime></response>");
		FileDetailInfo detail = storage.getFileDetail(new HashMap<String, String>());
		assertEquals("2048", detail.getFileSize());
		assertEquals(1, detail.getFileType());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)), detail.getCreateTime());

		server.reply("/api/disk/du", "<response><memTotal>1000</memTotal><memUsed>300</memUsed><memFree>700</memFree>"
				+ "<memInfos><memInfo><fileType>pic</fileType><typeUsed>300</typeUsed></memInfo></memInfos></response>");
		DiskUsageInfo usage = storage.getDiskUsageInfo(new HashMap<String, String>());
		assertEquals(700L, usage.getMemFree());
		assertEquals("pic", usage.getMemoryInfos().get(0).getFileType());
		assertEquals(300L, usage.getMemoryInfos().get(0).getTypeUsed());
	}

	@Test
	public void storageMakesDirCopiesMovesDeletesAndEmptiesItsRecycleBin() {
		HiCloudStorageService storage = HiCloudServiceFactory.getCloudStorageService(info);
		server.reply("/api/dir/mkdir", "<response><status>0</status><objectId>D9</objectId></response>");
		HashMap<String, String> mkdir = new HashMap<String, String>();
		mkdir.put("catName", "Photos");
		UpdateInfo made = storage.makeDir(mkdir);
		assertEquals("D9", made.getId());
		assertEquals("Photos", server.lastRequest("/api/dir/mkdir").params().get("catName"));

		server.reply("/api/file/cp", "<response><status>0</status><catId>D9</catId></response>");
		assertEquals("D9", storage.copyFile(new HashMap<String, String>()).getId());
		server.reply("/api/file/mv", "<response><status>0</status></response>");
		assertEquals("0", storage.moveFile(new HashMap<String, String>()).getStatus());
		server.reply("/api/file/del", "<response><errorPage><errorCode>404</errorCode><errorName>gone</errorName>"
				+ "</errorPage></response>");
		StatusInfo deleted = storage.deleteFile(new HashMap<String, String>());
		assertEquals("1", deleted.getStatus());
		assertEquals("gone", deleted.getErrorInfo().getErrorName());

		server.reply("/api/rub/list", "<response><objectCount>1</objectCount><objectInfos><objectInfo>"
				+ "<objectId>F1</objectId></objectInfo></objectInfos></response>");
		assertEquals("F1", storage.getRubbishFileList(new HashMap<String, String>()).getFileInfos().get(0).getObjectId());
		server.reply("/api/rub/file_recover", "<response><status>0</status></response>");
		HashMap<String, String> recover = new HashMap<String, String>();
		recover.put("objectIds", "F1");
		assertEquals("0", storage.recoveryRubbishFile(recover).getStatus());
		assertEquals("F1", server.lastRequest("/api/rub/file_recover").params().get("objectIds"));
		server.reply("/api/rub/dir_recover", "<response><status>0</status></response>");
		assertEquals("0", storage.recoveryRubbishDir(recover).getStatus());
		assertEquals("F1", server.lastRequest("/api/rub/dir_recover").params().get("objectIds"));
		server.reply("/api/rub/clr", "<response><status>0</status></response>");
		assertEquals("0", storage.clearRubbish(new HashMap<String, String>()).getStatus());
	}

	@Test
	public void snsSharePictureUploadsTheFileToTheUploaderThenSavesItsMetaAndShares() throws Exception {
		File picture = File.createTempFile("share", ".png");
		picture.deleteOnExit();
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3 };
		Files.write(picture.toPath(), png);
		server.reply("/api/sys/uploaderIp", "<response><uploaderIP>127.0.0.1</uploaderIP><uploaderPort>" + server.getPort()
				+ "</uploaderPort></response>");
		server.reply("/cam/share/get_list", "<response><resultcode>0</resultcode><mbloglist><mblog><mblogid>3</mblogid>"
				+ "<uploadFileType>png,jpg</uploadFileType></mblog></mbloglist></response>");
		server.reply("/upload", "<response><objectId>OBJ1</objectId><filePath>http://files.example/p.png</filePath></response>");
		server.reply("/api/file/upload_meta", "<response><status>0</status><objectId>META1</objectId></response>");
		server.reply("/api/share/pic", "<response><status>0</status><objectId>BLOG7</objectId></response>");

		HiCloudSNSService sns = SNSServiceImpl.getInstance(info);
		ShareResultInfo shared = sns.sharePic("hello", picture.getPath(), Arrays.asList("3"));
		assertEquals("BLOG7", shared.getBlogId());
		assertEquals(0, shared.getResult());

		CloudServer.Request upload = server.lastRequest("/upload");
		assertEquals("POST", upload.method);
		assertTrue(upload.body.contains("filename=\"" + picture.getName() + "\""));
		assertTrue(indexOf(upload.bytes, png) > 0);
		Map<String, String> meta = server.lastRequest("/api/file/upload_meta").params();
		assertEquals("OBJ1", meta.get("objectId"));
		assertEquals("http://files.example/p.png", meta.get("filePath"));
		Map<String, String> share = server.lastRequest("/api/share/pic").params();
		assertEquals("META1", share.get("objectId"));
		assertEquals("3", share.get("3rdBlogIds"));
		assertEquals("hello", share.get("content"));
	}

	@Test
	public void snsSharesALinkAndReadsBlogsAndComments() {
		HiCloudSNSService sns = SNSServiceImpl.getInstance(info);
		server.reply("/api/share/video", "<response><status>0</status><objectId>BLOG8</objectId></response>");
		ShareResultInfo shared = sns.shareVideoLink("watch", "v42", "2", Arrays.asList("1", "3"), "http://pic.example/v.jpg", null);
		assertEquals("BLOG8", shared.getBlogId());
		Map<String, String> sent = server.lastRequest("/api/share/video").params();
		assertEquals("v42", sent.get("3rdVValue"));
		assertEquals("1*3", sent.get("3rdBlogIds"));

		server.reply("/api/weibo/list", "<response><blogCount>1</blogCount><blogInfos><blogInfo><blogMetaInfo>"
				+ "<objectId>BLOG8</objectId><blogContent>watch</blogContent></blogMetaInfo><webPageBlogInfo>"
				+ "<webUrl>http://web.example/</webUrl></webPageBlogInfo></blogInfo></blogInfos></response>");
		BlogList blogs = sns.getBlogList(new HashMap<String, String>());
		assertEquals(1, blogs.getBlogCount());
		assertEquals("watch", blogs.getBlogInfos().get(0).getBlogMetaInfo().getBlogContent());
		assertEquals("http://web.example/", blogs.getBlogInfos().get(0).getWebPageBlogInfo().getWebUrl());

		server.reply("/api/comment/default", "<response><commentDefaults><commentDefault><content>nice</content>"
				+ "<commentSeq>2</commentSeq></commentDefault></commentDefaults></response>");
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("objectId", "BLOG8");
		CommentList comments = sns.getCommentList(query);
		assertEquals("nice", comments.getCommentList().get(0).getContent());
		assertEquals(2, comments.getCommentList().get(0).getOrder());
		assertEquals("BLOG8", server.lastRequest("/api/comment/default").params().get("objectId"));

		server.reply("/api/user/pro_pics", "<response><profilePics><profilePic><picUrl>http://pic.example/p.png</picUrl>"
				+ "<picInfos><picInfo><picSeq>2</picSeq><picUrl>http://pic.example/big.png</picUrl></picInfo></picInfos>"
				+ "</profilePic></profilePics></response>");
		ProfilePicture profile = sns.getUserProfilePictureList(new HashMap<String, String>()).getProfilePictures().get(0);
		assertEquals("http://pic.example/p.png", profile.getPicUrl());
		assertEquals("http://pic.example/big.png", profile.getPictureInfos().get(0).getPicUrl());
	}

	private static String seal(String xml) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(xml.getBytes(StandardCharsets.UTF_8));
		gzip.close();
		return CryptoUtil.encrypt(Base64.getEncoder().encodeToString(bytes.toByteArray()));
	}

	private static int indexOf(byte[] data, byte[] part) {
		for (int i = 0; i + part.length <= data.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
				return i;
			}
		}
		return -1;
	}
}
