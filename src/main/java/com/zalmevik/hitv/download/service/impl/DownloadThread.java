/*
 * Downloads one task's file over HTTP on its own thread, resuming from the first part's saved
 * offset with a Range request and writing the bytes into a RandomAccessFile at that same offset.
 * run calls download, which wraps the transfer and then uses errorCode to choose between stopping
 * on pause, marking the task failed, or retrying at once, up to three consecutive times while the
 * network is up. Once the file is complete, downloadFinishProcess validates it, marks the task
 * finished, persists it and broadcasts the result. The fields is, urlConnection and raf are shared
 * by the transfer and closeStream. errorCode is set before each step that can throw, so an
 * exception arrives at download with the stage it failed in.
 */
package com.zalmevik.hitv.download.service.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.FileUtil;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载线程
 * 
 */
public class DownloadThread extends Thread {

	private static final String TAG = "DownloadThread";
	private DownloadService downloadService;
	private URL url;

	/**
	 * Reset to zero at the start of every connection attempt, so it counts only bytes read on the
	 * current connection.
	 */
	long downloadCount = 0;// 本次连接已读取的字节数

	/** Error Code：0 means no error */
	private int errorCode = 0;

	/**
	 * Incremented in download's retry branch and cleared after any successful read, so the limit
	 * of three applies to consecutive failures, not to failures over the whole download.
	 */
	int networkErrorRetryNum = 0;

	/** Part */
	private Part part;
	/** The count size of single downloadfile read*/
	int downloadSizeUnit = 0;

	/** Bytes read between two progress saves */
	int downloadSaveUnitSize = 0;

	/** DownloadTask and Input Stream */
	private DownloadTask resource;
	private InputStream is;

	/** Connection */
	private HttpURLConnection urlConnection;
	HttpGet request = null;
	HttpEntity entity = null;

	/**
	 * Kept across retry attempts; closeStream closes it and sets it to null, so each attempt
	 * reopens the target file.
	 */
	private RandomAccessFile raf = null;
	/**
	 * 单数线程池
	 */
	private ExecutorService singleThreadPool;

	/**
	 * The URL is taken from the patch URL for patch tasks and from the app URL otherwise; a
	 * malformed URL makes construction throw. The one-thread executor keeps progress reports in
	 * submission order and off the reading thread.
	 */
	public DownloadThread(DownloadService downloadService, DownloadTask resource, Part part) throws MalformedURLException {
		this.part = part;
		this.resource = resource;
		this.downloadService = downloadService;
		singleThreadPool = Executors.newFixedThreadPool(1);

		if (this.resource.isPatchTask()) {
			url = new URL(resource.getPatchUrl());
		} else {
			url = new URL(resource.getAppDownloadUrl());
		}
	}

	public DownloadTask getResource() {
		return resource;
	}

	public void run() {
		download();
	}

	/**
	 * Codes seen here: 0 for success, 22 and 23 for a file that failed validation, 5 and 3 for
	 * network and write stages, or an HTTP status copied from the response.
	 */
	private void download() {
		try {
			doDownloadWithUrlConnecttion();
		} catch (Exception e) {
			print("Thread:" + part.getPartName() + "errorCode:" + errorCode + " " + e.toString() + "downloadState:" + resource.getState().toString());
			try {
				closeStream(is, urlConnection, raf);
			} catch (Exception ee) {
				ee.printStackTrace();
				print("error in close stream");
			}
			e.printStackTrace();
		} finally {
			// A paused task always stops here, whatever errorCode holds, so a pause is never
			// reported as a failure or retried.
			if (resource.getState() instanceof Pause) {
				singleThreadPool.shutdown();
				print("target status changed and pause download process!!!!!!!!!!!!!!!!");
			} else {
				switch (errorCode) {
				case 0:
					break;
				// 22 comes from an MD5 mismatch in checkFileCorrect and 23 from a failed finish
				// check; clearDownloadFileWithError has already reset the file and parts, so only
				// the failure report remains.
				case 22:
				case 23:
					// 移除下载线程和下载记录，文件错误需要清除下载记录和下载进度
					downloadErrProcess();
					break;
				default:
					// 断网重试
					networkErrorRetryNum++;
					print("Network Error Exception Happens in downloadThreadProcess(), errorCode is " + errorCode + ",networkErrorRetryNum is" + networkErrorRetryNum);
					// 网络连接是否正常
					boolean net = EnvironmentService.isNetworkConnected(HiCommonService.getInstance().getContext());
					// Example: after three failed attempts the count is 3 and a fourth attempt is
					// made; if that one also fails, the count becomes 4 and the task is marked
					// failed.
					if (networkErrorRetryNum <= 3 && net) {

						// 开始重试下载
						print("Thread:" + part.getPartName() + "...wait for 0s to try again(NetWork Error Retry)!!!");
						// The retry recurses into download on the same thread with no delay. Each
						// level's finally block still runs after the inner call returns.
						download();
					} else {
						// 不符合断网重新下载(网络不通或者重试三次以上)条件，终止下载线程
						singleThreadPool.shutdown();
						// 重试n次失败之后，移除下载线程和下载记录，设置资源状态为失败
						if (!(resource.getState() instanceof Pause)) {
							downloadErrProcess();
						}
					}
					break;
				}
			}
			print("--------------????????DownloadTask(appName:" + resource.getAppName() + ") thread finished, ErrorCode：" + errorCode);
		}
	}

