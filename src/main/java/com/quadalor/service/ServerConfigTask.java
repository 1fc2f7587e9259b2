package com.quadalor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.push.LocalPushManager;
import com.quadalor.util.AccessPointResult;
import com.quadalor.util.AppConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ServerConfigTask implements Runnable {
	private final JSONObject config;
	private final Context context;

	ServerConfigTask(JSONObject config, Context context) {
		this.config = config;
		this.context = context;
	}

    /**
     * Resolves every sip address/port pair, orders the pairs by the measured value and stores them comma separated.
     */
    private void saveDirectCallAddrs(JSONObject djson) {
        try {
            List<String> addrPortList = new ArrayList<String>();
            JSONArray sip_addr = djson.getJSONArray("sip_addr");
            JSONArray sip_port = djson.getJSONArray("sip_port");
            for (int i = 0; i < sip_addr.length(); i++) {
                for (int j = 0; j < sip_port.length(); j++) {
                    try {
                        String addrPort = InetAddress.getByName(sip_addr.get(i).toString()).getHostAddress() + ":" + sip_port.get(j).toString();
                        addrPortList.add(addrPort.replaceAll(" ", ""));
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
            }
            HashMap<Double, String> calledHashMap = AccessPointResult.measureDelays(addrPortList);
            List<Map.Entry<Double, String>> calledList = new ArrayList<Map.Entry<Double, String>>(
                    calledHashMap.entrySet());
            Collections.sort(calledList, new EntryKeyComparator());
            StringBuffer adressBuffer = new StringBuffer();
            for (int z = 0; z < calledList.size(); z++) {
                Map.Entry<Double, String> mapping = calledList.get(z);
                adressBuffer.append(mapping.getValue()).append(",");
            }
            KcUserConfig.setData(context, "JKEY_DRIECTCALLADDRANDPORT", adressBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public final void run() {
		if (config != null) {
			JSONObject jso_bootini = null;
			try {
				int code = config.getInt("result");
				if (code != 0) {
					KcUserConfig.setData(context, "jkey_getdefaulttime", System.currentTimeMillis()/1000);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			
			try {
				jso_bootini = config.getJSONObject("defaultconfig").getJSONObject("bootini");
				JSONArray jsa = jso_bootini.getJSONArray("paytypes");
				KcUserConfig.setData(context, "RechargePayTypesInfo", jsa.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			KcUserConfig.setData(context, KcUserConfig.JKEY_AD_SWITCH, KcJsonTool.GetStringFromJSON(jso_bootini, "ad_switch"));
			try {
                KcUserConfig.setData(context, "APPSERVER_DEFAULT_CONFIG",config.getString("flag"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context, "UpompWebsite",KcJsonTool.GetStringFromJSON(jso_bootini,"url_online"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject plugins = jso_bootini.getJSONObject("plugins");
				KcUserConfig.setData(context, "DfinePhoneNumberUrl",plugins.getString("location"));
				KcUserConfig.setData(context,"DfineAlipayDownUrl", plugins.getString("alipay"));
				KcUserConfig.setData(context,"jkey_jzdownurl", plugins.getString("jz_sdk"));
				KcCoreService.downAlipayApk(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

                JSONObject push_connect_url = jso_bootini.getJSONObject("push_connect_url");
                JSONArray ja_ip = push_connect_url.getJSONArray("ip");
                JSONArray ja_port = push_connect_url.getJSONArray("port");
                AppConfig.pushIpJsonArr = ja_ip;
                AppConfig.pushPortJsonArr = ja_port;
                String ipinfo = "";
                for (int i = 0; i < AppConfig.pushIpJsonArr.length(); i++) {
                    Object val = AppConfig.pushIpJsonArr.get(i);
                    if (val != null) {
                        if (ipinfo.length() > 0) {
                            ipinfo += ("," + val.toString());
                        } else {
                            ipinfo = val.toString();
                        }
                    }
                }

                KcUserConfig.setData(context,"jkey_tcp_host",ipinfo);
                String portinfo = "";
                for (int i = 0; i < AppConfig.pushPortJsonArr.length(); i++) {
                    Object val = AppConfig.pushPortJsonArr.get(i);
                    if (val != null) {
                        if (portinfo.length() > 0) {
                            portinfo += ("," + val.toString());
                        } else {
                            portinfo = val.toString();
                        }
                    }
                }

                KcUserConfig.setData(context,"jkey_tcp_port",portinfo);

				Bundle extras = new Bundle();
				extras.putString("action", "com.kc.tcp.heartbear");
				Intent intent = new Intent(context, KcCoreService.class);
				intent.putExtras(extras);
				context.startService(intent);
				KcUserConfig.setData(context, "jkey_getdefaulttime", System.currentTimeMillis() / 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			CustomLog.i("KcCoreService", "Resource.sipPortJsonArr="+AppConfig.pushPortJsonArr);
			try {
				KcUserConfig.setData(context, "service_phone", KcJsonTool.GetStringFromJSON(jso_bootini, "service_phone"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject djson = jso_bootini.getJSONObject("driect_call");
                saveDirectCallAddrs(djson);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context,"jkey_rechargetips" , KcJsonTool.GetStringFromJSON(jso_bootini, "push_rechargeTips"));
			} catch (Exception e) {
				e.printStackTrace();
			}
            try {
                String url_help = jso_bootini.getString("url_help");
                KcUserConfig.setData(context,KcUserConfig.JKEY_URL_HELP,url_help);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String url_tariff = jso_bootini.getString("url_tariff");
                KcUserConfig.setData(context,KcUserConfig.JKEY_URL_TARIFF,url_tariff);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String url_charge = jso_bootini.getString("url_charge");
                KcUserConfig.setData(context,KcUserConfig.JKEY_URL_CHARGE,url_charge);
            } catch (Exception e) {
                e.printStackTrace();
            }
			KcUserConfig.setData(context, KcUserConfig.JKEY_DEFAULT_REGGIFTTIME, KcJsonTool.GetIntegerFromJSON(jso_bootini, "reg_gifttime"));
			try {
				JSONObject jsfirstbindprompt = jso_bootini.getJSONObject("firstBindPrompt");
				String qqkj = jsfirstbindprompt.getString("qqkj");
				KcUserConfig.setData(context, "JKey_QQKJFirstBindPrompt", qqkj);
				String tenx = jsfirstbindprompt.getString("tenx");
				KcUserConfig.setData(context, "JKey_TENXFirstBindPrompt", tenx);
				String sina = jsfirstbindprompt.getString("sina");
				KcUserConfig.setData(context, "JKey_SINAFirstBindPrompt", sina);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String localPushDate = jso_bootini.get("LocalPushDate")
						.toString();
				KcUserConfig.setData(context, "JKey_LocalPushDate",localPushDate);
				LocalPushManager.getInstance(context).parseIntervals(localPushDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject jsredpacket = jso_bootini.getJSONObject("redpacket");
				KcUserConfig.setData(context, "JKEY_REDPACKETSHARE_TITLE", jsredpacket.getString("title"));
				KcUserConfig.setData(context, "JKEY_REDPACKETSHARE_DETAIL", jsredpacket.getString("detail"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context, "jkey_promotion_explain", KcJsonTool.GetStringFromJSON(jso_bootini, "promotion_explain"));
				KcUserConfig.setData(context, "jkey_promotion_img_url", KcJsonTool.GetStringFromJSON(jso_bootini, "promotion_img_url"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject recommend_award = jso_bootini.getJSONObject("recommend_award");
				KcUserConfig.setData(context, "friend_headline", recommend_award.getJSONObject("content").getString("headline"));
				KcUserConfig.setData(context, "friend_detail", recommend_award.getJSONObject("content").getString("detail"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
