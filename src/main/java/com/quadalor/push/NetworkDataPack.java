/*
 * Supplies the body of a type-1 packet: a JSON object with device id, brand id, stored user id and
 * password, network mode, protocol and app version, and platform id. DataPack.writeTo calls
 * getBody and encrypts the result when encoding is 0x01. The network type reported by
 * KcNetWorkTools is remapped into the numbering used in the body.
 */
package com.quadalor.push;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

public final class NetworkDataPack extends DataPack {
	public static String getNetworkName()
	{
		String nwName = "";
		// Unknown network types return an empty string.
		switch (KcNetWorkTools.getSelfNetworkType(KcApplication.getContext())) {
		case 1:
			nwName = "wifi";
			break;
		case 2:
			nwName = "3g";
			break;
		case 3:
			nwName = "gprs";
			break;
		}
		return nwName;
	}

	@Override
	public String getBody() {
		String body = null;
		
		/**
		 * 获取网络类型
		 */
		int netwrokType = 0;// 0 未检测到网络 1 wifi 2 gprs 3 3g
		// The tool's type 2 becomes 3 and type 3 becomes 2 to fit the numbering in the comment
		// above; anything else stays 0.
		switch (KcNetWorkTools.getSelfNetworkType(KcApplication.getContext())) {
		case 1:
			netwrokType = 1;
			break;
		case 2:
			netwrokType = 3;
			break;
		case 3:
			netwrokType = 2;
			break;
		}
		
		// All the compared strings are constants, so only the 3g branch matches and the static
		// brandId, shared with every pack, becomes 4.
		if("3g".equals("kc")){
			brandId = 0;
		}else if("3g".equals("uu")){
			brandId = 1;
		}else if("3g".equals("sky")){
			brandId = 2;
		}else if("3g".equals("efl")){
			brandId = 3;
		}else if("3g".equals("3g")){
			brandId = 4;
		}else if("3g".equals("feiin")){
			brandId = 5;
		}else if("3g".equals("yxin")){
			brandId = 6;
		}
		
		byte bid = brandId;
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("deviceid", KcCoreService.getMacAddress(KcApplication.getContext()));
			obj.put("brandid", bid);
			obj.put("uid", KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_ID_OF_KC"));
			obj.put("password", KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_PASSWORD_OF_KC"));
			obj.put("netmode", netwrokType);
			obj.put("pv", 3);
			obj.put("v", AppConfig.appVersion);
			obj.put("invite", AppConfig.platformId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		body = obj.toString();
		return body;
	}
}
