/*
 * Shows the page named by the intent's "url" extra in a JavaScript-enabled WebView, titled from
 * the "title" extra. The title chooses the bottom button's action, either favourable offers or
 * recharge, or hides the button. The WebViewClient keeps link navigation inside the view. Each
 * page start shows a progress dialog, which closes on page finish, after a 20-second timer, or in
 * onPause. Back walks the web history before leaving the activity.
 */
package com.quadalor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.quadalor.base.CustomLog;
import com.pelvivex.KC2011;
import com.quadalor.activity.service.KcFavourableActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 加载Html页面
 * <p>
 * 
 */
public class KcHtmlActivity extends KcBaseActivity {

    private WebView mWebView;
    private Button mWebViewButton;
    private final String TAG = "KcHtmlActivity";
    String flagbutton = "";
    /**
     * Increased on every page start. Each timer thread keeps the value from its own start and
     * closes the dialog only if no newer load has begun, so an old timer cannot close a newer
     * page's dialog. It is volatile so the background thread sees increases made on the main
     * thread.
     */
    private volatile int mLoadSeq = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_html);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back);
        init();
    }

    private void init() {
        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        mTitleTextView.setText(title);
        final String flag = intent.getStringExtra("flag");
        mWebViewButton = (Button) findViewById(R.id.webbiewbutton);

        if (title.equals("资费说明")) {
            mWebViewButton.setOnClickListener(mWebViewButtonTariffListener);
            mWebViewButton.setText("查看优惠");
        } else if (title.equals("充值说明")) {
            mWebViewButton.setOnClickListener(mWebViewButtonRechargeListener);
            mWebViewButton.setText("我要充值");
        } else {
            mWebViewButton.setVisibility(View.GONE);
        }
        String url = intent.getStringExtra("url");

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    dismissProgressDialog();
                    // The button becomes visible again after a load only when the "flag" extra
                    // equals the literal "true".
                    if (flag.equals("true")) {
                        mWebViewButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CustomLog.i(TAG, url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CustomLog.i(TAG, url);
                try {
                    loadProgressDialog("正在加载页面，请稍候...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 20秒后自动关闭加载提示
                final int seq = ++mLoadSeq;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (seq == mLoadSeq) {
                            dismissProgressDialog();
                        }
                    }
                }).start();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the page history while there is any, and only then falls through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <b>方法描述：</b>资费说明监听事件 <li>
     **/
    private View.OnClickListener mWebViewButtonTariffListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MobclickAgent.onEvent(mContext, "hllCostInfoClick");
            // The activity finishes before KcFavourableActivity starts, so Back from there skips
            // this page.
            finish();
            Intent intent = new Intent();
            intent.setClass(mContext, KcFavourableActivity.class);
            startActivity(intent);
        }
    };

    /**
     * <b>方法描述：</b>充值说明监听事件 <li>
     **/
    private View.OnClickListener mWebViewButtonRechargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "hmmRechargeClick");
            finish();
            Intent intent = new Intent();
            // Asks listeners to close the settings view before KC2011 switches to tab index 2.
            intent.setAction("com.jalveto.action.closesettingview");
            sendBroadcast(intent);
            // 切换到充值页面
            KC2011.switchTab(2);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog here keeps it from staying up while the activity is not in the
        // foreground.
        dismissProgressDialog();
    }

}
