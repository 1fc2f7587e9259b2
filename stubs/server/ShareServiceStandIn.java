/*
 * Stand-in for the share and sign-in web APIs the weibo module calls (not rebuilt): Sina Weibo
 * (OAuth page, users/show, statuses/update), Tencent Weibo (OAuth page and token exchange, t/add,
 * t/add_pic) and QQ Graph (OAuth page, oauth2.0/me, get_simple_userinfo, share/add_share). One
 * server on 127.0.0.1 answers all three, as their callers read the replies: the authorize pages
 * redirect with a fresh token (or code), tokens map to open ids and users, shares get ids, and an
 * unknown token or a repeated text gets the service's error. Point SinaWeibo.sinaUrl,
 * TencentApi.graphUrl and TencentApi.weiboUrl at base() before a run or test.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ShareServiceStandIn {
    private final StandInServer server;
    /** token -> open id (Sina: uid), for the tokens this server handed out. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Tencent Weibo authorization code -> open id. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** open id -> the last text it posted, for the repeated-content error. */
    private final Map<String, String> lastPosts = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public ShareServiceStandIn(int port) throws java.io.IOException {
        server = new StandInServer(port);
        // Sina Weibo
        server.route("/oauth2/authorize", r -> {
            String token = issue();
            return redirect(r.param("redirect_uri") + "#access_token=" + token + "&expires_in=157679999&remind_in=157679999&uid="
                    + tokens.get(token));
        });
        server.route("/2/users/show.json", r -> {
            String uid = tokens.get(String.valueOf(r.param("access_token")));
            return uid == null ? sinaError("expired_token", 21327)
                    : StandInServer.Reply.json("{\"id\":" + uid + ",\"screen_name\":\"微博用户" + uid + "\"}");
        });
        server.route("/2/statuses/update.json", r -> {
            String uid = tokens.get(String.valueOf(r.param("access_token")));
            String status = r.param("status");
            if (uid == null) {
                return sinaError("expired_token", 21327);
            }
            if (status == null || status.isEmpty()) {
                return sinaError("content is null!", 10016);
            }
            if (status.equals(lastPosts.put(uid, status))) {
                return sinaError("repeat content!", 20019);
            }
            return StandInServer.Reply.json("{\"id\":" + ids.incrementAndGet() + ",\"text\":" + quote(status) + "}");
        });
        // Tencent Weibo
        server.route("/cgi-bin/oauth2/authorize", r -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, openId());
            return redirect(r.param("redirect_uri") + "?code=" + code + "&openid=" + codes.get(code));
        });
        server.route("/cgi-bin/oauth2/access_token", r -> {
            String openId = codes.remove(String.valueOf(r.param("code")));
            if (openId == null) {
                return text("errorCode=41&errorMsg=code is invalid");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, openId);
            return text("access_token=" + token + "&expires_in=604800&refresh_token=r" + token + "&openid=" + openId
                    + "&name=t" + openId.substring(0, 6) + "&nick=wb" + openId.substring(0, 6));
        });
        StandInServer.Handler post = r -> {
            String openId = tokens.get(String.valueOf(r.param("access_token")));
            if (openId == null || !openId.equals(r.param("openid"))) {
                return StandInServer.Reply.json("{\"ret\":3,\"errcode\":36,\"msg\":\"check sign error\"}");
            }
            if (String.valueOf(r.param("content")).equals(lastPosts.put(openId, String.valueOf(r.param("content"))))) {
                return StandInServer.Reply.json("{\"ret\":4,\"errcode\":67,\"msg\":\"repeated content\"}");
            }
            return StandInServer.Reply.json("{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + ids.incrementAndGet()
                    + "\",\"time\":" + System.currentTimeMillis() / 1000 + "}}");
        };
        server.route("/api/t/add", post);
        server.route("/api/t/add_pic", post);
        // QQ Graph (Qzone)
        server.route("/oauth2.0/authorize", r -> redirect(r.param("redirect_uri") + "?#access_token=" + issue()
                + "&expires_in=7776000"));
        server.route("/oauth2.0/me", r -> {
            String openId = tokens.get(String.valueOf(r.param("access_token")));
            return text(openId == null
                    ? "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );"
                    : "callback( {\"openid\":\"" + openId + "\"} );");
        });
        server.route("/user/get_simple_userinfo", r -> {
            // The QQ SDK stand-in signs in without this server, so any token with an open id is taken.
            String openId = r.param("openid");
            if (empty(r.param("access_token")) || empty(openId) || "null".equals(openId)) {
                return StandInServer.Reply.json("{\"ret\":100016,\"msg\":\"access token check failed\"}");
            }
            return StandInServer.Reply.json("{\"ret\":0,\"msg\":\"\",\"nickname\":" + quote("QQ用户" + tail(openId)) + "}");
        });
        server.route("/share/add_share", r -> {
            String openId = tokens.get(String.valueOf(r.param("access_token")));
            if (openId == null || !openId.equals(r.param("openid"))) {
                return StandInServer.Reply.json("{\"ret\":100016,\"msg\":\"access token check failed\"}");
            }
            if (empty(r.param("title")) || empty(r.param("url"))) {
                return StandInServer.Reply.json("{\"ret\":100001,\"msg\":\"param error\"}");
            }
            return StandInServer.Reply.json("{\"ret\":0,\"msg\":\"\",\"share_id\":\"" + ids.incrementAndGet() + "\"}");
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** http://127.0.0.1:port, the value for SinaWeibo.sinaUrl, TencentApi.graphUrl and weiboUrl. */
    public String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Hands out a token for a new user (a numeric id, which Sina uses as uid). */
    public String issue() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, openId());
        return token;
    }

    private String openId() {
        return String.valueOf(ids.incrementAndGet() * 7919);
    }

    /** The authorize page's answer: a page that moves on to the redirect at once (the frame sets no headers). */
    private static StandInServer.Reply redirect(String location) {
        String href = location.replace("&", "&amp;").replace("\"", "&quot;");
        return new StandInServer.Reply(200, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                + href + "\"></head><body><a href=\"" + href + "\">" + href + "</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply text(String body) {
        return new StandInServer.Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply sinaError(String error, int code) {
        return new StandInServer.Reply(400, "application/json; charset=utf-8",
                ("{\"error\":" + quote(error) + ",\"error_code\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws Exception {
        ShareServiceStandIn standIn = new ShareServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        standIn.start();
        System.out.println("share services stand-in on " + standIn.base());
    }
}
