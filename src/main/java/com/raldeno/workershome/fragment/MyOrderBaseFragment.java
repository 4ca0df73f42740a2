/*
 * Shared base for the order-list tabs: it shows orders in a swipe-to-refresh list with paged
 * loading, and leaves the request for one page to each subclass through getDataFromNet. One page
 * counter starts at 1. Pull-to-refresh, the pay-result broadcast and the order-operation broadcast
 * each reset it to 1 and reload; load-more advances it; loadMoreFail steps it back after a later
 * page fails. Tapping a row opens the order detail screen, and the two row buttons pick an action
 * from the order's status code. Cancel and delete actions ask for confirmation before op sends the
 * request, which on success removes the deleted row, or opens the detail screen and reloads page
 * 1.
 */
package com.raldeno.workershome.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.WorkersHomeApplication;
import com.raldeno.workershome.adapter.MyOrderRVAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.receiver.OrderOperationReceiver;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The subclasses shown fill datas or the adapter from the response, and call loadMoreFail when a
 * later page fails.
 */
public abstract class MyOrderBaseFragment extends BaseFragment {
    @BindView(R.id.srl_basket)
    SwipeRefreshLayout srlBasket;
    @BindView(R.id.rv_basket)
    RecyclerView rvBasket;

    /**
     * The last page asked for, counted from 1; it is read by the refresh, load-more and broadcast
     * handlers and by loadMoreFail.
     */
    private int page = 1;
    protected MyOrderRVAdapter adapter;
    /**
     * Raw list of order rows that is handed to the adapter; subclasses clear and refill it when
     * page 1 arrives.
     */
    protected List datas = new ArrayList();

