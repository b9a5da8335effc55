/*
 * Wraps the message endpoints of the cloud API in a singleton that is created lazily and whose SDK
 * info is refreshed on each later getInstance call. Each request method fills a parameter map with
 * the access token and common parameters through withAccessToken. It then either signs that map
 * into a GET URL with buildSignedUrl or posts it as the body to a plain URL from buildUrl. Raw
 * response strings go back to the caller unparsed.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.message.HiMessage;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.service.MessageService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class MessageServiceImpl extends MessageService {
	private static MessageService instance;

	protected MessageServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	/**
	 * The first call builds the instance under a class lock and checks again inside the lock, so
	 * two racing threads create only one instance. Every later call passes the new SDK info to
	 * refresh instead, so the sdk argument is never dropped.
	 */
	public static MessageService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (MessageServiceImpl.class) {
				if (instance == null) {
					instance = new MessageServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}

	/**
	 * Changes and returns the same map, and creates one only when given null. The token is put
	 * first, so the signed or posted map ends up holding both the token and the common parameters.
	 */
	private HashMap<String, String> withAccessToken(HashMap<String, String> p) {
		if (p == null) {
			p = new HashMap<String, String>();
		}
		p.put("accessToken", getHiSDKInfo().getToken());
		addCommonParams(p);
		return p;
	}

	@Override
	public String getAppMessageLicence() {
		String result = null;
		String url = buildSignedUrl("message/get_appmsg_licence", withAccessToken(new HashMap<String, String>()));
		result = HttpHelper.doGet(url, "UTF-8");
		return result;
	}

	@Override
	public String getMessageConfig() {
		String result = null;
		String url = buildSignedUrl("message/get_msg_configs", withAccessToken(new HashMap<String, String>()));
		result = HttpHelper.doGet(url, "UTF-8");
		return result;
	}

	@Override
	@Deprecated
	public String getMessage(int pageSize) {
		String result = null;
		HashMap<String, String> p = new HashMap<String, String>();
		// The returned map is not used here because p itself is filled in place.
		withAccessToken(p);
		p.put("pageSize", String.valueOf(pageSize));
		String url = buildSignedUrl("message/get_msg", p);
		result = HttpHelper.doGet(url, "UTF-8");
		return result;
	}

	@Override
	@Deprecated
	public String reportMessageFeedBack(List<HiMessage> HiMessageList) {
		// The feedback goes out as a POST body. The list is flattened into one msgList string
		// built from each message's id, property and channel.
		HashMap<String, String> p = new HashMap<String, String>();
		withAccessToken(p);
		String[] fields = { "id", "property", "channel" };
		String messageListStr = SDKUtil.listToString(HiMessageList, fields);
		p.put("msgList", messageListStr);
		String url = buildUrl("message/report_msg_feedback");
		return HttpHelper.doPost(url, "UTF-8", p);
	}

	@Override
	public String getMessage(int pageSize, int realtimeFlag, List<HiMessage> HiMessageList) {
		HashMap<String, String> p = new HashMap<String, String>();
		withAccessToken(p);
		p.put("pageSize", String.valueOf(pageSize));
		p.put("realtimeFlag", String.valueOf(realtimeFlag));
		String[] fields = { "id", "property", "channel" };
		String HiMessageStr = SDKUtil.listToString(HiMessageList, fields);
		p.put("msgList", HiMessageStr);
		// Unlike the deprecated getMessage, parameters travel in the POST body rather than being
		// signed into the URL, so buildUrl takes only the path.
		String url = buildUrl("message/get_msg");
		return HttpHelper.doPost(url, "UTF-8", p);
	}

	@Override
	public String getChannel() {
		String result = null;
		String url = buildSignedUrl("message/get_msg_channel", withAccessToken(new HashMap<String, String>()));
		result = HttpHelper.doGet(url, "UTF-8");
		return result;
	}

	@Override
	public String getPhoneMsgConfig() {
		String result = null;
		String url = buildSignedUrl("mobile/msg/get-configs", withAccessToken(new HashMap<String, String>()));
		// The mobile endpoints use the doGet overload that takes an extra int argument.
		result = HttpHelper.doGet(url, "UTF-8", 1);
		return result;
	}

	@Override
	public String getPhoneMsg(HashMap<String, String> p) {
		String result = null;
		// The caller's map is changed in place, gaining the token and common parameters; a null
		// map is replaced by a new one.
		String url = buildSignedUrl("mobile/msg/get-msgs", withAccessToken(p));
		result = HttpHelper.doGet(url, "UTF-8", 1);
		return result;
	}

}
