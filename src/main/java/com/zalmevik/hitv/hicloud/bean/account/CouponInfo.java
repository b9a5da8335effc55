package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    private static final long serialVersionUID = 4580297388811154483L;
    private int couponStatus;
    private int couponValue;
    private String couponUseDesc;
    private String couponUseRangeDesc;
    private String validStartDate;
    private String validEndDate;
    private String portUrl;
    private String landUrl;
    private StartupInfo startupInfo;

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponUseDesc() {
        return couponUseDesc;
    }

    public void setCouponUseDesc(String couponUseDesc) {
        this.couponUseDesc = couponUseDesc;
    }

    public String getCouponUseRangeDesc() {
        return couponUseRangeDesc;
    }

    public void setCouponUseRangeDesc(String couponUseRangeDesc) {
        this.couponUseRangeDesc = couponUseRangeDesc;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public String getPortUrl() {
        return portUrl;
    }

    public void setPortUrl(String portUrl) {
        this.portUrl = portUrl;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public void setLandUrl(String landUrl) {
        this.landUrl = landUrl;
    }

    public StartupInfo getStartupInfo() {
        return startupInfo;
    }

    public void setStartupInfo(StartupInfo startupInfo) {
        this.startupInfo = startupInfo;
    }
}
