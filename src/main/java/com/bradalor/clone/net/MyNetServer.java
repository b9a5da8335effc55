/*
 * Runs a Cloud receiver on the clone web-server port with the backup root directory, and turns its
 * connection and upload callbacks into Handler messages for per-file start and end, overall
 * percent progress, failure and empty disconnects. The handler, the Cloud, the peeper and the
 * expected total length are static, so they are shared by every instance. The constructor must run
 * before startServer, because startServer attaches the static peeper. Progress is the bytes of all
 * finished files plus the bytes of the file in flight, measured against the total given to
 * setTotalLength.
 */
package com.bradalor.clone.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.backup.BackupApplication;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.FileReceivedActivity;
import com.bradalor.net.Cloud;
import com.bradalor.net.Xpeeper;

public class MyNetServer {

	private Context mContext;
	private static Handler mHandler;
	/**
	 * Bytes received so far across all files. onDisconnected uses it to choose between the failure
	 * and the plain-disconnect events.
	 */
	private long mRecvTotalLen = 0;
	/**
	 * Expected total bytes for the whole transfer. While it is zero or negative, no progress
	 * messages are sent.
	 */
	private static long mTotalLen;
	/**
	 * Last percent reported. It only rises, so each percent value is sent at most once.
	 */
	private int mRecvProgress = 0;
	private static Cloud mCloud;
	private static ServerPeeper mPeeper;

	public MyNetServer(Context context) {

		mContext = context;
		// Each construction replaces the static peeper, so startServer attaches the listener of
		// the most recently created instance, and its callbacks update that instance's counters.
		mPeeper = new ServerPeeper();
	}

	public static void startServer() {

		print("startServer...");
		mCloud = new Cloud(CloneUtils.WEB_SERVER_PORT, CloneUtils.mBACKUP_ROOT_DIR);
		mCloud.peep(mPeeper);
		// Setup and run happen off the caller's thread. run is entered only when setup returns 0,
		// so a failed setup leaves the server idle and sends no message.
		new Thread(new Runnable() {
			public void run() {
				if (mCloud.setup() == 0) {
					mCloud.run();
				}
			}
		}).start();
	}

	public static void stopServer() {

		print("stopServer stop");
		// stopServer and denyServer assume startServer has run, since mCloud stays null until
		// then.
		mCloud.stop();
	}

	public static void denyServer() {

		print("denyServer deny");
		mCloud.deny();
	}

	/**
	 * The handler may stay null. Every send checks for null, so events raised before a handler is
	 * set are dropped.
	 */
	public static void setServerHandler(Handler handler) {

		mHandler = handler;
	}

	public static void setTotalLength(long totalLen) {

		print("setTotalLength->totalLen:" + totalLen);
		mTotalLen = totalLen;
	}

	public class ServerPeeper implements Xpeeper {

		/**
		 * mFileSize is the current file's size as last reported by a progress callback.
		 * mRecvTotalFileSize sums the sizes of files that ended successfully.
		 */
		private long mFileSize = 0;
		private long mRecvTotalFileSize = 0;

		@Override
		public void onConnected(String ip) {

			print("onConnected");
			print("BackupApplication.mIsFileReceivedActivityRunning+ "
					+ BackupApplication.mIsFileReceivedActivityRunning);
			// Counters are reset only when the receive screen is not already running, so a
			// reconnect while it is open keeps the accumulated progress. The flags bring an
			// existing screen to the top and clear anything above it.
			if (!BackupApplication.mIsFileReceivedActivityRunning) {
				mFileSize = 0;
				mRecvTotalFileSize = 0;
				mRecvTotalLen = 0;
				mTotalLen = 0;
				mRecvProgress = 0;
				Intent intent = new Intent();
				intent.setClass(mContext, FileReceivedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		}

		@Override
		public void onUploadBegin(String ip, String file, long length) {

			// the clone list file is not reported as a received file
			if (file == null || !file.endsWith("cloneFile.txt")) {
				// Resetting here means a file that ends without any progress callback adds nothing
				// to the finished total.
				mFileSize = 0;
				Message msg = new Message();
				// file receive started
				msg.what = CloneUtils.EVT_SERVER_RECEIVED_FILE_START;
				msg.obj = file;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onUploadProgress(String ip, String file, long rxLen,
				long total) {

			if (file == null || !file.endsWith("cloneFile.txt")) {
				mFileSize = total;
				// Example: finished files total 300 bytes and the current file has 50 received, so
				// this is 350. With mTotalLen 1000, progress is 35.
				mRecvTotalLen = mRecvTotalFileSize + rxLen;
				// Also prevents a division by zero below.
				if (mTotalLen <= 0) {
					return;
				}
				// Multiplying in long before dividing keeps integer percent precision. Integer
				// division truncates, so 349 of 1000 gives 34.
				int progress = (int) (mRecvTotalLen * 100 / mTotalLen);
				if (progress > mRecvProgress) {
					mRecvProgress = progress;
					print("onUploadProgress->mRecvProgress:" + mRecvProgress);
					Message msg = new Message();
					// overall receive progress changed
					msg.what = CloneUtils.EVT_SERVER_RECEIVED_PROGRESS;
					Bundle bundle = new Bundle();
					bundle.putString("filename", file);
					bundle.putInt("mRecvProgress", mRecvProgress);
					bundle.putLong("mRecvTotalLen", mRecvTotalLen);
					msg.setData(bundle);
					if (mHandler != null) {
						mHandler.sendMessage(msg);
					}
				}
			}
		}

		@Override
		public void onUploadEnd(String ip, String file, int status) {

			// A non-zero status sends nothing and adds nothing to the total. Unlike onUploadBegin,
			// a null name is not counted here, and the list file still gets an end message.
			if (0 == status) {
				if (file != null && !file.endsWith("cloneFile.txt")) {
					mRecvTotalFileSize += mFileSize;
				}
				Message msg = new Message();
				// file receive finished
				msg.what = CloneUtils.EVT_SERVER_RECEIVED_FILE_END;
				msg.obj = file;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onDisconnected(String ip) {

			print("onDisConnected->mRecvProgress: " + mRecvProgress);
			Message msg = new Message();
			// Example: 350 bytes received at 35 percent sends a failure. If any bytes arrived and
			// progress reached 100, neither message is sent.
			if (mRecvTotalLen > 0 && mRecvProgress < 100) {
				// disconnected before everything was received
				msg.what = CloneUtils.EVT_SERVER_RECEIVE_FAILED;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (mRecvTotalLen == 0) {
				// disconnected without receiving anything
				msg.what = CloneUtils.EVT_SERVER_DISCONNECTED;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	private static void print(String info) {
		CloneUtils.print("[MyNetServer]" + info);
	}

}
