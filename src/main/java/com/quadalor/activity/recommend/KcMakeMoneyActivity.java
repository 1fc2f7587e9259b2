/*
 * An Android screen for inviting friends and earning credit. It offers several ways to share: an
 * SMS invite screen, a QQ share, a WeChat webpage message, a QR-code HTML page and the system
 * share chooser, plus a link to the rewards screen. onCreate fills the promotion texts from
 * KcUserConfig, using built-in HTML defaults when needed, wires every row to onClick, and loads a
 * promotion image, dropping the cached file of an older image URL. onClick sends each tap to its
 * channel by view id. Each text channel uses its stored share text, or falls back to
 * AppConfig.callSavingText plus a channel suffix and the stored user id.
 */
package com.quadalor.activity.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcCustomDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.util.SlideImageLayout;
import com.quadalor.util.KcUtil;
import com.quadalor.util.ImageRequest;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.ImageHolder;
import com.quadalor.weibo.WXApiManager;
import com.sangdh.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class KcMakeMoneyActivity extends SlideImageLayout implements
		View.OnClickListener, IWXAPIEventHandler {
	/**
	 * Checked for null before each use: when it is null, the WeChat row shows a toast, and
	 * onCreate skips handling the incoming intent.
	 */
	private IWXAPI wxApi;

	Tencent tencent;
	/**
	 * Built on the first press of the right button and then reused, so its message keeps the
	 * friend_detail value read at that first press.
	 */
	KcCustomDialog dialog = null;
	/**
	 * Preference key holding the last promotion image URL, which onCreate compares with the
	 * current URL to detect a change.
	 */
	private String promotionImageUrlKey = "OLD_PROMOTION_IMAGE_URL";

	/**
	 * Returns the text from its first http link onward, or the whole text when it has none.
	 */
	private static String linkOf(String text) {
		int index = text.indexOf("http");
		return index >= 0 ? text.substring(index) : text;
	}

	/**
	 * Draws the top-left square of the bitmap into an 80x80 thumbnail and
	 * returns it as JPEG bytes.
	 */
	private static byte[] compressThumb(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(result);

		// The side is the smaller dimension, so a 200x120 bitmap gives a 120x120 top-left square
		// that is scaled down to 80x80.
		int w, h;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			w = bitmap.getWidth();
			h = bitmap.getWidth();
		} else {
			w = bitmap.getHeight();
			h = bitmap.getHeight();
		}
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawBitmap(bitmap, rect, new Rect(0, 0, 80, 80), null);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Only the thumbnail made here is recycled. The caller's bitmap is left to the caller.
		result.recycle();
		byte[] bytes = baos.toByteArray();

		// Closing a ByteArrayOutputStream has no effect, so an exception here is ignored and the
		// bytes are still returned.
		try {
			baos.close();
		} catch (Exception e) {
		}
		return bytes;
	}

	@Override
	protected void HandleRightNavBtn() {
		super.HandleRightNavBtn();
		if (dialog == null) {
			dialog = new KcCustomDialog(mContext);
			dialog.setTitle("邀请赚话费");
			String textStr = getResources()
					.getString(R.string.invite_dialog_text);
			String addStr = KcUserConfig.getDataString(mContext,
					"friend_detail");
			// Stored friend_detail text is appended when it is non-empty. Otherwise the
			// first-point resource string is appended.
			if (addStr != null && addStr.length() > 0) {
				textStr += addStr;
			} else {
				textStr += getResources().getString(
						R.string.makemoney_point_first);
			}
			dialog.setMessage(textStr, R.drawable.dialog_invite);
			dialog.setPositiveButtonName(R.string.redpack_share_dialog_positive);
			dialog.setPositiveButtonListener(new CancelDialogClickListener(this));
		}
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relativelayout_01:
			Intent intent = new Intent();
			intent.setClass(mContext, KcMsgInviteActivity.class);
			startActivity(intent);
			// Records action 3002 with sub-code "001" and the current time in whole seconds. The
			// QQ and WeChat rows use "002" and "003".
			KcAction.insertAction(3002, "001",
					String.valueOf(System.currentTimeMillis() / 1000), "0",
					mContext);
			break;
		case R.id.relativelayout_02:
			String content = KcUserConfig.getDataString(
					KcApplication.getContext(),
					"qqdx_share_content");
			if (content == null || content.length() == 0) {
				content = AppConfig.callSavingText;
				String id = KcUserConfig.getDataString(
						KcApplication.getContext(),
						"PREFS_ID_OF_KC");
				if (id != null && !"".equals(id)) {
					StringBuilder cmdSb = new StringBuilder(content);
					cmdSb.append("/q").append(id);
					content = cmdSb.toString();
				}
			}
			// The summary is cut to the first 40 characters, while targetUrl is taken from the
			// first "http" onward through linkOf.
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", "3G网络电话");
			// 分享的内容跳转目标。必须是以http开头
			params.putString("targetUrl", linkOf(content));
			// 消息的内容text
			params.putString("summary",
					content.length() > 40 ? content.substring(0, 40)
							: content);
			// 本地图片url
			params.putString("imageLocalUrl", KcUserConfig
					.getDataString(mContext, "qqdx_share_image_local_url",
							"http://wap.callapp.example/app_images/weix.jpg"));
			// 分享的应用名称
			params.putString("appName", "3G网络电话");
			// 分享额外选项
			params.putInt("cflag", 2);
			// 启动qq分享
			new Thread(new QqShareRunnable(this, params)).start();
			// Recorded right after the share thread starts, so it counts the tap, not a finished
			// share.
			KcAction.insertAction(3002, "002",
					String.valueOf(System.currentTimeMillis() / 1000), "0",
					mContext);
			break;
		case R.id.relativelayout_03:
			String weixin_content = KcUserConfig.getDataString(
					KcApplication.getContext(),
					"weixin_share_content");
			if (weixin_content == null || weixin_content.length() == 0) {
				weixin_content = AppConfig.callSavingText;
				String id = KcUserConfig.getDataString(
						KcApplication.getContext(),
						"PREFS_ID_OF_KC");
				if (id != null && !"".equals(id)) {
					StringBuilder cmdSb = new StringBuilder(weixin_content);
					cmdSb.append("/x").append(id);
					weixin_content = cmdSb.toString();
				}

			}
			// The thumbnail is decoded from the drawable even when WeChat is unavailable.
			Bitmap thumb = KcUtil.drawableToBitmap(getResources().getDrawable(
					R.drawable.invite_weixin_img));
			if (wxApi != null) {
				WXWebpageObject webpageObj = new WXWebpageObject();
				// 链接信息的访问的url地址

				webpageObj.webpageUrl = linkOf(weixin_content);
				// The description holds the whole share text, but the page URL is only its link
				// part.
				WXMediaMessage msg = new WXMediaMessage(webpageObj);
				// 链接信息的头部
				msg.title = "3G网络电话";
				// 链接信息的描述
				msg.description = weixin_content;
				// 链接信息的主要内容图片
				msg.thumbData = compressThumb(thumb);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The millisecond timestamp makes the transaction tag differ between taps, so
				// WeChat responses can be told apart.
				req.transaction = "3g" + System.currentTimeMillis();
				req.message = msg;
				wxApi.sendReq(req);
			} else {
				mToast.show("请先确认手机是否已安装微信！", Toast.LENGTH_SHORT);

			}
			KcAction.insertAction(3002, "003",
					String.valueOf(System.currentTimeMillis() / 1000), "0",
					mContext);
			break;

		case R.id.relativelayout_04:
			Intent intent_sm = new Intent();
			intent_sm.putExtra("title",
					getResources().getString(R.string.erweima));
			// onCreate hides this row when share_sm is empty, so a visible row has a non-empty URL
			// here.
			intent_sm.putExtra("url", KcUserConfig.getDataString(mContext,
					"share_sm"));
			intent_sm.setClass(mContext, KcHtmlActivity.class);
			startActivity(intent_sm);
			break;
		case R.id.invition_more_tv:
			String more_content = KcUserConfig.getDataString(
					KcApplication.getContext(),
					"weibo_share_content");
			if (more_content == null || more_content.length() == 0) {
				more_content = AppConfig.callSavingText;
				String id = KcUserConfig.getDataString(
						KcApplication.getContext(),
						"PREFS_ID_OF_KC");
				if (id != null && !"".equals(id)) {
					StringBuilder cmdSb = new StringBuilder(more_content);
					cmdSb.append("/w").append(id);
					more_content = cmdSb.toString();
				}
			}
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
					.setText(more_content);
			// The same text is also put on the clipboard just above, so the user can paste it if
			// the chosen app drops EXTRA_TEXT.
			Intent shareintent = new Intent(
					android.content.Intent.ACTION_SEND);
			shareintent.setType("text/plain");
			shareintent.putExtra(Intent.EXTRA_TEXT, more_content);
			// NEW_TASK lets the chosen app open in its own task.
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareintent, getResources()
					.getString(R.string.invite_more_str)));
			break;
		case R.id.check_rewards_count:
			Intent redpackIntent = new Intent();
			// CLEAR_TOP means that if the rewards screen is already in the task, the screens above
			// it are finished rather than a second copy being stacked.
			redpackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			redpackIntent.setClass(mContext, KcMyRewardsActivity.class);
			startActivity(redpackIntent);
			break;
		}

	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_makemoney);
		// The WeChat API has to exist before the handleIntent call at the end of onCreate.
		wxApi = WXApiManager.getInstance().createApi();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		String adConfig = KcUserConfig.getDataString(mContext,
				"JKEY_AD_CONFIG_300201");
		// Only an exactly empty stored config hides the slider. Any other value is passed to
		// showSlideImages with position code "300201".
		if ("".equals(adConfig)) {
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		} else {
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			showSlideImages(adConfig, "300201", false);
		}
		initTitleNavBar();
		showRightTxtBtn("规则");
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(
				R.string.makemoney_top_title));

		findViewById(R.id.invite_promotion_ll).setVisibility(View.VISIBLE);
		// The default is HTML, with a line break and a colored span, so it goes through
		// Html.fromHtml like any stored value.
		String promotionData = KcUserConfig.getDataString(mContext,
				"friend_headline",
				"首次邀请成功，即可获得价值15元话费礼包！<br />活动时间：<font color='#f27863'>2014.3.25-2014.4.24</font>");
		((TextView) (findViewById(R.id.invite_promotion_info)))
				.setText(Html.fromHtml(promotionData));
		findViewById(R.id.invite_first_step_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.invition_second_tv).setVisibility(View.VISIBLE);
		TextView second_content = (TextView) findViewById(R.id.invite_second_step_content);
		second_content.setVisibility(View.VISIBLE);
		String second_promotion_data = KcUserConfig
				.getDataString(
						mContext,
						"jkey_promotion_explain",
						"请好友下载并登陆3G电话。活动期间首次邀请成功，你就能获得价值15元大礼包，邀请3个以上好友，成为分享达人，享受最高两年免费打!");
		second_content.setText(Html.fromHtml(second_promotion_data));

		View relative_01 = findViewById(R.id.relativelayout_01);
		relative_01.setBackgroundResource(R.drawable.kc_bg_middle);
		relative_01.setOnClickListener(this);
		findViewById(R.id.relativelayout_02).setOnClickListener(this);
		findViewById(R.id.relativelayout_03).setOnClickListener(this);
		findViewById(R.id.relativelayout_04).setOnClickListener(this);
		// The QR-code row is hidden when no share_sm URL is stored.
		if (TextUtils.isEmpty(KcUserConfig.getDataString(mContext,
				"share_sm"))) {
			findViewById(R.id.relativelayout_04).setVisibility(View.GONE);
		}
		TextView inviteMore = (TextView) findViewById(R.id.invition_more_tv);
		inviteMore.setVisibility(View.VISIBLE);
		inviteMore.setOnClickListener(this);
		Button checkRewiredView = (Button) findViewById(R.id.check_rewards_count);
		checkRewiredView.setVisibility(View.VISIBLE);
		checkRewiredView.setOnClickListener(this);

		String promotionImageUrl = KcUserConfig.getDataString(mContext,
				"jkey_promotion_img_url");
		if (promotionImageUrl != null && promotionImageUrl.length() > 0) {
			ImageLoader2 mImageLoader = new ImageLoader2();
			ImageRequest mRequest = new ImageRequest();
			mRequest.setUrl(promotionImageUrl);
			String oldUrl = KcUserConfig.getDataString(mContext,
					promotionImageUrlKey);
			if (promotionImageUrl != null && promotionImageUrl.length() > 0
					&& !promotionImageUrl.equals(oldUrl)) {

				File file = new File(mImageLoader.cacheDir
						+ oldUrl.substring(oldUrl.lastIndexOf("/") + 1));
				if (file.exists()) {
					file.delete();
				}
				// Saving the new URL means the next launch with the same URL skips the deletion
				// and can reuse the cached image.
				KcUserConfig.setData(mContext, promotionImageUrlKey,
						promotionImageUrl);
			}
			ImageView imgView = (ImageView) findViewById(R.id.invite_hint_iv);

			ImageHolder tempHolder = mImageLoader.loadImage(mRequest,
					new ImageSetCallback(this, imgView));
			// A URI is set right away only when loadImage returns a holder that has one; otherwise
			// display is left to ImageSetCallback.
			if (tempHolder != null) {
				Uri tempUri = tempHolder.getUri();
				if (tempUri != null) {
					imgView.setImageURI(tempUri);
				}
			}
		}
		// handleIntent hands a WeChat-started intent to onReq or onResp below, with this activity
		// as the handler.
		if (wxApi != null) { // 处理微信传入的Intent
			wxApi.handleIntent(this.getIntent(), this);
		}
		// Adds this screen to the application's own activity list.
		KcApplication.getInstance().addActivity(this);

	}



	@Override
	public void onReq(BaseReq req) {
		// Any request coming from WeChat only shows its type in a long toast.
		mToast.show("req.getType() = " + req.getType(), Toast.LENGTH_LONG);

	}

	@Override
	public void onResp(BaseResp resp) {
		// The share result only shows its error code; nothing else acts on it.
		mToast.show("resp.errCode = " + resp.errCode, Toast.LENGTH_LONG);
	}
	
	
}
