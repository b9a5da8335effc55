/*
 * Sends member card requests to a caller-supplied URL after encrypting the card id. Both methods
 * require a params map with a non-empty cardId and return null otherwise. They replace cardId with
 * the output of CryptoUtil.encryptWithKeys under two fixed key strings and add a fresh random UUID
 * as randStr. The map is then POSTed with HttpHelper.doPost, and the shared instance comes from
 * getInstance.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.MemberCardBusinessService;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.UUID;

public class MemberCardServiceImpl extends MemberCardBusinessService {
    private static MemberCardBusinessService s = null;

	protected MemberCardServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * Same lazy creation and refresh pattern as the other services.
	 */
	public static MemberCardBusinessService getInstance(HiSDKInfo hiSdkInfo){
    	if (s == null) {
    		synchronized(MemberCardServiceImpl.class){
    			if(s == null){
    		    	s = new MemberCardServiceImpl(hiSdkInfo);
    			}
    		}
    	}else{
    		s.refresh(hiSdkInfo);
    	}
        return s;
    }
    
	@Override
    public String getDetailCardinfo(String url, HashMap<String, String> params) {
        if (params == null) {
            return null;
        }

        String cardId = params.get("cardId");

        if (SDKUtil.isEmpty(cardId)) {
            return null;
        }

        // The encrypted id replaces the plain one in the caller's map. Passing the same map again
        // would therefore encrypt an already encrypted value.
        String encryptResult = CryptoUtil.encryptWithKeys(cardId,
                "PLACEHOLDER_KEY1", "PLACEHOLDER_KEY2");

        params.put("cardId", encryptResult);
        // randStr is a new random UUID string on each call.
        params.put("randStr", UUID.randomUUID().toString());
        
        return HttpHelper.doPost(url, "UTF-8", params, 1);
    }

    @Override
    public String consumeCard(String url, HashMap<String, String> params) {

        if (params == null) {
            return null;
        }

        String cardId = params.get("cardId");

        if (SDKUtil.isEmpty(cardId)) {
            return null;
        }

        // Same encryption, replacement and randStr steps as getDetailCardinfo.
        String encryptResult = CryptoUtil.encryptWithKeys(cardId,
                "PLACEHOLDER_KEY1", "PLACEHOLDER_KEY2");

        params.put("cardId", encryptResult);
        params.put("randStr", UUID.randomUUID().toString());

        return HttpHelper.doPost(url, "UTF-8", params, 1);
    }

}
