package backend;

import backend.BackendServer.Api;
import backend.BackendServer.Upload;
import backend.Store.Merchant;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.blank;
import static backend.Store.expired;
import static backend.Store.fail;
import static backend.Store.map;
import static backend.Store.ok;

/**
 * Account endpoints of the replacement backend: SMS codes, registration, login and logout,
 * passwords, gesture, pay password, real name, score-platform account, the profile, avatar and
 * nickname, messages, and fans.
 */
final class Accounts {

    private static final String ID_CARD = "\\d{15}|\\d{17}[\\dXx]";

    private final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    void routes(Map<String, Api> r) {
        r.put("phsys/phoneCodeUser", (q, f) -> sendCode(q));
        r.put("phuser/checkphoneCode.action", (q, f) -> checkCode(q));
        r.put("phuser/regist.action", (q, f) -> register(q));
        r.put("phuser/login.action", (q, f) -> login(q));
        r.put("phuser/changeLoginPassword", (q, f) -> resetLoginPassword(q));
        r.put("phuser/logout.action", (q, f) -> withUser(q, u -> logout(q)));
        r.put("phuser/getMyMessage.action", (q, f) -> withUser(q, this::profile));
        r.put("phuser/changePhoto", (q, f) -> withUser(q, u -> changePhoto(u, f)));
        r.put("phuser/updateUserInfo.action", (q, f) -> withUser(q, u -> updateUserInfo(u, q)));
        r.put("phuser/setUserIdentity.action", (q, f) -> withUser(q, u -> checkIdentity(q)));
        r.put("phuser/userIdentityPwd", (q, f) -> withUser(q, u -> setIdentity(u, q)));
        r.put("phuser/checkPassword.action", (q, f) -> withUser(q, u -> checkPassword(u, q)));
        r.put("phuser/changePassword.action", (q, f) -> withUser(q, u -> changePassword(u, q)));
        r.put("phuser/changePhoneNum.action", (q, f) -> withUser(q, u -> changePhone(u, q)));
        r.put("phuser/checkPayPassword", (q, f) -> withUser(q, u -> q.get("payPassword") != null && q.get("payPassword").equals(u.payPwd)
                ? ok("支付密码正确") : fail("原密码输入错误")));
        r.put("phuser/changePwd", (q, f) -> withUser(q, u -> changePayPassword(u, q)));
        r.put("phuser/forgetPayPwd", (q, f) -> withUser(q, u -> forgetPayPassword(u, q)));
        r.put("phuser/changeMyCashBackPlat", (q, f) -> withUser(q, u -> scorePlatform(u, q)));
        r.put("phuser/getMyMessages.action", (q, f) -> withUser(q, u -> messages(u, q)));
        r.put("phuser/changeMessageIstatus", (q, f) -> withUser(q, u -> readMessage(u, q)));
        r.put("phuser/messageDetails.action", (q, f) -> withUser(q, u -> messageDetail(u, q)));
        r.put("phuser/getUserFans.action", (q, f) -> withUser(q, u -> fans(userFans(u), q, 0)));
        r.put("phuser/getSellerFans.action", (q, f) -> withUser(q, u -> fans(sellerFans(u), q, 1)));
        r.put("phuser/getFans.action", (q, f) -> withUser(q, u -> allFans(u, q)));
        r.put("phuser/getFansByName.action", (q, f) -> withUser(q, u -> fansByName(u, q)));
        r.put("phuser/getFansRecord.action", (q, f) -> withUser(q, u -> fanRecords(u, q)));
    }

    interface UserCall {
        Map<String, Object> call(User u);
    }

    /** Runs the call for the session's user, or answers scode -3 for an unknown session. */
    Map<String, Object> withUser(Map<String, String> q, UserCall call) {
        User u = s.session(q);
        return u == null ? expired() : call.call(u);
    }

    // ---- SMS codes, registration, login ----

    private Map<String, Object> sendCode(Map<String, String> q) {
        String phone = q.get("phone"), sysType = q.getOrDefault("sysType", "1");
        if (blank(phone) || q.get("itype") == null) return fail("请输入正确的手机号或邮箱");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(phone + "#" + sysType, code);
        s.lastCode.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (sysType " + sysType + "): " + code);
        return ok("验证码已发送"); // the code goes to the phone alone; the server checks it
    }

