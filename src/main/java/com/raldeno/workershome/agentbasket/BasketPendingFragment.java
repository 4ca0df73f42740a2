/*
 * Fetches the "wait_service" orders for its tab page by page and hands each reply to the inherited
 * list and adapter. The reply's list is made non-null before branching, then page 1 refills the
 * shared list in place and later pages are appended, with an empty later page ending load-more.
 * Error codes on later pages and all network failures fall back to loadMoreFail in the base class.
 */
package com.raldeno.workershome.agentbasket;

import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.List;

public class BasketPendingFragment extends BasketBaseFragment {
    /**
     * Callbacks capture this page argument, so each reply is handled as the page it requested.
     */
    @Override
    public void getDataFromNet(int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                srlBasket.setRefreshing(false);
                if ("1".equals(baseBean.getErrorCode())) {
                    OrderArrayBean info = (OrderArrayBean) baseBean.getInfo();
                    List<OrderArrayBean.OrderlistBean> datas = info.getOrderlist();
                    // Making the list non-null once, before the page check, lets both the refill
                    // and the append use it directly.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    if (page == 1) {
                        BasketPendingFragment.this.datas.clear();
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        BasketPendingFragment.this.datas.addAll(datas);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        adapter.addData(datas);
                        if (datas.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else if (page > 1) {
                    loadMoreFail(page);
                }

            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                 BaseBean baseBean, int failedType) {
                // Runs for page 1 too; loadMoreFail moves the counter back only for a later page
                // that is still current.
                loadMoreFail(page);
                if (srlBasket != null && srlBasket.isRefreshing()) {
                    srlBasket.setRefreshing(false);
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.orderList("1", "wait_service", page + "");
    }
}
