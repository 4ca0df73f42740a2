/*
 * Shows a shop's service reviews in a list that loads ten at a time from the network. findView
 * requests page 1 and builds the adapter over datas. Each load-more advances page and fetches the
 * next one. A response either replaces datas (page 1) or appends to the list, then tells the
 * adapter whether more pages exist. setVp, setShopId and setServiceId belong before creation:
 * onCreate registers the root as pager position 1, and requests are skipped while serviceId is
 * null. Tapping a review photo opens that review's pictures in a gallery.
 */
package com.raldeno.workershome.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ServiceEvaluateRVAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.customview.CustomHightViewPager;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

public class ServiceEvaluateFragment extends BaseFragment {
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    private CustomHightViewPager vp;
    private ServiceEvaluateRVAdapter adapter;
    /**
     * These rows back the adapter. Page 1 clears and refills them, and photo clicks look up
     * pictures here by adapter position.
     */
    private List<ServiceCommentBean.CommentBean> datas = new ArrayList<>();
    private String shopId;
    private String serviceId;
    /**
     * This is the last page requested, starting at 1; load-more raises it and a refused page
     * lowers it again.
     */
    private int page = 1;
    /**
     * This holds only the most recent response page, not the accumulated rows.
     */
    private List<ServiceCommentBean.CommentBean> comment;

    public CustomHightViewPager getVp() {
        return vp;
    }

    public void setVp(CustomHightViewPager vp) {
        this.vp = vp;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getPage() {
        return page;
    }

    /**
     * Changing this moves where the next load-more continues, because load-more increments this
     * value.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanState) {
        setContentView(R.layout.fragment_service_evaluate);
        super.onCreate(savedInstanState);
        if (vp != null) {
            vp.setObjectForPosition(rootView, 1);
        }
    }

    @Override
    protected void findView() {
        getDatasFromNet(page);
        adapter = new ServiceEvaluateRVAdapter(getContext(), datas);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // The list never scrolls on its own; paging is driven by the adapter's load-more
                // callback tied to rvEvaluate.
                return false;
            }
        });
        rvEvaluate.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page advances before the request. A later page that the server refuses steps it
                // back.
                page++;
                getDatasFromNet(page);
            }
        }, rvEvaluate);
    }

    /**
     * The parameter shadows the page field and is final, so the callback knows which page this
     * response answers even after the field has moved on.
     */
    public void getDatasFromNet(final int page){
        // Without a service id nothing is requested and the list stays as it is. The request
        // itself carries shopId and the page number as a decimal string.
        if (serviceId != null){
            WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        ServiceCommentBean commentBean = (ServiceCommentBean) baseBean.getInfo();
                        comment = commentBean.getComment();
                        // Page 1 replaces everything, so reloading from the start does not
                        // duplicate rows. Load-more is then turned off if the rows do not fill the
                        // view.
                        if (page == 1) {
                            datas.clear();
                            datas.addAll(comment);
                            adapter.notifyDataSetChanged();
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(comment);
                        }
                        // Ten rows make a full page. For example, page 3 returning 4 rows ends
                        // paging, while exactly 10 keeps it open even if the next page turns out
                        // empty.
                        if (comment.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        // A refused later page is asked for again when the footer is tapped.
                        if (page > 1 && page == ServiceEvaluateFragment.this.page) {
                            ServiceEvaluateFragment.this.page--;
                            adapter.loadMoreFail();
                        }
                    }
                }
            });
            network.serviceComment(shopId,null,null,"",page+"");
        }
    }

    @Override
    protected void setListener() {
        // This uses the adapter created in findView, so findView has to run before this method.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ids other than the four photo slots leave the index at 0.
                int currentPosition = 0;
                switch (view.getId()){
                    case R.id.iv_item_photo1:
                        currentPosition = 0;
                        break;
                    case R.id.iv_item_photo2:
                        currentPosition = 1;
                        break;
                    case R.id.iv_item_photo3:
                        currentPosition = 2;
                        break;
                    case R.id.iv_item_photo4:
                        currentPosition = 3;
                        break;
                }
                // A slot opens the gallery only if the review has a picture at that index. For
                // example, with two pictures, tapping the third slot (index 2) does nothing, and
                // an empty picture list blocks all slots.
                if (currentPosition <= datas.get(position).getPic().size() - 1) {
                    Album.gallery(ServiceEvaluateFragment.this)
                            .checkedList(datas.get(position).getPic())
                            .checkFunction(false)
                            .currentPosition(currentPosition)
                            .start();
                }
            }
        });
    }
}
