/*
 * Serializable base reply holding a result code string, error info and an original data string.
 * Subclasses add their own payloads and declare their own serialVersionUID.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class DataReply implements Serializable {

    private static final long serialVersionUID = 3754320750309448604L;

    /**
     * mResultCode is a String, so compare it to these constants with equals, not ==.
     */
    public static final String RESULT_CODE_SUCCESSFUL = "0";
    public static final String RESULT_CODE_FAILED = "1";

    /** 响应结果 ，0 成功 ， 1 失败 */
    private String mResultCode;
    /** 错误信息 */
    private ErrorInfo mErrorInfo;

    private String mOriginalData;

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

    public String getOriginalData() {
        return mOriginalData;
    }

    public void setOriginalData(String data) {
        mOriginalData = data;
    }

}
