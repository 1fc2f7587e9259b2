/*
 * Lists the user's personal gifts and remembers which ones were deleted, in the "gift"
 * SharedPreferences. Each gift's key is "gift" plus its version string. The constructor keeps only
 * gifts whose key is unset or true, and removeGift writes false under that key, so a removed gift
 * stays out of lists built later. getView binds the icon, code and expiry and attaches new
 * listeners on every bind.
 */
package com.ralrino.giftlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalGiftAdapter extends BaseAdapter {

	private SharedPreferences prefs;
	private final String prefsName = "gift";
	GameUtils sdk;
	Activity activity;
	private List gifts;
	/**
	 * The copy button's label from the first inflated row, restored on every bind because expired
	 * rows replace it.
	 */
	private CharSequence copyLabel;

	public PersonalGiftAdapter(Activity activity, List gifts) {
		this.activity = activity;
		prefs = activity
				.getSharedPreferences(prefsName, Context.MODE_APPEND);
		sdk = GameUtils.getInstance();

		// A new list, so filtering and later removals leave the caller's list untouched.
		this.gifts = new ArrayList();
		for (int i = 0; i < gifts.size(); i++) {
			AppDetailInfo info = (AppDetailInfo) gifts.get(i);
			if (isUnshown(info))
				this.gifts.add(info);
		}
	}

	// 有效期已过一天及以上即视为过期
	private boolean isExpired(String o) {
		// Counts whole days from the parsed date to now by integer division of milliseconds. For
		// example, if the date parses to midnight of one day and now is 10:00 the next day, 34
		// hours divide to 1 and the gift is expired; at 23:00 on the same day, 23 hours give 0.
		Date date_now = GameUtils.getInstance().toDate(System.currentTimeMillis());
		GameUtils.getInstance().log("@gift", "now=" + date_now.toString());
		try {
			// The pattern with Chinese date markers is tried first; any failure falls back to
			// plain yyyy-MM-dd.
			Date date_old = new SimpleDateFormat("yyyy年-MM月dd日")
					.parse(o);
			GameUtils.getInstance().log("@gift", "date_old=" + date_old.toString());
			long time = (date_now.getTime() - date_old.getTime())
					/ (24 * 60 * 60 * 1000);
			if (time >= 1) {
				return true;
			}
			return false;
		} catch (Exception s) {
			try {
				Date date_old = new SimpleDateFormat("yyyy-MM-dd")
						.parse(o);
				GameUtils.getInstance().log("@gift", "date_old=" + date_old.toString());
				long time = (date_now.getTime() - date_old.getTime())
						/ (24 * 60 * 60 * 1000);
				if (time >= 1) {
					return true;
				}
			} catch (Exception t) {
				s.printStackTrace();
			}
			// Reached when the fallback also fails or gives less than one day; in either case the
			// gift is not expired.
			return false;
		}
	}

	/**
	 * Writes false under the gift's version key with a synchronous commit, so isUnshown excludes
	 * the gift from then on.
	 */
	private void markShown(AppDetailInfo gift) {
		prefs.edit().putBoolean("gift" + gift.getVersion(), false)
				.commit();
	}

	private boolean isUnshown(AppDetailInfo gift) {
		return prefs.getBoolean("gift" + gift.getVersion(), true);
	}

	/**
	 * Drops every gift whose version equals info's, records it through markShown and refreshes
	 * after each removal; info must have a non-null version.
	 */
	public void removeGift(AppDetailInfo info) {

		for (int i = 0; i < gifts.size(); i++) {
			AppDetailInfo o = (AppDetailInfo) gifts.get(i);
			if (info.getVersion().equals(o.getVersion())) {
				markShown(info);
				gifts.remove(i);
				notifyDataSetChanged();
			}
		}
	}

	public void addGifts(List list) {
		gifts.addAll(list);
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalGiftHolder holder = null;
		if (null == convertView) {
			holder = new PersonalGiftHolder(this);
			convertView = sdk.inflateView(activity,
					"ux_game_personal_gift_item");
			holder.showInfoLayout = sdk.findView(activity,
					"lay_show_info",
					convertView);
			holder.hiddenInfoLayout = sdk.findView(activity,
					"lay_gone_info",
					convertView);
			holder.detailLayout = sdk.findView(activity,
					"lay_detail",
					convertView);
			holder.deleteLayout = sdk.findView(activity,
					"lay_del",
					convertView);
			holder.iconView = (ImageView) sdk.findView(activity,
					"img_icon",
					convertView);
			holder.nameView = (TextView) sdk.findView(activity,
					"tv_name",
					convertView);
			holder.codeView = (TextView) sdk.findView(activity,
					"tv_code",
					convertView);
			holder.timeView = (TextView) sdk.findView(activity,
					"tv_time",
					convertView);
			holder.copyButton = (Button) sdk.findView(activity,
					"bt_copycode",
					convertView);
			if (copyLabel == null)
				copyLabel = holder.copyButton.getText();
			convertView.setTag(holder);
		} else {
			holder = (PersonalGiftHolder) convertView.getTag();
		}
		AppDetailInfo o = (AppDetailInfo) getItem(position);
		if (o == null) {
			convertView = null;
		} else {

			// Reset to the default icon before any load, so a recycled row does not show the
			// previous gift's image while the new one loads.
			holder.iconView.setImageResource(sdk.getDrawableId(activity, "ux_game_icon"));
			if (!TextUtils.isEmpty(o.getIconUrl())) {
				holder.iconView.setTag(o.getIconUrl());
				ImageLoaderHelper.getLoader(activity).displayImage(
						o.getIconUrl(),
						holder.iconView,
						new PersonalImageLoadListener(this, holder));
			}

			if (!TextUtils.isEmpty(o.getPackageName()))
				holder.nameView.setText(o.getPackageName());
			else
				holder.nameView.setText("");

			if (!TextUtils.isEmpty(o.getSize()))
				holder.codeView.setText("活动卡号：" + o.getSize());
			else
				holder.codeView.setText("");

			// The label and enabled state are restored first, because a recycled row may still
			// show the expired state.
			holder.copyButton.setText(copyLabel);
			holder.copyButton.setEnabled(true);
			if (!TextUtils.isEmpty(o.getUpdateTime())) {
				holder.timeView.setText("有效期至：" + o.getUpdateTime());
				if (isExpired(o.getUpdateTime())) {
					holder.copyButton.setText("已过期");
					holder.copyButton.setEnabled(false);
				}
			}

			// New listeners are made on each bind, so each one holds the current gift or holder
			// rather than a recycled row's earlier gift.
			holder.copyButton.setOnClickListener(new CopyCodeListener(this, o));

			holder.showInfoLayout.setOnClickListener(new ToggleDetailListener(
					this,
					holder));

			holder.detailLayout.setOnClickListener(new GiftDetailListener(
					this,
					o));
			holder.deleteLayout.setOnClickListener(new DeleteGiftListener(
					this,
					o));

		}
		return convertView;
	}
}
