package com.quadalor.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同一号码的通话记录合成一行：最近的一次通话、号码归属地，以及各次通话（时间由近到远）
 */
public class CallLogItem2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private final CallLogItem callLog;
	private final String location;
	private final List<CallLogEntry> items = new ArrayList<CallLogEntry>();

	public CallLogItem2(CallLogItem callLog, String location) {
		this.callLog = callLog;
		this.location = location;
	}

	public CallLogItem getCallLog() {
		return callLog;
	}

	public String getLocation() {
		return location;
	}

	public List<CallLogEntry> getItems() {
		return items;
	}

	/** 各次通话在系统通话记录中的 id */
	public List<Long> getCallLogIds() {
		List<Long> ids = new ArrayList<Long>();
		for (CallLogEntry entry : items) {
			ids.add(entry.id);
		}
		return ids;
	}
}
