package com.quadalor.service;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Object> {
	EntryKeyComparator() {
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		Map.Entry<Double, String> mapping0 = (Map.Entry<Double, String>)arg0;
		Map.Entry<Double, String> mapping1 = (Map.Entry<Double, String>)arg1;
		
		Double temp = mapping0.getKey()-mapping1.getKey();
		if(temp.doubleValue() > 0)
			return 1;
		else if((temp.doubleValue() == 0))
			return 0;
		else
			return -1;
	}
}
