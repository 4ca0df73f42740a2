/*
 * Drives the category, search, advert detail, booking, time picker and other-shop screens under
 * Robolectric against the shared backend replacement. Tests seed shops, adverts and addresses
 * straight into SERVER.db through the shop, advert and address helpers. They then build a screen
 * from an intent, poll with TestBackend.waitFor until the network replies are in, and check both
 * the views and what the requests left in the tables. Lists are read from their adapters' data
 * through titles; other text comes from the view tree through texts. Booking tests go from the
 * detail screen to AppointmentActivity, then to the address and time pickers, and hand each
 * picker's result back with receiveResult, as the system would.
 */
package com.raldeno.workershome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.adapter.SelTimeItemRVAdapter;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.myinfo.AddressManagementActivity;
import com.raldeno.workershome.myinfo.MyOrderActivity;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import backend.AccountApi;
import backend.Server;

import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static final Server SERVER = TestBackend.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCategorysAdvertsAreSortedByDefaultSalesOrDistancePagedAndRefreshed() throws Exception {
        // The near shop stands at the very position sent to the category screen; the far one is
        // about 30 km away (0.157° north, 0.242° east).
        String near = shop(22.5431, 114.0579), far = shop(22.7000, 114.3000);
        // Inserts alternate far then near, so fresh_time rises in the order far0, near0, far1, …
        // near5. Far adverts sell 100 to 105, near ones 0 to 5.
        for (int i = 0; i < 6; i++) {
            advert(far, "远处疏通" + i, 100 + i, "5", "440300");
            advert(near, "附近疏通" + i, i, "5", "440300");
        }
        Intent intent = new Intent(context, ServiceCateActivity.class).putExtra("category", "5").putExtra("cityId", "440300")
                .putExtra("latitude", "22.5431").putExtra("longitude", "114.0579");
        ServiceCateActivity cate = Robolectric.buildActivity(ServiceCateActivity.class, intent).setup().get();
        ViewPager pager = cate.findViewById(R.id.vp_cate);
        // Category "5" must open on page 4 of eight, titled 管道疏通. The wait also needs a page whose
        // list already has rows.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 8 && pager.getCurrentItem() == 4 && page(pager) != null);
        assertEquals("管道疏通", pager.getAdapter().getPageTitle(4));
        View page = page(pager);
        RecyclerView list = page.findViewById(R.id.rv_cate);
        // The default order is newest fresh_time first: near5 was inserted last, far5 just before
        // it, and near4 before that.
        assertEquals(List.of("附近疏通5", "远处疏通5", "附近疏通4"), titles(list).subList(0, 3));
        // The first page holds ten of the twelve adverts.
        assertEquals(10, titles(list).size());
        ShadowToast.reset();
        // Offline, scrolling to the footer at index 10 asks for the next page. That request fails
        // with the network toast and leaves the ten rows.
        TestBackend.offline(() -> {
            list.scrollToPosition(10);
            TestBackend.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(10, titles(list).size());
        // Back online, tapping the footer row retries the page and brings the last two adverts,
        // twelve in all.
        click(row(list, 10, 0));
        TestBackend.waitFor(() -> titles(list).size() == 12);

        // Sorted by sales, the far adverts lead with 105, 104 and 103.
        page.findViewById(R.id.rb_cate_volume).performClick();
        TestBackend.waitFor(() -> titles(list).get(0).equals("远处疏通5"));
        assertEquals(List.of("远处疏通5", "远处疏通4", "远处疏通3"), titles(list).subList(0, 3));

        // After rb_cate_credit the six near adverts come first. The top row shows 0m, since the
        // near shop sits at the request's position.
        page.findViewById(R.id.rb_cate_credit).performClick();
        TestBackend.waitFor(() -> titles(list).get(0).startsWith("附近"));
        assertTrue(titles(list).subList(0, 6).stream().allMatch(t -> t.startsWith("附近")));
        list.scrollToPosition(0);
        // The scroll back to the top is idled so that the first rows are bound before their texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("0m"));

        // The new near advert gets the largest fresh_time, and a pull on this sort must bring it
        // into the list.
        advert(near, "附近新到疏通", 0, "5", "440300");
        pull(page.findViewById(R.id.srl_cate));
        TestBackend.waitFor(() -> titles(list).contains("附近新到疏通"));

        // Back on the default order, the new advert comes first and near5 second, so far5 reaching
        // index 2 marks the reload.
        page.findViewById(R.id.rb_cate_defult).performClick();
        TestBackend.waitFor(() -> titles(list).get(2).equals("远处疏通5"));
        // A second pull must end with the spinner stopped and the same newest-first order.
        SwipeRefreshLayout srl = page.findViewById(R.id.srl_cate);
        pull(srl);
        TestBackend.waitFor(() -> !srl.isRefreshing());
        assertEquals(List.of("附近新到疏通", "附近疏通5", "远处疏通5"), titles(list).subList(0, 3));
    }

    @Test
    public void aServiceWithoutAPictureShowsThePlaceholderInARecycledRow() {
        String shop = shop(22.5431, 114.0579);
        // The advert without a picture is inserted first, so it has the oldest fresh_time and ends
        // up tenth of the ten rows.
        advert(shop, "换锁无图", 0, "6", "440300").remove("icon");
        for (int i = 0; i < 9; i++) advert(shop, "换锁" + i, i, "6", "440300");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)
                .putExtra("cityId", "440300").putExtra("latitude", "22.5431").putExtra("longitude", "114.0579")).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("换锁", true);
        // The wait needs every row laid out so far to show a real picture, so the later check sees
        // the placeholder in a row view that had been showing a picture.
        TestBackend.waitFor(() -> titles(list).size() == 10 && list.getChildCount() > 1
                && IntStream.range(0, list.getChildCount()).noneMatch(i -> placeholder(list.getChildAt(i).findViewById(R.id.iv_item_advent_pic))));
        // Rows one to eight are brought on screen one after another, moving the list down step by
        // step before row nine is bound.
        for (int p = 1; p < 9; p++) row(list, p, 0);
        assertEquals("换锁无图", titles(list).get(9));
        // Row nine's picture must be the mobile_default placeholder, not an image left over from
        // an earlier binding.
        assertTrue(placeholder(row(list, 9, R.id.iv_item_advent_pic)));
    }

    @Test
    public void aSearchFindsByKeywordKeepsTheLastTenWordsAndShowsTheEmptyViewWithoutMatch() {
        // Ten saved words, oldest (w0) first.
        SharedPreferencesUtil.save(context, "searchStrings", "w0,w1,w2,w3,w4,w5,w6,w7,w8,w9");
        Intent intent = new Intent(context, SearchActivity.class).putExtra("cityId", "370100")
                .putExtra("latitude", "36.6600").putExtra("longitude", "117.0300");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchView field = search.findViewById(R.id.sv_search);
        RecyclerView list = search.findViewById(R.id.rv_search);
        // Submitting 保洁 searches city 370100 at the given position and must return exactly two
        // adverts.
        field.setQuery("保洁", true);
        TestBackend.waitFor(() -> titles(list).size() == 2);
        assertEquals(List.of("日常保洁 家庭保洁上门服务", "新房开荒保洁 深度清洁"), titles(list));
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_advent_title)).getText();
        // The keyword is coloured wherever it occurs. In 日常保洁 家庭保洁上门服务, 保洁 starts at index 2
        // (after 日常) and at index 7 (after 日常保洁, a space and 家庭).
        assertEquals(List.of(2, 7), spanStarts(title));
        // The history stays at ten words: w0 is dropped and 保洁 is appended last.
        assertEquals("w1,w2,w3,w4,w5,w6,w7,w8,w9,保洁", SharedPreferencesUtil.get(context, "searchStrings"));

        field.setQuery("火箭维修", true);
        TestBackend.waitFor(() -> titles(list).isEmpty());
        // With no match, the adapter has no data and the only text left in the list is the empty
        // view's 暂无数据.
        assertEquals(List.of("暂无数据"), texts(list));
    }

    @Test
    public void theDetailShowsTheShopPriceItemsDescriptionAndReviewsAndCallsTheShop() {
        // The view count is read before the screen opens, because opening the detail must raise it
        // by exactly one.
        int views = SERVER.db.table("services").get("1").getIntValue("view_num");
        ServiceDetailActivity detail = detail("1");
        assertEquals("洁净家政服务部", text(detail.findViewById(R.id.tv_shop_name)));
        assertEquals("家政保洁", text(detail.findViewById(R.id.tv_service_type)));
        assertEquals("50.00~120.00元/小时", text(detail.findViewById(R.id.tv_price)));
        assertEquals("山东省济南市历下区泉城广场泺源大街1号", text(detail.findViewById(R.id.tv_shop_address)));
        assertEquals("已交保证金:500.00元", text(detail.findViewById(R.id.tv_bond)));
        assertEquals(views + 1, SERVER.db.table("services").get("1").getIntValue("view_num"));
        assertEquals(List.of("日常保洁", "深度保洁"), texts(detail.findViewById(R.id.fbl_service_project)));
        assertEquals("擦窗、拖地、厨卫清洁，按小时计费。", text(detail.findViewById(R.id.tv_describe)));
        // Only one photo of the advert is shown.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_photos)).getChildCount());
        RecyclerView reviews = detail.findViewById(R.id.rv_evaluate);
        // Reviews arrive on their own request, so they are waited for apart from the detail.
        TestBackend.waitFor(() -> reviews.getAdapter().getItemCount() >= 2);
        List<String> shown = texts(reviews);
        assertTrue(shown.toString(), shown.contains("开荒保洁做得仔细，价格合理。") && shown.contains("张师傅"));

        // CALL_PHONE is granted first, so the tap on the call icon must start ACTION_CALL with the
        // shop's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_call_shop));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000001"), call.getData());
    }

    @Test
    public void aFavouriteNeedsALoginThenIsAddedAndRemovedAndTheCollectionHearsOfIt() {
        ServiceDetailActivity detail = detail("3");
        // With nobody logged in, the favourite tap starts LoginActivity.
        click(detail.findViewById(R.id.tv_collection));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        String me = TestUser.loggedIn().getString("id");
        // store_num is read after login and before the tap: adding a favourite raises it by one
        // and removing it restores it.
        int stored = SERVER.db.table("services").get("3").getIntValue("store_num");
        click(detail.findViewById(R.id.tv_collection));
        TestBackend.waitFor(() -> "已收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        assertNotNull(SERVER.db.table("favorites").first(f -> me.equals(f.getString("client_id")) && "3".equals(f.getString("service_id"))));
        assertEquals(stored + 1, SERVER.db.table("services").get("3").getIntValue("store_num"));
        // a new visit knows it
        assertEquals("已收藏", text(detail("3").findViewById(R.id.tv_collection)));

        // Clicking again on the first detail screen removes the favourite, and no favourite row of
        // the user remains.
        click(detail.findViewById(R.id.tv_collection));
        TestBackend.waitFor(() -> "收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        assertNull(SERVER.db.table("favorites").first(f -> me.equals(f.getString("client_id"))));
        assertEquals(stored, SERVER.db.table("services").get("3").getIntValue("store_num"));
        // what MyCollectionActivity reads to drop the row it opened
        detail.onBackPressed();
        // Going back leaves a result whose isFavorite extra is "0" after the removal.
        assertEquals("0", shadowOf(detail).getResultIntent().getStringExtra("isFavorite"));
    }

    @Test
    public void aBookingTakesAFreeSlotAnAddressAndItemsAndOpensMyOrders() {
        String me = TestUser.loggedIn().getString("id");
        JSONObject home = address(me);
        ServiceDetailActivity detail = detail("3");
        click(detail.findViewById(R.id.btn_appointment));
        // The booking screen is built from the intent the detail screen started.
        AppointmentActivity book = Robolectric.buildActivity(AppointmentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        pickAddress(book, home);
        // Day 1, slot 2 is chosen; its time text ends in 09:00.
        String time = pickTime(book, 1, 2);
        assertTrue(text(book.findViewById(R.id.tv_appointment_time)).endsWith("09:00"));
        ((CheckBox) book.findViewById(R.id.fbl_appointment_service_project).findViewWithTag("6")).setChecked(true);
        // With address, time and item 6 set, the booking request runs, and the screen finishes
        // once it succeeds.
        click(book.findViewById(R.id.btn_appointment));
        TestBackend.waitFor(book::isFinishing);

        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Success also opens MyOrderActivity and finishes the detail screen.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        JSONObject order = SERVER.db.table("orders").first(o -> me.equals(o.getString("client_id")));
        assertEquals("0", order.getString("statu"));
        // Advert 3 belongs to shop "2". The new order carries that shop, the chosen time as a
        // one-element list, item "6" and a copy of the address.
        assertEquals("2", order.getString("shop_id"));
        assertEquals(List.of(time), order.getJSONArray("time"));
        assertEquals(List.of("6"), order.getJSONArray("items"));
        assertEquals(home.getString("contact"), order.getJSONObject("address").getString("contact"));
        // A message to the shop's user "2" about this order must be stored.
        assertNotNull(SERVER.db.table("messages").first(m -> "2".equals(m.getString("client_id"))
                && order.getString("id").equals(m.getString("order_id"))));
        // Reopened, the time picker shows the booked slot with status "2".
        assertEquals("2", slot(book, 1, 2));
    }

    @Test
    public void aPendingBookingIsMovedToAnotherSlot() {
        String me = TestUser.loggedIn().getString("id");
        String home = address(me).getString("id");
        // Two days ahead at 10:00, in the same date-time form that pickTime answers.
        String first = LocalDate.now().plusDays(2) + " 10:00:00";
        WorkersHomeNetwork network = new WorkersHomeNetwork(context);
        // The order is created straight through the network layer, for advert 5 with item 9,
        // without going through the screens.
        network.orderCreate(null, "5", "", home, new ArrayList<>(List.of(first)), new ArrayList<>(List.of("9")));
        TestBackend.waitFor(() -> SERVER.db.table("orders").first(o -> me.equals(o.getString("client_id"))) != null);
        JSONObject row = SERVER.db.table("orders").first(o -> me.equals(o.getString("client_id")));
        // the order as the order detail hands it on
        JSONObject order = Server.pick(row, "id", "statu", "shop_id", "service_id", "addr_id", "time", "items", "address");
        // The service part carries shop 4 and the advert's items as a JSON map from item id to
        // name. The booking screen's checkboxes are tagged by those ids.
        JSONObject service = new JSONObject();
        service.put("shop_id", "4");
        service.put("item", "{\"9\":\"水管安装\",\"10\":\"电路维修\",\"11\":\"灯具安装\"}");
        order.put("service", service);
        // With an order extra, the booking screen edits that order: it shows the order's time and
        // checks the order's item.
        Intent intent = new Intent(context, AppointmentActivity.class).putExtra("serviceId", "5").putExtra("shopId", "4")
                .putExtra("order", JSON.parseObject(order.toJSONString(), OrderInfoBean.OrderBean.class));
        AppointmentActivity book = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        assertEquals(first, text(book.findViewById(R.id.tv_appointment_time)));
        assertTrue(((CheckBox) book.findViewById(R.id.fbl_appointment_service_project).findViewWithTag("9")).isChecked());

        // The order is moved to day 3, slot 4.
        String time = pickTime(book, 3, 4);
        click(book.findViewById(R.id.btn_appointment));
        TestBackend.waitFor(book::isFinishing);
        assertEquals("修改预约成功", ShadowToast.getTextOfLatestToast());
        // The row fetched before the change is read again and holds the new time. Status stays "0"
        // and the user still has a single order, so the order was changed in place.
        assertEquals(List.of(time), row.getJSONArray("time"));
        assertEquals("0", row.getString("statu"));
        assertEquals(1, SERVER.db.table("orders").where(o -> me.equals(o.getString("client_id"))).size());
        // Day 2, slot 4 on the time picker reads status "1".
        assertEquals("1", slot(book, 2, 4));
    }

    @Test
    public void aBookingWithoutAddressOrTimeAndOneOfYourOwnAdvertAreRefusedBeforeAnyRequest() {
        String me = TestUser.loggedIn().getString("id");
        // The order count is taken first; no refused attempt may change it.
        int orders = SERVER.db.table("orders").rows().size();
        ServiceDetailActivity detail = detail("1");
        click(detail.findViewById(R.id.btn_appointment));
        AppointmentActivity book = Robolectric.buildActivity(AppointmentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // With neither address nor time set, the address is asked for first; once an address is
        // set, the time is asked for.
        click(book.findViewById(R.id.btn_appointment));
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        pickAddress(book, address(me));
        click(book.findViewById(R.id.btn_appointment));
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());

        // Storing a copy of seeded shop 1 under the user's id makes the user a shop. That shop's
        // new advert in 370100 is then opened.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", me);
        SERVER.db.table("shops").put(shop);
        ServiceDetailActivity mine = detail(advert(me, "我的保洁", 0, "1", "370100").getString("id"));
        click(mine.findViewById(R.id.btn_appointment));
        // Booking one's own advert stops at a toast, with no booking screen started and no request
        // made.
        assertEquals("个人广告无法下单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertEquals(orders, SERVER.db.table("orders").rows().size());
    }

    @Test
    public void anotherShopsProfileShowsItsFormReadOnly() {
        TestUser.loggedIn();
        OtherShopDetailActivity shop = Robolectric.buildActivity(OtherShopDetailActivity.class,
                new Intent(context, OtherShopDetailActivity.class).putExtra("shopId", "1")).setup().get();
        ViewGroup items = shop.findViewById(R.id.fbl_service_project);
        // The form is read once its four service item checkboxes are in.
        TestBackend.waitFor(() -> items.getChildCount() == 4);
        assertEquals("洁净家政服务部", text(shop.findViewById(R.id.tv_shop_name)));
        assertEquals("个体户", text(shop.findViewById(R.id.tv_shop_type)));
        assertEquals("6", text(shop.findViewById(R.id.tv_shop_number)));
        assertEquals("家政保洁", text(shop.findViewById(R.id.tv_service_type)));
        assertEquals("小时", text(shop.findViewById(R.id.tv_unit)));
        assertEquals("120.00", text(shop.findViewById(R.id.tv_max_price)));
        assertEquals("济南市", text(shop.findViewById(R.id.tv_city)));
        assertEquals("历下区", text(shop.findViewById(R.id.tv_area)));
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            CheckBox item = (CheckBox) items.getChildAt(i);
            // Every item is disabled, and only the shop's own items are checked.
            assertTrue(!item.isEnabled());
            if (item.isChecked()) checked.add(item.getText().toString());
        }
        assertEquals(List.of("日常保洁", "深度保洁", "开荒保洁"), checked);
    }

    private static ServiceDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("id", id).putExtra("isMyAdvert", false);
        // TestBackend.show builds the screen while holding the db lock, so its first frame is laid
        // out before the backend answers.
        ServiceDetailActivity detail = TestBackend.show(ServiceDetailActivity.class, intent);
        // The detail counts as loaded once both the shop name and the description are filled in.
        TestBackend.waitFor(() -> !text(detail.findViewById(R.id.tv_shop_name)).isEmpty()
                && !text(detail.findViewById(R.id.tv_describe)).isEmpty());
        return detail;
    }

    /** Opens the address picker from the booking screen and comes back with the address it hands back. */
    private static void pickAddress(AppointmentActivity book, JSONObject address) {
        // The picker itself is never built. The address row is turned into the picker's bean by a
        // JSON round trip and returned as RESULT_OK.
        click(book.findViewById(R.id.ll_appointment_address));
        Intent picker = shadowOf(book).getNextStartedActivity();
        assertEquals(AddressManagementActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(book).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("address", JSON.parseObject(address.toJSONString(), AddressBean.AddresslistBean.class)));
    }

    /** Opens the time picker from the booking screen, taps the slot of the day (0 today) and goes back with it. */
    private static String pickTime(AppointmentActivity book, int day, int slot) {
        click(book.findViewById(R.id.ll_appointment_time));
        Intent intent = shadowOf(book).getNextStartedActivity();
        SelTimeActivity sel = Robolectric.buildActivity(SelTimeActivity.class, intent).setup().get();
        RecyclerView times = day(sel, day);
        click(row(times, slot, 0));
        // The chosen slot is read before the confirm button finishes the picker.
        ServiceTimeBean.ServiceTime chosen = sel.getSelTime();
        click(sel.findViewById(R.id.btn));
        // The picker's result intent goes back to the booking screen against the intent that
        // started the picker.
        shadowOf(book).receiveResult(intent, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        // The answer joins the slot's date and time with a space, the form the booking tests
        // compare with an order's time list.
        return chosen.getParentTime() + " " + chosen.getTime();
    }

    /** The status the time picker of the booking screen now shows for the slot of the day. */
    private static String slot(AppointmentActivity book, int day, int slot) {
        // A new picker is built from the booking screen's next started intent, so the statuses
        // come from a fresh load.
        click(book.findViewById(R.id.ll_appointment_time));
        SelTimeActivity sel = Robolectric.buildActivity(SelTimeActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        return ((SelTimeItemRVAdapter) day(sel, day).getAdapter()).getItem(slot).getStatus();
    }

    /** The slot grid of the day on the time picker, once loaded and shown. */
    private static RecyclerView day(SelTimeActivity sel, int day) {
        ViewPager pager = sel.findViewById(R.id.vp);
        // The pager must hold seven days before one of them is chosen.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 7);
        // Switching pages without smooth scrolling and idling the looper lays the page out at
        // once.
        pager.setCurrentItem(day, false);
        shadowOf(Looper.getMainLooper()).idle();
        String date = LocalDate.now().plusDays(day).toString();
        // The pager's children need not follow page order, so the grid is found by the date of its
        // first slot: for day 1, tomorrow's ISO date.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv_item_appointment);
            if (date.equals(((SelTimeItemRVAdapter) rv.getAdapter()).getItem(0).getParentTime())) return rv;
        }
        throw new AssertionError("no page for " + date);
    }

    /** A shop opened by a new user at the position in 深圳市, a copy of seeded shop 1 otherwise; its id. */
    private static String shop(double lat, double lng) {
        // The copy keeps seeded shop 1's fields but takes the new user's id as its own, and the
        // given position as strings in slat and slng.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", AccountApi.newUser(SERVER, TestUser.newPhone(), TestUser.PWD, "店主").getString("id"));
        shop.put("slat", String.valueOf(lat));
        shop.put("slng", String.valueOf(lng));
        // put answers the stored row, whose id is the new user's id.
        return SERVER.db.table("shops").put(shop).getString("id");
    }

    /** The shown page of the category pager, once its list has rows. */
    private static View page(ViewPager pager) {
        // Answers the first child page whose list already has adverts, or null while none has;
        // waitFor polls this.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rv_cate);
            if (!titles(list).isEmpty()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Whether the view is a picture showing the placeholder of a service. */
    private boolean placeholder(View picture) {
        // A missing view counts as no placeholder. Drawables are compared by constant state
        // because each getDrawable call answers a new Drawable object.
        return picture != null && ((ImageView) picture).getDrawable().getConstantState().equals(context.getDrawable(R.mipmap.mobile_default).getConstantState());
    }

    /** The titles of the adverts a list holds. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows not laid out count as well; the
        // adapter must be a HomeHotRVAdapter.
        for (ServiceListBean.ServiceBean s : ((HomeHotRVAdapter) list.getAdapter()).getData()) titles.add(s.getTitle());
        return titles;
    }

    private static List<Integer> spanStarts(Spanned text) {
        List<Integer> starts = new ArrayList<>();
        // Only foreground-colour spans are counted, and their starts are sorted, because getSpans
        // need not answer them in text order.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) starts.add(text.getSpanStart(span));
        Collections.sort(starts);
        return starts;
    }

    /**
     * Drags the list down from its top as a finger would and lets go. The spinner's animation, at whose end the layout
     * calls its refresh listener, does not run without drawing, so the listener is then called as it would.
     */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // All events share the down time t. Moves run from y 100 to 1000 in steps of 100, at t+100
        // to t+1000, far past the start at y 50.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        // Released that far down, the layout must already be in its refreshing state.
        assertTrue(view.isRefreshing());
        // The listener is read from the private mListener field by reflection and then called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** An address of the user, as the address screens leave it. */
    private static JSONObject address(String clientId) {
        // The address is not a default one (is_default "0"). The row is inserted and answered with
        // the id the table gives it.
        JSONObject a = new JSONObject();
        String[] fields = {"contact", "刘女士", "phone", "13800000000", "province_id", "370000", "pro_name", "山东省", "city_id", "370100",
                "city_name", "济南市", "dist_id", "370102", "dist_name", "历下区", "position", "泉城广场", "address", "3号楼2单元",
                "slat", "36.6610", "slng", "117.0210", "is_default", "0"};
        for (int i = 0; i < fields.length; i += 2) a.put(fields[i], fields[i + 1]);
        a.put("client_id", clientId);
        return SERVER.db.table("addresses").insert(a);
    }

    /** An advert of the shop, put on line, a copy of seeded advert 4 otherwise. */
    private static JSONObject advert(String shopId, String title, int sales, String category, String city) {
        // Copies seeded advert 4 and overrides its shop, title, sales (ord_num), category and city
        // code.
        JSONObject v = (JSONObject) SERVER.db.table("services").get("4").clone();
        v.put("shop_id", shopId);
        v.put("title", title);
        v.put("ord_num", String.valueOf(sales));
        v.put("category", category);
        v.put("s_city_id", city);
        // fresh_time is the current second plus the table's row count, so later inserts rank newer
        // even within one second. With 40 rows, an insert at second T gets T+40 and the next one
        // gets at least T+41.
        v.put("fresh_time", String.valueOf(System.currentTimeMillis() / 1000 + SERVER.db.table("services").rows().size()));
        return SERVER.db.table("services").insert(v);
    }

    /** The texts of the view's text views, in layout order. */
    private static List<String> texts(View view) {
        // Walks the tree depth first, so a view's texts come before those of its later siblings.
        // Views that are neither TextView nor ViewGroup add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
