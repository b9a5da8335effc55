package com.zalmevik.hitv.hicloud.bean.global;

public class BasicStringReply extends BaseInfo {

    private static final long serialVersionUID = 2853719630385127412L;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
