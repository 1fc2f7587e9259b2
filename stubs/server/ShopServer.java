/*
 * Stand-in for the shop's (com.jalmetix) ad server, a plain replacement on 127.0.0.1 so the shop's
 * client (com.jalmetix.v200.CommentApi) can run. It serves the apps of stubs/server/shop.json:
 * search by name, details with their recommend and concern lists, comment pages, comment submits
 * (kept in memory; an app's rating is the average of its comments' scores, x10), feedback and
 * reports (kept in memory), and the icons, screenshots and APKs the data names as tiny generated
 * files. Replies are JSON: code "100" success, "101003" no more data, "201001" unknown app,
 * "101002" a refused request.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {
    public static final int PAGE = 5;

    private final StandInServer http;
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    /** each app's comments, newest first */
    public final Map<String, List<JSONObject>> comments = new LinkedHashMap<>();
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public ShopServer(File data) throws Exception {
        http = new StandInServer(0);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        JSONArray list = json.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            JSONObject app = list.getJSONObject(i);
            apps.put(app.getString("id"), app);
            List<JSONObject> own = new ArrayList<>();
            JSONArray given = json.getJSONObject("comments").optJSONArray(app.getString("id"));
            for (int j = 0; given != null && j < given.length(); j++) {
                own.add(given.getJSONObject(j));
            }
            comments.put(app.getString("id"), own);
            serveFiles(app);
        }
        http.route("/jzad/search", this::search);
        http.route("/jzad/detail", this::detail);
        http.route("/jzad/comments", this::comments);
        http.route("/jzad/comment", this::submit);
        http.route("/jzad/feedback", this::feedback);
        http.route("/jzad/report", r -> {
            reports.add(new LinkedHashMap<>(r.params));
            return json(reply("100"));
        });
    }

    public ShopServer() throws Exception {
        this(new File("stubs/server/shop.json"));
    }

    public String start() {
        http.start();
        return "http://127.0.0.1:" + http.getPort() + "/jzad/";
    }

    public void stop() {
        http.stop();
    }

    /** the files the app's entry names: PNGs of its colour, and its APK of fileLength bytes */
    private void serveFiles(JSONObject app) throws Exception {
        int colour = Integer.parseInt(app.getString("colour").substring(1), 16);
        List<String> names = new ArrayList<>(List.of(app.getString("imageUrls").split("§")));
        names.add(app.getString("iconUrl"));
        for (String name : names) {
            byte[] image = png(name.equals(app.getString("iconUrl")) ? colour : (colour >> 1) & 0x7F7F7F, 48, 80);
            http.route("/jzad/" + name, r -> new StandInServer.Reply(200, "image/png", image));
        }
        byte[] apk = new byte[app.getInt("fileLength")];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + colour);
        }
        http.route("/jzad/" + app.getString("downloadUrl"), r -> new StandInServer.Reply(200,
                "application/vnd.android.package-archive", apk));
    }

    /** a PNG of one colour (RGB, no filter), written by hand */
    private static byte[] png(int rgb, int width, int height) throws Exception {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            rows.write(0);
            for (int x = 0; x < width; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed)) {
            rows.writeTo(deflate);
        }
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JSONObject reply(String code) throws Exception {
        return new JSONObject().put("code", code).put("message", code.equals("100") ? "成功" : "无数据");
    }

    private static StandInServer.Reply json(JSONObject o) {
        return StandInServer.Reply.json(o.toString());
    }

    /** the app as the client reads it, its rating from its comments */
    private synchronized JSONObject app(String id) throws Exception {
        JSONObject source = apps.get(id);
        JSONObject app = new JSONObject();
        for (String key : new String[] {"id", "identifier", "adId", "position", "name", "packageName", "fileLength",
                "downloads", "version", "developer", "description", "updateTime", "shareLink", "iconUrl", "imageUrls",
                "downloadUrl"}) {
            app.put(key, source.get(key));
        }
        app.put("rating", average(id));
        app.put("ratingCount", String.valueOf(comments.get(id).size()));
        return app;
    }

    private String average(String id) throws Exception {
        List<JSONObject> own = comments.get(id);
        double sum = 0;
        for (JSONObject c : own) {
            sum += Double.parseDouble(c.getString("score"));
        }
        return own.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / own.size());
    }

    private String idOf(String identifier) {
        for (JSONObject app : apps.values()) {
            if (app.optString("identifier").equals(identifier)) {
                return app.optString("id");
            }
        }
        return null;
    }

    private StandInServer.Reply search(StandInServer.Request r) throws Exception {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        JSONArray found = new JSONArray();
        for (String id : apps.keySet()) {
            if (!keyword.isEmpty() && apps.get(id).getString("name").toLowerCase().contains(keyword)) {
                found.put(app(id));
            }
        }
        return json(reply(keyword.isEmpty() ? "101002" : "100").put("appList", found));
    }

    private StandInServer.Reply detail(StandInServer.Request r) throws Exception {
        String id = idOf(r.param("identifier"));
        if (id == null) {
            return json(reply("201001"));
        }
        JSONObject source = apps.get(id);
        JSONArray recommend = new JSONArray();
        JSONArray concern = new JSONArray();
        for (int i = 0; i < source.getJSONArray("recommend").length(); i++) {
            recommend.put(app(source.getJSONArray("recommend").getString(i)));
        }
        for (int i = 0; i < source.getJSONArray("concern").length(); i++) {
            concern.put(app(source.getJSONArray("concern").getString(i)));
        }
        return json(reply(recommend.length() > 0 ? "100" : "200").put("detail", app(id))
                .put("recommendList", recommend).put("concernList", concern).put("comments", page(id, 1, 3)));
    }

    private synchronized JSONArray page(String id, int page, int size) throws Exception {
        List<JSONObject> own = comments.get(id);
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < own.size() && i < page * size; i++) {
            out.put(new JSONObject(own.get(i).toString()).put("id", id));
        }
        return out;
    }

    private StandInServer.Reply comments(StandInServer.Request r) throws Exception {
        String id = r.param("id");
        if (!apps.containsKey(id)) {
            return json(reply("201001"));
        }
        JSONArray page = page(id, Integer.parseInt(r.param("page")), PAGE);
        return json(reply(page.length() > 0 ? "100" : "101003").put("comments", page)
                .put("totalCount", String.valueOf(comments.get(id).size())).put("averageScore", average(id)));
    }

    /** a score of 0.5 to 5 stars (x10) and a text of 1 to 50 characters */
    private StandInServer.Reply submit(StandInServer.Request r) throws Exception {
        String id = r.param("id");
        if (!apps.containsKey(id)) {
            return json(reply("201001"));
        }
        String content = r.param("content") == null ? "" : r.param("content");
        double score = Double.parseDouble(r.param("score") == null ? "0" : r.param("score"));
        if (content.isEmpty() || content.length() > 50 || score < 5 || score > 50) {
            return json(reply("101002"));
        }
        synchronized (this) {
            comments.get(id).add(0, new JSONObject().put("userName", r.param("userName")).put("content", content)
                    .put("score", r.param("score")).put("date", r.param("date")));
        }
        return json(reply("100").put("totalCount", String.valueOf(comments.get(id).size()))
                .put("averageScore", average(id)));
    }

    private StandInServer.Reply feedback(StandInServer.Request r) throws Exception {
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.isEmpty()) {
            return json(reply("101002"));
        }
        feedback.add(content);
        return json(reply("100"));
    }
}
