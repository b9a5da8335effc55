package com.zalmevik.hitv.hicloud.util;

class ExceptionReportItem {

    final ExceptionReport report;
    private String label;
    private String detail;

    ExceptionReportItem(ExceptionReport report) {
        this.report = report;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
