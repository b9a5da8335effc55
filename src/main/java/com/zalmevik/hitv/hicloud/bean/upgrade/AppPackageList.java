package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class AppPackageList extends BaseInfo {

    private static final long serialVersionUID = 216188038293672974L;
    private int resultCode;
    private List<AppPackageInfo> packageList;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<AppPackageInfo> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<AppPackageInfo> packageList) {
        this.packageList = packageList;
    }
}
