package com.pelvivex;

import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AccessPointResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class AccessPointTester extends Thread
{
  public static char stateNoNetwork = 100;

  public static char stateAllFailed = 200;
  public static char stateOk = 300;
  private Context context;
  public static boolean responseReceived = false;
  /** 判断能否上网时探测的地址 */
  public static String[] probeHosts = { "www.qq.com", "www.baidu.com" };

  public AccessPointTester(Context paramContext)
  {
    this.context = paramContext;
  }

  public static boolean checkAccessPointState(Context aContext)
  {
    boolean b = true;
    if (KcUserConfig.getDataInt(aContext, "jkey_testaccesspointstate") != 0)
    {
      Intent intent = new Intent(aContext, KcDialogActivity.class);
      intent.putExtra("NetworkError", b);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      aContext.startActivity(intent);
      b = false;
    }
    return b;
  }

  @Override
  public final void run()
  {
    super.run();

    KcUserConfig.setData(this.context, "jkey_testaccesspointstate", 0);
    if (!KcNetWorkTools.isNetworkAvailable(this.context))
    {
      KcUserConfig.setData(this.context, "jkey_testaccesspointstate", stateNoNetwork);
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
      }
      Intent intent2 = new Intent(this.context, KcDialogActivity.class);
      intent2.putExtra("NetworkError", true);
      intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent2);
      return;
    }
    responseReceived = false;
    Hashtable ht = new Hashtable();
    ht.put("flag", KcUserConfig.getDataString(this.context, "APPSERVER_DEFAULT_CONFIG"));
    if ((KcUserConfig.checkHasAccount(this.context)) && (KcUserConfig.getDataString(this.context, "PREFS_PHONE_NUMBER").length() > 0))
    {
      KcCoreService.requstConfigAppMethod(this.context, "config/app", ht, "auto");
    }
    else
    {
      KcCoreService.changePhoneNumber(this.context);
    }
    if (!responseReceived)
    {
      String durl = KcUserConfig.getDataString(this.context, "UriPrefixVice");
      String dport = KcUserConfig.getDataString(this.context, "UriPrefixPort");
      if ((durl.length() > 0) && (dport.length() > 0))
      {
        responseReceived = false;
        KcHttpTools.getInstance(this.context).setUri_prefix(durl);
        KcHttpTools.getInstance(this.context).setUri_port(dport);
        if (KcUserConfig.checkHasAccount(this.context)){
          KcCoreService.requstConfigAppMethod(this.context, "config/app", ht, "auto");
        }else {
          KcCoreService.changePhoneNumber(this.context);
        }
        if (responseReceived)
          return;
      }
      // 保存的接入点不可用时，测试各接入点并按丢包率和延时依次尝试
      if (!((AccessPointResult.isReachable(probeHosts[0])) || (AccessPointResult.isReachable(probeHosts[1]))))
      {
        KcUserConfig.setData(this.context, "jkey_testaccesspointstate", stateAllFailed);
      }
      else
      {
        List<AccessPointResult> testailed = new ArrayList<AccessPointResult>();
        for (int i = 0; i < AppConfig.serverHosts.length; ++i)
        {
          String str4 = AccessPointResult.ping(AppConfig.serverHosts[i]);
          if (str4 == null || str4.length() == 0)
            continue;
          int j = str4.indexOf("% packet loss");
          int k = Integer.parseInt(str4.substring(j - 2, j).replaceAll(" ", "").replaceAll(",", ""));
        
          String[] timeginfos = str4.substring(19 + str4.indexOf("min/avg/max/mdev = "), -1 + str4.length()).replaceAll(" ", "").split("/");
          float f = Float.parseFloat(timeginfos[1]);
          AccessPointResult localAccessPointResult = new AccessPointResult(AppConfig.serverHosts[i], AppConfig.serverPorts[i], k, f);
          testailed.add(localAccessPointResult);
        }
        Collections.sort(testailed, new AccessPointComparator(this));
        Iterator localIterator = testailed.iterator();
        do
        {
          if (!localIterator.hasNext())
          {
            KcUserConfig.setData(this.context, "jkey_testaccesspointstate", stateOk);
            break;
          }         
			AccessPointResult localAccessPointResult = (AccessPointResult)localIterator.next();
			KcHttpTools.getInstance(this.context).setUri_prefix(localAccessPointResult.getHost());
			KcHttpTools.getInstance(this.context).setUri_port(localAccessPointResult.getPort());
			responseReceived = false;
			KcCoreService.requstConfigAppMethod(this.context, "config/app", ht, "auto");

			if (responseReceived)
			{
			KcUserConfig.setData(this.context, "UriPrefixVice", localAccessPointResult.getHost());
			KcUserConfig.setData(this.context, "UriPrefixPort",	 localAccessPointResult.getPort());
			}
		} while (!responseReceived);
      }
    }
  }
}
