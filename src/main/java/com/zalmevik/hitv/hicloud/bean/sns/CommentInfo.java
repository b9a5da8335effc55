package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    private static final long serialVersionUID = 7404061177099959308L;
    private String content;
    private int order;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
