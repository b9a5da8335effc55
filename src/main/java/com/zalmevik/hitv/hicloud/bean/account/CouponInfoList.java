package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class CouponInfoList extends ReplyInfo {

    private static final long serialVersionUID = 3278470707377652685L;
    private int couponCount;
    private List<CouponInfo> couponList;

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }
}
