/*
 * Runs a forum list screen: a searchable, pull-to-refresh, paged RecyclerView of posts, with a
 * button to write a post and a like action on each item. cardList is the shared state. bbs fetches
 * one page, replacing cardList on page "1" and appending on later pages, while currPage and
 * searchText decide what the next request asks for. findView creates cardAdapter, and setListener
 * registers load-more on it, so findView has to run first. Posting, liking and the about-me link
 * send the user to LoginActivity when CommonUtil.isLogin is false.
 */
package com.raldeno.workershome.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ForumRVAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.bean.BlogBean.Blog;
import com.raldeno.workershome.forum.AboutMeActivity;
import com.raldeno.workershome.forum.CardDetailActivity;
import com.raldeno.workershome.forum.PostCardActivity;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.NetTask;
import com.sdsanmi.framework.net.NetWorker;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseFragment {
    @BindView(R.id.rv_forum)   RecyclerView rvForum;
    @BindView(R.id.fab_forum)  Button       fabForum;
    @BindView(R.id.view)       View         view;
    @BindView(R.id.srl_forum)  SwipeRefreshLayout srlForum;
    @BindView(R.id.sv)         SearchView   sv;
    @BindView(R.id.tv_title)   TextView     tvTitle;
    @BindView(R.id.tv_right)   TextView     tvRight;

    private ForumRVAdapter cardAdapter;
    /**
     * Page number of the latest list request. Refresh and search reset it to 1, load-more raises
     * it, and a failed later page steps it back.
     */
    private Integer currPage = 1;
    /**
     * True while tvRight acts as the about-me link; false while the search view is open and
     * tvRight acts as cancel.
     */
    private boolean isAboutMe = true;
    /**
     * Set when a search is submitted and cleared by cancel; whatever it holds is sent with each
     * page request.
     */
    private String searchText;

    private List<Blog> cardList = new ArrayList<>();

    /**
     * Posting needs an account, so without a login the button opens LoginActivity instead of
     * PostCardActivity.
     */
    @OnClick(R.id.fab_forum)
    public void onClick() {
        if (CommonUtil.isLogin(getContext())){
            Intent intent = new Intent(getContext(), PostCardActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forum);

        super.onCreate(savedInstanceState);

        // The first page is requested as soon as the fragment is created. Its reply writes to
        // srlForum and cardAdapter, which findView sets up.
        bbs(String.valueOf(currPage));
    }

    @Override
    protected void findView() {
//        设置状态栏占位高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ((MainActivity)getActivity()).getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }else {
            view.setVisibility(View.GONE);
        }
//        设置文字大小
        if (sv != null) {
            // The SearchView's inner text field is looked up by its id to give it a 14dp text
            // size, vertical centering, and gray text and hint.
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) sv.findViewById(R.id.search_src_text);
            autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            autoComplete.setLayoutParams(lp);
            autoComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.textGray));
            autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textGray));



            // cardAdapter is created only here, inside the sv check, and setListener registers
            // load-more on it.
            cardAdapter = new ForumRVAdapter(getContext(), cardList, false);
            rvForum.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvForum.setAdapter(cardAdapter);
        }
    }

    @Override
    protected void setListener() {
        //        子项点击监听
        rvForum.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item opens CardDetailActivity with the post's id, taken from
                // cardList at the tapped position.
                Blog card = cardList.get(position);
                Intent intent = new Intent(getContext(), CardDetailActivity.class);
                intent.putExtra("id", card.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the like view tv_item_zan is handled; any other child id falls through the
                // switch and does nothing.
                switch (view.getId()) {
                    case R.id.tv_item_zan:
                        if (CommonUtil.isLogin(getContext())){
                            final Blog blog = cardList.get(position);
                            // A like is sent only when the post is neither marked liked locally
                            // (isGooded, set after a successful like) nor reported liked by the
                            // server (is_zan other than "0"). Either case shows the same toast.
                            if (!blog.isGooded()) {
                                if ("0".equals(blog.getIs_zan())){
                                    bbsOperation("good", blog);
                                }else {
                                    ToastUtil.showShortToast(getContext(),"已经赞过了");
                                }
                            }else {
                                ToastUtil.showShortToast(getContext(),"已经赞过了");
                            }
                        }else {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Closing the search view turns tvRight back into the about-me link. Returning false lets
        // the SearchView go on with its own closing.
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvRight.setText(getString(R.string.about_me));
                isAboutMe = true;
                return false;
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In about-me mode tvRight opens AboutMeActivity, or LoginActivity when there is
                // no login. In cancel mode it collapses the search view and drops the search term,
                // so the next request, such as a refresh, asks without one.
                if (isAboutMe){
                    if (CommonUtil.isLogin(getContext())){
                        Intent aboutIntent = new Intent(getContext(), AboutMeActivity.class);
                        startActivity(aboutIntent);
                    }else {
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                    }
                }else {
                    sv.setIconified(true);
                    searchText = null;
                }
            }
        });
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search view turns tvRight into cancel.
                tvRight.setText(getString(R.string.cancle));
                isAboutMe = false;
            }
        });

        cardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page number, for example from 2 to 3; a failed reply
                // steps it back.
                currPage++;
                bbs(String.valueOf(currPage));
            }
        }, rvForum);
        srlForum.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 with the current searchText.
                currPage = 1;
                bbs(String.valueOf(currPage));
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the term and restarts at page 1, so the reply replaces the
                // list. Returning true marks the submit as handled.
                searchText = query;
                currPage = 1;
                bbs(currPage + "");
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Sends one page request for searchText and the given page string. The callback decides from
     * the page whether the reply replaces or extends the list.
     */
    private void bbs(final String page) {
        WorkersHomeYztNetwork yztNetwork = new WorkersHomeYztNetwork(getContext());
        yztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {

            @Override
            public void onPreExecute(NetWorker netWorker, NetTask task) {
            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {

            }

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // This local page is read back from the request's own parameters, so it names the
                // page this reply answers even if currPage has moved since.
                String page = netTask.getParams().get("page");
                srlForum.setRefreshing(false);
                // "1" is the success code. Other codes stop the refresh spinner, and fail a later
                // page.
                if ("1".equals(baseBean.getErrorCode())) {
                    BlogBean cardListBean = (BlogBean) baseBean.getInfo();
                    ArrayList<Blog> cards = cardListBean.getBbs();
                    // Page 1 replaces the whole list, and a null list of posts counts as empty.
                    if ("1".equals(page)) {
                        cardList.clear();
                        if (cards == null) {
                            cards = new ArrayList<>();
                        }
                        cardList.addAll(cards);
                        cardAdapter.notifyDataSetChanged();
                        // Fewer than 10 posts on page 1 means there is no further page. With 7
                        // posts load-more ends; with 10 it stays open for another request.
                        if (cards.size() < 10) {
                            cardAdapter.loadMoreEnd();
                        }else {
                            cardAdapter.loadMoreComplete();
                        }
                        cardAdapter.disableLoadMoreIfNotFullPage();
                    } else if (page.equals(currPage.toString())) {
                        // A later page asked for before a search or refresh reset the counter
                        // belongs to the old list, and is dropped.
                        if (cards == null) {
                            cards = new ArrayList<>();
                        }
                        cardAdapter.addData(cards);
                        // An empty later page ends load-more; a non-empty one allows another
                        // request.
                        if (cards.size() == 0) {
                            cardAdapter.loadMoreEnd();
                        }else {
                            cardAdapter.loadMoreComplete();
                        }
                    }
                } else if (!"1".equals(page) && page.equals(currPage.toString())) {
                    // A refused later page is asked for again when the footer is tapped.
                    currPage--;
                    cardAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // Marks load-more as failed whichever page failed, and steps the counter back from
                // a failed later page so that a retry asks for it again. The refresh spinner is
                // stopped if it is showing.
                if (!"1".equals(page) && page.equals(currPage.toString())) {
                    // Here page is the argument bbs was called with. A failed page "3" while
                    // currPage is 3 sets currPage to 2, so the next load-more asks for 3 again.
                    currPage--;
                }
                cardAdapter.loadMoreFail();
                if (srlForum != null){
                    if (srlForum.isRefreshing()){
                        srlForum.setRefreshing(false);
                    }
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // Only the search term and page are passed; the two other arguments stay null.
        yztNetwork.bbs(searchText, null,null,page);
    }

    /**
     * Sends a post action such as "good" for the blog's id. The callback updates that same Blog
     * object and redraws the list without fetching it again.
     */
    private void bbsOperation(final String act, final Blog blog) {
        WorkersHomeYztNetwork yztNetwork = new WorkersHomeYztNetwork(getContext());
        yztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only a "good" action the server took changes local state.
                String act = netTask.getParams().get("act");
                // After goodCountPlus and setGooded(true), a second tap on this post only shows
                // the toast.
                if ("good".equals(act) && "1".equals(baseBean.getErrorCode())){
                    blog.goodCountPlus();
                    blog.setGooded(true);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        });
        yztNetwork.bbsOperation(null,null,null,act,blog.getId());
    }
}
