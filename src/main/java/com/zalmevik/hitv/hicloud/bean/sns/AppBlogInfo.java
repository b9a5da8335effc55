package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class AppBlogInfo implements Serializable {

    private static final long serialVersionUID = 4778155000456243732L;
    private int appFlag;
    private String appName;
    private String appUrl;
    private String appId;

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
