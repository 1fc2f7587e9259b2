package com.quadalor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带图片说明的对话框：标题、正文（图在正文上方）、确定与取消按钮。
 * 按钮没有设置监听时点击只关闭对话框；取消按钮设置了名字才显示。
 */
public final class KcCustomDialog extends Dialog implements View.OnClickListener {

	private final TextView titleView;
	private final TextView messageView;
	private final Button positiveButton;
	private final Button negativeButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public KcCustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		messageView = new TextView(context);
		messageView.setPadding(0, 16, 0, 16);
		LinearLayout buttons = new LinearLayout(context);
		positiveButton = new Button(context);
		positiveButton.setText(android.R.string.ok);
		negativeButton = new Button(context);
		negativeButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(positiveButton, weight);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(weight));
		root.addView(titleView);
		root.addView(messageView);
		root.addView(buttons);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		setContentView(root);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setMessage(String message, int drawableId) {
		messageView.setText(message);
		messageView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
	}

	public void setMessage(int messageId, int drawableId) {
		setMessage(getContext().getString(messageId), drawableId);
	}

	public void setPositiveButtonName(int nameId) {
		positiveButton.setText(nameId);
	}

	public void setNegativeButtonName(int nameId) {
		negativeButton.setText(nameId);
		negativeButton.setVisibility(View.VISIBLE);
	}

	public void setPositiveButtonListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setNegativeButtonListener(View.OnClickListener listener) {
		negativeListener = listener;
	}

	@Override
	public void onClick(View v) {
		View.OnClickListener listener = v == positiveButton ? positiveListener : negativeListener;
		if (listener != null) {
			listener.onClick(v);
		} else {
			dismiss();
		}
	}
}
