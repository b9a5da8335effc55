package com.zalmevik.hitv.hicloud.bean.mobilestore;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class UpgradeListReply extends BaseInfo {

    private static final long serialVersionUID = -2160514828392964276L;
    private int totalnum;
    private List<UpgradeInfo> upgradeList;

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public List<UpgradeInfo> getUpgradeList() {
        return upgradeList;
    }

    public void setUpgradeList(List<UpgradeInfo> upgradeList) {
        this.upgradeList = upgradeList;
    }
}
