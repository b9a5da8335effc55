package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class BlogInfo implements Serializable {

    private static final long serialVersionUID = 6654145014890514717L;
    private int blogId;
    private String blogName;
    private String blogIcon;
    private int blogSeq;
    private int status;
    private int fileLimit;
    private String[] fileTypes;
    private String blogButton;
    private String userName;
    private String socialIcon;
    private boolean canLike;
    private boolean recommendVideoSupport;

    public int getBlogId() {
        return blogId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    public String getBlogName() {
        return blogName;
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    public String getBlogIcon() {
        return blogIcon;
    }

    public void setBlogIcon(String blogIcon) {
        this.blogIcon = blogIcon;
    }

    public int getBlogSeq() {
        return blogSeq;
    }

    public void setBlogSeq(int blogSeq) {
        this.blogSeq = blogSeq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFileLimit() {
        return fileLimit;
    }

    public void setFileLimit(int fileLimit) {
        this.fileLimit = fileLimit;
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(String[] fileTypes) {
        this.fileTypes = fileTypes;
    }

    public String getBlogButton() {
        return blogButton;
    }

    public void setBlogButton(String blogButton) {
        this.blogButton = blogButton;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSocialIcon() {
        return socialIcon;
    }

    public void setSocialIcon(String socialIcon) {
        this.socialIcon = socialIcon;
    }

    public boolean isCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public boolean isRecommendVideoSupport() {
        return recommendVideoSupport;
    }

    public void setRecommendVideoSupport(boolean recommendVideoSupport) {
        this.recommendVideoSupport = recommendVideoSupport;
    }
}
