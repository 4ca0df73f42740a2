/*
 * Supplies one ViewPager page per service category, each a pull-to-refresh list of demands fetched
 * from getDemandList page by page, using the category id and the latitude and longitude saved in
 * SharedPreferences. pageMap, keyed by pager position, is shared by each page's refresh, load-more
 * and failure callbacks, which set or roll back the page number that getRobList reads. Tapping a
 * row, its btn_item button or its pictures goes through rob, which checks the user's shop status
 * before opening RobDemandDetailActivity.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.RobListBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.rob_order.RobDemandDetailActivity;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobCatePageAdapter extends PagerAdapter {
    private Context mContext;
    private List<ServiceCateBean.CateBean> datas;
    /**
     * Coordinates are read once when the adapter is built, so every request from this instance
     * sends the same values even if the stored ones change later.
     */
    private final String lat;
    private final String lng;
    /**
     * Maps pager position to the page number last requested. It is set to 1 when a page is created
     * or refreshed, raised by one on each load-more, and lowered again when that load-more fails.
     */
    private Map<Integer, Integer> pageMap = new HashMap<>();

    public RobCatePageAdapter(Context context, List<ServiceCateBean.CateBean> datas) {
        this.datas = datas;
        this.mContext = context;
        lat = SharedPreferencesUtil.get(mContext, "lat");
        lng = SharedPreferencesUtil.get(mContext, "lng");
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        pageMap.put(position, 1);
        final ServiceCateBean.CateBean cateBean = datas.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rob_cate, null);
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) view.findViewById(R.id.srl_item_cate);
        final RecyclerView rvCate = (RecyclerView) view.findViewById(R.id.rv_item_cate);
        List<RobListBean.DemanBean> data = new ArrayList<>();
        final ItemRobAdapter adapter = new ItemRobAdapter(mContext, data);
        // The first request is sent before the list gets its adapter; rows arrive later through
        // setNewData in the response callback.
        getRobList(adapter, cateBean, position, srl);
        rvCate.setLayoutManager(new LinearLayoutManager(mContext));
        rvCate.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RobListBean.DemanBean item = (RobListBean.DemanBean) adapter.getItem(position);
                // A plain row tap opens the detail with isRob false, while btn_item passes true.
                rob(item, false);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getRobList replace the list instead of appending to it.
                pageMap.put(position, 1);
                getRobList(adapter, cateBean, position, srl);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The entry always exists here, because instantiateItem stored 1 before this
                // listener was set and no code removes entries, so unboxing never meets null.
                pageMap.put(position, pageMap.get(position) + 1);
                getRobList(adapter, cateBean, position, srl);
            }
        }, rvCate);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                final RobListBean.DemanBean item = (RobListBean.DemanBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Only btn_item is handled; other child views registered for clicks do nothing
                    // here.
                    case R.id.btn_item:
                        //跳转到详情页面
                        rob(item, true);
                        break;
                }
            }
        });
        adapter.setPicClickListener(new ItemRobAdapter.PicClickListener() {
            @Override
            public void onPicClickListener(RobListBean.DemanBean item) {
                // Picture taps behave like a row tap and open the detail without the rob flag.
                rob(item, false);
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * Each call builds its own network object and asks for the user's shop; the detail screen
     * opens only when the response code is "1", a shop exists and its statu is "1", and otherwise
     * a toast is shown.
     */
    private void rob(final RobListBean.DemanBean item, final boolean isRob) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                    if (info != null && info.getShop() != null && info.getShop().getStatu().equals("1")) {
                        Intent intent = new Intent(mContext, RobDemandDetailActivity.class);
                        // The detail screen receives the demand id as orderId, isShop and isDemand
                        // set to true, and isRob telling whether the button started the flow.
                        intent.putExtra("isShop", true);
                        intent.putExtra("orderId", item.getId());
                        intent.putExtra("isDemand", true);
                        intent.putExtra("isRob", isRob);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(mContext, "你还不是商家,无法抢单");
                    }
                } else {
                    // Any other response code shows the server's message instead of opening the
                    // detail.
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        network.shop();
    }

    private void getRobList(final ItemRobAdapter adapter, ServiceCateBean.CateBean cateBean, final int position, final SwipeRefreshLayout srl) {
        // The page is captured when the request starts, so the callbacks decide between replace
        // and append, and which number to roll back, from the page actually requested even if
        // pageMap changes meanwhile.
        final Integer page = pageMap.get(position);
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                RobListBean info = (RobListBean) baseBean.getInfo();
                List<RobListBean.DemanBean> demandList = info.getDemandList();
                // A missing list is treated as an empty page, so the branches below need no null
                // check.
                if (demandList == null) {
                    demandList = new ArrayList<>();
                }
                if (srl != null) {
                    srl.setRefreshing(false);
                }
                // On the first page the list is replaced; fewer than 10 rows means nothing more to
                // load, so 7 rows calls loadMoreEnd while exactly 10 calls loadMoreComplete and
                // allows another request. disableLoadMoreIfNotFullPage then lets the library turn
                // load-more off when the rows do not fill the list.
                if (page == 1) {
                    adapter.setNewData(demandList);
                    if (demandList.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    // Later pages are appended and only an empty page ends loading, so a short
                    // page of 4 rows still allows one more request, which ends loading only if it
                    // comes back empty.
                    adapter.addData(demandList);
                    if (demandList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                super.onFailed(netWorker, netTask, baseBean, failedType);
                // A failed first page empties the list. A failed load-more keeps the rows shown,
                // and its page is taken back so that the next load-more asks for it again.
                if (page == 1) {
                    adapter.setNewData(new ArrayList<RobListBean.DemanBean>());
                } else {
                    pageMap.put(position, page - 1);
                }
                // Both cases put the load-more footer into its failed state and stop the refresh
                // indicator.
                adapter.loadMoreFail();
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        });
        network.getDemandList(cateBean.getId(), lat, lng, page);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
