/*
 * Wraps a set of launcher content actions, each as one blocking HTTP GET. Every public method puts
 * its arguments into a String map and adds compressflag "1" except in one case. It turns the map
 * into a URL with buildActionUrl and an action name, then fetches it with HttpHelper.doGet in
 * UTF-8. The body goes through decodeResponse with 0 as its second argument. Most methods return
 * that decoded text as it is. Three methods parse it as XML into CategoryList, ContentList or
 * VideoInfo beans. One instance is shared through getInstance, and callers outside the package
 * reach the service only that way because the constructor is protected.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.XmlLauncherParser;
import com.zalmevik.hitv.hicloud.service.LauncherService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class LauncherServiceImpl extends LauncherService {

	/**
	 * Lazily created shared instance; once it is set, getInstance returns this same object to
	 * every caller.
	 */
	private static LauncherService s = null;
	
	protected LauncherServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * The first caller creates the instance under the class lock, with a second null check inside
	 * the lock so that a racing thread does not build another one. A caller that finds the
	 * instance already set passes its hiSdkInfo to refresh instead. On the creating call refresh
	 * is not run, because the constructor received the info directly.
	 */
	public static LauncherService getInstance(HiSDKInfo hiSdkInfo){
		if (s == null) {
			synchronized(LauncherServiceImpl.class){
				if(s == null){
					s = new LauncherServiceImpl(hiSdkInfo);
				}
			}
		}else{
			s.refresh(hiSdkInfo);
		}
		return s;
	}
	
	@Override
	public String getMixedCatContentList(HashMap<String, String> params) {
		// The caller's map is changed in place. compressflag is set to "1", replacing any value
		// the caller put under that key, and a null map fails right here with
		// NullPointerException.
		params.put("compressflag", "1");
		String url = buildActionUrl("GetMixedCatContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		// decodeResponse gets the raw GET body, and whatever it returns is handed back unchanged.
		// Every other method in this class repeats this three-step tail.
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String getPictureList(HashMap<String, String> params) {
		// Same in-place compressflag write on the caller's map as getMixedCatContentList(params).
		params.put("compressflag", "1");
		String url = buildActionUrl("GetPcitureList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}
	
	@Override
	public String getProgProviderList(HashMap<String, String> params) {
		params.put("compressflag", "1");
		String url = buildActionUrl("GetProgProviderList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}
	
	@Override
	public String getMixedCategoryList(long updateTime, int category_level,
			List<String> language_ids, String areacode) {
		// Each call builds a fresh map, so no caller state is touched. Numbers are sent as decimal
		// text, so updateTime 1500 becomes "1500".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("update_time", String.valueOf(updateTime));
		params.put("categorytype", String.valueOf(category_level));
		// The whole language list travels as one value, built by SDKUtil.join with "*" as the
		// separator argument.
		params.put("language_ids", SDKUtil.join(language_ids, "*"));
		// This is the only difference from the next overload: areacode is sent as well.
		params.put("areacode", areacode);
		params.put("compressflag", "1");
		
		String url = buildActionUrl("GetMixedCategoryList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}
	@Override
    public String getMixedCategoryList(long updateTime, int category_level,
			List<String> language_ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("update_time", String.valueOf(updateTime));
		params.put("categorytype", String.valueOf(category_level));
		params.put("language_ids", SDKUtil.join(language_ids, "*"));
		params.put("compressflag", "1");
		String url = buildActionUrl("GetMixedCategoryList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}
	@Override
	public String getMixedCategoryList(HashMap<String,String> params){
		// Unlike the two overloads above, every key except compressflag comes from the caller, and
		// it is written into the caller's own map.
		params.put("compressflag", "1");
		String url = buildActionUrl("GetMixedCategoryList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
		
	}
	
	@Override
	public String getAddressViaIP(String redundancy_ip, List<String> language_ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The IP is sent as given under redundancy_ip to the GetAddressViaIp action, together with
		// the joined language list.
		params.put("redundancy_ip", redundancy_ip);
		params.put("language_ids", SDKUtil.join(language_ids, "*"));
		params.put("compressflag", "1");
		String url = buildActionUrl("GetAddressViaIp", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}
	
	@Override
	public String getMixedCatContentList(int category_id, int categorytype,
			int tagtype, int offset, int expected_count, int maxnum,
			List<String> language_ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(category_id));
		params.put("categorytype", String.valueOf(categorytype));
		params.put("tagtype", String.valueOf(tagtype));
		// machinetype is not a parameter. It is read from the SDK info this service holds at the
		// moment of the call.
		params.put("machinetype", getHiSDKInfo().getMachineType());
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("maxnum", String.valueOf(maxnum));
		params.put("language_ids", SDKUtil.join(language_ids, "*"));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("GetMixedCatContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	
	
	@Override
	public String getMixedCatContentList(int category_id, int categorytype,
			int tagtype, int offset, int expected_count, int maxnum,
			List<String> language_ids, String areacode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(category_id));
		params.put("categorytype", String.valueOf(categorytype));
		params.put("tagtype", String.valueOf(tagtype));
		params.put("machinetype", getHiSDKInfo().getMachineType());
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("maxnum", String.valueOf(maxnum));
		params.put("language_ids", SDKUtil.join(language_ids, "*"));
		// Identical to the overload above except that areacode is added.
		params.put("areacode", areacode);
		params.put("compressflag", "1");
		
		String url = buildActionUrl("GetMixedCatContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}


	@Override
	public String searchViaKeyLetter(String key_letter, int offset,
			int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The key letters are passed through unchanged, with offset and expected_count for paging.
		params.put("key_letter", key_letter);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("SearchViaKeyLetter", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String getHotRecommendList(int offset, int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The recommend lists take paging only: no category, language or machinetype is sent.
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("HotRecommend", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String getPersonalRecommendList(int offset, int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("PersonalRecommend", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String getEduCatContentList(int category_id, int categorytype,
			int tagtype, int offset, int expected_count, int maxnum) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Same category, tag, machinetype and paging keys as getMixedCatContentList, but without
		// language_ids, sent to the EDUENV_GetCatContentList action.
		params.put("category_id", String.valueOf(category_id));
		params.put("categorytype", String.valueOf(categorytype));
		params.put("tagtype", String.valueOf(tagtype));
		params.put("machinetype", getHiSDKInfo().getMachineType());
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("maxnum", String.valueOf(maxnum));
		params.put("compressflag", "1");

		String url = buildActionUrl("EDUENV_GetCatContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String getMixedAlbumContentList(long topicid, int offset,
			int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The album is addressed by topicid, sent to the EDUENV_GetMixedTopicContent action.
		params.put("topicid", String.valueOf(topicid));
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("EDUENV_GetMixedTopicContent", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public CategoryList getCategoryListForSpecifiedCP(String cpcode, int offset, int expectedcount) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cpcode", cpcode);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expectedcount));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("HOWDINI_GetIcspList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		// From here the decoded body is treated as XML rather than returned as text.
		String xmlString = decodeResponse(result, 0);
		CategoryList categoryList = null;
		try {
			categoryList = XmlLauncherParser.parseCategoryList(xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryList;
	}

	@Override
	public ContentList getContentListForCategory(String categoryId, int offset, int expectedCount) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryid", categoryId);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expectedCount));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("HOWDINI_GetIcspContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String xmlString = decodeResponse(result, 0);
		ContentList contentList = null;
		try {
			// Same swallow-and-return-null handling as getCategoryListForSpecifiedCP.
			contentList = XmlLauncherParser.parseContentList(xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}

	@Override
	public VideoInfo getVideoInfoById(long objectId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("objectId", String.valueOf(objectId));
		params.put("compressflag", "1");
		
		String url = buildActionUrl("HOWDINI_GetObjectDetail", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String xmlString = decodeResponse(result, 0);
		VideoInfo videoInfo = null;
		try {
			// A VideoInfo is returned only if parsing succeeds; otherwise the result is null.
			videoInfo = XmlLauncherParser.parseVideoInfo(xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoInfo;
	}

	@Override
	public String TERRATV_GetCategoryList(String cpcode, String areacode,
			String language_ids, int offset, int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cpcode", cpcode);
		params.put("areacode", areacode);
		// The TERRATV methods take language_ids as an already built string and send it unchanged.
		// Unlike the List-based methods above, no join happens here.
		params.put("language_ids", language_ids);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		String url = buildActionUrl("TERRATV_GetCategoryList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String TERRATV_GetCategoryContentList(int categoryid, String cpcode,
			String areacode, String language_ids, int offset, int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		// categoryid is a number here, while cpcode and areacode are passed as strings.
		params.put("categoryid", String.valueOf(categoryid));
		params.put("cpcode", cpcode);
		params.put("areacode", areacode);
		params.put("language_ids", language_ids);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		String url = buildActionUrl("TERRATV_GetCategoryContentList", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String TERRATV_GetObjectPlayUrl(String areacode, long objectId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("areacode", areacode);
		params.put("objectId", String.valueOf(objectId));
		params.put("compressflag", "1");
		String url = buildActionUrl("TERRATV_GetObjectPlayUrl", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String TERRATV_GetCatContent(String cpcode, String areacode,
			int categoryorder, String language_ids, int offset,
			int expected_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cpcode", cpcode);
		params.put("areacode", areacode);
		// categoryorder picks the category by position, and the action name used is
		// GetTerraTVCatContent rather than the method's own name.
		params.put("categoryorder", String.valueOf(categoryorder));
		params.put("language_ids", language_ids);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("compressflag", "1");
		String url = buildActionUrl("GetTerraTVCatContent", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

	@Override
	public String GetTopicDetail(long topic_id, String topic_code, int offset,
			int expected_count, int product_type) {
		HashMap<String, String> params = new HashMap<String, String>();
		// topic_id and topic_code are both always sent, along with product_type and paging.
		params.put("topic_id", String.valueOf(topic_id));
		params.put("topic_code", topic_code);
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		params.put("product_type", String.valueOf(product_type));
		params.put("compressflag", "1");
		String url = buildActionUrl("GetTopicDetail", params);
		String result = HttpHelper.doGet(url, "UTF-8");
		String jsonString = decodeResponse(result, 0);
		return jsonString;
	}

    @Override
    public String GetConfigFileAddr(String chip, String model, String screen) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("chip", chip);
        params.put("model", model);
        params.put("screen", screen);
        // Unlike every other request in this class, compressflag is not added here.
        String url = buildActionUrl("GetConfigFileAddr", params);
        String result = HttpHelper.doGet(url, "UTF-8");
        String jsonString = decodeResponse(result, 0);
        return jsonString;
    }
}
