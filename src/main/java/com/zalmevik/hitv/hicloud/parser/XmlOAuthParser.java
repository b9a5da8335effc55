/*
 * Reads an XML OAuth reply into an OAuthInfo: status, optional error details, access and refresh
 * tokens, their lifetimes and a uuid. The loop handles only start tags. It creates the result at
 * the response tag and fills it from each element's text. Failures are printed, and the partial
 * result is returned, or null if no response tag was reached.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlOAuthParser extends ReplyParser{
	/**
	 * 解析OAuth返回结果数据
	 */
	public static OAuthInfo parseOAuthInfo(String oAuthInfo) throws IOException {
		if (TextUtils.isEmpty(oAuthInfo))
			return null;
		OAuthInfo authInfo = null;
		ErrorInfo  errorInfo = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(oAuthInfo));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					if (tag.equalsIgnoreCase("response")) {
						authInfo = new OAuthInfo();
					} else if (tag.equalsIgnoreCase("resultcode")) {
						String str = xmlPullParser.nextText();
						// An empty resultcode leaves status and errorInfo unset. This break leaves
						// only the switch, so the loop moves on to the next event.
						if (SDKUtil.isEmpty(str)) {
							break;
						}
						authInfo.setStatus(str);
						// Any status other than "0" attaches a fresh ErrorInfo, which the
						// errorcode and errordesc tags then fill.
						if(!"0".equals(authInfo.getStatus())) {
							errorInfo = new ErrorInfo();
							authInfo.setErrorInfo(errorInfo);
						}
					} else if (tag.equalsIgnoreCase("errorcode")) {
						errorInfo.setErrorCode(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("errordesc")) {
						errorInfo.setErrorName(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("access_token")) {
						authInfo.setAccessToken(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("expires_in")) {
						// An empty expires_in is skipped the same way, leaving the expiry time
						// unset.
						String str = trimOrEmpty(xmlPullParser.nextText());
						if (SDKUtil.isEmpty(str)) {
							break;
						}
						authInfo.setExpiresTime(parseLongOrDefault(str));
					}
					else if (tag.equalsIgnoreCase("uuid")) {
						authInfo.setUuid(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("refresh_token")) {
						authInfo.setRefresh_token(trimOrEmpty(xmlPullParser.nextText()));
					}
					else if (tag.equalsIgnoreCase("refresh_token_in")) {
						// refresh_token_in text is passed to parseLongOrDefault without
						// trimOrEmpty, unlike expires_in.
						authInfo.setRefresh_token_in(parseLongOrDefault(xmlPullParser.nextText()));
					}
					break;
				default:
					// Do nothing
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return authInfo;
	}
	
}
