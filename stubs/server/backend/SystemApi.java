// Part of the replacement of the app's backend: places, catalogue, texts, settings and uploads.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SystemApi {

    static void register(Server s) {
        Db db = s.db;
        s.api("location", r -> location(s, r));
        s.api("areas", r -> {
            List<JSONObject> rows = db.table("areas").where(a -> is(r.get("is_hot"), a.getString("is_hot"))
                    && is(r.get("level"), a.getString("level")) && is(r.get("parent"), a.getString("parent"))
                    && (r.get("first_char") == null || r.get("first_char").equalsIgnoreCase(a.getString("fst_char"))));
            rows.sort(Comparator.comparing((JSONObject a) -> a.getString("fst_char")).thenComparing(a -> a.getString("id")));
            return Server.ok(Server.info("area", rows));
        });
        s.api("version", r -> {
            JSONObject v = (JSONObject) db.conf.getJSONObject("version").clone();
            v.put("url", s.abs(v.getString("url")));
            return Server.ok(Server.info("version", v));
        });
        // for a run or a test: serves another version_code (and url)
        s.admin("version", r -> {
            JSONObject v = db.conf.getJSONObject("version");
            if (r.get("version_code") != null) v.put("version_code", Integer.parseInt(r.get("version_code")));
            if (r.get("url") != null) v.put("url", r.get("url"));
            return v;
        });
        s.api("banner", r -> Server.ok(Server.info("banner", db.table("banners").rows().stream().map(b -> link(s, b)).toList())));
        s.api("topad", r -> Server.ok(link(s, db.conf.getJSONObject("topad"))));
        s.api("cate", r -> {
            String type = "2".equals(r.get("type")) ? "2" : "1";
            return Server.ok(Server.info("cate", db.table("cates").where(c -> type.equals(c.getString("type"))).stream().map(c -> {
                JSONObject o = Server.pick(c, "id", "name", "cash");
                o.put("icon", s.abs(c.getString("icon")));
                return o;
            }).toList()));
        });
        s.api("items", r -> Server.ok(Server.info("items", db.table("items").where(i -> i.getString("cat_id").equals(r.get("cat_id"))))));
        s.api("unit", r -> Server.ok(Server.info("list", db.table("units").rows())));
        s.api("baseinfo", r -> {
            JSONObject text = db.table("baseinfo").get(r.get("id"));
            return text == null ? Server.fail("信息不存在") : Server.ok(Server.info("info", Server.pick(text, "content")));
        });
        s.apiLogin("contact", r -> {
            JSONObject c = (JSONObject) db.conf.getJSONObject("contact").clone();
            JSONObject online = (JSONObject) c.getJSONObject("online").clone();
            online.put("icon", s.abs(online.getString("icon")));
            c.put("online", online);
            return Server.ok(c);
        });
        s.api("gettopfee", r -> Server.ok(Server.info("topfee", topFee(db, r.get("city")))));
        s.apiLogin("upload", r -> {
            Req.Upload img = r.file("img");
            if (img == null || img.data().length == 0) return Server.fail("请选择图片");
            Matcher ext = Pattern.compile("\\.\\w{1,5}$").matcher(img.filename());
            JSONObject row = Server.pick(r.fields, "source");
            row.put("client_id", r.clientId);
            String name = db.table("uploads").insert(row).getString("id") + (ext.find() ? ext.group() : "");
            row.put("name", name);
            Files.write(s.uploads.resolve(name), img.data());
            return Server.ok(Server.info("img", s.url() + "uploads/" + name));
        });
        // the pages that the banners and the top ad link to
        s.route("/info/", r -> {
            JSONObject text = db.table("baseinfo").get(r.name().replace(".html", ""));
            return text == null ? null : Server.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + text.getString("title")
                    + "</title></head><body><h3>" + text.getString("title") + "</h3><p>"
                    + text.getString("content").replace("\n", "<br>") + "</p></body></html>");
        });
    }

    /** The day prices of the placements in a city (is_top on the home page, cat_top in the category), as gettopfee answers. */
    static JSONObject topFee(Db db, String city) {
        JSONObject fees = db.conf.getJSONObject("topfee");
        return city != null && fees.containsKey(city) ? fees.getJSONObject(city) : fees.getJSONObject("default");
    }

    /** The city for a name from the device (a district gives its city), or for an area code. */
    static Object location(Server s, Req r) {
        Db.Table areas = s.db.table("areas");
        String city = r.get("city");
        JSONObject a = null;
        if (r.get("fail") != null) {
            a = areas.get(s.db.conf.getString("default_area"));
        } else if (city != null && city.matches("\\d{6}")) {
            a = areas.get(city.substring(0, 4) + "00");
        } else if (city != null) {
            String n = city.replaceAll("市$", "");
            a = areas.first(x -> !"1".equals(x.getString("level")) && n.equals(x.getString("area_name").replaceAll("市$", "")));
            if (a != null && "3".equals(a.getString("level"))) a = areas.get(a.getString("parent"));
        }
        if (a == null) return Server.fail("暂未开通该城市");
        JSONObject area = Server.pick(a, "id", "slat", "slng");
        area.put("name", a.getString("area_name"));
        return Server.ok(Server.info("area", area));
    }

    /** A banner or the top ad, with its image and link as absolute URLs. */
    private static JSONObject link(Server s, JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        o.put("img", s.abs(row.getString("img")));
        o.put("url", s.abs(row.getString("url")));
        return o;
    }

    static boolean is(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }
}
