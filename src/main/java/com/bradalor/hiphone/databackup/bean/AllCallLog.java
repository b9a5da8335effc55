/*
 * Wraps a list of CallLogInfo entries, null until set, storing and returning the caller's list
 * reference unchanged.
 */
package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class AllCallLog {
	List<CallLogInfo> callLogInfoList;

    public List<CallLogInfo> getCallLogInfoList() {
		return callLogInfoList;
	}

	public void setCallLogInfoList(List<CallLogInfo> callLogInfoList) {
		this.callLogInfoList = callLogInfoList;
	}

}
