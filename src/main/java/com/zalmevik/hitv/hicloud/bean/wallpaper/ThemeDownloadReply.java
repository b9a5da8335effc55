package com.zalmevik.hitv.hicloud.bean.wallpaper;

public class ThemeDownloadReply extends ThemeBaseReply {

    private static final long serialVersionUID = -3870765662873032847L;
    private String finalUrl;

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }
}
