package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdAuthParser extends ReplyParser {

    public static AdAuthResultInfo parseAdAuthResult(String xml) throws IOException {
        if (SDKUtil.isEmpty(xml)) {
            return null;
        }
        AdAuthResultInfo result = new AdAuthResultInfo();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("resultCode".equalsIgnoreCase(tag)) {
                    result.setReply(parseInt(parser.nextText()));
                } else if ("errorCode".equalsIgnoreCase(tag)) {
                    if (result.getError() == null) {
                        result.setError(new ErrorInfo());
                    }
                    result.getError().setErrorCode(parseString(parser.nextText()));
                } else if ("errorDesc".equalsIgnoreCase(tag)) {
                    if (result.getError() == null) {
                        result.setError(new ErrorInfo());
                    }
                    result.getError().setErrorName(parseString(parser.nextText()));
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            throw new IOException(e);
        }
        return result;
    }
}
