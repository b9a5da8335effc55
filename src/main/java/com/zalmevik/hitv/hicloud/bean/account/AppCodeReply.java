package com.zalmevik.hitv.hicloud.bean.account;

public class AppCodeReply extends ReplyInfo {

    private static final long serialVersionUID = 6709666512120051587L;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
