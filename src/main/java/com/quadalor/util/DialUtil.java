package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.pelvivex.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.push.LocalPushManager;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

/** 拨号前的准备工作 */
public final class DialUtil {
	public static String toHalfWidth(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] -= 65248;
			}
		}
		return new String(c);
	}
	
	public static void openCallLog(Context context) {
		
		String url = KcUserConfig.getDataString(context, "call_log");
		Intent intent = new Intent();
		intent.putExtra("url",url);
		String name = context.getResources().getString(R.string.check_money_button_bills);
		intent.putExtra("title",name);
		
		intent.setClass(context, KcHtmlActivity.class);
		context.startActivity(intent);
	}
	
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int height = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, listView);
				v.measure(0, 0);
				height += v.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
			listView.setLayoutParams(params);
		} else {
			return;
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void showPromotion(TextView view, TextView type,
			String timeCost, Context context) {
		if (timeCost != null && !"".equals(timeCost)) {
			type.setText(Html.fromHtml(DialUtil.toHalfWidth(timeCost)
					+ "<a style=\"color:blue;\">更多优惠>></a>"));
			type.setMovementMethod(LinkMovementMethod.getInstance());
			if (type.getText() instanceof Spannable) {
				Spannable sp = (Spannable) type.getText();
				sp.setSpan(new FavourableSpan(context), sp.length() - 6,
						sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			type.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		} else {
			type.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
	}
	private static void showDialog(String message, DialogInterface.OnClickListener positiveListener, Context context) {
		new AlertDialogBuilder(context)
				.setTitle(context.getResources().getString(R.string.call_prompt))
				.setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.ok),
						positiveListener)
				.setNegativeButton(context.getResources().getString(R.string.cancel),
						new CancelListener()).create().show();
	}
	
	public static void showConfirmDialog(String title, String message, String negativeStr, String positiveStr,
			DialogInterface.OnClickListener positiveListener, Context context) {
		new AlertDialogBuilder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(negativeStr, positiveListener)
				.setNegativeButton(positiveStr,
						new NegativeListener()).create().show();
	}
	
	public static boolean dialWithCheck(String calledName, String calledNum, String localName, Context context) {
		calledNum = calledNum.replaceAll(" ", "");
		calledNum = calledNum.replaceAll("-", "");
		calledNum = calledNum.trim();
		if (!KcNetWorkTools.isNetworkAvailable(context)) {
			showDialog("当前网络不支持3G拨打，马上检查网络设置吧！", new WirelessSettingsListener(context), context);
			return false;
		} 
		if(!KcUserConfig.checkHasAccount(context)){
			showDialog(context.getResources().getString(R.string.dial_layout_login_prompt), new LoginPromptListener(context), context);
			return false;
		}
		DialUtil.placeCall(calledName, calledNum, localName, context);
		return true;
	}

	public static int[] randomUniqueNumbers(int amount, int base) {
		int[] ints = new int[amount];
		String temp = "";
		int tempInt = 0;
		for (int i = 0; i < amount; i++) {
			tempInt = (int) (Math.random() * base);
			while (temp.contains(String.valueOf(tempInt))) {
				tempInt = (int) (Math.random() * base);
			}
			temp = temp + String.valueOf(tempInt);
			ints[i] = tempInt;
		}
		return ints;
	}

	public static void placeCall(String calledName, String calledNumber, String number, Context context) {
		Intent intent = new Intent();
		intent.putExtra("called_name", calledName);
		intent.putExtra("called_num", calledNumber);
		intent.putExtra("local_name", number);
		// 获取回拨方式
		String userDailWayType = KcUserConfig.getDataString(context,
				"userDialValue", "0");
		// wifi条件下采用网络回拨
		if (userDailWayType.equals("2")
				&& (KcCoreService.isWifi(context))) {
			intent.setClass(context, IncallActivity.class);
			context.startActivity(intent);
		} 
		// 手动选择网络回拨方式拨打
		else if (userDailWayType.equals("1")) {
			intent.setClass(context, IncallActivity.class);
			context.startActivity(intent);
		} 
		else if (KcUserConfig.getDataBoolean(context,
				"FirstCallState", true)) {
			KcUserConfig
					.setData(context, "FirstCallState", false);
			KcUserConfig.setData(context, "FirstCallTime", System
							.currentTimeMillis());
			LocalPushManager pm = LocalPushManager.getInstance(context);
			pm.onStateChanged(4, context);
			
			AlertDialogBuilder callBuilder = new AlertDialogBuilder(
					context);
			String s_phoneNumber = KcUserConfig.getDataString(
					context, "PREFS_PHONE_NUMBER");
			if (s_phoneNumber.length() == 0) {
				s_phoneNumber = KcUserConfig.getDataString(context,
						"JKey_PBPhoneNumber");
			}
			if (s_phoneNumber.length() > 0) {
				callBuilder.setTitle("接听号："+s_phoneNumber)
						.setMessage(
								"系统将回拨电话到该手机号（可能显示为陌生号码），接听后即可通话\n\n"
										+ "话费从3G账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！")
						.setPositiveButton("知道了", new DialConfirmListener(calledName, calledNumber, number, context));
				callBuilder.create().show();
			} else {
				showDialog(context.getResources().getString(R.string.need_bind_phone), new BindPhoneListener(context), context);						
			}
		}
		//系统回拨方式
		else {//开启线程, 判断CallScreen是否出现
			KC2011.sysMsgChecked = false;
			Thread callScreenThread = new Thread(new CallScreenWaiter(context));
			callScreenThread.start();
			intent.setClass(context, KcCallScreenActivity.class);
			context.startActivity(intent);
		}
	}
}
