package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class RecoveryContactReply implements Serializable {

    private static final long serialVersionUID = 3902845511963120417L;

    private String resultCode;
    private List<ContactInfo> contactInfoList;
    private ErrorInfo errorInfo;
    private String lastUpdateTime;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<ContactInfo> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<ContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
