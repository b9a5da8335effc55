/*
 * Abstract network-check service that fills in the common request parameters and builds signed
 * request URLs; its implementation supplies the two abstract requests, each taking a timeout. Each
 * parameter map is stamped with the SDK version, the current epoch second, the language, the app
 * version and a random string. buildSignedUrl and buildSignedHostUrl put a host in front of the
 * cgi path, end the builder with "?" and hand it to getSignUrl together with the parameters.
 * getSignData is a static helper that turns a map into a sorted key=value string.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.NetCheckServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class NetCheckService extends BaseService {
    protected NetCheckService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    protected void checkDomainName() {
        getHiSDKInfo().getDomainName(3, "netcheck.example");
    }

    public static NetCheckService getInstance(HiSDKInfo hiSDKInfo) {
        return NetCheckServiceImpl.getInstance(hiSDKInfo);
    }

    public  abstract String getDataInfo(long timeout);

    public abstract String getAPPCleanStrategy(long timeout);
    
    @Override
    protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
    	HiSDKInfo hisdkInfo = getHiSDKInfo();
    	params.put("version", hisdkInfo.getVersion());
    	// Seconds since the epoch as a decimal string, so 1234567 ms becomes "1234".
    	params.put("timeStamp", (System.currentTimeMillis() / 1000)+"");
    	params.put("deviceType", "1");

        // add others params
    	params.put("format", String.valueOf(1));
    	params.put("languageId", hisdkInfo.getLanguageId());
    	params.put("sourceType", "1");
    	params.put("appVersion", String.valueOf(hisdkInfo.getAppVersionCode()));
      // A new random UUID is made on each call, so two requests built in the same second still
      // carry different parameter sets.
      String rand = UUID.randomUUID().toString();
      params.put("randStr",rand);
      return params;
    }

    @Override
    protected String buildSignedUrl(String urlCgi, Map<String, String> params) {
        if (TextUtils.isEmpty(urlCgi)){
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();

        String domainName = getHiSDKInfo().getDomainName(3, "stream.example");
        String[] tmp = domainName.split("://");
        if (tmp.length <= 1){
            urlBuilder.append("http://");
        }
        urlBuilder.append(domainName).append("/").append(urlCgi).append("?");
        return getSignUrl(params, urlBuilder);
    }

    @Override
    protected String buildSignedHostUrl(String ip, String urlCgi, Map<String, String> params) {
        if (TextUtils.isEmpty(urlCgi)){
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://").append(ip).append("/").append(urlCgi).append("?");
        return getSignUrl(params, urlBuilder);
    }

    /**
     * Keys are sorted in ascending order, entries whose value is null or empty are skipped, and
     * the rest are joined as key=value with "&", so {b=2, a=1, c=""} gives "a=1&b=2".
     */
    public static String getSignData(Map<String, String> params) {
        StringBuffer strbuf = new StringBuffer();
        int nIndex = 0;
        List<String> list = new ArrayList<String>(params.keySet());
        Collections.sort(list);
        for(int idx = 0; idx < list.size(); ++ idx) {
            String key = list.get(idx);
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The separator depends on the key's position in the sorted list, not on whether a
            // pair has already been written. If the first key's value is empty, the first pair
            // written still gets a leading "&", so {a="", b=2} gives "&b=2".
            if(idx == 0){
                nIndex = 0;
            }else {
                nIndex = 1;
            }
            if (nIndex == 0) {
                strbuf.append("")
                        .append(key)
                        .append("=")
                        .append(value);
            }else{
                strbuf.append("")
                        .append("&")
                        .append(key)
                        .append("=")
                        .append(value);
            }
        }
        return strbuf.toString();
    }
}
