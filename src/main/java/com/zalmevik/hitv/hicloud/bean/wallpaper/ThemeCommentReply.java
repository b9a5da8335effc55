/*
 * Carries a result code, an update flag, a last-update time, a count and a list of Comment
 * entries, extending ThemeBaseReply. Each getter returns exactly what its setter last stored.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeCommentReply extends ThemeBaseReply {
    private static final long serialVersionUID = -3795150357268350912L;
    /**
     * Held in this class's own field and read only through these accessors.
     */
    private int resultCode;
    private int updateFlag;
    private long lastUpdateTime;
    /**
     * Independent of the comments list; a count of 10 with a three-element list is accepted
     * unchanged.
     */
    private int count;
    /**
     * Null until set, and the list reference is shared with whoever set it.
     */
    private List<Comment> comments;
    public int getResultCode() {
        return resultCode;
    }
    public int getUpdateFlag() {
        return updateFlag;
    }
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
    public int getCount() {
        return count;
    }
    public List<Comment> getComments() {
        return comments;
    }
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
