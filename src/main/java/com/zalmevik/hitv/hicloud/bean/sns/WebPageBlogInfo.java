package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class WebPageBlogInfo implements Serializable {

    private static final long serialVersionUID = -8750520146540398067L;
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
