/*
 * Obtains OAuth tokens from the cloud access_token and refresh_token endpoints and builds the
 * browser sign-on URL. The three grant methods share one flow: read client_secret, encrypt it with
 * the class key and IV, set grant_type and add common parameters. They then POST the map and parse
 * the XML reply into OAuthInfo, printing parse errors and returning null. refreshToken follows the
 * same path without touching the secret, and getWebSignonUrl makes no request at all.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.XmlOAuthParser;
import com.zalmevik.hitv.hicloud.service.OAuthService;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OAuthServiceImpl extends OAuthService {
	private static OAuthService instance;

	/**
	 * Key handed, together with cipherIv, to CryptoUtil.encrypt for each client_secret; the
	 * encrypted form replaces the plain one in the caller's map.
	 */
	private static String cipherKey = "REPLACE_WITH_KEY";

	private static String cipherIv = "REPLACE_WITH_IV_";

	protected OAuthServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	/**
	 * Creates the singleton on first use under a class lock and otherwise refreshes its SDK info
	 * with the argument.
	 */
	public static OAuthService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (CloudAccountServiceImpl.class) {
				if (instance == null) {
					instance = new OAuthServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	@Override
	public OAuthInfo grantAuthorizationCode(HashMap<String, String> p) {
		OAuthInfo oAuthInfo = null;
		String secret = p.get("client_secret");
		// Without a client_secret, no request is made and null is returned.
		if (secret == null) {
			return null;
		}
		CryptoUtil cryptoUtil = new CryptoUtil();
		secret = cryptoUtil.encrypt(secret, cipherKey, cipherIv);
		p.put("client_secret", secret);
		p.put("grant_type", "authorization_code");

		addCommonParams(p);
		String url = buildUrl("oauth2/access_token", true);

		String xml_result = HttpHelper.doPost(url, "UTF-8", p, false);
		try {
			oAuthInfo = XmlOAuthParser.parseOAuthInfo(xml_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public OAuthInfo grantPassword(HashMap<String, String> p) {
		OAuthInfo oAuthInfo = null;
		String secret = p.get("client_secret");
		if (secret == null) {
			return null;
		}
		CryptoUtil cryptoUtil = new CryptoUtil();
		secret = cryptoUtil.encrypt(secret, cipherKey, cipherIv);
		p.put("client_secret", secret);
		p.put("grant_type", "password");

		addCommonParams(p);
		String url = buildUrl("oauth2/access_token", true);
		String xml_result = HttpHelper.doPost(url, "UTF-8", p, false);

		try {
			oAuthInfo = XmlOAuthParser.parseOAuthInfo(xml_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public OAuthInfo grantClient(HashMap<String, String> p) {
		OAuthInfo oAuthInfo = null;
		String secret = p.get("client_secret");
		if (secret == null) {
			return null;
		}
		CryptoUtil cryptoUtil = new CryptoUtil();
		secret = cryptoUtil.encrypt(secret, cipherKey, cipherIv);
		p.put("client_secret", secret);
		p.put("grant_type", "client_credentials");

		addCommonParams(p);
		// This grant passes false to buildUrl, where the other two grants pass true.
		String url = buildUrl("oauth2/access_token", false);

		String xml_result = HttpHelper.doPost(url, "UTF-8", p, false);
		try {
			oAuthInfo = XmlOAuthParser.parseOAuthInfo(xml_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public String getWebSignonUrl(HashMap<String, String> p) {
		// Sets response_type to code only when it is missing or empty.
		if (TextUtils.isEmpty(p.get("response_type"))) {
			p.put("response_type", "code");
		}
		StringBuilder sb = new StringBuilder();
		sb.append("https").append("://");
		if (TextUtils.isEmpty(getHiSDKInfo().getDomainName())) {
			sb.append("api.cloud.example");
		} else {
			// Any port is cut off, so host:8080 becomes host; with no domain configured, a fixed
			// default host is used.
			sb.append(getHiSDKInfo().getDomainName().split(":")[0]);
		}
		sb.append("/");
		sb.append("authorize");
		sb.append("?");
		sb.append("version").append("=").append(getHiSDKInfo().getVersion()).append("&");
		for (Map.Entry<String, String> entry : p.entrySet()) {
			String k = entry.getKey();
			String v = entry.getValue();
			try {
				// Values are URL-encoded but keys are not, so "a b" becomes "a+b". A null value
				// becomes an empty string, and if encoding fails the raw value is kept.
				v = (v == null) ? "" : URLEncoder.encode(v, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// shouldn't happen
				e.printStackTrace();
			}
			sb.append(k).append("=").append(v).append("&");
		}
		return sb.toString();
	}

	@Override
	public OAuthInfo refreshToken(HashMap<String, String> p) {
		OAuthInfo oAuthInfo = null;
		// No client_secret check or encryption happens here. The caller's map goes out as given,
		// plus grant_type and common parameters.
		p.put("grant_type", "refresh_token");
		addCommonParams(p);
		String url = buildUrl("oauth2/refresh_token", true);
		String xml_result = HttpHelper.doPost(url, "UTF-8", p, false);
		try {
			oAuthInfo = XmlOAuthParser.parseOAuthInfo(xml_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

}
