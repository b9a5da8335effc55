package com.zalmevik.hitv.hicloud.bean.account;

public class OrderPasswordStatus extends ReplyInfo {

    private static final long serialVersionUID = 1810691661272786708L;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
