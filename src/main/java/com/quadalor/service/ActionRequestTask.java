/*
 * Runs one server request on a worker thread and routes the JSON reply by action string. run
 * builds the URL from the server prefix, port, client version and page path, sends a POST for two
 * actions and a GET for all others, then calls a handler that writes reply fields into
 * KcUserConfig, the local database or static lists such as KcCoreService.RICH_MSG_CONTENTLIST. An
 * action with no handler gets the raw reply broadcast under its own name. A "403" result goes
 * through checkSignState, which may store new sign values or log in again and then queue the same
 * request anew through KcCoreService.requstServiceMethod.
 */
package com.quadalor.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.base.db.provider.KcRichMessage;
import com.quadalor.item.InfoDeleteItem;
import com.quadalor.item.InfoItem;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.push.LocalPushManager;
import com.quadalor.util.KcUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 访问路径，参数，广播和回调action类
 */
final class ActionRequestTask implements Runnable {

	// 请求action
	private final String action;
	// 请求PagePath
	private final String pagePath;
	// 请求params
	private final Hashtable params;
	// 请求Context
	private final Context context;
	// 鉴权方式
	private final String authMode;

	/**
	 * Stores the request as given, with no null checks; run calls action.equals on every path and
	 * handleRecordInstall calls authMode.equals, so both must be non-null.
	 */
	ActionRequestTask(String _action, Context _context, String _pagePath, Hashtable _params,String _authMode) {
		action = _action;
		context = _context;
		pagePath = _pagePath;
		params = _params;
		authMode = _authMode;
	}

