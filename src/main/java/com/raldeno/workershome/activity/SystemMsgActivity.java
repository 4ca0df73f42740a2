/*
 * Lists the user's system messages page by page, lets each one be opened or deleted, and sends an
 * opened message to the screen its category and order id call for. findView connects the
 * swipe-menu recycler view to the shared datas list and loads page 1. Pull-to-refresh reloads page
 * 1, and scrolling to the bottom asks for the next page. getSystemMessageFromNet replaces datas
 * for page 1 and appends for later pages; page, loading and loadModre stop later requests from
 * overlapping or going past the last page. A tap first marks the message read on the server, and a
 * right swipe deletes it through messageDel.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.SysMsgRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.MessageListBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.pay.WithdrawalAppointmentActivity;
import com.raldeno.workershome.rob_order.ReceiveRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.ReleaseRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.RobDemandDetailActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseActivity {
    @BindView(R.id.rv_system_msg)
    SwipeMenuRecyclerView rvSystemMsg;
    @BindView(R.id.srl_sys_msg)
    SwipeRefreshLayout srlSysMsg;

    private SysMsgRVAdapter adapter;
    /**
     * The adapter is built on this list. Each load or delete below changes datas and then calls an
     * adapter notify method.
     */
    private List<MessageListBean.MessageBean> datas = new ArrayList<>();
    /**
     * Set to false once a later page comes back empty; after that the scroll listener shows a
     * toast instead of asking for more. It is set back to true on every page 1 load.
     */
    private boolean loadModre;
    /**
     * The 1-based number of the last page asked for. It is raised before a later-page request and
     * lowered again if that request fails.
     */
    private int page;
    /**
     * True while a later page is being asked for, so the scroll listener sends no second request.
     */
    private boolean loading;

    /**
     * Each row gets a single red delete button in its right-side menu, as wide as
     * R.dimen.item_height and as tall as the row. No left-side items are added.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText("删除")
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private SysMsgRVAdapter.OnItemClickListener onItemClickListener = new SysMsgRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The tapped message is taken from datas by its position and kept final so the reply
            // callback can use it. Navigation happens only inside the messageRead callback, so the
            // message is marked read first.
            final MessageListBean.MessageBean messageBean = datas.get(position);
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    String order_id = messageBean.getOrder_id();
                    // Without an order id, the category picks the target: the web page, the shop
                    // application, the agent application or the withdrawal screen. Any other
                    // category opens nothing.
                    if (isNull(order_id)) {
                        Intent intent = null;
                        switch (messageBean.getCategory()) {
                            // Example: category "0" opens WebViewActivity, passing the message's
                            // detail as the url and its title as the title.
                            case "0":  //打开外链网页
                                intent = new Intent(SystemMsgActivity.this, WebViewActivity.class);
                                intent.putExtra("url", messageBean.getDetail());
                                intent.putExtra("title", messageBean.getTitle());
                                startActivity(intent);
                                break;
                            case "2":   //申请店铺
                                toApplyShop();
                                break;
                            case "3":   //申请代理商
                                toApplyAgent();
                                break;
                            case "4":   //申请结算成功
                                intent = new Intent(SystemMsgActivity.this, WithdrawalAppointmentActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Intent intent = null;
                        // With an order id, the read reply's info is expected to be a JSON string.
                        // It is parsed for every category, but only the default case reads shop_id
                        // from it.
                        String msg = (String) baseBean.getInfo();
                        JSONObject jsonObject = JSONObject.parseObject(msg);
                        switch (messageBean.getCategory()) {
                            case "6":  //开店着抢单
                                intent = new Intent(SystemMsgActivity.this, RobDemandDetailActivity.class);
                                intent.putExtra("orderId", order_id);
                                intent.putExtra("isShop", true);
                                intent.putExtra("isDemand", true);
                                break;
                            case "7": //发单人消息
                                intent = new Intent(SystemMsgActivity.this, ReleaseRobOrderDetailActivity.class);
                                intent.putExtra("orderId", order_id);
                                break;
                            case "8": //接单人消息
                                intent = new Intent(SystemMsgActivity.this, ReceiveRobOrderDetailActivity.class);
                                intent.putExtra("orderId", order_id);
                                break;
                            default:  //其他系统消息
                                String value = (String) jsonObject.get("shop_id");
                                // isShop is true only when the saved client_id equals the reply's
                                // shop_id. Example: both are "15", so isShop=true is passed to
                                // OrderDetailActivity.
                                boolean isShop = SharedPreferencesUtil.get(mContext, "client_id").equals(value);
                                intent = new Intent(SystemMsgActivity.this, OrderDetailActivity.class);
                                intent.putExtra("orderId", order_id);
                                intent.putExtra("isShop", isShop);
                                break;
                        }
                        // Every case above assigns intent, so this one startActivity call serves
                        // all of them.
                        startActivity(intent);
                    }
                }
            });
            network.messageRead(messageBean.getId());
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * @param closeable       被点击菜单所在的Item。
         * @param adapterPosition RecyclerView's Item position.
         * @param menuPosition    菜单在RecyclerView's Item中的Position。
         * @param direction       菜单方向，-1为右侧菜单，1为左侧菜单。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the delete request is sent, so the row does not stay open
            // while the reply is pending.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Only the right menu has items, so a right-direction click is a delete of the row at
            // adapterPosition.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                messageDel(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(mContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };
    //上拉加载
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot scroll further down. An empty
            // list never triggers paging, so the first page always comes from findView or a
            // refresh.
            if (!recyclerView.canScrollVertically(1) && (datas != null && datas.size() > 0)) {
                // This runs on every scroll event at the bottom, so the toast appears again each
                // time the user keeps scrolling after the last page.
                if (!loadModre) {
                    ToastUtil.showShortToast(mContext, "没有更多数据了");
                    return;
                }
                if (loading)
                    return;
                // loading is set before page is raised, and the reply callback clears it. Example:
                // at page 2, reaching the bottom sends a request for page 3.
                loading = true;
                page = page + 1;
                getSystemMessageFromNet(page);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bindings come before super.onCreate; findView and setListener use the
        // bound views.
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("系统消息");
        adapter = new SysMsgRVAdapter(mContext, datas);
        rvSystemMsg.setLayoutManager(new LinearLayoutManager(mContext));// 布局管理器。
        rvSystemMsg.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        rvSystemMsg.setSwipeMenuItemClickListener(menuItemClickListener);// 菜单的点击监听。
        rvSystemMsg.setHasFixedSize(true);
        rvSystemMsg.setItemAnimator(new DefaultItemAnimator());
        rvSystemMsg.addOnScrollListener(mOnScrollListener);

        adapter.setOnItemClickListener(onItemClickListener);
        rvSystemMsg.setAdapter(adapter);
        // The first page is loaded here with paging enabled. Later pages come only from the scroll
        // listener.
        page = 1;
        loadModre = true;
        getSystemMessageFromNet(page);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        srlSysMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page 1 and allows more pages again; the page 1 reply
                // then replaces datas.
                page=1;
                loadModre=true;
                getSystemMessageFromNet(page);
            }
        });
    }

    /**
     * The parameter shadows the page field and is captured as final, so the callback knows which
     * page this reply belongs to even if the field has changed since.
     */
    private void getSystemMessageFromNet(final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only later-page requests set loading, so only their replies clear it.
                if (page > 1)
                    loading = false;
                if ("1".equals(baseBean.getErrorCode())) {
                    // The refresh spinner is stopped for code "1" here, for any other code below
                    // and in onFailed.
                    srlSysMsg.setRefreshing(false);
                    MessageListBean msgListBean = (MessageListBean) baseBean.getInfo();
                    List<MessageListBean.MessageBean> message = msgListBean.getMessage();
                    // A missing message list counts as empty: on page 1 it clears datas, and on a
                    // later page it ends paging.
                    if(message==null)
                        message=new ArrayList<>();
                    if (page == 1) {
                        // Page 1 replaces the whole list, which drops any later pages loaded
                        // before a refresh.
                        datas.clear();
                        datas.addAll(message);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Example: page 4 returns no messages, so loadModre becomes false while
                        // page stays 4, and the next bottom scroll only shows the no-more toast.
                        if (message.size() == 0) {
                            loadModre = false;
                        } else {
                            datas.addAll(message);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    srlSysMsg.setRefreshing(false);
                    // For any code other than "1", datas is left unchanged and the server's
                    // message is shown.
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // srlSysMsg is checked for null before use in the failure path. A failed later
                // page is asked for again on the next scroll.
                if(srlSysMsg!=null&&srlSysMsg.isRefreshing())
                    srlSysMsg.setRefreshing(false);
                if (page > 1) {
                    // Example: a failed page 3 request sets the field back to 2, so the next
                    // bottom scroll raises it to 3 and asks for that page again.
                    SystemMsgActivity.this.page = page - 1;
                    loading = false;
                }
                // The base listener's failure handling runs after the paging state has been
                // restored.
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // The page number is sent as a decimal string, for example "2".
        network.message(""+page);
    }

    private void messageDel(final int position) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // position is the adapter position at swipe time. The row is removed from datas
                // only after the server confirms with code "1"; with any other code the row stays
                // and the server's message is shown.
                if ("1".equals(baseBean.getErrorCode())) {
                    adapter.notifyItemRemoved(position);
                    datas.remove(position);
                } else
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
            }
        });
        // The message id is read when the request is sent, while position still points at this
        // row.
        network.messageDel(datas.get(position).getId());
    }

    public void toApplyAgent() {
        // Without a login the user is sent to LoginActivity, and no agent info is requested.
        if (CommonUtil.isLogin(mContext)) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        AgentBean info = (AgentBean) baseBean.getInfo();
                        AgentBean.AgentinfoBean agentInfo = info.getAgentinfo();
                        // An existing agent record with status "2" opens the agent detail page. A
                        // null record or any other status opens the application form, which
                        // receives the record, possibly null, under the same key.
                        if (agentInfo != null && "2".equals(agentInfo.getStatu())) {
                            Intent intent = new Intent(mContext, AgentDetailActivity.class);
                            intent.putExtra("agentInfo", agentInfo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ApplyAgentActivity.class);
                            intent.putExtra("agentInfo", agentInfo);
                            startActivity(intent);
                        }
                    } else
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            });
            network.agentInfo();
        } else {  // 先给用户登录
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    public void toApplyShop() {
        if (CommonUtil.isLogin(mContext)) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                    Intent intent = new Intent(mContext, ApplyShopActivity.class);
                    // A shop with a non-null audit status is passed on with isApply true when
                    // pay_status is "0" and false otherwise. With no shop or no audit status, only
                    // isApply true is sent.
                    if (info != null && info.getShop() != null && info.getShop().getAudit_status() != null) {
                        if (info.getShop().getPay_status().equals("0")) {
                            intent.putExtra("isApply", true);
                            intent.putExtra("shop", info.getShop());
                        } else {
                            intent.putExtra("isApply", false);
                            intent.putExtra("shop", info.getShop());
                        }
                    } else
                        intent.putExtra("isApply", true);
                    startActivity(intent);
                }
            });
            network.shop();
        } else {  // 先给用户登录
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }
}
