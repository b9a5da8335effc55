/*
 * Decides whether to upload an app's event reports and sends them, following a per-app strategy
 * that is downloaded from a server and cached in SharedPreferences. getExceptionReport hands out
 * one instance per app key. reportInfo starts a thread that fetches the strategy through
 * fetchStrategy, which parses the XML reply with parseResponse and the packed policy with
 * parseStrategy and decompress. It then calls reportException, which checks the event's channel,
 * network type and per-event switch before posting the event map as JSON. The static verify
 * methods are separate helpers that turn a RequestSigner check into a boolean.
 */
package com.zalmevik.hitv.hicloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.zalmevik.hitv.hicloud.http.RequestSigner;

/**
 * Holds one app key's reporting state. The strategy is fetched lazily on the first report and
 * reused by every later report on the same instance.
 */
public class ExceptionReport {
    private String appKey;
    /**
     * Sequence number of the cached policy. It is reloaded from preferences on every fetch and
     * sent as the policySeq query parameter, so it is 0 when nothing is stored or after the
     * preferences were cleared.
     */
    private long policySeq;
    /**
     * Strategy in use; null until a fetch returns something. Once it is non-null it is never
     * fetched again, and that includes the resultCode 1 placeholder that blocks every report.
     */
    ExceptionReportData strategy;
    private static String strategyUrl = "http://strategy.example/log/get_dotexception_strategy";
    /**
     * One instance per app key, created lazily by getExceptionReport and never removed.
     */
    public static HashMap<String, ExceptionReport> exceptionReportMap;
    private Context context;
    private String deviceId;

    protected ExceptionReport(Context context, String appKey, String deviceId) {
        // Only the application context is kept, because the instance lives in a static map for the
        // life of the process.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.deviceId = deviceId;
    }

    /**
     * Returns the cached instance for appKey and creates it on first use. For an existing key the
     * context and deviceId of later calls are ignored, so the first caller's deviceId is the one
     * sent with strategy fetches.
     */
    public static ExceptionReport getExceptionReport(Context context, String appKey, String deviceId) {

        if (exceptionReportMap == null) {
            exceptionReportMap = new HashMap<String, ExceptionReport>();
        }

        if (!exceptionReportMap.containsKey(appKey)) {
            exceptionReportMap.put(appKey, new ExceptionReport(context, appKey, deviceId));
        }

        return exceptionReportMap.get(appKey);
    }

