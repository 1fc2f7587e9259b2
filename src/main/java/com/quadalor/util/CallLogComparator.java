package com.quadalor.util;

import com.quadalor.item.CallLogEntry;
import com.quadalor.item.CallLogItem2;

import java.util.Comparator;

final class CallLogComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {

		CallLogItem2 c1 = (CallLogItem2) o1;
		CallLogItem2 c2 = (CallLogItem2) o2;
		if (((CallLogEntry) c1.getItems().get(0)).time < ((CallLogEntry) c2.getItems().get(0)).time) {
			return 1;
		} else if (((CallLogEntry) c1.getItems().get(0)).time > ((CallLogEntry) c2.getItems().get(0)).time) {
			return -1;
		} else {
			return 0;
		}
	}

}
