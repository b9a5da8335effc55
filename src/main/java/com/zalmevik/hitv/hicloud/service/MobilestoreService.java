/*
 * Mobile store upgrade client base on BaseService that fills in a default store domain when none
 * is set and builds plain or signed URLs by reading the domain directly. Signed URLs are always
 * http, fall back to the general API host when the domain is empty, and go through getSignUrl with
 * the parameter map. The abstract calls return parsed upgrade and app push replies, supplied by
 * MobilestoreServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.mobilestore.AppPushListReply;
import com.zalmevik.hitv.hicloud.bean.mobilestore.UpgradeListReply;
import com.zalmevik.hitv.hicloud.service.impl.MobilestoreServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

/**
*@Description: 升级服务
*/
public abstract class MobilestoreService extends BaseService {

    protected MobilestoreService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);

    }

    @Override
    protected void initDomain() {
        // Only an empty domain is replaced; a configured one stays.
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("app.phone.tvcloud.example");
        }
    }


    public static MobilestoreService getInstance(HiSDKInfo hisdkInfo) {
        return MobilestoreServiceImpl.getInstance(hisdkInfo);
    }

    @Override
    protected String buildUrl(String resCode) {
        return buildUrl(resCode, false);
    }

    @Override
    protected String buildUrl(String resCode, boolean isHttps) {
        if (TextUtils.isEmpty(resCode)) {
            return "";
        }
        StringBuilder sb;
        String domainName = getHiSDKInfo().getDomainName();
        sb = isHttps ? new StringBuilder("https://" + domainName.split(":")[0]) : new StringBuilder(
                "http://" + domainName);
        sb.append("/").append(resCode);
        return sb.toString();
    }

    @Override
    protected String buildSignedUrl(String resCode, Map<String, String> params) {
        if (TextUtils.isEmpty(resCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder("http://");
        String domainName = getHiSDKInfo().getDomainName();
        // When the domain is empty, the fallback is the general API host, not the store host set
        // in initDomain.
        if (!TextUtils.isEmpty(domainName)) {
            sb.append(domainName);
        } else {
            sb.append("api.tvcloud.example");
        }
        sb.append("/").append(resCode);
        sb.append("?");
        return getSignUrl(params, sb);
    }


     /**
    *@Description 获取升级列表
    **/
    public abstract UpgradeListReply getUpgradeinfo(HashMap<String, String> paramsMap);


    /**
    *@Description 获取应用推送列表
    **/
    public abstract AppPushListReply getAppPushList(HashMap<String, String> paramsMap);

}
