package com.zalmevik.hitv.hicloud.bean.account;

public class StringReply extends ReplyInfo {

    private static final long serialVersionUID = 5609653264964428087L;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
