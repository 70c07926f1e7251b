/*
 * Answers catalogue requests from the in-memory store without any session, except the collection
 * routes, which look up the user through Store.session. Adding, cancelling or listing collections
 * gives the expired answer when there is no session, while the collection check just answers not
 * collected.
 */
package backend;

import backend.BackendServer.Api;
import backend.Store.Merchant;
import backend.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.blank;
import static backend.Store.expired;
import static backend.Store.fail;
import static backend.Store.map;
import static backend.Store.ok;

/**
 * Catalogue endpoints of the replacement backend: cities, the located city, categories, merchants
 * (home list, by category, on the map, search, detail), collections, and the app-wide data
 * (version, static pages, service phone and fee scale).
 */
final class Catalog {

    private final Store s;

    Catalog(Store s) {
        this.s = s;
    }

    void routes(Map<String, Api> r) {
        r.put("phdata/getCity", (q, f) -> cities());
        r.put("phsys/checkCityName", (q, f) -> checkCity(q));
        r.put("phsys/addAreaMessage", (q, f) -> {
            s.areaLog.add(new HashMap<>(q));
            return ok("");
        });
        r.put("phdata/getMyClass.action", (q, f) -> categories());
        r.put("phuser/guessYouLike", (q, f) -> sellers("list", inCity(q, null), q, 1));
        r.put("phuser/getSellerByClass.action", (q, f) -> sellers("sellerlist", inCity(q, q.get("classId")), q, 1));
        r.put("phdata/getSearchNameList", (q, f) -> sellers("list", search(q), q, 0));
        r.put("phuser/getSellerList", (q, f) -> aroundPoint(q));
        r.put("phuser/findSeller.action", (q, f) -> findSeller(q));
        r.put("phuser/checkCollcetion.action", (q, f) -> {
            User u = s.session(q);
            return u != null && u.collections.contains(q.get("sellerId")) ? ok("已收藏") : fail("未收藏");
        });
        r.put("phuser/addMyCollection.action", (q, f) -> addCollection(s.session(q), q));
        r.put("phuser/cancelMyCollection.action", (q, f) -> cancelCollection(s.session(q), q));
        r.put("phuser/getMyCollection.action", (q, f) -> collections(s.session(q), q));
        r.put("phuser/getVersion", (q, f) -> {
            Map<String, Object> a = ok("");
            a.put("version", map("version", s.setting("version"), "content", s.setting("versionContent"),
                    "updateType", s.setting("updateType")));
            return a;
        });
        r.put("phdata/getStaticPage", (q, f) -> {
            String content = s.pages.get(q.getOrDefault("type", ""));
            if (content == null) return fail("页面不存在");
            Map<String, Object> a = ok("");
            a.put("staticPage", map("content", content));
            return a;
        });
        r.put("phuser/getScale", (q, f) -> {
            Map<String, Object> a = ok("");
            a.put("phone", s.setting("servicePhone"));
            a.put("getmoney_scale", s.setting("feeScale"));
            return a;
        });
    }

    // ---- cities and categories ----

