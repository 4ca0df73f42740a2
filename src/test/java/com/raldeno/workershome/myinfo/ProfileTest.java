/*
 * Robolectric tests that drive the Mine tab and the screens it opens against the shared test
 * server, and check both what the screens show and what the server's tables hold afterwards. Each
 * test logs a user in with TestUser.loggedIn() and seeds rows straight into SERVER.db. It then
 * opens a screen, either through the Mine tab with mine() or directly with
 * Robolectric.setupActivity, and moves on to each next screen with follow(). Requests finish in
 * the background, so results are awaited with TestBackend.waitFor conditions or with settle().
 * Tests that change seeded server data (a user's shop, the version code) undo it in finally
 * blocks, because SERVER is static and later tests see the same data.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.activity.AboutDeveloperActivity;
import com.raldeno.workershome.activity.LocationCityActivity;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.fragment.MyInfoFragment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.TimeUtil;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import backend.ForumApi;
import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.dialogView;
import static com.raldeno.workershome.TestUi.retry;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.tap;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric simulates activities, dialogs, toasts and the main looper on the JVM, so the shadows
 * used below can read started intents and feed activity results back by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * One server for every test in the class. Rows put into its tables persist across tests unless
     * a test removes them.
     */
    private static final Server SERVER = TestBackend.SERVER;
    /**
     * Used for the stored login values (userKey, userPwd), the login check and the cache
     * directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void myCentreShowsTheServersStateAndAPullRefreshesIt() throws Exception {
        // The user object is the server's own row. Putting a field into it changes what the next
        // request returns, which the refresh check further down relies on.
        JSONObject user = TestUser.loggedIn();
        user.put("nickname", "小王");
        // The balance shown is rich plus money: 12.50 + 3.20 = 15.70. After rich becomes 100.00 it
        // is 100.00 + 3.20 = 103.20.
        user.put("rich", "12.50");
        user.put("money", "3.20");
        user.put("score", "35");
        // A shop row under the user's id with statu "1" is what makes tv_state visible.
        JSONObject shop = new JSONObject();
        shop.put("id", user.getString("id"));
        shop.put("statu", "1");
        SERVER.db.table("shops").put(shop);
        try {
            View mine = mine();
            assertEquals("小王", text(mine.findViewById(R.id.tv_name)));
            assertEquals("15.70", text(mine.findViewById(R.id.tv_rich)));
            assertEquals("35", text(mine.findViewById(R.id.tv_score)));
            // Before signing in, tv_sign shows today's date in yyyy-MM-dd form and the status text
            // reads "签到".
            assertEquals(TimeUtil.getCurrentTime("yyyy-MM-dd"), text(mine.findViewById(R.id.tv_sign)));
            assertEquals("签到", text(mine.findViewById(R.id.tv_sign_status)));
            assertTrue(mine.findViewById(R.id.tv_state).isShown());

            user.put("rich", "100.00");
            SwipeRefreshLayout srl = (SwipeRefreshLayout) mine.findViewById(R.id.srl_my_info);
            // The refresh listener is only held in SwipeRefreshLayout's private mListener field,
            // so it is read by reflection and called directly instead of simulating a pull
            // gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Refreshing is switched on before onRefresh so that waiting for it to go off really
            // waits for the reload's answer.
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
            TestBackend.waitFor(() -> !srl.isRefreshing());
            assertEquals("103.20", text(mine.findViewById(R.id.tv_rich)));
        } finally {
            // Removes the shop again so other tests see the user without one.
            SERVER.db.table("shops").remove(user.getString("id"));
        }
    }

    @Test
    public void signingInRaisesThePointsOnceADay() {
        // Signing in twice must add points only once and leave a single points row.
        JSONObject user = TestUser.loggedIn();
        View mine = mine();
        click(mine.findViewById(R.id.ll_sign_time));
        // The status text switches to "已签到" once the server's answer has reached the screen.
        TestBackend.waitFor(() -> "已签到".equals(text(mine.findViewById(R.id.tv_sign_status))));
        // The shown score is expected to equal the configured sign_score on its own.
        String score = SERVER.db.conf.getString("sign_score");
        assertEquals(score, text(mine.findViewById(R.id.tv_score)));

        click(mine.findViewById(R.id.ll_sign_time));
        // A second tap may or may not send a request, so this waits until the network thread stays
        // idle rather than for a visible change.
        settle();
        assertEquals(score, user.getString("score"));
        // Exactly one points row for this user proves the second tap was not recorded.
        assertEquals(1, SERVER.db.table("points").where(p -> user.getString("id").equals(p.getString("client_id"))).size());
    }

    @Test
    public void editTheProfileAvatarFromTheAlbumGenderNicknameAndBirthday() throws Exception {
        JSONObject user = TestUser.loggedIn();
        // The album picker lists files in the public Pictures directory, so a bundled server image
        // is copied there as me.png for it to find.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (InputStream in = Server.class.getResourceAsStream("images/shop1.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        View mine = mine();
        click(mine.findViewById(R.id.tv_info));
        // The Mine view's context is the MainActivity, whose last started activity is the info
        // screen.
        InfoActivity info = (InfoActivity) follow(mine.getContext());
        // The phone field filling in marks the profile as loaded.
        TestBackend.waitFor(() -> user.getString("phone").equals(text(info.findViewById(R.id.tv_info_phone))));

        click(info.findViewById(R.id.rl_avatar));
        // The avatar row opens a bottom menu; this taps its album entry.
        menu(info, "从相册中选择");
        // The info screen started the album for a result. The album is built from that same
        // intent, driven by its own views, and its result is passed back by hand because
        // Robolectric does not route results between activities.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
        click(byText(album.getWindow().getDecorView(), "me.png"));
        click(byText(album.getWindow().getDecorView(), "完成"));
        shadowOf(info).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The icon becomes a URL under the server's uploads/ path once the upload and profile
        // update are done.
        TestBackend.waitFor(() -> user.getString("icon").startsWith(SERVER.url() + "uploads/"));
        // The upload row records "userinfo" as its source.
        assertEquals("userinfo", SERVER.db.table("uploads").first(u -> user.getString("id").equals(u.getString("client_id"))).getString("source"));

        click(info.findViewById(R.id.rl_info_gender));
        menu(info, "女");
        // Choosing "女" stores sex as "2", and the gender row then shows "女".
        TestBackend.waitFor(() -> "2".equals(user.getString("sex")));
        assertEquals("女", text(info.findViewById(R.id.tv_info_gender)));

        click(info.findViewById(R.id.rl_info_name));
        ModifyInfoActivity name = (ModifyInfoActivity) follow(info);
        assertEquals("修改昵称", text(name.findViewById(R.id.tv_title)));
        // Saving an empty nickname only shows a toast and leaves the screen open.
        click(name.findViewById(R.id.tv_right));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(name.findViewById(R.id.et_name), "老王");
        click(name.findViewById(R.id.tv_right));
        // The edit screen finishes only after the server accepted the nickname.
        TestBackend.waitFor(name::isFinishing);
        assertEquals("老王", user.getString("nickname"));

        click(info.findViewById(R.id.rl_info_birthday));
        // The birthday row opens the same edit screen, which reuses the et_name field for the
        // date.
        ModifyInfoActivity birthday = (ModifyInfoActivity) follow(info);
        type(birthday.findViewById(R.id.et_name), "1990-01-01");
        click(birthday.findViewById(R.id.tv_right));
        TestBackend.waitFor(birthday::isFinishing);
        assertEquals("1990-01-01", user.getString("birthday"));
    }

    @Test
    public void changingThePhoneWithAnSmsCodeAndThePasswordEndsInANewLogin() {
        JSONObject user = TestUser.loggedIn();
        // Read before the change: the session row stored under this key must be gone afterwards.
        String userKey = SharedPreferencesUtil.get(context, "userKey");
        // Opened directly, with no Mine tab in between.
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        TestBackend.waitFor(() -> user.getString("phone").equals(text(info.findViewById(R.id.tv_info_phone))));
        click(info.findViewById(R.id.rl_info_phone));
        ModifyInfoActivity modify = (ModifyInfoActivity) follow(info);
        // The phone edit screen shows the current number as the old phone.
        assertEquals(user.getString("phone"), text(modify.findViewById(R.id.tv_old_phone)));

        String phone = TestUser.newPhone();
        type(modify.findViewById(R.id.et_new_phone), phone);
        click(modify.findViewById(R.id.btn_get_code));
        // The code request has been answered once this toast appears.
        TestBackend.waitFor(() -> "验证码发送成功。".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code the server issued for the new number is read through TestUser.
        type(modify.findViewById(R.id.et_code), TestUser.smsCode(phone));
        type(modify.findViewById(R.id.et_pwd), TestUser.PWD);
        click(modify.findViewById(R.id.tv_right));
        TestBackend.waitFor(modify::isFinishing);

        // A phone change leaves the user logged out everywhere: the server row holds the new
        // number, both screens close, the login screen is started, the server session is deleted
        // and the app no longer counts as logged in.
        assertEquals(phone, user.getString("phone"));
        assertTrue(info.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertNull(SERVER.db.table("sessions").get(userKey));
        assertFalse(CommonUtil.isLogin(context));
    }

    @Test
    public void changeThePasswordFromSettingsAfterTheNewOnesAgree() {
        JSONObject user = TestUser.loggedIn();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting.findViewById(R.id.rl_setting_pwd));
        ModifyPwdActivity pwd = (ModifyPwdActivity) follow(setting);
        type(pwd.findViewById(R.id.et_old_pwd), TestUser.PWD);
        type(pwd.findViewById(R.id.et_new_pwd), "new456");
        // The confirmation deliberately differs from the new password.
        type(pwd.findViewById(R.id.et_confirm_new_pwd), "new457");
        // The newest dialog is captured before saving, so it can be compared afterwards to show
        // that no waiting dialog opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(pwd.findViewById(R.id.tv_right));
        // The mismatch is reported as an error on the confirmation field itself.
        assertEquals("俩次密码输入不一致.", ((EditText) pwd.findViewById(R.id.et_confirm_new_pwd)).getError().toString());
        // a request would have shown the waiting dialog
        assertSame(shown, ShadowDialog.getLatestDialog());

        type(pwd.findViewById(R.id.et_confirm_new_pwd), "new456");
        click(pwd.findViewById(R.id.tv_right));
        TestBackend.waitFor(pwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores the password as the MD5 of salt followed by the plain password.
        assertEquals(Md5Util.getMd5(user.getString("salt") + "new456"), user.getString("pwd"));
        // The app also updates its locally stored password.
        assertEquals("new456", SharedPreferencesUtil.get(context, "userPwd"));
    }

    @Test
    public void addressesAreListedOneBecomesDefaultOneIsDeletedAndOneIsPickedForABooking() {
        JSONObject user = TestUser.loggedIn();
        // Three addresses for the user, with only the first one marked default.
        JSONObject home = address(user, "张三", "1"), work = address(user, "李四", "0"), old = address(user, "王五", "0");
        View mine = mine();
        click(mine.findViewById(R.id.rl_address));
        AddressManagementActivity list = (AddressManagementActivity) follow(mine.getContext());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> size(rows) == 3);
        // Rows follow insertion order here, so row 1 is the second address.
        assertEquals("李四", text(row(rows, 1, R.id.tv_item_name)));

        // Tapping a row's select area makes it the default. The server clears the old default, so
        // at most one default remains.
        click(row(rows, 1, R.id.rl_sel_address));
        TestBackend.waitFor(() -> "1".equals(work.getString("is_default")));
        assertEquals("0", home.getString("is_default"));

        // Edit mode shows the delete icons; the wait covers the list being redrawn.
        click(list.findViewById(R.id.tv_address_edit));
        TestBackend.waitFor(() -> row(rows, 2, R.id.iv_item_del).isShown());
        click(row(rows, 2, R.id.iv_item_del));
        // Deleting asks for confirmation in a dialog.
        click(dialogView(R.id.btn_ok));
        TestBackend.waitFor(() -> size(rows) == 2);
        // The third address is gone from the server as well as from the list.
        assertNull(SERVER.db.table("addresses").get(old.getString("id")));

        // as a booking's picker: the default address is ticked, another one is picked and handed back
        AddressManagementActivity picker = Robolectric.setupActivity(AddressManagementActivity.class);
        RecyclerView choices = (RecyclerView) picker.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> size(choices) == 2);
        // The default address (row 1, set above) starts ticked.
        assertTrue(((CompoundButton) row(choices, 1, R.id.rb_item)).isChecked());
        // Picking row 0 and pressing back returns that address as a serializable "address" extra
        // in the result.
        click(row(choices, 0, R.id.rl_sel_address));
        picker.onBackPressed();
        AddressBean.AddresslistBean picked = (AddressBean.AddresslistBean) shadowOf(picker).getResultIntent().getSerializableExtra("address");
        assertEquals(home.getString("id"), picked.getId());
    }

    @Test
    public void anAddressIsAddedWithItsAreasAndAPlaceFromTheMapSearchThenEdited() {
        JSONObject user = TestUser.loggedIn();
        AddressManagementActivity list = Robolectric.setupActivity(AddressManagementActivity.class);
        click(list.findViewById(R.id.rl_address_add));
        AddAddressActivity add = (AddAddressActivity) follow(list);
        click(add.findViewById(R.id.tv_province));
        // Each area field opens a list dialog filled from the server. The province has to be
        // chosen before the city and the city before the district.
        choose("山东省");
        click(add.findViewById(R.id.tv_city));
        choose("济南市");
        click(add.findViewById(R.id.tv_area));
        choose("历下区");
        click(add.findViewById(R.id.tv_loactin_address));
        ShadowActivity.IntentForResult search = shadowOf(add).getNextStartedActivityForResult();
        // The place search is started for a result with the chosen city's name.
        assertEquals("济南市", search.intent.getStringExtra("cityName"));
        // The search screen is built from that intent, searched and tapped, and its result is
        // passed back to the add screen by hand.
        LocationCityActivity map = Robolectric.buildActivity(LocationCityActivity.class, search.intent).setup().get();
        type(map.findViewById(R.id.et_location_city), "泉城广场");
        click(map.findViewById(R.id.tv_laction));
        RecyclerView places = (RecyclerView) map.findViewById(R.id.rv_location);
        TestBackend.waitFor(() -> size(places) > 0);
        click(row(places, 0, 0));
        shadowOf(add).receiveResult(search.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("泉城广场", text(add.findViewById(R.id.tv_loactin_address)));

        type(add.findViewById(R.id.et_address), "泺源大街9号");
        type(add.findViewById(R.id.et_phone), "0531-86001234");
        // Saving without a contact name puts an error on the name field and sends nothing.
        click(add.findViewById(R.id.tv_right));
        assertEquals("请输入姓名", ((EditText) add.findViewById(R.id.et_name)).getError().toString());
        type(add.findViewById(R.id.et_name), "赵六");
        click(add.findViewById(R.id.tv_right));
        TestBackend.waitFor(add::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = SERVER.db.table("addresses").first(a -> user.getString("id").equals(a.getString("client_id")));
        // The stored row holds every entered part: the three area names, the place picked from the
        // search, the street text, the contact and the phone.
        assertEquals("山东省济南市历下区泉城广场泺源大街9号赵六0531-86001234", saved.getString("pro_name") + saved.getString("city_name")
                + saved.getString("dist_name") + saved.getString("position") + saved.getString("address") + saved.getString("contact") + saved.getString("phone"));
        // The latitude comes from the place chosen in the search, not from anything typed.
        assertEquals(36.66, saved.getDoubleValue("slat"), 1e-6);

        AddressManagementActivity again = Robolectric.setupActivity(AddressManagementActivity.class);
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> size(rows) == 1);
        // The list row joins areas, place and street into one address line.
        assertEquals("山东省济南市历下区泉城广场泺源大街9号", text(row(rows, 0, R.id.tv_item_address)));
        // The modify link opens the same add screen in edit mode, with the modify title.
        click(row(rows, 0, R.id.ll_modify_address));
        AddAddressActivity edit = (AddAddressActivity) follow(again);
        assertEquals("修改服务地址", text(edit.findViewById(R.id.tv_title)));
        type(edit.findViewById(R.id.et_name), "赵七");
        click(edit.findViewById(R.id.tv_right));
        TestBackend.waitFor(edit::isFinishing);
        // The saved row is the server's live object, so it shows the new contact while keeping the
        // place picked earlier.
        assertEquals("赵七", saved.getString("contact"));
        assertEquals("泉城广场", saved.getString("position"));
    }

    @Test
    public void myPostsOpenFromTheMineTabAndOneIsDeleted() {
        JSONObject user = TestUser.loggedIn();
        // The post is created straight on the server and its id kept for the final check.
        String post = ForumApi.post(SERVER, user.getString("id"), "旧沙发转让", Collections.emptyList()).getString("id");
        View mine = mine();
        click(mine.findViewById(R.id.rl_my_post));
        MyCardActivity posts = (MyCardActivity) follow(mine.getContext());
        RecyclerView rows = (RecyclerView) posts.findViewById(R.id.rv_my_card);
        TestBackend.waitFor(() -> size(rows) == 1);
        // tap acts on the given view inside the list's first row.
        tap(rows, 0, R.id.tv_item_del);
        TestBackend.waitFor(() -> size(rows) == 0);
        // Deleting from the list removes the server's blogs row.
        assertNull(SERVER.db.table("blogs").get(post));
    }

    @Test
    public void aPageThatFailedToLoadComesOnTheFootersRetryInMyPostsFavouritesAndPointsAndARefusedLikeCountsNothing() {
        // Eleven rows are created in each of posts, favourites and points so that every list has
        // that many entries to load.
        String me = TestUser.loggedIn().getString("id");
        for (int i = 0; i < 11; i++) {
            ForumApi.post(SERVER, me, "帖子" + i, Collections.emptyList());
            SERVER.db.table("favorites").insert(JSON.parseObject("{'service_id':'1','client_id':'" + me + "'}"));
            SERVER.db.table("points").insert(JSON.parseObject("{'score':'+5','source':'签到','create_time':'2025-01-01 08:00:00','client_id':'" + me + "'}"));
        }
        RecyclerView posts = (RecyclerView) Robolectric.setupActivity(MyCardActivity.class).findViewById(R.id.rv_my_card);
        // TestUi.retry is given 11 as the expected total for each of the three lists.
        retry(posts, 11);
        retry((RecyclerView) Robolectric.setupActivity(MyCollectionActivity.class).findViewById(R.id.rv_collection), 11);
        retry((RecyclerView) Robolectric.setupActivity(RecordActivity.class).findViewById(R.id.rv_record), 11);

        // the post was deleted meanwhile
        String likes = text(row(posts, 0, R.id.tv_item_zan));
        // The first listed post is removed on the server behind the list's back.
        SERVER.db.table("blogs").remove(((BlogBean.Blog) ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().get(0)).getId());
        tap(posts, 0, R.id.tv_item_zan);
        // A like on a post that no longer exists is refused with the "帖子不存在" toast.
        TestBackend.waitFor(() -> ShadowToast.showedToast("帖子不存在"));
        // The refused like leaves the shown count unchanged.
        assertEquals(likes, text(row(posts, 0, R.id.tv_item_zan)));
    }

    @Test
    public void myFavouritesListTheFavouredServicesNewestFirstAndOneUnfavouredInItsDetailGoes() {
        JSONObject user = TestUser.loggedIn();
        // Service "3" is favoured first and "1" second. The list is then expected to show "1" in
        // row 0 and "3" in row 1.
        for (String service : new String[]{"3", "1"}) {
            JSONObject f = new JSONObject();
            f.put("client_id", user.getString("id"));
            f.put("service_id", service);
            // Seconds since the epoch, the unit the create_time field is written in here.
            f.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            SERVER.db.table("favorites").insert(f);
        }
        View mine = mine();
        click(mine.findViewById(R.id.rl_my_collection));
        MyCollectionActivity list = (MyCollectionActivity) follow(mine.getContext());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_collection);
        TestBackend.waitFor(() -> size(rows) == 2);
        JSONObject service = SERVER.db.table("services").get("1");
        assertEquals(service.getString("title"), text(row(rows, 0, R.id.tv_item_advent_title)));
        assertEquals(SERVER.db.table("shops").get(service.getString("shop_id")).getString("shop_name"), text(row(rows, 0, R.id.tv_item_advent_shope)));
        // The volume text is "销量:" followed by the service's ord_num.
        assertEquals("销量:" + service.getString("ord_num"), text(row(rows, 0, R.id.tv_item_advent_volume)));

        // opened, unfavoured there and gone from the list on the way back
        click(row(rows, 1, 0));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // Tapping the second row opens that service's detail for a result, with its id "3".
        assertEquals("3", open.intent.getStringExtra("id"));
        ServiceDetailActivity detail = TestBackend.show(ServiceDetailActivity.class, open.intent);
        // The detail screen first has to load the favoured state before the toggle can be tapped.
        TestBackend.waitFor(() -> "已收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        click(detail.findViewById(R.id.tv_collection));
        TestBackend.waitFor(() -> "收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        detail.onBackPressed();
        // The detail's result, passed back by hand, is what makes the list drop the unfavoured row
        // without reloading.
        shadowOf(list).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, size(rows));
        // Only the favourite for service "1" remains on the server.
        assertEquals("1", SERVER.db.table("favorites").first(f -> user.getString("id").equals(f.getString("client_id"))).getString("service_id"));
    }

    @Test
    public void theDrawPageSpendsPointsAndTheRecordsAndTheRulesShowIt() throws Exception {
        JSONObject user = TestUser.loggedIn();
        // 30 points is enough for exactly one draw at 20.
        user.put("score", "30");
        View mine = mine();
        click(mine.findViewById(R.id.ll_integral));
        IntegralActivity points = (IntegralActivity) follow(mine.getContext());
        assertEquals("一次20积分", text(points.findViewById(R.id.tv_count)));
        // The web view's last loaded URL carries the stored userKey as usercode plus a time
        // parameter.
        String url = shadowOf((WebView) points.findViewById(R.id.wv)).getLastLoadedUrl();
        String userKey = SharedPreferencesUtil.get(context, "userKey");
        assertTrue(url.startsWith(SERVER.url() + "block/draw.html?usercode=" + userKey + "&time="));

        // the page as the web view loads it, and its draw button's form sent back
        assertTrue(http(url, null).contains("我的积分：30"));
        // Posting the form with draw=1 performs one draw on the server.
        String drawn = http(SERVER.url() + "block/draw.html", "usercode=" + userKey + "&draw=1");
        JSONObject draw = SERVER.db.table("turnplates").first(t -> user.getString("id").equals(t.getString("client_id")));
        assertTrue(drawn.contains("抽中：" + draw.getString("prize")));
        // Looks up the points the drawn prize is worth in the configured prize list.
        int won = SERVER.db.conf.getJSONArray("prizes").stream().map(p -> (JSONObject) p)
                .filter(p -> p.getString("name").equals(draw.getString("prize"))).findFirst().get().getIntValue("score");
        // The score loses 20 and gains the prize's points. For example, a prize worth 5 leaves 30
        // - 20 + 5 = 15.
        assertEquals(30 - 20 + won, user.getIntValue("score"));

        click(points.findViewById(R.id.tv_luckdraw));
        RecordActivity draws = (RecordActivity) follow(points);
        RecyclerView drawRows = (RecyclerView) draws.findViewById(R.id.rv_record);
        // The draw record lists the prize and the 20 points spent.
        TestBackend.waitFor(() -> size(drawRows) == 1);
        assertEquals(draw.getString("prize"), text(row(drawRows, 0, R.id.tv_item_record2)));
        assertEquals("20", text(row(drawRows, 0, R.id.tv_item_record3)));

        click(points.findViewById(R.id.tv_integral));
        RecordActivity records = (RecordActivity) follow(points);
        RecyclerView pointRows = (RecyclerView) records.findViewById(R.id.rv_record);
        // A prize worth points adds its own points row, giving two rows; otherwise only the
        // spending row exists.
        TestBackend.waitFor(() -> size(pointRows) == (won > 0 ? 2 : 1));
        // The spending row is expected last, and its two fields read "-20" and "抽奖".
        View spent = row(pointRows, size(pointRows) - 1, 0);
        assertEquals("-20抽奖", text(spent.findViewById(R.id.tv_item_record2)) + text(spent.findViewById(R.id.tv_item_record3)));

        click(points.findViewById(R.id.tv_right));
        // The rules screen is started only after a server request, so the test waits until a
        // started activity is queued.
        TestBackend.waitFor(() -> shadowOf(points).peekNextStartedActivity() != null);
        SettingAboutActivity rules = (SettingAboutActivity) follow(points);
        // The rules text is baseinfo entry 12.
        assertEquals(SERVER.db.table("baseinfo").get("12").getString("content"), text(rules.findViewById(R.id.tv_about)));
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndOpenAboutSupportAndTheNumbersToCall() throws Exception {
        TestUser.loggedIn();
        // 2048 bytes in the cache directory are shown as 2048 / 1024 = "2.00KB".
        Files.write(new File(context.getCacheDir(), "page.bin").toPath(), new byte[2048]);
        View mine = mine();
        click(mine.findViewById(R.id.tv_setting));
        SettingActivity setting = (SettingActivity) follow(mine.getContext());
        assertEquals("2.00KB", text(setting.findViewById(R.id.tv_setting_cash)));
        click(setting.findViewById(R.id.rl_setting_cash));
        // Clearing reports the freed size in a toast, and the size then reads "0B".
        assertEquals("清除了2.00KB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(setting.findViewById(R.id.tv_setting_cash)));

        JSONObject version = SERVER.db.conf.getJSONObject("version");
        click(setting.findViewById(R.id.rl_setting_version));
        // With the configured version_code 1, the check reports the app as up to date.
        TestBackend.waitFor(() -> "您当前已是最新版本，无需更新！".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the server's version_code to 2 makes the same check offer an update dialog.
        version.put("version_code", 2);
        try {
            click(setting.findViewById(R.id.rl_setting_version));
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            // Confirming starts a service whose url extra is the configured download path made
            // absolute by the server.
            assertEquals(SERVER.abs(version.getString("url")), shadowOf(setting).getNextStartedService().getStringExtra("url"));
        } finally {
            // Restored so other tests see the app as current.
            version.put("version_code", 1);
        }

        click(setting.findViewById(R.id.rl_setting_about));
        // The about screen also opens only after a request.
        TestBackend.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        SettingAboutActivity about = (SettingAboutActivity) follow(setting);
        assertEquals("关于我们", text(about.findViewById(R.id.tv_title)));
        // The about text is baseinfo entry 1.
        assertEquals(SERVER.db.table("baseinfo").get("1").getString("content"), text(about.findViewById(R.id.tv_about)));

        click(setting.findViewById(R.id.rl_setting_support));
        AboutDeveloperActivity support = (AboutDeveloperActivity) follow(setting);
        ImageView picture = (ImageView) support.findViewById(R.id.iv);
        // The support screen is loaded once its image has a drawable.
        TestBackend.waitFor(() -> picture.getDrawable() != null);

        click(setting.findViewById(R.id.rl_setting_contact));
        ContactActivity contact = (ContactActivity) follow(setting);
        RecyclerView numbers = (RecyclerView) contact.findViewById(R.id.rv_phone);
        // The contact screen lists the configured service phones; two are expected.
        TestBackend.waitFor(() -> size(numbers) == 2);
        assertEquals("在线客服", text(contact.findViewById(R.id.tv_name)));
        String phone = SERVER.db.conf.getJSONObject("contact").getJSONArray("servicephone").getJSONObject(0).getString("phone");
        assertEquals(phone, text(row(numbers, 0, R.id.tv_item_phone)));
        // With CALL_PHONE granted, tapping the call icon starts a tel: intent for that row's
        // number.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(numbers, 0, R.id.iv_item_call));
        assertEquals(Uri.parse("tel:" + phone), shadowOf(contact).getNextStartedActivity().getData());
    }

    @Test
    public void theRobMessageSettingShowsOnlyForAnOpenShop() {
        JSONObject user = TestUser.loggedIn();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // settle() waits for the shop lookup to end, so a late answer cannot show the row after
        // this check.
        settle();
        // A user without a shop does not see the row.
        assertFalse(setting.findViewById(R.id.rl_setting_message).isShown());

        // Shop 1's seeded fields are reused under the user's id to give the user a shop.
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", user.getString("id"));
        SERVER.db.table("shops").put(shop);
        try {
            // A fresh settings screen is needed because the row's visibility is decided when the
            // screen loads.
            SettingActivity open = Robolectric.setupActivity(SettingActivity.class);
            TestBackend.waitFor(() -> open.findViewById(R.id.rl_setting_message).isShown());
        } finally {
            // Removes the user's shop so other tests are unaffected.
            SERVER.db.table("shops").remove(user.getString("id"));
        }
    }

    @Test
    public void feedbackIsSentOnceItIsWritten() {
        JSONObject user = TestUser.loggedIn();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting.findViewById(R.id.rl_setting_feedback));
        FeedBackActivity feedback = (FeedBackActivity) follow(setting);
        // Captured before the empty save, so it can be shown afterwards that no waiting dialog
        // opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(feedback.findViewById(R.id.tv_right));
        // Empty feedback is rejected with an error on the text field.
        assertEquals("请输入具体的意见", ((EditText) feedback.findViewById(R.id.et_feedback)).getError().toString());
        assertSame(shown, ShadowDialog.getLatestDialog());

        type(feedback.findViewById(R.id.et_feedback), "希望增加夜间服务");
        click(feedback.findViewById(R.id.tv_right));
        TestBackend.waitFor(feedback::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        // The sent text is stored as the content of an advises row under the user's id.
        JSONObject advice = SERVER.db.table("advises").first(a -> user.getString("id").equals(a.getString("client_id")));
        assertEquals("希望增加夜间服务", advice.getString("content"));
    }

    /** The Mine tab of the main screen (its view), with the centre loaded. */
    private static View mine() {
        // The Mine tab is at index 3 of the bottom navigation bar.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bnb_main)).selectTab(3);
        // Running the main looper lets the fragment transaction from the tab switch complete
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its class name used as tag.
        View mine = main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName()).getView();
        // A non-empty name marks the user centre as loaded from the server.
        TestBackend.waitFor(() -> text(mine.findViewById(R.id.tv_name)).length() > 0);
        return mine;
    }

    /** An address of the user, as the address endpoint keeps it. */
    private static JSONObject address(JSONObject user, String contact, String isDefault) {
        // The fixed fields of an address in Jinan; only the owner, contact and default flag vary
        // between calls.
        JSONObject a = JSON.parseObject("{'phone':'13800138000','province_id':'370000','pro_name':'山东省','city_id':'370100',"
                + "'city_name':'济南市','dist_id':'370102','dist_name':'历下区','position':'泉城广场','address':'泺源大街1号','slat':'36.66','slng':'117.017'}");
        a.put("client_id", user.getString("id"));
        a.put("contact", contact);
        a.put("is_default", isDefault);
        // insert returns the stored row, which the caller later reads to see server-side changes
        // such as is_default.
        return SERVER.db.table("addresses").insert(a);
    }

    /** Picks the area of that name in the areas dialog that the last tap opens. */
    private static void choose(String name) {
        // Waits for the area list dialog to be open, since its entries come from a request.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each entry whose area name matches is clicked; the position is also passed as the item
        // id.
        for (int i = 0; i < areas.getCount(); i++) {
            if (name.equals(((AreasBean.AreaBean) areas.getItemAtPosition(i)).getArea_name())) areas.performItemClick(null, i, i);
        }
        // Runs the main looper so the click's handlers finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of rows the list's adapter holds. */
    private static int size(RecyclerView list) {
        // Counts the adapter's data items only, so a loading footer or header row is not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Lets the app's requests finish and their answers reach the screens: no request under way for 10 rounds. */
    private static void settle() {
        // The counter sits in an array so the lambda can change it.
        int[] quiet = {0};
        // Each poll resets the count to 0 while any thread named "net" is running and adds 1
        // otherwise, so it passes only after 10 quiet polls in a row. For example, 3 quiet polls
        // and then a busy one start the count again from 0.
        TestBackend.waitFor(() -> (Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("net") && t.getState() == Thread.State.RUNNABLE) ? quiet[0] = 0 : ++quiet[0]) >= 10);
    }

    /** The page at the URL, as a GET or, with a form body, a POST. */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A form body turns the request into a POST; with null it stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request and returns the whole body decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Brings up the activity that the given one started last. */
    private static Activity follow(Context from) {
        // The shadow hands out each started intent once, so consecutive calls follow the
        // activities in the order they were started.
        Intent intent = shadowOf((Activity) from).getNextStartedActivity();
        try {
            // Builds the named activity class with the same intent and runs it through setup so
            // its views exist.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked error so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the entry of the bottom menu that the activity shows. */
    private static void menu(AppCompatActivity activity, String entry) {
        // The bottom menu is a fragment tagged "BottomMenuFragment"; its entry is found by exact
        // text.
        click(byText(activity.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment").getView(), entry));
    }

    /** The view under root that shows the text. */
    private static View byText(View root, String text) {
        // Checks the view itself first, so the search is depth-first and returns the first match
        // in child order, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = byText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }
}
