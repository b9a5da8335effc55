package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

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
import com.zalmevik.hitv.hicloud.parser.AppStoreDataParser;
import com.zalmevik.hitv.hicloud.service.impl.UpgradeServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class UpgradeService extends ApiBaseService {
    protected UpgradeService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    /**
     * Appended straight after the domain, so the fName given to buildAppStoreUrl becomes the value
     * of the action query parameter.
     */
    public static final String APPSTORE_PREFIX = "/cgi-bin/appstore_index.fcgi?action=";

    public static UpgradeService getService(HiSDKInfo hiSDKInfo) {
        return UpgradeServiceImpl.getInstance(hiSDKInfo);
    }

    @Override
    protected void checkDomainName() {
        // Passes straight on to ApiBaseService without any change of its own.
        super.checkDomainName();
    }

    protected String buildUrl(String urlCgi) {
        if (TextUtils.isEmpty(urlCgi)) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        String domainName = getHiSDKInfo().getDomainName();

        String domainName1 = getHiSDKInfo().getDomainName(2, domainName);
        String[] tmp = domainName1.split("://");
        if (tmp.length <= 1) {
            urlBuilder.append("http://");
        }
        if (!TextUtils.isEmpty(domainName1)) {
            urlBuilder.append(domainName1);
        } else {
            urlBuilder.append("gateway.example");
        }
        String builderStart = urlBuilder.append("/").append(urlCgi).toString();
        return builderStart;
    }

    protected String buildUrlWithParams(String urlCgi, Map<String, String> params) {
        if (TextUtils.isEmpty(urlCgi)) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();

        String domainName = getHiSDKInfo().getDomainName();

        String domainName1 = getHiSDKInfo().getDomainName(2, domainName);
        String[] tmp = domainName1.split("://");
        if (tmp.length <= 1) {
            urlBuilder.append("http://");
        }
        if (!TextUtils.isEmpty(domainName1)) {
            urlBuilder.append(domainName1);
        } else {
            urlBuilder.append("gateway.example");
        }
        urlBuilder.append("/").append(urlCgi).append("?");
        // The pairs follow the map's iteration order. Values are URL-encoded with
        // SDKUtil.urlEncode but keys are not, and every pair ends with "&", so {a=1} gives
        // "...?a=1&" and an empty map leaves the URL ending in "?".
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey();
            String value = SDKUtil.urlEncode(p.getValue());
            urlBuilder.append(key).append("=").append(value).append("&");
        }
        return urlBuilder.toString();
    }

    protected String buildAppStoreUrl(String fName) {
        if (SDKUtil.isEmpty(fName)) {
            return "";
        }

        StringBuffer url = new StringBuffer();
        String domainName = getHiSDKInfo().getDomainName();

        String domainName1 = getHiSDKInfo().getDomainName(2, domainName);
        String[] tmp = domainName1.split("://");
        if (tmp.length <= 1) {
            url.append("http://");
        }

        url.append(domainName1).
                append(APPSTORE_PREFIX).
                append(fName);
        return url.toString();
    }

    public abstract DeviceReply getDeviceId(String timeout);

    public abstract ReplyInfo reportAppUpgradeEvent(String appId, String appVersionCode, String appVersionName);

    public abstract AppDiffUpgradeReply checkAppDiffUpgrade(String appId, String versionCode, String versionName, String packageName, String id);

    public abstract AppUpgradeReply checkAppUpgrade(String appId, String versionCode, String versionName, String packageName);

    /**
     * Deprecated; the map-based checkDevUpgrade overload declared below takes its fields as a map
     * instead.
     */
    @Deprecated
    public abstract DevUpgradeReply checkDevUpgrade(String timeout, String osVersionCode, String osVersionName);

    public abstract CheckAppUpgradeListReply checkAppUpgradeList(String timeout, String osVersionCode, String osVersionName);

    public abstract BasicStringReply getAppInstallationPermission(String appId, String appVersionCode, String from, String to);

    public abstract CheckSilentSppUpgradeReply checkSilentSppUpgrade(String timeout, String appVersionCode, String appVersionName);

    public abstract ReplyInfo reportSilentAppUpgradeEvent(String resultId, String appVersionCode, String taskId);

    public abstract AppUpgradeReply checkAppUpgrade(HashMap<String, String> map);

    public abstract DevUpgradeReply checkDevUpgrade(HashMap<String, String> map);

    public abstract AppDiffUpgradeReply checkAppDiffUpgrade(HashMap<String, String> map);

    public abstract AppListReply getAppUpgradeInfoByPackageName(HashMap<String, String> map);

    public abstract ReplyInfo upgradeResultFeedback(HashMap<String, String> map);

    public abstract AppPackageList checkAppSlientVersion(HashMap<String, String> map);

    public abstract String getSwitchAndBlacklist(int timeout);

    public abstract PhoneDevUpgradeReply detectDevUpgrade(String osVersionCode, String osVersionName, String gamePadType, String gamePadSubTypes, int target);

    public abstract ReplyInfo reportPhoneUpgradeEvent(String resultId);

    public abstract ReplyInfo reportUpgradeEvent(String resultId);

    // Hands the raw data to the parser and returns the parsed reply
    public AppStoreDataReply executeParse(AppStoreDataParser parser, String strData) {
        // A null input is only logged: setData and parse still run and getResult is still
        // returned. The three calls must stay in this order, because the result is read only after
        // parsing.
        if (strData == null)
            SDKUtil.log("executeParse", "data is null");

        parser.setData(strData);
        parser.parse();

        return parser.getResult();
    }

}
