/*
 * Decides whether the HTTP client repeats a request after an I/O failure. A count above zero
 * always stops retrying. At zero, an SSL handshake failure is not retried, while timeouts, missing
 * responses and other I/O errors are.
 */
package com.bradalor.hiphone.databackup.http;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class HttpRequestRetryHandlerImpl implements HttpRequestRetryHandler {

    @Override
    public boolean retryRequest(IOException exception, int executionCount,
            HttpContext context) {
        // Any executionCount greater than zero returns false, so the branches below run only when
        // the count is zero.
        if (executionCount > 0) {
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            return true;
        } else if (exception instanceof SSLHandshakeException) {
            return false;
        } else if (exception instanceof ConnectTimeoutException) {
            return true;
        } else if (exception instanceof IOException) {
            // Retry on any other I/O error
            return true;
        } else if (exception instanceof SocketException) {
            return true;
        }
        HttpRequest request = (HttpRequest) context
                .getAttribute(ExecutionContext.HTTP_REQUEST);
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return true;
        }
        return true;
    }

}
