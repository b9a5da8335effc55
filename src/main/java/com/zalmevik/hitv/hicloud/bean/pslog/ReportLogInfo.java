package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class ReportLogInfo extends BaseInfo {

    private static final long serialVersionUID = -232390675435763126L;
    private String resultCode;
    private String logUpdate;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getLogUpdate() {
        return logUpdate;
    }

    public void setLogUpdate(String logUpdate) {
        this.logUpdate = logUpdate;
    }
}
