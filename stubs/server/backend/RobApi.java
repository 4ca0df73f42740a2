// Part of the replacement of the app's backend: rob orders. A customer posts a demand (table "demands"), open shops
// quote on it (orders of type "2" in table "orders"), the customer takes one quote, pays it (PayApi) and it goes on
// as an order (OrderApi's acts); each user's order of the demand categories and the ones whose demands it hears of.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RobApi {

    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(Server s) {
        Db db = s.db;
        Db.Table demands = db.table("demands");
        ServiceApi.ORDER_TYPES.put("2", RobApi::quote);
        OrderApi.TYPE_ACTS.put("2/taking", r -> take(s, r));
        // the demand categories in the user's order (its "rob_sort"), the others after them
        s.api("categetsort", r -> {
            List<JSONObject> cates = cates(s);
            List<?> sort = r.user() == null ? null : r.user().getJSONArray("rob_sort");
            if (sort != null) cates.sort((a, b) -> Integer.compare(at(sort, a), at(sort, b)));
            return Server.ok(Server.info("cate", cates.stream().map(c -> Server.pick(c, "id", "name")).toList()));
        });
        s.apiLogin("catesetsort", r -> {
            r.user().put("rob_sort", r.list("cate_id"));
            return Server.ok(new JSONObject(), "排序成功");
        });
        // the categories whose new demands the user hears of (its "rob_msg")
        s.apiLogin("messagecatget", r -> {
            List<?> set = r.user().getJSONArray("rob_msg");
            return Server.ok(Server.info("cateList", cates(s).stream().map(c -> {
                JSONObject o = Server.pick(c, "id", "name");
                o.put("isset", set != null && set.contains(c.getString("id")) ? "1" : "0");
                return o;
            }).toList()));
        });
        s.apiLogin("messagecatset", r -> {
            r.user().put("rob_msg", r.list("cate_id"));
            return Server.ok(new JSONObject(), "设置成功");
        });
        // open demands, of cate_id when sent, newest first
        s.api("demandlist", r -> {
            List<JSONObject> rows = demands.where(d -> "0".equals(status(s, d)) && (r.get("cate_id") == null
                    || r.get("cate_id").equals(d.getString("category"))));
            Collections.reverse(rows);
            return Server.ok(Server.info("demandList", r.page(rows).stream().map(d -> {
                JSONObject o = Server.pick(d, "id", "category_name", "start_time", "content", "images");
                o.put("distance", distance(d, r));
                o.put("address", address(d));
                return o;
            }).toList()));
        });
        // a demand: {client_id, category, category_name, address (a copy of the address), start_time ("yyyy-MM-dd HH:mm"),
        // content, images [URLs], status ("0" open, "-1" cancelled; status() gives it as its screens read it), flag ("0"
        // once deleted from the customer's list), create_time (seconds)}; the shops that hear of its category get a message
        s.apiLogin("demandadd", r -> {
            JSONObject cate = r.get("category_id") == null ? null : db.table("cates").get(r.get("category_id"));
            JSONObject a = Server.own(db.table("addresses"), r, r.get("addr_id"));
            List<String> images = r.list("img");
            LocalDateTime time;
            try {
                time = LocalDateTime.parse(r.get("start_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"));
            } catch (RuntimeException e) {
                time = null;
            }
            if (cate == null || !"2".equals(cate.getString("type"))) return Server.fail("请选择服务类型");
            if (a == null) return Server.fail("请选择预约地址信息");
            if (time == null || time.isBefore(LocalDateTime.now()) || !time.toLocalDate().isBefore(LocalDate.now().plusDays(7))) {
                return Server.fail("请选择七天内的服务时间");
            }
            if (r.get("content") == null || r.get("content").isBlank()) return Server.fail("请输入服务描述");
            if (images.isEmpty() || images.size() > 6) return Server.fail("请选择1到6张照片");
            JSONObject d = new JSONObject();
            d.put("client_id", r.clientId);
            d.put("category", cate.getString("id"));
            d.put("category_name", cate.getString("name"));
            d.put("address", Server.pick(a, "contact", "phone", "pro_name", "city_name", "dist_name", "position", "address", "slat", "slng"));
            d.put("start_time", time.format(MINUTES));
            d.put("content", r.get("content").trim());
            d.put("images", images);
            d.put("status", "0");
            d.put("flag", "1");
            d.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            demands.insert(d);
            for (JSONObject u : db.table("users").rows()) {
                JSONObject shop = db.table("shops").get(u.getString("id"));
                List<?> set = u.getJSONArray("rob_msg");
                if (shop != null && "1".equals(shop.getString("statu")) && set != null && set.contains(d.getString("category"))
                        && !u.getString("id").equals(r.clientId)) {
                    MessageApi.send(s, u.getString("id"), "6", "抢单消息", "有新的" + cate.getString("name") + "需求：" + d.getString("content"),
                            d.getString("id"), null);
                }
            }
            return Server.ok(new JSONObject(), "发布成功");
        });
        // a demand as an open shop sees it before quoting
        s.apiLogin("demandinfo", r -> {
            JSONObject d = demands.get(r.get("id"));
            if (!openShop(s, r.clientId)) return Server.fail("你还不是商家,无法抢单");
            if (d == null) return Server.fail("需求不存在");
            JSONObject o = card(d);
            o.putAll(Server.pick(d, "id", "content", "images"));
            o.put("contact", d.getJSONObject("address").getString("contact"));
            o.put("distance", distance(d, r));
            o.put("orderCount", String.valueOf(quotes(s, d).size()));
            return Server.ok(Server.info("demandInfo", o));
        });
        s.apiLogin("demandmy", r -> {
            List<JSONObject> rows = demands.where(d -> r.clientId.equals(d.getString("client_id")) && !"0".equals(d.getString("flag")));
            Collections.reverse(rows);
            return Server.ok(Server.info("demandList", r.page(rows).stream().map(d -> {
                JSONObject o = Server.pick(d, "id", "category_name", "start_time", "content", "images");
                JSONObject taken = accepted(s, d);
                o.put("orderId", taken == null ? "" : taken.getString("id"));
                o.put("status", status(s, d));
                o.put("orderCount", String.valueOf(quotes(s, d).size()));
                return o;
            }).toList()));
        });
        // the customer's demand with its quotes and, once one is taken, that order
        s.apiLogin("demandmydetail", r -> {
            JSONObject d = Server.own(demands, r, r.get("id"));
            if (d == null) return Server.fail("需求不存在");
            JSONObject o = card(d);
            o.putAll(Server.pick(d, "content", "images"));
            o.put("contact", d.getJSONObject("address").getString("contact"));
            o.put("status", status(s, d));
            o.put("orderList", quotes(s, d).stream().map(q -> {
                JSONObject row = shop(s, q);
                row.putAll(Server.pick(q, "id", "statu"));
                row.put("cash", OrderApi.fees(s, q).get(0).getString("cash"));
                return row;
            }).toList());
            JSONObject taken = accepted(s, d);
            if (taken != null) {
                JSONObject order = shop(s, taken);
                order.put("id", taken.getString("id"));
                order.put("orderFee", OrderApi.shownFees(s, taken));
                order.put("comment", comment(s, taken));
                o.put("orderInfo", order);
            }
            return Server.ok(Server.info("demandInfo", o));
        });
        // offered while no service has started: every live quote is cancelled, what was paid goes back to the balance
        s.apiLogin("demandcancle", r -> {
            JSONObject d = Server.own(demands, r, r.get("id"));
            if (d == null || !List.of("0", "1", "2").contains(status(s, d))) return Server.fail("该需求已不能取消");
            d.put("status", "-1");
            for (JSONObject q : quotes(s, d)) {
                if (q.getString("statu").startsWith("-")) continue;
                for (JSONObject f : OrderApi.fees(s, q)) {
                    if ("1".equals(f.getString("statu"))) PayApi.refund(s, q, f);
                    f.put("statu", "2");
                }
                q.put("statu", "-1");
                OrderApi.price(s, q);
                OrderApi.tell(s, q, "shop_id", "客户取消了需求：" + d.getString("category_name"));
            }
            return Server.ok(new JSONObject(), "取消成功");
        });
        s.apiLogin("demanddel", r -> {
            JSONObject d = Server.own(demands, r, r.get("id"));
            if (d == null || !List.of("6", "-1", "-2").contains(status(s, d))) return Server.fail("该需求已不能删除");
            d.put("flag", "0");
            return Server.ok(new JSONObject(), "删除成功");
        });
        // the shop's quotes, newest first
        s.apiLogin("demandorder", r -> {
            List<JSONObject> rows = db.table("orders").where(q -> "2".equals(q.getString("type")) && r.clientId.equals(q.getString("shop_id"))
                    && !"0".equals(q.getString("flag1")));
            Collections.reverse(rows);
            return Server.ok(Server.info("orderList", r.page(rows).stream().map(q -> {
                JSONObject o = Server.pick(q, "id", "statu");
                o.put("demandInfo", Server.pick(demands.get(q.getString("demand_id")), "category_name", "start_time", "content", "images"));
                return o;
            }).toList()));
        });
        s.apiLogin("demandorderdetail", r -> {
            JSONObject q = db.table("orders").get(r.get("id"));
            if (q == null || !"2".equals(q.getString("type")) || !r.clientId.equals(q.getString("shop_id"))) return Server.fail("订单不存在");
            JSONObject d = demands.get(q.getString("demand_id")), u = db.table("users").get(q.getString("client_id"));
            JSONObject demand = card(d);
            demand.putAll(Server.pick(d, "client_id", "content", "images"));
            demand.putAll(Server.pick(d.getJSONObject("address"), "contact", "phone"));
            demand.put("distance", distance(d, r));
            JSONObject client = Server.pick(u, "nickname");
            client.put("icon", s.icon(u));
            JSONObject o = Server.pick(q, "statu");
            o.put("demandInfo", demand);
            o.put("clientInfo", client);
            o.put("orderFee", OrderApi.shownFees(s, q));
            o.put("comment", comment(s, q));
            return Server.ok(Server.info("order", o));
        });
    }

    /**
     * ordercreate with type 2: an open shop's quote ("cash") on another's open demand ("service_id"), one a shop. The
     * quote is an order {type "2", demand_id, client_id (the customer), shop_id, title (the category), address,
     * order_code, cash, total, statu "0", flag, flag1, create_time} with one unpaid fee of the price; the customer hears
     * of it. Answers the order's id.
     */
    static Object quote(Server s, Req r) {
        JSONObject d = r.get("service_id") == null ? null : s.db.table("demands").get(r.get("service_id"));
        if (!openShop(s, r.clientId)) return Server.fail("你还不是商家,无法抢单");
        if (d == null || !"0".equals(status(s, d))) return Server.fail("该需求已不能报价");
        if (r.clientId.equals(d.getString("client_id"))) return Server.fail("不能给自己的需求报价");
        if (quotes(s, d).stream().anyMatch(q -> r.clientId.equals(q.getString("shop_id")))) return Server.fail("您已报过价");
        double cash = Server.number(r.get("cash"));
        if (cash <= 0) return Server.fail("请输入您的报价");
        JSONObject o = new JSONObject();
        o.put("type", "2");
        o.put("demand_id", d.getString("id"));
        o.put("client_id", d.getString("client_id"));
        o.put("shop_id", r.clientId);
        o.put("title", d.getString("category_name"));
        o.put("address", d.getJSONObject("address"));
        o.put("statu", "0");
        o.put("flag", "1");
        o.put("flag1", "1");
        o.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.db.table("orders").insert(o);
        o.put("order_code", Server.code(o));
        OrderApi.fee(s, o, "1", "", cash, "");
        OrderApi.price(s, o);
        OrderApi.tell(s, o, "client_id", "您的需求收到新报价：" + s.db.table("shops").get(r.clientId).getString("shop_name") + " "
                + Server.money(cash) + "元");
        return Server.ok(Server.info("id", o.getString("id")), "报价成功");
    }

    /** The customer takes a quote of an open demand: it waits for payment (statu 1). */
    private static Object take(Server s, Req r) {
        JSONObject q = s.db.table("orders").get(r.get("id"));
        if (!r.clientId.equals(q.getString("client_id"))) return Server.fail("订单不存在");
        if (!"0".equals(q.getString("statu")) || !"0".equals(status(s, s.db.table("demands").get(q.getString("demand_id"))))) {
            return Server.fail("该报价已不能接受");
        }
        q.put("statu", "1");
        OrderApi.tell(s, q, "shop_id", "客户接受了您的报价，请等待付款：" + q.getString("title"));
        return Server.ok(new JSONObject());
    }

    /** For OrderApi.paid: once a taken quote is paid, the demand's other quotes are refused. */
    static void paid(Server s, JSONObject order) {
        for (JSONObject q : quotes(s, s.db.table("demands").get(order.getString("demand_id")))) {
            if (q == order || !"0".equals(q.getString("statu"))) continue;
            OrderApi.fees(s, q).forEach(f -> f.put("statu", "2"));
            q.put("statu", "-1");
            OrderApi.price(s, q);
            OrderApi.tell(s, q, "shop_id", "客户已选择其他商家：" + q.getString("title"));
        }
    }

    /** The demand's quotes, oldest first. */
    static List<JSONObject> quotes(Server s, JSONObject d) {
        return s.db.table("orders").where(o -> "2".equals(o.getString("type")) && d.getString("id").equals(o.getString("demand_id")));
    }

    /** The quote the customer took and did not cancel, or null. */
    static JSONObject accepted(Server s, JSONObject d) {
        return quotes(s, d).stream().filter(o -> !List.of("0", "-1", "-2").contains(o.getString("statu"))).findFirst().orElse(null);
    }

    /** The demand's status as its screens read it: the statu of its taken quote, else its own. */
    static String status(Server s, JSONObject d) {
        JSONObject o = accepted(s, d);
        return o != null ? o.getString("statu") : d.getString("status");
    }

    private static boolean openShop(Server s, String clientId) {
        JSONObject shop = s.db.table("shops").get(clientId);
        return shop != null && "1".equals(shop.getString("statu"));
    }

    /** The demand categories (type 2). */
    private static List<JSONObject> cates(Server s) {
        return new ArrayList<>(s.db.table("cates").where(c -> "2".equals(c.getString("type"))));
    }

    private static int at(List<?> sort, JSONObject cate) {
        int i = sort.indexOf(cate.getString("id"));
        return i < 0 ? sort.size() : i;
    }

    /** What every demand view shows: its category, time, address and when it was posted. */
    private static JSONObject card(JSONObject d) {
        JSONObject o = Server.pick(d, "category_name", "start_time");
        o.put("address", address(d));
        o.put("create_time", Server.time(d.getLongValue("create_time")));
        return o;
    }

    private static String address(JSONObject d) {
        JSONObject a = d.getJSONObject("address");
        return a.getString("pro_name") + a.getString("city_name") + a.getString("dist_name") + a.getString("position") + a.getString("address");
    }

    /** From the request's lat/lng to the demand's address, as a text. */
    private static String distance(JSONObject d, Req r) {
        double m = ServiceApi.distance(d.getJSONObject("address"), r);
        if (m == Double.MAX_VALUE) return "未知";
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
    }

    /** A quote's shop as the customer sees it, with its count of finished orders. */
    private static JSONObject shop(Server s, JSONObject q) {
        JSONObject shop = s.db.table("shops").get(q.getString("shop_id"));
        JSONObject o = Server.pick(shop, "shop_name", "law_name", "phone", "credit");
        o.put("shop_id", shop.getString("id"));
        o.put("icon", s.abs(shop.getString("icon")));
        o.put("mount", String.valueOf(s.db.table("orders").where(x -> shop.getString("id").equals(x.getString("shop_id"))
                && List.of("5", "6").contains(x.getString("statu"))).size()));
        return o;
    }

    /** The customer's review of the quote's order, or null. */
    private static JSONObject comment(Server s, JSONObject q) {
        JSONObject c = s.db.table("reviews").first(x -> q.getString("id").equals(x.getString("order_id")));
        if (c == null) return null;
        JSONObject o = Server.pick(c, "star", "content");
        o.put("create_time", Server.time(c.getLongValue("create_time")));
        o.put("pic", c.getJSONArray("pic").stream().map(p -> s.abs((String) p)).toList());
        return o;
    }
}
