package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sangdh.R;

/**
 * A menu sheet at the bottom of the screen: a title, two action buttons and a cancel button
 * (layout kc_action_sheet). Each action's listener is handed the click; cancel closes the sheet.
 */
public final class ActionSheetDialog extends Dialog {
	private CharSequence titleText;
	private CharSequence firstText;
	private CharSequence secondText;
	private View.OnClickListener firstListener;
	private View.OnClickListener secondListener;

	public ActionSheetDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_action_sheet);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.action_sheet_title)).setText(titleText);
		Button first = (Button) findViewById(R.id.action_sheet_first);
		first.setText(firstText);
		first.setOnClickListener(firstListener);
		Button second = (Button) findViewById(R.id.action_sheet_second);
		second.setText(secondText);
		second.setOnClickListener(secondListener);
		findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setTitleText(CharSequence text) {
		titleText = text;
	}

	public void setFirstButtonText(CharSequence text) {
		firstText = text;
	}

	public void setSecondButtonText(CharSequence text) {
		secondText = text;
	}

	public void setFirstButtonListener(View.OnClickListener listener) {
		firstListener = listener;
	}

	public void setSecondButtonListener(View.OnClickListener listener) {
		secondListener = listener;
	}
}
