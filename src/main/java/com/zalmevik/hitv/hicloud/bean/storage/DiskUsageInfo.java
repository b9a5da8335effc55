package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class DiskUsageInfo extends BaseInfo {

    private static final long serialVersionUID = 4875440616330365713L;
    private long memTotal;
    private long memUsed;
    private long memFree;
    private List<MemoryInfo> memoryInfos;

    public long getMemTotal() {
        return memTotal;
    }

    public void setMemTotal(long memTotal) {
        this.memTotal = memTotal;
    }

    public long getMemUsed() {
        return memUsed;
    }

    public void setMemUsed(long memUsed) {
        this.memUsed = memUsed;
    }

    public long getMemFree() {
        return memFree;
    }

    public void setMemFree(long memFree) {
        this.memFree = memFree;
    }

    public List<MemoryInfo> getMemoryInfos() {
        return memoryInfos;
    }

    public void setMemoryInfos(List<MemoryInfo> memoryInfos) {
        this.memoryInfos = memoryInfos;
    }
}
