// Part of the replacement of the app's backend: my centre, profile, phone and password changes, addresses,
// favourites list, points (daily sign-in, records), the lucky-draw page and its records, and feedback.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

class ProfileApi {

    private static final Random RANDOM = new Random();
    /** The fields of an address row as the app sends and reads them. */
    private static final String[] ADDRESS = {"contact", "phone", "province_id", "pro_name", "city_id", "city_name",
            "dist_id", "dist_name", "address", "position", "slng", "slat"};

    static void register(Server s) {
        Db db = s.db;
        s.apiLogin("centinfo", r -> {
            JSONObject u = r.user(), shop = db.table("shops").get(r.clientId);
            JSONObject o = Server.pick(u, "nickname", "rich", "money", "sign", "score");
            o.put("icon", s.icon(u));
            o.put("category", shop != null && "1".equals(shop.getString("statu")) ? "1" : "0");
            o.put("date", Server.now("yyyy-MM-dd"));
            o.put("prize_score", db.conf.getString("prize_score"));
            return Server.ok(Server.info("info", o));
        });
        s.apiLogin("sign", r -> {
            JSONObject u = r.user();
            synchronized (u) {
                if (Server.now("yyyy-MM-dd").equals(u.getString("sign"))) return Server.fail("今天已经签到过了");
                u.put("sign", Server.now("yyyy-MM-dd"));
                addPoints(s, u, db.conf.getIntValue("sign_score"), "签到");
            }
            return Server.ok(new JSONObject(), "签到成功");
        });
        s.apiLogin("pointlist", r -> Server.ok(Server.info("point", numbered(r, db.table("points"), "score", "source", "create_time"))));
        s.apiLogin("turnplate", r -> Server.ok(Server.info("turnplate", numbered(r, db.table("turnplates"), "prize", "score", "create_time"))));
        s.apiLogin("userinfo", r -> {
            JSONObject o = Server.pick(r.user(), "nickname", "phone", "sex", "birthday");
            o.put("icon", s.icon(r.user()));
            return Server.ok(Server.info("info", o));
        });
        s.apiLogin("userinfoedit", r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"nickname", "icon", "sex", "real_name", "birthday"}) {
                if (r.get(k) != null) u.put(k, r.get(k));
            }
            return Server.ok(new JSONObject(), "修改成功");
        });
        // the new phone's code was sent by telcode with if_has 0 (a phone no user has)
        s.apiLogin("phoneedit", r -> {
            JSONObject u = r.user();
            if (!AccountApi.hash(u, r.get("pwd")).equals(u.getString("pwd"))) return Server.fail("登录密码错误");
            String error = AccountApi.checkCode(s, r.get("phone"), r.get("token"), r.get("checkcode"), "0");
            if (error != null) return Server.fail(error);
            if (AccountApi.user(s, r.get("phone")) != null) return Server.fail("该手机号已注册");
            u.put("phone", r.get("phone"));
            return Server.ok(new JSONObject(), "修改成功");
        });
        s.apiLogin("passedit", r -> {
            JSONObject u = r.user();
            if (!AccountApi.hash(u, r.get("oldpass")).equals(u.getString("pwd"))) return Server.fail("原密码错误");
            if (r.get("newpass") == null || !r.get("newpass").equals(r.get("repass"))) return Server.fail("两次密码输入不一致");
            u.put("pwd", AccountApi.hash(u, r.get("newpass")));
            return Server.ok(new JSONObject(), "密码修改成功");
        });
        s.apiLogin("addresslist", r -> Server.ok(Server.info("addresslist",
                db.table("addresses").where(a -> r.clientId.equals(a.getString("client_id"))))));
        // with id a partial update of the user's address (the list's "set default" sends only is_default), else a new one
        s.apiLogin("address", r -> {
            boolean add = r.get("id") == null;
            JSONObject a = add ? new JSONObject() : Server.own(db.table("addresses"), r, r.get("id"));
            if (a == null) return Server.fail("地址不存在");
            for (String k : ADDRESS) {
                if (add && r.get(k) == null) return Server.fail("请填写完整的地址信息");
                if (r.get(k) != null) a.put(k, r.get(k));
            }
            String isDefault = "1".equals(r.get("is_default")) ? "1" : "0";
            if (isDefault.equals("1")) {
                db.table("addresses").where(o -> o != a && r.clientId.equals(o.getString("client_id"))).forEach(o -> o.put("is_default", "0"));
            }
            if (add || r.get("is_default") != null) a.put("is_default", isDefault);
            if (add) {
                a.put("client_id", r.clientId);
                db.table("addresses").insert(a);
            }
            return Server.ok(new JSONObject(), "保存成功");
        });
        s.apiLogin("addressdel", r -> {
            JSONObject a = Server.own(db.table("addresses"), r, r.get("id"));
            if (a == null) return Server.fail("地址不存在");
            db.table("addresses").remove(a.getString("id"));
            return Server.ok(new JSONObject(), "删除成功");
        });
        // the user's favourites (table "favorites"), newest first, each with its advert and the advert's shop
        s.apiLogin("favoritelist", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : db.table("favorites").where(f -> r.clientId.equals(f.getString("client_id")))) {
                JSONObject v = db.table("services").get(f.getString("service_id"));
                JSONObject shop = v == null ? null : db.table("shops").get(v.getString("shop_id"));
                if (shop == null) continue;
                JSONObject o = Server.pick(f, "id", "service_id");
                o.put("service_title", v.getString("title"));
                o.put("icon", s.abs(v.getString("icon")));
                o.put("ord_num", v.getIntValue("ord_num"));
                o.putAll(Server.pick(shop, "shop_name", "unit", "unitinfo", "min_cash", "max_cash", "credit"));
                rows.add(0, o);
            }
            return Server.ok(Server.info("favorite", r.page(rows)));
        });
        s.apiLogin("advise", r -> {
            if (r.get("content") == null || r.get("content").trim().isEmpty()) return Server.fail("请输入具体的意见");
            JSONObject a = Server.pick(r.fields, "content");
            a.put("client_id", r.clientId);
            a.put("create_time", Server.now("yyyy-MM-dd HH:mm:ss"));
            db.table("advises").insert(a);
            return Server.ok(new JSONObject(), "提交成功");
        });
        // The lucky-draw page, opened with the session's userkey as usercode; its button posts draw=1 back here.
        s.route("/block/draw.html", r -> {
            JSONObject session = r.get("usercode") == null ? null : db.table("sessions").get(r.get("usercode"));
            JSONObject u = session == null ? null : db.table("users").get(session.getString("client_id"));
            if (u == null) return page("请先登录", null, null);
            String result = null;
            if (r.get("draw") != null) result = draw(s, u);
            return page("我的积分：" + u.getString("score"), result, r.get("usercode"));
        });
    }

    /** One spin for the user: costs prize_score points, wins one of the seed's prizes, leaves a turnplate record. */
    static String draw(Server s, JSONObject u) {
        int cost = s.db.conf.getIntValue("prize_score");
        synchronized (u) {
            if (u.getIntValue("score") < cost) return "积分不足，无法抽奖";
            addPoints(s, u, -cost, "抽奖");
            JSONArray prizes = s.db.conf.getJSONArray("prizes");
            JSONObject prize = prizes.getJSONObject(RANDOM.nextInt(prizes.size()));
            JSONObject t = new JSONObject();
            t.put("client_id", u.getString("id"));
            t.put("prize", prize.getString("name"));
            t.put("score", String.valueOf(cost));
            t.put("create_time", Server.now("yyyy-MM-dd HH:mm:ss"));
            s.db.table("turnplates").insert(t);
            if (prize.getIntValue("score") > 0) addPoints(s, u, prize.getIntValue("score"), "抽奖奖励");
            return "抽中：" + prize.getString("name");
        }
    }

    /** Changes the user's points and records the change (table "points"). */
    static void addPoints(Server s, JSONObject u, int score, String source) {
        u.put("score", String.valueOf(u.getIntValue("score") + score));
        JSONObject p = new JSONObject();
        p.put("client_id", u.getString("id"));
        p.put("score", (score > 0 ? "+" : "") + score);
        p.put("source", source);
        p.put("create_time", Server.now("yyyy-MM-dd HH:mm:ss"));
        s.db.table("points").insert(p);
    }

    /** The requested page of the user's records, newest first, each with its serial number "order" (1 the newest). */
    static List<JSONObject> numbered(Req r, Db.Table table, String... keys) {
        List<JSONObject> rows = table.where(o -> r.clientId.equals(o.getString("client_id")));
        Collections.reverse(rows);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject o = Server.pick(rows.get(i), keys);
            o.put("order", String.valueOf(i + 1));
            out.add(o);
        }
        return r.page(out);
    }

    private static Server.Reply page(String head, String result, String usercode) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>幸运大转盘</title></head><body><h3>幸运大转盘</h3><p>" + head + "</p>");
        if (result != null) b.append("<p id=\"result\">").append(result).append("</p>");
        if (usercode != null) {
            b.append("<form method=\"post\" action=\"draw.html\"><input type=\"hidden\" name=\"usercode\" value=\"")
                    .append(usercode).append("\"><input type=\"hidden\" name=\"draw\" value=\"1\"><button type=\"submit\">抽奖</button></form>");
        }
        return Server.Reply.html(b.append("</body></html>").toString());
    }
}