    /** One element per letter A..Z, each holding its own letter key (possibly an empty array). */
    private Map<String, Object> cities() {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            List<Map<String, Object>> group = new ArrayList<>();
            for (int i = 0; i < s.cities.size(); i++) {
                Map<String, Object> c = s.cities.get(i);
                String fLetter = String.valueOf(c.get("fLetter"));
                if (fLetter.isEmpty() || Character.toUpperCase(fLetter.charAt(0)) != letter) continue;
                group.add(map("id", c.get("id"), "name", c.get("name"), "code", c.get("code"), "fLetter", fLetter,
                        "isNewRecord", false, "parentId", c.get("parentId"), "parentIds", "0," + c.get("parentId"),
                        "remarks", "", "sort", String.valueOf(i + 1), "type", "2"));
            }
            groups.add(map(String.valueOf(letter), group));
        }
        Map<String, Object> a = ok("");
        a.put("list", groups);
        return a;
    }

    private Map<String, Object> checkCity(Map<String, String> q) {
        String name = q.getOrDefault("cityname", "").trim();
        for (Map<String, Object> c : s.cities) {
            if (!name.isEmpty() && (name.equals(c.get("name")) || (name + "市").equals(c.get("name")))) {
                Map<String, Object> a = ok("");
                a.put("id", c.get("id"));
                return a;
            }
        }
        return fail("当前城市暂未开通");
    }

    private Map<String, Object> categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.categories) list.add(map("id", c.get("id"), "name", c.get("name"), "icon", s.url((String) c.get("icon"))));
        Map<String, Object> a = ok("");
        a.put("list", list);
        return a;
    }

    // ---- merchants ----

    private List<Merchant> inCity(Map<String, String> q, String classId) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant m : s.merchants) {
            if ((blank(q.get("cityId")) || m.cityId.equals(q.get("cityId"))) && (classId == null || m.classId.equals(classId))) list.add(m);
        }
        return list;
    }

    private List<Merchant> search(Map<String, String> q) {
        String word = q.getOrDefault("searchName", "").trim();
        List<Merchant> list = new ArrayList<>();
        for (Merchant m : inCity(q, null)) {
            String className = s.categoryName(m.classId);
            if (!word.isEmpty() && (m.name.contains(word) || m.business.contains(word) || (className != null && className.contains(word)))) list.add(m);
        }
        return list;
    }

    /** A page of sellers, nearest first when the request carries coordinates. */
    private Map<String, Object> sellers(String key, List<Merchant> all, Map<String, String> q, int base) {
        Map<String, Object> a = ok("");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Merchant m : Store.page(Store.byDistance(all, q), q, base, a)) rows.add(s.seller(m, q));
        a.put(key, rows);
        return a;
    }

    /** Merchants around the map centre, within a radius that shrinks as the zoom (grade) grows. */
    private Map<String, Object> aroundPoint(Map<String, String> q) {
        double radius = 4e8 / Math.pow(2, Store.intParam(q.get("grade"), 14));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Merchant m : Store.byDistance(s.merchants, q)) {
            String d = Store.distance(m, q);
            if (d == null ? m.cityId.equals(q.get("cityId")) : Long.parseLong(d) <= radius) rows.add(s.seller(m, q));
        }
        Map<String, Object> a = ok("");
        a.put("list", rows);
        return a;
    }

    private Map<String, Object> findSeller(Map<String, String> q) {
        Merchant m = s.merchant(q.getOrDefault("sellerId", "").trim());
        if (m == null) return fail("商家不存在");
        Map<String, Object> a = ok("");
        a.put("fySeller", s.seller(m, q));
        return a;
    }

    // ---- collections ----

    private Map<String, Object> addCollection(User u, Map<String, String> q) {
        if (u == null) return expired();
        Merchant m = s.merchant(q.getOrDefault("sellerId", ""));
        if (m == null) return fail("商家不存在");
        if (!u.collections.contains(m.id)) u.collections.add(m.id);
        return ok("收藏成功");
    }

    private Map<String, Object> cancelCollection(User u, Map<String, String> q) {
        if (u == null) return expired();
        int removed = 0;
        for (String id : q.getOrDefault("sellerString", "").split(",")) if (u.collections.remove(id.trim())) removed++;
        return removed > 0 ? ok("取消收藏成功") : fail("请选择一个收藏!");
    }

    private Map<String, Object> collections(User u, Map<String, String> q) {
        if (u == null) return expired();
        List<Merchant> all = new ArrayList<>();
        for (String id : Store.newestFirst(u.collections)) if (s.merchant(id) != null) all.add(s.merchant(id));
        Map<String, Object> a = ok("");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Merchant m : Store.page(all, q, 1, a)) rows.add(map("sellerId", s.seller(m, q)));
        a.put("list", rows);
        return a;
    }
}
