/*
 * Pulls a status, optional error details and an appKey value out of an XML reply into a
 * BasicStringReply. The pull loop acts only on start tags and reads each element's text with
 * nextText.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlBasicReplyParser extends ReplyParser {
	
	/**
	 * 解析完全自定义的返回结果数据
	 */
	public static BasicStringReply parseBasicStringReply(String replyStr) throws IOException {
		if (TextUtils.isEmpty(replyStr))
			return null;
		BasicStringReply basicStringReply = null;
		ErrorInfo  errorInfo = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(replyStr));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					// The reply object is created at the response tag, so the other tags are
					// expected to appear inside it.
					if (tag.equalsIgnoreCase("response")) {
						basicStringReply = new BasicStringReply();
					} else if (tag.equalsIgnoreCase("resultcode")) {
						basicStringReply.setStatus(xmlPullParser.nextText());
						// Any status other than exactly "0", for example "1", attaches an
						// ErrorInfo. The errorcode and errordesc values are read only after that,
						// because errorInfo stays null otherwise.
						if(!"0".equals(basicStringReply.getStatus())) {
							errorInfo = new ErrorInfo();
							basicStringReply.setErrorInfo(errorInfo);
						}
					} else if (tag.equalsIgnoreCase("errorcode") && errorInfo != null) {
						errorInfo.setErrorCode(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("errordesc") && errorInfo != null) {
						errorInfo.setErrorName(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("appKey")) {
						basicStringReply.setResult(xmlPullParser.nextText());
					}
					break;
				default:
					// Do nothing
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Any failure, XML or otherwise, is only printed; the method then returns whatever was
			// built, which is null if no response tag was reached.
			e.printStackTrace();
		}

		return basicStringReply;
	}
}
