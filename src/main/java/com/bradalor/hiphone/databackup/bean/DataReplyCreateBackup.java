/*
 * Extends DataReply with a task id, an uploader URL string and a list of TaskInfo, where each
 * TaskInfo pairs an int type with an object id string.
 */
package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class DataReplyCreateBackup extends DataReply {

    private static final long serialVersionUID = -2302644472070044830L;

    /** 任务ID */
    private String mTaskId;
    /** 数据上传接口地址 */
    private String mUploaderUrl;
    /** 各类数据的任务信息 */
    private List<TaskInfo> mTaskInfoList;

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getUploaderUrl() {
        return mUploaderUrl;
    }

    public void setUploaderUrl(String url) {
        mUploaderUrl = url;
    }

    /**
     * Returns the stored list itself, or null if setTaskInfoList was never called.
     */
    public List<TaskInfo> getTaskInfoList() {
        return mTaskInfoList;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setTaskInfoList(List<TaskInfo> taskInfoList) {
        mTaskInfoList = taskInfoList;
    }

    /**
     * Serializable, so a reply with a non-empty task list can be written with Java serialization.
     */
    public static class TaskInfo implements java.io.Serializable {

        /**
         * Primitive, so an unset type reads 0; mObjectId stays null until it is set.
         */
        private int mType;
        private String mObjectId;

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }

        public String getObjectId() {
            return mObjectId;
        }

        public void setObjectId(String objectId) {
            mObjectId = objectId;
        }
    }
}
