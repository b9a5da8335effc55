package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class StrategyInfo extends BaseInfo {

    private static final long serialVersionUID = -7571177882486683504L;
    private String resultCode;
    private String logVersion;
    private String totalSwitch;
    private String duration;
    private String fileSize;
    private String logControl;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getLogVersion() {
        return logVersion;
    }

    public void setLogVersion(String logVersion) {
        this.logVersion = logVersion;
    }

    public String getTotalSwitch() {
        return totalSwitch;
    }

    public void setTotalSwitch(String totalSwitch) {
        this.totalSwitch = totalSwitch;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLogControl() {
        return logControl;
    }

    public void setLogControl(String logControl) {
        this.logControl = logControl;
    }
}
