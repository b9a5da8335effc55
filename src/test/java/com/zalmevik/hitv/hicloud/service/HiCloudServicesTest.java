package com.zalmevik.hitv.hicloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaListByLevelReplay;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherForecastInfoReply;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherInfoReplay;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.chca.ChannelPicInfo;
import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.bean.message.HiMessage;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushListReply;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeListReply;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.bean.remotectl.LatestVersionInfoRely;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ResourceDetailInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeCommentReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeDownloadReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderCommitReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeScoreReply;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.http.RequestSigner;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.ExceptionReport;
import com.zalmevik.hitv.http.HttpClientPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;
import standin.HttpsCloudServer;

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

	private static void assertSigned(Map<String, String> sent) {
		String sign = sent.remove("sign");
		assertEquals(RequestSigner.sign(RequestSigner.signData(sent), RequestSigner.getDefaultKey()), sign);
	}

	@Test
	public void domainListFromBaspGivesTheListedHostPerTypeAndAFailedFetchClearsIt() {
		server.reply("/pds/getAppServiceList", "<response><resultCode>0</resultCode><appServiceList>"
				+ "<addressInfo><addressType>3</addressType><addressList><address>" + CryptoUtil.encrypt(server.getHost())
				+ "</address></addressList></addressInfo><addressInfo><addressType>2</addressType><addressList><address>"
				+ CryptoUtil.encrypt("upgrade.example:8080") + "</address></addressList></addressInfo>"
				+ "</appServiceList></response>");
		BaspService.getService(info).setAppServiceDomainList("1.0");
		assertEquals(server.getHost(), new HiSDKInfo().getDomainName(3, "api.launcher.tvcloud.example"));
		assertEquals("upgrade.example:8080", new HiSDKInfo().getDomainName(2, ""));
		server.reply("/pds/getAppServiceList", "<response><resultCode>0</resultCode><errorCode></errorCode><appServiceList>"
				+ "<addressInfo><addressType>3</addressType><addressList><address>" + CryptoUtil.encrypt(server.getHost())
				+ "</address></addressList></addressInfo></appServiceList></response>");
		assertEquals(server.getHost(), BaspService.getService(info).getAppServiceDomainList("1.0").getDomainMap().get("3").get(0));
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
		server.reply("/appstoreapi/appadversing/getAppAdPic", signedJson("{\"resultCode\":0,\"pictureUrl\":\"http://pic/response.png\"}"));
		assertEquals("http://pic/response.png", basp.getAppAdPic(map("adPosition", "boot")).getPictureUrl());

		String signed = signedJson(body);
		assertTrue(ExceptionReport.verifySignatureJson_signature(signed));
		assertFalse(ExceptionReport.verifySignatureJson_signature(signed.replace("ad.png", "ev.png")));
		assertFalse(ExceptionReport.verifySignatureJson_signature(body));
		assertTrue(ExceptionReport.verifySignatureJson_signatureServer(signed.replace("\"signature\"", "\"signatureServer\"")));
		assertFalse(ExceptionReport.verifySignatureJson_signatureServer(body));
		assertFalse(ExceptionReport.verifySignatureJson_signature_edu(signed));

		server.reply("/appstoreapi/appadversing/getCommonInfo",
				signedJson("{\"resultCode\":2,\"errorCode\":\"30\",\"errorDesc\":\"busy\"}"));
		ReplyInfo common = basp.getCommonInfo(map());
		assertEquals(2, common.getReply());
		assertEquals("30", common.getError().getErrorCode());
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

		server.reply("/mobilestore/api/getapppushlist", "{\"resultcode\":0,\"totalnum\":1,\"objectlists\":"
				+ "[{\"objectid\":9,\"packagename\":\"com.notes\"}]}");
		push = store.getAppPushList(map("pageIndex", "1"));
		assertTrue(push.getAppPushList().isEmpty());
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

	@Test
	public void chcaChannelAndEpgDataGoOutByActionWithTheDefaultParametersAndComeBackUnpacked() throws Exception {
		ChcaService chca = ChcaService.getService(info);
		String path = "/cgi-bin/chcaportal_index.fcgi";
		server.reply(path, packed("<ProgList><prog>News</prog></ProgList>"));
		ChannelPicInfo logo = new ChannelPicInfo();
		logo.setPicType(1);
		logo.setPicWidth(120);
		logo.setPicHeight(90);
		assertEquals("<ProgList><prog>News</prog></ProgList>",
				chca.getCurrentPlayingProgList(Arrays.asList("s1", "s2"), Arrays.asList(logo), 2));
		Map<String, String> sent = server.lastRequest(path).params();
		assertEquals("GetCurrentPlayingProgList", sent.get("action"));
		assertEquals("s1*s2", sent.get("service_ids"));
		assertEquals("1,120,90", sent.get("pic_info"));
		assertEquals("tok", sent.get("token"));
		assertEquals("8", sent.get("tm_zone"));
		assertEquals("Hicloud", sent.get("tv_mode"));

		server.reply(path, "<ChannelList/>");
		assertEquals("<ChannelList/>", chca.getChannelListInfo(map("ListKey", "k1", "area", "a b")));
		CloudServer.Request request = server.lastRequest(path);
		assertTrue(request.query.startsWith("action=GetChannelListInfo&ListKey=k1&"));
		assertEquals("a b", request.params().get("area"));

		chca.reportChannelInfo(map("channel", "7"));
		request = server.lastRequest(path);
		assertEquals("POST", request.method);
		assertTrue(request.query.startsWith("action=ReportChannelInfo&token=tok&"));
		assertEquals("7", request.params().get("channel"));
	}

	@Test
	public void deviceRemoteControlReadsTheSignedLatestVersionAndUploadsACommandResult() {
		DeviceRemoteCtlService remote = DeviceRemoteCtlService.getService(info);
		server.reply("/remotectl/getLatestVersionInfo", signedJson("{\"response\":{\"resultCode\":0,"
				+ "\"latestVersion\":\"2.1\",\"upgradeFlag\":\"1\",\"md5sum\":\"abc\"}}"));
		LatestVersionInfoRely latest = remote.getLatestVersionInfo("2.0");
		assertEquals("2.1", latest.getLatestVersion());
		assertEquals("1", latest.getUpgradeFlag());
		Map<String, String> sent = server.lastRequest("/remotectl/getLatestVersionInfo").params();
		assertEquals("2.0", sent.get("sdkVersion"));
		assertEquals("tok", sent.get("accessToken"));
		assertSigned(sent);
		server.reply("/remotectl/getLatestVersionInfo", "{\"response\":{\"resultCode\":0,\"latestVersion\":\"9.9\"}}");
		latest = remote.getLatestVersionInfo("2.0");
		assertNull(latest.getLatestVersion());
		assertEquals("900001", latest.getErrorInfo().getErrorCode());

		server.reply("/remotectl/uploadCmdResult", "{\"response\":{\"resultCode\":0,\"desc\":\"done\"}}");
		BaseInfo result = remote.uploadCmdResult(map("cmdId", "c1"));
		assertEquals("0", result.getStatus());
		assertEquals("done", result.getDesc());
		CloudServer.Request posted = server.lastRequest("/remotectl/uploadCmdResult");
		assertEquals("POST", posted.method);
		assertEquals("c1", posted.params().get("cmdId"));
		assertEquals("tok", posted.params().get("accessToken"));
		server.reply("/remotectl/uploadCmdResult", "{\"resultCode\":1,\"errorCode\":\"5\"}");
		assertNull(remote.uploadCmdResult(map("cmdId", "c2")));
	}

	@Test
	public void launcherApiLiveApiAndNetCheckReachTheirHostsThroughTheDomainList() {
		HashMap<String, List<String>> domains = new HashMap<String, List<String>>();
		domains.put("3", Arrays.asList(server.getHost()));
		domains.put("4", Arrays.asList(server.getHost()));
		DomainListReplyInfo list = new DomainListReplyInfo();
		list.setDomainMap(domains);
		HiCloudServiceFactory.domainListReplyInfo = list;
		HiSDKInfo stored = new HiSDKInfo();
		stored.setVersion("1.0");
		String reply = signedJson("{\"response\":{\"resultCode\":0}}");

		server.reply("/launcherapi/categorylist", reply);
		LauncherApiService launcher = LauncherApiService.getInstance(stored);
		assertEquals(reply, launcher.getCategorylist("tok", map("categoryId", "5")));
		Map<String, String> sent = server.lastRequest("/launcherapi/categorylist").params();
		assertEquals("5", sent.get("categoryId"));
		assertEquals("tok", sent.get("accessToken"));
		assertSigned(sent);
		server.reply("/launcherapi/logcollection", "{}");
		launcher.logcollection("tok", map("log", "l1"));
		assertEquals("l1", server.lastRequest("/launcherapi/logcollection").params().get("log"));

		LiveApiService live = LiveApiService.getInstance(stored);
		server.reply("/liveapi/currentplay", reply);
		assertEquals(reply, live.getCurrentplay("tok", map("channelId", "9")));
		sent = server.lastRequest("/liveapi/currentplay").params();
		assertEquals("9", sent.get("channelId"));
		assertSigned(sent);
		server.reply("/channelapi/carouselplay", reply);
		assertEquals(reply, live.channelapiCarouselplay("tok", map("carouselId", "3")));
		assertSigned(server.lastRequest("/channelapi/carouselplay").params());
		server.reply("/liveapi/systemtime", "{\"response\":{\"resultCode\":0}}");
		assertTrue(live.getSystemtime("tok", null).contains("\"errorCode\":\"900001\""));

		server.reply("/netcheck/datainfo", "{\"items\":[]}");
		assertEquals("{\"items\":[]}", NetCheckService.getInstance(stored).getDataInfo(0));
		sent = server.lastRequest("/netcheck/datainfo").params();
		assertEquals("0", sent.get("lastUpdateTime"));
		assertSigned(sent);
	}

	@Test
	public void liveTvVodWeChatTvAndPandoraSignTheirReadsAndPostTheirWrites() {
		info.setVersion("2.0");
		String reply = signedJson("{\"response\":{\"resultCode\":0}}");
		LiveTVService liveTv = LiveTVService.getService(info);
		server.reply("/livetv/control/citys", reply);
		assertEquals(reply, liveTv.getCitys("tok", 42));
		Map<String, String> sent = server.lastRequest("/livetv/control/citys").params();
		assertEquals("42", sent.get("provinceId"));
		assertSigned(sent);
		server.reply("/livetv/control/reportLog", "{}");
		assertEquals("{}", liveTv.reportLog(map("log", "x")));
		CloudServer.Request posted = server.lastRequest("/livetv/control/reportLog");
		assertEquals("POST", posted.method);
		assertEquals("x", posted.params().get("log"));

		VodAppTvService vod = VodAppTvService.getService(info);
		server.reply("/vodapptv/vod/details/v7", reply);
		assertEquals(reply, vod.getDetails("v7", map("episode", "2")));
		sent = server.lastRequest("/vodapptv/vod/details/v7").params();
		assertEquals("2", sent.get("type"));
		assertEquals("tok", sent.get("accessToken"));
		assertSigned(sent);
		server.reply("/vodapptv/vod/collect/add/v7", "{}");
		vod.addCollect("v7", null);
		assertEquals("POST", server.lastRequest("/vodapptv/vod/collect/add/v7").method);

		WeChatTvService weChat = WeChatTvService.getInstance(info);
		server.reply("/weixintv/getPersonInfo", reply);
		assertEquals(reply, weChat.getPersonInfo(map("openId", "o1")));
		sent = server.lastRequest("/weixintv/getPersonInfo").params();
		assertEquals("o1", sent.get("openId"));
		assertEquals("2.0", sent.get("version"));
		assertSigned(sent);
		server.reply("/weixintv/authorize_device/qrcode", "{\"qrcode\":\"q\"}");
		assertEquals("{\"qrcode\":\"q\"}", weChat.authorizeDeviceQrcode(null));
		assertEquals("tok", server.lastRequest("/weixintv/authorize_device/qrcode").params().get("accessToken"));

		server.reply("/pandoraapi/homepage", reply);
		assertEquals(reply, PandoraApiService.getInstance(info).getHomePage(map("homepageId", "7 a")));
		sent = server.lastRequest("/pandoraapi/homepage").params();
		assertEquals("7 a", sent.get("homepageId"));
		assertEquals("2.0", sent.get("version"));
		assertSigned(sent);
	}

	@Test
	public void searchSurveyAndSsPostTheirParametersToTheirOwnHosts() throws Exception {
		server.reply("/search/alls/search_all", "{\"hits\":1}");
		assertEquals("{\"hits\":1}", SearchService.getInstance(info).searchAll(map("keyword", "sea")));
		CloudServer.Request posted = server.lastRequest("/search/alls/search_all");
		assertEquals("POST", posted.method);
		assertEquals("sea", posted.params().get("keyword"));
		assertEquals("1", posted.params().get("sourceType"));

		CloudServer proxy = new CloudServer().start(Integer.parseInt(System.getProperty("http.proxyPort")));
		DefaultHttpClient client = HttpClientPool.getHttpClient();
		HttpRoutePlanner planner = client.getRoutePlanner();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
		try {
			NPSSurveyService survey = NPSSurveyService.getInstance(info);
			proxy.reply("/npssurvey/getSurvey", "{\"survey\":[]}");
			assertEquals("{\"survey\":[]}", survey.getSurvey(map("surveyId", "s1")));
			Map<String, String> sent = proxy.lastRequest("/npssurvey/getSurvey").params();
			assertEquals("s1", sent.get("surveyId"));
			assertEquals("tok", sent.get("accessToken"));
			assertSigned(sent);
			proxy.reply("/npssurvey/postSurvey", "{}");
			survey.postSurvey(map("score", "9"));
			assertEquals("9", proxy.lastRequest("/npssurvey/postSurvey").params().get("score"));
			assertEquals("nps.phone.tvcloud.example", proxy.lastRequest("/npssurvey/postSurvey").header("Host"));
		} finally {
			client.setRoutePlanner(planner);
			proxy.stop();
		}

		CloudServer secure = new HttpsCloudServer().start();
		try {
			HiSDKInfo ss = new HiSDKInfo();
			ss.setDomainName("localhost:" + secure.getPort());
			ss.setToken("tok");
			ss.setVersion("3");
			secure.reply("/ss/spSearch/getProgrames", "<progs/>");
			assertEquals("<progs/>", SsService.getService(ss).spSearch(map("key", "news")));
			posted = secure.lastRequest("/ss/spSearch/getProgrames");
			assertEquals("version=3", posted.query);
			assertEquals("news", posted.params().get("key"));
			assertEquals("tok", posted.params().get("accessToken"));
		} finally {
			secure.stop();
		}
	}

	@Test
	public void fridgeQueriesAndMemberCardPostsTheEncryptedCard() {
		FridgeService fridge = FridgeService.getService(info);
		server.reply("/fridge/manage/getFridgeMode", "{\"mode\":2}");
		assertEquals("{\"mode\":2}", fridge.getFridgeMode("dev 1"));
		Map<String, String> sent = server.lastRequest("/fridge/manage/getFridgeMode").params();
		assertEquals("dev 1", sent.get("deviceId"));
		assertEquals("tok", sent.get("accessToken"));
		server.reply("/fridge/cusfood/addFridgeFood", "{}");
		fridge.addFridgeFood("dev1", "[{\"food\":\"milk\"}]");
		CloudServer.Request posted = server.lastRequest("/fridge/cusfood/addFridgeFood");
		assertEquals("POST", posted.method);
		assertEquals("[{\"food\":\"milk\"}]", posted.params().get("foodList"));

		MemberCardBusinessService cards = MemberCardBusinessService.getService(info);
		String url = "http://" + server.getHost() + "/membercard/detail";
		server.reply("/membercard/detail", "{\"card\":{}}");
		assertEquals("{\"card\":{}}", cards.getDetailCardinfo(url, map("cardId", "123")));
		posted = server.lastRequest("/membercard/detail");
		assertEquals(CryptoUtil.encryptWithKeys("123", "PLACEHOLDER_KEY1", "PLACEHOLDER_KEY2"),
				posted.params().get("cardId"));
		int before = server.getRequests().size();
		assertNull(cards.consumeCard(url, map("amount", "1")));
		assertEquals(before, server.getRequests().size());
	}
}
