/*
 * Carries a ranked list of ResourceInfo entries with an update flag, a last-update time, a
 * resource type and a count, extending ThemeBaseReply. Accessors only store and return values.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeRankReply extends ThemeBaseReply {
    private static final long serialVersionUID = 2406841779389385372L;
    private int updateFlag;
    private long lastUpdateTime;
    /**
     * Set separately from the elements, so it need not equal each ResourceInfo's own resourceType.
     */
    private int resourceType;
    private int count;
    /**
     * Kept in the order it was set; this class never sorts it, for example by displayOrder, and it
     * is null until set.
     */
    private List<ResourceInfo> ranks;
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
    public List<ResourceInfo> getRanks() {
        return ranks;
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
    public void setRanks(List<ResourceInfo> ranks) {
        this.ranks = ranks;
    }
}
