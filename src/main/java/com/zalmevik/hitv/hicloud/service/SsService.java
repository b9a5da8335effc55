/*
 * Abstract search service built on ApiBaseService rather than BaseService; its one request,
 * spSearch, takes a parameter map, and getService returns the implementation's instance.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.SsServiceImpl;

import java.util.HashMap;

public abstract class SsService extends ApiBaseService {
    protected SsService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    public static SsService getService(HiSDKInfo hiSDKInfo) {
        return SsServiceImpl.getInstance(hiSDKInfo);
    }

    public abstract String spSearch(HashMap<String, String> params);
}
