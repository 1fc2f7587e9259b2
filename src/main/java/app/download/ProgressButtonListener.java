/*
 * Button handler that subclasses complete with startDownload. setState and setProgress feed
 * onClick. In state 0 with progress below max, a click disables the button, shows a loading
 * message and the bar, then starts loading. In state 1 the button shows a network prompt and its
 * listener is swapped for NetworkSettingsListener.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

public abstract class ProgressButtonListener implements View.OnClickListener {
	private ProgressBar progressBar;
	private Button button;
	Context context;
	private int state;
	private int progress;
	private int maxProgress;

	public ProgressButtonListener(ProgressBar progressBar, Button button) {
		this.progressBar = progressBar;
		this.button = button;
		this.context = button.getContext();
	}

	public abstract void startDownload();

	public final void setState(int state) {
		this.state = state;
		// Re-enabling here undoes the disable done when a load started.
		this.button.setEnabled(true);
	}

	public final void setProgress(int progress, int maxProgress) {
		this.progress = progress;
		this.maxProgress = maxProgress;
	}

	public void onClick(View view) {
		switch (this.state) {
		case 0:
			// Both values start at 0, so until setProgress raises maxProgress a state-0 click does
			// nothing.
			if (this.progress < this.maxProgress) {
				this.button.setEnabled(false);
				this.button.setText("正在加载中. . .");
				this.progressBar.setVisibility(View.VISIBLE);
				startDownload();
			}
			break;
		case 1:
			this.button.setText("网络未连接,点击此处设置网络连接");
			this.progressBar.setVisibility(View.GONE);
			this.button
					.setOnClickListener(new NetworkSettingsListener(this));
		}

	}
}
