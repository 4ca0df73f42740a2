/*
 * Drives the rob-order screens under Robolectric against the in-process test server, and checks
 * both the views and the server's rows. Each test seeds rows straight into SERVER.db through the
 * demand, quote, fee, address and shop helpers, opens activities built with Robolectric, taps
 * through TestUi, and waits with TestBackend.waitFor until asynchronous loads settle. SERVER is
 * shared by every test, so rows from other tests stay in its tables; assertions therefore select
 * rows by the ids a test made. Detail screens rebuild their state panel under fl_type on each
 * reload, so tests compare panel instances to detect a reload. Several tests end the login
 * mid-flow, expect a needlogin toast, then log in again and repeat the action.
 */
package com.raldeno.workershome.rob_order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUi;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.ItemRobAdapter;
import com.raldeno.workershome.bean.RobListBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.myinfo.AddressManagementActivity;
import com.raldeno.workershome.pay.OrderPayActivity;
import com.sdsanmi.framework.util.Md5Util;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import backend.AccountApi;
import backend.OrderApi;
import backend.Server;
import phone.Phone;

import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.retry;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rob orders: demands posted, browsed and quoted on, the customer's and the shop's lists and details, the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class RobTest {

    /**
     * Static and shared: tables keep rows between tests, which is why queries below filter by
     * client or order ids.
     */
    private static final Server SERVER = TestBackend.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDemandIsPostedWithCategoryAddressTimeDescriptionAndAlbumPhotosAndSubscribedShopsHearOfIt() throws Exception {
        // Only the shop subscribed to category 10 (the one the demand is posted in) should get a
        // message; the shop on 9 must get none.
        String subscribed = shop(), other = shop();
        SERVER.db.table("users").get(subscribed).put("rob_msg", List.of("10"));
        SERVER.db.table("users").get(other).put("rob_msg", List.of("9"));
        JSONObject me = TestUser.loggedIn();
        // 张三 is the default address and fills the form on open; fill then picks the last row in
        // the picker, which is 李四, as the stored contact shows.
        address(me, "张三", "1");
        address(me, "李四", "0");
        ReleaseRobActivity release = Robolectric.setupActivity(ReleaseRobActivity.class);
        TestBackend.waitFor(() -> "张三".equals(text(release.findViewById(R.id.tv_rob_name))));
        fill(release, true, true, true);
        type(release.findViewById(R.id.et_rob_describe), "空调不制冷");
        // Row 0 of rv_rob is the add tile that opens the album.
        photos(release, row(release.findViewById(R.id.rv_rob), 0, 0), 2);
        // Both taps are made while this thread holds the db's monitor, so any server code
        // synchronized on it waits until both taps are in. The single demand asserted at the end
        // shows that the second tap was not taken.
        synchronized (SERVER.db) {
            touch(release.findViewById(R.id.btn_rob_submit));
            touch(release.findViewById(R.id.btn_rob_submit));
        }
        TestBackend.waitFor(release::isFinishing);
        assertEquals(MyReleaseRobOrderListActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        JSONObject d = SERVER.db.table("demands").first(x -> me.getString("id").equals(x.getString("client_id")));
        // Tomorrow 21:30 comes from fill's time pick, and the 2 images come from photos.
        assertEquals(List.of("10", "李四", LocalDate.now().plusDays(1) + " 21:30", "空调不制冷", 2), List.of(d.getString("category"),
                d.getJSONObject("address").getString("contact"), d.getString("start_time"), d.getString("content"), d.getJSONArray("images").size()));
        // Category 6 is the message kind that PushTest routes to RobDemandDetailActivity.
        assertEquals("6", message(subscribed, d.getString("id")).getString("category"));
        assertNull(message(other, d.getString("id")));
        assertEquals(1, SERVER.db.table("demands").where(x -> me.getString("id").equals(x.getString("client_id"))).size());
    }

    @Test
    public void aDemandWithoutCategoryAddressTimeOrPhotoIsRefusedBeforeAnyRequest() throws Exception {
        JSONObject me = TestUser.loggedIn();
        address(me, "张三", "0");
        ReleaseRobActivity release = Robolectric.setupActivity(ReleaseRobActivity.class);
        type(release.findViewById(R.id.et_rob_describe), "水管漏水");
        // Each tap is refused for the first missing field, and fill then supplies exactly that
        // field. For example, with i=0 the toast asks for the category and fill picks it; with i=2
        // the time is picked. No photo is ever added, so the fourth tap is refused for the photo.
        String[] refusals = {"请选择服务类型", "请选择预约地址信息", "请选择服务时间", "请最少选择一张照片"};
        for (int i = 0; i < refusals.length; i++) {
            click(release.findViewById(R.id.btn_rob_submit));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fill(release, i == 0, i == 1, i == 2);
        }
        // Nothing reached the server: the refusals happen before any demand or upload request.
        assertNull(SERVER.db.table("demands").first(x -> me.getString("id").equals(x.getString("client_id"))));
        assertNull(SERVER.db.table("uploads").first(x -> me.getString("id").equals(x.getString("client_id"))));
    }

    @Test
    public void openDemandsAreBrowsedByCategoryRefreshedAndPagedAndOnlyAnOpenShopOpensOne() throws Exception {
        // only this test's demands are open
        SERVER.db.table("demands").rows().forEach(d -> d.put("status", "-1"));
        JSONObject customer = AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "客户");
        // 11 repairs plus 1 cleaning make 12 open demands, more than the first page of 10.
        for (int i = 0; i < 11; i++) demand(customer, "10", "维修" + i);
        demand(customer, "9", "保洁");
        JSONObject me = TestUser.loggedIn();
        Activity main = robTab();
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_rob).getVisibility());
        ViewPager pager = main.findViewById(R.id.vp_rob);
        RecyclerView all = list(pager, 0);
        TestBackend.waitFor(() -> contents(all).size() == 10);
        assertEquals(List.of("全部", "保洁", "维修"), List.of(pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        // The cleaning demand was inserted last, and it heads the all-categories list.
        assertEquals("保洁", contents(all).get(0));
        // The user is at 36.6600,117.0300 and the demand's address at 36.6610,117.0210, about
        // 0.001° of latitude and 0.009° of longitude apart, which shows as 810m.
        assertEquals("810m", text(row(all, 0, R.id.tv_item_distance)));
        // Scrolling to the tenth row loads the next page, bringing the two remaining demands.
        all.scrollToPosition(9);
        TestBackend.waitFor(() -> contents(all).size() == 12);

        RecyclerView repairs = list(pager, 2);
        TestBackend.waitFor(() -> contents(repairs).size() == 10);
        // The last of the 11 repairs inserted comes first.
        assertEquals("维修10", contents(repairs).get(0));
        demand(customer, "10", "新维修");
        pull(((View) repairs.getParent()).findViewById(R.id.srl_item_cate));
        TestBackend.waitFor(() -> "新维修".equals(contents(repairs).get(0)));
        // Cleared so that the wait below sees only the toast raised while offline.
        ShadowToast.reset();
        TestBackend.offline(() -> {
            repairs.scrollToPosition(9);
            TestBackend.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed page added nothing; row 10 is the load-more footer, and tapping it fetches 11
        // older repairs plus 新维修 to make 12.
        assertEquals(10, contents(repairs).size());
        click(row(repairs, 10, 0));
        TestBackend.waitFor(() -> contents(repairs).size() == 12);

        // The user is not yet a shop, so opening a demand is refused with a toast.
        click(row(repairs, 0, 0));
        TestBackend.waitFor(() -> "你还不是商家,无法抢单".equals(ShadowToast.getTextOfLatestToast()));
        shop(me);
        // Now that the user is a shop, the row's button opens the top demand (新维修) with isRob set.
        click(row(repairs, 0, R.id.btn_item));
        Intent detail = TestBackend.started();
        assertEquals(RobDemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isRob", false));
        assertEquals(SERVER.db.table("demands").first(d -> "新维修".equals(d.getString("content"))).getString("id"), detail.getStringExtra("orderId"));
    }

    @Test
    public void theDemandCategoriesAreReorderedByDraggingAndTheTabsFollow() {
        JSONObject me = TestUser.loggedIn();
        Activity main = robTab();
        ViewPager pager = main.findViewById(R.id.vp_rob);
        // Six tabs: 全部 plus the five categories the sort screen lists.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 6);
        ((ViewGroup) ((TabLayout) main.findViewById(R.id.tl_rob)).getChildAt(0)).getChildAt(2).performLongClick();
        Intent request = TestBackend.started();
        SetRobCateSortActivity sort = Robolectric.buildActivity(SetRobCateSortActivity.class, request).setup().get();
        RecyclerView cates = sort.findViewById(R.id.rv_sort);
        TestBackend.waitFor(() -> cates.getAdapter().getItemCount() == 5);
        // Moving row 1 onto row 0 turns the order 9, 10, 11, 12, 13 into 10, 9, 11, 12, 13, as
        // asserted after the save.
        drag(cates, 1, 0);
        // The first save, made after the login ended, must leave the screen open with a needlogin
        // toast; the save after logging in finishes it.
        endLogin();
        click(sort.findViewById(R.id.tv_right));
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        assertFalse(sort.isFinishing());
        TestUser.logIn(me.getString("phone"));
        click(sort.findViewById(R.id.tv_right));
        TestBackend.waitFor(sort::isFinishing);
        // The user row is read after the save, so the assertion sees the server's change.
        assertEquals(List.of("10", "9", "11", "12", "13"), me.getJSONArray("rob_sort"));
        // Handing the sort result back to the main screen makes its tabs follow: 维修 moves to tab 1
        // and 保洁 to tab 2.
        shadowOf(main).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        TestBackend.waitFor(() -> "维修".equals(pager.getAdapter().getPageTitle(1)));
        assertEquals("保洁", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void theCategoriesWhoseDemandsSendMeMessagesAreChosen() {
        JSONObject me = TestUser.loggedIn();
        // Starts subscribed to category 10 only.
        me.put("rob_msg", List.of("10"));
        RobSetMsgActivity set = Robolectric.setupActivity(RobSetMsgActivity.class);
        RecyclerView cates = set.findViewById(R.id.rv_sort);
        TestBackend.waitFor(() -> cates.getAdapter().getItemCount() == 5);
        // Categories are listed as 9, 10, 11, …; each tap toggles one: 9 on, 10 off, 11 on, giving
        // 9 and 11.
        for (int i : new int[]{0, 1, 2}) click(row(cates, i, 0));
        endLogin();
        click(set.findViewById(R.id.tv_right));
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        assertFalse(set.isFinishing());
        // The refused save left the subscription untouched.
        assertEquals(List.of("10"), me.getJSONArray("rob_msg"));
        TestUser.logIn(me.getString("phone"));
        click(set.findViewById(R.id.tv_right));
        TestBackend.waitFor(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("9", "11"), me.getJSONArray("rob_msg"));
    }

    @Test
    public void aShopBidsAPriceAndSeesItAmongItsBidsButMayNotBidOnItsOwnDemandOrTwice() {
        JSONObject customer = AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "客户");
        // mine is a demand posted by the logged-in user, who is also made a shop, so later that
        // user may not bid on it.
        JSONObject d = demand(customer, "10", "热水器不出热水"), mine = demand(shop(TestUser.loggedIn()), "10", "我的需求");
        RobDemandDetailActivity detail = demandDetail(d);
        assertEquals("当前有0份报价", text(panel(detail, R.id.tv_item_number)));
        click(panel(detail, R.id.btn_item_submit));
        type(panel(detail, R.id.et_item_money), "120");
        click(panel(detail, R.id.btn_item_ok));
        // A successful bid closes the detail and starts a screen whose orderId is the new quote's
        // order.
        TestBackend.waitFor(detail::isFinishing);
        Intent bid = shadowOf(detail).getNextStartedActivity();
        JSONObject q = SERVER.db.table("orders").get(bid.getStringExtra("orderId"));
        // The bid is stored as a type 2 order in state 0, owned by the bidding shop.
        assertEquals(List.of("2", d.getString("id"), mine.getString("client_id"), "0"), List.of(q.getString("type"), q.getString("demand_id"),
                q.getString("shop_id"), q.getString("statu")));
        // The typed 120 is stored with two decimals.
        assertEquals("120.00", fees(q).get(0).getString("cash"));
        // Category 7 is the message kind that PushTest routes to ReleaseRobOrderDetailActivity.
        assertEquals("7", message(customer.getString("id"), d.getString("id")).getString("category"));
        MyReceiveRobOrderListActivity bids = Robolectric.setupActivity(MyReceiveRobOrderListActivity.class);
        RecyclerView rows = bids.findViewById(R.id.rv_recevie);
        TestBackend.waitFor(() -> size(rows) == 1 && row(rows, 0, R.id.tv_item_content) != null);
        assertEquals(List.of("热水器不出热水", "已抢单,等待接单"), List.of(text(row(rows, 0, R.id.tv_item_content)), text(row(rows, 0, R.id.tv_item_type))));

        // A second bid on the same demand, and a bid on one's own demand, both only close the
        // dialog; the screen stays and no order is added.
        for (JSONObject refused : new JSONObject[]{d, mine}) {
            RobDemandDetailActivity again = demandDetail(refused);
            click(panel(again, R.id.btn_item_submit));
            type(panel(again, R.id.et_item_money), "100");
            click(panel(again, R.id.btn_item_ok));
            TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(again.isFinishing());
        }
        assertEquals(1, SERVER.db.table("orders").where(o -> mine.getString("client_id").equals(o.getString("shop_id"))).size());
    }

    @Test
    public void myPostedDemandsAreCancelledWithARefundDeletedAndTheirServiceStarted() {
        JSONObject me = TestUser.loggedIn();
        // A balance of 10.00, to check the refund below.
        me.put("rich", "10.00");
        JSONObject done = demand(me, "9", "已取消"), paid = demand(me, "10", "已付款"), refund = demand(me, "11", "要退款"), open = demand(me, "10", "待报价");
        done.put("status", "-1");
        // Both quotes are in state 2, so quote records their base fee as paid.
        JSONObject started = quote(paid, shop(), "100.00", "2"), back = quote(refund, shop(), "200.00", "2");
        MyReleaseRobOrderListActivity list = Robolectric.setupActivity(MyReleaseRobOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_release);
        // Rows come newest first: the open demand, then refund, paid, and the cancelled one last.
        TestBackend.waitFor(() -> size(rows) == 4 && row(rows, 0, R.id.tv_item_content) != null);
        assertEquals(List.of("待报价", "等待接单", "取消抢单"), List.of(text(row(rows, 0, R.id.tv_item_content)),
                text(row(rows, 0, R.id.tv_item_type)), text(row(rows, 0, R.id.tv_item_right))));

        click(row(rows, 0, R.id.tv_item_right));
        ok();
        TestBackend.waitFor(() -> "订单取消".equals(text(row(rows, 0, R.id.tv_item_type))));
        assertEquals("-1", open.getString("status"));
        assertEquals(ReleaseRobOrderDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(row(rows, 1, R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> "订单取消".equals(text(row(rows, 1, R.id.tv_item_type))));
        // The refund returns the 200.00 quote plus its 10.00 platform fee (5% from fee): 10.00 +
        // 200.00 + 10.00 = 220.00.
        assertEquals(List.of("-1", "220.00"), List.of(back.getString("statu"), me.getString("rich")));
        click(row(rows, 2, R.id.tv_item_right));
        // Starting the service moves the paid quote to state 3.
        TestBackend.waitFor(() -> "服务中".equals(text(row(rows, 2, R.id.tv_item_type))));
        assertEquals("3", started.getString("statu"));
        // Deleting the cancelled demand sets its flag to 0, and the list drops it.
        click(row(rows, 3, R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> size(rows) == 3);
        assertEquals("0", done.getString("flag"));
    }

    @Test
    public void theCustomerComparesQuotesRefusesOneAcceptsAndPaysAnotherAndChatsWithOrCallsTheBidders() {
        JSONObject me = TestUser.loggedIn();
        JSONObject d = demand(me, "10", "空调加氟");
        String a = shop(), b = shop(), c = shop();
        // Quotes are shown in insertion order as 报价一 to 报价三, whatever their prices.
        JSONObject qa = quote(d, a, "150.00", "0"), qb = quote(d, b, "120.00", "0"), qc = quote(d, c, "130.00", "0");
        ReleaseRobOrderDetailActivity detail = myDemand(d);
        ViewGroup quotes = panel(detail, R.id.ll_item);
        assertEquals(List.of("报价一:150.00元", "报价二:120.00元", "报价三:130.00元"), List.of(text(quotes.getChildAt(0).findViewById(R.id.tv_item_money)),
                text(quotes.getChildAt(1).findViewById(R.id.tv_item_money)), text(quotes.getChildAt(2).findViewById(R.id.tv_item_money))));
        click(quotes.getChildAt(0).findViewById(R.id.iv_item_shop_chat));
        // Chat is opened with the MD5 of the shop id as userId.
        assertEquals(Md5Util.getMd5(a), shadowOf(detail).getNextStartedActivity().getStringExtra("userId"));

        click(quotes.getChildAt(0).findViewById(R.id.tv_item_cancle));
        ok();
        // Refusing sets the quote's state to -1, and the quote panel is rebuilt.
        TestBackend.waitFor(() -> "-1".equals(qa.getString("statu")) && panel(detail, R.id.ll_item) != quotes);
        ViewGroup left = panel(detail, R.id.ll_item);
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.tv_item_type).getVisibility());
        // Accepting the 120.00 quote sets its state to 1 and starts the payment screen for it.
        click(left.getChildAt(1).findViewById(R.id.tv_item_ok));
        ok();
        TestBackend.waitFor(() -> panel(detail, R.id.ll_item) != left);
        assertEquals("1", qb.getString("statu"));
        Intent pay = TestBackend.started();
        assertEquals(List.of(OrderPayActivity.class.getName(), qb.getString("id")), List.of(pay.getComponent().getClassName(), pay.getStringExtra("id")));
        assertNotNull(message(b, qb.getString("id")));

        // the payment area settles it
        OrderApi.paid(SERVER, qb, List.of());
        // Once b's quote is paid, the remaining open quote c is set to -1.
        assertEquals("-1", qc.getString("statu"));
        // The app's own refresh broadcast makes the detail reload and show the paid state.
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> panel(detail, R.id.btn_layout_order_start) != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shop_detail).getVisibility());
        assertEquals(SERVER.db.table("shops").get(b).getString("shop_name"), text(detail.findViewById(R.id.tv_shop_name)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_call_shop_phone));
        // The shop's phone comes from seeded shop 2, which shop() copies.
        assertEquals(Uri.parse("tel:13900000002"), shadowOf(detail).getNextStartedActivity().getData());
    }

    @Test
    public void theCustomerStartsTheServicePaysOrRefusesExtraFeesConfirmsAndReviews() {
        JSONObject me = TestUser.loggedIn();
        JSONObject d = demand(me, "10", "冰箱维修");
        JSONObject q = quote(d, shop(), "100.00", "2");
        ReleaseRobOrderDetailActivity detail = myDemand(d);
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> panel(detail, R.id.btn_layout_order_start).getVisibility() == View.GONE);
        assertEquals("3", q.getString("statu"));
        // Two unpaid extra fees; with the quote's own fee, the list shows 3 rows.
        String more = fee(q, "30.00", "0"), other = fee(q, "20.00", "0");
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> ((RecyclerView) panel(detail, R.id.rv_layout_order)).getAdapter().getItemCount() == 3);
        RecyclerView list = panel(detail, R.id.rv_layout_order);
        // Selecting only the 30.00 fee and paying passes just its id to the payment screen.
        click(row(list, 1, 0));
        click(panel(detail, R.id.tv_layout_order_left));
        assertEquals(List.of(more), shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("feeIds"));
        // The taps toggle 30.00 off and 20.00 on; refusing then sets the 20.00 fee to state 2 and
        // reloads the panel.
        click(row(list, 1, 0));
        click(row(list, 2, 0));
        click(panel(detail, R.id.tv_layout_order_right));
        TestBackend.waitFor(() -> panel(detail, R.id.rv_layout_order) != list);
        assertEquals("2", SERVER.db.table("orderfees").get(other).getString("statu"));

        OrderApi.paid(SERVER, q, List.of(more));
        // State 4 is the shop having finished; the customer's confirmation then moves the quote to
        // 5 and shows the review form.
        q.put("statu", "4");
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> panel(detail, R.id.tv_layout_order_msg) != null);
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "5".equals(q.getString("statu")) && panel(detail, R.id.et_layout_order_content) != null);
        ((RatingBar) panel(detail, R.id.rb_layout_order_evaluate)).setRating(5);
        type(panel(detail, R.id.et_layout_order_content), "修得很快");
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> panel(detail, R.id.tv_layout_order_content) instanceof TextView && "修得很快".equals(text(panel(detail, R.id.tv_layout_order_content))));
        assertEquals("6", q.getString("statu"));
        // The paid fees with their 5% platform share: (100.00 + 5.00) + (30.00 + 1.50) = 136.50.
        // The refused 20.00 fee is not counted.
        assertEquals("付费总计:136.50元", text(panel(detail, R.id.tv_layout_order_total)));
    }

    @Test
    public void evaluationPhotosStayThroughAReloadAndTheAddTileBackAfterADeleteIsNotSent() throws Exception {
        JSONObject me = TestUser.loggedIn();
        JSONObject d = demand(me, "10", "修门锁");
        // State 5 makes the detail show the review form with its photo area.
        JSONObject q = quote(d, shop(), "100.00", "5");
        ReleaseRobOrderDetailActivity detail = myDemand(d);
        ViewGroup picked = panel(detail, R.id.fbl_layout_order_photo);
        // Child 0 of the photo area is the add tile.
        photos(detail, picked.getChildAt(0), 4);
        context.sendBroadcast(new Intent("com.raldeno.workershome.receiver"));
        TestBackend.waitFor(() -> panel(detail, R.id.fbl_layout_order_photo) != picked);
        ViewGroup shown = panel(detail, R.id.fbl_layout_order_photo);
        // After the reload, four photo views with String tags show that the picks survived it.
        TestBackend.waitFor(() -> shown.getChildCount() == 4 && Stream.of(0, 1, 2, 3).allMatch(i -> shown.getChildAt(i).getTag() instanceof String));
        // Deleting one photo leaves 3, which is the count the review stores; the add tile that
        // reappears must not be sent as a picture.
        click(shown.getChildAt(0).findViewById(R.id.iv_item_del));
        ((RatingBar) panel(detail, R.id.rb_layout_order_evaluate)).setRating(4);
        type(panel(detail, R.id.et_layout_order_content), "换锁很快");
        click(panel(detail, R.id.btn_layout_order_start));
        TestBackend.waitFor(() -> "6".equals(q.getString("statu")));
        assertEquals(3, SERVER.db.table("reviews").first(r -> q.getString("id").equals(r.getString("order_id"))).getJSONArray("pic").size());
    }

    @Test
    public void aPageOfMyDemandsRefusedAsTheLoginEndedThenLostOfflineIsLoadedByATapOnceLoggedInAndOnlineAgain() {
        JSONObject me = TestUser.loggedIn();
        // 11 demands, so the eleventh is on a second page.
        for (int i = 0; i < 11; i++) demand(me, "10", "需求" + i);
        MyReleaseRobOrderListActivity list = Robolectric.setupActivity(MyReleaseRobOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_release);
        TestBackend.waitFor(() -> size(rows) == 10);
        endLogin();
        // Binding the last loaded row asks for the next page, which the ended login refuses.
        row(rows, 9, 0);
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));
        TestUser.logIn(me.getString("phone"));
        // retry is given 11, the row count expected once the page is loaded.
        retry(rows, 11);
    }

    @Test
    public void aPageOfMyBidsLostOfflineIsLoadedByATapOnTheFooter() {
        String me = shop(TestUser.loggedIn()).getString("id");
        JSONObject customer = AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "客户");
        // Each quote sits on its own demand, so the shop has 11 bids over two pages.
        for (int i = 0; i < 11; i++) quote(demand(customer, "10", "需求" + i), me, "80.00", "0");
        RecyclerView rows = Robolectric.setupActivity(MyReceiveRobOrderListActivity.class).findViewById(R.id.rv_recevie);
        TestBackend.waitFor(() -> size(rows) == 10);
        retry(rows, 11);
        // The oldest bid, 需求0, ends the second page.
        assertEquals("需求0", text(row(rows, 10, R.id.tv_item_content)));
    }

    @Test
    public void myWonBidsAreFinishedAndDeleted() {
        String me = shop(TestUser.loggedIn()).getString("id");
        JSONObject customer = AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "客户");
        // The serving bid is newer, so it is row 0 and the reviewed one is row 1.
        JSONObject reviewed = quote(demand(customer, "9", "擦玻璃"), me, "80.00", "6"), serving = quote(demand(customer, "10", "修空调"), me, "90.00", "3");
        MyReceiveRobOrderListActivity bids = Robolectric.setupActivity(MyReceiveRobOrderListActivity.class);
        RecyclerView rows = bids.findViewById(R.id.rv_recevie);
        TestBackend.waitFor(() -> size(rows) == 2 && row(rows, 0, R.id.tv_item_content) != null);
        assertEquals(List.of("修空调", "服务中", "完成"), List.of(text(row(rows, 0, R.id.tv_item_content)), text(row(rows, 0, R.id.tv_item_type)),
                text(row(rows, 0, R.id.tv_item_left))));
        // Finishing moves the bid from 3 to 4.
        click(row(rows, 0, R.id.tv_item_left));
        TestBackend.waitFor(() -> "服务完成,待确认".equals(text(row(rows, 0, R.id.tv_item_type))));
        assertEquals("4", serving.getString("statu"));
        // Deleting a reviewed bid clears flag1, the shop's side, while the customer's flag stays.
        click(row(rows, 1, R.id.tv_item_left));
        ok();
        TestBackend.waitFor(() -> size(rows) == 1);
        assertEquals("0", reviewed.getString("flag1"));
    }

    @Test
    public void theShopChargesAnExtraFeeFinishesOnceItIsPaidAndChatsWithOrCallsTheCustomer() {
        String me = shop(TestUser.loggedIn()).getString("id");
        JSONObject customer = AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "客户");
        JSONObject q = quote(demand(customer, "10", "修洗衣机"), me, "90.00", "3");
        MyReceiveRobOrderListActivity bids = Robolectric.setupActivity(MyReceiveRobOrderListActivity.class);
        RecyclerView rows = bids.findViewById(R.id.rv_recevie);
        TestBackend.waitFor(() -> size(rows) == 1 && row(rows, 0, R.id.tv_item_type) != null);
        ReceiveRobOrderDetailActivity detail = Robolectric.buildActivity(ReceiveRobOrderDetailActivity.class,
                new Intent(context, ReceiveRobOrderDetailActivity.class).putExtra("orderId", q.getString("id"))).setup().get();
        TestBackend.waitFor(() -> panel(detail, R.id.tv_layout_order_left) != null);
        click(panel(detail, R.id.tv_layout_order_left));
        type(panel(detail, R.id.et_item_money), "50");
        click(panel(detail, R.id.btn_item_ok));
        // Two fees now: the quote's own and the new 50.00, which is still unpaid (state 0).
        TestBackend.waitFor(() -> fees(q).size() == 2);
        assertEquals(List.of("50.00", "0"), List.of(fees(q).get(1).getString("cash"), fees(q).get(1).getString("statu")));
        TestBackend.waitFor(() -> ((RecyclerView) panel(detail, R.id.rv_layout_order)).getAdapter().getItemCount() == 2);
        click(panel(detail, R.id.tv_layout_order_right));
        // Finishing is refused while a fee is unpaid; it goes through once the order is settled.
        TestBackend.waitFor(() -> "客户还有未付款的收费".equals(ShadowToast.getTextOfLatestToast()));
        OrderApi.paid(SERVER, q, List.of());
        click(panel(detail, R.id.tv_layout_order_right));
        TestBackend.waitFor(() -> panel(detail, R.id.tv_layout_order_state) != null);
        assertEquals(List.of("服务完成,待确认", "4"), List.of(text(panel(detail, R.id.tv_layout_order_state)), q.getString("statu")));
        // the list heard the broadcast
        TestBackend.waitFor(() -> "服务完成,待确认".equals(text(row(rows, 0, R.id.tv_item_type))));

        click(detail.findViewById(R.id.iv_chat));
        assertEquals(Md5Util.getMd5(customer.getString("id")), shadowOf(detail).getNextStartedActivity().getStringExtra("userId"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_call_phone));
        // The customer's phone is the one address() gives every address, copied into the demand.
        assertEquals(Uri.parse("tel:13800000000"), shadowOf(detail).getNextStartedActivity().getData());
    }

    /** Picks, on the demand form, the category 维修 from its popup, the second address from the picker, tomorrow 21:30 from the time screen. */
    private void fill(ReleaseRobActivity release, boolean category, boolean address, boolean time) {
        if (category) {
            click(release.findViewById(R.id.tv_rob_type));
            TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Row 1 of the category popup is 维修.
            click(row(popup.getContentView().findViewById(R.id.rv_popu), 1, 0));
            assertEquals("维修", text(release.findViewById(R.id.tv_rob_type)));
        }
        if (address) {
            click(release.findViewById(R.id.tv_rob_sel));
            // The picker is built from the intent the form launched. Pressing back returns the
            // picked address as the result, which is handed to the form as if the system delivered
            // it.
            ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
            AddressManagementActivity picker = Robolectric.buildActivity(AddressManagementActivity.class, pick.intent).setup().get();
            RecyclerView rows = picker.findViewById(R.id.rv_address);
            List<?> data = ((BaseQuickAdapter) rows.getAdapter()).getData();
            TestBackend.waitFor(() -> !data.isEmpty());
            // The last row is the address added last, such as 李四 in the first test.
            click(row(rows, data.size() - 1, R.id.rl_sel_address));
            picker.onBackPressed();
            shadowOf(release).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        if (time) {
            click(release.findViewById(R.id.tv_rob_time));
            ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
            RobAppointmentTimeActivity times = Robolectric.buildActivity(RobAppointmentTimeActivity.class, pick.intent).setup().get();
            ViewPager days = times.findViewById(R.id.vp);
            // Page 1 is tomorrow. The pager keeps neighbouring pages as children, so the page is
            // found by the date of its first slot, not by its index.
            days.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView slots = null;
            for (int i = 0; i < days.getChildCount(); i++) {
                RecyclerView rv = days.getChildAt(i).findViewById(R.id.rv_item_appointment);
                Object first = ((BaseQuickAdapter) rv.getAdapter()).getItem(0);
                if (LocalDate.now().plusDays(1).toString().equals(((ServiceTimeBean.ServiceTime) first).getParentTime())) slots = rv;
            }
            // Slot 27 is stored as 21:30, as the first test's assertion shows.
            click(row(slots, 27, 0));
            times.onBackPressed();
            shadowOf(release).receiveResult(pick.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        }
    }

    /** Picks that many photos from the album stand-in, which a tap on the screen's add view opens. */
    private static void photos(Activity screen, View add, int count) throws Exception {
        // The album reads the public Pictures folder, so that many copies of a bundled image are
        // written there first.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < count; i++) {
            try (InputStream in = Server.class.getResourceAsStream("images/service3.png")) {
                Files.write(new File(pictures, "rob" + i + ".png").toPath(), in.readAllBytes());
            }
        }
        click(add);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
        int checked = 0;
        for (View v : views(album.getWindow().getDecorView())) {
            // && binds tighter than ||, so checked grows only on checkboxes: the first count
            // checkboxes and the 完成 button are tapped.
            if (v instanceof CheckBox && checked++ < count || v instanceof Button && "完成".equals(text(v))) click(v);
        }
        shadowOf(screen).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** A finger's tap on the view, which it takes only while enabled. */
    private static void touch(View view) {
        // Raw down and up events are dispatched rather than performClick, so a disabled button
        // consumes them without acting.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server ends the phone's login, as when it expires. */
    private void endLogin() {
        // The session is ended with the key the app stored at login.
        SERVER.endSession(SharedPreferencesUtil.get(context, "userKey"));
    }

    /** The demand as an open shop opens it from the list. */
    private RobDemandDetailActivity demandDetail(JSONObject d) {
        // isRob false opens the bidding view; the wait ensures the quote panel has loaded.
        RobDemandDetailActivity detail = Robolectric.buildActivity(RobDemandDetailActivity.class, new Intent(context, RobDemandDetailActivity.class)
                .putExtra("orderId", d.getString("id")).putExtra("isRob", false)).setup().get();
        TestBackend.waitFor(() -> panel(detail, R.id.tv_item_number) != null);
        return detail;
    }

    /** The customer's demand as its list opens it, once loaded. */
    private ReleaseRobOrderDetailActivity myDemand(JSONObject d) {
        ReleaseRobOrderDetailActivity detail = Robolectric.buildActivity(ReleaseRobOrderDetailActivity.class,
                new Intent(context, ReleaseRobOrderDetailActivity.class).putExtra("orderId", d.getString("id"))).setup().get();
        // The panel under fl_type is filled only after the order loads.
        TestBackend.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.fl_type)).getChildCount() > 0);
        return detail;
    }

    /** The view of the detail's state panel. */
    private static <T extends View> T panel(Activity detail, int id) {
        // The panel is replaced on every reload, so callers hold a stale view unless they look it
        // up again.
        return detail.findViewById(R.id.fl_type).findViewById(id);
    }

    /** Taps OK on the confirmation dialog now shown. */
    private static void ok() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** The app launched by a user in Jinan, on its rob orders tab. */
    private Activity robTab() {
        // Read as the device location: lat, lng, city and district code.
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        Phone.tap(main, "抢单");
        return main;
    }

    /** The demand list of the pager's tab, shown. */
    private static RecyclerView list(ViewPager pager, int tab) throws Exception {
        TestBackend.waitFor(() -> pager.getAdapter().getCount() > tab);
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager's children are not ordered by page, so each child's private position in its
        // LayoutParams identifies the requested tab.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == tab) return page.findViewById(R.id.rv_item_cate);
        }
        throw new AssertionError("no page " + tab);
    }

    private static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        for (RobListBean.DemanBean d : ((ItemRobAdapter) list.getAdapter()).getData()) contents.add(d.getContent());
        return contents;
    }

    /** A pull on the list: its refresh listener called as the layout calls it once the spinner is let go. */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing only shows the spinner; the private listener is called by hand to trigger
        // the reload.
        view.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** A long press on the row's name, then the finger moved onto the other row, a little past its edge, and lifted. */
    private static void drag(RecyclerView list, int from, int to) {
        View source = row(list, from, 0), target = row(list, to, 0);
        float x = source.getX() + source.getWidth() / 2f, y = source.getY() + source.getHeight() / 2f;
        // The move overshoots the target by 20% so the row ends past its edge; four quarter steps
        // with a layout after each let the drag helper track it.
        float dx = (target.getX() - source.getX()) * 1.2f, dy = (target.getY() - source.getY()) * 1.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press on the name starts the drag that the moves then carry.
        source.findViewById(R.id.tv_item_name).performLongClick();
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
            TestUi.layOut();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        TestUi.layOut();
    }

    /** An open demand of the customer in the category, as demandadd leaves it. */
    private static JSONObject demand(JSONObject customer, String category, String content) {
        JSONObject d = new JSONObject();
        d.put("client_id", customer.getString("id"));
        d.put("category", category);
        d.put("category_name", SERVER.db.table("cates").get(category).getString("name"));
        // Each demand also adds a new non-default address for the customer; only the fields a
        // demand keeps are copied.
        d.put("address", Server.pick(address(customer, "王女士", "0"), "contact", "phone", "pro_name", "city_name", "dist_name", "position",
                "address", "slat", "slng"));
        d.put("start_time", LocalDate.now().plusDays(2) + " 09:00");
        d.put("content", content);
        d.put("images", List.of(SERVER.abs("images/service3.png")));
        d.put("status", "0");
        d.put("flag", "1");
        d.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return SERVER.db.table("demands").insert(d);
    }

    /** A quote of the shop on the demand as ordercreate with type 2 leaves it, moved to the state (its price paid from state 2 on). */
    private static JSONObject quote(JSONObject demand, String shop, String cash, String statu) {
        JSONObject o = new JSONObject();
        String[] values = {"type", "2", "demand_id", demand.getString("id"), "client_id", demand.getString("client_id"), "shop_id", shop,
                "title", demand.getString("category_name"), "statu", statu, "flag", "1", "flag1", "1", "cash", cash, "total", cash};
        for (int i = 0; i < values.length; i += 2) o.put(values[i], values[i + 1]);
        o.put("address", demand.getJSONObject("address"));
        o.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        SERVER.db.table("orders").insert(o);
        // The quote's own fee is unpaid (0) for states 0 and 1, and paid (1) from state 2 on.
        fee(o, cash, List.of("0", "1").contains(statu) ? "0" : "1");
        return o;
    }

    /** A fee of the quote (5% the platform's on top) in the state; its id. */
    private static String fee(JSONObject order, String cash, String statu) {
        JSONObject f = new JSONObject();
        String[] values = {"order_id", order.getString("id"), "count", "1", "unit", "", "cash", cash,
                "server_cash", Server.money(Double.parseDouble(cash) * 0.05), "statu", statu};
        for (int i = 0; i < values.length; i += 2) f.put(values[i], values[i + 1]);
        return SERVER.db.table("orderfees").insert(f).getString("id");
    }

    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static List<JSONObject> fees(JSONObject order) {
        return SERVER.db.table("orderfees").where(f -> order.getString("id").equals(f.getString("order_id")));
    }

    /** An open shop of a new user; its id. */
    private static String shop() {
        return shop(AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "店主")).getString("id");
    }

    /** Makes the user an open shop (a copy of seeded shop 2); the user's row. */
    private static JSONObject shop(JSONObject owner) {
        // The seeded shop 2 is copied under the owner's id, so the owner opens as a shop with shop
        // 2's name and phone.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("2").clone();
        shop.put("id", owner.getString("id"));
        SERVER.db.table("shops").put(shop);
        return owner;
    }

    private static JSONObject address(JSONObject user, String contact, String isDefault) {
        JSONObject a = new JSONObject();
        // Every address carries the phone 13800000000 and the same Jinan location.
        String[] fields = {"contact", contact, "phone", "13800000000", "province_id", "370000", "pro_name", "山东省", "city_id", "370100",
                "city_name", "济南市", "dist_id", "370102", "dist_name", "历下区", "position", "泉城广场", "address", "3号楼2单元",
                "slat", "36.6610", "slng", "117.0210", "is_default", isDefault, "client_id", user.getString("id")};
        for (int i = 0; i < fields.length; i += 2) a.put(fields[i], fields[i + 1]);
        return SERVER.db.table("addresses").insert(a);
    }

    private static JSONObject message(String to, String orderId) {
        // null when the recipient got no message about that order.
        return SERVER.db.table("messages").first(m -> to.equals(m.getString("client_id")) && orderId.equals(m.getString("order_id")));
    }

    /**
     * Lists the view and all its descendants depth-first, the view first.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }
}
