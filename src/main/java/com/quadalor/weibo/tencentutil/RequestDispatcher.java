/*
 * Starts one RequestThread per request, so startRequest returns at once and the response handler
 * later runs on that new thread.
 */
package com.quadalor.weibo.tencentutil;

import android.os.Bundle;

public final class RequestDispatcher
{
	final TencentApi owner;

	public RequestDispatcher( TencentApi qqAPI ) { owner = qqAPI; }

	public final void startRequest( String url, Bundle params, HttpResponseHandler listener, String httpMethod )
	{
		RequestThread requestThread = new RequestThread( this, url, httpMethod, params, listener );
		requestThread.start( );
	}
}
