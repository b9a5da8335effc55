package com.zalmevik.hitv.hicloud.bean.account;

public class CouponCountInfo extends ReplyInfo {

    private static final long serialVersionUID = -588548629223056714L;
    private long curMaxId;
    private int newCount;

    public long getCurMaxId() {
        return curMaxId;
    }

    public void setCurMaxId(long curMaxId) {
        this.curMaxId = curMaxId;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
