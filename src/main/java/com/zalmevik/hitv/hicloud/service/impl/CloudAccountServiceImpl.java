/*
 * Implements the account service as one shared object that turns each call into a single HTTP
 * request. Each method fills a parameter map, adds the token held by HiSDKInfo when the caller
 * left it out, and runs addCommonParams. It then builds either a signed GET URL or a plain POST
 * URL, sends it with HttpHelper, and hands the reply text to an AccountReplyParser method. A parse
 * IOException is only printed and becomes a null result. Secrets and passwords are encrypted with
 * CryptoUtil, sign-on signatures are made locally with MD5 and RC4, and a coupon watermark is kept
 * in a static field between getCouponCount and saveMaxId.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.AccountGoodReply;
import com.zalmevik.hitv.hicloud.bean.account.AccountHistoryReply;
import com.zalmevik.hitv.hicloud.bean.account.AddressListReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.BillListReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BindRule;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumeFlowList;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponCountInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponInfoList;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.LatestFlowInfo;
import com.zalmevik.hitv.hicloud.bean.account.MemberListReply;
import com.zalmevik.hitv.hicloud.bean.account.OrderPasswordStatus;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.ServiceContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdAccountOauthLoginReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdBindInfoReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdCodeLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdPlatformType;
import com.zalmevik.hitv.hicloud.bean.account.TopInfoList;
import com.zalmevik.hitv.hicloud.bean.account.UserScoreInfo;
import com.zalmevik.hitv.hicloud.bean.account.WasuBindInfoReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.AccountReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each map-taking method writes into the map it is given: the token, the common parameters,
 * encrypted fields and forced flags. The caller's map is therefore changed by the call and should
 * be rebuilt before a second request. Convenience overloads build a fresh map and delegate to the
 * map overload.
 */
public class CloudAccountServiceImpl extends HiCloudAccountService {

	/**
	 * Built lazily by getInstance. Every method reads its token and settings through getHiSDKInfo,
	 * so the info most recently given to the singleton governs all later requests.
	 */
	private static HiCloudAccountService instance = null;
	
	/**
	 * Key and salt shared by every two-argument-pair CryptoUtil.encrypt call here: appSecret,
	 * registration passwords and emails, and the check and regist passwords. Changing either one
	 * changes every encrypted field the server receives.
	 */
	private static String encryptKey = "YOUR_ENCRYPT_KEY";
	
	private static String encryptSalt = "YOUR_ENCRYPT_SALT";
	
	/**
	 * Parameter name for the session token, used by the token-defaulting checks. Several methods
	 * write the literal "accessToken" directly, which is the same key.
	 */
	private static String accessTokenKey = "accessToken";
	
