// Part of the replacement of the app's backend: system messages, left for a user where the state changes.
package backend;

import com.alibaba.fastjson.JSONObject;

class MessageApi {

    static void register(Server s) {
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
