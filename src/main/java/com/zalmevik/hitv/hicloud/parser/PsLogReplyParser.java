/*
 * Turns XML reply strings from the log and policy service into result beans, with one static
 * method per reply type, each walking the document with a namespace-aware XmlPullParser. Most
 * methods follow one pattern: create the bean on the start-document event with the signature flag
 * preset to "1", copy the text of each known start tag onto a setter, and build an ErrorInfo only
 * when resultcode reads "1", so error elements count only when they come after it.
 * parseAppStrategyList also uses end tags to close nested items and lists, and parseShotStrategy
 * reads a UTF-8 byte stream and builds its bean lazily. No state survives between calls; each
 * method catches any exception, prints it and returns whatever it had built so far.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.ExceptionPolicy;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.MsgInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.NetPolicy;
import com.zalmevik.hitv.hicloud.bean.pslog.PolicyContent;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ScreenFeature;
import com.zalmevik.hitv.hicloud.bean.pslog.ShotStrategy;
import com.zalmevik.hitv.hicloud.bean.pslog.ShotStrategyContent;
import com.zalmevik.hitv.hicloud.bean.pslog.StrategyInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static methods and no fields, so it is used without an instance, and each call builds
 * its own factory and parser, so concurrent calls share no parser state.
 */
public class PsLogReplyParser {

    /**
     * Parses a report-log reply into a ReportLogInfo holding result code, status, optional error
     * details, the logupdate value and the signature flag. Null or empty input returns null at
     * once. Otherwise the bean exists from the first loop pass, so XML that breaks later yields a
     * partly filled object rather than null. For example, resultcode 0 with logupdate 1 gives
     * resultCode "0", status "0", logUpdate "1" and no ErrorInfo.
     */
    public static ReportLogInfo parseReportLog(String res) {
        // Stays null only if the factory or parser setup throws before the loop's first pass.
        ReportLogInfo logInfo = null;
        // Shared across loop passes so the errorCode and errordesc branches fill the same object
        // that the resultcode branch attached.
        ErrorInfo errorInfo = null;
        
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            // A new factory and parser are made on every call; namespace awareness makes getName
            // return the local tag name without any prefix, so prefixed tags still match the plain
            // names below.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            // A freshly set-up parser reports START_DOCUMENT first, so the loop's first pass
            // always creates the bean before any tag is handled and the setters below never see a
            // null bean.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        logInfo = new ReportLogInfo();
                        // The default "1" is kept unless the reply carries a signatureServer
                        // element, whose text then replaces it.
                        logInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        // Tag names are compared ignoring case. nextText reads the element's text
                        // and leaves the parser on its end tag, so the next() call at the bottom
                        // steps past that end tag and leaf elements never reach the END_TAG case.
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            logInfo.setResultCode(parser.nextText());
                            // Status starts at "0" and becomes "1" only when the result code is
                            // exactly "1"; any other code, such as "2" or " 1" with a space, keeps
                            // status "0" and creates no ErrorInfo.
                            logInfo.setStatus("0");
                            if (logInfo.getResultCode().equals("1")) { 
                                // Attached to the bean at once and kept in the local, so later
                                // errorCode and errordesc elements fill the object the caller will
                                // read.
                                errorInfo = new ErrorInfo();
                                logInfo.setErrorInfo(errorInfo);
                                logInfo.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            // Writes into the ErrorInfo created by the resultcode branch; without
                            // one, the element is skipped.
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            // Same rule as errorCode: an errordesc before resultcode, or after a
                            // code other than "1", is not read, and its text is then stepped over
                            // as ordinary events.
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("logupdate".equalsIgnoreCase(parser.getName())) {
                            // Stored as the raw string; no number parsing happens in this method,
                            // so no format error can stop it.
                            logInfo.setLogUpdate(parser.nextText());
                        }
                        else if ("signatureServer".equalsIgnoreCase(parser.getName())){
                            logInfo.setSignatureVerified(parser.nextText());
                        }
                        break;
                    }
                    // End tags carry no meaning for this flat reply, so the case only prevents
                    // falling through.
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Callers need to read the result code and status to tell success from failure, since a
        // parse failure usually still returns a non-null bean.
        return logInfo;
    }
    
