/*
 * Shows service categories as tabs over a ViewPager, with a leading "全部" tab whose category id is
 * empty. findView sizes a status-bar spacer and attaches the pager adapter to catList. It then
 * requests the saved category order and, for a logged-in user, the shop status. Each category
 * reply rebuilds catList in place. A long press on any tab opens SetRobCateSortActivity for a
 * result, and a result carrying isOk true reloads the categories. The shop reply shows the "my
 * rob" entry only for shop status "1".
 */
package com.raldeno.workershome.rob_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobCatePageAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RobFragment extends BaseFragment {

    @BindView(R.id.tl_rob)
    TabLayout tlRob;
    @BindView(R.id.vp_rob)
    ViewPager vpRob;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_my_rob)
    TextView tvMyRob;
    /**
     * The adapter holds the same list object as catList, so catList is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private RobCatePageAdapter adapter;
    private List<ServiceCateBean.CateBean> catList = new ArrayList<>();
    /**
     * Request code for the sort screen, matched in onActivityResult.
     */
    private static final int SORT_ROB = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rob);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // From KitKat on, the spacer is as tall as the status bar height reported by MainActivity.
        // The cast needs this fragment to be hosted by MainActivity. On older versions the spacer
        // is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ((MainActivity) getActivity()).getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        } else {
            view.setVisibility(View.GONE);
        }
        // The adapter is created and attached before either request starts, so the category reply
        // always has an adapter to notify.
        adapter = new RobCatePageAdapter(getContext(), catList);
        vpRob.setAdapter(adapter);
        tlRob.setupWithViewPager(vpRob);
        //获取排序
        getCateSort();
        getShopStatus();
    }

    //获取店铺的信息，状态为1时显示我的抢单入口
    private void getShopStatus() {
        // When not logged in, no request is made and tvMyRob keeps its visibility from the layout.
        if (CommonUtil.isLogin(getContext())) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    // An error code of "1" means success. The entry is shown only when info, the
                    // shop and a shop status of "1" are all present; any other success reply hides
                    // it.
                    if ("1".equals(baseBean.getErrorCode())) {
                        ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                        if (info != null && info.getShop() != null && info.getShop().getStatu().equals("1")) {
                            tvMyRob.setVisibility(View.VISIBLE);
                        } else {
                            tvMyRob.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed reply shows the server message and leaves the entry's
                        // visibility unchanged.
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    }
                }
            });
            network.shop();
        }
    }

    private void getCateSort() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Unlike getShopStatus, a failed reply here is ignored without a message and the
                // current tabs stay.
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceCateBean info = (ServiceCateBean) baseBean.getInfo();
                    if (info != null) {
                        catList.clear();
                        List<ServiceCateBean.CateBean> cate = info.getCate();
                        // A missing category list counts as empty, which leaves only the "全部" tab.
                        if (cate == null) {
                            cate = new ArrayList<>();
                        }
                        // The all-categories entry is always first. For example, a reply with
                        // three categories gives catList four entries and four tabs, with "全部" at
                        // index 0.
                        ServiceCateBean.CateBean all = new ServiceCateBean.CateBean();
                        all.setId("");
                        all.setName("全部");
                        catList.add(all);
                        catList.addAll(cate);
                        adapter.notifyDataSetChanged();
                        // Each reload goes back to the first page and tab, so after a reorder the
                        // user lands on "全部".
                        vpRob.setCurrentItem(0);
                        tlRob.getTabAt(0).select();
                        // The TabLayout's first child is the strip that holds one view per tab.
                        // Long-click listeners are set again on every reply so that tab views made
                        // for the new list also open the sort screen.
                        if (tlRob.getChildCount() > 0) {
                            LinearLayout llTab = (LinearLayout) tlRob.getChildAt(0);
                            // 长按任一标签进入类型排序
                            for (int i = 0; i < llTab.getChildCount(); i++) {
                                llTab.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        Intent intent = new Intent(getContext(), SetRobCateSortActivity.class);
                                        // Started from the fragment, so the result comes back to
                                        // this fragment's onActivityResult under SORT_ROB.
                                        startActivityForResult(intent, SORT_ROB);
                                        return true;
                                    }
                                });
                            }
                        }

                    }
                }
            }
        });
        network.getRobCateSort();
    }

    @Override
    protected void setListener() {
        // The tab callbacks do nothing; page and tab stay in sync through setupWithViewPager.
        tlRob.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.tv_my_rob)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), MyReceiveRobOrderListActivity.class);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SORT_ROB is handled. The reload runs only when the result is RESULT_OK, data is
        // present and the isOk extra is true; a missing extra counts as false.
        switch (requestCode) {
            case SORT_ROB:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isOk = data.getBooleanExtra("isOk", false);
                    if (isOk) {
                        getCateSort();
                    }
                }
                break;
        }
    }
}
