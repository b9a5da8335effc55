/*
 * Builds the URLs and decodes the responses for the channel and programme calls. init fills blank
 * info fields, using a CGI script path as the prefix, and fixes one default query string. The
 * builders address that script directly and choose the operation through an action parameter, not
 * a path segment. buildBaseUrl and buildFullUrl take action and ListKey out of the caller's map so
 * they lead the query, and decodeResponse passes bodies received with code 0 to decompressData.
 * The abstract queries all return the body as a String for callers to parse.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.chca.ChannelPicInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.ChcaServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChcaService extends ApiBaseService {
    protected ChcaService(final HiSDKInfo info) {
	super(info);
    }

    public static ChcaService getService(final HiSDKInfo hiSDKInfo) {
    	return ChcaServiceImpl.getInstance(hiSDKInfo);
    }

    @Override
    protected void init() {
		// Blank fields get fallbacks before the string is assembled; tm_zone falls back to 8 and
		// sendflag is always 1, while filterflag is copied from the info with no fallback.
		if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
		    getHiSDKInfo().setPrefix("cgi-bin/chcaportal_index.fcgi");
		}
		if (SDKUtil.isEmpty(getHiSDKInfo().getTimeZone())) {
		    getHiSDKInfo().setTimeZone("8");
		}
		if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
		    getHiSDKInfo().setTvMode("Hicloud");
		}
		if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
		    getHiSDKInfo().setDomainName("api.tvportal.example");
		}
		StringBuilder defaultParams = new StringBuilder();
		// Values go in unencoded and are captured now, so later changes to the info do not alter
		// this string unless init runs again.
		defaultParams.append("token").append("=").append(getHiSDKInfo().getToken())
		.append("&").append("language_id").append("=")
		.append(getHiSDKInfo().getLanguageId()).append("&")
		.append("tm_zone").append("=")
		.append(getHiSDKInfo().getTimeZone()).append("&")
		.append("tv_mode").append("=")
		.append(getHiSDKInfo().getTvMode()).append("&")
		.append("filterflag").append("=")
		.append(getHiSDKInfo().getFilterFlag()).append("&")
		.append("version").append("=")
		.append(getHiSDKInfo().getVersion()).append("&")
		.append("sendflag").append("=").append("1");
		setDefaultParameter(defaultParams);/** 初始化默认请求参数 */
		super.init();
    }

    protected String buildActionUrl(String actionType,Map<String, String> params) {
		// 入参为空
		if (params == null) {
		    return "";
		}
	
		StringBuilder url = new StringBuilder();
		url.append("http://").append(getHiSDKInfo().getDomainName()).append("/")
			.append(getHiSDKInfo().getPrefix()).append("?");
	
		if (actionType != null) {
		    url.append("action").append("=").append(actionType).append("&");
		}
	
		// 请求参数
		for (Map.Entry<String, String> entryParams : params.entrySet()) {
		    String key = entryParams.getKey();
		    String value = entryParams.getValue();
		    // A null value is sent as an empty pair such as key=, and an empty value skips
		    // encoding.
		    if (value == null) {
				value = "";
		    }
	
		    if(!value.equals("")){
		    	try {
		    		// Encodes params.get(key), the same value the entry holds; if UTF-8 were
		    		// rejected, the stack trace is printed and the raw value is sent.
		    		value = URLEncoder.encode(params.get(key), "UTF-8");
		    	} catch (UnsupportedEncodingException e) {
		    		e.printStackTrace();
		    	}
		    }
	
		    url.append(key).append("=").append(value).append("&");
		}
	
		// 默认参数
		url.append(super.getDefaultParameter());
		return url.toString();
    }

    
    protected String buildBaseUrl(HashMap<String, String> params) {
    	StringBuilder url = new StringBuilder();
    	url.append("http://").append(getHiSDKInfo().getDomainName()).append("/")
    	.append(getHiSDKInfo().getPrefix()).append("?");
    	
    	String actionType = params.remove("action");
    	if(actionType != null) {
    		url.append("action").append("=").append(actionType).append("&");
    	}
    	
    	String listKey = params.remove("ListKey");
    	if(listKey != null) {
    		url.append("ListKey").append("=").append(listKey).append("&");
    	}
    	
    	// 默认参数
    	url.append(super.getDefaultParameter());
    	return url.toString();
    }
    
    /**
     * Like buildBaseUrl, except that the entries left after removing action and ListKey follow
     * them, null values sent empty and others URL-encoded, before the default string. Because the
     * removal changes the caller's map, building twice from one map drops action and ListKey the
     * second time.
     */
    protected String buildFullUrl(HashMap<String, String> params) {
		StringBuilder url = new StringBuilder();
		url.append("http://").append(getHiSDKInfo().getDomainName()).append("/")
			.append(getHiSDKInfo().getPrefix()).append("?");
	
		String actionType = params.remove("action");
		if (actionType != null) {
		    url.append("action").append("=").append(actionType).append("&");
		}
	
		String listKey = params.remove("ListKey");
		if (listKey != null) {
		    url.append("ListKey").append("=").append(listKey).append("&");
		}
	
		// 请求参数
		for (Map.Entry<String, String> entryParams : params.entrySet()) {
		    String key = entryParams.getKey();
		    String value = entryParams.getValue();
		    if (value == null) {
				value = "";
		    }
	
		    if(!value.equals("")){
		    	try {
		    		value = URLEncoder.encode(params.get(key), "UTF-8");
		    	} catch (UnsupportedEncodingException e) {
		    		e.printStackTrace();
		    	}
		    }
	
		    url.append(key).append("=").append(value).append("&");
		}
	
		// 默认参数
		url.append(super.getDefaultParameter());
		return url.toString();
    }
    
    @Override
    protected String decodeResponse(final String data,final int httpCode) {
		// A nonzero httpCode skips decompression and goes to the base decoding. With code 0, a
		// null or empty body is returned as it is, so null stays null, whereas a failed
		// decompression below yields an empty string.
		if (httpCode != 0) {
		    return super.decodeResponse(data, httpCode);
		}

    	if(data == null || data.equals("")) {
    		return data;
    	}
	
		/**
		 * 进行数据解压
		 */
		String ret = "";
		// Only a NullPointerException from decompressData is caught; it is logged under the
		// HiCloudSDK tag and the method returns the initial empty string.
		try {
			ret= decompressData(data, httpCode);
		} catch (NullPointerException e) {
		    SDKUtil.log("HiCloudSDK",
			    "error in deCompressData in ChcaService.");
		    e.printStackTrace();
		}
	
		return ret;
    }

    /**
     * Each query returns the response body as a String and leaves parsing to the caller.
     */
    public abstract String getChannelListInfo(
    	    final HashMap<String, String> parameters);

    @Deprecated
    public abstract String getChannelPreviewProgList(
	    final HashMap<String, String> parameters);

    public abstract String getChannelProgList(
	    final HashMap<String, String> parameters);

    public abstract String getStaticProgList(
	    final HashMap<String, String> parameters);

    public abstract String getOrderedProgList(final int currentPage,
    		final int pageSize);

    /**
     * The second overload takes the same arguments plus a timestamp; the same pairing recurs for
     * getCustomizedProgList, getCustomizedUpdatedProgList and getCategoryProgList.
     */
    public abstract String getPreviewProgList(final int previewProgNum,
    		final int index, final int previewQuality,
    		final List<ChannelPicInfo> channelPicInfoList,
    		final int resolutionId, final boolean needCompress);
    public abstract String getPreviewProgList(final int previewProgNum,
    		final int index, final int previewQuality,
    		final List<ChannelPicInfo> channelPicInfoList,
    		final int resolutionId, final boolean needCompress, final long timestamp);

    public abstract String getPreviewProgList(
	    final HashMap<String, String> parameters);

    public abstract String getDiffChannelProgList(
	    final HashMap<String, String> parameters);

    public abstract String getRelatedChannelProgList(
	    final HashMap<String, String> parameters);

    public abstract String getMatchedChannels(
	    final HashMap<String, String> parameters);

    public abstract String subscribe(final String serviceId, final int num,
	    final int resolutionId);

    public abstract String getCustomizedProgList(List<String> serviceIdList,
	    final long startTime, final long endTime, final int reqProgNum,
	    final int startIndex,
	    final List<ChannelPicInfo> channelPicInfoList,
	    final int resolutionId, List<String> curruntServiceIdList);
    public abstract String getCustomizedProgList(List<String> serviceIdList,
    	    final long startTime, final long endTime, final int reqProgNum,
    	    final int startIndex,
    	    final List<ChannelPicInfo> channelPicInfoList,
    	    final int resolutionId, List<String> curruntServiceIdList, final long timestamp);

    /**
     * Adds modTime to the getCustomizedProgList arguments and takes finishServiceIdList in place
     * of curruntServiceIdList.
     */
    public abstract String getCustomizedUpdatedProgList(
	    List<String> serviceIdList, final long startTime,
	    final long endTime, final long modTime, final int reqProgNum,
	    final int startIndex,
	    final List<ChannelPicInfo> channelPicInfoList,
	    final int resolutionId, List<String> finishServiceIdList);
    public abstract String getCustomizedUpdatedProgList(
    	    List<String> serviceIdList, final long startTime,
    	    final long endTime, final long modTime, final int reqProgNum,
    	    final int startIndex,
    	    final List<ChannelPicInfo> channelPicInfoList,
    	    final int resolutionId, List<String> finishServiceIdList, final long timestamp);

    public abstract String reportChannelInfo(
	    final HashMap<String, String> parameters);

    public abstract String reportOrderedProgInfo(
	    final HashMap<String, String> parameters);

    public abstract String getServiceList(HashMap<String, String> parameters);

    public abstract String getSearchList(HashMap<String, String> parameters);

    public abstract String getProgDetailInfo(HashMap<String, String> parameters);

    public abstract String getAreaInfo(int infoType);

    public abstract String getBCInfo(int areaId, String broadcastId);

    public abstract String getPromotionList(HashMap<String, String> parameters);

    public abstract String getProblemInfo(final long ruleId);

    public abstract String getCategoryContentList(HashMap<String, String> parameters);

    public abstract String getTopicContentList(HashMap<String, String> parameters);

    public abstract String getSpecifiedProgList(HashMap<String, String> parameters);

    public abstract String getSpecifiedUpdatedProgList(HashMap<String, String> parameters);

    public abstract String getBCChannelList(final long rcc, final long amscode,
	    final long deliveryId, List<ChannelPicInfo> channelPicInfoList);

    public abstract String getCurrentPlayingProgList(final List<String> seviceIdList, final List<ChannelPicInfo> channelPicInfoList, int resolutionId);

    public abstract String getCategoryList(final HashMap<String, String> parameters);

    public abstract String getCategoryProgList(int infoType, List<String> userIdList, int daysToQuery, List<ChannelPicInfo> channelPicInfoList);
    public abstract String getCategoryProgList(int infoType, List<String> userIdList, int daysToQuery, List<ChannelPicInfo> channelPicInfoList, long timestamp);

    public abstract String getAllThirdChannelInfo(final HashMap<String, String> parameters);

    public abstract String getSRVProviderInfo(List<String> srvProviderIdList);

    public abstract String getBCIRCodeInfo(long agentId);

    public abstract String getHotWordList(int languageId);
}
