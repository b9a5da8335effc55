package com.zalmevik.hitv.hicloud.bean.launcher;

import java.io.Serializable;

public class CategoryPic implements Serializable {

    private static final long serialVersionUID = 3119937995872094293L;
    private int picSeq;
    private String categoryPicUrl;

    public int getPicSeq() {
        return picSeq;
    }

    public void setPicSeq(int picSeq) {
        this.picSeq = picSeq;
    }

    public String getCategoryPicUrl() {
        return categoryPicUrl;
    }

    public void setCategoryPicUrl(String categoryPicUrl) {
        this.categoryPicUrl = categoryPicUrl;
    }
}
