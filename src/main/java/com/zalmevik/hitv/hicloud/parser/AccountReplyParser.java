/*
 * Turns account-service replies, given as whole XML or JSON strings, into the bean objects of the
 * account package, with one static method per reply kind. Each XML method runs the same pull loop:
 * a namespace-aware XmlPullParser walks the events, a response start tag creates the result
 * object, and later start tags are matched by name ignoring case. Their text goes into that object
 * or into a current child item, and the end tags of container elements close items and attach
 * lists. In the XML methods an ErrorInfo is attached once the result code is non-zero (exactly 1
 * in one sign-on parser), and only then are the error code and description stored; the JSON
 * methods read a top-level response object with org.json and attach an ErrorInfo when errorCode is
 * non-empty. Most methods answer empty input or a parse failure with null, but the two sign-on
 * parsers return a built error reply instead, and the history, good and third-login parsers return
 * whatever was built before a failure.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.AccountGoodReply;
import com.zalmevik.hitv.hicloud.bean.account.AccountHistoryReply;
import com.zalmevik.hitv.hicloud.bean.account.AddressInfo;
import com.zalmevik.hitv.hicloud.bean.account.AddressListReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BCDetail;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillCycleInfo;
import com.zalmevik.hitv.hicloud.bean.account.BillDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.BillListReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BindRule;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeInfo;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumeFlowInfo;
import com.zalmevik.hitv.hicloud.bean.account.ConsumeFlowList;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetail;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponCountInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponInfoList;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.HistoryInfo;
import com.zalmevik.hitv.hicloud.bean.account.LatestFlowInfo;
import com.zalmevik.hitv.hicloud.bean.account.MemberInfo;
import com.zalmevik.hitv.hicloud.bean.account.MemberListReply;
import com.zalmevik.hitv.hicloud.bean.account.OrderPasswordStatus;
import com.zalmevik.hitv.hicloud.bean.account.PicInfo;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.ServiceContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StartupInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdAccountOauthLoginReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdBindInfoReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdCodeLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdLoginInfo;
import com.zalmevik.hitv.hicloud.bean.account.ThirdLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.TopInfo;
import com.zalmevik.hitv.hicloud.bean.account.TopInfoList;
import com.zalmevik.hitv.hicloud.bean.account.UserScoreInfo;
import com.zalmevik.hitv.hicloud.bean.account.WasuBindInfoReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static methods, so it is used without an instance. The unqualified parseInt,
 * parseString, parseTime and parseAmount calls are neither declared here nor statically imported,
 * so they resolve through ReplyParser. Every call builds its own parser and local state, so the
 * methods share no fields between calls.
 */
public class AccountReplyParser extends ReplyParser {

