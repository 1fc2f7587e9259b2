/*
 * Receives detail-request results on the UI thread and forwards them to the detail activity: 11
 * passes the response with status "0", and -11 passes null with arg1 as text.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.calritor.box.activity.UGBoxDetailActivity;

/**
 * Handler对象，用于线程通信，接收消息并更新UI
 */
public final class DetailHandler extends Handler {
	
	final UGBoxDetailActivity activity;
	
	public DetailHandler(UGBoxDetailActivity activity) {
		this.activity = activity;
	}
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        	case 11:
        		//回调显示
        		AdDetailResponse data = (AdDetailResponse)msg.obj;
        		UGBoxDetailActivity.handleResult(activity, data, 11, "0");
        		break;
        	case -11:
        		//请求失败
        		UGBoxDetailActivity.handleResult(activity, null, -11, "" + msg.arg1);
        		break;
        	default:
        		break;
        }
    }
}
