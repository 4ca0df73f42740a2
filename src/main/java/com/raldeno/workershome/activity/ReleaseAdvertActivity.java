/*
 * Lets a user publish a new service advert or edit an existing one, with an option to pin it for a
 * number of paid days. Intent extras read in getExras decide the path: showShop prefills location,
 * contact and service items from the shop, then either loads the advert named by service_id or
 * starts with an empty photo grid. Network callbacks fill the shared fields province_id, city_id,
 * topfee, thumbnailPhoto and advertPhoto, while the detail photo grid keeps its server URLs in
 * view tags. Images are compressed and uploaded as soon as they are picked, so submit sends only
 * the URLs that uploads have returned. Submit checks the form field by field, then creates or
 * updates the advert; a pinned new advert opens a payment screen, and this activity finishes when
 * the payment broadcast arrives.
 */
package com.raldeno.workershome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.ServiceInfoBean;
import com.raldeno.workershome.bean.ServiceItemBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.bean.TopBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ImageUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发布微广告
 */
public class ReleaseAdvertActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife in onCreate; they are null until ButterKnife.bind has run.
     */
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_range)
    EditText etRange;
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName;
    @BindView(R.id.et_contacts_phone)
    EditText etContactsPhone;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    /**
     * Holds one CheckBox per service item, tagged with the item id, followed by an untagged "all"
     * CheckBox that is always the last child.
     */
    @BindView(R.id.fbl_service_project)
    FlexboxLayout fblServiceProject;
    @BindView(R.id.et_advert_name)
    EditText etAdvertName;
    @BindView(R.id.et_advert_describe)
    EditText etAdvertDescribe;
    @BindView(R.id.iv_advert_thumbnail)
    ImageView ivAdvertThumbnail;
    @BindView(R.id.iv_advert_photo)
    ImageView ivAdvertPhoto;
    /**
     * Grid of detail photo tiles; each tile's tag holds the uploaded image URL once one is known,
     * and a trailing untagged "add" tile appears while fewer than 6 photos are present.
     */
    @BindView(R.id.fbl_advert_detail_photo)
    FlexboxLayout fblAdvertDetailPhoto;
    @BindView(R.id.rb_true_advert)
    RadioButton rbTrueAdvert;
    @BindView(R.id.rb_false_advert)
    RadioButton rbFalseAdvert;
    @BindView(R.id.rg_advert)
    RadioGroup rgAdvert;
    @BindView(R.id.ll_home_top)
    LinearLayout llHomeTop;
    @BindView(R.id.ll_type_top)
    LinearLayout llTypeTop;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_home_top_price)
    TextView tvHomeTopPrice;
    @BindView(R.id.et_home_top_day)
    EditText etHomeTopDay;
    @BindView(R.id.tv_type_top_price)
    TextView tvTypeTopPrice;
    @BindView(R.id.et_type_top_days)
    EditText etTypeTopDays;
    @BindView(R.id.ll_advert)
    LinearLayout llAdvert;
    @BindView(R.id.ll_agent_income)
    LinearLayout llAgentIncome;
    @BindView(R.id.tv_agent_income)
    TextView tvAgentIncome;
    @BindView(R.id.tv_total_name)
    TextView tvTotalName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Ids of the chosen province and city; clearing city_id when the province changes forces the
     * user to pick a city again before submitting.
     */
    private String province_id;
    private String city_id;
    /**
     * Shop passed in the intent under "shop"; may be null, in which case nothing is prefilled and
     * the category is sent as null.
     */
    private ShopInfoBean.ShopBean shop;
    /**
     * Paths or URLs of the photos currently in the grid; its size drives the limit of 6 and how
     * many more images the album may pick.
     */
    private List<String> detailPhotos = new ArrayList<>();
    /**
     * Rebuilt on each submit from the tags of the grid tiles, so only photos whose upload has
     * answered are sent.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Ids of the checked service items, rebuilt on each submit from the CheckBox tags.
     */
    private List<String> selItemsId = new ArrayList<>();
    /**
     * Server URLs of the thumbnail and the main photo; they are set only when an upload answers or
     * an existing advert is loaded, and submit refuses to go on while either is empty.
     */
    private String thumbnailPhoto;
    private String advertPhoto;
    private ImageBean info;
    /**
     * "1" when pinning is chosen and "0" otherwise; it selects between the payment screen and
     * finishing straight away after a successful create.
     */
    private String isTop = "0";
    /**
     * Day counts sent with the request; "0" at start and after choosing pinning, null after
     * choosing no pinning, and read from the day fields at submit when pinning is chosen.
     */
    private String homeTopDays = "0";
    private String typeTopDays = "0";
    /**
     * Id of the advert being edited, from the intent; after a successful create it is overwritten
     * with the id the server returns.
     */
    private String service_id;
    /**
     * True when the screen only edits an existing advert: the pinning controls and totals are
     * hidden and pinning values are not sent.
     */
    private boolean modify;
    /**
     * Per-day prices for the chosen city; null until setTopFee succeeds, and countTopTotal returns
     * 0 while it is null.
     */
    private TopBean.TopfeeBean topfee;
    /**
     * Becomes true after the first successful fee response; until then the day-field watchers do
     * not compute a total.
     */
    private boolean countFee = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the payment broadcast
     * only while this screen exists.
     */
    private PayReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already filled whatever the base class does during its own onCreate.
        setContentView(R.layout.activity_release_advert);
        ButterKnife.bind(this);
        // Listens for the broadcast with this action; when payment for a pinned advert completes,
        // payResult closes this screen.
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                ReleaseAdvertActivity.this.finish();
            }
        };
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // Sets the screen title, then fills the form; showShop reads shop and service_id, so
        // getExras must already have run.
        getCommonTitle().setText("发布微广告");
        showShop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Prefills the form from the shop, then picks a path: with a service_id the advert is fetched
     * and its callback loads the fee, otherwise the empty photo grid is built and the fee is
     * fetched directly.
     */
    @SuppressWarnings("unchecked")
    private void showShop() {
        if (shop != null) {
            province_id = shop.getProvince_id();
            city_id = shop.getCity_id();
            String areas = shop.getAreas();
            // areas is a JSON object mapping area ids to names; for {"5":"A","6":"B"} with
            // province id "5" and city id "6", the province shows "A" and the city "B". An empty
            // "[]" array is skipped because it cannot be cast to a Map.
            if (areas != null && !areas.equals("[]")) {
                Map<String, String> map = (Map<String, String>) JSON.parse(areas);
                tvProvince.setText(map.get(shop.getProvince_id()));
                tvCity.setText(map.get(shop.getCity_id()));
            }
            tvContactsName.setText(shop.getLaw_name());
            etContactsPhone.setText(shop.getPhone());
            String catinfo = shop.getCatinfo();
            if (catinfo != null && !catinfo.equals("[]")) {
                // catinfo maps category ids to names; the shop's category id selects the name to
                // show.
                Map<String, String> catMap = (Map<String, String>) JSON.parse(catinfo);
                String typeName = catMap.get(shop.getCategory());
                tvServiceType.setText(typeName);
            }
            // items maps service item ids to names; each entry becomes an ItemsBean tagged with
            // the shop's category, and the CheckBoxes appear in the parsed map's iteration order.
            if (!isNull(shop.getItems()) && !"[]".equals(shop.getItems())) {
                Map<String, String> servicesItems = (Map<String, String>) JSON.parse(shop.getItems());

                List<ServiceItemBean.ItemsBean> list = new ArrayList<>();
                Set<Map.Entry<String, String>> set = servicesItems.entrySet();
                for (Map.Entry<String, String> entrys : set) {
                    ServiceItemBean.ItemsBean itemsBean = new ServiceItemBean.ItemsBean();
                    itemsBean.setCat_id(shop.getCategory());
                    itemsBean.setId(entrys.getKey());
                    itemsBean.setName(entrys.getValue());
                    list.add(itemsBean);
                }
                addServiceItems(list);
            }
        }
        // Loads the description text shown in the agent income area, independent of the other
        // requests.
        setTopDes();
        if (!isNull(service_id)) {
            getServiceInfo(service_id);
        } else {
            addDetailPhotos(detailPhotos);
            setTopFee();
        }
    }

    /**
     * Loads an existing advert and copies it into the form; the service items must already be on
     * screen, because addItems checks them by matching tags.
     */
    private void getServiceInfo(String service_id) {
        WorkersHomeNetwork homeNetwork = new WorkersHomeNetwork(mContext);
        homeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // An error code of "1" marks success here, as in every other callback of this
                // class; any other code shows the server message.
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceInfoBean serviceInfoBean = (ServiceInfoBean) baseBean.getInfo();
                    ServiceInfoBean.ServiceBean service = serviceInfoBean.getService();

                    String s_areas = service.getS_areas();
                    if (s_areas != null && !"[]".equals(s_areas)) {
                        Map<String, String> map = (Map<String, String>) JSON.parse(s_areas);
                        tvProvince.setText(map.get(service.getS_province_id()));
                        province_id = service.getS_province_id();
                        tvCity.setText(map.get(service.getS_city_id()));
                        city_id = service.getS_city_id();
                    }
                    // A range longer than 3 characters loses its last 3 characters, so "12abc"
                    // becomes "12"; values of 3 characters or fewer are shown unchanged.
                    if (!isNull(service.getRange()) && service.getRange().length() > 3) {

                        etRange.setText(service.getRange().substring(0, service.getRange().length() - 3));
                    } else {
                        etRange.setText(service.getRange());
                    }
                    etAdvertName.setText(service.getTitle());
                    etAdvertDescribe.setText(service.getContent());

                    // Checking items fires their CheckBox listeners, so once every item is checked
                    // this way the "all" box becomes checked too.
                    addItems(service.getItems_id());

                    // The advert counts as pinned if either the home or the category flag is set;
                    // only when both are "0" is it treated as not pinned.
                    if (service.getIs_top().equals("0") && service.getCate_top().equals("0")) {
                        isTop = "0";
                        // Checking a radio button also runs the group listener from setListener,
                        // which shows or hides the day rows and resets homeTopDays and
                        // typeTopDays.
                        rbFalseAdvert.setChecked(true);
                        setTopFee();
                    } else {
                        isTop = "1";
                        rbTrueAdvert.setChecked(true);
                        setTopFee();
                        // Setting the day fields fires their watchers; a total appears only if the
                        // fee response has already set countFee, and otherwise setTopFee's
                        // callback computes it from these fields when it arrives.
                        etHomeTopDay.setText(service.getTop_days());
                        etTypeTopDays.setText(service.getCate_days());
                    }
                    // In edit mode the pinning controls are hidden and disabled and the totals are
                    // made invisible, so pinning cannot be changed here.
                    if (modify){
                        llAdvert.setVisibility(View.GONE);
                        llAgentIncome.setVisibility(View.GONE);
                        rgAdvert.setEnabled(false);
                        rbTrueAdvert.setEnabled(false);
                        rbFalseAdvert.setEnabled(false);
                        etHomeTopDay.setEnabled(false);
                        etTypeTopDays.setEnabled(false);
                        btnSubmit.setText("确认修改");
                        tvTotalName.setVisibility(View.INVISIBLE);
                        tvTotal.setVisibility(View.INVISIBLE);
                    }else{
                        llAdvert.setVisibility(View.VISIBLE);
                        rgAdvert.setEnabled(true);
                        rbTrueAdvert.setEnabled(true);
                        rbFalseAdvert.setEnabled(true);
                        etHomeTopDay.setEnabled(true);
                        etTypeTopDays.setEnabled(true);
                        btnSubmit.setText("支付并发布广告");
                        tvTotalName.setVisibility(View.VISIBLE);
                        tvTotal.setVisibility(View.VISIBLE);
                    }
                    // A malformed URL only skips the preview; thumbnailPhoto is still set from the
                    // same string below, so the advert keeps its existing image.
                    try {
                        imageWorker.loadImage(new ImageTask(ivAdvertThumbnail, new URL(service.getIcon()), mContext));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    thumbnailPhoto = service.getIcon();
                    try {
                        // The main photo falls back to a default image both while loading and if
                        // loading fails.
                        imageWorker.loadImage(new ImageTask(ivAdvertPhoto, new URL(service.getShow_pic()), mContext) {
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
                    advertPhoto = service.getShow_pic();

                    // A missing image list is replaced with an empty one, so the grid still ends
                    // with an "add" tile.
                    if (service.getServiceimg() == null) {
                        service.setServiceimg(new ArrayList<String>());
                    }
                    addDetailPhotosFromNet(service.getServiceimg());

                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        homeNetwork.serviceInfo(service_id);
    }

    /**
     * Checks every service CheckBox whose tag equals one of the comma-separated ids; for "3,7" the
     * boxes tagged "3" and "7" are checked. The untagged "all" box is skipped by the null check,
     * and ids with no matching box are ignored.
     */
    private void addItems(String items_id) {
        String[] split = items_id.split(",");
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; j < fblServiceProject.getChildCount(); j++) {
                Object tag = fblServiceProject.getChildAt(j).getTag();
                if (tag != null) {
                    String tagStr = (String) tag;
                    if (tagStr.equals(split[i])) {
                        ((CheckBox) fblServiceProject.getChildAt(j)).setChecked(true);
                    }
                }

            }
        }
    }

    /**
     * Fetches a base info text and shows it in the agent income area.
     */
    private void setTopDes() {
        WorkersHomeNetwork homeNetwork = new WorkersHomeNetwork(mContext);
        homeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    BaseInfoBean info = (BaseInfoBean) baseBean.getInfo();
                    String content = info.getInfo().getContent();
                    // The response is asynchronous, so the view is checked before use.
                    if (tvAgentIncome != null)
                        tvAgentIncome.setText(content);
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        homeNetwork.baseInfo("3");
    }


    /**
     * Fetches the per-day pinning prices for the current city; with no city chosen nothing is
     * requested and the totals stay uncomputed.
     */
    private void setTopFee() {
        if (!isNull(city_id)) {
            WorkersHomeNetwork homeNetwork = new WorkersHomeNetwork(mContext);
            homeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        // From here on the day-field watchers recompute the total on each edit.
                        countFee = true;
                        TopBean info = (TopBean) baseBean.getInfo();
                        topfee = info.getTopfee();
                        tvHomeTopPrice.setText(topfee.getIs_top() + "元/天");
                        tvTypeTopPrice.setText(topfee.getCat_top() + "元/天");
                        // For an advert being edited, the total is computed from whatever day
                        // values are already in the fields; for prices of 5 and 3 per day with 2
                        // home days and 4 category days, the total is 2*5 + 4*3 = 22.
                        if (!isNull(service_id)) {
                            String typeTopDay = etTypeTopDays.getText().toString().trim();
                            String homeTopDay = etHomeTopDay.getText().toString().trim();
                            long sum = countTopTotal(isNull(homeTopDay) ? "0" : homeTopDay,
                                    isNull(typeTopDay) ? "0" : typeTopDay);
                            tvTotal.setText(sum + "元");
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    }
                }
            });
            homeNetwork.getTopFee(city_id);
        }
    }

    /**
     * Reads the launch extras; "modify" defaults to false, so a missing flag means the advert can
     * still be paid for and pinned.
     */
    @Override
    protected void getExras() {
        shop = (ShopInfoBean.ShopBean) getIntent().getSerializableExtra("shop");
        service_id = getIntent().getStringExtra("service_id");
        modify = getIntent().getBooleanExtra("modify", false);
    }

    @Override
    protected void setListener() {
        // Switching pinning on shows the day rows with both counts reset to "0"; switching it off
        // hides them, clears both fields and shows a total of 0.
        rgAdvert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_true_advert:
                        isTop = "1";
                        homeTopDays = "0";
                        typeTopDays = "0";
                        llHomeTop.setVisibility(View.VISIBLE);
                        llTypeTop.setVisibility(View.VISIBLE);
                        llAgentIncome.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_false_advert:
                        isTop = "0";
                        homeTopDays = null;
                        typeTopDays = null;
                        llHomeTop.setVisibility(View.GONE);
                        llTypeTop.setVisibility(View.GONE);
                        llAgentIncome.setVisibility(View.GONE);
                        // Clearing the fields fires their watchers, which compute a total of 0
                        // once the fee is known, matching the text set just below.
                        etHomeTopDay.setText(null);
                        etTypeTopDays.setText(null);
                        tvTotal.setText("0元");

                        break;
                }
            }
        });
        etHomeTopDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the total from this field and the category field; an empty field counts
            // as "0" because countTopTotal cannot parse an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                if (countFee) {
                    String typeTopDay = etTypeTopDays.getText().toString().trim();
                    typeTopDay = isNull(typeTopDay) ? "0" : typeTopDay;
                    long total = countTopTotal(isNull(s.toString()) ? "0" : s.toString(), typeTopDay);
                    tvTotal.setText(total + "元");
                }
            }
        });
        etTypeTopDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same as the home-day watcher with the two fields swapped, so editing either field
            // updates the same total.
            @Override
            public void afterTextChanged(Editable s) {
                if (countFee) {
                    String homeTopDay = etHomeTopDay.getText().toString().trim();
                    homeTopDay = isNull(homeTopDay) ? "0" : homeTopDay;
                    long total = countTopTotal(homeTopDay, isNull(s.toString()) ? "0" : s.toString());
                    tvTotal.setText(total + "元");
                }

            }
        });
    }

    /**
     * Multiplies each day count by its per-day price and adds the two products; with no fee loaded
     * it shows a toast and returns 0. Integer.parseInt and Long.parseLong throw
     * NumberFormatException on text that is not a plain integer, which is why callers pass "0" for
     * empty fields.
     */
    private long countTopTotal(String homeTopDay, String typeTopDay) {
        long sum = 0L;
        int homeDays = Integer.parseInt(homeTopDay);
        int typeDays = Integer.parseInt(typeTopDay);
        if (topfee != null) {
            long is_top = Long.parseLong(topfee.getIs_top());
            long cat_top = Long.parseLong(topfee.getCat_top());
            // int times long widens to long, so each product is computed in long arithmetic.
            sum = (homeDays * is_top + typeDays * cat_top);
        } else {
            ToastUtil.showShortToast(mContext, "获取置顶信息失败.");
        }
        return sum;
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.iv_advert_thumbnail, R.id.iv_advert_photo, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                // Loads the area list and shows it as a choice dialog; picking an entry sets the
                // province and clears the city, which must then be chosen again.
                WorkersHomeNetwork homeNetwork_province = new WorkersHomeNetwork(mContext);
                homeNetwork_province.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        final AreasBean info = (AreasBean) baseBean.getInfo();
                        DialogUtils dialogUtils = new DialogUtils(mContext);
                        dialogUtils.creatArrayDialog(info.getArea());
                        dialogUtils.setListener(new DialogUtils.ClickListener() {
                            @Override
                            public void onClickListener(DialogInterface dialog, int which) {
                                AreasBean.AreaBean areaBean = info.getArea().get(which);
                                tvProvince.setText(areaBean.getArea_name());
                                province_id = areaBean.getId();
                                // The fee is tied to the city, so clearing city_id also stops
                                // submit until a new city is picked and its fee is fetched.
                                city_id = null;
                                tvCity.setText("请选择");
                                dialog.dismiss();
                            }
                        });


                    }
                });
                homeNetwork_province.areas(null, null, "1", null);
                break;
            case R.id.tv_city:
                // City choices depend on the province, so a province must be chosen first.
                if (isNull(province_id)) {
                    ToastUtil.showShortToast(mContext, "请先选择店铺所在的省");
                    return;
                }
                WorkersHomeNetwork homeNetwork_city = new WorkersHomeNetwork(mContext);
                homeNetwork_city.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        final AreasBean info = (AreasBean) baseBean.getInfo();
                        DialogUtils dialogUtils = new DialogUtils(mContext);
                        dialogUtils.creatArrayDialog(info.getArea());
                        dialogUtils.setListener(new DialogUtils.ClickListener() {
                            @Override
                            public void onClickListener(DialogInterface dialog, int which) {
                                AreasBean.AreaBean areaBean = info.getArea().get(which);
                                tvCity.setText(areaBean.getArea_name());
                                city_id = areaBean.getId();
                                // A new city can have different prices, so the fee is fetched
                                // again; the watchers then use the new topfee.
                                setTopFee();
                                dialog.dismiss();
                            }
                        });
                    }
                });
                homeNetwork_city.areas(null, null, null, province_id);
                break;
            case R.id.iv_advert_thumbnail:
                // Opens the album for a single image; the result comes back in onActivityResult
                // under this request code.
                Album.startAlbum(this, ADVERT_THUMBNAIL, 1);
                break;
            case R.id.iv_advert_photo:
                Album.startAlbum(this, ADVERT_PHOTO, 1);
                break;
            case R.id.btn_submit:
                // Validation runs in this order and stops at the first failure, either focusing
                // the field and setting an error or showing a toast.
                if (isNull(province_id)) {
                    ToastUtil.showShortToast(mContext, "请选择店铺所在的省");
                    return;
                }
                if (isNull(city_id)) {
                    ToastUtil.showShortToast(mContext, "请选择店铺所在的市");
                    return;
                }
                String range = etRange.getText().toString().trim();
                if (isNull(range)) {
                    etRange.requestFocus();
                    etRange.setError("请输入服务范围");
                    return;
                }
                String phone = etContactsPhone.getText().toString().trim();
                if (isNull(phone)) {
                    etContactsPhone.requestFocus();
                    etContactsPhone.setError("请输入联系人电话");
                    return;
                }
                if (!CommonUtil.isPhoneNumber(phone)) {
                    etContactsPhone.requestFocus();
                    etContactsPhone.setError("手机号格式错误");
                    return;
                }
                selItemsId.clear();
                // The loop stops one short of the child count to leave out the trailing "all"
                // CheckBox, which has no tag.
                for (int i = 0; i < fblServiceProject.getChildCount() - 1; i++) {
                    CheckBox child = (CheckBox) fblServiceProject.getChildAt(i);
                    if (child.isChecked()) {
                        selItemsId.add((String) child.getTag());
                    }
                }
                if (selItemsId.size() == 0) {
                    ToastUtil.showShortToast(mContext, "请选择服务项目");
                    return;
                }
                String advertName = etAdvertName.getText().toString().trim();
                if (isNull(advertName)) {
                    etAdvertName.requestFocus();
                    etAdvertName.setError("请输入广告名称");
                    return;
                }
                // String.length counts UTF-16 code units, so the 30 and 3000 limits count those
                // units and not visible characters.
                if (advertName.length() > 30) {
                    etAdvertName.requestFocus();
                    etAdvertName.setError("你输入的字数过多");
                    return;
                }
                String des = etAdvertDescribe.getText().toString().trim();
                if (isNull(des)) {
                    etAdvertDescribe.requestFocus();
                    etAdvertDescribe.setError("请输入广告描述");
                    return;
                }
                if (des.length() > 3000) {
                    etAdvertDescribe.requestFocus();
                    etAdvertDescribe.setError("你输入的字数过多");
                    return;
                }

                // These URLs are set only when an upload answers, so submitting right after
                // picking an image can stop here until the upload finishes.
                if (isNull(thumbnailPhoto)) {
                    ToastUtil.showShortToast(mContext, "请选择广告缩略图");
                    return;
                }
                if (isNull(advertPhoto)) {
                    ToastUtil.showShortToast(mContext, "请选择广告照片");
                    return;
                }
                photos.clear();
                // Only tiles that carry a tag are collected: the "add" tile has none, and a newly
                // picked photo gets its tag only when its upload answers.
                for (int i = 0; i < fblAdvertDetailPhoto.getChildCount(); i++) {
                    View child = fblAdvertDetailPhoto.getChildAt(i);
                    Object tag = child.getTag();
                    if (tag != null) {
                        String photo = (String) tag;
                        photos.add(photo);
                    }
                }
                // With pinning chosen, empty fields count as "0", and at least one of the two
                // counts must be non-zero.
                if ("1".equals(isTop)) {
                    homeTopDays = etHomeTopDay.getText().toString().trim();
                    homeTopDays = isNull(homeTopDays) ? "0" : homeTopDays;

                    typeTopDays = etTypeTopDays.getText().toString().trim();
                    typeTopDays = isNull(typeTopDays) ? "0" : typeTopDays;
                    if ("0".equals(homeTopDays) && "0".equals(typeTopDays)) {
                        ToastUtil.showShortToast(mContext, "置顶天数不可同时为零");
                        return;
                    }
                }
                WorkersHomeNetwork homeNetwork = new WorkersHomeNetwork(mContext);
                homeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if ("1".equals(baseBean.getErrorCode())) {
                            if (modify){//修改成功，直接finish
                                finish();
                            }else{
                                // On create, info is a JSON text whose "id" member is the new
                                // advert id; it is kept in service_id so that a later submit
                                // updates this advert instead of creating another.
                                String info = (String) baseBean.getInfo();// info返回的service_id
                                JSONObject jsonObject = JSON.parseObject(info);
                                String service_id = (String) jsonObject.get("id");
                                ReleaseAdvertActivity.this.service_id = service_id;
                                // A pinned advert goes to payment and this screen stays open until
                                // the payment broadcast finishes it; an unpinned one finishes
                                // straight away.
                                if ("1".equals(isTop)) {//如果选的是置顶，则跳转支付界面
                                    Intent intent = new Intent(mContext, ChangePaymentActivity.class);
                                    intent.putExtra("isRecharge", false);
                                    intent.putExtra("type", "service");
                                    intent.putExtra("id", service_id);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShortToast(mContext, "发布成功");
                                    finish();
                                }
                            }

                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                // With no service_id a new advert is created. With one, an edit-mode update sends
                // null for the pinning values, while a normal update sends the current pinning
                // choice and day counts.
                if (!isNull(service_id)){
                    if (modify){
                        homeNetwork.serviceUpdate(service_id, advertName, shop == null ? null : shop.getCategory(),
                                thumbnailPhoto, advertPhoto, phone, des, selItemsId, province_id, city_id,
                                photos, null, null,null,range);
                    }else{
                        homeNetwork.serviceUpdate(service_id, advertName, shop == null ? null : shop.getCategory(),
                                thumbnailPhoto, advertPhoto, phone, des, selItemsId, province_id, city_id,
                                photos, isTop, homeTopDays, typeTopDays,range);
                    }
                }else{
                    homeNetwork.serviceCreate(advertName, shop == null ? null : shop.getCategory(), thumbnailPhoto,
                            advertPhoto, phone, des, selItemsId, province_id, city_id, photos, isTop, homeTopDays, typeTopDays,range);
                }
                break;
        }
    }


    /**
     * Request codes passed to the album and matched in onActivityResult to decide which image slot
     * the result fills.
     */
    private final static int ADVERT_THUMBNAIL = 0;
    private final static int ADVERT_PHOTO = 1;
    private final static int ADVERT_DETAIL_PHOTOS = 2;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A null result, such as when the album is closed without picking, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case ADVERT_THUMBNAIL:
                    List<String> pathList = Album.parseResult(data);
                    // Only the first picked path is used, matching the limit of 1 set when the
                    // album was opened.
                    String imagePath = pathList.get(0);
                    try {
                        // The picture is compressed into the external cache directory; if that
                        // throws IOException the original path is shown and uploaded instead.
                        imagePath = ImageUtil.compressPictureDepthWithSaveDir(pathList.get(0), 30 * 1000, 1024, 100,
                                mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The local file is previewed at once, while the field is set only when the
                    // upload returns the server URL.
                    imageWorker.loadImage(new ImageTask(ivAdvertThumbnail, imagePath, mContext));
                    WorkersHomeNetwork homeNetwork1 = new WorkersHomeNetwork(mContext);
                    homeNetwork1.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            ImageBean imageBean = (ImageBean) baseBean.getInfo();
                            thumbnailPhoto = imageBean.getImg();
                        }
                    });
                    homeNetwork1.upLoad(imagePath, "service", "", "");
                    break;
                case ADVERT_PHOTO:
                    List<String> pathList2 = Album.parseResult(data);
                    String imagePath2 = pathList2.get(0);
                    try {
                        imagePath2 = ImageUtil.compressPictureDepthWithSaveDir(pathList2.get(0), 30 * 1000, 1024, 100,
                                mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageWorker.loadImage(new ImageTask(ivAdvertPhoto, imagePath2, mContext));
                    WorkersHomeNetwork homeNetwork2 = new WorkersHomeNetwork(mContext);
                    homeNetwork2.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            ImageBean imageBean = (ImageBean) baseBean.getInfo();
                            advertPhoto = imageBean.getImg();
                        }
                    });
                    homeNetwork2.upLoad(imagePath2, "service", "", "");
                    break;
                case ADVERT_DETAIL_PHOTOS:
                    List<String> pathList3 = Album.parseResult(data);
                    // Detail photos go through the grid builder, which compresses, uploads and
                    // places one tile per picked path.
                    addDetailPhotos(pathList3);

                    break;
            }
        }

    }

    /**
     * Appends one tile per path and keeps at most one trailing "add" tile while fewer than 6
     * photos are present. The last child is removed first because, when detailPhotos has fewer
     * than 6 entries, that child is the "add" tile and it is re-added after the new photos.
     */
    public void addDetailPhotos(List<String> pathList3) {
        if (fblAdvertDetailPhoto.getChildCount() > 0 && detailPhotos.size() < 6) {
            View child = fblAdvertDetailPhoto.getChildAt(fblAdvertDetailPhoto.getChildCount() - 1);
            fblAdvertDetailPhoto.removeView(child);
        }
        for (int i = 0; i < pathList3.size(); i++) {
            // Each tile's delete button carries two tags: advert_tag_first is the path to remove
            // from detailPhotos, advert_tag_second is the tile view to remove from the grid.
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
            ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
            ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.VISIBLE);
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag(R.id.advert_tag_second) instanceof View) {
                        fblAdvertDetailPhoto.removeView((View) v.getTag(R.id.advert_tag_second));
                        // A full grid of 6 has no "add" tile, so deleting from it adds one back;
                        // the check runs before the path is removed from the list.
                        if (detailPhotos.size() == 6) {
                            View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
                            ImageView ivPhoto = (ImageView) inflate1.findViewById(R.id.iv_photo);
                            ImageView ivDel = (ImageView) inflate1.findViewById(R.id.iv_del);
                            ivDel.setVisibility(View.GONE);
                            inflate1.setClickable(true);
                            inflate1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Album.startAlbum(ReleaseAdvertActivity.this, ADVERT_DETAIL_PHOTOS, 6 - detailPhotos.size());
                                }
                            });
                            ivPhoto.setImageResource(R.mipmap.icon_tianjian);
                            fblAdvertDetailPhoto.addView(inflate1);
                        }
                        detailPhotos.remove((String) v.getTag(R.id.advert_tag_first));
                    }
                }
            });
            String path = pathList3.get(i);
            try {
                // The tile's tag is set only when the upload answers, so a tile whose upload has
                // not answered is left out of the photos sent on submit.
                path = ImageUtil.compressPictureDepthWithSaveDir(pathList3.get(i), 30 * 1000, 1024, 100,
                        mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                WorkersHomeNetwork homeNetwork3 = new WorkersHomeNetwork(mContext);
                homeNetwork3.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ImageBean imageBean = (ImageBean) baseBean.getInfo();
                        inflate.setTag(imageBean.getImg());
                    }
                });
                homeNetwork3.upLoad(path, "service", "", "");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(mContext, "图片错误,请重新选择");
                // A picture that cannot be compressed is skipped entirely: no tile and no list
                // entry are added for it.
                continue;
            }
            ivDel.setTag(R.id.advert_tag_first, path);
            ivDel.setTag(R.id.advert_tag_second, inflate);
            // The list holds the compressed local path, which is what the delete button later
            // removes from it.
            detailPhotos.add(path);
            imageWorker.loadImage(new ImageTask(ivPhoto, path, mContext));
            fblAdvertDetailPhoto.addView(inflate);
        }
        // The "add" tile opens the album for the remaining slots; with 4 photos present it allows
        // 2 more.
        if (detailPhotos.size() < 6) {
            final View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
            ImageView ivPhoto = (ImageView) inflate1.findViewById(R.id.iv_photo);
            ImageView ivDel = (ImageView) inflate1.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.GONE);
            inflate1.setClickable(true);
            inflate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Album.startAlbum(ReleaseAdvertActivity.this, ADVERT_DETAIL_PHOTOS, 6 - detailPhotos.size());
                }
            });
            ivPhoto.setImageResource(R.mipmap.icon_tianjian);
            fblAdvertDetailPhoto.addView(inflate1);
        }
    }

    /**
     * Builds tiles from URLs that are already on the server, so each tile's tag is set to its URL
     * at once and nothing is uploaded; deletion and the trailing "add" tile work as in
     * addDetailPhotos.
     */
    public void addDetailPhotosFromNet(List<String> pathList3) {
        if (fblAdvertDetailPhoto.getChildCount() > 0 && detailPhotos.size() < 6) {
            View child = fblAdvertDetailPhoto.getChildAt(fblAdvertDetailPhoto.getChildCount() - 1);
            fblAdvertDetailPhoto.removeView(child);
        }
        for (int i = 0; i < pathList3.size(); i++) {
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
            ImageView ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
            ImageView ivDel = (ImageView) inflate.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.VISIBLE);
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag(R.id.advert_tag_second) instanceof View) {
                        fblAdvertDetailPhoto.removeView((View) v.getTag(R.id.advert_tag_second));
                        if (detailPhotos.size() == 6) {
                            View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
                            ImageView ivPhoto = (ImageView) inflate1.findViewById(R.id.iv_photo);
                            ImageView ivDel = (ImageView) inflate1.findViewById(R.id.iv_del);
                            ivDel.setVisibility(View.GONE);
                            inflate1.setClickable(true);
                            inflate1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Album.startAlbum(ReleaseAdvertActivity.this, ADVERT_DETAIL_PHOTOS, 6 - detailPhotos.size());
                                }
                            });
                            ivPhoto.setImageResource(R.mipmap.icon_tianjian);
                            fblAdvertDetailPhoto.addView(inflate1);
                        }
                        detailPhotos.remove((String) v.getTag(R.id.advert_tag_first));
                    }
                }
            });
            String path = pathList3.get(i);
            // Tagging the tile with its URL now means these photos are sent on submit unless they
            // are deleted.
            inflate.setTag(pathList3.get(i));
            ivDel.setTag(R.id.advert_tag_first, path);
            ivDel.setTag(R.id.advert_tag_second, inflate);
            detailPhotos.add(path);
            try {
                // A malformed URL leaves the tile without an image but keeps it in the grid and in
                // detailPhotos.
                imageWorker.loadImage(new ImageTask(ivPhoto, new URL(path), mContext) {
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
            fblAdvertDetailPhoto.addView(inflate);
        }
        if (detailPhotos.size()<6){
            final View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_advert_detail_photo, null);
            ImageView ivPhoto = (ImageView) inflate1.findViewById(R.id.iv_photo);
            ImageView ivDel = (ImageView) inflate1.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.GONE);
            inflate1.setClickable(true);
            inflate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Album.startAlbum(ReleaseAdvertActivity.this, ADVERT_DETAIL_PHOTOS, 6 - detailPhotos.size());
                }
            });
            ivPhoto.setImageResource(R.mipmap.icon_tianjian);
            fblAdvertDetailPhoto.addView(inflate1);
        }
    }


    /**
     * Rebuilds the service item CheckBoxes from the list, each tagged with its item id, and
     * appends an untagged "all" box last; submit, addItems and serviceIsAllSel rely on that last
     * position. Checking an item checks the "all" box once every item is checked, and unchecking
     * an item unchecks it.
     */
    private void addServiceItems(List<ServiceItemBean.ItemsBean> list) {
        fblServiceProject.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_items, null);
            // Text and listener are attached only when the inflated root is a CheckBox; the tag
            // and the addView below apply either way.
            if (inflate instanceof CheckBox) {
                ((CheckBox) inflate).setText(list.get(i).getName());
                ((CheckBox) inflate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The item's own state has already changed when this runs, so checking
                            // the last unchecked item makes serviceIsAllSel true.
                            if (serviceIsAllSel()) {
                                ((CheckBox) fblServiceProject.getChildAt(fblServiceProject.getChildCount() - 1)).setChecked(true);
                            }
                        } else {
                            if (!serviceIsAllSel()) {
                                ((CheckBox) fblServiceProject.getChildAt(fblServiceProject.getChildCount() - 1)).setChecked(false);
                            }
                        }
                    }
                });
            }
            inflate.setTag(list.get(i).getId());
            fblServiceProject.addView(inflate);
        }

        // 增加全选选项
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_service_items, null);
        // The "all" box gets no tag, which keeps it out of the ids collected on submit and out of
        // the matching in addItems.
        if (inflate instanceof CheckBox) {
            ((CheckBox) inflate).setText("全部");
            ((CheckBox) inflate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The loops include the "all" box itself; setting a checkbox to the state
                        // it already has does not fire its listener again. Unchecked because one
                        // item was unchecked, it leaves the other items as they are.
                        for (int j = 0; j < fblServiceProject.getChildCount(); j++) {
                            ((CheckBox) fblServiceProject.getChildAt(j)).setChecked(true);
                        }
                    } else if (serviceIsAllSel()) {
                        // This branch runs only when the user unchecks the "all" box directly
                        // while every item is checked, and then clears every item.
                        for (int j = 0; j < fblServiceProject.getChildCount(); j++) {
                            ((CheckBox) fblServiceProject.getChildAt(j)).setChecked(false);
                        }
                    }
                }
            });
        }
        fblServiceProject.addView(inflate);
    }

    /**
     * True when every child except the last ("all") box is checked. With only the "all" box
     * present the loop does not run and the result is true; with no children it is false.
     */
    private boolean serviceIsAllSel() {
        if (fblServiceProject.getChildCount() >= 1) {
            for (int j = 0; j < fblServiceProject.getChildCount() - 1; j++) {
                if (!((CheckBox) fblServiceProject.getChildAt(j)).isChecked()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
