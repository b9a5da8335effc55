/*
 * Abstract recharge service: getService returns the implementation's instance. It declares in-app
 * payment, lookups of the AliPay channel URL and the recharge configuration, and two recharge
 * calls, one per payment channel; the calls that need input take their fields as a string map.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.service.impl.RechargeServiceImpl;

import java.util.HashMap;

public abstract class RechargeService extends BaseService {
	protected RechargeService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static RechargeService getService(HiSDKInfo hiSDKInfo) {
		return RechargeServiceImpl.getInstance(hiSDKInfo);
	}

	public abstract PayResult appInnerPay(HashMap<String, String> content);

	public abstract RechargeResult getAliPayChannelUrl();

	public abstract PaymentInfo getRechargeConfig();

	public abstract RechargeResult rechargeByChinaTvPay(HashMap<String, String> content);

	public abstract RechargeResult rechargeByAliPay(HashMap<String, String> content);
}
