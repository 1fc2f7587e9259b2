/*
 * The push server's stand-in (a small working replacement; plain JDK sockets on 127.0.0.1). It speaks the client's pack
 * protocol as com.quadalor.push.DataPack writes it: an 8-byte header (head 0x20, encoding 0x01 = body AES-encrypted as
 * CryptoUtil does, flags, type, 2-byte serial id, 2-byte body length), then the body. It accepts the client's login pack
 * (type 1, the NetworkDataPack JSON), answers it with a type 1 pack {"result":"0"}, keeps the connection, and sends a
 * notice pack (type 3, a JSON {push_id, title, body, link, link_type, button_text}) when a run or a test asks it to; a
 * notice for a uid that is not connected waits until it logs in. A run or a test can also close an account's connection.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class PushServer {

    private static final String KEY = "YOUR_ENCRYPTION_KEY";

    private final ServerSocket server;
    private final Map<String, Socket> online = new HashMap<>();
    private final Map<String, List<JSONObject>> waiting = new HashMap<>();
    private final List<JSONObject> logins = new ArrayList<>();
    private final List<Socket> sockets = new ArrayList<>();
    private int nextPushId = 1;

    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sockets.add(socket);
                    }
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        try {
            server.close();
            for (Socket socket : sockets) {
                socket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** The login packs received, as their JSON bodies. */
    public synchronized List<JSONObject> logins() {
        return new ArrayList<>(logins);
    }

    /** Whether a client holding this uid is connected and logged in. */
    public synchronized boolean online(String uid) {
        return online.containsKey(uid);
    }

    /** Sends a notice to the client of uid (now, or when it logs in); returns its push id. */
    public synchronized String sendNotice(String uid, String title, String body, String link, String linkType,
            String buttonText) throws Exception {
        JSONObject notice = new JSONObject().put("push_id", String.valueOf(nextPushId++)).put("title", title)
                .put("body", body).put("link", link).put("link_type", linkType).put("button_text", buttonText);
        waiting.computeIfAbsent(uid, k -> new ArrayList<>()).add(notice);
        flush(uid);
        return notice.getString("push_id");
    }

    /** Closes the connection of uid's client, if it has one, as a dropped network would. */
    public synchronized void disconnect(String uid) throws IOException {
        Socket socket = online.remove(uid);
        if (socket != null) {
            socket.close();
        }
    }

    private void serve(Socket socket) {
        String uid = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                byte[] body = new byte[((header[6] & 0xff) << 8) | (header[7] & 0xff)];
                in.readFully(body);
                String text = header[1] == 1 ? crypt(Cipher.DECRYPT_MODE, new String(body, StandardCharsets.UTF_8))
                        : new String(body, StandardCharsets.UTF_8);
                if (header[3] == 1) {
                    JSONObject login = new JSONObject(text);
                    uid = login.optString("uid");
                    synchronized (this) {
                        logins.add(login);
                        write(socket.getOutputStream(), (byte) 1, new JSONObject().put("result", "0").toString());
                        online.put(uid, socket);
                        flush(uid);
                    }
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                if (uid != null) {
                    online.remove(uid, socket);
                }
            }
        }
    }

    private synchronized void flush(String uid) throws Exception {
        Socket socket = online.get(uid);
        List<JSONObject> notices = waiting.get(uid);
        if (socket == null || notices == null) {
            return;
        }
        for (JSONObject notice : notices) {
            write(socket.getOutputStream(), (byte) 3, notice.toString());
        }
        notices.clear();
    }

    private static void write(OutputStream out, byte type, String text) throws Exception {
        byte[] body = crypt(Cipher.ENCRYPT_MODE, text).getBytes(StandardCharsets.UTF_8);
        out.write(new byte[] { 0x20, 0x01, 0, type, 0, 0, (byte) (body.length >> 8), (byte) body.length });
        out.write(body);
        out.flush();
    }

    /** AES/ECB/PKCS5Padding with the key MD5(KEY), the text in Base64, as the client's CryptoUtil. */
    private static String crypt(int mode, String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
