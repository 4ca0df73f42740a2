/*
 * Builds a screen with a status-bar spacer, a toolbar that has a blank navigation slot and a fixed
 * title, and a ViewPager of four task-list pages joined to a TabLayout. findView fills two lists,
 * the tab titles and the page fragments, in the same order, so that index i of one belongs to
 * index i of the other. It then hands both lists to BasketPagerAdapter. The pages are kept in
 * fields as well as in the list, and setListener adds nothing.
 */
package com.raldeno.workershome.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.BasketPagerAdapter;
import com.raldeno.workershome.agentbasket.BasketAllFragment;
import com.raldeno.workershome.agentbasket.BasketCompleteFragment;
import com.raldeno.workershome.agentbasket.BasketInServiceFragment;
import com.raldeno.workershome.agentbasket.BasketPendingFragment;
import com.raldeno.workershome.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AgentBasketFragment extends BaseFragment {
    @BindView(R.id.vp_basket)
    ViewPager vpBasket;
    @BindView(R.id.view)
    View     view;

    private BasketPagerAdapter    adapter;
    private List<Fragment> fragments            = new ArrayList<>();
    private List<String>   titles               = new ArrayList<>();
    private BasketPendingFragment basketPendingFragment;
    private BasketInServiceFragment basketInServiceFragment;
    private BasketCompleteFragment basketCompleteFragment;
    private BasketAllFragment basketAllFragment;
    @BindView(R.id.tl_basket)
    TabLayout      tlBasket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_agent_basket);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // On KitKat and later the spacer view is sized to the status bar height that MainActivity
        // reports, so this cast needs the fragment to be hosted by MainActivity. Older versions
        // hide the spacer with GONE so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ((MainActivity) getActivity()).getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        } else {
            view.setVisibility(View.GONE);
        }
//        设置toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.tb);
        // An empty ColorDrawable as the icon and a null click listener leave the toolbar's
        // navigation slot blank and inert.
        Drawable drawable = new ColorDrawable();
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(null);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText("待办筐");

        titles.add("待服务");
        titles.add("服务中");
        titles.add("已完成");
        titles.add("全部");

        basketPendingFragment = new BasketPendingFragment();
        basketInServiceFragment = new BasketInServiceFragment();
        basketCompleteFragment = new BasketCompleteFragment();
        basketAllFragment = new BasketAllFragment();
        fragments.add(basketPendingFragment);
        fragments.add(basketInServiceFragment);
        fragments.add(basketCompleteFragment);
        fragments.add(basketAllFragment);
        // The child fragment manager makes the four pages nested fragments owned by this fragment
        // rather than by the activity.
        adapter = new BasketPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpBasket.setAdapter(adapter);

        // This runs after setAdapter so the tabs are built from the adapter that now holds the
        // pages.
        tlBasket.setupWithViewPager(vpBasket);
    }

    @Override
    protected void setListener() {

    }
}
