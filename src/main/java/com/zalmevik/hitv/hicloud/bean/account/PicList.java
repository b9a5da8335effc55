package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class PicList extends ReplyInfo {

    private static final long serialVersionUID = -2129076612211531479L;
    private List<PicInfo> picInfoList;

    public List<PicInfo> getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(List<PicInfo> picInfoList) {
        this.picInfoList = picInfoList;
    }
}
