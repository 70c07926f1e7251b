/*
 * Handles gold- and silver-bean requests against the session user's in-memory balances and record
 * lists. Every route wrapped by user() answers expired when Store.session finds no user, while the
 * card-to-bank lookup and the bank list need no session.
 */
package backend;

import backend.BackendServer.Api;
import backend.Store.Bank;
import backend.Store.Merchant;
import backend.Store.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.amount;
import static backend.Store.answer;
import static backend.Store.blank;
import static backend.Store.expired;
import static backend.Store.fail;
import static backend.Store.map;
import static backend.Store.money;
import static backend.Store.now;
import static backend.Store.ok;
import static backend.Store.round2;

/**
 * Money endpoints of the replacement backend: gold beans (recharge orders, paying a merchant, the
 * bill), silver beans (balance, income, conversion into gold, withdrawal and its accounts, banks)
 * and scores. Balances and records live in the user's state; a recharge order is credited only
 * when paid, and nothing here pays it, so orders stay not successful.
 */
final class Money {

    private final Store s;

    Money(Store s) {
        this.s = s;
    }

    interface UserCall {
        Map<String, Object> call(User u, Map<String, String> q);
    }

    private Api user(UserCall call) {
        return (q, f) -> {
            User u = s.session(q);
            return u == null ? expired() : call.call(u, q);
        };
    }