	/**
	 * Replaces the value of a token or accessToken query parameter with a fresh token and leaves
	 * the rest of the URL as it was. Example: "...?a=1&token=abc&b=2" becomes
	 * "...?a=1&token=xyz&b=2" when the new token is "xyz".
	 */
	public URL getUrlWithNewToken(URL url) throws Exception {
		String urlString = url.toString();
		String newToken = HiCommonService.getInstance().getRemoteService().getNewToken();
		// With no new token, or no token parameter in the URL, the original URL object is returned
		// unchanged.
		if (CommonTools.isEmpty(newToken)) {
			print("new Token is null:" + urlString);
			return url;
		}

		String temp;

		int index = urlString.indexOf("&token=");
		// 7 is the length of "&token=" and of "?token="; 13 is the length of "&accessToken=" and
		// "?accessToken=". Either way, index + startlength is the first character of the old
		// value.
		int startlength = 7;
		if (index == -1) {
			index = urlString.indexOf("?token=");
		}

		if (index == -1) {
			index = urlString.indexOf("&accessToken=");
			startlength = 13;
		}
		if (index == -1) {
			index = urlString.indexOf("?accessToken=");
		}
		print("before replace:" + urlString + " newToken:" + newToken + " index: " + index + " startLength:" + startlength);
		if (index != -1) {
			// The old value runs up to the next '&' or to the end. If nothing follows the '=', the
			// new token is simply appended.
			temp = urlString.substring(index + startlength);
			if (!CommonTools.isEmpty(temp)) {
				int start = temp.indexOf("&");
				if (start != -1) {
					temp = temp.substring(0, start);
				}
				print("after subString oldToken:" + temp);
				urlString = urlString.substring(0, index + startlength) + newToken + urlString.substring(index + startlength + temp.length());
			} else {
				urlString += newToken;
			}
			print("after replace:" + urlString);
			return new URL(urlString);
		} else {
			return url;
		}
	}

