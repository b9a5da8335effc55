package com.zalmevik.hitv.hicloud.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.UserScoreInfo;
import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.parser.AccountReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.service.OAuthService;
import com.zalmevik.hitv.hicloud.service.PartnerService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {
	private CloudServer server;
	private HiSDKInfo info;
	private HiCloudAccountService service;

	@Before
	public void setUp() throws Exception {
		server = new CloudServer().start();
		info = new HiSDKInfo();
		info.setDomainName(server.getHost());
		info.setToken("tok");
		service = HiCloudServiceFactory.getHiCloudAccountService(info);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void appAuthThenSignonGivesATokenAndAnErrorReplyItsErrorInfo() throws Exception {
		server.reply("/aaa/app_signon", "<response><resultCode>0</resultCode><appCode>AC7</appCode></response>");
		HashMap<String, String> auth = new HashMap<String, String>();
		auth.put("appKey", "key1");
		auth.put("appSecret", "secret1");
		AppCodeReply code = service.appAuth(auth);
		assertEquals(0, code.getReply());
		assertEquals("AC7", code.getCode());
		Map<String, String> sent = server.lastRequest("/aaa/app_signon").params();
		assertEquals("key1", sent.get("appKey"));
		assertEquals("secret1", aesDecrypt(sent.get("appSecret"), "YOUR_ENCRYPT_KEY", "YOUR_ENCRYPT_SALT"));

		server.reply("/aaa/signon", "<response><resultCode>0</resultCode><loginName>ann</loginName>"
				+ "<subscriberId>11</subscriberId><customerId>22</customerId><token>T-123</token>"
				+ "<tokenCreateTime>1700000000</tokenCreateTime><tokenExpiredTime>3600</tokenExpiredTime></response>");
		HashMap<String, String> signon = new HashMap<String, String>();
		signon.put("appCode", code.getCode());
		signon.put("deviceId", "861006000123");
		signon.put("loginName", "ann");
		signon.put("password", "pw");
		SignonReplyInfo reply = service.signon(signon);
		assertEquals(0, reply.getReply());
		assertEquals("T-123", reply.getToken());
		assertEquals(22, reply.getCustomerId());
		assertEquals(3600, reply.getTokenExpireTime());
		sent = server.lastRequest("/aaa/signon").params();
		assertEquals("AC7", sent.get("appCode"));
		assertEquals("6", sent.get("serviceType"));
		assertFalse(sent.containsKey("password"));
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		Cipher rc4 = Cipher.getInstance("ARCFOUR");
		rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.digest("pw".getBytes()), "ARCFOUR"));
		byte[] expected = rc4.doFinal(md5.digest(("ann" + sent.get("timeStamp")).getBytes()));
		assertEquals(HexFormat.of().formatHex(expected), sent.get("signature"));

		server.reply("/aaa/app_signon", "<response><resultCode>1</resultCode><errorCode>202002</errorCode>"
				+ "<errordesc>app key invalid</errordesc></response>");
		auth.put("appSecret", "secret1");
		code = service.appAuth(auth);
		assertEquals(1, code.getReply());
		assertNull(code.getCode());
		assertEquals("202002", code.getError().getErrorCode());
		assertEquals("app key invalid", code.getError().getErrorName());
	}

	@Test
	public void customerInfoAndSsoPollingUseTheTokenAndTheGivenHost() {
		server.reply("/cam/user/get_customer_info", "<response><resultCode>0</resultCode><loginName>ann</loginName>"
				+ "<name>Ann Lee</name><nickName>annie</nickName><sex></sex><mobilePhone>130</mobilePhone>"
				+ "<isUseSubPin>0</isUseSubPin><emailChecked>1</emailChecked><mobilePhoneChecked>0</mobilePhoneChecked>"
				+ "</response>");
		CustomerInfo customer = service.getCustomerInfo();
		assertEquals("Ann Lee", customer.getName());
		assertEquals("annie", customer.getNickName());
		assertEquals(0, customer.getGender());
		assertTrue(customer.isNeedOrderPassword());
		assertTrue(customer.isEmailVerified());
		assertFalse(customer.isMobileVerified());
		Map<String, String> sent = server.lastRequest("/cam/user/get_customer_info").params();
		assertEquals("tok", sent.get("accessToken"));
		assertEquals("1", sent.get("queryType"));

		server.reply("/ssoservice/get", "<response><resultCode>2</resultCode><errorCode>300</errorCode>"
				+ "<errordesc>not yet</errordesc></response>");
		ReplyInfo poll = service.pollingSSo("tv", server.getHost(), "SN1");
		assertEquals(2, poll.getReply());
		assertEquals("300", poll.getError().getErrorCode());
		assertEquals("SN1", server.lastRequest("/ssoservice/get").params().get("serialno"));
	}

	@Test
	public void userScoreKeepsTheNextLevelScoreBesideTheNextLevelName() throws Exception {
		UserScoreInfo score = AccountReplyParser.parseUserScoreInfo("<response><resultCode>0</resultCode>"
				+ "<levelName>Silver</levelName><nextLevelScore>500</nextLevelScore>"
				+ "<nextLevelName>Gold</nextLevelName></response>");
		assertEquals("Silver", score.getLevelName());
		assertEquals(500, score.getNextLevelScore());
		assertEquals("Gold", score.getNextLevelName());
	}

	@Test
	public void couponCountSendsTheStoredMaxIdAndSaveMaxIdKeepsTheNewOne() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		prefs.edit().putLong("c22", 40L).commit();
		server.reply("/pay/get_coupons_count", "<response><resultCode>0</resultCode><curMaxId>57</curMaxId>"
				+ "<newCount>3</newCount></response>");
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("customerid", "c22");
		assertEquals(3, service.getCouponCount(context, query));
		assertEquals("40", server.lastRequest("/pay/get_coupons_count").params().get("curMaxId"));
		assertEquals(40L, prefs.getLong("c22", 0));
		service.saveMaxId(context, "c22");
		assertEquals(57L, prefs.getLong("c22", 0));

		assertEquals(3, service.getCouponCount(context, new HashMap<String, String>()));
		assertEquals("0", server.lastRequest("/pay/get_coupons_count").params().get("curMaxId"));
	}

	@Test
	public void oauthClientGrantAndPartnerAppKey() throws Exception {
		server.reply("/oauth2/access_token", "<response><resultcode>0</resultcode><access_token>AT1</access_token>"
				+ "<expires_in> </expires_in><uuid>u-1</uuid><refresh_token>RT1</refresh_token>"
				+ "<refresh_token_in>7200</refresh_token_in></response>");
		HashMap<String, String> grant = new HashMap<String, String>();
		grant.put("client_id", "cid");
		grant.put("client_secret", "cs");
		OAuthInfo oauth = OAuthService.getService(info).grantClient(grant);
		assertEquals("0", oauth.getStatus());
		assertEquals("AT1", oauth.getAccessToken());
		assertEquals(0L, oauth.getExpiresTime());
		assertEquals("RT1", oauth.getRefresh_token());
		assertEquals(7200L, oauth.getRefresh_token_in());
		Map<String, String> sent = server.lastRequest("/oauth2/access_token").params();
		assertEquals("client_credentials", sent.get("grant_type"));
		assertEquals("cs", aesDecrypt(sent.get("client_secret"), "REPLACE_WITH_KEY", "REPLACE_WITH_IV_"));

		server.reply("/cam/partner/get_appkey", "<response><resultcode>0</resultcode><appKey>PK9</appKey></response>");
		BasicStringReply appKey = PartnerService.getService(info).getAppKey(new HashMap<String, String>());
		assertEquals("0", appKey.getStatus());
		assertEquals("PK9", appKey.getResult());
		assertEquals("tok", server.lastRequest("/cam/partner/get_appkey").params().get("accessToken"));
	}

	private static String aesDecrypt(String data, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
				new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}
}
