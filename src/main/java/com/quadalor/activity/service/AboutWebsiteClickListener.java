/*
 * Opens the mobile website inside the in-app web view, already logged in, when the user taps the
 * website entry on the about screen. It builds an auto-login URL from the stored account id and
 * the encrypted stored password. If no network is available, it shows a toast instead.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcCryptUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;
import lib.util.text.KcUrlHelper;

final class AboutWebsiteClickListener implements View.OnClickListener {
    /** 手机官网的地址 */
    static String websiteUrl = "http://wap.portal.example/";
    final KcAboutActivity activity;

    AboutWebsiteClickListener(KcAboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        MobclickAgent.onEvent(activity.mContext, "htOfficeWebsite");
        if (KcNetWorkTools.isNetworkAvailable(activity.mContext)) {
            Intent intent = new Intent();
            String userid = KcUserConfig.getDataString(activity.mContext, "PREFS_ID_OF_KC");
            String password = KcCryptUtil.encrypt(KcUserConfig.getDataString(activity.mContext, "PREFS_PASSWORD_OF_KC"));
            String url = KcUrlHelper.encodeUrl("index.php");
            // The path segments are userId, pwd, targetUrl and key. The password is encrypted
            // before it is joined in, so key is the encryption of the user id followed by the
            // already encrypted password and the encoded target.
            String urlTo = websiteUrl + "index.php?autoLogin/index/userId/" + userid + "/pwd/" + password + "/targetUrl/" + url + "/key/" + KcCryptUtil.encrypt(userid + password + url);
            intent.putExtra("flag", "false");
            intent.putExtra("url", urlTo);
            intent.putExtra("title", "3G" + activity.getResources().getString(R.string.setting_governmentwap));
            intent.setClass(activity.mContext, KcHtmlActivity.class);
            activity.startActivity(intent);
            // Returning here keeps the no-network toast below from showing after a successful
            // launch.
            return;
        }
        activity.mToast.show(activity.getResources().getString(R.string.not_network_connon_msg), 0);
    }
}
