package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RechargeParser extends ReplyParser {

    public static PaymentInfo parseRechargeConfig(String xml) throws IOException {
        return parse(xml, new PaymentInfo());
    }

    public static RechargeResult parseRechargeResult(String xml) throws IOException {
        return parse(xml, new RechargeResult());
    }

    public static RechargeResult parseAliPayChannelUrl(String xml) throws IOException {
        return parse(xml, new RechargeResult());
    }

    public static PayResult parseAppInnerPay(String xml) throws IOException {
        return parse(xml, new PayResult());
    }

    static <T extends ReplyInfo> T parse(String xml, T reply) throws IOException {
        if (SDKUtil.isEmpty(xml)) {
            return null;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("resultCode".equalsIgnoreCase(tag)) {
                    reply.setReply(parseInt(parser.nextText()));
                } else if ("errorCode".equalsIgnoreCase(tag) || "errorDesc".equalsIgnoreCase(tag)) {
                    if (reply.getError() == null) {
                        reply.setError(new ErrorInfo());
                    }
                    if ("errorCode".equalsIgnoreCase(tag)) {
                        reply.getError().setErrorCode(parseString(parser.nextText()));
                    } else {
                        reply.getError().setErrorName(parseString(parser.nextText()));
                    }
                } else if ("channelUrl".equalsIgnoreCase(tag) && reply instanceof RechargeResult) {
                    ((RechargeResult) reply).setChannelUrl(parseString(parser.nextText()));
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            throw new IOException(e);
        }
        return reply;
    }
}
