/*
 * Caches the views of one information row. The fields fall into four groups by numeric suffix,
 * each led by the LinearLayout declared just before it. The byte argument of the package-private
 * constructor is ignored.
 */
package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 基于Holder View的优化机制
 */
final class InfoViewHolder {
	LinearLayout singleTextLayout;
	TextView timeView1,contentView1;
	LinearLayout textLayout;
	TextView timeView2,contentView2,titleView2,jumpTitleView2;
	LinearLayout singleIconLayout;
	TextView timeView3,contentView3,titleView3,nowTimeView3;
	ImageView imageView3;
	TextView jumpTitleView3;
	LinearLayout multiIconLayout;
	TextView timeView4,titleView4;
	ImageView imageView4;
	LinearLayout iconsLayout4;
	final InformationAdapter adapter;

	private InfoViewHolder(InformationAdapter information) {
		super();
		adapter = information;
	}

	InfoViewHolder(InformationAdapter information, byte unused) {
		this(information);
	}

}
