package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个联系人号码：联系人 id、名字、号码、归属地、号码类型与排序键（分组、组内序号、首字母）
 */
public class KcContactItem implements Parcelable {

	public long contactId;
	public String displayName;
	public String name;
	public String phone;
	public String phoneNumber;
	public String location;
	public long type;
	public int sortGroup;
	public int sortIndex;
	public String sortKey;

	public KcContactItem() {
	}

	private KcContactItem(Parcel in) {
		contactId = in.readLong();
		displayName = in.readString();
		name = in.readString();
		phone = in.readString();
		phoneNumber = in.readString();
		location = in.readString();
		type = in.readLong();
		sortGroup = in.readInt();
		sortIndex = in.readInt();
		sortKey = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(contactId);
		out.writeString(displayName);
		out.writeString(name);
		out.writeString(phone);
		out.writeString(phoneNumber);
		out.writeString(location);
		out.writeLong(type);
		out.writeInt(sortGroup);
		out.writeInt(sortIndex);
		out.writeString(sortKey);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<KcContactItem> CREATOR = new Parcelable.Creator<KcContactItem>() {
		public KcContactItem createFromParcel(Parcel in) {
			return new KcContactItem(in);
		}

		public KcContactItem[] newArray(int size) {
			return new KcContactItem[size];
		}
	};
}
