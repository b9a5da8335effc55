package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;

public class CachePolicyStrategy implements Serializable {

    private static final long serialVersionUID = 1167648148440215997L;
    private int resultCode;
    private int updateFlag;
    private int policyid;
    private int totalSwitch;
    private long timePolicy;
    private long failTimeDelay;
    private ErrorInfo errorInfo;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getPolicyid() {
        return policyid;
    }

    public void setPolicyid(int policyid) {
        this.policyid = policyid;
    }

    public int getTotalSwitch() {
        return totalSwitch;
    }

    public void setTotalSwitch(int totalSwitch) {
        this.totalSwitch = totalSwitch;
    }

    public long getTimePolicy() {
        return timePolicy;
    }

    public void setTimePolicy(long timePolicy) {
        this.timePolicy = timePolicy;
    }

    public long getFailTimeDelay() {
        return failTimeDelay;
    }

    public void setFailTimeDelay(long failTimeDelay) {
        this.failTimeDelay = failTimeDelay;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
