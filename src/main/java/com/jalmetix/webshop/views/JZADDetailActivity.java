/*
 * Shows the product detail page and keeps its install/open button in step with package state.
 * onCreate reads the product and source key from CApplication, builds a JZADDetail view and posts
 * a DetailLoadRunnable 500 ms later. onActivityResult starts a StatusCheckThread for request code
 * 0, or decodes any other code into a store key plus a one-digit flag, looks the package up in
 * CommentStore and relabels the detail view's button by whether the package is installed. onStop
 * keeps the button's task in AdRegistry.pausedTasks when a download is paused, and onDestroy
 * releases the shared download tracker.
 */
package com.jalmetix.webshop.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.DelayedPackageTask;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.DetailLoadRunnable;
import com.jalmetix.v200.StatusCheckThread;
import com.jalmetix.webshop.component.JZADDetail;

import java.util.List;

public class JZADDetailActivity extends BaseActivity {

    /* 资源帮助类 */
    private DebugLogger resourceHelper = new DebugLogger();

    private String source;// 来源标记
    private AppInfo product;// 数据模型
    private JZADDetail detailView;// 详情页
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there;
     * used for the delayed detail load.
     */
    private Handler handler = new Handler();

    /**
     * Static accessor for the product loaded in onCreate; it returns null before onCreate or when
     * onCreate finished for a home exit.
     */
    public static AppInfo getProduct(JZADDetailActivity detailActivity) {
        return detailActivity.product;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Request code 0 starts a new StatusCheckThread bound to this activity each time
                // that request returns.
                StatusCheckThread statusCheckTask = new StatusCheckThread(this);
                statusCheckTask.start();
                break;
            default:
                // Any other code is read as decimal text whose last digit is a flag and whose
                // leading digits are the CommentStore key; e.g. 4071 gives key "407" and flag "1".
                String flago = requestCode + "";
                CommentStore db = new CommentStore(this);
                StringBuffer key = new StringBuffer("");
                String packageName = "";
                String flag = "";
                String packageNameKey = "";
                List<String> comList = null;
                if (flago != null && flago.length() > 0) {
                    packageNameKey = flago.substring(0, flago.length() - 1);
                    flag = flago.substring(flago.length() - 1, flago.length());
                }
                // Only flag 1 is handled; other flags reach the break with no effect.
                if (flag.equals("1")) {
                    comList = db.queryPackage(packageNameKey);
                    // queryPackage yields either the package name alone or the name followed by a
                    // second value, which is appended to key; any other size leaves packageName
                    // empty.
                    if (comList != null && comList.size() == 2) {
                        packageName = comList.get(0);
                        key.append(comList.get(1));
                    }
                    if (comList != null && comList.size() == 1) {
                        packageName = comList.get(0);
                    }
                    // A package counts as installed when its name appears in the list returned by
                    // getInstalledPackages.
                    int index = resourceHelper.getInstalledPackages(this).indexOf(packageName);
                    if (index != -1) {
                        // When installed, the stored state becomes 2 and the button shows 打开
                        // without its image.
                        db.updateState(packageName, 2);
                        DelayedPackageTask delayedPackageTask = detailView.getConfig();
                        if (delayedPackageTask != null) {
                            delayedPackageTask.getButton().setShowImg(false);
                            delayedPackageTask.getButton().setText_label("打开");
                        }
                    } else {
                        // When not installed, the button goes back to 安装 with its progress reset
                        // to 0 and no image.
                        DelayedPackageTask delayedPackageTask = detailView.getConfig();
                        if (delayedPackageTask != null) {
                            delayedPackageTask.getButton().setShowImg(false);
                            delayedPackageTask.getButton().setText_label("安装");
                            delayedPackageTask.getButton().setProgress(0);
                        }

                    }
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bl stays true unless the activity is torn down for a home exit, and it gates all page
        // setup.
        boolean bl = true;
        if (savedInstanceState != null) {
            boolean homeExit = savedInstanceState.getBoolean("HomeExit");
            if (homeExit && (AdRegistry.channelId.equals("0") || AdRegistry.channelId.equals(""))) {
                CApplication.getInstance().finishActivities();
                CApplication.getInstance().resetApp();
                finish();
                bl = false;
            }
        }

        if (bl) {
            // Registered through addFinishableActivity rather than the addActivity used by the
            // other pages.
            CApplication.getInstance().addFinishableActivity(this);
            super.overridePendingTransition(
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_fade"),
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_hold"));

            /* 获取数据模型 */
            product = CApplication.getInstance().getTertiaryInfo();
            /* 获取来源标记 */
            source = CApplication.getInstance().getCurrentKey();
            /* 详情页 */
            detailView = new JZADDetail(this, product, source);
            setContentView(detailView);
            // DetailLoadRunnable runs on this handler 500 ms after detailView becomes the content,
            // so the view already exists when it starts.
            handler.postDelayed(new DetailLoadRunnable(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloadTracker is a static AdRegistry field, so releasing it here affects every user of
        // it; the null check covers when it was never set.
        if (AdRegistry.downloadTracker != null) {
            AdRegistry.downloadTracker.release();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean bl = true;
        // Only the first back press closes all tracked activities. Repeat back events are reported
        // as handled without doing anything.
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    CApplication.getInstance().finishActivities();
                    // After finishActivities, the result of the default back handling is what this
                    // method returns.
                    bl = super.onKeyDown(keyCode, event);
                    break;
            }
        }
        return bl;
    }

    @Override
    protected void onStop() {
        super.onStop();

        DelayedPackageTask config = null;

        // With no detail view, as after a home exit, there is no task to record, so onStop returns
        // early.
        if (detailView != null) {
            config = detailView.getConfig();
        } else {
            return;
        }

        if (config == null)
            return;

        // Buttons labelled 安装 or 打开 are not mid-download and are left alone; for any other label
        // only the pause state decides whether the task is put in or removed from pausedTasks
        // under its key.
        if (config.getButton().isPause() && !config.getButton().getText_label().equals("安装")
                && !config.getButton().getText_label().equals("打开")) {
            // 由下载中跳转到其他页面, 则进入pause队列
            AdRegistry.pausedTasks.put(config.getKey(), config);
        } else if (!config.getButton().isPause() && !config.getButton().getText_label().equals("安装")
                && !config.getButton().getText_label().equals("打开")) {
            // 未暂停时跳转到其他页面, 则移出pause队列
            AdRegistry.pausedTasks.remove(config.getKey());
        }
    }
}
