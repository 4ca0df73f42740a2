/*
 * Exercises orders from both the customer's side and the shop's side under Robolectric at a fixed
 * screen size, creating orders directly in the test server through TestOrders and then acting on
 * them through the order lists, the detail panel, the shop's basket and the schedule screens. The
 * order and fee JSONObjects returned by the helpers are read again after the UI acts, so
 * assertions on them see the server's changes, and tests also change them directly to stand for
 * what happens elsewhere. Private helpers at the end find a pager tab's list, its rows and an
 * order's position, pick a schedule day's slot grid, reload a detail panel by broadcast and
 * confirm dialogs.
 */
package com.raldeno.workershome.myinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.adapter.OrderFreeRVAdapter;
import com.raldeno.workershome.adapter.ServiceEvaluateRVAdapter;
import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.pay.OrderPayActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.OrderApi;
import backend.Server;
import phone.Phone;

import static com.raldeno.workershome.TestOrders.detail;
import static com.raldeno.workershome.TestOrders.fee;
import static com.raldeno.workershome.TestOrders.order;
import static com.raldeno.workershome.TestOrders.panel;
import static com.raldeno.workershome.TestOrders.shop;
import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.dialogView;
import static com.raldeno.workershome.TestUi.retry;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.title;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders on both sides: the customer's lists and detail, reviews, the shop's basket, accepting and charging, its schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class OrdersTest {

    /**
     * The server whose tables and order objects the tests read and change directly.
     */
    private static final Server SERVER = TestBackend.SERVER;
    /**
     * Application context used for preferences, login checks and the reload broadcast.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void myOrdersComeByStatusPageByPageAndTheirButtonsCancelStartConfirmAndDelete() {
        String me = TestUser.loggedIn().getString("id"), shop = shop();
        // Eight filler orders with status "6", so twelve orders in all: one page of ten, then two
        // more once the list is scrolled to its end.
        for (int i = 0; i < 8; i++) order(me, shop, "6");
        JSONObject reviewed = order(me, shop, "5"), finished = order(me, shop, "4"), paid = order(me, shop, "2"), fresh = order(me, shop, "0");
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView all = list(orders.findViewById(R.id.vp_my_order), 0);
        TestBackend.waitFor(() -> rows(all).size() == 10);
        all.scrollToPosition(9);
        TestBackend.waitFor(() -> rows(all).size() == 12);
        // The status-"0" order, created last, heads the list.
        assertEquals("待接单", text(row(all, 0, R.id.tv_item_state)));

        // Each tap acts on the row at the order's current position, found again by id, because
        // rows move or disappear as statuses change.
        click(row(all, at(all, fresh), R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> "-1".equals(rows(all).get(at(all, fresh)).getStatu()));
        click(row(all, at(all, paid), R.id.tv_item_right));
        TestBackend.waitFor(() -> "3".equals(rows(all).get(at(all, paid)).getStatu()));
        click(row(all, at(all, finished), R.id.tv_item_right));
        TestBackend.waitFor(() -> "5".equals(rows(all).get(at(all, finished)).getStatu()));
        click(row(all, at(all, reviewed), R.id.tv_item_left));
        ok();
        // Deleting sets the server's flag to "0" and drops the row from the list, so at() returns
        // -1.
        TestBackend.waitFor(() -> "0".equals(reviewed.getString("flag")) && at(all, reviewed) < 0);

        // Tab 3 lists only orders in service: of the twelve, only the paid one just started is
        // there now.
        RecyclerView inService = list(orders.findViewById(R.id.vp_my_order), 3);
        TestBackend.waitFor(() -> rows(inService).size() == 1);
        assertEquals("服务中", text(row(inService, 0, R.id.tv_item_state)));
        assertEquals(paid.getString("id"), rows(inService).get(0).getId());
    }

    @Test
    public void aLaterPageOfMyOrdersThatFailedOrWasRefusedComesWhenItsFooterIsTapped() {
        JSONObject user = TestUser.loggedIn();
        String me = user.getString("id"), shop = shop();
        for (int i = 0; i < 22; i++) order(me, shop, "6");
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView all = list(orders.findViewById(R.id.vp_my_order), 0);
        // Takes the list up to twenty rows through TestUi.retry before the session is ended below.
        retry(all, 20);

        // the session ends (the phone logged out elsewhere), so the next page is refused until the user logs in again
        for (int tab : new int[]{0, 4}) {
            RecyclerView list = list(orders.findViewById(R.id.vp_my_order), tab);
            TestBackend.waitFor(() -> rows(list).size() >= 10);
            int shown = rows(list).size();
            // The session ends after the current page has loaded, so only the request for the next
            // page meets the ended session.
            SERVER.endSession(SharedPreferencesUtil.get(context, "userKey"));
            // Position shown is the first place past the loaded orders, which the following click
            // taps again after the new login.
            row(list, shown, 0);
            TestBackend.waitFor(() -> !CommonUtil.isLogin(context));
            TestUser.logIn(user.getString("phone"));
            click(row(list, shown, 0));
            // The next page adds at most ten rows and stops at the 22 orders that exist: from 20
            // shown it reaches 22, from 10 it reaches 20.
            TestBackend.waitFor(() -> rows(list).size() == Math.min(22, shown + 10));
        }
    }

    @Test
    public void theCustomerPaysOrRefusesStartsPaysOrRefusesExtraFeesConfirmsAndCallsTheShop() {
        String me = TestUser.loggedIn().getString("id"), shop = shop();
        JSONObject taken = order(me, shop, "1");
        // Gives the accepted order a fee, which is what the pay message and the pay button deal
        // with.
        fee(taken, "0");
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView all = list(orders.findViewById(R.id.vp_my_order), 0);
        TestBackend.waitFor(() -> rows(all).size() == 1);

        OrderDetailActivity detail = detail(taken, false, null);
        assertEquals("商家已接单,请您付款!付款金额为105.00元", text(panel(detail, R.id.tv_layout_order_msg)));
        click(panel(detail, R.id.tv_layout_order_left));
        // Paying only starts the pay screen with the order id; the order's status is not changed
        // here.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(taken.getString("id"), pay.getStringExtra("id"));
        click(panel(detail, R.id.tv_layout_order_right));
        ok();
        TestBackend.waitFor(() -> "订单取消".equals(title(detail)));
        assertEquals("-1", taken.getString("statu"));
        // the list heard the broadcast
        TestBackend.waitFor(() -> "已取消".equals(rows(all).get(0).getStatus()));
        // Cancelling also leaves a message for the shop about this order.
        assertNotNull(message(shop, taken));

        JSONObject order = order(me, shop, "2");
        // Marks the order and its first fee paid on the server, so the detail opens in the state
        // whose button starts the service.
        OrderApi.paid(SERVER, order, List.of(fee(order, "0")));
        OrderDetailActivity serving = detail(order, false, null);
        click(panel(serving, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "服务中".equals(title(serving)));
        // Two further unpaid fees, added after the detail loaded, so it must be reloaded to show
        // them as rows 1 and 2 after the paid fee in row 0.
        String more = fee(order, "0"), other = fee(order, "0");
        reload(serving);
        RecyclerView fees = panel(serving, R.id.rv_layout_order);
        click(row(fees, 1, 0));
        click(panel(serving, R.id.tv_layout_order_left));
        // Only the fee whose row was ticked is passed to the pay screen.
        assertEquals(List.of(more), shadowOf(serving).getNextStartedActivity().getStringArrayListExtra("feeIds"));
        click(row(fees, 1, 0));
        // Unticks row 1 and ticks row 2, so the refuse button below acts on the other fee only and
        // leaves the first extra fee unpaid.
        click(row(fees, 2, 0));
        click(panel(serving, R.id.tv_layout_order_right));
        TestBackend.waitFor(() -> "2".equals(((OrderFreeRVAdapter) ((RecyclerView) panel(serving, R.id.rv_layout_order)).getAdapter()).getData().get(2).getStatu()));
        assertEquals("2", SERVER.db.table("orderfees").get(other).getString("statu"));
        assertEquals("0", SERVER.db.table("orderfees").get(more).getString("statu"));

        // Pays the remaining fee and moves the order to "4" on the server directly, as the shop
        // finishing would, before the detail is reloaded.
        OrderApi.paid(SERVER, order, List.of(more));
        order.put("statu", "4");
        reload(serving);
        assertEquals("待确认", title(serving));
        click(panel(serving, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "待评价".equals(title(serving)));
        assertEquals("5", order.getString("statu"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(serving.findViewById(R.id.iv_call_shop));
        // The call button dials the shop's number once the call permission is granted.
        assertEquals(Uri.parse("tel:13900000001"), shadowOf(serving).getNextStartedActivity().getData());
    }

    @Test
    public void aFinishedOrderIsReviewedWithStarsTextAndUpToFourAlbumPhotosThatShowOnTheOrderAndTheService() throws Exception {
        String me = TestUser.loggedIn().getString("id"), shop = shop();
        JSONObject order = order(me, shop, "5");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png", "d.png"}) {
            // The same picture is written under four names, so the album lists four photos to
            // choose from.
            try (InputStream in = Server.class.getResourceAsStream("images/service2.png")) {
                Files.write(new File(pictures, name).toPath(), in.readAllBytes());
            }
        }
        OrderDetailActivity detail = detail(order, false, null);
        ViewGroup photos = panel(detail, R.id.fbl_layout_order_photo);
        click(photos.getChildAt(0));
        // The add tile starts the album for a result; the test runs the album itself and hands its
        // result back to the detail.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
        for (View v : views(album.getWindow().getDecorView())) {
            // Ticks every photo checkbox and taps the button whose text matches, so all four
            // photos are returned.
            if (v instanceof CheckBox || v instanceof Button && "完成".equals(text(v))) click(v);
        }
        shadowOf(detail).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Uploaded photos carry a String tag, so counting tagged views counts photos and leaves
        // out the add tile.
        TestBackend.waitFor(() -> views(photos).stream().filter(v -> v.getTag() instanceof String).count() == 4);
        // four photos leave no add tile; deleting one puts it back
        click(photos.getChildAt(0).findViewById(R.id.iv_item_del));
        assertEquals(4, photos.getChildCount());
        // a reload keeps the three photos and the add tile
        reload(detail);
        ViewGroup again = panel(detail, R.id.fbl_layout_order_photo);
        TestBackend.waitFor(() -> views(again).stream().filter(v -> v.getTag() instanceof String).count() == 3);
        assertEquals(4, again.getChildCount());
        ((RatingBar) panel(detail, R.id.rb_layout_order_evaluate)).setRating(4);
        type(panel(detail, R.id.et_layout_order_content), "准时上门，做得很细致");
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "已完成".equals(title(detail)) && "准时上门，做得很细致".equals(text(panel(detail, R.id.tv_layout_order_content))));

        assertEquals(4, (int) ((RatingBar) panel(detail, R.id.rb_layout_order_evaluate)).getRating());
        assertTrue(panel(detail, R.id.ll_layout_order_ev).isShown());
        JSONObject review = SERVER.db.table("reviews").first(c -> order.getString("id").equals(c.getString("order_id")));
        assertEquals("4", review.getString("star"));
        // The review keeps three pictures, the photos left after one of the four was deleted.
        assertEquals(3, review.getJSONArray("pic").size());
        // Reviewing moves the order from "5" to "6".
        assertEquals("6", order.getString("statu"));

        ServiceDetailActivity service = TestBackend.show(ServiceDetailActivity.class, new Intent(context, ServiceDetailActivity.class)
                .putExtra("id", order.getString("service_id")).putExtra("isMyAdvert", false));
        RecyclerView reviews = service.findViewById(R.id.rv_evaluate);
        // The service screen loads its reviews after it is shown, so the adapter may still be null
        // or empty at first.
        TestBackend.waitFor(() -> reviews.getAdapter() != null && !((ServiceEvaluateRVAdapter) reviews.getAdapter()).getData().isEmpty());
        ServiceCommentBean.CommentBean shown = ((ServiceEvaluateRVAdapter) reviews.getAdapter()).getData().get(0);
        assertEquals(List.of("准时上门，做得很细致", "4", 3), List.of(shown.getContent(), shown.getStar(), shown.getPic().size()));
    }

    @Test
    public void theShopsBasketCancelsFinishesAndDeletes() {
        // Both values are set before the app is launched for this test.
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        JSONObject fresh = order(customer, shop, "0"), serving = order(customer, shop, "3"), reviewed = order(customer, shop, "6");
        Activity main = Phone.launch();
        Phone.tap(main, "待办筐");
        ViewPager pager = main.findViewById(R.id.vp_basket);

        RecyclerView pending = list(pager, 0);
        TestBackend.waitFor(() -> rows(pending).size() == 1);
        assertEquals("拒绝", text(row(pending, 0, R.id.tv_item_left)));
        click(row(pending, 0, R.id.tv_item_left));
        ok();
        // Refusing a new order sets "-2" and leaves a message for the customer.
        TestBackend.waitFor(() -> "-2".equals(fresh.getString("statu")) && message(customer, fresh) != null);

        RecyclerView inService = list(pager, 1);
        TestBackend.waitFor(() -> rows(inService).size() == 1);
        click(row(inService, 0, R.id.tv_item_left));
        // The basket's in-service tab finishes the order, moving it from "3" to "4", with no
        // confirmation dialog.
        TestBackend.waitFor(() -> "4".equals(serving.getString("statu")));

        RecyclerView done = list(pager, 2);
        TestBackend.waitFor(() -> rows(done).size() == 1);
        click(row(done, 0, R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> "0".equals(reviewed.getString("flag1")) && rows(done).isEmpty());
        // Deleting from the shop's side sets flag1 to "0" and leaves the customer's flag at "1",
        // and the row leaves the done tab.
        assertEquals("1", reviewed.getString("flag"));
    }

    @Test
    public void theShopAcceptsANewOrderWithQuantityAndTotalOrRefusesOne() {
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        JSONObject order = order(customer, shop, "0"), other = order(customer, shop, "0");
        // Opens the detail as the shop, in the accept panel, so the unit comes from the ordered
        // service.
        OrderDetailActivity detail = detail(order, true, "taking");
        assertEquals("小时", text(panel(detail, R.id.tv_layout_order_unit)));
        type(panel(detail, R.id.et_layout_order_count), "2");
        type(panel(detail, R.id.et_layout_order_total), "150");
        click(panel(detail, R.id.btn_layout_order_submit));
        TestBackend.waitFor(() -> "待付款".equals(title(detail)));
        JSONObject fee = fees(order).get(0);
        // The typed total is the fee's cash, with 5% added for the platform: 150 gives 7.50, and
        // the order's total becomes 157.50.
        assertEquals(List.of("2", "小时", "150.00", "7.50", "0"), List.of(fee.getString("count"), fee.getString("unit"),
                fee.getString("cash"), fee.getString("server_cash"), fee.getString("statu")));
        assertEquals("1", order.getString("statu"));
        assertEquals("157.50", order.getString("total"));
        assertNotNull(message(customer, order));

        OrderDetailActivity refuse = detail(other, true, null);
        // Picks refuse inside the accept panel; the refusal is only sent by the submit button
        // after it.
        click(refuse.findViewById(R.id.ll_order_taking).findViewById(R.id.tv_layout_order_right));
        click(panel(refuse, R.id.btn_layout_order_submit));
        TestBackend.waitFor(() -> "订单取消".equals(title(refuse)));
        assertEquals("-2", other.getString("statu"));
    }

    @Test
    public void theShopChargesAnExtraFeeAndFinishesOnceItIsPaid() {
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        JSONObject order = order(customer, shop, "3");
        OrderDetailActivity detail = detail(order, true, "morepay");
        type(panel(detail, R.id.et_layout_order_count), "1");
        type(panel(detail, R.id.et_layout_order_total), "30");
        click(panel(detail, R.id.btn_layout_order_submit));
        // The fee row exists and the panel has been rebuilt with its finish button.
        TestBackend.waitFor(() -> fees(order).size() == 1 && panel(detail, R.id.tv_layout_order_right) != null);
        assertEquals("30.00", fees(order).get(0).getString("cash"));
        // Charging an extra fee keeps the order in service.
        assertEquals("3", order.getString("statu"));

        click(panel(detail, R.id.tv_layout_order_right));
        // Finishing is refused while a fee is unpaid.
        TestBackend.waitFor(() -> ShadowToast.showedToast("客户还有未付款的收费"));
        // Marks the unpaid fee paid on the server, then reloads so the panel sees it.
        OrderApi.paid(SERVER, order, List.of());
        reload(detail);
        click(panel(detail, R.id.tv_layout_order_right));
        TestBackend.waitFor(() -> "待确认".equals(title(detail)));
        assertEquals("4", order.getString("statu"));
    }

    @Test
    public void theShopsScheduleShowsWhoBookedASlot() {
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Books tomorrow at 09:00, which is slot 2 of the day: slots are half-hourly from 08:00,
        // so 08:00 is 0, 08:30 is 1 and 09:00 is 2.
        order(customer, shop, "0").put("time", List.of(tomorrow + " 09:00:00"));
        MyAppointmentActivity schedule = Robolectric.buildActivity(MyAppointmentActivity.class,
                new Intent(context, MyAppointmentActivity.class).putExtra("shopId", shop)).setup().get();
        RecyclerView day = day(schedule.findViewById(R.id.vp), 1, tomorrow);
        // A booked slot has status "2", and tapping it opens a popup with the booking's name,
        // address and time.
        assertEquals("2", ((ServiceTimeBean.ServiceTime) ((BaseQuickAdapter) day.getAdapter()).getItem(2)).getStatus());
        click(row(day, 2, 0));
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("刘女士", text(popup.getContentView().findViewById(R.id.tv_popu_name)));
        assertEquals("山东省济南市历下区泉城广场3号楼2单元", text(popup.getContentView().findViewById(R.id.tv_popu_address)));
        assertEquals(tomorrow + " 09:00:00", text(popup.getContentView().findViewById(R.id.tv_popu_time)));
    }

    @Test
    public void theShopOpensAndClosesSlotsAndItsScheduleFollows() {
        String shop = shopLoggedIn();
        String date = LocalDate.now().plusDays(2).toString();
        MyAppointmentActivity schedule = Robolectric.buildActivity(MyAppointmentActivity.class,
                new Intent(context, MyAppointmentActivity.class).putExtra("shopId", shop)).setup().get();
        click(schedule.findViewById(R.id.tv_right));
        ModifyAppointmentTimeActivity modify = Robolectric.buildActivity(ModifyAppointmentTimeActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        RecyclerView day = day(modify.findViewById(R.id.vp), 2, date);
        // Toggles slot 0 at 08:00 and slot 22 at 19:00, since 22 half-hours after 08:00 is 19:00.
        click(row(day, 0, 0));
        click(row(day, 22, 0));
        click(modify.findViewById(R.id.btn_modify));
        TestBackend.waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject times = SERVER.db.table("schedules").get(shop + "/" + date).getJSONObject("times");
        // After saving, 08:00 is closed and 19:00 open, while 18:00 and 19:30 show the other two
        // settings as saved for that day.
        assertEquals(List.of("-1", "1", "1", "-1"), List.of(times.getString("08:00:00"), times.getString("18:00:00"),
                times.getString("19:00:00"), times.getString("19:30:00")));

        // what customers see
        MyAppointmentActivity after = Robolectric.buildActivity(MyAppointmentActivity.class,
                new Intent(context, MyAppointmentActivity.class).putExtra("shopId", shop)).setup().get();
        // A freshly built schedule screen must read the saved slots, not the edit screen's state.
        BaseQuickAdapter slots = (BaseQuickAdapter) day(after.findViewById(R.id.vp), 2, date).getAdapter();
        assertEquals("-1", ((ServiceTimeBean.ServiceTime) slots.getItem(0)).getStatus());
        assertEquals("1", ((ServiceTimeBean.ServiceTime) slots.getItem(22)).getStatus());
    }

    @Test
    public void anActFromAStateThatNoLongerAllowsItIsRefusedWithTheServersMessage() {
        String me = TestUser.loggedIn().getString("id"), shop = shop();
        JSONObject order = order(me, shop, "0");
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView all = list(orders.findViewById(R.id.vp_my_order), 0);
        TestBackend.waitFor(() -> rows(all).size() == 1);
        // the shop refused it meanwhile
        order.put("statu", "-2");
        click(row(all, 0, R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> ShadowToast.showedToast("订单当前状态：已被拒绝，不能进行此操作"));
        // The server refuses with the order's current status in its message and does not change
        // the order.
        assertEquals("-2", order.getString("statu"));
    }

    @Test
    public void acceptingWithoutATotalIsRefusedBeforeAnyRequest() {
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        JSONObject order = order(customer, shop, "0");
        OrderDetailActivity detail = detail(order, true, "taking");
        type(panel(detail, R.id.et_layout_order_count), "1");
        Dialog last = ShadowDialog.getLatestDialog();
        click(panel(detail, R.id.btn_layout_order_submit));
        assertEquals("请输入总费用", ((EditText) panel(detail, R.id.et_layout_order_total)).getError().toString());
        // The same latest dialog means no waiting dialog opened, so the missing total stopped the
        // request before it was sent.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("0", order.getString("statu"));
        assertTrue(fees(order).isEmpty());
    }

    /** As shop(), the phone logged in as its owner. */
    @Test
    public void aLaterPageOfTheShopsBasketThatFailedComesWhenItsFooterIsTapped() {
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        String customer = TestUser.loggedIn().getString("id"), shop = shopLoggedIn();
        for (int i = 0; i < 11; i++) order(customer, shop, "6");
        Activity main = Phone.launch();
        Phone.tap(main, "待办筐");
        RecyclerView done = list(main.findViewById(R.id.vp_basket), 2);
        retry(done, 11);
    }

    private static String shopLoggedIn() {
        // Makes the logged-in user a shop through TestOrders.shop, so the phone acts as the shop's
        // owner.
        return shop(TestUser.loggedIn());
    }

    private static List<JSONObject> fees(JSONObject order) {
        // Every fee row of the order on the server, paid or not.
        return SERVER.db.table("orderfees").where(f -> order.getString("id").equals(f.getString("order_id")));
    }

    private static JSONObject message(String to, JSONObject order) {
        // The first message on the server for this recipient and this order, or null when none
        // exists.
        return SERVER.db.table("messages").first(m -> to.equals(m.getString("client_id")) && order.getString("id").equals(m.getString("order_id")));
    }

    /** Reloads the detail as a payment's result does, once loaded again. */
    private void reload(OrderDetailActivity detail) {
        ((ViewGroup) detail.findViewById(R.id.fl_type)).removeAllViews();
        // The broadcast the detail listens for rebuilds its panel; removing the old views first
        // lets the wait tell the new panel from the old one.
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.fl_type)).getChildCount() > 0);
    }

    /** Taps OK on the confirmation dialog now shown. */
    private static void ok() {
        // Confirms on the dialog's OK button, found through TestUi.dialogView.
        click(dialogView(R.id.btn_ok));
    }

    /** The order list of the pager's tab, shown. */
    private static RecyclerView list(ViewPager pager, int tab) {
        // Switches tabs without animation and idles the looper so the tab's fragment has its view
        // before it is read.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_basket);
    }

    @SuppressWarnings("unchecked")
    private static List<OrderArrayBean.OrderlistBean> rows(RecyclerView list) {
        // The adapter's live data, so later reads see rows added or changed by loading.
        return ((BaseQuickAdapter<OrderArrayBean.OrderlistBean, ?>) list.getAdapter()).getData();
    }

    /** The position of the order in the list, or -1. */
    private static int at(RecyclerView list, JSONObject order) {
        List<OrderArrayBean.OrderlistBean> rows = rows(list);
        // Matches by order id, so it works after rows move or disappear.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getId().equals(order.getString("id"))) return i;
        return -1;
    }

    /** The slot grid of the schedule pager's day (0 today), once loaded and shown. */
    private static RecyclerView day(ViewPager pager, int day, String date) {
        // Waits until the pager has its seven days, a week.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 7);
        pager.setCurrentItem(day, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's child views are not kept in day order, so the grid is picked by the date of
        // its first slot, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv_item_appointment);
            if (date.equals(((ServiceTimeBean.ServiceTime) ((BaseQuickAdapter) rv.getAdapter()).getItem(0)).getParentTime())) return rv;
        }
        // Fails the test when no page for that date has been created.
        throw new AssertionError("no page for " + date);
    }

    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        // Collects the view and every descendant depth-first, the view before its children; a
        // non-group view yields a list of itself only.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }
}
