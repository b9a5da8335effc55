package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

public class DevUpgradeReply extends ReplyInfo {

    private static final long serialVersionUID = -2949629799872838822L;
    private DevUpdateInfo devUpdateInfo;

    public DevUpdateInfo getDevUpdateInfo() {
        return devUpdateInfo;
    }

    public void setDevUpdateInfo(DevUpdateInfo devUpdateInfo) {
        this.devUpdateInfo = devUpdateInfo;
    }
}
