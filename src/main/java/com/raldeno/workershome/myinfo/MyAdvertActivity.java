/*
 * Shows the current shop's adverts in a paged list, filtered through a spinner by all, published
 * or taken-down status, with pull-to-refresh and load-more. The status and page fields are shared
 * state: every spinner change, refresh or successful take-down or delete sets page back to 1, and
 * only load-more raises it. getDataFromNet then replaces the list on page 1 and appends on later
 * pages. Tapping a row opens its detail screen, and a row's child view offers take-down or delete
 * through a dialog. The right-hand 发布 text opens the release screen only for a logged-in user
 * whose shop has status "1" and who is under the daily advert limit.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.ReleaseAdvertActivity;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.adapter.MyAdvertRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的广告
 */
public class MyAdvertActivity extends BaseActivity {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.srl_my_advert)
    SwipeRefreshLayout srlMyAdvert;
    @BindView(R.id.rv_advert)
    RecyclerView rvAdvert;
    private TextView tvRight;
    private List<String> items;
    /**
     * The same list instance is handed to the adapter, so page 1 clears and refills it in place
     * rather than replacing it.
     */
    private List<ServiceListBean.ServiceBean> datas = new ArrayList<>();
    private MyAdvertRVAdapter advertAdapter;
    /**
     * Read from the "shop" intent extra. getDataFromNet takes the city and coordinates for every
     * request from it, and row taps pass it on to the detail screen.
     */
    private ShopInfoBean.ShopBean shop;
    /**
     * Holds the server value for the selected filter ("all", "1" or "0") and stays null until the
     * spinner reports a selection.
     */
    private String status;
    /**
     * Page numbers start at 1. Page 1 replaces the list and any higher page appends to it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_advert);
        // Binding happens before super.onCreate so that findView can use the spinner, refresh
        // layout and recycler view.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        shop = (ShopInfoBean.ShopBean) getIntent().getSerializableExtra("shop");
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的广告");
        tvRight = getRightTextView();
        tvRight.setText("发布");
        items = new ArrayList<>();
        items.add("全部");
        items.add("发布中");
        items.add("已下架");
        // The strings added above are also the case labels in onItemSelected, so renaming one
        // means changing both places.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_drop_item);
        spinner.setAdapter(adapter);

        advertAdapter = new MyAdvertRVAdapter(datas, mContext);
        rvAdvert.setLayoutManager(new LinearLayoutManager(this));
        rvAdvert.setAdapter(advertAdapter);
    }

    @Override
    protected void setListener() {

        advertAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If that request fails, onFailed lowers it
                // again.
                page++;
                getDataFromNet(status, page);
            }
        }, rvAdvert);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity instead. Otherwise the shop
                // info is fetched fresh, not taken from the shop field.
                if (CommonUtil.isLogin(ContextUtil.getContext())) {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(ContextUtil.getContext());
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(ContextUtil.getContext()) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                            // Only a shop whose status is "1" may publish. A missing info object
                            // or shop gets the same toast.
                            if (info == null || info.getShop() == null || !info.getShop().getStatu().equals("1")) {
                                ToastUtil.showShortToast(mContext, "请先申请成为商家！");
                                return;
                            }
                            ShopInfoBean.ShopBean shop = info.getShop();
                            String releaselimit = shop.getReleaselimit();
                            String release = shop.getRelease();
                            // Without a limit value the tap does nothing, with no message.
                            if (isNull(releaselimit)) {
                                return;
                            }
                            try {
                                // For example, a limit of "3" with release "2" gives 2 < 3, which
                                // opens the release screen. With release "3" it shows the limit
                                // toast instead. An empty release counts as 0.
                                int r = Integer.parseInt(releaselimit);
                                int p = 0;
                                if (!isNull(release)) {
                                    p = Integer.parseInt(release);
                                }
                                if (p < r) {
                                    Intent intent = new Intent(ContextUtil.getContext(), ReleaseAdvertActivity.class);
                                    intent.putExtra("shop", info.getShop());
                                    intent.putExtra("service_id", info.getService_id());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShortToast(mContext, "当日限发广告" + releaselimit + "条");
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(mContext, "限制广告数解析错误");
                                e.printStackTrace();
                            }
                        }
                    });
                    network.shop();
                } else {
                    Intent intent = new Intent(ContextUtil.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the filter always starts again from page 1.
                page = 1;
                // Each label maps to the status string the server expects: 全部 to "all", 发布中 to "1"
                // and 已下架 to "0". Android reports the spinner's initial selection through this
                // callback as well, so it also triggers the first load, with "all".
                switch (items.get(position)) {
                    case "全部":
                        status = "all";
                        getDataFromNet(status, page);
                        break;
                    case "发布中":
                        status = "1";
                        getDataFromNet(status, page);
                        break;
                    case "已下架":
                        status = "0";
                        getDataFromNet(status, page);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        srlMyAdvert.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current filter and reloads only from page 1.
                page = 1;
                getDataFromNet(status, page);
            }
        });
        advertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAdvertActivity.this, ServiceDetailActivity.class);
                intent.putExtra("isMyAdvert", true);
                // The isMyAdvert flag and the shop go along with the advert id, so the detail
                // screen is opened in the owner's context.
                intent.putExtra("id", ((ServiceListBean.ServiceBean) adapter.getItem(position)).getId());
                intent.putExtra("shop", shop);
                startActivity(intent);
            }
        });
        advertAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceListBean.ServiceBean serviceBean = (ServiceListBean.ServiceBean) adapter.getItem(position);
                // An advert with status "0" (already taken down) is offered for deletion, and one
                // with status "1" for take-down. Any other status does nothing.
                if ("0".equals(serviceBean.getStatus())) {
                    showDialog(false, serviceBean.getId());
                } else if ("1".equals(serviceBean.getStatus())) {
                    showDialog(true, serviceBean.getId());
                }
            }
        });
    }

    /**
     * isDown selects both the dialog text and the operation: true sends "down" and false sends
     * "del" for the given advert id.
     */
    private void showDialog(final boolean isDown, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_download, null);
        final AlertDialog dialog = builder.create();
        builder.setView(inflate);
        dialog.setView(inflate);
        // Back and outside touches are ignored, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOk = (TextView) inflate.findViewById(R.id.btn_ok);
        tvOk.setText("确定");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDown) {
                    serviceOp(id,"down");//下架
                } else {
                    serviceOp(id,"del");//删除
                }
                // The dialog closes at once. The request keeps running, and serviceOp reloads the
                // list when it succeeds.
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        if (isDown) {
            tvContent.setText("确认下架该广告?");
        } else {
            tvContent.setText("确认删除该广告?");
        }
        dialog.show();
    }

    /**
     * act is passed through unchanged as the server operation ("down" or "del"). A reply with
     * error code "1" reloads page 1 under the current filter, so the changed advert shows its new
     * state or disappears.
     */
    private void serviceOp(String id, String act) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())){
                    page = 1;
                    getDataFromNet(status, page);
                }
            }
        });
        network.serviceOperation(id,act);
    }

    /**
     * The page parameter shadows the field. The callbacks use this captured value, while onFailed
     * writes the field through MyAdvertActivity.this.
     */
    public void getDataFromNet(String status, final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceListBean info = (ServiceListBean) baseBean.getInfo();
                    List<ServiceListBean.ServiceBean> service = info.getService();
                    // The refresh spinner is stopped on any successful reply, whichever page was
                    // asked for.
                    if (srlMyAdvert != null && srlMyAdvert.isRefreshing())
                        srlMyAdvert.setRefreshing(false);
                    // Page 1 assumes a full page holds 10 items. For example, 7 returned items end
                    // load-more right away, while 10 leave it open for a further request.
                    if (page == 1) {
                        advertAdapter.disableLoadMoreIfNotFullPage();
                        if (service.size() < 10) {
                            advertAdapter.loadMoreEnd();
                        } else {
                            advertAdapter.loadMoreComplete();
                        }
                        datas.clear();
                        datas.addAll(service);
                        advertAdapter.notifyDataSetChanged();
                    } else {
                        // On later pages only an empty result ends paging. A short, non-empty page
                        // still allows one more request.
                        if (service.size() == 0) {
                            advertAdapter.loadMoreEnd();
                        } else {
                            advertAdapter.loadMoreComplete();
                        }
                        // addData appends to the list the adapter already holds, which is the
                        // datas field.
                        advertAdapter.addData(service);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }

            // Rolling the field back to the page that was asked for, minus one, means that if page
            // 3 fails the field becomes 2, so the next load-more raises it back to 3.
            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                super.onFailed(netWorker, netTask, baseBean, failedType);
                if (srlMyAdvert != null && srlMyAdvert.isRefreshing())
                    srlMyAdvert.setRefreshing(false);
                // The footer's retry asks for the failed page again.
                MyAdvertActivity.this.page = page - 1;
                advertAdapter.loadMoreFail();
            }
        });
        // The four null arguments are left unset for this screen. The client_id preference
        // identifies the caller, and status and page are sent as strings, for example "all" and
        // "1".
        network.service(shop.getCity_id(), shop.getSlat(), shop.getSlng(), null, null, null, null, SharedPreferencesUtil.get(mContext, "client_id"), status, page + "");
    }


}
