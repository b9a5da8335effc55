package com.zalmevik.hitv.hicloud.bean.chca;

import java.io.Serializable;

public class ChannelPicInfo implements Serializable {

    private static final long serialVersionUID = -4477521871938379856L;
    private int picType;
    private int picWidth;
    private int picHeight;

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }
}
