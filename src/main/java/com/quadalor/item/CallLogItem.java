package com.quadalor.item;

import java.io.Serializable;

/**
 * 通话记录列表的一行所显示的通话：类型（1 呼入，2 呼出，3 未接）、联系人名字、号码、时间（毫秒）
 */
public class CallLogItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String callType;
	public String name;
	public String number;
	public long date;
}
