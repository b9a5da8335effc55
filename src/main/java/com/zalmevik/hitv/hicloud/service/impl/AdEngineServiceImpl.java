/*
 * Fetches ad strategy, ad link, resource, ad content and ad auth data from the ad engine server,
 * and uploads ad log messages. Each fetch first uses findDomainInfo to look up the entry for the
 * SDK's domain name in domainInfoList. If that entry is usable, the request goes to its resolved
 * IP through fetchFromDomain; otherwise it goes to the domain URL through fetchText. One instance
 * is shared through getInstance, so all callers work on the same HiSDKInfo and domain list.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.global.DomainToIPInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.AdAuthParser;
import com.zalmevik.hitv.hicloud.service.AdEngineService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.util.HashMap;

public class AdEngineServiceImpl extends AdEngineService {
	/**
	 * Shared instance, created once by getInstance and afterwards only refreshed, never replaced.
	 */
	private static AdEngineService instance = null;
	
	protected AdEngineServiceImpl(HiSDKInfo hisdkInfo) {
		super(hisdkInfo);
	}

	/**
	 * The first call gives hisdkInfo to the constructor, and every later call keeps the existing
	 * instance and passes the new info to refresh. The second null check inside the lock stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static AdEngineService getInstance(HiSDKInfo hisdkInfo) {
		if(null == instance) {
			synchronized(AdEngineServiceImpl.class) {
				if(null == instance) {
					instance = new AdEngineServiceImpl(hisdkInfo);
				}				
			}
		} else {
			instance.refresh(hisdkInfo);
		}
		return instance;
	}

	@Override
	public String getAdStrategy(HashMap<String, String> map) {
		String domainName = getHiSDKInfo().getDomainName();
		DomainToIPInfo domainToIPInfo = findDomainInfo(domainInfoList,
				domainName);
		// The resolved IP is used only when an entry exists, its code is 0 and its IP is
		// non-empty. Any other case falls back to the plain domain URL, so a failed lookup still
		// sends a request.
		if (domainToIPInfo == null || domainToIPInfo.getCode() != 0
				|| SDKUtil.isEmpty(domainToIPInfo.getIp())) {
			return HttpHelper.fetchText(buildUrlWithParams("getadstrategy", map), "UTF-8");
		} else {
			// Along with the IP-based URL, fetchFromDomain receives the original domain name, the
			// IP and the entry's server timestamp.
			return HttpHelper.fetchFromDomain(buildUrlWithHostAndParams(domainToIPInfo.getIp(),
					"getadstrategy", map), true, 0, 1, domainName, domainToIPInfo.getIp(),
					domainToIPInfo.getServerTimeStamp());
		}
	}

	@Override
	public String getAdLinkInfo(HashMap<String, String> map) {
		String domainName = getHiSDKInfo().getDomainName();
		DomainToIPInfo domainToIPInfo = findDomainInfo(domainInfoList,
				domainName);
		if (domainToIPInfo == null || domainToIPInfo.getCode() != 0
				|| SDKUtil.isEmpty(domainToIPInfo.getIp())) {
			return HttpHelper.fetchText(buildUrlWithParams("getadlinkinfo", map), "UTF-8");
		} else {
			return HttpHelper.fetchFromDomain(buildUrlWithHostAndParams(domainToIPInfo.getIp(),
					"getadlinkinfo", map), true, 0, 1, domainName, domainToIPInfo.getIp(),
					domainToIPInfo.getServerTimeStamp());
		}
	}

	@Override
	public String getResourceInfo(HashMap<String, String> map) {
		String domainName = getHiSDKInfo().getDomainName();
		DomainToIPInfo domainToIPInfo = findDomainInfo(domainInfoList,
				domainName);
		if (domainToIPInfo == null || domainToIPInfo.getCode() != 0
				|| SDKUtil.isEmpty(domainToIPInfo.getIp())) {
			// A null map selects buildUrl, which takes no parameter map, whereas the other fetch
			// methods here pass their map on as given.
			String url = (null == map) ? buildUrl("getresourceinfo") : buildUrlWithParams("getresourceinfo", map);
			return HttpHelper.fetchText(
					url, "UTF-8");
		} else {
			// The IP path makes the same null-map choice, using buildUrlWithHost.
			String url = (null == map) ? buildUrlWithHost(domainToIPInfo.getIp(), "getresourceinfo") :
					    buildUrlWithHostAndParams(domainToIPInfo.getIp(), "getresourceinfo", map);
			return HttpHelper.fetchFromDomain(
					url, true, 0, 1,
					domainName, domainToIPInfo.getIp(),
					domainToIPInfo.getServerTimeStamp());
		}
	}

	@Override
	public String getAdContent(HashMap<String, String> map) {
		String domainName = getHiSDKInfo().getDomainName();
		DomainToIPInfo domainToIPInfo = findDomainInfo(domainInfoList,
				domainName);
		if (domainToIPInfo == null || domainToIPInfo.getCode() != 0
				|| SDKUtil.isEmpty(domainToIPInfo.getIp())) {
			return HttpHelper.fetchText(
					buildUrlWithParams("getadcontent", map), "UTF-8");
		} else {
			return HttpHelper.fetchFromDomain(buildUrlWithHostAndParams(
					domainToIPInfo.getIp(), "getadcontent", map), true, 0, 1,
					domainName, domainToIPInfo.getIp(),
					domainToIPInfo.getServerTimeStamp());
		}
	}

	@Override
	public AdAuthResultInfo getAdAuthResultInfo(String userId) {
		AdAuthResultInfo result = null;
		HashMap<String, String> map = new HashMap<String, String>();
		// thirdcode is left out when userId is null or empty, so the request then carries no
		// parameter from this method.
		if (!SDKUtil.isEmpty(userId)) {
			map.put("thirdcode", userId);
		}
		String domainName = getHiSDKInfo().getDomainName();
		DomainToIPInfo domainToIPInfo = findDomainInfo(domainInfoList,
				domainName);
		String response = null;
		if (domainToIPInfo == null || domainToIPInfo.getCode() != 0
				|| SDKUtil.isEmpty(domainToIPInfo.getIp())) {
			response =  HttpHelper.fetchText(buildUrlWithParams(
					"getadauthinfo", map), "UTF-8");
		} else {
			response =  HttpHelper.fetchFromDomain(buildUrlWithHostAndParams(
					domainToIPInfo.getIp(), "getadauthinfo", map), true, 0, 1,
					domainName, domainToIPInfo.getIp(),
					domainToIPInfo.getServerTimeStamp());
		}
		// If parsing throws IOException, the trace is printed and null is returned, so callers
		// must check for null.
		try {
			result = AdAuthParser.parseAdAuthResult(response);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return result;
	}

	@Override
	public String uploadAdLog(String URLMessage) {
		// TextUtils.isEmpty treats null and "" alike; either one returns "" without any network
		// call, and any other message is handed to uploadText as is.
		if(!TextUtils.isEmpty(URLMessage)) {
			return HttpHelper.uploadText(URLMessage, "UTF-8", false);
		}
		return "";
	}
}
