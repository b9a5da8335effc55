package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class DesignCommentInfo implements Serializable {

    private static final long serialVersionUID = -5647396848899820117L;
    private String commentId;
    private String content;
    private String userName;
    private String userProfilePic;
    private String createTime;
    private String commentResource;
    private int commentByme;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentResource() {
        return commentResource;
    }

    public void setCommentResource(String commentResource) {
        this.commentResource = commentResource;
    }

    public int getCommentByme() {
        return commentByme;
    }

    public void setCommentByme(int commentByme) {
        this.commentByme = commentByme;
    }
}
