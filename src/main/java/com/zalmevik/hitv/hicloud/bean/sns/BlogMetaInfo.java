package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class BlogMetaInfo implements Serializable {

    private static final long serialVersionUID = 3528872700519048551L;
    private String objectId;
    private String blogIndex;
    private String blogContent;
    private String blogTitle;
    private String blogType;
    private String blogDesc;
    private String blogCreateTime;
    private String blogCreater;
    private String blogCreaterUrl;
    private String blogPicUrl;
    private int ownFlag;
    private String viewTimes;
    private String commentTimes;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getBlogIndex() {
        return blogIndex;
    }

    public void setBlogIndex(String blogIndex) {
        this.blogIndex = blogIndex;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public void setBlogContent(String blogContent) {
        this.blogContent = blogContent;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getBlogType() {
        return blogType;
    }

    public void setBlogType(String blogType) {
        this.blogType = blogType;
    }

    public String getBlogDesc() {
        return blogDesc;
    }

    public void setBlogDesc(String blogDesc) {
        this.blogDesc = blogDesc;
    }

    public String getBlogCreateTime() {
        return blogCreateTime;
    }

    public void setBlogCreateTime(String blogCreateTime) {
        this.blogCreateTime = blogCreateTime;
    }

    public String getBlogCreater() {
        return blogCreater;
    }

    public void setBlogCreater(String blogCreater) {
        this.blogCreater = blogCreater;
    }

    public String getBlogCreaterUrl() {
        return blogCreaterUrl;
    }

    public void setBlogCreaterUrl(String blogCreaterUrl) {
        this.blogCreaterUrl = blogCreaterUrl;
    }

    public String getBlogPicUrl() {
        return blogPicUrl;
    }

    public void setBlogPicUrl(String blogPicUrl) {
        this.blogPicUrl = blogPicUrl;
    }

    public int getOwnFlag() {
        return ownFlag;
    }

    public void setOwnFlag(int ownFlag) {
        this.ownFlag = ownFlag;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }
}
