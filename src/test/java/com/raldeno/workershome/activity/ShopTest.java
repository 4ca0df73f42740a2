/*
 * Drives the app's shop, advert and district-agent screens from end to end under Robolectric
 * against an in-process backend, and checks both what the screens show and the rows the backend
 * stores. Each test logs a user in through TestUser, seeds or edits backend tables through
 * SERVER.db, and reaches screens either from the Mine tab or by building activities directly. It
 * drives them with the TestUi helpers and waits for asynchronous results with TestBackend.waitFor
 * instead of asserting at once. The private helpers at the end wrap the tap-then-wait sequences
 * the screens need, and mine() shares the cached main activity within a test. Reviews are moved
 * along by HTTP requests to the backend's admin path.
 */
package com.raldeno.workershome.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUi;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Server;
import backend.ShopApi;
import phone.Phone;

import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.dialogView;
import static com.raldeno.workershome.TestUi.next;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric with fixed width and height qualifiers, so the views a test lays out and
 * counts, such as the district dialog's rows, are measured at one known screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class ShopTest {

    /**
     * One backend shared by every test. Tests read and write its tables directly, so a row added
     * for one test stays unless that test removes it.
     */
    private static final Server SERVER = TestBackend.SERVER;
    /**
     * The Robolectric application, used to build intents, to save preferences and to reach the
     * shadow that tracks popup windows.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until mine() first launches the app. JUnit makes a new instance for each test, so each
     * test launches through mine() at most once.
     */
    private Activity main;

    static {
        // Set in a static initializer so the property is in place before any test builds an
        // activity. The release screen's city check further down expects the city given here.
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
    }

    @Test
    public void aUserAppliesForAShopOfABusinessWithPhotosAPlaceAndAnSmsCodeAndIsSentToPayTheDeposit() throws Exception {
        // The logged-in user's id is the key of the shop row read back at the end, and of the
        // uploads counted on the way.
        JSONObject user = TestUser.loggedIn();
        Activity apply = mine(R.id.rl_my_shop);
        assertEquals("申请成为商家", text(apply.findViewById(R.id.tv_title)));
        ((TabLayout) apply.findViewById(R.id.tl_apply_shop)).getTabAt(1).select();
        idle();
        pop(apply, R.id.tv_service_type, "家电维修");
        // The service items appear only after the chosen type has loaded them, so the test waits
        // for one of them before ticking any boxes.
        TestBackend.waitFor(() -> find(apply.findViewById(R.id.fbl_service_project), "冰箱维修") != null);
        ((CheckBox) find(apply.findViewById(R.id.fbl_service_project), "空调维修")).setChecked(true);
        ((CheckBox) find(apply.findViewById(R.id.fbl_service_project), "冰箱维修")).setChecked(true);
        pop(apply, R.id.tv_unit, "台");
        type(apply.findViewById(R.id.et_min_price), "50");
        type(apply.findViewById(R.id.et_max_price), "200");
        type(apply.findViewById(R.id.et_describe), "上门维修各类家电");
        choose(apply, R.id.tv_province, "山东省");
        choose(apply, R.id.tv_city, "济南市");
        choose(apply, R.id.tv_area, "历下区");
        // The location picker is started as an intent. It is peeked here and consumed only after
        // the pick, and then its result intent is delivered back to apply as RESULT_OK.
        click(apply.findViewById(R.id.tv_loactin_address));
        Activity place = Robolectric.buildActivity(LocationCityActivity.class, shadowOf(apply).peekNextStartedActivity()).setup().get();
        type(place.findViewById(R.id.et_location_city), "泉城广场");
        click(place.findViewById(R.id.tv_laction));
        row((RecyclerView) place.findViewById(R.id.rv_location), "泉城广场");
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(place).getResultIntent());
        type(apply.findViewById(R.id.et_address), "泺源大街8号");
        type(apply.findViewById(R.id.et_shop_name), "好帮手家电");
        type(apply.findViewById(R.id.et_shop_number), "5");
        type(apply.findViewById(R.id.et_legal_person), "刘好");
        type(apply.findViewById(R.id.et_id), "37010219800101123X");
        // The four photo slots each go through pick, which handles one album round trip per slot.
        for (int photo : new int[]{R.id.iv_id_front_photo, R.id.iv_id_back_photo, R.id.iv_avatar, R.id.iv_project_photo}) {
            pick(apply, apply.findViewById(photo));
        }
        // Submitting before the uploads finish would send an incomplete form, so the test waits
        // until exactly four "shop" uploads exist for this client.
        TestBackend.waitFor(() -> SERVER.db.table("uploads").where(u -> "shop".equals(u.getString("source"))
                && user.getString("id").equals(u.getString("client_id"))).size() == 4);
        type(apply.findViewById(R.id.et_phone), user.getString("phone"));
        click(apply.findViewById(R.id.btn_get_code));
        TestBackend.waitFor(() -> ShadowToast.showedToast("验证码发送成功。"));
        // TestUser.smsCode supplies the code the backend sent to this phone. The send toast must
        // be seen first, so the code exists before it is read.
        type(apply.findViewById(R.id.et_code), TestUser.smsCode(user.getString("phone")));
        click(apply.findViewById(R.id.btn_submit));
        // The submit reply is asynchronous. The started payment intent is the signal that the
        // application was accepted.
        TestBackend.waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);

        Intent pay = shadowOf(apply).getNextStartedActivity();
        assertEquals(ChangePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("shop", pay.getStringExtra("type"));
        JSONObject shop = SERVER.db.table("shops").get(user.getString("id"));
        assertEquals("2", shop.getString("types"));
        assertEquals("800.00", shop.getString("cash"));
        // The stored items map item ids to names. Only the two ticked items appear, with ids 5 and
        // 7.
        assertEquals("{\"5\":\"空调维修\",\"7\":\"冰箱维修\"}", shop.getString("items"));
        assertEquals("泉城广场", shop.getString("location"));
        // The deposit is unpaid at this point. Pay_status "0" holds until the payment screen
        // finishes, which this test does not drive.
        assertEquals("0", shop.getString("pay_status"));
        assertTrue(shop.getString("icon").startsWith(SERVER.url() + "uploads/"));
    }

    @Test
    public void anApplicationMissingARequiredFieldIsRefusedBeforeAnyRequest() {
        TestUser.loggedIn();
        // The isApply extra opens the empty application form directly instead of going through the
        // Mine tab.
        Activity apply = Robolectric.buildActivity(ApplyShopActivity.class,
                new Intent(context, ApplyShopActivity.class).putExtra("isApply", true)).setup().get();
        click(apply.findViewById(R.id.btn_submit));
        // The service type is the first field checked, so an empty form is refused with its
        // message. No dialog is shown, which the test takes to mean that no request was started.
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anApplicationKeepsTheOtherItemsWhenOneIsUncheckedAndOffersANewCodeWhenTheUserComesBack() {
        JSONObject user = TestUser.loggedIn();
        ActivityController<ApplyShopActivity> controller = Robolectric.buildActivity(ApplyShopActivity.class,
                new Intent(context, ApplyShopActivity.class).putExtra("isApply", true)).setup();
        Activity apply = controller.get();
        ((TabLayout) apply.findViewById(R.id.tl_apply_shop)).getTabAt(1).select();
        idle();
        LinearLayout staff = apply.findViewById(R.id.ll_shop_scale);
        // Only the vertical bits of the gravity are compared, because the layout may also carry
        // horizontal gravity.
        assertEquals(Gravity.CENTER_VERTICAL, staff.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        pop(apply, R.id.tv_service_type, "家电维修");
        View items = apply.findViewById(R.id.fbl_service_project);
        TestBackend.waitFor(() -> find(items, "全部") != null);
        // Ticking "全部" checks every item. Unticking one item afterwards must clear "全部" and leave
        // the other items checked.
        click(find(items, "全部"));
        click(find(items, "空调维修"));
        assertTrue(((CheckBox) find(items, "冰箱维修")).isChecked());
        assertFalse(((CheckBox) find(items, "全部")).isChecked());

        type(apply.findViewById(R.id.et_phone), user.getString("phone"));
        click(apply.findViewById(R.id.btn_get_code));
        TestBackend.waitFor(() -> ShadowToast.showedToast("验证码发送成功。"));
        // the user leaves the app to read the SMS, and comes back
        controller.pause().stop().restart().resume();
        // After pause, stop, restart and resume, the code button must be back to its idle label
        // and tappable again, so the user can ask for a new code.
        assertEquals("获取验证码", text(apply.findViewById(R.id.btn_get_code)));
        assertTrue(apply.findViewById(R.id.btn_get_code).isClickable());
    }

    @Test
    public void myShopShowsItsReviewAndIsModifiedWhenRefusedThenClosedWhenApproved() throws Exception {
        JSONObject user = TestUser.loggedIn();
        String id = user.getString("id");
        // Audit "0" is a pending review, so the Mine row opens the apply screen in its waiting
        // state with submit hidden.
        JSONObject shop = shop(user, "0");
        Activity waiting = mine(R.id.rl_my_shop);
        assertTrue(waiting instanceof ApplyShopActivity);
        assertTrue(waiting.findViewById(R.id.tv_apply_waiting).isShown());
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_submit).getVisibility());

        // The refusal reason is URL-encoded because it is Chinese text carried in the query
        // string.
        admin("shopaudit?pass=0&id=" + id + "&reason=" + URLEncoder.encode("证件照片不清晰", "UTF-8"));
        Activity refused = mine(R.id.rl_my_shop);
        assertEquals("证件照片不清晰", text(refused.findViewById(R.id.tv_apply_refuse_reason)));
        // Submit is tapped twice: once on the refused screen before the name is typed, and again
        // to send the change.
        click(refused.findViewById(R.id.btn_submit));
        type(refused.findViewById(R.id.et_shop_name), "新名字家政");
        click(refused.findViewById(R.id.btn_submit));
        TestBackend.waitFor(() -> ShadowToast.showedToast("修改信息成功"));
        // The shop object here is the row that shop() put into the table, so it shows the
        // backend's edits without being read again.
        assertEquals("新名字家政", shop.getString("shop_name"));
        // A modified application returns to review, with audit_status "0", and the screen shows
        // the waiting notice again.
        assertEquals("0", shop.getString("audit_status"));
        TestBackend.waitFor(() -> refused.findViewById(R.id.tv_apply_waiting).isShown());

        admin("shopaudit?pass=1&id=" + id);
        // Approval leaves a message for the shop owner whose category is "2". The agent refusal
        // below produces category "3".
        assertEquals("2", SERVER.db.table("messages").first(m -> id.equals(m.getString("client_id"))).getString("category"));
        Activity approved = mine(R.id.rl_my_shop);
        assertEquals("预约", text(approved.findViewById(R.id.tv_right)));
        click(approved.findViewById(R.id.tv_shop_close));
        // Closing the shop asks for confirmation first. Only after the OK tap does the screen
        // finish and statu change to "0".
        click(dialogView(R.id.btn_ok));
        TestBackend.waitFor(approved::isFinishing);
        assertTrue(ShadowToast.showedToast("关闭商店成功"));
        assertEquals("0", shop.getString("statu"));
    }

    @Test
    public void anOpenShopPublishesAnAdvertPlacedOnTopWhichIsLiveOnTheHomePageOncePaid() throws Exception {
        JSONObject user = TestUser.loggedIn();
        // Audit "1" gives an approved shop that is open, which publishing an advert requires.
        shop(user, "1");
        Activity home = launch();
        home.findViewById(R.id.iv_publish_advert).performClick();
        Activity release = next(home);
        // The city comes from the location property set in the static initializer.
        assertEquals("济南市", text(release.findViewById(R.id.tv_city)));
        pick(release, release.findViewById(R.id.iv_advert_thumbnail));
        pick(release, release.findViewById(R.id.iv_advert_photo));
        pick(release, ((ViewGroup) release.findViewById(R.id.fbl_advert_detail_photo)).getChildAt(0));
        // The test waits until the detail photo slot carries a tag, which it treats as that slot's
        // upload being done. Only this one slot is filled, so one detail image is stored.
        TestBackend.waitFor(() -> ((ViewGroup) release.findViewById(R.id.fbl_advert_detail_photo)).getChildAt(0).getTag() != null);
        type(release.findViewById(R.id.et_range), "5");
        View items = release.findViewById(R.id.fbl_service_project);
        ((CheckBox) find(items, "全部")).setChecked(true);
        ((CheckBox) find(items, "日常保洁")).setChecked(false);
        assertTrue(((CheckBox) find(items, "深度保洁")).isChecked());
        type(release.findViewById(R.id.et_advert_name), "深度保洁 全屋除尘");
        type(release.findViewById(R.id.et_advert_describe), "厨房卫生间深度清洁");
        click(release.findViewById(R.id.rb_true_advert));
        type(release.findViewById(R.id.et_home_top_day), "3");
        type(release.findViewById(R.id.et_type_top_days), "2");
        // 3 home-top days and 2 category-top days give a total of 21元. The stored fees, 15.00 and
        // 6.00, work out to 5 a day and 3 a day.
        assertEquals("21元", text(release.findViewById(R.id.tv_total)));
        click(release.findViewById(R.id.btn_submit));
        Activity pay = next(release);

        assertTrue(pay instanceof ChangePaymentActivity);
        assertEquals("service", pay.getIntent().getStringExtra("type"));
        JSONObject advert = SERVER.db.table("services").get(pay.getIntent().getStringExtra("id"));
        assertEquals(user.getString("id"), advert.getString("shop_id"));
        assertEquals("0", advert.getString("paid"));
        assertEquals("15.00", advert.getString("top_fee"));
        assertEquals("6.00", advert.getString("catetop_fee"));
        assertEquals(1, advert.getJSONArray("serviceimg").size());
        // Until the placement is marked paid, paid stays "0". After that, a fresh launch's home
        // list of hot services must include the title.
        ShopApi.placementPaid(SERVER, advert.getString("id"));
        List<String> hot = new ArrayList<>();
        for (ServiceListBean.ServiceBean item : ((HomeHotRVAdapter) ((RecyclerView) launch().findViewById(R.id.rv_home)).getAdapter()).getData()) {
            hot.add(item.getTitle());
        }
        assertTrue(hot.contains("深度保洁 全屋除尘"));
    }

    @Test
    public void myAdvertsStopPublishingAtTheDailyLimitAndAreFilteredTakenDownDeletedAndOpened() {
        JSONObject user = TestUser.loggedIn();
        // A daily limit of 2 together with the two adverts created today below means a third
        // publish is refused.
        shop(user, "1").put("releaselimit", "2");
        // Both adverts are stamped with the current time, so both count toward today's limit.
        JSONObject live = advert(user, "上门保洁 今日可约", "1"), offline = advert(user, "擦玻璃 高层", "0");
        Activity mine = mine(R.id.rl_my_advertisement);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_advert);
        TestBackend.waitFor(() -> find(list, "擦玻璃 高层") != null && find(list, "上门保洁 今日可约") != null);
        click(mine.findViewById(R.id.tv_right));
        TestBackend.waitFor(() -> ShadowToast.showedToast("当日限发广告2条"));
        // The refusal must not open the release screen, so no activity has been started.
        assertNull(shadowOf(mine).getNextStartedActivity());
        ((Spinner) mine.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 lists only live adverts, so the taken-down one disappears from the
        // list.
        TestBackend.waitFor(() -> find(list, "擦玻璃 高层") == null);

        // On the live list, the row's delete control takes the advert down after confirmation:
        // status becomes "0" and the row leaves the list.
        click(list.findContainingItemView(find(list, "上门保洁 今日可约")).findViewById(R.id.tv_item_del));
        assertEquals("确认下架该广告?", text(dialogView(R.id.tv_content)));
        click(dialogView(R.id.btn_ok));
        TestBackend.waitFor(() -> find(list, "上门保洁 今日可约") == null);
        assertEquals("0", live.getString("status"));

        ((Spinner) mine.findViewById(R.id.spinner)).setSelection(2);
        TestBackend.waitFor(() -> find(list, "上门保洁 今日可约") != null);
        click(list.findContainingItemView(find(list, "擦玻璃 高层")).findViewById(R.id.tv_item_del));
        click(dialogView(R.id.btn_ok));
        TestBackend.waitFor(() -> find(list, "擦玻璃 高层") == null);
        assertNull(SERVER.db.table("services").get(offline.getString("id")));

        row(list, "上门保洁 今日可约");
        // Opening one of the user's own adverts passes its id and isMyAdvert=true to the detail
        // screen.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(live.getString("id"), open.getStringExtra("id"));
        assertTrue(open.getBooleanExtra("isMyAdvert", false));
    }

    @Test
    public void myAdvertIsRefreshedFreeThenForAFeeAndEdited() {
        JSONObject user = TestUser.loggedIn();
        // Freshfree 1 allows one free refresh. After it is used, a refresh costs money.
        shop(user, "1").put("freshfree", 1);
        JSONObject advert = advert(user, "管道疏通 当天上门", "1");
        // A fresh_time of "1" lets the later "> 1" check prove that the refresh wrote a new time.
        advert.put("fresh_time", "1");
        myAdvert("管道疏通 当天上门");
        click(dialogView(R.id.btn_dialog_refresh));
        assertEquals("刷新", text(dialogView(R.id.btn_ok)));
        click(dialogView(R.id.btn_ok));
        TestBackend.waitFor(() -> ShadowToast.showedToast("刷新成功"));
        assertTrue(advert.getLongValue("fresh_time") > 1);

        Activity again = myAdvert("管道疏通 当天上门");
        click(dialogView(R.id.btn_dialog_refresh));
        // With the free refresh used up, the button shows the price, and tapping it opens payment
        // with type "fresh" for this advert.
        assertEquals("支付(1.00元)", text(dialogView(R.id.btn_ok)));
        click(dialogView(R.id.btn_ok));
        Activity pay = next(again);
        assertTrue(pay instanceof ChangePaymentActivity);
        assertEquals("fresh", pay.getIntent().getStringExtra("type"));
        assertEquals(advert.getString("id"), pay.getIntent().getStringExtra("id"));

        Activity detail = myAdvert("管道疏通 当天上门");
        click(dialogView(R.id.btn_dialog));
        Activity edit = next(detail);
        // The edit form loads the advert asynchronously, so the test waits for the old title
        // before replacing it.
        TestBackend.waitFor(() -> "管道疏通 当天上门".equals(text(edit.findViewById(R.id.et_advert_name))));
        assertEquals("确认修改", text(edit.findViewById(R.id.btn_submit)));
        type(edit.findViewById(R.id.et_advert_name), "管道疏通 24小时上门");
        click(edit.findViewById(R.id.btn_submit));
        TestBackend.waitFor(edit::isFinishing);
        assertEquals("管道疏通 24小时上门", advert.getString("title"));
    }

    @Test
    public void aUserAppliesToBeADistrictAgentWaitsIsRefusedAndAppliesAgain() throws Exception {
        JSONObject user = TestUser.loggedIn();
        Activity apply = mine(R.id.rl_contact);
        assertEquals("应征区域代理", text(apply.findViewById(R.id.tv_title)));
        // The income text shown must match the content of the baseinfo row with key "11".
        TestBackend.waitFor(() -> text(apply.findViewById(R.id.tv_agent_income)).equals(SERVER.db.table("baseinfo").get("11").getString("content")));
        choose(apply, R.id.tv_province, "山东省");
        choose(apply, R.id.tv_city, "济南市");
        choose(apply, R.id.tv_area, "天桥区");
        // The district's status line must first say that it is open for agents, before the form is
        // filled.
        TestBackend.waitFor(() -> "*温馨提示:此区域可做代理,请申请".equals(text(apply.findViewById(R.id.tv_area_status))));
        // The agent phone is prefilled with the logged-in user's phone.
        assertEquals(user.getString("phone"), text(apply.findViewById(R.id.et_agent_phone)));
        type(apply.findViewById(R.id.et_agent_name), "周全");
        type(apply.findViewById(R.id.et_agent_id), "370105198505051234");
        type(apply.findViewById(R.id.et_address), "天桥区北园大街1号");
        click(apply.findViewById(R.id.btn_agent_submit));
        TestBackend.waitFor(() -> apply.findViewById(R.id.tv_apply_waiting).isShown());
        JSONObject agent = SERVER.db.table("agents").get(user.getString("id"));
        // A new application is stored with statu "1" and the chosen district's id, 370105 for 天桥区.
        assertEquals("1", agent.getString("statu"));
        assertEquals("370105", agent.getString("dist_id"));

        admin("agentaudit?pass=0&id=" + user.getString("id") + "&reason=" + URLEncoder.encode("身份证号不符", "UTF-8"));
        assertEquals("3", SERVER.db.table("messages").first(m -> user.getString("id").equals(m.getString("client_id"))).getString("category"));
        Activity refused = mine(R.id.rl_contact);
        assertEquals("身份证号不符", text(refused.findViewById(R.id.tv_apply_refuse_reason)));
        // As in the shop test, submit is tapped once on the refused screen and once more to resend
        // with the corrected id number.
        click(refused.findViewById(R.id.btn_agent_submit));
        type(refused.findViewById(R.id.et_agent_id), "370105198505051235");
        click(refused.findViewById(R.id.btn_agent_submit));
        TestBackend.waitFor(() -> refused.findViewById(R.id.tv_apply_waiting).isShown());
        // Reapplying puts the application back to statu "1" and stores the new card_id.
        assertEquals("1", SERVER.db.table("agents").get(user.getString("id")).getString("statu"));
        assertEquals("370105198505051235", SERVER.db.table("agents").get(user.getString("id")).getString("card_id"));
    }

    @Test
    public void aCityWithoutDistrictsOffersAnEmptyDistrictList() {
        TestUser.loggedIn();
        // A copy of an existing city row, renamed and given a new id, gives a city with no
        // districts under it. The copy keeps the original row unchanged.
        JSONObject city = (JSONObject) SERVER.db.table("areas").get("370600").clone();
        city.put("id", "371200");
        city.put("area_name", "莱芜市");
        SERVER.db.table("areas").put(city);
        try {
            Activity apply = mine(R.id.rl_contact);
            choose(apply, R.id.tv_province, "山东省");
            choose(apply, R.id.tv_city, "莱芜市");
            // The previous dialog is kept so the wait below recognises the newly opened one.
            Dialog before = ShadowDialog.getLatestDialog();
            click(apply.findViewById(R.id.tv_area));
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // The dialog's list creates its row views only on layout, so the layout must run
            // before the children are counted.
            TestUi.layOut();
            assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount());
        } finally {
            // The added city is removed in finally, so the shared backend does not keep it for
            // other tests even if an assertion fails.
            SERVER.db.table("areas").remove("371200");
        }
    }

    @Test
    public void aDistrictThatAlreadyHasAnAgentIsRefused() {
        JSONObject other = TestUser.loggedIn();
        // The first user becomes the agent of the district. The second login then applies for the
        // same district.
        agent(other, "370103");
        TestUser.loggedIn();
        // The screen is built directly because the test needs only the application form.
        Activity apply = Robolectric.buildActivity(ApplyAgentActivity.class).setup().get();
        choose(apply, R.id.tv_province, "山东省");
        choose(apply, R.id.tv_city, "济南市");
        choose(apply, R.id.tv_area, "市中区");
        TestBackend.waitFor(() -> "*温馨提示:很抱歉，此区域已有代理".equals(text(apply.findViewById(R.id.tv_area_status))));
        type(apply.findViewById(R.id.et_agent_name), "吴用");
        type(apply.findViewById(R.id.et_agent_id), "370103198505051234");
        type(apply.findViewById(R.id.et_address), "市中区经四路2号");
        click(apply.findViewById(R.id.btn_agent_submit));
        assertEquals("此区域已有代理!", ShadowToast.getTextOfLatestToast());
        // After the refusal, the district still has exactly one agent row.
        assertEquals(1, SERVER.db.table("agents").where(a -> "370103".equals(a.getString("dist_id"))).size());
    }

    @Test
    public void anAgentSeesTheShopsOfTheDistrictAndItsIncomeAndOpensAShop() {
        JSONObject user = TestUser.loggedIn();
        agent(user, "370102");
        Activity detail = mine(R.id.rl_contact);
        assertTrue(detail instanceof AgentDetailActivity);
        assertEquals("山东省济南市历下区", text(detail.findViewById(R.id.tv_agent_area)));
        int shops = SERVER.db.table("shops").where(p -> "370102".equals(p.getString("dist_id")) && "1".equals(p.getString("audit_status"))).size();
        // The shop count is taken from the backend: approved shops of the district. If 3 match,
        // the screen must show "共3家".
        TestBackend.waitFor(() -> ("共" + shops + "家").equals(text(detail.findViewById(R.id.tv_agent_number))));
        click(detail.findViewById(R.id.ll_agent_head));
        // Tapping the header opens a popup window, and the income text is read from that popup's
        // content.
        TextView income = (TextView) shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.tv_agent_income);
        assertEquals(SERVER.db.table("baseinfo").get("11").getString("content"), income.getText().toString());
        detail.onBackPressed();

        row((RecyclerView) detail.findViewById(R.id.rv_agent), "洁净家政服务部");
        // Tapping a shop row opens that shop's detail screen, which loads the name asynchronously.
        Activity shop = next(detail);
        assertTrue(shop instanceof OtherShopDetailActivity);
        TestBackend.waitFor(() -> "洁净家政服务部".equals(text(shop.findViewById(R.id.tv_shop_name))));
    }

    @Test
    public void aNextPageOfTheAgentsShopsThatFailedToLoadIsLoadedWhenTriedAgain() {
        JSONObject user = TestUser.loggedIn();
        agent(user, "370104");
        // Eleven copies of a seed shop are moved into the agent's district. Each id is the user id
        // plus the index, so the copies do not overwrite each other.
        for (int i = 0; i < 11; i++) {
            JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
            shop.put("id", user.getString("id") + "-" + i);
            shop.put("dist_id", "370104");
            SERVER.db.table("shops").put(shop);
        }
        RecyclerView list = (RecyclerView) mine(R.id.rl_contact).findViewById(R.id.rv_agent);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // With 11 rows already loaded, the list and that count are handed to TestUi.retry for the
        // case where the next page fails to load.
        TestUi.retry(list, 11);
    }

    /** A shop of the user's from the seed's first, its deposit paid, in the given review state. */
    private static JSONObject shop(JSONObject user, String audit) {
        // The seed row is cloned so that it stays as it was for other tests. The user id becomes
        // the shop id, which is how the shop is tied to its owner.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", user.getString("id"));
        shop.put("phone", user.getString("phone"));
        shop.put("audit_status", audit);
        // Only an approved shop is open. Every other review state is stored as closed.
        shop.put("statu", "1".equals(audit) ? "1" : "0");
        // Returns what put returns. Tests later read this object to see the backend's edits.
        return SERVER.db.table("shops").put(shop);
    }

    /** An advert of the user's shop from the seed's fourth (not on top), published today, on line ("1") or taken down ("0"). */
    private static JSONObject advert(JSONObject user, String title, String status) {
        // Cloning leaves the seed advert untouched. insert gives the copy its own id, which tests
        // read back through the "id" field.
        JSONObject advert = (JSONObject) SERVER.db.table("services").get("4").clone();
        advert.put("shop_id", user.getString("id"));
        advert.put("category", "1");
        advert.put("items_id", "1,2");
        advert.put("title", title);
        advert.put("status", status);
        // The creation time is the current Unix time in seconds, so the advert counts as created
        // today.
        advert.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return SERVER.db.table("services").insert(advert);
    }

    /** The user as the approved agent of the district of 济南市. */
    private static void agent(JSONObject user, String district) {
        // Statu "2" is the approved state here. The user's id becomes the agent id, so the Mine
        // row opens the agent's detail.
        JSONObject agent = new JSONObject();
        agent.put("id", user.getString("id"));
        agent.put("statu", "2");
        agent.put("province_id", "370000");
        agent.put("city_id", "370100");
        agent.put("dist_id", district);
        // The area's name is looked up in the areas table, so the district must exist there.
        agent.put("area", JSON.toJSONString(Map.of("370000", "山东省", "370100", "济南市", district,
                SERVER.db.table("areas").get(district).getString("area_name"))));
        agent.put("name", "代理人");
        agent.put("phone", user.getString("phone"));
        agent.put("card_id", "370102198001011234");
        agent.put("address", "济南市");
        SERVER.db.table("agents").put(agent);
    }

    /**
     * The app started as the launcher does (once a test), on its Mine tab, where the row is tapped: the screen it
     * opens.
     */
    private Activity mine(int row) {
        // The app is launched and switched to the Mine tab (index 3) only on the first call. Later
        // calls reuse main.
        if (main == null) {
            main = launch();
            ((BottomNavigationBar) main.findViewById(R.id.bnb_main)).selectTab(3);
            Phone.settle();
        }
        main.findViewById(row).performClick();
        // Returns the activity that the row tap started.
        return next(main);
    }

    private Activity launch() {
        // Stores appStartCount as "1" before each launch. Phone.launch then starts the app as the
        // launcher would.
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        return Phone.launch();
    }

    /** A back-office request of the replacement. */
    private static JSONObject admin(String request) {
        // Sends a GET to the backend's admin path and parses the reply body as JSON. Any failure
        // becomes an unchecked exception, so the test fails at that point.
        try (InputStream in = new URL(SERVER.url() + "admin/" + request).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** My adverts opened from the Mine tab, and the advert's own detail opened from them. */
    private Activity myAdvert(String title) {
        // Each call taps the Mine row again, so a fresh adverts list opens every time while main
        // is reused.
        Activity mine = mine(R.id.rl_my_advertisement);
        row((RecyclerView) mine.findViewById(R.id.rv_advert), title);
        return next(mine);
    }

    /** Taps the view, waits for the list popup it opens and taps its row with the text. */
    private void pop(Activity activity, int id, String name) {
        // The previous popup is kept so the wait below recognises the newly opened one.
        PopupWindow before = shadowOf((Application) context).getLatestPopupWindow();
        click(activity.findViewById(id));
        TestBackend.waitFor(() -> shadowOf((Application) context).getLatestPopupWindow() != before);
        row((RecyclerView) shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.rv_popu), name);
    }

    /** Taps the view, waits for the area list dialog it opens and picks the area. */
    private static void choose(Activity activity, int id, String name) {
        // The previous dialog is kept so that a stale dialog is not mistaken for the area list.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(id));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every row whose area name matches is clicked. If no row matches, nothing is clicked and
        // the test fails later.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((AreasBean.AreaBean) list.getItemAtPosition(i)).getArea_name())) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling runs the work the selection queued, such as loading the next level's areas.
        idle();
    }

    /** Waits for the list's row showing the text and taps it. */
    private static void row(RecyclerView list, String text) {
        // Rows fill in asynchronously, so the test waits for the text before tapping the row that
        // holds it.
        TestBackend.waitFor(() -> find(list, text) != null);
        click(list.findContainingItemView(find(list, text)));
    }

    /** Taps the view and picks a picture of the phone's in the album stand-in it opens, as a user would. */
    private static void pick(Activity activity, View view) throws Exception {
        // The picture is copied once into the public pictures folder from the backend's resources.
        // Later calls reuse that file.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        if (!picture.exists()) {
            picture.getParentFile().mkdirs();
            try (InputStream in = Server.class.getResourceAsStream("images/shop1.png")) {
                Files.copy(in, picture.toPath());
            }
        }
        click(view);
        // The album intent is consumed here so the next started activity a test checks is not this
        // one.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, request).setup().get();
        ((CheckBox) find(album.getWindow().getDecorView(), "photo.png")).setChecked(true);
        find(album.getWindow().getDecorView(), "完成").performClick();
        // The album's result code and intent are delivered back to the activity that asked for
        // them.
        shadowOf(activity).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Idling runs the work the result queued, such as the upload.
        idle();
    }

    /** The view under the root showing the text, or null. */
    private static TextView find(View root, String text) {
        // Searches depth first in child order and returns the first view whose text equals the
        // string exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }



}
