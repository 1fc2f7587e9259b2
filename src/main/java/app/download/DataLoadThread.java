package app.download;

import android.os.Message;

import com.calritor.box.activity.UGBoxDetailActivity;

/**
 * 详情接口线程: 成功发 11(obj 为详情), 失败发 -11(arg1 为 101001/201001 错误码)
 */
public final class DataLoadThread extends Thread {
	final UGBoxDetailActivity activity;

	public DataLoadThread(UGBoxDetailActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		BoxDataLoader dataLoader = UGBoxDetailActivity.getDownloader(activity);
		Message msg = new Message();
		AdRequestBase adRequest = ProviderFactory.create();
		try {
			AdDetailResponse data = new AdResponseParser().parseAdDetail(adRequest.buildDetailUrl(
					dataLoader.context, UGBoxDetailActivity.getAppId(activity), UGBoxDetailActivity.getAppKey(activity)));
			if (data.getCode().equals("100")) {
				msg.what = 11;
				msg.obj = data;
			} else {
				msg.what = -11;
				if (data.getCode().equals("101001") || data.getCode().equals("201001")) {
					msg.arg1 = Integer.parseInt(data.getCode());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
		}
		UGBoxDetailActivity.getHandler(activity).sendMessage(msg);
	}
}
