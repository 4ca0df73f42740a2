package com.raldeno.workershome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUi;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.pay.WithdrawalAppointmentActivity;
import com.raldeno.workershome.rob_order.ReceiveRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.ReleaseRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.RobDemandDetailActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Server;
import cn.jpush.android.api.JPushInterface;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class SystemMsgTest {

    private static final Server SERVER = TestBackend.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theUsersOwnMessagesComeNewestFirstPageByPageAndASwipeDeletesOne() {
        String me = TestUser.loggedIn().getString("id");
        for (int i = 1; i <= 12; i++) message(me, "0", "第" + i + "条", "");
        message("1", "0", "别人的消息", "");
        Activity list = Robolectric.setupActivity(SystemMsgActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_system_msg);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        scroll(rv, 9);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        scroll(rv, 0);
        List<String> texts = Phone.texts(list);
        assertTrue(texts.indexOf("第12条") >= 0 && texts.indexOf("第12条") < texts.indexOf("第11条"));
        assertFalse(texts.contains("别人的消息"));

        Phone.tap(list, "删除");
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertNull(SERVER.db.table("messages").first(m -> "第12条".equals(m.getString("title"))));
        scroll(rv, 0);
        assertFalse(Phone.texts(list).contains("第12条"));
    }

    @Test
    public void aTappedMessageIsMarkedReadAndOpensTheScreenItsCategoryNames() {
        String me = TestUser.loggedIn().getString("id");
        JSONObject order = new JSONObject();
        order.put("shop_id", me);
        String orderId = SERVER.db.table("orders").insert(order).getString("id");
        String page = SERVER.url() + "info/1.html";
        // title, category, order_id, the screen it opens and the extras that screen gets
        Object[][] cases = {
                {"活动页面", "0", "", WebViewActivity.class, "url=" + page},
                {"店铺审核通过", "2", "", ApplyShopActivity.class},
                {"代理申请通过", "3", "", ApplyAgentActivity.class},
                {"提现已到账", "4", "", WithdrawalAppointmentActivity.class},
                {"新的需求", "6", "31", RobDemandDetailActivity.class, "orderId=31"},
                {"需求有新报价", "7", "32", ReleaseRobOrderDetailActivity.class, "orderId=32"},
                {"报价已被接受", "8", "33", ReceiveRobOrderDetailActivity.class, "orderId=33"},
                {"订单已支付", "1", orderId, OrderDetailActivity.class, "orderId=" + orderId, "isShop=true"},
        };
        for (Object[] c : cases) message(me, (String) c[1], (String) c[0], (String) c[2]);
        Activity list = Robolectric.setupActivity(SystemMsgActivity.class);
        TestBackend.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_system_msg)).getAdapter().getItemCount() == cases.length);
        TestUi.layOut();

        for (Object[] c : cases) {
            Phone.tap(list, (String) c[0]);
            Intent opened = TestBackend.started();
            assertEquals(((Class<?>) c[3]).getName(), opened.getComponent().getClassName());
            for (int i = 4; i < c.length; i++) {
                String[] extra = ((String) c[i]).split("=", 2);
                assertEquals(extra[1], String.valueOf(opened.getExtras().get(extra[0])));
            }
        }
        assertTrue(SERVER.db.table("messages").where(m -> me.equals(m.getString("client_id"))).stream().allMatch(m -> "1".equals(m.getString("is_read"))));
    }

    @Test
    public void theHomeTabShowsTheUnreadDotWhenANotificationArrivesUntilTheMessagesAreOpenedLoggedIn() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        View dot = main.findViewById(R.id.iv_unread_msg);
        assertEquals(View.GONE, dot.getVisibility());
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.rl_msg).performClick();
        HomeTest.opened(LoginActivity.class);
        assertEquals(View.VISIBLE, dot.getVisibility());

        TestUser.loggedIn();
        main.findViewById(R.id.rl_msg).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        HomeTest.opened(SystemMsgActivity.class);
    }

    /** Leaves a message for a user through the replacement's admin request; a link (category 0) to info/1.html. */
    private static void message(String clientId, String category, String title, String orderId) {
        TestBackend.admin("message", "client_id", clientId, "category", category, "title", title, "content", title + "。",
                "order_id", orderId, "detail", "0".equals(category) ? SERVER.url() + "info/1.html" : "");
    }

    private static void scroll(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestUi.layOut();
    }
}
