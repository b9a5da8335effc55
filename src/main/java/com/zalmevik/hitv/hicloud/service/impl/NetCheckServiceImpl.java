/*
 * Queries the network-check data and app clean strategy endpoints. Each sends the caller's last
 * update time plus common parameters as a signed GET and returns the raw response. Instances come
 * from a singleton getInstance that refreshes the SDK info on later calls.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.NetCheckService;

import java.util.HashMap;

public class NetCheckServiceImpl extends NetCheckService {
	private static NetCheckService instance;

	protected NetCheckServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	public static NetCheckService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (NetCheckServiceImpl.class) {
				if (instance == null) {
					instance = new NetCheckServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	@Override
	public String getDataInfo(long lastupdatetime) {
		String result = null;
		HashMap<String, String> p = new HashMap<String, String>();
		// The time goes out as its decimal string, so 0 becomes "0", before addCommonParams adds
		// the rest.
		p.put("lastUpdateTime", lastupdatetime + "");
		addCommonParams(p);
		String url = buildSignedUrl("netcheck/datainfo", p);
		result = HttpHelper.doGet(url, "UTF-8", 1);
		return result;
	}

	@Override
	public String getAPPCleanStrategy(long lastupdatetime) {
		String result = null;
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("lastUpdateTime", lastupdatetime + "");
		addCommonParams(p);
		// Same request as getDataInfo except for the whitelist path.
		String url = buildSignedUrl("netcheck/whitelist", p);
		result = HttpHelper.doGet(url, "UTF-8", 1);
		return result;
	}

}
