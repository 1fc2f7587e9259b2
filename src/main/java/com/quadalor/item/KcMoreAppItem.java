package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更多页的一个应用入口（服务器 app_list 的一项）：类型 in / wap / in_apk / apk，目标，下载地址，版本，
 * 说明，提示，是否显示更新标记（y/n）与标记样式
 */
public class KcMoreAppItem implements Parcelable {

	private final String name;
	private final String icon;
	private final String type;
	private final String target;
	private final String downloadUrl;
	private final String version;
	private final String description;
	private final String updateHint;
	private final String showTips;
	private final String tipsType;

	public KcMoreAppItem(String name, String icon, String type, String target, String downloadUrl, String version,
			String description, String updateHint, String showTips, String tipsType) {
		this.name = name;
		this.icon = icon;
		this.type = type;
		this.target = target;
		this.downloadUrl = downloadUrl;
		this.version = version;
		this.description = description;
		this.updateHint = updateHint;
		this.showTips = showTips;
		this.tipsType = tipsType;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getUpdateHint() {
		return updateHint;
	}

	public String getShowTips() {
		return showTips;
	}

	public String getTipsType() {
		return tipsType;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(new String[] { name, icon, type, target, downloadUrl, version, description, updateHint,
				showTips, tipsType });
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<KcMoreAppItem> CREATOR = new Parcelable.Creator<KcMoreAppItem>() {
		public KcMoreAppItem createFromParcel(Parcel in) {
			String[] f = in.createStringArray();
			return new KcMoreAppItem(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
		}

		public KcMoreAppItem[] newArray(int size) {
			return new KcMoreAppItem[size];
		}
	};
}
