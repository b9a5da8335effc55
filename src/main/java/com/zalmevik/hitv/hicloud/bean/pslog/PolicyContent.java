/*
 * Wraps a log policy response on top of BaseInfo: a result code, the policy content as a raw
 * string, and an AppStrategyInfoList object. The string and the object are set separately, so
 * updating one leaves the other unchanged.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * 策略信息
 */
public class PolicyContent extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -2444042993554028055L;
	private String resultCode;
	
	private String policyContent;
	
	/**
	 * Reads null until set; the class never fills it from policyContent.
	 */
	private AppStrategyInfoList appStrategyInfoList;
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getPolicyContent() {
		return policyContent;
	}

	public void setPolicyContent(String policyContent) {
		this.policyContent = policyContent;
	}

	public AppStrategyInfoList getAppStrategyInfoList() {
		return appStrategyInfoList;
	}

	public void setAppStrategyInfoList(AppStrategyInfoList appStrategyInfoList) {
		this.appStrategyInfoList = appStrategyInfoList;
	}

}
