// Part of the replacement of the app's backend: the adverts (table "services", each owned by a shop of table "shops"),
// their reviews, favourites, the shops' bookable slots and the booking of an advert.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.IntStream;

class ServiceApi {

    /** The half-hour slots of a day, 08:00:00 to 21:30:00. */
    static final List<String> SLOTS = IntStream.range(0, 28).mapToObj(i -> String.format("%02d:%02d:00", 8 + i / 2, i % 2 * 30)).toList();

    /**
     * ordercreate with a "type": what creates that kind of order (type 2, a shop's quote on a demand, is put here by
     * its area's register). Without a type, ordercreate books an advert.
     */
    static final Map<String, BiFunction<Server, Req, Object>> ORDER_TYPES = new HashMap<>();

    static void register(Server s) {
        Db db = s.db;
        s.api("service", r -> {
            JSONObject info = new JSONObject();
            info.put("service", r.page(list(s, r)).stream().map(v -> item(s, v, r)).toList());
            return Server.ok(info);
        });
        s.api("serviceinfo", r -> {
            JSONObject v = db.table("services").get(r.get("id"));
            if (v == null) return Server.fail("服务不存在");
            v.put("view_num", String.valueOf(v.getIntValue("view_num") + 1));
            return Server.ok(Server.info("service", detail(s, v, r.clientId)));
        });
        // rows of table "reviews" {order_id, shop_id, service_id, client_id, star, content, pic [URLs], create_time (seconds)},
        // newest first; the app sends shop_id only
        s.api("servicecomment", r -> {
            List<JSONObject> rows = db.table("reviews").where(c -> SystemApi.is(r.get("shop_id"), c.getString("shop_id"))
                    && SystemApi.is(r.get("service_id"), c.getString("service_id")) && SystemApi.is(r.get("order_id"), c.getString("order_id"))
                    && (r.get("mine") == null || c.getString("client_id").equals(r.clientId)));
            rows.sort(Comparator.comparing((JSONObject c) -> -c.getLongValue("create_time")));
            return Server.ok(Server.info("comment", r.page(rows).stream().map(c -> {
                JSONObject u = db.table("users").get(c.getString("client_id"));
                JSONObject o = Server.pick(c, "id", "star", "content");
                o.put("nickname", u == null ? "" : u.getString("nickname"));
                o.put("create_time", Server.time(c.getLongValue("create_time")));
                o.put("pic", c.getJSONArray("pic").stream().map(p -> s.abs((String) p)).toList());
                return o;
            }).toList()));
        });
        // act "add" (or "") adds, "delete" (or "del") removes by service_id or by the favourite's id
        s.apiLogin("favorite", r -> {
            String act = r.get("act") == null ? "" : r.get("act");
            JSONObject v = db.table("services").get(r.get("service_id"));
            if (act.isEmpty() || act.equals("add")) {
                if (v == null) return Server.fail("服务不存在");
                if (favorite(s, r.clientId, v.getString("id")) != null) return Server.fail("已收藏");
                JSONObject f = new JSONObject();
                f.put("client_id", r.clientId);
                f.put("service_id", v.getString("id"));
                f.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                db.table("favorites").insert(f);
                v.put("store_num", String.valueOf(v.getIntValue("store_num") + 1));
                return Server.ok(new JSONObject(), "收藏成功");
            }
            JSONObject f = v != null ? favorite(s, r.clientId, v.getString("id")) : db.table("favorites").get(r.get("id"));
            if (!act.startsWith("del") || f == null || !r.clientId.equals(f.getString("client_id"))) return Server.fail("收藏不存在");
            db.table("favorites").remove(f.getString("id"));
            JSONObject of = db.table("services").get(f.getString("service_id"));
            if (of != null) of.put("store_num", String.valueOf(Math.max(0, of.getIntValue("store_num") - 1)));
            return Server.ok(new JSONObject(), "已取消收藏");
        });
        // a week from today: {"yyyy-MM-dd": [{time, status}]} as JSON text
        s.api("servicetime", r -> {
            if (db.table("shops").get(r.get("shop_id")) == null) return Server.fail("商家不存在");
            JSONObject week = new JSONObject(true);
            for (int i = 0; i < 7; i++) {
                String date = LocalDate.now().plusDays(i).toString();
                week.put(date, day(s, r.get("shop_id"), date, null).entrySet().stream()
                        .map(e -> OrderApi.slot(e.getKey(), e.getValue())).toList());
            }
            return Server.ok(Server.info("servicetime", week.toJSONString()));
        });
        s.apiLogin("ordercreate", r -> {
            BiFunction<Server, Req, Object> create = r.get("type") == null ? ServiceApi::book : ORDER_TYPES.get(r.get("type"));
            return create == null ? Server.fail("参数错误") : create.apply(s, r);
        });
    }

