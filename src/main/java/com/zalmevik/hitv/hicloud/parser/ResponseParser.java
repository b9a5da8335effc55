/*
 * Turns reply strings from the cloud service into reply beans. XML replies (domain, domain list,
 * prohibited app list, cache policy, area list, current weather, forecast) are read with a pull
 * parser, one event at a time. Each XML method keeps a few locals (the reply, the current
 * ErrorInfo, the current list and list item) that START_TAG handlers fill and END_TAG handlers
 * attach to their parent. JSON replies (ad picture, generic reply) are read with org.json opt*
 * getters. Every method is static and uses only locals plus the numeric and trim helpers at the
 * end, so calls can be made in any order and from any thread.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AreaListByLevelReplay;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherForecastInfoReply;
import com.zalmevik.hitv.hicloud.bean.basp.AreaWeatherInfoReplay;
import com.zalmevik.hitv.hicloud.bean.basp.CachePolicyStrategy;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.ProhibitAppListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.WeatherForecastInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static methods and no fields, so no instance is needed and no state carries over from
 * one call to the next. Each parse method returns null for empty input. Each XML method catches
 * every exception, prints it, and returns whatever it had built when the failure happened.
 */
public class ResponseParser {
    /**
     * parseDomainReply: 解析获取域名结果
     * @param domain
     * @return DomainReplyInfo 返回值类型
     */
    public static DomainReplyInfo parseDomainReply(String domain) throws IOException {
        // Reads a single domain reply. Empty or null input returns null before any parser is made,
        // so callers cannot tell "no input" from "unreadable reply" by the result alone.
        if (SDKUtil.isEmpty(domain)) {
            return null;
        }
        // These locals carry partial results across parser events, because each tag's value
        // arrives in a separate START_TAG event. The error object is shared, so errorCode and
        // errorDesc fill whatever ErrorInfo is current at that time.
        DomainReplyInfo domainReply = null;
        String domainName = null;
        ErrorInfo error = null;
        
        try {
            // A new factory and parser are made on every call. With namespace awareness on,
            // getName returns the local element name without any prefix, and the tag checks below
            // compare against that name.
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(new StringReader(domain));
            // The first event is START_DOCUMENT, so the loop starts before the root element.
            int eventType = parser.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        
                        // The response element starts a fresh DomainReplyInfo. All later setters
                        // write into this object, so the element is expected to come before
                        // resultCode and domain.
                        if (elem.equalsIgnoreCase("response")) {
                            domainReply = new DomainReplyInfo();
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("resultCode")) {
                            // nextText returns the element's text and leaves the parser on the
                            // matching END_TAG. The next() call at the end of the loop then moves
                            // past the whole element.
                            String result = parser.nextText();
                            
                            // Empty text leaves the reply code at the bean's default. Non-numeric
                            // text makes Integer.parseInt throw. The outer catch then ends the
                            // parse and returns the partly filled object.
                            if (!SDKUtil.isEmpty(result)) {
                                domainReply.setReply(Integer.parseInt(result));
                            }
                            
                            // For a non-zero code, such as "1", a new ErrorInfo is made and
                            // attached at once. The errorCode and errorDesc tags that follow fill
                            // this same attached object. Example: resultCode 1, errorCode "E1",
                            // errorDesc "bad" yields an error with code "E1" and name "bad".
                            if (domainReply.getReply() != 0) {
                                error = new ErrorInfo();
                                domainReply.setError(error);
                            }
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorCode")) {
                            // The ErrorInfo is made lazily, so an error tag that comes before any
                            // non-zero resultCode still has somewhere to store its value.
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorDesc")) {
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        // The domain text is trimmed and passed through CryptoUtil.decrypt before
                        // it is stored. An empty element leaves the domain unset.
                        if (elem.equalsIgnoreCase("domain")) {
                            domainName = trimOrEmpty(parser.nextText());
                            
                            if (domainName != null && !domainName.equals("")) {
                                domainReply.setDomain(CryptoUtil.decrypt(domainName));
                            }
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // next() moves to the following event. Elements whose names match none of the
                // checks are skipped, because only their START_TAG is seen and nothing is read.
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return domainReply;
    }
    
    public static DomainListReplyInfo parseDomainListReply(String domain) throws IOException {
        // Builds a map from each addressType to its list of decrypted addresses. Example: an
        // addressInfo with addressType "A" and addresses x and y gives {"A": [decrypt(x),
        // decrypt(y)]}. Empty input returns null.
        if (SDKUtil.isEmpty(domain)) {
            return null;
        }
        
        DomainListReplyInfo domainListReply = null;
        ErrorInfo error = null;
        // The map and the current address list are built across several events and are handed to
        // their parent only at END_TAG.
        HashMap<String, List<String>> domainMap = null;
        List<String> addresses = null;
        // addressType starts as the empty string, so an address group closed before any
        // addressType tag is stored under the key "".
        String addressType = "";
        
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(new StringReader(domain));
            int eventType = parser.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        
                        if (elem.equalsIgnoreCase("response")) {
                            domainListReply = new DomainListReplyInfo();
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("resultCode")) {
                            String result = parser.nextText();
                            
                            if (!SDKUtil.isEmpty(result)) {
                                domainListReply.setReply(Integer.parseInt(result));
                            }
                            
                            if (domainListReply.getReply() != 0) {
                                error = new ErrorInfo();
                                domainListReply.setError(error);
                            }
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorCode")) {
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorDesc")) {
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        // Each appServiceList start begins a new, empty map. If this element
                        // appears more than once, only the map from the last one is attached,
                        // because each start replaces the map.
                        if (elem.equalsIgnoreCase("appServiceList")) {
                            domainMap = new HashMap<String, List<String>>();
                            break;
                        }
                        
                        // The type value stays in force until the next addressType tag. It is used
                        // as the map key when the enclosing addressInfo closes.
                        if (elem.equalsIgnoreCase("addressType")) {
                            addressType = trimOrEmpty(parser.nextText());
                            break;
                        }
                        
                        // Each addressList start begins a new list. Addresses read before this tag
                        // are dropped from the group unless their addressInfo has already closed.
                        if (elem.equalsIgnoreCase("addressList")) {
                            addresses = new ArrayList<String>();
                            break;
                        }
                        
                        // Each non-empty address is decrypted and appended in document order, with
                        // no de-duplication. The list is made here if no addressList tag opened
                        // one.
                        if (elem.equalsIgnoreCase("address")) {
                            String address = trimOrEmpty(parser.nextText());
                            
                            if (address != null && !address.equals("")) {
                                if (addresses == null) {
                                    addresses = new ArrayList<String>();
                                }
                                addresses.add(CryptoUtil.decrypt(address));
                            }
                            break;
                        }
                        break;
                    }
                    // END_TAG events tie the parts together: an addressInfo close puts its list
                    // into the map, and an appServiceList close puts the map into the reply.
                    case XmlPullParser.END_TAG: {
                        String elem = parser.getName();
                        
                        // The current list is stored under the current addressType. HashMap.put
                        // replaces an earlier group with the same type, so two groups typed "A"
                        // keep only the second list. The list reference is then cleared, so the
                        // next group starts empty.
                        if (elem.equalsIgnoreCase("addressInfo")) {
                            if (addresses != null) {
                                if (domainMap == null) {
                                    domainMap = new HashMap<String, List<String>>();
                                }
                                domainMap.put(addressType, addresses);
                                addresses = null;
                            }
                            break;
                        }
                        
                        // The map is attached only if one exists. A reply object is made if no
                        // response element opened one, so a document without a response root can
                        // still return its map.
                        if (elem.equalsIgnoreCase("appServiceList")) {
                            if (domainMap != null) {
                                if (domainListReply == null) {
                                    domainListReply = new DomainListReplyInfo();
                                }
                                domainListReply.setDomainMap(domainMap);
                            }
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return domainListReply;
    }
    
    /**
     * Collects the package names listed as prohibited, plus the result code and any error. Empty
     * input returns null.
     */
    public static ProhibitAppListReplyInfo parseProhibitAppListReply(String prohibitAppList) throws IOException {
        if (SDKUtil.isEmpty(prohibitAppList)) {
            return null;
        }
        ProhibitAppListReplyInfo prohibitAppListReply = null;
        ErrorInfo error = null;
        // Stays null until the first non-empty packageName. If there is none, no list is attached
        // and the reply's list keeps its default.
        List<String> prohibitAppLists = null;
        
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(new StringReader(prohibitAppList));
            int eventType = parser.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        
                        if (elem.equalsIgnoreCase("response")) {
                            prohibitAppListReply = new ProhibitAppListReplyInfo();
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("resultCode")) {
                            String result = parser.nextText();
                            // Unlike the domain parsers, this method makes the reply object here
                            // if resultCode arrives before any response element.
                            if (prohibitAppListReply == null) {
                                prohibitAppListReply = new ProhibitAppListReplyInfo();
                            }
                            if (!SDKUtil.isEmpty(result)) {
                                prohibitAppListReply.setReply(Integer.parseInt(result));
                            }
                            
                            // A non-zero code attaches a fresh ErrorInfo at once. Any error tags
                            // that follow fill that same object.
                            if (prohibitAppListReply.getReply() != 0) {
                                error = new ErrorInfo();
                                prohibitAppListReply.setError(error);
                            }
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorCode")) {
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        if (elem.equalsIgnoreCase("errorDesc")) {
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(trimOrEmpty(parser.nextText()));
                            break;
                        }
                        
                        // Package names are kept as trimmed plain text. They are not decrypted.
                        // Empty names are skipped and duplicates are kept in document order.
                        if (elem.equalsIgnoreCase("packageName")) {
                            String packageName = trimOrEmpty(parser.nextText());
                            
                            if (packageName != null && !packageName.equals("")) {
                                if (prohibitAppLists == null) {
                                    prohibitAppLists = new ArrayList<String>();
                                }
                                
                                prohibitAppLists.add(packageName);
                            }
                            break;
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String elem = parser.getName();
                        
                        // When the list element closes, the collected names are attached. The list
                        // reference is not cleared, so a later list element with the same name
                        // adds to it and attaches it again.
                        if (elem.equalsIgnoreCase("prohibitAppList")) {
                            if (prohibitAppLists != null) {
                                if (prohibitAppListReply == null) {
                                    prohibitAppListReply = new ProhibitAppListReplyInfo();
                                }
                                prohibitAppListReply.setProhibitAppList(prohibitAppLists);
                            }
                            break;
                        }
                        
                        // When the root closes, the error is attached even if resultCode was 0 or
                        // missing. An errorCode that arrives without a non-zero code still reaches
                        // the reply. An error alone also makes the reply object.
                        if (elem.equalsIgnoreCase("response")) {
                            if (error != null) {
                                if (prohibitAppListReply == null) {
                                    prohibitAppListReply = new ProhibitAppListReplyInfo();
                                }
                                prohibitAppListReply.setError(error);
                            }
                            
                            break;
                        }
                        break;
                    }
                    // Text between tags needs no handling, because values are read with nextText
                    // inside the START_TAG case.
                    case XmlPullParser.TEXT: {
                        break;
                    }
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prohibitAppListReply;
    }
    
    public static CachePolicyStrategy parseCachePolicyStrategy(String cacheStr) throws IOException {
        // Reads the cache policy reply into one bean. Integer fields use parseIntOrDefault and the
        // two delay or time fields use parseLongOrDefault. Empty input returns null.
        if (SDKUtil.isEmpty(cacheStr)) {
            return null;
        }
        // The bean is made lazily, on the first non-empty recognised field or at the root's end if
        // an error was seen. A reply containing none of these gives null.
        CachePolicyStrategy bean = null;
        InputStream in = null;
        // The string is encoded to UTF-8 bytes, and setInput below names the same encoding, so
        // characters outside ASCII decode back unchanged.
        try {
            in = new ByteArrayInputStream(cacheStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            // This format carries the error description in an errorName tag, where the first three
            // parsers read errorDesc.
            ErrorInfo error = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        
                        if ("errorCode".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            // Text from nextText is trimmed. A null result is stored as the empty
                            // string rather than as null.
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(errorCode);
                        } else if ("errorName".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(errorCode);
                        } else if ("resultCode".equalsIgnoreCase(elem)) {
                            // A non-empty value goes through parseIntOrDefault. Example: "0" gives
                            // 0, while "ok" gives -1 instead of ending the parse. Empty text
                            // leaves the field at the bean's default.
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                bean.setResultCode(parseIntOrDefault(domainName));
                            }
                        } else if ("updateFlag".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                bean.setUpdateFlag(parseIntOrDefault(domainName));
                            }
                        } else if ("policyid".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                bean.setPolicyid(parseIntOrDefault(domainName));
                            }
                        } else if ("totalSwitch".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                bean.setTotalSwitch(parseIntOrDefault(domainName));
                            }
                        } else if ("timePolicy".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                // The time policy is read as a long through parseLongOrDefault.
                                // Example: "3600000" gives 3600000L, and "soon" gives 0L.
                                bean.setTimePolicy(parseLongOrDefault(domainName));
                            }
                        } else if ("failTimeDelay".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                // The fail delay is parsed the same way. Non-numeric text gives
                                // 0L, which is not the -1 fallback used for the integer fields.
                                bean.setFailTimeDelay(parseLongOrDefault(domainName));
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        // The error is attached only when the response element closes. A document
                        // that stops before that end tag returns no error, even if errorCode was
                        // read.
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            if (error != null) {
                                if (bean == null) {
                                    bean = new CachePolicyStrategy();
                                }
                                bean.setErrorInfo(error);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
    
    public static AreaListByLevelReplay parseAreaListByLevelReply(String listByLevelInfo) throws IOException {
        // Builds the reply code, any error, and a list of AreaInfo items, one per areaInfo
        // element. Empty input returns null.
        if (SDKUtil.isEmpty(listByLevelInfo)) {
            return null;
        }
        AreaListByLevelReplay bean = null;
        List<AreaInfo> areaList = null;
        // The current item being filled. It is appended to areaList when its end tag is seen, and
        // each areaInfo start replaces it with a new object.
        AreaInfo areaInfo = null;
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(listByLevelInfo
                    .getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            ErrorInfo error = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        if ("errorCode".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(errorCode);
                        } else if ("errorName".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(errorCode);
                        } else if ("resultCode".equalsIgnoreCase(elem)) {
                            String result = parser.nextText().trim();
                            if (result != null && !result.equals("")) {
                                if (bean == null) {
                                    bean = new AreaListByLevelReplay();
                                }
                                // The reply code goes through parseIntOrDefault, so a non-numeric
                                // code is stored as -1 rather than aborting the parse.
                                bean.setReply(parseIntOrDefault(result));
                            }
                        } else if ("areaInfo".equalsIgnoreCase(parser.getName())) {
                            // A new item for each areaInfo element. The previous item is already
                            // in areaList by now, because its end tag came first.
                            areaInfo = new AreaInfo();
                        } else if ("areaId".equalsIgnoreCase(parser.getName())) {
                            String areaId = parser.nextText().trim();
                            if (areaId != null && !areaId.equals("")) {
                                // If a field tag appears before any areaInfo start, an item is
                                // made on the spot. That item is added to the list only if an
                                // areaInfo end tag follows.
                                if (areaInfo == null) {
                                    areaInfo = new AreaInfo();
                                }
                                // Area fields, including areaLevel, are kept as trimmed strings
                                // with no numeric conversion. Empty values are skipped.
                                areaInfo.setAreaId(areaId);
                            }
                        } else if ("areaCode".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (areaInfo == null) {
                                    areaInfo = new AreaInfo();
                                }
                                areaInfo.setAreaCode(domainName);
                            }
                        } else if ("areaInitial".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (areaInfo == null) {
                                    areaInfo = new AreaInfo();
                                }
                                areaInfo.setAreaInitial(domainName);
                            }
                        } else if ("areaName".equalsIgnoreCase(parser.getName())) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (areaInfo == null) {
                                    areaInfo = new AreaInfo();
                                }
                                areaInfo.setAreaName(domainName);
                            }
                        } else if ("areaLevel".equalsIgnoreCase(parser.getName())) {
                            String areaLevel = parser.nextText().trim();
                            if (areaLevel != null && !areaLevel.equals("")) {
                                if (areaInfo == null) {
                                    areaInfo = new AreaInfo();
                                }
                                areaInfo.setAreaLevel(areaLevel);
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            if (error != null) {
                                if (bean == null) {
                                    bean = new AreaListByLevelReplay();
                                }
                                bean.setError(error);
                            }
                        } else if ("areaList".equalsIgnoreCase(parser.getName())) {
                            if (areaList != null) {
                                if (bean == null) {
                                    bean = new AreaListByLevelReplay();
                                }
                                bean.setAreaList(areaList);
                            }
                        } else if ("areaInfo".equalsIgnoreCase(parser.getName())) {
                            if (areaInfo != null) {
                                if (areaList == null) {
                                    areaList = new ArrayList<AreaInfo>();
                                }
                                areaList.add(areaInfo);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
    
    public static AreaWeatherInfoReplay parseAreaWeatherInfoReply(String areaWeatherInfo) throws IOException {
        // Reads the current weather for an area as a flat set of fields on one bean. There are no
        // nested items. Empty input returns null.
        if (SDKUtil.isEmpty(areaWeatherInfo)) {
            return null;
        }
        AreaWeatherInfoReplay bean = null;
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(areaWeatherInfo
                    .getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            ErrorInfo error = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elem = parser.getName();
                        if ("errorCode".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(errorCode);
                        } else if ("errorName".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(errorCode);
                        } else if ("resultCode".equalsIgnoreCase(elem)) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // The reply code uses parseIntOrDefault, so "abc" is stored as -1.
                                bean.setReply(parseIntOrDefault(domainName));
                            }
                        } else if ("publishTime".equalsIgnoreCase(parser
                                .getName())) {
                            String updateTime = parser.nextText().trim();
                            if (updateTime != null && !updateTime.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // Time values are stored as the trimmed text. No date parsing is
                                // done.
                                bean.setPublishTime(updateTime);
                            }
                        } else if ("temperature".equalsIgnoreCase(parser
                                .getName())) {
                            String temperature = parser.nextText().trim();
                            if (temperature != null && !temperature.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // Temperature is parsed as an int. Example: "-3" gives -3, while
                                // "3.5" gives -1, because Integer.parseInt rejects a decimal
                                // point.
                                bean.setTemperature(parseIntOrDefault(temperature));
                            }
                        } else if ("humidity".equalsIgnoreCase(parser
                                .getName())) {
                            String humidity = parser.nextText().trim();
                            if (humidity != null && !humidity.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // Humidity uses the same integer rule. Whitespace is trimmed
                                // first, so " 60 " gives 60.
                                bean.setHumidity(parseIntOrDefault(humidity));
                            }
                        } else if ("weatherCode".equalsIgnoreCase(parser
                                .getName())) {
                            String weatherCode = parser.nextText().trim();
                            if (weatherCode != null && !weatherCode.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // The weather code and name are kept as strings. Only numeric
                                // measurements go through parseIntOrDefault.
                                bean.setWeatherCode(weatherCode);
                            }
                        } else if ("weatherName".equalsIgnoreCase(parser
                                .getName())) {
                            String weatherName = parser.nextText().trim();
                            if (weatherName != null && !weatherName.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                bean.setWeatherName(weatherName);
                            }
                        } else if ("windForce".equalsIgnoreCase(parser
                                .getName())) {
                            String windForce = parser.nextText().trim();
                            if (windForce != null && !windForce.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // Wind force is an int here. In the forecast parser below, the day
                                // and night wind forces are kept as strings.
                                bean.setWindForce(parseIntOrDefault(windForce));
                            }
                        } else if ("windDirectionCode".equalsIgnoreCase(parser
                                .getName())) {
                            String windDirectionCode = parser.nextText().trim();
                            if (windDirectionCode != null
                                    && !windDirectionCode.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // The wind direction code and name are stored as trimmed text. An
                                // empty element leaves the field unset.
                                bean.setWindDirectionCode(windDirectionCode);
                            }
                        } else if ("windDirectionName".equalsIgnoreCase(parser
                                .getName())) {
                            String windDirectionName = parser.nextText().trim();
                            if (windDirectionName != null
                                    && !windDirectionName.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                bean.setWindDirectionName(windDirectionName);
                            }
                        } else if ("aqiPublishTime".equalsIgnoreCase(parser
                                .getName())) {
                            String aqiUpdateTime = parser.nextText().trim();
                            if (aqiUpdateTime != null && !aqiUpdateTime.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                bean.setAqiPublishTime(aqiUpdateTime);
                            }
                        } else if ("pm25".equalsIgnoreCase(parser
                                .getName())) {
                            String pm25 = parser.nextText().trim();
                            if (pm25 != null && !pm25.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                // The pm25 and aqi values use parseIntOrDefault. Example: "75"
                                // gives 75, and "N/A" gives -1.
                                bean.setPm25(parseIntOrDefault(pm25));
                            }
                        } else if ("aqi".equalsIgnoreCase(parser
                                .getName())) {
                            String aqi = parser.nextText().trim();
                            if (aqi != null && !aqi.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                bean.setAqi(parseIntOrDefault(aqi));
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        // The error is attached when the root closes, and an error alone still
                        // makes the bean.
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            if (error != null) {
                                if (bean == null) {
                                    bean = new AreaWeatherInfoReplay();
                                }
                                bean.setError(error);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
    
    public static AreaWeatherForecastInfoReply parseAreaWeatherForecastReply(String WeatherForecastInfo) throws IOException {
        // Builds the reply code, the publish time, and a list of WeatherForecastInfo items, one
        // per weatherForecastInfo element. Empty input returns null.
        if (SDKUtil.isEmpty(WeatherForecastInfo)) {
            return null;
        }
        AreaWeatherForecastInfoReply bean = null;
        List<WeatherForecastInfo> weatherForecastList = null;
        // The forecast item being filled. It is appended when its end tag is seen, and each
        // weatherForecastInfo start replaces it.
        WeatherForecastInfo forecastInfo = null;
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(WeatherForecastInfo.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser parser = pullFactory.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            ErrorInfo error = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // This case has no braces, so elem is scoped to the whole switch block. No
                        // other case declares a variable with that name.
                        String elem = parser.getName();
                        if ("errorCode".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorCode(errorCode);
                        } else if ("errorName".equalsIgnoreCase(elem)) {
                            String errorCode = parser.nextText();
                            if (errorCode != null) {
                                errorCode = errorCode.trim();
                            } else {
                                errorCode = "";
                            }
                            if (error == null) {
                                error = new ErrorInfo();
                            }
                            error.setErrorName(errorCode);
                        } else if ("resultCode".equalsIgnoreCase(elem)) {
                            String domainName = parser.nextText().trim();
                            if (domainName != null && !domainName.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherForecastInfoReply();
                                }
                                // The reply code is parsed with the -1 fallback, the same as in
                                // the other XML parsers.
                                bean.setReply(parseIntOrDefault(domainName));
                            }
                        } else if ("publishTime".equalsIgnoreCase(parser
                                .getName())) {
                            String publishTime = parser.nextText().trim();
                            if (publishTime != null && !publishTime.equals("")) {
                                if (bean == null) {
                                    bean = new AreaWeatherForecastInfoReply();
                                }
                                // The publish time is stored as trimmed text, directly on the
                                // reply rather than on a forecast item.
                                bean.setPublishTime(publishTime);
                            }
                        } else if ("weatherForecastInfo".equalsIgnoreCase(parser
                                .getName())) {
                            // Each weatherForecastInfo start begins a new item. Earlier items are
                            // already in the list through their end tags.
                            forecastInfo = new WeatherForecastInfo();
                        } else if ("dayTemperature".equalsIgnoreCase(parser
                                .getName())) {
                            String dayTemperature = parser.nextText().trim();
                            if (dayTemperature != null && !dayTemperature.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                // All day and night values, including temperatures and wind
                                // forces, are stored as strings, so "3.5" is kept as it is rather
                                // than turned into -1.
                                forecastInfo.setDayTemperature(dayTemperature);
                            }
                        } else if ("dayWeatherCode".equalsIgnoreCase(parser
                                .getName())) {
                            String dayWeatherName = parser.nextText().trim();
                            if (dayWeatherName != null && !dayWeatherName.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setDayWeatherCode(dayWeatherName);
                            }
                        } else if ("dayWeatherName".equalsIgnoreCase(parser
                                .getName())) {
                            String dayWeatherName = parser.nextText().trim();
                            if (dayWeatherName != null && !dayWeatherName.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setDayWeatherName(dayWeatherName);
                            }
                        } else if ("dayWindForce".equalsIgnoreCase(parser
                                .getName())) {
                            String windForce = parser.nextText().trim();
                            if (windForce != null && !windForce.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setDayWindForce(windForce);
                            }
                        } else if ("dayWindDirectionCode".equalsIgnoreCase(parser
                                .getName())) {
                            String windCode = parser.nextText().trim();
                            if (windCode != null && !windCode.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setDayWindDirectionCode(windCode);
                            }
                        } else if ("dayWindDirectionName".equalsIgnoreCase(parser
                                .getName())) {
                            String windName = parser.nextText().trim();
                            if (windName != null && !windName.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setDayWindDirectionName(windName);
                            }
                        } else if ("nightTemperature".equalsIgnoreCase(parser
                                .getName())) {
                            String nightTemperature = parser.nextText().trim();
                            if (nightTemperature != null && !nightTemperature.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                // Night fields fill the same item as the day fields. One
                                // weatherForecastInfo element therefore holds both halves of a
                                // single forecast entry.
                                forecastInfo.setNightTemperature(nightTemperature);
                            }
                        } else if ("nightWeatherCode".equalsIgnoreCase(parser
                                .getName())) {
                            String weatherCode = parser.nextText().trim();
                            if (weatherCode != null && !weatherCode.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setNightWeatherCode(weatherCode);
                            }
                        } else if ("nightWeatherName".equalsIgnoreCase(parser
                                .getName())) {
                            String weatherName = parser.nextText().trim();
                            if (weatherName != null && !weatherName.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setNightWeatherName(weatherName);
                            }
                        } else if ("nightWindForce".equalsIgnoreCase(parser
                                .getName())) {
                            String windForce = parser.nextText().trim();
                            if (windForce != null && !windForce.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setNightWindForce(windForce);
                            }
                        } else if ("nightWindDirectionCode"
                                .equalsIgnoreCase(parser.getName())) {
                            String windCode = parser.nextText().trim();
                            if (windCode != null && !windCode.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setNightWindDirectionCode(windCode);
                            }
                        } else if ("nightWindDirectionName"
                                .equalsIgnoreCase(parser.getName())) {
                            String windName = parser.nextText().trim();
                            if (windName != null && !windName.equals("")) {
                                if (forecastInfo == null) {
                                    forecastInfo = new WeatherForecastInfo();
                                }
                                forecastInfo.setNightWindDirectionName(windName);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            if (error != null) {
                                if (bean == null) {
                                    bean = new AreaWeatherForecastInfoReply();
                                }
                                bean.setError(error);
                            }
                        } else if ("weatherForecastList"
                                .equalsIgnoreCase(parser.getName())) {
                            // When weatherForecastList closes, the items are attached in document
                            // order, for example three elements giving a list of size 3. If the
                            // list has no items, nothing is attached.
                            if (weatherForecastList != null) {
                                if (bean == null) {
                                    bean = new AreaWeatherForecastInfoReply();
                                }
                                bean.setWeatherForecastList(weatherForecastList);
                            }
                        } else if ("weatherForecastInfo"
                                .equalsIgnoreCase(parser.getName())) {
                            // Each item close appends the current item, making the list on the
                            // first append.
                            if (forecastInfo != null) {
                                if (weatherForecastList == null) {
                                    weatherForecastList = new ArrayList<WeatherForecastInfo>();
                                }
                                weatherForecastList.add(forecastInfo);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bean;
    }
    
    /**
     * parseAdPicReply: 解析广告位结果
     * @param adPic
     * @return AdPicReplyInfo 返回值类型
     */
    public static AdPicReplyInfo parseAdPicReply(String adPic) throws IOException {
        // Reads an ad picture reply from JSON rather than XML. Empty input returns null. For any
        // non-empty input an object is made before parsing, so invalid JSON such as "{" returns an
        // AdPicReplyInfo with default fields instead of null.
        AdPicReplyInfo adPicReply = null;
        try {
            if (!SDKUtil.isEmpty(adPic)) {
                adPicReply = new AdPicReplyInfo();
                JSONObject obj = new JSONObject(adPic);
                
                // A nested object under the "response" key switches reading to that object.
                if (obj.optJSONObject("response") != null) {
                    obj = obj.optJSONObject("response");
                }
                
                // optInt returns 0 when resultCode is missing or not a number, so a missing code
                // looks the same as a zero code.
                adPicReply.setReply(obj.optInt("resultCode"));
                
                // optString returns "" for a missing key. The error branch is therefore taken only
                // when errorCode has text, and in that case the picture fields are not read.
                if (!SDKUtil.isEmpty(obj.optString("errorCode"))) {
                    ErrorInfo error = new ErrorInfo();
                    error.setErrorCode(obj.optString("errorCode"));
                    error.setErrorName(obj.optString("errorDesc"));
                    adPicReply.setError(error);
                } else {
                    // On the success path the picture URL comes from optString, which gives ""
                    // when the key is absent.
                    adPicReply.setPictureUrl(obj
                            .optString("pictureUrl"));
                    // optLong gives 0 when cacheTimeStamp is missing or not numeric.
                    adPicReply.setCacheTimeStamp(obj
                            .optLong("cacheTimeStamp"));
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adPicReply;
    }
    
    public static ReplyInfo parseReply(String xmlInfo) throws IOException {
        // Reads a generic JSON reply with a result code and an optional error. The method's only
        // exit paths are the two returns, so it never throws anything. Unlike parseAdPicReply it
        // does not unwrap a nested "response" object, so the keys must be at the top level.
        ReplyInfo reply = null;
        try {
            if (!SDKUtil.isEmpty(xmlInfo)) {
                reply = new ReplyInfo();
                // Invalid JSON throws JSONException here. The reply object already exists, so the
                // caller gets a ReplyInfo with default fields.
                JSONObject obj = new JSONObject(xmlInfo);
                // A missing or non-numeric resultCode gives 0 through optInt.
                reply.setReply(obj.optInt("resultCode"));
                
                // The error is built only when errorCode has text. errorDesc is read with
                // optString, so a missing description gives an empty name.
                if (!SDKUtil.isEmpty(obj.optString("errorCode"))) {
                    ErrorInfo error = new ErrorInfo();
                    error.setErrorCode(obj.optString("errorCode"));
                    error.setErrorName(obj.optString("errorDesc"));
                    reply.setError(error);
                    return reply;
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reply;
    }
    
    public static int parseIntOrDefault(String str) {
        // Converts a tag's text to an int and falls back to -1. Examples: "42" gives 42, "+7"
        // gives 7, and " 42" gives -1 because parseInt does not trim. A null value also gives -1,
        // because parseInt throws NumberFormatException for null. Callers trim before calling.
        int def = -1;
        try {
            int tem = Integer.parseInt(str);
            return tem;
        } catch (NumberFormatException e) {
            
            // Any text that is not a whole number in int range, such as "2147483648", takes this
            // path.
            return def;
        }
    }
    
    public static Long parseLongOrDefault(String str) {
        // Converts text to a boxed Long and falls back to 0L. Examples: "9999999999" gives
        // 9999999999L, while "1e3", "", or a value beyond the long range gives 0L. A null value
        // also gives 0L, because Long.valueOf throws NumberFormatException for null.
        Long def = 0L;
        try {
            Long tem = Long.valueOf(str);
            return tem;
        } catch (NumberFormatException e) {
            
            return def;
        }
    }
    
    private static String trimOrEmpty(String str) {
        // Returns "" for null and the trimmed text otherwise. Example: "  a b " gives "a b". The
        // result is never null, so callers need to check only for the empty string.
        if (str == null) {
            return "";
        } else {
            return str.trim();
        }
    }
}
