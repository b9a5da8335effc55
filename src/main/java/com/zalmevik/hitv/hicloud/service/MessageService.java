/*
 * Message client base on BaseService that makes sure HiSDKInfo has a domain and builds plain or
 * signed URLs from it, reading the domain directly without a priority lookup. Plain URLs can be
 * http or https; signed ones are always http and pass the base plus "?" with the parameter map to
 * getSignUrl. The abstract methods fetch message configuration, phone messages, licences and
 * channels, and MessageServiceImpl implements them.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.message.HiMessage;
import com.zalmevik.hitv.hicloud.service.impl.MessageServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageService extends BaseService {

    protected MessageService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }

    @Override
    protected void initDomain() {
        // Sets the default host only when none is configured, so an existing domain is kept.
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.tvcloud.example");
        }
    }

    public static MessageService getService(HiSDKInfo hisdkInfo) {
        return MessageServiceImpl.getInstance(hisdkInfo);
    }

    @Override
    protected String buildUrl(String resCode) {
        // Defaults to plain http.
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
        // Falls back to the default host when the domain is empty, so this URL always has a host.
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
     *@Description 获取Message配置信息
     **/
    public abstract String getMessageConfig();

    /**
     *@Description 获取手机消息配置信息
     **/
    public abstract String getPhoneMsgConfig();

    /**
     *@Description 获取消息列表
     **/
    public abstract String getPhoneMsg(HashMap<String, String> paramsMap);

    @Deprecated
    public abstract String getMessage(int msgType);

    public abstract String getAppMessageLicence();

    public abstract String getChannel();

    public abstract String getMessage(int msgType, int licencePos, List<HiMessage> licenceList);

    @Deprecated
    public abstract String reportMessageFeedBack(List<HiMessage> licenceList);
}
