package com.zalmevik.hitv.hicloud.util;

import java.util.List;

class ExceptionReportData {

    final ExceptionReport report;
    int sendStatus;
    private int errorCode;
    private int appVersion;
    private int count;
    private String message;
    private long timestamp;
    private String deviceModel;
    private String firmware;
    private int level;
    private List<ExceptionReportItem> entries;

    ExceptionReportData(ExceptionReport report) {
        this.report = report;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<ExceptionReportItem> getEntries() {
        return entries;
    }

    public void setEntries(List<ExceptionReportItem> entries) {
        this.entries = entries;
    }
}
