/*
 * Opens the tariff page in KcHtmlActivity, passing the configured tariff URL, a "flag" extra of
 * "true" and the tariff button label as the title.
 */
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

  TariffClickListener(KcFavourableActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    String url = KcUserConfig.getDataString(this.activity.mContext, KcUserConfig.JKEY_URL_TARIFF);
    // Fall back to the bundled tariff page when no URL is configured
    if ((url == null) || (url.length() == 0))
      url = "file:///android_asset/price.html";
    Intent intent = new Intent();
    intent.putExtra("flag", "true");
    intent.putExtra("url", url);
    intent.putExtra("title", this.activity.getResources().getString(R.string.favourate_button_tariff));
    intent.setClass(this.activity.mContext, KcHtmlActivity.class);
    this.activity.startActivity(intent);
  }
}