    /**
     * Reads the generic status reply: result code, error code and description, and the server
     * signature text. A null or empty string, a document without a response start tag, or any
     * exception during parsing gives null; otherwise the ReplyInfo built at the response tag comes
     * back. Tag names are compared ignoring case and without regard to nesting depth, and a
     * repeated leaf tag calls its setter again with the later text.
     */
    public static ReplyInfo parseSimpleReply(String xmlString) throws IOException {
        // TextUtils.isEmpty is true for null as well as for the empty string, so neither reaches
        // the pull parser.
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ReplyInfo replyInfo = null;
        try {
            // Stays null until a non-zero result code arrives; the errorcode and errordesc
            // branches treat that null as the success case and leave their text unread.
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName gives the local name without any prefix, so a
            // prefixed resultcode element still matches the literals below.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            // The first event is START_DOCUMENT, which the switch passes over; the loop then
            // visits events one at a time until END_DOCUMENT ends it.
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            // The result object exists only from this point, so every branch below
                            // that writes to it depends on the response start tag coming first in
                            // the document. A second response start tag would replace the object
                            // and drop what was read before it.
                            replyInfo = new ReplyInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            // nextText returns the element's text and leaves the parser on the
                            // matching end tag, so the next() call at the bottom of the loop steps
                            // past that end tag, and the END_TAG case never sees leaf elements
                            // read this way.
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                // When the text counts as empty, the reply keeps the value its
                                // constructor gave it and no ErrorInfo is made, so any error tags
                                // that follow are skipped as on success.
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            // Example: text 0 leaves the error unset, while text 5 attaches a new
                            // ErrorInfo at once. The errorcode and errordesc tags that follow fill
                            // that same object through the local reference, so their values show
                            // up on the reply without a second setError call.
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                // This break only leaves the switch. The element's text is not
                                // consumed, and the TEXT and END_TAG events that follow pass
                                // through the switch with no matching branch.
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            // The signature text is stored as parseString returns it; nothing in
                            // this method compares or checks it.
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                // Every event is advanced here, including TEXT and whitespace events that no case
                // handles, so each branch only has to deal with the start tags it cares about.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception, whether from malformed XML or from a branch that runs before its
            // target object exists, discards the partial reply. The caller gets null and cannot
            // tell a failure apart from empty input.
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Polling replies carry the same fields as the generic status reply, so the call is handed
     * unchanged to parseSimpleReply, including its null result for empty input or failure.
     */
    public static ReplyInfo parseSsoPollingReply(String xmlString) throws IOException {
        return parseSimpleReply(xmlString);
    }

    /**
     * Follows the parseSimpleReply loop and adds an exists element that sets the flag; unlike its
     * neighbours it declares no checked exception. Empty input, a failure, or a document without a
     * response start tag gives null.
     */
    public static ReplyInfo parseExistsReply(String xmlString) {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ReplyInfo replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new ReplyInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("exists")) {
                            // For an empty element nextText yields an empty string, which takes
                            // the else path below.
                            String flag = parser.nextText();
                            // The comparison is exact and case-sensitive. Only the text T gives
                            // flag 0, while F, t, an empty element or any other text gives flag 1.
                            if ("T".equals(flag)) {
                                replyInfo.setFlag(0);
                            } else {
                                replyInfo.setFlag(1);
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a reply carrying an application code. It follows the generic status loop but has no
     * signatureServer branch, so that element is ignored here. Empty input, a failure, or a
     * missing response start tag gives null.
     */
    public static AppCodeReply parseAppCodeReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        AppCodeReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            // The result is an AppCodeReply, so the appcode branch below can call
                            // setCode on it.
                            replyInfo = new AppCodeReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The error tags are stored only if resultcode comes before them in
                            // the document; an errorcode that precedes a non-zero resultcode finds
                            // no ErrorInfo and is skipped.
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("appcode")) {
                            // The appcode text is stored whatever the result code was, so a failed
                            // reply can still carry a code if the server sends one.
                            replyInfo.setCode(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a single sign-on reply with an application code and token data. Unlike most parsers
     * here it reports empty input and parse failures as an AppCodeSSO with reply 1 and error code
     * 000001. Null comes back only when the document parses to the end without any response start
     * tag.
     */
    public static AppCodeSSO parseAppCodeSso(String xml) throws IOException {
        AppCodeSSO replyInfo = null;
        if (TextUtils.isEmpty(xml)) {
            // Empty input gets a built reply instead of null, with the fixed message below as its
            // error name, so callers can read the error from the object.
            replyInfo = new AppCodeSSO();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode("000001");
            errorInfo.setErrorName("xmlString is null");
            replyInfo.setReply(1);
            replyInfo.setError(errorInfo);
            return replyInfo;
        }

        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new AppCodeSSO();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            // Unlike parseSimpleReply there is no empty-text check here, so the
                            // text goes straight to parseInt.
                            replyInfo.setReply(parseInt(parser.nextText()));
                            // Only reply code 1 creates an ErrorInfo here. Code 0 skips the error
                            // tags; with any other code, a following <errorcode> finds errorInfo
                            // still null.
                            if (replyInfo.getReply() == 1) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            // The check reads the reply value at the moment the tag is met, so its
                            // outcome depends on which tags came earlier in the document.
                            if (errorInfo == null && replyInfo.getReply() == 0) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null && replyInfo.getReply() == 0) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("appcode")) {
                            // The application code is stored whether or not the result code marked
                            // an error.
                            replyInfo.setCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("token")) {
                            // reply 2 marks that a token came back
                            replyInfo.setReply(2);
                            // The token text is stored raw from nextText, without the parseString
                            // step applied to the error and appcode fields.
                            replyInfo.setToken(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("subscriberId")) {
                            // Subscriber and customer ids go through parseInt and are stored as
                            // numbers on the reply.
                            replyInfo.setSubscriberId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerId")) {
                            replyInfo.setCustomerId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginname")) {
                            replyInfo.setLoginName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("tokenCreateTime")) {
                            // The creation time goes through parseTime while both expiry values go
                            // through parseInt, so the two kinds of time fields are converted by
                            // different helpers.
                            replyInfo.setTokenCreateTime(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenExpiredTime")) {
                            replyInfo.setTokenExpireTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshToken")) {
                            replyInfo.setRefreshToken(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("refreshTokenExpiredTime")) {
                            replyInfo.setRefreshTokenExpiredTime(parseInt(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the partly built reply is dropped and replaced by an error reply
            // whose error name is the whole input string, so the text that failed to parse travels
            // back to the caller. Reply 1 and code 000001 match the empty-input case.
            replyInfo = new AppCodeSSO();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode("000001");
            errorInfo.setErrorName(xml);
            replyInfo.setReply(1);
            replyInfo.setError(errorInfo);
        }
        return replyInfo;
    }

    /**
     * Reads the sign-on reply with login name, ids, token, refresh token and their times. As in
     * parseAppCodeSso, empty input and parse failures give a SignonReplyInfo with reply 1 and
     * error code 000001 rather than null. Null comes back only when the document parses to the end
     * without a response start tag.
     */
    public static SignonReplyInfo parseSignonReply(String xmlString) throws IOException {
        SignonReplyInfo replyInfo = null;
        if (TextUtils.isEmpty(xmlString)) {
            replyInfo = new SignonReplyInfo();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode("000001");
            errorInfo.setErrorName("xmlString is null");
            replyInfo.setReply(1);
            replyInfo.setError(errorInfo);
            return replyInfo;
        }

        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new SignonReplyInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            // Here any non-zero code attaches an ErrorInfo, which is the usual
                            // rule, unlike the test for exactly 1 in parseAppCodeSso.
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginName")) {
                            // Login fields are written straight onto the reply and matched
                            // ignoring case, so loginName and loginname both land here.
                            replyInfo.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subscriberid")) {
                            replyInfo.setSubscriberId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerId")) {
                            replyInfo.setCustomerId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("token")) {
                            replyInfo.setToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokencreatetime")) {
                            // As in the SSO parser, the creation time uses parseTime and the
                            // expiry fields use parseInt.
                            replyInfo.setTokenCreateTime(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenexpiredtime")) {
                            replyInfo.setTokenExpireTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshToken")) {
                            replyInfo.setRefreshToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshTokenExpiredTime")) {
                            replyInfo.setRefreshTokenExpiredTime(parseInt(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            replyInfo = new SignonReplyInfo();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode("000001");
            // The raw input string becomes the error name, keeping the unparsed text together with
            // the failure.
            errorInfo.setErrorName(xmlString);
            replyInfo.setReply(1);
            replyInfo.setError(errorInfo);
        }
        return replyInfo;
    }

    /**
     * Reads a third-party OAuth login reply into a ThirdAccountOauthLoginReplay. Sign-on fields go
     * into a nested SignonReplyInfo that exists only after a zero result code, while the
     * third-party token, expiry, user id and user name go onto the outer object. Empty input, a
     * failure, or a missing response start tag gives null.
     */
    public static ThirdAccountOauthLoginReplay parseThirdOauthLoginReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ThirdAccountOauthLoginReplay replayinfo = null;
        try {
            ErrorInfo errorInfo = null;
            // Created only on the success path of the result code; the login branches below write
            // into it, and the outer reply holds the same object by reference.
            SignonReplyInfo signonReplyInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replayinfo = new ThirdAccountOauthLoginReplay();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replayinfo.setReply(parseInt(value));
                            if (replayinfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replayinfo.setError(errorInfo);
                            } else {
                                // The nested reply is attached before any login field is read, so
                                // later setters fill the attached object. Its own reply is set to
                                // 0 to match the outer success.
                                signonReplyInfo = new SignonReplyInfo();
                                signonReplyInfo.setReply(0);
                                replayinfo.setSignonReplyInfo(signonReplyInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginName")) {
                            // Login fields target the nested object rather than the outer reply.
                            signonReplyInfo.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subscriberid")) {
                            signonReplyInfo.setSubscriberId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerId")) {
                            signonReplyInfo.setCustomerId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("token")) {
                            signonReplyInfo.setToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokencreatetime")) {
                            signonReplyInfo.setTokenCreateTime(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenexpiredtime")) {
                            signonReplyInfo.setTokenExpireTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshToken")) {
                            signonReplyInfo.setRefreshToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshTokenExpiredTime")) {
                            signonReplyInfo.setRefreshTokenExpiredTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdAccessToken")) {
                            // The third-party token, user id and user name are stored raw from
                            // nextText; only the expiry goes through a converter, parseTime.
                            replayinfo.setThirdAccessToken(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("thirdTokenExpireIn")) {
                            replayinfo.setThirdTokenExpireIn(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdUserId")) {
                            replayinfo.setThirdUserId(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("thirdUserName")) {
                            replayinfo.setThirdUserName(parser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replayinfo;
    }

    /**
     * Reads a list of pictures. Each picinfo element becomes a PicInfo with url and id, and these
     * are gathered into a list that is attached to the PicList when the piclist element closes.
     * Empty input, a failure, or a missing response start tag gives null, and a reply with no
     * piclist element gets no list set.
     */
    public static PicList parsePicList(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        PicList replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            // The list and the current item live across loop iterations: the list from its start
            // tag to its end tag, and the item from a picinfo start to the matching picinfo end.
            List<PicInfo> infoList = null;
            PicInfo pic = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new PicList();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("piclist")) {
                            // Created without a size hint; unlike the bill and charge parsers,
                            // this reply has no num element.
                            infoList = new ArrayList<PicInfo>();
                        } else if (tagName.equalsIgnoreCase("picinfo")) {
                            // Each picinfo start replaces the current item; the previous one was
                            // already added to the list at its end tag.
                            pic = new PicInfo();
                        } else if (tagName.equalsIgnoreCase("picurl")) {
                            // picurl and picid write to whichever PicInfo is current, so they must
                            // sit inside a picinfo element.
                            pic.setPicUrl(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("picid")) {
                            pic.setPicId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // End tags reach this case only for elements the start branch did not read
                        // with nextText, such as the containers picinfo and piclist.
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("picinfo")) {
                            // The item is added when its element closes, after all its fields have
                            // been read.
                            infoList.add(pic);
                            break;
                        } else if (tagName.equalsIgnoreCase("piclist")) {
                            // The list is attached at close; since it is the same object, every
                            // picture added before this point is in it.
                            replyInfo.setPicInfoList(infoList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the full customer profile into one flat CustomerInfo: names, contact data, identity
     * fields, birthday, picture, order-password need, verification flags and registration type.
     * Tags are matched at any depth, so a nested element with one of these names, such as name,
     * writes to the same field. Empty input, a failure, or a missing response start tag gives
     * null.
     */
    public static CustomerInfo parseCustomerInfo(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        CustomerInfo replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new CustomerInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginname")) {
                            replyInfo.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("devicename")) {
                            replyInfo.setDeviceName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("name")) {
                            replyInfo.setName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("sex")) {
                            String value = parser.nextText();
                            // For sex, idtype and birthday, empty text leaves the field at its
                            // constructed value instead of passing empty text to the converter.
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setGender(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("email")) {
                            replyInfo.setEmail(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("address")) {
                            replyInfo.setAddress(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("zipcode")) {
                            replyInfo.setZipCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("idtype")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setIdType(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("idnumber")) {
                            replyInfo.setIdNumber(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("phone")) {
                            replyInfo.setPhoneNumber(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mobilephone")) {
                            replyInfo.setMobilePhone(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("birthday")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The birthday is converted with parseTime, the same helper used for
                            // token times in the sign-on parsers.
                            replyInfo.setBirth(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("customerpicurl")) {
                            replyInfo.setPicUrl(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerpicid")) {
                            replyInfo.setPicId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("nickname")) {
                            replyInfo.setNickName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("isusesubpin")) {
                            // 0 means an order password is needed
                            replyInfo.setNeedOrderPassword(parseInt(parser.nextText()) == 0 ? true : false);
                        } else if (tagName.equalsIgnoreCase("emailChecked")) {
                            // Only the exact text 1 gives true; 0, an empty element or words such
                            // as true all give false.
                            replyInfo.setEmailVerified("1".equalsIgnoreCase(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mobilePhoneChecked")) {
                            // Plain equals is used here against the digit 1, which has no case, so
                            // it gives the same result as the equalsIgnoreCase test above.
                            replyInfo.setMobileVerified("1".equals(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("registType")) {
                            // The registration type has no empty-text guard and goes straight to
                            // parseInt.
                            replyInfo.setRegisterType(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the reply to an order request: the orderid element becomes the bill id, and the
     * signature text is kept. Empty input, a failure, or a missing response start tag gives null.
     */
    public static BillReply parseBillReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BillReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new BillReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("orderid")) {
                            // The order id is stored on the BillReply through the bill-id setter;
                            // nothing else is derived from it.
                            replyInfo.setBillId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads recharge history. A num element sizes the list, and each recharge element becomes a
     * ChargeInfo with sequence, subscriber, service number, mac, time, channel, amount, type,
     * status, error code and operation type. The list is attached when rechargeList closes, and
     * the inRecharge flag tells a reply-level errorcode apart from one inside a record. Empty
     * input, a failure, or a missing response start tag gives null.
     */
    public static ChargeListReply parseChargeListReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ChargeListReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            List<ChargeInfo> infoList = null;
            ChargeInfo infoitem = null;
            // True from a recharge start tag to its end tag; it routes an errorcode element inside
            // a record to that record rather than to the reply's ErrorInfo.
            boolean inRecharge = false;
            // Used only as the initial capacity of the list. The capacity is 0 when num is absent,
            // empty, or comes after rechargelist, and capacity has no effect on what the list
            // holds.
            int num = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new ChargeListReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode") && !inRecharge) {
                            // This branch handles errorcode only outside a record. Inside one, the
                            // guard fails, so the case-insensitive match falls through to the
                            // errorCode branch further down and the text goes to the record.
                            // Example: an errorCode element within recharge sets that ChargeInfo's
                            // error code and leaves the reply's ErrorInfo untouched.
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            // The errordesc branch has no such guard, so a description inside a
                            // record still goes to the reply's ErrorInfo when one exists.
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("num")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The count sizes the list only if num precedes rechargelist; it is
                            // not compared with the number of records read.
                            num = parseInt(value);
                        } else if (tagName.equalsIgnoreCase("rechargelist")) {
                            // Example: num 3 gives a list with capacity 3 and size 0; records are
                            // added as each recharge element closes.
                            infoList = new ArrayList<ChargeInfo>(num);
                        } else if (tagName.equalsIgnoreCase("recharge")) {
                            infoitem = new ChargeInfo();
                            // Setting the flag here is what lets the errorcode branch above step
                            // aside for this record.
                            inRecharge = true;
                        } else if (tagName.equalsIgnoreCase("transseq")) {
                            infoitem.setTransSeq(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subscriberid")) {
                            String value = parser.nextText();
                            // Here and for date, channel, amount, type, status and opType, an
                            // empty element leaves the record's field unset rather than calling
                            // the converter.
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setSubscriberId(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("servicenumber")) {
                            infoitem.setServiceNumber(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mac")) {
                            infoitem.setMac(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("date")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The recharge date is converted with parseTime and stored as the
                            // charge time.
                            infoitem.setChargeTime(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("channel")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setRechargeChannel(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("amount")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // Amounts go through parseAmount rather than parseInt.
                            infoitem.setAmount(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("type")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setType(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("status")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setStatus(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("errorCode")) {
                            // Reached only while inRecharge is true, because outside a record the
                            // earlier errorcode branch matches the same name first.
                            infoitem.setErrorcode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("opType")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setOpType(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("recharge")) {
                            // The flag is cleared before the record is stored, so an errorcode
                            // after this point belongs to the reply again.
                            inRecharge = false;
                            infoList.add(infoitem);
                            break;
                        } else if (tagName.equalsIgnoreCase("rechargeList")) {
                            // rechargeList is compared ignoring case, so it matches the
                            // rechargelist start tag above.
                            replyInfo.setChargeList(infoList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the account balance into a BalanceReply, converting the balance text with parseAmount;
     * an empty balance element leaves the field unset. Empty input, a failure, or a missing
     * response start tag gives null.
     */
    public static BalanceReply parseBalanceReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BalanceReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new BalanceReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("balance")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setBalance(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads whether an order password is valid: the isValid text is converted with parseInt and
     * stored as the status. An empty isValid element leaves the status unset, and empty input, a
     * failure, or a missing response start tag gives null.
     */
    public static OrderPasswordStatus parseOrderPasswordStatus(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        OrderPasswordStatus replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new OrderPasswordStatus();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("isValid")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The status is kept as the integer from parseInt; no mapping to a
                            // boolean is done here.
                            replyInfo.setStatus(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the list of billing cycles. Each billSimpleInfo element becomes a BillCycleInfo, with
     * bcc, bcsd, bced and dd converted by parseTime and ar, ad, awo and lwo by parseAmount. Items
     * are added when billSimpleInfo closes, and the list is attached when billList closes. Empty
     * input, a failure, or a missing response start tag gives null.
     */
    public static BillListReply parseBillListReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BillListReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            List<BillCycleInfo> infoList = null;
            BillCycleInfo infoItem = null;

            // Initial capacity for the bill list, taken from num if that element precedes billList
            // and 0 otherwise.
            int num = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new BillListReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("num")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // A num element that appears after billList has already opened has no
                            // effect on that list.
                            num = parseInt(value);
                        } else if (tagName.equalsIgnoreCase("billList")) {
                            infoList = new ArrayList<BillCycleInfo>(num);
                        } else if (tagName.equalsIgnoreCase("billSimpleInfo")) {
                            // A new cycle item begins here; the fields below write into it until
                            // billSimpleInfo closes.
                            infoItem = new BillCycleInfo();
                        } else if (tagName.equalsIgnoreCase("bcc")) {
                            String value = parser.nextText();
                            // Each field of a cycle skips an empty element, so a blank value
                            // leaves that field at its constructed state.
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // bcc is converted with parseTime, the same helper as the start and
                            // end dates, before it is stored as the cycle code.
                            infoItem.setBcCode(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("bcsd")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setBcStartDate(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("bced")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setBcEndDate(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("ar")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setAr(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("ad")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setAd(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("awo")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setAwo(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("lwo")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setLwo(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("dd")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoItem.setDd(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("billSimpleInfo")) {
                            // Each cycle item is added once, when its own element closes.
                            infoList.add(infoItem);
                            break;
                        } else if (tagName.equalsIgnoreCase("billList")) {
                            // The list is attached at its close; a reply without a billList
                            // element gets no setBillList call.
                            replyInfo.setBillList(infoList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the detail lines of a bill. Each billDetailSubscriptionInfo element becomes a BCDetail
     * with subscriber, service number, mac, device code, object id and name, order type, price and
     * order date. Items are added at their close tag, and the list is attached when billDetailList
     * closes. Empty input, a failure, or a missing response start tag gives null.
     */
    public static BillDetailReply parseBillDetailReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BillDetailReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            List<BCDetail> infoList = null;
            BCDetail infoitem = null;

            int num = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new BillDetailReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("num")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            num = parseInt(value);
                        } else if (tagName.equalsIgnoreCase("billDetailList")) {
                            // Capacity comes from num when it was read before the list starts, and
                            // is 0 otherwise.
                            infoList = new ArrayList<BCDetail>(num);
                        } else if (tagName.equalsIgnoreCase("billDetailSubscriptionInfo")) {
                            infoitem = new BCDetail();
                        } else if (tagName.equalsIgnoreCase("subscriberId")) {
                            // subscriberId, id, price and pd skip empty text; the other fields
                            // store whatever parseString returns.
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setSubscriberId(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("serviceNumber")) {
                            infoitem.setServiceNumber(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mac")) {
                            infoitem.setMac(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("deviceCode")) {
                            infoitem.setDeviceCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("id")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The id text is converted with parseTime before it is stored as the
                            // object id.
                            infoitem.setObjectId(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("name")) {
                            infoitem.setObjectName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("type")) {
                            // The type text is kept as a string order type here, not converted to
                            // a number.
                            infoitem.setOrderType(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("price")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The price goes through parseAmount.
                            infoitem.setPrice(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("pd")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The pd element is converted with parseTime and stored as the order
                            // date.
                            infoitem.setOrderDate(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("billDetailSubscriptionInfo")) {
                            // Items are added as each subscription element closes, in document
                            // order.
                            infoList.add(infoitem);
                            break;
                        } else if (tagName.equalsIgnoreCase("billDetailList")) {
                            replyInfo.setDetail(infoList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads consumption details. Each consuptionDetailInfo element becomes a ConsumptionDetail
     * with subscriber, name, content, price, kind and date, added at its close, and the list is
     * attached when consuptionDetailInfoList closes. Matching ignores case but not spelling, so
     * the element names must read exactly as these literals. Empty input, a failure, or a missing
     * response start tag gives null.
     */
    public static ConsumptionDetailReply parseConsumptionDetailReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ConsumptionDetailReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            List<ConsumptionDetail> detailList = null;
            ConsumptionDetail detail = null;
            int num = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new ConsumptionDetailReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("num")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            num = parseInt(value);
                        } else if (tagName.equalsIgnoreCase("consuptionDetailInfoList")) {
                            // Capacity is num when that element came first, and 0 otherwise.
                            detailList = new ArrayList<ConsumptionDetail>(num);
                        } else if (tagName.equalsIgnoreCase("consuptionDetailInfo")) {
                            detail = new ConsumptionDetail();
                        } else if (tagName.equalsIgnoreCase("subscriberId")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            detail.setSubscriberId(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("name")) {
                            // The name element is stored as the detail's object name.
                            detail.setObjectName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("consuptionContent")) {
                            detail.setContent(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("price")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            detail.setPrice(parseAmount(value));
                        } else if (tagName.equalsIgnoreCase("kind")) {
                            // kind has no empty-text guard, unlike price and date, and goes
                            // straight to parseInt as the detail's type.
                            detail.setType(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("consuptionDate")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The consumption date is converted with parseTime.
                            detail.setDate(parseTime(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            reply.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("consuptionDetailInfo")) {
                            // The current detail is added at its close; a later
                            // consuptionDetailInfo start then replaces the local reference.
                            detailList.add(detail);
                            break;
                        } else if (tagName.equalsIgnoreCase("consuptionDetailInfoList")) {
                            reply.setDetailList(detailList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reply;
    }

    /*<response>
    <resultcode></resultcode>
    <mbloglist>
    <mblog>
    <mblogid></mblogid>
    <mblogname></mblogname>
    <mblogicon></mblogicon>
    <mblogseq></mblogseq>
    <isbind></isbind>
    <uploadFileMaxSize></uploadFileMaxSize>
    <uploadFileType></uploadFileType>
    </mblog>
    </mbloglist>
    <mblognum></mblognum>
    <errorcode></errorcode>
    <errordesc></errordesc>
    </response>*/
    public static BlogStatusReply parseBlogStatusReply(String xmlString) throws IOException {
        // Reads the blog binding list shown in the sample above into a BlogStatusReply of BlogInfo
        // items. In that sample mblognum follows mbloglist, so num is still 0 when the list is
        // made; the count only sets capacity and does not limit the items. Empty input, a failure,
        // or a missing response start tag gives null.
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BlogStatusReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            List<BlogInfo> logList = null;
            BlogInfo infoitem = null;
            int num = 0;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new BlogStatusReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mbloglist")) {
                            // The list's capacity uses num as read so far, which is 0 unless
                            // mblognum appeared earlier.
                            logList = new ArrayList<BlogInfo>(num);
                        } else if (tagName.equalsIgnoreCase("mblognum")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            num = parseInt(value);
                        } else if (tagName.equalsIgnoreCase("mblog")) {
                            infoitem = new BlogInfo();
                        } else if (tagName.equalsIgnoreCase("mblogid")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // mblogid, mblogseq, isbind and uploadFileMaxSize each skip an empty
                            // element and go through parseInt.
                            infoitem.setBlogId(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("mblogname")) {
                            infoitem.setBlogName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mblogicon")) {
                            infoitem.setBlogIcon(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mblogseq")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            infoitem.setBlogSeq(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("isbind")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // The isbind value is stored as the item's status.
                            infoitem.setStatus(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("uploadFileMaxSize")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            // uploadFileMaxSize becomes the item's file limit.
                            infoitem.setFileLimit(parseInt(value));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            reply.setSignatureVerified(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("uploadFileType")) {
                            String types = parser.nextText();
                            if (!SDKUtil.isEmpty(types)) {
                                // Example: jpg,png gives the array jpg and png, while jpg, png
                                // keeps a leading space on the second entry. A trailing comma, as
                                // in jpg followed by a comma, gives just jpg, since String.split
                                // drops trailing empty strings. An empty element sets no types.
                                infoitem.setFileTypes(types.split(","));
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("mblog")) {
                            // Each blog item is added when mblog closes; the close of mbloglist
                            // then attaches the list.
                            logList.add(infoitem);
                            break;
                        } else if (tagName.equalsIgnoreCase("mbloglist")) {
                            reply.setBlogList(logList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reply;
    }

    /*<response>
    <resultcode></resultcode>
    <uri></uri>
    <requesttoken></requesttoken>
    <requestsecret></requestsecret>
    <errorcode></errorcode>
    <errordesc></errordesc>
    </response>*/
    public static GetUriReply parseGetUriReply(String xmlString) throws IOException {
        // Reads the reply shown in the sample above: the uri, request token and request secret are
        // stored as strings on a GetUriReply, along with the signature text. Empty input, a
        // failure, or a missing response start tag gives null.
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        GetUriReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new GetUriReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("uri")) {
                            // All three values go through parseString; none is checked for
                            // emptiness.
                            reply.setUri(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("requesttoken")) {
                            reply.setReqToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("requestsecret")) {
                            reply.setReqSecret(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            reply.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reply;
    }

    /**
     * Reads a reply whose only payload is a user name, stored as the result string of a
     * StringReply. Empty input, a failure, or a missing response start tag gives null.
     */
    public static StringReply parseStringReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        StringReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new StringReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            // No empty-text check here: the result code text goes straight to
                            // parseInt.
                            replyInfo.setReply(parseInt(parser.nextText()));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("userName")) {
                            // The userName text is stored raw, without parseString.
                            replyInfo.setResult(parser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads contact data: email and mobile phone as raw strings, the account type through
     * parseInt, and two verification flags that are true only for the text 1. Empty input, a
     * failure, or a missing response start tag gives null.
     */
    public static ContactInfo parseContactInfo(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ContactInfo replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new ContactInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            replyInfo.setReply(parseInt(parser.nextText()));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("email")) {
                            replyInfo.setEmail(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("mobilePhone")) {
                            replyInfo.setMobilePhone(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("accountType")) {
                            replyInfo.setAccountType(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("emailChecked")) {
                            // Only the text 1 marks the email as verified; any other text,
                            // including an empty element, gives false.
                            replyInfo.setEmailVerified("1".equals(parser.nextText()));
                        } else if (tagName.equals("mobilePhoneChecked")) {
                            // The tag name here is compared with equals, so only the exact
                            // spelling mobilePhoneChecked is recognised, while the other elements
                            // in this method match ignoring case.
                            replyInfo.setMobileVerified("1".equals(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            replyInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /*<response>
    <resultcode></resultcode>
    <binderInfoList>
    <binderInfo>
    <binderId></binderId>
    <binderName></binderName>
    <binderIcon></binderIcon>
    <binderSeq></binderSeq>
    <status></status>
    <userName></userName>
    <socialIcon></socialIcon>
    </binderInfo>
    </binderInfoList>
    <binderNum></binderNum>
    <errorcode></errorcode>
    <errordesc></errordesc>
    <signatureServer></signatureServer>
    </response>*/
    public static BlogStatusReply parseBindBlogListReply(String xmlString) throws IOException {
        // Reads the list of bound third-party accounts from binderInfo elements into BlogInfo
        // items, reusing BlogStatusReply as the result. Besides id, name, icon, sequence and
        // status, it stores the login icon as the blog button, the user name, the social icon and
        // two flags. In the sample above binderNum comes after binderInfoList, so the list starts
        // with capacity 0. Empty input, a failure, or a missing response start tag gives null.
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BlogStatusReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            List<BlogInfo> logList = null;
            BlogInfo infoitem = null;
            int num = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new BlogStatusReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            // No empty-text check guards the result code here, and the numeric
                            // fields below also go straight to parseInt.
                            reply.setReply(parseInt(parser.nextText()));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("binderNum")) {
                            // The count sizes the list only when it precedes binderInfoList.
                            num = parseInt(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("binderInfoList")) {
                            logList = new ArrayList<BlogInfo>(num);
                        } else if (tagName.equalsIgnoreCase("binderInfo")) {
                            infoitem = new BlogInfo();
                        } else if (tagName.equalsIgnoreCase("binderId")) {
                            infoitem.setBlogId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("binderName")) {
                            infoitem.setBlogName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("binderIcon")) {
                            infoitem.setBlogIcon(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("binderLoginIcon")) {
                            // binderLoginIcon, absent from the sample above, is stored as the
                            // item's blog button.
                            infoitem.setBlogButton(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("binderSeq")) {
                            infoitem.setBlogSeq(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("status")) {
                            infoitem.setStatus(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("userName")) {
                            // userName and socialIcon are stored raw on the current binder item.
                            infoitem.setUserName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("socialIcon")) {
                            infoitem.setSocialIcon(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("canLike")) {
                            // canLike and supportRecoSnVideoFlag are true only for the text 1.
                            infoitem.setCanLike("1".equalsIgnoreCase(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("supportRecoSnVideoFlag")) {
                            infoitem.setRecommendVideoSupport("1".equalsIgnoreCase(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            reply.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("binderInfo")) {
                            // Items join the list as each binderInfo closes, and the close of
                            // binderInfoList attaches the list.
                            logList.add(infoitem);
                            break;
                        } else if (tagName.equalsIgnoreCase("binderInfoList")) {
                            reply.setBlogList(logList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reply;
    }

    /**
     * Reads third-party access data into a BlogAccessInfo: access token, expiry, user id and name,
     * extra info, bound customer id and display name. Empty input, a failure, or a missing
     * response start tag gives null.
     */
    public static BlogAccessInfo parseBlogAccessInfo(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BlogAccessInfo accessInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            accessInfo = new BlogAccessInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            // The result code has no empty-text check and goes straight to
                            // parseInt.
                            accessInfo.setReply(parseInt(parser.nextText()));
                            if (accessInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                accessInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("accessToken")) {
                            accessInfo.setAccessToken(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("expireIn")) {
                            // expireIn goes through parseTime; the strings around it are stored
                            // raw.
                            accessInfo.setExpireIn(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("userId")) {
                            accessInfo.setUserId(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("userName")) {
                            accessInfo.setUserName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("snsInfoEx")) {
                            accessInfo.setSnsInfoEx(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("bindCustomerId")) {
                            // bindCustomerId is converted with parseInt and stored as the bound
                            // customer.
                            accessInfo.setBindCustomer(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("showName")) {
                            // showName is stored as the name.
                            accessInfo.setName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("signatureServer")) {
                            accessInfo.setSignatureVerified(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return accessInfo;
    }

    /**
     * Reads the user's score and level: level and level name, total, used and remaining score, and
     * the next level's score and name. Empty numeric elements are skipped rather than converted.
     * Empty input, a failure, or a missing response start tag gives null.
     */
    public static UserScoreInfo parseUserScoreInfo(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        UserScoreInfo userScoreInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            userScoreInfo = new UserScoreInfo();
                        } else if (tagName.equalsIgnoreCase("resultCode")) {
                            String value = parser.nextText();
                            // An empty resultCode skips only the setter. The non-zero test below
                            // still runs against the value the object already holds, so whether an
                            // ErrorInfo is made then depends on the constructor's default.
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setReply(parseInt(value));
                            }
                            if (userScoreInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                userScoreInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorCode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("level")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setLevel(parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("levelName")) {
                            // levelName and nextLevelName are stored raw from nextText.
                            userScoreInfo.setLevelName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("totalScore")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setTotalScore(parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("usedScore")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setUsedScore(parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("restScore")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setRestScore(parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("nextLevelScore")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                userScoreInfo.setNextLevelScore(parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("nextLevelName")) {
                            userScoreInfo.setNextLevelName(parser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return userScoreInfo;
    }

    /**
     * Reads a reply whose payload is a desc text, stored raw on a ReplyInfo. The result code gets
     * the same empty-text handling as in parseUserScoreInfo. Empty input, a failure, or a missing
     * response start tag gives null.
     */
    public static ReplyInfo parseDescReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ReplyInfo replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new ReplyInfo();
                        } else if (tagName.equalsIgnoreCase("resultCode")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                replyInfo.setReply(parseInt(value));
                            }
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorCode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("desc")) {
                            replyInfo.setDesc(parser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads binding rules: the rule description as raw text, and firstRegGift through parseInt,
     * skipped when empty. Empty input, a failure, or a missing response start tag gives null.
     */
    public static BindRule parseBindRule(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        BindRule replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new BindRule();
                        } else if (tagName.equalsIgnoreCase("resultCode")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                replyInfo.setReply(parseInt(value));
                            }
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorCode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("ruleDesc")) {
                            replyInfo.setRuleDesc(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("firstRegGift")) {
                            String value = parser.nextText();
                            if (!SDKUtil.isEmpty(value)) {
                                replyInfo.setFirstRegGift(parseInt(value));
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a JSON status reply whose response object holds resultCode, errorCode and errorDesc.
     * Empty input gives null without any parsing, and malformed JSON or a missing response object
     * gives null through the JSONException handler.
     */
    public static ReplyInfo parseSimpleJsonReply(String jsonString) throws IOException {
        ReplyInfo replyInfo = null;
        try {
            // A null or empty string skips the whole block, and the method returns the null it
            // started with.
            if (!SDKUtil.isEmpty(jsonString)) {
                // The reply is created before parsing, but a JSONException below discards it by
                // returning null.
                replyInfo = new ReplyInfo();
                JSONObject clientJson = new JSONObject(jsonString);
                // getJSONObject throws JSONException when response is missing or is not an object,
                // which ends in the null return below.
                JSONObject responseJson = clientJson.getJSONObject("response");
                // optInt yields 0 when resultCode is missing or cannot be read as a number, so a
                // missing code reads as 0; a numeric string such as 3 is converted to 3.
                replyInfo.setReply(responseJson.optInt("resultCode"));
                // The error path is chosen by errorCode alone, not by resultCode. optString
                // returns an empty string rather than null for a missing key, so SDKUtil.isEmpty
                // always receives text here. This method reads errorDesc with a capital D, and
                // JSON keys are case-sensitive.
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errorDesc"));
                    replyInfo.setError(errorInfo);
                    return replyInfo;
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, unlike the XML parsers, which catch every
            // Exception.
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads JSON the same way as parseSimpleJsonReply, and on the success path also stores a
     * backupFlag value as the reply's flag.
     */
    public static ReplyInfo parseBackupFlagJsonReply(String jsonString) throws IOException {
        ReplyInfo replyInfo = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                replyInfo = new ReplyInfo();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                replyInfo.setReply(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errorDesc"));
                    replyInfo.setError(errorInfo);
                    return replyInfo;
                }
                // Reached only when errorCode was empty; optInt gives 0 if backupFlag is missing.
                replyInfo.setFlag(responseJson.optInt("backupFlag"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a binding reply that carries a user key and a token, both stored through parseString.
     * There is no signatureServer branch. Empty input, a failure, or a missing response start tag
     * gives null.
     */
    public static WasuBindInfoReply parseWasuBindInfoReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        WasuBindInfoReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new WasuBindInfoReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("wasuUserKey")) {
                            replyInfo.setWasuUserKey(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("wasuToken")) {
                            replyInfo.setWasuToken(parseString(parser.nextText()));
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a third-party binding reply like the sample inside: the third-party user id and access
     * token are stored through parseString on a ThirdBindInfoReplay. In the sample the result code
     * is 1, so an ErrorInfo is attached, and the empty errorcode and errordesc elements fill it
     * with what parseString returns for empty text. Empty input, a failure, or a missing response
     * start tag gives null.
     */
    public static ThirdBindInfoReplay parseThirdBindInfoReply(String xmlString) throws IOException {
        /*
        <response>
        <resultcode>1</resultcode>
        <thirdAccessToken>accesstoken</thirdAccessToken>
        <thirdUserId>7678</thirdUserId>
        <errorcode></errorcode>
        <errordesc></errordesc>
        </response>
        */
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        ThirdBindInfoReplay replay = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replay = new ThirdBindInfoReplay();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replay.setReply(parseInt(value));
                            if (replay.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replay.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdUserId")) {
                            replay.setThirdUserId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdAccessToken")) {
                            replay.setThirdAccessToken(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replay;
    }

    /**
     * Reads coupons as in the sample inside: couponList holds couponInfo elements, and each of
     * these may hold a startupInfo element. Three end tags build the tree from the inside out:
     * startupInfo attaches to the current coupon, couponInfo adds the coupon to the list, and
     * couponList attaches the list to the reply. Empty input, a failure, or a missing response
     * start tag gives null.
     */
    public static CouponInfoList parseCouponInfoList(String xmlString) throws IOException {
        /*<response>
        <resultcode></resultcode>
        <errorcode></errorcode>
        <errordesc></errordesc>
        <couponCount></couponCount>
        <couponList>
        <couponInfo>
        <couponStatus></couponStatus>
        <couponValue></couponValue>
        <couponUseDesc>
        </couponUseDesc>
        <couponUseRangeDesc>
        </couponUseRangeDesc>
        <validStartDate></validStartDate>
        <validEndDate></validEndDate>
        <portUrl></portUrl>
        <landUrl></landUrl>
        <startupInfo>
        <packageName></packageName>
        <startupType></startupType>
        <startupCommand></startupCommand>
        <startupUrl></startupUrl>
        </startupInfo>
        </couponInfo>
        </couponList>
        </response>*/
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        CouponInfoList couponInfoList = null;
        try {
            ErrorInfo errorInfo = null;
            CouponInfo couponInfo = null;
            // The current startup object stays in this variable after its coupon closes, but it is
            // attached only at a startupInfo end tag, so a coupon without that element gets none
            // set here.
            StartupInfo startupInfo = null;
            List<CouponInfo> couponInfos = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            couponInfoList = new CouponInfoList();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            couponInfoList.setReply(parseInt(value));
                            if (couponInfoList.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                couponInfoList.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("couponCount")) {
                            // couponCount is stored as sent and is not used to size or check the
                            // list.
                            couponInfoList.setCouponCount(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("couponList")) {
                            couponInfos = new ArrayList<CouponInfo>();
                        } else if (tagName.equalsIgnoreCase("couponInfo")) {
                            couponInfo = new CouponInfo();
                        } else if (tagName.equalsIgnoreCase("couponStatus")) {
                            // couponStatus and couponValue go through parseInt with no empty-text
                            // guard.
                            couponInfo.setCouponStatus(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("couponValue")) {
                            couponInfo.setCouponValue(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("couponUseDesc")) {
                            couponInfo.setCouponUseDesc(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("couponUseRangeDesc")) {
                            couponInfo.setCouponUseRangeDesc(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("validStartDate")) {
                            // Validity dates are kept as strings through parseString, not
                            // converted with parseTime.
                            couponInfo.setValidStartDate(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("validEndDate")) {
                            couponInfo.setValidEndDate(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("portUrl")) {
                            couponInfo.setPortUrl(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("landUrl")) {
                            couponInfo.setLandUrl(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("startupInfo")) {
                            // Each startupInfo start makes a fresh object, so two coupons are
                            // never given the same one.
                            startupInfo = new StartupInfo();
                        } else if (tagName.equalsIgnoreCase("packageName")) {
                            startupInfo.setPackageName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("startupType")) {
                            // startupType is the only startup field converted with parseInt.
                            startupInfo.setStartupType(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("startupCommand")) {
                            startupInfo.setStartupCommand(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("startupUrl")) {
                            startupInfo.setStartupUrl(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("startupInfo")) {
                            // The startup object goes onto whichever coupon is current, which is
                            // the enclosing one when elements nest as in the sample.
                            couponInfo.setStartupInfo(startupInfo);
                            break;

                        } else if (tagName.equalsIgnoreCase("couponInfo")) {
                            couponInfos.add(couponInfo);
                            break;

                        } else if (tagName.equalsIgnoreCase("couponList")) {
                            // Because the list is created at the couponList start tag, a
                            // couponList with no couponInfo elements still sets an empty list
                            // here.
                            couponInfoList.setCouponList(couponInfos);
                            break;
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return couponInfoList;
    }

    /**
     * Reads coupon counts: curMaxId as a long and newCount through parseInt. Empty input, a
     * failure, or a missing response start tag gives null.
     */
    public static CouponCountInfo parseCouponCountInfo(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        CouponCountInfo couponCountInfo = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            couponCountInfo = new CouponCountInfo();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            couponCountInfo.setReply(parseInt(value));
                            if (couponCountInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                couponCountInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("curMaxId")) {
                            // Long.parseLong throws NumberFormatException for empty or non-numeric
                            // text, which the catch below turns into a null result for the whole
                            // reply. For example, an empty curMaxId element makes the method
                            // return null even if newCount was fine.
                            couponCountInfo.setCurMaxId(Long.parseLong(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("newCount")) {
                            couponCountInfo.setNewCount(parseInt(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        parser.getName();
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return couponCountInfo;
    }

    /**
     * Reads a JSON list of consumption flows into a ConsumeFlowList, storing the result code with
     * setResultCode. A non-empty errorCode returns early with an ErrorInfo whose name comes from
     * errordesc; otherwise each object in consumeFlowList becomes a ConsumeFlowInfo. Empty input,
     * malformed JSON or a missing response object gives null.
     */
    public static ConsumeFlowList parseConsumeFlowListJson(String jsonString) throws IOException {
        ConsumeFlowList consumeFlowList = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                consumeFlowList = new ConsumeFlowList();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                consumeFlowList.setResultCode(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    // This parser and the other list parsers below read the lowercase key
                    // errordesc, unlike the errorDesc key in parseSimpleJsonReply.
                    errorInfo.setErrorName(responseJson.optString("errordesc"));
                    consumeFlowList.setError(errorInfo);
                    return consumeFlowList;
                }
                // optJSONArray gives null when the key is missing or is not an array; that case
                // and an empty array both leave the list unset.
                JSONArray consumeFlowArray = responseJson.optJSONArray("consumeFlowList");
                if (consumeFlowArray != null && consumeFlowArray.length() > 0) {
                    List<ConsumeFlowInfo> consumeFlowInfoList = new ArrayList<ConsumeFlowInfo>();
                    for (int i = 0; i < consumeFlowArray.length(); i++) {
                        // Entries that are not objects give null and are skipped, so the list can
                        // be shorter than the array. Example: an array of an object, a string and
                        // an object yields two items.
                        JSONObject itemJson = consumeFlowArray.optJSONObject(i);
                        if (itemJson != null) {
                            ConsumeFlowInfo consumeFlowInfo = new ConsumeFlowInfo();
                            // productCode, userType and orderPayType are read with optInt and
                            // default to 0. The string fields default to an empty string when
                            // missing, and amounts and dates stay as strings.
                            consumeFlowInfo.setProductCode(itemJson.optInt("productCode"));
                            consumeFlowInfo.setUserType(itemJson.optInt("userType"));
                            consumeFlowInfo.setUserId(itemJson.optString("userId"));
                            consumeFlowInfo.setOrderId(itemJson.optString("orderId"));
                            consumeFlowInfo.setOrderTitle(itemJson.optString("orderTitle"));
                            consumeFlowInfo.setOrderDesc(itemJson.optString("orderDesc"));
                            consumeFlowInfo.setOrderPayType(itemJson.optInt("orderPayType"));
                            consumeFlowInfo.setOrderAmount(itemJson.optString("orderAmount"));
                            consumeFlowInfo.setOrderDate(itemJson.optString("orderDate"));
                            consumeFlowInfo.setOrderExtendInfo(itemJson.optString("orderExtendInfo"));
                            consumeFlowInfo.setOrderStatusInfo(itemJson.optString("orderStatusInfo"));
                            consumeFlowInfo.setMainButtonInfo(itemJson.optString("mainButtonInfo"));
                            consumeFlowInfo.setSubButtonInfo(itemJson.optString("subButtonInfo"));
                            consumeFlowInfo.setOrderRefNo(itemJson.optString("orderRefNo"));
                            consumeFlowInfo.setPackageName(itemJson.optString("packageName"));
                            consumeFlowInfo.setImgUrl(itemJson.optString("imgUrl"));
                            consumeFlowInfoList.add(consumeFlowInfo);
                        }
                    }
                    // Set only when consumeFlowList is a non-empty array; if none of its entries
                    // is an object, the list set here is empty.
                    consumeFlowList.setConsumeFlowList(consumeFlowInfoList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consumeFlowList;
    }

    /**
     * Reads a JSON list of top entries into a TopInfoList, with the same response, errorCode and
     * array handling as parseConsumeFlowListJson; each object in topInfoList becomes a TopInfo.
     */
    public static TopInfoList parseTopInfoListJson(String jsonString) throws IOException {
        TopInfoList topInfoList = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                topInfoList = new TopInfoList();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                topInfoList.setResultCode(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errordesc"));
                    topInfoList.setError(errorInfo);
                    return topInfoList;
                }
                JSONArray topInfoArray = responseJson.optJSONArray("topInfoList");
                if (topInfoArray != null && topInfoArray.length() > 0) {
                    List<TopInfo> topInfoListImp = new ArrayList<TopInfo>();
                    for (int i = 0; i < topInfoArray.length(); i++) {
                        // Non-object entries are skipped, as in the consumption-flow parser.
                        JSONObject itemJson = topInfoArray.optJSONObject(i);
                        if (itemJson != null) {
                            TopInfo topInfo = new TopInfo();
                            // Numeric keys default to 0 and string keys to an empty string when
                            // absent; the start and invalid dates are kept as strings.
                            topInfo.setProductCode(itemJson.optInt("productCode"));
                            topInfo.setMsgId(itemJson.optString("msgId"));
                            topInfo.setUserType(itemJson.optInt("userType"));
                            topInfo.setUserId(itemJson.optString("userId"));
                            topInfo.setInfoTitle(itemJson.optString("infoTitle"));
                            topInfo.setSubscriptId(itemJson.optInt("subscriptId"));
                            topInfo.setInfoDetail(itemJson.optString("infoDetail"));
                            topInfo.setStartupType(itemJson.optInt("startupType"));
                            topInfo.setStartupUrl(itemJson.optString("startupUrl"));
                            topInfo.setOrderCode(itemJson.optString("orderCode"));
                            topInfo.setInfoStartDate(itemJson.optString("infoStartDate"));
                            topInfo.setInfoInvalidDate(itemJson.optString("infoInvalidDate"));
                            topInfo.setStatus(itemJson.optInt("status"));
                            topInfoListImp.add(topInfo);
                        }
                    }
                    // As with the flow list, an array whose entries are all non-objects still sets
                    // an empty list.
                    topInfoList.setTopInfoList(topInfoListImp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return topInfoList;
    }

    /**
     * Reads four customer-service contact strings from the JSON response object, each defaulting
     * to an empty string when its key is missing. The error handling and null cases match the
     * other JSON parsers that read errordesc.
     */
    public static ServiceContactInfo parseServiceContactJson(String jsonString) throws IOException {
        ServiceContactInfo serviceContactInfo = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                serviceContactInfo = new ServiceContactInfo();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                serviceContactInfo.setResultCode(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errordesc"));
                    serviceContactInfo.setError(errorInfo);
                    return serviceContactInfo;
                }
                // The contact values are read only after the error check, so an error reply
                // carries none of them.
                serviceContactInfo.setQQ(responseJson.optString("qq"));
                serviceContactInfo.setXinfengClub(responseJson.optString("xinfengClub"));
                serviceContactInfo.setWeixin(responseJson.optString("weixin"));
                serviceContactInfo.setTelephone(responseJson.optString("telephone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return serviceContactInfo;
    }

    /**
     * Reads the latest order's title, amount and status text from the JSON response, all as
     * strings that default to empty. A non-empty errorCode returns early with only the result code
     * and the ErrorInfo set.
     */
    public static LatestFlowInfo parseLatestFlowJson(String jsonString) throws IOException {
        LatestFlowInfo latestFlowInfo = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                latestFlowInfo = new LatestFlowInfo();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                latestFlowInfo.setResultCode(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errordesc"));
                    latestFlowInfo.setError(errorInfo);
                    return latestFlowInfo;
                }
                // Read only on the success path; an error reply returns before these lines.
                latestFlowInfo.setOrderTitle(responseJson.optString("orderTitle"));
                latestFlowInfo.setOrderAmount(responseJson.optString("orderAmount"));
                latestFlowInfo.setOrderStatusInfo(responseJson.optString("orderStatusInfo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return latestFlowInfo;
    }

    /**
     * Reads a list of postal addresses. Each addressInfo element becomes an AddressInfo whose
     * fields are all strings through parseString, added at its close, and the list is attached
     * when addressList closes. Empty input, a failure, or a missing response start tag gives null.
     */
    public static AddressListReply parseAddressListReply(String xmlString) throws IOException {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        AddressListReply replyInfo = null;
        try {
            ErrorInfo errorInfo = null;
            List<AddressInfo> infoList = null;
            AddressInfo infoitem = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            replyInfo = new AddressListReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            replyInfo.setReply(parseInt(value));
                            if (replyInfo.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                replyInfo.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("addressList")) {
                            // This list has no count element, so it starts without a size hint.
                            infoList = new ArrayList<AddressInfo>();
                        } else if (tagName.equalsIgnoreCase("addressInfo")) {
                            infoitem = new AddressInfo();
                        } else if (tagName.equalsIgnoreCase("addressId")) {
                            infoitem.setAddressId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("aliasName")) {
                            infoitem.setAliasName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("contactName")) {
                            infoitem.setContactName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("addressDefault")) {
                            // addressDefault is kept as a string rather than read as a flag.
                            infoitem.setAddressDefault(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("country")) {
                            infoitem.setCountry(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("province")) {
                            infoitem.setProvince(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("city")) {
                            infoitem.setCity(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("district")) {
                            infoitem.setDistrict(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subDistrict")) {
                            infoitem.setSubDistrict(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("addressDetail")) {
                            infoitem.setAddressDetail(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("mobilephone")) {
                            infoitem.setMobilePhone(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("telephone")) {
                            infoitem.setTelephone(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("areaCode")) {
                            infoitem.setAreaCode(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("addressInfo")) {
                            infoList.add(infoitem);
                            break;
                        } else if (tagName.equalsIgnoreCase("addressList")) {
                            replyInfo.setAddressList(infoList);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads a JSON list of memberships into a MemberListReply. Unlike the flow and top lists it
     * stores the result code with setReply, and productCode is read as a string rather than
     * through optInt. Empty input, malformed JSON or a missing response object gives null.
     */
    public static MemberListReply parseMemberListJson(String jsonString) throws IOException {
        MemberListReply replyInfo = null;
        try {
            if (!SDKUtil.isEmpty(jsonString)) {
                replyInfo = new MemberListReply();
                JSONObject clientJson = new JSONObject(jsonString);
                JSONObject responseJson = clientJson.getJSONObject("response");
                replyInfo.setReply(responseJson.optInt("resultCode"));
                if (!SDKUtil.isEmpty(responseJson.optString("errorCode"))) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(responseJson.optString("errorCode"));
                    errorInfo.setErrorName(responseJson.optString("errordesc"));
                    replyInfo.setError(errorInfo);
                    return replyInfo;
                }
                JSONArray memberInfoArray = responseJson.optJSONArray("memberInfoList");
                if (memberInfoArray != null && memberInfoArray.length() > 0) {
                    List<MemberInfo> memeberList = new ArrayList<MemberInfo>();
                    for (int i = 0; i < memberInfoArray.length(); i++) {
                        JSONObject itemJson = memberInfoArray.optJSONObject(i);
                        // Non-object entries are skipped; status is the only numeric field and
                        // defaults to 0.
                        if (itemJson != null) {
                            MemberInfo memberInfo = new MemberInfo();
                            memberInfo.setProductCode(itemJson.optString("productCode"));
                            memberInfo.setMemberCode(itemJson.optString("memberCode"));
                            memberInfo.setMemberName(itemJson.optString("memberName"));
                            memberInfo.setMemberDesc(itemJson.optString("memberDesc"));
                            memberInfo.setStatus(itemJson.optInt("status"));
                            memberInfo.setStartDate(itemJson.optString("startDate"));
                            memberInfo.setInvalidDate(itemJson.optString("invalidDate"));
                            memberInfo.setBgImgUrl(itemJson.optString("bgImgUrl"));
                            memberInfo.setStartInfo(itemJson.optString("startInfo"));
                            memberInfo.setSinglePointInfo(itemJson.optString("singlePointInfo"));
                            memeberList.add(memberInfo);
                        }
                    }
                    // Called only when memberInfoList is a non-empty array; if every entry was a
                    // non-object, the list set here is empty.
                    replyInfo.setMemeberList(memeberList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return replyInfo;
    }

    /**
     * Reads the login history. Each loginInfo element becomes a HistoryInfo with platform id and
     * name, login name, nickname and profile url, added at its close, and the list is attached
     * when loginList closes. Empty input gives null, but unlike most parsers here a failure does
     * not: the catch only logs, so whatever reply was built before the exception is returned.
     */
    public static AccountHistoryReply parseAccountHistoryReply(String attributeXml) throws IOException {
        if (TextUtils.isEmpty(attributeXml)) {
            return null;
        }
        AccountHistoryReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            List<HistoryInfo> infoList = null;
            HistoryInfo history = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(attributeXml));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new AccountHistoryReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginList")) {
                            infoList = new ArrayList<HistoryInfo>();
                        } else if (tagName.equalsIgnoreCase("loginInfo")) {
                            history = new HistoryInfo();
                        } else if (tagName.equalsIgnoreCase("platFormId")) {
                            // Each history field goes through parseString and writes into the
                            // current HistoryInfo, so these tags must sit inside a loginInfo
                            // element.
                            history.setPlatFormId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("platFormName")) {
                            history.setPlatFormName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginName")) {
                            history.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("nickName")) {
                            history.setNickName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("profileUrl")) {
                            history.setProfileUrl(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("loginInfo")) {
                            infoList.add(history);
                            break;
                        } else if (tagName.equalsIgnoreCase("loginList")) {
                            reply.setHistoryList(infoList);
                            break;
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            // This handler has no return, so the method falls through to return the partial reply,
            // or null if the response start tag was never reached. Example: a failure after two
            // complete loginInfo elements but before loginList closes returns a reply with no list
            // attached.
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Reads an account description and status, both as strings, into an AccountGoodReply. Empty
     * input gives null; on a failure the partly filled reply is returned, as in
     * parseAccountHistoryReply.
     */
    public static AccountGoodReply parseAccountGoodReply(String attributeXml) throws IOException {
        if (TextUtils.isEmpty(attributeXml)) {
            return null;
        }
        AccountGoodReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(attributeXml));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new AccountGoodReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("desc")) {
                            // The desc element becomes the account description; status is kept as
                            // a string rather than converted.
                            reply.setAccountDesc(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("status")) {
                            reply.setStatus(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Only logged; the method goes on to return the reply built so far.
            e.printStackTrace();
        }
        return reply;
    }

    /**
     * Reads a third-party login reply: a bind status, a loginInfo element read into a
     * SignonReplyInfo, and a thirdLoginInfo element with user name and profile url. Each nested
     * object is attached when its element closes. Empty input gives null; on a failure the partly
     * built reply is returned.
     */
    public static ThirdLoginReply parseThirdLoginReply(String attributeXml) throws IOException {
        if (TextUtils.isEmpty(attributeXml)) {
            return null;
        }
        ThirdLoginReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            // Both nested objects live from their start tag until the end tag attaches them; the
            // login fields below write into whichever SignonReplyInfo is current.
            SignonReplyInfo loginInfo = null;
            ThirdLoginInfo thirdLoginInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(attributeXml));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new ThirdLoginReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("bindStatus")) {
                            // The bind status is converted with parseInt without an empty-text
                            // check.
                            reply.setBindSatatus(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginInfo")) {
                            // Unlike in parseThirdOauthLoginReply, the nested sign-on object gets
                            // no reply value of its own here.
                            loginInfo = new SignonReplyInfo();
                        } else if (tagName.equalsIgnoreCase("loginName")) {
                            loginInfo.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subscriberId")) {
                            loginInfo.setSubscriberId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerId")) {
                            loginInfo.setCustomerId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("token")) {
                            loginInfo.setToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenCreateTime")) {
                            // The creation time uses parseTime and the expiry values use parseInt,
                            // as in the sign-on parser.
                            loginInfo.setTokenCreateTime(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenExpiredTime")) {
                            loginInfo.setTokenExpireTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshToken")) {
                            loginInfo.setRefreshToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshTokenExpiredTime")) {
                            loginInfo.setRefreshTokenExpiredTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdLoginInfo")) {
                            thirdLoginInfo = new ThirdLoginInfo();
                        } else if (tagName.equalsIgnoreCase("thirdUserName")) {
                            thirdLoginInfo.setThirdUserName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdProfileUrl")) {
                            thirdLoginInfo.setThirdProfileUrl(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("loginInfo")) {
                            // loginInfo is a container that is not read by nextText, so its end
                            // tag reaches this case and attaches the filled object.
                            reply.setLoginInfo(loginInfo);
                            break;
                        } else if (tagName.equalsIgnoreCase("thirdLoginInfo")) {
                            reply.setThirdLoginInfo(thirdLoginInfo);
                            break;
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Only logged; the method goes on to return the reply built so far.
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Reads a code-based third-party login. It has the same bind status and nested loginInfo as
     * parseThirdLoginReply, and a thirdLoginInfo that also carries the access token, token expiry
     * and user id. Empty input gives null; on a failure the partly built reply is returned.
     */
    public static ThirdCodeLoginReply parseThirdCodeLoginReply(String attributeXml) throws IOException {
        if (TextUtils.isEmpty(attributeXml)) {
            return null;
        }
        ThirdCodeLoginReply reply = null;
        try {
            ErrorInfo errorInfo = null;
            SignonReplyInfo loginInfo = null;
            ThirdLoginInfo thirdLoginInfo = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(attributeXml));
            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("response")) {
                            reply = new ThirdCodeLoginReply();
                        } else if (tagName.equalsIgnoreCase("resultcode")) {
                            String value = parser.nextText();
                            if (SDKUtil.isEmpty(value)) {
                                break;
                            }
                            reply.setReply(parseInt(value));
                            if (reply.getReply() != 0) {
                                errorInfo = new ErrorInfo();
                                reply.setError(errorInfo);
                            }
                        } else if (tagName.equalsIgnoreCase("errorcode")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorCode(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            if (errorInfo == null) {
                                break;
                            }
                            errorInfo.setErrorName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("bindStatus")) {
                            reply.setBindStatus(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("loginInfo")) {
                            // Each loginInfo start makes a fresh SignonReplyInfo, which the
                            // loginInfo end tag then attaches.
                            loginInfo = new SignonReplyInfo();
                        } else if (tagName.equalsIgnoreCase("loginName")) {
                            loginInfo.setLoginName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("subscriberId")) {
                            loginInfo.setSubscriberId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("customerId")) {
                            loginInfo.setCustomerId(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("token")) {
                            loginInfo.setToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenCreateTime")) {
                            loginInfo.setTokenCreateTime(parseTime(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("tokenExpiredTime")) {
                            loginInfo.setTokenExpireTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshToken")) {
                            loginInfo.setRefreshToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("refreshTokenExpiredTime")) {
                            loginInfo.setRefreshTokenExpiredTime(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdLoginInfo")) {
                            thirdLoginInfo = new ThirdLoginInfo();
                        } else if (tagName.equalsIgnoreCase("thirdAccessToken")) {
                            thirdLoginInfo.setThirdAccessToken(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdTokenExpireIn")) {
                            // Here the third-party expiry goes through parseInt, while
                            // parseThirdOauthLoginReply converts its thirdTokenExpireIn with
                            // parseTime.
                            thirdLoginInfo.setThirdTokenExpireIn(parseInt(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdUserId")) {
                            thirdLoginInfo.setThirdUserId(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdUserName")) {
                            thirdLoginInfo.setThirdUserName(parseString(parser.nextText()));
                        } else if (tagName.equalsIgnoreCase("thirdProfileUrl")) {
                            thirdLoginInfo.setThirdProfileUrl(parseString(parser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("loginInfo")) {
                            // Attached at the close tag; when the document has no loginInfo
                            // element, no login object is set here.
                            reply.setLoginInfo(loginInfo);
                            break;
                        } else if (tagName.equalsIgnoreCase("thirdLoginInfo")) {
                            reply.setThirdLoginInfo(thirdLoginInfo);
                            break;
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Only logged; the partial reply, or null if the response start tag was never reached,
            // is returned below.
            e.printStackTrace();
        }

        return reply;
    }

}