    private Map<String, Object> checkCode(Map<String, String> q) {
        String code = q.get("code");
        return code != null && code.equals(s.lastCode.get(q.get("phone"))) ? ok("验证成功") : fail("验证码错误");
    }

    /** True when the code is the one sent to the phone for the sysType; the code is used up. */
    private boolean useCode(String phone, String sysType, String code) {
        if (code == null || !code.equals(s.codes.get(phone + "#" + sysType))) return false;
        s.codes.remove(phone + "#" + sysType);
        return true;
    }

    private Map<String, Object> register(Map<String, String> q) {
        String userName = q.get("userName"), password = q.get("password"), phone = q.get("phoneNum");
        String recommend = q.get("recommendCode");
        if (blank(userName) || blank(password) || blank(phone)) return fail("请填写完整的注册信息");
        if (s.byPhone(phone) != null) return fail("该手机号已注册");
        if (s.byName(userName) != null) return fail("该用户名已被使用");
        User recommender = blank(recommend) ? null : s.byShareCode(recommend.trim());
        if (!blank(recommend) && recommender == null) return fail("推荐码不存在");
        if (blank(q.get("phoneIdentifyingCode"))) return fail("请输入验证码");
        if (!useCode(phone, "1", q.get("phoneIdentifyingCode"))) return fail("验证码错误");
        User u = new User();
        u.id = s.newUserId();
        u.userName = userName;
        u.password = password;
        u.phone = phone;
        u.shareCode = "FY" + u.id;
        u.recommenderId = recommender == null ? null : recommender.id;
        u.registTime = u.loginTime = System.currentTimeMillis();
        s.users.add(u);
        return ok("注册成功");
    }

    private Map<String, Object> login(Map<String, String> q) {
        String account = q.get("userName"), type = q.get("loginType");
        User u = "1".equals(type) ? s.byPhone(account) : "2".equals(type) ? s.byName(account)
                : s.byPhone(account) != null ? s.byPhone(account) : s.byName(account);
        if (u == null) return fail("该账号不存在");
        if (!u.password.equals(q.get("password"))) return fail("密码错误");
        u.loginTime = System.currentTimeMillis();
        u.deviceToken = q.get("deviceToken");
        Map<String, Object> a = ok("登录成功");
        a.putAll(map("sessionId", s.login(u), "id", u.id, "username", u.userName, "phone", u.phone,
                "goldAmount", u.goldAmount, "silverAmount", u.silverBean, "totalUnRead", s.unread(u),
                "is_lock", u.isLock, "lock_Pwd", u.lockPwd, "HasRealnameInfo", u.realName != null,
                "HasPayPassword", u.payPwd != null));
        return a;
    }

    private Map<String, Object> logout(Map<String, String> q) {
        s.sessions.remove(q.get("sessionId"));
        return ok("退出成功");
    }

    // ---- passwords, identity ----

    private Map<String, Object> resetLoginPassword(Map<String, String> q) {
        User u = s.byPhone(q.get("phoneNum"));
        if (u == null) return fail("该手机号未注册");
        if (blank(q.get("password"))) return fail("请输入新密码");
        if (!useCode(q.get("phoneNum"), "2", q.get("code"))) return fail("验证码错误");
        u.password = q.get("password");
        return ok("密码重置成功");
    }

    private Map<String, Object> checkPassword(User u, Map<String, String> q) {
        String type = q.getOrDefault("passwordType", "1");
        String stored = "2".equals(type) ? u.payPwd : "3".equals(type) ? u.lockPwd : u.password;
        return stored != null && stored.equals(q.get("password")) ? ok("密码正确") : fail("密码错误");
    }

    private Map<String, Object> changePassword(User u, Map<String, String> q) {
        String password = q.get("password");
        if (blank(password)) return fail("请输入新密码");
        if ("3".equals(q.get("passwordType"))) {
            u.lockPwd = password;
            u.isLock = q.getOrDefault("is_lock", "1");
            return ok("手势密码设置成功");
        }
        u.password = password;
        return ok("密码修改成功");
    }

