/*
 * Displays a pushed notice, or forwards a local push straight to its link. A local push (extra
 * localpush true) never fills the layout: with no activities registered in KcApplication it starts
 * AppConfig.intentAction carrying the link, otherwise it calls KcUtil.jumpUrl, and then it
 * finishes. Other pushes fill the notice text and button from extras and pass button taps to
 * PushNotifyClickListener, which receives this activity and can read its package-visible link,
 * type and push id fields.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

public class KcShowMsg extends Activity {

    private TextView contentView;
    private Button confirmButton;

    private String messageBody;
    String messageLink;
    String linkType;
    private String buttonText;
    String pushId;
    Context context = this;

    private View.OnClickListener clickListener = new PushNotifyClickListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kc_notice_display);
        final Intent intent = getIntent();

        if (intent.getBooleanExtra("localpush", false)) {// 判断是否为本地推，从而影响点击功能
            messageLink = intent.getStringExtra("messagelink");
            // A count of zero means no screen of the app is open, so the link travels inside the
            // launch intent instead of being opened directly.
            if (KcApplication.getInstance().getActivitySize() == 0) {
                Intent tempIntent = new Intent(AppConfig.intentAction);
                tempIntent.putExtra("messagelink", messageLink);
                startActivity(tempIntent);
            } else {
                KcUtil.jumpUrl(messageLink, context, 0, null);
            }
            finish();
        } else {
            contentView = (TextView) findViewById(R.id.notice_content);
            confirmButton = (Button) findViewById(R.id.notice_buttontext);

            messageBody = intent.getStringExtra("messagebody");
            messageLink = intent.getStringExtra("messagelink");
            linkType = intent.getStringExtra("messagelinktype");
            buttonText = intent.getStringExtra("messagebuttontext");
            pushId = intent.getStringExtra("push_id");

            // A missing or empty body or button text leaves the layout's default text in place.
            if (null != messageBody && messageBody.length() > 0) {
                contentView.setText(messageBody);
            }
            if (null != buttonText && buttonText.length() > 0) {
                confirmButton.setText(buttonText);
            }
            confirmButton.setOnClickListener(clickListener);
        }
    }
}
