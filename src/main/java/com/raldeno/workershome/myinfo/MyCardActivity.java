/*
 * Lists the user's own forum posts with paging, pull-to-refresh, search, like and delete. Every
 * load goes through bbs, which sends the current searchText and a page number. Its response
 * handler reads the page back from the task parameters, replacing cardList on page 1 and appending
 * otherwise. currPage is the shared cursor: submitting a search, closing search and
 * pull-to-refresh reset it to 1, load-more increments it, and a failure winds it back one. Like
 * and delete go through bbsOperation, which updates the matching post in cardList only after the
 * server confirms.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ForumRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.forum.CardDetailActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.NetTask;
import com.sdsanmi.framework.net.NetWorker;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity {


    @BindView(R.id.sv)
    SearchView sv;
    @BindView(R.id.srl_forum)
    SwipeRefreshLayout srlForum;
    @BindView(R.id.rv_my_card)
    RecyclerView rvMyCard;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private ForumRVAdapter cardAdapter;
    /**
     * Item clicks, likes and deletes all look up posts in this list by adapter position.
     */
    private List<BlogBean.Blog> cardList = new ArrayList<>();
    private String searchText;
    /**
     * One-based page cursor for bbs, where 1 is the first page.
     */
    private Integer currPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_card);
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the base setup has run.
        bbs(currPage.toString());
    }

    @Override
    protected void findView() {
        cardAdapter = new ForumRVAdapter(this, cardList, true);
        rvMyCard.setLayoutManager(new LinearLayoutManager(this));
        rvMyCard.setAdapter(cardAdapter);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a search starts over from page 1 with the new query. The handler then
                // replaces the list because the page is "1".
                searchText = query;
                currPage = 1;
                bbs(currPage.toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour, and no request goes out
                // until the query is submitted.
                return false;
            }
        });

        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing search drops the query and reloads page 1 unfiltered.
                searchText = null;
                currPage = 1;
                bbs(currPage.toString());
                return false;
            }
        });


        rvMyCard.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked post is found in cardList by adapter position, and its id is passed
                // to the detail screen.
                BlogBean.Blog blog = cardList.get(position);
                Intent intent = new Intent(MyCardActivity.this, CardDetailActivity.class);
                intent.putExtra("id", blog.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_item_zan:
                        BlogBean.Blog blog = cardList.get(position);
                        // A post already marked as liked is not sent again; the second tap only
                        // shows a toast.
                        if (!blog.isGooded()) {
                            bbsOperation("good", blog);
                        } else {
                            ToastUtil.showShortToast(mContext, "已经赞过了");
                        }
                        break;
                    case R.id.tv_item_del:
                        final BlogBean.Blog dblog = cardList.get(position);
                        // The row disappears only after the server answers this delete with code
                        // "1".
                        bbsOperation("logdel", dblog);

                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        cardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances the shared cursor before the request is sent, and onFailed
                // undoes this step.
                currPage++;
                bbs(currPage.toString());
            }
        }, rvMyCard);

        srlForum.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, so the handler replaces the whole list.
                currPage = 1;
                bbs(currPage.toString());
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back icon first collapses an expanded search view, and only leaves the screen when
        // search is already collapsed.
        if (!sv.isIconified()) {
            sv.setIconified(true);
        } else {
            onBackPressed();
        }
    }

    private void bbs(String page) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(this);

        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onPreExecute(NetWorker netWorker, NetTask task) {

            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {

            }

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The page is read from the request's own parameters rather than from currPage, so
                // the handler acts on the page that was actually requested even if currPage
                // changed in the meantime.
                String page = netTask.getParams().get("page");
                srlForum.setRefreshing(false);

                if ("1".equals(baseBean.getErrorCode())) {
                    BlogBean blogBean = (BlogBean) baseBean.getInfo();
                    ArrayList<BlogBean.Blog> bbs = blogBean.getBbs();
                    // Page 1 replaces the list. Fewer than 10 posts marks the end, so with 7 posts
                    // no further page is requested.
                    if ("1".equals(page)) {
                        cardList.clear();
                        if (bbs == null) {
                            bbs = new ArrayList<>();
                        }
                        cardList.addAll(bbs);
                        cardAdapter.notifyDataSetChanged();
                        if (bbs.size() < 10) {
                            cardAdapter.loadMoreEnd();
                        } else {
                            cardAdapter.loadMoreComplete();
                        }
                        // This also turns load-more off when the first page does not fill the
                        // list, so a short list does not trigger an extra page request.
                        cardAdapter.disableLoadMoreIfNotFullPage();
                    } else {
                        if (bbs == null) {
                            bbs = new ArrayList<>();
                        }
                        cardAdapter.addData(bbs);
                        // Later pages are appended, and only an empty page marks the end, so a
                        // page with 3 posts still allows one more request.
                        if (bbs.size() == 0) {
                            cardAdapter.loadMoreEnd();
                        } else {
                            cardAdapter.loadMoreComplete();
                        }
                    }

                }
            }

            // For example, if page 3 fails, currPage becomes 2 and the next load-more increments
            // it back to 3. A failed page-1 load leaves currPage at 0 until the next reset or
            // load-more.
            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // Marking the load as failed lets the user retry from the footer, which asks for
                // the failed page again.
                currPage = Integer.parseInt(netTask.getParams().get("page")) - 1;
                cardAdapter.loadMoreFail();
                // The refresh spinner is stopped only if it is running, and the base handler then
                // runs its own failure handling.
                if (srlForum != null && srlForum.isRefreshing()) {
                    srlForum.setRefreshing(false);
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.bbs(searchText, "1", null, page);
    }

    /**
     * Sends a like ("good") or a delete ("logdel") for one post. The act is read back from the
     * request parameters, so one listener serves both actions.
     */
    private void bbsOperation(String act, final BlogBean.Blog blog) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(this);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                String act = netTask.getParams().get("act");
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                } else if ("good".equals(act)) {
                    // A confirmed like increments the local count and marks the post as liked,
                    // without reloading the page.
                    blog.goodCountPlus();
                    blog.setGooded(true);
                    cardAdapter.notifyDataSetChanged();
                } else if ("logdel".equals(act)) {
                    // The post is removed by object, using the same instance taken from cardList
                    // when the delete was tapped.
                    cardList.remove(blog);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        });
        network.bbsOperation(null, null, null, act, blog.getId());
    }

}
