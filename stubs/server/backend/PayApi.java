// Part of the replacement of the app's backend: payments (table "payments": an order's fees, a shop's deposit, an
// advert's top placement or paid refresh, a recharge), the balance that pays them for real (a user's "rich", free to
// spend and withdraw, and "money", a shop's income held until its customer confirms the service), the balance's lines
// (table "balancelines"), bank cards (table "bankcards") and withdrawals (table "withdrawals").
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PayApi {

    /** The key of the signs that pay hands out with a balance payment and the balance-payment URL checks. */
    private static final String KEY = UUID.randomUUID().toString();
    private static final String[] CARD = {"name", "account", "bank_name", "open_bank"};
    /** A withdrawal's statu as drawlist shows it. */
    private static final List<String> DRAW_STATES = List.of("审核中", "已打款", "已拒绝");

    static void register(Server s) {
        Db db = s.db;
        s.apiLogin("payinfo", r -> {
            Object p = payment(s, r);
            if (p instanceof String error) return Server.fail(error);
            JSONObject payinfo = Server.pick((JSONObject) p, "order_code", "order_amount", "server_cash", "total_fee");
            payinfo.put("rich", Server.money(cents(r.user().getString("rich")) / 100.0));
            return Server.ok(Server.info("payinfo", payinfo));
        });
        // what the app hands its payment channel; only the balance pays here (the balance-payment URL below)
        s.apiLogin("pay", r -> {
            Object found = payment(s, r);
            if (found instanceof String error) return Server.fail(error);
            JSONObject p = (JSONObject) found, payinfo = new JSONObject();
            String code = p.getString("order_code"), total = p.getString("total_fee");
            switch (String.valueOf(r.get("payType"))) {
                case "Blance" -> {
                    if (p.getString("type").equals("recharge")) return Server.fail("余额不能用于充值");
                    Map<String, String> fields = new LinkedHashMap<>();
                    fields.put("attach", p.getString("type"));
                    fields.put("body", p.getString("body"));
                    fields.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                    fields.put("out_trade_no", code);
                    fields.put("spbill_create_ip", "127.0.0.1");
                    fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    fields.put("total_fee", total);
                    fields.put("sign", Server.sign(fields, KEY));
                    payinfo.putAll(fields);
                    payinfo.put("url", s.url() + "pay/balance");
                }
                case "AlipayApp" -> payinfo.put("param", "out_trade_no=" + code + "&total_amount=" + total + "&subject=" + p.getString("body"));
                // the app's UnionPay screen is given no value of ours
                case "yl" -> {
                }
                // a WeChat prepay is placed with WeChat's own servers, which this replacement has no account with
                case "WxPayApp" -> {
                    return Server.fail("微信支付暂未开通，请选择其他支付方式");
                }
                default -> {
                    return Server.fail("不支持的支付方式");
                }
            }
            p.put("payType", r.get("payType"));
            JSONObject info = Server.info("need_pay", "1");
            info.put("payinfo", payinfo);
            return Server.ok(info);
        });
        // the balance payment that pay hands out, posted back as it was given (no session: its sign is checked)
        s.route("/pay/balance", r -> {
            JSONObject p = db.table("payments").first(x -> x.getString("order_code").equals(r.get("out_trade_no")));
            if (p == null || !Server.sign(r.fields, KEY).equals(r.get("sign"))) return Server.fail("签名错误");
            if (!"0".equals(p.getString("statu"))) return Server.fail("该订单已支付");
            JSONObject u = db.table("users").get(p.getString("client_id"));
            long total = cents(p.getString("total_fee"));
            if (cents(u.getString("rich")) < total) return Server.fail("余额不足");
            add(u, "rich", -total);
            paid(s, p);
            return Server.ok(new JSONObject(), "支付成功");
        });
        s.apiLogin("paystatus", r -> {
            JSONObject p = db.table("payments").first(x -> x.getString("order_code").equals(r.get("order_no"))
                    && r.clientId.equals(x.getString("client_id")));
            return p == null ? Server.fail("订单不存在") : Server.ok(Server.info("pay_status", p.getString("statu")));
        });
        // the caller's balance lines, newest first, each with its serial number "order" (1 the newest)
        s.apiLogin("money", r -> Server.ok(Server.info("money",
                ProfileApi.numbered(r, db.table("balancelines"), "types", "category", "cash", "time", "order_id"))));
        s.apiLogin("withdraw", r -> {
            JSONObject card = Server.own(db.table("bankcards"), r, r.get("account_id"));
            if (card == null) return Server.fail("请选择银行卡");
            long cash = amount(r.get("cash"));
            if (cash <= 0) return Server.fail("请输入正确的提现金额");
            JSONObject u = r.user();
            if (cents(u.getString("rich")) < cash) return Server.fail("可用余额不足");
            add(u, "rich", -cash);
            JSONObject w = Server.pick(card, CARD);
            w.put("client_id", r.clientId);
            w.put("cash", Server.money(cash / 100.0));
            w.put("statu", "0");
            w.put("create_time", Server.now("yyyy-MM-dd HH:mm:ss"));
            db.table("withdrawals").insert(w);
            line(s, r.clientId, "提现", false, cash, "");
            return Server.ok(new JSONObject(), "提现已提交");
        });
        s.apiLogin("drawlist", r -> {
            List<JSONObject> rows = db.table("withdrawals").where(w -> r.clientId.equals(w.getString("client_id")));
            Collections.reverse(rows);
            return Server.ok(Server.info("draw", r.page(rows).stream().map(w -> {
                JSONObject o = Server.pick(w, "cash", "create_time");
                o.put("statu", DRAW_STATES.get(w.getIntValue("statu")));
                return o;
            }).toList()));
        });
        s.apiLogin("bank", r -> Server.ok(Server.info("banklist", db.table("bankcards").where(c -> r.clientId.equals(c.getString("client_id")))
                .stream().map(c -> Server.pick(c, "id", "name", "account", "bank_name", "open_bank")).toList())));
        // a new card, or with id an edit of the caller's card
        s.apiLogin("bankcreate", r -> {
            boolean add = r.get("id") == null;
            JSONObject c = add ? new JSONObject() : Server.own(db.table("bankcards"), r, r.get("id"));
            if (c == null) return Server.fail("银行卡不存在");
            for (String k : CARD) {
                if (r.get(k) == null || r.get(k).isBlank()) return Server.fail("请填写完整的银行卡信息");
            }
            for (String k : CARD) c.put(k, r.get(k).trim());
            if (add) {
                c.put("client_id", r.clientId);
                db.table("bankcards").insert(c);
            }
            return Server.ok(new JSONObject(), "保存成功");
        });
        s.apiLogin("bankdel", r -> {
            JSONObject c = Server.own(db.table("bankcards"), r, r.get("id"));
            if (c == null) return Server.fail("银行卡不存在");
            db.table("bankcards").remove(c.getString("id"));
            return Server.ok(new JSONObject(), "删除成功");
        });
        // the back office credits a user's balance (a recharge received outside the app): client_id, cash
        s.admin("credit", r -> {
            JSONObject u = db.table("users").get(r.get("client_id"));
            long cash = amount(r.get("cash"));
            if (u == null || cash <= 0) return null;
            add(u, "rich", cash);
            line(s, u.getString("id"), "充值", true, cash, "");
            return Server.pick(u, "id", "rich", "money");
        });
        // the back office settles a withdrawal: pass=1 it is paid to the card, else refused and given back to the balance
        s.admin("withdraw", r -> {
            JSONObject w = db.table("withdrawals").get(r.get("id"));
            if (w == null || !"0".equals(w.getString("statu"))) return null;
            boolean pass = "1".equals(r.get("pass"));
            String cash = w.getString("cash"), to = w.getString("client_id");
            w.put("statu", pass ? "1" : "2");
            if (!pass) {
                add(db.table("users").get(to), "rich", cents(cash));
                line(s, to, "提现退回", true, cents(cash), "");
            }
            MessageApi.send(s, to, "4", pass ? "提现已到账" : "提现未通过", pass ? "您申请的提现" + cash + "元已转入" + w.getString("bank_name")
                    : "您申请的提现" + cash + "元未通过" + (r.get("reason") == null ? "" : "：" + r.get("reason")) + "，已退回余额", null, null);
            return w;
        });
    }

    /**
     * For the orders area: the customer has confirmed the service, so the shop's income held for the order becomes
     * its to spend and withdraw.
     */
    public static void release(Server s, JSONObject order) {
        long held = cents(order.getString("held"));
        JSONObject shop = s.db.table("users").get(order.getString("shop_id"));
        if (held == 0 || shop == null) return;
        add(shop, "money", -held);
        add(shop, "rich", held);
        order.put("held", "0.00");
    }

    /**
     * The caller's payment, not yet paid, of what the request names (type, id, fee_id[]; cash for a recharge), made at
     * its first ask; else the message to refuse with.
     */
    private static Object payment(Server s, Req r) {
        String type = String.valueOf(r.get("type"));
        JSONObject p = new JSONObject();
        p.put("client_id", r.clientId);
        p.put("type", type);
        long amount, fee = 0;
        switch (type) {
            case "order" -> {
                JSONObject o = Server.own(s.db.table("orders"), r, r.get("id"));
                if (o == null) return "订单不存在";
                if (!"1".equals(o.getString("statu")) && !"3".equals(o.getString("statu"))) return "订单当前不能支付";
                List<String> chosen = r.list("fee_id");
                List<JSONObject> fees = OrderApi.fees(s, o).stream().filter(f -> "0".equals(f.getString("statu"))
                        && (chosen.isEmpty() || chosen.contains(f.getString("id")))).toList();
                if (fees.isEmpty() || fees.size() < chosen.size()) return "没有需要支付的费用";
                amount = fees.stream().mapToLong(f -> cents(f.getString("cash"))).sum();
                fee = fees.stream().mapToLong(f -> cents(f.getString("server_cash"))).sum();
                p.put("target", o.getString("id"));
                p.put("fee_ids", fees.stream().map(f -> f.getString("id")).toList());
                p.put("body", o.getString("title"));
            }
            case "shop" -> {
                JSONObject shop = s.db.table("shops").get(r.clientId);
                if (shop == null || !"0".equals(shop.getString("pay_status"))) return "没有需要缴纳的保证金";
                amount = cents(shop.getString("cash"));
                p.put("target", r.clientId);
                p.put("body", "店铺保证金");
            }
            case "service", "fresh" -> {
                JSONObject v = ShopApi.own(s, r);
                if (v == null) return "广告不存在";
                boolean top = type.equals("service");
                if (top && !"0".equals(v.getString("paid"))) return "该广告无需支付";
                amount = top ? cents(v.getString("top_fee")) + cents(v.getString("catetop_fee"))
                        : cents(s.db.table("shops").get(r.clientId).getString("freshFee"));
                p.put("target", v.getString("id"));
                p.put("body", top ? "广告置顶" : "广告刷新");
            }
            case "recharge" -> {
                amount = amount(r.get("cash"));
                if (amount <= 0) return "请输入充值金额";
                p.put("body", "充值");
            }
            default -> {
                return "参数错误";
            }
        }
        p.put("order_amount", Server.money(amount / 100.0));
        p.put("server_cash", Server.money(fee / 100.0));
        Db.Table payments = s.db.table("payments");
        JSONObject same = type.equals("recharge") ? null
                : payments.first(x -> "0".equals(x.getString("statu")) && x.entrySet().containsAll(p.entrySet()));
        if (same != null) return same;
        p.put("total_fee", Server.money((amount + fee) / 100.0));
        p.put("statu", "0");
        p.put("create_time", Server.now("yyyy-MM-dd HH:mm:ss"));
        payments.insert(p);
        p.put("order_code", Server.code(p));
        return p;
    }

    /** A payment settled by the payer's balance: what it paid for is paid, and the balance lines of both sides are kept. */
    private static void paid(Server s, JSONObject p) {
        p.put("statu", "1");
        String payer = p.getString("client_id"), target = p.getString("target"), body = p.getString("body");
        long total = cents(p.getString("total_fee"));
        if (!p.getString("type").equals("order")) {
            switch (p.getString("type")) {
                case "shop" -> ShopApi.depositPaid(s, payer);
                case "service" -> ShopApi.placementPaid(s, target);
                default -> ShopApi.refreshPaid(s, target);
            }
            line(s, payer, body, false, total, "");
            return;
        }
        JSONObject o = s.db.table("orders").get(target);
        OrderApi.paid(s, o, p.getJSONArray("fee_ids").toJavaList(String.class));
        // the shop's part is held until the customer confirms the service (release)
        long cash = cents(p.getString("order_amount"));
        JSONObject shop = s.db.table("users").get(o.getString("shop_id"));
        add(shop, "money", cash);
        o.put("held", Server.money((cents(o.getString("held")) + cash) / 100.0));
        boolean rob = "2".equals(o.getString("type"));
        line(s, payer, rob ? "抢单消费" : "订单消费", false, total, rob ? o.getString("demand_id") : target);
        line(s, o.getString("shop_id"), rob ? "抢单收益" : "订单收益", true, cash, target);
    }

    /** Gives a fee the customer paid back to the customer's balance, and takes the shop's part back from what it holds. */
    static void refund(Server s, JSONObject o, JSONObject fee) {
        long paid = cents(fee.getString("cash")) + cents(fee.getString("server_cash")), cash = cents(fee.getString("cash"));
        add(s.db.table("users").get(o.getString("client_id")), "rich", paid);
        add(s.db.table("users").get(o.getString("shop_id")), "money", -cash);
        o.put("held", Server.money((cents(o.getString("held")) - cash) / 100.0));
        boolean rob = "2".equals(o.getString("type"));
        line(s, o.getString("client_id"), "退款", true, paid, rob ? o.getString("demand_id") : o.getString("id"));
        line(s, o.getString("shop_id"), "退款", false, cash, o.getString("id"));
    }

    /** A line of the user's balance: types as the app routes it, plus (category 1) or minus (0), in cents. */
    private static void line(Server s, String clientId, String types, boolean plus, long cents, String orderId) {
        JSONObject l = new JSONObject();
        l.put("client_id", clientId);
        l.put("types", types);
        l.put("category", plus ? "1" : "0");
        l.put("cash", Server.money(cents / 100.0));
        l.put("order_id", orderId);
        l.put("time", Server.now("yyyy-MM-dd HH:mm:ss"));
        s.db.table("balancelines").insert(l);
    }

    /** Adds cents to the user's rich or money. */
    private static void add(JSONObject u, String field, long cents) {
        u.put(field, Server.money((cents(u.getString(field)) + cents) / 100.0));
    }

    /** A sum of money ("12.50", or none) in cents. */
    private static long cents(String money) {
        return money == null || money.isEmpty() ? 0 : Math.round(Double.parseDouble(money) * 100);
    }

    /** An amount a user typed in cents, or 0 when it is not one (at most 2 decimals). */
    private static long amount(String cash) {
        return cash != null && cash.matches("\\d{1,9}(\\.\\d{0,2})?") ? cents(cash) : 0;
    }
}
