/*
 * Calls live and channel endpoints through signed GET URLs, with an access token. Each method puts
 * accessToken into the given map and adds the common parameters with addCommonParams. It then
 * signs the map into a URL and fetches it with HttpHelper.doGetWithOptions(url, "UTF-8", true, 1).
 * The body is returned without any decode step. Most methods build on buildSignedUrl with a
 * "liveapi/" path. The carousel methods use buildSignedUrlWithDomain with a fixed host name.
 * confirmShow signs a caller-supplied URL. The shared instance comes from getInstance.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.LiveApiService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

public class LiveApiServiceImpl extends LiveApiService {
	private static LiveApiService s = null;

	protected LiveApiServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * Same lazy creation pattern as the launcher service: create once under the class lock, then
	 * refresh with the new info on later calls.
	 */
	public static LiveApiService getInstance(HiSDKInfo hiSdkInfo){
		if (s == null) {
			synchronized(LiveApiServiceImpl.class){
				if(s == null){
					s = new LiveApiServiceImpl(hiSdkInfo);
				}
			}
		}else{
			s.refresh(hiSdkInfo);
		}
		return s;
	}
	
	@Override
	public String getSystemparameter(String token, HashMap<String, String> map) {
		// A null map is replaced by an empty one, so the token and common parameters are still
		// sent. A non-null caller map is modified in place.
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url =buildSignedUrl("liveapi/systemparameter", map);
		// The body from doGetWithOptions is returned as is, with no decodeResponse step.
		String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return jsonString;
	}

	@Override
	public String getSystemtime(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		// Here addCommonParams runs before accessToken is put, the reverse of the sibling methods.
		// Because HashMap.put replaces, whichever writes a key last wins.
		addCommonParams(map);
		map.put("accessToken", token);
		String url = buildSignedUrl("liveapi/systemtime", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String getChannelcontent(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/channelcontent", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String getAllchannels(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/allchannels", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String getCurrentplay(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url =buildSignedUrl("liveapi/currentplay", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String getProgramlist(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url =buildSignedUrl("liveapi/programlist", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String getLiveapiPrograminfo(String token,
			HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/programinfo", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String channelapiCarouselcontentbrowse(String token,
			HashMap<String, String> map) {
		// The carousel calls refuse a null map and return null, rather than creating an empty one
		// as the liveapi calls do.
		if(map == null){
			return null;
		}
		map.put("accessToken", token);
		addCommonParams(map);
		// This is signed through buildSignedUrlWithDomain with 4 and a fixed host name instead of
		// through buildSignedUrl. The same pair is used by all four carousel methods.
		String url = buildSignedUrlWithDomain("channelapi/carouselcontentbrowse",map,4,"api.media.example");
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String channelapiCarouselplay(String token,
			HashMap<String, String> map) {
		if(map == null){
			return null;
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url =buildSignedUrlWithDomain("channelapi/carouselplay", map, 4, "api.media.example");
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String channelapiCarouselthirdconclick(String token,
			HashMap<String, String> map) {
		if(map == null){
			return null;
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrlWithDomain("channelapi/carouselthirdconclick", map, 4, "api.media.example");
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String channelapiCarouselappexception(String token,
			HashMap<String, String> map) {
		if(map == null){
			return null;
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrlWithDomain("channelapi/carouselappexception", map, 4, "api.media.example");
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String channelscontents(String token, HashMap<String, String> map) {
		if(map == null){
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/channelscontents",map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String goodslist(String token, HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/goodslist", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String noticeinfo(String token, HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		String url = buildSignedUrl("liveapi/noticeinfo", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String confirmShow(String url, String token,HashMap<String, String> map) {
		// The caller supplies the full URL. An empty one, as judged by SDKUtil.isEmpty, returns
		// null before the map is touched.
		if(SDKUtil.isEmpty(url)){
			return null;
		}
		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		// addCommonParams is skipped here, so only the caller's entries plus the token are signed.
		// getSignUrl appends them to the given URL, and url is replaced by the result.
		url = getSignUrl(map, new StringBuilder(url));
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}

	@Override
	public String supported(String token, HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.put("accessToken", token);
		addCommonParams(map);
		// Same token, common-params and signed GET sequence as the other liveapi calls.
		String url = buildSignedUrl("liveapi/supported", map);
		String json = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
		return json;
	}
}
