/*
 * Gives remote-control requests two URL forms over one host. buildUrl yields a bare path with no
 * query. buildSignedUrl stops the builder at the question mark and returns whatever getSignUrl
 * makes of it and the parameters. addCommonParams adds the shared token, version, time and
 * language fields to a map before it is signed.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.remotectl.LatestVersionInfoRely;
import com.zalmevik.hitv.hicloud.service.impl.DeviceRemoteCtlServiceImpl;

import java.util.HashMap;
import java.util.Map;

public abstract class DeviceRemoteCtlService extends ApiBaseService {
    protected DeviceRemoteCtlService(final HiSDKInfo info) {
        super(info);
    }

    public static DeviceRemoteCtlService getService(final HiSDKInfo hiSDKInfo) {
        return DeviceRemoteCtlServiceImpl.getInstance(hiSDKInfo);
    }

    @Override
    protected void init() {
        super.init();
    }

    protected String buildUrl(final String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        String domain = getHiSDKInfo().getDomainName();
        url.append("http://");
        if (!TextUtils.isEmpty(domain)) {
            url.append(domain);
        } else {
            url.append("api.tvportal.example");
        }
        url.append("/").append(methodName);
        return url.toString();
    }

    protected String buildSignedUrl(final String methodName, final Map<String, String> params) {
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        String domain = getHiSDKInfo().getDomainName();
        url.append("http://");
        if (!TextUtils.isEmpty(domain)) {
            url.append(domain);
        } else {
            url.append("api.tvportal.example");
        }
        url.append("/").append(methodName).append("?");
        // The finished URL is whatever getSignUrl returns; this method adds nothing after it.
        return getSignUrl(params,url);
    }

    /**
     * Sends the same fields as the BASP service, but format is 1; the map is changed in place and
     * returned, and a missing info returns it unchanged.
     */
    protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        HiSDKInfo hiSDKInfo=getHiSDKInfo();
        if (hiSDKInfo==null){
            return params;
        }
        params.put("accessToken",hiSDKInfo.getToken());
        params.put("version",hiSDKInfo.getVersion());
        params.put("timeStamp",""+System.currentTimeMillis()/1000);
        params.put("format",String.valueOf(1));
        params.put("languageId",hiSDKInfo.getLanguageId());
        return params;
    }

    public abstract LatestVersionInfoRely getLatestVersionInfo(final String sdkVersion);
    public abstract BaseInfo uploadCmdResult(final HashMap<String,String> request);

}
