package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class DataReplyBackupList extends DataReply {

    private static final long serialVersionUID = 1693025718446512370L;

    private int updateFlag;
    private int count;
    private long lastUpdateTime;
    private List<BackupInfo> backupInfos;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<BackupInfo> getBackupInfos() {
        return backupInfos;
    }

    public void setBackupInfos(List<BackupInfo> backupInfos) {
        this.backupInfos = backupInfos;
    }

    public static class BackupInfo implements Serializable {

        private static final long serialVersionUID = -5406349181217716412L;

        private long id;
        private String name;
        private String time;
        private int displayOrder;
        private List<DetailInfo> detailInfoList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public List<DetailInfo> getDetailInfoList() {
            return detailInfoList;
        }

        public void setDetailInfoList(List<DetailInfo> detailInfoList) {
            this.detailInfoList = detailInfoList;
        }
    }
}
