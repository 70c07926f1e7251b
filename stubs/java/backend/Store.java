package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * State of the replacement backend, all in memory: the seed data of /backend/seed.json (cities,
 * categories, merchants, banks, settings, static pages, users with their records), the users that
 * register, their sessions and SMS codes, uploaded files, and the helpers every endpoint shares
 * (answer envelope, paging, amounts, distances, times).
 */
final class Store {

    /** A member with balances and per-user records (records are JSON-ready maps). */
    static final class User {
        String id, userName, phone, password, payPwd, nick, email, avatar, shareCode, recommenderId;
        String realName, idCard, isLock = "2", lockPwd = "", cashbackToken, cashbackUser, deviceToken;
        double goldAmount, silverBean;
        int registDaysAgo;
        long registTime, loginTime;
        List<String> collections = new ArrayList<>();
        List<Map<String, Object>> accounts = new ArrayList<>(), recharges = new ArrayList<>(),
                bills = new ArrayList<>(), conversions = new ArrayList<>(), withdrawals = new ArrayList<>(),
                incomes = new ArrayList<>(), scores = new ArrayList<>(), messages = new ArrayList<>();
    }

    static final class Merchant {
        String id, name, classId, cityId, address, tel, phone, beginTime, endTime, business, produce, fanOf;
        double lat, lng;
        int joinDaysAgo;
        List<String> images = new ArrayList<>();
    }

    static final class Bank {
        String id, name;
        List<String> prefixes = new ArrayList<>();
    }

    private static final class Seed {
        List<Map<String, Object>> cities = new ArrayList<>(), categories = new ArrayList<>();
        List<Merchant> merchants = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<User> users = new ArrayList<>();
        Map<String, String> settings = new HashMap<>(), pages = new HashMap<>();
    }

    static final long DAY = 24L * 3600 * 1000;

    final List<Map<String, Object>> cities, categories;
    final List<Merchant> merchants;
    final List<Bank> banks;
    final List<User> users;
    final Map<String, String> settings, pages;
    final Map<String, User> sessions = new HashMap<>();
    /** SMS codes by "phone#sysType", and the latest code sent to each phone. */
    final Map<String, String> codes = new HashMap<>(), lastCode = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, String>> areaLog = new ArrayList<>();
    final Random random = new Random();
    String filesUrl = "/files/";
    private long seq = 100;

    Store() {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        cities = seed.cities;
        categories = seed.categories.subList(0, Math.min(8, seed.categories.size()));
        merchants = seed.merchants;
        banks = seed.banks;
        users = seed.users;
        settings = seed.settings;
        pages = seed.pages;
        long now = System.currentTimeMillis();
        String[] idPrefixes = {"a", "r", "gb", "c", "w", "in", "sc", "m"}, steamPrefixes = {null, "R", "P", "S", "W", null, "C", null};
        for (User u : users) {
            u.registTime = now - u.registDaysAgo * DAY;
            u.loginTime = u.registTime;
            List<List<Map<String, Object>>> lists = recordLists(u);
            for (int i = 0; i < lists.size(); i++) {
                for (Map<String, Object> r : lists.get(i)) {
                    Object days = r.remove("daysAgo");
                    if (i > 0) r.put("createTime", time(now - (days == null ? 0 : ((Number) days).longValue()) * DAY));
                    if (!r.containsKey("id")) r.put("id", nextId(idPrefixes[i]));
                    if (!r.containsKey("steamId") && steamPrefixes[i] != null) r.put("steamId", steamId(steamPrefixes[i]));
                }
            }
        }
    }

    private static List<List<Map<String, Object>>> recordLists(User u) {
        List<List<Map<String, Object>>> all = new ArrayList<>();
        Collections.addAll(all, u.accounts, u.recharges, u.bills, u.conversions, u.withdrawals, u.incomes, u.scores, u.messages);
        return all;
    }

    /** A setting from the seed, overridden by the system property backend.&lt;name&gt; when set. */
    String setting(String name) {
        return System.getProperty("backend." + name, settings.get(name));
    }

