package com.zalmevik.hitv.hicloud.bean.wallpaper;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class ThemeBaseReply extends BaseInfo {

    private static final long serialVersionUID = -4671958040517633082L;
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
