/*
 * Collects the parameters shared by every ad request and defines the four request operations that
 * subclasses implement. randomToken yields the per-request token that AdUrlBuilder uses for
 * encryption. buildJsonField renders one quoted, URL-encoded JSON member. buildCommonParams chains
 * those members into the body of the "bp" object from account, device, network and package data.
 * loadAdList runs the home request through the subclass and hands the returned response text to
 * AdResponseParser.parseAdList.
 */
package app.download;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class AdRequestBase {
    /**
     * A single generator is shared by all instances and calls, and is used only to pick token
     * characters.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private ResourceUtil deviceInfo;

    public AdRequestBase() {
        this.deviceInfo = ResourceUtil.getInstance();
    }

    /**
     * Each request method returns the server's response text as a String, not a URL: AdUrlBuilder
     * sends the request and returns the body, while EmptyAdRequest returns null.
     */
    abstract String buildHomeUrl(Context context, int pageNum)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException;

    abstract String buildPicClickUrl(Context context, String gameId, int clickStatus)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException;

    abstract String buildDetailUrl(Context context, String adId, String rptKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException;

    abstract String buildGameReportUrl(Context context, List<GameRecord> records)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * { 生成随机数 }
     */
    static String randomToken(final String sessionId) {
        StringBuffer str = new StringBuffer();

        // Together the two length tests accept only a session id of exactly 32 characters; any
        // other length, null or "null" leaves the buffer empty.
        if (StringUtils.isNotEmptyText(sessionId) && (sessionId != null && !"".equals(sessionId) && !"null".equalsIgnoreCase(sessionId) && sessionId.length() <= 32 && sessionId.length() >= 32)) {
            try {
                DecimalFormat myFormatter = new DecimalFormat("0");
                int r;

                // Runs four times, so a token has eight characters, each sampled character
                // preceded by "g", for example "gxgygzgw".
                for (int i = 1; i < 5; i++) {
                    // DecimalFormat("0") rounds to a whole number with half-even rounding, so a
                    // draw of 0.5 gives 15.5, formatted as "16"; results span 0 to 31, the valid
                    // indexes of a 32-character id.
                    r = Integer.parseInt(myFormatter.format(SECURE_RANDOM.nextDouble() * 31));
                    str.append("g")
                            .append(sessionId.charAt(r));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns an empty string when the session id was rejected.
        return String.valueOf(str);
    }


    /**
     * { 通用请求参数Json格式文本 }
     */
    static StringBuffer buildJsonField(final String fieldName, final String fieldValue) {
        // Renders "name":"value" without braces or a trailing comma, and callers add the
        // separators. For ("st", "1") the result is "st":"1", and a value such as "a b" is encoded
        // as "a+b".
        StringBuffer params = new StringBuffer(50);

        try {
            // An empty or "null" field name yields an empty buffer, so nothing at all is emitted
            // for that member.
            if (StringUtils.isNotEmptyText(fieldName)) {
                params
                        .append("\"")
                        .append(fieldName)
                        .append("\"")          // Json字段名
                        .append(":");

                // Empty, null or "null" values become "" rather than the literal text.
                if (StringUtils.isNotEmptyText(fieldValue)) {
                    params
                            .append("\"")
                            .append(URLEncoder.encode(fieldValue, AppConfig.getInstance().charset))
                            .append("\"");

                    // Json字段值
                } else {
                    params.append("\"\"");
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the configured charset is unsupported, the buffer is returned as far as it got,
            // ending with the colon after the name.
            e.printStackTrace();
        }

        return params;
    }

    /**
     * { 生成通用的请求数据 }
     */
    final String buildCommonParams(final Context context) {
        // Every member is followed by a comma except the final "mac" member, so callers can wrap
        // the result directly in braces.
        StringBuffer bpParams = new StringBuffer(500);

        bpParams.append(buildJsonField("username", UserInfo.getUsername(context))).append(",");
        bpParams.append(buildJsonField("pwd", UserInfo.getPassword(context))).append(",");
        bpParams.append(buildJsonField("mobile", UserInfo.getMobile(context))).append(",");

        // 优先取设备号，取不到时用MAC地址
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The device id is read only below API level 29; from 29 on, the empty string sends
            // the code into the Wi-Fi fallback below.
            imei = Build.VERSION.SDK_INT < 29 ? telephonyManager.getDeviceId() : "";
        }
        if (!StringUtils.isNotEmptyText(imei)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (wifiManager != null) {
                imei = wifiInfo.getMacAddress();
            }
        }
        // 模拟器上报固定值
        String model = Build.MODEL;
        // When Build.MODEL is "sdk" in any letter case, "0000" replaces the identifier.
        bpParams.append(buildJsonField("imei", StringUtils.isNotEmptyText(model) && model.equalsIgnoreCase("sdk") ? "0000" : imei)).append(",");

        TelephonyManager simManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The "imsi" member carries the SIM serial number below API level 29 and is empty
        // otherwise.
        bpParams.append(buildJsonField("imsi", simManager != null && Build.VERSION.SDK_INT < 29 ? simManager.getSimSerialNumber() : "")).append(",");
        bpParams.append(buildJsonField("sv", "gamebox_v1.0.0R20140425")).append(",");
        bpParams.append(buildJsonField("st", "1")).append(",");
        bpParams.append(buildJsonField("tt", "1")).append(",");
        bpParams.append(buildJsonField("ip", "")).append(",");

        TelephonyManager operatorManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        bpParams.append(buildJsonField("ca", operatorManager != null ? operatorManager.getSimOperatorName() : "")).append(",");

        // 网络类型：4 WIFI，3 3G，2 2G，1 其他连接，0 未知
        String networkType = ResourceUtil.getNetworkType(context);
        // Maps the network type label from ResourceUtil to a digit; an unrecognised label gives
        // "0".
        String accessType = networkType.equals("_WIFI_NETWORK") ? "4"
                : networkType.equals("_3G_NETWORK") ? "3"
                : networkType.equals("_2G_NETWORK") ? "2"
                : networkType.equals("_CONN_NETWORK") ? "1" : "0";
        bpParams.append(buildJsonField("ac", accessType)).append(",");
        bpParams.append(buildJsonField("osv", Build.VERSION.RELEASE)).append(",");
        bpParams.append(buildJsonField("ua", "")).append(",");
        bpParams.append(buildJsonField("apppackname", context.getPackageName())).append(",");
        bpParams.append(buildJsonField("appversion", this.deviceInfo.getPackageVersion(context))).append(",");
        bpParams.append(buildJsonField("appcode", this.deviceInfo.getPackageCode(context))).append(",");
        bpParams.append(buildJsonField("tid", UserInfo.getTid(context))).append(",");

        // 优先取MAC地址，取不到时用设备号
        String mac = "";
        WifiInfo macInfo = null;
        // The "mac" member reverses the "imei" priority: Wi-Fi MAC first, and the device id only
        // when the MAC is empty or "null".
        WifiManager macWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (macWifiManager != null) {
            macInfo = macWifiManager.getConnectionInfo();
        }
        if (macWifiManager != null) {
            mac = macInfo.getMacAddress();
        }
        if (!StringUtils.isNotEmptyText(mac)) {
            TelephonyManager deviceManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (deviceManager != null) {
                mac = Build.VERSION.SDK_INT < 29 ? deviceManager.getDeviceId() : "";
            }
        }
        model = Build.MODEL;
        // This is the last member, appended without a comma so the caller's brace can close the
        // text.
        bpParams.append(buildJsonField("mac", StringUtils.isNotEmptyText(model) && model.equalsIgnoreCase("sdk") ? "0000" : mac));

        return String.valueOf(bpParams);
    }

    /**
     * { 请求广告列表数据 }
     */
    public final AdListResponse loadAdList(final Context context, final int pageNum)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        AdResponseParser adParser = new AdResponseParser();
        // With EmptyAdRequest the response text is null, which parseAdList reports as code 201001.
        return adParser.parseAdList(context, buildHomeUrl(context, pageNum));
    }
}
