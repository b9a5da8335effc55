/*
 * Launcher API client base that plugs launcher behaviour into BaseService. It moves the shared
 * HiSDKInfo off the default host onto the launcher host, stamps every request with the same common
 * parameters, and builds plain and signed URLs for a resource code. A signed URL is the base
 * address plus "?", handed to getSignUrl together with the parameter map, so the common parameters
 * must already be in that map when it is signed. getSignData gives the sorted key=value form, and
 * the concrete calls come from LauncherApiServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.LauncherApiServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class LauncherApiService  extends BaseService{

    protected LauncherApiService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }
    @Override
    protected void initDomain() {
        // If the domain name is the default one, switch to the launcher domain name
        if("api.tvcloud.example".equals(getHiSDKInfo().getDomainName()))
        {
            // Only an exact match on the default host is replaced; any other configured domain is
            // kept, and the change is written into the HiSDKInfo object itself.
            getHiSDKInfo().setDomainName("api.launcher.tvcloud.example");
        }
    }

    public static LauncherApiService getInstance(HiSDKInfo hisdkInfo) {
        return LauncherApiServiceImpl.getInstance(hisdkInfo);
    }
    //获取common param
    @Override
    protected HashMap<String, String> addCommonParams (HashMap<String, String> params) {
        HiSDKInfo hisdk = getHiSDKInfo();
        params.put("version", hisdk.getVersion()); //协议版本
        // Seconds, not milliseconds: for example 1700000000123 ms becomes "1700000000".
        params.put("timeStamp", ""+System.currentTimeMillis()/1000); //调用 api 的时间戳
        params.put("deviceType", "1"); //终端设备类型
        params.put("format", String.valueOf(1)); //Api 返回的信息格式类型
        params.put("languageId", hisdk.getLanguageId()); //语言 id
        params.put("sourceType", "1"); //业务来源类型
        params.put("appVersion", "" + hisdk.getAppVersionCode()); //客户端的版本号
        // A fresh UUID on every call, so two otherwise identical requests still differ.
        params.put("randStr", UUID.randomUUID().toString()); //随机字符串
        return params;
    }
    //获取基本的url
    @Override
    protected String buildUrl(String resCode) {
        if (TextUtils.isEmpty(resCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Takes the domain from HiSDKInfo's priority-3 lookup, with the launcher host as the
        // fallback.
        String domainName = getHiSDKInfo().getDomainName(3, "api.launcher.tvcloud.example");
        if(domainName.split("://").length<=1)
            sb.append("http://");
        sb.append(domainName).append("/");
        sb.append(resCode);
        return sb.toString();
    }
    //获取完整的url
    @Override
    protected String buildSignedUrl(String resCode, Map<String, String> params) {
        if (TextUtils.isEmpty(resCode) ) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String domainName = getHiSDKInfo().getDomainName(3, "api.launcher.tvcloud.example");
        if(domainName.split("://").length<=1)
            sb.append("http://");
        sb.append(domainName).append("/");
        sb.append(resCode);
        sb.append("?");
        return getSignUrl(params, sb);
    }
    //获取HOST完整的url
    @Override
    protected String buildSignedHostUrl(String host, String resCode, Map<String, String> params) {
        if (TextUtils.isEmpty(resCode) ) {
            return "";
        }
        // Unlike buildSignedUrl, the host is used as given and always gets http, with no scheme
        // check.
        StringBuilder sb = new StringBuilder("http://");
        sb.append(host).append("/");
        sb.append(resCode);
        sb.append("?");
        return getSignUrl(params, sb);
    }

    //获取signdata
    public static String getSignData(Map<String, String> params) {
        StringBuffer sbData = new StringBuffer();
        // Keys are sorted so the result does not depend on HashMap order, and entries with null or
        // empty values are left out; {b=2, a=1} yields "a=1&b=2".
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                sbData.append((i == 0 ? "" : "&") + key + "=" + value);
            }
        }
        return sbData.toString();
    }



    public abstract String getrelatedinfo(String countryId, HashMap<String, String> params);

    public abstract String getCategorylist(String categoryId, HashMap<String, String> params);

    public abstract String getCategorycontent(String categoryId, HashMap<String, String> params);

    public abstract String getCurrentplay(String uniqueId, HashMap<String, String> params);

    public abstract String logcollection(String uniqueId, HashMap<String, String> params);

    public abstract String ecommercelist(String uniqueId, HashMap<String, String> params);

    public abstract String recommend(String uniqueId, HashMap<String, String> params);
    public abstract String getProvider(String providerId);
}
