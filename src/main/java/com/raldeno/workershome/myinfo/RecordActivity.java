/*
 * Lists either the user's points history or lottery-draw history, with pull-to-refresh and paged
 * load-more; the isLuckDraw intent extra chooses which. getExras reads the flag. findView and
 * setListener then pick the matching adapter, title and column headers, and getDataFromNet calls
 * either turnplate or pointList. Only the adapter for the active mode is created, so each branch
 * touches just its own adapter and list. The page field follows the last page requested and is
 * rolled back whenever a request fails or returns an error code.
 */
package com.raldeno.workershome.myinfo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RecordLuckDrawRVAdapter;
import com.raldeno.workershome.adapter.RecordRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.LuckDrawBean;
import com.raldeno.workershome.bean.RecordBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_record2)
    TextView tvRecord2;
    @BindView(R.id.tv_record3)
    TextView tvRecord3;
    /**
     * Only one of these two adapters is created, chosen by isLuckDraw; the other stays null.
     */
    RecordRVAdapter adapter;
    RecordLuckDrawRVAdapter luckAdapter;

    /**
     * Read once in getExras; findView, setListener and getDataFromNet all branch on it, so it must
     * be set before they run.
     */
    private boolean isLuckDraw;

    List<RecordBean.PointBean> datas = new ArrayList<>();
    List<LuckDrawBean.TurnplateBean> luckDatas = new ArrayList<>();

    /**
     * 加载次页数
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);
        // Binds rvRecord, srl and the two header labels here; findView uses them, so they must be
        // bound before it runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        if(isLuckDraw) {
            getCommonTitle().setText("抽奖记录");
            tvRecord2.setText("获得奖项");
            tvRecord3.setText("积分消耗");
            luckAdapter = new RecordLuckDrawRVAdapter(mContext, luckDatas);
            rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
            rvRecord.setAdapter(luckAdapter);
        }else{
            getCommonTitle().setText("积分记录");
            tvRecord2.setText("积分");
            tvRecord3.setText("类别");
            adapter = new RecordRVAdapter(mContext, datas);
            rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
            rvRecord.setAdapter(adapter);
        }
        // Resets to the first page so the initial request replaces the list rather than appending
        // to it.
        page = 1;
        getDataFromNet(page);
    }

    /**
     * The final page parameter lets the callbacks act on the page this request asked for, even if
     * the field has since moved.
     */
    private void getDataFromNet(final int page){
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if(srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if("1".equals(baseBean.getErrorCode())){
                    if(isLuckDraw){
                        LuckDrawBean info = (LuckDrawBean) baseBean.getInfo();
                        List<LuckDrawBean.TurnplateBean> turnplate = info.getTurnplate();

                        if(turnplate == null){
                            turnplate = new ArrayList<>();
                        }
                        // A first page replaces the list and reopens loading; with fewer than 10
                        // rows, say 6, load-more may then be turned off because the rows do not
                        // fill the screen.
                        if(page == 1){
                            luckDatas.clear();
                            luckDatas.addAll(turnplate);
                            luckAdapter.notifyDataSetChanged();
                            luckAdapter.loadMoreComplete();
                            if(turnplate.size() < 10){
                                luckAdapter.disableLoadMoreIfNotFullPage();
                            }
                        }else{
                            luckDatas.addAll(turnplate);
                            luckAdapter.notifyDataSetChanged();
                            // Later pages stop only on an empty result, so a short page still
                            // permits one more request.
                            if (turnplate.size() == 0) {
                                luckAdapter.loadMoreEnd();
                            }else{
                                luckAdapter.loadMoreComplete();
                            }
                        }
                    }else {
                        RecordBean info = (RecordBean) baseBean.getInfo();
                        List<RecordBean.PointBean> point = info.getPoint();

                        // A missing list is treated as empty, so a null result on page 1 clears
                        // the list and on later pages ends loading.
                        if(point == null){
                            point = new ArrayList<>();
                        }
                        if(page == 1){
                            datas.clear();
                            datas.addAll(point);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                            if(point.size() < 10){
                                adapter.disableLoadMoreIfNotFullPage();
                            }
                        }else{
                            datas.addAll(point);
                            adapter.notifyDataSetChanged();
                            if (point.size() == 0) {
                                adapter.loadMoreEnd();
                            }else{
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }else {
                    // Error codes other than "1" show the server's message and leave the list
                    // unchanged; the footer can ask for the page again.
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    // For example, an error on page 4 sets the field to 3, so the next load-more
                    // request asks for page 4 again.
                    RecordActivity.this.page = page - 1;
                    if(isLuckDraw){
                        luckAdapter.loadMoreFail();
                    }else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                if(srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                // The footer's retry asks for the failed page again. Only the adapter for the
                // active mode is marked as failed.
                RecordActivity.this.page = page - 1;
                if(isLuckDraw){
                    luckAdapter.loadMoreFail();
                }else {
                    adapter.loadMoreFail();
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        if(isLuckDraw) {
            // Both endpoints take the page number as an int; isLuckDraw decides which one is
            // called for the whole screen.
            network.turnplate(page);
        }else{
            network.pointList(page);
        }
    }

    @Override
    protected void getExras() {
        isLuckDraw = getIntent().getBooleanExtra("isLuckDraw",false);
    }

    @Override
    protected void setListener() {
        // Attaches load-more only to the adapter that findView created, since the other one is
        // null in this mode.
        if(isLuckDraw) {
            luckAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getDataFromNet(page);
                }
            }, rvRecord);
        }else{
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getDataFromNet(page);
                }
            }, rvRecord);
        }
        // Refresh reloads page 1, which clears and refills the active list in onSuccess.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDataFromNet(page);
            }
        });
    }
}
