/*
 * Client for "livetv/control/" endpoints covering area, region, service provider, channel and IR
 * remote lookups, plus reporting. The lookup methods put accessToken and their ids into a new map,
 * run addCommonParams, sign it with buildSignedUrl and GET it with doGetWithOptions(url, "UTF-8",
 * true, 1). The three report methods instead POST the map to an unsigned URL from buildUrl.
 * Responses are returned as received. The shared instance comes from getInstance.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.LiveTVService;

import java.util.HashMap;

public class LiveTVServiceImpl extends LiveTVService {

    private static LiveTVService s = null;

    protected LiveTVServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    /**
     * Creation and refresh follow the pattern of the other services. In addition, setHiSDKInfo is
     * called with the given info on every path, including right after the instance is first
     * created.
     */
    public static LiveTVService getInstance(HiSDKInfo hiSdkInfo) {

        if (s == null) {
            synchronized (LiveTVServiceImpl.class) {
                if (s == null) {
                    s = new LiveTVServiceImpl(hiSdkInfo);
                }
            }
        } else {
            s.refresh(hiSdkInfo);
        }

        s.setHiSDKInfo(hiSdkInfo);

        return s;
    }

    @Override
    public String getDefaultArea(String token, String deviceId) {
        // The fixed-argument lookups each build their own map, so nothing the caller owns is
        // modified.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("deviceId", deviceId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/getDefaultArea", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String getVodEvent(String token, String deviceId,
            String eventName, String licenseTag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("deviceId", deviceId);
        params.put("eventName", eventName);
        params.put("licenseTag", licenseTag);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/getVodEvent", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String getProvinces(String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/provinces", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String getCitys(String token, long provinceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        // Numeric ids become text by string concatenation, so provinceId 12 is sent as "12". The
        // same applies to cityId, subSpId, spId and remoteId below.
        params.put("provinceId", ""+provinceId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/citys", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String serviceProviders(String token, long cityId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("cityId", ""+cityId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/serviceProviders", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String spChannels(String token, long subSpId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("subSpId", ""+subSpId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/spChannels", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String irSpRemotes(String token, long spId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("spId", ""+spId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/irSpRemotes", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String irRemote(String token, long remoteId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("remoteId", ""+remoteId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/irRemote", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }
    
    /**
     * No accessToken is put here, unlike the other lookups. Any token must already be in the
     * caller's map, which addCommonParams then modifies in place.
     */
    @Override
    public String irRemoteList(HashMap<String, String> params){
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/irRemoteList", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }
    
    @Override
    public String checkConfig(String token, String subSpId, String remoteId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", token);
        params.put("subSpId", subSpId);
        params.put("remoteId", remoteId);
        addCommonParams(params);
        String url = buildSignedUrl("livetv/control/checkConfig", params);
        String jsonString = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);
        return jsonString;
    }

    @Override
    public String reportFeedback(HashMap<String, String> params){
        // A null map becomes an empty one, so the common parameters are still posted.
        if(params == null){
            params = new HashMap<String, String>();
        }
        addCommonParams(params);
        // The report URL is built with buildUrl and is not signed. The parameters travel in the
        // POST body through doPost with UTF-8 and 1.
        String url = buildUrl("livetv/control/reportFeedback");
        String jsonString = HttpHelper.doPost(url, "UTF-8", params, 1);
        return jsonString;
    }

    @Override
    public String reportLog(HashMap<String, String> params){
        if(params == null){
            params = new HashMap<String, String>();
        }
        // Same null handling and unsigned POST as reportFeedback.
        addCommonParams(params);
        String url = buildUrl("livetv/control/reportLog");
        String jsonString = HttpHelper.doPost(url, "UTF-8", params, 1);
        return jsonString;
    }

    @Override
    public String reportConfig(HashMap<String, String> params){
        if(params == null){
            params = new HashMap<String, String>();
        }
        // Same unsigned POST sequence as the other two report methods.
        addCommonParams(params);
        String url = buildUrl("livetv/control/reportConfig");
        String jsonString = HttpHelper.doPost(url, "UTF-8", params, 1);
        return jsonString;
    }


}