    /**
     * The adverts a list request asks for, in its order. With shop_id: that shop's adverts in any city, all of
     * them ("status" all/1/0) for the owner; else the published adverts of open shops aimed at "city".
     */
    static List<JSONObject> list(Server s, Req r) {
        String shopId = r.get("shop_id"), status = r.get("status"), category = r.get("category"), words = r.get("key_words");
        boolean own = shopId != null && shopId.equals(r.clientId);
        boolean top = "1".equals(r.get("is_top"));
        List<JSONObject> rows = s.db.table("services").where(v -> {
            JSONObject shop = s.db.table("shops").get(v.getString("shop_id"));
            if (shop == null) return false;
            if (shopId != null ? !shopId.equals(v.getString("shop_id")) : !v.getString("s_city_id").equals(r.get("city"))) return false;
            if (own ? status != null && !"all".equals(status) && !status.equals(v.getString("status")) : !published(v, shop)) return false;
            if (category != null && !category.equals(v.getString("category"))) return false;
            if (top && !active(v, false)) return false;
            return words == null || v.getString("title").contains(words) || v.getString("content").contains(words)
                    || shop.getString("shop_name").contains(words);
        });
        Comparator<JSONObject> order;
        if ("ord_num".equals(r.get("sort"))) {
            order = Comparator.comparingInt((JSONObject v) -> v.getIntValue("ord_num")).reversed();
        } else if ("distance".equals(r.get("sort"))) {
            order = Comparator.comparingDouble(v -> distance(s.db.table("shops").get(v.getString("shop_id")), r));
        } else {
            // promoted first (in a category list the category promotion), then the last refreshed
            order = Comparator.comparing((JSONObject v) -> !active(v, category != null))
                    .thenComparing(v -> -v.getLongValue("fresh_time"));
        }
        rows.sort(order);
        return rows;
    }

    /** A row of a list (ServiceListBean.ServiceBean): the advert with its shop's name, prices and credit. */
    static JSONObject item(Server s, JSONObject v, Req r) {
        JSONObject shop = s.db.table("shops").get(v.getString("shop_id"));
        JSONObject o = Server.pick(v, "id", "title", "ord_num", "status", "create_time", "view_num", "store_num");
        o.putAll(Server.pick(shop, "shop_name", "unit", "unitinfo", "min_cash", "max_cash", "credit"));
        o.put("icon", s.abs(v.getString("icon")));
        double d = distance(shop, r);
        o.put("distance", d == Double.MAX_VALUE ? "0" : String.valueOf(Math.round(d)));
        return o;
    }

    /** Published: put on line, paid, and its shop open. */
    static boolean published(JSONObject v, JSONObject shop) {
        return "1".equals(v.getString("status")) && "1".equals(v.getString("paid")) && "1".equals(shop.getString("statu"));
    }

    /** Whether the advert's home promotion (is_top), or its category promotion (cate_top), runs now. */
    static boolean active(JSONObject v, boolean cate) {
        long now = System.currentTimeMillis() / 1000;
        return "1".equals(v.getString(cate ? "cate_top" : "is_top")) && v.getLongValue(cate ? "catetop_time" : "top_time") <= now
                && now <= v.getLongValue(cate ? "cateend_time" : "end_time");
    }

