/*
 * Same shape as the bookmark recovery reply, but for a list of CallLogInfo: a result code, the
 * list and error info, without extending DataReply.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class RecoveryCalllogReply implements Serializable{


    private static final long serialVersionUID = -6075089556131755019L;

    private String resultCode;
    private List<CallLogInfo> callLogInfoList;
    private ErrorInfo errorInfo;
    
    
    public String getResultCode() {
        return resultCode;
    }


    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    /**
     * Returns the stored list reference, or null if setCallLogInfoList was never called.
     */
    public List<CallLogInfo> getCallLogInfoList() {
        return callLogInfoList;
    }


    public void setCallLogInfoList(List<CallLogInfo> callLogInfoList) {
        this.callLogInfoList = callLogInfoList;
    }


    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }


    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

}
