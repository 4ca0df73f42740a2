/*
 * Shows a read-only profile of another shop whose id arrives in the intent extra "shopId".
 * getExras stores that id, and findView sets the title and requests the shop record. The success
 * callback fills the views. It decodes JSON objects that map ids to display names for category,
 * unit and area, and stores the shop's category in selTypeCate and its chosen item ids in
 * selItemsId. It then calls getItems, which requests that category's service items.
 * addServiceItems shows them as disabled check boxes, checked when their id is in selItemsId.
 */
package com.raldeno.workershome.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceItemBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
查看其他商家信息
 */
public class OtherShopDetailActivity extends BaseActivity {


    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.tv_shop_number)
    TextView tvShopNumber;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    /**
     * Null until getExras runs; getShopDetail shows a toast instead of querying while it is null.
     */
    private String shopId;
    @BindView(R.id.ll_shop_scale)
    LinearLayout llShopScale;
    @BindView(R.id.rb_true_dtd)
    RadioButton rbTrueDtd;
    @BindView(R.id.rb_false_dtd)
    RadioButton rbFalseDtd;
    @BindView(R.id.rg_door_to_door)
    RadioGroup rgDoorToDoor;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.tv_max_price)
    TextView tvMaxPrice;
    @BindView(R.id.fbl_service_project)
    FlexboxLayout fblServiceProject;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_loactin_address)
    TextView tvLoactinAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_show_phone)
    LinearLayout llShowPhone;
    /**
     * Built from the shop response; getItems reads its id, so getItems must not run before this is
     * set.
     */
    private ServiceCateBean.CateBean selTypeCate;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    /**
     * Keys of the shop's items JSON object; addServiceItems checks the box of each item whose id
     * appears here.
     */
    private ArrayList<String> selItemsId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_shop_detail);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("商家信息");
        // Needs shopId to have been read by getExras already; otherwise only the failure toast
        // appears.
        getShopDetail();
    }

    private void getShopDetail() {
        if (!isNull(shopId)) {
            WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(mContext);
            workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker worker, RaldenoNetTask task, BaseBean result) {
                    // Only error code "1" counts as success; any other code shows a failure toast
                    // and leaves the views as laid out.
                    if ("1".equals(result.getErrorCode())) {
                        ShopInfoBean shopInfoBean = (ShopInfoBean) result.getInfo();
                        ShopInfoBean.ShopBean shopBean = shopInfoBean.getShop();
                        // Type "1" shows the first label and hides the scale row; any other type
                        // shows the second label and reveals the row with the person count.
                        tvShopType.setText(shopBean.getTypes().equals("1") ? "个人" : "个体户");
                        if (!shopBean.getTypes().equals("1")) {
                            llShopScale.setVisibility(View.VISIBLE);
                            tvShopNumber.setText(shopBean.getPerson());
                        } else {
                            llShopScale.setVisibility(View.GONE);
                        }
                        String catinfo = shopBean.getCatinfo();
                        // catinfo is a JSON object from category id to name, and the shop's
                        // category id picks the name; for example {"3":"Plumbing"} with category
                        // "3" shows Plumbing, and a missing key shows empty text.
                        Map<String, String> catMap = (Map<String, String>) JSON.parse(catinfo);
                        String category = catMap.get(shopBean.getCategory());
                        tvServiceType.setText(category);
                        // Rebuilt as a CateBean so getItems can request the service items of this
                        // category id.
                        selTypeCate = new ServiceCateBean.CateBean();
                        selTypeCate.setId(shopBean.getCategory());
                        selTypeCate.setName(category);
                        selTypeCate.setCash(shopBean.getCash());
                        // Appending "" turns the cash value into its text form before display.
                        tvBond.setText(shopBean.getCash()+"");
                        // unitinfo maps unit ids to names in the same way as catinfo.
                        Map<String, String> map = (Map<String, String>) JSON.parse(shopBean.getUnitinfo());
                        tvUnit.setText(map.get(shopBean.getUnit()));
                        tvMinPrice.setText(shopBean.getMin_cash());
                        tvMaxPrice.setText(shopBean.getMax_cash());
                        // Only "0" checks the no button; any other value, null included, checks
                        // the yes button.
                        if ("0".equals(shopBean.getIs_door())) {
                            rbFalseDtd.setChecked(true);
                            rbTrueDtd.setChecked(false);
                        } else {
                            rbTrueDtd.setChecked(true);
                            rbFalseDtd.setChecked(false);
                        }
                        // An empty list can arrive as "[]", a JSON array that would not cast to a
                        // Map, so such values are skipped and selItemsId stays unchanged.
                        if (!isNull(shopBean.getItems()) && !"[]".equals(shopBean.getItems())) {
                            Map<String, String> selItemsMap = (Map<String, String>) JSON.parse(shopBean.getItems());
                            selItemsId.addAll(selItemsMap.keySet());
                        }
                        // Called only after selTypeCate and selItemsId are filled, because the
                        // item request needs the category id and the check states need the ids.
                        getItems();
                        tvDescribe.setText(shopBean.getMemo());
                        // A single areas map resolves the province, city and district ids to their
                        // names.
                        Map<String, String> areasMap = (Map<String, String>) JSON.parse(shopBean.getAreas());
                        tvProvince.setText(areasMap.get(shopBean.getProvince_id()));
                        tvCity.setText(areasMap.get(shopBean.getCity_id()));
                        tvArea.setText(areasMap.get(shopBean.getDist_id()));
                        tvLoactinAddress.setText(shopBean.getLocation());
                        tvAddress.setText(shopBean.getAddress());
                        tvShopName.setText(shopBean.getShop_name());
                        tvLegalPerson.setText(shopBean.getLaw_name());
                        tvPhone.setText(shopBean.getPhone());
                    } else {
                        ToastUtil.showShortToast(mContext, "获取商家信息失败");
                    }
                }
            });
            workersHomeNetwork.shop(shopId);
        } else {
            ToastUtil.showLongToast(mContext, "商家id获取失败");
        }
    }

    @Override
    protected void getExras() {
        shopId = getIntent().getStringExtra("shopId");

    }

    @Override
    protected void setListener() {

    }

    /*
    获取服务项目
     */
    private void getItems() {
        // Uses the context from ContextUtil for the request rather than the activity's mContext.
        WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(ContextUtil.getContext());
        workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(ContextUtil.getContext()) {

            @Override
            public void onSuccess(RaldenoNetWorker worker, RaldenoNetTask task, BaseBean result) {
                // The result info is cast straight to ServiceItemBean and its item list is handed
                // on for display.
                ServiceItemBean serviceItemBean = (ServiceItemBean) result.getInfo();
                addServiceItems(serviceItemBean.getItems());
            }
        });
        workersHomeNetwork.items(selTypeCate.getId());
    }

    private void addServiceItems(List<ServiceItemBean.ItemsBean> items) {
        // Clears earlier boxes, so a repeated response replaces the list rather than adding to it.
        fblServiceProject.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Inflated without a parent; each view is tagged with its item so the item can be read
            // back from the view.
            View view = LayoutInflater.from(ContextUtil.getContext()).inflate(R.layout.item_service_items, null);
            view.setTag(items.get(i));
            // Only a root that is a CheckBox is filled in; any other root is added as inflated.
            if (view instanceof CheckBox) {
                // Check states are set only when some ids were selected; otherwise each box keeps
                // its layout default.
                if (selItemsId != null && selItemsId.size() > 0) {
                    ((CheckBox) view).setChecked(selItemsId.contains(items.get(i).getId()));
                }
                ((CheckBox) view).setText(items.get(i).getName());
                // Disabled so the read-only page cannot change the selection.
                view.setEnabled(false);
            }
            fblServiceProject.addView(view);
        }
    }
}
