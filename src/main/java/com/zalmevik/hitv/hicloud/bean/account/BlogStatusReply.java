package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class BlogStatusReply extends ReplyInfo {

    private static final long serialVersionUID = -365481830725664949L;
    private List<BlogInfo> blogList;

    public List<BlogInfo> getBlogList() {
        return blogList;
    }

    public void setBlogList(List<BlogInfo> blogList) {
        this.blogList = blogList;
    }
}
