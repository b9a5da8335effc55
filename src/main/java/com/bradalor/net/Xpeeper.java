/*
 * Callbacks Cloud and Vapor fire on connect, disconnect and per-file upload begin, progress and
 * end (error 0 means success, 1 means failure).
 */
package com.bradalor.net;

// This interface notifies upload connect status
public interface Xpeeper {
	void onConnected(String msg);
	void onDisconnected(String msg);
	void onUploadBegin(String msg, String file, long size);
	void onUploadProgress(String msg, String file, long tx_size, long all_size);
	void onUploadEnd(String msg, String file, int error);
}
