package com.raldeno.workershome.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.hyphenate.chat.EMClient;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.config.ProjectConstant;
import com.raldeno.workershome.fragment.ForumFragment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.service.DownLoadService;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.AccountApi;
import phone.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static final String LOCATION = "36.6600,117.0300,济南市,370102";

    static {
        TestBackend.SERVER.getClass();
        System.setProperty("workershome.location", LOCATION);
    }

    @After
    public void phoneAsBefore() {
        Phone.locationAnswer = Phone.Answer.ALLOW;
        System.setProperty("workershome.location", LOCATION);
    }

    @Test
    public void aFirstTimeUserSeesTheGuideOnceAndGoesOnToTheMainScreen() {
        Activity guide = Phone.launch();
        assertTrue(guide instanceof GuideActivity);
        // allowed at the prompt
        assertEquals(PackageManager.PERMISSION_GRANTED, context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        guide.findViewById(R.id.btn_enter).performClick();
        assertTrue(Phone.settle() instanceof MainActivity);

        assertTrue(Phone.launch() instanceof MainActivity);
    }

    @Test
    public void aReturningUserSeesTheHomeTabWithTheServedCategoriesAndTheCitysHotAdverts() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("2", SharedPreferencesUtil.get(context, "appStartCount"));

        List<String> texts = Phone.texts(main);
        assertTrue(texts.contains("济南市"));
        TestBackend.SERVER.db.table("cates").where(c -> "1".equals(c.getString("type")))
                .forEach(c -> assertTrue(c.getString("name"), texts.contains(c.getString("name"))));

        Set<String> hot = new HashSet<>();
        for (ServiceListBean.ServiceBean s : ((HomeHotRVAdapter) ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter()).getData()) {
            hot.add(s.getTitle());
        }
        Set<String> expected = new HashSet<>();
        TestBackend.SERVER.db.table("services").where(s -> "370100".equals(s.getString("s_city_id")) && "1".equals(s.getString("is_top"))
                && "1".equals(s.getString("status"))).forEach(s -> expected.add(s.getString("title")));
        assertEquals(expected, hot);
    }

    @Test
    public void aTabThatNeedsLoginOpensLoginWhenLoggedOutAndTheForumTabDoesNot() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        MainActivity main = (MainActivity) Phone.launch();
        BottomNavigationBar tabs = (BottomNavigationBar) main.findViewById(R.id.bnb_main);

        tabs.selectTab(4);
        assertTrue(Phone.settle() == main);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ForumFragment.class.getName()).isVisible());

        tabs.selectTab(3);
        assertTrue(Phone.settle() instanceof LoginActivity);
    }

    @Test
    public void savedCredentialsLogInAgainAtLaunchAndIntoTheChat() {
        String phone = TestUser.newPhone();
        String id = AccountApi.newUser(TestBackend.SERVER, phone, TestUser.PWD, phone).getString("id");
        SharedPreferencesUtil.save(context, "userName", phone);
        SharedPreferencesUtil.save(context, "userPwd", TestUser.PWD);
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Phone.launch();
        TestBackend.waitFor(() -> Md5Util.getMd5(id).equals(EMClient.getInstance().getCurrentUser()));

        assertEquals(id, TestBackend.SERVER.db.table("sessions").get(SharedPreferencesUtil.get(context, "userKey")).getString("client_id"));
        assertEquals(Md5Util.getMd5(id), SharedPreferencesUtil.get(context, "esUserName"));
    }

    @Test
    public void aRefusedLocationGoesOnToTheMainScreenAndIsAskedForAgainWithTheRationale() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Phone.locationAnswer = Phone.Answer.REFUSE;
        assertTrue(Phone.launch() instanceof MainActivity);

        Phone.launch();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(rationale).getMessage().toString().startsWith("您已拒绝过定位权限"));
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Phone.settle() instanceof MainActivity);

        Phone.locationAnswer = Phone.Answer.ALLOW;
        Phone.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Phone.settle() instanceof MainActivity);
        assertEquals(PackageManager.PERMISSION_GRANTED, context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void aLocationRefusedForGoodOffersTheAppsSettings() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Phone.locationAnswer = Phone.Answer.REFUSE_FOR_GOOD;
        Phone.launch();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(com.yanzhenjie.permission.R.string.permission_message_permission_failed),
                shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestBackend.started().getAction());
    }

    @Test
    public void withNoPositionTheReplacementsDefaultAreaIsUsed() {
        System.clearProperty("workershome.location");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        JSONObject area = TestBackend.SERVER.db.table("areas").get(TestBackend.SERVER.db.conf.getString("default_area"));

        assertTrue(ShadowToast.showedToast("定位失败,错误码:12,使用默认地址"));
        assertTrue(Phone.texts(main).contains(area.getString("area_name")));
        assertEquals(area.getString("id"), SharedPreferencesUtil.get(context, ProjectConstant.LOCATION_CODE));
        assertEquals(area.getString("slat"), SharedPreferencesUtil.get(context, ProjectConstant.LOCATION_LAT));
    }

    @Test
    public void withNoPositionAndNoNetworkTheMainScreenStillComesUp() {
        System.clearProperty("workershome.location");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        TestBackend.offline(() -> assertTrue(Phone.launch() instanceof MainActivity));
        assertTrue(ShadowToast.showedToast("定位失败,错误码:12,使用默认地址"));
    }

    @Test
    public void theLocatedCityShowsOnTheHomeTab() {
        System.setProperty("workershome.location", "22.5400,113.9300,深圳市,440305");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        assertEquals("深圳市", ((TextView) Phone.launch().findViewById(R.id.tv_city)).getText().toString());
        assertEquals("440300", SharedPreferencesUtil.get(context, ProjectConstant.LOCATION_CODE));
        assertEquals("22.54", SharedPreferencesUtil.get(context, ProjectConstant.LOCATION_LAT));
    }

    @Test
    public void theServedVersionOfTheInstalledAppOffersNoUpdate() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Phone.launch();
        assertNull(updateDialog());
    }

    @Test
    public void aHigherServedVersionOffersAnUpdateThatIsDownloadedAndHandedToTheInstaller() throws Exception {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        TestBackend.admin("version", "version_code", "2");
        try {
            Phone.launch();
        } finally {
            TestBackend.admin("version", "version_code", "1");
        }
        updateDialog().findViewById(R.id.btn_ok).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        String url = TestBackend.SERVER.abs(TestBackend.SERVER.db.conf.getJSONObject("version").getString("url"));
        assertEquals(url, download.getStringExtra("url"));

        Robolectric.buildIntentService(DownLoadService.class, download).create().handleIntent();
        Intent install = TestBackend.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.raldeno.workershome.ease.camera.provider/external_cache/update.apk", install.getDataString());
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(context.getExternalCacheDir(), "update.apk").toPath()));
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        SharedPreferencesUtil.save(context, "appStartCount", "1");
        Activity main = Phone.launch();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The update dialog (layout_download) on show, or null. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_ok) != null) return d;
        }
        return null;
    }
}