    private Map<String, Object> changePhone(User u, Map<String, String> q) {
        String phone = q.get("phoneNum");
        if (!u.password.equals(q.get("password"))) return fail("登录密码错误");
        if (blank(phone)) return fail("请输入新手机号");
        User other = s.byPhone(phone);
        if (other != null && other != u) return fail("该手机号已被使用");
        if (!useCode(phone, "1", q.get("phoneIdentifyingCode"))) return fail("验证码错误");
        u.phone = phone;
        return ok("手机号修改成功");
    }

    private Map<String, Object> checkIdentity(Map<String, String> q) {
        if (blank(q.get("trueName"))) return fail("请输入真实姓名");
        String id = q.get("identityNum");
        return id != null && id.matches(ID_CARD) ? ok("身份信息有效") : fail("身份证格式不正确");
    }

    private Map<String, Object> setIdentity(User u, Map<String, String> q) {
        Map<String, Object> check = checkIdentity(q);
        if (!(Boolean) check.get("success")) return check;
        String payPwd = q.get("payPwd");
        if (payPwd == null || !payPwd.matches("\\d{6}")) return fail("支付密码须为6位数字");
        u.realName = q.get("trueName");
        u.idCard = q.get("identityNum");
        u.payPwd = payPwd;
        return ok("实名认证成功");
    }

    private Map<String, Object> changePayPassword(User u, Map<String, String> q) {
        if (u.payPwd == null || !u.payPwd.equals(q.get("oldPassword"))) return fail("原支付密码错误");
        String payPwd = q.get("password");
        if (payPwd == null || !payPwd.matches("\\d{6}")) return fail("支付密码须为6位数字");
        u.payPwd = payPwd;
        return ok("支付密码修改成功");
    }

    private Map<String, Object> forgetPayPassword(User u, Map<String, String> q) {
        String payPwd = q.get("payPwd");
        if (!u.phone.equals(q.get("phoneNum"))) return fail("手机号与账号不符");
        if (u.idCard == null || !u.idCard.equalsIgnoreCase(q.getOrDefault("identityNum", ""))) return fail("身份证号码不正确");
        if (payPwd == null || !payPwd.matches("\\d{6}")) return fail("支付密码须为6位数字");
        if (!useCode(u.phone, "3", q.get("code"))) return fail("验证码错误");
        u.payPwd = payPwd;
        return ok("支付密码重置成功");
    }

    private Map<String, Object> scorePlatform(User u, Map<String, String> q) {
        if (blank(q.get("platformToken")) || blank(q.get("platformUserName"))) return fail("请填写积分平台账号信息");
        u.cashbackToken = q.get("platformToken");
        u.cashbackUser = q.get("platformUserName");
        return ok("保存成功");
    }

    // ---- profile ----

    private Map<String, Object> profile(User u) {
        Map<String, Object> a = ok("");
        String scale = s.setting("feeScale");
        a.putAll(map("goldAmount", u.goldAmount, "silverAmount", u.silverBean, "hasAccount", !u.accounts.isEmpty(),
                "getMoneyScale", scale, "switchGoldFee", scale,
                "user", map("Id", Integer.parseInt(u.id), "UserName", u.userName, "CellPhone", u.phone, "Nick", u.nick,
                        "Email", u.email, "Avatar", s.url(u.avatar), "ShareCode", u.shareCode,
                        "HasRealnameInfo", u.realName != null, "HasPayPassword", u.payPwd != null,
                        "RealName", u.realName, "IdCard", u.idCard == null ? null : u.idCard.replaceAll("(?<=.{4}).(?=.{4})", "*"),
                        "CashbackplatformToken", u.cashbackToken,
                        "CashbackPlatformUsername", u.cashbackUser,
                        "CashbackPlatformName", u.cashbackToken == null ? null : s.setting("scorePlatformName"),
                        "CreateDate", Store.time(u.registTime))));
        User r = u.recommenderId == null ? null : s.byId(u.recommenderId);
        if (r != null) a.put("recommendUser", map("Id", Integer.parseInt(r.id), "UserName", r.userName, "CellPhone", r.phone, "Nick", r.nick));
        return a;
    }

    private Map<String, Object> changePhoto(User u, Upload file) {
        if (file == null || file.data.length == 0) return fail("请选择图片");
        String ext = file.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "avatar-" + u.id + "-" + s.nextId("") + ext;
        s.files.put(name, file.data);
        u.avatar = name;
        Map<String, Object> a = ok("头像修改成功");
        List<String> list = new ArrayList<>();
        list.add(s.url(name));
        a.put("list", list);
        return a;
    }

