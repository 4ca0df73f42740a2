// Part of the replacement of the app's backend: shops (table "shops", id = the owner's client_id), their adverts
// (table "services"), district agents (table "agents", id = client_id) and the platform's reviews of both.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {

    static void register(Server s) {
        Db db = s.db;
        // the own shop, or with shop_id another's; service_id is the own advert waiting for its placement's payment
        s.apiLogin("shop", r -> {
            JSONObject shop = db.table("shops").get(r.get("shop_id") == null ? r.clientId : r.get("shop_id"));
            JSONObject unpaid = db.table("services").first(v -> r.clientId.equals(v.getString("shop_id")) && "0".equals(v.getString("paid")));
            JSONObject info = new JSONObject();
            info.put("shop", shop == null ? null : view(s, shop));
            info.put("service_id", unpaid == null ? "" : unpaid.getString("id"));
            return Server.ok(info);
        });
        // apply, change the application or the shop, or (statu=0 alone) close it
        s.apiLogin("shopcreate", r -> {
            JSONObject shop = db.table("shops").get(r.clientId);
            if ("0".equals(r.get("statu"))) {
                if (shop == null || !"1".equals(shop.getString("statu"))) return Server.fail("店铺未开通");
                shop.put("statu", "0");
                return Server.ok(new JSONObject(), "店铺已关闭");
            }
            JSONObject cate = db.table("cates").get(r.get("category")), unit = db.table("units").get(r.get("unit"));
            if (cate == null || !"1".equals(cate.getString("type"))) return Server.fail("请选择服务类型");
            if (unit == null) return Server.fail("请选择价格单位");
            Map<String, String> items = new LinkedHashMap<>();
            for (String id : r.list("items")) {
                JSONObject item = db.table("items").get(id);
                if (item == null || !item.getString("cat_id").equals(cate.getString("id"))) return Server.fail("请选择服务项目");
                items.put(id, item.getString("name"));
            }
            if (items.isEmpty()) return Server.fail("请选择服务项目");
            Map<String, String> areas = names(db, r.get("province_id"), r.get("city_id"), r.get("dist_id"));
            if (areas == null) return Server.fail("请选择店铺所在的省市区");
            String phone = r.get("phone");
            if (shop == null || !shop.getString("phone").equals(phone) || r.get("code") != null) {
                String error = AccountApi.checkCode(s, phone, r.get("token"), r.get("code"), "1");
                if (error != null) return Server.fail(error);
            }
            boolean created = shop == null;
            if (created) {
                shop = new JSONObject();
                shop.put("id", r.clientId);
                shop.put("statu", "0");
                shop.put("audit_status", "0");
                shop.put("pay_status", "0");
                shop.put("releaselimit", "3");
                shop.put("freshfree", 3);
                shop.put("fresh_num", 0);
                shop.put("freshFee", "1.00");
                shop.put("credit", "100");
                shop.put("check_time", "");
                shop.put("create_time", now());
            } else if ("2".equals(shop.getString("audit_status"))) {
                shop.put("audit_status", "0");
            }
            shop.putAll(Server.pick(r.fields, "types", "province_id", "city_id", "dist_id", "slat", "slng", "location",
                    "address", "shop_name", "law_name", "cardid", "z_card", "f_card", "phone", "icon", "service", "memo"));
            shop.put("person", "2".equals(r.get("types")) ? r.get("person") : "");
            shop.put("is_door", "0".equals(r.get("is_door")) ? "0" : "1");
            shop.put("category", cate.getString("id"));
            shop.put("catinfo", JSONObject.toJSONString(Map.of(cate.getString("id"), cate.getString("name"))));
            shop.put("cash", cate.getString("cash"));
            shop.put("items", JSONObject.toJSONString(items));
            shop.put("unit", unit.getString("id"));
            shop.put("unitinfo", JSONObject.toJSONString(Map.of(unit.getString("id"), unit.getString("name"))));
            shop.put("min_cash", Server.money(Double.parseDouble(r.get("min_cash"))));
            shop.put("max_cash", Server.money(Double.parseDouble(r.get("max_cash"))));
            shop.put("areas", JSONObject.toJSONString(areas));
            shop.put("audit_person", "");
            db.table("shops").put(shop);
            return Server.ok(new JSONObject(), created ? "申请已提交，请缴纳保证金" : "修改成功");
        });
        // the platform's review of a shop whose deposit is paid: pass=1 approves, else refuses with the reason
        s.admin("shopaudit", r -> {
            JSONObject shop = db.table("shops").get(r.get("id"));
            if (shop == null || !"1".equals(shop.getString("pay_status")) || !"0".equals(shop.getString("audit_status"))) return null;
            boolean pass = "1".equals(r.get("pass"));
            shop.put("audit_status", pass ? "1" : "2");
            shop.put("audit_person", pass ? "" : r.get("reason"));
            if (pass) {
                shop.put("statu", "1");
                shop.put("check_time", now());
            }
            MessageApi.send(s, shop.getString("id"), "2", pass ? "店铺审核通过" : "店铺审核未通过",
                    pass ? "您的店铺已通过审核，可以发布广告了" : "您的店铺申请未通过审核：" + r.get("reason"), null, null);
            return shop;
        });
        s.apiLogin("servicecreate", r -> {
            JSONObject shop = db.table("shops").get(r.clientId);
            if (shop == null || !"1".equals(shop.getString("statu"))) return Server.fail("请先申请成为商家");
            if (released(s, shop) >= shop.getIntValue("releaselimit")) return Server.fail("当日限发广告" + shop.getString("releaselimit") + "条");
            JSONObject v = new JSONObject();
            v.put("shop_id", r.clientId);
            v.put("category", shop.getString("category"));
            v.put("view_num", "0");
            v.put("ord_num", "0");
            v.put("store_num", "0");
            v.put("create_time", now());
            v.put("check_time", now());
            v.put("fresh_time", now());
            String error = advert(s, v, r);
            if (error != null) return Server.fail(error);
            placement(s, v, r);
            db.table("services").insert(v);
            return Server.ok(Server.pick(v, "id"), "发布成功");
        });
        // an edit; an advert still unpaid also takes its placement again
        s.apiLogin("serviceupdate", r -> {
            JSONObject v = own(s, r);
            if (v == null) return Server.fail("广告不存在");
            JSONObject edited = (JSONObject) v.clone();
            String error = advert(s, edited, r);
            if (error != null) return Server.fail(error);
            if (r.get("is_top") != null && "0".equals(v.getString("paid"))) placement(s, edited, r);
            v.putAll(edited);
            return Server.ok(new JSONObject(), "修改成功");
        });
        s.apiLogin("serviceoperation", r -> {
            JSONObject v = own(s, r);
            if (v == null) return Server.fail("广告不存在");
            if ("down".equals(r.get("act"))) {
                v.put("status", "0");
            } else if ("del".equals(r.get("act"))) {
                db.table("services").remove(v.getString("id"));
            } else {
                return Server.fail("操作无效");
            }
            return Server.ok(new JSONObject());
        });
        // free up to the shop's freshfree a day; beyond, the refresh waits for its payment (refreshPaid)
        s.apiLogin("servicefresh", r -> {
            JSONObject v = own(s, r), shop = db.table("shops").get(r.clientId);
            if (v == null) return Server.fail("广告不存在");
            JSONObject info = new JSONObject();
            boolean free = freshNum(shop) < shop.getIntValue("freshfree");
            if (free) {
                shop.put("fresh_num", freshNum(shop) + 1);
                shop.put("fresh_day", today());
                v.put("fresh_time", now());
            }
            info.put("needpay", free ? "0" : "1");
            info.put("result", free ? "1" : "0");
            return Server.ok(info);
        });
        s.apiLogin("agentcheckt", r -> Server.ok(Server.info("result", taken(s, r.get("dist_id"), r.clientId) ? "0" : "1")));
        // an application, or a new one after a refusal or an end
        s.apiLogin("agent", r -> {
            Map<String, String> areas = names(db, r.get("province_id"), r.get("city_id"), r.get("dist_id"));
            if (areas == null) return Server.fail("请选择要代理的区域");
            if (taken(s, r.get("dist_id"), r.clientId)) return Server.fail("此区域已有代理");
            JSONObject a = Server.pick(r.fields, "province_id", "city_id", "dist_id", "name", "phone", "card_id", "address");
            a.put("id", r.clientId);
            a.put("area", JSONObject.toJSONString(areas));
            a.put("statu", "1");
            a.put("reason", "");
            a.put("create_time", now());
            db.table("agents").put(a);
            return Server.ok(new JSONObject(), "申请成功");
        });
        s.apiLogin("agentinfo", r -> {
            JSONObject a = db.table("agents").get(r.clientId);
            return Server.ok(Server.info("agentinfo", a == null ? null : Server.pick(a, "statu", "area", "province_id", "city_id",
                    "dist_id", "name", "phone", "card_id", "address", "reason")));
        });
        // the approved shops of the agent's district, with their sales
        s.apiLogin("agentshop", r -> {
            JSONObject a = db.table("agents").get(r.clientId);
            if (a == null || !"2".equals(a.getString("statu"))) return Server.fail("您还不是代理商");
            List<JSONObject> shops = db.table("shops").where(p -> a.getString("dist_id").equals(p.getString("dist_id"))
                    && "1".equals(p.getString("audit_status")));
            JSONObject info = Server.info("count", String.valueOf(shops.size()));
            info.put("shop", r.page(shops).stream().map(p -> {
                JSONObject o = Server.pick(p, "shop_name", "address", "unit", "unitinfo", "min_cash", "max_cash", "credit");
                o.put("shop_id", p.getString("id"));
                o.put("icon", s.abs(p.getString("icon")));
                o.put("mount", String.valueOf(db.table("services").where(v -> p.getString("id").equals(v.getString("shop_id")))
                        .stream().mapToInt(v -> v.getIntValue("ord_num")).sum()));
                return o;
            }).toList());
            return Server.ok(info);
        });
        // the platform's review of an agent application: pass=1 approves, else refuses with the reason
        s.admin("agentaudit", r -> {
            JSONObject a = db.table("agents").get(r.get("id"));
            if (a == null || !"1".equals(a.getString("statu"))) return null;
            boolean pass = "1".equals(r.get("pass"));
            a.put("statu", pass ? "2" : "3");
            a.put("reason", pass ? "" : r.get("reason"));
            MessageApi.send(s, a.getString("id"), "3", pass ? "代理申请通过" : "代理申请未通过",
                    pass ? "您已成为区域代理商" : "您的代理申请未通过：" + r.get("reason"), null, null);
            return a;
        });
    }

    /** For the payment area: the shop's deposit is paid, and its application waits for the platform's review. */
    public static void depositPaid(Server s, String clientId) {
        JSONObject shop = s.db.table("shops").get(clientId);
        shop.put("pay_status", "1");
        shop.put("audit_status", "0");
    }

    /** For the payment area: the advert's placement (top_fee + catetop_fee) is paid; the advert goes live and its placements start. */
    public static void placementPaid(Server s, String serviceId) {
        JSONObject v = s.db.table("services").get(serviceId);
        long now = System.currentTimeMillis() / 1000;
        v.put("paid", "1");
        v.put("status", "1");
        v.put("top_time", String.valueOf(now));
        v.put("end_time", String.valueOf(now + v.getLongValue("top_days") * 86400));
        v.put("catetop_time", String.valueOf(now));
        v.put("cateend_time", String.valueOf(now + v.getLongValue("cate_days") * 86400));
    }

    /** For the payment area: a refresh paid for (the shop's freshFee) moves the advert up. */
    public static void refreshPaid(Server s, String serviceId) {
        s.db.table("services").get(serviceId).put("fresh_time", now());
    }

    /** The shop as ShopInfoBean.ShopBean reads it. */
    private static JSONObject view(Server s, JSONObject shop) {
        JSONObject o = (JSONObject) shop.clone();
        for (String k : new String[]{"z_card", "f_card", "icon", "service"}) o.put(k, s.abs(shop.getString(k)));
        o.put("release", String.valueOf(released(s, shop)));
        o.put("fresh_num", freshNum(shop));
        return o;
    }

    /** The advert's own fields from a create or update request; else the message to refuse with. */
    private static String advert(Server s, JSONObject v, Req r) {
        Map<String, String> areas = names(s.db, r.get("province_id"), r.get("city_id"), null);
        if (areas == null) return "请选择服务区域";
        List<String> items = r.list("items_id");
        if (items.isEmpty()) return "请选择服务项目";
        v.putAll(Server.pick(r.fields, "title", "icon", "show_pic", "phone", "content"));
        v.put("items_id", String.join(",", items));
        v.put("serviceimg", r.list("serviceImg"));
        v.put("s_province_id", r.get("province_id"));
        v.put("s_city_id", r.get("city_id"));
        v.put("range", Server.money(Double.parseDouble(r.get("range"))));
        return null;
    }

    /** The advert's placement and its fee at the city's prices; with none it is live at once, else it waits unpaid. */
    private static void placement(Server s, JSONObject v, Req r) {
        JSONObject fee = SystemApi.topFee(s.db, r.get("city_id"));
        boolean top = "1".equals(r.get("is_top"));
        long days = top && r.get("top_days") != null ? Long.parseLong(r.get("top_days")) : 0;
        long cateDays = top && r.get("cate_days") != null ? Long.parseLong(r.get("cate_days")) : 0;
        v.put("is_top", days > 0 ? "1" : "0");
        v.put("top_days", String.valueOf(days));
        v.put("top_fee", Server.money(days * fee.getLongValue("is_top")));
        v.put("cate_top", cateDays > 0 ? "1" : "0");
        v.put("cate_days", String.valueOf(cateDays));
        v.put("catetop_fee", Server.money(cateDays * fee.getLongValue("cat_top")));
        for (String k : new String[]{"top_time", "end_time", "catetop_time", "cateend_time"}) v.put(k, "");
        v.put("paid", top ? "0" : "1");
        v.put("status", top ? "0" : "1");
    }

    /** The request's advert when it is the user's own. */
    static JSONObject own(Server s, Req r) {
        JSONObject v = r.get("id") == null ? null : s.db.table("services").get(r.get("id"));
        return v != null && r.clientId.equals(v.getString("shop_id")) ? v : null;
    }

    /** The names of the areas by id, or null when one is unknown or not inside the one before (dist_id may be null). */
    private static Map<String, String> names(Db db, String province, String city, String dist) {
        Map<String, String> names = new LinkedHashMap<>();
        String parent = "0";
        for (String id : dist == null ? new String[]{province, city} : new String[]{province, city, dist}) {
            JSONObject a = id == null ? null : db.table("areas").get(id);
            if (a == null || !parent.equals(a.getString("parent"))) return null;
            names.put(id, a.getString("area_name"));
            parent = id;
        }
        return names;
    }

    /** Whether another user has applied for the district or is its agent. */
    private static boolean taken(Server s, String dist, String clientId) {
        return s.db.table("agents").first(a -> !a.getString("id").equals(clientId) && a.getString("dist_id").equals(dist)
                && ("1".equals(a.getString("statu")) || "2".equals(a.getString("statu")))) != null;
    }

    /** The adverts the shop has published today. */
    private static int released(Server s, JSONObject shop) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return s.db.table("services").where(v -> shop.getString("id").equals(v.getString("shop_id"))
                && v.getLongValue("create_time") >= midnight).size();
    }

    /** The free refreshes the shop has used today. */
    private static int freshNum(JSONObject shop) {
        return today().equals(shop.getString("fresh_day")) ? shop.getIntValue("fresh_num") : 0;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
