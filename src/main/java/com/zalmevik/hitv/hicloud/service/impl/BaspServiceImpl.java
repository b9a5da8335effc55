/*
 * Requests platform data from the server: app service domain lists, prohibited app lists, cache
 * policy, ordered and hot area lists, weather and forecast info, app ad pictures and common info.
 * Every getter follows one path: fill a parameter map, build a URL from a path such as
 * pds/getAppServiceList, fetch the response text over HTTP, then parse it with ResponseParser,
 * returning null if parsing throws IOException. The domain and prohibit-app methods write their
 * shared request fields by hand, while the others call addCommonParams. The
 * setAppServiceDomainList overloads store their result in the static
 * HiCloudServiceFactory.domainListReplyInfo.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaListByLevelReplay;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherForecastInfoReply;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherInfoReplay;
import com.zalmevik.hitv.hicloud.bean.basp.CachePolicyStrategy;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.ProhibitAppListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.ResponseParser;
import com.zalmevik.hitv.hicloud.service.BaspService;

import java.io.IOException;
import java.util.HashMap;

public class BaspServiceImpl extends BaspService {
	private static BaspService instance = null;

	protected BaspServiceImpl(HiSDKInfo hisdkInfo) {
		super(hisdkInfo);
	}

	/**
	 * One instance is shared by all callers; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	public static BaspService getInstance(HiSDKInfo hisdkInfo) {
		if(null == instance) {
			synchronized(BaspServiceImpl.class) {
				if(null == instance) {
					instance = new BaspServiceImpl(hisdkInfo);
				}				
			}
		} else {
			instance.refresh(hisdkInfo);
		}
		
		// Runs on every call, including the first one where the constructor already received
		// hisdkInfo, so the most recently passed info is stored on the instance even after
		// refresh.
		instance.setHiSDKInfo(hisdkInfo);
		
		return instance;
	}

	@Override
	@Deprecated
	public DomainReplyInfo getAppServiceDomain(String appVersion) {
		// Fixed message fields plus token, version and language taken from the current HiSDKInfo.
		// The same block is repeated in the other domain and prohibit-app requests, so a change
		// here must be copied to them.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appVersion", appVersion);
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("msgVersion", "513");
		map.put("msgType", "256");
		map.put("msgId", "66");
		map.put("version", getHiSDKInfo().getVersion());
		// Seconds since the epoch as a decimal string: 1700000000123 ms divided by 1000 gives
		// "1700000000", because integer division drops the milliseconds.
		map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		map.put("format", String.valueOf(0));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		
		// These requests use plain fetchText, while the area and weather requests use
		// fetchTextWithMode and the appstoreapi requests use fetchTextWithOptions.
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/getAppServiceDomain", map), "UTF-8");
		
		DomainReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseDomainReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Sends the same fields as getAppServiceDomain to pds/getAppServiceList and parses the reply
	 * as a list. The map overload further down uses the same path but lets callers add their own
	 * keys.
	 */
	@Override
	public DomainListReplyInfo getAppServiceDomainList(String appVersion) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appVersion", appVersion);
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("msgVersion", "513");
		map.put("msgType", "256");
		map.put("msgId", "66");
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		map.put("format", String.valueOf(0));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/getAppServiceList", map), "UTF-8");
		
		DomainListReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseDomainListReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ProhibitAppListReplyInfo getProhibitAppList(String deviceVersion) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("deviceVersion", deviceVersion);
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("msgVersion", "513");
		map.put("msgType", "256");
		map.put("msgId", "66");
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		map.put("format", String.valueOf(0));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/getProhibitAppList", map), "UTF-8");
		
		ProhibitAppListReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseProhibitAppListReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Differs from the one-argument overload only by adding controlType; for example, 2 is sent as
	 * "2".
	 */
	@Override
	public ProhibitAppListReplyInfo getProhibitAppList(String deviceVersion,
			int controlType) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("deviceVersion", deviceVersion);
		map.put("controlType", String.valueOf(controlType));
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("msgVersion", "513");
		map.put("msgType", "256");
		map.put("msgId", "66");
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		map.put("format", String.valueOf(0));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/getProhibitAppList", map), "UTF-8");
		
		ProhibitAppListReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseProhibitAppListReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public CachePolicyStrategy getPdsCaresource(HashMap<String, String> map) {
		// The map comes from the caller with the request-specific keys, and this method only calls
		// addCommonParams on it before building the URL.
		addCommonParams(map);
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/caresource", map), "UTF-8");

		CachePolicyStrategy cachePolicyStrategy = null;
		try {
			cachePolicyStrategy = ResponseParser.parseCachePolicyStrategy(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cachePolicyStrategy;
	}

	@Override
	public AreaListByLevelReplay getOrderedAreaListByLevel(String countryCode, String areaLevel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("countryCode", countryCode);
		map.put("areaLevel", areaLevel);
		addCommonParams(map);		
		String response = HttpHelper.fetchTextWithMode(buildUrlWithParams("pds/getOrderedAreaListByLevel", map), "UTF-8", 0);
		
		AreaListByLevelReplay areaListByLevelReplay = null;
		try {
			areaListByLevelReplay = ResponseParser.parseAreaListByLevelReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return areaListByLevelReplay;
	}

	@Override
	public AreaListByLevelReplay getOrderedAreaListByParentId(String parentId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("parentId", parentId);
		addCommonParams(map);
		String response = HttpHelper.fetchTextWithMode(buildUrlWithParams("pds/getOrderedAreaListByParentId", map), "UTF-8", 0);
		
		AreaListByLevelReplay areaListByLevelReplay = null;
		try {
			areaListByLevelReplay = ResponseParser.parseAreaListByLevelReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return areaListByLevelReplay;
	}

	@Override
	public AreaWeatherInfoReplay getAreaWeatherInfo(String city,
			String province, String areaId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("province", province);
		map.put("areaId", areaId);
		addCommonParams(map);
		String response = HttpHelper.fetchTextWithMode(buildUrlWithParams("pds/getAreaWeatherInfo", map), "UTF-8", 0);
		
		AreaWeatherInfoReplay areaWeatherInfoReplay = null;
		try {
			areaWeatherInfoReplay = ResponseParser.parseAreaWeatherInfoReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return areaWeatherInfoReplay;
	}

	@Override
	public AreaListByLevelReplay getHotAreaList() {
		// No request-specific keys: the map holds only what addCommonParams puts in.
		HashMap<String, String> map = new HashMap<String, String>();
		addCommonParams(map);
		String response = HttpHelper.fetchTextWithMode(buildUrlWithParams("pds/getHotAreaList", map), "UTF-8", 0);
		
		AreaListByLevelReplay areaListByLevelReplay = null;
		try {
			areaListByLevelReplay = ResponseParser.parseAreaListByLevelReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return areaListByLevelReplay;
	}

	/**
	 * Stores the list, or null when parsing failed, in the static factory field, replacing
	 * whatever was there.
	 */
	@Override
	public void setAppServiceDomainList(String appVersion) {
		HiCloudServiceFactory.domainListReplyInfo = getAppServiceDomainList(appVersion);
	}

	/**
	 * Goes through the map overload so that refAppKey is sent along with appVersion.
	 */
	@Override
	public void setAppServiceDomainList(String appVersion, String refAppKey) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appVersion", appVersion);
		map.put("refAppKey", refAppKey);
		HiCloudServiceFactory.domainListReplyInfo = getAppServiceDomainList(map);
	}

	@Override
	public DomainListReplyInfo getAppServiceDomainList(HashMap<String, String> map) {
		// A null map is replaced with a fresh one, so callers may pass null.
		if(null == map) {
			map = new HashMap<String, String>();
			
		}
		
		// These puts write into the caller's own map and overwrite any keys of the same name it
		// already held.
		map.put("accessToken", getHiSDKInfo().getToken());
		map.put("msgVersion", "513");
		map.put("msgType", "256");
		map.put("msgId", "66");
		map.put("version", getHiSDKInfo().getVersion());
		map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		map.put("format", String.valueOf(0));
		map.put("languageId", getHiSDKInfo().getLanguageId());
		
		String response = HttpHelper.fetchText(buildUrlWithParams("pds/getAppServiceList", map), "UTF-8");
		
		DomainListReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseDomainListReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public AreaWeatherForecastInfoReply getAreaWeatherForecastInfo(
			String city, String province, String areaId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("province", province);
		map.put("areaId", areaId);
		addCommonParams(map);
		String response = HttpHelper.fetchTextWithMode(buildUrlWithParams("pds/getAreaWeatherForecastInfo", map), "UTF-8", 0);
		
		AreaWeatherForecastInfoReply areaWeatherForecastInfoReply = null;
		
		try {
			areaWeatherForecastInfoReply = ResponseParser.parseAreaWeatherForecastReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return areaWeatherForecastInfoReply;
	}

	@Override
	public AdPicReplyInfo getAppAdPic(HashMap<String, String> map) {
		// As in getPdsCaresource, the caller's map receives the common params before the URL is
		// built.
		addCommonParams(map);

		String url = buildUrlWithParams("appstoreapi/appadversing/getAppAdPic", map);

		String response = HttpHelper.fetchTextWithOptions(url, "UTF-8", true, 1);
		
		AdPicReplyInfo replyInfo = null;
		try {
			replyInfo = ResponseParser.parseAdPicReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	@Override
	public ReplyInfo getCommonInfo(HashMap<String, String> map) {
		addCommonParams(map);

		String url = buildUrlWithParams("appstoreapi/appadversing/getCommonInfo", map);

		String response = HttpHelper.fetchTextWithOptions(url, "UTF-8", true, 1);
		
		ReplyInfo replyInfo = null;
		try {
			// Parsed with the generic parseReply into a ReplyInfo rather than into a reply type of
			// its own.
			replyInfo = ResponseParser.parseReply(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}
}