    /**
     * Both receivers are registered in onCreate and unregistered unconditionally in onDestroy, so
     * the two calls must stay paired.
     */
    private PayReceiver receiver;
    private OrderOperationReceiver receiver2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_basket_pending);


        // Any matching pay-result broadcast runs payResult, which resets the counter and reloads
        // from page 1.
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
        //创建广播接收器，接收支付结果
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                page = 1;
                getDataFromNet(page);
            }
        };
        getContext().registerReceiver(receiver, filter);

        // Order-operation broadcasts reload page 1 in the same way as pay results.
        IntentFilter filter2 = new IntentFilter("com.raldeno.workershome.orderReceiver");
        //创建广播接收器，接收订单操作结果
        receiver2 = new OrderOperationReceiver() {
            @Override
            public void orderOperationResult() {
                page=1;
                getDataFromNet(page);
            }
        };
        getContext().registerReceiver(receiver2, filter2);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters both receivers created in onCreate before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        //  注销广播
        getContext().unregisterReceiver(receiver);
        getContext().unregisterReceiver(receiver2);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        // Asks for page 1 on every call, but builds the adapter only once, so a repeated findView
        // keeps the existing adapter and rows.
        getDataFromNet(1);
        if (adapter == null) {
            adapter = new MyOrderRVAdapter(getContext(), datas);
            rvBasket.setLayoutManager(new LinearLayoutManager(getContext()));
            rvBasket.setAdapter(adapter);
        }
    }

    /**
     * Fetches the given page, counted from 1; in the subclasses shown, page 1 replaces all rows
     * and a later page is appended.
     */
    public abstract void getDataFromNet(final int page);

    /**
     * Needs the adapter built by findView, because the adapter listeners below are set on it
     * without a null check.
     */
    @Override
    protected void setListener() {
        //下拉刷新
        srlBasket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 also means that a load-more failing afterwards no longer steps
                // the counter back (see loadMoreFail).
                page = 1;
                getDataFromNet(page);
            }
        });

        // Both buttons read the row's status string, map it to a local type, then act on that
        // type; position is the adapter index of the tapped row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final OrderArrayBean.OrderlistBean item = (OrderArrayBean.OrderlistBean) adapter.getItem(position);

                final int id = view.getId();
                switch (id) {
                    // Left button: status "0" or "1" cancels the order, and "5" or "6" deletes it;
                    // any other status leaves type at -1 and nothing happens.
                    case R.id.tv_item_left: {
                        String statu = item.getStatu();

                        int type = -1;

                        switch (statu) {
                            case "0":
                                type = 0;
                                break;
                            case "5":
                                type = 2;
                                break;
                            case "6":
                                type = 3;
                                break;
                            case "1":
                                type = 1;
                                break;
                        }

                        switch (type) {
                            case 0:
                            case 1:
                                // The position is -1 because only a delete uses it, to remove the
                                // row.
                                orderOperation(item, "usercancle", -1);
                                break;
                            case 2:
                            case 3:
                                // For example, status "6" gives type 3, which asks to delete and,
                                // once confirmed and successful, removes the row at position.
                                orderOperation(item, "user_del", position);
                                break;
                        }
                        break;
                    }
                    // Right button: "0" opens the detail screen for modify, "1" for pay, "2"
                    // starts service, "4" confirms, "5" and "6" open the detail screen, and any
                    // other status deletes.
                    case R.id.tv_item_right: {
                        String statu = item.getStatu();

                        int type = -1;

                        switch (statu) {
                            case "0":
                                type = 0;
                                break;
                            case "1":
                                type = 1;
                                break;
                            case "5":
                                type = 4;
                                break;
                            case "6":
                                type = 5;
                                break;
                            case "2":
                                type = 2;
                                break;
                            case "4":
                                type = 3;
                                break;
                        }

                        switch (type) {
                            // The act extra tells the detail screen which mode to open in; cases 4
                            // and 5 send none.
                            case 0:{
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("isShop", false);
                                intent.putExtra("orderId", item.getId());
                                intent.putExtra("act", "modify");

                                startActivity(intent);
                                break;
                            }
                            case 1:{
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("isShop", false);
                                intent.putExtra("orderId", item.getId());
                                intent.putExtra("act", "pay");

                                startActivity(intent);
                                break;
                            }

                            // Status "2" sends servicestart without a dialog, because
                            // orderOperation confirms only cancel and delete.
                            case 2:{
                                orderOperation(item, "servicestart", -1);
                                break;
                            }

                            case 3:{
                                orderOperation(item, "confirm", -1);
                                break;
                            }

                            // Status "5" opens the detail screen and reloads page 1 straight away,
                            // without waiting for a result.
                            case 4: {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("isShop", false);
                                intent.putExtra("orderId", item.getId());

                                startActivity(intent);

                                page = 1;
                                getDataFromNet(page);
                                break;
                            }

                            case 5: {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("isShop", false);
                                intent.putExtra("orderId", item.getId());

                                startActivity(intent);
                                break;
                            }

                            // Reached by type -1, meaning a status not listed above, such as "3";
                            // it asks to delete the row at position.
                            default:
                                orderOperation(item, "user_del", position);
                                break;

                        }
                    }
                }
            }
        });

        // Tapping the row itself opens the detail screen with no act extra, whatever the status.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                OrderArrayBean.OrderlistBean item = (OrderArrayBean.OrderlistBean) adapter.getItem(position);

                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("isShop", false);
                intent.putExtra("orderId", item.getId());

                startActivity(intent);
            }
        });

        // Load-more is tied to rvBasket; subclasses end it or complete it after each page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, and loadMoreFail steps it back if the
                // request fails.
                page++;
                getDataFromNet(page);
            }
        }, rvBasket);
    }

    /**
     * Marks load-more failed, so that the footer offers a retry. A later page that failed is asked
     * for again: the counter steps back from it, unless a refresh has reset it meanwhile.
     */
    protected void loadMoreFail(int failed) {
        // Example: the page 3 request fails while page is still 3, so page becomes 2 and the next
        // load-more asks for 3 again. If a refresh has set page to 1 meanwhile, 3 does not match 1
        // and the counter stays put. Page 1 is never stepped back.
        if (failed > 1 && failed == page) {
            page--;
        }
        adapter.loadMoreFail();
    }

    /**
     * 删除、取消订单
     *
     * @param item
     * @param act
     */
    private void orderOperation(final OrderArrayBean.OrderlistBean item, final String act, final int position) {
        // Cancel and delete actions, whether user or shop, run op only after OK is tapped in a
        // confirmation dialog; any other action runs op at once.
        if ("usercancle".equals(act) || "shopcancle".equals(act)) {
            DialogUtils dialogUtils = new DialogUtils(getContext());
            dialogUtils.creatAlertDialog("确定取消该订单?", "确定", "取消");
            dialogUtils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else if ("user_del".equals(act) || "shop_del".equals(act)) {
            DialogUtils dialogUtils = new DialogUtils(getContext());
            dialogUtils.creatAlertDialog("确定删除该订单?", "确定", "取消");
            dialogUtils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else {
            op(item, act, position);
        }
    }

    private void op(final OrderArrayBean.OrderlistBean item, final String act, final int position) {
        // The request and its listener use the application context rather than the fragment's.
        WorkersHomeNetwork network = new WorkersHomeNetwork(WorkersHomeApplication.mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(WorkersHomeApplication.mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // An error code of "1" counts as success; any other code only shows the server
                // message.
                if ("1".equals(baseBean.getErrorCode())) {
                    if ("user_del".equals(act) || "shop_del".equals(act)) {
                        // Removes the row by the index taken at click time.
                        adapter.remove(position);
                    } else {
                        // After a successful cancel, servicestart or confirm, opens the order's
                        // detail screen and reloads the list from page 1.
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("isShop", false);
                        intent.putExtra("orderId", item.getId());

                        startActivity(intent);

                        page = 1;
                        getDataFromNet(page);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        // Only the order id and the action are sent; the remaining arguments are null.
        network.orderOperation(item.getId(), act, null, null, null, null, null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