	/**
	 * Method:doDownloadWithUrlConnecttion Description:Use UrlConnecttion to do
	 * download
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void doDownloadWithUrlConnecttion() throws Exception {

		resource.setErrorCode(0);
		resource.setSpeed(0);
		// Set to 5 before any network work, so a failed connect or token fetch is treated as a
		// network error and retried.
		errorCode = 5;
		url = getUrlWithNewToken(url);
		long startTime = CalculateDate.today().getTime();

		// Only the first part is used. Example: begin 0 with currentLength 4096 sends "Range:
		// bytes=4096-" and later seeks the file to 4096.
		part = resource.getParts().get(0);
		long begin = part.getBegin() + part.getCurrentLength();

		urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setConnectTimeout(5000);
		urlConnection.setReadTimeout(10000);
		urlConnection.setInstanceFollowRedirects(true);
		urlConnection.setRequestMethod("GET");
		urlConnection.setRequestProperty("Accept-Language", "zh-CN");
		urlConnection.setRequestProperty("Referer", url.toString());
		urlConnection.setRequestProperty("Charset", "UTF-8");
		urlConnection.setRequestProperty("Range", "bytes=" + begin + "-");
		urlConnection.connect();

		print("before request the download url is：" + url.toString() + " begin:" + begin);

		// 判断状态，resource话标为暂停时，结束线程
		if (resource.getState() instanceof Pause || resource.getState() instanceof Finished) {
			print("return status: " + resource.getState().getStateValue());
			return;
		}

		if (urlConnection.getURL() != null) {
			print("after response the download url is：" + urlConnection.getURL().toString());
		}

		// Checked before the response code, so a file that is already complete is finalized even
		// when the server rejects the range. Completion is decided by
		// CommonTools.isDownloadTaskFinish, not by the argument.
		if (isFinished(0)) {// 可能因为 apk size错误导致的，则判断是否下完安装包
			HiLog.d("already downloaded:" + resource.getSaveFile().length() + " contentLength:" + 0);
			downloadFinishProcess();
			return;
		}

		int responseCode = urlConnection.getResponseCode();
		// Only 200 and 206 continue. A 408 is mapped to 5, so it takes the network retry path like
		// any other non-file code.
		if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
			errorCode = responseCode;
			if (errorCode == HttpStatus.SC_REQUEST_TIMEOUT) {
				errorCode = 5;
			}
			print("network error responseCode is：" + responseCode);
			// On 416 the saved progress is thrown away and the parts are rebuilt from zero. The
			// exception that follows still goes through download's retry branch, so the next
			// attempt requests from the start.
			if (errorCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
				retryToDownload();
			}
			throw new Exception();
		}

		is = urlConnection.getInputStream();
		if (is == null) {
			closeStream(is, null, raf);
			errorCode = 5;
			print("error stream is null");
			throw new RuntimeException("stream is null");
		}

		// 获得文件转化为byte流
		errorCode = 3;

		// A patch task writes into the patch file; every other task writes into the save file.
		if (raf == null) {
			if (resource.isPatchTask()) {
				raf = new RandomAccessFile(resource.getPatchSaveFile(), "rw");
			} else {
				raf = new RandomAccessFile(resource.getSaveFile(), "rw");
			}
			print("***创建RandomAccessFile:" + resource.getSaveFile().getName());

		}
		// Writing starts at the same byte the Range header requested, so existing bytes before it
		// are kept.
		raf.seek(begin);

		byte[] buffer = new byte[EnvironmentService.getDownloadBufferSize(0)];
		int offset = 0;
		downloadSizeUnit = 0;
		if (resource.isPatchTask()) {
			downloadSaveUnitSize = EnvironmentService.getDownloadSaveUnitSize(resource.getPatchFileSize());
		} else {
			downloadSaveUnitSize = EnvironmentService.getDownloadSaveUnitSize(resource.getAppSize());
		}
		print("begin to read stream");
		downloadCount = 0;
		long beginRead = System.currentTimeMillis();
		int offsetTemp = 0;

		// The task state is checked before every read, so a pause or finish takes effect within
		// one buffer.
		while (true) {
			if (resource.getState() instanceof Pause || resource.getState() instanceof Finished) {
				print("pause begin to close stream");
				closeStream(is, null, raf);
				break;
			}
			// 5 while blocked in read and 3 while writing, so an exception thrown here carries the
			// step that failed.
			errorCode = 5;
			offset = is.read(buffer);
			if (networkErrorRetryNum > 0) {// is.read() succ,clear retryNum.
				networkErrorRetryNum = 0;
				print("is.read() succ, clear retryNum to 0!");
			}

			if (offset == -1) {
				break;
			}
			downloadSizeUnit += offset;
			errorCode = 3;
			raf.write(buffer, 0, offset);
			part.setCurrentLength(part.getCurrentLength() + offset);

			// Progress is persisted every downloadSaveUnitSize bytes, so the stored offset trails
			// the bytes actually written by less than that amount plus one buffer.
			if (downloadSizeUnit >= downloadSaveUnitSize) {
				downloadService.updateDownloadingThreadSize(part.getTaskId(), part.getBegin(), part.getCurrentLength());
				downloadSizeUnit = 0;
			}

			// Download Percent
			downloadCount += offset;
			offsetTemp += offset;
			long now = System.currentTimeMillis();
			long spend = now - beginRead;
			if (spend >= 600L) {
				// Bytes divided by milliseconds times 1.024 gives kilobytes of 1024 bytes per
				// second. Example: 61440 bytes in 600 ms gives 61440 / 614.4 = 100.
				resource.setSpeed((long) (offsetTemp / (spend * 1.024)));
				beginRead = now;
				offsetTemp = 0;

				// The report runs on the single-thread executor so it doesn't stall reading, and
				// it is sent only while the task is still Downloading.
				singleThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							if (resource.getState() instanceof Downloading) {
								downloadService.reportDownloadProgress(resource);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

		closeStream(is, null, raf);
		long finishTime = CalculateDate.today().getTime();
		print("spend time " + (finishTime - startTime));
		// Update the current progress after thread finished.
		downloadService.updateDownloadingThreadSize(part.getTaskId(), part.getBegin(), part.getCurrentLength());

		print("*** download finish! begin:" + part.getBegin() + " current: " + part.getCurrentLength() + " length:" + part.getLength() + " state:" + resource.getState().toString());
		// The stream ended without an exception. Zero keeps download's finally from retrying.
		errorCode = 0;

		if (isFinished(0)) {
			downloadFinishProcess();
		} else {
			// A single-part task whose stream ended before completion is reported as failed.
			// errorCode is set to 5 only so downloadErrProcess acts, then set back to 0 so
			// download does not also retry.
			if (resource.getThreadSize() == 1) {
				print("*****!!! Download process haven't finished yet!!! Maybe App Size Error!");
				if (resource.getState() instanceof Downloading) {
					errorCode = 5;
					downloadErrProcess();
					errorCode = 0;
				}
			}
		}
	}

	/**
	 * 断点续传不成，重头开使下载
	 */
	private void retryToDownload() {
		// 删除文件
		FileUtil.deleteDownloadFile(resource.getSaveFile());

		// 重置下载开始位置
		resource.setDownloadSize(0);
		// The parts are rebuilt like in clearDownloadFileWithError, but the task state is left as
		// it is, so the retry continues the download.
		resource.getParts().clear();

		long fileSize = resource.getAppSize();
		if (resource.isPatchTask()) {
			fileSize = resource.getPatchFileSize();
		}

		// 每条线程要下载的大小
		long range = fileSize / resource.getThreadSize() + 1;
		for (int i = 0; i < resource.getThreadSize(); i++) {
			long size = 0;
			if (i == resource.getThreadSize() - 1) {
				size = fileSize - i * range;
			} else {
				size = range;
			}

			// Reassigns the part field. The next attempt reloads parts.get(0) anyway.
			part = new Part(i * range, size, 0, resource.getTaskId(), i + 1);

			resource.getParts().add(part);

		}
		// 重置安装状态
		resource.setInstallStatus(0);

		// 清除线程
		HiCommonService.getInstance().getDownloadService().deleteDownloadingThreadByTaskId(resource.getTaskId());
		// 插入线程记录
		HiCommonService.getInstance().getDownloadService().insertDownloadingThread(resource);
	}

