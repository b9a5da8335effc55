/*
 * Abstract search service whose five string-returning searches are carried out by its
 * implementation. It makes sure a domain is set and builds plain request URLs from the domain that
 * DeviceConfig provides.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.SearchServiceImpl;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

public abstract class SearchService extends BaseService {
	
	protected SearchService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	@Override
	protected void checkDomainName() {
		// If SDKUtil.isEmpty reports the looked-up domain as empty, "gateway.example" is written
		// into the shared HiSDKInfo, so later lookups through the same info see it.
		String domainName = getHiSDKInfo().getDomainName(3, DeviceConfig.getDomainName());
		if (SDKUtil.isEmpty(domainName)) {
			getHiSDKInfo().setDomainName("gateway.example");
		}
	}

	public static SearchService getInstance(HiSDKInfo hiSDKInfo) {
		return SearchServiceImpl.getInstance(hiSDKInfo);
	}

	@Override
	protected String buildUrl(String urlCgi) {
		if (TextUtils.isEmpty(urlCgi)){
			return "";
		}
		StringBuilder urlBuilder = new StringBuilder();

		String domainName = getHiSDKInfo().getDomainName(3, DeviceConfig.getDomainName());
		String[] tmp = domainName.split("://");
		if (tmp.length <= 1){
			urlBuilder.append("http://");
		}
		urlBuilder.append(domainName).append("/").append(urlCgi).append("");
		return urlBuilder.toString();
	}

	public abstract String searchHotWords(HashMap<String, String> content);
	public abstract String serarchDefault(HashMap<String, String> content);
	public abstract String searchAll(HashMap<String, String> content);
	public abstract String searchRecommend(HashMap<String, String> content);
	public abstract String searchRecommendDefault(HashMap<String, String> content);

}
