/*
 * Shows the signed-in user's withdrawal records as a paged list in a RecyclerView. findView titles
 * the screen, hands the shared datas list to the adapter and fetches page 1. setListener then
 * registers load-more, which bumps page and fetches the next one. setListener needs the adapter
 * that findView creates, so findView must run first. getDataFromNet's callbacks replace or extend
 * datas in place and move the adapter's load-more state, stepping page back when a request fails
 * so the same page is asked for again.
 */
package com.raldeno.workershome.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.WithdrawAppointmentRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.WithdrawBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//提现预约页面
public class WithdrawalAppointmentActivity extends BaseActivity {

    /**
     * Filled in by WithdrawalAppointmentActivity_ViewBinding from the rv_withdrawal view.
     */
    @BindView(R.id.rv_withdrawal)
    RecyclerView rvWithdrawal;

    private WithdrawAppointmentRVAdapter adapter;
    /**
     * One-based number of the newest page requested: reset to 1 in findView, raised by load-more,
     * lowered again after a failed request.
     */
    private int page = 1;
    /**
     * The same list object the adapter displays, so it is only cleared and appended to, never
     * replaced.
     */
    private List<WithdrawBean.DrawBean> datas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does during onCreate
        // already finds the views in place.
        setContentView(R.layout.activity_withdrawal_appointment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("提现申请");
        adapter = new WithdrawAppointmentRVAdapter(datas);
        rvWithdrawal.setLayoutManager(new LinearLayoutManager(mContext));
        rvWithdrawal.setAdapter(adapter);
        page=1;
        getDataFromNet(page);
    }

    /**
     * The page parameter shadows the field; the callbacks keep the page this request was for and
     * compare it with the field, so only the newest request can step the field back.
     */
    private void getDataFromNet(final int page){
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // An error code of "1" is the success case; any other code shows the server
                // message.
                if ("1".equals(baseBean.getErrorCode())){
                    WithdrawBean info = (WithdrawBean)baseBean.getInfo();
                    // Page 1 replaces the list, and disableLoadMoreIfNotFullPage turns load-more
                    // off when the first page does not fill the screen.
                    if (page==1){
                        datas.clear();
                        datas.addAll(info.getDraw());
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        adapter.disableLoadMoreIfNotFullPage();
                    }else {
                        datas.addAll(info.getDraw());
                        adapter.notifyDataSetChanged();
                        // An empty later page means no more records, so loadMoreEnd stops further
                        // load-more calls.
                        if (info.getDraw().size()==0){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }
                }else {
                    ToastUtil.showShortToast(mContext,baseBean.getMsg());
                    // A refused page fails as a lost one does (below).
                    adapter.loadMoreFail();
                    // Example: the field is 3 and the request for page 3 is refused, so the field
                    // drops to 2 and the next load-more asks for 3 again; page 1 never steps back.
                    if (page > 1 && page == WithdrawalAppointmentActivity.this.page) {
                        WithdrawalAppointmentActivity.this.page--;
                    }
                }

            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                adapter.loadMoreFail();
                // The page field steps back, so a retry asks for this page again.
                if (page > 1 && page == WithdrawalAppointmentActivity.this.page) {
                    WithdrawalAppointmentActivity.this.page--;
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // Sent only after the listener is attached, so the reply always reaches these callbacks.
        network.drawList(page);
    }

    @Override
    protected void setListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the fetch so the request asks for the following page.
                page++;
                getDataFromNet(page);
            }
        },rvWithdrawal);
    }
}
