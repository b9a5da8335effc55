/*
 * Describes how one fault type is reported: the type as a string, plus an int report switch and an
 * int reporting interval; each is stored as given, so the unset ints read 0 and the type null.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

/**
 * 程序异常申报策略
 */
public class ExceptionPolicy implements Serializable {

	private static final long serialVersionUID = -4793018516614456161L;

	private String faultType;// 异常类型

	private int reportSwitch;// 申报开关

	private int reportDuration;// 申报时间间隔

	public String getFaultType() {
		return faultType;
	}

	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	public int getReportSwitch() {
		return reportSwitch;
	}

	public void setReportSwitch(int reportSwitch) {
		this.reportSwitch = reportSwitch;
	}

	public int getReportDuration() {
		return reportDuration;
	}

	public void setReportDuration(int reportDuration) {
		this.reportDuration = reportDuration;
	}

}
