/*
 * Shows one text block of stored client settings, read once when the screen is created. The values
 * are the version, the service phone, the channel id from AppConfig.platformId, the server address
 * prefix and the contact auto-backup time, all except the channel id taken from KcUserConfig by
 * key.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quadalor.base.KcUserConfig;
import com.pelvivex.AppConfig;
import com.sangdh.R;

public class KcServiceInfoActivity extends Activity{
	
	TextView mTextView;
	Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_services_info);
        mTextView = (TextView) findViewById(R.id.servce_info);
        // Each value is looked up by its key string at this point. Changes made while the screen
        // is open are not shown until it is created again.
        mTextView.setText("当前客服端保存的一些信息:\npv:"+"android"+"\nV:"+KcUserConfig.getDataString(context,"DfineV")+"\n客服电话:"+KcUserConfig.getDataString(context, "service_phone")+"\n当前渠道号:"
        		+AppConfig.platformId+"\n当前服务器地址:"+KcUserConfig.getDataString(context, "DfineUri_prefix")+"\n自动备份时间:"+KcUserConfig.getDataString(this, "ContactAutoBakTime"));
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();

    }
}
