/*
 * Shows a paged list of posts related to the current user, with pull-to-refresh and load-more.
 * Every request goes through bbs, and its response handler uses the page number the request was
 * sent for to choose between replacing the list (page 1) and appending to it (later pages). The
 * shared currPage counter is moved forward before a load-more request and stepped back when that
 * same page fails, so a retry asks for the same page again. Taps on an item open either the reply
 * screen or the post detail for the tapped post.
 */
package com.raldeno.workershome.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.AboutMeRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.NetTask;
import com.sdsanmi.framework.net.NetWorker;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我相关
 */
public class AboutMeActivity extends BaseActivity {


    @BindView(R.id.rv_about_me)
    RecyclerView rvAboutMe;
    @BindView(R.id.srl_about_me)
    SwipeRefreshLayout srlAboutMe;

    private AboutMeRVAdapter adapter;
    /**
     * Page last asked for; reset to 1 by refresh, raised by load-more and lowered again when that
     * page fails.
     */
    private Integer currPage = 1;
    /**
     * Backing list handed to the adapter; item clicks look up the tapped post in it by position.
     */
    private List<BlogBean.Blog> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me);
        // The layout is set before super.onCreate, and the first page is requested only after it
        // returns.
        super.onCreate(savedInstanceState);
        bbs(currPage.toString());
    }

    @Override
    protected void findView() {

        getCommonTitle().setText("与我相关");

        adapter = new AboutMeRVAdapter(mContext, datas);
        rvAboutMe.setLayoutManager(new LinearLayoutManager(mContext));
        rvAboutMe.setAdapter(adapter);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        //下拉刷新
        srlAboutMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                // Going back to page 1 makes the response replace the whole list instead of
                // appending to it.
                bbs(currPage.toString());
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent, so currPage already holds
                // the page being loaded. A failed later page steps it back again.
                currPage++;
                bbs(currPage.toString());
            }
        }, rvAboutMe);

        //设置点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes datas, the list the adapter was built from.
                BlogBean.Blog blog = datas.get(position);

                switch (view.getId()) {
                    //回复
                    case R.id.tv_item_reply:

                        Intent intent = new Intent(mContext, ReplyActivity.class);
                        intent.putExtra("blog", blog);
                        startActivity(intent);
                        break;
                    //博文
                    case R.id.ll_blog:

                        Intent bIt = new Intent(mContext, CardDetailActivity.class);
                        bIt.putExtra("id", blog.getId());
                        startActivity(bIt);
                        break;
                }
            }
        });


    }

    /**
     * 与我相关
     *
     * @param page
     */
    private void bbs(final String page) {
        // Each call builds its own network object and listener, so concurrent page requests each
        // carry their own page.
        WorkersHomeYztNetwork workersHomeYztNetwork = new WorkersHomeYztNetwork(this);
        workersHomeYztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            // The pre- and post-execute hooks are overridden with empty bodies, so no extra work
            // is done around the request here.
            @Override
            public void onPreExecute(NetWorker netWorker, NetTask netTask) {

            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {

            }

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {

                // The page comes from the task's own params rather than currPage, so each result
                // is matched to the page it was requested for.
                String page = netTask.getParams().get("page");

                // The refresh spinner is stopped on every success, even when the server refuses
                // the request.
                srlAboutMe.setRefreshing(false);
                if ("1".equals(baseBean.getErrorCode())) {
                    BlogBean blogBean = (BlogBean) baseBean.getInfo();
                    ArrayList<BlogBean.Blog> blogs = blogBean.getBbs();

                    if ("1".equals(page)) {
                        // Page 1 replaces the old list, and a null list from the server counts as
                        // empty.
                        datas.clear();
                        if (blogs == null) {
                            blogs = new ArrayList<BlogBean.Blog>();
                        }
                        datas.addAll(blogs);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        // This turns load-more off when the first page does not fill the screen,
                        // so a short list does not request page 2 by itself.
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        if (blogs == null) {
                            blogs = new ArrayList<BlogBean.Blog>();
                        }

                        adapter.addData(blogs);
                        // An empty later page marks the end of the list so no further pages are
                        // requested, while a non-empty one re-arms load-more; for example, if page
                        // 3 returns 0 posts, loading stops there.
                        if (blogs.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else if (!"1".equals(page) && page.equals(currPage.toString())) {
                    // A refused later page is asked for again when the footer is tapped.
                    currPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {

                // loadMoreFail is called on every failure, including a failed pull-to-refresh. A
                // failed later page is asked for again by the retry.
                if (!"1".equals(page) && page.equals(currPage.toString())) {
                    currPage--;
                }
                adapter.loadMoreFail();

                if (srlAboutMe != null && srlAboutMe.isRefreshing()) {
                    srlAboutMe.setRefreshing(false);
                }

                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // The page string is sent as the request's "page" param, which onSuccess reads back.
        workersHomeYztNetwork.bbs(null, null, "1", page);
    }
}
