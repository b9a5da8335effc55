package com.zalmevik.hitv.hicloud.bean.upgrade;

import java.io.Serializable;

public class AppUpgradeInfo implements Serializable {

    private static final long serialVersionUID = -4138717442644964599L;
    private long appId;
    private String packageName;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
