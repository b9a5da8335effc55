/*
 * Carries a list of ResourceInfo entries with an update flag, a last-update time, a resource type
 * and a count, on top of ThemeBaseReply. Values are stored and returned unchanged.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeResourceReply extends ThemeBaseReply {
    private static final long serialVersionUID = 9192220596512158703L;
    private int updateFlag;
    private long lastUpdateTime;
    private int resourceType;
    private int count;
    /**
     * The field is named resource, but its accessors follow the name resourceInfo.
     */
    private List<ResourceInfo> resource;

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

    /**
     * Under JavaBeans naming, this pair exposes a property called resourceInfo. Mappers that work
     * through properties use that name, while mappers that read fields directly use resource.
     */
    public List<ResourceInfo> getResourceInfo() {
        return resource;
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

    public void setResourceInfo(List<ResourceInfo> resource) {
        this.resource = resource;
    }

}
