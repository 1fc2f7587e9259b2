package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.weibo.SinaWeibo;
import com.quadalor.weibo.WeiboShareHelper;
import com.quadalor.weibo.api.RequestListener;
import com.quadalor.weibo.api.ShareException;
import com.sangdh.R;

/**
 * The share screen, shown as a dialog: the text to share (extra shareContent, else the app's
 * share text), Sina and Tencent Weibo toggles (prefs share_sina / share_tencent) with their bind
 * buttons, and the share button, which posts to every bound and chosen weibo. On success the
 * bak_share_judge or share_judge pref is set (extras bak_share_judge / share_judge say which
 * share this is; the sign-in screen opens it as the sign-in share, the contacts backup screen as the
 * backup share) and the screen closes. A Sina post reports here (RequestListener): success
 * closes as above, a refusal shows the reason WeiboShareHelper.handleShareError gives it (an expired
 * token unbinds Sina) and marks Sina for binding again.
 */
public class KcSigninDialog extends KcBaseActivity implements RequestListener {
	Context context = this;
	Context signinContext = this;
	boolean bakShareJudge;
	boolean isBakShare;
	boolean shareJudge;
	boolean isShare;
	String shareContent;
	ImageView sinaShareIcon;
	ImageView tencentShareIcon;
	final SinaWeibo sinaWeibo = new SinaWeibo();
	private final BroadcastReceiver shareResultReceiver = new ShareResultReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_signin_dialog);
		bakShareJudge = isBakShare = getIntent().getBooleanExtra("bak_share_judge", false);
		shareJudge = isShare = getIntent().getBooleanExtra("share_judge", false);
		shareContent = getIntent().getStringExtra("shareContent");
		if (shareContent == null || shareContent.length() == 0) {
			shareContent = AppConfig.shareText;
		}
		((TextView) findViewById(R.id.signin_share_content)).setText(shareContent);
		sinaShareIcon = (ImageView) findViewById(R.id.signin_share_sina);
		tencentShareIcon = (ImageView) findViewById(R.id.signin_share_tencent);
		sinaShareIcon.setImageResource(KcUserConfig.getDataBoolean(context, "share_sina", false) ? R.drawable.sina_share : R.drawable.sina);
		tencentShareIcon.setImageResource(KcUserConfig.getDataBoolean(context, "share_tencent", false) ? R.drawable.tencent_share : R.drawable.tencent);
		sinaShareIcon.setOnClickListener(new SinaShareToggleListener(this));
		tencentShareIcon.setOnClickListener(new TencentShareToggleListener(this));
		findViewById(R.id.signin_bind_sina).setOnClickListener(new WeiboBindClickListener(this));
		findViewById(R.id.signin_bind_tencent).setOnClickListener(new TencentBindClickListener(this));
		findViewById(R.id.signin_share_button).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.signin_close).setOnClickListener(new CloseClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.QZONE_SEND_SUC");
		filter.addAction("android.intent.action.QZONE_SEND_FAL");
		filter.addAction("android.intent.action.TENCENT_SEND_SUC");
		filter.addAction("android.intent.action.TENCENT_SEND_FAL");
		registerReceiver(shareResultReceiver, filter);
	}

	@Override
	public void onComplete(String response) {
		runOnUiThread(new ShareCompleteRunnable(this));
	}

	@Override
	public void onError(final ShareException e) {
		runOnUiThread(new Runnable() {
			public void run() {
				WeiboShareHelper.getInstance().handleShareError(e.getErrorCode(), true);
			}
		});
		runOnUiThread(new BindResultRunner(this, new ShareException("sina", e.getErrorCode())));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareResultReceiver);
	}
}
