// Part of the replacement of the app's backend: the adverts (table "services", each owned by a shop of table "shops").
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

class ServiceApi {

    static void register(Server s) {
        s.api("service", r -> {
            JSONObject info = new JSONObject();
            info.put("service", r.page(list(s, r)).stream().map(v -> item(s, v, r)).toList());
            return Server.ok(info);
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
}
