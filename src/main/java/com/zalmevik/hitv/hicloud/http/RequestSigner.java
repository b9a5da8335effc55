package com.zalmevik.hitv.hicloud.http;

import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

    private static final String DEFAULT_KEY = "REPLACE_WITH_SIGN_KEY";
    private static final String EDU_KEY = "REPLACE_WITH_EDU_KEY";
    private static final String XML_SIGNATURE_ERROR = "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><resultCode>1</resultCode><errorCode>900001</errorCode><errorDesc>signatureError</errorDesc><error_code>900001</error_code><error_name>signatureError</error_name></response>";
    private static final String JSON_SIGNATURE_ERROR = "{\"response\":{\"resultCode\":1,\"errorCode\":\"900001\",\"errorDesc\":\"signatureError\",\"resultcode\":1,\"errorcode\":\"900001\",\"errordesc\":\"signatureError\"}}";
    private static final Pattern XML_SIGNATURE = Pattern.compile("<signature>([0-9a-fA-F]*)</signature>");

    public static String getDefaultKey() {
        return DEFAULT_KEY;
    }

    public static String getEduKey() {
        return EDU_KEY;
    }

    public static String signData(Map<String, String> params) {
        StringBuilder data = new StringBuilder();
        if (params == null) {
            return "";
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            String value = params.get(key);
            if (!SDKUtil.isEmpty(value)) {
                data.append(data.length() == 0 ? "" : "&").append(key).append("=").append(value);
            }
        }
        return data.toString();
    }

    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return SDKUtil.bytesToHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String checkXmlSignature(String response, String key) {
        return check(response, key, XML_SIGNATURE, XML_SIGNATURE_ERROR);
    }

    public static String checkJsonSignature(String response, String key) {
        return check(response, key, jsonMember("signature"), JSON_SIGNATURE_ERROR);
    }

    public static String checkJsonSignatureServer(String response, String key) {
        return check(response, key, jsonMember("signatureServer"), JSON_SIGNATURE_ERROR);
    }

    public static String checkJsonSignatureEdu(String response, String key) {
        return checkJsonSignature(response, key);
    }

    private static Pattern jsonMember(String name) {
        return Pattern.compile(",?\\s*\"" + name + "\"\\s*:\\s*\"([0-9a-fA-F]*)\"");
    }

    private static String check(String response, String key, Pattern signature, String error) {
        if (response == null) {
            return error;
        }
        Matcher m = signature.matcher(response);
        if (m.find()) {
            String signed = response.substring(0, m.start()) + response.substring(m.end());
            if (sign(signed, key).equalsIgnoreCase(m.group(1))) {
                return response;
            }
        }
        return error;
    }
}
