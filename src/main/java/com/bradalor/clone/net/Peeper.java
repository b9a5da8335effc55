/*
 * Implements every Xpeeper callback as an empty method, so it can be passed wherever a listener is
 * required while ignoring all connection and upload events.
 */
package com.bradalor.clone.net;

import com.bradalor.clone.CloneUtils;
import com.bradalor.net.Xpeeper;

public class Peeper implements Xpeeper {

	@Override
	public void onConnected(String ip) {

	}

	@Override
	public void onUploadBegin(String ip, String file, long length) {

	}

	@Override
	public void onUploadProgress(String ip, String file, long rxlen, long total) {

	}

	@Override
	public void onUploadEnd(String ip, String file, int status) {

	}

	@Override
	public void onDisconnected(String ip) {

	}

	private static void print(String info) {
		CloneUtils.print("[Peeper]" + info);
	}

}
