package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class RecoverySmsReply implements Serializable {

    private static final long serialVersionUID = 2783360124995517608L;

    private String resultCode;
    private List<SmsInfo> smsInfoList;
    private ErrorInfo errorInfo;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<SmsInfo> getSmsInfoList() {
        return smsInfoList;
    }

    public void setSmsInfoList(List<SmsInfo> smsInfoList) {
        this.smsInfoList = smsInfoList;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
