package com.zalmevik.hitv.hicloud.bean.account;

public class ThirdCodeLoginReply extends ReplyInfo {

    private static final long serialVersionUID = 2048373409409535836L;
    private int bindStatus;
    private SignonReplyInfo loginInfo;
    private ThirdLoginInfo thirdLoginInfo;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public SignonReplyInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(SignonReplyInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public ThirdLoginInfo getThirdLoginInfo() {
        return thirdLoginInfo;
    }

    public void setThirdLoginInfo(ThirdLoginInfo thirdLoginInfo) {
        this.thirdLoginInfo = thirdLoginInfo;
    }
}
