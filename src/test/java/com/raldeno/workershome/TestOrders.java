package com.raldeno.workershome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.myinfo.OrderDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import backend.AccountApi;
import backend.Server;

/** Shops, orders and their fees put in the backend replacement's state as its screens leave them, and an order's detail screen. */
public final class TestOrders {

    private static final Server SERVER = TestBackend.SERVER;

    /** A shop (a copy of seeded shop 1) with an advert (a copy of seeded advert 1), of a new user; the shop's id. */
    public static String shop() {
        return shop(AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "店主"));
    }

    public static String shop(JSONObject owner) {
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", owner.getString("id"));
        SERVER.db.table("shops").put(shop);
        JSONObject advert = (JSONObject) SERVER.db.table("services").get("1").clone();
        advert.put("shop_id", owner.getString("id"));
        SERVER.db.table("services").insert(advert);
        return owner.getString("id");
    }

    /** A booking of the shop's advert by the customer, as ordercreate leaves it, moved to the state. */
    public static JSONObject order(String customer, String shop, String statu) {
        JSONObject advert = SERVER.db.table("services").first(v -> shop.equals(v.getString("shop_id")));
        JSONObject address = new JSONObject();
        String[] fields = {"contact", "刘女士", "phone", "13800000000", "pro_name", "山东省", "city_name", "济南市", "dist_name", "历下区",
                "position", "泉城广场", "address", "3号楼2单元"};
        for (int i = 0; i < fields.length; i += 2) address.put(fields[i], fields[i + 1]);
        address.put("client_id", customer);
        JSONObject o = Server.pick(advert, "title", "icon");
        String[] values = {"type", "1", "client_id", customer, "shop_id", shop, "service_id", advert.getString("id"), "addr_id", "1",
                "memo", "", "cash", "0.00", "total", "0.00", "statu", statu, "flag", "1", "flag1", "1"};
        for (int i = 0; i < values.length; i += 2) o.put(values[i], values[i + 1]);
        o.put("address", address);
        o.put("items", List.of("1"));
        o.put("time", List.of(LocalDate.now().plusDays(3) + " 10:00:00"));
        o.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        SERVER.db.table("orders").insert(o);
        o.put("order_code", "2025" + o.getString("id"));
        return o;
    }

    /** A fee of 100.00 (5.00 the platform's) the shop charged on the order, in the state; its id. */
    public static String fee(JSONObject order, String statu) {
        JSONObject f = new JSONObject();
        String[] values = {"order_id", order.getString("id"), "count", "1", "unit", "小时", "cash", "100.00", "server_cash", "5.00", "statu", statu};
        for (int i = 0; i < values.length; i += 2) f.put(values[i], values[i + 1]);
        return SERVER.db.table("orderfees").insert(f).getString("id");
    }

    /** The order's detail as the customer or the shop opens it, once loaded. */
    public static OrderDetailActivity detail(JSONObject order, boolean isShop, String act) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("isShop", isShop)
                .putExtra("orderId", order.getString("id")).putExtra("act", act);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> !TestUi.text(detail.findViewById(R.id.tv_appointment_name)).isEmpty());
        return detail;
    }

    /** The view of the detail's state panel. */
    public static <T extends View> T panel(Activity detail, int id) {
        return detail.findViewById(R.id.fl_type).findViewById(id);
    }

    private TestOrders() {
    }
}
