/*
 * Wraps the launcher endpoints of a remote HTTP API behind one shared instance. Every call copies
 * the access token into a parameter map, adds the shared parameters through addCommonParams,
 * builds a URL from the endpoint path, sends the request through HttpHelper and returns the raw
 * response body as a String without parsing it. Reads go out as GET on a signed URL built from
 * both the path and the parameters. logcollection alone hands its parameters to a POST on an
 * unsigned URL. The HiSDKInfo held by the base class is the shared state, and each later
 * getInstance call replaces it through refresh.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.LauncherApiService;

import java.util.HashMap;

public class LauncherApiServiceImpl extends LauncherApiService {

    /**
     * Double-checked locking: only the first caller that finds no instance constructs one with its
     * sdkInfo. A later call that sees an instance skips the lock and passes its sdkInfo to
     * refresh, so the most recent caller's settings apply to every holder of the shared object.
     */
    public static LauncherApiService getInstance(HiSDKInfo sdkInfo) {
        if (instance == null) {
            synchronized (LauncherApiServiceImpl.class) {
                if (instance == null) {
                    instance = new LauncherApiServiceImpl(sdkInfo);
                }
            }
        } else {
            instance.refresh(sdkInfo);
        }
        return instance;
    }

    protected LauncherApiServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    public String getProvider(String accessToken) {

        String methodName = "launcherapi/provider";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", accessToken);

        // Common parameters are added after the token and before signing, so they are part of the
        // signed URL. buildSignedUrl returns a finished String, so anything put into the map after
        // this point would not reach the request.
        addCommonParams(params);

        String url = buildSignedUrl(methodName, params);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String logcollection(String accessToken, HashMap<String, String> param) {

        String methodName = "launcherapi/logcollection";

        // A null map is replaced so callers may pass none. A non-null map is written into
        // directly, so after the call the caller's own map also holds accessToken and the common
        // parameters.
        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        // buildUrl gets only the endpoint path, not the map; the map is handed to
        // doPostWithOptions instead.
        String url = buildUrl(methodName);

        String responseBody = HttpHelper.doPostWithOptions(url, "UTF-8", param, 1);

        return responseBody;
    }

    @Override
    public String getCategorylist(String accessToken, HashMap<String, String> param) {

        String methodName = "launcherapi/categorylist";

        if (param == null){
            param=new HashMap<String, String>();
        }
        param.put("accessToken", accessToken);
        addCommonParams(param);
        // Same GET pattern as getProvider, with the caller's filters merged into the signed query.
        // If the caller's map already has an accessToken key, put overwrites it with the argument.
        String url = buildSignedUrl(methodName, param);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String getCategorycontent(String accessToken, HashMap<String, String> param) {

        String methodName = "launcherapi/categorycontent";

        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        String url = buildSignedUrl(methodName, param);

        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String getCurrentplay(String accessToken, HashMap<String, String> param) {
        String methodName = "launcherapi/currentplay";

        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        String url = buildSignedUrl(methodName, param);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String getrelatedinfo(String accessToken, HashMap<String, String> param) {
        String methodName = "launcherapi/getrelatedinfo";

        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        String url = buildSignedUrl(methodName, param);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String recommend(String accessToken, HashMap<String, String> param) {
        String methodName = "launcherapi/recommend";

        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        String url = buildSignedUrl(methodName, param);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    @Override
    public String ecommercelist(String accessToken, HashMap<String, String> param) {
        String methodName = "launcherapi/ecommercelist";

        if (param == null){
            param=new HashMap<String, String>();
        }

        param.put("accessToken", accessToken);
        addCommonParams(param);
        String url = buildSignedUrl(methodName, param);
        String responseBody = HttpHelper.doGetWithOptions(url, "UTF-8", true, 1);

        return responseBody;
    }

    /**
     * Shared instance for all callers, set once in getInstance and never cleared here.
     */
    private static LauncherApiService instance;

}