    private Map<String, Object> updateUserInfo(User u, Map<String, String> q) {
        if (blank(q.get("nickName"))) return fail("昵称不能为空");
        u.nick = q.get("nickName").trim();
        if (!blank(q.get("email"))) u.email = q.get("email");
        return ok("修改成功");
    }

    // ---- messages ----

    private Map<String, Object> messages(User u, Map<String, String> q) {
        Map<String, Object> a = ok("");
        a.put("totalUnRead", s.unread(u));
        a.put("list", Store.page(Store.newestFirst(u.messages), q, 1, a));
        return a;
    }

    private Map<String, Object> readMessage(User u, Map<String, String> q) {
        Map<String, Object> m = Store.find(u.messages, q.getOrDefault("messageId", ""));
        if (m == null) return fail("消息不存在");
        m.put("istatus", q.getOrDefault("istatus", "2"));
        return ok("");
    }

    private Map<String, Object> messageDetail(User u, Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        List<Map<String, Object>> records = "1".equals(type) ? u.recharges : "2".equals(type) ? u.bills
                : "3".equals(type) ? u.withdrawals : new ArrayList<>();
        Map<String, Object> record = Store.find(records, q.getOrDefault("messageId", ""));
        if (record == null) return fail("记录不存在");
        Map<String, Object> a = ok("");
        a.put("data", record);
        return a;
    }

    // ---- fans ----

    private List<Map<String, Object>> userFans(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : s.users) {
            if (!me.id.equals(u.recommenderId)) continue;
            list.add(map("id", u.id, "nickName", u.nick != null ? u.nick : u.userName, "account", u.userName,
                    "phone", u.phone, "photo", s.url(u.avatar), "itype", "1", "fansAmount", fanAmount(me, u.id),
                    "registTime", u.registTime, "loginTime", u.loginTime));
        }
        return list;
    }

    private List<Map<String, Object>> sellerFans(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Merchant m : s.merchants) {
            if (!me.id.equals(m.fanOf)) continue;
            long since = now - m.joinDaysAgo * Store.DAY;
            list.add(map("id", m.id, "nickName", m.name, "account", m.name, "phone", m.phone,
                    "photo", m.images.isEmpty() ? null : s.url(m.images.get(0)), "itype", "2",
                    "fansAmount", fanAmount(me, m.id), "registTime", since, "loginTime", since));
        }
        return list;
    }

    private double fanAmount(User me, String fanId) {
        double sum = 0;
        for (Map<String, Object> i : me.incomes) if (fanId.equals(i.get("fromId"))) sum += ((Number) i.get("amount")).doubleValue();
        return Store.round2(sum);
    }

    /** Fans lists answer success:false while there are none (the screens then offer sharing). */
    private Map<String, Object> fans(List<Map<String, Object>> all, Map<String, String> q, int base) {
        Map<String, Object> a = all.isEmpty() ? fail("暂无粉丝") : ok("");
        a.put("fansNum", all.size());
        a.put("list", Store.page(all, q, base, a));
        return a;
    }

    private Map<String, Object> allFans(User u, Map<String, String> q) {
        List<Map<String, Object>> all = userFans(u);
        all.addAll(sellerFans(u));
        Map<String, Object> a = all.isEmpty() ? fail("暂无粉丝") : ok("");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> fan : Store.page(all, q, 1, a)) rows.add(map("toId", fan));
        a.put("list", rows);
        return a;
    }

    private Map<String, Object> fansByName(User u, Map<String, String> q) {
        String name = q.getOrDefault("nickName", "").trim();
        List<Map<String, Object>> all = userFans(u);
        all.addAll(sellerFans(u));
        all.removeIf(f -> !String.valueOf(f.get("nickName")).contains(name));
        Map<String, Object> a = all.isEmpty() ? fail("没有找到该粉丝") : ok("");
        a.put("list", all);
        return a;
    }

    private Map<String, Object> fanRecords(User u, Map<String, String> q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : Store.newestFirst(u.incomes)) {
            if (i.get("fromId") != null && i.get("fromId").equals(q.get("userId"))) rows.add(i);
        }
        Map<String, Object> a = ok("");
        a.put("list", Store.page(rows, q, 1, a));
        return a;
    }
}
