/*
 * Abstract partner service whose one request fetches an app key as a BasicStringReply from a map
 * of fields; getService returns the implementation's instance.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.PartnerServiceImpl;

import java.util.HashMap;

public abstract class PartnerService extends BaseService {
	
	protected PartnerService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static PartnerService getService(HiSDKInfo hiSDKInfo) {
		return PartnerServiceImpl.getInstance(hiSDKInfo);
	}

	public abstract BasicStringReply getAppKey(HashMap<String, String> content);
}
