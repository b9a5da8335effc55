package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class RecoveryEventReply implements Serializable {

    private static final long serialVersionUID = -8841532090267117325L;

    private String resultCode;
    private List<EventInfo> eventInfoList;
    private ErrorInfo errorInfo;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<EventInfo> getEventInfoList() {
        return eventInfoList;
    }

    public void setEventInfoList(List<EventInfo> eventInfoList) {
        this.eventInfoList = eventInfoList;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
