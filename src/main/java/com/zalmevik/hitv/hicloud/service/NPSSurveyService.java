/*
 * Satisfaction survey client base on BaseService with calls to fetch and post a survey,
 * implemented in NPSSurveyServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.NPSSurveyServiceImpl;

import java.util.HashMap;

/**
 * 用户满意度调查API
 */
public abstract class NPSSurveyService extends BaseService {

    protected NPSSurveyService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }

    @Override
    protected void initDomain() {
        // Overwrites the domain unconditionally, even a configured one, on the HiSDKInfo object
        // passed in.
        getHiSDKInfo().setDomainName("nps.phone.tvcloud.example");
    }

    public static NPSSurveyService getInstance(HiSDKInfo hisdkInfo) {
        return NPSSurveyServiceImpl.getInstance(hisdkInfo);
    }

    public abstract String getSurvey(HashMap<String, String> paramaters);

    public abstract String postSurvey(HashMap<String, String> paramaters);
}
