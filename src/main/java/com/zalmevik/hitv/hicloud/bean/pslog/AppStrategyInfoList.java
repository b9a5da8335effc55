/*
 * Carries a log reporting policy as a mutable serializable bean on top of BaseInfo: a result code,
 * the log settings held as strings, a total switch, lists of per-app strategies, messages, network
 * and exception reporting policies, an encryption switch, and the policy batch number with its
 * expiry. Nothing here validates the fields or links them to one another, and each setter replaces
 * its value. Each list is stored and returned as the same reference, so a change made through a
 * getter's list also changes this object.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 日志策略信息 totalSwitch 总开关， policySeq 策略下发批次号， policyDuration 策略过期时间
 */
public class AppStrategyInfoList extends BaseInfo implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the current one.
	 */
	private static final long serialVersionUID = 3646995369478537788L;

	/**
	 * The result code is kept as a string and reads null until set.
	 */
	private String resultCode;
	
	/**
	 * Version, duration and size are all strings, so a caller that needs numbers must parse them
	 * and must handle null when they were never set.
	 */
	private String logVersion;// 日志版本号

	private String duration;// 日志生成时长

	private String fileSize;// 日志生成大小

	/**
	 * The total switch is a string while encrpySwitch is an int, so the two flags have to be
	 * tested in different ways.
	 */
	private String totalSwitch;// 总开关

	private List<AppStrategyInfo> appStrategyList;// 策略详细信息(具体应用)

	private List<MsgInfo> msgInfoList;// 消息(上报信息)

	private List<NetPolicy> netPolicyList;// 网络连接策略

	private List<ExceptionPolicy> exceptionPolicyList;// 程序异常申报策略

	private int encrpySwitch;// 加密开关

	/**
	 * The batch number is a long and reads 0 when no policy value was set.
	 */
	private long policySeq;

	/**
	 * The expiry is an int and reads 0 when unset.
	 */
	private int policyDuration;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getLogVersion() {
		return logVersion;
	}

	public void setLogVersion(String logVersion) {
		this.logVersion = logVersion;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getTotalSwitch() {
		return totalSwitch;
	}

	public void setTotalSwitch(String totalSwitch) {
		this.totalSwitch = totalSwitch;
	}

	public List<AppStrategyInfo> getAppStrategyList() {
		return appStrategyList;
	}

	public void setAppStrategyList(List<AppStrategyInfo> appStrategyList) {
		this.appStrategyList = appStrategyList;
	}

	public List<MsgInfo> getMsgInfoList() {
		return msgInfoList;
	}

	public void setMsgInfoList(List<MsgInfo> msgInfoList) {
		this.msgInfoList = msgInfoList;
	}

	public List<NetPolicy> getNetPolicyList() {
		return netPolicyList;
	}

	public void setNetPolicyList(List<NetPolicy> netPolicyList) {
		this.netPolicyList = netPolicyList;
	}

	public List<ExceptionPolicy> getExceptionPolicyList() {
		return exceptionPolicyList;
	}

	public void setExceptionPolicyList(List<ExceptionPolicy> exceptionPolicyList) {
		this.exceptionPolicyList = exceptionPolicyList;
	}

	public int getEncrpySwitch() {
		return encrpySwitch;
	}

	public void setEncrpySwitch(int encrpySwitch) {
		this.encrpySwitch = encrpySwitch;
	}

	public long getPolicySeq() {
		return policySeq;
	}

	public void setPolicySeq(long policySeq) {
		this.policySeq = policySeq;
	}

	public int getPolicyDuration() {
		return policyDuration;
	}

	public void setPolicyDuration(int policyDuration) {
		this.policyDuration = policyDuration;
	}
}
