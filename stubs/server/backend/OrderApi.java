// Part of the replacement of the app's backend: the orders of table "orders" (booked by ServiceApi.book) as their
// customer and their shop list, see and move them, their fees (table "orderfees"), their reviews and the shop's
// own schedule.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    /** The platform's surcharge on each fee, paid by the customer on top of the shop's price. */
    static final double SERVER_RATE = 0.05;

    /** The states of each list of orderlist, by category (0 the customer's, 1 the shop's) and ordertype; "all" takes any. */
    private static final Map<String, List<String>> LISTS = Map.of("0c_wait_taking", List.of("0"), "0wait_pay", List.of("1"),
            "0serviceing", List.of("2", "3", "4"), "0finish", List.of("5", "6"), "1wait_service", List.of("0", "1", "2"),
            "1serviceing", List.of("3", "4"), "1finish", List.of("5", "6"));

    /** A state's name as the customer (0) and the shop (1) read it. */
    private static final Map<String, List<String>> LABELS = Map.of("0", List.of("待接单", "待接单"), "1", List.of("待付款", "待付款"),
            "2", List.of("待服务", "待服务"), "3", List.of("服务中", "服务中"), "4", List.of("待确认", "待确认"),
            "5", List.of("待评价", "已完成"), "6", List.of("已完成", "已评价"), "-1", List.of("已取消", "已取消"),
            "-2", List.of("已被拒绝", "已拒绝"));

    /** An act of orderoperation: the party that may send it (the order's "client_id" or "shop_id") and the states it is offered in. */
    private record Act(String by, List<String> from) {
    }

    private static final Map<String, Act> ACTS = Map.of(
            "usercancle", new Act("client_id", List.of("0", "1")),
            "refusepay", new Act("client_id", List.of("1", "3")),
            "servicestart", new Act("client_id", List.of("2")),
            "confirm", new Act("client_id", List.of("4")),
            "user_del", new Act("client_id", List.of("5", "6", "-1", "-2")),
            "taking", new Act("shop_id", List.of("0")),
            "shopcancle", new Act("shop_id", List.of("0")),
            "morepay", new Act("shop_id", List.of("3")),
            "servicefinish", new Act("shop_id", List.of("3")),
            "shop_del", new Act("shop_id", List.of("6", "-1", "-2")));

    /** Acts that an order type makes otherwise, "type/act" (a rob quote's "2/taking" is the customer's), put here by its area. */
    static final Map<String, Server.Handler> TYPE_ACTS = new HashMap<>();

    static void register(Server s) {
        Db.Table orders = s.db.table("orders");
        // the caller's service orders as customer (category 0) or shop (1) in the states ordertype names, newest first
        s.apiLogin("orderlist", r -> {
            String side = "1".equals(r.get("category")) ? "1" : "0", type = r.get("ordertype") == null ? "all" : r.get("ordertype");
            List<String> states = LISTS.get(side + type);
            if (states == null && !type.equals("all")) return Server.fail("参数错误");
            List<JSONObject> rows = orders.where(o -> "1".equals(o.getString("type"))
                    && r.clientId.equals(o.getString(side.equals("1") ? "shop_id" : "client_id"))
                    && !"0".equals(o.getString(side.equals("1") ? "flag1" : "flag")) && (states == null || states.contains(o.getString("statu"))));
            Collections.reverse(rows);
            return Server.ok(Server.info("orderlist", r.page(rows).stream().map(o -> {
                JSONObject row = Server.pick(o, "id", "order_code", "title", "statu", "create_time", "time");
                row.put("icon", s.abs(o.getString("icon")));
                row.put("status", LABELS.get(o.getString("statu")).get(Integer.parseInt(side)));
                row.put("totale", o.getString("total"));
                row.put("contact", o.getJSONObject("address").getString("contact"));
                return row;
            }).toList()));
        });
        s.apiLogin("orderinfo", r -> {
            JSONObject o = orders.get(r.get("id"));
            JSONObject v = o == null ? null : s.db.table("services").get(o.getString("service_id"));
            if (v == null || !r.clientId.equals(o.getString("client_id")) && !r.clientId.equals(o.getString("shop_id"))) {
                return Server.fail("订单不存在");
            }
            JSONObject order = Server.pick(o, "id", "statu", "flag", "flag1", "shop_id", "service_id", "addr_id", "time", "items", "address");
            order.put("service", ServiceApi.detail(s, v, r.clientId));
            JSONObject u = s.db.table("users").get(o.getString("client_id"));
            JSONObject user = new JSONObject();
            user.put("nickname", u == null ? "" : u.getString("nickname"));
            user.put("icon", u == null ? "" : s.icon(u));
            order.put("user", user);
            order.put("orderfee", shownFees(s, o));
            return Server.ok(Server.info("order", order));
        });
        s.apiLogin("orderoperation", r -> {
            JSONObject o = orders.get(r.get("id"));
            Server.Handler typed = o == null ? null : TYPE_ACTS.get(o.getString("type") + "/" + r.get("act"));
            if (typed != null) return typed.handle(r);
            Act act = ACTS.get(r.get("act"));
            if (o == null || act == null || !r.clientId.equals(o.getString(act.by()))) return Server.fail("订单不存在");
            String statu = o.getString("statu"), title = o.getString("title");
            if (!act.from().contains(statu)) {
                return Server.fail("订单当前状态：" + LABELS.get(statu).get(act.by().equals("shop_id") ? 1 : 0) + "，不能进行此操作");
            }
            String text;
            switch (r.get("act")) {
                case "user_del", "shop_del" -> {
                    o.put(act.by().equals("shop_id") ? "flag1" : "flag", "0");
                    return Server.ok(new JSONObject(), "删除成功");
                }
                case "taking", "morepay" -> {
                    double cash = Server.number(r.get("cash"));
                    // a rob quote's shop charges a total only
                    if (cash <= 0 || r.get("count") == null && !"2".equals(o.getString("type"))) return Server.fail("请输入数量和总费用");
                    fee(s, o, r.get("count") == null ? "1" : r.get("count"), r.get("unit"), cash, r.get("memo"));
                    if (statu.equals("0")) o.put("statu", "1");
                    text = (statu.equals("0") ? "商家已接单，请付款" : "商家新增收费，请付款") + "：" + title + "，"
                            + Server.money(cash * (1 + SERVER_RATE)) + "元";
                }
                case "refusepay" -> {
                    List<String> ids = r.list("fee_id");
                    List<JSONObject> refused = fees(s, o).stream().filter(f -> "0".equals(f.getString("statu"))
                            && (statu.equals("1") || ids.contains(f.getString("id")))).toList();
                    if (statu.equals("3") && (ids.isEmpty() || refused.size() != ids.size())) return Server.fail("请选择要操作的付款项");
                    refused.forEach(f -> f.put("statu", "2"));
                    if (statu.equals("1")) o.put("statu", "-1");
                    text = (statu.equals("1") ? "客户拒绝付款，订单已取消：" : "客户拒绝了收费：") + title;
                }
                case "usercancle" -> {
                    fees(s, o).stream().filter(f -> "0".equals(f.getString("statu"))).forEach(f -> f.put("statu", "2"));
                    o.put("statu", "-1");
                    text = "客户取消了订单：" + title;
                }
                case "shopcancle" -> {
                    o.put("statu", "-2");
                    text = "商家拒绝了您的预约：" + title;
                }
                case "servicestart" -> {
                    o.put("statu", "3");
                    text = "客户已确认开始服务：" + title;
                }
                case "servicefinish" -> {
                    if (fees(s, o).stream().anyMatch(f -> "0".equals(f.getString("statu")))) return Server.fail("客户还有未付款的收费");
                    o.put("statu", "4");
                    text = "商家已完成服务，请确认：" + title;
                }
                default -> {
                    o.put("statu", "5");
                    JSONObject v = s.db.table("services").get(o.getString("service_id"));
                    if (v != null) v.put("ord_num", String.valueOf(v.getIntValue("ord_num") + 1));
                    PayApi.release(s, o);
                    text = "客户已确认服务完成：" + title;
                }
            }
            price(s, o);
            tell(s, o, act.by().equals("shop_id") ? "client_id" : "shop_id", text);
            return Server.ok(new JSONObject());
        });
        // the customer's review of a finished order (statu 5), which then shows on the shop's adverts: a row of "reviews"
        s.apiLogin("servicecommentcreate", r -> {
            JSONObject o = Server.own(orders, r, r.get("order_id"));
            if (o == null || !"5".equals(o.getString("statu"))) {
                return Server.fail("该订单不能评价");
            }
            String star = r.get("star"), content = r.get("content");
            List<String> pics = r.list("pic");
            if (star == null || !star.matches("[1-5]")) return Server.fail("请选择评价星级");
            if (content == null || content.isBlank()) return Server.fail("请输入评价");
            if (pics.size() > 4) return Server.fail("最多上传4张照片");
            JSONObject c = Server.pick(o, "shop_id", "service_id", "client_id");
            c.put("order_id", o.getString("id"));
            c.put("star", star);
            c.put("content", content.trim());
            c.put("pic", pics);
            c.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            s.db.table("reviews").insert(c);
            o.put("statu", "6");
            tell(s, o, "shop_id", "客户已评价：" + o.getString("title"));
            return Server.ok(new JSONObject(), "评价成功");
        });
        // the caller's shop's week as it set it: "1" open, "-1" closed, "0" a day never set
        s.apiLogin("servicetimesetinfo", r -> {
            if (s.db.table("shops").get(r.clientId) == null) return Server.fail("请先申请成为商家");
            JSONObject week = new JSONObject(true);
            for (int i = 0; i < 7; i++) {
                String date = LocalDate.now().plusDays(i).toString();
                JSONObject set = ServiceApi.setDay(s, r.clientId, date);
                week.put(date, ServiceApi.SLOTS.stream().map(t -> slot(t, set == null ? "0" : "1".equals(set.getString(t)) ? "1" : "-1")).toList());
            }
            JSONObject timeinfo = new JSONObject();
            timeinfo.put("firstday", LocalDate.now().toString());
            timeinfo.put("hasset", week.toJSONString());
            return Server.ok(Server.info("timeinfo", timeinfo));
        });
        // servicetime: JSON text {"yyyy-MM-dd": [{time, status}]}; each day sent becomes the shop's row of "schedules"
        s.apiLogin("servicetimeset", r -> {
            if (s.db.table("shops").get(r.clientId) == null) return Server.fail("请先申请成为商家");
            JSONObject days;
            try {
                days = JSON.parseObject(r.get("servicetime"));
                days.keySet().forEach(LocalDate::parse);
            } catch (RuntimeException e) {
                return Server.fail("参数错误");
            }
            days.forEach((date, slots) -> {
                JSONObject times = new JSONObject(true);
                ServiceApi.SLOTS.forEach(t -> times.put(t, "-1"));
                for (Object slot : (JSONArray) slots) {
                    JSONObject t = (JSONObject) slot;
                    if (times.containsKey(t.getString("time")) && "1".equals(t.getString("status"))) times.put(t.getString("time"), "1");
                }
                JSONObject row = new JSONObject();
                row.put("id", r.clientId + "/" + date);
                row.put("shop_id", r.clientId);
                row.put("date", date);
                row.put("times", times);
                s.db.table("schedules").put(row);
            });
            return Server.ok(new JSONObject(), "修改成功");
        });
        // who booked the caller's shop at servicetime ("yyyy-MM-dd HH:mm:ss")
        s.apiLogin("getorderbytime", r -> {
            List<JSONObject> rows = orders.where(o -> r.clientId.equals(o.getString("shop_id")) && o.getJSONArray("time") != null
                    && o.getJSONArray("time").contains(r.get("servicetime")) && !"-1".equals(o.getString("statu")) && !"-2".equals(o.getString("statu")));
            if (rows.isEmpty()) return Server.fail("该时间没有预约");
            return Server.ok(Server.info("orderlist", rows.stream().map(o -> {
                JSONObject a = o.getJSONObject("address");
                JSONObject row = Server.pick(a, "contact", "phone");
                row.put("address", a.getString("pro_name") + a.getString("city_name") + a.getString("dist_name")
                        + a.getString("position") + a.getString("address"));
                row.put("start_time", r.get("servicetime"));
                return row;
            }).toList()));
        });
    }

    /**
     * For the payment area, once a payment of an order is settled: the fees named (all the order's unpaid fees when
     * none is named) are paid, an order waiting for payment (statu 1) waits for service (2), and the shop hears of it.
     */
    public static void paid(Server s, JSONObject order, List<String> feeIds) {
        fees(s, order).stream().filter(f -> "0".equals(f.getString("statu")) && (feeIds.isEmpty() || feeIds.contains(f.getString("id"))))
                .forEach(f -> f.put("statu", "1"));
        if ("1".equals(order.getString("statu"))) order.put("statu", "2");
        if ("2".equals(order.getString("type"))) RobApi.paid(s, order);
        tell(s, order, "shop_id", "客户已付款：" + order.getString("title"));
    }

    /**
     * Leaves the order's customer ("client_id") or shop ("shop_id") a system message naming the order (category 1);
     * a rob quote's names its demand for the customer (7) and itself for the shop (8).
     */
    static void tell(Server s, JSONObject o, String to, String text) {
        boolean rob = "2".equals(o.getString("type")), shop = to.equals("shop_id");
        MessageApi.send(s, o.getString(to), rob ? shop ? "8" : "7" : "1", "订单消息", text,
                rob && !shop ? o.getString("demand_id") : o.getString("id"), null);
    }

    /** Adds an unpaid fee of the shop's price cash (the platform's surcharge on top) to the order. */
    static JSONObject fee(Server s, JSONObject o, String count, String unit, double cash, String memo) {
        JSONObject f = new JSONObject();
        f.put("order_id", o.getString("id"));
        f.put("count", count);
        f.put("unit", unit == null ? "" : unit);
        f.put("cash", Server.money(cash));
        f.put("server_cash", Server.money(cash * SERVER_RATE));
        f.put("memo", memo == null ? "" : memo.trim());
        f.put("statu", "0");
        f.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return s.db.table("orderfees").insert(f);
    }

    /** The order's fees {order_id, count, unit, cash, server_cash, memo, statu (0 unpaid, 1 paid, 2 refused), create_time}, oldest first. */
    static List<JSONObject> fees(Server s, JSONObject order) {
        return s.db.table("orderfees").where(f -> order.getString("id").equals(f.getString("order_id")));
    }

    /** The order's fees as the screens read them. */
    static List<JSONObject> shownFees(Server s, JSONObject order) {
        return fees(s, order).stream().map(f -> Server.pick(f, "id", "statu", "cash", "server_cash", "count", "unit")).toList();
    }

    /** Sets the order's cash (the shop's price) and total (what the customer pays) from its fees not refused. */
    static void price(Server s, JSONObject o) {
        double cash = 0, total = 0;
        for (JSONObject f : fees(s, o)) {
            if ("2".equals(f.getString("statu"))) continue;
            cash += f.getDoubleValue("cash");
            total += f.getDoubleValue("cash") + f.getDoubleValue("server_cash");
        }
        o.put("cash", Server.money(cash));
        o.put("total", Server.money(total));
    }

    /** A slot of a day as the schedule screens read it. */
    static JSONObject slot(String time, String status) {
        JSONObject slot = new JSONObject(true);
        slot.put("time", time);
        slot.put("status", status);
        return slot;
    }
}
