package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

final class TariffClickListener
  implements View.OnClickListener
{
  final KcFavourableActivity activity;

  TariffClickListener(KcFavourableActivity paramKcFavourableActivity)
  {
    this.activity = paramKcFavourableActivity;
  }

  public final void onClick(View paramView)
  {
    String str1 = KcUserConfig.getDataString(this.activity.mContext, KcUserConfig.JKEY_URL_TARIFF);
    // Fall back to the bundled tariff page when no URL is configured
    if ((str1 == null) || (str1.length() == 0))
      str1 = "file:///android_asset/price.html";
    Intent localIntent = new Intent();
    // flag is put as the string "true", not a boolean, so it must be read back with
    // getStringExtra.
    localIntent.putExtra("flag", "true");
    localIntent.putExtra("url", str1);
    // The page title comes from the same resource as the tariff button text.
    localIntent.putExtra("title", this.activity.getResources().getString(R.string.favourate_button_tariff));
    localIntent.setClass(this.activity.mContext, KcHtmlActivity.class);
    this.activity.startActivity(localIntent);
  }
}
