package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.SsService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

public class SsServiceImpl extends SsService {
	private static SsService instance;

	protected SsServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static SsService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (SsServiceImpl.class) {
				if (instance == null) {
					instance = new SsServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public String spSearch(HashMap<String, String> p) {

		String url = buildUrl("");

		// The SDK token always overwrites any token in the caller's map, and no common parameters
		// are added.
		p.put("accessToken", getHiSDKInfo().getToken());
		String HiMessageCloud_result = HttpHelper.doPost(url, "UTF-8", p, false);

		return HiMessageCloud_result;
	}

	@Override
	protected void initDomain() {
		// Defaults are set only for empty values, so a configured prefix and domain are kept, and
		// both are in place before super.initDomain runs.
		if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
			getHiSDKInfo().setPrefix("ss/spSearch/getProgrames");
		}
		if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
			getHiSDKInfo().setDomainName("api.cloud.example");
		}
		super.initDomain();
	}

	// the path argument is ignored; the configured prefix is used instead
	protected String buildUrl(String path) {
		HiSDKInfo h = new HiSDKInfo();
		h = getHiSDKInfo();
		StringBuilder sb = new StringBuilder();
		sb.append("https").append("://");
		sb.append(h.getDomainName()).append("/");
		sb.append(h.getPrefix());
		// Only version goes into the query; the request parameters travel in the POST body.
		sb.append("?").append("version").append("=").append(h.getVersion());
		return sb.toString();
	}

}
