/*
 * Abstract OAuth entry point: getService returns the implementation's instance. Its abstract
 * methods cover building a web sign-on URL, the authorization-code, password and client grants,
 * and token refresh, and each one takes its request fields as a string map.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.OAuthServiceImpl;

import java.util.HashMap;

public abstract class OAuthService extends BaseService{
	protected OAuthService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static OAuthService getService(HiSDKInfo hiSDKInfo) {
		return OAuthServiceImpl.getInstance(hiSDKInfo);
	}

	public abstract String getWebSignonUrl(HashMap<String, String> content);
	public abstract OAuthInfo grantAuthorizationCode(HashMap<String, String> content);
	public abstract OAuthInfo grantPassword(HashMap<String, String> content);
	public abstract OAuthInfo grantClient(HashMap<String, String> content);
	public abstract OAuthInfo refreshToken(HashMap<String, String> content);

}
