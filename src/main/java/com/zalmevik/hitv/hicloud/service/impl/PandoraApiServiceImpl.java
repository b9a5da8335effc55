/*
 * Fetches home page, module and category content from the pandora API as raw strings. Each method
 * adds common parameters to the caller's map, or to an empty one if null, and signs it into a GET
 * URL. getInstance creates the singleton once, and on every call it both refreshes the instance
 * and sets its SDK info to the given argument.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.PandoraApiService;

import java.util.HashMap;

public class PandoraApiServiceImpl extends PandoraApiService {
	private static PandoraApiService instance;

	protected PandoraApiServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static PandoraApiService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (PandoraApiServiceImpl.class) {
				if (instance == null) {
					instance = new PandoraApiServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		// Runs after both branches, so a newly created instance also gets setHiSDKInfo applied.
		instance.setHiSDKInfo(hiSDKInfo);
		return instance;
	}

	@Override
	public String getHomePage(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		// All three methods share the same doGet overload, with a true flag and an int argument;
		// only the path differs.
		return HttpHelper.doGet(buildSignedUrl("pandoraapi/homepage", p), "UTF-8", true, 1);
	}

	@Override
	public String getModuleContent(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		return HttpHelper.doGet(buildSignedUrl("pandoraapi/modulecontent", p), "UTF-8", true, 1);
	}

	@Override
	public String getCategoryContent(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		return HttpHelper.doGet(buildSignedUrl("pandoraapi/categorycontent", p), "UTF-8", true, 1);
	}

}
