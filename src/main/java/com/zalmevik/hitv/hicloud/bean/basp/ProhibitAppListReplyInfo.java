package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.List;

public class ProhibitAppListReplyInfo extends ReplyInfo {

    private static final long serialVersionUID = 1206429010915011054L;
    private List<String> prohibitAppList;

    public List<String> getProhibitAppList() {
        return prohibitAppList;
    }

    public void setProhibitAppList(List<String> prohibitAppList) {
        this.prohibitAppList = prohibitAppList;
    }
}
