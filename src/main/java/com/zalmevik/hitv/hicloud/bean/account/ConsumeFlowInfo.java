package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class ConsumeFlowInfo implements Serializable {

    private static final long serialVersionUID = 1729962112938637846L;
    private int productCode;
    private int userType;
    private String userId;
    private String orderId;
    private String orderTitle;
    private String orderDesc;
    private int orderPayType;
    private String orderAmount;
    private String orderDate;
    private String orderExtendInfo;
    private String orderStatusInfo;
    private String mainButtonInfo;
    private String subButtonInfo;
    private String orderRefNo;
    private String packageName;
    private String imgUrl;

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(int orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderExtendInfo() {
        return orderExtendInfo;
    }

    public void setOrderExtendInfo(String orderExtendInfo) {
        this.orderExtendInfo = orderExtendInfo;
    }

    public String getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(String orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public String getMainButtonInfo() {
        return mainButtonInfo;
    }

    public void setMainButtonInfo(String mainButtonInfo) {
        this.mainButtonInfo = mainButtonInfo;
    }

    public String getSubButtonInfo() {
        return subButtonInfo;
    }

    public void setSubButtonInfo(String subButtonInfo) {
        this.subButtonInfo = subButtonInfo;
    }

    public String getOrderRefNo() {
        return orderRefNo;
    }

    public void setOrderRefNo(String orderRefNo) {
        this.orderRefNo = orderRefNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
