package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;

/**
 * The banner opens its page ("bannerweburl", titled "bannername", both stored with the goods
 * config). Without a stored page it does nothing.
 */
final class SellImageClickListener implements View.OnClickListener {
    final KcRechargeMain activity;

    SellImageClickListener(KcRechargeMain activity, byte marker) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String url = KcUserConfig.getDataString(activity.appContext, "bannerweburl");
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(activity.appContext, KcHtmlActivity.class);
            intent.putExtra("title", KcUserConfig.getDataString(activity.appContext, "bannername"));
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
