/*
 * Shows the user's balance total and a paged list of balance records, with entry points to
 * recharge, withdrawal and withdrawal requests. The total comes from centinfo and is refreshed on
 * every onResume. The list comes from money(page) and grows through the adapter's load-more
 * callback, which bumps the page field before each request. A PayReceiver registered in onCreate
 * and unregistered in onDestroy restarts the list from page 1 when a payment result is broadcast.
 * Tapping a record opens the detail screen that matches its type.
 */
package com.raldeno.workershome.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.BalanceRecordRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BalanceBean;
import com.raldeno.workershome.bean.CentInfoBean;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.rob_order.ReceiveRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.ReleaseRobOrderDetailActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额管理
 */
public class BalanceManagementActivity extends BaseActivity {


    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.rv_balance)
    RecyclerView rvBalance;
    private BalanceRecordRVAdapter adapter;
    /**
     * The list is shared with the adapter. It is replaced on page 1 and appended to on later
     * pages, only from the network callback.
     */
    private List<BalanceBean.MoneyBean> datas = new ArrayList<>();
    /**
     * Last page asked for. Load-more increments it before the request, and a failed later page
     * steps it back, so it names the page the next load-more will ask for again.
     */
    private int page = 1;
    private TextView tvRight;
    private PayReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_management);
        ButterKnife.bind(this);
        // The action string must match the one the payment result is broadcast with. The receiver
        // is removed in onDestroy, so these two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter( "com.raldeno.workershome.receiver" );
        receiver = new PayReceiver() {
            @Override
            public void payResult() {  //收到支付结果时刷新列表
                // Resetting to 1 makes the reply replace the list rather than append to it.
                page = 1;
                getDataFromNet(page);
            }
        };
        registerReceiver(receiver, intentFilter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("余额管理");
        tvRight = getRightTextView();
        tvRight.setText("提现申请");

        adapter = new BalanceRecordRVAdapter(datas);
        rvBalance.setLayoutManager(new LinearLayoutManager(mContext));
        rvBalance.setAdapter(adapter);

        page = 1;
        getDataFromNet(page);
    }

    /**
     * The page parameter shadows the field and is captured by both callbacks. A reply is therefore
     * judged by the page it asked for, even if the field has changed since, and the field itself
     * is reached as BalanceManagementActivity.this.page.
     */
    private void getDataFromNet(final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {  @Override
        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
            // Only error code "1" counts as data. Any other code takes the refusal path below.
            if ("1".equals(baseBean.getErrorCode())) {
                BalanceBean info = (BalanceBean) baseBean.getInfo();
                List<BalanceBean.MoneyBean> money = info.getMoney();
                // A missing money list is treated as empty, so an empty later page still ends
                // loading.
                if (money==null)
                    money = new ArrayList<>();
                // First page: replace the list, and turn load-more off when the records do not
                // fill the screen, so it doesn't fire at once.
                if (page == 1){
                    datas.clear();
                    datas.addAll(money);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    adapter.disableLoadMoreIfNotFullPage();
                }else {
                    // An empty later page means there are no more records, so loadMoreEnd stops
                    // further requests. Otherwise the footer is reset for the next one.
                    if (money.size()==0)
                        adapter.loadMoreEnd();
                    else
                        adapter.loadMoreComplete();
                    datas.addAll(money);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                // A refused page fails as a lost one does (below).
                adapter.loadMoreFail();
                // Example: the field is 3 when page 3 is refused, so it drops to 2 and the next
                // load-more asks for 3 again. If a payment broadcast has reset the field to 1 in
                // the meantime, 3 differs from 1 and the field is left alone. Page 1 is never
                // stepped back.
                if (page > 1 && page == BalanceManagementActivity.this.page) {
                    BalanceManagementActivity.this.page--;
                }
            }
        }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // Marks the load-more row as failed before the shared failure handling runs, and
                // steps the page field back (unless a reload has moved it), so a retry asks for
                // this page again.
                adapter.loadMoreFail();
                if (page > 1 && page == BalanceManagementActivity.this.page) {
                    BalanceManagementActivity.this.page--;
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.money(page);
    }

    @Override
    protected void onResume() {
        // The total is re-read each time the screen comes to the front, such as on returning from
        // the recharge or withdrawal screens.
        getCentinfo();//获取个人中心信息
        super.onResume();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records without an order id open nothing.
                BalanceBean.MoneyBean item = (BalanceBean.MoneyBean) adapter.getItem(position);
                String order_id = item.getOrder_id();
                if (isNull(order_id))
                    return;
                // The record's type string picks the target. The first two types open
                // OrderDetailActivity, with isShop true when category is "1". The third opens
                // ReceiveRobOrderDetailActivity and the fourth ReleaseRobOrderDetailActivity. Any
                // other type does nothing.
                if (item.getTypes().equals("订单消费")||item.getTypes().equals("订单收益")){
                    Intent intent = new Intent(BalanceManagementActivity.this, OrderDetailActivity.class);
                    intent.putExtra("isShop", "1".equals(item.getCategory()));
                    intent.putExtra("orderId", order_id);
                    startActivity(intent);
                }else if (item.getTypes().equals("抢单收益")){
                    Intent intent = new Intent(BalanceManagementActivity.this, ReceiveRobOrderDetailActivity.class);
                    intent.putExtra("orderId", order_id);
                    startActivity(intent);
                }else if (item.getTypes().equals("抢单消费")){
                    Intent intent = new Intent(BalanceManagementActivity.this, ReleaseRobOrderDetailActivity.class);
                    intent.putExtra("orderId", order_id);
                    startActivity(intent);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WithdrawalAppointmentActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field moves first; if the request fails, the failure paths step it back.
                page = page + 1;
                getDataFromNet(page);
            }
        }, rvBalance);
    }

    @OnClick({R.id.tv_recharge, R.id.tv_cash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                Intent intent = new Intent(mContext, ChangePaymentActivity.class);
                // ChangePaymentActivity is opened in recharge mode through both the isRecharge
                // flag and the type string.
                intent.putExtra("isRecharge", true);
                intent.putExtra("type", "recharge");
                startActivity(intent);
                break;
            case R.id.tv_cash:
                intent = new Intent(mContext, WithdrawCashActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取个人中心信息
     */
    private void getCentinfo() {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Any code other than "-1" is read as success. The shown total is rich plus money,
                // both parsed from strings. For example, rich "10.5" and money "2" give 12.5,
                // which CommonUtil.formatDouble then formats.
                if (!baseBean.getErrorCode().equals("-1")) {
                    CentInfoBean info = (CentInfoBean) baseBean.getInfo();
                    double rich = Double.parseDouble(info.getInfo().getRich());
                    double money = Double.parseDouble(info.getInfo().getMoney());
                    tvTotal.setText("余额" + CommonUtil.formatDouble(rich + money) + "元");
                }
            }
        });
        network.centinfo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, and runs before the base teardown.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
