package com.jalmetix.v200;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment list. An app set with setAppInfo shows first, as a summary row with its rating.
 */
public class CommentAdapter extends BaseAdapter {
	private Activity activity;
	private List<AppInfo> comments;
	private ListView listView;
	private AppInfo appInfo;
	private RatingCalculator calculator = new RatingCalculator();

	public CommentAdapter(Activity activity, List<AppInfo> comments, ListView listView) {
		this.activity = activity;
		this.comments = comments == null ? new ArrayList<AppInfo>() : new ArrayList<AppInfo>(comments);
		this.listView = listView;
	}

	public void addComments(List<AppInfo> more) {
		comments.addAll(more);
	}

	public void clearComments() {
		comments.clear();
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public int getCount() {
		return comments.size() + (appInfo == null ? 0 : 1);
	}

	public Object getItem(int position) {
		return appInfo == null ? comments.get(position) : position == 0 ? appInfo : comments.get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemView view = convertView instanceof CommentItemView ? (CommentItemView) convertView
				: new CommentItemView(activity);
		AppInfo item = (AppInfo) getItem(position);
		view.getRatingBar().setNumStars(5);
		view.getRatingBar().setStepSize(0.5f);
		view.getRatingBar().setIsIndicator(true);
		if (item == appInfo) {
			view.getUserText().setText(item.getName() + " " + item.getVersion());
			view.getDateText().setText("共" + item.getRatingCount() + "人评分");
			view.getContentText().setText(item.getDescription());
			view.getRatingBar().setRating(calculator.calculate(item.getRating()));
		} else {
			view.getUserText().setText(item.getCommenter());
			view.getDateText().setText(item.getCommentTime());
			view.getContentText().setText(decode(item.getCommentContent()));
			view.getRatingBar().setRating(calculator.toRating(item.getCommentScore()));
		}
		return view;
	}

	/** texts written here are stored URL-encoded */
	private String decode(String text) {
		try {
			return text == null ? "" : URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
