/*
 * Lists released demands page by page in a RecyclerView, with pull-to-refresh, load-more and row
 * actions that cancel, delete, start service or open ReleaseRobOrderDetailActivity. getDataFromNet
 * is the one loader: pull-to-refresh, a broadcast on the rob-order action and successful
 * non-delete actions set page to 1 and call it, while load-more raises page first. Its reply
 * replaces datas on page 1 or appends to it, then moves the adapter's load-more footer to
 * complete, ended or failed. Row actions send one request, behind a confirmation dialog where the
 * code builds one, and on success either remove the row or open the detail screen and reload.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobMyReleaseAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.DemandListBean;
import com.raldeno.workershome.bean.ReleaseDemandBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.receiver.RobOrderOperationReceiver;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseRobOrderListActivity extends BaseActivity {


    @BindView(R.id.rv_release)
    RecyclerView rvRelease;
    @BindView(R.id.srl_release)
    SwipeRefreshLayout srlRelease;
    /**
     * Number of the page last requested, starting at 1; load-more raises it before a request and a
     * failed later page lowers it again.
     */
    private int page = 1;
    private RobMyReleaseAdapter adapter;
    /**
     * The rows on screen; the adapter is built on this same list in findView, rows are matched
     * against it by index, and page 1 replaces its contents while later pages append.
     */
    private List<DemandListBean> datas = new ArrayList<>();
    private RobOrderOperationReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_rob_order_list);
        // Any broadcast with this action makes the receiver below reload the list from page 1.
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.robOrderReceiver");
        receiver = new RobOrderOperationReceiver() {
            @Override
            public void orderOperationResult() {
                page = 1;
                getDataFromNet();
            }
        };
        // Registered here and unregistered in onDestroy, so reloads on the broadcast happen only
        // while the activity exists.
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的发布");
        // The adapter and datas are one list, so any change to datas shows only after a notify
        // call on the adapter.
        adapter = new RobMyReleaseAdapter(mContext, datas);
        rvRelease.setLayoutManager(new LinearLayoutManager(mContext));
        rvRelease.setAdapter(adapter);
        // Initial load, always of the first page.
        page = 1;
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The reply acts on the page this request asked for, even if a reload has reset the
        // field since.
        final int asked = page;
        // A fresh network object per request, with its listener set before the call at the end of
        // this method.
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The refresh spinner is stopped on every reply, whatever its code.
                if (srlRelease.isRefreshing()) {
                    srlRelease.setRefreshing(false);
                }
                // Only error code "1" counts as success. Any other code shows the server message
                // and fails as a lost reply does (below).
                if ("1".equals(baseBean.getErrorCode())) {
                    ReleaseDemandBean info = (ReleaseDemandBean) baseBean.getInfo();
                    List<DemandListBean> news = info.getDemandList();
                    // A reply with no list counts as an empty page, so it ends paging instead of
                    // failing in addAll.
                    if (news == null) {
                        news = new ArrayList<>();
                    }
                    // A page-1 reply drops the old rows first; the adapter then hides its
                    // load-more footer if this first page does not fill the screen.
                    if (asked == 1) {
                        datas.clear();
                        adapter.disableLoadMoreIfNotFullPage();
                    }
                    datas.addAll(news);
                    // An empty page marks the end: for example, if pages 1 and 2 held rows and
                    // page 3 holds none, the footer shows the end and no further load-more fires.
                    if (news.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // The whole list is redrawn, as rows may have been cleared as well as added.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    adapter.loadMoreFail();
                    // Example: load-more sets page to 2, then a pull-to-refresh sets it to 1; when
                    // the late failure for page 2 arrives, page is 1, not 2, so it is left alone
                    // and the refresh is not undone.
                    if (asked > 1 && asked == page) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                super.onFailed(netWorker, netTask, baseBean, failedType);
                if (srlRelease.isRefreshing()) {
                    srlRelease.setRefreshing(false);
                }
                // The load-more footer switches to its failed state, which offers a retry, and the
                // page field steps back, so the retry asks for this page again.
                adapter.loadMoreFail();
                if (asked > 1 && asked == page) {
                    page--;
                }
            }
        });
        // Sends the current page, which equals asked at this point.
        network.robMyDeamand(page);
    }

    @Override
    protected void setListener() {
        srlRelease.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; the reply clears the old rows.
                page = 1;
                getDataFromNet();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pages 1 and 2 loaded, page becomes 3 and its rows are appended; if
                // that request fails, page steps back to 2.
                page++;
                getDataFromNet();
            }
        }, rvRelease);
        adapter.setPicClickListener(new RobMyReleaseAdapter.PicClickListener() {
            @Override
            public void onPicClickListener(DemandListBean item) {
                Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                intent.putExtra("orderId",item.getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's demand is fetched from the clicked position.
                DemandListBean item = (DemandListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_item_left:
                        // Maps the row status to an action for the left button: "2" gives 0
                        // (cancel), "-1", "6" and "-2" give delete codes, and any other status
                        // keeps -1, so the click does nothing.
                        String status = item.getStatus();
                        int orderStatus = -1;
                        switch (status) {
                            case "-1":
                                orderStatus = 2;
                                break;
                            case "2":
                                orderStatus = 0;
                                break;
                            case "6":
                                orderStatus = 1;
                                break;
                            case "-2":
                                orderStatus = 3;
                                break;
                        }
                        // Codes 1, 2 and 3 all delete the row after confirmation; code 0 cancels.
                        switch (orderStatus) {
                            case 0:
                                cancleRemand(item.getId());
                                break;
                            case 1:
                                delRemand(item.getId(),position);
                                break;
                            case 2:
                                delRemand(item.getId(),position);
                                break;
                            case 3:
                                delRemand(item.getId(),position);
                                break;
                        }
                        break;
                    case R.id.tv_item_right:

                        // The right button uses its own mapping: "0" and "1" cancel, "2" starts
                        // service, "6" opens the detail screen, and any other status does nothing;
                        // so for status "2" the left button cancels while the right one starts
                        // service.
                        String status2 = item.getStatus();
                        int orderStatus2 = -1;
                        switch (status2) {
                            case "0":
                                orderStatus2 = 0;
                                break;
                            case "1":
                                orderStatus2 = 1;
                                break;
                            case "2":
                                orderStatus2 = 2;
                                break;
                            case "6":
                                orderStatus2 = 3;
                                break;
                        }
                        switch (orderStatus2) {
                            case 0:
                                cancleRemand(item.getId());
                                break;
                            case 1:
                                cancleRemand(item.getId());
                                break;
                            case 2://开始服务
                                // "servicestart" is not a cancel or delete act, so orderOperation
                                // sends it at once with no dialog.
                                orderOperation(item, "servicestart", -1);
                                break;
                            case 3:
                                Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                                intent.putExtra("orderId",item.getId());
                                startActivity(intent);
                                break;
                        }
                        break;
                    case R.id.rv_item_pic:
                        Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                        intent.putExtra("orderId",item.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere else on a row opens its detail screen, keyed by the demand id.
                DemandListBean dmd=(DemandListBean)adapter.getItem(position);
                Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                intent.putExtra("orderId",dmd.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 取消需求
     *
     * @param id
     */
    private void cancleRemand(String id) {
        // The cancel request is sent only when the dialog's OK button is pressed; dismissing it
        // sends nothing.
        DialogUtils dialogUtils = new DialogUtils(mContext);
        dialogUtils.creatAlertDialog("确定取消该订单?", "确定", "取消");
        dialogUtils.setOkClickListener(new DialogUtils.OkClickListener() {
            @Override
            public void onOkClickListener(View v) {
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if ("1".equals(baseBean.getErrorCode())) {
                            // On success the detail screen opens for this demand and the list
                            // reloads from page 1 to show its new status.
                            Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                            intent.putExtra("orderId",id);
                            startActivity(intent);
                            page = 1;
                            getDataFromNet();
                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                network.robDemandCancle(id);
            }
        });

    }

    /**
     * Deletes a demand after confirmation. On success it removes the demand's row, without
     * reloading.
     */
    private void delRemand(String id,int position){
        // Same confirm-then-request pattern as cancleRemand, using the delete endpoint.
        DialogUtils dialogUtils = new DialogUtils(mContext);
        dialogUtils.creatAlertDialog("确定删除该订单?", "确定", "取消");
        dialogUtils.setOkClickListener(new DialogUtils.OkClickListener() {
            @Override
            public void onOkClickListener(View v) {
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if ("1".equals(baseBean.getErrorCode())) {
                            // The row is found by its id, as a reload may have moved it since.
                            for (int i = 0; i < datas.size(); i++) {
                                if (id.equals(datas.get(i).getId())) {
                                    adapter.remove(i);
                                    // Stops at the first match, so at most one row is removed;
                                    // with no match the list stays unchanged.
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                network.robDemandDel(id);
            }
        });
    }

    /**
     * 订单操作
     *
     * @param item
     * @param act
     */
    private void orderOperation(DemandListBean item, String act, int position) {
        // Cancel and delete acts are confirmed first, each with its own prompt; every other act
        // goes straight to op.
        if ("usercancle".equals(act) || "shopcancle".equals(act)) {
            DialogUtils dialogUtils = new DialogUtils(mContext);
            dialogUtils.creatAlertDialog("确定取消该订单?", "确定", "取消");
            dialogUtils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    op(item, act, position);
                }
            });
        } else if ("user_del".equals(act) || "shop_del".equals(act)) {
            DialogUtils dialogUtils = new DialogUtils(mContext);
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

    /**
     * Sends one order operation; on success a delete act removes the row at the given position,
     * and any other act opens the detail screen and reloads from page 1.
     */
    private void op(DemandListBean item, String act, int position) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {

                if ("1".equals(baseBean.getErrorCode())) {
                    if ("user_del".equals(act) || "shop_del".equals(act)) {
                        adapter.remove(position);
                    } else {
                        Intent intent=new Intent(mContext,ReleaseRobOrderDetailActivity.class);
                        intent.putExtra("orderId",item.getId());
                        startActivity(intent);
                        page = 1;
                        getDataFromNet();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });

        // The request names the order by item.getOrderId(), while the detail screen is opened with
        // item.getId(); the five nulls fill the call's remaining parameters.
        network.orderOperation(item.getOrderId(), act, null, null, null, null, null);
    }

}
