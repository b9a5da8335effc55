package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.io.Serializable;

public class Comment implements Serializable {

    private static final long serialVersionUID = 2219358585830398481L;
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
