package com.zalmevik.hitv.hicloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaListByLevelReplay;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherForecastInfoReply;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherInfoReplay;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.bean.message.HiMessage;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushListReply;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeListReply;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ResourceDetailInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeCommentReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeDownloadReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderCommitReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeScoreReply;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.http.RequestSigner;
import com.zalmevik.hitv.hicloud.util.CryptoUtil2;
import com.zalmevik.hitv.http.HttpClientPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.params.HttpParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class HiCloudServicesTest {
	private CloudServer server;
	private HiSDKInfo info;

	@Before
	public void setUp() throws Exception {
		server = new CloudServer().start();
		info = new HiSDKInfo();
		info.setDomainName(server.getHost());
		info.setToken("tok");
	}

	@After
	public void tearDown() {
		HiCloudServiceFactory.domainListReplyInfo = null;
		server.stop();
	}

	private static String signedJson(String body) {
		String sign = RequestSigner.sign(body, RequestSigner.getDefaultKey());
		return body.substring(0, body.length() - 1) + ",\"signature\":\"" + sign + "\"}";
	}

	private static String packed(String xml) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		return "<root>" + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "</root>";
	}

	private static HashMap<String, String> map(String... pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void domainListFromBaspGivesTheListedHostPerTypeAndAFailedFetchClearsIt() {
		server.reply("/pds/getAppServiceList", "<response><resultCode>0</resultCode><appServiceList>"
				+ "<addressInfo><addressType>3</addressType><addressList><address>" + CryptoUtil2.encrypt(server.getHost())
				+ "</address></addressList></addressInfo><addressInfo><addressType>2</addressType><addressList><address>"
				+ CryptoUtil2.encrypt("upgrade.example:8080") + "</address></addressList></addressInfo>"
				+ "</appServiceList></response>");
		BaspService.getService(info).setAppServiceDomainList("1.0");
		assertEquals(server.getHost(), new HiSDKInfo().getDomainName(3, "api.launcher.tvcloud.example"));
		assertEquals("upgrade.example:8080", new HiSDKInfo().getDomainName(2, ""));
		Map<String, String> sent = server.lastRequest("/pds/getAppServiceList").params();
		assertEquals("1.0", sent.get("appVersion"));
		assertEquals("66", sent.get("msgId"));

		server.reply("/cgi-bin/epg_index.fcgi", "{\"list\":[1]}");
		assertEquals("{\"list\":[1]}", LauncherService.getService(new HiSDKInfo()).getMixedCatContentList(map("category_id", "4")));

		server.reply("/pds/getAppServiceList", "<response><resultCode>1</resultCode><errorCode>100</errorCode>"
				+ "<errorDesc>bad app</errorDesc></response>");
		assertEquals("bad app", BaspService.getService(info).getAppServiceDomainList("1.0").getError().getErrorName());
		server.stop();
		BaspService.getService(info).setAppServiceDomainList("1.0");
		assertNull(HiCloudServiceFactory.domainListReplyInfo);
		assertEquals("api.launcher.tvcloud.example", new HiSDKInfo().getDomainName(3, "api.launcher.tvcloud.example"));
	}

	@Test
	public void prohibitedAppsAreasAndWeatherComeFromBasp() {
		BaspService basp = BaspService.getService(info);
		server.reply("/pds/getProhibitAppList", "<response><resultCode>0</resultCode><prohibitAppList>"
				+ "<packageName>com.bad</packageName><packageName> </packageName><packageName>com.worse</packageName>"
				+ "</prohibitAppList></response>");
		assertEquals(Arrays.asList("com.bad", "com.worse"), basp.getProhibitAppList("V1", 2).getProhibitAppList());
		assertEquals("2", server.lastRequest("/pds/getProhibitAppList").params().get("controlType"));

		server.reply("/pds/getOrderedAreaListByLevel", "<response><resultCode>0</resultCode><areaList>"
				+ "<areaInfo><areaId>1</areaId><areaCode>110000</areaCode><areaName>Capital</areaName></areaInfo>"
				+ "<areaInfo><areaId>2</areaId><areaLevel>1</areaLevel></areaInfo></areaList></response>");
		AreaListByLevelReplay areas = basp.getOrderedAreaListByLevel("CN", "1");
		assertEquals(2, areas.getAreaList().size());
		assertEquals("Capital", areas.getAreaList().get(0).getAreaName());
		assertNull(areas.getAreaList().get(1).getAreaName());
		assertEquals("CN", server.lastRequest("/pds/getOrderedAreaListByLevel").params().get("countryCode"));

		server.reply("/pds/getAreaWeatherInfo", "<response><resultCode>0</resultCode><publishTime>08:00</publishTime>"
				+ "<temperature>-5</temperature><weatherName>Snow</weatherName><pm25>n/a</pm25></response>");
		AreaWeatherInfoReplay weather = basp.getAreaWeatherInfo("Town", "Province", "7");
		assertEquals(-5, weather.getTemperature());
		assertEquals("Snow", weather.getWeatherName());
		assertEquals(-1, weather.getPm25());

		server.reply("/pds/getAreaWeatherForecastInfo", "<response><resultCode>0</resultCode><weatherForecastList>"
				+ "<weatherForecastInfo><dayTemperature>3</dayTemperature></weatherForecastInfo><weatherForecastInfo>"
				+ "<nightWeatherName>Clear</nightWeatherName></weatherForecastInfo></weatherForecastList></response>");
		AreaWeatherForecastInfoReply forecast = basp.getAreaWeatherForecastInfo("Town", "Province", "7");
		assertEquals("3", forecast.getWeatherForecastList().get(0).getDayTemperature());
		assertNull(forecast.getWeatherForecastList().get(1).getDayTemperature());
		assertEquals("Clear", forecast.getWeatherForecastList().get(1).getNightWeatherName());

		server.reply("/pds/getHotAreaList", "<response><resultCode>5</resultCode><errorCode>500</errorCode>"
				+ "<errorName>busy</errorName></response>");
		areas = basp.getHotAreaList();
		assertEquals(5, areas.getReply());
		assertEquals("busy", areas.getError().getErrorName());
	}

	@Test
	public void adPictureIsTakenOnlyFromASignedReply() {
		BaspService basp = BaspService.getService(info);
		String body = "{\"response\":{\"resultCode\":0,\"pictureUrl\":\"http://pic/ad.png\",\"cacheTimeStamp\":1700}}";
		server.reply("/appstoreapi/appadversing/getAppAdPic", signedJson(body));
		AdPicReplyInfo ad = basp.getAppAdPic(map("adPosition", "boot"));
		assertEquals("http://pic/ad.png", ad.getPictureUrl());
		assertEquals(1700L, ad.getCacheTimeStamp());
		assertEquals("boot", server.lastRequest("/appstoreapi/appadversing/getAppAdPic").params().get("adPosition"));

		server.reply("/appstoreapi/appadversing/getAppAdPic", body);
		ad = basp.getAppAdPic(map("adPosition", "boot"));
		assertNull(ad.getPictureUrl());
		assertEquals("900001", ad.getError().getErrorCode());

		server.reply("/appstoreapi/appadversing/getCommonInfo", "{\"resultCode\":0}");
		assertEquals("900001", basp.getCommonInfo(map()).getError().getErrorCode());
	}

	@Test
	public void launcherCategoriesContentsAndVideoAreUnpackedAndParsed() throws Exception {
		LauncherService launcher = LauncherService.getService(info);
		server.reply("/cgi-bin/epg_index.fcgi", packed("<CategoryList><objectCount>1</objectCount><CPCode>cp1</CPCode>"
				+ "<CategoryInfos><CategoryInfo><displayOrder>1</displayOrder><categoryId>77</categoryId>"
				+ "<categoryName>Films</categoryName><categoryPics><categoryPic><PicSeq>1</PicSeq>"
				+ "<categoryPicUrl>http://pic/1.png</categoryPicUrl></categoryPic></categoryPics></CategoryInfo>"
				+ "</CategoryInfos></CategoryList>"));
		CategoryList categories = launcher.getCategoryListForSpecifiedCP("cp1", 0, 10);
		assertEquals("0", categories.getStatus());
		assertEquals("cp1", categories.getCpCode());
		assertEquals(77L, categories.getCategoryInfos().get(0).getCategoryId());
		assertEquals("http://pic/1.png", categories.getCategoryInfos().get(0).getCategoryPics().get(0).getCategoryPicUrl());
		Map<String, String> sent = server.lastRequest("/cgi-bin/epg_index.fcgi").params();
		assertEquals("HOWDINI_GetIcspList", sent.get("action"));
		assertEquals("1", sent.get("compressflag"));
		assertEquals("tok", sent.get("token"));

		server.reply("/cgi-bin/epg_index.fcgi", packed("<ContentList><objectCount>1</objectCount><ContentInfos><ContentInfo>"
				+ "<displayOrder>2</displayOrder><objectId>501</objectId><objectName>Movie</objectName>"
				+ "<PicUrl>http://pic/m.png</PicUrl></ContentInfo></ContentInfos></ContentList>"));
		ContentList contents = launcher.getContentListForCategory("77", 0, 10);
		assertEquals(501L, contents.getContentInfos().get(0).getCategoryId());
		assertEquals("Movie", contents.getContentInfos().get(0).getCategoryName());

		server.reply("/cgi-bin/epg_index.fcgi", "<ObjectDetail><errorPage><errorCode>404</errorCode>"
				+ "<errorName>no such video</errorName></errorPage></ObjectDetail>");
		VideoInfo video = launcher.getVideoInfoById(9L);
		assertEquals("1", video.getStatus());
		assertEquals("no such video", video.getErrorInfo().getErrorName());
		assertEquals("9", server.lastRequest("/cgi-bin/epg_index.fcgi").params().get("objectId"));
	}

	@Test
	public void mobileStorePushAndUpgradeListsNeedSignedReplies() {
		info.setTimeZone("+8");
		MobilestoreService store = MobilestoreService.getInstance(info);
		server.reply("/mobilestore/api/getapppushlist", signedJson("{\"resultcode\":0,\"totalnum\":1,\"objectlists\":"
				+ "[{\"objectid\":9,\"objectname\":\"Notes\",\"packagename\":\"com.notes\",\"versioncode\":3},2]}"));
		AppPushListReply push = store.getAppPushList(map("pageIndex", "1"));
		assertEquals("0", push.getStatus());
		assertEquals(1, push.getAppPushList().size());
		assertEquals("com.notes", push.getAppPushList().get(0).getPackagename());
		assertEquals("+8", server.lastRequest("/mobilestore/api/getapppushlist").params().get("tm_zone"));

		server.reply("/mobilestore/api/getupgradeinfo", signedJson("{\"resultcode\":0,\"totalnum\":1,\"objectlists\":"
				+ "[{\"packagename\":\"com.notes\",\"versioncode\":4,\"versionname\":\"1.4\",\"releasenote\":\"fixes\"}]}"));
		UpgradeListReply upgrades = store.getUpgradeinfo(map("packagenames", "com.notes", "pageIndex", "1"));
		assertEquals("1.4", upgrades.getUpgradeList().get(0).getVersionname());
		assertEquals(4L, upgrades.getUpgradeList().get(0).getVersioncode());
		CloudServer.Request sent = server.lastRequest("/mobilestore/api/getupgradeinfo");
		assertEquals("POST", sent.method);
		assertFalse(sent.query.contains("packagenames"));
		assertEquals("com.notes", sent.params().get("packagenames"));

		server.reply("/mobilestore/api/getapppushlist", "{\"resultcode\":0,\"totalnum\":5,\"objectlists\":[]}");
		push = store.getAppPushList(map("pageIndex", "1"));
		assertEquals("1", push.getStatus());
		assertEquals("900001", push.getErrorInfo().getErrorCode());
		assertNull(store.getAppPushList(map()));
	}

	@Test
	public void themeCatalogueListsDetailAndSearch() {
		WallPaperService themes = WallPaperService.getInstance(info);
		server.reply("/theme/recommend", "{\"response\":{\"resultCode\":0,\"count\":1,\"recommends\":[{\"id\":11,\"type\":2,"
				+ "\"price\":5,\"meta\":[{\"languageId\":1,\"name\":\"Sea\"}]}]}}");
		assertEquals("Sea", themes.getThemeRecommend(map("page", "1")).getRecommends().get(0).getMeta().get(0).getName());
		Map<String, String> sent = server.lastRequest("/theme/recommend").params();
		assertEquals("tok", sent.get("accessToken"));
		assertEquals("1", sent.get("format"));

		server.reply("/theme/rank", "{\"response\":{\"resultCode\":0,\"ranks\":[{\"id\":12}]}}");
		assertEquals(12L, themes.getThemeRank(map()).getRanks().get(0).getId());
		server.reply("/theme/resourceDetail", "{\"response\":{\"resultCode\":0,\"detail\":{\"resourcetId\":13,\"isPurchased\":1,"
				+ "\"pictureInfo\":[{\"picture\":\"http://pic/13.jpg\"}],\"meta\":[{\"name\":\"Sky\",\"desc\":\"blue\"}]}}}");
		ResourceDetailInfo detail = themes.getThemeResourceDetail(map("resourceId", "13")).getResourceDetailInfo();
		assertEquals(13L, detail.getResourcetId());
		assertEquals(1, detail.getIsPurchased());
		assertEquals("http://pic/13.jpg", detail.getPictureInfo().get(0).getPicture());
		assertEquals("blue", detail.getMeta().get(0).getDesc());
		server.reply("/theme/search", "{\"response\":{\"resultCode\":0,\"count\":1,\"resource\":[{\"id\":14,\"resourceType\":3}]}}");
		assertEquals(3, themes.themeSearch(map("keyword", "sea")).getResource().get(0).getResourceType());
		assertEquals("sea", server.lastRequest("/theme/search").params().get("keyword"));
		server.reply("/theme/topic", "{\"response\":{\"resultCode\":0,\"topicType\":2,\"contents\":[{\"id\":15}]}}");
		assertEquals(15L, themes.getThemeTopic(map()).getContentInfoList().get(0).getId());

		server.reply("/theme/rank", "{\"response\":{\"resultCode\":1,\"errorCode\":\"201\",\"errorDesc\":\"none\"}}");
		assertNull(themes.getThemeRank(map()).getRanks());
		server.reply("/theme/rank", "not json");
		assertNull(themes.getThemeRank(map()));
	}

	@Test
	public void themeOrderCommitDownloadScoreAndComments() {
		WallPaperService themes = WallPaperService.getInstance(info);
		server.reply("/theme/order", "{\"response\":{\"resultCode\":0,\"count\":1,\"orderList\":[{\"id\":16,\"orderPrice\":3}]}}");
		ThemeOrderReply order = themes.getThemeOrder(map("resourceId", "16"));
		assertEquals(3, order.getOrderList().get(0).getOrderPrice());
		server.reply("/theme/commitorder", "{\"response\":{\"resultCode\":0,\"ordersn\":\"SN1\",\"totalFee\":\"3\"}}");
		ThemeOrderCommitReply commit = themes.commitOrder(map("resourceId", "16"));
		assertEquals("SN1", commit.getOrdersn());
		CloudServer.Request sent = server.lastRequest("/theme/commitorder");
		assertEquals("POST", sent.method);
		assertEquals("16", sent.params().get("resourceId"));

		server.reply("/theme/download", "{\"descriptor\":\"http://files/theme.zip\"}");
		ThemeDownloadReply download = themes.themeDownload(map("ordersn", "SN1"));
		assertEquals(0, download.getResultCode());
		assertEquals("http://files/theme.zip", download.getFinalUrl());

		server.reply("/theme/score", "{\"response\":{\"resultCode\":1,\"errorCode\":\"300\",\"errorDesc\":\"scored\"}}");
		ThemeScoreReply score = themes.uploadThemeScore(null);
		assertEquals(1, score.getResultCode());
		assertEquals("scored", score.getErrorInfo().getErrorName());
		server.reply("/theme/getComments", "{\"response\":{\"resultCode\":0,\"comments\":[{\"comment\":\"nice\"},\"x\"]}}");
		ThemeCommentReply comments = themes.themeGetComments(map());
		assertEquals(1, comments.getComments().size());
		assertEquals("nice", comments.getComments().get(0).getComment());
	}

	@Test
	public void adAuthResultAndAdLogUpload() {
		AdEngineService ads = AdEngineService.getService(info);
		server.reply("/adapi/getadauthinfo", "<response><resultCode>0</resultCode></response>");
		AdAuthResultInfo auth = ads.getAdAuthResultInfo("u1");
		assertEquals(0, auth.getReply());
		assertNull(auth.getError());
		Map<String, String> sent = server.lastRequest("/adapi/getadauthinfo").params();
		assertEquals("u1", sent.get("thirdcode"));
		assertEquals("tok", sent.get("token"));

		server.reply("/adapi/getadauthinfo", "<response><resultCode>2</resultCode><errorCode>401</errorCode>"
				+ "<errorDesc>denied</errorDesc></response>");
		auth = ads.getAdAuthResultInfo(null);
		assertEquals(2, auth.getReply());
		assertEquals("401", auth.getError().getErrorCode());
		assertFalse(server.lastRequest("/adapi/getadauthinfo").params().containsKey("thirdcode"));
		server.reply("/adapi/getadauthinfo", "<response><resultCode>x</resultCode></response>");
		assertNull(ads.getAdAuthResultInfo("u1"));

		server.reply("/adlog", "ok");
		assertEquals("ok", ads.uploadAdLog("http://" + server.getHost() + "/adlog?adId=7&result=1"));
		assertEquals("7", server.lastRequest("/adlog").params().get("adId"));
		int before = server.getRequests().size();
		assertEquals("", ads.uploadAdLog(""));
		assertEquals(before, server.getRequests().size());
	}


	@Test
	public void rechargeConfigChannelUrlAndPaymentsOverTheHttpsScheme() {
		SchemeRegistry schemes = HttpClientPool.getHttpClient().getConnectionManager().getSchemeRegistry();
		Scheme https = schemes.get("https");
		schemes.register(new Scheme("https", 443, new SchemeSocketFactory() {
			public Socket createSocket(HttpParams params) {
				return new Socket();
			}

			public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
					HttpParams params) throws IOException {
				socket.connect(new InetSocketAddress(remote.getAddress(), server.getPort()));
				return socket;
			}

			public boolean isSecure(Socket socket) {
				return false;
			}
		}));
		try {
			RechargeService recharge = RechargeService.getService(info);
			server.reply("/pay/get_recharge_properties", "<response><resultCode>0</resultCode></response>");
			assertEquals(0, recharge.getRechargeConfig().getReply());
			assertEquals("tok", server.lastRequest("/pay/get_recharge_properties").params().get("accessToken"));

			String body = "<response><resultCode>0</resultCode><channelUrl>http://pay/alipay</channelUrl></response>";
			server.reply("/pay/get_alipay_channelurl", body.replace("</response>", "<signature>"
					+ RequestSigner.sign(body, RequestSigner.getDefaultKey()) + "</signature></response>"));
			assertEquals("http://pay/alipay", recharge.getAliPayChannelUrl().getChannelUrl());
			server.reply("/pay/get_alipay_channelurl", body);
			RechargeResult forged = recharge.getAliPayChannelUrl();
			assertNull(forged.getChannelUrl());
			assertEquals("900001", forged.getError().getErrorCode());

			server.reply("/pay/recharge", "<response><resultCode>1</resultCode><errorCode>402</errorCode>"
					+ "<errorDesc>unpaid</errorDesc></response>");
			RechargeResult paid = recharge.rechargeByChinaTvPay(map("amount", "10"));
			assertEquals(1, paid.getReply());
			assertEquals("unpaid", paid.getError().getErrorName());
			CloudServer.Request sent = server.lastRequest("/pay/recharge");
			assertEquals("POST", sent.method);
			assertEquals("2", sent.params().get("payChannel"));
			assertEquals("900001", recharge.rechargeByAliPay(map("amount", "10")).getError().getErrorCode());
			assertEquals("3", server.lastRequest("/pay/recharge").params().get("payChannel"));

			server.reply("/pay/appinnerpay", "<response><resultCode>1</resultCode><errorCode>402</errorCode></response>");
			assertEquals("402", recharge.appInnerPay(map("accessToken", "own", "goods", "g1")).getError().getErrorCode());
			assertEquals("own", server.lastRequest("/pay/appinnerpay").params().get("accessToken"));
			server.reply("/pay/appinnerpay", "<response><resultCode>");
			assertNull(recharge.appInnerPay(map("goods", "g1")));
		} finally {
			schemes.register(https);
		}
	}
	@Test
	public void messageConfigAndMessagesCarryTheTokenAndTheMessageList() {
		MessageService messages = MessageService.getService(info);
		server.reply("/message/get_msg_configs", "<response><resultCode>0</resultCode><interval>60</interval></response>");
		assertEquals("<response><resultCode>0</resultCode><interval>60</interval></response>", messages.getMessageConfig());
		Map<String, String> sent = server.lastRequest("/message/get_msg_configs").params();
		assertEquals("tok", sent.get("accessToken"));
		assertTrue(sent.containsKey("sign"));

		HiMessage first = new HiMessage();
		first.setId("1");
		first.setProperty("2");
		first.setChannel("3");
		HiMessage second = new HiMessage();
		second.setId("4");
		server.reply("/message/get_msg", "<response><resultCode>0</resultCode><msgList/></response>");
		assertTrue(messages.getMessage(10, 1, Arrays.asList(first, second)).contains("<msgList/>"));
		CloudServer.Request request = server.lastRequest("/message/get_msg");
		assertEquals("POST", request.method);
		assertEquals("1,2,3*4,,", request.params().get("msgList"));
		assertEquals("10", request.params().get("pageSize"));

		server.reply("/mobile/msg/get-msgs", "{\"msgs\":[]}");
		assertEquals("{\"msgs\":[]}", messages.getPhoneMsg(null));
	}
}
