/*
 * Provides the shared helpers for the BASP calls, whose instance getService obtains from
 * BaspServiceImpl. addCommonParams writes the shared token, version, time, format and language
 * fields into a request map, and buildUrlWithParams turns a whole map into the query. No default
 * query string or path prefix is used here, so the shared fields reach the URL only if
 * addCommonParams has run on the map before it is built.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaListByLevelReplay;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherForecastInfoReply;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherInfoReplay;
import com.zalmevik.hitv.hicloud.bean.basp.CachePolicyStrategy;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.ProhibitAppListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.BaspServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaspService extends ApiBaseService {
    protected BaspService(final HiSDKInfo info) {
        super(info);
    }

    public static BaspService getService(final HiSDKInfo hiSDKInfo) {
        return BaspServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Adds nothing of its own: no fallbacks are written into the info and no default parameter is
     * set.
     */
    @Override
    protected void init() {
        super.init();
    }

    protected String buildUrlWithParams(String methodName, Map<String, String> params) {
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
        url.append("/");
        url.append(methodName).append("?");
        // 请求参数
        for (Map.Entry<String, String> entryParams : params.entrySet()) {
            String key = entryParams.getKey();
            String value = SDKUtil.encodeValue(entryParams.getValue());
            url.append(key).append("=").append(value).append("&");
        }
        return url.toString();
    }

    /**
     * Writes into and returns the same map, overwriting any caller entries with these keys; with
     * no info object the map comes back untouched. timeStamp is whole seconds, e.g. 1700000000123
     * ms becomes 1700000000, and format is 0 here, while the remote-control and fridge services
     * send 1.
     */
    protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        HiSDKInfo hiSDKInfo=getHiSDKInfo();
        if (hiSDKInfo==null){
            return params;
        }
        params.put("accessToken",hiSDKInfo.getToken());
        params.put("version",hiSDKInfo.getVersion());
        params.put("timeStamp",""+System.currentTimeMillis()/1000);
        params.put("format",String.valueOf(0));
        params.put("languageId",hiSDKInfo.getLanguageId());
        return params;
    }

    @Deprecated
    public abstract DomainReplyInfo getAppServiceDomain(String appId);

    public abstract ProhibitAppListReplyInfo getProhibitAppList(String appId,int type);

    public abstract DomainListReplyInfo getAppServiceDomainList(String userId);

    public abstract DomainListReplyInfo getAppServiceDomainList(HashMap<String,String> requset);


    public abstract void setAppServiceDomainList(String appId);

    public abstract void setAppServiceDomainList(String appId,String appName);

    public abstract AdPicReplyInfo getAppAdPic(HashMap<String, String> params);

    public abstract AreaListByLevelReplay getOrderedAreaListByLevel(String sortBy,String userId);
    public abstract AreaListByLevelReplay getOrderedAreaListByParentId(String parentCode);
    public abstract AreaListByLevelReplay getHotAreaList();

    public abstract AreaWeatherInfoReplay getAreaWeatherInfo(String provinceCode,String provinceName,String areaCode);
    public abstract AreaWeatherForecastInfoReply getAreaWeatherForecastInfo(String provinceCode,String provinceName,String areaCode);

    public abstract CachePolicyStrategy getPdsCaresource(final HashMap<String, String> requset) ;

    @Deprecated
    public abstract ProhibitAppListReplyInfo getProhibitAppList(String appId);

    public abstract ReplyInfo getCommonInfo(final HashMap<String,String> request);
}
