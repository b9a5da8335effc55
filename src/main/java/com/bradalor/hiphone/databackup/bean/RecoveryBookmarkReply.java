/*
 * Serializable reply pairing a result code and error info with a list of BookmarkInfo. It does not
 * extend DataReply, so it declares its own resultCode and errorInfo fields.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class RecoveryBookmarkReply implements Serializable {

    private static final long serialVersionUID = -218103677813819875L;
    
    private String resultCode;
    private List<BookmarkInfo> bookmarkInfoList;
    private ErrorInfo errorInfo;
    
    
    public String getResultCode() {
        return resultCode;
    }


    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    /**
     * Returns the stored list by reference, or null until it is set.
     */
    public List<BookmarkInfo> getBookmarkInfoList() {
        return bookmarkInfoList;
    }


    public void setBookmarkInfoList(List<BookmarkInfo> bookmarkInfoList) {
        this.bookmarkInfoList = bookmarkInfoList;
    }


    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }


    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

}
