package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class BlogList extends BaseInfo {

    private static final long serialVersionUID = -8152459889089903453L;
    private int blogCount;
    private List<BlogInfo> blogInfos;

    public int getBlogCount() {
        return blogCount;
    }

    public void setBlogCount(int blogCount) {
        this.blogCount = blogCount;
    }

    public List<BlogInfo> getBlogInfos() {
        return blogInfos;
    }

    public void setBlogInfos(List<BlogInfo> blogInfos) {
        this.blogInfos = blogInfos;
    }
}
