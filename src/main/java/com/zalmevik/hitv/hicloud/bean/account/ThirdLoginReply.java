package com.zalmevik.hitv.hicloud.bean.account;

public class ThirdLoginReply extends ReplyInfo {

    private static final long serialVersionUID = 5711072393241840563L;
    private int bindSatatus;
    private SignonReplyInfo loginInfo;
    private ThirdLoginInfo thirdLoginInfo;

    public int getBindSatatus() {
        return bindSatatus;
    }

    public void setBindSatatus(int bindSatatus) {
        this.bindSatatus = bindSatatus;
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