	/**
	 * Returns "n" when the target matches a KcMoreApp.userAppList entry ignoring case, or when
	 * userTargetList holds exactly this target with this pkg_version; otherwise "y". For example,
	 * with target "3034" absent from the list and the map holding "3034" -> "1.2", pkg_version
	 * "1.3" gives "y" and "1.2" gives "n". handleMoreAppInfo calls KcMoreApp.getUserTarget before
	 * using this.
	 */
	private static String getAppFlag(String app_target_id, String pkg_version) {
		boolean flag=false;
		for (String target : KcMoreApp.userAppList) {
			if (app_target_id.equalsIgnoreCase(target)) {
				flag=true;
				break;
			}
		}
		if (!flag) {
			Iterator iterator = KcMoreApp.userTargetList.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object target = entry.getKey();
				Object version = entry.getValue();
				// Unlike the list check above, this compares key and version with case-sensitive
				// equals.
				if (target.equals(app_target_id) && version.equals(pkg_version)) {
					return "n";
				}
			}
			return "y";
		}
		else {
			return "n";
		}
	}


	/** 富媒体消息列表 */
	private void handleRichMessageList(Context context,JSONObject root) {
		// Rebuilds the shared rich message list from the reply and saves it through
		// KcRichMessage.insertContact; a non-"0" result only logs a reason and leaves the list
		// untouched.
		try {
			if (root != null) {
				CustomLog.i("KcCoreService", "富媒体消息列表json数据为=="+ root.toString());
				String result = root.getString("result");
				if (result.equals("0")) {
					int group_id = KcJsonTool.GetIntegerFromJSON(root, "group_id");
					KcUserConfig.setData(context, "jkey_richmessage_groupid",group_id + "");

					// rn_list is read as a string and parsed again, so the server may send the
					// array as JSON text.
					JSONArray rn_list = new JSONArray(KcJsonTool.GetStringFromJSON(root, "rn_list"));

					// 清空原有消息列表
					KcCoreService.RICH_MSG_CONTENTLIST.clear();
					for (int i = 0; i < rn_list.length(); i++) {
						// Each list entry is a two-element list: the header InfoDeleteItem first,
						// then its List of InfoItem contents.
						List<Object> li=new ArrayList<Object>();
						InfoDeleteItem item = new InfoDeleteItem();
						
						JSONObject innerObj = rn_list.getJSONObject(i);
						item.setMsgId(KcJsonTool.GetIntegerFromJSON(innerObj, "msg_id"));
						item.setMsgType(KcJsonTool.GetStringFromJSON(innerObj, "rn_type"));
						item.setMsgTypeName(KcJsonTool.GetStringFromJSON(innerObj,"rn_type_name"));
						item.setMsgStyle(KcJsonTool.GetIntegerFromJSON(innerObj, "rn_style"));
						item.setEffectTime(KcJsonTool.GetStringFromJSON(innerObj,"effect_time"));
						item.setTopFlag(KcJsonTool.GetIntegerFromJSON(innerObj, "top"));
						item.setCreateTime(KcUtil.currentTime());
						// Keeps the highest sort_id seen: with "5" stored, a sort_id of 7 saves
						// "7", while 3 leaves "5" in place.
						int sort_id=KcJsonTool.GetIntegerFromJSON(innerObj, "sort_id");
						String lastsort_id=KcUserConfig.getDataString(ActionRequestTask.this.context, "jkey_richmessage_sortid", "0");
						int mLastSort_id = Integer.parseInt(lastsort_id);
						if(mLastSort_id<sort_id){
							KcUserConfig.setData(context,"jkey_richmessage_sortid",sort_id+"");
						}
						li.add(item); //将item加入

						JSONArray items = new JSONArray(KcJsonTool.GetStringFromJSON(innerObj, "list"));
						List<InfoItem> contents = new ArrayList<InfoItem>();
						for (int j = 0; j < items.length(); j++) {
							JSONObject conObj = items.getJSONObject(j);
							InfoItem contentItem = new InfoItem();
							// msg_id comes from the parent message, not the content object, so
							// every content item carries its parent's id.
							contentItem.setMsgId(KcJsonTool.GetIntegerFromJSON(innerObj,"msg_id"));
							contentItem.setMsgTitle(KcJsonTool.GetStringFromJSON(conObj,"title"));
							contentItem.setSummary(KcJsonTool.GetStringFromJSON(conObj,"summary"));
							contentItem.setImgUrl(KcJsonTool.GetStringFromJSON(conObj,"img"));
							contentItem.setJumpType(KcJsonTool.GetStringFromJSON(conObj,"jump_type"));
							contentItem.setJumpBtnTitle(KcJsonTool.GetStringFromJSON(conObj,"jump_btn_title"));
							contentItem.setJumpUrl(KcJsonTool.GetStringFromJSON(conObj,"url"));
							contentItem.setImgIndex(KcJsonTool.GetIntegerFromJSON(conObj,"index"));
							contents.add(contentItem);
						}
						li.add(contents);
						KcCoreService.RICH_MSG_CONTENTLIST.add(li);
					}
					CustomLog.i("KcCoreService", "list的数量1==="+ KcCoreService.RICH_MSG_CONTENTLIST.size()+"现在时间===="+ KcUtil.currentTime());
					KcRichMessage.insertContact(KcCoreService.RICH_MSG_CONTENTLIST,ActionRequestTask.this.context);
				} else {
					String reason = "";
					if (result.equals("1")) {
						reason = "参数错误";
					} else if (result.equals("2")) {
						reason = "获取用户组信息错误";
					} else {
						reason = "服务器内部错误";
					}
					CustomLog.i("KcCoreService", "获取富媒体消息数目失败原因==="+ reason);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after the try block, so listeners are told on success, on an error result, on a
		// null reply and after an exception.
		Intent mIntent=new Intent("com.sangdh.action_information_ok");
		ActionRequestTask.this.context.sendBroadcast(mIntent);
	}

	/** 进行用户点击行为统计 */
	private static void handleClickStatistics(JSONObject root) {
		// Only logs the outcome; a non-"0" result is mapped to a reason text and nothing is stored
		// or retried.
		try {
			if (root != null) {
				String result = root.getString("result");
				CustomLog.i("KcCoreService", "发送用户点击行为返回json数据为=="+ root.toString());
				if (result.equals("0")) {
					CustomLog.i("KcCoreService", "发送用户点击行为成功");
				} else {
					String reason = "";
					if (result.equals("1")) {
						reason = "参数错误";
					} else if (result.equals("2")) {
						reason = "记录到数据库失败";
					} else {
						reason = "服务器内部错误" + result;
					}
					CustomLog.i("KcCoreService", "发送用户点击行为失败原因==="+ reason);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//开始校验用户签到状态
	//返回数组：[0]是否需要重新发起请求，[1]返回的json或登录结果
	private Object [] checkSignState(Context context,JSONObject jsonObj,String json){
		// Compares the stored tk, an and kn with those in the 403 reply. If any differ, the new
		// values are stored and [true, json] is returned so run repeats the request; for example
		// stored an 3 against reply an 4 saves 4 and retries. If all match and
		// is_need_validate_login is true (its default), it logs in with the stored id and
		// password: result "0" clears that flag and returns [true, json], any other result returns
		// [false, that result code]. If the flag is false it returns [false, json]. Slot 1 is a
		// String, which run's cast needs.
		Object [] result = new Object[2];
		String oldTk=KcUserConfig.getDataString(this.context, "sign_tk");
		String Tk=KcJsonTool.GetStringFromJSON(jsonObj, "tk");
		int oldAn = KcUserConfig.getDataInt(this.context,"sign_an");
		int currAn = KcJsonTool.GetIntegerFromJSON(jsonObj, "an");
		int oldKn = KcUserConfig.getDataInt(this.context,"sign_kn");
		int currKn =KcJsonTool.GetIntegerFromJSON(jsonObj, "kn");
		if(oldTk.equals(Tk)&&oldAn==currAn&&oldKn==currKn){
			//三个参数都相等  所以不变更key
			if (KcUserConfig.getDataBoolean(context, "is_need_validate_login", true)) {
				
				String phoneNO=KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
    			String passwd=KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC");
				JSONObject jsonObject = KcUtil.loginAccount(phoneNO,passwd,this.context);
				String loginResult=KcJsonTool.GetStringFromJSON(jsonObject, "result");
				if(loginResult.equals("0")){
					KcUserConfig.setData(context, "is_need_validate_login", false);
					result[0]=true;
					result[1]=json;
				}else{
					result[0]=false;
					result[1]=loginResult;
				}
			}else{
				result[0]=false;
				result[1]=json;
			}
		}else{
			// key 改变过了 ，参数替换一下
			KcUserConfig.setData(this.context, "sign_tk", Tk);
			KcUserConfig.setData(this.context, "sign_an", currAn);
			KcUserConfig.setData(this.context, "sign_kn", currKn);
			result[0]=true;
			result[1]=json;
		}
		return result;
	}

	/** 获取用户富媒体消息数目处理方法 */
	private static void handleRichMessageCount(Context context,JSONObject root) {
		try {
			if (root != null) {
				String result = root.getString("result");
				CustomLog.i("KcCoreService", "富媒体消息数目返回json数据为=="+ root.toString());
				if (result.equals("0")) {
					int rn_list_num = KcJsonTool.GetIntegerFromJSON(root,"rn_list_num");
					CustomLog.i("KcCoreService", "富媒体消息数目===="+ rn_list_num );
					if(rn_list_num>0){
						String LSadText=KcUserConfig.getDataString(context,"jkey_richmessage_list_no","0");
						if(!LSadText.equals("0")){
							//发广播通知数量
							KcMoreApp.updateInformationMoreApp(context,
									"4002");
						}
					}
					KcUserConfig.setData(context,"jkey_richmessage_list_no", rn_list_num + "");
				} else {
					String reason = "";
					if (result.equals("1")) {
						reason = "参数错误";
					} else if (result.equals("2")) {
						reason = "获取用户组信息错误";
					} else {
						reason = "服务器内部错误" + result;
					}
					CustomLog.i("KcCoreService", "获取富媒体消息数目失败原因==="+ reason);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**发送短信结果处理*/
	private static void handlePostSendNoteResult(JSONObject root) {
		try {
			if (root != null) {
				String result = root.getString("result");
				if (result.equals("0")) {

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 活跃上报结果处理 */
	private static void handleReportActive(Context context,JSONObject result) {
		try {
			if (result != null) {
				String reason = result.getString("result");
				if (reason.equals("0")) {
					SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());
					KcUserConfig.setData(context, "report_on_active_day",formatter.format(curDate));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户点击行为上报成功后清除本地记录
	 * @param result
	 */
	private void handleCountAction(JSONObject result) {
		CustomLog.i("KcCoreService", "root=" + result);
		try {
			if (result != null) {
				int success = result.getInt("result");
				if (success == 0) {
					KcAction.deleteActionInfo(this.context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 云通讯录备份信息查询结果处理 */
	private static void handleCheckContacts(Context context,JSONObject result) {
		try {
			if (result != null) {
				String reason = result.getString("result");
				if ("0".equals(reason)) {
					KcUserConfig.setData(context, "ContactServerNum",Integer.parseInt(result.getString("contactnum").trim()));
					SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy年MM月dd日 ");
					// Each time field has its own try, so a missing or malformed lastbackup still
					// lets lastrenew be stored.
					try {
						KcUserConfig.setData(context, "ContactBakTime", sdfOutput.format(sdfInput.parse(KcJsonTool.GetStringFromJSON(result,"lastbackup"))));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						KcUserConfig.setData(context, "ContactRenewBakTime",sdfOutput.format(sdfInput.parse(KcJsonTool.GetStringFromJSON(result,"lastrenew"))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取注册有礼信息处理方法 */
	private void handleRegAward(JSONObject result) {
		try {
			if (result != null) {
				int success = result.getInt("result");
				if (success == 0) {
					JSONObject regAwardTipJson = result.getJSONObject("reg_award_tip");
					if (regAwardTipJson.getBoolean("reg_award_switch")) {
						KcUserConfig.setData(this.context, "RegAwardTip",regAwardTipJson.getString("info"));
						KcUserConfig.setData(this.context, "RegSurplus",regAwardTipJson.getString("surplus"));
						Intent mintent=new Intent("com.sangdh.regsendmoeny");
						this.context.sendBroadcast(mintent);
					} else {
						KcUserConfig.setData(this.context,"RegAwardSwitch", false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 更多应用配置结果处理 */
	private static void handleMoreAppInfo(Context context,JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				int result = jsonObj.getInt("result");
				if (result == 0) {
					// The flag is written in its own try so a missing flag does not stop the app
					// list from loading.
					try {
						KcUserConfig.setData(context, "APPSERVER_MORECONFIG_FLAG", jsonObj.getString("flag"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Any JSON error inside a group or app aborts the whole list, and
					// insertMoreApp is then not called.
					try {
						KcMoreApp.getUserTarget(context);
						List<KcMoreAppItemList> list = new ArrayList<KcMoreAppItemList>();
						JSONArray dateList = jsonObj.getJSONArray("data_list");
						if (dateList != null) {
							JSONObject detailInfo;
							int len = dateList.length();
							for (int i = 0; i < len; i++) {
								detailInfo = dateList.getJSONObject(i);
								KcMoreAppItemList moreAppitem = new KcMoreAppItemList();
								moreAppitem.setId(detailInfo.getInt("id"));
								moreAppitem.setImage(detailInfo.getString("img"));
								moreAppitem.setName(detailInfo.getString("name"));
								// Only the first group is marked selected "y"; all later ones get
								// "n".
								if (i == 0) {
									moreAppitem.setSelected("y");
								} else {
									moreAppitem.setSelected("n");
								}

								JSONArray appList = detailInfo.getJSONArray("app_list");
								List<KcMoreAppItem> moreAppitems = new ArrayList<KcMoreAppItem>();
								int appLen = appList.length();
								for (int j = 0; j < appLen; j++) {
									JSONObject json = appList.getJSONObject(j);
									KcMoreAppItem appitem=new KcMoreAppItem(
											json.getString("name"), 
											json.getString("icon"),
											json.getString("type"),
											json.getString("target"),
											json.getString("down_url"),
											json.getString("pkg_version"),
											json.getString("des"),
											json.getString("tips"),
											getAppFlag(json.getString("target"), json.getString("pkg_version")),
											json.getString("target").equalsIgnoreCase("3034")?"2":(json.getString("target").equalsIgnoreCase("4002")?"3":"1"));
									moreAppitems.add(appitem);
								}
								moreAppitem.setItems(moreAppitems);
								list.add(moreAppitem);
							}
						}
						KcMoreApp.insertMoreApp(list,context);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// These reads sit outside the inner try, so a missing userstat also skips the
					// check-in texts, and the error is caught by the outer handler.
					LocalPushManager.getInstance(context).setState(jsonObj.getInt("userstat"),context);
					JSONObject jobj = jsonObj.getJSONObject("checkin");
					KcUserConfig.setData(context, "sign_explain",jobj.getString("tips"));
					KcUserConfig.setData(context,"sign_header", jobj.getString("title"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 模板配置结果处理 */
	private void handleTemplateConfig(JSONObject root) {
		if (root != null) {
			try {
				if (root.getInt("result") != 0) {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			try {
				// If wap_target_url is missing, everything in this block is skipped, including the
				// APPSERVER_TEMPLATE_CONFIG flag, though the recommend blocks below still run.
				JSONObject wapTargetUrl = root.getJSONObject("wap_target_url");
				try {
					JSONObject accountDetails = wapTargetUrl.getJSONObject("wap_account_details");
					KcUserConfig.setData(this.context, "account_details", accountDetails.getString("url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					KcUserConfig.setData(this.context, "APPSERVER_TEMPLATE_CONFIG", root.getString("flag"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONObject callLog = wapTargetUrl.getJSONObject("wap_call_log");
					KcUserConfig.setData(this.context, "call_log", callLog.getString("url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONObject vipCenter = wapTargetUrl.getJSONObject("wap_vip_center");
					KcUserConfig.setData(this.context, "vip_center_url", vipCenter.getString("url"));
					KcUserConfig.setData(this.context, "vip_center_info", vipCenter.getString("info"));
					KcUserConfig.setData(this.context, "vip_center_desc", vipCenter.getString("desc"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONObject recommendUrl = root.getJSONObject("recommend_url");
				KcUserConfig.setData(this.context, "friend_invite", KcJsonTool.GetStringFromJSON(recommendUrl, "sms"));
				KcUserConfig.setData(this.context, "JKEY_REDPACKETSHARE_SENDCONTENT", KcJsonTool.GetStringFromJSON(recommendUrl, "share_sms"));
				KcUserConfig.setData(this.context, "weibo_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "weibo"));
				KcUserConfig.setData(this.context, "weixinquan_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "weixinquan"));
				KcUserConfig.setData(this.context, "renren_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "renren"));
				KcUserConfig.setData(this.context, "weixin_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "weixin"));
				KcUserConfig.setData(this.context, "tqq_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "tqq"));
				KcUserConfig.setData(this.context, "qqdx_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "qq"));
				KcUserConfig.setData(this.context, "qq_share_content", KcJsonTool.GetStringFromJSON(recommendUrl, "qqshare"));
				KcUserConfig.setData(this.context, "contacts_share", KcJsonTool.GetStringFromJSON(recommendUrl, "txl"));
				KcUserConfig.setData(this.context, "getshareqzone_content", KcJsonTool.GetStringFromJSON(recommendUrl, "qzone"));
				KcUserConfig.setData(this.context, "share_sm", KcJsonTool.GetStringFromJSON(recommendUrl, "sm"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject recommendImg = root.getJSONObject("recommend_img");
				KcUserConfig.setData(this.context, "qqdx_share_image_local_url", KcJsonTool.GetStringFromJSON(recommendImg, "qq"));
				KcUserConfig.setData(this.context, "WEIXIN_SHARE_IMAGE_LOCAL_URL", KcJsonTool.GetStringFromJSON(recommendImg, "weixin"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 安装量上传 */
	private void  handleRecordInstall(JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				CustomLog.i("json", "上报安装量 json ====" + jsonObj);
				String result = jsonObj.getString("result");
				// 标志记录操作成功，将本地记录安装量事件设置为无状态
				if (result.equals("0")) {
					KcUserConfig.setData(this.context, "recordinstall",false);
					if(authMode.equals("uid")){
						KcUserConfig.setData(this.context, "recordinstall_with_uid",false);
					}else if(authMode.equals("key")){
						KcUserConfig.setData(this.context, "recordinstall_no_uid",false);
					}
				} 
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 检查更新 */
	private void  handleUpgrade(JSONObject root) {
		try {
			if (root == null || !"0".equals(KcJsonTool.GetStringFromJSON(root, "result"))) {
				return;
			}
			KcUserConfig.setData(this.context, "JKey_UpgradeUrl", KcJsonTool.GetStringFromJSON(root,
					"update_addr"));
			KcUserConfig.setData(this.context, "JKey_UpgradeInfo", KcJsonTool.GetStringFromJSON(root,
					"update_info"));
			KcUserConfig.setData(this.context, "JKey_new_version", KcJsonTool.GetStringFromJSON(root,
					"new_version"));
			KcUserConfig.setData(this.context, "JKey_UpgradeMandatory", KcJsonTool.GetStringFromJSON(root,
					"mandatory"));
			KcUserConfig.setData(this.context, "jkey_upgradetipsnumber", KcJsonTool.GetStringFromJSON(root,
					"tips_number"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag goes through KcUserConfig in its own try; the ten ad slots are then written to the
	 * "PREFS_KC2011" preferences through one editor, so they are saved together by the single
	 * commit.
	 */
	private void handleAdConfig(JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				int result = jsonObj.getInt("result");
				if (result == 0) {
					try {
						KcUserConfig.setData(this.context, "APPSERVER_AD_CONFIG_FLAG", jsonObj.getString("flag"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					JSONObject jobj = jsonObj.getJSONObject("data");
					SharedPreferences userConfig = this.context.getSharedPreferences("PREFS_KC2011", 0);
					SharedPreferences.Editor preferencesEditor = userConfig.edit();
					preferencesEditor.putString("JKEY_AD_CONFIG_000001", KcJsonTool.GetStringFromJSON(jobj,"000001"));
					preferencesEditor.putString("JKEY_AD_CONFIG_100001", KcJsonTool.GetStringFromJSON(jobj,"100001"));
					preferencesEditor.putString("JKEY_AD_CONFIG_300001", KcJsonTool.GetStringFromJSON(jobj,"300001"));
					preferencesEditor.putString("JKEY_AD_CONFIG_300201", KcJsonTool.GetStringFromJSON(jobj,"300201"));
					preferencesEditor.putString("JKEY_AD_CONFIG_300601", KcJsonTool.GetStringFromJSON(jobj,"300601"));
					preferencesEditor.putString("JKEY_AD_CONFIG_301101", KcJsonTool.GetStringFromJSON(jobj,"301101"));
					preferencesEditor.putString("JKEY_AD_CONFIG_301601", KcJsonTool.GetStringFromJSON(jobj,"301601"));
					preferencesEditor.putString("JKEY_AD_CONFIG_303401", KcJsonTool.GetStringFromJSON(jobj,"303401"));
					preferencesEditor.putString("JKEY_AD_CONFIG_303801", KcJsonTool.GetStringFromJSON(jobj,"303801"));
					preferencesEditor.putString("JKEY_AD_CONFIG_303701", KcJsonTool.GetStringFromJSON(jobj,"303701"));
					preferencesEditor.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On result 0, stores the flag and the goods list as JSON text, broadcasts "rechage_package",
	 * then updates the banner from the first adver_list entry.
	 */
	private void handleGoodsConfig(JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				int result = jsonObj.getInt("result");
				if (result == 0) {
					try {
						KcUserConfig.setData(this.context, "APPSERVER_GOODS_CONFIG_FLAG", jsonObj.getString("flag"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					JSONArray jsonarr = jsonObj.getJSONArray("goods_list");
					KcUserConfig.setData(this.context, "RechargeGoodsInfo", jsonarr.toString());
					JSONArray jsonArr = jsonObj.getJSONArray("adver_list");
					// The broadcast goes out after the goods list is stored, so receivers can read
					// it; it is sent before the banner fields are written.
					Intent intParket=new Intent("rechage_package");
					this.context.sendBroadcast(intParket);
					if(jsonArr != null){
						JSONObject adverbj = jsonArr.getJSONObject(0);
						String oldimgurl=KcUserConfig.getDataString(this.context, "bannerimageurl");
						String mimgurl=adverbj.getString("image");
						// The banner is written when nothing is stored yet or when the image URL
						// changed; with "a.png" stored and "a.png" received nothing is written.
						if(!oldimgurl.equals("")){
							if(!oldimgurl.equals(mimgurl)){
								KcUserConfig.setData(this.context, "bannerimageurl",mimgurl);
								KcUserConfig.setData(this.context, "bannerweburl",adverbj.getString("url"));
								KcUserConfig.setData(this.context, "bannername",adverbj.getString("name"));
							}
						}else{
							KcUserConfig.setData(this.context, "bannerimageurl",mimgurl);
							KcUserConfig.setData(this.context, "bannerweburl",adverbj.getString("url"));
							KcUserConfig.setData(this.context, "bannername",adverbj.getString("name"));

						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		JSONObject jsonObj = null;
		// Fallback reply with result -99; it is what the default broadcast carries when no JSON
		// comes back.
		String sJson = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
		boolean retried = false;
		try {
			String pagepath = "http://"+ KcHttpTools.getInstance(this.context).getUri_prefix()+ ":"+ KcHttpTools.getInstance(this.context).getUri_port()+ "/" + AppConfig.clientVersion + "/3g/" + pagePath;
			String param = KcCoreService.returnParamStr(this.context, params,authMode);
			System.out.println("activon="+action+"url===" + pagepath);
			// Contact backup and click counts go by POST with the parameters as a UTF-8 body;
			// every other action is a GET with them appended after "?".
			if(action.equals("com.kc.logic.backup_conacts") || action.equals("com.kc.logic.countaction")){
				jsonObj = KcHttpTools.getInstance(this.context).sendPostRequest(pagepath,
						param,
						"utf-8",
						KcCoreService.isWifi(this.context));
			}else{
				jsonObj = KcHttpTools.getInstance(this.context).doGetMethod(pagepath+"?"+param,
						KcCoreService.isWifi(this.context));
			}
			if (jsonObj != null) {
				sJson = jsonObj.toString();
			}
			String result = KcJsonTool.GetStringFromJSON(jsonObj, "result");
			// A "403" result asks checkSignState whether to retry; on a retry the same page,
			// params, action and authMode are queued again and this run stops.
			if(result.equals("403")){
				Object[] signState = checkSignState(this.context,jsonObj,sJson);
				boolean flag = (Boolean)signState[0];
				// When no retry happens, slot 1 replaces the message, so the default broadcast may
				// carry a login result code instead of JSON.
				sJson = (String)signState[1];
				if(flag){
					KcCoreService.requstServiceMethod(this.context, pagePath, params, action,authMode);
					retried = true;
					return;
				}
			}
			CustomLog.i("DGK", "action = " + action+ ", json=" + sJson);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			// The retried request handles its own reply, so this run calls no handler.
			if (retried) {
				// 已重新发起请求，由新请求处理结果
			} else if (action.equals("com.quadalor.action.upgrade")) {// 检查更新结果
				handleUpgrade(jsonObj);
			} else if (action.equals("com.kc.logic.recordinstall")) {// 安装量上传反馈
				handleRecordInstall(jsonObj);
				}else if(action.equals("com.kc.getregistergiftinfo")){ //获取注册礼包动作返回结果
					handleRegAward(jsonObj);
				}else if(action.equals("com.eliao.action.appserver_template_config")){ //模板配置接口返回结果 
					handleTemplateConfig(jsonObj);
				}else if(action.equals("com.eliao.action.moreappinfo")){ // 更多应用接口返回结果
					handleMoreAppInfo(this.context,jsonObj);
				}else if(action.equals("com.eliao.action.term_conf_goods_cfg")){
					handleGoodsConfig(jsonObj);
				}else if(action.equals("com.kc.logic.countaction")){ //用户点击行为统计
					handleCountAction(jsonObj);
				}else if(action.equals("com.kc.postsendnote.number")){
					handlePostSendNoteResult(jsonObj);
				}else if(action.equals("com.kc_reportactive")){ //上报用户活跃
					handleReportActive(this.context,jsonObj);
				}else if (action.equals("com.kc.logic.check_contacts")) {
					handleCheckContacts(this.context,jsonObj);
				}else if (action.equals("com.eliao.action.ad_config")) { 
					handleAdConfig(jsonObj);
				}else if (action.startsWith("com.kc.logic.query_richmsg_no")) {
					// 获取用户富媒体消息数目
					CustomLog.i("KcCoreService","开始获取富媒体消息数目");
					handleRichMessageCount(this.context,jsonObj);
				}else if(action.startsWith("com.kc.logic.query_richmsg_list")) { // 获取富媒体消息内容
					CustomLog.i("KcCoreService","开始获取富媒体消息");
					handleRichMessageList(this.context,jsonObj);
				}else if(action.startsWith("kc_action_click_statistics")){ // 统计用户点击富媒体消息行为
					CustomLog.i("KcCoreService","统计用户点击富媒体消息行为");
					handleClickStatistics(jsonObj);
				}else{
					// Default case: the raw reply text goes out as the "msg" extra under the
					// action name, and setPackage limits delivery to this app's own package.
					Intent intent = new Intent();
					intent.setAction(action);
					intent.setPackage(context.getPackageName());
					intent.putExtra("msg", sJson);
					context.sendBroadcast(intent);
				}
		}

	}
}
