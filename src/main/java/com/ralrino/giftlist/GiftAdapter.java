/*
 * Backs a ListView of AppDetailInfo gifts. getView inflates new rows by resource name through
 * GameUtils and caches their views in a GiftViewHolder. It binds the name, the scrolling content,
 * the claim state and the icon; rows that have an icon URL send taps on the button and the whole
 * row to one shared GiftClickListener. updateGift swaps in a fresh copy of an item matched by app
 * id.
 */
package com.ralrino.giftlist;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private List marqueeViews;

	/**
	 * Text colors of the claim button in the first inflated row. They are restored when a recycled
	 * row that showed the claimed blue binds an unclaimed gift.
	 */
	private ColorStateList defaultButtonColors;

	GameUtils sdk;
	Activity activity;
	View.OnClickListener clickListener;

	private List items;

	public GiftAdapter(Activity activity, List items) {
		sdk = GameUtils.getInstance();
		clickListener = new GiftClickListener(this);
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Replaces, at the same index, every item whose app id equals info's, and refreshes after each
	 * replacement; info must have a non-null app id.
	 */
	public void updateGift(AppDetailInfo info) {
		for (int i = 0; i < items.size(); i++) {
			AppDetailInfo o = (AppDetailInfo) items.get(i);
			if (info.getAppId().equals(o.getAppId())) {
				items.remove(i);
				items.add(i, info);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh for the new rows to appear.
	 */
	public void addGifts(List list) {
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
		GiftViewHolder holder = null;
		if (null == convertView) {
			holder = new GiftViewHolder(this);
			convertView = sdk.inflateView(activity,
					"ux_game_online_gift_item");
			holder.layout = sdk.findView(activity,
					"ux_game_layout", convertView);
			holder.line = sdk.findView(activity,
					"ux_game_line", convertView);
			holder.icon = (ImageView) sdk.findView(activity,
					"ux_game_appicon", convertView);
			holder.nameView = (TextView) sdk.findView(activity,
					"ux_game_gift_name", convertView);
			holder.contentView = (UGMarqueeTextView) sdk.findView(activity,
					"ux_game_gift_content", convertView);
			holder.getButton = (TextView) sdk.findView(activity,
					"ux_game_getgift", convertView);
			if (null == defaultButtonColors)
				defaultButtonColors = holder.getButton.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}

		AppDetailInfo i = (AppDetailInfo) items.get(position);
		if (null != i) {
			if (!TextUtils.isEmpty(i.getPackageName())) {
				holder.nameView.setText(i.getPackageName());
			} else {
				holder.nameView.setText("");
			}

			if (!TextUtils.isEmpty(i.getDownloadUrl())) {
				holder.contentView.setText(i.getDownloadUrl());
				holder.contentView.setMarqueeRepeatLimit(-1);

				// Created on the first bind that shows a download URL; each content view is
				// added once.
				if (null == marqueeViews)
					marqueeViews = new ArrayList();
				if (!marqueeViews.contains(holder.contentView))
					marqueeViews.add(holder.contentView);
			}

			// An empty size means the gift is unclaimed: it shows the claim label in the saved
			// default colors, while any other value shows the claimed label in opaque blue.
			// getSize must not return null here, because it is not checked through
			// TextUtils.isEmpty like the other fields.
			if (i.getSize().equals("")) {
				holder.getButton.setText("点击领取");
				holder.getButton.setTextColor(defaultButtonColors);
			} else {
				holder.getButton.setText("已领取");
				holder.getButton.setTextColor(0xFF0B7EC8);
			}

			// Only rows with an icon URL are made clickable; without one, tags and listeners are
			// cleared so a recycled row does not keep the previous gift's click target.
			if (!TextUtils.isEmpty(i.getIconUrl())) {
				ImageLoaderHelper.getLoader(activity).displayImage(
						i.getIconUrl(),
						holder.icon,
						new GiftImageLoadListener(this, holder));
				holder.getButton.setTag(i);
				holder.getButton.setOnClickListener(clickListener);

				holder.layout.setTag(i);
				holder.layout.setOnClickListener(clickListener);

				// Background by position: position 0 gets the top drawable, the last position gets
				// the bottom one, and all others get the middle one. A single-item list takes the
				// top branch because 0 is tested first. For example, 3 items give top, middle and
				// bottom.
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
				holder.line.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.line.setVisibility(View.GONE);
				}
			} else {
				holder.getButton.setTag(null);
				holder.getButton.setOnClickListener(null);
				holder.layout.setTag(null);
				holder.layout.setOnClickListener(null);
			}
		} else {
			convertView = null;
		}
		return convertView;
	}
}
