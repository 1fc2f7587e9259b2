/*
 * Opens the game list screen for a view tagged with a GameListItemTag, passing the tag's title and
 * list id as extras. It then starts an asynchronous ReportManager query for that list id. Views
 * with any other tag are ignored.
 */
package com.ralrino.giftlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGListActivity;

class GameListClickListener implements View.OnClickListener {

	final GameListPage page;
	
	GameListClickListener(GameListPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof GameListItemTag) {
			GameListItemTag tag = (GameListItemTag) v.getTag();
			// An empty list id shows a toast and starts neither the screen nor the query.
			if(TextUtils.isEmpty(tag.listId)){
				Toast.makeText(page.activity, "亲，暂无内容哦~", Toast.LENGTH_SHORT).show();
			} else {
				page.activity.startActivity(new Intent(page.activity, UGListActivity.class)
						.putExtra("listtitle", tag.title)
								.putExtra("listid", tag.listId));
				ReportManager.getInstance().queryAsync(
						new GameListClickCallback(this),
						page.activity,
						3,
						tag.listId,
						null);
			}
		}
	}

}
