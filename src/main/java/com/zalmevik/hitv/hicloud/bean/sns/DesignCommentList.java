package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class DesignCommentList extends BaseInfo {

    private static final long serialVersionUID = -1012045160470113566L;
    private String commentCnt;
    private List<DesignCommentInfo> commentList;

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public List<DesignCommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DesignCommentInfo> commentList) {
        this.commentList = commentList;
    }
}