    @Deprecated
    public static StrategyInfo parseStrategyInfo(String res) {
        StrategyInfo strategyInfo = null;
        ErrorInfo errorInfo = null;
        
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        // Created on START_DOCUMENT like the other beans, with the signature flag
                        // preset to "1".
                        strategyInfo = new StrategyInfo();
                        strategyInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            strategyInfo.setResultCode(parser.nextText());
                            strategyInfo.setStatus("0");
                            // Same status rule as parseReportLog: only the exact text "1" marks an
                            // error and creates the ErrorInfo; anything else leaves status "0".
                            if (strategyInfo.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                strategyInfo.setErrorInfo(errorInfo);
                                strategyInfo.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            // Recorded only after a resultcode of "1" has created the ErrorInfo,
                            // so the element order in the reply matters.
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("logversion".equalsIgnoreCase(parser.getName())) {
                            strategyInfo.setLogVersion(parser.nextText());
                        } else if ("generalControl".equalsIgnoreCase(parser.getName())) {
                            // The generalControl element feeds the total switch field; the text is
                            // kept as a string and never checked.
                            strategyInfo.setTotalSwitch(parser.nextText());
                        } else if ("duration".equalsIgnoreCase(parser.getName())) {
                            strategyInfo.setDuration(parser.nextText());
                        } else if ("filesize".equalsIgnoreCase(parser.getName())) {
                            strategyInfo.setFileSize(parser.nextText());
                        } else if ("logcontrol".equalsIgnoreCase(parser.getName())) {
                            // Reads only the text content of logcontrol, so the element must not
                            // contain nested tags.
                            strategyInfo.setLogControl(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                            strategyInfo.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        
        // Null only for empty input or a failure before the first loop pass.
        return strategyInfo;
    }
    
    /**
     * Parses a status reply into a StatusInfo. Unlike the other methods here, the resultcode text
     * is stored as the status itself and no separate result code is set, so callers read getStatus
     * rather than a result code.
     */
    public static StatusInfo parseStatus(String res) {
        StatusInfo statusInfo = null;
        ErrorInfo errorInfo = null;
        
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        // The signature flag defaults to "1" here as in the other parsers.
                        statusInfo = new StatusInfo();
                        statusInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                    	// 专用于获取平台状态的resultcode代表的是返回的平台状态，并非正常的操作状态
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            statusInfo.setStatus(parser.nextText());
                            // A status of exactly "1" creates and attaches the ErrorInfo that
                            // later errorCode and errordesc elements fill; any other value, for
                            // example "0", leaves error info unset.
                            if (statusInfo.getStatus().equals("1")) {
                                errorInfo = new ErrorInfo();
                                statusInfo.setErrorInfo(errorInfo);
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {     // resultcode == 1，表达该错误
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        }else if("signatureServer".equalsIgnoreCase(parser.getName())){
                            // Overrides the default "1" with the server-supplied text, whatever it
                            // contains.
                            statusInfo.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        
        // Null only when the input is empty or parser setup fails before the first event.
        return statusInfo;
    }
    /**
     * Parses a heartbeat reply into a HeartbeatInfo: result code, status and error details follow
     * the rule of parseReportLog, plus the subscriberid, nexthearttime, standardtime, microsecond
     * and timezone values and three report modes, all stored as unparsed strings.
     */
    public static HeartbeatInfo parseHeartbeat(String res) {
        HeartbeatInfo logInfo = null;
        ErrorInfo errorInfo = null;
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        logInfo = new HeartbeatInfo();
                        logInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            // Result code is read before the status decision; status becomes "1"
                            // only when this text is exactly "1".
                            logInfo.setResultCode(parser.nextText());
                            logInfo.setStatus("0");
                            if (logInfo.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                logInfo.setErrorInfo(errorInfo);
                                logInfo.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            // Needs the ErrorInfo created by a preceding resultcode of "1";
                            // otherwise the error code is not read.
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("subscriberid".equalsIgnoreCase(parser.getName())) {
                            logInfo.setSubscriberId(parser.nextText());
                        }else if ("nexthearttime".equalsIgnoreCase(parser.getName())) {
                            // Kept as text; any conversion to a time value happens outside this
                            // method.
                            logInfo.setNextHeartTime(parser.nextText());
                        }else if ("standardtime".equalsIgnoreCase(parser.getName())){
                            logInfo.setStandardTime(parser.nextText());
                        }else if("microsecond".equalsIgnoreCase(parser.getName())){
                            logInfo.setMicroSecond(parser.nextText());
                        }else if("timezone".equalsIgnoreCase(parser.getName())){
                            logInfo.setTimezone(parser.nextText());
                        }else if("reportHeartMode".equalsIgnoreCase(parser.getName())){
                            // The reportHeartMode element's text goes through setReportLogmode,
                            // the only setter this element reaches in this method.
                            logInfo.setReportLogmode(parser.nextText());
                        }else if("reportbehaviormode".equalsIgnoreCase(parser.getName())){
                            logInfo.setReportBehaviorMode(parser.nextText());
                        }else if("reportstatisticsmode".equalsIgnoreCase(parser.getName())){
                            logInfo.setReportStatisticsMode(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                            // Replaces the default signature flag with the reply's value.
                            logInfo.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        
        // Returned even when parsing stopped partway, because every exception is caught above.
        return logInfo;
    }

    /**
     * Parses a registration reply into a PsRegisterInfo with overlayaddress, domainid,
     * subdomainid, channelvalidtime and the heart, behavior and statistics report modes, all kept
     * as strings. The signature declares IOException, yet every exception raised inside the try,
     * IOException included, is caught and printed here, so callers must handle it only to satisfy
     * the declaration.
     */
    public static PsRegisterInfo parseRegisterInfo(String res) throws IOException {
        PsRegisterInfo psRegisterInfo = null;
        ErrorInfo errorInfo = null;
        
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        psRegisterInfo = new PsRegisterInfo();
                        psRegisterInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            // Same status rule as the other parsers: "1" sets status "1" and
                            // creates the ErrorInfo, any other code leaves status "0".
                            psRegisterInfo.setResultCode(parser.nextText());
                            psRegisterInfo.setStatus("0");
                            if (psRegisterInfo.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                psRegisterInfo.setErrorInfo(errorInfo);
                                psRegisterInfo.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            // Error code is read only after a resultcode of "1"; earlier or
                            // unrelated errorCode elements are skipped.
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("overlayaddress".equalsIgnoreCase(parser.getName())) {
                            // Address text is stored as received, without trimming or validation.
                            psRegisterInfo.setOverlayAddress(parser.nextText());
                        } else if ("domainid".equalsIgnoreCase(parser.getName())) {
                            psRegisterInfo.setDomainId(parser.nextText());
                        } else if ("subdomainid".equalsIgnoreCase(parser.getName())) {
                            psRegisterInfo.setSubdomainId(parser.nextText());
                        } else if ("channelvalidtime".equalsIgnoreCase(parser.getName())) {
                            psRegisterInfo.setChannelValidtime(parser.nextText());
                        }else if("reportHeartMode".equalsIgnoreCase(parser.getName())){
                            // Here the reportHeartMode text goes to setReportHeartMode, unlike
                            // parseHeartbeat which routes the same tag to setReportLogmode.
                            psRegisterInfo.setReportHeartMode(parser.nextText());
                        }else if("reportbehaviormode".equalsIgnoreCase(parser.getName())){
                            psRegisterInfo.setReportBehaviorMode(parser.nextText());
                        }else if("reportstatisticsmode".equalsIgnoreCase(parser.getName())){
                            psRegisterInfo.setReportStatisticsMode(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                            psRegisterInfo.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        
        // Null for empty input; otherwise a bean whose fields reflect the tags read before the end
        // or the first failure.
        return psRegisterInfo;
    }
    
    /**
     * Parses an app strategy reply into an AppStrategyInfoList with scalar settings plus four
     * nested lists: log controls, message infos, net policies and exception policies. One current
     * item and one current list per kind live in locals; a container start tag creates the item or
     * list, leaf tags fill the current item, and the matching end tag adds the item to its list or
     * attaches the list to the result.
     */
    public static AppStrategyInfoList parseAppStrategyList(String res){
        AppStrategyInfoList appStrategyInfoList = null;
        ErrorInfo errorInfo = null;
        AppStrategyInfo appStrategyInfo = null;
        // Unlike the other lists, this one exists before parsing, so logControl items are
        // collected even without a wrapper, but they reach the result only when a logControlList
        // end tag is seen.
        List<AppStrategyInfo> appStrategyInfos = new ArrayList<AppStrategyInfo>();
        // Created only on a msgInfoList start tag, so msgInfo elements are expected inside that
        // wrapper; the net and exception policy lists follow the same rule.
        List<MsgInfo> msgInfoList = null;
        MsgInfo msgInfo = null;
        List<NetPolicy> netPolicyList = null;
        NetPolicy netPolicy = null;
        List<ExceptionPolicy> exceptionPolicyList = null;
        ExceptionPolicy exceptionPolicy = null;
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        appStrategyInfoList = new AppStrategyInfoList();
                        appStrategyInfoList.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            // Same status rule as the other parsers: only "1" creates the
                            // ErrorInfo and sets status "1".
                            appStrategyInfoList.setResultCode(parser.nextText());
                            appStrategyInfoList.setStatus("0");
                            if (appStrategyInfoList.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                appStrategyInfoList.setErrorInfo(errorInfo);
                                appStrategyInfoList.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("logVersion".equalsIgnoreCase(parser.getName())) {
                            appStrategyInfoList.setLogVersion(parser.nextText());
                        } else if ("generalControl".equalsIgnoreCase(parser.getName())) {
                            appStrategyInfoList.setTotalSwitch(parser.nextText());
                        } else if ("duration".equalsIgnoreCase(parser.getName())) {
                            appStrategyInfoList.setDuration(parser.nextText());
                        } else if ("fileSize".equalsIgnoreCase(parser.getName())) {
                            appStrategyInfoList.setFileSize(parser.nextText());
                        } else if ("encrpySwitch".equalsIgnoreCase(parser.getName())) {
                            // Integer.parseInt throws on empty or non-numeric text such as "on";
                            // the catch below then stops parsing and returns the fields set so
                            // far, so every later element is lost.
                            appStrategyInfoList.setEncrpySwitch(Integer.parseInt(parser.nextText()));
                        } else if ("policySeq".equalsIgnoreCase(parser.getName())) {
                            // Parsed as a long, so sequence numbers above 2147483647 are accepted;
                            // text outside the long range throws like any bad number.
                            appStrategyInfoList.setPolicySeq(Long.parseLong(parser.nextText()));
                        } else if ("policyDuration".equalsIgnoreCase(parser.getName())) {
                        	appStrategyInfoList.setPolicyDuration(Integer.parseInt(parser.nextText()));
                        } else if("msgInfoList".equalsIgnoreCase(parser.getName())){
                            // A new msgInfoList start replaces the list held in the local; an
                            // earlier list stays on the result only if its end tag was already
                            // handled.
                            msgInfoList = new ArrayList<MsgInfo>();
                        } else if("msgInfo".equalsIgnoreCase(parser.getName())){
                            // Each msgInfo start gives a fresh object filled by the msgType and
                            // msgId elements that follow; for example msgType 2 and msgId 7 inside
                            // one msgInfo yield one MsgInfo with type 2 and id 7, added on its end
                            // tag.
                            msgInfo = new MsgInfo();
                        } else if("msgType".equalsIgnoreCase(parser.getName())){
                            // Writes into the MsgInfo opened by the enclosing msgInfo start tag,
                            // so msgType must sit inside a msgInfo element.
                            msgInfo.setMsgType(Integer.parseInt(parser.nextText()));
                        } else if("msgId".equalsIgnoreCase(parser.getName())){
                            msgInfo.setMsgId(Integer.parseInt(parser.nextText()));
                        } else if("netPolicyList".equalsIgnoreCase(parser.getName())){
                            netPolicyList = new ArrayList<NetPolicy>();
                        } else if("netPolicy".equalsIgnoreCase(parser.getName())){
                            // A fresh NetPolicy per netPolicy element, filled by the netType and
                            // reportSwitch leaves inside it.
                            netPolicy = new NetPolicy();
                        } else if("netType".equalsIgnoreCase(parser.getName())){
                            netPolicy.setNetType(Integer.parseInt(parser.nextText()));
                        } else if("reportSwitch".equalsIgnoreCase(parser.getName())){
                            // reportSwitch fills the current net policy, while the exception
                            // policy's switch comes from the differently named excReportSwitch
                            // element, so the two never collide.
                            netPolicy.setReportSwitch(Integer.parseInt(parser.nextText()));
                        } else if("exceptionPolicyList".equalsIgnoreCase(parser.getName())){
                            exceptionPolicyList = new ArrayList<ExceptionPolicy>();
                        } else if("exceptionPolicy".equalsIgnoreCase(parser.getName())){
                            exceptionPolicy = new ExceptionPolicy();
                        } else if("faultType".equalsIgnoreCase(parser.getName())){
                            // The fault type stays a string, while the exception policy's switch
                            // and duration below are parsed as integers.
                            exceptionPolicy.setFaultType(parser.nextText());
                        } else if("excReportSwitch".equalsIgnoreCase(parser.getName())){
                            exceptionPolicy.setReportSwitch(Integer.parseInt(parser.nextText()));
                        } else if("reportDuration".equalsIgnoreCase(parser.getName())){
                            exceptionPolicy.setReportDuration(Integer.parseInt(parser.nextText()));
                        } else if ("logControl".equalsIgnoreCase(parser.getName())) {
                            // logControl is a container here: its start creates the entry that
                            // logId, rtFlag and logReport then fill.
                            appStrategyInfo = new AppStrategyInfo();
                        } else if ("logId".equalsIgnoreCase(parser.getName())) {
                        	appStrategyInfo.setLogId(parser.nextText());
                        } else if ("rtFlag".equalsIgnoreCase(parser.getName())) {
                            appStrategyInfo.setRtFlag(parser.nextText());
                        } else if ("logReport".equalsIgnoreCase(parser.getName())) {
                            // The logReport text lands in the entry's log control field.
                            appStrategyInfo.setLogControl(parser.nextText());
                        }
                        else if ("signatureServer".equalsIgnoreCase(parser.getName())) {
                            // Overwrites the "1" default set on START_DOCUMENT with the reply's
                            // value.
                            appStrategyInfoList.setSignatureVerified(parser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // End tags matter only in this method: container elements are never read
                        // by nextText, so their end tags reach this case, and each one adds a
                        // finished item to its list or attaches a finished list to the result.
                        if ("logControl".equalsIgnoreCase(parser.getName())) {
                        	// A new entry is made at the next logControl start, so each added
                        	// entry is a distinct object.
                        	appStrategyInfos.add(appStrategyInfo);
                        } else if ("logControlList".equalsIgnoreCase(parser.getName())) {
                        	// Attaches the list built from every logControl closed so far.
                        	appStrategyInfoList.setAppStrategyList(appStrategyInfos);
                        } else if ("msgInfo".equalsIgnoreCase(parser.getName())) {
                        	// Appends the item whose msgType and msgId were just read; the list
                        	// itself reaches the result at the msgInfoList end tag below.
                        	msgInfoList.add(msgInfo);
                        } else if ("msgInfoList".equalsIgnoreCase(parser.getName())) {
                        	appStrategyInfoList.setMsgInfoList(msgInfoList);
                        } else if ("netPolicy".equalsIgnoreCase(parser.getName())) {
                        	// Appends the net policy built since its start tag.
                        	netPolicyList.add(netPolicy);
                        } else if ("netPolicyList".equalsIgnoreCase(parser.getName())) {
                        	appStrategyInfoList.setNetPolicyList(netPolicyList);
                        } else if ("exceptionPolicy".equalsIgnoreCase(parser.getName())) {
                        	// Appends the exception policy built since its start tag; the list is
                        	// attached when exceptionPolicyList closes.
                        	exceptionPolicyList.add(exceptionPolicy);
                        } else if ("exceptionPolicyList".equalsIgnoreCase(parser.getName())) {
                        	appStrategyInfoList.setExceptionPolicyList(exceptionPolicyList);
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Lists whose closing tag never arrived, for example after a number format failure, are
        // not attached to the returned object.
        return appStrategyInfoList;
    }
    
    /**
     * Handles the same tags as parseReportLog, resultcode, errorCode, errordesc, logupdate and
     * signatureServer, with the same status and error rules, and returns a ReportLogInfo.
     */
    public static ReportLogInfo parseReportLogUpdate(String res){
        ReportLogInfo reportLogInfo = null;
        ErrorInfo errorInfo = null;
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        reportLogInfo = new ReportLogInfo();
                        reportLogInfo.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                            reportLogInfo.setResultCode(parser.nextText());
                            // Status "0" unless the result code below is exactly "1".
                            reportLogInfo.setStatus("0");
                            if (reportLogInfo.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                reportLogInfo.setErrorInfo(errorInfo);
                                reportLogInfo.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("logupdate".equalsIgnoreCase(parser.getName())) {
                            // The logupdate text is stored as a string without interpretation.
                            reportLogInfo.setLogUpdate(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                            reportLogInfo.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        // Null only for empty input or a setup failure before the first event.
        return reportLogInfo;
    }
    
    /**
     * Parses a policy reply into a PolicyContent whose policyContent element text is stored whole
     * as a string, with status following the resultcode rule of parseReportLog.
     */
    public static PolicyContent parsePolicyContent(String res){
        PolicyContent policyContent = null;
        ErrorInfo errorInfo = null;
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        policyContent = new PolicyContent();
                        policyContent.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                        	policyContent.setResultCode(parser.nextText());
                        	// Status is preset to "0" and raised to "1" below only when the result
                        	// code is exactly "1".
                        	policyContent.setStatus("0");
                            if (policyContent.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                policyContent.setErrorInfo(errorInfo);
                                policyContent.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("policyContent".equalsIgnoreCase(parser.getName())) {
                        	policyContent.setPolicyContent(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                        	policyContent.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        // Callers decide success from the result code and status, since failures still return the
        // bean.
        return policyContent;
    }
    
    /**
     * Same tags as parsePolicyContent but filling a ShotStrategyContent, with one difference:
     * status is set only when resultcode is "1", and no "0" is written for other codes, so status
     * then keeps whatever value the new object starts with.
     */
    public static ShotStrategyContent parseShotStrategyContent(String res){
        ShotStrategyContent shotStrategyContent = null;
        ErrorInfo errorInfo = null;
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        shotStrategyContent = new ShotStrategyContent();
                        shotStrategyContent.setSignatureVerified("1");
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("resultcode".equalsIgnoreCase(parser.getName())) {
                        	shotStrategyContent.setResultCode(parser.nextText());
                            // Only the exact text "1" creates the ErrorInfo and sets status; any
                            // other result code touches nothing beyond the result code itself.
                            if (shotStrategyContent.getResultCode().equals("1")) {
                                errorInfo = new ErrorInfo();
                                shotStrategyContent.setErrorInfo(errorInfo);
                                shotStrategyContent.setStatus("1");
                            }
                        } else if ("errorCode".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorCode(parser.nextText());
                            }
                        } else if ("errordesc".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                errorInfo.setErrorName(parser.nextText());
                            }
                        } else if ("policyContent".equalsIgnoreCase(parser.getName())) {
                        	// Stored as raw text, so any structured content must be parsed
                        	// separately by the caller.
                        	shotStrategyContent.setPolicyContent(parser.nextText());
                        }
                        else if("signatureServer".equalsIgnoreCase(parser.getName())){
                        	shotStrategyContent.setSignatureVerified(parser.nextText());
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
            e.printStackTrace();
        }
        return shotStrategyContent;
    }

    /**
     * Parses a screenshot strategy reply into a ShotStrategy with scalar settings and a list of
     * ScreenFeature entries. Unlike the other methods it reads a UTF-8 byte stream, has no
     * signature field, trims every value, skips empty values for all fields except the error ones,
     * and creates the ShotStrategy only when first needed. Error details are gathered whatever the
     * result code is and attached when the response element closes.
     */
    public static ShotStrategy parseShotStrategy(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ShotStrategy shotStrategy = null;
        ScreenFeature screenFeature = null;
        ErrorInfo errorInfo = null;
        // One list for the whole reply; completed features are appended at each screenFeature end
        // tag and the list is attached at the screenFeatureList end tag.
        List<ScreenFeature> screenFeatureList = new ArrayList<ScreenFeature>();
        InputStream inputStream = null;
        try {
            /**编码成utf-8的input stream**/
            inputStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e1.printStackTrace();
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // The encoding is given explicitly to match the bytes produced from the string above.
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            String name;
            String ret;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // There is no START_DOCUMENT case; each branch creates the result bean on demand,
                // so the method can return null for a reply with no usable element.
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        name = parser.getName();
                        if ("errorCode".equalsIgnoreCase(name)) {
                            ret = parser.nextText();
                            // errorCode and errorName store trimmed text even when empty and
                            // create the ErrorInfo on first use, so error elements may come in any
                            // order and need no resultCode before them.
                            ret = ret != null ? ret.trim() : "";
                            if (errorInfo == null) {
                                errorInfo = new ErrorInfo();
                            }
                            errorInfo.setErrorCode(ret);
                        } else if ("errorName".equalsIgnoreCase(name)) {
                            ret = parser.nextText();
                            ret = ret != null ? ret.trim() : "";
                            if (errorInfo == null) {
                                errorInfo = new ErrorInfo();
                            }
                            errorInfo.setErrorName(ret);
                        } else if ("resultCode".equalsIgnoreCase(name)) {
                            // The result code becomes the shot strategy's status after trimming;
                            // for example " 0 " is stored as "0", while whitespace-only text
                            // leaves status unset.
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setStatus(ret);
                            }
                        } else if ("reportFlag".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                // Numeric fields go through Integer.parseInt, Long.parseLong or
                                // Float.parseFloat after trimming; bad text throws, ends the loop,
                                // and the fields set before it are returned.
                                shotStrategy.setReportFlag(Integer.parseInt(ret));
                            }
                        } else if ("policySeq".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setPolicySeq(Long.parseLong(ret));
                            }
                        } else if ("randomSeed".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                // Parsed as long, so seeds beyond the int range are kept whole.
                                shotStrategy.setRandomSeed(Long.parseLong(ret));
                            }
                        } else if ("shotInterval".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                // The interval is read as a long with no unit conversion here.
                                shotStrategy.setShotInterval(Long.parseLong(ret));
                            }
                        } else if ("picType".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setPicType(ret);
                            }
                        } else if ("failureTimes".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setFailureTimes(Integer.parseInt(ret));
                            }
                        } else if ("autoDel".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setAutoDel(Integer.parseInt(ret));
                            }
                        } else if ("isReal".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setIsReal(Integer.parseInt(ret));
                            }
                        } else if ("timeThreshold".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setTimeThreshold(Long.parseLong(ret));
                            }
                        } else if ("quantityThreshold".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setQuantityThreshold(Long.parseLong(ret));
                            }
                        } else if ("isCompress".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setIsCompress(Integer.parseInt(ret));
                            }
                        } else if ("CompressType".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                // The element name is matched ignoring case, so compressType and
                                // CompressType both reach this branch.
                                shotStrategy.setCompressType(ret);
                            }
                        } else if ("isEncrypt".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setIsEncrypt(Integer.parseInt(ret));
                            }
                        } else if ("isEncoding".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setIsEncoding(Integer.parseInt(ret));
                            }
                        } else if ("encodingType".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setEncodingType(ret);
                            }
                        } else if ("screenScale".equalsIgnoreCase(parser.getName())) {
                            // Screen feature fields go into the current ScreenFeature, creating it
                            // on first use, and never into the ShotStrategy itself.
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                screenFeature.setScreenScale(ret);
                            }
                        } else if ("status".equalsIgnoreCase(parser.getName())) {
                            // Any status element, wherever it appears in the reply, is read here
                            // as a screen feature status, not as the strategy's status.
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                screenFeature.setStatus(Integer.parseInt(ret));
                            }
                        } else if ("cutAreaFlag".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                screenFeature.setCutAreaFlag(ret);
                            }
                        } else if ("cutWidth".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                // Width and height are floats, so a value like "12.5" parses,
                                // while "12,5" throws and stops parsing.
                                screenFeature.setCutWidth(Float.parseFloat(ret));
                            }
                        } else if ("cutHeight".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                screenFeature.setCutHeight(Float.parseFloat(ret));
                            }
                        } else if ("cutUnit".equalsIgnoreCase(parser.getName())) {
                            ret = parser.nextText().trim();
                            if (ret != null && !ret.equals("")) {
                                if (screenFeature == null) {
                                    screenFeature = new ScreenFeature();
                                }
                                screenFeature.setCutUnit(ret);
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // At the closing response tag the collected ErrorInfo, if any, is
                        // attached, creating the ShotStrategy if nothing else did, so an
                        // error-only reply still returns an object.
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            if (errorInfo != null) {
                                if (shotStrategy == null) {
                                    shotStrategy = new ShotStrategy();
                                }
                                shotStrategy.setErrorInfo(errorInfo);
                            }
                        } else if ("screenFeatureList".equalsIgnoreCase(parser.getName())) {
                            // Closing screenFeatureList always yields a ShotStrategy with the list
                            // attached, even when the list is empty.
                            if (shotStrategy == null) {
                                shotStrategy = new ShotStrategy();
                            }
                            shotStrategy.setScreenFeatureList(screenFeatureList);
                        } else if ("screenFeature".equalsIgnoreCase(parser.getName())) {
                            // Features with no non-empty field were never created and are skipped;
                            // resetting to null makes the next feature's first field start a new
                            // object instead of overwriting this one.
                            if (screenFeature != null) {
                                screenFeatureList.add(screenFeature);
                                screenFeature = null;
                            }
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeds or fails; it is null only if encoding
            // to UTF-8 failed above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null for empty content, or when no recognized element had text, no error reached a
        // response end tag and no screenFeatureList closed.
        return shotStrategy;
    }
}
