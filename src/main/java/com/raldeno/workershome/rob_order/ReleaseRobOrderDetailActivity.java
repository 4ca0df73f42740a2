/*
 * Shows a posted demand with its quotes and moves the order through its stages from the user's
 * side. getOrderInfo fetches the detail by orderId, fills the header and photo grid, and passes
 * the status to showOrderType, which swaps the panel in flType for a layout matching that stage
 * and wires its buttons. Those buttons go through orderOperation, which asks for confirmation,
 * opens OrderPayActivity, or calls orderOp. A successful operation, a posted comment or a
 * pay-result broadcast triggers getOrderInfo again, so changes appear through a fresh fetch and a
 * full redraw. The handlers share demandInfo, orderListBean, fbl and evPhotos, and demandInfo has
 * to be loaded before any button reads it.
 */
package com.raldeno.workershome.rob_order;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ItemRobPicRVAdapter;
import com.raldeno.workershome.adapter.OrderFreeRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.RobOrderDetailBean;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.chat.ChatMainActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.pay.OrderPayActivity;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ImageUtil;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ReleaseRobOrderDetailActivity extends BaseActivity {

    private static final int REQUST_CALL_PHONE = 10;
    /**
     * Request code for the CALL_PHONE permission, used both by callPhone and by the call button on
     * each quote card. listener dials only when this code comes back.
     */
    private static final int REQUST_CALL_SHOP_PHONE = 11;

    @BindView(R.id.fl_type)
    FrameLayout flType;
    @BindView(R.id.tv_post_time)
    TextView tvPostTime;
    @BindView(R.id.tv_rob_cate)
    TextView tvRobCate;
    @BindView(R.id.tv_appointment_name)
    TextView tvAppointmentName;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_appointment_distance)
    TextView tvAppointmentDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_rob_pic)
    RecyclerView rvRobPic;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Read from the "orderId" extra in getExras and sent to robMyDemandDetail on every load.
     */
    private String orderId;
    /**
     * Detail from the most recent successful load, replaced on each reload. Click handlers and
     * showOrderType read it, and it is null until the first response with error code "1" arrives.
     */
    private RobOrderDetailBean.DemandInfoBean demandInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds the views before super.onCreate runs, so the
        // bound fields exist by the time any base-class hook called from there uses them.
        setContentView(R.layout.activity_rob_order_detail);
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
        // After a payment the receiver clears act and refetches the detail, so the stage panel
        // reflects the new status. It is unregistered in onDestroy.
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                ReleaseRobOrderDetailActivity.this.act = null;
                getOrderInfo();
            }
        };
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("抢单详情");
        // The first load. Later loads come from the pay receiver, orderOp and a posted comment.
        getOrderInfo();

    }




    /**
     * Starts one request for the detail. The response handler rebuilds the header, the photo grid
     * and the stage panel from scratch, so calling this again after any change redraws everything.
     */
    private void getOrderInfo() {
        // These three views stay hidden on every load, and nothing in this class shows them again.
        ivCallPhone.setVisibility(View.GONE);
        ivChat.setVisibility(View.GONE);
        tvAppointmentDistance.setVisibility(View.GONE);

        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only error code "1" fills the page. For any other code the handler does nothing,
                // and the previous content stays on screen.
                if ("1".equals(baseBean.getErrorCode())) {
                    RobOrderDetailBean orderDetailBean = (RobOrderDetailBean) baseBean.getInfo();
                    demandInfo = orderDetailBean.getDemandInfo();
                    tvPostTime.setText(demandInfo.getCreate_time());
                    tvRobCate.setText(demandInfo.getCategory_name());
                    tvAppointmentName.setText(demandInfo.getContact());
                    tvAppointmentAddress.setText(demandInfo.getAddress());
                    tvTime.setText(demandInfo.getStart_time());
                    tvDescribe.setText(demandInfo.getContent());
                    // A new adapter is built on each load from demandInfo's image list.
                    ItemRobPicRVAdapter adapter = new ItemRobPicRVAdapter(mContext, demandInfo.getImages());
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The adapter's data is the image list, cast so the gallery can open
                            // at the tapped position with the whole list available for paging.
                            ArrayList<String> images = (ArrayList<String>) adapter.getData();
                            switch (view.getId()) {
                                case R.id.image:
                                    Album.gallery(ReleaseRobOrderDetailActivity.this)
                                            .checkedList(images)
                                            .checkFunction(false)
                                            .currentPosition(position)
                                            .start();
                                    break;
                            }
                        }
                    });
                    // Three columns. Vertical scrolling is turned off, so the grid does not scroll
                    // by itself and shows every row at once.
                    rvRobPic.setLayoutManager(new GridLayoutManager(mContext, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    rvRobPic.setAdapter(adapter);
                    // The status string decides which stage panel is drawn below the header.
                    showOrderType(demandInfo.getStatus());

                }
            }
        });
        network.robMyDemandDetail(orderId);
    }

    @Override
    protected void getExras() {
        // Both extras are read here. orderId drives the fetch, and act is cleared after a pay
        // result or a successful operation.
        orderId = getIntent().getStringExtra("orderId");
        act = getIntent().getStringExtra("act");

    }

    private String act;

    @Override
    protected void setListener() {

    }

    /**
     * Only the shop call and shop chat ids have cases. The other two bound ids fall through the
     * switch and do nothing.
     */
    @OnClick({R.id.iv_call_shop_phone, R.id.iv_shop_chat, R.id.tv_appointment_distance, R.id.iv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call_shop_phone:
                // Reads the shop phone from demandInfo's order info, so it depends on a loaded
                // status that includes a shop.
                callPhone(demandInfo.getOrderInfo().getPhone(), REQUST_CALL_SHOP_PHONE);
                break;
            case R.id.iv_shop_chat:
                Intent intent=new Intent(mContext, ChatMainActivity.class);
                RobOrderDetailBean.DemandInfoBean.RobOrderInfoBean orderInfo = demandInfo.getOrderInfo();
                // The chat peer id is the MD5 of shop_id. It is sent as both "userId" and
                // "userIdTo", together with the shop name and icon.
                intent.putExtra("userId", Md5Util.getMd5(orderInfo.getShop_id()));
                intent.putExtra("name", orderInfo.getShop_name());
                intent.putExtra("avatarURLPathTo", orderInfo.getIcon());
                intent.putExtra("nicknameTo", orderInfo.getShop_name());
                intent.putExtra("userIdTo", Md5Util.getMd5(orderInfo.getShop_id()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Dials at once if CALL_PHONE is already granted. Otherwise it asks for the permission under
     * the given code, and listener dials once it is granted. Every call in this class passes
     * REQUST_CALL_SHOP_PHONE.
     */
    private void callPhone(String phone, int code) {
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
     * Paths of the compressed comment photos currently shown as tiles in fbl. The picker limit of
     * 4 minus this list's size keeps it at four or fewer, and addDetailPhotos and the delete
     * buttons keep it in step with the tiles.
     */
    private List<String> evPhotos = new ArrayList<>();

    /**
     * Permission callback for callPhone. After a grant with REQUST_CALL_SHOP_PHONE, it reads the
     * shop phone from demandInfo again instead of reusing the number passed in.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUST_CALL_SHOP_PHONE:
                    CommonUtil.makePhone(demandInfo.getOrderInfo().getPhone(), ReleaseRobOrderDetailActivity.this.mContext);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(ReleaseRobOrderDetailActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ReleaseRobOrderDetailActivity.this, requestCode)
                        .show();
            }
        }
    };
    /**
     * Photo row of the status "5" panel, reassigned each time that panel is inflated.
     * addDetailPhotos does nothing while it is null.
     */
    private FlexboxLayout fbl;
    @BindView(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_name_phone)
    TextView tvShopNamePhone;
    @BindView(R.id.tv_shop_credit)
    TextView tvShopCredit;
    @BindView(R.id.tv_shop_volume)
    TextView tvShopVolume;
    @BindView(R.id.iv_shop_chat)
    ImageView ivShopChat;
    @BindView(R.id.ll_shop_detail)
    LinearLayout llShopDetail;
    @BindView(R.id.iv_call_shop_phone)
    ImageView ivCallShopPhone;

    /**
     * Clears flType and inflates one panel for the given status, then fills it from demandInfo.
     * "-1", "0" and "1" show the quote list with the shop row hidden. "2" through "6" show the
     * shop row plus the fee list, each with its own actions. "-2" shows only a notice. Any other
     * value leaves flType empty.
     */
    private void showOrderType(String statu) {
        flType.removeAllViews();
        View inflate;
        switch (statu) {
            case "-1"://订单取消
            case "0"://用户接单
            case "1"://订单支付
                // No single shop applies yet, so the shop row is hidden. setShopData makes it
                // visible again for the later statuses.
                llShopDetail.setVisibility(View.GONE);
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_rob_order_user_taking, null);
                LinearLayout parent = (LinearLayout) inflate.findViewById(R.id.ll_item);
                TextView tvCancleTime = (TextView) inflate.findViewById(R.id.tv_item_cancle_time);
                // Only "-1" gets the cancelled text. "0" and "1" get the auto-cancel notice.
                if ("-1".equals(statu)) {
                    tvCancleTime.setText("订单已取消");
                } else {
                    tvCancleTime.setText("规定时间内未完成接单将自动取消");
                }
                List<RobOrderDetailBean.DemandInfoBean.OrderListBean> orderList = demandInfo.getOrderList();
                // A missing list counts as empty, which leaves the quote container with no cards.
                if (orderList == null) {
                    orderList = new ArrayList<>();
                }
                parent.removeAllViews();
                for (int i = 0; i < orderList.size(); i++) {
                    final RobOrderDetailBean.DemandInfoBean.OrderListBean orderListBean = orderList.get(i);
                    View child = LayoutInflater.from(mContext).inflate(R.layout.item_layout_rob_order_user_taking, null);
                    // Position i is passed in so the card's price label can show the quote's
                    // ordinal.
                    setChildData(orderListBean, child, i);
                    parent.addView(child);
                }
                flType.addView(inflate);
                break;
            case "2"://用户支付
                setShopData();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                TextView tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                RecyclerView rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                inflate.findViewById(R.id.ll_layout_order_evaluate).setVisibility(View.GONE);
                inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                // Starting service sends "servicestart" for the accepted order's id. On success
                // orderOp refetches the detail and broadcasts the change.
                inflate.findViewById(R.id.btn_layout_order_start).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderOperation(demandInfo.getOrderInfo().getId(), "servicestart", null, null, null, null);
                    }
                });
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                // The fee list is shown read-only, with no click listener, at this stage.
                List<OrderInfoBean.OrderBean.OrderfeeBean> orderFee = demandInfo.getOrderInfo().getOrderFee();
                OrderFreeRVAdapter adapter = new OrderFreeRVAdapter(orderFee, false, true);
                rv.setAdapter(adapter);


                // isShop false adds each settled fee's service charge to its cash. See getTotal.
                String total = getTotal(orderFee, false);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "3"://待提供服务
                //当减项状态为0，说明商家提交了支付订单
                setShopData();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                inflate.findViewById(R.id.ll_layout_order_evaluate).setVisibility(View.GONE);
                inflate.findViewById(R.id.btn_layout_order_start).setVisibility(View.GONE);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                // Declared final because the item click and both button listeners read and change
                // these same beans.
                final List<OrderInfoBean.OrderBean.OrderfeeBean> orderFee3 = demandInfo.getOrderInfo().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderFee3, false, true);
                rv.setAdapter(adapter);
                // The pay and refuse row appears only when at least one fee has statu "0", as
                // checked by hasOrderFee.
                if (!hasOrderFee(orderFee3)) {
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                } else {
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.VISIBLE);
                }
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Selection lives on the fee bean itself. A tap flips it and redraws only
                        // that row, and the pay and refuse handlers later collect the selected ids
                        // from orderFee3.
                        orderFee3.get(position).setSel(!orderFee3.get(position).isSel());
                        adapter.notifyItemChanged(position);
                    }
                });
                TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_layout_order_left);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoufei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLeft.setCompoundDrawables(drawable, null, null, null);
                tvLeft.setText("付款");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the ids of the selected fees. With none selected, a toast is
                        // shown and nothing else happens.
                        ArrayList<String> feeIds = new ArrayList<>();
                        for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderFee3) {
                            if (orderfeeBean.isSel()) {
                                feeIds.add(orderfeeBean.getId());
                            }
                        }
                        if (feeIds.size() == 0) {
                            ToastUtil.showShortToast(mContext, "请选择要操作的付款项");
                        } else {
                            Intent intent = new Intent(ReleaseRobOrderDetailActivity.this, OrderPayActivity.class);
                            intent.putExtra("type", "order");
                            intent.putExtra("id", demandInfo.getOrderInfo().getId());
                            intent.putExtra("feeIds", feeIds);
                            // A quote bean is built from the accepted order's fields, so
                            // OrderPayActivity gets the same "robOrder" extra shape that the quote
                            // path in orderOperation sends.
                            RobOrderDetailBean.DemandInfoBean.OrderListBean orderListBean = new RobOrderDetailBean.DemandInfoBean.OrderListBean();
                            orderListBean.setIcon(demandInfo.getOrderInfo().getIcon());
                            orderListBean.setLaw_name(demandInfo.getOrderInfo().getLaw_name());
                            orderListBean.setId(demandInfo.getOrderInfo().getId());
                            orderListBean.setShop_name(demandInfo.getOrderInfo().getShop_name());
                            intent.putExtra("robOrder", orderListBean);
                            startActivity(intent);
                        }
                    }
                });
                TextView tvRight = (TextView) inflate.findViewById(R.id.tv_layout_order_right);
                tvRight.setText("拒绝");
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_qxdd);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tvRight.setCompoundDrawables(drawableRight, null, null, null);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> feeIds = new ArrayList<>();
                        for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderFee3) {
                            if (orderfeeBean.isSel()) {
                                feeIds.add(orderfeeBean.getId());
                            }
                        }
                        if (feeIds.size() == 0) {
                            ToastUtil.showShortToast(mContext, "请选择要操作的付款项");
                        } else {
                            // Sends "refusepay" with only the selected fee ids. On success orderOp
                            // refetches and broadcasts.
                            orderOperation(demandInfo.getOrderInfo().getId(), "refusepay", null, null, null, feeIds);
                        }
                    }
                });
                total = getTotal(orderFee3, false);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "4"://待确认完成
                setShopData();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_pending_ok_pay, null);
                tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                // A different layout is used here, and its start button is reused as the confirm
                // action. It sends "confirm" for the accepted order.
                View btnStart = inflate.findViewById(R.id.btn_layout_order_start);
                ((Button) btnStart).setText("确认完成");
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderOperation(demandInfo.getOrderInfo().getId(), "confirm", null, null, null, null);
                    }
                });
                TextView tvMsg = (TextView) inflate.findViewById(R.id.tv_layout_order_msg);
                tvMsg.setText("商家服务已完成,请确认完成!");
                tvMsg.setTextColor(getResources().getColor(R.color.textGreen));

                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderFee = demandInfo.getOrderInfo().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderFee, false, true);
                rv.setAdapter(adapter);
                total = getTotal(orderFee, false);
                tvTotal.setText("付费总计:" + total + "元");
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "5"://待评价
                setShopData();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                final RatingBar rbEvaluate = (RatingBar) inflate.findViewById(R.id.rb_layout_order_evaluate);
                rbEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Pushes a rating of 0 back to 1, so the submitted star count is at least
                        // 1.
                        if (rating == 0) {
                            ratingBar.setRating(1);
                        }
                    }
                });
                final EditText etDes = (EditText) inflate.findViewById(R.id.et_layout_order_content);
                // Stored in the field, so addDetailPhotos and the delete buttons work on this
                // panel's photo row.
                fbl = (FlexboxLayout) inflate.findViewById(R.id.fbl_layout_order_photo);
                inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);

                Button btn = (Button) inflate.findViewById(R.id.btn_layout_order_start);
                btn.setText("发布评价");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String des = etDes.getText().toString().trim();
                        // When isNull holds for the trimmed text, the field shows an error and
                        // nothing is submitted.
                        if (isNull(des)) {
                            etDes.requestFocus();
                            etDes.setError("请输入评价");
                        } else {
                            List<String> pics = new ArrayList<String>();
                            // A tile's tag is set to the uploaded image value only when its upload
                            // returns successfully. Tiles without such a value (the add tile among
                            // them) are skipped, so photos still uploading or whose upload failed
                            // are not sent.
                            for (int i = 0; i < fbl.getChildCount(); i++) {
                                Object tag = fbl.getChildAt(i).getTag();
                                if (tag instanceof String) {
                                    pics.add((String) tag);
                                }
                            }
                            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                                @Override
                                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                                      BaseBean baseBean) {
                                    if ("1".equals(baseBean.getErrorCode())) {
                                        // A successful comment refetches the detail. The new
                                        // status then redraws the panel, typically as the
                                        // finished-review view.
                                        getOrderInfo();
                                    } else {
                                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                    }
                                }
                            });
                            // The rating is cast to int before it becomes a string, so a rating of
                            // 4.5 is sent as "4".
                            network.commentCreate(demandInfo.getOrderInfo().getId(), des, pics, "" + (int) rbEvaluate.getRating());
                        }
                    }
                });
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderFee = demandInfo.getOrderInfo().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderFee, false, true);
                rv.setAdapter(adapter);
                total = getTotal(orderFee, false);
                tvTotal.setText("付费总计:" + total + "元");
                // With evPhotos empty, as on first display, this only adds the add tile to the
                // newly inflated fbl. On a redraw the photos held are added again from a copy, as
                // addDetailPhotos adds each one to evPhotos.
                List<String> held = new ArrayList<>(evPhotos);
                evPhotos.clear();
                addDetailPhotos(held);
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "6"://评价完成
                // Shows the submitted review read-only: its time, its stars, its text and up to
                // four photos in fixed image views.
                setShopData();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_evluation, null);
                TextView tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                RatingBar rbCommentEvaluate = (RatingBar) inflate.findViewById(R.id.rb_layout_order_evaluate);
                TextView tvDes = (TextView) inflate.findViewById(R.id.tv_layout_order_content);
                ImageView ivEvidence1 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev1);
                ImageView ivEvidence2 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev2);
                ImageView ivEvidence3 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev3);
                ImageView ivEvidence4 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev4);
                View llOrder = inflate.findViewById(R.id.ll_layout_order_ev);
                TextView tvCommentTime = (TextView) inflate.findViewById(R.id.tv_layout_order_time);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                orderFee = demandInfo.getOrderInfo().getOrderFee();
                adapter = new OrderFreeRVAdapter(orderFee, false, true);
                rv.setAdapter(adapter);
                total = getTotal(orderFee, false);
                tvTotal.setText("付费总计:" + total + "元");
                tvState.setText("商家服务已完成,感谢您的评价!");
                ServiceCommentBean.CommentBean commentBean = demandInfo.getOrderInfo().getComment();
                // Without a comment bean, the review views keep their layout defaults.
                if (commentBean != null) {
                    tvCommentTime.setText(commentBean.getCreate_time());
                    // The star count arrives as a string and is parsed as an integer for the
                    // rating bar.
                    rbCommentEvaluate.setRating(Integer.parseInt(commentBean.getStar()));
                    tvDes.setText(commentBean.getContent());
                    List<ImageView> ivList = new ArrayList<>();
                    ivList.add(ivEvidence1);
                    ivList.add(ivEvidence2);
                    ivList.add(ivEvidence3);
                    ivList.add(ivEvidence4);
                    // The photo row is hidden when there are no photos or when the first entry is
                    // an empty string.
                    if (commentBean.getPic() == null || commentBean.getPic().size() == 0
                            || commentBean.getPic().get(0).equals("")) {
                        llOrder.setVisibility(View.GONE);
                    } else {
                        llOrder.setVisibility(View.VISIBLE);
                    }
                    if (commentBean.getPic() != null) {
                        // Picture i is loaded into image view i. A malformed URL is logged, and
                        // only that picture is skipped.
                        for (int i = 0; i < commentBean.getPic().size(); i++) {
                            try {
                                imageWorker.loadImage(new ImageTask(ivList.get(i), new URL(
                                        commentBean.getPic().get(i)), mContext));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                flType.removeAllViews();
                flType.addView(inflate);
                break;
            case "-2"://cancle
                // The shop row is not filled for this status, so it keeps whatever visibility the
                // previous draw left.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_cancel, null);
                tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                tvState.setText("该订单已被商家拒绝!");
                flType.removeAllViews();
                flType.addView(inflate);

                break;
        }
    }

    /**
     * Fills the shop row from demandInfo's order info. If the icon is empty, no load starts and
     * the image view keeps its current image. When a load does start, the placeholder is set
     * before loading and again on failure.
     */
    private void setShopData() {
        RobOrderDetailBean.DemandInfoBean.RobOrderInfoBean orderInfo = demandInfo.getOrderInfo();
        if (ivShopPic instanceof RoundedImageView) {
            ((RoundedImageView) ivShopPic).setOval(true);
        }
        if (!isNull(orderInfo.getIcon())) {
            try {
                imageWorker.loadImage(new ImageTask(ivShopPic, new URL(orderInfo.getIcon()), mContext) {
                    @Override
                    public void beforeload() {
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }

                    @Override
                    public void failed() {
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // The phone line joins law_name and phone with one space, the same way the quote cards do.
        tvShopName.setText(orderInfo.getShop_name());
        tvShopNamePhone.setText(orderInfo.getLaw_name() + " " + orderInfo.getPhone());
        tvShopCredit.setText("信用值:" + orderInfo.getCredit());
        tvShopVolume.setText("销量:" + orderInfo.getMount());
        // The quote panels hide the row; a reload at a later status shows it again.
        llShopDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Fills one quote card and wires its buttons. A quote with statu "-1" or "-2" hides the button
     * row and shows the type label instead. Cancel and accept each store this quote in
     * orderListBean before calling orderOperation, which later reads that field.
     */
    private void setChildData(final RobOrderDetailBean.DemandInfoBean.OrderListBean orderListBean, View child, int position) {
        TextView tvMoney = (TextView) child.findViewById(R.id.tv_item_money);
        RoundedImageView ivPic = (RoundedImageView) child.findViewById(R.id.iv_item_shop_pic);
        TextView tvPhone = (TextView) child.findViewById(R.id.tv_item_shop_name_phone);
        TextView tvShopName = (TextView) child.findViewById(R.id.tv_item_shop_name);
        TextView tvCredit = (TextView) child.findViewById(R.id.tv_item_shop_credit);
        TextView tvVolume = (TextView) child.findViewById(R.id.tv_item_shop_volume);
        TextView tvType = (TextView) child.findViewById(R.id.tv_item_type);
        LinearLayout llBtn = (LinearLayout) child.findViewById(R.id.ll_item_btn);
        if ("-1".equals(orderListBean.getStatu())
                || "-2".equals(orderListBean.getStatu())) {
            llBtn.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
        } else {
            llBtn.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.GONE);
        }
        // Oval is set before any image loads, so both the placeholder and the loaded icon are
        // drawn round.
        ivPic.setOval(true);
        if (!isNull(orderListBean.getIcon())) {
            try {
                imageWorker.loadImage(new ImageTask(ivPic, new URL(orderListBean.getIcon()), mContext) {
                    @Override
                    public void beforeload() {
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }

                    @Override
                    public void failed() {
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        tvPhone.setText(orderListBean.getLaw_name() + " " + orderListBean.getPhone());
        tvShopName.setText(orderListBean.getShop_name());
        tvCredit.setText("信用值:" + orderListBean.getCredit());
        tvVolume.setText("销量:" + orderListBean.getMount());
        String cash = orderListBean.getCash();
        // The red span covers exactly the cash digits. For a text of length n and a cash of "150",
        // it runs from n - 3 - 1 to n - 1, which excludes the final unit character.
        SpannableString money = new SpannableString("报价" + CommonUtil.getChineseOrdinal(position) + ":" + cash + "元");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed));
        money.setSpan(colorSpan, money.length() - cash.length() - 1, money.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(money);
        child.findViewById(R.id.tv_item_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseRobOrderDetailActivity.this.orderListBean = orderListBean;
                // "usercancle" goes through the confirmation dialog in orderOperation before any
                // request is sent.
                orderOperation(orderListBean.getId(), "usercancle", null, null, null, null);
            }
        });
        child.findViewById(R.id.tv_item_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils utils = new DialogUtils(mContext);
                utils.creatAlertDialog("确定接受该报价?", "确定", "取消");
                utils.setOkClickListener(new DialogUtils.OkClickListener() {
                    @Override
                    public void onOkClickListener(View v) {
                        ReleaseRobOrderDetailActivity.this.orderListBean = orderListBean;
                        // The quote's cash is passed along as the accepted amount. What
                        // orderOperation does next depends on this quote's statu.
                        orderOperation(orderListBean.getId(), "taking", null, orderListBean.getCash(), null, null);

                    }
                });
            }
        });
        child.findViewById(R.id.iv_item_call_shop_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card has its own permission callback, so after a grant it dials this
                // quote's phone, not the shop phone that listener would use.
                if (AndPermission.hasPermission(ReleaseRobOrderDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                    CommonUtil.makePhone(orderListBean.getPhone(), mContext);
                } else {
                    AndPermission.with(ReleaseRobOrderDetailActivity.this)
                            .requestCode(REQUST_CALL_SHOP_PHONE)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                    switch (requestCode) {
                                        case REQUST_CALL_SHOP_PHONE:
                                            CommonUtil.makePhone(orderListBean.getPhone(), mContext);

                                            break;
                                    }
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                    if (AndPermission.hasAlwaysDeniedPermission(ReleaseRobOrderDetailActivity.this, deniedPermissions)) {
                                        AndPermission.defaultSettingDialog(ReleaseRobOrderDetailActivity.this, requestCode).show();
                                    }
                                }
                            })
                            .start();
                }
            }
        });

        child.findViewById(R.id.iv_item_shop_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatMainActivity.class);
                // Same chat extras as the shop chat button, built from this quote's shop_id, name
                // and icon.
                intent.putExtra("userId", Md5Util.getMd5(orderListBean.getShop_id()));
                intent.putExtra("name", orderListBean.getShop_name());
                intent.putExtra("avatarURLPathTo", orderListBean.getIcon());
                intent.putExtra("nicknameTo", orderListBean.getShop_name());
                intent.putExtra("userIdTo", Md5Util.getMd5(orderListBean.getShop_id()));
                startActivity(intent);
            }
        });
    }

    /**
     * Routes an action. "usercancle" asks for confirmation first. "taking" on a quote whose statu
     * is "1" opens the payment screen without a request. Any other case sends the request right
     * away through orderOp. Because && stops at the "taking" check, orderListBean is read only for
     * accept actions, and setChildData sets it before those.
     */
    private void orderOperation(final String id, final String act, final String count, final String cash, final String memo, final List<String> fee_id) {
        if ("usercancle".equals(act)) {
            DialogUtils utils = new DialogUtils(mContext);
            utils.creatAlertDialog("确定拒绝该报价?", "确定", "取消");
            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    orderOp(id, act, count, cash, memo, fee_id);
                }
            });
        } else if ("taking".equals(act) && "1".equals(orderListBean.getStatu())) {
            Intent intent = new Intent(ReleaseRobOrderDetailActivity.this, OrderPayActivity.class);
            intent.putExtra("type", "order");
            intent.putExtra("id", orderListBean.getId());
            intent.putExtra("robOrder", orderListBean);
            startActivity(intent);
        } else {
            orderOp(id, act, count, cash, memo, fee_id);
        }
    }

    /**
     * Sends the action and, on error code "1", refetches the detail and clears act. After "taking"
     * it also opens OrderPayActivity for the stored quote. Other actions instead broadcast
     * "com.raldeno.workershome.robOrderReceiver" so other screens can refresh. Any other code
     * shows the server message.
     */
    private void orderOp(String id, final String act, String count, String cash, String memo, List<String> fee_id) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    if ("taking".equals(act)) {
                        Intent intent = new Intent(ReleaseRobOrderDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("type", "order");
                        intent.putExtra("id", ReleaseRobOrderDetailActivity.this.orderListBean.getId());
                        intent.putExtra("robOrder", ReleaseRobOrderDetailActivity.this.orderListBean);
                        ReleaseRobOrderDetailActivity.this.startActivity(intent);
                        getOrderInfo();
                    } else {
                        getOrderInfo();
                        Intent intent = new Intent("com.raldeno.workershome.robOrderReceiver");
                        ReleaseRobOrderDetailActivity.this.sendBroadcast(intent);
                    }
                    ReleaseRobOrderDetailActivity.this.act = null;
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        // The argument order differs from this method's own: null fills the fourth slot, and cash
        // is passed sixth.
        network.orderOperation(id, act, count, null, memo, cash, fee_id);
    }

    private PayReceiver receiver;

    @Override
    protected void onDestroy() {
        // Unregisters the PayReceiver that onCreate registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * True as soon as one fee has statu "0", and false for an empty list. In the status "3" panel
     * this decides whether the pay and refuse row is shown.
     */
    private boolean hasOrderFee(List<OrderInfoBean.OrderBean.OrderfeeBean> orderfee) {
        boolean b = false;
        for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
            if (orderfeeBean.getStatu().equals("0")) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Adds up fees with statu "1" only. With isShop it sums cash alone. Otherwise it sums cash
     * plus server_cash, so fees of ("10", "2", statu "1") and ("5", "1", statu "0") give 12. The
     * sum is passed to CommonUtil.formatDouble, and an empty list gives the formatted value of 0.
     */
    private String getTotal(List<OrderInfoBean.OrderBean.OrderfeeBean> orderfee, boolean isShop) {
        Double total = 0d;
        if (isShop) {
            for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
                if ("1".equals(orderfeeBean.getStatu())) {
                    total += Double.parseDouble(orderfeeBean.getCash());
                }
            }
        } else {
            for (OrderInfoBean.OrderBean.OrderfeeBean orderfeeBean : orderfee) {
                if ("1".equals(orderfeeBean.getStatu())) {
                    total += Double.parseDouble(orderfeeBean.getCash()) + Double.parseDouble(orderfeeBean.getServer_cash());
                }
            }
        }
        return CommonUtil.formatDouble(total);
    }

    /**
     * Adds a tile for each picked path: it compresses the photo, starts its upload and shows the
     * compressed file. It then puts an add tile at the end if fewer than four photos are held. It
     * expects the add tile to be the last child whenever fewer than four are held.
     */
    public void addDetailPhotos(List<String> list) {
        if (fbl != null) {
            // With fewer than four held, the last child is the add tile. It is removed so the new
            // photos come before it and a fresh one is added at the end. With four held, no add
            // tile exists, so nothing is removed. For example, two held gives [p1, p2, add];
            // picking two more leaves [p1, p2, p3, p4].
            if (fbl.getChildCount() > 0 && evPhotos.size() < 4) {
                View childAt = fbl.getChildAt(fbl.getChildCount() - 1);
                fbl.removeView(childAt);
            }
            for (int i = 0; i < list.size(); i++) {
                final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_post_photos, null);
                ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_item_post);
                ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_item_del);
                ivDel.setVisibility(View.VISIBLE);
                ivDel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The delete button carries its own tile view, so a tap removes exactly
                        // that tile.
                        if (v.getTag(R.id.advert_tag_second) instanceof View) {
                            fbl.removeView((View) (v.getTag(R.id.advert_tag_second)));
                            // The size is checked before removal. A size of 4 means no add tile is
                            // present, so one is appended as the row drops to three.
                            if (evPhotos.size() == 4) {
                                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_post_photos, null);
                                // This add tile's tag is the click listener, not a String, so the
                                // comment submit skips it when it collects uploaded images.
                                inflate.setTag(this);
                                ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_item_post);
                                ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_item_del);
                                ivDel.setVisibility(View.GONE);
                                inflate.setClickable(true);
                                inflate.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The pick limit is what is left of four; with one
                                        // photo held, up to 3 can be chosen.
                                        Album.startAlbum(ReleaseRobOrderDetailActivity.this, ADVERT_DETAIL_PHOTOS, 4 - evPhotos.size());
                                    }
                                });

                                ivPhoto.setImageResource(R.mipmap.icon_tianjia2);
                                fbl.addView(inflate);
                            }
                            // The cast picks List.remove(Object), so the path itself is removed
                            // and not an entry at some index.
                            evPhotos.remove((String) v.getTag(R.id.advert_tag_first));
                        }
                    }
                });
                String imagePathBySize = list.get(i);
                try {
                    // The compressed copy is written to the external cache dir, and its path
                    // replaces the original from here on. On IOException the user is told and
                    // the photo is not added.
                    imagePathBySize = ImageUtil.compressPictureDepthWithSaveDir(list.get(i), 30 * 1000, 1024,
                            100, mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                              BaseBean baseBean) {
                            ImageBean info = (ImageBean) baseBean.getInfo();
                            // Set when the upload succeeds, so a photo counts toward the comment
                            // only after this. Uploads run separately for each photo, and their
                            // responses can arrive in any order.
                            inflate.setTag(info.getImg());
                        }
                    });
                    // Each compressed file is uploaded under the "comment" type, right after
                    // compression and before its tile is added.
                    network.upLoad(imagePathBySize, "comment", "", "");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(mContext, "图片错误,请重新选择");
                    continue;
                }
                // The first tag holds the path stored in evPhotos, so delete can remove it. The
                // second holds the tile view, so delete can take the tile out of fbl.
                ivDel.setTag(R.id.advert_tag_first, imagePathBySize);
                ivDel.setTag(R.id.advert_tag_second, inflate);
                evPhotos.add(imagePathBySize);
                imageWorker.loadImage(new ImageTask(ivPhoto, imagePathBySize, mContext));
                fbl.addView(inflate);
            }
            // Runs after the loop, so exactly one add tile follows the photos while fewer than
            // four are held.
            if (evPhotos.size() < 4) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
                ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
                ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_del);
                ivDel.setVisibility(View.GONE);
                inflate.setClickable(true);
                inflate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picker's limit is always what remains of four, counted at tap time.
                        Album.startAlbum(ReleaseRobOrderDetailActivity.this, ADVERT_DETAIL_PHOTOS, 4 - evPhotos.size());
                    }
                });

                ivPhoto.setImageResource(R.mipmap.icon_tianjia2);
                fbl.addView(inflate);
            }
        }
    }

    /**
     * The quote last accepted or cancelled from a card, set just before orderOperation.
     * orderOperation and the orderOp success handler read it for the payment screen.
     */
    private RobOrderDetailBean.DemandInfoBean.OrderListBean orderListBean;

    /**
     * Request code of the photo picker that addDetailPhotos starts.
     */
    private static final int ADVERT_DETAIL_PHOTOS = 20;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with null data are ignored. Any other result for the photo request code is
        // parsed, whatever the result code, and its paths are passed to addDetailPhotos.
        if (data != null) {
            switch (requestCode) {
                case ADVERT_DETAIL_PHOTOS:
                    List<String> list = Album.parseResult(data);
                    addDetailPhotos(list);
                    break;
            }
        }
    }
}
