/*
 * Parses JSON replies whose fields sit under a nested "response" object; one method builds SDK
 * version info, the other a BaseInfo with a description. Both read resultCode as the status,
 * return early with an ErrorInfo when errorCode is non-empty, and return null for empty input or
 * any JSONException.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.remotectl.LatestVersionInfoRely;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReplyParser {

	/**
	 * 解析返回的JSON字符串，得到SDK版本信息
	 * 
	 * @param jsonStr
	 *            Json格式的字符串
	 * @return 封装返回SDK版本信息
	 */
	public static LatestVersionInfoRely parseLatestVersionInfo(String jsonStr) {
		try {
			LatestVersionInfoRely rely = null;
			if (!SDKUtil.isEmpty(jsonStr)) {
				rely = new LatestVersionInfoRely();
				JSONObject rootObj = new JSONObject(jsonStr);
				// If "response" is missing this throws a JSONException, so null is returned.
				JSONObject response = rootObj.getJSONObject("response");

				// 获取status
				rely.setStatus(String.valueOf(response.optInt("resultCode")));
				// Keys here are camelCase (resultCode, errorCode) while the description key is
				// lowercase errordesc. Example:
				// {"response":{"resultCode":1,"errorCode":"E1","errordesc":"x"}} gives status "1",
				// an ErrorInfo of E1/x, and no version fields.
				if (!SDKUtil.isEmpty(response.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(response.optString("errorCode"));
					errorInfo.setErrorName(response.optString("errordesc"));
					rely.setErrorInfo(errorInfo);
					return rely;
				}
				// Absent version fields become empty strings through optString rather than null.
				rely.setLatestVersion(response.optString("latestVersion"));
				rely.setMd5sum(response.optString("md5sum"));
				rely.setResourceFile(response.optString("resourceFile"));
				rely.setUpgradeFlag(response.optString("upgradeFlag"));
			}
			return rely;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析返回的JSON字符串， 得到返回的基本信息
	 * 
	 * @param jsonStr
	 *            Json格式的字符串
	 * @return 封装返回的基本信息
	 */
	public static BaseInfo parseBaseInfo(String jsonStr) {
		try {
			BaseInfo baseInfo = null;
			if (!SDKUtil.isEmpty(jsonStr)) {
				baseInfo = new BaseInfo();
				JSONObject rootObj = new JSONObject(jsonStr);
				// Same structure as above; a missing "response" object throws a
				// JSONException, so null is returned.
				JSONObject response = rootObj.getJSONObject("response");

				// 获取返回信息的status
				baseInfo.setStatus(String.valueOf(response.optInt("resultCode")));
				// Same early return as in parseLatestVersionInfo: when an error code is present,
				// desc is never read.
				if (!SDKUtil.isEmpty(response.optString("errorCode"))) {
					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode(response.optString("errorCode"));
					errorInfo.setErrorName(response.optString("errordesc"));
					baseInfo.setErrorInfo(errorInfo);
					return baseInfo;
				}
				// Only desc is read on success; a missing desc leaves an empty string.
				baseInfo.setDesc(response.optString("desc"));
			}
			return baseInfo;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
