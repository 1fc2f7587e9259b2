/*
 * Outcome of an API request; the shown listeners call these from the request thread.
 */
package com.quadalor.weibo.tencentutil;

public abstract interface ResultCallback{
	/**
	 * 请求API结束，成功
	 *
	 */
    public abstract void onSuccess( Object paramObject );
    
    /**
	 * 请求API失败
	 *
	 */
    public abstract void onFailure( );
    public abstract void onError( );
    
}
