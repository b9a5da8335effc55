package com.zalmevik.hitv.hicloud.bean.mobilestore;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class AppPushListReply extends BaseInfo {

    private static final long serialVersionUID = 3500167438286054672L;
    private int totalnum;
    private List<AppPushInfo> appPushList;

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public List<AppPushInfo> getAppPushList() {
        return appPushList;
    }

    public void setAppPushList(List<AppPushInfo> appPushList) {
        this.appPushList = appPushList;
    }
}