	/**
	 * Protected so that instances come from getInstance. The info goes to the base class, which
	 * serves it back through getHiSDKInfo.
	 */
	protected CloudAccountServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * Double-checked singleton. The first call builds the instance with the given info. Any later
	 * call that sees it already built passes the new info to refresh before returning it, so the
	 * latest caller's token and settings win. A call that creates the instance does not call
	 * refresh, because the constructor has already taken the info.
	 */
	public static HiCloudAccountService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (CloudAccountServiceImpl.class) {
				if (instance == null) {
					instance = new CloudAccountServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public AppCodeReply appAuth(String appKey, String appSecret) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appKey", appKey);
		mapParams.put("appSecret", appSecret);
		return appAuth(mapParams);
	}

	@Override
	public AppCodeReply appAuth(HashMap<String, String> mapParams) {
		// appAuth and appAuthSSO post to the same sign-on path with identical parameters. They
		// differ only in the parser that reads the reply.
		String url = "aaa/app_signon";
		// encrypt appSecret
		String appSecret = mapParams.get("appSecret");
		// The secret in the caller's map is replaced by its encrypted form, so passing the same
		// map twice would encrypt an already encrypted value.
		mapParams.put("appSecret", new CryptoUtil().encrypt(appSecret, encryptKey, encryptSalt));
		// The model number is trimmed and its inner spaces become dashes, e.g. " AB 12 C " becomes
		// "AB-12-C". When SDKUtil.isEmpty reports the model empty, an empty string is sent.
		mapParams.put("modelnumber", SDKUtil.isEmpty(DeviceConfig.getModel()) ? "" : DeviceConfig.getModel().trim().replace(' ', '-'));
		mapParams.put("serialno", mapParams.get("serialno"));
		mapParams.put("mac", mapParams.get("mac"));
		mapParams.put("bcode", mapParams.get("bcode"));
		// Common parameters are added after the device fields. The unsigned endpoint URL is then
		// built and the whole map travels as the POST body.
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		AppCodeReply appCodeReplyInfo = null;
		try {
			// An IOException from parsing is printed and leaves the result null, so callers must
			// treat null as a failed call.
			appCodeReplyInfo = AccountReplyParser.parseAppCodeReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return appCodeReplyInfo;
	}

	/**
	 * Same request as appAuth, but the reply is read by parseAppCodeSso into an AppCodeSSO.
	 */
	@Override
	public AppCodeSSO appAuthSSO(HashMap<String, String> mapParams) {
		
		String url = "aaa/app_signon";
		
		// encrypt appSecret
		String appSecret = mapParams.get("appSecret");
		mapParams.put("appSecret", new CryptoUtil().encrypt(appSecret, encryptKey, encryptSalt));
		mapParams.put("modelnumber", SDKUtil.isEmpty(DeviceConfig.getModel()) ? "" : DeviceConfig.getModel().trim().replace(' ', '-'));
		mapParams.put("serialno", mapParams.get("serialno"));
		mapParams.put("mac", mapParams.get("mac"));
		mapParams.put("bcode", mapParams.get("bcode"));
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		AppCodeSSO appCodeReplyInfo = null;
		try {
			appCodeReplyInfo = AccountReplyParser.parseAppCodeSso(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return appCodeReplyInfo;
	
	}

	/**
	 * Packs the plain fields into a new map. Encryption and the subscriberType derivation happen
	 * in the map overload.
	 */
	@Override
	public SignonReplyInfo register(String appCode, String deviceId, String loginName, String password, String email) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appCode", appCode);
		mapParams.put("loginName", loginName);
		mapParams.put("password", password);
		mapParams.put("email", email);
		mapParams.put("deviceId", deviceId);
		return register(mapParams);
	}

	@Override
	public SignonReplyInfo register(HashMap<String, String> mapParams) {
		String url = "cam/user/register";
		// addCommonParams runs first. Then password is replaced by its encrypted form, email is
		// encrypted when present, and subscriberType is derived from deviceId.
		addCommonParams(mapParams);
		String deviceId = mapParams.get("deviceId");
		String password = mapParams.get("password");
		String email = mapParams.get("email");
		CryptoUtil cryptoUtil = new CryptoUtil();
		// Example: deviceId "xyz007abc" yields subscriberType "7"; a null deviceId yields "99".
		String subscriberType = getSubscriberType(deviceId);
		mapParams.put("subscriberType", subscriberType);
		mapParams.put("password", cryptoUtil.encrypt(password, encryptKey, encryptSalt));

		// email is optional. A null email is left in the map as it is and is not encrypted.
		if (email != null) {
			mapParams.put("email", cryptoUtil.encrypt(email, encryptKey, encryptSalt));
		}
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}
	
	/**
	 * Same parameter handling as register, posted to the register-and-bind path.
	 */
	@Override
	public SignonReplyInfo registerBind(HashMap<String, String> mapParams) {
		String url = "cam/share/regist_and_bind";
		addCommonParams(mapParams);
		String deviceId = mapParams.get("deviceId");
		String password = mapParams.get("password");
		String email = mapParams.get("email");
		CryptoUtil cryptoUtil = new CryptoUtil();
		String subscriberType = getSubscriberType(deviceId);
		mapParams.put("subscriberType", subscriberType);
		mapParams.put("password", cryptoUtil.encrypt(password, encryptKey, encryptSalt));

		if (email != null) {
			mapParams.put("email", cryptoUtil.encrypt(email, encryptKey, encryptSalt));
		}
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	/**
	 * Maps three characters of a device id to a subscriber type code. The id must be longer than 6
	 * characters. The characters at indexes 3 to 5 are compared case-insensitively against the
	 * table; anything unmatched, a null id or a short id gives "99". Example: "ABC00BXYZ" gives
	 * "00B", which matches "00b" and returns "7", the same code as "007". "ABC006" has length 6
	 * and returns "99".
	 */
	private String getSubscriberType(String deviceId){
		String subscribType = "99";
		if (deviceId != null && deviceId.length() > 6) {
			String serviceType = deviceId.substring(3, 6);
			if ("006".equalsIgnoreCase(serviceType)) {
				subscribType = "6";
			} else if ("007".equalsIgnoreCase(serviceType)) {
				subscribType = "7";
			} else if ("008".equalsIgnoreCase(serviceType)) {
				subscribType = "8";
			} else if ("003".equalsIgnoreCase(serviceType)) {
				subscribType = "9";
			} else if ("010".equalsIgnoreCase(serviceType)) {
				subscribType = "10";
			} else if ("00b".equalsIgnoreCase(serviceType)) {
				subscribType = "7";
			}else if ("f00".equalsIgnoreCase(serviceType)) {
				subscribType = "11";
			}
		}
		
		return subscribType;
	}
	
	/**
	 * Packs the credentials into a new map. The map overload turns the plain password into a
	 * signature and removes it.
	 */
	@Override
	public SignonReplyInfo signon(String appCode, String deviceId, String loginName, String password) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appCode", appCode);
		mapParams.put("loginName", loginName);
		mapParams.put("password", password);
		mapParams.put("deviceId", deviceId);
		return signon(mapParams);
	}

	@Override
	public SignonReplyInfo signon(HashMap<String, String> mapParams) {
		String url = "aaa/signon";
		// addCommonParams must run before the timeStamp lookup. The signature is built from the
		// map's timeStamp as it stands afterwards, so the value signed is the same entry that is
		// sent.
		addCommonParams(mapParams);
		String deviceId = mapParams.get("deviceId");
		String loginName = mapParams.get("loginName");
		String password = mapParams.get("password");
		String timeStamp = mapParams.get("timeStamp");
		// If loginName, timeStamp or password is empty, buildSignature returns an empty string,
		// which is still sent as the signature.
		String signature = buildSignature(loginName, timeStamp, password);
		mapParams.put("signature", signature);
		// The plain password is removed, so only the derived signature leaves the device.
		mapParams.remove("password");

		// Here the derived code goes out as serviceType, whereas the registration calls send the
		// same code as subscriberType.
		String serviceType = getSubscriberType(deviceId);
		mapParams.put("serviceType", serviceType);
		mapParams.put("signonType", "0");
		String url2 = buildUrl(url);
		String reply = HttpHelper.doPost(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	/**
	 * Like signon, but posts to the bind path and sets no signonType. The signature step runs only
	 * when loginName is present. With no loginName, any password in the map is sent unchanged and
	 * no signature is added.
	 */
	@Override
	public SignonReplyInfo signonBind(HashMap<String, String> mapParams) {
		String url = "aaa/bind_signon";
		addCommonParams(mapParams);
		String deviceId = mapParams.get("deviceId");
		String loginName = mapParams.get("loginName");
		String password = mapParams.get("password");
		String timeStamp = mapParams.get("timeStamp");
		if (loginName != null) {
			String signature = buildSignature(loginName, timeStamp, password);
			mapParams.put("signature", signature);
			mapParams.remove("password");
		}

		String serviceType = getSubscriberType(deviceId);
		mapParams.put("serviceType", serviceType);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	/**
	 * Sets bindflag "1" in the caller's map and then runs the whole signonBind flow.
	 */
	@Override
	public SignonReplyInfo signonDirect(HashMap<String, String> mapParams) {
		mapParams.put("bindflag", "1");
		return signonBind(mapParams);
	}

	/**
	 * A null token given here still falls back to the stored token, because the map overload
	 * checks for a null value.
	 */
	@Override
	public ReplyInfo validateUserName(String token, String name) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("loginName", name);
		return validateUserName(mapParams);
	}

	@Override
	public ReplyInfo validateUserName(HashMap<String, String> mapParams) {
		String url = "cam/user/validate_loginName";
		// The stored token is used only when the map has no token or a null one. A token the
		// caller supplies is kept as given.
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		// GET endpoints pass the whole map to buildSignedUrl, so every parameter goes into the
		// signed query. POST endpoints use buildUrl and send the map as the body.
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Same flow as validateUserName, checking the email parameter at its own path.
	 */
	@Override
	public ReplyInfo validateEmail(String token, String email) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("email", email);
		return validateEmail(mapParams);
	}

	@Override
	public ReplyInfo validateEmail(HashMap<String, String> mapParams) {
		String url = "cam/user/validate_email";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Map-only variant. The caller names the mobile field; only the token is defaulted here.
	 */
	@Override
	public ReplyInfo validateMobile(HashMap<String, String> mapParams) {
		String url = "cam/user/validate_mobile";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Sends the nickname as nickName through the same token-defaulting, signed-GET flow as the
	 * other validators.
	 */
	@Override
	public ReplyInfo validateNickName(String token, String nickname) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("nickName", nickname);
		return validateNickName(mapParams);
	}

	@Override
	public ReplyInfo validateNickName(HashMap<String, String> mapParams) {
		String url = "cam/user/validate_nickname";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Packs the token, loginName and email into a new map for the map overload.
	 */
	@Override
	public ReplyInfo findPassword(String token, String loginName, String email) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("loginName", loginName);
		mapParams.put("email", email);
		return findPassword(mapParams);
	}

	@Override
	public ReplyInfo findPassword(HashMap<String, String> mapParams) {
		// Posts to the retrieve path through buildUrl(url, true) and the three-argument post, with
		// the map as the body.
		String url = "cam/user/retrieve_pin";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo findPassswordCode(HashMap<String, String> mapParams) {
		String url = "cam/user/retrieve_pin_bymobile";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo findPassswordEmail(HashMap<String, String> mapParams) {
		String url = "cam/user/send_email_checkcode";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo findPassswordByCode(HashMap<String, String> mapParams) {
		String url = "cam/user/change_pwd_bycheckCode";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo findPassswordByEmail(HashMap<String, String> mapParams) {
		String url = "cam/user/change_pwd_by_email_checkcode";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo modifyPassword(String token, String oldPassword, String newPassword) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("oldPwd", oldPassword);
		mapParams.put("newPwd", newPassword);
		return modifyPassword(mapParams);
	}
	
	@Override
	public ReplyInfo modifyPassword(HashMap<String, String> mapParams) {
		String url = "cam/user/change_pwd";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		// type "1" is forced before addCommonParams, replacing any type the caller set.
		// modifyOrderPassword posts to the same path without forcing it.
		mapParams.put("type", "1");
		addCommonParams(mapParams);
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public SignonReplyInfo refreshToken(String token, String deviceId) {
		String url = "aaa/refresh_token";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("serialno", deviceId);
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	@Override
	public SignonReplyInfo refreshToken(String deviceId) {
		return refreshToken(getHiSDKInfo().getToken(), deviceId);
	}

	@Override
	public ReplyInfo logout(String token, String deviceId, String serialNo) {
		String url = "aaa/logout";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("deviceId", deviceId);
		mapParams.put("serialno", serialNo);
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo logout(HashMap<String, String> mapParams) {
		String url = "aaa/logout";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public PicList getCustomerPicList(String token) {
		String url = "cam/user/get_customer_pics";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		PicList picList = null;
		try {
			picList = AccountReplyParser.parsePicList(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return picList;
	}

	@Override
	public PicList getCustomerPicList() {
		String token = getHiSDKInfo().getToken();
		return getCustomerPicList(token);
	}

	@Override
	public CustomerInfo getCustomerInfo(String token) {
		String url = "cam/user/get_customer_info";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("queryType", "1");
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		CustomerInfo customerInfo = null;
		try {
			customerInfo = AccountReplyParser.parseCustomerInfo(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return customerInfo;
	}

	@Override
	public CustomerInfo getCustomerInfo() {
		String token = getHiSDKInfo().getToken();
		return getCustomerInfo(token);
	}

	@Override
	public ReplyInfo updateCustomerInfo(HashMap<String, String> mapParams) {
		String url = "cam/user/update_customer";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo verifyEmail() {
		String url = "cam/user/ask_check_email";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		String accessToken = getHiSDKInfo().getToken();
		mapParams.put(accessTokenKey, accessToken);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo verifyMobileCode() {
		String url = "cam/user/ask_check_mobile";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		String accessToken = getHiSDKInfo().getToken();
		mapParams.put(accessTokenKey, accessToken);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo verifyMobile(HashMap<String, String> mapParams) {
		String url = "cam/user/check_mobile";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ContactInfo getContactInfo(HashMap<String, String> mapParams) {
		String url = "cam/user/get_contactInfo";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		ContactInfo contactInfo = null;
		try {
			contactInfo = AccountReplyParser.parseContactInfo(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return contactInfo;
	}

	@Override
	public BlogStatusReply getBinders() {
		String url = "cam/share/get_binderList";

		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, getHiSDKInfo().getToken());
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BlogStatusReply bindBlogListReply = null;
		try {
			bindBlogListReply = AccountReplyParser.parseBindBlogListReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bindBlogListReply;
	}

	@Override
	public BlogAccessInfo getBindAccess(HashMap<String, String> mapParams) {
		String url = "cam/share/get_access";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, null, mapParams);
		BlogAccessInfo blogAccessInfo = null;
		try {
			blogAccessInfo = AccountReplyParser.parseBlogAccessInfo(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return blogAccessInfo;
	}

	@Override
	public BillReply phoneCardDeposit(String token, String cardNumber, String cardPwd, double amount) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("cardNumber", cardNumber);
		mapParams.put("cardPwd", cardPwd);
		mapParams.put("amount", amount + "");
		return phoneCardDeposit(mapParams);
	}

	@Override
	public BillReply phoneCardDeposit(HashMap<String, String> mapParams) {
		String url = "cam/user/deposit_phone_card";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		// amount text is parsed, multiplied by 1000 and truncated toward zero, so "12.5" gives
		// 12500. The scaled value replaces the caller's entry, so a reused map would be scaled
		// again. Text that Double.parseDouble cannot read throws an uncaught
		// NumberFormatException. A missing amount is simply not sent.
		String amountS = mapParams.get("amount");
		if (amountS != null) {
			Double Damount = Double.parseDouble(amountS) * 1000;
			Long amount = Damount.longValue();
			mapParams.put("amount", amount + "");
		}
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		BillReply billReplyInfo = null;
		try {
			billReplyInfo = AccountReplyParser.parseBillReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return billReplyInfo;
	}

	@Override
	public BillReply bankCardDeposit(String token, String cardNumber, String cellPhone, String idCardType, String idNumber, double amount) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("cardNumber", cardNumber);
		mapParams.put("cellPhone", cellPhone);
		mapParams.put("idCardType", idCardType);
		mapParams.put("idNumber", idNumber);
		mapParams.put("amount", amount + "");
		return bankCardDeposit(mapParams);
	}

	@Override
	public BillReply bankCardDeposit(HashMap<String, String> mapParams) {
		// Scales amount the same way as phoneCardDeposit and posts to its own path.
		String url = "cam/user/deposit_phone_speech";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String amountS = mapParams.get("amount");
		if (amountS != null) {
			Double Damount = Double.parseDouble(amountS) * 1000;
			Long amount = Damount.longValue();
			mapParams.put("amount", amount + "");
		}
		String url2 = buildUrl(url, true);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		BillReply billReplyInfo = null;
		try {
			billReplyInfo = AccountReplyParser.parseBillReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return billReplyInfo;
	}

	@Override
	public ChargeListReply getChargeList(String token, long startDate, long endDate, int type, int offset, int pageSize) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("startDate", startDate + "");
		mapParams.put("endDate", endDate + "");
		mapParams.put("rechargeType", type + "");
		mapParams.put("offset", offset + "");
		mapParams.put("pageSize", pageSize + "");
		return getChargeList(mapParams);
	}

	@Override
	public ChargeListReply getChargeList(HashMap<String, String> mapParams) {
		String url = "cam/user/get_customer_recharge";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		// queryType, processStatus and opType are all forced to "0", replacing any values the
		// caller gave.
		mapParams.put("queryType", "0");
		mapParams.put("processStatus", "0");
		mapParams.put("opType", "0");
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ChargeListReply chargeListReplyInfo = null;
		try {
			chargeListReplyInfo = AccountReplyParser.parseChargeListReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return chargeListReplyInfo;
	}

	@Override
	public BalanceReply getBalance(String token) {
		String url = "cam/user/get_balance";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("balanceType", "2");
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BalanceReply balanceReply = null;
		try {
			balanceReply = AccountReplyParser.parseBalanceReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return balanceReply;
	}

	@Override
	public BalanceReply getBalance() {
		String token = getHiSDKInfo().getToken();
		return getBalance(token);
	}

	@Override
	public OrderPasswordStatus getOrderPasswordStatus() {
		String accessToken = getHiSDKInfo().getToken();
		String url = "cam/user/get_subscription_pin";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, accessToken);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		
        String reply = HttpHelper.get(url2, "UTF-8");
        
		OrderPasswordStatus status = null;
		try {
			status = AccountReplyParser.parseOrderPasswordStatus(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return status;
	}

	@Override
	public ReplyInfo modifyOrderPassword(HashMap<String, String> mapParams) {
		String url = "cam/user/change_pwd";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public BillListReply getBillList(HashMap<String, String> mapParams) {
		String url = "cam/user/get_bill";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		// queryType is forced to "0" before addCommonParams.
		mapParams.put("queryType", "0");
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BillListReply billListReplyInfo = null;
		try {
			billListReplyInfo = AccountReplyParser.parseBillListReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return billListReplyInfo;
	}

	@Override
	public BillDetailReply getBillDetail(HashMap<String, String> mapParams) {
		String url = "cam/user/get_account_detail";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		// queryType is set after addCommonParams, so "0" replaces any queryType already in the
		// map.
		mapParams.put("queryType", "0");
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BillDetailReply billDetailReplyInfo = null;
		try {
			billDetailReplyInfo = AccountReplyParser.parseBillDetailReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return billDetailReplyInfo;
	}

	@Override
	public BillDetailReply getBillDetailByDate(String token, long startDate, long endDate, int objectType, int offset, int pageSize) {
		// Unlike getBillDetail, this builds its own map and targets get_bill_detail. The dates,
		// objectType and paging values travel as decimal text.
		String url = "cam/user/get_bill_detail";
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("startDate", startDate + "");
		mapParams.put("endDate", endDate + "");
		mapParams.put("objectType", objectType + "");
		mapParams.put("offset", offset + "");
		mapParams.put("pageSize", pageSize + "");
		mapParams.put("queryType", "0");
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BillDetailReply billDetailReplyInfo = null;
		try {
			billDetailReplyInfo = AccountReplyParser.parseBillDetailReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return billDetailReplyInfo;
	}

	@Override
	public ConsumptionDetailReply getConsumptionDetailList(HashMap<String, String> mapParams) {
		String url = "cam/user/get_consuption_detail";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		// As in getBillDetail, queryType "0" is written last and overrides any earlier value.
		mapParams.put("queryType", "0");

		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ConsumptionDetailReply consumptionDetailReplyInfo = null;
		try {
			consumptionDetailReplyInfo = AccountReplyParser.parseConsumptionDetailReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return consumptionDetailReplyInfo;
	}

	@Override
	public BlogStatusReply getBlogBindStatus(String accessToken) {
		String url = "cam/share/get_list";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, accessToken);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
		String reply = HttpHelper.get(url2, "UTF-8");
		BlogStatusReply blogStatusReplyInfo = null;
		try {
			blogStatusReplyInfo = AccountReplyParser.parseBlogStatusReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return blogStatusReplyInfo;
	}

	@Override
	public BlogStatusReply getBlogBindStatus() {
		String token = getHiSDKInfo().getToken();
		return getBlogBindStatus(token);
	}

	@Override
	public GetUriReply getUri(String accessToken, int blogId, String callbackUrl) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, accessToken);
		mapParams.put("mblogId", blogId + "");
		mapParams.put("callBackPath", callbackUrl);
		return getUri(mapParams);
	}

	@Override
	public GetUriReply getUri(HashMap<String, String> mapParams) {
		String url = "cam/share/get_uri";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		GetUriReply getUriReplyInfo = null;
		try {
			getUriReplyInfo = AccountReplyParser.parseGetUriReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return getUriReplyInfo;
	}

	@Override
	public StringReply bindBlog(String accessToken, int blogId, String verifyCode, String token, String tokenSecret) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, accessToken);
		mapParams.put("mblogId", blogId + "");
		mapParams.put("verifyCode", verifyCode);
		mapParams.put("requestToken", token);
		mapParams.put("requestSecret", tokenSecret);
		return bindBlog(mapParams);
	}

	@Override
	public StringReply bindBlog(HashMap<String, String> mapParams) {
		String url = "cam/share/bind";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		StringReply stringReply = null;
		try {
			stringReply = AccountReplyParser.parseStringReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return stringReply;
	}

	@Override
	public ReplyInfo unbindBlog(String accessToken, int blogId) {
		HashMap mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, accessToken);
		mapParams.put("mblogId", blogId + "");
		return unbindBlog(mapParams);
	}

	@Override
	public ReplyInfo unbindBlog(HashMap<String, String> mapParams) {
		String url = "cam/share/unbind";
		if (mapParams.get(accessTokenKey) == null) {
			String accessToken = getHiSDKInfo().getToken();
			mapParams.put(accessTokenKey, accessToken);
		}
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	// signature = hex(RC4(key = md5(password), data = md5(loginName + timeStamp)))
	private static String buildSignature(String LoginName, String timeStamp, String password) {
		// All three inputs must be non-empty. Otherwise an empty string is returned before any
		// hashing takes place.
		if (TextUtils.isEmpty(LoginName) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(password)) {
			return "";
		}
		byte[] encodingPwd = md5Bytes(password);
		// Both digests are 16 bytes, so RC4 runs with a 16-byte key over 16 bytes of data and
		// passes 16 bytes to bytesToHex.
		byte[] encodingkey = md5Bytes(LoginName + timeStamp);
		// rc4Crypt overwrites encodingkey in place and returns that same array.
		byte[] encryptSign = rc4Crypt(encodingPwd, encodingkey);
		return SDKUtil.bytesToHex(encryptSign);
	}

	/**
	 * Returns the 16-byte MD5 digest of the string's bytes in the platform default charset. It
	 * returns null for a null or empty string, or when MD5 is unavailable. Non-ASCII characters
	 * hash according to that charset.
	 */
	private static byte[] md5Bytes(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		byte[] plainText = data.getBytes();
		byte[] cipherText = null;
		MessageDigest md;

		try {
			md = MessageDigest.getInstance("MD5");
			md.update(plainText);
			cipherText = md.digest();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return cipherText;
	}

	/**
	 * RC4 stream cipher. It builds a fresh 256-entry state from key on every call, so calls never
	 * affect each other, then XORs each input byte with the next keystream byte. It works in
	 * place, so the returned array is the input array. Running it twice with the same key restores
	 * the original bytes. key must be at least one byte long.
	 */
	private static byte[] rc4Crypt(byte[] key, byte[] input) {
		char x, y, t;
		char[] s = new char[256];
		rc4InitState(s, key, key.length);
		x = y = 0;
		int a = 0;
		for (int index = 0; index < input.length; index++) {
			// x steps through 1, 2, and so on up to 255, then wraps to 0. The modulo keeps it a
			// valid index into s.
			x = (char) (++x % 256);
			// y accumulates state values and wraps, e.g. y = 200 and s[x] = 100 gives (300 % 256)
			// = 44.
			y = (char) ((y + s[x]) % 256);
			t = s[x];
			s[x] = s[y];
			s[y] = t;
			// The keystream byte is read from s at index (s[x] + s[y]) mod 256, taken after the
			// swap.
			t = (char) ((s[x] + s[y]) % 256);
			// Casting a negative byte to int sign-extends it, e.g. byte 0x90 becomes -112. The XOR
			// with a value below 256 and the cast back to byte keep only the low 8 bits, so the
			// result matches unsigned arithmetic.
			a = (int) (input[index]) ^ (int) s[t];
			input[index] = (byte) a;
		}
		return input;
	}

	/**
	 * RC4 key schedule. It fills s with 0 to 255, repeats the key cyclically into mk, then swaps
	 * entries under a running index. keyLen must be positive because key[i % keyLen] divides by
	 * it; MD5 keys always have 16 bytes.
	 */
	private static void rc4InitState(char[] s, byte[] key, int keyLen) {
		int i = 0, j = 0;
		char tmp, mk[] = new char[256];
		for (i = 0; i < 256; i++) {
			s[i] = (char) i;
			// A negative key byte becomes a large char through sign extension, e.g. -128 becomes
			// 65408. Because 65408 mod 256 is 128, the later modulo gives the same result as the
			// unsigned byte value.
			mk[i] = (char) key[i % keyLen];
		}
		for (i = j = 0; j < 256; j++) {
			// The modulo keeps i within 0 to 255 while j visits every position exactly once.
			i = (i + s[j] + mk[j]) % 256;
			tmp = s[j];
			s[j] = s[i];
			s[i] = tmp;
		}
	}

	@Override
	public String getBindInfo(int thirdPlatformId) {
		if (thirdPlatformId <= 0)
			return null;

		String token = getHiSDKInfo().getToken();
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("thirdPlatformId", String.valueOf(thirdPlatformId));
		addCommonParams(mapParams);
		String url2 = buildSignedUrl("cam/share/get_binderInfo", mapParams);
        return HttpHelper.get(url2, "UTF-8");
	}

	@Override
	public String bindAccount(String thirdToken, int thirdPlatformId, long expireIn) {

		if (expireIn <= 0)
			return null;

		String token = getHiSDKInfo().getToken();
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("thirdToken", thirdToken);
		mapParams.put("thirdPlatformId", String.valueOf(thirdPlatformId));
		mapParams.put("expireIn", String.valueOf(expireIn));
		addCommonParams(mapParams);
		String url2 = buildUrl("cam/share/bind_account");
        return HttpHelper.post(url2,"UTF-8", mapParams);
	}

	@Override
	public String bindAccount(String thirdToken, int thirdPlatformId, long expireIn, String refreshToken) {
		if (expireIn <= 0)
			return null;

		String token = getHiSDKInfo().getToken();
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, token);
		mapParams.put("thirdToken", thirdToken);
		mapParams.put("thirdPlatformId", String.valueOf(thirdPlatformId));
		mapParams.put("expireIn", String.valueOf(expireIn));
		mapParams.put("refreshToken", String.valueOf(refreshToken));
		addCommonParams(mapParams);
		String url2 = buildUrl("cam/share/bind_account");
        return HttpHelper.post(url2,"UTF-8", mapParams);
	}

	@Override
	public BlogStatusReply getThirdPlatformList(ThirdPlatformType listType) {
		String url = "cam/share/get_binderList";

		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(accessTokenKey, getHiSDKInfo().getToken());
		try {
			// listType is sent as the enum constant's ordinal, so the first constant sends "0".
			// Reordering or inserting ThirdPlatformType constants changes the number the server
			// receives.
			mapParams.put("listType", String.valueOf(listType.ordinal()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		BlogStatusReply bindBlogListReply = null;
		try {
			bindBlogListReply = AccountReplyParser.parseBindBlogListReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bindBlogListReply;
	}
	/**
	 * Packs the credentials into a new map for the map overload.
	 */
	@Override
	public SignonReplyInfo quickregister(String appCode, String deviceId, String loginName, String password) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appCode", appCode);
		mapParams.put("deviceId", deviceId);
		mapParams.put("loginName", loginName);
		mapParams.put("password", password);
		return quickregister(mapParams);
	}

	@Override
	public SignonReplyInfo quickregister(HashMap<String, String> mapParams) {
		String url = "cam/user/quick_register";
		// Encrypts the password and derives subscriberType from deviceId as register does, but
		// handles no email field.
		addCommonParams(mapParams);
		String deviceId = mapParams.get("deviceId");
		String password = mapParams.get("password");
		CryptoUtil cryptoUtil = new CryptoUtil();
		String subscriberType = getSubscriberType(deviceId);
		mapParams.put("subscriberType", subscriberType);
		mapParams.put("password", cryptoUtil.encrypt(password, encryptKey, encryptSalt));
		String url2 = buildUrl(url);
        String reply = HttpHelper.post(url2, "UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	@Override
	public SignonReplyInfo refreshToken2(HashMap<String, String> mapParams) {
		String url = "aaa/refresh_token2";
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
        String reply = HttpHelper.post(url2,"UTF-8", mapParams, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	
	}
	@Override
	public UserScoreInfo getUserScoreInfo() {
		// Uses the four-argument buildUrl, so the stored token travels in the query string. The
		// built-in host is used only when HiSDKInfo has no domain name.
		String url = buildUrl(this.getHiSDKInfo(), "hsms/open/getUserScoreInfo", null, "score.api.example");
		String reply = HttpHelper.get(url, "UTF-8", true, "1");
		UserScoreInfo userScoreInfo = null;
		try {
			userScoreInfo = AccountReplyParser.parseUserScoreInfo(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userScoreInfo;
	}

	@Override
	public ReplyInfo bindScore() {
		String url = buildUrl(this.getHiSDKInfo(), "hsms/open/bindScore", null, "score.api.example");
		// Passes null as the parameter map, so any request data comes from the query string that
		// buildUrl made.
		String reply = HttpHelper.post(url, "UTF-8", null,true, "1");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseDescReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public BindRule getScoreBindRule() {
		// Same URL construction as getUserScoreInfo, at the bind-rule path.
		String url = buildUrl(this.getHiSDKInfo(), "hsms/open/getScoreBindRule", null, "score.api.example");
		String reply = HttpHelper.get(url, "UTF-8", true, "1");
		BindRule bindRule = null;
		try {
			bindRule = AccountReplyParser.parseBindRule(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bindRule;
	}
	
	/**
	 * Builds an https URL on the HiSDKInfo domain, or on prefix when that domain is empty. The
	 * section and a fixed query follow: format, version, timeStamp, sourceType=1, languageId and
	 * accessToken. It returns an empty string when section is empty or hisdkInfo is null.
	 */
	protected String buildUrl(final HiSDKInfo hisdkInfo, final String section, final Map<String, String> params, final String prefix) {
		if (SDKUtil.isEmpty(section) || hisdkInfo == null) {
			return "";
		}
		StringBuffer url = new StringBuffer("https://");
		if (TextUtils.isEmpty(hisdkInfo.getDomainName())) {
			url.append(prefix);
		} else {
			url.append(hisdkInfo.getDomainName());
		}
		url.append("/" + section);
		// timeStamp is whole seconds from System.currentTimeMillis, e.g. 12345678 ms becomes
		// 12345.
		url.append("?format=" + hisdkInfo.getFormat() + "&version=" + hisdkInfo.getVersion() + "&timeStamp=" + System.currentTimeMillis() / 1000 + "&sourceType=1&languageId=" + hisdkInfo.getLanguageId() + "&accessToken=" + hisdkInfo.getToken());
		if (params != null) {
			// Extra params are appended as raw text in HashMap iteration order, and a null value
			// becomes empty, e.g. an entry a=null adds "&a=".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = ((entry.getValue() == null) ? "" : ((String) ((entry.getValue() == null) ? "" : entry.getValue())));
				url.append("&");
				url.append(entry.getKey());
				url.append("=");
				url.append(value);
			}
		}

		// The text from getDefaultParameter comes last, after every caller parameter.
		url.append(getDefaultParameter());
		return url.toString();
	}

	@Override
	public ReplyInfo phoneCloudDataCopy(String customerid,String subscriberId, String baidu) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("customerid", customerid);
		map.put("subscriberId", subscriberId);
		map.put("baidu", baidu);
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", System.currentTimeMillis() / 1000 + "");
		map.put("format", String.valueOf(1));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		map.put("sourceType", "1");
		String url2 = buildUrl("phonecloud/dataCopy");
        String reply = HttpHelper.post(url2, "UTF-8", map,false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleJsonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return replyInfo;
	}

	@Override
	public ReplyInfo phoneCloudRequest(String customerId,String subscriberId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("customerid", customerId);
		map.put("subscriberId", subscriberId);
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", System.currentTimeMillis() / 1000 + "");
		map.put("format", String.valueOf(1));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		map.put("sourceType", "1");
		String url2 = buildUrl("phonecloud/request");
        String reply = HttpHelper.post(url2, "UTF-8", map,false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseBackupFlagJsonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}
	
	@Override
	public ReplyInfo sendMobileAuthCode(String accessToken, String mobilePhone) {
		String url = "cam/mobile/send_mobile_tm_auth_code";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("mobilephone", mobilePhone);
		mapParams.put("accessToken", accessToken);
		addCommonParams(mapParams);
		String url2 = buildSignedUrl(url, mapParams);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo checkMobileAuthCode(String accessToken, String mobilePhone, String mobileAuthCode) {
		String url = "cam/user/check_mobile_auth_code";
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("mobilephone", mobilePhone);
		mapParams.put("authCode", mobileAuthCode);
		mapParams.put("accessToken", accessToken);
		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, true);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public SignonReplyInfo mobileAuthCodeRegist(HashMap<String, String> mapParams) {
		String url = "cam/user/mobile_auth_code_regist";
		if(mapParams == null){
			return null;
		} 
		
		// encrypt password
		String password = mapParams.get("password");
		mapParams.put("password", new CryptoUtil().encrypt(password, encryptKey, encryptSalt));

		addCommonParams(mapParams);
		String url2 = buildUrl(url);
		String reply = HttpHelper.post(url2, "UTF-8", mapParams, true);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	@Override
	public WasuBindInfoReply getWasuBindInfo(String accessToken, String subscriberId, String wasuTvUserId, String wasuDeviceId) {
		String url = "cam/share/get_wasu_bind_info";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wasuTvId", wasuTvUserId);
		map.put("wasuDeviceId", wasuDeviceId);
		map.put("accessToken", accessToken);
		map.put("subscriberType", getSubscriberType(subscriberId));
		addCommonParams(map);
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
        
		WasuBindInfoReply wasuBindInfoReply = null;
		try {
			wasuBindInfoReply = AccountReplyParser.parseWasuBindInfoReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return wasuBindInfoReply;
	}

	@Override
	public SignonReplyInfo getHitvBindInfoByWasu(HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		String subscriberId = map.get("deviceId");
		map.put("subscriberType", getSubscriberType(subscriberId));
		addCommonParams(map);
		String url = "cam/share/get_hitv_bind_info_by_wasu";
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.doGet(url2, "UTF-8", true);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	@Override
	public ReplyInfo pollingSSo(String dev, String host, String serialno) {
		String url = "ssoservice/get";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dev", dev);
		map.put("serialno", serialno);
		addCommonParams(map);
		String hostTmp = "external.api.example";
		if (!TextUtils.isEmpty(host)) {
			hostTmp = host;
		}
		String url2 = buildSignedUrl(hostTmp, url, map);
		String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSsoPollingReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo checkPassword(String accessToken, String password) {
		String url = "cam/user/check_password";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", accessToken);
		// encrypt password
		CryptoUtil cryptoUtil = new CryptoUtil();
		String encrpytPwd = cryptoUtil.encrypt(password, encryptKey, encryptSalt);
		map.put("password", encrpytPwd);
		addCommonParams(map);
		
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ThirdBindInfoReplay getThirdBindInfoByHitv(String accessToken, String thirdPlatformId) {
		String url = "cam/share/get_third_bind_info";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", accessToken);
		map.put("thirdPlatformId", thirdPlatformId);
		addCommonParams(map);
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
		
		ThirdBindInfoReplay thirdBindInfoReply = null;
		try {
			thirdBindInfoReply = AccountReplyParser.parseThirdBindInfoReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return thirdBindInfoReply;
	}

	@Override
	public SignonReplyInfo getHitvBindInfoByThird(HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		String subscriberId = map.get("deviceId");
		map.put("subscriberType", getSubscriberType(subscriberId));
		addCommonParams(map);
		String url = "cam/share/get_hitv_bind_info_by_third";
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.doGet(url2, "UTF-8", true);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}

	@Override
	public ThirdAccountOauthLoginReplay thirdAccountOauthLogin(HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		String subscriberId = map.get("deviceId");
		map.put("subscriberType", getSubscriberType(subscriberId));
		addCommonParams(map);
		String url = "cam/share/third_account_oauth_login";
		String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
		ThirdAccountOauthLoginReplay thirdAccountOauthLoginReply = null;
		try {
			thirdAccountOauthLoginReply = AccountReplyParser.parseThirdOauthLoginReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return thirdAccountOauthLoginReply;
	}

    @Override
    public CouponInfoList getCouponInfo(HashMap<String, String> map) {
    	// A null map is replaced by an empty one, so the common parameters can still be added and
    	// signed.
    	if(map == null) {
    		map = new HashMap<String, String>();
    	}
    	addCommonParams(map);
    	String url = "pay/get_coupons_info";						
    	String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
        CouponInfoList couponInfoList = null;
        try {
        	couponInfoList = AccountReplyParser.parseCouponInfoList(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
        return couponInfoList;
    }

    /**
     * Returns the parsed count object and leaves curMaxId untouched, unlike the Context overload.
     */
    @Override
    public CouponCountInfo getCouponCount(HashMap<String, String> map) {
    	if(map == null) {
    		map = new HashMap<String, String>();
    	}
    	addCommonParams(map);
    	String url = "pay/get_coupons_count";   
    	String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
        CouponCountInfo couponCountInfo = null;
        try {
        	couponCountInfo = AccountReplyParser.parseCouponCountInfo(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
        return couponCountInfo;
    }
    
    /**
     * Static, so one value is shared by every instance and every customer. getCouponCount(Context,
     * map) loads it from preferences and then replaces it with the server's value. saveMaxId
     * writes whatever it holds at that moment.
     */
    private static long curMaxId = 0;
    
    /**
     * Returns only the count of new coupons, or 0 when the reply is not parsed. The stored
     * watermark for customerid is read from the private preferences file "sp", defaulting to 0,
     * and sent as curMaxId. An empty customerid sends "0" and leaves the static field as it was. A
     * parsed reply replaces the static field with the server's curMaxId, which saveMaxId must then
     * persist.
     */
    @Override
    public int getCouponCount(Context context, HashMap<String, String> map) {
    	if(map == null) {
    		map = new HashMap<String, String>();
    	}
    	String customerId = map.get("customerid");
    	if (!TextUtils.isEmpty(customerId)) {
			SharedPreferences preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
			curMaxId = preferences.getLong(customerId, 0);
			// Example: a stored value of 42 sends curMaxId "42". If the reply reports curMaxId 50
			// and newCount 3, the call returns 3 and the field becomes 50.
			map.put("curMaxId", curMaxId + "");
    	} else {
    		map.put("curMaxId", "0");
    	}
    	
    	addCommonParams(map);
    	String url = "pay/get_coupons_count";   
    	String url2 = buildSignedUrl(url, map);
        String reply = HttpHelper.get(url2, "UTF-8");
        CouponCountInfo couponCountInfo = null;
        try {
        	couponCountInfo = AccountReplyParser.parseCouponCountInfo(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        int result = 0;
    	if(couponCountInfo != null) {
        	curMaxId = couponCountInfo.getCurMaxId();
        	result = couponCountInfo.getNewCount();
        }
        return result;
    }
    
    /**
     * 保存最大的id
     */
    @Override
    public void saveMaxId(Context context, String customerId) {
    	// 记录当前用户的最大值
    	SharedPreferences preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		// Call after getCouponCount(Context, map) for the same customer. The long is stored with
		// customerId as its key, and commit blocks until the write has finished.
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(customerId, curMaxId);
		edit.commit();
    }

	@Override
	public ConsumeFlowList getConsumeFlows(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "uc/open/getConsumeFlows";
		String url2 = buildSignedUrl(url, map);
		String reply = HttpHelper.get(url2, "UTF-8", 1);
		ConsumeFlowList consumeFlowListJson = null;
		try {
			consumeFlowListJson = AccountReplyParser.parseConsumeFlowListJson(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return consumeFlowListJson;
	}

	@Override
	public TopInfoList getTopInfos(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "uc/open/getTopInfos";
		String url2 = buildSignedUrl(url, map);
		String reply = HttpHelper.get(url2, "UTF-8", 1);
		TopInfoList topInfoList = null;
		try {
			topInfoList = AccountReplyParser.parseTopInfoListJson(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return topInfoList;
	}

	@Override
	public ServiceContactInfo getServiceContactInfo(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "uc/open/getContactInfo";
		String url2 = buildSignedUrl(url, map);
		String reply = HttpHelper.get(url2, "UTF-8", 1);
		ServiceContactInfo serviceContactInfo = null;
		try {
			serviceContactInfo = AccountReplyParser.parseServiceContactJson(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return serviceContactInfo;
	}
	
	@Override
	public LatestFlowInfo getLatestFlow(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "uc/open/getLatestConsumeFlow";
		String url2 = buildSignedUrl(url, map);
		String reply = HttpHelper.get(url2, "UTF-8", 1);
		LatestFlowInfo result = null;
		try {
			result = AccountReplyParser.parseLatestFlowJson(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public SignonReplyInfo carrSignon(HashMap<String, String> map) {
		// addCommonParams runs before the loginName check, so an empty loginName returns null only
		// after the caller's map has been extended.
		addCommonParams(map);
		String deviceId = map.get("deviceId");
		String loginName = map.get("loginName");
		if(SDKUtil.isEmpty(loginName)) {
			return null;
		}
		String signature = "0";
		// loginName is encrypted with the single-argument CryptoUtil.encrypt, not the key and salt
		// pair, and the signature is the fixed text "0".
		loginName = CryptoUtil.encrypt(loginName);
		map.put("loginName", loginName);
		map.put("signature", signature);

		String serviceType = getSubscriberType(deviceId);
		map.put("serviceType", serviceType);
		map.put("signonType", "0");
		String url = "aaa/carr_signon";
		String url2 = buildUrl(url);
        String reply = HttpHelper.post(url2,"UTF-8", map, false);
		SignonReplyInfo result = null;
		try {
			result = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	public AddressListReply getAddressList(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/get_customer_address_list";
		String url2 = buildSignedUrl(url, map);
		// Signed GET passing 0 as the extra HttpHelper.get argument, as the other cam/user and
		// cam/share reads below do.
		String reply = HttpHelper.get(url2, "UTF-8", 0);
		AddressListReply result = null;
		try {
			result = AccountReplyParser.parseAddressListReply(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ReplyInfo addAddress(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/add_customer_address";
		String url2 = buildUrl(url);
		// Unsigned POST of the caller's address fields as the body.
		String reply = HttpHelper.post(url2, "UTF-8", map, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo modifyAddress(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/modify_customer_address";
		String url2 = buildUrl(url);
		// Unsigned POST of the modified address fields.
		String reply = HttpHelper.post(url2, "UTF-8", map, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo delAddress(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/del_customer_address";
		String url2 = buildUrl(url);
		// Unsigned POST naming the address to delete.
		String reply = HttpHelper.post(url2, "UTF-8", map, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public MemberListReply getUserMemberInfos(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "uc/open/getUserMemberInfos";
		String url2 = buildSignedUrl(url, map);
		// Signed GET of member infos with the extra argument 1.
		String reply = HttpHelper.get(url2, "UTF-8", 1);
		MemberListReply memberListReply = null;
		try {
			memberListReply = AccountReplyParser.parseMemberListJson(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memberListReply;
	}

	@Override
	public ReplyInfo clearLoginHistory(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/clear_login_history";
		String url2 = buildUrl(url);
		// Unsigned POST that clears the login history.
		String reply = HttpHelper.post(url2, "UTF-8", map, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public AccountHistoryReply getLoginHistoryList(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/get_login_history_list";
		String url2 = buildSignedUrl(url, map);
		// Signed GET of the login history list with the extra argument 0.
		String reply = HttpHelper.get(url2, "UTF-8", 0);
		AccountHistoryReply accountHistoryReply = null;
		try {
			accountHistoryReply = AccountReplyParser.parseAccountHistoryReply(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return accountHistoryReply;
	}

	@Override
	public AccountGoodReply getHisenseAccountGood(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/get_hisense_account_good";
		String url2 = buildSignedUrl(url, map);
		// Signed GET with the extra argument 0. The reply is parsed into an AccountGoodReply.
		String reply = HttpHelper.get(url2, "UTF-8", 0);
		AccountGoodReply accountGoodReply = null;
		try {
			accountGoodReply = AccountReplyParser.parseAccountGoodReply(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return accountGoodReply;
	}

	@Override
	public ThirdLoginReply thirdTokenLogin(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/share/third_token_login";
		String url2 = buildSignedUrl(url, map);
		// Signed GET that logs in with a third-party token carried in the caller's map.
		String reply = HttpHelper.get(url2, "UTF-8", 0);
		ThirdLoginReply thirdLoginReply = null;
		try {
			thirdLoginReply = AccountReplyParser.parseThirdLoginReply(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return thirdLoginReply;
	}

	@Override
	public ThirdCodeLoginReply thirdCodeLogin(HashMap<String, String> map) {		
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/share/third_code_login";
		String url2 = buildSignedUrl(url, map);
		// Signed GET that logs in with a third-party code carried in the caller's map.
		String reply = HttpHelper.get(url2, "UTF-8", 0);
		ThirdCodeLoginReply thirdCodeLoginReply = null;
		try {
			thirdCodeLoginReply = AccountReplyParser.parseThirdCodeLoginReply(reply);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return thirdCodeLoginReply;
	}

	@Override
	public ReplyInfo mobileAuthCodeUpdate(HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		addCommonParams(map);
		String url = "cam/user/mobile_auth_code_update";
		String url2 = buildUrl(url);
		// Unsigned POST of the caller's map to the mobile update path.
		String reply = HttpHelper.post(url2,"UTF-8", map, false);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = AccountReplyParser.parseSimpleReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return replyInfo;
	}

	@Override
	public SignonReplyInfo thirdLoginBind(HashMap<String, String> map) {
		addCommonParams(map);
		String deviceId = map.get("deviceId");
		String loginName = map.get("loginName");
		String password = map.get("password");
		String timeStamp = map.get("timeStamp");
		if (loginName != null) {
			String signature = buildSignature(loginName, timeStamp, password);
			map.put("signature", signature);
			map.remove("password");
		}

		String serviceType = getSubscriberType(deviceId);
		map.put("serviceType", serviceType);
		String url = "cam/share/third_login_bind";
		String url2 = buildUrl(url);
        String reply = HttpHelper.post(url2, "UTF-8", map, false);
		SignonReplyInfo signonReplyInfo = null;
		try {
			signonReplyInfo = AccountReplyParser.parseSignonReply(reply);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return signonReplyInfo;
	}
}
