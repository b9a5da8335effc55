package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeTopicReply extends ThemeBaseReply {

    private static final long serialVersionUID = 3849565290065109430L;
    private int count;
    private int updateFlag;
    private long lastUpdateTime;
    private int topicType;
    private List<ResourceInfo> contentInfoList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public List<ResourceInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<ResourceInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }
}
