package com.quadalor.util;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

/**
 * 拨号盘搜索的结果（按输入匹配到的联系人）
 */
public final class SearchUtil {

	public static final ArrayList<KcContactItem> results = new ArrayList<KcContactItem>();
}
