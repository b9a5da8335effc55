/*
 * Static request helpers built on one shared DefaultHttpClient, plus a raw HttpURLConnection
 * multipart upload. Each GET/POST helper returns null for an empty URL and defaults the charset to
 * UTF-8. It treats non-success statuses and any exception as null. When isVerify is set, it
 * replaces the body with the result of HiCloudKey signature verification. The businessType
 * variants also accept gzip and treat 303 as a valid answer. After verification, they replace the
 * result with the redirect Location wrapped as XML-like text (type 0) or JSON (type 1). The short
 * overloads always verify.
 */
package com.bradalor.hiphone.databackup.http;

import android.text.TextUtils;

import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpHandler {

    private static final String TAG = "HttpHandler";
    /**
     * One client instance is created at class load and reused by every GET and POST here, so all
     * of them share its connection handling.
     */
    private static DefaultHttpClient httpClient = CustomHttpClient
            .getHttpClient();
    /**
     * Loaded once at class initialisation and passed to every signature check in this class.
     */
    private static PublicKey publicKey = HiCloudKey.getPublicKey();

    /**
     * Basic GET: only 200 is accepted, the body is decoded with charSet, and then it is optionally
     * verified.
     */
    public static String httpGetString(String url, String charSet,
            boolean isVerify) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(charSet)) {
            charSet = "UTF-8";
        }

        SDKUtil.LogD(TAG, "url is : " + url);
        HttpGet method = null;
        String result = null;
        try {
            method = new HttpGet(url);
            HttpResponse response = httpClient.execute(method);

            // Any status other than 200 aborts the request and returns null before verification is
            // reached.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity resEntity = response.getEntity();

                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity, charSet);
                }
            } else {
                SDKUtil.LogD(TAG, "request error ... ");
                method.abort();
                return null;
            }
        } catch (Exception e) {
            if (method != null) {
                method.abort();
            }
            SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
        }

        // Verification replaces the raw body with what verifySignature returns. If the check
        // throws, the method returns null rather than the unverified body.
        if (isVerify) {
            if (null != result) {
                try {
                    result = HiCloudKey.verifySignature(result, publicKey);
                } catch (Exception e) {
                    SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
                    result = null;
                }
            }
        }

        return result;
    }

    /**
     * GET variant that allows a 303 redirect and gzip bodies, and chooses the verification format
     * by businessType.
     */
    public static String httpGetString(String url, String charSet,
            boolean isVerify, int businessType) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(charSet)) {
            charSet = "UTF-8";
        }

        SDKUtil.LogD(TAG, "url is : " + url);
        HttpGet method = null;
        String result = null;
        String descriptor = null;
        try {
            method = new HttpGet(url);
            method.addHeader("Accept-Encoding", "gzip");
            HttpResponse response = httpClient.execute(method);

            // The 200 branch is deliberately empty. It and the 303 branch both fall through to
            // read the body.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            } else if (HttpStatus.SC_SEE_OTHER == response.getStatusLine()
                    .getStatusCode()) {
                // getLastHeader returns null when there is no Location header. getValue then
                // throws, which the catch below turns into a null result.
                descriptor = response.getLastHeader("Location").getValue();
            } else {
                SDKUtil.LogD(TAG, "request error ... ");
                method.abort();
                return null;
            }

            HttpEntity resEntity = response.getEntity();
            if (null != resEntity) {
                String encodeType = "";
                if (null != resEntity.getContentEncoding()
                        && null != resEntity.getContentEncoding().getValue()) {
                    encodeType = resEntity.getContentEncoding().getValue();
                }

                // Any Content-Encoding containing "gzip" is unzipped and decoded as UTF-8,
                // ignoring charSet. Other bodies use charSet.
                if (encodeType.contains("gzip")) {
                    InputStream inputStream = resEntity.getContent();
                    GZIPInputStream gzin = new GZIPInputStream(inputStream);
                    result = SDKUtil.InputStreamTOString(gzin, "utf-8");
                    SDKUtil.LogD(TAG, "resultgzip=" + result);
                } else {
                    result = EntityUtils.toString(resEntity, charSet);
                }
            }
            SDKUtil.LogD(TAG, "result=" + result);
        } catch (Exception e) {
            if (method != null) {
                method.abort();
            }
            SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
        }

        if (isVerify) {
            if (null != result) {
                try {
                    // 0 checks with verifySignature and 1 with verifySignatureJson. Any other
                    // businessType leaves the body unverified even when isVerify is true.
                    if (0 == businessType) {
                        result = HiCloudKey.verifySignature(result, publicKey);
                    } else if (1 == businessType) {
                        result = HiCloudKey.verifySignatureJson(result,
                                publicKey);
                    }
                } catch (Exception e) {
                    SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
                    result = null;
                }
            }
        }

        // A 303 overrides whatever body or verification produced. For Location "abc", type 0 gives
        // "<descriptor>abc<descriptor>" and type 1 gives {"descriptor":"abc"}. Other types keep
        // result.
        if (null != descriptor) {
            if (0 == businessType) {
                result = "<descriptor>" + descriptor + "<descriptor>";
            } else if (1 == businessType) {
                result = "{\"descriptor\":\"" + descriptor + "\"}";
            }
            SDKUtil.LogD(TAG, "result=" + result);
        }
        return result;
    }

    /**
     * Convenience overload that always verifies the signature.
     */
    public static String httpGetString(String url, String charSet) {
        return httpGetString(url, charSet, true);
    }

    /**
     * Convenience overload that always verifies, in the format chosen by businessType.
     */
    public static String httpGetString(String url, String charSet,
            int businessType) {
        return httpGetString(url, charSet, true, businessType);
    }

    /**
     * Form POST counterpart of the basic GET: only 200 is accepted, and the body is optionally
     * verified with verifySignature.
     */
    public static String httpPostString(String url, String charSet,
            Map<String, String> paramsMap, boolean isVerify) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(charSet)) {
            charSet = "UTF-8";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the logged text only. For url "u" and {a=null, b=2} it logs "u&a=&b=2&".
        stringBuilder.append(url).append("&");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        if (paramsMap != null) {
            for (Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                String tempParam = entry.getValue();
                // A null value is sent as an empty field and logged the same way, so every key in
                // the map appears in the form.
                if (tempParam == null) {
                    tempParam = "";
                }
                paramsList.add(new BasicNameValuePair(key, tempParam));
                stringBuilder.append(key).append("=")
                        .append(tempParam).append("&");
            }
        }
        SDKUtil.LogD(TAG, "url is : " + url + "  postParameter:"
                + stringBuilder.toString());

        HttpPost method = null;
        String result = null;
        try {
            method = new HttpPost(url);
            // The entity is built inside the try, so an unsupported charSet is caught like any
            // other failure and yields null.
            method.setEntity(new UrlEncodedFormEntity(paramsList, charSet));
            HttpResponse response = httpClient.execute(method);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity, charSet);
                }
            } else {
                SDKUtil.LogD(TAG, "request error ... ");
                method.abort();
                return null;
            }
        } catch (Exception e) {
            if (method != null) {
                method.abort();
            }
            SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
        }

        if (isVerify) {
            if (null != result) {
                try {
                    result = HiCloudKey.verifySignature(result, publicKey);
                } catch (Exception e) {
                    SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
                    result = null;
                }
            }
        }

        return result;
    }

    /**
     * POST counterpart of the businessType GET: it has the same gzip handling, 303 descriptor and
     * verification choice, with the form built as in the basic POST.
     */
    public static String httpPostString(String url, String charSet,
            Map<String, String> paramsMap, boolean isVerify, int businessType) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(charSet)) {
            charSet = "UTF-8";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url).append("&");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        if (paramsMap != null) {
            for (Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                String tempParam = entry.getValue();
                if (tempParam == null) {
                    tempParam = "";
                }
                paramsList.add(new BasicNameValuePair(key, tempParam));
                stringBuilder.append(key).append("=")
                        .append(tempParam).append("&");
            }
        }
        SDKUtil.LogD(TAG, "url is : " + url + "  postParameter:"
                + stringBuilder.toString());

        HttpPost method = null;
        String result = null;
        String descriptor = null;
        try {
            method = new HttpPost(url);
            method.setEntity(new UrlEncodedFormEntity(paramsList, charSet));
            // Advertising gzip is what makes the gzip branch below reachable.
            method.addHeader("Accept-Encoding", "gzip");
            HttpResponse response = httpClient.execute(method);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            } else if (HttpStatus.SC_SEE_OTHER == response.getStatusLine()
                    .getStatusCode()) {
                descriptor = response.getLastHeader("Location").getValue();
            } else {
                SDKUtil.LogD(TAG, "request error ... ");
                method.abort();
                return null;
            }

            HttpEntity resEntity = response.getEntity();
            if (null != resEntity) {
                String encodeType = "";
                if (null != resEntity.getContentEncoding()
                        && null != resEntity.getContentEncoding().getValue()) {
                    encodeType = resEntity.getContentEncoding().getValue();
                }

                if (encodeType.contains("gzip")) {
                    InputStream inputStream = resEntity.getContent();
                    GZIPInputStream gzin = new GZIPInputStream(inputStream);
                    result = SDKUtil.InputStreamTOString(gzin, "utf-8");
                    SDKUtil.LogD(TAG, "resultgzip=" + result);
                } else {
                    result = EntityUtils.toString(resEntity, charSet);
                }
                SDKUtil.LogD(TAG, "result=" + result);
            }
        } catch (Exception e) {
            if (method != null) {
                method.abort();
            }
            SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
        }

        if (isVerify) {
            if (null != result) {
                try {
                    if (0 == businessType) {
                        result = HiCloudKey.verifySignature(result, publicKey);
                    } else if (1 == businessType) {
                        result = HiCloudKey.verifySignatureJson(result,
                                publicKey);
                    }
                } catch (Exception e) {
                    SDKUtil.LogD(TAG, SDKUtil.getStackTrace(e));
                    result = null;
                }
            }
        }

        // As in the GET variant, the 303 descriptor replaces the verified result. Example:
        // Location "x" with type 1 returns {"descriptor":"x"}.
        if (null != descriptor) {
            if (0 == businessType) {
                result = "<descriptor>" + descriptor + "<descriptor>";
            } else if (1 == businessType) {
                result = "{\"descriptor\":\"" + descriptor + "\"}";
            }
            SDKUtil.LogD(TAG, "result=" + result);
        }
        return result;
    }

    public static String httpPostString(String url, String charSet,
            Map<String, String> paramsMap) {
        return httpPostString(url, charSet, paramsMap, true);
    }

    public static String httpPostString(String url, String charSet,
            Map<String, String> paramsMap, int businessType) {
        return httpPostString(url, charSet, paramsMap, true, businessType);
    }

    /**
     * Writes a multipart/form-data body by hand over HttpURLConnection. It sends the parameter
     * parts first, then the file under formField, and returns the raw 200 response, or "" on any
     * failure.
     */
    public static String uploadFileByPost(String actionUrl,
            final String formField, String filePathFull,
            Map<String, String> paramsMap) {
        // Failures here return "" rather than null, unlike the other helpers in this class.
        if (TextUtils.isEmpty(actionUrl) ||
                TextUtils.isEmpty(formField) ||
                TextUtils.isEmpty(filePathFull)) {
            return "";
        }

        File uploadFile = new File(filePathFull);
        if (!uploadFile.exists()) {
            return "";
        }
        String TWO_HYPHENS = "--";
        // A fresh boundary per call. It must be the same value written into the Content-Type
        // header and into every part delimiter.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String RETURN = "\r\n";
        DataOutputStream dos = null;

        HttpURLConnection conn = null;
        String resultStr = "";
        try {
            URL url = new URL(actionUrl);
            SDKUtil.LogD(TAG, "begin to connect  ");
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and read waits are capped at 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");

            // 设置内容类型
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            dos = new DataOutputStream(conn.getOutputStream());
            StringBuffer stringBuffer = new StringBuffer();
            // Each parameter becomes "--BOUNDARY", a Content-Disposition line naming the key, a
            // blank line, then the value followed by CRLF.
            if (paramsMap != null) {
                for (Entry<String, String> entry : paramsMap
                        .entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    stringBuffer.append(TWO_HYPHENS).append(BOUNDARY)
                            .append(RETURN);
                    stringBuffer
                            .append(
                                    "Content-Disposition: form-data; name=\""
                                            + key + "\"" + RETURN)
                            .append(RETURN);
                    stringBuffer.append(value).append(RETURN);
                }
            }

            // The file part header carries formField as the field name and the file's own name
            // (not its path) as the filename.
            stringBuffer.append(TWO_HYPHENS).append(BOUNDARY)
                    .append(RETURN);
            stringBuffer.append("Content-Disposition: form-data; " + "name=\""
                    + formField + "\"; " + "filename=\""
                    + uploadFile.getName() + "\"" + RETURN);
            stringBuffer.append("Content-Type: application/octet-stream; charset="
                    + "utf-8" + RETURN).append(RETURN);

            // Headers and text parts are converted with the platform default charset via
            // getBytes().
            byte[] bytes = stringBuffer.toString().getBytes();
            dos.write(bytes);

            InputStream is = new FileInputStream(uploadFile);
            byte[] bufferOut = new byte[1024];
            int len = 0;
            // The file is streamed in 1024-byte chunks, so a large file never has to fit in
            // memory. Each chunk's size is logged.
            while ((len = is.read(bufferOut)) != -1) {
                dos.write(bufferOut, 0, len);
                SDKUtil.LogD(TAG, "upload   " + len);
            }
            is.close();

            // The CRLF ends the file data. The closing "--BOUNDARY--" marks the end of the
            // multipart body.
            dos.write(RETURN.getBytes());
            byte[] end_data = (TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + RETURN)
                    .getBytes();
            dos.write(end_data);
            dos.flush();
            // 获取响应码 200=成功
            int code = conn.getResponseCode();
            SDKUtil.LogD(TAG, "response code:" + code);
            // Only 200 is treated as success. Any other code leaves the result as "".
            if (code == 200) {
                SDKUtil.LogD(TAG, "request success");
                InputStream input = conn.getInputStream();
                StringBuffer sb1 = new StringBuffer();
                int ss;
                // Each byte read is appended as one char, without charset decoding.
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                resultStr = sb1.toString();
                SDKUtil.LogD(TAG, "result : " + resultStr);
            } else {
                SDKUtil.LogD(TAG, "request error");
                resultStr = "";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            SDKUtil.LogD(TAG, "URL: " + e.toString());

        } catch (IOException e) {
            e.printStackTrace();
            SDKUtil.LogD(TAG, "IO: " + e.toString());

        }
        SDKUtil.LogD(TAG, "conn.disconnect() begin");
        // Cleanup runs after success or a caught exception: first the connection is disconnected,
        // then the output stream is closed.
        if (conn != null) {
            conn.disconnect();
        }
        SDKUtil.LogD(TAG, "conn.disconnect() end");
        if (dos != null) {
            try {
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SDKUtil.LogD(TAG, "dos.close() end");
        return resultStr;
    }

}
