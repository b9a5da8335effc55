/*
 * Downloads an upgrade file over HTTP into a temporary file next to the target path, resumes from
 * where an earlier attempt stopped, and renames the file into place on success. download makes up
 * to three attempts. Each attempt computes a resume offset from the temp file's length and calls
 * downloadByStream, which sends a Range request and writes the received bytes at that offset while
 * reporting progress through Global. Only the two exception result codes lead to another attempt;
 * any other code ends the loop. The read loop also stops as soon as SelfUpgradeService.sInstance
 * becomes null.
 */
package com.zalmevik.upgrade;

import com.zalmevik.upgrade.util.SUSConst.IDownloadResultCode;
import com.zalmevik.upgrade.util.SUSLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * Download for the upgrade file.
 *
 *
 */
public class Downloader {

	private static final String TAG = "[" + Downloader.class.getSimpleName() + "]";

	/**
	 * Upper bound on attempts; only the exception result codes use up a further attempt.
	 */
	private static final int DOWNLOAD_RETRY_TIMES = 3;

	/**
	 * Number of consecutive zero-length reads allowed before an attempt is abandoned.
	 */
	private static final int MAX_ZERO_NUM = 100;
	/**
	 * On resume, this many bytes before the end of the existing temp file are fetched again, so
	 * the tail written by an interrupted attempt is overwritten rather than kept as is.
	 */
	private static final long RE_DOWNLOAD_SIZE = 1024 * 10; // 10K
	/**
	 * Size of the read buffer; for the final chunk the buffer shrinks so that no more than
	 * fileSize bytes are read.
	 */
	private static final int MAX_BUFFER_SIZE = 1024;

	public static int download(String downloadURL, long fileSize, String downloadPath, String tmpFilePath) {
		SUSLog.d(TAG, "download downloadURL = " + downloadURL + " fileSize = " + fileSize + " downloadPath = " + downloadPath + " tmpFilePath = " + tmpFilePath);

		int downloadResultCode = -1;
		File file = new File(downloadPath);
		// An existing target file counts as a finished download; its size is not checked.
		if(file.exists()){
			SUSLog.d(TAG, downloadPath + " already exist");
			return IDownloadResultCode.SUCCESS;
		}

		// The temp path is always derived from downloadPath, whatever value was passed in.
		tmpFilePath = downloadPath + ".tmp";
		SUSLog.d(TAG, "tmpFilePath = " + tmpFilePath);
		File tmpFile = new File(tmpFilePath);
		for (int i = 0; i < DOWNLOAD_RETRY_TIMES; i ++) {
			long downloadPointer = 0;

			if (tmpFile.exists()) {
				long lastDownloadSize = tmpFile.length();
				SUSLog.d(TAG, tmpFilePath + " exist! lastDownloadSize = " + lastDownloadSize);

				// Example: a 50000-byte temp file resumes at 50000 - 10240 = 39760, while a temp
				// file of 10240 bytes or less restarts at 0.
				if (lastDownloadSize - RE_DOWNLOAD_SIZE > 0) {
					downloadPointer = lastDownloadSize - RE_DOWNLOAD_SIZE;
				}

			}
			else {
				SUSLog.d(TAG, "no tmpFile download from 0");
			}

			downloadResultCode = downloadByStream(downloadURL, fileSize, downloadPointer, tmpFile);
			SUSLog.d(TAG, "downloadResultCode = " + downloadResultCode);
			boolean redownload = false;
			// 7: IOException, 8: other exception during download
			switch (downloadResultCode) {
				case IDownloadResultCode.IO_EXCEPTION_DURING_DOWNLOAD:
				case IDownloadResultCode.NON_IO_EXCEPTION_DURING_DOWNLOAD:
					redownload = true;
					SUSLog.d(TAG, "exception ocurred during downloading! It probably caused by network problem, so we try to redownload");
					break;
				default:
					break;
			}

			if (!redownload) {
				SUSLog.d(TAG, "shouldRetry is false, so we break download here");
				break;
			}

		}

		// Only a SUCCESS result moves the temp file to the target name; any other result leaves
		// the temp file for a later resume.
		if (downloadResultCode == IDownloadResultCode.SUCCESS) {
			SUSLog.d(TAG, "Download success! File size is " + tmpFile.length() + " renameTo " + file.getAbsolutePath());
			tmpFile.renameTo(file);
		}

		return downloadResultCode;

	}