    double feeScale() {
        return Double.parseDouble(setting("feeScale"));
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String steamId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /** The public URL of a stored file name (seed pictures, uploads); full URLs pass through. */
    String url(String name) {
        return name == null || name.startsWith("http") ? name : filesUrl + name;
    }

    // ---- users and sessions ----

    User byPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User byName(String userName) {
        for (User u : users) if (userName != null && userName.equals(u.userName)) return u;
        return null;
    }

    User byId(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User byShareCode(String code) {
        for (User u : users) if (code.equalsIgnoreCase(u.shareCode)) return u;
        return null;
    }

    /** The user of the request's sessionId, or null when it is missing, unknown or ended. */
    User session(Map<String, String> q) {
        String id = q.get("sessionId");
        return id == null ? null : sessions.get(id);
    }

    /** A new session for the user; an earlier one ends (logged in elsewhere). */
    String login(User u) {
        sessions.values().removeIf(s -> s == u);
        String id = "S" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u);
        return id;
    }

    String newUserId() {
        int max = 1000;
        for (User u : users) max = Math.max(max, Integer.parseInt(u.id));
        return String.valueOf(max + 1);
    }

    int unread(User u) {
        int n = 0;
        for (Map<String, Object> m : u.messages) if ("1".equals(m.get("istatus"))) n++;
        return n;
    }

    /** Adds a message (newest last) pointing at a record, as the app's message list expects. */
    void message(User u, String messageItype, Object recordId, String abstractContent, String content) {
        u.messages.add(map("id", nextId("m"), "itype", "2", "messageItype", messageItype, "accountId", recordId,
                "abstractContent", abstractContent, "content", content, "istatus", "1", "createTime", now()));
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String id) {
        for (Map<String, Object> r : records) if (r.get("id").equals(id)) return r;
        return null;
    }

    Merchant merchant(String id) {
        for (Merchant m : merchants) if (m.id.equals(id)) return m;
        return null;
    }

    String categoryName(String id) {
        for (Map<String, Object> c : categories) if (c.get("id").equals(id)) return (String) c.get("name");
        return null;
    }

    // ---- answers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> answer(boolean success, int scode, String msg) {
        return map("success", success, "msg", msg, "scode", scode, "sdbnull", false);
    }

    static Map<String, Object> ok(String msg) {
        return answer(true, 1, msg);
    }

    static Map<String, Object> fail(String msg) {
        return answer(false, 0, msg);
    }

    static Map<String, Object> expired() {
        return answer(false, -3, "您的账号已在别处登录，请重新登录");
    }

    /**
     * One page of a list: pageNo counted from base (0 or 1; anything below the base is the first
     * page), pageSize default 10; puts totalPage into the answer.
     */
    static <T> List<T> page(List<T> all, Map<String, String> q, int base, Map<String, Object> answer) {
        int size = Math.max(1, intParam(q.get("pageSize"), 10));
        int index = Math.max(0, intParam(q.get("pageNo"), base) - base);
        answer.put("totalPage", (all.size() + size - 1) / size);
        int from = Math.min(all.size(), index * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> newestFirst(List<T> records) {
        List<T> copy = new ArrayList<>(records);
        Collections.reverse(copy);
        return copy;
    }

    static int intParam(String s, int otherwise) {
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A positive amount with at most two decimals, or null. */
    static Double amount(String s) {
        if (s == null || !s.trim().matches("\\d+(\\.\\d{1,2})?")) return null;
        double v = Double.parseDouble(s.trim());
        return v > 0 ? v : null;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---- merchants and distances ----

    /** Whole metres between the request's latitude/longtitude and the merchant, or null without a fix. */
    static String distance(Merchant m, Map<String, String> q) {
        if (!hasFix(q)) return null;
        double lat = num(q.get("latitude")), lng = num(q.get("longtitude"));
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(m.lat);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(m.lng - lng) / 2), 2);
        return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
    }

    static boolean hasFix(Map<String, String> q) {
        return num(q.get("latitude")) != 0 || num(q.get("longtitude")) != 0;
    }

    static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Nearest first when the request has a fix, else seed order. */
    static List<Merchant> byDistance(List<Merchant> list, Map<String, String> q) {
        List<Merchant> sorted = new ArrayList<>(list);
        if (hasFix(q)) {
            sorted.sort(Comparator.comparingLong(m -> Long.parseLong(distance(m, q))));
        }
        return sorted;
    }

    /** The seller record shared by the detail, list, map and collection answers. */
    Map<String, Object> seller(Merchant m, Map<String, String> q) {
        List<String> images = new ArrayList<>();
        for (String i : m.images) images.add(url(i));
        String className = categoryName(m.classId);
        return map("id", m.id, "name", m.name, "address", m.address, "business", m.business, "produce", m.produce,
                "beginTime", m.beginTime, "endTime", m.endTime, "tel", m.tel, "lat", m.lat, "lng", m.lng,
                "distance", distance(m, q), "classId", map("id", m.classId, "name", className),
                "className", className, "list", images);
    }
}
