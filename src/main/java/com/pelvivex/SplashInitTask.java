/*
 * Runs the splash-screen startup work in one pass. It loads config.properties from the assets into
 * two AppConfig classes and the log switch, and stores the app version. Then, in order, it records
 * install time, starts account-bound requests when an account exists, resets install-record flags
 * on a version change, records the install, starts call log loading, turns on local push on a
 * first run and adds a shortcut once. State passes through KcUserConfig keys, so the order of
 * these reads and writes matters.
 */
package com.pelvivex;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.push.LocalPushManager;
import com.quadalor.util.AppConfig;
import com.quadalor.util.KcUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * 初始化启动数据
 */
final class SplashInitTask implements Runnable {
    /**
     * Source of the Context and the assets used by every step of run().
     */
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity splashactivity) {
        splashActivity = splashactivity;
    }

    @Override
    public final void run() {
        // the first run is told by DfineV, which the try block below writes
        boolean firstRun = KcUserConfig.getDataString(splashActivity.mContext, "DfineV").equals("");
        // A failure to read or parse the properties is only printed and the later steps still run;
        // AppConfig keeps its earlier values, and DfineV stays unwritten if the failure comes
        // before the write.
        try {
            Properties properties = new Properties();
            InputStream configStream = splashActivity.getAssets().open("config.properties");
            try {
                properties.load(configStream);
            } finally {
                // Closing in finally releases the asset stream even when load throws.
                configStream.close();
            }
            // platformId falls back to "5" when the inviete key is absent.
            com.pelvivex.AppConfig.platformId = properties.getProperty("inviete", "5");
            com.pelvivex.AppConfig.appVersion = KcUtil.getVersionName(splashActivity.mContext);
            KcUserConfig.setData(splashActivity.mContext, "DfineV", com.pelvivex.AppConfig.appVersion);
            // moRegister goes to the com.quadalor.util AppConfig, not the com.pelvivex one set
            // above.
            AppConfig.moRegister = properties.getProperty("moRegister", "yes");
            // Logging is on only when istestv is exactly "yes"; a missing key gives "no".
            CustomLog.setPrintlog(properties.getProperty("istestv", "no").equals("yes"));
            properties.clear();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        KcUtil.recordInstallTime(splashActivity.mContext);
        if(KcUserConfig.checkHasAccount(splashActivity.mContext)) {
            KcUtil.startBackgroundSync(splashActivity.mContext);
            KcUtil.requestMoreConfig(splashActivity.mContext);
            KcUtil.requestRegisterGift(splashActivity.mContext);
        }
        // When the installed version differs from the one stored under jkey_version, the new one
        // is stored and both install-record flags are set to true before recordInstall runs below.
        if(!KcUtil.getVersionName(splashActivity.mContext).equals(KcUserConfig.getDataString(splashActivity.mContext, "jkey_version", ""))) {
            KcUserConfig.setData(splashActivity.mContext, "jkey_version", KcUtil.getVersionName(splashActivity.mContext));
            KcUserConfig.setData(splashActivity.mContext, "recordinstall_no_uid", true);
            KcUserConfig.setData(splashActivity.mContext, "recordinstall_with_uid", true);
        }
        KcUtil.recordInstall(splashActivity.mContext);
        KcUtil.startCallLogLoad(splashActivity.mContext);
        // Local push is turned on only on a first run, as captured before the try block wrote
        // DfineV, and only when isCredentialMissing reports true for "3g".
        if(firstRun && LocalPushManager.isCredentialMissing(splashActivity.mContext, "3g")) {
            KcUserConfig.setData(splashActivity.mContext, "JKey_IsRunLocalPush", true);
            LocalPushManager.getInstance(splashActivity.mContext).onStateChanged(0, splashActivity.mContext);
        }

        // ShortCut reads as true while unset, so the shortcut is added once and the flag is then
        // cleared for later runs.
        if(KcUserConfig.getDataBoolean(splashActivity.mContext, "ShortCut", true)) {
            splashActivity.addShortcut();
            KcUserConfig.setData(splashActivity.mContext, "ShortCut", false);
        }
    }
}
