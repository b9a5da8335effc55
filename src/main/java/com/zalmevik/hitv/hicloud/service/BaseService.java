/*
 * Builds request URLs and shared request parameters for service subclasses, using the version,
 * language and domain from the SDK info held by the parent class. Plain URLs are returned as
 * built. The signed variants end the base URL with "?" and pass it, along with the parameters, to
 * the parent's getSignUrl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract class BaseService extends ApiBaseService {

    protected BaseService(HiSDKInfo info) {
        super(info);
    }

    /**
     * Adds the fields to the caller's map in place and returns that same map. timeStamp is in
     * whole seconds, so 1700000000123 ms becomes "1700000000". randStr is a new random UUID on
     * every call, so no two requests carry the same value.
     */
    protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        HiSDKInfo hiSDKInfo = getHiSDKInfo();
        params.put("version", hiSDKInfo.getVersion());
        params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
        params.put("format", String.valueOf(0));
        params.put("languageId", hiSDKInfo.getLanguageId());
        params.put("sourceType", "1");
        params.put("randStr", UUID.randomUUID().toString());
        return params;
    }

    protected String buildUrl(String path) {
        return buildUrl(path, false);
    }

    protected String buildUrl(String path, boolean isHttps) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        HiSDKInfo hiSDKInfo = getHiSDKInfo();
        StringBuilder url;
        String middleUrl = hiSDKInfo.getDomainName();
        if (isHttps) {
            // HTTPS uses the default port, so any port in the domain is dropped
            url = new StringBuilder("https://" + middleUrl.split(":")[0]);
        } else {
            url = new StringBuilder("http://" + middleUrl);
        }
        url.append("/");
        url.append(path);
        url.append("");
        return url.toString();
    }

    protected String buildSignedUrl(String path, Map<String, String> params) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        HiSDKInfo hiSDKInfo = getHiSDKInfo();
        StringBuilder url = new StringBuilder("http://");
        StringBuilder subUrl = new StringBuilder();
        String domainName = hiSDKInfo.getDomainName();
        // When the SDK info has no domain, this falls back to a fixed host; buildUrl has no such
        // fallback.
        if (!TextUtils.isEmpty(domainName)) {
            subUrl.append(domainName);
        } else {
            subUrl.append("api.tvcloud.example");
        }
        subUrl.append("/");
        subUrl.append(path);
        subUrl.append("?");

        url.append(subUrl);
        return getSignUrl(params, url);
    }

    /**
     * Works like buildSignedUrl, but the host comes from the caller and may include a port. There
     * is no fallback host here.
     */
    protected String buildSignedHostUrl(String hostIP, String path, Map<String, String> params) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder url = new StringBuilder("http://");
        StringBuilder subUrl = new StringBuilder();
        subUrl.append(hostIP);
        subUrl.append("/");
        subUrl.append(path);
        subUrl.append("?");
        url.append(subUrl);
        return getSignUrl(params, url);
    }
}
