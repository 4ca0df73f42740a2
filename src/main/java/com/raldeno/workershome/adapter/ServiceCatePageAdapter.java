/*
 * Builds one pager page per service category, each with sort buttons, pull-to-refresh and an
 * endless list of that category's services loaded from the network. Pages are keyed by pager
 * position: pageMap holds the page number to request, and adapterMap holds the list adapter that
 * network callbacks fill. Sorting or refreshing resets the page number to 1, and load-more raises
 * it by one. getService then turns each response into a replace, an append, an end of list or a
 * failure.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCatePageAdapter extends PagerAdapter {
    private Context mContext;
    private List<ServiceCateBean.CateBean> datas;
    private String cityCode;
    private String latitude;
    private String longitude;

    /**
     * Holds the page number per pager position. getService reads it both to build the request and
     * to tell a first page from a later one.
     */
    private Map<Integer, Integer> pageMap = new HashMap<>();
    /**
     * Holds the list adapter per pager position, so an asynchronous response can find its page's
     * list by position.
     */
    private Map<Integer, HomeHotRVAdapter> adapterMap = new HashMap<>();

    public ServiceCatePageAdapter(Context mContext, List<ServiceCateBean.CateBean> datas, String cityCode, String latitude, String longitude) {
        this.datas = datas;
        this.mContext = mContext;
        this.cityCode = cityCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_service_cate, null);
        RadioGroup rgCate = inflate.findViewById(R.id.rg_cate);
        SwipeRefreshLayout srl = inflate.findViewById(R.id.srl_cate);
        RecyclerView rv = inflate.findViewById(R.id.rv_cate);
        // A one-element array, so the anonymous listeners below can share and change the current
        // sort while the local stays effectively final. A null value means the default order.
        String[] sort = {null};
        rgCate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any sort change starts again from page 1, and the chosen key ("ord_num",
                // "distance" or null) is kept for later refreshes and load-more.
                pageMap.put(position, 1);
                switch (checkedId) {
                    case R.id.rb_cate_defult:
                        sort[0] = null;
                        getService(position, null, srl);
                        break;
                    case R.id.rb_cate_volume:
                        sort[0] = "ord_num";
                        getService(position, "ord_num", srl);
                        break;
                    case R.id.rb_cate_credit:
                        sort[0] = "distance";
                        getService(position, "distance", srl);
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageMap.put(position, 1);
                getService(position, sort[0], srl);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        List<ServiceListBean.ServiceBean> serviceList = new ArrayList<>();

        HomeHotRVAdapter adapter = new HomeHotRVAdapter(serviceList, mContext, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the fetch, so getService asks for the next
                // page. For example, after page 1 the request asks for page 2, and if that request
                // fails the number drops back to 1.
                pageMap.put(position, pageMap.get(position) + 1);
                getService(position, sort[0], srl);
            }
        }, rv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ServiceDetailActivity.class);
                intent.putExtra("id", ((ServiceListBean.ServiceBean) adapter.getItem(position)).getId());
                intent.putExtra("isMyAdvert", false);
                mContext.startActivity(intent);
            }
        });
        // Both maps are set before the first fetch, because getService reads the page number and
        // its callbacks look up the adapter. A page built again after destroyItem replaces both
        // entries.
        pageMap.put(position, 1);
        adapterMap.put(position, adapter);
        rv.setAdapter(adapter);
        getService(position, sort[0], srl);
        container.addView(inflate);
        return inflate;
    }

    /**
     * 获取对应类别的服务数据
     */
    private void getService(final int position, String sort, final SwipeRefreshLayout srl) {
        // Each request gets a new network object and listener, bound to this page's position and
        // refresh layout.
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only error code "1" is handled as a success.
                if ("1".equals(baseBean.getErrorCode())) {
                    HomeHotRVAdapter adapter = adapterMap.get(position);
                    List<ServiceListBean.ServiceBean> service = ((ServiceListBean) baseBean.getInfo()).getService();
                    if (srl != null)
                        srl.setRefreshing(false);
                    // A first page replaces the rows, and fewer than 10 services ends load-more.
                    // For example, 10 rows leave it open; a page 2 with 4 rows is then appended
                    // and completes, and a page 3 with 0 rows ends it.
                    if (pageMap.get(position) == 1) {
                        adapter.setNewData(service);
                        if (service.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Also switches load-more off when the first page does not fill the
                        // screen.
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        adapter.addData(service);
                        if (service.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                super.onFailed(netWorker, netTask, baseBean, failedType);
                HomeHotRVAdapter adapter = adapterMap.get(position);
                // A failed first page empties the list. A failed later page keeps the rows shown,
                // and its number is taken back so that the next load-more asks for it again.
                Integer page = pageMap.get(position);
                if (page == 1) {
                    adapter.setNewData(new ArrayList<ServiceListBean.ServiceBean>());
                } else {
                    pageMap.put(position, page - 1);
                }
                adapter.loadMoreFail();
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        });
        // Every request sends this position's category id and the stored page number as a string;
        // the other filters are passed as null.
        network.service(cityCode, latitude, longitude, null, datas.get(position).getId(), null, sort, null, null, "" + pageMap.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; pageMap and adapterMap keep their entries for this position.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // is enough.
        return object == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getName();
    }
}
