package com.ralrino.common.broadcaset;

import com.ralrino.giftlist.AppDataStore;
import com.ralrino.giftlist.ResultCallback;
import com.ralrino.giftlist.ResultInfo;

import java.util.List;

/**
 * Clears the resent click logs when the server answers "100"; on any other answer they stay for
 * the next alarm.
 */
class ResendCallback implements ResultCallback {

	final AppDataStore store;
	final List logs;

	ResendCallback(AppDataStore store, List logs) {
		this.store = store;
		this.logs = logs;
	}

	@Override
	public void onResult(ResultInfo result) {
		if(result != null && "100".equals(result.getCode())) {
			store.deleteClickLogs(logs);
		}
	}
}