	/**
	 * Runs only when the task is not already FINISHED. A patch task needs a patch file that
	 * exists, is not empty and has exactly the expected size; if a valid full APK is also present,
	 * checkFileCorrect sets the result. A non-patch task needs a valid APK that also passes
	 * checkFileCorrect.
	 */
	private void downloadFinishProcess() throws Exception {
		// 下载完成状态处理
		if (!resource.getState().equals(DownloadContext.FINISHED)) {
			/** 数据都下载完了，校验安装包是否正确 */
			boolean correct = true;

			if (resource.isPatchTask()) {
				// 补丁文件
				File patchSaveFile = resource.getPatchSaveFile();
				if (!(patchSaveFile != null && patchSaveFile.exists() && patchSaveFile.length() == resource.getPatchFileSize() && resource.getPatchFileSize() != 0)) {
					correct = false;
				}

				// 完整安装包
				File saveFile = resource.getSaveFile();
				if (saveFile != null && saveFile.exists() && CommonTools.isValidApk(saveFile)) {
					correct = checkFileCorrect();
				}
			} else {

				File saveFile = resource.getSaveFile();
				if (saveFile != null && saveFile.exists() && CommonTools.isValidApk(saveFile)) {
					correct = checkFileCorrect();
				} else {
					correct = false;
				}
			}

			if (!correct) {
				// correct is false here, so the code passed is always 23.
				clearDownloadFileWithError(correct ? 0 : 23);

				closeStream(is, urlConnection, raf);
				return;
			}

			try {
				print("******The whole download process finished!");
				// 关闭所有现成
				singleThreadPool.shutdown();

				Intent intent;
				// The state is set to FINISHED before it is persisted and broadcast, so listeners
				// and the stored record see the finished task.
				resource.setState(DownloadContext.FINISHED);

				print("DownloadTask appid:" + resource.getAppId() + " appName:" + resource.getAppName() + " download Finish!");
				print("Its DownloadStatusValue is:" + resource.getState().getStateValue());
				resource.setEndDate(CalculateDate.today().getTime());
				resource.setErrorCode(0);
				downloadService.updateAllDownloadStatus(resource);
				downloadService.getDownloadContext().addDownloadTask(resource);

				// send broadcast
				intent = new Intent();
				intent.setAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
				intent.putExtra("TaskId", resource.getTaskId());
				intent.putExtra("AppId", resource.getAppId());
				intent.putExtra("AppName", resource.getAppName());
				intent.putExtra("AppVersion", resource.getAppVersion());
				intent.putExtra("IconCachePath", resource.getIconCachePath());
				intent.putExtra("AppSize", resource.getAppSize());
				intent.putExtra("AppPackName", resource.getAppPackName());
				intent.putExtra("ApkVersion", resource.getApkVersion());
				intent.putExtra("AppIconUrl", resource.getAppIconUrl());
				intent.putExtra("AppSavePath", resource.getSavePath());
				intent.putExtra("AppFileName", resource.getFileName());
				intent.putExtra("Developer", resource.getDeveloper());

				intent.putExtra("SubscriberId", resource.getSubscriberId());
				intent.putExtra("GenreInfo", resource.getGenreInfo());
				intent.putExtra("AppDownloadType", resource.getDownloadType());
				intent.putExtra("SessionId", resource.getSessionId());
				// The broadcast carries the task and app fields listed above under fixed extra
				// keys.
				HiCommonService.getInstance().getContext().sendBroadcast(intent);
				print("****SEND DOWNLOAD FINISHED BROADCAST!!!****:" + resource.getAppName() + " id:" + resource.getAppId());

				// report finish state
				downloadService.reportDownloadFinish(resource);

			} catch (Exception e) {
				e.printStackTrace();
				print("******!!!!!!!!!Exception happened in downloadFinishProcess function! " + e.toString());
			} finally {
				// 关闭所有现成和链接
				closeStream(is, urlConnection, raf);
			}
		}
	}

