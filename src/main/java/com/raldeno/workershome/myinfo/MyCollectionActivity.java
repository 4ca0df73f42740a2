/*
 * Shows the user's favorites as a paged list with pull-to-refresh and load-more, and removes a row
 * when its detail screen says it should go. findView builds the adapter over the datas list and
 * requests page 1. setListener wires up refresh, load-more and item clicks: the first two call
 * getDataFromNet, and a click opens the detail screen. The page field tracks the last page
 * requested and is rolled back on failure. selPosition remembers which row was opened so that
 * onActivityResult can remove it.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.adapter.CollectionRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.CollectionBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.srl_collection)
    SwipeRefreshLayout srlCollection;

    private CollectionRVAdapter adapter;
    /**
     * Page-1 results replace this list's contents in place and then notify the adapter; later
     * pages go through adapter.addData instead.
     */
    private List<CollectionBean.FavoriteBean> datas = new ArrayList<>();
    /**
     * Last page requested; load-more increments it before the call and a failure sets it back by
     * one.
     */
    private int page = 1;
    /**
     * Adapter position of the row last opened, or -1 when none; refresh resets it because
     * reloading can move rows.
     */
    private int selPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的收藏");
        // Creates the adapter only once; setListener dereferences adapter, so it depends on
        // findView having run first.
        if(adapter == null) {
            adapter = new CollectionRVAdapter(datas, mContext, false);
            rvCollection.setLayoutManager(new LinearLayoutManager(this));
            rvCollection.setAdapter(adapter);
        }
        getDataFromNet(page);
    }

    /**
     * The page parameter is final so the callbacks act on the page this request asked for, not on
     * the field, which load-more may have moved on since.
     */
    private void getDataFromNet(final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The spinner is stopped on every success whatever the error code; codes other
                // than "1" otherwise leave the list and footer untouched.
                if(srlCollection != null && srlCollection.isRefreshing()){
                    srlCollection.setRefreshing(false);
                }
                if("1".equals(baseBean.getErrorCode())){
                    CollectionBean info = (CollectionBean) baseBean.getInfo();
                    List<CollectionBean.FavoriteBean> favorite = info.getFavorite();
                    if(page == 1){
                        datas.clear();
                        if(favorite == null){
                            favorite = new ArrayList<>();
                        }
                        datas.addAll(favorite);
                        adapter.notifyDataSetChanged();
                        // A first page shorter than 10 items means there is no more data: 7 rows
                        // ends loading, while 10 rows leaves the footer ready for page 2.
                        if(favorite.size() < 10){
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }
                        adapter.disableLoadMoreIfNotFullPage();
                    }else{
                        if(favorite == null){
                            favorite = new ArrayList<>();
                        }
                        adapter.addData(favorite);

                        // Later pages end only on an empty result, so a short page such as 4 rows
                        // still allows one more request, which then comes back empty.
                        if (favorite.size() == 0) {
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }
                    }
                }

            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // The footer's retry asks for the failed page again.
                MyCollectionActivity.this.page = page - 1;
                // For example, if page 3 fails the field drops to 2, so the next load-more request
                // increments it back to 3.
                adapter.loadMoreFail();
                if(srlCollection != null && srlCollection.isRefreshing()){
                    srlCollection.setRefreshing(false);
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.favoriteList(page+"");
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        srlCollection.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                selPosition = -1;
                page = 1;
                getDataFromNet(page);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDataFromNet(page);
            }
        }, rvCollection);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that a result from the detail screen can remove this row; request
                // code 200 ties the reply to this click.
                selPosition = position;
                Intent intent = new Intent(MyCollectionActivity.this, ServiceDetailActivity.class);
                intent.putExtra("isMyAdvert",false);
                intent.putExtra("id", ((CollectionBean.FavoriteBean)adapter.getItem(position)).getService_id());
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 200:
                    String isFavorite = data.getStringExtra("isFavorite");
                    // An isFavorite extra of "0" removes the row opened from this list; any other
                    // value, or a position cleared by refresh, leaves the list as it is.
                    if("0".equals(isFavorite) && selPosition != -1){
                        adapter.remove(selPosition);
                    }

                    break;
            }
        }
    }
}
