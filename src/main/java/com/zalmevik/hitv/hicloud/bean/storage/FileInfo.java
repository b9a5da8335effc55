package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;
import java.util.List;

public class FileInfo implements Serializable {

    private static final long serialVersionUID = -6633620561490534078L;
    private String objectType;
    private String objectMetaId;
    private String objectId;
    private String folderId;
    private FileBaseInfo fileBaseInfo;
    private FolderBaseInfo folderBaseInfo;
    private List<FileMediaInfo> mediaInfos;
    private FileExternInfo fileExternInfo;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectMetaId() {
        return objectMetaId;
    }

    public void setObjectMetaId(String objectMetaId) {
        this.objectMetaId = objectMetaId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public FileBaseInfo getFileBaseInfo() {
        return fileBaseInfo;
    }

    public void setFileBaseInfo(FileBaseInfo fileBaseInfo) {
        this.fileBaseInfo = fileBaseInfo;
    }

    public FolderBaseInfo getFolderBaseInfo() {
        return folderBaseInfo;
    }

    public void setFolderBaseInfo(FolderBaseInfo folderBaseInfo) {
        this.folderBaseInfo = folderBaseInfo;
    }

    public List<FileMediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(List<FileMediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public FileExternInfo getFileExternInfo() {
        return fileExternInfo;
    }

    public void setFileExternInfo(FileExternInfo fileExternInfo) {
        this.fileExternInfo = fileExternInfo;
    }
}
