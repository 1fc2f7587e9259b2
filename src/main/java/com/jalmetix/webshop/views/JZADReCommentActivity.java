/*
 * Shows the reply page for the app held as the application's primary info: after the shared
 * HomeExit check, it registers with CApplication through addActivity, sets the fade/hold
 * transition, and uses a JZADReComment view built from that info as its content.
 */
package com.jalmetix.webshop.views;

import android.os.Bundle;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.webshop.component.JZADReComment;

public class JZADReCommentActivity extends BaseActivity {
    /* 资源帮助类 */
    private DebugLogger resourceHelper = new DebugLogger();

    /**
     * Set only when onCreate does not finish for a home exit.
     */
    private JZADReComment reCommentView;//回复组件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean bl = true;

        if (savedInstanceState != null) {
            boolean homeExit = savedInstanceState.getBoolean("HomeExit");
            // A restored HomeExit under channel id "0" or empty calls finishActivities and
            // resetApp and finishes instead of building the page.
            if (homeExit && (AdRegistry.channelId.equals("0") || AdRegistry.channelId.equals(""))) {
                CApplication.getInstance().finishActivities();
                CApplication.getInstance().resetApp();
                finish();
                bl = false;
            }
        }

        if (bl) {
            CApplication.getInstance().addActivity(this);
            // The two resource ids looked up by name are the enter and exit animations for this
            // transition.
            super.overridePendingTransition(
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_fade"),
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_hold"));
            /* 获取回复包名 */
            AppInfo reCommentInfo = CApplication.getInstance().getPrimaryInfo();
            /* 回复页 */
            reCommentView = new JZADReComment(this, reCommentInfo);
            setContentView(reCommentView);
        }
    }
}
