// Part of the replacement of the app's backend: system messages, left for a user where the state changes.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

class MessageApi {

    static void register(Server s) {
        Db.Table messages = s.db.table("messages");
        // the user's own messages, newest first, 10 a page
        s.apiLogin("message", r -> {
            List<JSONObject> own = messages.where(m -> r.clientId.equals(m.getString("client_id")));
            own.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("id")).reversed());
            JSONObject info = new JSONObject();
            info.put("message", r.page(own).stream().map(m -> Server.pick(m, "id", "order_id", "category", "title", "detail",
                    "content", "create_time", "is_read")).toList());
            return Server.ok(info);
        });
        // marks it read; the app compares the order's shop_id with its client_id (6 and 7 name a demand, not an order)
        s.apiLogin("messageread", r -> {
            JSONObject m = Server.own(messages, r, r.get("msg_id"));
            if (m == null) return Server.fail("消息不存在");
            m.put("is_read", "1");
            String category = m.getString("category");
            JSONObject order = "6".equals(category) || "7".equals(category) ? null : s.db.table("orders").get(m.getString("order_id"));
            JSONObject info = new JSONObject();
            info.put("shop_id", order == null ? "" : order.getString("shop_id"));
            return Server.ok(info);
        });
        s.apiLogin("messagedel", r -> {
            JSONObject m = Server.own(messages, r, r.get("msg_id"));
            if (m == null) return Server.fail("消息不存在");
            messages.remove(m.getString("id"));
            return Server.ok(new JSONObject(), "删除成功");
        });
        // a message from the platform: client_id, category, title, content, order_id, detail
        s.admin("message", r -> s.db.table("users").get(r.get("client_id")) == null ? null
                : send(s, r.get("client_id"), r.get("category"), r.get("title"), r.get("content"), r.get("order_id"), r.get("detail")));
    }

    /**
     * Leaves a system message for a user. category as the app routes it: 0 a web page (detail is its URL),
     * 1 an order, 2 the shop application, 3 the agent application, 4 a withdrawal, 6/7/8 rob orders.
     */
    static JSONObject send(Server s, String clientId, String category, String title, String content, String orderId, String detail) {
        JSONObject m = new JSONObject();
        m.put("client_id", clientId);
        m.put("category", category);
        m.put("title", title);
        m.put("content", content);
        m.put("order_id", orderId == null ? "" : orderId);
        m.put("detail", detail == null ? "" : detail);
        m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("is_read", "0");
        return s.db.table("messages").insert(m);
    }
}
