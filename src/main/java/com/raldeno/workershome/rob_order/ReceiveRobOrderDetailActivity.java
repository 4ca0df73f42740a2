/*
 * Shows the details of one order and lets the user call or chat with its client, add a charge, or
 * mark the service finished. getExras reads the order id and an optional act value from the
 * Intent. findView then starts getOrderInfo, whose success callback fills the demand fields and
 * picture grid and calls showOrderType. showOrderType rebuilds the flType container from the
 * order's status string. Buttons in that container go through orderOperation and orderOp, which
 * refetch the detail on success, so the status panel is rebuilt each time. orderDetailBean holds
 * the last fetched response and is read by the click and permission handlers.
 */
package com.raldeno.workershome.rob_order;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ItemRobPicRVAdapter;
import com.raldeno.workershome.adapter.OrderFreeRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.ReceiveOrderDetailBean;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.chat.ChatMainActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The demand fields and the status panel are filled only from the server response, never from
 * Intent data. The status panel is rebuilt each time a fetch succeeds.
 */
public class ReceiveRobOrderDetailActivity extends BaseActivity {


    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_rob_cate)
    TextView tvRobCate;
    @BindView(R.id.tv_post_time)
    TextView tvPostTime;
    @BindView(R.id.tv_appointment_name)
    TextView tvAppointmentName;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_appointment_distance)
    TextView tvAppointmentDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.rv_rob_pic)
    RecyclerView rvRobPic;
    @BindView(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_credit)
    TextView tvShopCredit;
    @BindView(R.id.tv_shop_volume)
    TextView tvShopVolume;
    @BindView(R.id.iv_call_shop_phone)
    ImageView ivCallShopPhone;
    @BindView(R.id.tv_shop_name_phone)
    TextView tvShopNamePhone;
    @BindView(R.id.iv_shop_chat)
    ImageView ivShopChat;
    @BindView(R.id.fl_type)
    FrameLayout flType;
    @BindView(R.id.ll_shop_detail)
    LinearLayout llShopDetail;
    /**
     * Request codes passed to AndPermission so the shared listener can tell which phone request
     * was granted. They are compared in the listener's switch, so the two values must stay
     * distinct.
     */
    private static final int REQUST_CALL_PHONE = 10;
    private static final int REQUST_CALL_SHOP_PHONE = 11;


    /**
     * The server id of the order, taken from the Intent extra "orderId". It is sent with both the
     * detail request and every order operation.
     */
    private String orderId;
    /**
     * An optional action from the Intent extra "act". When it equals "morepay" and the status is
     * "3", the charge-input view opens first. orderOp clears it after a successful operation, so
     * later refreshes open the normal button view.
     */
    private String act;
    /**
     * Stays null until the first fetch returns errorCode "1". After that, each successful fetch
     * replaces it, and the handlers that read it see the newest order.
     */
    private ReceiveOrderDetailBean orderDetailBean;

    /**
     * The content view is set and ButterKnife binds the fields before super.onCreate runs.
     * findView and the network callback use bound fields such as llShopDetail and flType, so
     * binding must already be done whenever they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rob_order_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the detail request and hides the shop-detail block. Nothing later in this class makes
     * that block visible again.
     */
    @Override
    protected void findView() {
        getCommonTitle().setText("抢单详情");
        getOrderInfo();
        llShopDetail.setVisibility(View.GONE);
    }

    /**
     * The request is asynchronous: this method returns at once, and the views are filled later in
     * onSuccess. orderId must already be set by getExras, because it is read when the request is
     * sent.
     */
    private void getOrderInfo() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only errorCode "1" updates the screen. Any other code leaves the views as they
                // were, with no message.
                if ("1".equals(baseBean.getErrorCode())) {
                    // The call and chat icons are made visible here, before showOrderType runs.
                    // showOrderType then hides them again for statuses "-1", "-2", "0" and "1", so
                    // these two steps must stay in this order.
                    ivCallPhone.setVisibility(View.VISIBLE);
                    ivChat.setVisibility(View.VISIBLE);
                    orderDetailBean = (ReceiveOrderDetailBean) baseBean.getInfo();
                    ReceiveOrderDetailBean.OrderBean.DemandInfoBean demandInfo = orderDetailBean.getOrder().getDemandInfo();
                    tvPostTime.setText(demandInfo.getCreate_time());
                    tvRobCate.setText(demandInfo.getCategory_name());
                    tvAppointmentName.setText(demandInfo.getContact());
                    tvAppointmentAddress.setText(demandInfo.getAddress());
                    // The distance is shown inside parentheses as the server sends it. A value X
                    // appears as "(X)".
                    tvAppointmentDistance.setText("(" + demandInfo.getDistance() + ")");
                    tvTime.setText(demandInfo.getStart_time());
                    tvDescribe.setText(demandInfo.getContent());
                    // The adapter gets the demand's image list directly. Its data is cast back to
                    // ArrayList<String> in the click handler, so the list passed here must be an
                    // ArrayList.
                    ItemRobPicRVAdapter adapter = new ItemRobPicRVAdapter(mContext, demandInfo.getImages());
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opening the gallery with the whole list and the tapped position lets
                            // the user swipe through every demand picture, starting at the one
                            // tapped. checkFunction(false) turns off the gallery's selection
                            // feature.
                            ArrayList<String> data = (ArrayList<String>) adapter.getData();
                            switch (view.getId()) {
                                case R.id.image:
                                    Album.gallery(ReceiveRobOrderDetailActivity.this)
                                            .checkedList(data)
                                            .checkFunction(false)
                                            .currentPosition(position)
                                            .start();
                                    break;
                            }

                        }
                    });
                    // A three-column grid with vertical scrolling turned off. Seven pictures take
                    // three rows (3 + 3 + 1), and the scrolling is left to the enclosing layout.
                    rvRobPic.setLayoutManager(new GridLayoutManager(mContext, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                    });
                    rvRobPic.setAdapter(adapter);

                    // Must run after orderDetailBean has been assigned above, because
                    // showOrderType reads the fee list and the comment from it.
                    showOrderType(orderDetailBean.getOrder().getStatu());

                }
            }
        });

        // The last saved location is read from SharedPreferences under the keys "lat" and "lng"
        // and sent with the order id.
        network.robOrderDemandDetail(orderId, SharedPreferencesUtil.get(mContext, "lat"),
                SharedPreferencesUtil.get(mContext, "lng"));
    }


    @Override
    protected void getExras() {
        // Both extras may be absent, and getStringExtra then returns null. A null act simply means
        // the normal panel.
        orderId = getIntent().getStringExtra("orderId");
        act = getIntent().getStringExtra("act");
    }

    @Override
    protected void setListener() {

    }

    /**
     * Four icons are bound to this handler, but only iv_chat and iv_call_phone have a case. Clicks
     * on the two shop icons reach the default branch and do nothing.
     */
    @OnClick({R.id.iv_chat, R.id.iv_call_phone, R.id.iv_shop_chat, R.id.iv_call_shop_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat:
                // The chat screen needs the client's hashed id and profile. The same MD5 of
                // client_id is passed as both userId and userIdTo, and the nickname as both name
                // and nicknameTo.
                ReceiveOrderDetailBean.OrderBean.DemandInfoBean demandInfo = orderDetailBean.getOrder().getDemandInfo();
                ReceiveOrderDetailBean.OrderBean.ClientInfoBean clientInfo = orderDetailBean.getOrder().getClientInfo();
                Intent intent = new Intent(mContext, ChatMainActivity.class);
                intent.putExtra("userId", Md5Util.getMd5(demandInfo.getClient_id()));
                intent.putExtra("name", clientInfo.getNickname());
                intent.putExtra("avatarURLPathTo", clientInfo.getIcon());
                intent.putExtra("nicknameTo", clientInfo.getNickname());
                intent.putExtra("userIdTo", Md5Util.getMd5(demandInfo.getClient_id()));
                intent.putExtra("isShop", true);
                startActivity(intent);
                break;
            case R.id.iv_call_phone:
                // The number comes from the demand info of the last loaded order. The request code
                // tells the permission listener which number to dial if the permission has to be
                // asked for first.
                callPhone(orderDetailBean.getOrder().getDemandInfo().getPhone(), REQUST_CALL_PHONE);
                break;
            default:
                break;
        }
    }

    /**
     * Dials at once when CALL_PHONE is already granted. Otherwise it asks for the permission with
     * the given code, and the call is made later in listener.onSucceed.
     */
    private void callPhone(String phone, final int code) {

        if (AndPermission.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            CommonUtil.makePhone(phone, mContext);
        } else {
            AndPermission.with(this)
                    .requestCode(code)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(listener)
                    .start();
        }


    }

    /**
     * Handles the answer to the permission request started in callPhone. The request code, not the
     * phone argument, decides what happens next.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // For REQUST_CALL_PHONE the number is read again from orderDetailBean instead of being
            // kept from callPhone. If a refresh has replaced the bean in the meantime, the newer
            // number is dialled.
            switch (requestCode) {
                case REQUST_CALL_PHONE:
                    CommonUtil.makePhone(orderDetailBean.getOrder().getDemandInfo().getPhone(), mContext);
                    break;
                // For REQUST_CALL_SHOP_PHONE, granting the permission does nothing.
                case REQUST_CALL_SHOP_PHONE:

                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A plain denial is ignored. Only when the permission is denied for good does a dialog
            // offer the app settings, shown under the same request code.
            if (AndPermission.hasAlwaysDeniedPermission(ReceiveRobOrderDetailActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ReceiveRobOrderDetailActivity.this, requestCode).show();
            }
        }

    };

    /**
     * Chooses and inflates one panel layout for the status string and puts it alone in flType. A
     * status not listed in the switch leaves flType empty. Each case also builds its own fee list
     * and its own total line from the order's fee entries.
     */
    private void showOrderType(String statu) {
        flType.removeAllViews();
        View inflate;
        switch (statu) {
            // A cancelled order: the call and chat icons are hidden, and the pending layout shows
            // a red cancelled message above the fee list.
            case "-1":
                ivCallPhone.setVisibility(View.GONE);
                ivChat.setVisibility(View.GONE);
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                TextView tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                RecyclerView rv = inflate.findViewById(R.id.rv_layout_order);
                TextView tvState = inflate.findViewById(R.id.tv_layout_order_state);
                tvState.setText("订单已取消");
                tvState.setTextColor(getResources().getColor(R.color.textRed));
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                List<OrderInfoBean.OrderBean.OrderfeeBean> orderfee = orderDetailBean.getOrder().getOrderFee();
                OrderFreeRVAdapter adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                String total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            // Also hides contact, but the red text names the contact taken from the demand info,
            // so it reads differently from case "-1".
            case "-2":
                ivCallPhone.setVisibility(View.GONE);
                ivChat.setVisibility(View.GONE);
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                tvState = inflate.findViewById(R.id.tv_layout_order_state);
                tvState.setText("您已拒绝" + orderDetailBean.getOrder().getDemandInfo().getContact() + "的服务预约,订单已取消!");
                tvState.setTextColor(getResources().getColor(R.color.textRed));
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "6"://评价完成
                // The evaluation layout may not contain the button row, so llBtn is checked for
                // null before it is hidden.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_evluation, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                RatingBar rbEvaluate = inflate.findViewById(R.id.rb_layout_order_evaluate);
                TextView tvContent = inflate.findViewById(R.id.tv_layout_order_content);
                ImageView iv1 = inflate.findViewById(R.id.iv_layout_order_ev1);
                ImageView iv2 = inflate.findViewById(R.id.iv_layout_order_ev2);
                ImageView iv3 = inflate.findViewById(R.id.iv_layout_order_ev3);
                ImageView iv4 = inflate.findViewById(R.id.iv_layout_order_ev4);
                View llOrder = inflate.findViewById(R.id.ll_layout_order_ev);
                TextView tvOrderTime = inflate.findViewById(R.id.tv_layout_order_time);
                View llBtn = inflate.findViewById(R.id.ll_layout_order_btn);
                if (llBtn != null) {
                    llBtn.setVisibility(View.GONE);
                }
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                // Without a comment the panel still shows fees and total, but the rating, text,
                // time and pictures keep their layout defaults.
                ServiceCommentBean.CommentBean commentBean = orderDetailBean.getOrder().getComment();
                if (commentBean != null) {
                    tvOrderTime.setText(commentBean.getCreate_time());
                    // The star value must be an integer string such as "4". A value like "4.5"
                    // makes Integer.parseInt throw.
                    rbEvaluate.setRating(Integer.parseInt(commentBean.getStar()));
                    tvContent.setText(commentBean.getContent());
                    List<ImageView> ivList = new ArrayList<ImageView>();
                    ivList.add(iv1);
                    ivList.add(iv2);
                    ivList.add(iv3);
                    ivList.add(iv4);
                    // The picture row is hidden when the list is null or empty, or when its first
                    // entry is an empty string. For example, [""] hides the row, while ["a.jpg"]
                    // shows it.
                    if (commentBean.getPic() == null || commentBean.getPic().size() == 0 || commentBean.getPic().get(0).equals("")) {
                        llOrder.setVisibility(View.GONE);
                    } else {
                        llOrder.setVisibility(View.VISIBLE);

                    }
                    // Each picture URL is loaded into the image view at the same index in ivList,
                    // which has four slots. A URL that cannot be parsed is only logged, and its
                    // slot stays empty.
                    if (commentBean.getPic() != null) {
                        for (int i = 0; i < commentBean.getPic().size(); i++) {
                            try {
                                imageWorker.loadImage(new ImageTask(ivList.get(i), new URL(commentBean.getPic().get(i)), mContext));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "5": //完成
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                tvState = inflate.findViewById(R.id.tv_layout_order_state);
                tvState.setText("您已完成此订单服务,等待对方评价!");
                tvState.setTextColor(getResources().getColor(R.color.textGreen));
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            // Uses the same layout as case "5", but with a different green message.
            case "4": //待确认
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                tvState = inflate.findViewById(R.id.tv_layout_order_state);
                tvState.setText("服务完成,待确认");
                tvState.setTextColor(getResources().getColor(R.color.textGreen));
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "3": //进行中
                // The in-progress panel reuses the evaluation layout: the star row is hidden, the
                // button row is shown, and the start button is removed. Only the charge button on
                // the left and the finish button on the right remain.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                View llStar = inflate.findViewById(R.id.ll_layout_order_evaluate);
                llStar.setVisibility(View.GONE);
                llBtn = inflate.findViewById(R.id.ll_layout_order_btn);
                llBtn.setVisibility(View.VISIBLE);

                View btnStart = inflate.findViewById(R.id.btn_layout_order_start);
                btnStart.setVisibility(View.GONE);

                TextView tvLeft = inflate.findViewById(R.id.tv_layout_order_left);
                Drawable drawable = this.getResources().getDrawable(R.mipmap.icon_shoufei);
                // setCompoundDrawables uses the bounds set on the drawable, so the bounds are set
                // to its minimum size first. Without them the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLeft.setCompoundDrawables(drawable, null, null, null);
                tvLeft.setText("收费");
                // finalInflate keeps a fixed reference to this layout so the anonymous click
                // listeners below can capture it.
                View finalInflate = inflate;
                // A second view holding the money input. It is added to flType next to the button
                // panel, and exactly one of the two is visible at a time.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rob_order_shop_taking, null);
                EditText etTotal = view.findViewById(R.id.et_item_money);
                view.findViewById(R.id.btn_item_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String total = etTotal.getText().toString().trim();
                        // Blank input and the literal "0" are rejected here. The next check
                        // catches other zero forms. For example, "00" passes this check but parses
                        // to 0 below, so it gets the same error.
                        if (isNull(total) || total.equals("0")) {
                            etTotal.requestFocus();
                            etTotal.setError("请输入总费用");
                        } else if (Integer.parseInt(total) == 0) {
                            etTotal.requestFocus();
                            etTotal.setError("请输入总费用");
                        } else {
                            // Sends the entered total as the cash argument of a "morepay"
                            // operation. On success the panel is rebuilt from the refreshed
                            // detail.
                            orderOperation("morepay", null, total, "", null);

                        }
                    }
                });
                view.findViewById(R.id.btn_item_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalInflate.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }
                });
                // Switches from the button panel to the money input. The cancel button above
                // switches back.
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalInflate.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);

                    }
                });
                TextView tvRight = inflate.findViewById(R.id.tv_layout_order_right);
                tvRight.setText("完成");
                Drawable drawableRight = this.getResources().getDrawable(R.mipmap.icon_wancheng);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tvRight.setCompoundDrawables(drawableRight, null, null, null);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the service finished. The server response decides the new status,
                        // and the refetch in orderOp rebuilds the panel for it.
                        orderOperation("servicefinish", null, null, null, null);
                    }
                });
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                flType.addView(view);
                // The button panel is the default. act "morepay" from the Intent opens the money
                // input instead, but only until orderOp clears act after a successful operation.
                finalInflate.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                if (act != null) {
                    if ("morepay".equals(act)) {
                        finalInflate.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // These three statuses share one pending layout. Only "2" keeps the call and chat
            // icons, and it shows its own green text. "0" and "1" hide the icons and show a blue
            // text.
            case "2":
            case "1": //待接单
            case "0":

                if (!statu.equals("2")) {
                    ivCallPhone.setVisibility(View.GONE);
                    ivChat.setVisibility(View.GONE);
                }
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                tvTotal = inflate.findViewById(R.id.tv_layout_order_total);
                rv = inflate.findViewById(R.id.rv_layout_order);
                tvState = inflate.findViewById(R.id.tv_layout_order_state);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderfee = orderDetailBean.getOrder().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderfee, true, true);
                rv.setAdapter(adapter);
                total = getTotal(orderfee, true);
                tvTotal.setText("付费总计:" + total + "元");
                if("2".equals(statu)){
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("开始服务时,需要客户确认");
                    ivCallPhone.setVisibility(View.VISIBLE);
                    ivChat.setVisibility(View.VISIBLE);
                    tvState.setTextColor(getResources().getColor(R.color.textRobGreen));
                }else {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("已抢单,等待接单！");
                    tvState.setTextColor(getResources().getColor(R.color.textBlue));
                }

                flType.removeAllViews();
                flType.addView(inflate);


                break;
        }
    }


    /**
     * 订单操作
     */
    private void orderOperation(String act, String count, String cash, String memo, List<String> fee_id) {
        if ("usercancle".equals(act)) {
            DialogUtils utils = new DialogUtils(mContext);
            utils.creatAlertDialog("确定拒绝该报价?", "确定", "取消");
            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    orderOp(act, count, cash, memo, fee_id);
                }
            });
        } else {
            orderOp(act, count, cash, memo, fee_id);
        }

    }

    /**
     * Sends one operation for this order and waits for the answer. On errorCode "1" it refreshes
     * the detail and broadcasts. On any other code it shows the server message in a toast and
     * leaves the screen as it is.
     */
    private void orderOp(String act, String count, String cash, String memo, List<String> fee_id) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    // After any successful operation the whole detail is fetched again, and
                    // showOrderType rebuilds flType from the new status. The broadcast uses the
                    // fixed action "com.raldeno.workershome.robOrderReceiver".
                    getOrderInfo();
                    Intent intent = new Intent("com.raldeno.workershome.robOrderReceiver");
                    sendBroadcast(intent);
                    // act is cleared so the refetched status "3" panel opens on the buttons, not
                    // on the money input again.
                    ReceiveRobOrderDetailActivity.this.act = null;
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        // The arguments follow the network method's own order: cash goes after memo, and the
        // fourth argument is always null here.
        network.orderOperation(orderId, act, count, null, memo, cash, fee_id);
    }

    /**
     * Returns true as soon as one fee entry has status "0". An empty list returns false. A fee
     * whose status is null makes equals throw.
     */
    private boolean hasOrderFee(List<OrderInfoBean.OrderBean.OrderfeeBean> orderfee) {
        for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
            if (orderfeeBean.getStatu().equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds up only the fee entries with status "1" and skips all others. With isShop false, each
     * counted entry also adds its server_cash. For example, entries ("1", "50"), ("0", "30") and
     * ("1", "20.5") give 70.5 when isShop is true. An empty list gives 0.0. A cash value that is
     * not a number makes parseDouble throw.
     */
    private String getTotal(List<OrderInfoBean.OrderBean.OrderfeeBean> orderfee, boolean isShop) {
        Double totalFee = 0.0;
        if (isShop) {
            for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
                if ("1".equals(orderfeeBean.getStatu())) {

                    totalFee += Double.parseDouble(orderfeeBean.getCash());
                }
            }
        } else {
            for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
                if ("1".equals(orderfeeBean.getStatu())) {
                    totalFee += Double.parseDouble(orderfeeBean.getCash()) + Double.parseDouble(orderfeeBean.getServer_cash());
                }
            }
        }

        // The sum is passed to CommonUtil.formatDouble, and the resulting string goes straight
        // into the total label.
        return CommonUtil.formatDouble(totalFee);
    }
}
