package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

public class AppStrategyInfo implements Serializable {

    private static final long serialVersionUID = -6892978232755734932L;
    private String logId;
    private String rtFlag;
    private String logControl;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRtFlag() {
        return rtFlag;
    }

    public void setRtFlag(String rtFlag) {
        this.rtFlag = rtFlag;
    }

    public String getLogControl() {
        return logControl;
    }

    public void setLogControl(String logControl) {
        this.logControl = logControl;
    }
}
