package com.zalmevik.hitv.http;

import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Semaphore;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Saves the body of a GET into a file, with at most maxDownloadThreadCount downloads at a time.
 */
public class HttpFileDownloader {

	private static final String TAG = "HttpFileDownloader";

	private final String userAgent;

	private final Semaphore downloadSlots;

	public HttpFileDownloader(String userAgent, int maxDownloadThreadCount) {
		this.userAgent = userAgent;
		this.downloadSlots = new Semaphore(Math.max(1, maxDownloadThreadCount));
	}

	public boolean checkSaveStatus() {
		return EnvironmentService.externalMemoryAvailable();
	}

	public boolean downloadBinaryFile(String url, String targetDir, String fileName) {
		if (!checkSaveStatus()) {
			HiLog.w(TAG, "storage not ready, " + url + " not saved");
			return false;
		}
		downloadSlots.acquireUninterruptibly();
		HttpGet request = null;
		try {
			request = new HttpGet(url);
			request.setHeader("User-Agent", userAgent);
			HttpResponse response = HttpClientPool.getMultiHttpClient().execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				HiLog.e(TAG, "download " + url + " failed, status " + code);
				request.abort();
				return false;
			}
			try (InputStream in = response.getEntity().getContent()) {
				FileUtils.copyInputStreamToFile(in, new File(targetDir, fileName));
			}
			return true;
		} catch (Exception e) {
			if (request != null) {
				request.abort();
			}
			HiLog.e(TAG, "download " + url + " failed: " + e);
			return false;
		} finally {
			downloadSlots.release();
		}
	}
}
