/*
 * Shows one service order in detail, either to the shop that provides the service or to the
 * customer who booked it, as chosen by the isShop extra. findView starts getOrderDetail, which
 * fetches the order for orderId. It fills the shop, service and appointment views, then calls
 * showOrderType, which puts a panel for the order's status into flType. Panel buttons call
 * orderOperation or open payment, chat, appointment or album screens, and each successful
 * operation or payment broadcast reloads the order. The fields order, unit, act, fbl and evPhotos
 * are shared between the load callback, the panel handlers and the photo grid, so the order must
 * load before any panel handler reads them.
 */
package com.raldeno.workershome.myinfo;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.AppointmentActivity;
import com.raldeno.workershome.adapter.OrderFreeRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.OrderInfoBean.OrderBean;
import com.raldeno.workershome.bean.OrderInfoBean.OrderBean.OrderfeeBean;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.bean.ServiceCommentBean.CommentBean;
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
import com.sdsanmi.framework.util.TimeUtil;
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
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * 选择评价照片
     */
    private static final int ADVERT_DETAIL_PHOTOS = 200;

    /**
     * 请求拨打电话权限
     */
    private static final int REQUST_CALL_PHONE = 100;
    /**
     * Request code used when asking for CALL_PHONE in order to dial the appointment contact rather
     * than the shop. The permission listener compares it against REQUST_CALL_PHONE to decide which
     * of the two displayed numbers to dial once the permission is granted.
     */
    private static final int REQUST_CALL_APPOINTMENT = 101;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_legal_name)
    TextView tvLegalName;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.iv_call_shop)
    ImageView ivCallShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    /**
     * Filled by addItems with one disabled, pre-checked box for each comma-separated entry of the
     * service's own item list. It is cleared before each fill, so a reload does not duplicate
     * entries.
     */
    @BindView(R.id.fbl_service_project)
    FlexboxLayout fblServiceProject;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_door_to_door)
    TextView tvDoorToDoor;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_appointment_name)
    TextView tvAppointmentName;
    @BindView(R.id.tv_appointment_phone)
    TextView tvAppointmentPhone;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    /**
     * Filled by addItemsForOrder with only the items this order selected, each id turned into its
     * display name through the service's id-to-name JSON map.
     */
    @BindView(R.id.fbl_appointment_service_project)
    FlexboxLayout fblAppointmentServiceProject;
    /**
     * The call-customer and chat icons and their divider views are shown only on the shop side. On
     * the customer side they are set INVISIBLE rather than GONE, so the row keeps its layout
     * space.
     */
    @BindView(R.id.iv_call_appointment)
    ImageView ivCallAppointment;
    @BindView(R.id.view_call_appointment)
    View viewCallAppointment;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.view_chat)
    View viewChat;
    /**
     * Shown only for a customer whose order still has status "0". showOrderType hides it again at
     * the start of every rebuild.
     */
    @BindView(R.id.tv_appointment_state)
    TextView tvAppointmentState;
    /**
     * Holds the single status panel built by showOrderType. Every branch calls removeAllViews
     * before addView, so a reload or a button press replaces the panel instead of stacking a
     * second one.
     */
    @BindView(R.id.fl_type)
    FrameLayout flType;


    /**
     * Last order received from orderInfo. It stays null until the first successful response, and
     * the click handlers for chat, payment and the status panels all read it.
     */
    private OrderBean order;
    /**
     * Taken from the intent and false when the extra is absent. It selects which deleted-flag is
     * checked, which set of status panels is built and which party the chat screen targets.
     */
    private boolean isShop;
    /**
     * Accept-or-refuse bar used only in the shop's status "0" panel. showOrderType hides it first
     * on every call, and its handlers hide or restore it as the quote and refusal panels open and
     * close.
     */
    @BindView(R.id.ll_order_taking)
    LinearLayout llOrderTaking;
    @BindView(R.id.tv_layout_order_left)
    TextView tvLayoutOrderLeft;
    @BindView(R.id.tv_layout_order_right)
    TextView tvLayoutOrderRight;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its payResult hook clears act and
     * reloads, so the panel reflects the payment.
     */
    private PayReceiver receiver;
    /**
     * Order id from the intent extras. It is sent with both the detail request and every order
     * operation.
     */
    private String orderId;
    /**
     * One-shot action passed in the intent. showOrderType checks it for "taking", "morepay",
     * "modify" or "pay" and opens the matching form or screen right away. It is set to null after
     * a successful operation or a payment broadcast, so the following reload shows the normal
     * panel instead of repeating the action.
     */
    private String act;
    /**
     * Display name of the service's billing unit. It is looked up in the unitinfo JSON by the
     * service's unit key, shown next to the count field in the quote forms and sent with every
     * orderOperation. When unitinfo is null or "[]", the previous value, null at first, is kept.
     */
    private String unit;
    /**
     * Photo grid of the customer's comment form. It is assigned only when the status "5" customer
     * panel is built, and addDetailPhotos returns early while it is still null.
     */
    private FlexboxLayout fbl;
    /**
     * Compressed local paths of the photos currently shown in the comment grid. Its size decides
     * whether the add tile is shown (below 4) and how many more photos the album may return (4
     * minus the size).
     */
    private List<String> evPhotos = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate runs, so the view fields
        // are already filled whenever the base class setup reaches code that uses them.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Receives broadcasts carrying this action string. PayReceiver turns such a broadcast into
        // a call to payResult, overridden just below.
        IntentFilter filter = new IntentFilter(
                "com.raldeno.workershome.receiver");
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                // act is cleared before reloading. Otherwise a screen opened with act "pay" would
                // start OrderPayActivity again as soon as the reloaded status "1" panel is
                // rebuilt.
                act = null;
                getOrderDetail();
            }
        };
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Without it the anonymous receiver, which holds
        // this activity, would stay registered after the screen is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        // Only starts the network load. All views other than the bound ones are filled later, in
        // the response callback.
        getOrderDetail();
    }

    /**
     * Builds a request for orderId whose success callback, on error code "1", stores order and
     * refills every section before calling showOrderType. Other error codes are not handled in
     * this callback, so the screen keeps whatever it showed before. It is called on first display,
     * after payment broadcasts and after every successful order action or comment.
     */
    private void getOrderDetail() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(
                mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(
                mContext) {

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                  BaseBean baseBean) {
                // Error code "1" is the success code that every response check in this class tests
                // for.
                if ("1".equals(baseBean
                        .getErrorCode())) {
                    OrderInfoBean info = (OrderInfoBean) baseBean
                            .getInfo();
                    order = info.getOrder();
                    // Each side has its own deleted flag, flag1 for the shop and flag for the
                    // customer, and "0" means that side deleted the order. finish() does not leave
                    // this callback, so the remaining views are still filled while the activity
                    // closes.
                    if (isShop) {
                        if ("0".equals(order.getFlag1())) {
                            ToastUtil.showShortToast(
                                    getApplicationContext(), "您已删除此订单");
                            finish();
                        }
                    } else {
                        if ("0".equals(order.getFlag())) {
                            ToastUtil.showShortToast(
                                    getApplicationContext(), "您已删除此订单");
                            finish();
                        }
                    }
                    // unitinfo is a JSON object mapping unit keys to names, and "[]" stands for an
                    // empty list. For example, unitinfo {"2":"m²"} with unit "2" sets unit to
                    // "m²".
                    String unitinfo = order.getService().getUnitinfo();
                    if (unitinfo != null && !unitinfo.equals("[]")) {
                        // JSON.parse returns a JSON object for an object literal, which implements
                        // Map, so the unchecked cast holds for object-shaped strings.
                        Map<String, String> parse = (Map<String, String>) JSON.parse(unitinfo);
                        unit = parse.get(order.getService().getUnit());
                    }
                    try {
                        // The service picture goes into ivPic, with the default image shown before
                        // loading and again on failure. A malformed URL is only logged, and ivPic
                        // then keeps its previous image.
                        imageWorker.loadImage(new ImageTask(ivPic, new URL(order.getService().getShow_pic()), mContext) {

                            @Override
                            public void beforeload() {
                                imageView.setImageResource(R.mipmap.mobile_default);
                            }

                            @Override
                            public void failed() {
                                imageView.setImageResource(R.mipmap.mobile_default);
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Makes the rounded avatar view draw as a full circle.
                    ivAvatar.setOval(true);
                    // area maps region ids to region names and is used only to spell out the
                    // shop's address. When it is null or "[]", addressParse stays null and the
                    // address line is left empty.
                    String area = order.getService().getArea();
                    Map<String, String> addressParse = null;
                    if (area != null && !area.equals("[]")) {
                        addressParse = (Map<String, String>) JSON.parse(area);
                    }
                    // The shop icon is requested only when its URL is non-empty. Otherwise
                    // ivAvatar keeps its current image, because no placeholder is set here.
                    if (!isNull(order.getService().getShop_icon())) {
                        try {
                            imageWorker.loadImage(new ImageTask(ivAvatar, new URL(order.getService().getShop_icon()), mContext) {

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

                    tvBrowse.setText("浏览：" + order.getService().getView_num());
                    tvSales.setText("销量：" + order.getService().getOrd_num());
                    tvLegalName.setText(order.getService().getLaw_name());
                    tvShopPhone.setText(order.getService().getPhone());
                    tvShopName.setText(order.getService().getShop_name());
                    tvServiceType.setText(order.getService().getCat_name());
                    // Rebuilds the service item chips from the comma-separated items string; see
                    // addItems.
                    addItems(order.getService().getItems());
                    // is_door "1" shows 是, and any other value, including null, shows 否.
                    tvDoorToDoor.setText("1".equals(order.getService().getIs_door()) ? "是" : "否");
                    // The address is built from the province, city and district names looked up in
                    // the area map, followed by location and address. For example, ids 10, 11 and
                    // 12 mapping to P, C and D, with location L and address No.5, give "PCDLNo.5".
                    tvShopAddress.setText(addressParse != null ? addressParse.get(order.getService().getProvince_id()) + addressParse.get(order.getService().getCity_id()) + addressParse.get(order.getService().getDist_id()) + order.getService().getLocation() + order.getService().getAddress() : "");
                    tvPrice.setText(order.getService().getMin_cash() + "~" + order.getService().getMax_cash());
                    tvCredit.setText(order.getService().getCredit());
                    tvBond.setText("已交保证金:" + order.getService().getCash() + "元");
                    // check_time is formatted by TimeUtil with the yyyy-MM-dd pattern.
                    tvTime.setText("入园时间:" + TimeUtil.TransTime(order.getService().getCheck_time(), "yyyy-MM-dd"));
                    OrderBean.AddressBean address = order.getAddress();
                    tvAppointmentName.setText(address.getContact());
                    tvAppointmentPhone.setText(address.getPhone());
                    // The customer's address is built like the shop's, but from names the server
                    // already resolved on the address bean rather than from the area map.
                    tvAppointmentAddress.setText(address.getPro_name() + address.getCity_name() + address.getDist_name() + address.getPosition() + address.getAddress());
                    // Only the first appointment time is shown, and an empty list shows an empty
                    // string.
                    tvAppointmentTime.setText(order.getTime().size() > 0 ? order.getTime().get(0) : "");
                    // Order item ids are resolved against the service's item map, not the
                    // service's items string used above.
                    addItemsForOrder(order.getItems(), order.getService().getItem());
                    // The panel is built last because the quote forms inside it read unit, which
                    // is set above in this same callback.
                    showOrderType(order.getStatu());
                }
            }
        });
        // The request is sent for the orderId read in getExras. Its callback, not this method,
        // does all the view work.
        network.orderInfo(orderId);
    }

    /**
     * Clears the chips, then stops if the id-to-name map is empty, null, "[]" or "{}". Otherwise
     * it adds one disabled, checked box for each non-empty id. For example, item
     * {"3":"Paint","5":"Tile"} with items ["5",""] yields a single box labelled Tile. An id
     * missing from the map gets a null label.
     */
    private void addItemsForOrder(List<String> items, String item) {
        fblAppointmentServiceProject.removeAllViews();
        if (isNull(item) || item.equals("[]") || item.equals("{}")) {
            return;
        }
        Map<String, String> parse = (Map<String, String>) JSON.parse(item);
        for (String id : items) {
            if (!isNull(id)) {
                String name = parse.get(id);
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_items2, null);
                inflate.setTag(id);
                // The text and checked state can only be set when the inflated root is a CheckBox.
                // Any other root is added as it is, with only its tag set.
                if (inflate instanceof CheckBox) {
                    ((CheckBox) inflate).setText(name);
                    ((CheckBox) inflate).setChecked(true);
                    inflate.setEnabled(false);
                }
                fblAppointmentServiceProject.addView(inflate);
            }
        }
    }

    /**
     * Turns a comma-separated list into disabled, checked boxes, each labelled and tagged with its
     * own piece. For example, "Wash,Dry" gives two boxes. An empty string still splits into one
     * empty piece, which gives one blank box.
     */
    private void addItems(String items) {
        fblServiceProject.removeAllViews();
        String[] split = items.split(",");
        for (int i = 0; i < split.length; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_items2, null);
            inflate.setTag(split[i]);
            if (inflate instanceof CheckBox) {
                ((CheckBox) inflate).setText(split[i]);
                ((CheckBox) inflate).setChecked(true);
                inflate.setEnabled(false);
            }
            fblServiceProject.addView(inflate);
        }
    }

    @Override
    protected void getExras() {
        // Reads the three launch extras. isShop falls back to false, while orderId and act stay
        // null when absent.
        isShop = getIntent().getBooleanExtra("isShop", false);
        orderId = getIntent().getStringExtra("orderId");
        act = getIntent().getStringExtra("act");
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles the three header icons bound through ButterKnife: calling the shop, chatting and
     * calling the customer.
     */
    @OnClick({R.id.iv_call_shop, R.id.iv_chat, R.id.iv_call_appointment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_shop://商家电话
                // With CALL_PHONE already granted it dials the number as currently displayed.
                // Otherwise it asks for the permission with a request code, so the listener can
                // dial the same number after the grant.
                if (AndPermission.hasPermission(this, Manifest.permission.CALL_PHONE)) {// 有权限
                    CommonUtil.makePhone(tvShopPhone.getText().toString(), mContext);
                } else {
                    AndPermission.with(this)
                            .requestCode(REQUST_CALL_PHONE)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(listener)
                            .start();
                }
                break;
            case R.id.iv_chat://聊天
                // The chat target depends on the side: the shop talks to the customer's client id,
                // and the customer talks to the shop id. Both ids are hashed with MD5, and both
                // userId and userIdTo carry that same hashed value. It needs order to be loaded.
                if (isShop) {
                    Intent intent = new Intent(mContext, ChatMainActivity.class);
                    intent.putExtra("userId", Md5Util.getMd5(order.getAddress().getClient_id()));
                    intent.putExtra("name", order.getUser().getNickname());
                    intent.putExtra("avatarURLPathTo", order.getUser().getIcon());
                    intent.putExtra("nicknameTo", order.getUser().getNickname());
                    intent.putExtra("userIdTo", Md5Util.getMd5(order.getAddress().getClient_id()));
                    // Only the shop-side chat passes isShop, so on the customer side
                    // ChatMainActivity sees the extra as absent.
                    intent.putExtra("isShop", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ChatMainActivity.class);
                    intent.putExtra("userId", Md5Util.getMd5(order.getShop_id()));
                    intent.putExtra("name", order.getService().getShop_name());
                    // The customer side sends the service's show picture as the other party's
                    // avatar, since no separate shop avatar is used here.
                    intent.putExtra("avatarURLPathTo", order.getService().getShow_pic());
                    intent.putExtra("nicknameTo", order.getService().getShop_name());
                    intent.putExtra("userIdTo", Md5Util.getMd5(order.getShop_id()));
                    startActivity(intent);
                }
                break;
            case R.id.iv_call_appointment://预约人电话
                if (AndPermission.hasPermission(this, Manifest.permission.CALL_PHONE)) {// 有权限
                    CommonUtil.makePhone(tvAppointmentPhone.getText().toString(), mContext);
                } else {
                    AndPermission.with(this)
                            .requestCode(REQUST_CALL_APPOINTMENT)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(listener)
                            .start();
                }
                break;
        }
    }

    /**
     * Resets the panel area, the status message and the accept bar, then builds the panel for the
     * pair of isShop and statu. A status that matches no case leaves flType empty. Handlers
     * created here capture order, act and unit as they are when they run, not when the panel is
     * built.
     */
    private void showOrderType(String statu) {
        flType.removeAllViews();
        tvAppointmentState.setVisibility(View.GONE);
        llOrderTaking.setVisibility(View.GONE);
        View inflate;
        if (isShop) {
            // On the shop side the call and chat controls toward the customer are made visible
            // again, since the customer branch may have hidden them.
            ivChat.setVisibility(View.VISIBLE);
            viewChat.setVisibility(View.VISIBLE);
            ivCallAppointment.setVisibility(View.VISIBLE);
            viewCallAppointment.setVisibility(View.VISIBLE);
            // Shop-side statuses: 0 waiting for acceptance, 1 waiting for payment, 2 waiting for
            // service, 3 in service, 4 waiting for confirmation, 5 and 6 finished, -1 and -2
            // cancelled, as the titles set in each case show.
            switch (statu) {
                case "0":
                    getCommonTitle().setText("待接单");
                    //查看预约时间或填单
                    if (act != null && "taking".equals(act)) {
                        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_taking, null);
                        // The count is the number of units, labelled with unit below, and the
                        // total is the whole fee for the quote.
                        final EditText etCount = (EditText) view.findViewById(R.id.et_layout_order_count);
                        final EditText etTotal = (EditText) view.findViewById(R.id.et_layout_order_total);
                        TextView tv = (TextView) view.findViewById(R.id.tv_layout_order_appoinment);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the appointment view for the order's first time slot and
                                // the shop, so the shop can check the slot before quoting.
                                Intent intent = new Intent(mContext, MyAppointmentActivity.class);
                                intent.putExtra("time", order.getTime().get(0));
                                intent.putExtra("shopId", order.getShop_id());
                                startActivity(intent);

                            }
                        });
                        TextView tvUnit = (TextView) view.findViewById(R.id.tv_layout_order_unit);
                        // unit may still be null when the service has no unitinfo, and the label
                        // then shows nothing.
                        tvUnit.setText(unit);
                        view.findViewById(R.id.btn_layout_order_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The count only has to be non-empty, and its text is sent as
                                // entered.
                                String count = etCount.getText().toString().trim();
                                if (isNull(count)) {
                                    etCount.requestFocus();
                                    etCount.setError("请输入");
                                } else {
                                    String total = etTotal.getText().toString().trim();
                                    if (isNull(total) || total.equals("0")) {
                                        etTotal.requestFocus();
                                        etTotal.setError("请输入总费用");
                                    } else {
                                        // The string check above misses forms of zero such as
                                        // "00", so the total is also parsed. For example, "00"
                                        // passes equals("0") but parses to 0 and is rejected,
                                        // while "150" is accepted.
                                        if (Integer.parseInt(total) == 0) {
                                            etTotal.requestFocus();
                                            etTotal.setError("请输入总费用");
                                        } else {
                                            // A quote is sent as action "taking" with a
                                            // single-space memo and no fee ids. On success
                                            // orderOperation reloads the order, which moves it to
                                            // its next status panel.
                                            orderOperation("taking", count, total, " ", null);
                                        }
                                    }
                                }
                            }
                        });
                        // The form replaces any earlier panel, and the return below skips showing
                        // the accept bar.
                        flType.removeAllViews();
                        flType.addView(view);
                        return;
                    }
                    // Without a preset action the accept bar is shown. Its left button opens the
                    // same quote form, and its right button opens a refusal confirmation.
                    llOrderTaking.setVisibility(View.VISIBLE);
                    tvLayoutOrderLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bar is hidden so that only the quote form stays on screen.
                            // Cancelling the refusal panel shows the bar again.
                            if (llOrderTaking != null) {
                                llOrderTaking.setVisibility(View.GONE);
                            }
                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_taking, null);
                            final EditText etCount = (EditText) view.findViewById(R.id.et_layout_order_count);
                            final EditText etTotal = (EditText) view.findViewById(R.id.et_layout_order_total);
                            TextView tv = (TextView) view.findViewById(R.id.tv_layout_order_appoinment);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the immediate form, this link checks that the time
                                    // list exists and shows a toast when the appointment is gone.
                                    if (order.getTime() != null) {
                                        Intent intent = new Intent(mContext, MyAppointmentActivity.class);
                                        intent.putExtra("time", order.getTime().get(0));
                                        intent.putExtra("shopId", order.getShop_id());
                                        startActivity(intent);
                                    }else {
                                        ToastUtil.showShortToast(mContext,"预约已失效");
                                    }
                                }
                            });
                            TextView tvUnit = (TextView) view.findViewById(R.id.tv_layout_order_unit);
                            tvUnit.setText(unit);
                            view.findViewById(R.id.btn_layout_order_submit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String count = etCount.getText().toString().trim();
                                    if (isNull(count)) {
                                        etCount.requestFocus();
                                        etCount.setError("请输入");
                                    } else {
                                        String total = etTotal.getText().toString().trim();
                                        if (isNull(total) || total.equals("0")) {
                                            etTotal.requestFocus();
                                            etTotal.setError("请输入总费用");
                                        } else {
                                            if (Integer.parseInt(total) == 0) {
                                                etTotal.requestFocus();
                                                etTotal.setError("请输入总费用");
                                            } else {
                                                orderOperation("taking", count, total, " ", null);
                                            }
                                        }
                                    }
                                }
                            });
                            flType.removeAllViews();
                            flType.addView(view);
                        }
                    });
                    // Refusal goes through a confirmation panel naming the customer's contact, and
                    // only its submit button sends "shopcancle".
                    tvLayoutOrderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llOrderTaking != null) {
                                llOrderTaking.setVisibility(View.GONE);
                            }
                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_cancle, null);
                            TextView tv = (TextView) view.findViewById(R.id.tv_layout_order_content);
                            tv.setText("你确定拒绝" + order.getAddress().getContact() + "的服务预约吗?");
                            view.findViewById(R.id.iv_layout_order_cancle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling clears the confirmation and restores the accept
                                    // bar, returning to the state before the right button was
                                    // pressed.
                                    flType.removeAllViews();
                                    if (llOrderTaking != null) {
                                        llOrderTaking.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            view.findViewById(R.id.btn_layout_order_submit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderOperation("shopcancle", null, null, null, null);

                                }
                            });
                            flType.removeAllViews();
                            flType.addView(view);
                        }
                    });
                    break;
                // For status 1 the shop sees the fee list and the total of the paid fees, with no
                // actions.
                case "1":
                    getCommonTitle().setText("待付款");

                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    TextView tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    RecyclerView rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee = order.getOrderfee();
                    OrderFreeRVAdapter adapter = new OrderFreeRVAdapter(orderfee, isShop);
                    rv.setAdapter(adapter);
                    // With true, getTotal adds only the cash of fees whose status is "1", leaving
                    // out the service charge that the customer total includes.
                    String total = getTotal(orderfee, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "2":
                    getCommonTitle().setText("待服务");


                    // Same read-only fee panel as status 1, plus a note that starting the service
                    // needs the customer's confirmation.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    TextView tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvState.setText("开始服务时,需要客户确认");
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee1 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee1, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee1, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);

                    break;
                case "3":
                    getCommonTitle().setText("服务中");
                    // With act "morepay" the shop lands directly on the extra-charge form, which
                    // reuses the quote layout with the appointment link hidden.
                    if (act != null && "morepay".equals(act)) {
                        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_taking, null);
                        final EditText etCount = (EditText) view.findViewById(R.id.et_layout_order_count);
                        final EditText etTotal = (EditText) view.findViewById(R.id.et_layout_order_total);
                        TextView tv = (TextView) view.findViewById(R.id.tv_layout_order_appoinment);
                        tv.setVisibility(View.GONE);
                        TextView tvUnit = (TextView) view.findViewById(R.id.tv_layout_order_unit);
                        tvUnit.setText(unit);
                        view.findViewById(R.id.btn_layout_order_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String count = etCount.getText().toString().trim();
                                if (isNull(count)) {
                                    etCount.requestFocus();
                                    etCount.setError("请输入");
                                } else {
                                    String total = etTotal.getText().toString().trim();
                                    if (isNull(total) || total.equals("0")) {
                                        etTotal.requestFocus();
                                        etTotal.setError("请输入总费用");
                                    } else {
                                        if (Integer.parseInt(total) == 0) {
                                            etTotal.requestFocus();
                                            etTotal.setError("请输入总费用");
                                        } else {
                                            // Extra charges use action "morepay" and go through
                                            // the same validation as the first quote.
                                            orderOperation("morepay", count, total, " ", null);
                                        }
                                    }
                                }
                            }
                        });
                        flType.removeAllViews();
                        flType.addView(view);
                        return;
                    }

                    // Otherwise the evaluate layout is reused with its rating area and start
                    // button hidden and its two-button bar shown. The left button becomes Charge
                    // and the right button becomes Finish.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    inflate.findViewById(R.id.ll_layout_order_evaluate).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.btn_layout_order_start).setVisibility(View.GONE);
                    TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_layout_order_left);
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set, so
                    // the bounds are taken from the drawable's minimum size.
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoufei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLeft.setCompoundDrawables(drawable, null, null, null);
                    tvLeft.setText("收费");
                    // Charge swaps the panel for the extra-charge form. Nothing restores the
                    // previous panel except a reload.
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_taking, null);
                            final EditText etCount = (EditText) view.findViewById(R.id.et_layout_order_count);
                            final EditText etTotal = (EditText) view.findViewById(R.id.et_layout_order_total);
                            TextView tv = (TextView) view.findViewById(R.id.tv_layout_order_appoinment);
                            tv.setVisibility(View.GONE);
                            TextView tvUnit = (TextView) view.findViewById(R.id.tv_layout_order_unit);
                            tvUnit.setText(unit);
                            view.findViewById(R.id.btn_layout_order_submit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String count = etCount.getText().toString().trim();
                                    if (isNull(count)) {
                                        etCount.requestFocus();
                                        etCount.setError("请输入");
                                    } else {
                                        String total = etTotal.getText().toString().trim();
                                        if (isNull(total) || total.equals("0")) {
                                            etTotal.requestFocus();
                                            etTotal.setError("请输入总费用");
                                        } else {
                                            if (Integer.parseInt(total) == 0) {
                                                etTotal.requestFocus();
                                                etTotal.setError("请输入总费用");
                                            } else {
                                                orderOperation("morepay", count, total, " ", null);
                                            }
                                        }
                                    }
                                }
                            });
                            flType.removeAllViews();
                            flType.addView(view);
                        }
                    });
                    TextView tvRight = (TextView) inflate.findViewById(R.id.tv_layout_order_right);
                    tvRight.setText("完成");
                    Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_wancheng);
                    drawableRight.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRight.setCompoundDrawables(drawableRight, null, null, null);
                    // Finish sends "servicefinish" at once, without a confirmation dialog.
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderOperation("servicefinish", null, null, null, null);
                        }
                    });

                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee3 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee3, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee3, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "4":
                    getCommonTitle().setText("待确认");

                    // Status 4 on the shop side shows the fee list with a green note that the
                    // customer has yet to confirm.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvState.setText("您已完成此订单服务,等待对方确认!");
                    tvState.setTextColor(getResources().getColor(R.color.textGreen));
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee4 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee4, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee4, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);

                    break;
                case "5":
                    getCommonTitle().setText("已完成");

                    // Status 5 on the shop side is the same read-only panel, with a note that the
                    // customer's comment is pending.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvState.setText("您已完成此订单服务,等待对方评价!");
                    tvState.setTextColor(getResources().getColor(R.color.textGreen));
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee5 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee5, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee5, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "6":
                    getCommonTitle().setText("已完成");

                    // Status 6 shows the evaluation layout with its button bar hidden, then loads
                    // comments to fill the rating, text, time and photos.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_evluation, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    final RatingBar rbEva = (RatingBar) inflate.findViewById(R.id.rb_layout_order_evaluate);
                    final TextView tvDes = (TextView) inflate.findViewById(R.id.tv_layout_order_content);
                    final ImageView iv1 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev1);
                    final ImageView iv2 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev2);
                    final ImageView iv3 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev3);
                    final ImageView iv4 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev4);
                    final View llOrder = inflate.findViewById(R.id.ll_layout_order_ev);
                    final TextView tvTime = (TextView) inflate.findViewById(R.id.tv_layout_order_time);
                    // The lookup result is checked for null because this view may be missing from
                    // the evaluation layout.
                    View viewById = inflate.findViewById(R.id.ll_layout_order_btn);
                    if (viewById != null) {
                        viewById.setVisibility(View.GONE);
                    }
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee6 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee6, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee6, true);
                    tvTotal.setText("付费总计:" + total + "元");

                    WorkersHomeNetwork network = new WorkersHomeNetwork(
                            mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(
                            mContext) {

                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                              BaseBean baseBean) {
                            if ("1".equals(baseBean
                                    .getErrorCode())) {
                                ServiceCommentBean info = (ServiceCommentBean) baseBean.getInfo();
                                // Comments are requested by shop id with the other filters null,
                                // and only the first returned comment is shown. An empty or
                                // missing list leaves the comment fields blank.
                                if (info != null && info.getComment() != null && info.getComment().size() > 0) {
                                    CommentBean commentBean = info.getComment().get(0);
                                    tvTime.setText(commentBean.getCreate_time());
                                    // The star value arrives as text and is parsed to a whole
                                    // number for the rating bar.
                                    rbEva.setRating(Integer.parseInt(commentBean.getStar()));
                                    tvDes.setText(commentBean.getContent());
                                    List<ImageView> ivList = new ArrayList<>();
                                    ivList.add(iv1);
                                    ivList.add(iv2);
                                    ivList.add(iv3);
                                    ivList.add(iv4);
                                    // The photo row is hidden when the list is empty or its first
                                    // entry is an empty string.
                                    if (commentBean.getPic().size() == 0 || commentBean.getPic().get(0).equals("")) {
                                        llOrder.setVisibility(View.GONE);
                                    } else {
                                        llOrder.setVisibility(View.VISIBLE);
                                    }
                                    // Photos fill the four image views in order, so the first
                                    // picture goes into the first view.
                                    for (int i = 0; i < commentBean.getPic().size(); i++) {
                                        try {
                                            imageWorker.loadImage(new ImageTask(ivList.get(i), new URL(commentBean.getPic().get(i)), mContext));
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast(
                                        mContext, baseBean.getMsg());
                            }
                        }

                    });
                    network.serviceComment(order.getShop_id(), null, null, null, null);


                    // The panel is added right away, and its comment fields are filled in later
                    // when the comment request answers.
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "-1":
                    getCommonTitle().setText("订单取消");

                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    // Status -1 on the shop side reports that the customer refused to pay, naming
                    // the customer's contact in red.
                    tvState.setText(order.getAddress().getContact() + " 拒绝为该订单付款,订单已取消");
                    tvState.setTextColor(getResources().getColor(R.color.textRed));
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee7 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee7, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee7, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "-2":
                    getCommonTitle().setText("订单取消");

                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_pending, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    // Status -2 on the shop side reports that this shop refused the appointment.
                    tvState.setText("您已拒绝" + order.getAddress().getContact() + "的服务预约,订单已取消!");
                    tvState.setTextColor(getResources().getColor(R.color.textRed));
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee8 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee8, isShop);
                    rv.setAdapter(adapter);
                    total = getTotal(orderfee8, true);
                    tvTotal.setText("付费总计:" + total + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
            }
        } else {
            // The customer has no customer to call or chat with, so the icons are made INVISIBLE
            // to keep the row's spacing.
            ivChat.setVisibility(View.INVISIBLE);
            ivCallAppointment.setVisibility(View.INVISIBLE);
            viewChat.setVisibility(View.INVISIBLE);
            viewCallAppointment.setVisibility(View.INVISIBLE);

            switch (statu) {
                case "0":
                    // Customer status 0 shows only a waiting message. act "modify" then opens
                    // AppointmentActivity with the service, shop and whole order so the booking
                    // can be edited.
                    getCommonTitle().setText("待接单");
                    tvAppointmentState.setVisibility(View.VISIBLE);
                    tvAppointmentState.setText("预约已发出,等待商家接单");
                    if (act != null && "modify".equals(act)) {
                        Intent intent = new Intent(mContext,
                                AppointmentActivity.class);
                        intent.putExtra("serviceId", order.getService_id());
                        intent.putExtra("shopId", order.getService()
                                .getShop_id());
                        intent.putExtra("order", order);
                        startActivity(intent);
                    }
                    break;
                case "1":
                    getCommonTitle().setText("待付款");

                    // For customer status 1 the panel shows the paid total, the amount now due and
                    // buttons to pay or to cancel.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_pending_ok_pay, null);
                    TextView tvMsg = (TextView) inflate.findViewById(R.id.tv_layout_order_msg);
                    TextView tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.btn_layout_order_start).setVisibility(View.GONE);
                    RecyclerView rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_layout_order_left);
                    TextView tvRight = (TextView) inflate.findViewById(R.id.tv_layout_order_right);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee = order.getOrderfee();
                    OrderFreeRVAdapter adapter = new OrderFreeRVAdapter(orderfee, isShop);
                    rv.setAdapter(adapter);
                    // Paid fees (status "1") add up into total, and unpaid fees (status "0") into
                    // msg, each counting cash plus server_cash. For example, fees of 100 + 5 paid
                    // and 50 + 2.5 unpaid give a total of 105 and 52.5 due.
                    Double total = Double.valueOf(0);
                    Double msg = Double.valueOf(0);
                    for (OrderfeeBean fee : orderfee) {
                        if ("1".equals(fee.getStatu())) {
                            total += Double.parseDouble(fee.getCash()) + Double.parseDouble(fee.getServer_cash());
                        }
                        if ("0".equals(fee.getStatu())) {
                            msg += Double.parseDouble(fee.getCash()) + Double.parseDouble(fee.getServer_cash());
                        }
                    }
                    final String totalString = CommonUtil.formatDouble(total);
                    String msgString = CommonUtil.formatDouble(msg);
                    tvTotal.setText("付费总计:" + totalString + "元");
                    tvMsg.setText("商家已接单,请您付款!付款金额为" + msgString + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    // Pay opens OrderPayActivity for the whole order. When payment succeeds, the
                    // pay receiver reloads this screen.
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                            intent.putExtra("type", "order");
                            intent.putExtra("id", order.getId());
                            intent.putExtra("service", order.getService());
                            startActivity(intent);
                        }
                    });
                    // Cancel asks for confirmation, then sends "refusepay" with no fee ids, which
                    // refuses the whole order rather than single fees.
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils utils = new DialogUtils(mContext);
                            utils.creatAlertDialog("确定取消该订单?", "确定", "取消");
                            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                                @Override
                                public void onOkClickListener(View v) {
                                    orderOperation("refusepay", null, null, null, null);
                                }
                            });
                        }
                    });
                    // act "pay" opens the payment screen as soon as the panel is built. The
                    // receiver clears act after payment so that a reload does not open it again.
                    if ("pay".equals(act)) {
                        Intent intent = new Intent(this, OrderPayActivity.class);
                        intent.putExtra("type", "order");
                        intent.putExtra("id", order.getId());
                        intent.putExtra("service", order.getService());
                        startActivity(intent);
                    }
                    break;
                case "2":
                    getCommonTitle().setText("待服务");

                    // Customer status 2 shows only the start button, which sends "servicestart";
                    // the two-button bar is hidden.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    inflate.findViewById(R.id.ll_layout_order_evaluate).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                    inflate.findViewById(R.id.btn_layout_order_start).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderOperation("servicestart", null, null, null, null);
                        }
                    });
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee1 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee1, isShop);
                    rv.setAdapter(adapter);
                    // With false, getTotal counts cash plus server_cash of paid fees, matching
                    // what the customer was charged.
                    String total1 = getTotal(orderfee1, false);
                    tvTotal.setText("付费总计:" + total1 + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "3":
                    getCommonTitle().setText("服务中");

                    // In status 3 the customer picks extra fees from the list and then pays or
                    // refuses the selected ones.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    inflate.findViewById(R.id.ll_layout_order_evaluate).setVisibility(View.GONE);
                    inflate.findViewById(R.id.btn_layout_order_start).setVisibility(View.GONE);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee2 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee2, isShop);
                    rv.setAdapter(adapter);
                    // The pay/refuse bar appears only when at least one fee is still unpaid
                    // (status "0"), because there is nothing to choose otherwise.
                    if (!hasOrderFee(orderfee2)) {
                        inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                    } else {
                        inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.VISIBLE);
                    }
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The selection is kept on the fee bean itself, so it survives
                            // notifyItemChanged. A reload builds new beans, which clears every
                            // selection.
                            orderfee2.get(position).setSel(!orderfee2.get(position).isSel());
                            adapter.notifyItemChanged(position);
                        }
                    });
                    tvLeft = (TextView) inflate.findViewById(R.id.tv_layout_order_left);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoufei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLeft.setCompoundDrawables(drawable, null, null, null);
                    tvLeft.setText("付款");
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pay gathers the ids of the selected fees, shows a toast and stops
                            // when none is selected, and otherwise passes the ids to the payment
                            // screen.
                            List<String> feeIds = new ArrayList<>();
                            for (OrderfeeBean fee : orderfee2) {
                                if (fee.isSel()) {
                                    feeIds.add(fee.getId());
                                }
                            }
                            if (feeIds.size() == 0) {
                                ToastUtil.showShortToast(mContext, "请选择要操作的付款项");
                                return;
                            }
                            Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                            intent.putExtra("type", "order");
                            intent.putExtra("id", order.getId());
                            // The cast holds because feeIds was created as an ArrayList, which
                            // putExtra needs as a Serializable list.
                            intent.putExtra("feeIds", (ArrayList<String>) feeIds);
                            intent.putExtra("service", order.getService());
                            startActivity(intent);
                        }
                    });
                    tvRight = (TextView) inflate.findViewById(R.id.tv_layout_order_right);
                    tvRight.setText("拒绝");
                    Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_qxdd);
                    drawableRight.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRight.setCompoundDrawables(drawableRight, null, null, null);
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refuse gathers the selected fee ids the same way and sends
                            // "refusepay" for only those fees, without a confirmation dialog.
                            List<String> feeIds = new ArrayList<>();
                            for (OrderfeeBean fee : orderfee2) {
                                if (fee.isSel()) {
                                    feeIds.add(fee.getId());
                                }
                            }
                            if (feeIds.size() == 0) {
                                ToastUtil.showShortToast(mContext, "请选择要操作的付款项");
                                return;
                            }
                            orderOperation("refusepay", null, null, null, feeIds);
                        }
                    });
                    total1 = getTotal(orderfee2, false);
                    tvTotal.setText("付费总计:" + total1 + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "4":
                    getCommonTitle().setText("待确认");

                    // Customer status 4 reuses the payment layout with its bar hidden and its
                    // start button relabelled to confirm completion, which sends "confirm".
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_pending_ok_pay, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                    View viewById = inflate.findViewById(R.id.btn_layout_order_start);
                    ((Button) viewById).setText("确认完成");
                    viewById.setVisibility(View.VISIBLE);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderOperation("confirm", null, null, null, null);
                        }
                    });
                    tvMsg = (TextView) inflate.findViewById(R.id.tv_layout_order_msg);
                    tvMsg.setText("商家服务已完成,请确认完成!");
                    tvMsg.setTextColor(getResources().getColor(R.color.textGreen));
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee4 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee4, isShop);
                    rv.setAdapter(adapter);
                    String total4 = getTotal(orderfee4, false);
                    tvTotal.setText("付费总计:" + total4 + "元");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "5":
                    getCommonTitle().setText("待评价");

                    // Customer status 5 builds the comment form: a rating, a text, up to four
                    // photos and a publish button.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_evaluate, null);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    final RatingBar rbEva = (RatingBar) inflate.findViewById(R.id.rb_layout_order_evaluate);
                    // A rating of 0 is pushed back to 1, so a submitted comment always carries at
                    // least one star.
                    rbEva.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            if (rating == 0) {
                                ratingBar.setRating(1);
                            }
                        }
                    });
                    final EditText etDes = (EditText) inflate.findViewById(R.id.et_layout_order_content);
                    // The grid is stored in the field so that addDetailPhotos and the album result
                    // can reach it after this method has returned.
                    fbl = (FlexboxLayout) inflate.findViewById(R.id.fbl_layout_order_photo);
                    inflate.findViewById(R.id.ll_layout_order_btn).setVisibility(View.GONE);
                    Button btn = (Button) inflate.findViewById(R.id.btn_layout_order_start);
                    btn.setText("发布评价");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String des = etDes.getText().toString().trim();
                            if (isNull(des)) {
                                etDes.requestFocus();
                                etDes.setError("请输入评价");
                            } else {
                                final List<String> pics = new ArrayList<>();
                                // Only tiles tagged with a server image name after a successful
                                // upload are submitted. The add tile and photos whose upload
                                // failed or has not answered yet have no tag and are skipped.
                                for (int i = 0; i < fbl.getChildCount(); i++) {
                                    Object tag = fbl.getChildAt(i).getTag();
                                    if (tag != null) {
                                        pics.add((String) tag);
                                    }
                                }
                                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                    @Override
                                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                        if ("1"
                                                .equals(baseBean.getErrorCode())) {
                                            // After a successful comment the order is reloaded,
                                            // and its new status decides the next panel.
                                            getOrderDetail();
                                        } else {
                                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                        }
                                    }
                                });
                                // The rating is truncated to a whole number before sending, so 3.5
                                // would be sent as "3".
                                network.commentCreate(order.getId(), des, pics, (int) rbEva.getRating() + "");
                            }
                        }
                    });
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee5 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee5, isShop);
                    rv.setAdapter(adapter);
                    String total5 = getTotal(orderfee5, false);
                    tvTotal.setText("付费总计:" + total5 + "元");
                    // A reload keeps the photos already picked: they go on the new grid from a
                    // copy, as addDetailPhotos adds each one to evPhotos again.
                    List<String> picked = new ArrayList<>(evPhotos);
                    evPhotos.clear();
                    addDetailPhotos(picked);
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "6":
                    getCommonTitle().setText("已完成");

                    // Customer status 6 shows the customer's own comment through the same comment
                    // request the shop side uses, with a thank-you note.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shop_evluation, null);
                    TextView tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvTotal = (TextView) inflate.findViewById(R.id.tv_layout_order_total);
                    rv = (RecyclerView) inflate.findViewById(R.id.rv_layout_order);
                    final RatingBar rbEva6 = (RatingBar) inflate.findViewById(R.id.rb_layout_order_evaluate);
                    final TextView tvDes6 = (TextView) inflate.findViewById(R.id.tv_layout_order_content);
                    final ImageView iv16 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev1);
                    final ImageView iv26 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev2);
                    final ImageView iv36 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev3);
                    final ImageView iv46 = (ImageView) inflate.findViewById(R.id.iv_layout_order_ev4);
                    final View llOrder6 = inflate.findViewById(R.id.ll_layout_order_ev);
                    final TextView tvTime6 = (TextView) inflate.findViewById(R.id.tv_layout_order_time);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    final List<OrderfeeBean> orderfee6 = order.getOrderfee();
                    adapter = new OrderFreeRVAdapter(orderfee6, isShop);
                    rv.setAdapter(adapter);
                    String total6 = getTotal(orderfee6, false);
                    tvTotal.setText("付费总计:" + total6 + "元");
                    tvState.setText("商家服务已完成,感谢您的评价!");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    WorkersHomeNetwork network = new WorkersHomeNetwork(
                            mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(
                            mContext) {

                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                              BaseBean baseBean) {
                            if ("1".equals(baseBean
                                    .getErrorCode())) {
                                ServiceCommentBean info = (ServiceCommentBean) baseBean.getInfo();
                                if (info != null && info.getComment() != null && info.getComment().size() > 0) {
                                    CommentBean commentBean = info.getComment().get(0);
                                    tvTime6.setText(commentBean.getCreate_time());
                                    rbEva6.setRating(Integer.parseInt(commentBean.getStar()));
                                    tvDes6.setText(commentBean.getContent());
                                    List<ImageView> ivList = new ArrayList<>();
                                    ivList.add(iv16);
                                    ivList.add(iv26);
                                    ivList.add(iv36);
                                    ivList.add(iv46);
                                    if (commentBean.getPic().size() == 0 || commentBean.getPic().get(0).equals("")) {
                                        llOrder6.setVisibility(View.GONE);
                                    } else {
                                        llOrder6.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < commentBean.getPic().size(); i++) {
                                        try {
                                            imageWorker.loadImage(new ImageTask(ivList.get(i), new URL(commentBean.getPic().get(i)), mContext));
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast(
                                        mContext, baseBean.getMsg());
                            }
                        }

                    });
                    network.serviceComment(order.getShop_id(), null, null, null, null);
                    break;
                case "-1":
                    getCommonTitle().setText("订单取消");

                    // Both customer cancellation statuses use the plain cancel layout and differ
                    // only in who cancelled.
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_cancel, null);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvState.setText("该订单您已取消!");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
                case "-2":
                    getCommonTitle().setText("订单取消");

                    inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_cancel, null);
                    tvState = (TextView) inflate.findViewById(R.id.tv_layout_order_state);
                    tvState.setText("该订单已被商家拒绝!");
                    flType.removeAllViews();
                    flType.addView(inflate);
                    break;
            }
        }

    }

    /**
     * Returns true as soon as any fee has status "0", meaning unpaid. An empty list returns false.
     */
    private boolean hasOrderFee(List<OrderfeeBean> orderfee) {
        for (OrderfeeBean feeBean : orderfee) {
            if (feeBean.getStatu().equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument, not the field of the same name, decides the formula: shop panels pass true and
     * customer panels pass false. For example, paid fees with cash 100 and server_cash 5 give
     * "100" for the shop and "105" for the customer. Fees in any other status are ignored.
     */
    private String getTotal(List<OrderfeeBean> orderfee, boolean isShop) {
        Double total = Double.valueOf(0);
        if (isShop) {
            for (OrderfeeBean fee : orderfee) {
                if ("1".equals(fee.getStatu())) {
                    total += Double.parseDouble(fee.getCash());
                }
            }
        } else {
            for (OrderfeeBean fee : orderfee) {
                if ("1".equals(fee.getStatu())) {
                    total += Double.parseDouble(fee.getCash()) + Double.parseDouble(fee.getServer_cash());
                }
            }
        }
        return CommonUtil.formatDouble(total);
    }

    /**
     * Sends one order action for orderId, always together with the current unit. Only "usercancle"
     * asks for confirmation first. On success it reloads the order, broadcasts on
     * "com.raldeno.workershome.orderReceiver" and clears the one-shot act field. On any error code
     * it only shows the server message.
     */
    private void orderOperation(final String act, final String count, final String cash, final String memo, final List<String> fee_id) {
        if ("usercancle".equals(act)) {
            DialogUtils utils = new DialogUtils(mContext);
            // For "usercancle" the request is sent only after the dialog's OK button is pressed.
            utils.creatAlertDialog("确定取消该订单?", "确定", "取消");
            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                @Override
                public void onOkClickListener(View v) {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(
                            mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(
                            mContext) {

                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                              BaseBean baseBean) {
                            if ("1".equals(baseBean
                                    .getErrorCode())) {
                                getOrderDetail();
                                Intent intent = new Intent("com.raldeno.workershome.orderReceiver");
                                sendBroadcast(intent);
                                OrderDetailActivity.this.act = null;
                            } else {
                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            }
                        }
                    });
                    // The network method takes its arguments in a different order than this
                    // method, with unit after count and cash after memo, so a new caller has to
                    // match this ordering.
                    network.orderOperation(orderId, act, count, unit, memo, cash, fee_id);
                }
            });
        } else {

            WorkersHomeNetwork network = new WorkersHomeNetwork(
                    mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(
                    mContext) {

                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask,
                                      BaseBean baseBean) {
                    if ("1".equals(baseBean
                            .getErrorCode())) {
                        getOrderDetail();
                        Intent intent = new Intent("com.raldeno.workershome.orderReceiver");
                        sendBroadcast(intent);
                        OrderDetailActivity.this.act = null;
                    } else {
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    }
                }
            });
            network.orderOperation(orderId, act, count, unit, memo, cash, fee_id);
        }
    }



    /**
     * 动态添加评价中的照片
     *
     * @param list 照片路径
     */
    public void addDetailPhotos(List<String> list) {
        // Adds chosen photos to the comment grid, compressing and uploading each one, and keeps a
        // trailing add tile while the grid holds fewer than four. It does nothing before the
        // status 5 form has created the grid.
        if (fbl == null) {
            return;
        }
        // While fewer than four photos are shown, the last child is the add tile, so it is removed
        // here and appended again after the new photos. For example, with two photos plus the
        // tile, picking two more removes the tile, adds both photos and appends no new tile once
        // the count reaches four.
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
                    // The delete icon carries two tags: the first is the compressed path kept in
                    // evPhotos, and the second is the tile view to remove from the grid.
                    if (v.getTag(R.id.advert_tag_second) instanceof View) {
                        fbl.removeView((View) v.getTag(R.id.advert_tag_second));
                        // A full grid has no add tile, so deleting from four photos appends one.
                        // The size is checked before the path is removed, while it still reads 4.
                        if (evPhotos.size() == 4) {
                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_post_photos, null);
                            ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_item_post);
                            ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_item_del);
                            ivDel.setVisibility(View.GONE);
                            inflate.setClickable(true);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The album is capped at the free slots, for example two when
                                    // two photos are already in the grid.
                                    Album.startAlbum(OrderDetailActivity.this,
                                            ADVERT_DETAIL_PHOTOS,
                                            4 - evPhotos.size());
                                }
                            });
                            ivPhoto.setImageResource(R.mipmap.icon_tianjia2);
                            fbl.addView(inflate);
                        }
                        // The path is passed as an Object, so the first equal path string is
                        // removed rather than an entry at an index.
                        evPhotos.remove(v.getTag(R.id.advert_tag_first));
                    }
                }
            });
            String imagePathBySize = list.get(i);
            try {
                // The photo is compressed into the external cache directory before upload. If
                // compression throws, the user is told and the photo is not added.
                imagePathBySize = ImageUtil.compressPictureDepthWithSaveDir(list.get(i), 30000, 1024, 100, mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                // Each compressed photo is uploaded as a comment image. On success the server's
                // image name becomes the tile's tag, and on an error code the toast shows the
                // message and the tile stays untagged.
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if (!"1".equals(baseBean.getErrorCode())) {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            return;
                        }
                        ImageBean info = (ImageBean) baseBean.getInfo();
                        inflate.setTag(info.getImg());
                    }
                });
                network.upLoad(imagePathBySize, "comment", "", "");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(mContext, "图片错误,请重新选择");
                continue;
            }
            // The tags are set only after compression succeeds, so delete removes the compressed
            // path exactly as it was added to evPhotos.
            ivDel.setTag(R.id.advert_tag_first, imagePathBySize);
            ivDel.setTag(R.id.advert_tag_second, inflate);
            evPhotos.add(imagePathBySize);
            // The preview loads from the local compressed file, not from the uploaded image.
            imageWorker.loadImage(new ImageTask(ivPhoto, imagePathBySize, mContext));
            fbl.addView(inflate);
        }
        // The add tile is appended only when slots remain, which keeps at most four photos
        // selectable.
        if (evPhotos.size() < 4) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
            ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
            ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.GONE);
            inflate.setClickable(true);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Album.startAlbum(OrderDetailActivity.this,
                            ADVERT_DETAIL_PHOTOS,
                            4 - evPhotos.size());
                }
            });
            ivPhoto.setImageResource(R.mipmap.icon_tianjia2);
            fbl.addView(inflate);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent, as when the picker returns no data, is ignored, and resultCode is
        // not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ADVERT_DETAIL_PHOTOS:
                // Album.parseResult returns the local paths of the selected images, which
                // addDetailPhotos compresses, uploads and shows.
                List<String> list = Album.parseResult(data);
                addDetailPhotos(list);
                break;
            default:
                break;
        }

    }



    /**
     * 成功或失败的回调。
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                // After a grant it dials the number as it is displayed at that moment, the same as
                // the direct path in onClick.
                case REQUST_CALL_PHONE:
                    CommonUtil.makePhone(tvShopPhone.getText().toString(), mContext);
                    break;
                case REQUST_CALL_APPOINTMENT:
                    CommonUtil.makePhone(tvAppointmentPhone.getText().toString(), mContext);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(OrderDetailActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(OrderDetailActivity.this, REQUST_CALL_PHONE).show();
            }
        }
    };

}
