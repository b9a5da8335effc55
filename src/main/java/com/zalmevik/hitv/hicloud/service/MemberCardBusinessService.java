/*
 * Member card API contract on ApiBaseService with two card operations, consuming a card and
 * fetching its details. Each takes a card id plus extra parameters, and the implementation comes
 * from MemberCardServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.MemberCardServiceImpl;

import java.util.HashMap;

/**
 * 会员卡API
 */
public abstract class MemberCardBusinessService extends ApiBaseService {

    protected MemberCardBusinessService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }

    public static MemberCardBusinessService getService(HiSDKInfo hisdkInfo) {
        return MemberCardServiceImpl.getInstance(hisdkInfo);
    }
    
    public abstract String consumeCard(String cardId,HashMap<String,String> paramaters);
    
    public abstract String getDetailCardinfo(String cardId,HashMap<String,String> paramaters);
}
