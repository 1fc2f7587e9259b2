/*
 * Turns the JSON text returned by the request methods into AdListResponse, AdDetailResponse and
 * SendResponse objects. Each public parser first rejects empty input with code 201001, then parses
 * with org.json and converts parse failures to code 101001 instead of throwing. parseAdItem and
 * parseGameItem convert single array elements and return null on any error, and the list and
 * detail parsers skip such elements. parseAdList also saves the returned "tid" in the "sp_ugbox"
 * preferences.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseParser {
    private ResourceUtil deviceInfo;

    public AdResponseParser() {
        this.deviceInfo = ResourceUtil.getInstance();
    }

    /**
     * { 解析广告数据元素 }
     */
    private static GameReportInfo parseAdItem(final JSONObject adItem) {
        /** 广告数据实例 */
        GameReportInfo advert = new GameReportInfo();

        // Copies each key that is present and not JSON null into its setter; absent keys leave the
        // defaults of a new GameReportInfo.
        try {
            advert = new GameReportInfo();

            if (!adItem.isNull("clicktype")) {
                advert.setAdId(adItem.getString("clicktype"));
            }

            if (!adItem.isNull("img")) {
                advert.setClickStatus(adItem.getString("img"));
            }

            if (!adItem.isNull("clickresult")) {
                advert.setPackageName(adItem.getString("clickresult"));
            }

            if (!adItem.isNull("name")) {
                String value = adItem.getString("name");
                // Only "name" is URL-decoded, with the configured charset; empty or "null" text is
                // stored unchanged.
                advert.setRptKey(StringUtils.isNotEmptyText(value) ? URLDecoder.decode(value, AppConfig.getInstance().charset) : value);
            }

            if (!adItem.isNull("picid")) {
                advert.setGameId(adItem.getString("picid"));
            }

            if (!adItem.isNull("rptkey")) {
                advert.setCreateTime(adItem.getString("rptkey"));
            }
        } catch (Exception e) {
            // Any failure discards the whole element, and parseAdList drops null results.
            advert = null;
        }

        return advert;
    }

    /**
     * { 获得游戏软件信息数据 }
     */
    private static TaskInfo parseGameItem(final JSONObject appItem) {
        TaskInfo linkApp = null;

        try {
            // As in parseAdItem, any exception, including a number parse failure below, turns the
            // whole element into null.
            linkApp = new TaskInfo();

            if (!appItem.isNull("score")) {
                String value = appItem.getString("score");
                // The keys "score", "slogan" and "appname" are URL-decoded; the others are copied
                // as received.
                linkApp.setName(StringUtils.isNotEmptyText(value) ? URLDecoder.decode(value, AppConfig.getInstance().charset) : value);
            }

            if (!appItem.isNull("scorecolor")) {
                linkApp.setPackageName(appItem.getString("scorecolor"));
            }

            if (!appItem.isNull("slogan")) {
                String value = appItem.getString("slogan");
                linkApp.setVersion(StringUtils.isNotEmptyText(value) ? URLDecoder.decode(value, AppConfig.getInstance().charset) : value);
            }

            if (!appItem.isNull("gameid")) {
                linkApp.setGameId(appItem.getString("gameid"));
            }

            if (!appItem.isNull("gametype")) {
                // "gametype" and "hswitch" must be decimal text within the short range: "3" gives
                // 3, while "abc" or "70000" throws and discards the app.
                linkApp.setType(Short.parseShort(appItem.getString("gametype")));
            }

            if (!appItem.isNull("hswitch")) {
                linkApp.setLinkType(Short.parseShort(appItem.getString("hswitch")));
            }

            if (!appItem.isNull("appicon")) {
                linkApp.setFilePath(appItem.getString("appicon"));
            }

            if (!appItem.isNull("appname")) {
                String value = appItem.getString("appname");
                linkApp.setTitle(StringUtils.isNotEmptyText(value) ? URLDecoder.decode(value, AppConfig.getInstance().charset) : value);
            }

            if (!appItem.isNull("appversion")) {
                linkApp.setImageUrl(appItem.getString("appversion"));
            }

            if (!appItem.isNull("apppackagename")) {
                linkApp.setTaskKey(appItem.getString("apppackagename"));
            }

            if (!appItem.isNull("appcode")) {
                // Empty or "null" text becomes task id 0; otherwise getLong must succeed, so "12"
                // gives 12 and non-numeric text discards the app.
                if (StringUtils.isNotEmptyText(appItem.getString("appcode"))) {
                    linkApp.setTaskId(appItem.getLong("appcode"));
                } else {
                    linkApp.setTaskId(0L);
                }
            }

            if (!appItem.isNull("applink")) {
                linkApp.setUrl(appItem.getString("applink"));
            }

            if (!appItem.isNull("appsize")) {
                linkApp.setDescription(appItem.getString("appsize"));
            }

            if (!appItem.isNull("appdownloadnum")) {
                linkApp.setStatKey(appItem.getString("appdownloadnum"));
            }

            if (!appItem.isNull("rptkey")) {
                linkApp.setReportKey(appItem.getString("rptkey"));
            }
        } catch (Exception e) {
            linkApp = null;
        }

        return linkApp;
    }

    /**
     * { 解析上报游戏数据结果 }
     */
    public static SendResponse parseResult(final String responseCode) {
        // Report results share the status parser; only click reports have their own failure
        // messages.
        return parseStatusResult(responseCode);
    }

    /**
     * { 解析上报点击数据结果 }
     */
    public static SendResponse parseClickResult(final String responseCode) {
        SendResponse result = new SendResponse();

        JSONObject jsonResult;

        // Null, "", "null", "[]" and "{}" all count as no response and give code 201001.
        if (StringUtils.isNotEmptyData(responseCode)) {
            try {
                jsonResult = new JSONObject(responseCode);

                // A missing "code" or "msg" leaves that field of the result at its default.
                if (!jsonResult.isNull("code")) {
                    result.setCode(jsonResult.getString("code"));
                }

                if (!jsonResult.isNull("msg")) {
                    result.setMessage(jsonResult.getString("msg"));
                }
            } catch (JSONException e) {
                // Malformed JSON is reported as code 101001 instead of being thrown.
                e.printStackTrace();

                result.setCode("101001");
                result.setMessage("点击广告上报数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("点击广告上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    private static String decodeUrlValue(String value) {
        // Returns null, not the input, when the value is empty or "null" or the charset is
        // unsupported.
        String result = null;

        try {
            if (StringUtils.isNotEmptyText(value)) {
                result = URLDecoder.decode(value, AppConfig.getInstance().charset);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * { 解析状态结果 }
     */
    private static SendResponse parseStatusResult(final String responseCode) {
        SendResponse result = new SendResponse();

        JSONObject jsonResult;

        if (StringUtils.isNotEmptyData(responseCode)) {
            try {
                jsonResult = new JSONObject(responseCode);

                if (!jsonResult.isNull("code")) {
                    result.setCode(jsonResult.getString("code"));
                }

                if (!jsonResult.isNull("msg")) {
                    result.setMessage(jsonResult.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();

                result.setCode("101001");
                result.setMessage("上报数据失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * { 解析广告列表数据 }
     */
    public final AdListResponse parseAdList(final Context context, final String responseCode) {
        AdListResponse result = new AdListResponse();

        JSONObject jsonResult;
        JSONArray jsonArrayChild;
        // code starts empty, so a response without "code" skips the banner and app sections below.
        String code = "";

        List<GameReportInfo> banners = new ArrayList<GameReportInfo>();
        List<TaskInfo> apps = new ArrayList<TaskInfo>();

        if (StringUtils.isNotEmptyData(responseCode)) {
            try {
                String jsonText;

                // On API level 7, where Build.VERSION.SDK is "7", newline characters are removed
                // before parsing; other versions parse the text as received.
                if (Build.VERSION.SDK.equals("7")) {
                    jsonText = responseCode.replaceAll("\n", "");
                } else {
                    jsonText = responseCode;
                }

                jsonResult = new JSONObject(jsonText);

                if (!jsonResult.isNull("code")) {
                    code = jsonResult.getString("code");
                    result.setCode(code);
                }

                if (!jsonResult.isNull("msg")) {
                    // The list message is URL-decoded and becomes null if it is empty.
                    result.setMessage(decodeUrlValue(jsonResult.getString("msg")));
                }

                if (!jsonResult.isNull("datasize")) {
                    result.setDatasize(jsonResult.getString("datasize"));
                }

                if (!jsonResult.isNull("tid")) {
                    // The returned "tid" is set on the result and also saved under key "tid" in
                    // the private preferences "sp_ugbox"; commit writes synchronously before
                    // parsing continues.
                    SharedPreferences sp = context.getSharedPreferences("sp_ugbox", context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    result.setTid(jsonResult.getString("tid"));

                    editor.putString("tid", jsonResult.getString("tid"));
                    editor.commit();
                }

                // Only code "100" means data is present; any other code returns just the code,
                // message, datasize and tid.
                if (code.equals("100")) {
                    GameReportInfo bannerInfo;
                    TaskInfo linkApp;

                    if (!jsonResult.isNull("lunbo")) {
                        jsonArrayChild = jsonResult.getJSONArray("lunbo");

                        int size = jsonArrayChild.length();

                        for (int i = 0; i < size; i++) {
                            // Elements that fail parseAdItem are skipped, but an element that is
                            // not an object makes getJSONObject throw, and the whole response
                            // fails with 101001.
                            bannerInfo = parseAdItem((JSONObject) jsonArrayChild.getJSONObject(i));
                            if (bannerInfo != null)
                                banners.add(bannerInfo);
                        }

                        // Banners are set only when at least one element parsed, while the app
                        // list below is set even when it is empty.
                        if (banners.size() > 0) {
                            result.setBanners(banners);
                        }
                    }

                    if (!jsonResult.isNull("apps")) {
                        jsonArrayChild = jsonResult.getJSONArray("apps");

                        for (int i = 0; i < jsonArrayChild.length(); i++) {
                            linkApp = parseGameItem((JSONObject) jsonArrayChild.getJSONObject(i));
                            if (linkApp != null)
                                apps.add(linkApp);
                        }

                        result.setApps(apps);
                    }
                }

                // Overrides the server code when no app parsed, so code "100" with two banners and
                // an empty "apps" array still ends as 101003. A non-empty code other than "100" is
                // kept.
                if ((code.equals("100") || code.length() == 0) && apps.size() == 0) {
                    result.setCode("101003");
                    result.setMessage("无列表数据记录");
                }
            } catch (Exception e) {
                // Any exception while parsing or saving the tid becomes 101001 with a read-failure
                // message.
                e.printStackTrace();

                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * { 解析详情数据 }
     */
    public final AdDetailResponse parseAdDetail(final String responseCode) {
        AdDetailResponse result = new AdDetailResponse();

        JSONObject jsonResult;
        JSONArray jsonArrayChild;
        String code = "";

        if (StringUtils.isNotEmptyData(responseCode)) {
            try {
                String jsonText;

                // Newlines are removed on API level 7 here too, just as in parseAdList.
                if (Build.VERSION.SDK.equals("7")) {
                    jsonText = responseCode.replaceAll("\n", "");
                } else {
                    jsonText = responseCode;
                }

                jsonResult = new JSONObject(jsonText);

                if (!jsonResult.isNull("code")) {
                    code = jsonResult.getString("code");
                    result.setCode(code);
                }

                if (!jsonResult.isNull("msg")) {
                    // Unlike parseAdList, the detail message is stored without URL decoding.
                    result.setMessage(jsonResult.getString("msg"));
                }

                // The introduction, images and app are read only for code "100".
                if (code.equals("100")) {
                    if (!jsonResult.isNull("introduce")) {
                        result.setIntroduce(decodeUrlValue(jsonResult.getString("introduce")));
                    }

                    if (!jsonResult.isNull("imageurl")) {
                        List<String> imageUrls = new ArrayList<String>();

                        jsonArrayChild = jsonResult.getJSONArray("imageurl");

                        for (int i = 0, size = jsonArrayChild.length(); i < size; i++) {
                            imageUrls.add(jsonArrayChild.getString(i));
                        }

                        // An empty "imageurl" array leaves the image list unset.
                        if (imageUrls.size() > 0)
                            result.setImageUrls(imageUrls);
                    }

                    if (!jsonResult.isNull("app")) {
                        TaskInfo app = parseGameItem((JSONObject) jsonResult.getJSONObject("app"));
                        // An app element that fails parseGameItem is left unset and does not fail
                        // the detail.
                        if (app != null)
                            result.setApp(app);
                    }
                }
            } catch (JSONException e) {
                // Both catch blocks produce the same 101001 result.
                e.printStackTrace();

                result.setCode("101001");
                result.setMessage("详情数据-读取失败");
            } catch (Exception e) {
                e.printStackTrace();

                result.setCode("101001");
                result.setMessage("详情数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取详情数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }
}