    /** Metres from the request's lat/lng to the shop; MAX_VALUE when the request has no position. */
    static double distance(JSONObject shop, Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
        if (lat == 0 && lng == 0) return Double.MAX_VALUE;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(shop.getDoubleValue("slat"));
        double dp = p2 - p1, dl = Math.toRadians(shop.getDoubleValue("slng") - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** serviceinfo's service: the advert with its shop, category, items, target area and the caller's favourite flag. */
    static JSONObject detail(Server s, JSONObject v, String clientId) {
        Db db = s.db;
        JSONObject shop = db.table("shops").get(v.getString("shop_id")), cate = db.table("cates").get(v.getString("category"));
        JSONObject o = Server.pick(v, "id", "shop_id", "title", "category", "phone", "content", "items_id", "s_province_id", "s_city_id",
                "range", "status", "is_top", "top_days", "top_time", "end_time", "top_fee", "cate_top", "cate_days", "catetop_time",
                "cateend_time", "catetop_fee", "view_num", "ord_num", "store_num", "create_time");
        o.putAll(Server.pick(shop, "shop_name", "law_name", "cash", "credit", "unit", "unitinfo", "min_cash", "max_cash", "is_door",
                "province_id", "city_id", "dist_id", "location", "address", "check_time"));
        o.put("area", shop.getString("areas"));
        o.put("shop_icon", s.abs(shop.getString("icon")));
        o.put("icon", s.abs(v.getString("icon")));
        o.put("show_pic", s.abs(v.getString("show_pic")));
        o.put("serviceimg", v.getJSONArray("serviceimg").stream().map(p -> s.abs((String) p)).toList());
        o.put("cat_name", cate == null ? "" : cate.getString("name"));
        JSONObject items = new JSONObject(true);
        for (String id : v.getString("items_id").split(",")) {
            JSONObject item = db.table("items").get(id);
            if (item != null) items.put(id, item.getString("name"));
        }
        o.put("item", items.toJSONString());
        o.put("items", String.join(",", items.values().stream().map(String::valueOf).toList()));
        JSONObject areas = new JSONObject(true);
        for (String id : new String[]{v.getString("s_province_id"), v.getString("s_city_id")}) {
            JSONObject a = db.table("areas").get(id);
            if (a != null) areas.put(id, a.getString("area_name"));
        }
        o.put("s_areas", areas.toJSONString());
        o.put("is_favorite", clientId != null && favorite(s, clientId, v.getString("id")) != null ? "1" : "0");
        return o;
    }

    /** The user's favourite (table "favorites" {client_id, service_id, create_time}) of the advert, or null. */
    static JSONObject favorite(Server s, String clientId, String serviceId) {
        return s.db.table("favorites").first(f -> clientId.equals(f.getString("client_id")) && serviceId.equals(f.getString("service_id")));
    }

    /**
     * A shop's day as the shop set it, time → "1" open or "-1" closed: its row of table "schedules"
     * {id: shop_id + "/" + date, shop_id, date, times: {time: status}}; null when it never set the day.
     */
    static JSONObject setDay(Server s, String shopId, String date) {
        JSONObject row = s.db.table("schedules").get(shopId + "/" + date);
        return row == null ? null : row.getJSONObject("times");
    }

    /**
     * A shop's slots of a day as a customer sees them, time → "1" bookable, "-1" closed or past, "2" booked by an
     * order (other than the order "except") that is not cancelled. A day the shop never set is open in the
     * platform's working hours (seed "worktime": first and last slot).
     */
    static Map<String, String> day(Server s, String shopId, String date, String except) {
        JSONObject set = setDay(s, shopId, date);
        JSONArray work = s.db.conf.getJSONArray("worktime");
        List<String> booked = s.db.table("orders").where(o -> shopId.equals(o.getString("shop_id")) && o.getJSONArray("time") != null
                && !o.getString("id").equals(except) && !"-1".equals(o.getString("statu")) && !"-2".equals(o.getString("statu")))
                .stream().flatMap(o -> o.getJSONArray("time").stream()).map(String::valueOf).toList();
        String now = Server.now("yyyy-MM-dd HH:mm:ss");
        Map<String, String> day = new LinkedHashMap<>();
        for (String t : SLOTS) {
            String status = set != null ? set.getString(t)
                    : t.compareTo(work.getString(0)) >= 0 && t.compareTo(work.getString(1)) <= 0 ? "1" : "-1";
            if (!"1".equals(status) || (date + " " + t).compareTo(now) <= 0) status = "-1";
            else if (booked.contains(date + " " + t)) status = "2";
            day.put(t, status);
        }
        return day;
    }

    /**
     * ordercreate without a type: books a published advert of another's shop for the customer's address, free slots
     * and some of the advert's items; with "id", changes the customer's order while it is new (statu 0). The shop gets
     * a system message. The order is a row of table "orders": {id, order_code, type "1", client_id, shop_id, service_id,
     * title and icon (the advert's), addr_id, address {client_id, contact, phone, province_id, pro_name, city_id,
     * city_name, dist_id, dist_name, position, address, slat, slng}, items [item ids], time ["yyyy-MM-dd HH:mm:ss"],
     * memo, cash and total ("0.00" until the shop prices it), statu "0", flag and flag1 "1", create_time (seconds)}.
     */
    static Object book(Server s, Req r) {
        Db db = s.db;
        JSONObject old = Server.own(db.table("orders"), r, r.get("id"));
        if (r.get("id") != null && (old == null || !"1".equals(old.getString("type")) || !"0".equals(old.getString("statu")))) {
            return Server.fail("订单已不能修改");
        }
        JSONObject v = db.table("services").get(r.get("service_id"));
        JSONObject shop = v == null ? null : db.table("shops").get(v.getString("shop_id"));
        if (shop == null || old == null && !published(v, shop)) return Server.fail("服务不存在或已下架");
        String shopId = shop.getString("id");
        if (shopId.equals(r.clientId)) return Server.fail("个人广告无法下单");
        JSONObject a = Server.own(db.table("addresses"), r, r.get("addr_id"));
        if (a == null) return Server.fail("请选择服务地址");
        List<String> times = r.list("start_time"), items = r.list("items");
        if (times.isEmpty()) return Server.fail("请选择服务时间");
        for (String t : times) {
            String[] dt = t.split(" ");
            if (dt.length != 2 || !"1".equals(day(s, shopId, dt[0], old == null ? null : old.getString("id")).get(dt[1]))) {
                return Server.fail("该时间不可预约，请重新选择");
            }
        }
        if (items.isEmpty() || !Arrays.asList(v.getString("items_id").split(",")).containsAll(items)) {
            return Server.fail("请选择服务项目");
        }
        JSONObject o = old != null ? old : new JSONObject();
        o.put("type", "1");
        o.put("client_id", r.clientId);
        o.put("shop_id", shopId);
        o.putAll(Server.pick(v, "title", "icon"));
        o.put("service_id", v.getString("id"));
        o.put("addr_id", a.getString("id"));
        o.put("address", Server.pick(a, "client_id", "contact", "phone", "province_id", "pro_name", "city_id", "city_name",
                "dist_id", "dist_name", "position", "address", "slat", "slng"));
        o.put("items", items);
        o.put("time", times);
        o.put("memo", r.get("memo") == null ? "" : r.get("memo"));
        if (old == null) {
            o.put("cash", "0.00");
            o.put("total", "0.00");
            o.put("statu", "0");
            o.put("flag", "1");
            o.put("flag1", "1");
            o.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            db.table("orders").insert(o);
            o.put("order_code", Server.code(o));
        }
        String text = (old == null ? "您有新的预约：" : "预约已修改：") + v.getString("title") + "，服务时间 " + times.get(0);
        MessageApi.send(s, shopId, "1", old == null ? "新的预约" : "预约已修改", text, o.getString("id"), null);
        return Server.ok(new JSONObject(), old == null ? "预约成功" : "修改预约成功");
    }
}
