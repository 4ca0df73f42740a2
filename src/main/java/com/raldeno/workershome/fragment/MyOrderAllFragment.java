/*
 * Loads the "all" orders list page by page into the rows and adapter it inherits, replacing the
 * rows on page 1 and appending on later pages. Each call sends orderList with "0", "all" and the
 * page number as text, and the listener updates both the rows and the adapter's load-more state.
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

/**
 * 所有订单
 *
 */
public class MyOrderAllFragment extends MyOrderBaseFragment {

	/**
	 * 获得数据
	 * 
	 * @param page 当前页
	 */
	@Override
	public void getDataFromNet(final int page){
		WorkersHomeNetwork net = new WorkersHomeNetwork(getContext());
		net.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()){
			@Override
			public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
				// Stops the refresh spinner as soon as any reply arrives, whether it is accepted
				// or refused.
				srlBasket.setRefreshing(false);
				if ("1".equals(baseBean.getErrorCode())) {
					OrderArrayBean orderBean = (OrderArrayBean) baseBean.getInfo();
					List<OrderArrayBean.OrderlistBean> orderlist = orderBean.getOrderlist();
					if (page == 1) {
						datas.clear();
						if (orderlist == null) {
							orderlist = new ArrayList<OrderArrayBean.OrderlistBean>();
						}
						datas.addAll(orderlist);
						adapter.notifyDataSetChanged();
						// A first page with fewer than 10 rows is taken as the whole list, so
						// load-more ends; 7 rows ends it, while 10 rows leaves it open.
						if (orderlist.size() < 10) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
						adapter.disableLoadMoreIfNotFullPage();
					} else {
						if (orderlist == null) {
							orderlist = new ArrayList<OrderArrayBean.OrderlistBean>();
						}
						adapter.addData(orderlist);
						// Later pages end load-more only when empty, so a short page such as 4
						// rows still allows one more request.
						if (orderlist.size() == 0) {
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
			public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean,int failedType) {
				// Here loadMoreFail is called with the page for every network failure, page 1
				// included, before the spinner is stopped.
				loadMoreFail(page);
				if (srlBasket != null) {
					if (srlBasket.isRefreshing()) srlBasket.setRefreshing(false);
				}
				super.onFailed(netWorker, netTask, baseBean,failedType);
			}
		});
		net.orderList("0","all", page + "");
	}

}
