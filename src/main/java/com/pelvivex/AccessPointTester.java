/*
 * Background thread that picks a working server for config requests and records the outcome under
 * the "jkey_testaccesspointstate" setting. It first tries the endpoint already set in KcHttpTools,
 * then a saved fallback host and port. Only after that does it ping every entry of
 * AppConfig.serverHosts, sort the results with AccessPointComparator and try each one until a
 * request succeeds. Success is read from the static responseReceived flag, which this class only
 * clears before each request. checkAccessPointState lets other code read the stored state later
 * and show the error dialog.
 */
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
  /**
   * Codes stored in the state setting; a run that ends with a working server leaves the value at
   * 0.
   */
  public static char stateNoNetwork = 100;

  public static char stateAllFailed = 200;
  public static char stateOk = 300;
  private Context context;
  /**
   * Cleared before each config request and checked right after it; nothing in this class sets it
   * to true.
   */
  public static boolean responseReceived = false;
  /** 判断能否上网时探测的地址 */
  public static String[] probeHosts = { "www.qq.com", "www.baidu.com" };

  public AccessPointTester(Context context)
  {
    this.context = context;
  }

  /**
   * Returns false and opens the network-error dialog when the last run left a nonzero state code.
   */
  public static boolean checkAccessPointState(Context aContext)
  {
    boolean ok = true;
    if (KcUserConfig.getDataInt(aContext, "jkey_testaccesspointstate") != 0)
    {
      Intent intent = new Intent(aContext, KcDialogActivity.class);
      intent.putExtra("NetworkError", ok);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      aContext.startActivity(intent);
      ok = false;
    }
    return ok;
  }

  @Override
  public final void run()
  {
    super.run();

    // Reset first so that a code from an earlier run does not linger.
    KcUserConfig.setData(this.context, "jkey_testaccesspointstate", 0);
    if (!KcNetWorkTools.isNetworkAvailable(this.context))
    {
      // With no network at all, store the code, wait one second, then show the error dialog and
      // stop.
      KcUserConfig.setData(this.context, "jkey_testaccesspointstate", stateNoNetwork);
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
      }
      Intent intent = new Intent(this.context, KcDialogActivity.class);
      intent.putExtra("NetworkError", true);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
      return;
    }
    responseReceived = false;
    Hashtable params = new Hashtable();
    params.put("flag", KcUserConfig.getDataString(this.context, "APPSERVER_DEFAULT_CONFIG"));
    // The first attempt uses the current endpoint; with no account or no stored phone number it
    // goes through changePhoneNumber instead.
    if ((KcUserConfig.checkHasAccount(this.context)) && (KcUserConfig.getDataString(this.context, "PREFS_PHONE_NUMBER").length() > 0))
    {
      KcCoreService.requstConfigAppMethod(this.context, "config/app", params, "auto");
    }
    else
    {
      KcCoreService.changePhoneNumber(this.context);
    }
    if (!responseReceived)
    {
      String durl = KcUserConfig.getDataString(this.context, "UriPrefixVice");
      String dport = KcUserConfig.getDataString(this.context, "UriPrefixPort");
      // Fallback: the host and port saved by an earlier successful probe, tried only when both are
      // non-empty.
      if ((durl.length() > 0) && (dport.length() > 0))
      {
        responseReceived = false;
        KcHttpTools.getInstance(this.context).setUri_prefix(durl);
        KcHttpTools.getInstance(this.context).setUri_port(dport);
        if (KcUserConfig.checkHasAccount(this.context)){
          KcCoreService.requstConfigAppMethod(this.context, "config/app", params, "auto");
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
        List<AccessPointResult> testedPoints = new ArrayList<AccessPointResult>();
        for (int i = 0; i < AppConfig.serverHosts.length; ++i)
        {
          String pingResult = AccessPointResult.ping(AppConfig.serverHosts[i]);
          if (pingResult == null || pingResult.length() == 0)
            continue;
          // Loss is read from the two characters before "% packet loss", with spaces and commas
          // removed; e.g. ", 25% packet loss" gives 25 and ", 0% packet loss" gives 0.
          int lossIndex = pingResult.indexOf("% packet loss");
          int packetLoss = Integer.parseInt(pingResult.substring(lossIndex - 2, lossIndex).replaceAll(" ", "").replaceAll(",", ""));
        
          // Skips the 19-character "min/avg/max/mdev = " marker and drops the last character; e.g.
          // "10.1/20.2/30.3/1.1 ms" becomes "10.1/20.2/30.3/1.1m", whose second field, 20.2, is
          // the average. Output without these markers makes the parsing throw.
          String[] timeInfos = pingResult.substring(19 + pingResult.indexOf("min/avg/max/mdev = "), -1 + pingResult.length()).replaceAll(" ", "").split("/");
          float avgDelay = Float.parseFloat(timeInfos[1]);
          // Host i is paired with port i.
          AccessPointResult accessPoint = new AccessPointResult(AppConfig.serverHosts[i], AppConfig.serverPorts[i], packetLoss, avgDelay);
          testedPoints.add(accessPoint);
        }
        // Best first: lowest loss, then lowest average delay.
        Collections.sort(testedPoints, new AccessPointComparator(this));
        Iterator iterator = testedPoints.iterator();
        do
        {
          // Running out of points, including when the list is empty, stores stateOk; a success
          // instead ends the loop with the state still 0.
          if (!iterator.hasNext())
          {
            KcUserConfig.setData(this.context, "jkey_testaccesspointstate", stateOk);
            break;
          }         
			AccessPointResult accessPoint = (AccessPointResult)iterator.next();
			KcHttpTools.getInstance(this.context).setUri_prefix(accessPoint.getHost());
			KcHttpTools.getInstance(this.context).setUri_port(accessPoint.getPort());
			responseReceived = false;
			KcCoreService.requstConfigAppMethod(this.context, "config/app", params, "auto");

			// The working host and port are saved so that the next run tries them before probing.
			if (responseReceived)
			{
			KcUserConfig.setData(this.context, "UriPrefixVice", accessPoint.getHost());
			KcUserConfig.setData(this.context, "UriPrefixPort",	 accessPoint.getPort());
			}
		} while (!responseReceived);
      }
    }
  }
}