	/**
	 * Two checks. If developer holds "MD5:" followed by a value, the file's MD5 must match it,
	 * ignoring case. Then the package name read from the APK must equal the package name on the
	 * task. On a match, the APK's versionCode and package name are copied onto the task.
	 */
	private boolean checkFileCorrect() throws Exception {
		/** Check:setDeveloper. developer(MD5 only) */
		String developer = resource.getDeveloper();
		print("========= developer:" + developer);
		// The MD5 is computed on savePath plus fileName, while the package check reads
		// getSaveFile.
		String downloadfilePath = resource.getSavePath() + File.separator + resource.getFileName();
		File downloadfile = new File(downloadfilePath);
		if (!TextUtils.isEmpty(developer) && developer.startsWith("MD5:") && developer.length() > "MD5:".length()) {
			if (!TextUtils.isEmpty(downloadfilePath)) {
				// md5Value
				String fileMd5 = CommonTools.getFileMD5String(downloadfile);
				print("========= fileMd5:" + fileMd5);
				if (!developer.substring("MD5:".length()).equalsIgnoreCase(fileMd5)) {
					// MD5 failed, delete download file and initialize downloading info
					clearDownloadFileWithError(22);
					return false;
				}
			}
		}

		/** Check:mPackageName */
		PackageInfo pi = HiCommonService.getInstance().getAppService().getPackageInfoFromApkFile(HiCommonService.getInstance().getContext(), resource.getSaveFile().getAbsolutePath());

		int version = 0;
		String realPackageName = null;
		if (pi != null) {
			version = pi.versionCode;
			realPackageName = pi.packageName;
			print("***!!!get downloaded app's apkVersion:" + version + " realPackageName:" + realPackageName + " remotePackageName:" + resource.getAppPackName());
		}
		String remotePackageName = resource.getAppPackName();

		// An empty package name on the task, or an APK that can't be parsed (pi null), fails this
		// check.
		if (!TextUtils.isEmpty(remotePackageName) && resource.getAppPackName().equals(realPackageName)) {
			resource.setApkVersion(String.valueOf(version));
			resource.setAppPackName(realPackageName);
		} else {
			print("package name not equal & clear downloadfile realPackageName:" + realPackageName + " remotePackageName:" + resource.getAppPackName());
			return false;
		}

		return true;
	}

