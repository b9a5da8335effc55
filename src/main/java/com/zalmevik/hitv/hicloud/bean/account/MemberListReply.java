package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class MemberListReply extends ReplyInfo {

    private static final long serialVersionUID = -3914278439599217385L;
    private List<MemberInfo> memeberList;

    public List<MemberInfo> getMemeberList() {
        return memeberList;
    }

    public void setMemeberList(List<MemberInfo> memeberList) {
        this.memeberList = memeberList;
    }
}
