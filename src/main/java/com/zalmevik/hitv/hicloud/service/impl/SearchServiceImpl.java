/*
 * Sends requests to five search endpoints, covering full search, hot words, default results and
 * live TV recommendations. Each method takes the same path: a null map becomes an empty one,
 * common parameters are added, and the map is posted as the body to a plain URL. The raw response
 * is returned, and the singleton refreshes its SDK info on each later getInstance call.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.SearchService;

import java.util.HashMap;

public class SearchServiceImpl extends SearchService {
	private static SearchService instance;

	protected SearchServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	public static SearchService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (SearchServiceImpl.class) {
				if (instance == null) {
					instance = new SearchServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	@Override
	public String searchAll(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		// The caller's map is filled in place, so reusing it carries the added common parameters
		// into the next call.
		addCommonParams(p);
		String url = buildUrl("search/alls/search_all");
		return HttpHelper.doPost(url, "UTF-8", p, 1);
	}

	@Override
	public String searchHotWords(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		String url = buildUrl("search/alls/search_hot_words");
		return HttpHelper.doPost(url, "UTF-8", p, 1);
	}

	@Override
	public String serarchDefault(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		String url = buildUrl("search/alls/search_default");
		return HttpHelper.doPost(url, "UTF-8", p, 1);
	}

	@Override
	public String searchRecommend(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		// The two recommendation methods use the livetv paths, while the other three use alls.
		String url = buildUrl("search/livetv/search_recommend");
		return HttpHelper.doPost(url, "UTF-8", p, 1);
	}

	@Override
	public String searchRecommendDefault(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		addCommonParams(p);
		String url = buildUrl("search/livetv/search_recommend_default");
		return HttpHelper.doPost(url, "UTF-8", p, 1);
	}

}
