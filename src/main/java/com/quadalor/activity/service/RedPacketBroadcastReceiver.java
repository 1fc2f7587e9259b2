/*
 * Receives a red-packet broadcast for KcRedPacketShareActivity and forwards its balance, num and
 * valid_date extras to the activity's handler as message 11. The update is then handled on that
 * handler rather than in the receiver.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * 收到红包信息后发送消息给界面
 */
final class RedPacketBroadcastReceiver extends BroadcastReceiver {
	final KcRedPacketShareActivity activity;


	RedPacketBroadcastReceiver(KcRedPacketShareActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message message = this.activity.mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		// Missing int extras become 0, and a missing valid_date becomes null.
		bundle.putInt("balance", intent.getIntExtra("balance", 0));
		bundle.putInt("num", intent.getIntExtra("num", 0));
		bundle.putString("valid_date", intent.getStringExtra("valid_date"));
		message.what = 11;
		message.setData(bundle);
		this.activity.mBaseHandler.sendMessage(message);
	}
}