	/**
	 * Delete DownloadFile And Download Record And Initialize DownloadTask And Throw Exception
	 * 
	 * @param errorCode
	 * @throws Exception
	 */
	private void clearDownloadFileWithError(int errorCode) throws Exception {
		this.errorCode = errorCode;
		try {
			// Clear download file
			FileUtil.deleteDownloadFile(resource.getSaveFile());
			FileUtil.deleteDownloadFile(resource.getPatchSaveFile());
			// Initialize download record
			resource.setDownloadSize(0);
			resource.setState(DownloadContext.FAILED);
			resource.getParts().clear();

			long fileSize = resource.getAppSize();
			if (resource.isPatchTask()) {
				fileSize = resource.getPatchFileSize();
			}

			// Same split as in retryToDownload. Example: 10 bytes over 2 threads gives range 6, so
			// the parts cover bytes 0 to 5 and 6 to 9.
			long range = fileSize / resource.getThreadSize() + 1;
			for (int i = 0; i < resource.getThreadSize(); i++) {
				long size = 0;
				if (i == resource.getThreadSize() - 1) {
					size = fileSize - i * range;
				} else {
					size = range;
				}

				Part part = new Part(i * range, size, 0, resource.getTaskId(), i + 1);

				resource.getParts().add(part);
			}
			HiCommonService.getInstance().getDownloadService().deleteDownloadingThreadByTaskId(resource.getTaskId());
			HiCommonService.getInstance().getDownloadService().insertDownloadingThread(resource);
			print("getEndDate:" + resource.getEndDate() + "getGenreInfo:" + resource.getGenreInfo() + "getAppDownloadUrl:" + resource.getAppDownloadUrl() + "getState:" + resource.getState().toString());

			// Steps that fail inside the try are only printed, so the record may be partly reset
			// when the exception is thrown below.
			downloadService.updateAllDownloadStatus(resource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new Exception();
	}

	/**
	 * 下载出错处理
	 */
	private void downloadErrProcess() {
		// 网络异常或者手动停止不发送
		if (!(resource.getState() instanceof Pause) && !(resource.getState() instanceof Finished) && errorCode != 0) {
			resource.setState(DownloadContext.FAILED);
			print("******Exception happened  and set status to failed" + errorCode);
			resource.setErrorCode(errorCode);

			downloadService.reportDownloadFailed(resource);

			downloadService.updateDownloadStatus(resource.getTaskId(), resource.getState().getStateValue(), resource.getErrorCode(), null);

			print("***retry " + networkErrorRetryNum + " times and download fail, change downloadTask state to failed! ErrorCode:" + resource.getErrorCode());
		} else {
			print("******Exception happened,but no need to set status  " + resource.getState().toString());
			resource.setErrorCode(0);// 将errorCode置空
		}
	}

	/**
	 * Method:closeStream Description:close all stream and connection
	 */
	private void closeStream(InputStream is, HttpURLConnection urlConnection, RandomAccessFile file) {
		// Speed is reset on every close, so a stopped or failed task never shows a stale rate.
		resource.setSpeed(0);
		// 关闭所有现成和链接
		if (request != null) {
			request.abort();
			request = null;
		}
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
			entity = null;
		}
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// closes and clears the field so the next attempt opens the file again
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			raf = null;
		}
	}

	/**
	 * Method:isFinished Description:Check out if the download progress finished
	 */
	private boolean isFinished(long contentLength) {
		return CommonTools.isDownloadTaskFinish(resource);
	}

	/**
	 * For debug use
	 * 
	 * @param content
	 */
	private void print(String content) {
		// Each line is prefixed with the current part's name, which follows parts.get(0) after
		// each attempt starts.
		HiLog.i(TAG, "Thread:" + part.getPartName() + content, 1);
	}

}
