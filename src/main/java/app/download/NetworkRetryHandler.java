/*
 * Retry policy for Apache HttpClient requests. It allows a retry only while fewer than three
 * executions have run, and never for an SSL handshake failure.
 */
package app.download;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class NetworkRetryHandler implements HttpRequestRetryHandler {

	public final boolean retryRequest(IOException e, int execCount, HttpContext httpContext) {
		boolean shouldRetryRequest = false;

		// The first failure gives execCount 1, so retries follow failures 1 and 2, for at most
		// three attempts.
		if (execCount < 3) {
			if (e instanceof NoHttpResponseException) {
				shouldRetryRequest = true;
			} else if (e instanceof SocketException) {
				shouldRetryRequest = true;
			} else if (e instanceof SSLHandshakeException) {
				shouldRetryRequest = false;
			} else if (e instanceof Exception) {
				shouldRetryRequest = true;
			}
		}

		return shouldRetryRequest;
	}
}
