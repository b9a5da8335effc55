package com.zalmevik.hitv.hicloud.util;

import java.util.List;

class ExceptionReportData {

    final ExceptionReport report;
    int resultCode;
    private int dotStatus;
    private int excStatus;
    private int serStatus;
    private String dotAddress;
    private long policySeq;
    private String excAddress;
    private String serAddress;
    private int netType;
    private List<ExceptionReportItem> entries;

    ExceptionReportData(ExceptionReport report) {
        this.report = report;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getDotStatus() {
        return dotStatus;
    }

    public void setDotStatus(int dotStatus) {
        this.dotStatus = dotStatus;
    }

    public int getExcStatus() {
        return excStatus;
    }

    public void setExcStatus(int excStatus) {
        this.excStatus = excStatus;
    }

    public int getSerStatus() {
        return serStatus;
    }

    public void setSerStatus(int serStatus) {
        this.serStatus = serStatus;
    }

    public String getDotAddress() {
        return dotAddress;
    }

    public void setDotAddress(String dotAddress) {
        this.dotAddress = dotAddress;
    }

    public long getPolicySeq() {
        return policySeq;
    }

    public void setPolicySeq(long policySeq) {
        this.policySeq = policySeq;
    }

    public String getExcAddress() {
        return excAddress;
    }

    public void setExcAddress(String excAddress) {
        this.excAddress = excAddress;
    }

    public String getSerAddress() {
        return serAddress;
    }

    public void setSerAddress(String serAddress) {
        this.serAddress = serAddress;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public List<ExceptionReportItem> getEntries() {
        return entries;
    }

    public void setEntries(List<ExceptionReportItem> entries) {
        this.entries = entries;
    }
}
