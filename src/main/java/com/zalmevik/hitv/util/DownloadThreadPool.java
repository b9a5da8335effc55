package com.zalmevik.hitv.util;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.service.impl.DownloadThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadThreadPool {

	private static final ExecutorService downloadPool = Executors.newFixedThreadPool(DownloadContext.MAX_THREAD_COUNT);

	private static final ExecutorService fileDeletePool = Executors.newSingleThreadExecutor();

	public static void addTask(DownloadThread downloadThread) {
		downloadPool.execute(downloadThread);
	}

	public static void addFileDeleteTask(FileDeleteThread fileDeleteThread) {
		fileDeletePool.execute(fileDeleteThread);
	}
}
