/*
 * Follows the same request flow as the first-page loader but reports 22 on code "100" and -22
 * otherwise, which the main handler treats as paging results. A null response or any exception,
 * such as a null code, yields -22, and obj stays null in the exception case.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页分页列表接口线程
 * 
 * 主页线程请求列表接口获取分页数据
 */
public final class BoxSubmitThread extends Thread {
	
	final UGBoxMainActivity activity;
	
	public BoxSubmitThread(UGBoxMainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		BoxDataLoader dataLoader = UGBoxMainActivity.getDataLoader(activity);
		Handler handler = activity.handler;
		int page = UGBoxMainActivity.getPageIndex(activity);
    	Message msg = new Message();
    	Context context = dataLoader.context;
		AdRequestBase adRequest = ProviderFactory.create();
		try {
			//组装查询条件并去网络查询数据
			AdListResponse data = adRequest.loadAdList(dataLoader.context, page);
			if (data != null) {
				if (data.getCode().equals("100")) {
					msg.what = 22;
					
				} else if (data.getCode().equals("101001") || data.getCode().equals("201001")) {
					msg.what = -22;
					if (StringUtils.isNotEmptyText(data.getCode())) {
						// Only the two listed codes are copied into arg1 as integers; other
						// failures leave arg1 at its default of 0.
						msg.arg1 = Integer.parseInt(data.getCode());
					}
				} else {
					msg.what = -22;
				}
			} else {
				msg.what = -22;
			}
			msg.obj = data;
			msg.arg2 = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -22;
		}
		handler.sendMessage(msg);
	}
}
