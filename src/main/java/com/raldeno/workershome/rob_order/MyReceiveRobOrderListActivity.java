/*
 * Shows the worker's received grab orders as a paged list and lets the worker act on each one. A
 * reload sets page to 1 and getDataFromNet fetches it. A reload comes from first layout,
 * pull-to-refresh, a broadcast on the receiver's action, and some row actions. Load-more instead
 * fetches the next page. The datas list is shared with the adapter, and the page field is shared
 * by every path that loads. Row buttons pass an act string through orderOperation to op, which may
 * ask for confirmation first and then sends it to the server.
 */
package com.raldeno.workershome.rob_order;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobMyReceiveAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ReceiveDemandBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.receiver.RobOrderOperationReceiver;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReceiveRobOrderListActivity extends BaseActivity {

    @BindView(R.id.rv_recevie)
    RecyclerView rvRecevie;
    @BindView(R.id.srl_recevie)
    SwipeRefreshLayout srlRecevie;

    /**
     * The adapter is built on this list, so clearing or adding to it here changes the rows once
     * the adapter is notified.
     */
    private List<ReceiveDemandBean.OrderListBean> datas = new ArrayList<>();
    /**
     * The next page to ask for, starting at 1. Reloads set it to 1 and load-more raises it. A
     * failed load-more steps it back down.
     */
    private int page = 1;
    private RobMyReceiveAdapter adapter;
    private RobOrderOperationReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_receive_rob_order_list);
        ButterKnife.bind(this);

        // Any broadcast with this action reloads page 1, so changes made elsewhere show up in this
        // list.
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.robOrderReceiver");
        receiver = new RobOrderOperationReceiver() {
            @Override
            public void orderOperationResult() {
                page = 1;
                getDataFromNet();
            }
        };
        // onDestroy unregisters this same instance, so each create registers exactly once.
        registerReceiver(receiver, filter);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的抢单");

        // The adapter wraps the datas field itself rather than a copy made here.
        adapter = new RobMyReceiveAdapter(mContext, datas);
        rvRecevie.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecevie.setAdapter(adapter);

        // The first load always asks for page 1, so its result replaces the list.
        this.page = 1;
        getDataFromNet();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        srlRecevie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDataFromNet();
            }
        });
        // The page is raised before the request goes out. A failed reply lowers it again, so the
        // same page is asked for next time.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDataFromNet();
            }
        }, rvRecevie);
        adapter.setPicClickListener(new RobMyReceiveAdapter.PicClickListener() {
            @Override
            public void onPicClickListener(ReceiveDemandBean.OrderListBean item) {
                Intent intent = new Intent(MyReceiveRobOrderListActivity.this.mContext, ReceiveRobOrderDetailActivity.class);
                intent.putExtra("orderId", item.getId());
                startActivity(intent);
            }
        });
        // Child clicks are routed by the id of the view that was tapped inside the row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiveDemandBean.OrderListBean item = (ReceiveDemandBean.OrderListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rv_item_pic:
                        {
                            Intent intent = new Intent(mContext, ReceiveRobOrderDetailActivity.class);
                            intent.putExtra("orderId", item.getId());
                            startActivity(intent);
                        }
                        break;
                    // With status "3", the left button sends servicefinish, which orderOperation
                    // sends without a dialog. Any other status sends shop_del, which first needs a
                    // yes in the delete dialog.
                    case R.id.tv_item_left:
                        switch (item.getStatu()) {
                            case "3":
                                orderOperation(item, "servicefinish", -1);
                                break;
                            default:
                                orderOperation(item, "shop_del", position);
                                break;
                        }
                        break;
                    // The right button opens the detail screen: with act "morepay" for status "3",
                    // or plainly for "6". Both cases also reload page 1 at once. Any other status,
                    // or a missing case, does nothing.
                    case R.id.tv_item_right:
                        String statu = item.getStatu();
                        switch (statu) {
                            case "3":
                            {
                                Intent intent = new Intent(mContext, ReceiveRobOrderDetailActivity.class);
                                intent.putExtra("orderId", item.getId());
                                intent.putExtra("act", "morepay");
                                startActivity(intent);

                                page = 1;
                                getDataFromNet();//刷新UI
                            }
                            break;
                            case "6":
                            {
                                Intent intent = new Intent(mContext, ReceiveRobOrderDetailActivity.class);
                                intent.putExtra("orderId", item.getId());
                                startActivity(intent);

                                page = 1;
                                getDataFromNet();//刷新UI
                            }
                            break;
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiveDemandBean.OrderListBean item = (ReceiveDemandBean.OrderListBean) adapter.getItem(position);
                Intent intent = new Intent(MyReceiveRobOrderListActivity.this.mContext, ReceiveRobOrderDetailActivity.class);
                intent.putExtra("orderId", item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the current page. On error code "1", the reply is appended to the list, which is
     * cleared first when page 1 was asked for. An empty reply tells the adapter there is no more
     * to load. A non-empty one marks this load-more done and allows another. For example, asking
     * for page 2 and getting 0 orders keeps the rows and ends load-more. Getting 5 orders appends
     * them and keeps load-more on.
     */
    private void getDataFromNet() {
        // The reply acts on the page this request asked for, even if a reload has reset the
        // field since.
        final int asked = page;
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The refresh spinner is stopped in both outcomes, since either may end a
                // pull-to-refresh.
                if (srlRecevie.isRefreshing()) {
                    srlRecevie.setRefreshing(false);
                }
                if ("1".equals(baseBean.getErrorCode())) {
                    ReceiveDemandBean info = (ReceiveDemandBean) baseBean.getInfo();
                    List<ReceiveDemandBean.OrderListBean> orderList = info.getOrderList();
                    // A missing list is handled as an empty one, so it ends load-more instead of
                    // failing.
                    if (orderList == null) {
                        orderList = new ArrayList<>();
                    }
                    if (asked == 1) {
                        MyReceiveRobOrderListActivity.this.datas.clear();
                        // Only a fresh first page lets the adapter turn off load-more when the
                        // rows do not fill the view.
                        MyReceiveRobOrderListActivity.this.adapter.disableLoadMoreIfNotFullPage();
                    }
                    MyReceiveRobOrderListActivity.this.datas.addAll(orderList);
                    if (orderList.size() == 0) {
                        MyReceiveRobOrderListActivity.this.adapter.loadMoreEnd();
                    } else {
                        MyReceiveRobOrderListActivity.this.adapter.loadMoreComplete();
                    }
                    MyReceiveRobOrderListActivity.this.adapter.notifyDataSetChanged();
                } else {
                    // A refused page fails as a lost one does (below).
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    adapter.loadMoreFail();
                    // Example: page 3 is refused, so page drops to 2, and the next load-more asks
                    // for 3 again. If a reload set page to 1 in the meantime, then asked (3)
                    // differs from page (1) and page stays at 1.
                    if (asked > 1 && asked == page) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                if (srlRecevie.isRefreshing()) {
                    srlRecevie.setRefreshing(false);
                }
                adapter.loadMoreFail();
                // The page field steps back, so a retry asks for this page again.
                if (asked > 1 && asked == page) {
                    page--;
                }
                // The base listener's own failure handling runs after the list state has been
                // restored.
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // The location goes along as the stored "lat" and "lng" preference values.
        network.robShopDemand(page, SharedPreferencesUtil.get(mContext, "lat"), SharedPreferencesUtil.get(mContext, "lng"));
    }

    /**
     * Cancel acts ("usercancle", "shopcancle") and delete acts ("user_del", "shop_del") are sent
     * only after the user confirms in the matching dialog. If the dialog is declined, nothing is
     * sent. Any other act, such as servicefinish, goes straight to op.
     */
    private void orderOperation(final ReceiveDemandBean.OrderListBean item, final String act, final int position) {
        if ("usercancle".equals(act) || "shopcancle".equals(act)) {
            DialogUtils utils = new DialogUtils(mContext);
            utils.creatAlertDialog("确定取消该订单?", "确定", "取消");
            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else if ("user_del".equals(act) || "shop_del".equals(act)) {
            DialogUtils utils = new DialogUtils(mContext);
            utils.creatAlertDialog("确定删除该订单?", "确定", "取消");
            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else {
            op(item, act, position);
        }
    }

    /**
     * Sends act for the order. On success, a delete removes the order's row, and any other act
     * opens the detail screen and reloads page 1. Other error codes only show the server message.
     */
    private void op(final ReceiveDemandBean.OrderListBean item, final String act, final int position) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    if ("user_del".equals(act) || "shop_del".equals(act)) {
                        // The row is found by its id, as a reload may have moved it since the
                        // click.
                        for (int i = 0; i < datas.size(); i++) {
                            if (item.getId().equals(datas.get(i).getId())) {
                                // Only the first row with a matching id is removed. If none
                                // matches, for example after a reload dropped it, the list stays
                                // as it is.
                                MyReceiveRobOrderListActivity.this.adapter.remove(i);
                                break;
                            }
                        }
                    } else {
                        // A successful non-delete act shows the order's detail, then reloads page
                        // 1 so this list reflects the new state.
                        Intent intent = new Intent(mContext, ReceiveRobOrderDetailActivity.class);
                        intent.putExtra("orderId", item.getId());
                        startActivity(intent);
                        MyReceiveRobOrderListActivity.this.page = 1;
                        getDataFromNet();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        // Only the order id and act are given here; the remaining arguments are passed as null.
        network.orderOperation(item.getId(), act, null, null, null, null, null);
    }
}
