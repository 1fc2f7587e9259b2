/*
 * Stand-in for the app's operator account server (http://{prefix}:{port}/1.0/3g/{pagePath}, see
 * shared notes "The server protocol"): a small working replacement, named in the README, that a run or
 * a test starts on 127.0.0.1. It keeps accounts, passwords, phones, balances, codes, backups and what
 * it is sent in memory and computes each reply from the request and that state; settings and messages
 * come from account-data.json beside it. Paying (order/pay) is billing: it always answers unpaid.
 * SMS cannot be sent: the text each SMS would carry is kept, and lastCode() returns it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {

    static final String CRYPT_KEY = "YOUR_CRYPT_KEY";
    static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    static final String CHANGE_PWD_KEY = "PASSWORD_KEY_PLACEHOLDER";
    static final String RESET_PWD_KEY = "<PASSWORD_KEY>";
    static final String SHARE_KEY = "SHARE_KEY_PLACEHOLDER";
    static final String INVITE_KEY = "INVITE_KEY_PLACEHOLDER";

    /** One account as the server holds it; money in cents. Tests read these fields. */
    public static final class Account {
        public final String uid;
        public String password;
        /** The verified (bound) phone, or null. */
        public String phone;
        /** The phone given at registration, not verified. */
        public String regPhone;
        public String deviceId;
        public String openid;
        public int basic;
        public int gift;
        public String validDate;
        public JSONArray coupons = new JSONArray();
        public JSONArray packages = new JSONArray();
        public int redBalance;
        public int redNum;
        public String redValidDate = "";
        public int award;
        public String lastCheckIn;
        public String vcard;
        public String lastBackup = "";
        public String lastRenew = "";
        public final List<String> shared = new ArrayList<>();
        public final List<String> invited = new ArrayList<>();
        /** Caller-id service: "off", "on" or "stopped" (renewal stopped), and the day it runs to. */
        public String callDisplay = "off";
        public String callDisplayUntil = "";
        /** The numbers the user asked to be called back with. */
        public final List<String> callbacks = new ArrayList<>();

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }

        String mobile() {
            return phone != null ? phone : regPhone != null ? regPhone : "";
        }
    }

    /** A refused request: its non-zero result and the reason shown to the user. */
    static final class Refusal extends Exception {
        final String result;

        Refusal(String result, String reason) {
            super(reason);
            this.result = result;
        }
    }

    interface Route {
        JSONObject serve(StandInServer.Request request, Account caller) throws Exception;
    }

    private final StandInServer http;
    private final JSONObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 80000001;

    public AccountServer(int port) throws Exception {
        this(port, Paths.get("stubs", "server", "account-data.json"));
    }

    public AccountServer(int port, Path dataFile) throws Exception {
        http = new StandInServer(port);
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        data = new JSONObject(text.replace("{server}", "http://127.0.0.1:" + http.getPort()));

        route("account/login", false, this::login);
        route("account/nobind_reg", false, this::nobindRegister);
        route("account/reg", false, this::register);
        route("account/reg_validate", false, this::regValidate);
        route("account/mo_check", false, this::moCheck);
        route("account/qq_login", false, this::qqLogin);
        route("user/qq_bind", true, this::qqBind);
        route("user/find_pwd", false, this::findPassword);
        route("user/reset_pwd_apply", false, this::resetApply);
        route("user/reset_pwd_check", false, this::resetCheck);
        route("user/reset_pwd", false, this::resetPassword);
        route("user/change_pwd", true, this::changePassword);
        route("user/bind_req", true, this::bindRequest);
        route("user/bind_phone", true, this::bindPhone);
        route("user/wallet", true, this::wallet);
        route("user/share", true, this::share);
        route("user/share_acct", true, this::shareAccount);
        route("sm_invite", true, this::invite);
        route("bounty/award_money", true, (r, a) -> ok("").put("money", a.award));
        route("order/pay", false, this::pay);
        route("check_in", true, this::checkIn);
        route("call/callback", true, this::callback);
        route("user/call_display", true, this::callDisplay);
        route("contacts/backup", true, this::backup);
        route("contacts/down", true, this::download);
        route("contacts/info", true, this::contactsInfo);
        route("config/app", false, (r, a) -> config(r, "app"));
        route("config/goods", false, (r, a) -> config(r, "goods"));
        route("config/sysmsg", false, (r, a) -> config(r, "sysmsg"));
        route("config/template", false, (r, a) -> config(r, "template"));
        route("config/ad", false, (r, a) -> config(r, "ad"));
        route("config/moreapp", false, (r, a) -> config(r, "moreapp").put("userstat", a == null ? 0 : 2));
        route("config/upgrade", false, this::upgrade);
        for (String apk : new String[] { "notes.apk", "game.apk" }) { // the more page's downloads: generated bytes
            http.route("/down/" + apk, r -> new StandInServer.Reply(200, "application/vnd.android.package-archive",
                    ("APK " + r.path).getBytes(StandardCharsets.UTF_8)));
        }
        route("rnms/msg_num", true, (r, a) -> ok("").put("rn_list_num", newMessages(r).length()));
        route("rnms/msg_list", true, (r, a) -> ok("")
                .put("group_id", data.getJSONObject("rnms").getInt("group_id")).put("rn_list", newMessages(r)));
        route("user/reg_award", false, this::regAward);
        route("user/feedback", false, (r, a) -> {
            record(r, "content");
            return ok("感谢您的反馈").put("code", "0");
        });
        route("statistic/install", false, (r, a) -> record(r));
        route("statistic/active", false, (r, a) -> record(r));
        route("statistic/action", false, (r, a) -> {
            new JSONArray(need(r, "actions"));
            return record(r, "actions");
        });
        route("statistic/click", false, (r, a) -> record(r, "msg_id", "index"));
        route("statistic/crash", false, (r, a) -> record(r, "content", "type"));
        route("statistic/push_notify", false, (r, a) -> record(r, "push_id"));
    }

    /** Starts the server on 127.0.0.1 at args[0] (0 or nothing: a free port) and prints the port; args[1]: the data file. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AccountServer server = args.length > 1 ? new AccountServer(port, Paths.get(args[1])) : new AccountServer(port);
        server.start();
        System.out.println(server.getPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop();
    }

    public int getPort() {
        return http.getPort();
    }

    /** The account with this uid or phone, or null. */
    public synchronized Account account(String uidOrPhone) {
        return find(uidOrPhone);
    }

    /** Makes an account as registering does (phone, if given, is bound); for a test's starting state. */
    public synchronized Account newAccount(String password, String phone) throws Exception {
        Account account = create(password, null, null);
        account.phone = phone;
        return account;
    }

    /** The text last sent by SMS to this phone (or to the phone of the account with this uid). */
    public synchronized String lastCode(String phoneOrUid) {
        Account account = accounts.get(phoneOrUid);
        return sms.get(account == null ? phoneOrUid : account.mobile());
    }

    /** The parameters of each request recorded on this path (statistic/*, user/feedback, order/pay). */
    public synchronized List<Map<String, String>> recorded(String path) {
        return new ArrayList<>(recorded.getOrDefault(path, new ArrayList<>()));
    }

    /** Points config/app's push_connect_url at the push stand-in. */
    public synchronized void setPushServer(String host, int port) throws Exception {
        JSONObject push = data.getJSONObject("app").getJSONObject("defaultconfig").getJSONObject("bootini")
                .getJSONObject("push_connect_url");
        push.put("ip", new JSONArray().put(host));
        push.put("port", new JSONArray().put(String.valueOf(port)));
    }

    private void route(String path, boolean needsAccount, Route route) {
        http.route("/1.0/3g/" + path, request -> {
            JSONObject reply;
            synchronized (this) {
                try {
                    Account caller = caller(request);
                    if (needsAccount && caller == null) {
                        throw new Refusal("-2", "账号验证失败，请重新登录");
                    }
                    reply = route.serve(request, caller);
                } catch (Refusal refusal) {
                    reply = new JSONObject().put("result", refusal.result).put("reason", refusal.getMessage());
                } catch (Exception malformed) {
                    reply = new JSONObject().put("result", "1").put("reason", "参数错误");
                }
            }
            return StandInServer.Reply.json(reply.toString());
        });
    }

    /** The account a "uid" request signs for (sign = md5(uid + ts + password)); null if none or not signed right. */
    private Account caller(StandInServer.Request r) {
        String uid = r.param("uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        Account account = accounts.get(uid);
        String ts = r.param("ts");
        String sign = r.param("sign");
        boolean signed = account != null && ts != null && sign != null
                && sign.equalsIgnoreCase(md5(uid + ts + account.password));
        return signed ? account : null;
    }

    // ---- accounts

    private JSONObject login(StandInServer.Request r, Account caller) throws Exception {
        Account account = find(need(r, "account"));
        String password = decrypt(need(r, "passwd"), CRYPT_KEY);
        if (account == null) {
            throw new Refusal("2", "账号不存在，请先注册");
        }
        if (!account.password.equals(password)) {
            throw new Refusal("3", "密码错误，请重新输入");
        }
        return ok("登录成功").put("uid", account.uid).put("check", String.valueOf(account.phone != null))
                .put("mobile", account.mobile()).put("msg1", welcome(account)).put("msg2", bindHint(account));
    }

    /** Registration without a verified phone; with "code" (the bind screen) it verifies and binds the phone. */
    private JSONObject nobindRegister(StandInServer.Request r, Account caller) throws Exception {
        String phone = need(r, "phone");
        String deviceId = need(r, "device_id");
        need(r, "ptype");
        String code = r.param("code");
        if (boundTo(phone) != null) {
            throw new Refusal("37", "该手机号已注册，请直接登录");
        }
        if (code != null) {
            checkPhoneCode(phone, code);
        } else if (!isMobile(phone)) {
            throw new Refusal("8", "请先验证您的手机号码");
        }
        Account account = create(randomDigits(6), code == null ? phone : null, deviceId);
        if (code != null) {
            bind(account, phone);
        }
        return ok("注册成功").put("uid", account.uid).put("password", encrypt(account.password, CIPHER_KEY));
    }

    /** Registration by phone: the password goes to the phone by SMS (and comes back in the reply). */
    private JSONObject register(StandInServer.Request r, Account caller) throws Exception {
        String phone = need(r, "phone");
        String deviceId = need(r, "device_id");
        need(r, "ptype");
        if (!isMobile(phone)) {
            throw new Refusal("1", "请输入正确的手机号码");
        }
        if (boundTo(phone) != null) {
            throw new Refusal("37", "该手机号已注册，请直接登录");
        }
        Account account = create(randomDigits(6), phone, deviceId);
        sms.put(phone, account.password);
        return ok("注册成功，密码已通过短信发送到您的手机").put("uid", account.uid)
                .put("password", encrypt(account.password, CIPHER_KEY));
    }

    private JSONObject regValidate(StandInServer.Request r, Account caller) throws Exception {
        String phone = need(r, "account");
        if (!isMobile(phone)) {
            throw new Refusal("1", "请输入正确的手机号码");
        }
        if (boundTo(phone) != null) {
            throw new Refusal("37", "该手机号已注册，请直接登录");
        }
        sendPhoneCode(phone);
        return ok("验证码已发送，请注意查收短信");
    }

    /** The SMS registration poll: the account last registered from this device. */
    private JSONObject moCheck(StandInServer.Request r, Account caller) throws Exception {
        String deviceId = need(r, "device_id");
        Account found = null;
        for (Account account : accounts.values()) {
            if (deviceId.equals(account.deviceId)) {
                found = account;
            }
        }
        if (found == null) {
            throw new Refusal("2", "尚未收到注册短信");
        }
        return ok("注册成功").put("uid", found.uid).put("password", encrypt(found.password, CIPHER_KEY));
    }

    private JSONObject qqLogin(StandInServer.Request r, Account caller) throws Exception {
        String openid = need(r, "openid");
        need(r, "token");
        Account account = null;
        for (Account each : accounts.values()) {
            if (openid.equals(each.openid)) {
                account = each;
            }
        }
        String result = "0";
        if (account == null) {
            account = create(randomDigits(6), null, null);
            account.openid = openid;
            result = "28";
        } else if (account.phone == null) {
            throw new Refusal("8", "请先绑定手机号码");
        }
        return ok("登录成功").put("result", result).put("uid", account.uid)
                .put("pwd", encrypt(account.password, CIPHER_KEY))
                .put("bind_phone", encrypt(account.mobile(), CIPHER_KEY)).put("openid", openid)
                .put("is_qq_vip", 0).put("check", String.valueOf(account.phone != null))
                .put("msg1", welcome(account)).put("msg2", bindHint(account));
    }

    private JSONObject qqBind(StandInServer.Request r, Account caller) throws Exception {
        String openid = need(r, "openid");
        need(r, "token");
        for (Account each : accounts.values()) {
            if (openid.equals(each.openid) && each != caller) {
                throw new Refusal("2", "该QQ已绑定其他账号");
            }
        }
        caller.openid = openid;
        return ok(caller.phone != null ? "QQ绑定成功" : "QQ绑定成功，请绑定手机号码")
                .put("result", caller.phone != null ? "0" : "29").put("openid", openid)
                .put("is_qq_vip", 0);
    }

    private JSONObject findPassword(StandInServer.Request r, Account caller) throws Exception {
        Account account = existing(need(r, "account"));
        if (account.mobile().isEmpty()) {
            throw new Refusal("3", "该账号未绑定手机号码，无法找回密码");
        }
        sms.put(account.mobile(), account.password);
        return ok("密码已通过短信发送到您的手机");
    }

    private JSONObject resetApply(StandInServer.Request r, Account caller) throws Exception {
        Account account = existing(need(r, "account"));
        if (account.mobile().isEmpty()) {
            throw new Refusal("3", "该账号未绑定手机号码，无法重置密码");
        }
        String code = randomDigits(6);
        resetCodes.put(account.uid, code);
        sms.put(account.mobile(), code);
        return ok("验证码已发送，请注意查收短信");
    }

    private JSONObject resetCheck(StandInServer.Request r, Account caller) throws Exception {
        checkResetCode(existing(need(r, "account")), need(r, "code"));
        return ok("验证码正确，请设置新密码");
    }

    private JSONObject resetPassword(StandInServer.Request r, Account caller) throws Exception {
        Account account = existing(need(r, "account"));
        String code = need(r, "code");
        String password = decrypt(need(r, "passwd"), RESET_PWD_KEY);
        checkResetCode(account, code);
        if (password.isEmpty()) {
            throw new Refusal("1", "新密码不能为空");
        }
        account.password = password;
        resetCodes.remove(account.uid);
        return ok("密码重置成功，请用新密码登录");
    }

    private JSONObject changePassword(StandInServer.Request r, Account caller) throws Exception {
        String oldPassword = decrypt(need(r, "old_passwd"), CHANGE_PWD_KEY);
        String newPassword = decrypt(need(r, "new_passwd"), CHANGE_PWD_KEY);
        if (!caller.password.equals(oldPassword)) {
            throw new Refusal("3", "原密码错误");
        }
        if (newPassword.isEmpty()) {
            throw new Refusal("1", "新密码不能为空");
        }
        caller.password = newPassword;
        return ok("密码修改成功");
    }

    private JSONObject bindRequest(StandInServer.Request r, Account caller) throws Exception {
        String phone = need(r, "new_phone");
        String password = decrypt(need(r, "passwd"), CRYPT_KEY);
        if (!caller.password.equals(password)) {
            throw new Refusal("3", "密码错误，请重新输入");
        }
        if (!isMobile(phone)) {
            throw new Refusal("1", "请输入正确的手机号码");
        }
        Account owner = boundTo(phone);
        if (owner != null && owner != caller) {
            throw new Refusal("37", "该手机号已绑定其他账号");
        }
        sendPhoneCode(phone);
        return ok("验证码已发送，请注意查收短信");
    }

    private JSONObject bindPhone(StandInServer.Request r, Account caller) throws Exception {
        String code = need(r, "code");
        String phone = need(r, "phone");
        Account owner = boundTo(phone);
        if (owner != null && owner != caller) {
            throw new Refusal("37", "该手机号已绑定其他账号");
        }
        checkPhoneCode(phone, code);
        boolean first = caller.phone == null;
        bind(caller, phone);
        if (first) {
            caller.gift += data.getInt("bind_award");
        }
        return ok("手机号绑定成功");
    }

    // ---- money

    private JSONObject wallet(StandInServer.Request r, Account a) throws Exception {
        int total = a.basic + a.gift;
        return ok("").put("basicbalance", yuan(a.basic)).put("giftbalance", yuan(a.gift)).put("balance", yuan(total))
                .put("valid_date", a.validDate).put("vip_validtime", "")
                .put("calltime", String.valueOf(total / data.getInt("call_rate")))
                .put("balance_info", "可通话约" + total / data.getInt("call_rate") + "分钟")
                .put("coupon_info", a.coupons).put("packagelist", a.packages);
    }

    /** Billing: the order is recorded and left unpaid. */
    private JSONObject pay(StandInServer.Request r, Account caller) throws Exception {
        need(r, "paytype");
        need(r, "goodsid");
        need(r, "ordersn");
        if (caller == null && r.param("uid") != null) {
            throw new Refusal("-2", "账号验证失败，请重新登录");
        }
        Account payer = caller != null ? caller : existing(need(r, "account"));
        record(r);
        throw new Refusal("50", "订单" + r.param("ordersn") + "未支付：账号" + payer.uid + "的充值暂时无法完成");
    }

    /** Red-packet sharing: each new number takes an equal part of what is left, while shares remain. */
    private JSONObject share(StandInServer.Request r, Account a) throws Exception {
        List<String> phones = phoneList(decrypt(need(r, "phone_list"), SHARE_KEY));
        JSONArray accepted = new JSONArray();
        for (String phone : phones) {
            if (a.redNum > 0 && isMobile(phone) && !a.shared.contains(phone)) {
                a.redBalance -= a.redBalance / a.redNum;
                a.redNum--;
                a.shared.add(phone);
                accepted.put(phone);
            }
        }
        if (accepted.length() == 0) {
            throw new Refusal("2", a.redNum == 0 ? "红包已分享完" : "没有可分享的号码");
        }
        return ok("红包分享成功").put("success_phone", encrypt(accepted.toString(), SHARE_KEY));
    }

    private JSONObject shareAccount(StandInServer.Request r, Account a) throws Exception {
        return ok("").put("balance_info", new JSONObject().put("balance", a.redBalance).put("num", a.redNum)
                .put("valid_date", a.redValidDate));
    }

    private JSONObject invite(StandInServer.Request r, Account a) throws Exception {
        String list = need(r, "phonelist");
        if (!crc32(list + INVITE_KEY).equalsIgnoreCase(need(r, "crc"))) {
            throw new Refusal("1", "校验失败");
        }
        for (String phone : phoneList(decrypt(list, INVITE_KEY))) {
            if (!a.invited.contains(phone)) {
                a.invited.add(phone);
            }
        }
        return ok("");
    }

    private JSONObject checkIn(StandInServer.Request r, Account a) throws Exception {
        String today = day(0);
        if (today.equals(a.lastCheckIn)) {
            throw new Refusal("2", "今天已经签到过了，明天再来吧");
        }
        a.lastCheckIn = today;
        a.gift += data.getInt("checkin_award");
        return ok("签到成功，获得" + yuan(data.getInt("checkin_award")) + "元话费");
    }

    // ---- calls

    private JSONObject callback(StandInServer.Request r, Account a) throws Exception {
        String callee = need(r, "callee");
        if (!callee.matches("\\+?\\d{3,20}")) {
            throw new Refusal("1", "号码不正确");
        }
        if (a.basic + a.gift <= 0) {
            throw new Refusal("2", "余额不足，请充值后再拨打");
        }
        a.callbacks.add(callee);
        return ok("回拨成功，请注意接听来电");
    }

    private JSONObject callDisplay(StandInServer.Request r, Account a) throws Exception {
        String operate = need(r, "operate");
        if ("search".equals(operate)) {
            String result = "on".equals(a.callDisplay) ? "0" : "stopped".equals(a.callDisplay) ? "2" : "1";
            return ok("").put("result", result).put("renewal_time", a.callDisplayUntil);
        } else if ("open".equals(operate)) {
            if (a.basic + a.gift <= 0) {
                throw new Refusal("3", "余额不足，开通来电显示失败");
            }
            a.callDisplay = "on";
            a.callDisplayUntil = day(30);
            return ok("来电显示已开通").put("renewal_time", a.callDisplayUntil);
        } else if ("stop".equals(operate) && "on".equals(a.callDisplay)) {
            a.callDisplay = "stopped";
            return ok("已停止自动续费").put("renewal_time", a.callDisplayUntil);
        } else if ("recover".equals(operate) && "stopped".equals(a.callDisplay)) {
            a.callDisplay = "on";
            return ok("已恢复自动续费").put("renewal_time", a.callDisplayUntil);
        } else if ("cancel".equals(operate) && !"off".equals(a.callDisplay)) {
            a.callDisplay = "off";
            a.callDisplayUntil = "";
            return ok("来电显示已取消").put("renewal_time", "");
        }
        throw new Refusal("1", "参数错误：operate");
    }

    // ---- contacts

    private JSONObject backup(StandInServer.Request r, Account a) throws Exception {
        a.vcard = need(r, "vcard_contacts");
        a.lastBackup = now();
        return ok("备份成功，共" + countCards(a.vcard) + "位联系人");
    }

    private JSONObject download(StandInServer.Request r, Account a) throws Exception {
        if (a.vcard == null) {
            throw new Refusal("2", "您还没有备份过联系人");
        }
        a.lastRenew = now();
        return ok("").put("vcard_contacts", a.vcard);
    }

    private JSONObject contactsInfo(StandInServer.Request r, Account a) throws Exception {
        return ok("").put("contactnum", String.valueOf(a.vcard == null ? 0 : countCards(a.vcard)))
                .put("lastbackup", a.lastBackup).put("lastrenew", a.lastRenew);
    }

    // ---- settings and messages

    private JSONObject config(StandInServer.Request r, String section) throws Exception {
        if (r.param("flag") == null) {
            throw new Refusal("1", "参数错误");
        }
        return new JSONObject(data.getJSONObject(section).toString()).put("result", "0").put("reason", "");
    }

    private JSONObject upgrade(StandInServer.Request r, Account caller) throws Exception {
        String version = need(r, "version");
        JSONObject latest = data.getJSONObject("upgrade");
        if (compareVersions(latest.getString("new_version"), version) > 0) {
            return new JSONObject(latest.toString()).put("result", "0").put("reason", "");
        }
        return ok("已是最新版本").put("update_addr", "").put("update_info", "").put("new_version", version)
                .put("mandatory", "manual").put("tips_number", "0");
    }

    /** The messages newer than the client's sort_id. */
    private JSONArray newMessages(StandInServer.Request r) throws Exception {
        Integer.parseInt(need(r, "group_id"));
        int sortId = Integer.parseInt(need(r, "sort_id"));
        JSONArray all = data.getJSONObject("rnms").getJSONArray("rn_list");
        JSONArray newer = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("sort_id") > sortId) {
                newer.put(all.getJSONObject(i));
            }
        }
        return newer;
    }

    private JSONObject regAward(StandInServer.Request r, Account caller) throws Exception {
        JSONObject award = data.getJSONObject("reg_award");
        return ok("").put("reg_award_tip", new JSONObject()
                .put("reg_award_switch", award.getBoolean("reg_award_switch")).put("info", award.getString("info"))
                .put("surplus", String.valueOf(Math.max(0, award.getInt("quota") - accounts.size()))));
    }

    private JSONObject record(StandInServer.Request r, String... required) throws Exception {
        for (String name : required) {
            need(r, name);
        }
        recorded.computeIfAbsent(r.path.substring("/1.0/3g/".length()), k -> new ArrayList<>())
                .add(new LinkedHashMap<>(r.params));
        return ok("");
    }

    // ---- state helpers

    private Account create(String password, String regPhone, String deviceId) throws Exception {
        Account account = new Account(String.valueOf(nextUid++), password);
        account.regPhone = regPhone;
        account.deviceId = deviceId;
        JSONObject gifts = data.getJSONObject("new_account");
        account.gift = gifts.getInt("giftbalance");
        account.validDate = day(gifts.getInt("valid_days"));
        JSONArray coupons = gifts.getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            account.coupons.put(new JSONObject().put("name", c.getString("name")).put("money", c.get("money").toString())
                    .put("start_time", day(0)).put("end_time", day(c.getInt("days"))).put("flag", "n")
                    .put("active_condition", c.get("active_condition").toString()));
        }
        JSONArray packages = gifts.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject p = packages.getJSONObject(i);
            account.packages.put(new JSONObject().put("packagename", p.getString("packagename"))
                    .put("call_time", p.getString("call_time")).put("eff_time", day(0)).put("exp_time", day(p.getInt("days"))));
        }
        JSONObject red = gifts.getJSONObject("redpacket");
        account.redBalance = red.getInt("balance");
        account.redNum = red.getInt("num");
        account.redValidDate = day(red.getInt("days"));
        accounts.put(account.uid, account);
        return account;
    }

    /** Binds a verified phone; whoever invited that phone earns the invite award. */
    private void bind(Account account, String phone) throws Exception {
        account.phone = phone;
        phoneCodes.remove(phone);
        for (Account inviter : accounts.values()) {
            if (inviter != account && inviter.invited.remove(phone)) {
                inviter.award += data.getInt("invite_award");
            }
        }
    }

    /** By uid, then by bound phone, then by the phone given at registration. */
    private Account find(String key) {
        if (accounts.containsKey(key)) {
            return accounts.get(key);
        }
        Account bound = boundTo(key);
        if (bound != null) {
            return bound;
        }
        Account found = null;
        for (Account account : accounts.values()) {
            if (key.equals(account.regPhone) && account.phone == null) {
                found = account;
            }
        }
        return found;
    }

    private Account existing(String key) throws Refusal {
        Account account = find(key);
        if (account == null) {
            throw new Refusal("2", "账号不存在");
        }
        return account;
    }

    private Account boundTo(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private void sendPhoneCode(String phone) {
        String code = randomDigits(6);
        phoneCodes.put(phone, code);
        sms.put(phone, code);
    }

    private void checkPhoneCode(String phone, String code) throws Refusal {
        if (!code.equals(phoneCodes.get(phone))) {
            throw new Refusal("4", "验证码错误，请重新输入");
        }
    }

    private void checkResetCode(Account account, String code) throws Refusal {
        if (!code.equals(resetCodes.get(account.uid))) {
            throw new Refusal("4", "验证码错误，请重新输入");
        }
    }

    private String welcome(Account account) {
        return "欢迎使用3G电话，您的账号是" + account.uid + "，余额" + yuan(account.basic + account.gift) + "元";
    }

    private String bindHint(Account account) throws Exception {
        return account.phone != null ? "" : "绑定手机号码后可用手机号登录，并获赠" + yuan(data.getInt("bind_award")) + "元话费";
    }

    // ---- parameters and formats

    private static String need(StandInServer.Request r, String name) throws Refusal {
        String value = r.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("1", "参数错误：缺少" + name);
        }
        return value;
    }

    private static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** "[p1, p2]" or "[\"p1\",\"p2\"]" as a list of numbers. */
    private static List<String> phoneList(String text) {
        List<String> phones = new ArrayList<>();
        for (String part : text.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!part.trim().isEmpty()) {
                phones.add(part.trim());
            }
        }
        return phones;
    }

    private static int countCards(String vcard) {
        return vcard.toUpperCase().split("BEGIN:VCARD", -1).length - 1;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private String randomDigits(int n) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < n; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private static JSONObject ok(String reason) throws Exception {
        return new JSONObject().put("result", "0").put("reason", reason);
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String day(int daysFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- the client's crypto (PROTOCOL.md), mirrored with the JDK

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String crc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    static String encrypt(String text, String key) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }
}
