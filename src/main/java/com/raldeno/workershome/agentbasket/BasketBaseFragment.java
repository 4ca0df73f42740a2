/*
 * Provides the shared screen behind each basket tab: a swipe-refreshable order list with
 * load-more, a page counter, and row buttons that send order operations or open order details.
 * Subclasses implement getDataFromNet to fetch one page and write it into datas and adapter, while
 * this class decides which page to ask for. Pull-to-refresh, the order broadcast and several row
 * actions reset the counter to 1 and reload; load-more advances it and loadMoreFail steps it back.
 * findView must run before setListener, because only findView creates the adapter.
 */
package com.raldeno.workershome.agentbasket;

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
import com.raldeno.workershome.adapter.BasketRVAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.receiver.OrderOperationReceiver;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasketBaseFragment extends BaseFragment {

    @BindView(R.id.srl_basket)
    SwipeRefreshLayout srlBasket;
    @BindView(R.id.rv_basket)
    RecyclerView rvBasket;

    /**
     * Kept so onDestroy unregisters the instance findView registered.
     */
    private OrderOperationReceiver receiver;

    protected BasketRVAdapter adapter;

    /**
     * List passed to the adapter's constructor; subclasses clear and refill it for page 1 and
     * append later pages through adapter.addData.
     */
    protected List<OrderArrayBean.OrderlistBean> datas = new ArrayList<>();

    /**
     * Last page requested, starting at 1; each full reload here sets it back to 1.
     */
    private int page = 1;

    /**
     * Must request the given page and, on reply, update datas, adapter and the refresh spinner:
     * page 1 replaces rows, higher pages append.
     */
    public abstract void getDataFromNet(int page);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_basket_pending);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

        getDataFromNet(page);

        // Only the first findView call builds the adapter and attaches it; later calls reuse it.
        if (adapter == null) {
            adapter = new BasketRVAdapter(getContext(), datas);

            rvBasket.setLayoutManager(new LinearLayoutManager(getContext()));
            rvBasket.setAdapter(adapter);
        }

        // 注册广播接收器
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.orderReceiver");
        // Each broadcast with this action resets the counter and reloads page 1.
        receiver = new OrderOperationReceiver() {
            @Override
            public void orderOperationResult() {
                page = 1;
                getDataFromNet(page);
            }
        };
        // Registered on the host context and undone in onDestroy; findView builds a new receiver
        // on each run.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // 销毁广播接收器
        getContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Relies on adapter, which findView creates.
     */
    @Override
    protected void setListener() {

        // 下拉刷新监听
        srlBasket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                page = 1;
                getDataFromNet(page);
            }
        });

        // 条目内按钮点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's getStatu value picks the action, with a separate mapping per
                // button.
                final OrderArrayBean.OrderlistBean item = (OrderArrayBean.OrderlistBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Left button: status "0" sends "shopcancle" and "6" sends "shop_del", both
                    // after a confirm dialog; "3" sends "servicefinish" at once; other statuses do
                    // nothing. Only the delete passes the row position, since only it removes a
                    // row.
                    case R.id.tv_item_left:
                        switch (item.getStatu()) {
                            case "0":

                                orderOperation(item, "shopcancle", -1);
                                break;
                            case "3":

                                orderOperation(item, "servicefinish", -1);
                                break;
                            case "6":

                                orderOperation(item, "shop_del", position);
                                break;
                        }
                        break;
                    // Right button: status "0", "3" and "6" open order details (act "taking",
                    // "morepay" or none) and reload page 1 right after startActivity; any other
                    // status asks to delete the order.
                    case R.id.tv_item_right:
                        switch (item.getStatu()) {
                            case "0":

                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("isShop", true);
                                intent.putExtra("orderId", item.getId());
                                intent.putExtra("act", "taking");
                                startActivity(intent);

                                page = 1;
                                getDataFromNet(page);
                                break;
                            case "3":

                                Intent morePayIntent = new Intent(getContext(), OrderDetailActivity.class);
                                morePayIntent.putExtra("isShop", true);
                                morePayIntent.putExtra("orderId", item.getId());
                                morePayIntent.putExtra("act", "morepay");
                                startActivity(morePayIntent);

                                page = 1;
                                getDataFromNet(page);
                                break;
                            case "6":

                                Intent detailIntent = new Intent(getContext(), OrderDetailActivity.class);
                                detailIntent.putExtra("isShop", true);
                                detailIntent.putExtra("orderId", item.getId());
                                startActivity(detailIntent);

                                page = 1;
                                getDataFromNet(page);
                                break;
                            default:
                                orderOperation(item, "shop_del", position);
                                break;
                        }
                        break;
                }
            }

        });

        // 条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row opens details with no act extra, whatever the status, and
                // triggers no reload.
                OrderArrayBean.OrderlistBean item = (OrderArrayBean.OrderlistBean) adapter.getItem(position);
                // 跳转订单详情页
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("isShop", true);
                intent.putExtra("orderId", item.getId());
                startActivity(intent);
            }
        });

        // 上拉加载监听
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Marks load-more failed, so that the footer offers a retry. A later page that failed is asked
     * for again: the counter steps back from it, unless a refresh has reset it meanwhile.
     */
    protected void loadMoreFail(int failed) {
        // For example, load-more moves page from 2 to 3; if 3 fails, page drops to 2 and the next
        // load-more asks for 3 again. A failed page 1, or a page 3 failure arriving after a
        // refresh set page to 1, leaves the counter as is.
        if (failed > 1 && failed == page) {
            page--;
        }
        adapter.loadMoreFail();
    }

    /**
     * 订单操作,取消或删除前先弹框确认
     */
    private void orderOperation(OrderArrayBean.OrderlistBean item, String act, int position) {

        // Cancel and delete acts wait for the dialog's OK handler before op runs; any other act,
        // such as "servicefinish", is sent at once.
        if ("usercancle".equals(act) || "shopcancle".equals(act)) {
            // 设置弹出框
            DialogUtils alertDialog = new DialogUtils(getContext());
            alertDialog.creatAlertDialog("确定取消该订单?", "确定", "取消");
            alertDialog.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else if ("user_del".equals(act) || "shop_del".equals(act)) {
            // 设置弹出框
            DialogUtils alertDialog = new DialogUtils(getContext());
            alertDialog.creatAlertDialog("确定删除该订单?", "确定", "取消");
            alertDialog.setOkClickListener(new DialogUtils.OkClickListener() {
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
     * Sends one order operation with the item's id and act, the remaining five arguments null. On
     * code "1" a delete act removes the row at position, and any other act opens the order details
     * and reloads page 1; other codes show the reply's message as a toast.
     */
    private void op(OrderArrayBean.OrderlistBean item, String act, int position) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(WorkersHomeApplication.mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(WorkersHomeApplication.mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    if ("user_del".equals(act) || "shop_del".equals(act)) {
                        adapter.remove(position);
                    } else {
                        // 跳转订单详情页
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("isShop", true);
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
        network.orderOperation(item.getId(), act, null, null, null, null, null);
    }
}
