/*
 * Shows the user's reward total and offers invite channels. onCreate registers a receiver for the
 * award-money action and sends the "bounty/award_money" request. handleKcBroadcast turns the JSON
 * reply into a handler message, and handleBaseMessage dismisses the progress dialog and shows
 * either the amount or an error toast. onClick builds each channel's share text from stored
 * settings, falling back to AppConfig.callSavingText tagged with the user id, then shares it
 * through QQ on a worker thread, through WeChat, via the QR page or through the system chooser.
 */
package com.quadalor.activity.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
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

public class KcMyRewardsActivity extends KcBaseActivity implements View.OnClickListener,
		IWXAPIEventHandler{
	
	private TextView rewardTotalText;
	/**
	 * Package-private so ShareQQRunnable can call shareToQQ on it; it is created in onCreate
	 * before any click can reach it.
	 */
	Tencent tencent;
	/**
	 * Null when createApi returned null; the WeChat branch of onClick checks for this.
	 */
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_my_rewards);
		
		initTitleNavBar();
		mTitleTextView.setText(getString(R.string.rewards_activity_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		createTencent();
		createWeixinApi();
		rewardTotalText = (TextView)findViewById(R.id.reward_total_num);
		//邀请好友
		View inviteFriendView = findViewById(R.id.relativelayout_01);
		inviteFriendView.setBackgroundResource(R.drawable.kc_bg_middle);
		inviteFriendView.setOnClickListener(this);
		//QQ邀请
		findViewById(R.id.relativelayout_02).setOnClickListener(this);
		//邀请微信
		findViewById(R.id.relativelayout_03).setOnClickListener(this);
		//邀请二维码
		findViewById(R.id.relativelayout_04).setOnClickListener(this);
		
		
		// The QR entry is hidden when no "share_sm" address is stored, since that same value is
		// the page the QR branch opens.
		String invite_sm = KcUserConfig.getDataString(mContext, "share_sm");
		if (TextUtils.isEmpty(invite_sm)) {
			findViewById(R.id.relativelayout_04).setVisibility(View.GONE);
		}
		//更多
		findViewById(R.id.invition_more_tv).setOnClickListener(this);
		
		// The dialog stays up until handleBaseMessage receives what 0 or 1.
		loadProgressDialog(getResources().getString(R.string.rewards_seach_loading));
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.search_award_money");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		// The last-but-one argument names the same action the receiver above filters on.
		KcCoreService.requstServiceMethod(mContext, "bounty/award_money", null, "com.kc.logic.search_award_money", "uid");
		KcApplication.getInstance().addActivity(this);
	}
	
	private void createTencent() {
    	tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }
	
	private void createWeixinApi() {
		wxApi = WXApiManager.getInstance().createApi();
		if (wxApi != null) {
			// Passes the launch intent so that WeChat callbacks reach onReq and onResp, which both
			// ignore them.
			wxApi.handleIntent(getIntent(), this);
		}
    }
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Money arrives as a string in hundredths: "1250" becomes 12.5 and shows "12.5元". A value
		// that fails to parse leaves 0 and shows "0.0元".
		case 0:
			dismissProgressDialog();
			float value = 0;
			try {
				value = Float.valueOf(msg.getData().getString("money")) / 100;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			rewardTotalText.setText(value+"元");
			break;
		case 1:
			dismissProgressDialog();
			rewardTotalText.setText("0.0元");
			String toastMsg = msg.getData().getString("msg");
			// A non-zero result puts no "msg" in the bundle, so that case falls back to the busy
			// text. A parse failure sends the same text explicitly.
			if (TextUtils.isEmpty(toastMsg)) {
				mToast.show(R.string.servicer_busying, Toast.LENGTH_SHORT);
			}else {
				mToast.show(toastMsg, Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent arg1) {
		super.handleKcBroadcast(context, arg1);
		String json = arg1.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			JSONObject object = new JSONObject(json);
			String result = object.getString("result");
			// Only a result of exactly "0" counts as success; any other value goes to what 1 with
			// no message.
			if ("0".equals(result)) {
				data.putString("money", object.getString("money"));
				msg.what = 0;
			} else {
				msg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", getResources().getString(R.string.servicer_busying));
			msg.what = 1;
		}
		// Data is attached after either branch, so handleBaseMessage always gets a bundle,
		// possibly an empty one.
		msg.setData(data);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//邀请好友
		case R.id.relativelayout_01:
			Intent intent = new Intent();
			//弹出邀请好友页面
			intent.setClass(this.mContext, KcMsgInviteActivity.class);
			startActivity(intent);
			//记录动作  001-表示邀请好友
			KcAction.insertAction(3002, "001", String.valueOf(System.currentTimeMillis()/1000), "0", mContext);

			break;
		//QQ邀请
		case R.id.relativelayout_02:
			String qqStrFullContent = KcUserConfig.getDataString(KcApplication.getContext(), "qqdx_share_content");
			// Fallback text gets "/q" plus the user id: with id 123, the default text is followed
			// by "/q123". WeChat and the more entry use "/x" and "/w" the same way. With no stored
			// id, the default text is used unchanged.
			if (qqStrFullContent == null || qqStrFullContent.length() == 0) {
				//如果没有服务器返回的邀请文字则取默认的
				qqStrFullContent = AppConfig.callSavingText;
				String userId = KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_ID_OF_KC");
				if (userId != null && !"".equals(userId)) {
					StringBuilder sb = new StringBuilder(qqStrFullContent);
					sb.append("/q").append(userId);
					qqStrFullContent = sb.toString();
				}
			}
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", "3G网络电话");//标题
			// The link is everything from the first "http" on. With none, indexOf gives -1,
			// Math.max turns that into 0, and the whole text is used.
			params.putString("targetUrl", qqStrFullContent.substring(Math.max(0, qqStrFullContent.indexOf("http"))));//目标
			// Text longer than 40 characters is cut to its first 40.
			params.putString("summary", qqStrFullContent.length() > 40 ? qqStrFullContent.substring(0, 40) : qqStrFullContent);//描述
			// Falls back to a fixed default image address when no "qqdx_share_image_local_url" is
			// stored.
			params.putString("imageLocalUrl", KcUserConfig.getDataString(mContext, "qqdx_share_image_local_url", "http://wap.vendor.example/app_images/weix.jpg"));
			params.putString("appName", "3G网络电话");
			params.putInt("cflag", 2);
			// shareToQQ runs on a new thread; the action below is recorded without waiting for it.
			Runnable runnable = new ShareQQRunnable(this, params);
		    Thread thread = new Thread(runnable);
		    thread.start();
			
			//记录动作  002-表示QQ邀请
			KcAction.insertAction(3002, "002", String.valueOf(System.currentTimeMillis()/1000), "0", mContext);

			break;
		//邀请微信
		case R.id.relativelayout_03:
			String weixinStrFullContent = KcUserConfig.getDataString(KcApplication.getContext(), "weixin_share_content");
			if (weixinStrFullContent == null || weixinStrFullContent.length() == 0) {
				//如果没有服务器返回的邀请文字则取默认的
				weixinStrFullContent = AppConfig.callSavingText;
				String userId = KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_ID_OF_KC");
				if (userId != null && !"".equals(userId)) {
					StringBuilder sb = new StringBuilder(weixinStrFullContent);
					sb.append("/x").append(userId);
					weixinStrFullContent = sb.toString();
				}
			}
			
			Bitmap thumb = KcUtil.drawableToBitmap(getResources().getDrawable(R.drawable.invite_weixin_img));
			if (null != wxApi) {
				WXWebpageObject webpage = new WXWebpageObject();
				// Uses the same link extraction as the QQ branch, while the full text becomes the
				// description.
				String weinxinUrl = weixinStrFullContent.substring(Math.max(0, weixinStrFullContent.indexOf("http")));
		        webpage.webpageUrl = weinxinUrl;
		        WXMediaMessage msgObj = new WXMediaMessage(webpage);
		        msgObj.title = "3G网络电话";
		        msgObj.description = weixinStrFullContent;
		        
		        // 设置该消息的缩略图
		        msgObj.thumbData = toThumbBytes(thumb);
		        
		        // 构造一个req
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        // Prefixing the current time in milliseconds gives each request its own
		        // transaction id.
		        req.transaction ="3g"+ System.currentTimeMillis();
		        req.message = msgObj;
		        // 调用api接口发送数据到微信
		        wxApi.sendReq(req);
			} else {
				mToast.show("请先确认手机是否已安装微信！", Toast.LENGTH_SHORT);
			}
			// Recorded even when wxApi was null and nothing was sent.
			KcAction.insertAction(3002, "003", String.valueOf(System.currentTimeMillis()/1000), "0", mContext);
			break;
		//邀请二维码
		case R.id.relativelayout_04:
			Intent intent2 = new Intent();
			intent2.putExtra("title", getResources().getString(R.string.erweima));
			intent2.putExtra("url", KcUserConfig.getDataString(mContext, "share_sm"));
			intent2.setClass(mContext, KcHtmlActivity.class);
			startActivity(intent2);
			break;
		//更多
		case R.id.invition_more_tv:
			String weiBoStrFullContent = KcUserConfig.getDataString(KcApplication.getContext(), "weibo_share_content");
			if (weiBoStrFullContent == null || weiBoStrFullContent.length() == 0) {
				//如果没有服务器返回的邀请文字则取默认的
				weiBoStrFullContent = AppConfig.callSavingText;
				String userId = KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_ID_OF_KC");
				if (userId != null && !"".equals(userId)) {
					StringBuilder sb = new StringBuilder(weiBoStrFullContent);
					sb.append("/w").append(userId);
					weiBoStrFullContent = sb.toString();
				}
			}

			//将邀请文字拷贝到剪切板
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The text is both copied to the clipboard and put into the share intent below.
			cmb.setText(weiBoStrFullContent);

			Intent inviteIntent = new Intent(Intent.ACTION_SEND);
			inviteIntent.setType("text/plain");
			inviteIntent.putExtra(Intent.EXTRA_TEXT, weiBoStrFullContent);
			inviteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(inviteIntent, getResources().getString(R.string.invite_more_str)));
			
			break;
		}
		
	}
	// 将图片裁成正方形并缩放为80x80的JPEG缩略图
	private static byte[] toThumbBytes(Bitmap image) {
	    // The source square is the top-left corner with the shorter side's length: a 200x120 image
	    // uses its top-left 120x120 area, drawn scaled onto the 80x80 RGB_565 bitmap.
	    Bitmap thumb = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(thumb);
	    int width = image.getHeight() > image.getWidth() ? image.getWidth() : image.getHeight();
	    int height = image.getHeight() > image.getWidth() ? image.getWidth() : image.getHeight();
	    Rect rect = new Rect(0, 0, width, height);
	    canvas.drawBitmap(image, rect, new Rect(0, 0, 80, 80), null);
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
	    // Recycled only after compress has written its bytes, since a recycled bitmap can no
	    // longer be compressed.
	    thumb.recycle();
	    byte[] result = output.toByteArray();
	    // Closing a ByteArrayOutputStream has no effect, and the result has already been copied
	    // out, so the ignored exception loses nothing.
	    try {
	      output.close();
	    }
	    catch (Exception e) {
	    }
	    return result;
	  }
	@Override
	public void onReq(BaseReq arg0) {
		
	}
	@Override
	public void onResp(BaseResp arg0) {
		
	}
	
}
