/*
 * Receives a ResultInfo from ManagerHandler on the handler's thread; the result may be null when a
 * call failed.
 */
package com.ralrino.giftlist;

public interface ResultCallback {
	public void onResult(ResultInfo result);
}
