package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.chca.ChannelPicInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.ChcaService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class ChcaServiceImpl extends ChcaService {

	private static final String[] PIC_FIELDS = { "picType", "picWidth", "picHeight" };

	private static ChcaService s = null;

	protected ChcaServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static ChcaService getInstance(HiSDKInfo hiSdkInfo) {
		if (s == null) {
			synchronized (ChcaServiceImpl.class) {
				if (s == null) {
					s = new ChcaServiceImpl(hiSdkInfo);
				}
			}
		} else {
			s.refresh(hiSdkInfo);
		}
		return s;
	}

	private String action(String actionType, HashMap<String, String> params) {
		String result = HttpHelper.doGet(buildActionUrl(actionType, params), "UTF-8");
		return decodeResponse(result, 0);
	}

	private String full(String actionType, HashMap<String, String> params) {
		params.put("action", actionType);
		String result = HttpHelper.doGet(buildFullUrl(params), "UTF-8");
		return decodeResponse(result, 0);
	}

	private String report(String actionType, HashMap<String, String> params) {
		params.put("action", actionType);
		String result = HttpHelper.doPost(buildBaseUrl(params), "UTF-8", params);
		return decodeResponse(result, 0);
	}

	private static String pics(List<ChannelPicInfo> channelPicInfoList) {
		return SDKUtil.listToString(channelPicInfoList, PIC_FIELDS);
	}

	private static HashMap<String, String> previewParams(int previewProgNum, int index, int previewQuality,
			List<ChannelPicInfo> channelPicInfoList, int resolutionId, boolean needCompress) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("preview_prog_num", String.valueOf(previewProgNum));
		params.put("index", String.valueOf(index));
		params.put("preview_quality", String.valueOf(previewQuality));
		params.put("pic_info", pics(channelPicInfoList));
		params.put("resolution_id", String.valueOf(resolutionId));
		params.put("compressflag", needCompress ? "1" : "0");
		return params;
	}

	private static HashMap<String, String> customizedParams(List<String> serviceIdList, long startTime,
			long endTime, int reqProgNum, int startIndex, List<ChannelPicInfo> channelPicInfoList,
			int resolutionId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("service_ids", SDKUtil.join(serviceIdList, "*"));
		params.put("start_time", String.valueOf(startTime));
		params.put("end_time", String.valueOf(endTime));
		params.put("req_prog_num", String.valueOf(reqProgNum));
		params.put("start_index", String.valueOf(startIndex));
		params.put("pic_info", pics(channelPicInfoList));
		params.put("resolution_id", String.valueOf(resolutionId));
		return params;
	}

	private static HashMap<String, String> categoryProgParams(int infoType, List<String> userIdList,
			int daysToQuery, List<ChannelPicInfo> channelPicInfoList) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("info_type", String.valueOf(infoType));
		params.put("user_ids", SDKUtil.join(userIdList, "*"));
		params.put("days", String.valueOf(daysToQuery));
		params.put("pic_info", pics(channelPicInfoList));
		return params;
	}

	@Override
	public String getChannelListInfo(HashMap<String, String> parameters) {
		return full("GetChannelListInfo", parameters);
	}

	@Override
	@Deprecated
	public String getChannelPreviewProgList(HashMap<String, String> parameters) {
		return full("GetChannelPreviewProgList", parameters);
	}

	@Override
	public String getChannelProgList(HashMap<String, String> parameters) {
		return full("GetChannelProgList", parameters);
	}

	@Override
	public String getStaticProgList(HashMap<String, String> parameters) {
		return full("GetStaticProgList", parameters);
	}

	@Override
	public String getOrderedProgList(int currentPage, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("current_page", String.valueOf(currentPage));
		params.put("page_size", String.valueOf(pageSize));
		return action("GetOrderedProgList", params);
	}

	@Override
	public String getPreviewProgList(int previewProgNum, int index, int previewQuality,
			List<ChannelPicInfo> channelPicInfoList, int resolutionId, boolean needCompress) {
		return action("GetPreviewProgList", previewParams(previewProgNum, index, previewQuality,
				channelPicInfoList, resolutionId, needCompress));
	}

	@Override
	public String getPreviewProgList(int previewProgNum, int index, int previewQuality,
			List<ChannelPicInfo> channelPicInfoList, int resolutionId, boolean needCompress, long timestamp) {
		HashMap<String, String> params = previewParams(previewProgNum, index, previewQuality,
				channelPicInfoList, resolutionId, needCompress);
		params.put("timestamp", String.valueOf(timestamp));
		return action("GetPreviewProgList", params);
	}

	@Override
	public String getPreviewProgList(HashMap<String, String> parameters) {
		return full("GetPreviewProgList", parameters);
	}

	@Override
	public String getDiffChannelProgList(HashMap<String, String> parameters) {
		return full("GetDiffChannelProgList", parameters);
	}

	@Override
	public String getRelatedChannelProgList(HashMap<String, String> parameters) {
		return full("GetRelatedChannelProgList", parameters);
	}

	@Override
	public String getMatchedChannels(HashMap<String, String> parameters) {
		return full("GetMatchedChannels", parameters);
	}

	@Override
	public String subscribe(String serviceId, int num, int resolutionId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("service_id", serviceId);
		params.put("num", String.valueOf(num));
		params.put("resolution_id", String.valueOf(resolutionId));
		return action("Subscribe", params);
	}

	@Override
	public String getCustomizedProgList(List<String> serviceIdList, long startTime, long endTime,
			int reqProgNum, int startIndex, List<ChannelPicInfo> channelPicInfoList, int resolutionId,
			List<String> curruntServiceIdList) {
		HashMap<String, String> params = customizedParams(serviceIdList, startTime, endTime, reqProgNum,
				startIndex, channelPicInfoList, resolutionId);
		params.put("current_service_ids", SDKUtil.join(curruntServiceIdList, "*"));
		return action("GetCustomizedProgList", params);
	}

	@Override
	public String getCustomizedProgList(List<String> serviceIdList, long startTime, long endTime,
			int reqProgNum, int startIndex, List<ChannelPicInfo> channelPicInfoList, int resolutionId,
			List<String> curruntServiceIdList, long timestamp) {
		HashMap<String, String> params = customizedParams(serviceIdList, startTime, endTime, reqProgNum,
				startIndex, channelPicInfoList, resolutionId);
		params.put("current_service_ids", SDKUtil.join(curruntServiceIdList, "*"));
		params.put("timestamp", String.valueOf(timestamp));
		return action("GetCustomizedProgList", params);
	}

	@Override
	public String getCustomizedUpdatedProgList(List<String> serviceIdList, long startTime, long endTime,
			long modTime, int reqProgNum, int startIndex, List<ChannelPicInfo> channelPicInfoList,
			int resolutionId, List<String> finishServiceIdList) {
		HashMap<String, String> params = customizedParams(serviceIdList, startTime, endTime, reqProgNum,
				startIndex, channelPicInfoList, resolutionId);
		params.put("mod_time", String.valueOf(modTime));
		params.put("finish_service_ids", SDKUtil.join(finishServiceIdList, "*"));
		return action("GetCustomizedUpdatedProgList", params);
	}

	@Override
	public String getCustomizedUpdatedProgList(List<String> serviceIdList, long startTime, long endTime,
			long modTime, int reqProgNum, int startIndex, List<ChannelPicInfo> channelPicInfoList,
			int resolutionId, List<String> finishServiceIdList, long timestamp) {
		HashMap<String, String> params = customizedParams(serviceIdList, startTime, endTime, reqProgNum,
				startIndex, channelPicInfoList, resolutionId);
		params.put("mod_time", String.valueOf(modTime));
		params.put("finish_service_ids", SDKUtil.join(finishServiceIdList, "*"));
		params.put("timestamp", String.valueOf(timestamp));
		return action("GetCustomizedUpdatedProgList", params);
	}

	@Override
	public String reportChannelInfo(HashMap<String, String> parameters) {
		return report("ReportChannelInfo", parameters);
	}

	@Override
	public String reportOrderedProgInfo(HashMap<String, String> parameters) {
		return report("ReportOrderedProgInfo", parameters);
	}

	@Override
	public String getServiceList(HashMap<String, String> parameters) {
		return full("GetServiceList", parameters);
	}

	@Override
	public String getSearchList(HashMap<String, String> parameters) {
		return full("GetSearchList", parameters);
	}

	@Override
	public String getProgDetailInfo(HashMap<String, String> parameters) {
		return full("GetProgDetailInfo", parameters);
	}

	@Override
	public String getAreaInfo(int infoType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("info_type", String.valueOf(infoType));
		return action("GetAreaInfo", params);
	}

	@Override
	public String getBCInfo(int areaId, String broadcastId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("area_id", String.valueOf(areaId));
		params.put("broadcast_id", broadcastId);
		return action("GetBCInfo", params);
	}

	@Override
	public String getPromotionList(HashMap<String, String> parameters) {
		return full("GetPromotionList", parameters);
	}

	@Override
	public String getProblemInfo(long ruleId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rule_id", String.valueOf(ruleId));
		return action("GetProblemInfo", params);
	}

	@Override
	public String getCategoryContentList(HashMap<String, String> parameters) {
		return full("GetCategoryContentList", parameters);
	}

	@Override
	public String getTopicContentList(HashMap<String, String> parameters) {
		return full("GetTopicContentList", parameters);
	}

	@Override
	public String getSpecifiedProgList(HashMap<String, String> parameters) {
		return full("GetSpecifiedProgList", parameters);
	}

	@Override
	public String getSpecifiedUpdatedProgList(HashMap<String, String> parameters) {
		return full("GetSpecifiedUpdatedProgList", parameters);
	}

	@Override
	public String getBCChannelList(long rcc, long amscode, long deliveryId,
			List<ChannelPicInfo> channelPicInfoList) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rcc", String.valueOf(rcc));
		params.put("amscode", String.valueOf(amscode));
		params.put("delivery_id", String.valueOf(deliveryId));
		params.put("pic_info", pics(channelPicInfoList));
		return action("GetBCChannelList", params);
	}

	@Override
	public String getCurrentPlayingProgList(List<String> seviceIdList, List<ChannelPicInfo> channelPicInfoList,
			int resolutionId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("service_ids", SDKUtil.join(seviceIdList, "*"));
		params.put("pic_info", pics(channelPicInfoList));
		params.put("resolution_id", String.valueOf(resolutionId));
		return action("GetCurrentPlayingProgList", params);
	}

	@Override
	public String getCategoryList(HashMap<String, String> parameters) {
		return full("GetCategoryList", parameters);
	}

	@Override
	public String getCategoryProgList(int infoType, List<String> userIdList, int daysToQuery,
			List<ChannelPicInfo> channelPicInfoList) {
		return action("GetCategoryProgList", categoryProgParams(infoType, userIdList, daysToQuery,
				channelPicInfoList));
	}

	@Override
	public String getCategoryProgList(int infoType, List<String> userIdList, int daysToQuery,
			List<ChannelPicInfo> channelPicInfoList, long timestamp) {
		HashMap<String, String> params = categoryProgParams(infoType, userIdList, daysToQuery,
				channelPicInfoList);
		params.put("timestamp", String.valueOf(timestamp));
		return action("GetCategoryProgList", params);
	}

	@Override
	public String getAllThirdChannelInfo(HashMap<String, String> parameters) {
		return full("GetAllThirdChannelInfo", parameters);
	}

	@Override
	public String getSRVProviderInfo(List<String> srvProviderIdList) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("srv_provider_ids", SDKUtil.join(srvProviderIdList, "*"));
		return action("GetSRVProviderInfo", params);
	}

	@Override
	public String getBCIRCodeInfo(long agentId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("agent_id", String.valueOf(agentId));
		return action("GetBCIRCodeInfo", params);
	}

	@Override
	public String getHotWordList(int languageId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("word_language_id", String.valueOf(languageId));
		return action("GetHotWordList", params);
	}
}
