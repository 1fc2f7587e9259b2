/*
 * Opens the detail screen for one list entry and reports the click, guarded by the adapter's
 * shared click throttle.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.calritor.box.activity.UGBoxDetailActivity;

import java.util.ArrayList;
import java.util.List;

final class AppItemClickListener implements View.OnClickListener {
	//游戏对象
	final TaskInfo app;
	//适配器对象
	final AppListAdapter adapter;
	
	AppItemClickListener(AppListAdapter adapter, TaskInfo app) {
		this.adapter = adapter;
		this.app = app;
	}	
	
	/**点击item事件跳转*/
	final public void onClick(View view) {
		// Within one second of the previous accepted click the whole tap is ignored, so neither
		// the screen nor the report fires twice.
		if(!AppListAdapter.isFastClick()){
			Intent intent = new Intent(adapter.context, UGBoxDetailActivity.class);
			//传递数据
			intent.putExtra("appid", app.getGameId());
			intent.putExtra("appkey", app.getReportKey());
			adapter.context.startActivity(intent);
			// The reporter takes a list, here holding one record built from the same game id and
			// report key passed to the detail screen, plus the task key.
			List taskLst = new ArrayList();
			GameRecord gameR = new GameRecord();		
			gameR.setGameId(app.getGameId());
			gameR.setRptKey(app.getReportKey());
			gameR.setTaskKey(app.getTaskKey());
			String info = "---列表进详情点击事件rptKey = " + gameR.getRptKey() + "\n gameid = " + gameR.getGameId();
			taskLst.add(gameR);
			ClickReporter.getInstance().reportClicks(adapter.context, taskLst);
		}
	}
}
