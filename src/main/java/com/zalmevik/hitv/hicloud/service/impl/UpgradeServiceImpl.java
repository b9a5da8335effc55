/*
 * Sends device and app upgrade requests to the cloud service and turns the replies into reply
 * beans. Each method builds a new map, or takes the caller's, and adds shared fields taken from
 * the HiSDKInfo held by the singleton, such as token, version and language. It then either posts
 * the map to a path from buildUrl, or hands the map to buildUrlWithParams and issues a GET. The
 * response string goes to an UpgradeReplyParser method, or to executeParse for the app store call.
 * An IOException from parsing is printed and the method returns null.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppDiffUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppPackageList;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.CheckAppUpgradeListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.CheckSilentSppUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.DevUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.DeviceReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.PhoneDevUpgradeReply;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.AppStoreDataParser;
import com.zalmevik.hitv.hicloud.parser.UpgradeReplyParser;
import com.zalmevik.hitv.hicloud.service.UpgradeService;

import java.io.IOException;
import java.util.HashMap;

public class UpgradeServiceImpl extends UpgradeService
{

	/**
	 * One shared instance for all callers; getInstance creates it on the first call and reuses it
	 * after that.
	 */
	private static UpgradeService instance = null;
	/**
	 * Endpoint used by getAppInstallationPermission and getSwitchAndBlacklist. Both send an action
	 * field to it and use underscore keys such as language_id instead of languageId.
	 */
	private final String appStoreIndexPath = "cgi-bin/appstore_index.fcgi";

	protected UpgradeServiceImpl(HiSDKInfo inHiSDKInfo)
	{
		super(inHiSDKInfo);
	}

	/**
	 * Returns the shared instance and makes inHiSDKInfo its current info. The first call
	 * constructs it inside a lock on the class, and rechecks null there so a thread that waited on
	 * the lock does not build a second one. Later calls run refresh with the new info instead.
	 * setHiSDKInfo runs last on both paths, so the info from the most recent call applies to every
	 * holder of the instance.
	 */
	public static UpgradeService getInstance(HiSDKInfo inHiSDKInfo)
	{
		if (instance == null)
		{
			synchronized (UpgradeServiceImpl.class)
			{
				if (instance == null)
				{
					instance = new UpgradeServiceImpl(inHiSDKInfo);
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

	/**
	 * Wraps the three values in a new map and delegates. The map overload keeps aAccessToken
	 * unless it is null; in that case the SDK token is used.
	 */
	@Deprecated
	@Override
	public DevUpgradeReply checkDevUpgrade(String aAccessToken,
			String aCurrentVersion, String aDvcRsv)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", aAccessToken);
		params.put("currentVersion", aCurrentVersion);
		params.put("dvcRsv", aDvcRsv);
		return checkDevUpgrade(params);
	}

	/**
	 * Fills the caller's map in place, so the caller sees the added keys afterwards. accessToken
	 * is the only field kept from the caller. The message and common fields below overwrite any
	 * caller value under the same key.
	 */
	@Override
	public DevUpgradeReply checkDevUpgrade(HashMap<String,String>params){
		if(params.get("accessToken")==null){
			params.put("accessToken", getHiSDKInfo().getToken());	
		}
		params.put("msgVersion", "513");
		params.put("msgType", "256");
		params.put("msgId", "66");
		params.put("version", getHiSDKInfo().getVersion());
		// Whole seconds since the epoch: 1700000000999 ms becomes "1700000000", because integer
		// division drops the fraction.
		params.put("timeStamp",
				String.valueOf(System.currentTimeMillis() / 1000));
		// format is "0" in every request of this class that sends it.
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());


		// Posts the fields as the request body, so buildUrl gets only the path. The GET calls hand
		// the map to buildUrlWithParams instead.
		String aStrUrl = buildUrl("upgrade/check_version");
		String strResult = HttpHelper.doPost(
				aStrUrl, "UTF-8", params);
		// A parse IOException becomes a null return, so callers must treat null as an unreadable
		// or failed reply.
		try
		{
			return UpgradeReplyParser.parseDevUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a new map from the arguments, the SDK token and the common fields, then sends a GET
	 * to check_app_version. sourceType is fixed at "1" here and in the diff, silent and list
	 * checks.
	 */
	@Override
	public AppUpgradeReply checkAppUpgrade(String packageName,
			String currentVersion, String statCode, String postCode)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("packageName", packageName);
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("currentVersion", currentVersion);
		params.put("statCode", statCode);
		params.put("postCode", postCode);

		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");
		String aStrUrl = buildUrlWithParams("upgrade/check_app_version", params);
		String strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseAppUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Adds the common fields to the caller's map but no accessToken, so the request carries a
	 * token only if the caller put one in. The map must be non-null, because the first put
	 * dereferences it.
	 */
	@Override
	public AppUpgradeReply checkAppUpgrade(HashMap<String,String> params){
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");
		String aStrUrl = buildUrlWithParams("upgrade/check_app_version", params);
		String strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseAppUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * Asks the app store index endpoint, with action GetAppWhiteList, about moving pkname from
	 * curversioncode to tarversioncode. It sends token and language_id rather than accessToken and
	 * languageId, and sends no timestamp or format.
	 */
	@Override
	public BasicStringReply getAppInstallationPermission(String pkname,
			String curversioncode, String tarversioncode, String appname)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", getHiSDKInfo().getToken());
		params.put("action", "GetAppWhiteList");
		params.put("language_id", getHiSDKInfo().getLanguageId());
		// tm_zone is a constant here, while getSwitchAndBlacklist sends the time zone from
		// HiSDKInfo.
		params.put("tm_zone", "8");
		// os_version, os_type and tv_mode are constants. getSwitchAndBlacklist sends the same
		// three, and getAppUpgradeInfoByPackageName sends the same tv_mode.
		params.put("os_version", "2.3");
		params.put("os_type", "1");
		params.put("tv_mode", "HiPad");
		params.put("version", getHiSDKInfo().getVersion());
		params.put("pkname", pkname);
		params.put("curversioncode", curversioncode);
		params.put("tarversioncode", tarversioncode);
		params.put("appname", appname);
		String aStrUrl = buildUrlWithParams(appStoreIndexPath, params);
		String strResult = HttpHelper.doGet(aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseBasicStringReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts to detect_version. A null current version returns null at once, with no request. Other
	 * null arguments go into the map as null values.
	 */
	@Override
	public PhoneDevUpgradeReply detectDevUpgrade(String aCurrentVersion,
			String aVolumnData, String aProvince, String aCity,
			int specialFullFlag)
	{

		if (aCurrentVersion == null)
		{
			return null;
		}
		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentVersion", aCurrentVersion);
		params.put("volumnData", aVolumnData);
		params.put("province", aProvince);
		params.put("city", aCity);
		// specialFullFlag is sent as its decimal text; for example 1 becomes "1".
		params.put("specialFullFlag", "" + specialFullFlag);

		// common parames
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp",
				String.valueOf(System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());

		aStrUrl = buildUrl("upgrade/detect_version");
		strResult = HttpHelper.doPost(
				aStrUrl, "UTF-8", params);

		try
		{
			return UpgradeReplyParser.parsePhoneDevUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the raw response from the index endpoint for action GetDeviceSwitch. No parser is
	 * applied, so the caller must decode it. switchtype is sent as its decimal string.
	 */
	@Override
	public String getSwitchAndBlacklist(int switchtype)
	{
		String strUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", getHiSDKInfo().getToken());
		params.put("action", "GetDeviceSwitch");
		params.put("language_id", getHiSDKInfo().getLanguageId());
		params.put("tm_zone", getHiSDKInfo().getTimeZone());
		params.put("os_version", "2.3");
		params.put("os_type", "1");
		params.put("tv_mode", "HiPad");
		params.put("version", getHiSDKInfo().getVersion());
		params.put("switchtype", String.valueOf(switchtype));
		strUrl = buildUrlWithParams(appStoreIndexPath, params);
		return HttpHelper.doGet(strUrl, "UTF-8");
	}

	/**
	 * Sends only the SDK token and the given device id, as a GET to getVirtualDeviceId. It adds no
	 * version, timestamp, format or language fields.
	 */
	@Override
	public DeviceReply getDeviceId(String aDeviceId)
	{

		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("deviceId", aDeviceId);
		aStrUrl = buildUrlWithParams("appverifysign/getVirtualDeviceId", params);
		strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseDeviceReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null map returns null with no request. A non-null map is changed in place: the token and
	 * common fields replace any caller values under those keys, and the map is posted.
	 */
	@Override
	public ReplyInfo upgradeResultFeedback(HashMap<String, String> params)
	{
		if(params==null){
			return null;
		}
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());

		String aStrUrl = buildUrl("upgrade/upgrade_result_feedback");
		String strResult = HttpHelper.doPost(
				aStrUrl, "UTF-8", params);
		try
		{
			return UpgradeReplyParser.parseReplyInfo(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts one event code with the token and common fields in a new map.
	 */
	@Override
	public ReplyInfo reportUpgradeEvent(String eventCode)
	{

		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp",
				"" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("eventCode", eventCode);
		aStrUrl = buildUrl("upgrade/report_upgrade_event");
		strResult = HttpHelper.doPost(aStrUrl, "UTF-8", params);
		try
		{
			return UpgradeReplyParser.parseReplyInfo(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same fields as reportUpgradeEvent; only the path differs.
	 */
	@Override
	public ReplyInfo reportPhoneUpgradeEvent(String eventCode)
	{

		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp",
				"" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("eventCode", eventCode);
		aStrUrl = buildUrl("upgrade/report_phone_upgrade_event");
		strResult = HttpHelper.doPost(aStrUrl, "UTF-8", params);
		try
		{
			return UpgradeReplyParser.parseReplyInfo(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Queries the app store upgrade_app endpoint for the apps described in the caller's map. Like
	 * the index calls, it uses token rather than accessToken and adds tv_mode. It takes its URL
	 * from buildAppStoreUrl and its charset from getEncode() instead of a fixed UTF-8.
	 */
	@Override
	public AppListReply getAppUpgradeInfoByPackageName(HashMap<String,String> params)
	{
		params.put("token", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("tv_mode", "HiPad");
		String aStrUrl = buildAppStoreUrl("upgrade_app");
		String strResult = HttpHelper.doPost(aStrUrl, getEncode(),
				params);
		
		// executeParse with an AppStoreDataParser yields the general AppStoreDataReply. The cast
		// assumes this endpoint yields an AppListReply; any other subtype would throw
		// ClassCastException. A null parse result is returned as null.
		AppStoreDataReply appStoreDataReply = executeParse(new AppStoreDataParser(),strResult);
		if(appStoreDataReply != null){
			return (AppListReply) appStoreDataReply;
		}
		return null;
	}

	/**
	 * A null map is replaced with an empty one, so the request still goes out with only the token
	 * and common fields. The diff and feedback map methods return null instead. No sourceType is
	 * added here.
	 */
	@Override
	public AppPackageList checkAppSlientVersion(HashMap<String,String> params)
	{		
		if(params==null){
			params = new HashMap<String,String>();
		}
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		String aStrUrl = buildUrlWithParams("upgrade/check_app_silent_version", params);
		String strResult = HttpHelper.doGet(aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseAppPackageList(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same fields as the four-argument checkAppUpgrade plus deviceextfield. They go to
	 * check_app_diff_version and are parsed as a diff reply.
	 */
	@Override
	public AppDiffUpgradeReply checkAppDiffUpgrade(String packageName,
			String currentVersion, String statCode, String postCode,
			String deviceextfield)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("packageName", packageName);
		params.put("accessToken",getHiSDKInfo().getToken());
		params.put("currentVersion", currentVersion);
		params.put("statCode", statCode);
		params.put("postCode", postCode);
		params.put("deviceextfield", deviceextfield);
		// common parames
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");
		String aStrUrl = buildUrlWithParams("upgrade/check_app_diff_version", params);
		String strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseAppDiffUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A null map returns null without a request. Otherwise the token and common fields are written
	 * into the caller's map, replacing same-named keys, and the map is sent as a GET.
	 */
	@Override
	public AppDiffUpgradeReply checkAppDiffUpgrade(HashMap<String,String> params)
	{	
		if(params==null){
			return null;
		}
		// common parames
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");
		String aStrUrl = buildUrlWithParams("upgrade/check_app_diff_version", params);
		String strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseAppDiffUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts an app upgrade event with its package name and report type.
	 * reportSilentAppUpgradeEvent sends the same fields to the silent event path.
	 */
	@Override
	public ReplyInfo reportAppUpgradeEvent(String eventCode,
			String packageName, String reportType)
	{
		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp",
				"" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("eventCode", eventCode);
		params.put("packageName", packageName);
		params.put("reportType", reportType);
		aStrUrl = buildUrl("upgrade/report_app_upgrade_event");
		strResult = HttpHelper.doPost(aStrUrl, "UTF-8", params);
		try
		{
			return UpgradeReplyParser.parseReplyInfo(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a GET with statCode, postCode, deviceextfield, the token and the common fields.
	 * checkAppUpgradeList builds the same map and differs only in path and parser.
	 */
	@Override
	public CheckSilentSppUpgradeReply checkSilentSppUpgrade(String statCode,
			String postCode, String deviceextfield)
	{

		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("statCode", statCode);
		params.put("postCode", postCode);
		params.put("deviceextfield", deviceextfield);

		// common parames
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");

		aStrUrl = buildUrlWithParams("upgrade/check_silent_app_upgrade", params);
		strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseCheckSilentSppUpgradeReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ReplyInfo reportSilentAppUpgradeEvent(String eventCode,
			String packageName, String reportType)
	{
		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp",
				"" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("eventCode", eventCode);
		params.put("packageName", packageName);
		params.put("reportType", reportType);
		aStrUrl = buildUrl("upgrade/report_silent_app_upgrade_event");
		strResult = HttpHelper.doPost(aStrUrl, "UTF-8", params);
		try
		{
			return UpgradeReplyParser.parseReplyInfo(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request fields as checkSilentSppUpgrade, sent to check_app_upgrade_list and parsed into
	 * a CheckAppUpgradeListReply.
	 */
	@Override
	public CheckAppUpgradeListReply checkAppUpgradeList(String statCode,
			String postCode, String deviceextfield)
	{

		String aStrUrl;
		String strResult;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("statCode", statCode);
		params.put("postCode", postCode);
		params.put("deviceextfield", deviceextfield);

		// common parames
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("version", getHiSDKInfo().getVersion());
		params.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		params.put("sourceType", "1");

		aStrUrl = buildUrlWithParams("upgrade/check_app_upgrade_list", params);
		strResult = HttpHelper.doGet(
				aStrUrl, "UTF-8");
		try
		{
			return UpgradeReplyParser.parseCheckAppUpgradeListReply(strResult);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
