package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UploadInfoParser {

    public UploadInfo parseUploadInfo(String xml) throws IOException {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        UploadInfo uploadInfo = new UploadInfo();
        ErrorInfo errorInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xpp.getName();
                    if ("errorPage".equalsIgnoreCase(name)) {
                        errorInfo = new ErrorInfo();
                    } else if ("errorCode".equalsIgnoreCase(name) && errorInfo != null) {
                        errorInfo.setErrorCode(xpp.nextText());
                    } else if ("errorName".equalsIgnoreCase(name) && errorInfo != null) {
                        errorInfo.setErrorName(xpp.nextText());
                    } else if ("objectId".equalsIgnoreCase(name)) {
                        uploadInfo.setObjectId(xpp.nextText());
                    } else if ("filePath".equalsIgnoreCase(name)) {
                        uploadInfo.setFilePath(xpp.nextText());
                    }
                } else if (eventType == XmlPullParser.END_TAG && "errorPage".equalsIgnoreCase(xpp.getName())) {
                    uploadInfo.setErrorInfo(errorInfo);
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        return uploadInfo;
    }
}
