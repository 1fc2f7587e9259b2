package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.jalmetix.common.component.JZADProgressBar;
import com.jalmetix.common.service.JZADSetupBC;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.DownloadClickListener;
import com.jalmetix.webshop.views.JZADDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The detail's progress button downloads the APK; installing and removing it update the button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest extends ShopTestBase {
    private static final String PACKAGE = "com.example.jizhang";

    /** what the system sends the manifest's receiver when a package comes or goes */
    private void packageBroadcast(String action) {
        Intent intent = new Intent(action, Uri.parse("package:" + PACKAGE));
        assertEquals(JZADSetupBC.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        new JZADSetupBC().onReceive(context, intent);
    }

    @Test
    public void progressButtonDownloadsAndFollowsThePackage() throws Exception {
        JZADDetailActivity detail = AppDetailTest.openDetail(this, "search");
        JZADProgressBar bar = byName(detail, "jzad_30_mBar");
        assertEquals("下载", bar.getText_label());
        bar.performClick();
        idleUntil(() -> "安装".equals(bar.getText_label()));
        assertEquals(20480, DownloadClickListener.apkFile(context, PACKAGE).length());
        CommentStore db = new CommentStore(context);
        assertEquals(1, db.getDownloadRecords("app101").get(0).getState());
        ShadowActivity.IntentForResult install = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals(Integer.parseInt(db.getDownloadRecords("app101").get(0).getId() + "1"), install.requestCode);

        // the installer returns with the app installed
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(detail).receiveResult(install.intent, Activity.RESULT_OK, null);
        assertEquals("打开", bar.getText_label());
        assertEquals(2, db.getDownloadRecords("app101").get(0).getState());

        shadowOf(context.getPackageManager()).deletePackage(PACKAGE);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED);
        idleUntil(() -> "安装".equals(bar.getText_label()));
        assertEquals(1, db.getDownloadRecords("app101").get(0).getState());

        shadowOf(context.getPackageManager()).installPackage(info);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED);
        idleUntil(() -> "打开".equals(bar.getText_label()));
        assertEquals(2, db.getDownloadRecords("app101").get(0).getState());
    }
}
