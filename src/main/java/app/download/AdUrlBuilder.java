/*
 * Sends each ad request to its endpoint under AppConfig.baseUrl with encrypted parameters and
 * returns the response text. Each request method builds its own JSON members, ending in a comma,
 * and passes them to buildSignedUrl. That method puts them before the common "bp" object and
 * encrypts the whole object with a key derived from a fresh random token. It also encrypts the
 * session id plus that token with a fixed key, then posts both through HttpClient.request.
 */
package app.download;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AdUrlBuilder extends AdRequestBase {
    /**
     * { 加密请求参数并请求指定地址 }
     */
    private String buildSignedUrl(final Context context
            , final String sourceParams
            , final String pageNum
            , final String url) throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        // 用户请求参数
        HashMap<String, String> values = new HashMap<String, String>();
        // The session id seeds the token; if it is not 32 characters long, the token is empty.
        String sessionId = UserInfo.getSessionId(context);
        // The same token travels inside the encrypted key value and, with its "g" markers removed,
        // forms the parameter key, so "gxgygzgw" gives "xyzw0000". A "g" sampled from the session
        // id is removed too, which gives a shorter key.
        String secretKey = randomToken(sessionId);
        // 加密后的密钥
        String cKey = CryptoUtils.encrypt(sessionId + secretKey, "YOUR_KEY").replaceAll("\\+", "@");
        // 通用请求数据
        String commonParamsData = buildCommonParams(context);
        String rKey;
        String returnResult;

        // Without source parameters the body is {"bp":{...}}. Otherwise the source members,
        // already ending in a comma, come before "bp", as in {"adid":"7","rptkey":"k","bp":{...}}.
        if (sourceParams == null) {
            rKey = "{" + "\"bp\"" + ":" + "{" + commonParamsData + "}}";
        } else {
            rKey = "{" + sourceParams + "\"bp\"" + ":" + "{" + commonParamsData + "}" + "}";
        }

        // Both ciphertexts have each "+" replaced by "@" before being sent as form values.
        String cParams = CryptoUtils.encrypt(rKey, secretKey.replaceAll("g", "") + "0000").replaceAll("\\+", "@");

        values.put("key", cKey);
        values.put("p", cParams);
        values.put("json", "1");

        // Only the home list sends "pagenum", as plain text outside the encrypted body.
        if (pageNum != null) {
            values.put("pagenum", pageNum);
        }

        returnResult = HttpClient.request(url, values, AppConfig.getInstance().charset);

        return returnResult;
    }

    /**
     * { 广告列表 }
     */
    @Override
    final String buildHomeUrl(final Context context, final int pageNum)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        String httpUrl = AppConfig.baseUrl + "/gamebox/home/index.do";

        return buildSignedUrl(context, null, String.valueOf(pageNum), httpUrl);
    }


    /**
     * { 上报点击数据 }
     */
    @Override
    final String buildPicClickUrl(final Context context, final String gameId, final int clickStatus)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        String httpUrl = AppConfig.baseUrl + "/gamebox/rpt/picClickRpt.do";
        StringBuffer sourceParams = new StringBuffer(160);

        // String.valueOf turns a null game id into "null", which buildJsonField writes as "".
        sourceParams.append(buildJsonField("picid", String.valueOf(gameId))).append(",");
        sourceParams.append(buildJsonField("seat", String.valueOf(clickStatus))).append(",");

        return buildSignedUrl(context, String.valueOf(sourceParams), null, httpUrl);
    }

    /**
     * { 获取详情 }
     */
    @Override
    final String buildDetailUrl(final Context context, final String adId, final String rptKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        String httpUrl = AppConfig.baseUrl + "/gamebox/gamedetail/getGameDetail.do";
        StringBuffer sourceParams = new StringBuffer(100);

        sourceParams.append(buildJsonField("adid", adId)).append(",");
        sourceParams.append(buildJsonField("rptkey", rptKey)).append(",");

        return buildSignedUrl(context, String.valueOf(sourceParams), null, httpUrl);
    }

    /**
     * { 上报游戏数据 }
     */
    @Override
    final String buildGameReportUrl(final Context context, final List<GameRecord> records)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, BadPaddingException
            , IllegalBlockSizeException, NoSuchPaddingException {
        String httpUrl = AppConfig.baseUrl + "/gamebox/rpt/gameDataRpt.do";
        String listData = "";
        StringBuffer sourceParams = new StringBuffer(160);
        String temp;

        // A null or empty list yields "datas":[].
        if (records != null && records.size() > 0) {
            for (GameRecord record : records) {
                temp = "";

                temp += "{";
                temp += buildJsonField("gameid", String.valueOf(record.getGameId()));
                temp += ",";
                temp += buildJsonField("clickstatus", String.valueOf(record.getClickStatus()));
                temp += ",";
                temp += buildJsonField("sendtype", String.valueOf(record.getSendType()));
                temp += ",";
                temp += buildJsonField("rptkey", record.getRptKey());
                temp += "}";

                // Every record gets a trailing comma, and the last one is trimmed after the loop,
                // so two records give [{...},{...}].
                temp += ",";

                listData += temp;
            }

            if (StringUtils.isNotEmptyText(listData)) {
                listData = listData.substring(0, listData.length() - 1);
            }
        }

        // Ends with a comma so that buildSignedUrl can place "bp" directly after it.
        sourceParams.append("\"datas\"").append(":").append("[").append(listData).append("]").append(",");

        return buildSignedUrl(context, String.valueOf(sourceParams), null, httpUrl);
    }
}
