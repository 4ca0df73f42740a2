// Part of the replacement of the app's backend: shops and agents, as far as the home page, the system messages and
// the push notifications read them (a shop, the user's agent application).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ShopApi {

    static void register(Server s) {
        // shop_id's shop, else the user's own; "shop" is left out when there is none
        s.api("shop", r -> {
            String id = r.get("shop_id") != null ? r.get("shop_id") : r.clientId;
            if (id == null) return Server.fail("needlogin");
            JSONObject shop = s.db.table("shops").get(id);
            if (shop != null) {
                shop = (JSONObject) shop.clone();
                for (String k : List.of("icon", "z_card", "f_card", "service")) shop.put(k, s.abs(shop.getString(k)));
            }
            JSONObject info = new JSONObject();
            info.put("shop", shop);
            info.put("service_id", "");
            return Server.ok(info);
        });
        s.apiLogin("agentinfo", r -> {
            JSONObject info = new JSONObject();
            info.put("agentinfo", s.db.table("agents").get(r.clientId));
            return Server.ok(info);
        });
    }
}
