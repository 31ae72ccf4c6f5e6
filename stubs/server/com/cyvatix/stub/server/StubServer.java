// Stand-in for the SDK's sign-in and billing backend (test side; see StubServer).
package com.cyvatix.stub.server;

import com.cyvatix.stub.server.Store.Account;
import com.cyvatix.stub.server.Store.Game;
import com.cyvatix.stub.server.Store.Gift;
import com.cyvatix.stub.server.Store.Order;
import com.cyvatix.stub.server.Store.Reward;
import com.cyvatix.stub.server.Store.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SDK's sign-in and billing backend (hosts *.gamesdk.example, sdk-gateway.example,
 * sdk-api.example, qd.sdk.example), on the JDK's HTTP server at 127.0.0.1. The SDK reaches it when
 * the system property cyvatix.server holds its base URL; the original host comes in X-Original-Host.
 * - merge backend: JSON body, path /service/appId/channel/sub, header sign = md5(path + body + merge
 *   app key), reply {code,msg,data};
 * - inner gateway/API/qd: form fields service, appid, data, sign = md5(service + appid + data + inner
 *   app key), reply {state:{code,msg},data};
 * - any other path: a small HTML page.
 * Billing answers unpaid: an order is paid only when test code sets Order.paid.
 */
public class StubServer {

    private static final Set<String> MERGE = Set.of("usinit", "usactivate", "uslogin", "ussignin", "usrole",
            "uspay", "usorder", "uscheckpay", "client", "pong");
    private static final Set<String> INNER_HOSTS = Set.of("sdk-gateway.example", "sdk-api.example", "qd.sdk.example");

    private final Store store = new Store();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String base;