    void routes(Map<String, Api> r) {
        r.put("phuser/validateConsumerMakeOrder.action", user((u, q) -> checkRecharge(q)));
        r.put("phuser/consumerMakeOrder.action", user(this::makeOrder));
        r.put("phuser/consumerPay", user(this::pay));
        r.put("phuser/rechargeRecord.action", user((u, q) -> records(u.recharges, q)));
        r.put("phuser/getMyGoldBeanRecord", user((u, q) -> {
            Map<String, Object> a = records(u.bills, q);
            a.put("goldAmount", u.goldAmount);
            return a;
        }));
        r.put("phuser/getSilverBean.action", user((u, q) -> silver(u)));
        r.put("phuser/getMyAccount.action", user((u, q) -> {
            Map<String, Object> a = u.accounts.isEmpty() ? fail("您还没有设置提现账户") : ok("");
            a.put("list", Store.page(u.accounts, q, 1, a));
            return a;
        }));
        r.put("phuser/setWithdrawAccount", user((u, q) -> saveAccount(u, null, q.get("accountNum"), q.get("realName"), q.get("withdrawType"), q.get("bankId"))));
        r.put("phuser/updateWithdrawAccount", user((u, q) -> {
            Map<String, Object> account = Store.find(u.accounts, q.getOrDefault("accountId", ""));
            return account == null ? fail("账户不存在") : saveAccount(u, account, q.get("accountNum"), q.get("name"), q.get("type"), q.get("bankId"));
        }));
        r.put("phuser/getMyBank", (q, f) -> bankOfCard(q.getOrDefault("cardNum", "")));
        r.put("phuser/getBankList", (q, f) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bank b : s.banks) list.add(map("id", b.id, "name", b.name));
            Map<String, Object> a = ok("");
            a.put("bankList", list);
            return a;
        });
        r.put("phuser/switchGoldAccount.action", user(this::convert));
        r.put("phuser/getMoney.action", user(this::withdraw));
        r.put("phuser/getMySilverIncome.action", user((u, q) -> records(u.incomes, q)));
        r.put("phuser/getSwitchGoldRecord.action", user((u, q) -> records(u.conversions, q)));
        r.put("phuser/getMoneyRecord", user((u, q) -> records(u.withdrawals, q)));
        r.put("phuser/getMyScore", user((u, q) -> {
            Map<String, Object> a = records(u.scores, q);
            double total = 0;
            for (Map<String, Object> sc : u.scores) if ("3".equals(sc.get("istatus"))) total += ((Number) sc.get("score")).doubleValue();
            a.put("totalScore", round2(total));
            return a;
        }));
        r.put("phuser/getMyScoreuntreated", user((u, q) -> {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> sc : u.scores) if ("1".equals(sc.get("istatus"))) pending.add(sc);
            return records(pending, q);
        }));
    }

    /** A page of records, newest first (pageNo 1-based); success:false while there are none (the screens then show their placeholder). */
    private static Map<String, Object> records(List<Map<String, Object>> all, Map<String, String> q) {
        Map<String, Object> a = all.isEmpty() ? fail("暂无记录") : ok("");
        a.put("list", Store.page(Store.newestFirst(all), q, 1, a));
        return a;
    }

    /** Null when the pay password matches, else the refusal (scode -4 for a wrong one). */
    private static Map<String, Object> payPasswordError(User u, Map<String, String> q) {
        if (u.payPwd == null) return fail("请先实名认证并设置支付密码");
        return u.payPwd.equals(q.get("payPwd")) ? null : answer(false, -4, "支付密码错误");
    }

    // ---- gold beans ----

    private Map<String, Object> checkRecharge(Map<String, String> q) {
        Double amount = amount(q.get("transfer_amount"));
        double min = Double.parseDouble(s.setting("minRecharge"));
        if (amount == null) return fail("请输入正确的金额");
        return amount < min ? fail("最少充值" + money(min) + "元") : ok("");
    }

    private Map<String, Object> makeOrder(User u, Map<String, String> q) {
        Map<String, Object> check = checkRecharge(q);
        if (!(Boolean) check.get("success")) return check;
        String payType = q.get("transferType");
        if (!"1".equals(payType) && !"2".equals(payType)) return fail("请选择支付方式");
        double amount = amount(q.get("transfer_amount"));
        String steamId = s.steamId("R");
        Map<String, Object> order = map("id", s.nextId("r"), "itype", "2", "payType", payType, "istatus", "1",
                "amount", amount, "score", amount, "createTime", now(), "steamId", steamId);
        u.recharges.add(order);
        s.message(u, "1", order.get("id"), "充值订单" + steamId + "：" + money(amount) + "元，待支付",
                "<p>您的充值订单" + steamId + "（" + money(amount) + "元）已创建，支付完成后到账。</p>");
        Map<String, Object> a = ok("");
        if ("1".equals(payType)) {
            String content = "app_id=" + s.setting("alipayAppId") + "&biz_content=" + URLEncoder.encode(
                    "{\"out_trade_no\":\"" + steamId + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"云米充值\"}",
                    StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The orderString has the layout of Alipay's app-pay request, but its sign is the hex
            // of Java's String.hashCode over the content, not the RSA2 signature that sign_type
            // names. The real Alipay SDK or gateway would reject it, so only code that merely
            // passes the string along can use it.
            a.put("orderString", content + "&sign=" + Integer.toHexString(content.hashCode()));
        } else {
            String nonce = Long.toHexString(s.random.nextLong());
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // In real WeChat Pay, prepayId comes from its unified-order call, and sign is an MD5
            // or HMAC-SHA256 digest of the sorted fields made with the merchant key. In this stub,
            // prepayId is built from the order's steamId and sign is the upper-case hex of a
            // String.hashCode, so a real WeChat SDK payment launched with these values would fail.
            a.putAll(map("appid", s.setting("wechatAppId"), "partnerId", s.setting("wechatPartnerId"),
                    "prepayId", "wx" + steamId, "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", timeStamp,
                    "sign", Integer.toHexString((steamId + nonce + timeStamp).hashCode()).toUpperCase()));
        }
        return a;
    }

    private Map<String, Object> pay(User u, Map<String, String> q) {
        Double amount = amount(q.get("money"));
        Merchant m = s.merchant(q.getOrDefault("sellerId", ""));
        if (amount == null) return fail("请输入正确的金额");
        if (m == null) return fail("商家不存在");
        Map<String, Object> refused = payPasswordError(u, q);
        if (refused != null) return refused;
        if (u.goldAmount < amount) return fail("云米余额不足");
        u.goldAmount = round2(u.goldAmount - amount);
        Map<String, Object> bill = map("id", s.nextId("gb"), "itype", "1", "payType", "", "name", m.name,
                "amount", amount, "istatus", "2", "account", 0.0, "createTime", now(), "steamId", s.steamId("P"));
        u.bills.add(bill);
        Map<String, Object> a = ok("支付成功");
        a.putAll(map("money", amount, "createTime", bill.get("createTime"), "steamId", bill.get("steamId"),
                "seller", map("id", m.id, "name", m.name)));
        return a;
    }

    // ---- silver beans ----

    private Map<String, Object> silver(User u) {
        String today = now().substring(0, 10);
        double todayIncome = 0, total = 0;
        for (Map<String, Object> i : u.incomes) {
            double v = ((Number) i.get("amount")).doubleValue();
            total += v;
            if (String.valueOf(i.get("createTime")).startsWith(today)) todayIncome += v;
        }
        Map<String, Object> a = ok("");
        a.putAll(map("silverBean", u.silverBean, "totayIncome", round2(todayIncome), "totalIncome", round2(total)));
        return a;
    }

    private Map<String, Object> saveAccount(User u, Map<String, Object> account, String accountNum, String owner, String type, String bankId) {
        if (blank(accountNum)) return fail("请输入账号");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return fail("提现方式不正确");
        Bank bank = null;
        for (Bank b : s.banks) if (b.id.equals(bankId)) bank = b;
        if ("2".equals(type) && bank == null) return fail("请选择开户银行");
        boolean added = account == null;
        if (added) {
            account = map("id", s.nextId("a"));
            u.accounts.add(account);
        }
        account.putAll(map("itype", type, "accountNum", accountNum.trim(), "owner", owner,
                "bankId", bank == null ? null : bank.id, "bankName", bank == null ? null : bank.name));
        return ok(added ? "添加成功" : "修改成功");
    }

    /** The bank of a card number, looked up by its first 8, then its first 6 digits. */
    private Map<String, Object> bankOfCard(String cardNum) {
        for (int length : new int[]{8, 6}) {
            if (cardNum.length() < length) continue;
            for (Bank b : s.banks) {
                if (b.prefixes.contains(cardNum.substring(0, length))) {
                    Map<String, Object> a = ok("");
                    a.put("bank", map("id", b.id, "name", b.name));
                    return a;
                }
            }
        }
        return fail("获取失败");
    }

    private Map<String, Object> convert(User u, Map<String, String> q) {
        Double amount = amount(q.get("money"));
        if (amount == null) return fail("请输入转云米数量");
        Map<String, Object> refused = payPasswordError(u, q);
        if (refused != null) return refused;
        if (amount > u.silverBean) return fail("金额超出风米余额");
        double fee = round2(amount * s.feeScale()), gold = round2(amount - fee);
        u.silverBean = round2(u.silverBean - amount);
        u.goldAmount = round2(u.goldAmount + gold);
        String steamId = s.steamId("S");
        String time = now();
        u.conversions.add(map("id", s.nextId("c"), "istatus", "1", "silverAmount", amount, "goldAmount", gold,
                "fee", fee, "createTime", time, "steamId", steamId, "remark", ""));
        Map<String, Object> bill = map("id", s.nextId("gb"), "itype", "3", "payType", "", "name", "风米转云米",
                "amount", gold, "istatus", "2", "account", gold, "createTime", time, "steamId", steamId);
        u.bills.add(bill);
        u.scores.add(map("id", s.nextId("sc"), "itype", "2", "score", gold, "istatus", "1", "createTime", time,
                "steamId", steamId));
        s.message(u, "2", bill.get("id"), "风米转云米成功：" + money(amount) + "风米",
                "<p>" + money(amount) + "风米已转为" + money(gold) + "云米（手续费" + money(fee) + "）。</p>");
        Map<String, Object> a = ok("转换成功");
        a.putAll(map("money", amount, "fee", fee, "score", gold));
        return a;
    }

    private Map<String, Object> withdraw(User u, Map<String, String> q) {
        Map<String, Object> account = Store.find(u.accounts, q.getOrDefault("accountId", ""));
        Double amount = amount(q.get("money"));
        if (account == null) return fail("请选择提现账户");
        if (amount == null || amount % 100 != 0) return fail("请输入100的整数倍!");
        if (amount > u.silverBean) return fail("金额超出风米余额!");
        Map<String, Object> refused = payPasswordError(u, q);
        if (refused != null) return refused;
        double fee = round2(amount * s.feeScale());
        u.silverBean = round2(u.silverBean - amount);
        Map<String, Object> to = map("itype", account.get("itype"), "accountNum", account.get("accountNum"));
        Map<String, Object> record = map("id", s.nextId("w"), "amount", amount, "fee", fee, "istatus", "1",
                "createTime", now(), "steamId", s.steamId("W"), "remark", "", "accountId", to);
        u.withdrawals.add(record);
        s.message(u, "3", record.get("id"), "提现申请已提交：" + money(amount) + "风米，处理中",
                "<p>您提现的" + money(amount) + "风米（手续费" + money(fee) + "）正在处理中。</p>");
        Map<String, Object> a = ok("提现申请已提交");
        a.putAll(map("money", amount, "fee", fee, "account", to));
        return a;
    }
}
