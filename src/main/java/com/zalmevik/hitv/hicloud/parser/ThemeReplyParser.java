/*
 * Turns JSON reply strings from the theme service into reply beans, with one static method per
 * reply kind and no state shared between calls. All but the download parser first read the
 * top-level "response" object and copy its resultCode. If errorCode holds text, they fill an
 * ErrorInfo; otherwise they read that kind's body fields and arrays. Item arrays become bean
 * lists, nested "meta" arrays become MetaInfo lists, and array entries that are not JSON objects
 * are dropped. A null return means SDKUtil.isEmpty judged the input empty or org.json could not
 * parse it, so callers must check for null first.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.Comment;
import com.zalmevik.hitv.hicloud.bean.wallpaper.MetaInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.MobilebrowserLableReplay;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ObjectInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.OrderInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.Picture;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ResourceDetailInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ResourceInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeBaseReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeCommentReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeDownloadReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeHotWordReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderCommitReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRankReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRecommendReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceDetailReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeScoreReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeSearchReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeTopicReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *主题应答数据解析处理类
 *
 */
public class ThemeReplyParser {

	/**
	 * 解析推荐列表
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeRecommendReply parseThemeRecommend(String result) throws IOException {
		// The reply stays null unless SDKUtil.isEmpty accepts the input, and the catch sets it
		// back to null. Callers therefore get either a reply built without a parse failure or
		// null, never a reply abandoned half way through.
		ThemeRecommendReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeRecommendReply();
				// Only this constructor and the "response" lookup can throw JSONException here;
				// every later read uses opt methods, which never throw for missing or mistyped keys.
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				// optInt yields 0 when resultCode is missing or not numeric, so a missing code
				// cannot be told apart from an explicit 0.
				reply.setResultCode(object.optInt("resultCode"));
				// In the error branch only resultCode and ErrorInfo are set. updateFlag, count and
				// the recommends list are never touched, so callers should check the error info
				// before reading them.
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					// The server's errorDesc text is stored as the error name; a missing errorDesc
					// leaves optString's default empty string.
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						reply.setUpdateFlag(object.optInt("updateFlag"));
						// optLong falls back to 0 when lastUpdateTime is absent or not numeric.
						reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
						reply.setResourceType(object.optInt("resourceType"));
						reply.setCount(object.optInt("count"));
						// optJSONArray returns null when the key is missing or holds something
						// other than an array. The null check below handles that, and an empty
						// list is still stored.
						JSONArray jsonArray = object.optJSONArray("recommends");
						// The list is created before the null check so that, on success,
						// setRecommends always gets a non-null list, for example an empty one for
						// {"response":{"resultCode":0}}.
						List<ResourceInfo> list = new ArrayList<ResourceInfo>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								// optJSONObject returns null for elements that are not objects.
								// For [{"id":5},7,null] only the first element becomes a
								// ResourceInfo, and server order is kept.
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									ResourceInfo info = new ResourceInfo();
									info.setId(temp.optLong("id"));
									// Here the item key "type" feeds resourceType, while the
									// search and order lists read a key named "resourceType".
									info.setResourceType(temp.optInt("type"));
									info.setFreeFlag(temp.optInt("freeFlag"));
									info.setPrice(temp.optInt("price"));
									info.setPicture(temp.optString("picture"));
									info.setDisplayOrder(temp.optInt("displayOrder"));
									
									JSONArray temp2 = temp.optJSONArray("meta");
									// A missing or non-array "meta" gives the item an empty
									// MetaInfo list rather than none.
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									if (temp2 != null) {
										int len3 = temp2.length();
										for (int j = 0; j < len3; j++) {
											JSONObject object2 = temp2.optJSONObject(j);
											if (object2 != null) {
												MetaInfo metaInfo = new MetaInfo();
												metaInfo.setLanguageId(object2.optInt("languageId"));
												metaInfo.setName(object2.optString("name"));
												metaInfoList.add(metaInfo);
											}
										}
									}
									info.setMeta(metaInfoList);
									list.add(info);
								}
							}
						}
						reply.setRecommends(list);
					}
			}
		} catch (JSONException e) {
			// The failure is only printed. The partly filled reply is dropped so the caller sees
			// the same null as for empty input.
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
	/**
	 * 解析排行榜列表
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeRankReply parseThemeRank(String result) throws IOException {
		// Same envelope handling as parseThemeRecommend, with the items taken from "ranks".
		// Per-item resourceType is not read here, so it stays at whatever ResourceInfo holds by
		// default.
		ThemeRankReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeRankReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						reply.setUpdateFlag(object.optInt("updateFlag"));
						reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
						reply.setResourceType(object.optInt("resourceType"));
						reply.setCount(object.optInt("count"));
						// Items come from "ranks" and, besides the fields shared with the
						// recommend list, carry displayOrder. No lastModify is read.
						JSONArray jsonArray = object.optJSONArray("ranks");
						List<ResourceInfo> list = new ArrayList<ResourceInfo>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									ResourceInfo info = new ResourceInfo();
									info.setId(temp.optLong("id"));
									info.setFreeFlag(temp.optInt("freeFlag"));
									info.setPrice(temp.optInt("price"));
									info.setDisplayOrder(temp.optInt("displayOrder"));
									info.setPicture(temp.optString("picture"));
									
									JSONArray temp2 = temp.optJSONArray("meta");
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									if (temp2 != null) {
										int len3 = temp2.length();
										for (int j = 0; j < len3; j++) {
											JSONObject object2 = temp2.optJSONObject(j);
											if (object2 != null) {
												MetaInfo metaInfo = new MetaInfo();
												metaInfo.setLanguageId(object2.optInt("languageId"));
												metaInfo.setName(object2.optString("name"));
												metaInfoList.add(metaInfo);
											}
										}
									}
									info.setMeta(metaInfoList);
									list.add(info);
								}
							}
						}
						reply.setRanks(list);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
	/**
	 * 解析列表资源数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeResourceReply parseThemeResource(String result) throws IOException {
		ThemeResourceReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeResourceReply();
				JSONObject respObject = new JSONObject(result);
				// As in the other parsers, a missing or non-object "response" throws JSONException
				// here, which turns the whole result into null.
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						reply.setUpdateFlag(object.optInt("updateFlag"));
						reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
						reply.setResourceType(object.optInt("resourceType"));
						reply.setCount(object.optInt("count"));
						// Items come from "resource". Each item gets lastModify but neither
						// displayOrder nor a per-item resourceType.
						JSONArray jsonArray = object.optJSONArray("resource");
						List<ResourceInfo> list = new ArrayList<ResourceInfo>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									ResourceInfo info = new ResourceInfo();
									info.setId(temp.optLong("id"));
									info.setFreeFlag(temp.optInt("freeFlag"));
									info.setPrice(temp.optInt("price"));
									info.setLastModify(temp.optLong("lastModify"));
									info.setPicture(temp.optString("picture"));
									
									JSONArray temp2 = temp.optJSONArray("meta");
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									if (temp2 != null) {
										int len3 = temp2.length();
										for (int j = 0; j < len3; j++) {
											JSONObject object2 = temp2.optJSONObject(j);
											if (object2 != null) {
												MetaInfo metaInfo = new MetaInfo();
												metaInfo.setLanguageId(object2.optInt("languageId"));
												metaInfo.setName(object2.optString("name"));
												metaInfoList.add(metaInfo);
											}
										}
									}
									info.setMeta(metaInfoList);
									list.add(info);
								}
							}
						}
						// The list is stored through setResourceInfo even when empty, so success
						// replies always carry a list.
						reply.setResourceInfo(list);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}	
	
	/*
	 * 解析详情应答对象
	 * 
	 * @param result
	 * @return ThemeResourceDetailReply应答对象
	 */
	public static ThemeResourceDetailReply parseThemeResourceDetail(String result) throws IOException {
		// On JSONException the method returns null, the same as the other parsers in this class.
		ThemeResourceDetailReply resourceDetailReply = null;

		try {
			if (!SDKUtil.isEmpty(result)) {
				resourceDetailReply = new ThemeResourceDetailReply();
				JSONObject ltobject = new JSONObject(result);
				// The error check below uses the same errorCode and errorDesc keys as the list
				// parsers.
				JSONObject response = ltobject.getJSONObject("response");
				resourceDetailReply.setResultCode(response.optInt("resultCode"));
				if (!SDKUtil.isEmpty(response.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(response.optString("errorCode"));
					errorInfo.setErrorName(response.optString("errorDesc"));
					resourceDetailReply.setErrorInfo(errorInfo);
				}else {
						// Every field of the detail bean is read from this nested object, not from
						// the response itself.
						JSONObject detail = response.optJSONObject("detail"); //get detail info
						
						ResourceDetailInfo info = new ResourceDetailInfo();
						// Each scalar uses an opt getter, so missing keys give 0 for numbers and
						// an empty string for text instead of throwing.
						info.setResourceType(detail.optInt("resourceType")); 
						info.setResourcetId(detail.optLong("resourcetId"));
						info.setFreeFlag(detail.optInt("freeFlag"));
						info.setPrice(detail.optInt("price"));
						info.setIsPurchased(detail.optInt("isPurchased"));
						info.setSize(detail.optLong("size"));
						info.setDesigner(detail.optString("designer"));
						info.setProducer(detail.optString("producer"));
						info.setScore(detail.optInt("score"));
						info.setDownloadTimes(detail.optInt("downloadTimes"));
						info.setVersion(detail.optString("version"));
						info.setLastModify(detail.optLong("lastModify"));
						//get picture info
						JSONArray pictureInfo = detail.optJSONArray("pictureInfo");
						List<Picture> listOfPictureInfo = new ArrayList<Picture>();
						if (pictureInfo != null) {
							int size1 = pictureInfo.length();
							for (int i = 0; i < size1; i++) {
							JSONObject temp1 = pictureInfo.optJSONObject(i);
								if (temp1 != null) {
									Picture picture = new Picture();
									picture.setPicture(temp1.optString("picture"));
									listOfPictureInfo.add(picture);
								}
							}
						}
						info.setPictureInfo(listOfPictureInfo);
						
						// Detail meta entries also read "desc", which none of the list parsers
						// copy into MetaInfo.
						JSONArray meta = detail.optJSONArray("meta"); //meta info
						List<MetaInfo> listOfMetaInfo = new ArrayList<MetaInfo>();
						if (meta != null) {
							int size = meta.length();
							for (int i = 0; i < size; i++) {
								JSONObject temp = meta.optJSONObject(i);
								if (temp != null) {
									MetaInfo metaInfo = new MetaInfo();
									metaInfo.setLanguageId(temp.optInt("languageId"));
									metaInfo.setName(temp.optString("name"));
									metaInfo.setDesc(temp.optString("desc"));
									listOfMetaInfo.add(metaInfo);
								}
							}
						}
						
						info.setMeta(listOfMetaInfo);
						// The detail bean is attached only in the success branch. An error reply
						// leaves the resource detail unset.
						resourceDetailReply.setResourceDetailInfo(info);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resourceDetailReply = null;
		}

		return resourceDetailReply;
	}
	
	/**
	 * 解析热词列表数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeHotWordReply parseThemeHotWord(String result) throws IOException {
		ThemeHotWordReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeHotWordReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						// Unlike the resource lists, this reply has no resourceType field to fill.
						reply.setUpdateFlag(object.optInt("updateFlag"));
						reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
						reply.setCount(object.optInt("count"));
						// Each hot word must be wrapped in an object under the key "hotWord". A
						// bare string element such as "sea" is not an object and is skipped.
						JSONArray jsonArray = object.optJSONArray("hotWords");
						List<String> list = new ArrayList<String>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									// A missing hotWord key still adds an entry, the empty string
									// optString returns by default.
									list.add(temp.optString("hotWord"));
								}
							}
						}
						reply.setHotWord(list);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	/**
	 * 解析搜索关键字列表数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeSearchReply parseThemeSearch(String result) throws IOException {
		ThemeSearchReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeSearchReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						// Search replies carry only count at the top level; updateFlag and
						// lastUpdateTime are not read.
						reply.setCount(object.optInt("count"));
						JSONArray jsonArray = object.optJSONArray("resource");
						List<ResourceInfo> list = new ArrayList<ResourceInfo>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									ResourceInfo info = new ResourceInfo();
									info.setId(temp.optLong("id"));
									// Search items read their type from "resourceType", unlike the
									// recommend and topic items, which use "type".
									info.setResourceType(temp.optInt("resourceType"));
									info.setFreeFlag(temp.optInt("freeFlag"));
									info.setPrice(temp.optInt("price"));
									info.setLastModify(temp.optLong("lastModify"));
									info.setPicture(temp.optString("picture"));
									
									JSONArray temp2 = temp.optJSONArray("meta");
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									if (temp2 != null) {
										int len3 = temp2.length();
										for (int j = 0; j < len3; j++) {
											JSONObject object2 = temp2.optJSONObject(j);
											if (object2 != null) {
												MetaInfo metaInfo = new MetaInfo();
												metaInfo.setLanguageId(object2.optInt("languageId"));
												metaInfo.setName(object2.optString("name"));
												metaInfoList.add(metaInfo);
											}
										}
									}
									info.setMeta(metaInfoList);
									list.add(info);
								}
							}
						}
						reply.setResource(list);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
	/**
	 * 解析订购列表数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeOrderReply parseThemeOrder(String result) throws IOException {
		ThemeOrderReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeOrderReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						// Order replies, like search, take only count from the top level before
						// walking "orderList".
						reply.setCount(object.optInt("count"));
						JSONArray jsonArray = object.optJSONArray("orderList");
						List<OrderInfo> list = new ArrayList<OrderInfo>();
						if (jsonArray != null) {
							int len2 = jsonArray.length();
							for (int i = 0; i < len2; i++) {
								JSONObject temp = jsonArray.optJSONObject(i);
								if (temp != null) {
									OrderInfo info = new OrderInfo();
									// The order id is read with optInt into OrderInfo, whereas
									// ResourceInfo ids elsewhere use optLong.
									info.setId(temp.optInt("id"));
									info.setResourceType(temp.optInt("resourceType"));
									info.setFreeFlag(temp.optInt("freeFlag"));
									info.setPrice(temp.optInt("price"));
									// orderPrice is kept apart from price, so the list price and
									// the amount actually ordered can both be shown.
									info.setOrderPrice(temp.optInt("orderPrice"));
									info.setLastModify(temp.optLong("lastModify"));
									info.setPicture(temp.optString("picture"));
									
									JSONArray temp2 = temp.optJSONArray("meta");
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									if (temp2 != null) {
										int len3 = temp2.length();
										for (int j = 0; j < len3; j++) {
											JSONObject object2 = temp2.optJSONObject(j);
											if (object2 != null) {
												MetaInfo metaInfo = new MetaInfo();
												metaInfo.setLanguageId(object2.optInt("languageId"));
												metaInfo.setName(object2.optString("name"));
												metaInfoList.add(metaInfo);
											}
										}
									}
									info.setMeta(metaInfoList);
									list.add(info);
								}
							}
						}
						reply.setOrderList(list);
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
	/**
	 * 解析资源下载应答数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeDownloadReply parseThemeDownload(String result) throws IOException {
		ThemeDownloadReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeDownloadReply();
				JSONObject respObject = new JSONObject(result);
				// A download reply may carry its URL in a top-level "descriptor" instead of a
				// response object. That case is checked first so no "response" key is needed for
				// it.
				if(!SDKUtil.isEmpty(respObject.optString("descriptor"))){
					// The result code is forced to 0 because this shape has no resultCode of its
					// own. For {"descriptor":"x"} the reply gets code 0 and final URL "x".
					reply.setResultCode(0);
					reply.setFinalUrl(respObject.optString("descriptor"));
				}else{
					// Only without a descriptor is "response" required. For
					// {"response":{"resultCode":3}} the reply gets code 3, no URL, and no error
					// info.
					JSONObject object = respObject.getJSONObject("response");
					reply.setResultCode(object.optInt("resultCode"));
					if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
						ErrorInfo errorInfo = new ErrorInfo();
						errorInfo.setErrorCode(object.optString("errorCode"));
						errorInfo.setErrorName(object.optString("errorDesc"));
						reply.setErrorInfo(errorInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	/**
	 * 解析主题评分应答数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeScoreReply parseThemeScore(String result) throws IOException {
		ThemeScoreReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeScoreReply();
				JSONObject respObject = new JSONObject(result);
				// Score replies have no body. Only resultCode and, on error, ErrorInfo are filled.
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	/**
	 * 解析主题评论列表数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeCommentReply parseThemeComment(String result) throws IOException {
		ThemeCommentReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeCommentReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
					// Comment replies read count, updateFlag and lastUpdateTime before the
					// "comments" array.
					reply.setCount(object.optInt("count"));
					reply.setUpdateFlag(object.optInt("updateFlag"));
					reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
					JSONArray jsonArray = object.optJSONArray("comments");
					List<Comment> list = new ArrayList<Comment>();
					if (jsonArray != null) {
						int len2 = jsonArray.length();
						for (int i = 0; i < len2; i++) {
							JSONObject temp = jsonArray.optJSONObject(i);
							if (temp != null) {
								Comment info = new Comment();
								// Only the comment text is copied into each Comment bean; other
								// keys in the element are ignored.
								info.setComment(temp.optString("comment"));
								list.add(info);
							}
						}
					}
					reply.setComments(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
	/**
	 * 解析资源购买订单信息数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeOrderCommitReply parseThemeOrderCommit(String result) throws IOException {
		ThemeOrderCommitReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeOrderCommitReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						// Order commit data sits directly in the response, not in an array. Each
						// value is read as text, so a numeric totalFee of 1200 becomes "1200".
						reply.setGoodsDesc(object.optString("goodsDesc"));
						reply.setGoodsName(object.optString("goodsName"));
						reply.setNotifyUrl(object.optString("notifyUrl"));
						reply.setOrdersn(object.optString("ordersn"));
						reply.setTotalFee(object.optString("totalFee"));
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	
    /**
     * 解析Update Label应答数据
     * @param result
     * @return
     */
	public static MobilebrowserLableReplay parseMobilebrowserLable(String result) throws IOException {
		MobilebrowserLableReplay reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new MobilebrowserLableReplay();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
					reply.setCount(object.optInt("count"));
					reply.setUpdateFlag(object.optInt("updateFlag"));
					reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
					// Label replies walk "objectInfos" into ObjectInfo beans, each carrying a url,
					// a type and a displayOrder.
					JSONArray jsonArray = object.optJSONArray("objectInfos");
					List<ObjectInfo> list = new ArrayList<ObjectInfo>();
					if (jsonArray != null) {
						int len2 = jsonArray.length();
						for (int i = 0; i < len2; i++) {
							JSONObject temp = jsonArray.optJSONObject(i);
							if (temp != null) {
								ObjectInfo info = new ObjectInfo();
								info.setId(temp.optLong("id"));
								info.setDisplayOrder(temp.optInt("displayOrder"));
								info.setType(temp.optInt("type"));
								info.setUrl(temp.optString("url"));
								
								JSONArray temp2 = temp.optJSONArray("meta");
								List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
								if (temp2 != null) {
									int len3 = temp2.length();
									for (int j = 0; j < len3; j++) {
										JSONObject object2 = temp2.optJSONObject(j);
										if (object2 != null) {
											MetaInfo metaInfo = new MetaInfo();
											metaInfo.setLanguageId(object2.optInt("languageId"));
											metaInfo.setName(object2.optString("name"));
											// These meta entries also copy a per-language
											// "picture", which the resource list parsers do not
											// read.
											metaInfo.setPicture(object2.optString("picture"));
											metaInfoList.add(metaInfo);
										}
									}
								}
								info.setMeta(metaInfoList);
								list.add(info);
							}
						}
					}
					reply.setObjectInfos(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
   
	/**
	 * 解析常用网站专题列表数据
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeTopicReply parseThemeTopic(String result) throws IOException {
		ThemeTopicReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeTopicReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				reply.setResultCode(object.optInt("resultCode"));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					errorInfo.setErrorName(object.optString("errorDesc"));
					reply.setErrorInfo(errorInfo);
				}else {
					reply.setCount(object.optInt("count"));
					reply.setUpdateFlag(object.optInt("updateFlag"));
					reply.setLastUpdateTime(object.optLong("lastUpdateTime"));
					// Topic replies add topicType on top of the common count, updateFlag and
					// lastUpdateTime fields.
					reply.setTopicType(object.optInt("topicType"));
					JSONArray jsonArray = object.optJSONArray("contents");
					List<ResourceInfo> list = new ArrayList<ResourceInfo>();
					if (jsonArray != null) {
						int len2 = jsonArray.length();
						for (int i = 0; i < len2; i++) {
							JSONObject temp = jsonArray.optJSONObject(i);
							if (temp != null) {
								ResourceInfo info = new ResourceInfo();
								info.setId(temp.optLong("id"));
								// As in the recommend list, the item key "type" feeds
								// resourceType.
								info.setResourceType(temp.optInt("type"));
								info.setFreeFlag(temp.optInt("freeFlag"));
								info.setPrice(temp.optInt("price"));
								info.setPicture(temp.optString("picture"));
								
								JSONArray temp2 = temp.optJSONArray("meta");
								// Unlike the other parsers, setMeta is only called when "meta" is
								// an array. Otherwise the item keeps whatever meta value
								// ResourceInfo starts with.
								if (temp2 != null) {
									List<MetaInfo> metaInfoList = new ArrayList<MetaInfo>();
									int len3 = temp2.length();
									for (int j = 0; j < len3; j++) {
										JSONObject object2 = temp2.optJSONObject(j);
										if (object2 != null) {
											MetaInfo metaInfo = new MetaInfo();
											metaInfo.setLanguageId(object2.optInt("languageId"));
											metaInfo.setName(object2.optString("name"));
											metaInfoList.add(metaInfo);
										}
									}
									info.setMeta(metaInfoList);
								}
								// displayOrder is read after meta. The order has no effect, since
								// every read uses opt getters that cannot throw.
								info.setDisplayOrder(temp.optInt("displayOrder"));
								list.add(info);
							}
						}
					}
					// The topic list is stored through setContentInfoList, again as an empty list
					// when "contents" is absent.
					reply.setContentInfoList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
	
	/**
	 * 解析基本应答数据，针对所有应答数据，都应该支持的状态码处理
	 * 
	 * @param result
	 * @return
	 */
	public static ThemeBaseReply parseThemeBase(String result) throws IOException {
		ThemeBaseReply reply = null;
		try {
			if (!SDKUtil.isEmpty(result)) {
				reply = new ThemeBaseReply();
				JSONObject respObject = new JSONObject(result);
				JSONObject object = respObject.getJSONObject("response");
				// The numeric result code is stored as text. A value of 200 gives "200", while a
				// missing or non-numeric code gives "0" because optInt falls back to 0.
				reply.setStatus(String.valueOf(object.optInt("resultCode")));
				if (!SDKUtil.isEmpty(object.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(object.optString("errorCode"));
					// This method looks up the description under the lowercase key "errordesc".
					// JSON keys are case-sensitive, so a reply that uses "errorDesc" leaves the
					// name empty here.
					errorInfo.setErrorName(object.optString("errordesc"));
					reply.setErrorInfo(errorInfo);
				}else {
						// desc is read only when no errorCode text is present, so error replies
						// carry ErrorInfo and status but no desc.
						reply.setDesc(object.optString("desc"));	
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}

}
