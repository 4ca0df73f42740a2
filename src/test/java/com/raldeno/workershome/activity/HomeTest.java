/*
 * Drives the home tab, and the screens it opens, under Robolectric against the shared backend
 * replacement, with a fixed screen size and a location in 济南市 set before each test. Most tests
 * launch the main screen, tap a banner, shortcut, category or advert, and use opened to check
 * which activity was started and with which extras. The city tests bring up the city screen from
 * the intent the home tab started, keep that intent in cityRequest, and hand the city screen's
 * result back to the home tab so that it reloads. Assertions compare what the screens show with
 * rows read straight from SERVER.db.
 */
package com.raldeno.workershome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUi;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.adapter.SelectCityRVAdapter;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.rob_order.ReleaseRobActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import backend.Server;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a device 412dp wide and 915dp high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class HomeTest {

    private static final Server SERVER = TestBackend.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The intent the home tab started for the city screen. selectCity sets it and choose delivers
     * the result against it, so each choose needs a selectCity before it.
     */
    private Intent cityRequest;

    /**
     * Runs before each test, so that the location property (latitude, longitude, city name and
     * district code) and the saved start count of "1" are in place before any screen of the test
     * is built.
     */
    @Before
    public void aReturningUserInJinan() {
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
        SharedPreferencesUtil.save(context, "appStartCount", "1");
    }

    @Test
    public void theHomePagesBannerTopAdCategoriesDemandsAndAdvertsOpenTheirScreens() {
        TestUser.loggedIn();
        Activity main = Phone.launch();

        ((ViewPager) main.findViewById(R.id.vp_home)).getChildAt(0).performClick();
        // The first banner row of the table is the one expected behind the pager's first child;
        // WebViewActivity must get its url, made absolute by SERVER.abs, and its title.
        JSONObject banner = SERVER.db.table("banners").rows().get(0);
        Intent web = opened(WebViewActivity.class);
        assertEquals(SERVER.abs(banner.getString("url")), web.getStringExtra("url"));
        assertEquals(banner.getString("title"), web.getStringExtra("title"));
        main.findViewById(R.id.iv_top_ad).performClick();
        assertEquals(SERVER.abs(SERVER.db.conf.getJSONObject("topad").getString("url")), opened(WebViewActivity.class).getStringExtra("url"));

        // The category screen gets category "2" and the city code 370100, while the location set
        // before each test carries the district code 370102.
        Phone.tap(main, "家电维修");
        Intent cate = opened(ServiceCateActivity.class);
        assertEquals("2", cate.getStringExtra("category"));
        assertEquals("370100", cate.getStringExtra("cityId"));

        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home);
        // The list is scrolled to its second row and laid out, so the row holding 疏通 is on screen
        // before it is tapped by its text.
        list.scrollToPosition(1);
        TestUi.layOut();
        Phone.tap(main, "疏通");
        assertEquals("疏通", ((ServiceCateBean.CateBean) opened(ReleaseRobActivity.class).getSerializableExtra("cate")).getName());

        // The first advert in the hot list's adapter is tapped by its title, and the detail screen
        // must receive its id.
        ServiceListBean.ServiceBean advert = ((HomeHotRVAdapter) list.getAdapter()).getData().get(0);
        Phone.tap(main, advert.getTitle());
        assertEquals(advert.getId(), opened(ServiceDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void theShopAdvertAndAgentShortcuts() {
        JSONObject user = TestUser.loggedIn();
        Activity main = Phone.launch();
        main.findViewById(R.id.iv_regist_shop).performClick();
        assertTrue(opened(ApplyShopActivity.class).getBooleanExtra("isApply", false));
        main.findViewById(R.id.iv_for_agent).performClick();
        opened(ApplyAgentActivity.class);

        // Before the user owns a shop, the publish shortcut only shows a toast. Once a copy of
        // seeded shop 1 is stored under the user's id, the same tap opens the advert form carrying
        // that shop.
        main.findViewById(R.id.iv_publish_advert).performClick();
        TestBackend.waitFor(() -> ShadowToast.showedToast("请先申请成为商家！"));
        JSONObject shop = (JSONObject) SERVER.db.table("shops").get("1").clone();
        shop.put("id", user.getString("id"));
        SERVER.db.table("shops").put(shop);
        main.findViewById(R.id.iv_publish_advert).performClick();
        ShopInfoBean.ShopBean mine = (ShopInfoBean.ShopBean) opened(ReleaseAdvertActivity.class).getSerializableExtra("shop");
        assertEquals(shop.getString("shop_name"), mine.getShop_name());
    }

    @Test
    public void aChosenCityShowsOnTheHomeTabWithItsAdverts() {
        Activity main = Phone.launch();
        Activity select = selectCity(main);
        List<String> texts = Phone.texts(select);
        assertEquals("济南市", ((TextView) select.findViewById(R.id.tv_laction_city)).getText().toString());
        // Every area flagged is_hot "1" must appear among the texts of the city screen.
        SERVER.db.table("areas").where(a -> "1".equals(a.getString("is_hot"))).forEach(a -> assertTrue(texts.contains(a.getString("area_name"))));
        List<String> all = new ArrayList<>();
        for (AreasBean.AreaBean a : ((SelectCityRVAdapter) ((RecyclerView) select.findViewById(R.id.rv_all_city)).getAdapter()).getData()) {
            all.add(a.getArea_name());
        }
        // The full list must hold exactly the level "2" areas ordered by fst_char. Stream.sorted
        // is stable here, so areas that share an initial keep their table order.
        assertEquals(SERVER.db.table("areas").where(a -> "2".equals(a.getString("level"))).stream()
                .sorted(Comparator.comparing(a -> a.getString("fst_char"))).map(a -> a.getString("area_name")).collect(Collectors.toList()), all);

        // 青岛市 from the hot cities, then 烟台市 from the full list, reached by its initial
        choose(main, select, "青岛市");
        // The home tab shows the chosen city once its result has been handed back.
        assertEquals("青岛市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        List<String> hot = new ArrayList<>();
        for (ServiceListBean.ServiceBean s : ((HomeHotRVAdapter) ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter()).getData()) {
            hot.add(s.getId());
        }
        // The hot list must equal the 370200 services flagged is_top "1", in table order.
        assertEquals(SERVER.db.table("services").where(s -> "370200".equals(s.getString("s_city_id")) && "1".equals(s.getString("is_top")))
                .stream().map(s -> s.getString("id")).collect(Collectors.toList()), hot);
        select = selectCity(main);
        // The layout pass after tapping the initial Y draws the rows that tap brought into view,
        // before 烟台市 is looked for.
        Phone.tap(select, "Y");
        TestUi.layOut();
        choose(main, select, "烟台市");
        assertEquals("烟台市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // No hot advert is expected for 烟台市, so the list ends up empty rather than keeping 青岛市's
        // adverts.
        assertTrue(((HomeHotRVAdapter) ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void aWebPageShowsItsTitleOrNoBar() {
        String url = SERVER.url() + "info/1.html";
        Activity titled = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", "关于我们")).setup().get();
        // The page loads the intent's url unchanged, and with a title extra the toolbar is visible
        // and shows that title.
        assertEquals(url, shadowOf((WebView) titled.findViewById(R.id.wv)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, titled.findViewById(R.id.tb).getVisibility());

        Activity bare = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("hasTitle", false)).setup().get();
        // With hasTitle false and no title extra, the title view holds 广告 but the toolbar is gone.
        assertEquals("广告", ((TextView) bare.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, bare.findViewById(R.id.tb).getVisibility());
    }

    /** The next activity started, which must be of the given class. */
    static Intent opened(Class<? extends Activity> screen) {
        // started consumes the next activity from the application's queue of started activities,
        // so a screen that started two activities needs two calls, made in order.
        Intent intent = TestBackend.started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the home tab's city and brings up the city screen it opens, once its cities are in. */
    private Activity selectCity(Activity main) {
        main.findViewById(R.id.tv_city).performClick();
        // The started intent is kept so that choose can deliver the city screen's result against
        // it.
        cityRequest = opened(SelectCityActivity.class);
        Activity select = Robolectric.buildActivity(SelectCityActivity.class, cityRequest).setup().get();
        // The wait needs more than one row in the full list and at least one hot-city child, so
        // both the area list and the hot cities have arrived before the test reads them.
        TestBackend.waitFor(() -> ((RecyclerView) select.findViewById(R.id.rv_all_city)).getAdapter().getItemCount() > 1
                && ((ViewGroup) select.findViewById(R.id.fbl_hot_city)).getChildCount() > 0);
        TestUi.layOut();
        return select;
    }

    /** Taps the city on the city screen, hands its answer back to the home tab and lets the tab reload. */
    private void choose(Activity main, Activity select, String city) {
        // Tapping a city must finish the city screen. Its result code and intent then reach the
        // home tab against cityRequest, as the system would deliver them on return.
        Phone.tap(select, city);
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(cityRequest, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Phone.settle();
    }
}
