package com.zalmevik.hitv.hicloud.http;

import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.hitv.http.HttpClientHandler;
import com.zalmevik.hitv.http.HttpClientPool;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    private static final int FORMAT_XML = 0;

    private static String request(String url, String charset, Map<String, String> params, boolean post,
            boolean verify, int format) {
        if (SDKUtil.isEmpty(charset)) {
            charset = "UTF-8";
        }
        String result = post ? HttpClientHandler.postString(url, params, charset)
                : HttpClientHandler.getString(url, charset);
        return verify ? verify(result, format) : result;
    }

    private static String verify(String result, int format) {
        if (result == null) {
            return null;
        }
        if (format == FORMAT_XML) {
            return RequestSigner.checkXmlSignature(result, RequestSigner.getDefaultKey());
        }
        return RequestSigner.checkJsonSignature(result, RequestSigner.getDefaultKey());
    }

    private static int format(String format) {
        return SDKUtil.isEmpty(format) ? FORMAT_XML : Integer.parseInt(format.trim());
    }

    public static String doGet(String url, String charset) {
        return request(url, charset, null, false, false, FORMAT_XML);
    }

    public static String doGet(String url, String charset, boolean verify) {
        return request(url, charset, null, false, verify, FORMAT_XML);
    }

    public static String doGet(String url, String charset, int format) {
        return request(url, charset, null, false, false, format);
    }

    public static String doGet(String url, String charset, boolean verify, int format) {
        return request(url, charset, null, false, verify, format);
    }

    public static String doGet(String url, String charset, int format, boolean verify) {
        return request(url, charset, null, false, verify, format);
    }

    public static String doGetWithOptions(String url, String charset, boolean verify, int format) {
        return request(url, charset, null, false, verify, format);
    }

    public static String doStoreGet(String url, String charset, boolean verify, int format) {
        return request(url, charset, null, false, verify, format);
    }

    public static String fetchText(String url, String charset) {
        return request(url, charset, null, false, false, FORMAT_XML);
    }

    public static String fetchTextWithMode(String url, String charset, int format) {
        return request(url, charset, null, false, false, format);
    }

    public static String fetchTextWithOptions(String url, String charset, boolean verify, int format) {
        return request(url, charset, null, false, verify, format);
    }

    public static String get(String url, String charset) {
        return request(url, charset, null, false, false, FORMAT_XML);
    }

    public static String get(String url, String charset, int format) {
        return request(url, charset, null, false, false, format);
    }

    public static String get(String url, String charset, boolean verify, String format) {
        return request(url, charset, null, false, verify, format(format));
    }

    public static String uploadText(String url, String charset, boolean verify) {
        return request(url, charset, null, false, verify, FORMAT_XML);
    }

    public static String doPost(String url, String charset, HashMap<String, String> params) {
        return request(url, charset, params, true, false, FORMAT_XML);
    }

    public static String doPost(String url, String charset, HashMap<String, String> params, boolean verify) {
        return request(url, charset, params, true, verify, FORMAT_XML);
    }

    public static String doPost(String url, String charset, HashMap<String, String> params, int format) {
        return request(url, charset, params, true, false, format);
    }

    public static String doPostWithOptions(String url, String charset, HashMap<String, String> params, int format) {
        return request(url, charset, params, true, false, format);
    }

    public static String doStorePost(String url, String charset, HashMap<String, String> params, boolean verify,
            int format) {
        return request(url, charset, params, true, verify, format);
    }

    public static String post(String url, String charset, HashMap<String, String> params) {
        return request(url, charset, params, true, false, FORMAT_XML);
    }

    public static String post(String url, String charset, HashMap<String, String> params, boolean verify) {
        return request(url, charset, params, true, verify, FORMAT_XML);
    }

    public static String post(String url, String charset, HashMap<String, String> params, int format) {
        return request(url, charset, params, true, false, format);
    }

    public static String post(String url, String charset, HashMap<String, String> params, boolean verify,
            String format) {
        return request(url, charset, params, true, verify, format(format));
    }

    public static String upload(String url, String charset, HashMap<String, String> params, boolean verify,
            int format) {
        return request(url, charset, params, true, verify, format);
    }

    public static String fetchFromDomain(String url, boolean verify, int format, int retryTimes, String domain,
            String ip, long serverTimeStamp) {
        String result = null;
        for (int i = 0; i <= retryTimes && result == null; i++) {
            HttpGet get = new HttpGet(url);
            get.setHeader("Host", domain);
            try {
                HttpResponse response = HttpClientPool.getHttpClient().execute(get);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                } else {
                    get.abort();
                }
            } catch (Exception e) {
                get.abort();
                e.printStackTrace();
            }
        }
        return verify ? verify(result, format) : result;
    }
}
