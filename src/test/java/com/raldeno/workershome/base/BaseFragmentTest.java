/*
 * Robolectric tests of fragment view handling. The first adds a financing fragment to a bare
 * FragmentActivity and checks that its rootView field is the view the fragment manager shows and
 * that its web view got a URL and a chrome client. It then detaches and reattaches the fragment
 * and checks that the same root view comes back under the content frame. The second gives a
 * service-detail fragment a custom-height pager before adding it, then checks that the pager
 * measures to that fragment's root height.
 */
package com.raldeno.workershome.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.customview.CustomHightViewPager;
import com.raldeno.workershome.fragment.FinancingFragment;
import com.raldeno.workershome.fragment.ServiceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * freshly set-up activity.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    @Test
    public void findViewUsesTheBoundViewsThenSetListenerRunsAndTheRootViewIsShownAgain() {
        FinancingFragment fragment = new FinancingFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the lookups
        // that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView wv = (WebView) fragment.getView().findViewById(R.id.wv);
        assertSame(fragment.rootView, fragment.getView());
        assertEquals("https://fin.wap.financing.example", shadowOf(wv).getLastLoadedUrl());
        assertNotNull(shadowOf(wv).getWebChromeClient());

        // Detaching and reattaching tears down and rebuilds the fragment's view; the asserts after
        // it require the same rootView object to come back as the view, parented by the content
        // frame.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertSame(fragment.rootView, fragment.getView());
        assertSame(activity.findViewById(android.R.id.content), fragment.getView().getParent());
    }

    @Test
    public void theRootViewIsThereRightAfterSuperOnCreate() {
        CustomHightViewPager vp = new CustomHightViewPager(activity);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        // The pager is handed over before the fragment is added, so it is already in place while
        // the fragment is being created.
        fragment.setVp(vp);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.showDetail(null, "服务详情");

        // the fragment gave its root view to the pager as page 0, which the pager now takes its height from
        vp.resetHeight(0);
        // An exact width of 480 with an unspecified height lets the pager pick its own height,
        // which must be positive and equal to the root view's measured height.
        vp.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(vp.getMeasuredHeight() > 0);
        assertEquals(fragment.rootView.getMeasuredHeight(), vp.getMeasuredHeight());
    }
}