    public void reportInfo(final HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        SDKUtil.log("HttpHandler", "map=" + (!map.containsKey("eventType") || !map.containsKey("eventPos")));
        // Both keys are required because reportException joins their values into the event code; a
        // missing key would give a code containing "null".
        if (map == null || !map.containsKey("eventType") || !map.containsKey("eventPos")) {
            return;
        }

        // Network work runs on a new thread for each report so the caller is not blocked. Any
        // failure is only printed, and the caller gets no result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // If a fetch returns null, strategy stays null and the next report tries
                    // again.
                    if (strategy == null) {
                        strategy = fetchStrategy();
                    }
                    if (strategy != null) {
                        // Reports from this path are always sent as POST.
                        reportException(map, "POST");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Gets the strategy from the server and falls back to the policy cached in preferences.
     * Returns null when nothing usable is found, or when an I/O error happens before a result is
     * built.
     */
    final ExceptionReportData fetchStrategy() {

        ExceptionReportData dotexceptionStrategy = null;
        BufferedReader br = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {

            // Each app key has its own preferences file, holding policySeq and policyContent.
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "dotexceptionStrategy_" + appKey, Context.MODE_PRIVATE);

            policySeq = sharedPreferences.getLong("policySeq", 0);
            SDKUtil.log("HttpHandler", "policySeq=" + policySeq);

            // For policySeq 0, deviceId "d" and appKey "k" the query is
            // ?version=7.3&policySeq=0&deviceId=d&appKey=k. Values are appended without URL
            // encoding.
            StringBuilder sbUrl = new StringBuilder(strategyUrl);
            sbUrl.append("?");
            sbUrl.append("version").append("=").append("7.3");
            sbUrl.append("&policySeq=").append(policySeq);
            sbUrl.append("&deviceId=").append(deviceId);
            sbUrl.append("&appKey=").append(appKey);
            SDKUtil.log("HttpHandler", "sbUrl.toString()=" + sbUrl.toString());

            // 建立一个新的连接
            URL url = new URL(sbUrl.toString());
            connection = (HttpURLConnection) url
                    .openConnection();

            connection.setRequestMethod("GET");
            // 设置连接主机超时时间
            connection.setConnectTimeout(6 * 1000);
            // 设置从主机读取数据超时
            connection.setReadTimeout(6 * 1000);
            // 设置语言
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", url.toString());
            connection.setRequestProperty("Charset", "UTF-8");

            connection.connect();

            int responseCode = connection.getResponseCode();
            String strategyString = "";

            SDKUtil.log("HttpHandler", "getStrategy responseCode=" + responseCode);
            // Any status other than 200 skips the reply body and uses the cached policyContent
            // instead.
            if (responseCode != 200) {
                strategyString = sharedPreferences.getString("policyContent", null);
                dotexceptionStrategy = parseStrategy(strategyString);
                if (dotexceptionStrategy == null || dotexceptionStrategy.getResultCode() != 0) {
                    // A cache that is missing or unusable is wiped. This also drops policySeq, so
                    // the next fetch sends 0.
                    sharedPreferences.edit().clear().commit();
                }
                return dotexceptionStrategy;
            }

            // 读取结果
            is = connection.getInputStream();

            String response = "";
            br = new BufferedReader(new InputStreamReader(is));

            String line;
            // readLine strips line breaks, so a multi-line reply is joined without separators
            // before parsing.
            while ((line = br.readLine()) != null) {
                response += line;
            }

            SDKUtil.log("HttpHandler", "response=" + response);
            // parseResponse also writes any non-empty policyContent into preferences as it parses,
            // so the cache already holds the content parsed here.
            StrategyReply errInfo = parseResponse(response);
            if (errInfo != null && errInfo.getResultCode() == 0) {

                dotexceptionStrategy = parseStrategy(errInfo.getPolicyContent());
                if (dotexceptionStrategy == null || dotexceptionStrategy.getResultCode() != 0) {
                    sharedPreferences.edit().clear().commit();
                } else {
                    // policySeq is saved only after the policy has unpacked and parsed with
                    // resultCode 0.
                    sharedPreferences.edit().putLong("policySeq", dotexceptionStrategy.getPolicySeq())
                            .commit();
                }
            } else if (errInfo != null && errInfo.getResultCode() == 2) {
                // Result code 2, which parseResponse also gives for an empty body, yields a
                // placeholder with resultCode 1. reportException drops every event for it, and
                // because it is non-null this instance will not fetch again.
                dotexceptionStrategy = new ExceptionReportData(this);
                dotexceptionStrategy.resultCode = 1;
                return dotexceptionStrategy;
            } else {
                // Any other reply, including null from a failed parse, falls back to the cached
                // policy just as a non-200 status does.
                strategyString = sharedPreferences.getString("policyContent", null);
                dotexceptionStrategy = parseStrategy(strategyString);
                if (dotexceptionStrategy == null || dotexceptionStrategy.getResultCode() != 0) {
                    sharedPreferences.edit().clear().commit();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached on a 200 reply or after a caught exception, in which case it is null unless a
        // result was already assigned.
        return dotexceptionStrategy;
    }

    /**
     * Uploads one event if the strategy allows it, and any failed check returns silently. strategy
     * must be non-null here; reportInfo checks this before calling.
     */
    final void reportException(HashMap<String, String> map, String method) {
        if (strategy.getResultCode() != 0) {
            return;
        }

        // Example: eventType "1" and eventPos "05" give "105". It starts with "1", so the dot
        // status and dot address are used, and "105" must also be matched in the entry list below.
        String eventCode = map.get("eventType") + map.get("eventPos");
        String postUrl = null;
        SDKUtil.log("HttpHandler", "eventCode=" + eventCode);
        // the first digit of the event code selects the dot, exception or service channel
        if (eventCode.startsWith("1")) {
            // A status of 0 turns the channel off; any other value turns it on.
            if (strategy.getDotStatus() == 0) {
                return;
            }
            postUrl = strategy.getDotAddress();
        } else if (eventCode.startsWith("0")) {

            if (strategy.getExcStatus() == 0) {
                return;
            }
            postUrl = strategy.getExcAddress();
        } else if (eventCode.startsWith("2")) {

            if (strategy.getSerStatus() == 0) {
                return;
            }
            postUrl = strategy.getSerAddress();
        } else {
            // Codes that do not start with 0, 1 or 2 are never uploaded.
            return;
        }
        SDKUtil.log("HttpHandler", "postUrl=" + postUrl);
        // A channel that is turned on but has an empty address still uploads nothing.
        if (TextUtils.isEmpty(postUrl)) {
            return;
        }

        SDKUtil.log("HttpHandler", "dotexceptionStrategy.getNetType()=" + strategy.getNetType());
        // netType 2 allows upload only over Wi-Fi or Ethernet. Any other value places no limit on
        // the network type.
        if (strategy.getNetType() == 2) {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // With no active network there is nothing to send over, so the event is dropped.
            if (netInfo == null) {
                return;
            }
            if (!(netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                return;
            }
        }
        // Without an entry list no event code is allowed, so nothing is sent.
        if (strategy.getEntries() == null || strategy.getEntries().size() == 0) {
            return;
        }
        boolean uploadFlag = false;
        // The first entry whose code matches decides. Later duplicates are ignored, and only an
        // eventStatus of exactly "1" allows the upload.
        for (ExceptionReportItem dotexceptionStrategyEntry : strategy.getEntries()) {
            if (dotexceptionStrategyEntry == null) {
                continue;
            } else if (eventCode.equals(dotexceptionStrategyEntry.getEventCode())) {

                if ("1".equals(dotexceptionStrategyEntry.getEventStatus())) {
                    uploadFlag = true;
                }
                break;
            }
        }

        SDKUtil.log("HttpHandler", "uploadFlag=" + uploadFlag);
        if (!uploadFlag) {
            return;
        }

        DataOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url;
            // GET sends the map as a query string. For example {a="x y"} becomes postUrl?a=x+y&
            // with a trailing ampersand; key order follows the HashMap.
            if ("GET".equals(method)) {
                StringBuilder sb = new StringBuilder(postUrl);
                sb.append("?");
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    // Null or empty values are sent as an empty string; keys are not encoded.
                    String value = TextUtils.isEmpty(entry.getValue()) ? "" : URLEncoder.encode(entry.getValue(), "UTF-8");
                    sb.append(key).append("=").append(value).append("&");
                }
                url = new URL(sb.toString());
                SDKUtil.log("HttpHandler", "url=" + url.toString());
                connection = (HttpURLConnection) url
                        .openConnection();
                connection.setRequestMethod("GET");
                // 设置连接主机超时时间
                connection.setConnectTimeout(6 * 1000);
                // 设置从主机读取数据超时
                connection.setReadTimeout(6 * 1000);
                // 设置语言
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Referer", url.toString());
                connection.setRequestProperty("Charset", "UTF-8");
                connection.connect();
            } else {

                // POST sends the whole map, eventType and eventPos included, as one JSON object in
                // the body.
                url = new URL(postUrl.toString());
                connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // 设置连接主机超时时间
                connection.setConnectTimeout(6 * 1000);
                // 设置从主机读取数据超时
                connection.setReadTimeout(6 * 1000);
                // 设置语言
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Referer", url.toString());
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/json");

                connection.connect();

                // The body can only be written after setDoOutput(true), which is set above.
                output = new DataOutputStream(connection.getOutputStream());
                String value = new JSONObject(map).toString();
                SDKUtil.log("HttpHandler", "value=" + value);
                output.write(value.getBytes("UTF-8"));
                output.flush();
                output.close();

            }

            if (connection != null) {
                // getResponseCode waits for the server's reply. The status is only logged; there
                // is no retry, and the outcome is not returned.
                int responseCode = connection.getResponseCode();
                SDKUtil.log("HttpHandler", "postException responseCode=" + responseCode);

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads resultCode and policyContent from the server's XML reply. Empty input gives a reply
     * with resultCode 2. If parsing stops on an exception, whatever was built so far is returned,
     * which may be null.
     */
    private StrategyReply parseResponse(String xml) {

        if (TextUtils.isEmpty(xml)) {
            StrategyReply emptyReply = new StrategyReply(this);
            emptyReply.setResultCode(2);
            return emptyReply;
        }
        StrategyReply errInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            // Tags are matched by name, ignoring case, wherever they appear; nesting is not
            // checked.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();

                        if (tagName.equalsIgnoreCase("response")) {
                            // A response tag starts a new reply object, and the later tags fill it
                            // in.
                            errInfo = new StrategyReply(this);

                        } else if (tagName.equalsIgnoreCase("resultCode")) {
                            String resultcodeStr = parser.nextText();
                            if (!TextUtils.isEmpty(resultcodeStr)) {
                                errInfo.setResultCode(Integer.parseInt(resultcodeStr));
                            }
                        } else if (tagName.equalsIgnoreCase("policyContent")) {
                            // 获取tag标签的内容
                            errInfo.setPolicyContent(parser.nextText());
                            // The content is cached before anyone checks that it unpacks.
                            // fetchStrategy clears the preferences when it does not.
                            if (!TextUtils.isEmpty(errInfo.getPolicyContent())) {
                                SharedPreferences sharedPreferences = context
                                        .getSharedPreferences("dotexceptionStrategy_" + appKey,
                                                Context.MODE_PRIVATE);
                                sharedPreferences.edit()
                                        .putString("policyContent", errInfo.getPolicyContent())
                                        .commit();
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
        }
        return errInfo;
    }

    /**
     * Unpacks the policy text with decompress and parses the resulting XML into strategy data.
     * Returns null for empty input or empty unpacked text, and otherwise the fields set before the
     * end of the document or before the first exception.
     */
    private ExceptionReportData parseStrategy(String xml) {

        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        String strategyString = null;
        try {
            // Only NullPointerException is caught here. decompress raises it when Base64 decoding
            // failed and left no data to read.
            strategyString = decompress(xml);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        SDKUtil.log("HttpHandler", "strategyString=" + strategyString);
        if (TextUtils.isEmpty(strategyString)) {
            return null;
        }

        ExceptionReportData dotexceptionStrategy = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(strategyString));
            int eventType = parser.getEventType();

            List<ExceptionReportItem> entries = null;
            ExceptionReportItem item = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();

                        if (tagName.equalsIgnoreCase("response")) {
                            // The response tag creates the result object, and the field tags that
                            // follow are stored on it.
                            dotexceptionStrategy = new ExceptionReportData(this);
                        } else if (tagName.equalsIgnoreCase("resultCode")) {
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                // A non-numeric value throws NumberFormatException. This ends
                                // parsing, and the object is returned with only the fields set so
                                // far.
                                dotexceptionStrategy.setResultCode(Integer.parseInt(value));
                            }

                        } else if (tagName.equalsIgnoreCase("dotStatus")) {
                            // 获取tag标签的内容
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                dotexceptionStrategy.setDotStatus(Integer.parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("excStatus")) {
                            // 获取tag标签的内容
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                dotexceptionStrategy.setExcStatus(Integer.parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("serStatus")) {
                            // 获取tag标签的内容
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                dotexceptionStrategy.setSerStatus(Integer.parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("dotAddress")) {
                            // 获取tag标签的内容
                            dotexceptionStrategy.setDotAddress(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("policySeq")) {
                            // 获取tag标签的内容
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                dotexceptionStrategy.setPolicySeq(Long.parseLong(value));
                            }
                        } else if (tagName.equalsIgnoreCase("excAddress")) {
                            // 获取tag标签的内容
                            dotexceptionStrategy.setExcAddress(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("serAddress")) {
                            // 获取tag标签的内容
                            dotexceptionStrategy.setSerAddress(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("netType")) {
                            // 获取tag标签的内容
                            String value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                dotexceptionStrategy.setNetType(Integer.parseInt(value));
                            }
                        } else if (tagName.equalsIgnoreCase("dotExcTagList")) {
                            // A dotExcTagList tag starts a fresh list, which is attached to the
                            // result only when the list's closing tag is seen.
                            entries = new ArrayList<ExceptionReportItem>();
                        } else if (tagName.equalsIgnoreCase("dotExcTag")) {
                            // Each dotExcTag starts a new item. eventCode and eventStatus then
                            // fill in the most recent item.
                            item = new ExceptionReportItem(this);
                        } else if (tagName.equalsIgnoreCase("eventCode")) {
                            // 获取tag标签的内容
                            item.setEventCode(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("eventStatus")) {
                            // 获取tag标签的内容
                            item.setEventStatus(parser.nextText());
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Closing tags decide membership: an item joins the list when its own tag
                        // closes, and the list joins the result when its tag closes.
                        if ("dotExcTagList".equalsIgnoreCase(parser.getName())) {
                            if (entries != null) {
                                dotexceptionStrategy.setEntries(entries);
                            }
                        } else if ("dotExcTag".equalsIgnoreCase(parser.getName())) {
                            if (item != null) {
                                entries.add(item);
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
        }
        return dotexceptionStrategy;
    }

    // policy content is decrypted, Base64-decoded and then gunzipped
    protected String decompress(String srcData) {

        // Null or empty input is returned as it is, before any decryption.
        if (TextUtils.isEmpty(srcData)) {
            return srcData;
        }

        byte[] data = null;
        // The text is passed through CryptoUtil.decrypt first, and its result is Base64-decoded.
        srcData = CryptoUtil.decrypt(srcData);
        try {
            // If decoding fails, data stays null.
            data = Base64.decode(srcData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GZIPInputStream gin = null;
        ByteArrayOutputStream out = null;
        try {
            String sz;
            // With null data the ByteArrayInputStream constructor throws NullPointerException. It
            // is not an IOException, so it leaves this method and is caught in parseStrategy.
            gin = new GZIPInputStream(new ByteArrayInputStream(data));
            out = new ByteArrayOutputStream();

            // Unpacks in 8 KiB chunks until read returns -1.
            byte[] buf = new byte[1024 * 8];
            int len;
            while ((len = gin.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            data = out.toByteArray();
            // The unpacked bytes are read as UTF-8 text.
            sz = new String(data, "UTF-8");
            return sz;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("UTF-8", "error in decompress data : " + e.getMessage());
            // A gzip or read failure returns an empty string, which parseStrategy treats as no
            // strategy.
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (gin != null) {
                    gin.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UTF-8", "error in decompress data : " + e.getMessage());

            }
        }
    }

    /**
     * Returns false only when the XML check with the default key returns exactly the fixed
     * signature-error reply. Any other result, including null, counts as a valid signature.
     */
    public static boolean verifySignature(String response) {
        String signatureError = "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><resultCode>1</resultCode><errorCode>900001</errorCode><errorDesc>signatureError</errorDesc><error_code>900001</error_code><error_name>signatureError</error_name></response>";
        String resultString = RequestSigner.checkXmlSignature(response, RequestSigner.getDefaultKey());
        if (signatureError.equals(resultString)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as verifySignature, but uses the JSON server check and a JSON error reply that
     * carries both camel-case and lower-case keys.
     */
    public static boolean verifySignatureJson_signatureServer(String response) {
        String signatureError = "{\"response\":{\"resultCode\":1,\"errorCode\":\"900001\",\"errorDesc\":\"signatureError\",\"resultcode\":1,\"errorcode\":\"900001\",\"errordesc\":\"signatureError\"}}";
        String resultString = RequestSigner.checkJsonSignatureServer(response, RequestSigner.getDefaultKey());
        if (signatureError.equals(resultString)) {
            return false;
        }
        return true;

    }

    /**
     * Same rule, using the plain JSON signature check and the default key.
     */
    public static boolean verifySignatureJson_signature(String response) {
        String signatureError = "{\"response\":{\"resultCode\":1,\"errorCode\":\"900001\",\"errorDesc\":\"signatureError\",\"resultcode\":1,\"errorcode\":\"900001\",\"errordesc\":\"signatureError\"}}";
        String resultString = RequestSigner.checkJsonSignature(response, RequestSigner.getDefaultKey());
        if (signatureError.equals(resultString)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule, using the JSON check with the edu key.
     */
    public static boolean verifySignatureJson_signature_edu(String response) {
        String signatureError = "{\"response\":{\"resultCode\":1,\"errorCode\":\"900001\",\"errorDesc\":\"signatureError\",\"resultcode\":1,\"errorcode\":\"900001\",\"errordesc\":\"signatureError\"}}";
        String resultString = RequestSigner.checkJsonSignatureEdu(response, RequestSigner.getEduKey());
        if (signatureError.equals(resultString)) {
            return false;
        }
        return true;
    }
}
