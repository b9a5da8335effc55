package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.io.Serializable;

public class Picture implements Serializable {

    private static final long serialVersionUID = -1812034309533684963L;
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
