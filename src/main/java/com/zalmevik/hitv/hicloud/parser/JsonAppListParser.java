/*
 * Turns JSON replies from the mobile store service into AppPushListReply and UpgradeListReply
 * objects. Both static methods follow the same path. They read the top-level resultcode into a
 * status string and stop with an ErrorInfo if errorcode is non-empty. Otherwise they read totalnum
 * and map each object in the objectlists array to a bean. Empty input yields null, and so does
 * malformed JSON, because the JSONException is caught and its stack trace printed.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushInfo;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushListReply;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeInfo;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeListReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：移动商城接口解析类
 */
public class JsonAppListParser  {

	/**
	 * 推荐应用解析
	 */
	public static AppPushListReply parseAppPushListReply(String jsonStr) throws IOException {
		try {
			AppPushListReply reply = null;
			if (!SDKUtil.isEmpty(jsonStr)) {
				reply = new AppPushListReply();
				JSONObject rootObj = new JSONObject(jsonStr);
				// optInt yields 0 for a missing or non-numeric resultcode, so the status is then
				// "0"; a numeric string such as "3" is coerced and gives "3".
				reply.setStatus(String.valueOf(rootObj.optInt("resultcode")));
				// A non-empty errorcode takes precedence: the reply returns with status and
				// ErrorInfo set, and totalnum and the push list are left unset.
				if (!SDKUtil.isEmpty(rootObj.optString("errorcode"))) {
					ErrorInfo error = new ErrorInfo();
					error.setErrorCode(rootObj.optString("errorcode"));
					error.setErrorName(rootObj.optString("errordesc"));
					reply.setErrorInfo(error);
					return reply;
				}
				reply.setTotalnum(rootObj.optInt("totalnum"));
				// optJSONArray returns null when objectlists is missing or not an array; the list
				// is still created and set, so a successful reply carries an empty list rather
				// than null.
				JSONArray appPushList = rootObj.optJSONArray("objectlists");
				List<AppPushInfo> pushList = new ArrayList<AppPushInfo>();
				if (appPushList != null) {
					for (int i = 0, n = appPushList.length(); i < n; i++) {
						// Elements that are not JSON objects come back null and are skipped, so
						// the list can be shorter than totalnum.
						JSONObject jsonObj = appPushList.optJSONObject(i);
						if (jsonObj != null) {
							AppPushInfo appPushInfo = new AppPushInfo();
							// Missing fields fall back to org.json defaults: 0 for the long
							// fields, an empty string for the string fields and NaN for
							// objectscore.
							appPushInfo.setDownloadtimes(jsonObj.optLong("downloadtimes"));
							appPushInfo.setDownloadurl(jsonObj.optString("downloadurl"));
							appPushInfo.setObjectdesc(jsonObj.optString("objectdesc"));
							appPushInfo.setObjectid(jsonObj.optLong("objectid"));
							appPushInfo.setObjectname(jsonObj.optString("objectname"));
							appPushInfo.setObjectscore(jsonObj.optDouble("objectscore"));
							appPushInfo.setObjectsize(jsonObj.optLong("objectsize"));
							appPushInfo.setPackagename(jsonObj.optString("packagename"));
							appPushInfo.setPictureurl(jsonObj.optString("pictureurl"));
							appPushInfo.setVersioncode(jsonObj.optLong("versioncode"));
							pushList.add(appPushInfo);
						}
					}
				}
				reply.setAppPushList(pushList);
			}
			return reply;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null for empty input or malformed JSON, and an error-only reply with no list when
	 * errorcode is non-empty.
	 */
	public static UpgradeListReply parseUpgradeListReply(String jsonStr) throws IOException {
		try {
			UpgradeListReply reply = null;
			if (!SDKUtil.isEmpty(jsonStr)) {
				reply = new UpgradeListReply();
				JSONObject rootObj = new JSONObject(jsonStr);
				reply.setStatus(String.valueOf(rootObj.optInt("resultcode")));
				if (!SDKUtil.isEmpty(rootObj.optString("errorcode"))) {
					ErrorInfo error = new ErrorInfo();
					error.setErrorCode(rootObj.optString("errorcode"));
					error.setErrorName(rootObj.optString("errordesc"));
					reply.setErrorInfo(error);
					return reply;
				}
				reply.setTotalnum(rootObj.optInt("totalnum"));
				// Same layout as the push list; each UpgradeInfo carries the push fields plus
				// versionname, lastupdatedtime and releasenote.
				JSONArray upgradeList = rootObj.optJSONArray("objectlists");
				List<UpgradeInfo> uploadList = new ArrayList<UpgradeInfo>();
				if (upgradeList != null) {
					for (int i = 0, n = upgradeList.length(); i < n; i++) {
						JSONObject jsonObj = upgradeList.optJSONObject(i);
						if (jsonObj != null) {
							UpgradeInfo upgradeInfo = new UpgradeInfo();
							upgradeInfo.setDownloadtimes(jsonObj.optLong("downloadtimes"));
							upgradeInfo.setDownloadurl(jsonObj.optString("downloadurl"));
							upgradeInfo.setObjectdesc(jsonObj.optString("objectdesc"));
							upgradeInfo.setObjectid(jsonObj.optLong("objectid"));
							upgradeInfo.setObjectname(jsonObj.optString("objectname"));
							upgradeInfo.setObjectscore(jsonObj.optDouble("objectscore"));
							upgradeInfo.setObjectsize(jsonObj.optLong("objectsize"));
							upgradeInfo.setPackagename(jsonObj.optString("packagename"));
							upgradeInfo.setPictureurl(jsonObj.optString("pictureurl"));
							upgradeInfo.setVersioncode(jsonObj.optLong("versioncode"));
							upgradeInfo.setVersionname(jsonObj.optString("versionname"));
							upgradeInfo.setLastupdatedtime(jsonObj.optLong("lastupdatedtime"));
							upgradeInfo.setReleasenote(jsonObj.optString("releasenote"));
							uploadList.add(upgradeInfo);
						}
					}
				}
				reply.setUpgradeList(uploadList);
			}
			return reply;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
