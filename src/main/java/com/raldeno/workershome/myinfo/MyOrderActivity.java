/*
 * Shows orders in five tabs, each backed by its own fragment, with a TabLayout following a
 * ViewPager. findView fills the titles and fragments lists in matching order, hands them to a
 * FragmentPagerAdapter, and links the tab bar to the pager. As a result, the tab at index i shows
 * titles.get(i) and its page shows fragments.get(i). No listeners or intent extras are used.
 */
package com.raldeno.workershome.myinfo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.fragment.MyOrderAllFragment;
import com.raldeno.workershome.fragment.MyOrderCompleteFragment;
import com.raldeno.workershome.fragment.MyOrderInServiceFragment;
import com.raldeno.workershome.fragment.MyOrderPendingFragment;
import com.raldeno.workershome.fragment.MyOrderPendingPaymentFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tl_my_order)
    TabLayout tlMyOrder;
    @BindView(R.id.vp_my_order)
    ViewPager vpMyOrder;

    private MyOrderAllFragment myOrderAllFragment;
    private MyOrderPendingFragment myOrderPendingFragment;
    private MyOrderPendingPaymentFragment myOrderPendingPaymentFragment;
    private MyOrderInServiceFragment myOrderInServiceFragment;
    private MyOrderCompleteFragment myOrderCompleteFragment;


    /**
     * Index-aligned with titles: position 2 yields the third fragment and the third title, so both
     * lists must be changed together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的订单");
        titles.add("全部");
        titles.add("待接单");
        titles.add("待付款");
        titles.add("服务中");
        titles.add("已完成");

        myOrderAllFragment = new MyOrderAllFragment();
        myOrderPendingFragment = new MyOrderPendingFragment();
        myOrderPendingPaymentFragment = new MyOrderPendingPaymentFragment();
        myOrderInServiceFragment = new MyOrderInServiceFragment();
        myOrderCompleteFragment = new MyOrderCompleteFragment();
        fragments.add(myOrderAllFragment);
        fragments.add(myOrderPendingFragment);
        fragments.add(myOrderPendingPaymentFragment);
        fragments.add(myOrderInServiceFragment);
        fragments.add(myOrderCompleteFragment);
        // The pager adapter reads both lists on demand, so they are filled before it is set.
        vpMyOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Builds one tab per pager page, taking each tab's text from getPageTitle, and keeps tab
        // selection and swiping in step.
        tlMyOrder.setupWithViewPager(vpMyOrder);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getExras() {

    }
}