    /** Runs the server as a process: StubServer [port [mergeAppId mergeAppKey innerAppId innerAppKey innerPayKey]]. */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length >= 6) {
            s.addGame(args[1], args[2], args[3], args[4], args[5]);
        }
        System.out.println("stub server at " + url);
    }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the base URL http://127.0.0.1:PORT. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** Registers a game; returns it so a test can change its settings. */
    public Game addGame(String mergeAppId, String mergeAppKey, String innerAppId, String innerAppKey, String innerPayKey) {
        synchronized (store) {
            Game g = new Game(mergeAppId, mergeAppKey, innerAppId, innerAppKey, innerPayKey);
            store.gamesByMerge.put(mergeAppId, g);
            store.gamesByInner.put(innerAppId, g);
            return g;
        }
    }

    /** Creates an account (as registering does). */
    public Account addAccount(String username, String password) {
        synchronized (store) {
            return newAccount(username, password);
        }
    }

    public Account account(String username) {
        synchronized (store) {
            return store.accounts.get(username);
        }
    }

    /** Ends a merge login token (as its expiry does): usrole, pong and pay then refuse it. */
    public void forgetToken(String token) {
        synchronized (store) {
            store.mergeTokens.remove(token);
        }
    }

    /** Deletes an account (as the backend's removal does): calls naming it are then refused. */
    public void forgetAccount(String username) {
        synchronized (store) {
            store.accounts.remove(username);
        }
    }

    /** The last verification code sent to phone and not yet used, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public List<Order> orders() {
        synchronized (store) {
            return new ArrayList<>(store.orders.values());
        }
    }

    public Order order(String orderId) {
        synchronized (store) {
            return store.orders.get(orderId);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = ex.getRequestHeaders().getFirst("X-Original-Host");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String path = ex.getRequestURI().getRawPath();
        String[] seg = path.substring(1).split("/");
        String reply;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        try {
            synchronized (store) {
                Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded") ? form(body) : null;
                if (form != null && form.containsKey("service") && (host == null || INNER_HOSTS.contains(host))) {
                    reply = Json.write(inner(form));
                } else if (seg.length == 4 && MERGE.contains(seg[0]) && (host == null || host.equals(
                        (seg[0].equals("client") || seg[0].equals("pong") ? "usevent" : seg[0]) + ".gamesdk.example"))) {
                    reply = Json.write(merge(seg, path.substring(1), body, ex.getRequestHeaders().getFirst("sign")));
                } else {
                    contentType = "text/html; charset=utf-8";
                    reply = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>CyvaTix</title></head><body><h3>"
                            + ((host == null ? "" : host) + path).replace("&", "&amp;").replace("<", "&lt;")
                            + "</h3><p>测试用后台替身页面</p></body></html>";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            contentType = "text/plain; charset=utf-8";
            reply = "bad request: " + e.getMessage();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- merge backend

    private Map<String, Object> merge(String[] seg, String path, String body, String sign) {
        Game g = store.gamesByMerge.get(seg[1]);
        if (g == null) {
            return code(0, "游戏不存在", null);
        }
        if (!md5(path + body + g.mergeAppKey).equals(sign)) {
            return code(0, "签名错误", null);
        }
        Map<String, Object> p = obj(body);
        Account a = store.mergeTokens.get(s(p, "token"));
        switch (seg[0]) {
            case "usinit":
                return code(1, "ok", map("sdkChannelID", g.sdkChannelID, "subChannelId", g.subChannelId,
                        "extension", channelExtension(g), "isCheckAccountPwd", "0", "isUpdate", g.isUpdate,
                        "isUpdateGame", g.updateURL == null ? "0" : "1", "updateURL", g.updateURL == null ? "" : b64(g.updateURL),
                        "user", "", "pwd", "", "adExtension", ""));
            case "usactivate":
                store.activated.add(s(p, "udid"));
                return code(1, "ok", null);
            case "uslogin": {
                // extension = the inner login reply ({"state":..,"data":..}); its session must be live
                Object ext = obj(s(p, "extension")).get("data");
                @SuppressWarnings("unchecked")
                Map<String, Object> d = ext instanceof Map ? (Map<String, Object>) ext : map();
                Session se = store.sessions.get(s(d, "sid"));
                if (se == null || !se.username.equals(s(d, "user_name")) || !se.appId.equals(g.innerAppId)) {
                    return code(0, "登录信息无效", null);
                }
                return mergeLogin(g, store.accounts.get(se.username), seg[2], "");
            }
            case "ussignin": {
                Account u = store.accounts.get(s(p, "user"));
                if (u == null) {
                    return code(0, "账号不存在", null);
                }
                if (!u.password.equals(s(p, "pwd"))) {
                    return code(0, "密码错误", null);
                }
                // JSON text inside a string value, written without quotes or backslashes (lenient
                // org.json form, set off by spaces): the client strips \ "{ }" from some replies.
                String ext = " {user:'" + u.username + "',pwd:'" + u.password + "',sdkChannelID:" + g.sdkChannelID
                        + ",subChannelId:'" + g.subChannelId + "',param:'" + channelExtension(g) + "'} ";
                return mergeLogin(g, u, seg[2], ext);
            }
            case "usrole": {
                if (a == null || !s(p, "userID").equals(String.valueOf(a.uid))) {
                    return code(0, "令牌校验失败", null);
                }
                String given = s(p, "roleCreateTime");
                String ct = store.roles.computeIfAbsent(a.uid + "/" + s(p, "serverID") + "/" + s(p, "roleID"),
                        k -> given.isEmpty() || given.equals("0") ? String.valueOf(now()) : given);
                return code(1, "ok", map("roleCreateTime", ct));
            }
            case "uspay": {
                if (a == null || !s(p, "uid").equals(String.valueOf(a.uid))) {
                    return code(0, "令牌校验失败", null);
                }
                if (n(p, "money") <= 0) {
                    return code(0, "金额错误", null);
                }
                Order o = newOrder(g, a, n(p, "money") / 100, p);
                return code(1, "ok", map("orderID", o.orderId, "extension", "", "usExtension", usExtension(g, p),
                        "sdkChannelID", g.sdkChannelID, "subChannelId", g.subChannelId, "notifyUrl", b64(s(p, "notifyUrl"))));
            }
            case "usorder": {
                if (a == null) {
                    return code(0, "令牌校验失败", null);
                }
                Order o = store.orders.get(s(p, "orderInfo"));
                if (o == null || o.uid != a.uid || !o.fields.containsKey("money")) {
                    return code(0, "订单不存在", null);
                }
                Map<String, Object> f = o.fields;
                return code(1, "ok", map("extension", "", "productID", s(f, "productID"), "productName", s(f, "productName"),
                        "money", s(f, "money"), "nums", s(f, "nums"), "roleID", s(f, "roleID"), "roleName", s(f, "roleName"),
                        "roleLevel", s(f, "roleLevel"), "serverID", s(f, "serverID"), "serverName", s(f, "serverName"),
                        "sdkChannelID", g.sdkChannelID, "subChannelId", g.subChannelId, "usExtension", usExtension(g, p),
                        "payLevel", s(f, "payLevel"), "notifyUrl", b64(s(f, "notifyUrl"))));
            }
            case "uscheckpay": {
                Order o = store.orders.get(s(p, "orderID"));
                if (o == null || !o.gameAppId.equals(g.innerAppId)) {
                    return code(0, "订单不存在", null);
                }
                return o.paid ? code(1, "支付成功", map("orderID", o.orderId)) : code(0, "订单未支付", null);
            }
            case "pong":
                if (a == null || !s(p, "uid").equals(String.valueOf(a.uid))) {
                    return code(0, "令牌失效", null);
                }
                return code(1, "ok", null);
            default: // client (custom event)
                return code(1, "ok", null);
        }
    }

    private Map<String, Object> mergeLogin(Game g, Account a, String channel, String extension) {
        String token = hex(16);
        store.mergeTokens.put(token, a);
        long now = now();
        boolean first = a.lastMergeLogin == 0;
        boolean nextDay = !first && day(a.lastMergeLogin) + 1 == day(now);
        a.lastMergeLogin = now;
        String uid = String.valueOf(a.uid);
        return code(1, "ok", map("channelId", channel, "userID", uid, "sdkUserID", uid, "username", a.username,
                "sdkUserName", a.username, "token", token, "loginTime", now, "regTime", a.regTime,
                "isReg", first ? 1 : 0, "isNextDayLogin", nextDay ? 1 : 0, "extension", extension));
    }

    /** Base64 of the flat JSON {"appid","cpLoginKey","cpPayKey"} the channel code splits on , and :. */
    private static String channelExtension(Game g) {
        return b64("{\"appid\":\"" + g.innerAppId + "\",\"cpLoginKey\":\"" + g.innerAppKey + "\",\"cpPayKey\":\"" + g.innerPayKey + "\"}");
    }

    /** Merge channel 15 pays through the inner SDK with the Base64 app info; others need none. */
    private static String usExtension(Game g, Map<String, Object> p) {
        return "15".equals(s(p, "sdkChannelID")) ? channelExtension(g) : "";
    }

    // ---------------------------------------------------------------- inner gateway / API / qd

    private Map<String, Object> inner(Map<String, String> f) {
        String service = f.get("service");
        String appid = f.get("appid");
        Game g = store.gamesByInner.get(appid);
        if (g == null) {
            return state(0, "应用不存在", null);
        }
        if (!md5(service + appid + f.get("data") + g.innerAppKey).equals(f.get("sign"))) {
            return state(0, "签名错误", null);
        }
        Map<String, Object> d = obj(f.get("data"));
        String username = s(d, "username");
        Account a = store.accounts.get(username);
        String phone = s(d, "phone");
        Session se = store.sessions.get(s(d, "sid"));
        boolean live = se != null && se.username.equals(username);
        switch (service) {
            case "getsdkinfo":
                return state(1, "ok", map("isHg", 0, "KF_tel", g.kfTel, "QQofficialAccount", "", "VofficialAccountKF", "",
                        "redBagStatus", String.valueOf(g.redBagStatus), "xieyistate", "1", "name", g.name, "logoState", "open",
                        "gameName", g.name, "shortName", g.shortName, "buoyIcon", "", "buoyIconSize", "", "agreementType", 1,
                        "visitorState", g.visitorState, "otherWayState", "1", "buoyMenuState", map("0", "1", "1", "1", "2", "1")));
            case "login":
            case "sdk.info.checkPwd":
                if (a == null) {
                    return state(0, "账号不存在", null);
                }
                if (!a.password.equals(s(d, "password"))) {
                    return state(0, "密码错误", null);
                }
                return service.equals("login") ? loginData(g, a, false) : state(1, "ok", null);
            case "registerByAccount":
                if (!username.matches("\\w{4,20}")) {
                    return state(0, "账号须为4-20位字母、数字或下划线", null);
                }
                if (!validPassword(s(d, "password"))) {
                    return state(0, "密码须为6-20位字母、数字或符号", null);
                }
                if (a != null) {
                    return state(0, "账号已存在", null);
                }
                return loginData(g, newAccount(username, s(d, "password")), true);
            case "loginAndRegWithPhoneCode":
                return sendCode(phone);
            case "loginAndRegWithPhone": {
                if (!useCode(phone, s(d, "code"))) {
                    return state(0, "验证码错误", null);
                }
                Account pa = store.accounts.get(phone);
                boolean created = pa == null;
                if (created) {
                    pa = newAccount(phone, hex(4));
                    pa.phone = phone;
                }
                return loginData(g, pa, created);
            }
            case "token":
                if (a == null || !username.equals(store.loginTokens.get(s(d, "token")))) {
                    return state(0, "登录已失效，请重新登录", null);
                }
                store.loginTokens.remove(s(d, "token"));
                return loginData(g, a, false);
            case "getLoginType":
                return state(1, "ok", map("visitorState", g.visitorState, "visitorExist", "1".equals(g.visitorState) && !s(d, "udid").isEmpty() ? "1" : "0"));
            case "thirdPartyAutoLogin": {
                String udid = s(d, "udid");
                if (!"1".equals(g.visitorState)) {
                    return state(0, "游客登录未开启", null);
                }
                if (udid.isEmpty()) {
                    return state(0, "设备标识缺失", null);
                }
                Account v = visitor(udid);
                boolean created = v == null;
                if (created) {
                    v = newAccount("yk" + store.nextUid, hex(4));
                    v.visitorUdid = udid;
                }
                return loginData(g, v, created);
            }
            case "getFindPasswordVerificationCode":
            case "verifyFindPasswordVerificationCode":
                if (a == null) {
                    return state(0, "账号不存在", null);
                }
                if (a.phone.isEmpty() || !a.phone.equals(phone)) {
                    return state(0, "手机号不是该账号绑定的手机", null);
                }
                if (service.startsWith("get")) {
                    return sendCode(phone);
                }
                if (!useCode(phone, s(d, "code"))) {
                    return state(0, "验证码错误", null);
                }
                store.resetAllowed.add(username);
                return state(1, "ok", null);
            case "findPassword":
                if (a == null || !store.resetAllowed.contains(username)) {
                    return state(0, "请先验证手机验证码", null);
                }
                if (!validPassword(s(d, "password"))) {
                    return state(0, "密码须为6-20位字母、数字或符号", null);
                }
                store.resetAllowed.remove(username);
                a.password = s(d, "password");
                return state(1, "ok", null);
            case "getBindPhoneVerificationCode":
                if (a == null) {
                    return state(0, "账号不存在", null);
                }
                if (boundElsewhere(phone, a)) {
                    return state(0, "该手机号已绑定其他账号", null);
                }
                return sendCode(phone);
            case "sdk.user.bindMobile": {
                String mobile = s(d, "mobile");
                if (!live) {
                    return state(0, "登录已失效，请重新登录", null);
                }
                if (boundElsewhere(mobile, a)) {
                    return state(0, "该手机号已绑定其他账号", null);
                }
                if (!useCode(mobile, s(d, "code"))) {
                    return state(0, "验证码错误", null);
                }
                a.phone = mobile;
                return state(1, "ok", map("mobile", mobile));
            }
            case "logout":
                if (!live) {
                    return state(0, "会话不存在", null);
                }
                store.sessions.remove(s(d, "sid"));
                return state(1, "ok", null);
            default:
                break;
        }
        if (service.startsWith("sdk.pay.")) {
            return pay(g, service, d, a, live);
        }
        if (service.startsWith("sdk.activity.") || service.equals("sdk.realName.timing")) {
            // the gift list is the same for everyone; the other services are per account
            return a == null && !service.equals("sdk.activity.getGiftList") ? state(0, "用户不存在", null) : activity(g, service, d, a);
        }
        return state(0, "未知服务", null);
    }

    private Map<String, Object> pay(Game g, String service, Map<String, Object> d, Account a, boolean live) {
        if (service.equals("sdk.pay.query")) {
            Order o = store.orders.get(s(d, "order_id"));
            if (o == null || !o.gameAppId.equals(g.innerAppId)) {
                return state(0, "订单不存在", null);
            }
            return o.paid ? state(1, "支付成功", map("order_id", o.orderId)) : state(0, "订单未支付", null);
        }
        if (a == null) {
            a = mergeUser(g, s(d, "username"));
        }
        if (a == null) {
            return state(0, "用户不存在", null);
        }
        switch (service) {
            case "sdk.pay.fororder":
                if (!live) {
                    return state(0, "登录已失效，请重新登录", null);
                }
                return state(1, "ok", map("order_id", newOrder(g, a, 0, d).orderId));
            case "sdk.pay.getPayState":
                return state(1, "ok", map("username", a.username, "price", s(d, "price"), "payState", g.payWays));
            case "sdk.pay.getAppOrder": {
                double price = n(d, "price");
                if (price <= 0) {
                    return state(0, "金额错误", null);
                }
                Order o = newOrder(g, a, price, d);
                String payData = "mhtOrderNo=" + o.orderId + "&mhtOrderAmt=" + Math.round(price * 100)
                        + "&mhtOrderName=" + s(d, "goodsName") + "&payChannelType=" + s(d, "payChannel");
                return state(1, "ok", map("order_id", o.orderId, "payURL", base + "/pay/" + o.orderId, "payData", payData,
                        "referer", base + "/"));
            }
            default:
                return state(0, "未知服务", null);
        }
    }

    /** The pay SDK (CyvaTixChannelSDK's 13-argument wdPay) names a merge user mergeAppId_subChannel_userID. */
    private Account mergeUser(Game g, String username) {
        String[] p = username.split("_");
        if (p.length == 3 && p[0].equals(g.mergeAppId)) {
            for (Account x : store.accounts.values()) {
                if (String.valueOf(x.uid).equals(p[2])) {
                    return x;
                }
            }
        }
        return null;
    }

    private Map<String, Object> activity(Game g, String service, Map<String, Object> d, Account a) {
        switch (service) {
            case "sdk.realName.timing": {
                boolean out = !(a.adult && !a.trueName.isEmpty()) && now() - a.loginAt >= g.playLimitSeconds;
                return state(1, out ? "您今日的游戏时间已用完，请完成实名认证" : "ok", map("login_time_out", out ? "1" : "0"));
            }
            case "sdk.activity.userGain": {
                List<Object> level = new ArrayList<>(), pay = new ArrayList<>(), lt = new ArrayList<>();
                for (Reward r : g.rewards) {
                    int st = gainState(g, a, r, d);
                    String award = String.valueOf(r.award);
                    if (r.type == 3) {
                        level.add(map("rewardId", r.id, "gainState", st, "levelRoleDay", r.days, "level", r.need,
                                "levelAward", award, "levelBackUp", ""));
                    } else if (r.type == 2) {
                        pay.add(map("rewardId", r.id, "gainState", st, "payAward", award, "payBackUp", "",
                                "payRoleDay", r.days, "pay", r.need));
                    } else {
                        String k = r.type == 5 ? "L" : "P";
                        lt.add(map("rewardId", r.id, "gainState", st, "rewardType", r.type, "balance", String.valueOf(r.stock),
                                "lt" + k + "Day", String.valueOf(r.days), r.type == 5 ? "ltLevel" : "ltPay", String.valueOf(r.need),
                                "lt" + k + "Award", award, "award", award));
                    }
                }
                Map<String, Object> config = map("rule", g.rule, "shareLink", base + "/share?u=" + a.uid,
                        "code", base + "/share/qr.png?u=" + a.uid, "payBonusStatus", 1, "ltStatus", "1",
                        "withdraw", g.withdrawPerDay, "payWithdraw", g.withdrawPerDay, "payQuota", g.payQuota,
                        "ltPayBonus", amount(claimedOf(g, a, 4)), "ltLevelBonus", amount(claimedOf(g, a, 5)),
                        "ltWithdraw", g.withdrawPerDay, "ltQuota", g.ltQuota);
                return state(1, "ok", map("config", config, "lt", lt, "pay", pay, "level", level,
                        "new", a.claimed.contains(0) ? 1 : 2));
            }
            case "sdk.activity.getReward": {
                int type = (int) n(d, "rewardType"), id = (int) n(d, "rewardId");
                if (type == 1) {
                    if (!a.claimed.add(0)) {
                        return state(0, "奖励已领取", null);
                    }
                    a.bonus.put(3, a.bonus(3) + g.newBonus);
                    return state(1, "ok", map("rewardId", id));
                }
                Reward r = g.rewards.stream().filter(x -> x.id == id && x.type == type).findFirst().orElse(null);
                if (r == null) {
                    return state(0, "奖励不存在", null);
                }
                int st = gainState(g, a, r, d);
                if (st != 2) {
                    return state(0, st == 1 ? "奖励已领取" : st == 3 ? "奖励已过期" : st == 4 ? "奖励已领完" : "未达到领取条件", null);
                }
                a.claimed.add(r.id);
                if (r.stock > 0) {
                    r.stock--;
                }
                int bucket = r.type >= 4 ? 4 : r.type;
                a.bonus.put(bucket, a.bonus(bucket) + r.award);
                return state(1, "ok", map("rewardId", id));
            }
            case "sdk.activity.my":
                return state(1, "ok", map("bonus", total(a), "avatar", a.wechatNick == null ? "" : base + "/avatar/" + a.uid + ".png",
                        "nickName", a.wechatNick == null ? a.nickName : a.wechatNick, "wdRule",
                        "每次兑换金额不能超过可选额度，每天不能超过" + g.withdrawPerDay + "次", "vName", a.trueName,
                        "bonusList", List.of(map("rewardType", 2, "bonus", a.bonus(2)), map("rewardType", 3, "bonus", a.bonus(3)),
                                map("rewardType", 4, "bonus", a.bonus(4)))));
            case "sdk.activity.getBindCode":
                if (a.bindCode == null) {
                    a.bindCode = String.format("%06d", random.nextInt(1000000));
                }
                return state(1, "ok", map("code", a.bindCode));
            case "sdk.activity.wdDetail":
                return state(1, "ok", map("wdList", a.withdrawals));
            case "sdk.activity.exchange": {
                int type = d.containsKey("rewardType") ? (int) n(d, "rewardType") : 3;
                int amount = (int) n(d, "amount");
                String quota = type == 2 ? g.payQuota : type == 4 ? g.ltQuota : g.levelQuota;
                if (amount <= 0 || !((List<?>) Json.parse(quota)).contains((long) amount)) {
                    return state(0, "兑换金额不在可选额度内", null);
                }
                if (a.bonus(type) < amount) {
                    return state(0, "红包余额不足", null);
                }
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (a.withdrawals.stream().filter(w -> ((String) w.get("applyTime")).startsWith(today)).count() >= g.withdrawPerDay) {
                    return state(0, "今日兑换次数已用完", null);
                }
                a.bonus.put(type, a.bonus(type) - amount);
                a.withdrawals.add(map("withdrawMoney", String.valueOf(amount), "applyTime",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "msg", "审核中", "isAllow", 0));
                return state(1, "ok", map("redBagOver", total(a)));
            }
            case "sdk.activity.getGiftList": {
                int num = Math.max(1, (int) n(d, "num")), from = Math.max(0, ((int) n(d, "page") - 1) * num);
                List<Object> list = new ArrayList<>();
                for (int k = from; k < Math.min(g.gifts.size(), from + num); k++) {
                    Gift gi = g.gifts.get(k);
                    list.add(map("gId", gi.id, "giftName", gi.name, "giftDetail", gi.detail));
                }
                return state(1, "ok", map("count", g.gifts.size(), "list", list));
            }
            case "sdk.activity.getCdk": {
                int gid = (int) n(d, "giftId");
                if (g.gifts.stream().noneMatch(x -> x.id == gid)) {
                    return state(0, "礼包不存在", null);
                }
                return state(1, "ok", map("cdk", a.cdks.computeIfAbsent(gid, k -> hex(6).toUpperCase())));
            }
            default:
                return state(0, "未知服务", null);
        }
    }

    /** 0 not reached, 1 claimed, 2 claimable, 3 expired, 4 sold out. */
    private int gainState(Game g, Account a, Reward r, Map<String, Object> d) {
        if (a.claimed.contains(r.id)) {
            return 1;
        }
        long created = (long) n(d, "createTime");
        long start = r.type >= 4 ? g.activityStart : created > 1_000_000_000_000L ? created / 1000 : created > 0 ? created : now();
        if (now() > start + r.days * 86400L) {
            return 3;
        }
        if (r.stock == 0) {
            return 4;
        }
        double have = r.type == 3 || r.type == 5 ? n(d, "roleLevel") : paidTotal(g, a);
        return have >= r.need ? 2 : 0;
    }

    private double paidTotal(Game g, Account a) {
        return store.orders.values().stream().filter(o -> o.paid && o.uid == a.uid && o.gameAppId.equals(g.innerAppId))
                .mapToDouble(o -> o.amount).sum();
    }

    private static int claimedOf(Game g, Account a, int type) {
        return g.rewards.stream().filter(r -> r.type == type && a.claimed.contains(r.id)).mapToInt(r -> r.award).sum();
    }

    private static double total(Account a) {
        return a.bonus(2) + a.bonus(3) + a.bonus(4);
    }

    // ---------------------------------------------------------------- accounts, codes, orders

    /** LOGIN DATA: a new session and login token for the account. */
    private Map<String, Object> loginData(Game g, Account a, boolean created) {
        String sid = hex(16), token = hex(16);
        store.sessions.put(sid, new Session(a.username, g.innerAppId));
        store.loginTokens.put(token, a.username);
        a.loginAt = now();
        Map<String, Object> d = map("sid", sid, "uid", String.valueOf(a.uid), "nick_name", a.nickName, "user_name", a.username,
                "isBindMobile", a.phone.isEmpty() ? 0 : 1, "trueNameType", g.trueNameType, "shopState", g.shopState,
                "trueName", a.trueName, "trueNameSwitch", g.trueNameSwitch, "isOldUser", created ? 0 : 1,
                "adult", a.adult ? 1 : 0, "idCard", a.idCard, "redBagStatus", g.redBagStatus, "token", token, "mobile", a.phone);
        if (g.redBagStatus == 1) {
            // activityTime/activityServer are JSON text in a string, written without quotes (see ussignin)
            d.putAll(map("activityTime", " {stime:" + g.activityStart + ",etime:" + g.activityEnd + "} ",
                    "bonus", amount(total(a)), "newBonus", String.valueOf(g.newBonus), "newBackUp", "",
                    "levelBonus", amount(a.bonus(3)), "payBonus", amount(a.bonus(2)), "withdraw", g.withdrawPerDay,
                    "quota", g.levelQuota, "activityServer", "[" + String.join(",", g.activityServers) + "]",
                    "activityId", g.activityId));
        }
        if (g.notice != null) {
            d.put("noticeHtml", map("0", map("sContent", g.notice, "sId", g.noticeId)));
        }
        return state(1, "ok", d);
    }

    private Account newAccount(String username, String password) {
        Account a = new Account(store.nextUid++, username, password);
        store.accounts.put(username, a);
        return a;
    }

    private Account visitor(String udid) {
        return udid.isEmpty() ? null : store.accounts.values().stream().filter(x -> udid.equals(x.visitorUdid)).findFirst().orElse(null);
    }

    private boolean boundElsewhere(String phone, Account a) {
        return store.accounts.values().stream().anyMatch(x -> x != a && phone.equals(x.phone));
    }

    private Map<String, Object> sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return state(0, "手机号格式错误", null);
        }
        // No text message is sent in this stub, although the reply says the code was sent: the
        // code is only kept in store.codes, where a test reads it through lastCode, and a later
        // request for the same phone replaces it.
        store.codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return state(1, "验证码已发送", null);
    }

    /** True when code is the last one sent to phone; a code is used once. */
    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) {
            return false;
        }
        store.codes.remove(phone);
        return true;
    }

    private Order newOrder(Game g, Account a, double amount, Map<String, Object> fields) {
        Order o = new Order(now() + String.format("%05d", ++store.nextOrder), g.innerAppId, a, amount, fields);
        store.orders.put(o.orderId, o);
        return o;
    }

    private static boolean validPassword(String p) {
        return p.matches("[A-Za-z0-9_!@#$%^&*.\\-]{6,20}");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> code(int code, String msg, Map<String, Object> data) {
        return map("code", code, "msg", msg, "data", data == null ? map() : data);
    }

    private static Map<String, Object> state(int code, String msg, Map<String, Object> data) {
        return map("state", map("code", code, "msg", msg), "data", data == null ? map() : data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** Parses a JSON object; anything else gives an empty map. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(String text) {
        try {
            Object o = Json.parse(text);
            return o instanceof Map ? (Map<String, Object>) o : map();
        } catch (RuntimeException e) {
            return map();
        }
    }

    /** A field as text ("" when absent); integral numbers without ".0". */
    private static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    private static double n(Map<String, Object> m, String k) {
        try {
            return Double.parseDouble(s(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }
}