	/**
	 * Makes one attempt: requests bytes downloadPointer through fileSize-1, writes them into
	 * tmpFile at the same offset and returns an IDownloadResultCode value. IOExceptions, including
	 * a stream that ends too early, map to the retryable IO code.
	 */
	private static int downloadByStream(String downloadURL, long fileSize, long downloadPointer, File tmpFile) {
		SUSLog.d(TAG, "downloadByStream downloadURL = " + downloadURL + " fileSize = " + fileSize + " downloadPointer = " + downloadPointer + " tmpFile = " + tmpFile);

		final int byteNum = MAX_BUFFER_SIZE;

		byte[] b = null;
		long remainingSize = 0;

		URL url = null;
		try {
			url = new URL(downloadURL);
		} catch (MalformedURLException e) {
			SUSLog.d(TAG, "MalformedURLException occurred");
			e.printStackTrace();
			return IDownloadResultCode.MALFORMED_URL_EXCEPTION;
		}

		HttpURLConnection connection = null;
		InputStream stream = null;
		RandomAccessFile file = null;

		try {
			connection = (HttpURLConnection)url.openConnection();
			if(null == connection) {
				SUSLog.d(TAG, "connection is null");
				return IDownloadResultCode.OPENCONNECT_FAIL;
			}

			connection.setConnectTimeout(6 * 1000);
			connection.setReadTimeout(8 * 1000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Language", "zh-CN");
			connection.setRequestProperty("Referer", url.toString());
			connection.setRequestProperty("Charset", "UTF-8");
			// The range is inclusive; e.g. pointer 39760 with fileSize 100000 gives
			// bytes=39760-99999.
			String range = "bytes=" + downloadPointer + "-" + (fileSize - 1);
			SUSLog.d(TAG, "range = " + range);
			connection.setRequestProperty("Range", range);

			SUSLog.d(TAG, "connecting");
			connection.connect();

			int responseCode = connection.getResponseCode();
			SUSLog.d(TAG, "responseCode = " + responseCode);
			switch (responseCode) {
				// A 206 response means the server honoured the requested range.
				case HttpURLConnection.HTTP_PARTIAL:
					break;
				// A 200 response carries the whole file, so writing restarts at offset 0 to keep
				// the bytes aligned.
				case HttpURLConnection.HTTP_OK:
					SUSLog.d(TAG, "server do not support break download");
					downloadPointer = 0;
					break;
				default:
					SUSLog.d(TAG, "ResponseCode from server connect Error");
					return IDownloadResultCode.RESPONSE_INCORRECT;
			}

			// Opened in rw mode so that the bytes already written before the offset are kept.
			file = new RandomAccessFile(tmpFile, "rw");
			file.seek(downloadPointer);
			SUSLog.d(TAG, "file.seek to " + downloadPointer);

			stream = connection.getInputStream();
			if(null == stream) {
				SUSLog.d(TAG, "stream is null");
				return IDownloadResultCode.GET_INPUTSTREAM_FAIL;
			}

			remainingSize = fileSize - downloadPointer;
			if (remainingSize > byteNum) {
				b = new byte[byteNum];
			}
			else {
				b = new byte[(int)remainingSize];
			}

			int readIndex;
			int countZeroNum = 0;
			int lastPercent = 0;
			int percent;
			// The service instance is checked on every pass, so stopping the service ends the
			// download between reads.
			while (SelfUpgradeService.sInstance != null) {
				
				remainingSize = fileSize - downloadPointer;
				if (remainingSize <= 0) {
					break;
				}
				// Shrinks the buffer for the final chunk; e.g. 300 bytes left gives a 300-byte
				// buffer.
				if (remainingSize <= byteNum) {
					b = new byte[(int)remainingSize];
				}
				
				readIndex = stream.read(b);
				
				if (readIndex < 0) {
					SUSLog.d(TAG, "read = " + readIndex + " break download");
					// A stream that ends before fileSize bytes arrive becomes an IOException, so
					// download tries again.
					if (downloadPointer < fileSize) {
						throw new IOException("stream ended before expected file size");
					}
					break;
				}
				else if (readIndex == 0) {
					countZeroNum ++;
				}
				else {
					countZeroNum = 0;
				}

				// Too many empty reads in a row end this attempt with a code that download does
				// not retry.
				if (countZeroNum > MAX_ZERO_NUM) {
					SUSLog.d(TAG, "countZeroNum = " + countZeroNum);
					return 4;
				}

				file.write(b, 0, readIndex);
				downloadPointer += readIndex;
				// Progress in whole percent; e.g. 50000 of 200000 bytes gives 25, and Global is
				// updated only when the value changes.
				percent = (int)((100 * downloadPointer)/fileSize);
				if (lastPercent != percent) {
					SUSLog.d(TAG, " read = " + readIndex + " downloadPointer = " + downloadPointer + " tmpfileSize = " + file.length());
					Global.setDownloadedPercent(percent);
					lastPercent = percent;
				}
			}

			//SUS service stopped, download will stop gracefully
			if (SelfUpgradeService.sInstance == null) {
				return IDownloadResultCode.SERVICE_DESTROYED;
			}
		} catch (IOException e) {
			SUSLog.d(TAG, "IOException ocurred");
			e.printStackTrace();
			return IDownloadResultCode.IO_EXCEPTION_DURING_DOWNLOAD;
		} catch (Exception e) {
			SUSLog.d(TAG, "except IOException");
			e.printStackTrace();
			return IDownloadResultCode.NON_IO_EXCEPTION_DURING_DOWNLOAD;
		} finally {
			// A failure while closing is only logged and never changes the result code already
			// chosen.
			if(null != file) {
				try {
					SUSLog.d(TAG, "close RandomAccessFile");
					file.close();
				} catch (Exception e) {
					SUSLog.d(TAG, "file.close() exception");
					e.printStackTrace();
				}
			}
			if(null != stream) {
				try {
					SUSLog.d(TAG, "close stream");
					stream.close();
				} catch (Exception e) {
					SUSLog.d(TAG, "stream.close()");
					e.printStackTrace();
				}
			}
			if(null != connection) {
				SUSLog.d(TAG, "connection.disconnect()");
				connection.disconnect();
			}
		}

		return IDownloadResultCode.SUCCESS;
	}

}
