/*
 * Sends the push SDK's notification-opened broadcast with a given JSON extras string and checks
 * which screen the app starts in response. `open` builds the broadcast and idles the main looper,
 * so the receiver has run before any assertion. The first test shows that nothing starts while
 * logged out. It then runs a table of extras against the expected activity, flags and extras once
 * a user is logged in. The second test opens an agent notification while the main screen is
 * already running, and checks that pausing and resuming that screen then starts the agent
 * application.
 */
package com.raldeno.workershome.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.activity.ApplyAgentActivity;
import com.raldeno.workershome.chat.ChatMessageActivity;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.rob_order.ReceiveRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.ReleaseRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.RobDemandDetailActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class PushTest {

    /**
     * The application context, used both to send the broadcast and to address it to this package.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenedNotificationOpensTheScreenItsMsgtagNamesOnceLoggedIn() {
        // No user is logged in yet, so an opened order notification must start no activity at all.
        open("{\"msgtag\":\"order\",\"type\":\"1\",\"order_id\":\"5\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The logged-in user's id is put in shop_id to tell an order on one's own shop (type 2
        // goes to the receive detail) from someone else's (type 2 with shop_id 1 goes to the
        // release detail).
        String me = TestUser.loggedIn().getString("id");
        // the notification's extras, the screen it opens and the extras that screen gets
        Object[][] cases = {
                {"{\"msgtag\":\"order\",\"type\":\"2\",\"shop_id\":\"" + me + "\",\"order_id\":\"5\"}", ReceiveRobOrderDetailActivity.class, "orderId=5"},
                {"{\"msgtag\":\"order\",\"type\":\"2\",\"shop_id\":\"1\",\"order_id\":\"5\"}", ReleaseRobOrderDetailActivity.class, "orderId=5"},
                {"{\"msgtag\":\"order\",\"type\":\"1\",\"shop_id\":\"" + me + "\",\"order_id\":\"6\"}", OrderDetailActivity.class, "orderId=6", "isShop=true"},
                {"{\"msgtag\":\"demand\",\"category\":\"6\",\"demand_id\":\"9\"}", RobDemandDetailActivity.class, "orderId=9"},
                {"{\"msgtag\":\"demand\",\"category\":\"7\",\"demand_id\":\"9\"}", ReleaseRobOrderDetailActivity.class, "orderId=9"},
                {"{\"msgtag\":\"demand\",\"category\":\"8\",\"demand_id\":\"9\"}", ReceiveRobOrderDetailActivity.class, "orderId=9"},
                {"{\"msgtag\":\"shop\",\"msgstatus\":\"2\"}", MainActivity.class, "act=toShop"},
                {"{\"msgtag\":\"agent\"}", MainActivity.class, "act=toAgent"},
                {"{}", ChatMessageActivity.class},
                {"新消息", ChatMessageActivity.class},
        };
        // Each case holds the extras at index 0 and the expected activity class at index 1; any
        // further entries are "key=value" extras the started intent must carry.
        for (Object[] c : cases) {
            open((String) c[0]);
            Intent started = TestBackend.started();
            // The extras string is the assertion message, so a failure names the case that broke.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            // Flags are compared for equality, so any extra flag on the started intent fails the
            // case.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
            for (int i = 2; i < c.length; i++) {
                // Splitting "isShop=true" gives key isShop and value true; String.valueOf turns a
                // boolean extra into "true" and a missing one into "null", so both compare as
                // text.
                String[] extra = ((String) c[i]).split("=");
                assertEquals((String) c[0], extra[1], String.valueOf(started.getExtras().get(extra[0])));
            }
        }
        // Once all cases have run, the push tag set includes shop.
        assertTrue(JPushInterface.getTags().contains("shop"));
    }

    @Test
    public void anAgentNotificationOpensTheAgentApplicationWhenTheRunningMainScreenComesBack() {
        TestUser.loggedIn();
        // Stored before the launch, as the rob tests' robTab also does before Phone.launch.
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        open("{\"msgtag\":\"agent\"}");
        // While the main screen is running, the notification first re-opens MainActivity with
        // act=toAgent.
        assertEquals("toAgent", TestBackend.started().getStringExtra("act"));

        // Pausing and resuming the live main screen delivers that request; only then is
        // ApplyAgentActivity started.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(ApplyAgentActivity.class.getName(), TestBackend.started().getComponent().getClassName());
    }

    /** The broadcast the push SDK sends when the user opens a notification whose extras are the JSON given. */
    private void open(String extras) {
        // The category is the app's package name, so the broadcast is addressed to this app.
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Runs the queued receiver and any activity start it makes before the caller inspects
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
