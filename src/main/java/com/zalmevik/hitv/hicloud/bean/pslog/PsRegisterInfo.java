package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class PsRegisterInfo extends BaseInfo {

    private static final long serialVersionUID = 2617010763009946153L;
    private String resultCode;
    private String overlayAddress;
    private String domainId;
    private String subdomainId;
    private String channelValidtime;
    private String reportHeartMode;
    private String reportBehaviorMode;
    private String reportStatisticsMode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getOverlayAddress() {
        return overlayAddress;
    }

    public void setOverlayAddress(String overlayAddress) {
        this.overlayAddress = overlayAddress;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getSubdomainId() {
        return subdomainId;
    }

    public void setSubdomainId(String subdomainId) {
        this.subdomainId = subdomainId;
    }

    public String getChannelValidtime() {
        return channelValidtime;
    }

    public void setChannelValidtime(String channelValidtime) {
        this.channelValidtime = channelValidtime;
    }

    public String getReportHeartMode() {
        return reportHeartMode;
    }

    public void setReportHeartMode(String reportHeartMode) {
        this.reportHeartMode = reportHeartMode;
    }

    public String getReportBehaviorMode() {
        return reportBehaviorMode;
    }

    public void setReportBehaviorMode(String reportBehaviorMode) {
        this.reportBehaviorMode = reportBehaviorMode;
    }

    public String getReportStatisticsMode() {
        return reportStatisticsMode;
    }

    public void setReportStatisticsMode(String reportStatisticsMode) {
        this.reportStatisticsMode = reportStatisticsMode;
    }
}
