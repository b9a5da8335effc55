/*
 * Static helpers that run HTTP requests on an HttpClient the caller supplies and return the
 * response body as one string. The GET helper reads the whole body without checking the status.
 * The two POST helpers send either URL-encoded form fields or a multipart body of text fields and
 * files. On 200 they return the body. On 302 they abort the POST and fetch the first Location
 * header's URL through the GET helper. Any other status gives null.
 */
package com.bradalor.hiphone.databackup.dao;

import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientUtils {

    private static final String TAG = "HttpHandler";

    /**
     * Issues a plain GET and decodes the entity with charSet, whatever the status code. It is also
     * the redirect target for both POST helpers.
     */
    public static String getResponseFromGetMethod(HttpClient client, String url,
            String charSet) throws IOException, ClientProtocolException {
        String result;
        HttpGet method = new HttpGet(url);
        HttpResponse response = client.execute(method);
        HttpEntity entity = response.getEntity();

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                entity.getContent(), charSet));

        StringBuffer sb = new StringBuffer();
        // readLine strips line terminators, so the lines are joined directly: a body of "a\nb\n"
        // comes back as "ab".
        while ((result = reader.readLine()) != null) {
            sb.append(result);
        }
        // Aborting after the body is fully read releases the connection held by this request
        // before returning.
        method.abort();
        return sb.toString();
    }

    /**
     * Form POST: each map entry becomes a name/value pair, encoded with charSet. The same charSet
     * decodes the 200 response.
     */
    public static String getResponseFromPostMethod(HttpClient client, String url,
            HashMap<String, String> postParameter, String charSet) throws UnsupportedEncodingException,
            IOException, ClientProtocolException {
        HttpPost method = new HttpPost(url);
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a log-only string, not the request. For url "u" and {a=1} it yields "u&a=1&".
        stringBuilder.append(url).append("&");
        if (null != postParameter && postParameter.size() > 0) {
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            for (String key : postParameter.keySet()) {
                String tempParam = postParameter.get(key);
                if (tempParam == null) {
                    tempParam = "";
                }
                paramsList.add(new BasicNameValuePair(key, postParameter
                        .get(key)));
                stringBuilder.append(key).append("=")
                        .append(tempParam).append("&");
            }
            // The entity is attached only when there is at least one parameter. A null or empty
            // map sends a POST with no body.
            method.setEntity(new UrlEncodedFormEntity(paramsList, charSet));
        }
        SDKUtil.LogD(TAG, "url is : " + url + "  postParameter:"
                + stringBuilder.toString());

        HttpResponse response = client.execute(method);
        String rst;
        int i = response.getStatusLine().getStatusCode();
        if (i == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    entity.getContent(), charSet));

            StringBuffer sb = new StringBuffer();
            while ((rst = reader.readLine()) != null) {
                sb.append(rst);
            }
            return sb.toString();
        } else if (i == HttpStatus.SC_MOVED_TEMPORARILY) {// get new url.
            Header[] headers = response.getHeaders("Location");
            if (headers.length > 0) {
                String newUrl = headers[0].getValue();
                method.abort();
                return getResponseFromGetMethod(client, newUrl, charSet);
            }
            // Null here means a 302 arrived without a Location header.
            return null;
        } else {
            return null;
        }

    }

    /**
     * Multipart POST: text fields and files go in one body built by MultipartEntityBuilder, then
     * the same status handling as the form overload applies.
     */
    public static String getResponseFromPostMethod(HttpClient client,
            String url, HashMap<String, String> postParameter, String charSet,
            HashMap<String, File> fileMap)
            throws UnsupportedEncodingException, IOException,
            ClientProtocolException {
        HttpPost method = new HttpPost(url);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Text parts are always encoded as UTF-8. charSet is used only to decode the response.
        builder.setCharset(Charset.forName("utf-8"));
        if (null != postParameter && postParameter.size() > 0) {
            for (String key : postParameter.keySet()) {
                String tempParam = postParameter.get(key);
                // Entries whose value is null are left out of the multipart body entirely, unlike
                // the form overload.
                if (tempParam != null) {
                    builder.addTextBody(key, postParameter.get(key));
                }
            }
        }
        if (fileMap != null && fileMap.size() > 0) {
            for (String paramName : fileMap.keySet()) {
                BackUpLog.d("paramName" + paramName);
                // Each map key becomes the form field name for the file it maps to.
                builder.addBinaryBody(paramName, fileMap.get(paramName));
            }
        }
        method.setEntity(builder.build());
        SDKUtil.LogD(TAG, "url is : " + url + "  postParameter:"
                + builder.toString());

        HttpResponse response = client.execute(method);
        String rst;
        int i = response.getStatusLine().getStatusCode();
        BackUpLog.d("statusCode=" + i);
        if (i == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    entity.getContent(), charSet));

            StringBuffer sb = new StringBuffer();
            while ((rst = reader.readLine()) != null) {
                sb.append(rst);
            }
            return sb.toString();
        } else if (i == HttpStatus.SC_MOVED_TEMPORARILY) {// get new url.
            Header[] headers = response.getHeaders("Location");
            if (headers.length > 0) {
                String newUrl = headers[0].getValue();
                method.abort();
                return getResponseFromGetMethod(client, newUrl, charSet);
            }
            return null;
        } else {
            return null;
        }

    }
}
