/*
 * Extends DataReply, inheriting its result code, error info and original data, and adds an int
 * update flag, a long lastUpdateTime, a count and a list of SyncInfo.
 */
package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class ContactSyncListReply extends DataReply {

    private static final long serialVersionUID = -2785625958911534451L;
    private int updateFlag;
    private long lastUpdateTime;
    /**
     * count is set on its own; nothing here keeps it equal to the size of syncInfos.
     */
    private int count;
    private List<SyncInfo> syncInfos;

    
    
    public int getUpdateFlag() {
        return updateFlag;
    }



    public long getLastUpdateTime() {
        return lastUpdateTime;
    }



    public int getCount() {
        return count;
    }



    public List<SyncInfo> getSyncInfos() {
        return syncInfos;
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


    public void setSyncInfos(List<SyncInfo> syncInfos) {
        this.syncInfos = syncInfos;
    }


    
}
