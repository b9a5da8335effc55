/*
 * Sends blocking HTTP GET, form POST and JSON POST requests through the shared client from
 * HttpClientPool and returns the response body as a string. Each call returns an empty string for
 * a null or empty URL, null for any status other than 200, and otherwise the body read in the
 * given encoding and passed through CommonTools.decodeUnicode. The GET and form POST methods retry
 * themselves by recursion on an IOException unless CommonTools.isExist matches its message against
 * ignoreErrors. JSON POST makes a single attempt. Exceptions are logged and swallowed, so callers
 * see null rather than a thrown error.
 */
package com.zalmevik.hitv.http;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CommonTools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpClientHandler {
	/**
	 * IOException messages matched against this array skip the retry. The array is public and
	 * mutable, so any caller can change which messages stop a retry.
	 */
	public static String[] ignoreErrors = new String[]{"No route to host"};

	public static String getString(String url, String encoding) {
		return getString(url, encoding, 0);
	}

	/**
	 * times counts the retries already made; public callers start it at 0.
	 */
	private static String getString(String url, String encoding, int times) {
		HiLog.d("HttpClientHandler  request : " + url);
		if (url == null || url.equals("")) {
			return "";
		}
		HttpGet httpget = new HttpGet(url);
		String result = null;
		try {
			HttpResponse response = HttpClientPool.getHttpClient().execute(
					httpget);
			int code = response.getStatusLine().getStatusCode();
			// Aborting releases the connection without reading the error body, so it is not left
			// held in the pool.
			if (code != HttpStatus.SC_OK) {
				HiLog.e("error in request ,errorcode:" + code);
				httpget.abort();
				return null;
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					result = EntityUtils.toString(entity, encoding);
					result = CommonTools.decodeUnicode(result);
				} finally {
					// Runs even if reading or decoding throws, so the entity is fully consumed and
					// its connection can go back to the pool.
					entity.consumeContent();
				}
			}
		} catch (Exception ex) {
			httpget.abort();
			ex.printStackTrace();
			HiLog.e("error in handle request ");
			// Only an IOException leads to a retry; any other exception leaves result null.
			if (ex instanceof IOException) {
				HiLog.i("error in getString:" + ex.getMessage());
				if (!CommonTools.isExist(ex.getMessage(), ignoreErrors, true)) {
					// With RETRYTIMES at 3, retries run at times 0, 1 and 2, giving at most four
					// attempts in total; the call with times 3 returns null.
					if (times < HttpClientPool.RETRYTIMES) {
						HiLog.v("try to retry times: " + times
								+ " connections:" + url);
						result = getString(url, encoding, times + 1);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Public entry point that starts the retry counter at 0.
	 */
	public static String postString(String url,Map<String, String> parameters, String encoding) {
		return postString(url,parameters,encoding,0);
	}

	private static String postString(String url,Map<String, String> parameters, String encoding,int times) {
		if (url == null || url.equals(""))
			return "";
		StringBuilder postParameter = new StringBuilder();
		// postParameter is used only for the debug log: it is unencoded and keeps a trailing '&',
		// for example "u?a=1&b=&".
		postParameter.append(url).append("?");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (parameters != null && !parameters.isEmpty()) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				String name = entry.getKey();
				String value = entry.getValue();
				// A null value becomes an empty string, so the name is still sent, as "b=".
				if (value == null) {
					value = "";
				}
				params.add(new BasicNameValuePair(name, value));
				postParameter.append(name).append("=").append(value).append("&");
			}
		}
		
		try {
			// The debug line builds the form entity twice only to print it. Any exception it
			// throws is printed and the request still goes ahead.
			HiLog.d("HttpClientHandler  request : " + url +" postParameter:"+ postParameter.toString()+" EntityUtils:"+ EntityUtils.toString(new UrlEncodedFormEntity(params, encoding))+" decode:"+ URLDecoder.decode(EntityUtils.toString(new UrlEncodedFormEntity(params, encoding)),"UTF-8"));
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		DefaultHttpClient httpClient = HttpClientPool.getHttpClient();
		HttpPost httppost = new HttpPost(url);
		String result = null;
		try {
			// An unsupported encoding throws an IOException subclass here, so it also goes through
			// the retry path below.
			httppost.setEntity(new UrlEncodedFormEntity(params, encoding));
			HttpResponse response = httpClient.execute(httppost);
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				HiLog.e("error in request ,errorcode:" + code);
				httppost.abort();
				return null;
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					result = EntityUtils.toString(entity, encoding);
					result = CommonTools.decodeUnicode(result);
				} finally {
					entity.consumeContent();	
				}
			}
		} catch (Exception ex) {
			httppost.abort();
			ex.printStackTrace();
			HiLog.e("error in handle request"+httppost.getURI().toString());
			if (ex instanceof IOException) {
				if (!CommonTools.isExist(ex.getMessage(), ignoreErrors, true)) {
					if(times < HttpClientPool.RETRYTIMES){
						HiLog.v("try to retry post times: " + times
								+ " connections:" + url);						
						// The retry re-runs the whole method with the original map, rebuilding
						// both the log string and the form parameters.
						result = postString(url,parameters, encoding, times + 1);
					}
				}
			}
		}
		return result;	
	}
	
	/**
	 * Unlike the other two methods, this one never retries: any exception returns null after a
	 * single attempt.
	 */
	public static String postJsonString(String url, String jsonParams,String encoding) {
		if (url == null || url.equals(""))
			return "";
		StringBuilder postParameter = new StringBuilder();		
		// Used only for logging; the JSON is sent as the request body, not in the URL.
		postParameter.append(url).append("?").append(jsonParams);
		HiLog.d("HttpClientHandler  request : " + url +" postjsonParameter:"+ postParameter.toString());
		DefaultHttpClient httpClient = HttpClientPool.getHttpClient();
		HttpPost httppost = new HttpPost(url);
		String result = null;
		try {
			StringEntity s = new StringEntity(jsonParams, encoding);
			// Marks the body as JSON, replacing the entity's default content type.
			s.setContentType("application/json");
			httppost.setEntity(s);
			HttpResponse response = httpClient.execute(httppost);
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				HiLog.e("error in request ,errorcode:" + code);
				httppost.abort();
				return null;
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					result = EntityUtils.toString(entity, encoding);
					result = CommonTools.decodeUnicode(result);
				} finally {
					entity.consumeContent();	
				}
			}
		} catch (Exception ex) {
			httppost.abort();
			ex.printStackTrace();
			HiLog.e("error in handle request");			
		}
		return result;	
	}

}
