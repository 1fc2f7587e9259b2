/*
 * Applies home-list results on the UI thread. Codes 11 and -11 come from the first-page loader;
 * they store the response as home data and then show the list or the error view. Codes 22 and -22
 * come from the paging loader; they store page data before reporting "succ" or "fail", and a
 * failure also decrements the page index first.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.calritor.box.activity.UGBoxMainActivity;

/**
 * 主页Handler
 * 主页数据获取
 * 显示主页列表
 */
public final class MainHandler extends Handler {
	
	final UGBoxMainActivity activity;
	
	public MainHandler(UGBoxMainActivity activity) {
		this.activity = activity;
	}
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        	case 11:
        		//回调显示
        		UGBoxMainActivity.setHomeData(activity, (AdListResponse)msg.obj);
        		UGBoxMainActivity.showHomeData(activity);
        		break;
        	case -11:
        		//加载失败
        		UGBoxMainActivity.setHomeData(activity, (AdListResponse)msg.obj);
        		UGBoxMainActivity.showLoadError(activity);
        		break;
        	case 22:
        		//分页回调显示
        		UGBoxMainActivity.setPageData(activity, (AdListResponse)msg.obj);
        		UGBoxMainActivity.handleLoadResult(activity, "succ");
        		break;
        	case -22:
        		//分页加载失败
        		UGBoxMainActivity.setPageData(activity, (AdListResponse)msg.obj);
        		UGBoxMainActivity.decrementPageIndex(activity);
        		UGBoxMainActivity.handleLoadResult(activity, "fail");
        		break;
        	default:
        		break;
        }
    }
}
