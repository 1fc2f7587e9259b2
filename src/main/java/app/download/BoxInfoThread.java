/*
 * Fetches the current page of the home list off the UI thread and posts the outcome to the main
 * activity's handler. The message's what is 11 only when the response code is "100" and -11
 * otherwise, which includes a null response and any exception. arg1 carries the code for two
 * specific failure codes.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页列表接口线程
 * 
 * 主页线程请求列表接口获取数据
 */
public final class BoxInfoThread extends Thread {
	
	final UGBoxMainActivity activity;
	
	public BoxInfoThread(UGBoxMainActivity activity) {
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
					msg.what = 11;
				} else if (data.getCode().equals("101001") || data.getCode().equals("201001")) {
					msg.what = -11;
					if (StringUtils.isNotEmptyText(data.getCode())) {
						msg.arg1 = Integer.parseInt(data.getCode());
					}
				} else {
					msg.what = -11;
				}
			} else {
				msg.what = -11;
			}
			// arg2 is set to 1 only when no exception occurred; after an exception, obj stays
			// null.
			msg.obj = data;
			msg.arg2 = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
		}
		handler.sendMessage(msg);
	}  
}
