/*
 * Live channel API client base on BaseService, shaped like the launcher client. It stamps requests
 * with common parameters and turns a resource code into plain or signed URLs whose host defaults
 * to the live API host. A signed URL is the base address plus "?", passed with the parameter map
 * to getSignUrl. buildSignedUrlWithDomain lets a caller choose the domain priority and fallback
 * instead of the fixed ones. getSignData produces the sorted key=value string without empty
 * entries, and instances come from LiveApiServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.LiveApiServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class LiveApiService extends BaseService {

	protected LiveApiService(HiSDKInfo hisdkInfo) {
		super(hisdkInfo);
	}
	
	//获取默认的domain
	@Override
	protected void initDomain(){
        getHiSDKInfo().getDomainName(3, "api.live.tvcloud.example");
    }
	
	/**
	 * 接口对象生成方法
	 */
	public static LiveApiService getInstance(HiSDKInfo hisdkInfo) {
		// Delegates creation to LiveApiServiceImpl, since this class is abstract.
		return LiveApiServiceImpl.getInstance(hisdkInfo);
	}

	//获取common param
	@Override
	protected HashMap<String, String> addCommonParams (HashMap<String, String> params) {
		HiSDKInfo hisdk = getHiSDKInfo();
		params.put("version", hisdk.getVersion()); //协议版本
		// Seconds since the epoch: for example 1700000000123 ms gives "1700000000".
		params.put("timeStamp", ""+System.currentTimeMillis()/1000); //调用 api 的时间戳
		params.put("deviceType", "1"); //终端设备类型
		params.put("format", String.valueOf(1)); //Api 返回的信息格式类型
		params.put("languageId", hisdk.getLanguageId()); //语言 id
		params.put("sourceType", "1"); //业务来源类型
		params.put("appVersion", "" + hisdk.getAppVersionCode()); //客户端的版本号
		// A new UUID on every call, so repeated requests carry different values.
		params.put("randStr", UUID.randomUUID().toString()); //随机字符串
		return params;
	}

	//获取完整的url
	@Override
	protected String buildSignedUrl(String resCode, Map<String, String> params) {
		if (TextUtils.isEmpty(resCode) ) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Priority-3 domain lookup with the live API host as the fallback.
		String domainName = getHiSDKInfo().getDomainName(3, "api.live.tvcloud.example");
		if(domainName.split("://").length<=1)
			sb.append("http://");
		sb.append(domainName).append("/");
		sb.append(resCode);
		sb.append("?");
		return getSignUrl(params, sb);
	}
	
	//获取完整的url
	protected String buildSignedUrlWithDomain(String resCode, Map<String, String> params, int priority ,String domin) {
		if (TextUtils.isEmpty(resCode) ) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// The caller's priority and fallback go straight to HiSDKInfo, and the same scheme rule
		// follows.
		String domainName = getHiSDKInfo().getDomainName(priority, domin);
		if(domainName.split("://").length<=1)
			sb.append("http://");
		sb.append(domainName).append("/");
		sb.append(resCode);
		sb.append("?");
		return getSignUrl(params, sb);
	}

	//获取HOST完整的url
	@Override
	protected String buildSignedHostUrl(String host, String resCode, Map<String, String> params) {
		if (TextUtils.isEmpty(resCode) ) {
			return "";
		}
		// The host is taken verbatim and always prefixed with http, with no scheme check.
		StringBuilder sb = new StringBuilder("http://");
		sb.append(host).append("/");
		sb.append(resCode);
		sb.append("?");
		return getSignUrl(params, sb);
	}

	//获取signdata
	public static String getSignData(Map<String, String> params) {
		StringBuffer sbData = new StringBuffer();
		// Sorted keys make the output independent of map order, and null or empty values are
		// dropped, so {b=2, c=, a=1} yields "a=1&b=2".
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);
			if (!TextUtils.isEmpty(value)) {
				sbData.append((i == 0 ? "" : "&") + key + "=" + value);
			}
		}
		return sbData.toString();
	}


	public abstract String channelapiCarouselcontentbrowse(String countryId, HashMap<String, String> params);

	public abstract String channelapiCarouselthirdconclick(String countryId, HashMap<String, String> params);

	public abstract String channelapiCarouselplay(String countryId, HashMap<String, String> params);

	public abstract String channelapiCarouselappexception(String countryId, HashMap<String, String> params);

	public abstract String getSystemtime(String countryId, HashMap<String, String> params);

	public abstract String getProgramlist(String countryId, HashMap<String, String> params);

	public abstract String supported(String countryId, HashMap<String, String> params);

	public abstract String getSystemparameter(String countryId, HashMap<String, String> params);

	public abstract String confirmShow(String sn,String countryId, HashMap<String, String> params);

	public abstract String getCurrentplay(String countryId, HashMap<String, String> params);

	public abstract String getChannelcontent(String countryId, HashMap<String, String> params);

	public abstract String noticeinfo(String countryId, HashMap<String, String> params);

	public abstract String goodslist(String countryId, HashMap<String, String> params);


    public abstract String getLiveapiPrograminfo(String countryId, HashMap<String, String> params);

    public abstract String getAllchannels(String countryId, HashMap<String, String> params);

    public abstract String channelscontents(String countryId, HashMap<String, String> params);

}
