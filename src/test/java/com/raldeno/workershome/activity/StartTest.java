package com.raldeno.workershome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.fragment.ForumFragment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp")
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static {
        TestBackend.SERVER.getClass();
        System.setProperty("workershome.location", "36.6600,117.0300,济南市,370102");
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
}
