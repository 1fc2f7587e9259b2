/*
 * Routes a click on a GameReportInfo item by its ad id. "1" sends a click record and opens the
 * detail activity, "2" opens the big-image activity with a list of image URLs, and "3" opens the
 * web-page activity with a title and link. Any other ad id opens nothing. For any non-null item,
 * the optional BannerClickCallback is then told the item and position, whether or not an ad id
 * matched.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calritor.box.activity.UGBoxBigImageActivity;
import com.calritor.box.activity.UGBoxDetailActivity;
import com.calritor.box.activity.UGBoxWapActivity;

import java.util.ArrayList;
import java.util.List;

public final class BannerClickListener implements View.OnClickListener {
	private Context context;
	private GameReportInfo item;
	private BannerClickCallback listener = null;
	private int position;

	public BannerClickListener(GameReportInfo item, Context context,
                               int position, BannerClickCallback listener) {
		this.item = item;
		this.context = context;
		this.position = position;
		this.listener = listener;
	}

	public final void onClick(View view) {
		try {
			// A GameReportInfo in the view's tag replaces the item given to the constructor, so
			// one listener can serve many views. Any other tag keeps the constructor's item.
			if ((view.getTag() instanceof GameReportInfo)) {
				this.item = ((GameReportInfo) view.getTag());
			}
		} catch (Exception e) {
		}
		if (this.item != null) {
			if ((StringUtils.isNotEmptyText(this.item.getAdId()))
					&& (this.item.getAdId().equals("1"))) {
				// For "1", packageName is passed as appid and the rptkey (kept in createTime) as appkey.
				String appId = this.item.getPackageName();
				String appKey = this.item.getCreateTime();

				// The same two values go into the GameRecord. The record is reported before the
				// detail activity starts.
				GameRecord gameRecord = new GameRecord();
				gameRecord.setGameId(this.item.getPackageName());
				gameRecord.setReportKey(this.item.getCreateTime());

				List<GameRecord> gameRecords = new ArrayList<GameRecord>();
				gameRecords.add(gameRecord);
				String message = "---上报轮播点击进详情事件rptKey = "
						+ gameRecord.getReportKey() + "\n gameid = " + gameRecord.getGameId();
				ClickReporter.getInstance().reportClicks(context, gameRecords);

				Intent detailIntent = new Intent(this.context,
						UGBoxDetailActivity.class);

				detailIntent.putExtra("appid", appId);
				detailIntent.putExtra("appkey", appKey);
				this.context.startActivity(detailIntent);
			}
			else if ((StringUtils.isNotEmptyText(this.item.getAdId()))
					&& (this.item.getAdId().equals("2"))) {
				// The package name holds several URLs joined by the section sign (U+00A7). For
				// example, "a.jpg§b.jpg" gives ["a.jpg", "b.jpg"], and text with no separator
				// gives a one-element array.
				String[] imageUrls = this.item.getPackageName().split(
						"\u00a7");
				Intent imageIntent = new Intent(this.context,
						UGBoxBigImageActivity.class);
				imageIntent.putExtra("imgUrls", imageUrls);
				imageIntent.putExtra("lunBo", true);

				this.context.startActivity(imageIntent);
			}
			else if ((StringUtils.isNotEmptyText(this.item.getAdId()))
					&& (this.item.getAdId().equals("3"))) {
				Intent wapIntent = new Intent(this.context,
						UGBoxWapActivity.class);
				Bundle bundle = new Bundle();
				// Here rptKey supplies the page title and packageName supplies the URL. Both go in
				// a Bundle rather than as separate extras.
				bundle.putString("wap_title", this.item.getRptKey());
				bundle.putString("wap_link", this.item.getPackageName());

				wapIntent.putExtras(bundle);
				this.context.startActivity(wapIntent);
			}

			// This runs after any activity start, so the callback sees the item that was actually
			// handled, including one taken from the tag.
			if (this.listener != null) {
				this.listener.onItemClick(this.item, this.position);
			}
		}
	}
}
