/*
 * Abstract video-on-demand service whose string-returning requests, such as categories, search,
 * watch history and collections, are carried out by its implementation. checkDomainName moves the
 * shared HiSDKInfo from the domain "gateway.example" to "video.example". addCommonParams stamps
 * each request map with the token and the device, version, time and language fields.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.VodAppTvServiceImpl;

import java.util.HashMap;

public abstract class VodAppTvService extends BaseService{
	protected VodAppTvService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static VodAppTvService getService(HiSDKInfo hiSDKInfo) {
		return VodAppTvServiceImpl.getInstance(hiSDKInfo);
	}

	@Override
	protected void checkDomainName() {
		String domainName = getHiSDKInfo().getDomainName();
		// Only an exact match is replaced, and the change is written into the shared HiSDKInfo.
		if ("gateway.example".equals(domainName)) {
			getHiSDKInfo().setDomainName("video.example");
		}
	}
	
	@Override
	protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
		HiSDKInfo hisdkInfo = getHiSDKInfo();
		// Without a HiSDKInfo the map comes back unchanged, with no common parameters added.
		if(hisdkInfo==null){
			return params;
		}
		// The caller's map is changed in place, and any values it already holds under these keys
		// are overwritten.
		params.put("accessToken", hisdkInfo.getToken());
        // 公共参数添加
        params.put("deviceType", "1");
        // Of the three addCommonParams overrides shown here, this is the only one that adds a
        // "type" entry.
        params.put("type", "2");
        params.put("version", hisdkInfo.getVersion());
        // Epoch seconds as a string, so 1234567 ms gives "1234".
        params.put("timeStamp", (System.currentTimeMillis() / 1000)+"");
        // add others params
        params.put("format", String.valueOf(1));
        params.put("languageId", hisdkInfo.getLanguageId());
		return params;
	}

	public abstract String getCategory(HashMap<String, String> content); 

	public abstract String getCategoryFilters(HashMap<String, String> content); 

	public abstract String search(HashMap<String, String> content); 

	public abstract String getHotwords(HashMap<String, String> content); 

	public abstract String getCategoryVideoList(HashMap<String, String> content); 

	public abstract String getWatchhistoryBrief(String newParame,HashMap<String, String> content); 

	public abstract String getCollectionsBrief(String newParame,HashMap<String, String> content); 

	public abstract String getDetails(String newParame,HashMap<String, String> content); 

	public abstract String searchKeyWords(HashMap<String, String> content); 

	public abstract String addWatchhistory(HashMap<String, String> content); 

	public abstract String addCollect(String newParame,HashMap<String, String> content);

	public abstract String getWeixinPagedata(HashMap<String, String> content);
	public abstract String subscribeVideo(HashMap<String, String> content);
	public abstract String unsubscribeVideo(HashMap<String, String> content);

	public abstract String delWatchhistory(HashMap<String, String> content); 

	public abstract String delallWatchhistory(String newParame); 

}
