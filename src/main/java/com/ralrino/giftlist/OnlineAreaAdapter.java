/*
 * Backs a ListView of ActivityItem entries. getView inflates new rows by resource name through
 * GameUtils, caches their views in an AreaViewHolder, and binds the title, the scrolling content
 * and an optional date. Rows with an image URL also load the icon and send taps on the button and
 * the whole row to one shared AreaItemClickListener. addItems appends without refreshing, so
 * callers must call notifyDataSetChanged.
 */
package com.ralrino.giftlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

import java.util.List;

public class OnlineAreaAdapter extends BaseAdapter {

	GameUtils sdk;
	Activity activity;
	View.OnClickListener clickListener;
	private List items;

	public OnlineAreaAdapter(Activity activity, List items) {
		sdk = GameUtils.getInstance();
		clickListener = new AreaItemClickListener(this);
		this.activity = activity;
		this.items = items;
	}

	public void addItems(List list) {
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		if (null == convertView) {
			holder = new AreaViewHolder(this);
			convertView = sdk.inflateView(activity,
					"ux_game_online_area_item");
			holder.layout = sdk.findView(activity,
					"ux_game_layout", convertView);
			holder.line = sdk.findView(activity,
					"ux_game_line", convertView);
			holder.icon = (ImageView) sdk.findView(activity,
					"ux_game_appicon", convertView);
			holder.nameView = (TextView) sdk.findView(activity,
					"ux_game_area_name", convertView);
			holder.dateView = (TextView) sdk.findView(activity,
					"ux_game_area_date", convertView);
			holder.contentView = (UGMarqueeTextView) sdk.findView(activity,
					"ux_game_area_content", convertView);
			holder.clickButton = (TextView) sdk.findView(activity,
					"ux_game_click", convertView);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		ActivityItem ai = null;
		ai = (ActivityItem) items.get(position);
		if (null != ai) {
			if (!TextUtils.isEmpty(ai.getTitle())) {
				holder.nameView.setText(ai.getTitle());
			} else {
				holder.nameView.setText("");
			}

			// Empty content clears the text, so a recycled row does not show the previous item's
			// content; a repeat limit of -1 makes the marquee repeat without end.
			if (!TextUtils.isEmpty(ai.getContent())) {
				holder.contentView.setText(ai.getContent());
				holder.contentView.setMarqueeRepeatLimit(-1);
			} else {
				holder.contentView.setText("");
			}

			// The date is hidden by default and shown only when it is non-empty, so a recycled row
			// never keeps an old date.
			holder.dateView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(ai.getDate())) {
				holder.dateView.setVisibility(View.VISIBLE);
				holder.dateView.setText(ai.getDate());
			}
			// Tags and listeners are cleared first, so rows without an image URL stay unclickable;
			// the branch below sets them again.
			holder.clickButton.setTag(null);
			holder.clickButton.setOnClickListener(null);
			holder.layout.setTag(null);
			holder.layout.setOnClickListener(null);
			if (!TextUtils.isEmpty(ai.getImageUrl())) {
				ImageLoaderHelper.getLoader(activity).displayImage(
						ai.getImageUrl(),
						holder.icon,
						new AreaImageLoadListener(this, holder));
				holder.clickButton.setTag(ai);
				holder.clickButton.setOnClickListener(clickListener);

				// Background by position: top for position 0, bottom for the last, middle
				// otherwise. A one-item list takes the top branch because 0 is tested first. For
				// example, 4 items give top, middle, middle and bottom.
				if (position == 0) {
					holder.layout.setBackgroundResource(sdk.getDrawableId(activity,
							"ux_game_list_itm_top"));
				} else if (position == getCount() - 1) {
					holder.layout.setBackgroundResource(sdk.getDrawableId(activity,
							"ux_game_list_itm_bottom"));
				} else {
					holder.layout.setBackgroundResource(sdk.getDrawableId(activity,
							"ux_game_list_itm_middle"));
				}

				holder.layout.setTag(ai);
				holder.layout.setOnClickListener(clickListener);

				// The divider shows on every row but the first; it is reset to visible because a
				// recycled row may have been at position 0.
				holder.line.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.line.setVisibility(View.GONE);
				}

			}
		} else {
			// A null item makes getView return null instead of a row.
			convertView = null;
		}
		return convertView;
	}

}
