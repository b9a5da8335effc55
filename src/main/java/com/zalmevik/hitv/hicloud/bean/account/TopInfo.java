package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class TopInfo implements Serializable {

    private static final long serialVersionUID = 1900690680240164886L;
    private int productCode;
    private String msgId;
    private int userType;
    private String userId;
    private String infoTitle;
    private int subscriptId;
    private String infoDetail;
    private int startupType;
    private String startupUrl;
    private String orderCode;
    private String infoStartDate;
    private String infoInvalidDate;
    private int status;

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public int getSubscriptId() {
        return subscriptId;
    }

    public void setSubscriptId(int subscriptId) {
        this.subscriptId = subscriptId;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public int getStartupType() {
        return startupType;
    }

    public void setStartupType(int startupType) {
        this.startupType = startupType;
    }

    public String getStartupUrl() {
        return startupUrl;
    }

    public void setStartupUrl(String startupUrl) {
        this.startupUrl = startupUrl;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getInfoStartDate() {
        return infoStartDate;
    }

    public void setInfoStartDate(String infoStartDate) {
        this.infoStartDate = infoStartDate;
    }

    public String getInfoInvalidDate() {
        return infoInvalidDate;
    }

    public void setInfoInvalidDate(String infoInvalidDate) {
        this.infoInvalidDate = infoInvalidDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
