/*
 * Checked error that parseResponse throws when a reply body is exactly "false".
 */
package com.quadalor.weibo.tencentutil;

public final class TencentException extends Throwable
{
	final TencentApi api;

	private int errorCode = 0;

	public TencentException( TencentApi paramapi, String paramString )
	{
		super( paramString );
		api = paramapi;

	}
	
}
