package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class PicInfo implements Serializable {

    private static final long serialVersionUID = -4862716024934710020L;
    private String picUrl;
    private String picId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
