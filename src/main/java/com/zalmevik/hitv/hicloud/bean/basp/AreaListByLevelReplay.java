package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.List;

public class AreaListByLevelReplay extends ReplyInfo {

    private static final long serialVersionUID = -4252145532902316733L;
    private List<AreaInfo> areaList;

    public List<AreaInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaInfo> areaList) {
        this.areaList = areaList;
    }
}
