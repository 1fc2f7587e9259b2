package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 基于Holder View的优化机制
 */
final class InfoViewHolder {
	/**
	 * Caches the row views so a recycled view skips the findViewById lookups.
	 */
	LinearLayout bodyLayout;
	TextView titleView,dateView;
	LinearLayout extraLayout;
	TextView extraTitle,extraContent,extraTime,extraStatus;
	LinearLayout actionLayout;
	TextView actionTitle,actionContent,actionTime,actionStatus;
	ImageView actionIcon;
	TextView buttonText;
	LinearLayout footerLayout;
	TextView footerTitle,footerContent;
	ImageView footerIcon;
	LinearLayout footerContainer;
	final InformationAdapter adapter;

	private InfoViewHolder(InformationAdapter information) {
		super();
		adapter = information;
	}

	/**
	 * The byte argument is ignored. This constructor only forwards to the private one.
	 */
	InfoViewHolder(InformationAdapter information, byte unused) {
		this(information);
	}

}
