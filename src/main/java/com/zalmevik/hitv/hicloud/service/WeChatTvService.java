/*
 * Abstract WeChat TV service whose string-returning requests cover device QR-code authorization,
 * personal info, channel and EPG pages, live categories and channels, collects, live history and
 * subscriptions. checkDomainName moves the shared HiSDKInfo from the domain "gateway.example" to
 * "social.example". addCommonParams stamps each request map with the token, device type, version,
 * time and language.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.WeChatTvServiceImpl;

import java.util.HashMap;

public abstract class WeChatTvService extends BaseService{
	protected WeChatTvService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static WeChatTvService getInstance(HiSDKInfo hiSDKInfo) {
		return WeChatTvServiceImpl.getInstance(hiSDKInfo);
	}

	public abstract String authorizeDeviceQrcode(HashMap<String, String> content); 

	public abstract String lbswitch(HashMap<String, String> content); 

	public abstract String getPersonInfo(HashMap<String, String> content); 

	public abstract String getChannelpage(HashMap<String, String> content); 

	public abstract String getEpgprogramdetail(HashMap<String, String> content); 

	public abstract String cibnLiveCategory(HashMap<String, String> content); 

	public abstract String cibnLiveChannellist(HashMap<String, String> content); 

	public abstract String cibnLiveEpginfo(HashMap<String, String> content); 

	public abstract String cibnLiveAddCollect(HashMap<String, String> content); 

	public abstract String cibnLiveDelCollect(HashMap<String, String> content); 

	public abstract String addLiveHistory(HashMap<String, String> content); 
	public abstract String tvGetVideoSubscribe(HashMap<String, String> content); 
	
	@Override
	protected void checkDomainName() {
		String domainName = getHiSDKInfo().getDomainName();
		// Only the exact value "gateway.example" is replaced; any other domain, including an empty
		// one, is left as it is.
		if ("gateway.example".equals(domainName)) {
			getHiSDKInfo().setDomainName("social.example");
		}
	}
	
	@Override
	protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
		HiSDKInfo hisdkInfo = getHiSDKInfo();
		// Without a HiSDKInfo the map comes back unchanged, with no token and no common parameters
		// added.
		if(hisdkInfo==null){
			return params;
		}
		// The caller's map is changed in place; unlike the video service, no "type" entry is
		// added.
		params.put("accessToken", hisdkInfo.getToken());
        // 公共参数添加
        params.put("deviceType", "1");
        params.put("version", hisdkInfo.getVersion());
        // Epoch seconds as a string, so 1234567 ms gives "1234".
        params.put("timeStamp", (System.currentTimeMillis() / 1000)+"");
        // add others params
        params.put("format", String.valueOf(1));
        params.put("languageId", hisdkInfo.getLanguageId());
		return params;
	}
}
