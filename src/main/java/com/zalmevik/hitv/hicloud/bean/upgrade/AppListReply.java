package com.zalmevik.hitv.hicloud.bean.upgrade;

import java.util.List;

public class AppListReply extends AppStoreDataReply {

    private static final long serialVersionUID = -1571325788844392665L;
    private List<AppPackageInfo> appList;

    public List<AppPackageInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<AppPackageInfo> appList) {
        this.appList = appList;
    }
}
