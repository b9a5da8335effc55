/*
 * Abstract service for module, category and home-page content, each returned as a string.
 * checkDomainName replaces the domain "gateway.example" with "homepage.example" in the shared
 * HiSDKInfo and leaves any other configured domain as it is.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.PandoraApiServiceImpl;

import java.util.HashMap;

public abstract class PandoraApiService extends BaseService {
	
	protected PandoraApiService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}
	
	@Override
	protected void checkDomainName() {
		String domainName = getHiSDKInfo().getDomainName();
		if ("gateway.example".equals(domainName)) {
			getHiSDKInfo().setDomainName("homepage.example");
		}
	}

	public static PandoraApiService getInstance(HiSDKInfo hiSDKInfo) {
		return PandoraApiServiceImpl.getInstance(hiSDKInfo);
	}

    public abstract String getModuleContent(HashMap<String, String> content);

    public abstract String getCategoryContent(HashMap<String, String> content);

    public abstract String getHomePage(HashMap<String, String> content);

}
