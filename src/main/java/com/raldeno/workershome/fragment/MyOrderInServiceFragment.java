/*
 * In-service tab: it loads pages of orders with the "serviceing" filter into the shared list. A
 * successful page 1 (code "1") clears datas, refills it and notifies the adapter, while later
 * pages go through addData. Load-more ends when page 1 has fewer than 10 rows or a later page is
 * empty, and stays open otherwise. Network failure or a failing code on a later page calls
 * loadMoreFail, so the same page can be asked for again.
 */
package com.raldeno.workershome.fragment;

import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.List;

//服务中
public class MyOrderInServiceFragment extends MyOrderBaseFragment {
    @Override
    public void getDataFromNet(final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The spinner is cleared before the code is checked, so it stops whatever the
                // result.
                srlBasket.setRefreshing(false);
                if ("1".equals(baseBean.getErrorCode())) {

                    OrderArrayBean info = (OrderArrayBean) baseBean.getInfo();

                    List<OrderArrayBean.OrderlistBean> orderlist = info.getOrderlist();

                    // Here page is this request's final parameter; the base fragment's own counter
                    // is private.
                    if (page == 1) {
                        datas.clear();
                        // A missing order list counts as empty, so the size checks below still
                        // work.
                        if (orderlist == null)
                            orderlist = new ArrayList<>();
                        datas.addAll(orderlist);
                        adapter.notifyDataSetChanged();
                        // Example: 3 rows on page 1 end load-more; disableLoadMoreIfNotFullPage
                        // then also hides it when the rows do not fill the screen.
                        if (orderlist.size() < 10) {
                            adapter.loadMoreEnd();//将不会再次触发loadMore事件
                        } else {
                            adapter.loadMoreComplete();//这里的作用是可以继续执行上拉刷新事件
                        }
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        if (orderlist == null)
                            orderlist = new ArrayList<>();
                        adapter.addData(orderlist);
                        // An empty later page, such as page 4 with 0 rows, ends load-more for good
                        // until the next refresh.
                        if (orderlist.size() == 0) {
                            adapter.loadMoreEnd();//将不会再次触发loadMore事件
                        } else {
                            adapter.loadMoreComplete();//这里的作用是可以继续执行上拉刷新事件
                        }
                    }
                } else if (page > 1) {
                    loadMoreFail(page);
                }

            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // The failed page is passed so the base can step its counter back only if it still
                // points at this page.
                loadMoreFail(page);

                if (srlBasket != null && srlBasket.isRefreshing()) {
                    srlBasket.setRefreshing(false);
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // Lists this user's orders in service, for the given page as a string.
        network.orderList("0", "serviceing", page + "");
    }
}
