package com.zalmevik.hitv.util;

import java.io.File;
import java.util.List;

public class FileDeleteThread implements Runnable {

	private final File file;
	private final List<File> files;
	private final int mode;

	/**
	 * mode 0 deletes the one file, mode 1 each file of the list.
	 */
	public FileDeleteThread(File file, List<File> files, int mode) {
		this.file = file;
		this.files = files;
		this.mode = mode;
	}

	public void run() {
		if (mode == 0) {
			FileUtil.deleteDownloadFile(file);
			return;
		}
		for (File each : files) {
			FileUtil.deleteDownloadFile(each);
		}
	}
}
