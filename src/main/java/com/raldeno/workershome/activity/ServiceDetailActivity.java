/*
 * Shows one service listing, loaded from the server by the id passed in the intent. The loaded
 * record fills the header, price, address and favourite state, and a two-tab pager of picture
 * details and user reviews. When the caller marks the listing as the user's own, it also shows a
 * management dialog with top-placement details and options to edit or refresh, and a refresh may
 * be free or paid. The bottom controls book, call, favourite and chat, each only once serviceBean
 * is loaded. A broadcast receiver, registered in onCreate and removed in onDestroy, closes the
 * refresh dialog when a payment result arrives.
 */
package com.raldeno.workershome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseFragmentActivity;
import com.raldeno.workershome.bean.FreshBean;
import com.raldeno.workershome.bean.ServiceInfoBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.chat.ChatMainActivity;
import com.raldeno.workershome.customview.CustomHightViewPager;
import com.raldeno.workershome.fragment.ServiceDetailFragment;
import com.raldeno.workershome.fragment.ServiceEvaluateFragment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.util.WindowSize;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceDetailActivity extends BaseFragmentActivity {
    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so they stay null
     * until that call has run.
     */
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.tl_service_detail)
    TabLayout tlServiceDetail;
    @BindView(R.id.vp_detail)
    ViewPager vpDetail;
    @BindView(R.id.iv_advert)
    RoundedImageView ivAdvert;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.fbl_service_project)
    FlexboxLayout fblServiceProject;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_door_to_door)
    TextView tvDoorToDoor;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.tv_legal_name)
    TextView tvLegalName;
    @BindView(R.id.ll_service_range)
    LinearLayout llServiceRange;
    @BindView(R.id.ll_service_address)
    LinearLayout llServiceAddress;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_service_range)
    TextView tvServiceRange;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.iv_call_shop)
    ImageView ivCallShop;
    /**
     * Both fragments are created in findView and receive their data only from the success callback
     * of getServiceDetail.
     */
    private ServiceDetailFragment detailFragment;
    private ServiceEvaluateFragment evaluateFragment;
    /**
     * detailFragments and titls are parallel lists (index 0 picture details, index 1 reviews); the
     * pager adapter reads both by the same position, so they must stay the same length and order.
     */
    private List<Fragment> detailFragments = new ArrayList<>();
    private List<String> titls = new ArrayList<>();
    /**
     * Refresh confirmation dialog, kept as a field so PayReceiver and fresh can dismiss it after
     * the dialog-building callback has returned.
     */
    private AlertDialog dialog2;
    /**
     * Owner mode flag from the intent, false by default; when true the loaded listing shows its
     * service area and the management dialog instead of the booking buttons.
     */
    private boolean isMyAdvert;
    /**
     * Service id from the intent; it keys serviceInfo, serviceFresh and favorite, and is forwarded
     * to the booking, edit and payment screens.
     */
    private String id;
    /**
     * Passed through unchanged to the edit screen; the refresh dialog reads quota values from it
     * only when it is a ShopInfoBean.ShopBean.
     */
    private Serializable shop;
    private String shopId;
    /**
     * Null until a successful load, which is why every click handler checks it before use.
     */
    private ServiceInfoBean.ServiceBean serviceBean;
    private PayReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_detail);
        // Binding looks views up in the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // payResult closes the refresh confirmation if one was shown and shows a success toast; it
        // fires for broadcasts carrying this action.
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                ToastUtil.showShortToast(mContext, "刷新成功");
            }
        };
        // Registered for the activity's lifetime; onDestroy unregisters this same instance.
        registerReceiver(receiver,filter);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("服务详情");
        ((CustomHightViewPager) vpDetail).resetHeight(0);
        titls.add("图片详情");
        titls.add("用户评价");
        detailFragment = new ServiceDetailFragment();
        detailFragment.setVp((CustomHightViewPager)vpDetail);
        detailFragments.add(detailFragment);
        evaluateFragment = new ServiceEvaluateFragment();
        evaluateFragment.setVp((CustomHightViewPager)vpDetail);
        detailFragments.add(evaluateFragment);
        // The banner takes the full screen width and half of it as height, e.g. 1080 px wide gives
        // 540 px high (integer division).
        ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
        layoutParams.width = WindowSize.getWidth(mContext);
        layoutParams.height = layoutParams.width / 2;
        rlPic.setLayoutParams(layoutParams);
        // Starts the load; nothing below the banner is filled until its callback runs.
        getServiceDetail();
    }

    /**
     * 服务详情
     */
    private void getServiceDetail() {
        // A new network object is made per request, and its listener is attached before
        // serviceInfo(id) is sent at the end of this method.
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Only errorCode "1" fills the screen; any other code leaves the views as laid
                // out.
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceInfoBean info = (ServiceInfoBean) baseBean.getInfo();
                    serviceBean = info.getService();
                    if (serviceBean != null) {
                        shopId = serviceBean.getShop_id();
                        String unit = "";
                        String unitString = "";
                        // unitinfo is a JSON object mapping unit keys to unit names, e.g. unit "2"
                        // with {"2":"hour"} gives unit "/hour" and unitString "hour"; the "[]"
                        // check keeps an empty JSON array from reaching the Map cast.
                        String unitinfo = serviceBean.getUnitinfo();
                        if (unitinfo != null && !unitinfo.equals("[]")) {
                            Map<String, String> parse = (Map<String, String>) JSON.parse(unitinfo);
                            unit = "/" + parse.get(serviceBean.getUnit());
                            unitString = parse.get(serviceBean.getUnit());
                        }
                        // Map of region ids to names used for the shop address; it stays null when
                        // area is absent or "[]", and the address text is then empty.
                        Map<String, String> addressParse = null;
                        String area = serviceBean.getArea();
                        if (area != null && !area.equals("[]")) {
                            addressParse = (Map<String, String>) JSON.parse(area);
                        }
                        try {
                            // A URL string that new URL rejects only logs the stack trace, leaving
                            // the picture view as it was.
                            imageWorker.loadImage(new ImageTask(ivPic, new URL(serviceBean.getShow_pic()), mContext, new ImageTask.Size(30000, 1024)) {
                                @Override
                                public void beforeload() {
                                    // The same default image is shown while loading and when
                                    // loading fails.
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
                        tvBrowse.setText("浏览：" + serviceBean.getView_num());
                        tvSales.setText("销量：" + serviceBean.getOrd_num());
                        // The shop icon is drawn as a circle, and is only loaded when isNull
                        // reports a value.
                        ivAdvert.setOval(true);
                        if (!isNull(serviceBean.getShop_icon())) {
                            try {
                                imageWorker.loadImage(new ImageTask(ivAdvert, new URL(serviceBean.getShop_icon()), mContext) {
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
                        tvLegalName.setText(serviceBean.getLaw_name());
                        tvShopPhone.setText(serviceBean.getPhone());
                        tvShopName.setText(serviceBean.getShop_name());
                        tvServiceType.setText(serviceBean.getCat_name());
                        // Price reads min~max followed by the yuan sign and the unit suffix, e.g.
                        // 50, 100 and "/hour" give "50~100元/hour"; without unit info the suffix is
                        // empty.
                        tvPrice.setText(serviceBean.getMin_cash() + "~" + serviceBean.getMax_cash() + "元" + unit);
                        addItems(serviceBean.getItems());
                        // is_door "1" shows yes; any other value shows no.
                        tvDoorToDoor.setText("1".equals(serviceBean.getIs_door()) ? "是" : "否");
                        // Joins the province, city and district names looked up by their ids, then
                        // location and street address.
                        tvShopAddress.setText(addressParse != null ?  addressParse.get(serviceBean.getProvince_id()) + addressParse.get(serviceBean.getCity_id())
                                + addressParse.get(serviceBean.getDist_id()) + serviceBean.getLocation() + serviceBean.getAddress() : "");
                        tvCredit.setText(serviceBean.getCredit());
                        // is_favorite "0" means not favourited; every other value is shown as
                        // favourited. setCompoundDrawables uses the bounds as given, so setBounds
                        // must be called before it or the icon has no size.
                        tvCollection.setText("0".equals(serviceBean.getIs_favorite()) ? "收藏" : "已收藏");
                        if ("0".equals(serviceBean.getIs_favorite())) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoucang);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCollection.setCompoundDrawables(null, drawable, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_sc);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCollection.setCompoundDrawables(null, drawable, null, null);
                        }
                        tvBond.setText("已交保证金:" + serviceBean.getCash() + "元");
                        // check_time is converted by TimeUtil into a year-month-day date.
                        tvTime.setText("入园时间:" + TimeUtil.TransTime(serviceBean.getCheck_time(), "yyyy-MM-dd"));

                        if (detailFragment != null) {
                            // The picture tab gets the image list and the text content.
                            detailFragment.showDetail(serviceBean.getServiceimg(), serviceBean.getContent());
                        }
                        if (evaluateFragment != null) {
                            // The reviews tab is given both ids and reset to page 1 before the
                            // first page is requested, so a reload starts from the beginning.
                            evaluateFragment.setServiceId(serviceBean.getId());
                            evaluateFragment.setShopId(serviceBean.getShop_id());
                            evaluateFragment.setPage(1);
                            evaluateFragment.getDatasFromNet(1);
                        }
                        // Owner mode shows the service area and range, hides the booking/chat bar
                        // and opens the management dialog; other users get the else branch, which
                        // hides the area rows.
                        if (isMyAdvert) {
                            llServiceRange.setVisibility(View.VISIBLE);
                            llServiceAddress.setVisibility(View.VISIBLE);
                            String s_areas = serviceBean.getS_areas();
                            // s_areas maps ids to names; province and city names are joined when
                            // it is non-empty and not an empty array.
                            if (!isNull(s_areas) && !"[]".equals(s_areas)) {
                                Map<String, String> parse = (Map<String, String>) JSON.parse(s_areas);
                                tvServiceAddress.setText(parse.get(serviceBean.getS_province_id()) + parse.get(serviceBean.getS_city_id()));
                            }
                            // range is shown as a distance in kilometres.
                            tvServiceRange.setText(serviceBean.getRange() + "公里以内");
                            llBtn.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(ServiceDetailActivity.this).inflate(R.layout.layout_advert_dialog, null);
                            TextView tvState = (TextView) dialogView.findViewById(R.id.tv_dialog_state);
                            LinearLayout llHomeTime = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_home_time);
                            LinearLayout llHomePrice = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_home_price);
                            LinearLayout llTypeTime = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_type_time);
                            LinearLayout llTypePrice = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_type_price);
                            TextView tvHomeTime = (TextView) dialogView.findViewById(R.id.tv_home_time);
                            TextView tvHomePrice = (TextView) dialogView.findViewById(R.id.tv_home_price);
                            TextView tvTypeTime = (TextView) dialogView.findViewById(R.id.tv_type_time);
                            TextView tvTypePrice = (TextView) dialogView.findViewById(R.id.tv_type_price);
                            // When both is_top and cate_top are "0" all four placement rows are
                            // hidden; any other combination sets the state to yes and decides each
                            // row group separately.
                            if ("0".equals(serviceBean.getIs_top()) && "0".equals(serviceBean.getCate_top())) {
                                llHomeTime.setVisibility(View.GONE);
                                llHomePrice.setVisibility(View.GONE);
                                llTypeTime.setVisibility(View.GONE);
                                llTypePrice.setVisibility(View.GONE);
                                tvState.setText("非置顶");
                            } else {
                                tvState.setText("是");
                                // Home placement rows appear only when is_top is "1", top_time is
                                // non-empty and top_days is not "0"; otherwise both rows are
                                // hidden.
                                if ("1".equals(serviceBean.getIs_top()) && !isNull(serviceBean.getTop_time()) && !"0".equals(serviceBean.getTop_days())) {
                                    tvHomeTime.setText("起始:" + TimeUtil.TransTime(serviceBean.getTop_time(), "yyyy-MM-dd") + ",截止:" + TimeUtil.TransTime(serviceBean.getEnd_time(), "yyyy-MM-dd"));
                                    // Per-day price comes from countTotal, e.g. top_fee "30" and
                                    // top_days "10" give 3 as formatted by CommonUtil; a null
                                    // result is shown as 0.
                                    String s = countTotal(serviceBean.getTop_fee(), serviceBean.getTop_days());
                                    tvHomePrice.setText("每" + unitString + (s == null ? "0" : s) + "元,共" + serviceBean.getTop_days() + "天,合计" + serviceBean.getTop_fee() + "元");
                                } else {
                                    llHomeTime.setVisibility(View.GONE);
                                    llHomePrice.setVisibility(View.GONE);
                                }
                                // Category placement rows depend on cate_top alone; fee and day
                                // count pass through countTotal the same way.
                                if ("1".equals(serviceBean.getCate_top())) {

                                    tvTypeTime.setText("起始:" + TimeUtil.TransTime(serviceBean.getCatetop_time(), "yyyy-MM-dd") + ",截止:" + TimeUtil.TransTime(serviceBean.getCateend_time(), "yyyy-MM-dd"));
                                    String s = countTotal(serviceBean.getCatetop_fee(), serviceBean.getCate_days());
                                    tvTypePrice.setText("每" + unitString + (s == null ? "0" : s) + "元,共" + serviceBean.getCate_days() + "天,合计" + serviceBean.getCatetop_fee() + "元");
                                } else {
                                    llTypeTime.setVisibility(View.GONE);
                                    llTypePrice.setVisibility(View.GONE);
                                }
                            }
                            // Not cancelable, so it closes only through the delete icon, the edit
                            // button or the refresh button.
                            AlertDialog dialog = new AlertDialog.Builder(ServiceDetailActivity.this).setView(dialogView).setCancelable(false).create();
                            ImageView dialogDel = (ImageView) dialogView.findViewById(R.id.iv_dialog_del);
                            dialogDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialogView.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Edit reopens the listing in ReleaseAdvertActivity in modify
                                    // mode with the shop and service id, then finishes this
                                    // screen.
                                    Intent intent = new Intent(ServiceDetailActivity.this, ReleaseAdvertActivity.class);
                                    intent.putExtra("modify", true);
                                    intent.putExtra("shop", shop);
                                    intent.putExtra("service_id", id);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                            dialogView.findViewById(R.id.btn_dialog_refresh).setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    // The management dialog is closed before the confirmation
                                    // dialog is built and shown.
                                    dialog.dismiss();
                                    View dialogView2 = LayoutInflater.from(ServiceDetailActivity.this).inflate(R.layout.layout_dialog, null);
                                    TextView tvContent = (TextView) dialogView2.findViewById(R.id.tv_content);
                                    tvContent.setGravity(Gravity.CENTER);
                                    Button btnOk = (Button) dialogView2.findViewById(R.id.btn_ok);
                                    Button btnCancle = (Button) dialogView2.findViewById(R.id.btn_cancel);
                                    // The shop's free refresh quota is compared with refreshes
                                    // used; e.g. freshfree 3 and fresh_num 3 makes the button show
                                    // the fee and isPay true, while fresh_num 2 shows refresh. If
                                    // shop is not a ShopBean, the OK button keeps its layout text
                                    // and gets no listener.
                                    if (shop != null && shop instanceof ShopInfoBean.ShopBean) {
                                        int freshfree = ((ShopInfoBean.ShopBean)shop).getFreshfree();
                                        final int fresh_num = ((ShopInfoBean.ShopBean)shop).getFresh_num();
                                        btnOk.setText(fresh_num >= freshfree ? "支付(" + ((ShopInfoBean.ShopBean)shop).getFreshFee() + "元)" : "刷新");
                                        // isPay is fixed when the dialog is built and handed to
                                        // fresh on every OK click.
                                        final boolean isPay = fresh_num >= freshfree;
                                        btnOk.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                fresh(isPay);
                                            }
                                        });
                                    }
                                    btnCancle.setText("取消");
                                    tvContent.setText("确认刷新?");
                                    // Stored in the field so the receiver and fresh can dismiss it
                                    // later.
                                    dialog2 = new AlertDialog.Builder(ServiceDetailActivity.this).setView(dialogView2).create();
                                    btnCancle.setOnClickListener(new View.OnClickListener() {


                                        @Override
                                        public void onClick(View v) {
                                            dialog2.dismiss();
                                        }
                                    });
                                    dialog2.show();
                                }
                            });
                            dialog.show();
                        } else {
                            llServiceAddress.setVisibility(View.GONE);
                            llServiceRange.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // After the base listener's failure handling, the screen closes one second later,
                // since there is no data to show.
                super.onFailed(netWorker, netTask, baseBean, failedType);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
        network.serviceInfo(id);
    }

    /**
     * The server reply decides the outcome: needpay "0" closes the confirmation and toasts failure
     * for result "0", success otherwise; any other needpay value opens ChangePaymentActivity with
     * type fresh and this service id.
     */
    private void fresh(final boolean isPay) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTas, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    FreshBean info = (FreshBean) baseBean.getInfo();
                    if ("0".equals(info.getNeedpay())) {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        ToastUtil.showShortToast(mContext, "0".equals(info.getResult()) ? "刷新失败" : "刷新成功");
                    } else {
                        // After payment, the receiver registered in onCreate dismisses dialog2
                        // when a broadcast with its action arrives.
                        Intent intent = new Intent(mContext, ChangePaymentActivity.class);
                        intent.putExtra("isRecharge", false);
                        intent.putExtra("type", "fresh");
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }
            }
        });
        network.serviceFresh(id);
    }

    /**
     * Returns price divided by num, formatted by CommonUtil.formatDouble, e.g. "30" and "10" give
     * 3. It returns null when num parses to zero (double division yields Infinity rather than
     * throwing) or when either string fails to parse; the catch covers both number-format and null
     * input.
     */
    private String countTotal(String price, String num) {
        String s=null;
            try {
                double parse = Double.parseDouble(price);
                double parse2 = Double.parseDouble(num);
                double v = parse / parse2;
                String s1 = CommonUtil.formatDouble(v);
                s=parse2==0 ? null : ""+s1;
            } catch (Exception e) {
            }
            return s;
    }

    private void addItems(String items) {
        // Clears previous chips so a second call does not append duplicates.
        fblServiceProject.removeAllViews();
        // items is comma separated; each entry becomes one chip tagged with its text, and an empty
        // string still yields one empty chip because split returns a single empty element.
        String[] split = items.split(",");
        for (int i = 0; i < split.length; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_items2, null);
            inflate.setTag(split[i]);
            // Text, checked state and disabling are applied only when the inflated root is a
            // CheckBox, making each chip a fixed, non-editable tick.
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
        // isMyAdvert defaults to false; id and shop are null when the caller omits them.
        isMyAdvert = getIntent().getBooleanExtra("isMyAdvert", false);
        id = getIntent().getStringExtra("id");
        shop = getIntent().getSerializableExtra("shop");
    }

    @Override
    protected void setListener() {
        // The adapter serves fragments and titles from the two parallel lists, and
        // setupWithViewPager builds one tab per page from getPageTitle.
        vpDetail.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return detailFragments.get(position);
            }

            @Override
            public int getCount() {
                return detailFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titls.get(position);
            }
        });
        tlServiceDetail.setupWithViewPager(vpDetail);
        vpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page change asks the custom pager to resize for the selected page index.
            @Override
            public void onPageSelected(int position) {
                ((CustomHightViewPager) vpDetail).resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One handler dispatches all four bottom controls by view id.
     */
    @OnClick({R.id.btn_appointment, R.id.iv_call_shop, R.id.tv_collection, R.id.tv_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_appointment:
                // The stored "esUserName" is compared with the MD5 of the shop id; a match marks
                // the listing as the user's own and blocks booking.
                if (serviceBean != null && Md5Util.getMd5(serviceBean.getShop_id()).equals(SharedPreferencesUtil.get(mContext, "esUserName"))){
                    ToastUtil.showShortToast(mContext, "个人广告无法下单");
                    return;
                }
                if (serviceBean != null) {
                    // Logged-in users go to booking with the ids and full service record; others
                    // are sent to login.
                    if (CommonUtil.isLogin(mContext)) {
                        Intent intent2 = new Intent(ServiceDetailActivity.this, AppointmentActivity.class);
                        intent2.putExtra("serviceId", id);
                        intent2.putExtra("shopId", shopId);
                        intent2.putExtra("serviceInfo", serviceBean);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.iv_call_shop:
                // Dials the number shown in tvShopPhone directly when CALL_PHONE is granted;
                // otherwise it requests the permission, and listener dials on success.
                if (AndPermission.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    CommonUtil.makePhone(tvShopPhone.getText().toString(),mContext);
                } else {
                    AndPermission.with(ServiceDetailActivity.this)
                            .requestCode(REQUST_CALL_PHONE)
                            .permission(Manifest.permission.CALL_PHONE)
                            .callback(listener)
                            .start();
                }
                break;
            case R.id.tv_collection:
                if (CommonUtil.isLogin(mContext)) {
                    if (serviceBean != null) {
                        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                            @Override
                            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                // On success the local flag is flipped and the label and icon are
                                // redrawn with the same rules used after loading.
                                if ("1".equals(baseBean.getErrorCode())) {
                                    //更改收藏标记
                                    serviceBean.setIs_favorite("0".equals(serviceBean.getIs_favorite()) ? "1" : "0");
                                    tvCollection.setText("0".equals(serviceBean.getIs_favorite()) ? "收藏" : "已收藏");
                                    if ("0".equals(serviceBean.getIs_favorite())) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoucang);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tvCollection.setCompoundDrawables(null, drawable, null, null);
                                    } else {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_sc);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tvCollection.setCompoundDrawables(null, drawable, null, null);
                                    }
                                }
                            }
                        });
                        // The request follows the current flag: "0" adds a favourite, any other
                        // value deletes it.
                        if ("0".equals(serviceBean.getIs_favorite())) {
                            network.favorite(id, null, "add");
                        } else {
                            network.favorite(id, null, "delete");
                        }

                    }


                } else {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_chat:
                if (CommonUtil.isLogin(mContext)) {
                    if (serviceBean != null) {
                        // Chat peers are identified by the MD5 of the shop id, so the same
                        // comparison as booking prevents chatting with oneself.
                        if (Md5Util.getMd5(serviceBean.getShop_id()).equals(SharedPreferencesUtil.get(mContext, "esUserName"))) {
                            ToastUtil.showShortToast(mContext, "不能和自己聊天");
                            return;
                        }
                        Intent intent = new Intent(mContext, ChatMainActivity.class);
                        intent.putExtra("userId", Md5Util.getMd5(serviceBean.getShop_id()));
                        intent.putExtra("name", serviceBean.getShop_name());
                        intent.putExtra("avatarURLPathTo", serviceBean.getShop_icon());
                        intent.putExtra("nicknameTo", serviceBean.getShop_name());
                        intent.putExtra("userIdTo", Md5Util.getMd5(serviceBean.getShop_id()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Request code that ties the permission request to the matching branch in onSucceed.
     */
    private static final int REQUST_CALL_PHONE = 100;
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUST_CALL_PHONE:
                    CommonUtil.makePhone(tvShopPhone.getText().toString(), mContext);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only permissions denied permanently lead to the settings dialog; an ordinary denial
            // does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(ServiceDetailActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(ServiceDetailActivity.this, REQUST_CALL_PHONE).show();
            }
        }
    };

    @Override
    public void onBackPressed() {

        // When a listing was loaded, the caller receives its final is_favorite value. setResult
        // must run before super.onBackPressed finishes the activity.
        if (serviceBean != null) {
            Intent intent = new Intent();
            intent.putExtra("isFavorite", serviceBean.getIs_favorite());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate.
        unregisterReceiver(receiver);

        super.onDestroy();
    }
}
