/*
 * Reads recharge settings and submits recharge and in-app payment requests to the pay endpoints,
 * parsing each reply with RechargeParser. Config and AliPay channel lookups sign the SDK token and
 * common parameters into a GET URL. Recharges and in-app payments post the caller's map, with a
 * token filled in when absent, to a plain URL. Each parse IOException is printed and yields null,
 * and instances come from a singleton that refreshes its SDK info on later getInstance calls.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.RechargeParser;
import com.zalmevik.hitv.hicloud.service.RechargeService;

import java.io.IOException;
import java.util.HashMap;

public class RechargeServiceImpl extends RechargeService {
	private static RechargeService instance;

	protected RechargeServiceImpl(HiSDKInfo sdk) {
		super(sdk);
	}

	public static RechargeService getInstance(HiSDKInfo sdk) {
		if (instance == null) {
			synchronized (CloudAccountServiceImpl.class) {
				if (instance == null) {
					instance = new RechargeServiceImpl(sdk);
				}
			}
		} else {
			instance.refresh(sdk);
		}
		return instance;
	}


	@Override
	public PaymentInfo getRechargeConfig(){
		PaymentInfo paymentInfo = null;
		HashMap<String, String> p = new HashMap<String, String>();
		// Always uses the SDK's current token, since there is no caller map to supply one.
		p.put("accessToken", getHiSDKInfo().getToken());
		addCommonParams(p);
		
		String url = buildSignedUrl("pay/get_recharge_properties", p);
		
		String result=HttpHelper.doGet(url,"UTF-8");
		try {
			paymentInfo = RechargeParser.parseRechargeConfig(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return paymentInfo;
	}

	@Override
	public RechargeResult rechargeByChinaTvPay(HashMap<String, String> p) {

		// A token supplied by the caller wins over the SDK token.
		if (p.get("accessToken") == null) {
			p.put("accessToken", getHiSDKInfo().getToken());
		}
		// payChannel is fixed per method, 2 here and 3 in rechargeByAliPay, and overwrites any
		// value the caller put in p. Both methods post to the same pay/recharge path.
		p.put("payChannel", "2");
		addCommonParams(p);
		String url = buildUrl("pay/recharge", true);

		String result = HttpHelper.doPost(url, "UTF-8", p);
		
		RechargeResult rechargeResult = null;
		try {
			rechargeResult = RechargeParser.parseRechargeResult(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rechargeResult;
	}

	@Override
	public RechargeResult rechargeByAliPay(HashMap<String, String> p) {

		RechargeResult rechargeResult = null;
		if (p.get("accessToken") == null) {
			p.put("accessToken", getHiSDKInfo().getToken());
		}
		p.put("payChannel", "3");
		addCommonParams(p);
		
		String url = buildUrl("pay/recharge", true);

		// Unlike the other recharge, this post uses the doPost overload with a true flag.
		String result = HttpHelper.doPost(url, "UTF-8", p,true);
		
		try {
			rechargeResult = RechargeParser.parseRechargeResult(result);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rechargeResult;
	}

	@Override
	public RechargeResult getAliPayChannelUrl() {

		RechargeResult rechargeResult = null;
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("accessToken", getHiSDKInfo().getToken());

		addCommonParams(p);
		
		String url = buildSignedUrl("pay/get_alipay_channelurl",p);

		// Uses the same token-only parameter set as getRechargeConfig, but goes through the doGet
		// overload with a true flag and is parsed as a channel URL result.
		String result = HttpHelper.doGet(url, "UTF-8",true);
		
		try {
			rechargeResult = RechargeParser.parseAliPayChannelUrl(result);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rechargeResult;
	}

	@Override
	public PayResult appInnerPay(HashMap<String, String> p) {
		// Payment parameters come entirely from the caller; only the token is filled in when
		// missing.
		if (p.get("accessToken") == null) {
			p.put("accessToken", getHiSDKInfo().getToken());
		}
		addCommonParams(p);
		String url = buildUrl("pay/appinnerpay", true);

		String result =HttpHelper.doPost(url, "UTF-8", p);

		PayResult payResult = null;
		try {
			payResult = RechargeParser.parseAppInnerPay(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return payResult;
	}

}
