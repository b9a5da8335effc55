/*
 * Serializable error record holding a code and a name string, both starting as empty strings
 * rather than null. It also defines five public pairs of code and name constants, with codes 1001
 * to 1005.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

    private static final long serialVersionUID = 7774042824235893568L;
    private String            errorName          = "";

    /**
     * Each code constant is paired with the name constant just below it; setErrorCode and
     * setErrorName are separate calls, so set both to keep a pair together.
     */
    public final static String NETWORK_ERROR_CODE = "1001";
    public final static String NETWORK_ERROR_NAME = "网络请求失败";
    public final static String DATA_ERROR_CODE = "1002";
    public final static String DATA_ERROR_NAME = "恢复数据异常";
    public final static String DREAT_BACKNODE_ERROR_CODE = "1003";
    public final static String DREAT_BACKNODE_ERROR_NAME = "创建备份点失败";
    public final static String TOKEN_ERROR_CODE = "1004";
    public final static String TOKEN_ERROR_NAME = "TOKEN为空";
    public final static String SYNC_ERROR_CODE = "1005";
    public final static String SYNC_ERROR_NAME = "同步异常";
    
    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    private String errorCode = "";

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
