/*
 * Wraps a screen capture policy response on top of BaseInfo: a result code, the raw policy content
 * string and a ShotStrategy object. Each is set independently, with no link between the string and
 * the object.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class ShotStrategyContent extends BaseInfo {

	private static final long serialVersionUID = 4081661233752436303L;
	private String resultCode;
	private String policyContent;
	 /**
	  * Reads null until set.
	  */
	 private ShotStrategy shotStrategy;
	public String getPolicyContent() {
		return policyContent;
	}
	public void setPolicyContent(String policyContent) {
		this.policyContent = policyContent;
	}
	public ShotStrategy getShotStrategy() {
		return shotStrategy;
	}
	public void setShotStrategy(ShotStrategy shotStrategy) {
		this.shotStrategy = shotStrategy;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
