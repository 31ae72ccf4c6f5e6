// Stand-in for the SDK's sign-in and billing backend (test side; see StubServer).
package com.cyvatix.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SDK's sign-in and billing backend: the in-memory state StubServer keeps
 * (games, accounts, sessions and tokens, codes sent to phones, roles, orders). Tests reach it
 * through StubServer's accessors; nothing here is reachable over HTTP except through the
 * request rules of StubServer.
 */
public class Store {

    /** A game: its merge app id/key, its inner app id/key (cpLoginKey) and cpPayKey, and its settings. */
    public static class Game {
        public final String mergeAppId, mergeAppKey, innerAppId, innerAppKey, innerPayKey;
        /** usinit's sdkChannelID / subChannelId (the inner SDK's channel). */
        public int sdkChannelID = 2;
        public String subChannelId = "0";
        public String name = "演示游戏", shortName = "demo", kfTel = "400-000-0000";
        /** "1": visitor login offered; every device then has a visitor account, made on its first visitor login. */
        public String visitorState = "0";
        /** usinit's update prompt: isUpdate "1" = forced; updateURL (null = no new version) is sent Base64 with isUpdateGame "1". */
        public String isUpdate = "0", updateURL;
        /** 1: the red-bag activity is on (login data then carries its fields). */
        public int redBagStatus = 0;
        public String trueNameType = "0", trueNameSwitch = "0", shopState = "0";
        /** Pay ways sdk.pay.getPayState offers (PayDialog codes: 3 Ali, 4 ticket, 6 platform, 10/30 WeChat, 19 ipaynow Ali). */
        public String payWays = "3,10,6,4";
        /** Login notice (noticeHtml) text and id; null = none. */
        public String notice, noticeId = "1";
        /** Play time allowed to an account that is not a verified adult (sdk.realName.timing). */
        public long playLimitSeconds = 3600;
        /** Red-bag activity: window (epoch seconds), servers, new-player bonus, exchange rules. */
        public long activityStart = System.currentTimeMillis() / 1000, activityEnd = activityStart + 30 * 86400L;
        public String activityId = "1";
        public List<String> activityServers = new ArrayList<>(List.of("1"));
        public int newBonus = 5, withdrawPerDay = 3;
        public String levelQuota = "[1,5,10]", payQuota = "[1,5,10]", ltQuota = "[1,2,5]";
        public String rule = "活动期间完成任务即可领取红包，红包可兑换到绑定的微信。";
        public final List<Reward> rewards = new ArrayList<>(List.of(
                new Reward(1, 3, 7, 10, 1, -1), new Reward(2, 3, 7, 30, 5, -1),
                new Reward(11, 2, 3, 6, 1, -1), new Reward(12, 2, 7, 100, 10, -1),
                new Reward(21, 5, 7, 20, 2, 100), new Reward(22, 4, 7, 30, 3, 50)));
        public final List<Gift> gifts = new ArrayList<>();

        Game(String mergeAppId, String mergeAppKey, String innerAppId, String innerAppKey, String innerPayKey) {
            this.mergeAppId = mergeAppId;
            this.mergeAppKey = mergeAppKey;
            this.innerAppId = innerAppId;
            this.innerAppKey = innerAppKey;
            this.innerPayKey = innerPayKey;
            for (int k = 1; k <= 12; k++) {
                gifts.add(new Gift(k, "礼包" + k, "金币x" + k * 100));
            }
        }
    }

    /** A red-bag reward: type 3 level, 2 pay, 5 limited level, 4 limited pay; need = level or yuan paid; stock -1 = unlimited. */
    public static class Reward {
        public final int id, type, days, need, award;
        public int stock;

        public Reward(int id, int type, int days, int need, int award, int stock) {
            this.id = id;
            this.type = type;
            this.days = days;
            this.need = need;
            this.award = award;
            this.stock = stock;
        }
    }

    public static class Gift {
        public final int id;
        public final String name, detail;

        public Gift(int id, String name, String detail) {
            this.id = id;
            this.name = name;
            this.detail = detail;
        }
    }

    public static class Account {
        public final long uid;
        public final String username;
        public String password, phone = "", nickName, trueName = "", idCard = "";
        public boolean adult;
        /** Device of a visitor account, null otherwise. */
        public String visitorUdid;
        /** WeChat nickname once the player has sent the bind code to the official account (a test sets it); null = not bound. */
        public String wechatNick;
        public final long regTime = System.currentTimeMillis() / 1000;
        long loginAt, lastMergeLogin;
        String bindCode;
        /** Red-bag balance per type (2 pay, 3 level, 4 limited), claimed reward ids (0 = new-player bonus). */
        public final Map<Integer, Double> bonus = new HashMap<>();
        public final Set<Integer> claimed = new HashSet<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final Map<Integer, String> cdks = new HashMap<>();

        Account(long uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.nickName = username;
        }

        double bonus(int type) {
            return bonus.getOrDefault(type, 0.0);
        }
    }

    /** An order (merge uspay or inner getAppOrder/fororder); amount in yuan; fields = the request data. */
    public static class Order {
        /** gameAppId = the game's inner app id. */
        public final String orderId, gameAppId, username;
        public final long uid;
        public final double amount;
        public final Map<String, Object> fields;
        /** Billing answers unpaid; only test code sets this. */
        public boolean paid;

        Order(String orderId, String gameAppId, Account a, double amount, Map<String, Object> fields) {
            this.orderId = orderId;
            this.gameAppId = gameAppId;
            this.uid = a.uid;
            this.username = a.username;
            this.amount = amount;
            this.fields = fields;
        }
    }

    static class Session {
        final String username, appId;

        Session(String username, String appId) {
            this.username = username;
            this.appId = appId;
        }
    }

    final Map<String, Game> gamesByMerge = new HashMap<>(), gamesByInner = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Login token (LOGIN DATA "token") -> username; merge token -> account. */
    final Map<String, String> loginTokens = new HashMap<>();
    final Map<String, Account> mergeTokens = new HashMap<>();
    /** Last code sent per phone; accounts whose find-password code was verified. */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> resetAllowed = new HashSet<>();
    /** uid/serverID/roleID -> role create time. */
    final Map<String, String> roles = new HashMap<>();
    final Set<String> activated = new HashSet<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    long nextUid = 10001, nextOrder;
}
