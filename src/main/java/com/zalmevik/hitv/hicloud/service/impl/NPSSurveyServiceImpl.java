/*
 * Fetches and submits NPS survey data through a singleton whose SDK info is refreshed on each
 * later getInstance call. It overrides addCommonParams so each request carries the access token, a
 * timestamp and the language id. getSurvey signs these into a GET URL, while postSurvey sends them
 * in a POST body.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.NPSSurveyService;

import java.util.HashMap;

public class NPSSurveyServiceImpl extends NPSSurveyService {
	private static NPSSurveyService instance;

	protected NPSSurveyServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	public static NPSSurveyService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (NPSSurveyServiceImpl.class) {
				if (instance == null) {
					instance = new NPSSurveyServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	@Override
	protected HashMap<String, String> addCommonParams(HashMap<String, String> p) {
		HiSDKInfo sdk = getHiSDKInfo();
		p.put("accessToken", sdk.getToken());
		p.put("timeStamp", System.currentTimeMillis() / 1000 + "");
		p.put("languageId", sdk.getLanguageId());
		return p;
	}

	@Override
	public String getSurvey(HashMap<String, String> p) {
		String result = null;
		addCommonParams(p);
		String url = buildSignedUrl("npssurvey/getSurvey", p);
		result = HttpHelper.doGet(url, "UTF-8", 1);
		return result;
	}

	@Override
	public String postSurvey(HashMap<String, String> p) {
		// Only postSurvey accepts a null map, by creating an empty one.
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		String s = buildUrl("npssurvey/postSurvey");
		String result_HiMessageHiCloud = HttpHelper.doPost(s, "UTF-8", p, 1);
		return result_HiMessageHiCloud;
	}

}
