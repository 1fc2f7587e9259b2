package com.jalmetix.v200;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/** The feedback page: a text sent to the shop's server. */
public class FeedbackLayout implements View.OnClickListener {
	public ProgressDialog dialog;
	private Activity activity;
	private LinearLayout root;
	private EditText content;
	private Handler handler = new Handler(Looper.getMainLooper());

	public FeedbackLayout(Activity activity) {
		this.activity = activity;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		content = new EditText(activity);
		content.setHint("请写下您的意见和建议");
		content.setMinLines(4);
		root.addView(content);
		Button send = new Button(activity);
		send.setText("提交");
		send.setOnClickListener(this);
		root.addView(send);
	}

	public View getRootView() {
		return root;
	}

	public void onClick(View v) {
		final String text = content.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(activity, "请填写反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog = ProgressDialog.show(new DebugLogger().dialogOwner(activity), null, "正在提交…");
		new Thread() {
			@Override
			public void run() {
				final CommentResponse response = CommentApiFactory.create(activity).sendFeedback(activity, text);
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						boolean sent = "100".equals(response.getCode());
						if (sent) {
							content.setText("");
						}
						Toast.makeText(activity, sent ? "反馈已提交，谢谢" : "反馈提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
