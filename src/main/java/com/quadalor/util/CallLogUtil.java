package com.quadalor.util;

import android.os.Build;

import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.item.CallLogItem2;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CallLogUtil {
	/********************** 以下为获取通讯录相关内容 **********************/
	public static GetContactStringAbstract contactHelper = GetContactStringAbstract.InitialGetContact();
	public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	public static void sortCallLogs() {
		List<CallLogItem2> myCallLogViewList = new ArrayList<CallLogItem2>();
		myCallLogViewList.addAll(KcCoreService.callLogs);
		Collections.sort(myCallLogViewList, new CallLogComparator());
		KcCoreService.callLogViewList.clear();
		KcCoreService.callLogViewList.addAll(myCallLogViewList);
	}
}
