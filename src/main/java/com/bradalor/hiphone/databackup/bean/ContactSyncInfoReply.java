/*
 * Serializable reply carrying a result code, error info, a HashMap from string keys to lists of
 * ContactInfo, and a lastUpdateTime kept as a String. It does not extend DataReply, so it has its
 * own resultCode field and carries no original-data string.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ContactSyncInfoReply implements Serializable{


    private static final long serialVersionUID = 8543578469586389513L;
    private String                                      resultCode;
    private ErrorInfo                                   errorInfo;
    /**
     * The map and its lists are stored and returned by reference, and the map is null until
     * setContactSyncInfo is called.
     */
    private HashMap<String, List<ContactInfo>>          contactSyncInfo;
    private String                                      lastUpdateTime;

    

    public String getResultCode() {
        return resultCode;
    }


    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }


    public HashMap<String, List<ContactInfo>> getContactSyncInfo() {
        return contactSyncInfo;
    }



    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }


    public void setContactSyncInfo(HashMap<String, List<ContactInfo>> contactSyncInfo) {
        this.contactSyncInfo = contactSyncInfo;
    }


    public String getLastUpdateTime() {
        return lastUpdateTime;
    }


    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}
