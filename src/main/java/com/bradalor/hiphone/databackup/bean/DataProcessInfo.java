/*
 * Serializable progress record for a backup or restore run. It holds a status, the total and
 * successful item counts, error and success details, an int backup type, and a HashMap from string
 * keys to lists of ContactInfo in crashContact. The counters start at 0 and the object references
 * at null. Setters overwrite their values and keep no relation between fields, so dataSucNum is
 * never checked against dataTotalNum here.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DataProcessInfo implements Serializable {
    private static final long serialVersionUID = 4475029752904081561L;
    private int                             status      = 0;            // 备份或还原状态
    /**
     * 所有备份或还原的总数量，如 通讯录所有条数 ，短信 通话记录。。。。。
     */
    private int                             dataTotalNum    = 0;            // 所有备份数量
    /**
     * 所有备份或还原成功条数
     */
    private int                             dataSucNum    = 0;            // 成功备份数
    /**
     * errorInfo and successInfo are independent fields; both may be set at once, and neither
     * setter clears the other.
     */
    private ErrorInfo                       errorInfo;                  // 错误信息
    private SuccessInfo                     successInfo;                // 成功信息
    private int                             backUpType;
    /**
     * The map is stored and returned by reference, so a caller that changes it changes the
     * contents of this record.
     */
    private HashMap<String, List<ContactInfo>> crashContact;

    public int getBackUpType() {
        return backUpType;
    }

    public void setBackUpType(int backUpType) {
        this.backUpType = backUpType;
    }

    public int getDataTotalNum() {
        return dataTotalNum;
    }

    public int getDataSucNum() {
        return dataSucNum;
    }

    public void setDataTotalNum(int dataTotalNum) {
        this.dataTotalNum = dataTotalNum;
    }

    public void setDataSucNum(int dataSucNum) {
        this.dataSucNum = dataSucNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public SuccessInfo getSuccessInfo() {
        return successInfo;
    }

    public void setSuccessInfo(SuccessInfo successInfo) {
        this.successInfo = successInfo;
    }

    public HashMap<String, List<ContactInfo>> getCrashContact() {
        return crashContact;
    }

    public void setCrashContact(HashMap<String, List<ContactInfo>> crashContact) {
        this.crashContact = crashContact;
    }

}
