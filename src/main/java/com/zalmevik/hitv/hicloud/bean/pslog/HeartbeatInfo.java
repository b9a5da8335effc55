package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class HeartbeatInfo extends BaseInfo {

    private static final long serialVersionUID = -8415801977544449574L;
    private String resultCode;
    private String subscriberId;
    private String nextHeartTime;
    private String standardTime;
    private String microSecond;
    private String timezone;
    private String reportLogmode;
    private String reportBehaviorMode;
    private String reportStatisticsMode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getNextHeartTime() {
        return nextHeartTime;
    }

    public void setNextHeartTime(String nextHeartTime) {
        this.nextHeartTime = nextHeartTime;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public void setStandardTime(String standardTime) {
        this.standardTime = standardTime;
    }

    public String getMicroSecond() {
        return microSecond;
    }

    public void setMicroSecond(String microSecond) {
        this.microSecond = microSecond;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getReportLogmode() {
        return reportLogmode;
    }

    public void setReportLogmode(String reportLogmode) {
        this.reportLogmode = reportLogmode;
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
