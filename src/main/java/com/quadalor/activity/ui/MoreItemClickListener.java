/*
 * Handles a tap on one grid cell by dispatching on the item's type. "in" items jump inside the app
 * by a numeric target, "wap" items open a URL extended with the user's stored parameters, and
 * "in_apk" items treat the target as a package name to launch, update or download. Every other
 * type is handled as a plugin archive saved under the adapter's local path, which is downloaded,
 * updated or opened. The dialogs shown here hand their buttons to UpdateClickListener,
 * LaunchAppClickListener or ArchiveInstallClickListener, which call back into the adapter's
 * downloadOrInstall, launchPackage or openPlugin.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.pelvivex.AppConfig;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCryptUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.io.File;
import java.util.Hashtable;

final class MoreItemClickListener
    implements View.OnClickListener
{

    final MoreAppAdapter2 adapter;
    private KcMoreAppItem item;

    public MoreItemClickListener(MoreAppAdapter2 moreappadapter2, KcMoreAppItem moreappitem)
    {
        adapter = moreappadapter2;
        item = moreappitem;
    }

    //处理item被点击时的事件
    @Override
    public final void onClick(View view)
    {
        PackageInfo packageinfo;
        String apkUrl;
        if("in".equals(item.getType()))//内部路径
        {
        	// The target must be a decimal integer; parseInt throws NumberFormatException
        	// otherwise, and nothing here catches it. Six listed values pass 3000 and a fixed code
        	// to jumpUrl; any other passes 0 and null.
        	int i = Integer.parseInt(item.getTarget());
        	if(i == 3004){
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"003");
        	}else if (i == 3035) {
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"004");
			}else if (i == 3036) {
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"005");
			}else if (i == 3034) {
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"006");
			}else if (i == 3002) {
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"007");
			}else if (i == 3003) {
        		KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 3000,"008");
			}else{
				KcUtil.jumpUrl(item.getTarget(), adapter.activity.mContext, 0, null);
			}
            return;
        }
        if("wap".equals(item.getType()))//wap路径
        {
        	// Hashtable throws on a null value, so each stored setting read here must yield a
        	// non-null string; the password is encrypted before it joins the query.
        	Hashtable<String,String> hashdata = new Hashtable<String, String>();
        	hashdata.put("uid",KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_ID_OF_KC"));
        	hashdata.put("phone",KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_PHONE_NUMBER"));
    		hashdata.put("pv","android");
    		hashdata.put("v",AppConfig.appVersion);
    		hashdata.put("brandid","3g");
    		hashdata.put("pwd", KcCryptUtil.encrypt(KcUserConfig.getDataString(adapter.activity.mContext, "PREFS_PASSWORD_OF_KC")));
    		
    		Intent intent = new Intent();
            String url;
            if(item.getTarget().indexOf("?") != -1){
            	url = (new StringBuilder(item.getTarget())).append("&").append(KcCoreService.enmurParse(hashdata)).toString();
            }else{
            	url = (new StringBuilder(item.getTarget())).append("?").append(KcCoreService.enmurParse(hashdata)).toString();
            }
            intent.putExtra("title", item.getName());
            // Targets containing "type=web" open through ACTION_VIEW for whatever app handles the
            // URL; others go to the app's own action with the name, an empty string and the URL,
            // plus the title extra.
            if(item.getTarget().indexOf("type=web") != -1){
            	
            	Uri weburi = Uri.parse(url);
            	Intent webIntent = new Intent(Intent.ACTION_VIEW,weburi);
            	adapter.activity.startActivity(webIntent);
            }else{
            	intent.putExtra("AboutBusiness", new String[] {
                        item.getName(), "", url
                    });
                    intent.setAction("com.sangdh.intent.action.SINA_WEIBO");
                    adapter.activity.startActivity(intent);
            }
            return;
        }
        if("in_apk".equals(item.getType()))//内部下载
        {
            MoreAppAdapter2 moreappadapter2 = adapter;
            KcMoreAppItem moreappitem = item;
            // For "in_apk" the target is the package name; a null or empty one shows a toast and
            // stops.
            String packageName = moreappitem.getTarget();
            if(packageName == null || packageName.equals(""))
            {
                moreappadapter2.activity.mToast.show("软件不能启动，请联系客服！", 0);
                return;
            }
            packageinfo = null;
            // NameNotFoundException means the package is not installed, which leaves packageinfo
            // null.
            try{
                packageinfo = moreappadapter2.activity.getPackageManager().getPackageInfo(packageName, 0);
            }
            catch(PackageManager.NameNotFoundException namenotfoundexception)
            {
                packageinfo = null;
            }
            if(packageinfo == null)
            {
            	// Not installed: an APK already saved locally opens in the installer, otherwise
            	// the download prompt appears.
            	moreappadapter2.downloadOrInstall(moreappitem.getDownloadUrl(), moreappitem.getDescription(), false, true);
            } else
            if(moreappitem.getVersion() != null && moreappitem.getVersion().length() > 0 && packageinfo.versionName.equals(moreappitem.getVersion()))
            {
            	moreappadapter2.launchPackage(packageinfo);
            } else
            {
                String updateHint = moreappitem.getUpdateHint();
                // Without a server-supplied hint, the text comes from a string resource formatted
                // with the app name.
                if(updateHint == null || updateHint.equals(""))
                {
                    String hintFormat = moreappadapter2.activity.getResources().getString(R.string.more_update_hint);
                    String appName = moreappitem.getName();
                    updateHint = String.format(hintFormat, new Object[] {
                        appName
                    });
                }
                String dialogTitle = moreappitem.getName();
                // Yes forces a fresh download with start set; No launches the installed version
                // unchanged.
                moreappadapter2.activity.showYesNoDialog(dialogTitle, updateHint, new UpdateClickListener(moreappadapter2, moreappitem.getDownloadUrl(), moreappitem.getDescription(), true), new LaunchAppClickListener(moreappadapter2, packageinfo));
            }
            return;
        }
        MoreAppAdapter2 moreappadapter2 = adapter;
        apkUrl = item.getDownloadUrl();
        Context context = moreappadapter2.activity.mContext;
        // Any other type is a plugin archive whose file name comes from the download URL.
        String apkPath = moreappadapter2.resolveLocalPath(apkUrl);
        File f = new File(apkPath);
        if(!f.exists())//从未下载过，重新下载
        {
            // Never saved: goes through the download prompt, with needStart false so the result
            // opens as a plugin.
            adapter.downloadOrInstall(item.getDownloadUrl(), item.getDescription(), false, false);
            return;
        }
        
        PackageManager pm = adapter.activity.getPackageManager();
        // The saved archive's own package info is compared with the item version: a different
        // versionName shows the update dialog, where Yes deletes and re-downloads and No opens the
        // existing archive. An archive that cannot be parsed, or one with the same version, opens
        // as a plugin at once.
        packageinfo = pm.getPackageArchiveInfo(f.getPath(), 1);
        if(packageinfo != null && !packageinfo.versionName.equals(item.getVersion()))
        {
            String updateHint = item.getUpdateHint();
            if(updateHint == null || updateHint.equals(""))
            {
                String hintFormat = adapter.activity.getResources().getString(R.string.more_update_hint);
                String appName = item.getName();
                updateHint = String.format(hintFormat, new Object[] {
                    appName
                });
            }
            String dialogTitle = item.getName();
            adapter.activity.showYesNoDialog(dialogTitle, updateHint, new UpdateClickListener(adapter, item.getDownloadUrl(), item.getDescription(), false), new ArchiveInstallClickListener(this, apkPath));
            return;
        } else
        {
            adapter.openPlugin(apkPath, adapter.activity.mContext);
            return;
        }
    }
}
