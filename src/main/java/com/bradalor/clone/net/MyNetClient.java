/*
 * Wraps a Vapor connection to a fixed host and port and uploads lists of buckets on background
 * threads. initVapor must be called before upload, which uses mVapor directly, while closeConnect
 * does nothing if no connection was made.
 */
package com.bradalor.clone.net;

import android.content.Context;

import com.bradalor.clone.CloneUtils;
import com.bradalor.net.Bucket;
import com.bradalor.net.Vapor;

import java.util.ArrayList;

public class MyNetClient{

	private Context mContext;
	private Vapor mVapor;
	private String hostName;
	private int serverPort;

	public MyNetClient(Context context, String hostName, int serverPort) {

		this.mContext = context;
		this.hostName = hostName;
		this.serverPort = serverPort;
	}

	public void initVapor() {
		mVapor = new Vapor(hostName, serverPort);
	}

	public void closeConnect() {
		if (mVapor != null) {
			mVapor.stop();
		}
	}

	public void upload(final ArrayList<Bucket> buckets) {

		// Each call starts its own thread, so upload returns at once and several uploads can run
		// over the same Vapor at the same time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mVapor.upload(buckets);
			}
		}).start();

	}

	private void print(String info) {
		CloneUtils.print("[MyNetClient]" + info);
	}

}
