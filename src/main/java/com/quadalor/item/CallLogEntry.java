package com.quadalor.item;

import java.io.Serializable;

/**
 * 一次通话：系统通话记录的 id、类型（1 呼入，2 呼出，3 未接）、时间与时长
 */
public class CallLogEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String callType;
	public long time;
	public long duration;
}
