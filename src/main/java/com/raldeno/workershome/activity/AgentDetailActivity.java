/*
 * Shows one agent, passed in the intent, together with a paged list of that agent's shops fetched
 * from the network, with pull-to-refresh and load-more. Refresh resets the shared page counter and
 * load-more raises it, and each request's callback uses the page it was sent for. A separate
 * request fetches income text, which is cached in content. Tapping the header opens a popup
 * showing the agent's fields, the cached income and the decoded area. The isShowPopu flag and the
 * dismiss listener keep the arrow icon and the popup state in step.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.AgentDetailPopuRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.AgentShopBean;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgentDetailActivity extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_agent_area)
    TextView tvAgentArea;
    @BindView(R.id.ll_agent_head)
    LinearLayout llAgentHead;
    @BindView(R.id.tv_agent_msg)
    TextView tvAgentMsg;
    @BindView(R.id.tv_agent_number)
    TextView tvAgentNumber;
    @BindView(R.id.rv_agent)
    RecyclerView rvAgent;
    @BindView(R.id.srl_agent_detail)
    SwipeRefreshLayout srlAgentDetail;
    /**
     * Read from the "agentInfo" serializable extra. When it is null, the area label is left unset.
     */
    private AgentBean.AgentinfoBean agentInfo;
    private PopupWindow popupWindow;
    /**
     * Set to true when the popup opens and cleared only by the popup's dismiss listener.
     */
    private boolean isShowPopu = false;
    private AgentDetailPopuRVAdapter adapter;
    /**
     * The same list is handed to the adapter, so clearing and refilling it on page 1 changes what
     * the adapter shows and needs notifyDataSetChanged.
     */
    private List<AgentShopBean.ShopBean> datas = new ArrayList<>();
    /**
     * Starts at 1, is reset to 1 by refresh, is raised by load-more and is lowered again when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Null until the income request succeeds, so a popup opened before then shows an empty income
     * line.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agent_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        agentInfo = (AgentBean.AgentinfoBean) getIntent().getSerializableExtra("agentInfo");
        //设置代理区域
        if (agentInfo != null) {
            String area = agentInfo.getArea();
            // The check for "[]" keeps an empty JSON array from being cast to Map. Otherwise the
            // area is an object keyed by region id.
            if (area != null && !"[]".equals(area)) {
                Map map = (Map) JSON.parse(area);
                // The label joins the province, city and district names looked up by id. An id
                // missing from the map adds the text "null", because Java string concatenation
                // turns null into "null".
                tvAgentArea.setText((String) map.get(agentInfo.getProvince_id()) + (String) map.get(agentInfo.getCity_id()) + (String) map.get(agentInfo.getDist_id()));
            }
        }
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("代理信息");
        adapter = new AgentDetailPopuRVAdapter(mContext, datas);
        rvAgent.setLayoutManager(new LinearLayoutManager(mContext));
        rvAgent.setAdapter(adapter);
        // The first shop page and the income info are requested at the same time through separate
        // network objects, so they can finish in either order.
        getDatasFromNet(page);
        getIncome();
    }

    /**
     * The final parameter hides the field. Each callback therefore sees the page it requested,
     * even if refresh or load-more changes the field meanwhile.
     */
    private void getDatasFromNet(final int page) {
        WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(mContext);
        workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only an error code of "1" counts as success. Any other code shows the server
                // message and leaves the list unchanged.
                if ("1".equals(baseBean.getErrorCode())) {
                    AgentShopBean info = (AgentShopBean) baseBean.getInfo();
                    if (page == 1) {
                        // The shop count is shown only for page 1. A count that isNull rejects is
                        // shown as 0, giving for example "共0家".
                        tvAgentNumber.setText("共" + (isNull(info.getCount())?"0":info.getCount()) + "家");
                    }
                    if (srlAgentDetail != null && srlAgentDetail.isRefreshing()) {
                        srlAgentDetail.setRefreshing(false);
                    }
                    if (page == 1) {
                        // Page 1 replaces the whole list. The library call turns off load-more
                        // when the first page does not fill the screen.
                        adapter.disableLoadMoreIfNotFullPage();
                        datas.clear();
                        datas.addAll(info.getShop());
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addData(info.getShop());
                        // An empty later page ends load-more, so no further pages are requested
                        // until refresh.
                        if (info.getShop().size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                if (srlAgentDetail != null && srlAgentDetail.isRefreshing()) {
                    srlAgentDetail.setRefreshing(false);
                }
                // The load-more state is marked failed on any failure, including a failed refresh.
                // A failed later page is asked for again on the next load-more.
                if (page > 1) {
                    // For example, if page 3 fails the field goes back to 2, and the next
                    // load-more raises it to 3 again.
                    AgentDetailActivity.this.page = page - 1;
                }
                adapter.loadMoreFail();
                // The base listener's failure handling runs after the spinner and the page counter
                // have been restored.
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        workersHomeNetwork.agentShop(page + "");
    }

    //获取收益信息
    private void getIncome() {
        WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(mContext);
        workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    BaseInfoBean info = (BaseInfoBean) baseBean.getInfo();
                    // Only cached here. The popup reads it each time it is opened.
                    content = info.getInfo().getContent();
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        workersHomeNetwork.baseInfo("11");
    }

    @Override
    protected void setListener() {
        //下拉刷新
        srlAgentDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts again from page 1, which clears the list when it succeeds.
                page = 1;
                getDatasFromNet(page);
            }
        });
        //加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request is sent, and rolled back if the
                // request fails.
                page++;
                getDatasFromNet(page);
            }
        }, rvAgent);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The shop's id is passed to the shop detail screen under the key "shopId".
                AgentShopBean.ShopBean shopBean = (AgentShopBean.ShopBean) adapter.getItem(position);
                String id = shopBean.getShop_id();
                Intent intent = new Intent(AgentDetailActivity.this, OtherShopDetailActivity.class);
                intent.putExtra("shopId", id);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.ll_agent_head)
    public void onClick() {
        // A tap on the header does nothing while the popup is showing.
        if (!isShowPopu) {
            // The arrow is swapped while the popup is open. Bounds must be set before
            // setCompoundDrawables, or the drawable is not drawn.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_jiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAgentMsg.setCompoundDrawables(null, null, drawable, null);
            View popuView = LayoutInflater.from(mContext).inflate(R.layout.layout_agent_popu, null);
            //设置姓名
            ((TextView) popuView.findViewById(R.id.tv_agent_name)).setText(agentInfo.getName());
            //设置电话
            ((TextView) popuView.findViewById(R.id.tv_agent_phone)).setText(agentInfo.getPhone());
            //设置身份证
            ((TextView) popuView.findViewById(R.id.tv_agent_id)).setText(agentInfo.getCard_id());
            //设置统计收益
            ((TextView) popuView.findViewById(R.id.tv_agent_income)).setText(content);
            //设置地址
            String area = agentInfo.getArea();
            if (area != null && !"[]".equals(area)) {
                Map map = (Map) JSON.parse(area);
                ((TextView) popuView.findViewById(R.id.tv_agent_address)).setText((String) map.get(agentInfo.getProvince_id()) + (String) map.get(agentInfo.getCity_id()) + (String) map.get(agentInfo.getDist_id()));
            }
            // A new popup is built on each open, so the fields and income always show the current
            // values.
            popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            // A background is set, even an empty one, so that with outside touch enabled a tap
            // outside the popup dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every way of dismissing the popup (an outside tap, back, or code) restores
                    // the down arrow and clears the flag, so the header can open it again.
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_jiantou_xia);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvAgentMsg.setCompoundDrawables(null, null, drawable, null);
                    isShowPopu = false;
                }
            });
            popupWindow.showAsDropDown(llAgentHead);
            isShowPopu = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first, and only leaves the screen when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
