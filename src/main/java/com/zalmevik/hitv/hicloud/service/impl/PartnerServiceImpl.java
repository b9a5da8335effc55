/*
 * Requests the partner app key with a signed GET and parses the XML reply into a BasicStringReply.
 * The service is a singleton whose SDK info is refreshed on each later getInstance call.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.XmlBasicReplyParser;
import com.zalmevik.hitv.hicloud.service.PartnerService;

import java.io.IOException;
import java.util.HashMap;

public class PartnerServiceImpl extends PartnerService {
	private static PartnerService instance;

	protected PartnerServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	public static PartnerService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (PartnerServiceImpl.class) {
				if (instance == null) {
					instance = new PartnerServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	@Override
	public BasicStringReply getAppKey(HashMap<String, String> p) {

		// A token already supplied by the caller is kept, and only a missing one is filled from
		// the SDK info; the caller's map is changed in place.
		if (p.get("accessToken") == null) {
			p.put("accessToken", getHiSDKInfo().getToken());
		}
		addCommonParams(p);

		BasicStringReply BasicStringReply = null;
		String url = buildSignedUrl("cam/partner/get_appkey", p);

		String result = HttpHelper.doGet(url, "UTF-8");

		// An IOException while parsing is printed and the method returns null.
		try {
			BasicStringReply = XmlBasicReplyParser.parseBasicStringReply(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BasicStringReply;
	}
}
