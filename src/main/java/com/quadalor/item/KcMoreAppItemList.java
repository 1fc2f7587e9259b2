package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多页的一个分组（服务器 data_list 的一项）：编号、图片、名字、是否选中（y/n）与其中的应用
 */
public class KcMoreAppItemList implements Parcelable {

	private int id;
	private String image;
	private String name;
	private String selected;
	private List<KcMoreAppItem> items = new ArrayList<KcMoreAppItem>();

	public KcMoreAppItemList() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public List<KcMoreAppItem> getItems() {
		return items;
	}

	public void setItems(List<KcMoreAppItem> items) {
		this.items = items;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(image);
		out.writeString(name);
		out.writeString(selected);
		out.writeTypedList(items);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<KcMoreAppItemList> CREATOR = new Parcelable.Creator<KcMoreAppItemList>() {
		public KcMoreAppItemList createFromParcel(Parcel in) {
			KcMoreAppItemList list = new KcMoreAppItemList();
			list.id = in.readInt();
			list.image = in.readString();
			list.name = in.readString();
			list.selected = in.readString();
			list.items = in.createTypedArrayList(KcMoreAppItem.CREATOR);
			return list;
		}

		public KcMoreAppItemList[] newArray(int size) {
			return new KcMoreAppItemList[size];
		}
	};
}
