/*
 * Holds one ThreadSafeClientConnManager and one shared DefaultHttpClient, both created lazily
 * under a class-level lock from parameters fixed in the static initializer. getHttpClient hands
 * out the shared client, while getMultiHttpClient builds a new client on the same connection
 * manager. Both close expired connections before returning. shutdown closes the manager and clears
 * both fields, so the next getHttpClient call builds a new manager and client.
 */
package com.zalmevik.hitv.http;

import com.bradalor.hiphone.databackup.http.HttpRequestRetryHandlerImpl;
import com.zalmevik.hitv.logging.HiLog;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientPool {
	private final static int MAX_REDIRECTS = 5;
	/**
	 * Connect and socket read timeouts, in milliseconds as HttpConnectionParams expects.
	 */
	private final static int CONNECT_TIMEOUT = 20000;
	private final static int READ_TIMEOUT = 20000;
	private static DefaultHttpClient client;
	private static ThreadSafeClientConnManager cm;
	private static HttpParams httpParams;
	private static SchemeRegistry schemeRegistry;
    /**
     * HttpClientHandler reads this as its own limit on request retries, separate from the retry
     * handler set on each client here.
     */
    public final static int RETRYTIMES = 3;
	static {
		httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT); // 方法分别通过HttpConnectionParams设置连接超时和Socket 超时
		HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// Allows up to 100 pooled connections per host route and 200 across all routes.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(100);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(httpParams, 200);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);// 方法分别通过HttpProtocolParams
																		// 设置协议
																		// 版本为
																		// HTTP/1.1
		HttpProtocolParams
				.setUserAgent(
						httpParams,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83)AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");// 方法分别通过HttpProtocolParams
																																					// 设置值协议
																																					// 的User
																																					// Agent的名字（
																																					// 一般可以理解为浏览器名称 ）
		HttpProtocolParams.setUseExpectContinue(httpParams, false);// 通过HttpProtocolParams关闭Expect-Continue
		schemeRegistry = new SchemeRegistry();
		// Maps plain http to port 80 and https to 443 when a URL gives no port.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
	}

	/**
	 * Checks once without the lock and again inside it, so concurrent first calls create only one
	 * manager.
	 */
	private static ThreadSafeClientConnManager getCm() {
		if (cm == null) {
			synchronized (HttpClientPool.class) {
				if (cm == null) {
					cm = new ThreadSafeClientConnManager(httpParams,
							schemeRegistry);
				}
			}
		}
		return cm;
	}

	public static DefaultHttpClient getHttpClient() {
		if (client == null) {
			synchronized (HttpClientPool.class) {
				if (client == null) {
					// The retry handler and redirect settings are applied once, when the shared
					// client is created.
					client = new DefaultHttpClient(getCm(), httpParams);
					client
							.setHttpRequestRetryHandler(new HttpRequestRetryHandlerImpl());
					setClientRedirectParams(client);
				}
			}
		}
		cm.closeExpiredConnections();
		return client;
	}

	/**
	 * Each call returns a new client that shares the pooled connections and limits, so all clients
	 * together stay within the 200-connection cap.
	 */
	public static DefaultHttpClient getMultiHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient(getCm(), httpParams);
		client.setHttpRequestRetryHandler(new HttpRequestRetryHandlerImpl());
		setClientRedirectParams(client);
		HiLog.v("total clients in pool : "
				+ getCm().getConnectionsInPool());
		cm.closeExpiredConnections();
		return client;
	}

	/**
	 * Redirects are followed automatically, at most 5 per request, and a redirect back to a URL
	 * already visited is rejected.
	 */
	private static void setClientRedirectParams(DefaultHttpClient client) {
		client.getParams()
				.setParameter("http.protocol.handle-redirects", true);
		client.getParams().setIntParameter("http.protocol.max-redirects",
				MAX_REDIRECTS);
		client.getParams().setParameter(
				"http.protocol.allow-circular-redirects", false);
	}

	/**
	 * Does nothing if the manager was never created or has already been shut down.
	 */
	public static void shutdown() {
		if (cm != null) {
			cm.shutdown();
			cm = null;
			client = null;
			HiLog.v("rlease all connections done !");
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (cm != null) {
			cm.shutdown();
			HiLog.v("rlease all connections done !");
		}
	}
}
