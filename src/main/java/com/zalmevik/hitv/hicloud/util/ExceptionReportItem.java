package com.zalmevik.hitv.hicloud.util;

class ExceptionReportItem {

    final ExceptionReport report;
    private String eventCode;
    private String eventStatus;

    ExceptionReportItem(ExceptionReport report) {
        this.report = report;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }
}
