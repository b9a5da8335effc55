/*
 * Sends requests to weixintv endpoints and returns each raw response string without parsing it.
 * Each method adds the base class's common parameters. It then either sends a signed GET through
 * buildSignedUrl or POSTs the map as the body to a buildUrl address. Apart from the QR-code
 * request, a null parameter map makes a method return null without sending anything. One shared
 * instance comes from getInstance, which refreshes its SDK info on later calls.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.WeChatTvService;

import java.util.HashMap;

public class WeChatTvServiceImpl extends WeChatTvService{
	/**
	 * The shared client, created on the first getInstance call and kept for the life of the class.
	 */
	private static WeChatTvService instance;
	protected WeChatTvServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}
	/**
	 * The first call passes its HiSDKInfo to the constructor, and calls that find an existing
	 * instance pass theirs to refresh.
	 */
	public static WeChatTvService getInstance(HiSDKInfo hiSDKInfo) {
        if (instance == null) {
            synchronized (WallPaperServiceImpl.class) {
                if (instance == null) {
                    instance = new WeChatTvServiceImpl(hiSDKInfo);
                } 
            }
        } else {
            instance.refresh(hiSDKInfo);
        }
        return instance;
    }
	@Override
	public String authorizeDeviceQrcode(HashMap<String, String> params) {
		// This is the only method here that swaps a null map for an empty one instead of returning
		// null, so the QR-code request is always sent.
		if (null == params)
			params = new HashMap<String, String>();
		params = addCommonParams(params);
		String result = HttpHelper.doPost(buildUrl("weixintv/authorize_device/qrcode"), "UTF-8", params, 1);
		// The response body is returned as raw text, and parsing is left to the caller.
		return result;
	}
	@Override
	public String cibnLiveCategory(HashMap<String, String> params) {
		// A null map returns null before any request is made; every later method in this class
		// follows the same rule.
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// GET calls here use the doGet overload that takes a boolean before the int, unlike the
		// three-argument form in the theme client.
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/cibn/live/category", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String cibnLiveChannellist(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/cibn/live/channellist", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String cibnLiveEpginfo(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/cibn/live/epginfo", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String cibnLiveAddCollect(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// Adding a collect is a POST to an unsigned URL, with the parameters in the body.
		String result = HttpHelper.doPost(buildUrl("weixintv/cibn/live/addCollect"), "UTF-8", params, 1);
		return result;
	}
	@Override
	public String cibnLiveDelCollect(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// Deleting a collect mirrors adding one, with only the path different.
		String result = HttpHelper.doPost(buildUrl("weixintv/cibn/live/delCollect"), "UTF-8", params, 1);
		return result;
	}
	@Override
	public String tvGetVideoSubscribe(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/tv/getVideoSubscribe", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String getPersonInfo(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// This path sits directly under weixintv, not under the cibn/live group, but it still gets
		// a signed GET.
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/getPersonInfo", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String addLiveHistory(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// Recording history is a write, so it goes by POST like the collect calls.
		String result = HttpHelper.doPost(buildUrl("weixintv/cibn/live/addLiveHistory"), "UTF-8", params, 1);
		return result;
	}
	@Override
	public String getChannelpage(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/cibn/live/channelpage", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String getEpgprogramdetail(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/cibn/live/epgprogramdetail", params), "UTF-8", true, 1);
		return result;
	}
	@Override
	public String lbswitch(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		params = addCommonParams(params);
		// Like getPersonInfo, this call uses a path directly under weixintv.
		String result = HttpHelper.doGet(buildSignedUrl("weixintv/lbswitch", params), "UTF-8", true, 1);
		return result;
	}

}
