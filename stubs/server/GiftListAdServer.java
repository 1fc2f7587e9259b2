/*
 * Stand-in for the gift list's ad server (com.ralrino.giftlist.ApiClient), a plain ad service on
 * 127.0.0.1: /giftlist/list.do answers every query with the games of gift_list_ads.json beside this
 * file, and /giftlist/rpt/clickRpt.do keeps each click report it receives (see reports) and answers
 * code 100. Requests carry json=1 and p, the request's fields as JSON.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftListAdServer extends StandInServer {

    /** The data file, from the checkout's root (where the build and the start run). */
    public static final String DATA = "stubs/server/gift_list_ads.json";

    /** Each click report received, as sent: gameid, clickstatus, sendtype, rptkey. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public GiftListAdServer(int port) throws IOException {
        super(port);
        String apps = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        route("/giftlist/list.do", request -> Reply.json(
                new JSONObject().put("code", "100").put("msg", "ok").put("apps", new JSONArray(apps)).toString()));
        route("/giftlist/rpt/clickRpt.do", request -> {
            JSONArray datas = new JSONObject(request.param("p")).getJSONArray("datas");
            for (int i = 0; i < datas.length(); i++) {
                reports.add(datas.getJSONObject(i));
            }
            return Reply.json(new JSONObject().put("code", "100").put("msg", "ok").toString());
        });
    }
}
