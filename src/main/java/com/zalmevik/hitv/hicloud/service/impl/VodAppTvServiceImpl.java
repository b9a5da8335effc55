/*
 * Calls the video-on-demand app endpoints and returns each raw response string without parsing.
 * Every method that takes a map replaces null with an empty map, then lets addCommonParams add the
 * shared fields. From there a call takes one of two paths. The GET methods build a signed URL from
 * the path and the map with buildSignedUrl and call doGetWithOptions. The POST methods build a
 * plain URL with buildUrl and send the map as the body through doPostWithOptions.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.VodAppTvService;

import java.util.HashMap;

public class VodAppTvServiceImpl extends VodAppTvService
{
	/**
	 * One shared instance, created by the first getInstance call.
	 */
	private static VodAppTvService instance = null;

	protected VodAppTvServiceImpl(HiSDKInfo inHiSDKInfo)
	{
		super(inHiSDKInfo);
	}

	/**
	 * Follows the same pattern as UpgradeServiceImpl.getInstance. It builds the instance once
	 * under a class lock, or otherwise refreshes it, and then always sets the given info.
	 */
	public static VodAppTvService getInstance(HiSDKInfo inHiSDKInfo)
	{
		if (instance == null)
		{
			synchronized (VodAppTvServiceImpl.class)
			{
				if (instance == null)
				{
					instance = new VodAppTvServiceImpl(inHiSDKInfo);
				}
			}
		}
		else
		{
			instance.refresh(inHiSDKInfo);
		}
		instance.setHiSDKInfo(inHiSDKInfo);
		return instance;
	}

	@Override
	public String search(HashMap<String, String> params)
	{
		// A null map becomes a new empty map, so addCommonParams always has a target. A non-null
		// map is filled in place, so the caller sees the added fields afterwards.
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		// addCommonParams runs first, so its fields are part of the map passed to buildSignedUrl.
		String strUrl = buildSignedUrl("vodapptv/vod/search", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String getCategory(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/vod/category", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String getCategoryVideoList(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/vod/category/videolist",
				params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String getCategoryFilters(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/vod/category/filters", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String getDetails(String videoid, HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		// videoid is appended to the path as given; this method does no encoding. pageIndex and
		// type in the methods below are handled the same way.
		String strUrl = buildSignedUrl("vodapptv/vod/details/" + videoid,
				params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String addCollect(String jointVideoId, HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		// jointVideoId goes into the path, and the filled map becomes the POST body. No signing
		// step runs on this path.
		String strUrl = buildUrl("vodapptv/vod/collect/add/" + jointVideoId);
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}

	@Override
	public String getCollectionsBrief(String pageIndex,
			HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl(
				"vodapptv/vod/collections/brief/" + pageIndex, params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String addWatchhistory(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildUrl("vodapptv/vod/watchhistory/add");
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}

	@Override
	public String getWatchhistoryBrief(String pageIndex,
			HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl(
				"vodapptv/vod/watchhistory/brief/" + pageIndex, params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String delWatchhistory(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildUrl("vodapptv/vod/watchhistory/del");
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}

	@Override
	public String delallWatchhistory(String type)
	{
		// Takes no map from the caller. The body carries only the common fields, and type travels
		// in the path.
		HashMap<String, String> params = new HashMap<String, String>();
		addCommonParams(params);
		String strUrl = buildUrl("vodapptv/vod/watchhistory/delall/" + type);
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}

	@Override
	public String searchKeyWords(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/vod/searchKeyWords", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String subscribeVideo(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildUrl("vodapptv/vod/subscribeVideo");
		// subscribeVideo and unsubscribeVideo send the same kind of body and differ only in path.
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}

	@Override
	public String getWeixinPagedata(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/pagedata", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String getHotwords(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildSignedUrl("vodapptv/vod/hotwords", params);
		return HttpHelper.doGetWithOptions(strUrl, "UTF-8", true, 1);
	}

	@Override
	public String unsubscribeVideo(HashMap<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		addCommonParams(params);
		String strUrl = buildUrl("vodapptv/vod/unsubscribeVideo");
		return HttpHelper.doPostWithOptions(strUrl, "UTF-8", params, 1);
	}
}
