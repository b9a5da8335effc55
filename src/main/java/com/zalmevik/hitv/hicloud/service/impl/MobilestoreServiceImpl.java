/*
 * Fetches app push lists and upgrade information from the mobile store API and parses the JSON
 * replies into reply beans. Both calls need a non-empty parameter map, add the device time zone
 * and common parameters to it, and sign it into the URL. Upgrade checks also post the package
 * names in the body. Instances come from a singleton getInstance that refreshes the stored SDK
 * info on every call after the first.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushListReply;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeListReply;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.JsonAppListParser;
import com.zalmevik.hitv.hicloud.service.MobilestoreService;

import java.io.IOException;
import java.util.HashMap;

public class MobilestoreServiceImpl extends MobilestoreService {
	private static MobilestoreService instance;

	protected MobilestoreServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static MobilestoreService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (MobilestoreServiceImpl.class) {
				if (instance == null) {
					instance = new MobilestoreServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public AppPushListReply getAppPushList(HashMap<String, String> p) {
		// Null or empty input returns null without making any request.
		if (p == null || p.size() == 0) {
			return null;
		}
		p.put("tm_zone", this.getHiSDKInfo().getTimeZone());
		addCommonParams(p);
		String str_result = HttpHelper.doStoreGet(buildSignedUrl("mobilestore/api/getapppushlist", p), "UTF-8", true, 1);
		AppPushListReply appPushListReply = null;
		try {
			// A parse IOException is printed and leaves the result null, so callers get the same
			// null as for missing input.
			appPushListReply = JsonAppListParser.parseAppPushListReply(str_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appPushListReply;
	}

	@Override
	public UpgradeListReply getUpgradeinfo(HashMap<String, String> p) {
		if (p == null || p.size() == 0) {
			return null;
		}
		// the package names are sent separately from the signed url parameters
		String appsString = p.get("packagenames");
		// The caller's map loses this key and later gains tm_zone. If the caller gave no
		// packagenames, the body carries a null value.
		p.remove("packagenames");
		HashMap<String, String> newHashMap = new HashMap<String, String>();
		newHashMap.put("packagenames", appsString);

		p.put("tm_zone", this.getHiSDKInfo().getTimeZone());
		addCommonParams(p);
		String str_result = HttpHelper.doStorePost(buildSignedUrl("mobilestore/api/getupgradeinfo", p), "UTF-8",
				newHashMap, true, 1);
		UpgradeListReply upgradeListReply = null;
		try {
			upgradeListReply = JsonAppListParser.parseUpgradeListReply(str_result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return upgradeListReply;
	}

}
