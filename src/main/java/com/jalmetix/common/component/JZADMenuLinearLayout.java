/*
 * LinearLayout that carries menu-entry data with it: an index, name, icon, icon-down value, id and
 * mReqid, each a plain field with a getter and setter. None of these values affects layout or
 * drawing; the strings stay null and the index 0 until set, so code that reads them back must have
 * set them after construction.
 */
package com.jalmetix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JZADMenuLinearLayout extends LinearLayout {
	private int mIndex;
	private String mName;
	private String mIcon;
	private String mId;
	private String mIconDown;
	private String mReqid;

	public JZADMenuLinearLayout(final Context context) {
		super(context);
	}

	public JZADMenuLinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public String getmIcon() {
		return this.mIcon;
	}

	public String getmIconDown() {
		return this.mIconDown;
	}

	public String getmId() {
		return this.mId;
	}

	public int getmIndex() {
		return this.mIndex;
	}

	public String getmName() {
		return this.mName;
	}

	public String getmReqid() {
		return this.mReqid;
	}

	public void setmIcon(final String mIcon) {
		this.mIcon = mIcon;
	}

	public void setmIconDown(final String mIconDown) {
		this.mIconDown = mIconDown;
	}

	public void setmId(final String mId) {
		this.mId = mId;
	}

	public void setmIndex(final int mIndex) {
		this.mIndex = mIndex;
	}

	public void setmName(final String mName) {
		this.mName = mName;
	}

	public void setmReqid(final String mReqid) {
		this.mReqid = mReqid;
	}
}
