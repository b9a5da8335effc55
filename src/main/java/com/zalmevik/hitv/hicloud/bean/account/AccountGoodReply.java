package com.zalmevik.hitv.hicloud.bean.account;

public class AccountGoodReply extends ReplyInfo {

    private static final long serialVersionUID = 1744560929954320654L;
    private String accountDesc;
    private String status;

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
