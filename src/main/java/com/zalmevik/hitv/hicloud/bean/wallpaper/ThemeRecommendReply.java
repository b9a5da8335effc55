/*
 * Carries a list of ResourceInfo recommendations with an update flag, a last-update time, a
 * resource type and a count, extending ThemeBaseReply. It has the same shape as ThemeRankReply,
 * with only the list's name changed.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeRecommendReply extends ThemeBaseReply {
    private static final long serialVersionUID = 4415183955268432997L;
    private int updateFlag;
    private long lastUpdateTime;
    private int resourceType;
    /**
     * Not kept in step with the recommends list; a count of 0 alongside a non-empty list is
     * accepted as is.
     */
    private int count;
    /**
     * Null until set, and held by reference, so later changes to the caller's list appear here.
     */
    private List<ResourceInfo> recommends;
    public int getUpdateFlag() {
        return updateFlag;
    }
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
    public int getResourceType() {
        return resourceType;
    }
    public int getCount() {
        return count;
    }
    public List<ResourceInfo> getRecommends() {
        return recommends;
    }
    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setRecommends(List<ResourceInfo> recommends) {
        this.recommends = recommends;
    }
}
