/*
 * Drives the open-a-shop form in one of three modes: apply for a new shop (IS_APPLY), edit an
 * existing one (IS_MODIFY), or view it (IS_SHOP). findView reads the mode and any existing shop
 * from the host ApplyShopActivity, and modifyForStatus sets what is visible and enabled before
 * showShopMsg fills the fields. The user picks province, city, district, map location, category,
 * items, unit and photos; each photo is uploaded at once and the returned server path is kept in a
 * field. submit checks every field, sends shopCreate, and either opens the payment screen or
 * reloads the shop. A PayReceiver broadcast after payment and a successful edit both switch to
 * IS_SHOP and fetch the shop again.
 */
package com.raldeno.workershome.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.WorkersHomeApplication;
import com.raldeno.workershome.activity.ApplyShopActivity;
import com.raldeno.workershome.activity.LocationCityActivity;
import com.raldeno.workershome.adapter.ServiceTypePopuAdapter;
import com.raldeno.workershome.adapter.ServiceUnitTypePopuAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceItemBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.bean.TokenBean;
import com.raldeno.workershome.bean.UnitBean;
import com.raldeno.workershome.network.DemoConfig;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.raldeno.workershome.receiver.PayReceiver;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.raldeno.workershome.utils.PopupWindowUtils;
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

/**
 * 申请开店
 */

public class ApplyShopFragment extends BaseFragment {
    /**
     * Request codes given to Album.startAlbum and startActivityForResult; onActivityResult
     * switches on them to decide which field and preview a result belongs to, so each must stay
     * distinct.
     */
    private static final int FRONT_PHOTO = 0;
    private static final int BACK_FHOTO = 1;
    private static final int ACATAR_PHOTO = 2;
    private static final int PROJECT_PHOTO = 3;
    private static final int LOCATION_ADDRESS = 5;


    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rb_true_dtd)
    RadioButton rbTrueDtd;
    @BindView(R.id.rb_false_dtd)
    RadioButton rbFalseDtd;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_loactin_address)
    TextView tvLoactinAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_number)
    EditText etShopNumber;
    @BindView(R.id.et_legal_person)
    EditText etLegalPerson;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.iv_id_back_photo)
    ImageView ivIdBackPhoto;
    @BindView(R.id.iv_id_front_photo)
    ImageView ivIdFrontPhoto;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_project_photo)
    ImageView ivProjectPhoto;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Holds one CheckBox per service item of the chosen category, followed by a final "全部" (all)
     * box. serviceIsAllSel, submit and the item listeners all treat the last child as that all
     * box.
     */
    @BindView(R.id.fbl_service_project)
    FlexboxLayout fblServiceProject;
    /**
     * Shows the cash value of the selected category, which submit sends to shopCreate.
     */
    @BindView(R.id.tv_bond)
    TextView tvBond;
    /**
     * Shop-scale row; onResume hides it for personal shops, and submit then skips the shop number
     * check.
     */
    @BindView(R.id.ll_shop_scale)
    LinearLayout llShopScale;
    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    /**
     * Audit-state panel; only IS_SHOP shows it, and it switches between the waiting text and the
     * refusal panel.
     */
    @BindView(R.id.fl_apply_state)
    FrameLayout flApplyState;
    @BindView(R.id.tv_apply_refuse_reason)
    TextView tvApplyRefuseReason;
    @BindView(R.id.tv_apply_waiting)
    TextView tvApplyWaiting;
    @BindView(R.id.ll_apply_refuse)
    LinearLayout llApplyRefuse;
    @BindView(R.id.ll_input_phone)
    LinearLayout llInputPhone;
    @BindView(R.id.ll_shop_phone_code)
    LinearLayout llShopPhoneCode;
    @BindView(R.id.ll_show_phone)
    LinearLayout llShowPhone;
    @BindView(R.id.tv_shop_close)
    TextView tvShopClose;
    @BindView(R.id.iv_del_front)
    ImageView ivDelFront;
    @BindView(R.id.iv_del_back)
    ImageView ivDelBack;
    @BindView(R.id.iv_del_avatar)
    ImageView ivDelAvatar;
    @BindView(R.id.iv_del_project)
    ImageView ivDelProject;
    @BindView(R.id.rg_door_to_door)
    RadioGroup rgDoorToDoor;

    /**
     * Door-to-door flag sent to shopCreate as "1" or "0". It is set by the radio group listener
     * and copied from the shop in showShopMsg.
     */
    private String door_to_door = "1";
    /**
     * Chosen service category, null until the user picks one or showShopMsg rebuilds it from the
     * shop. getItems needs its id, and submit sends its id and cash.
     */
    private ServiceCateBean.CateBean selTypeCate;
    private UnitBean.ListBean selUnit;
    /**
     * Kept as a field because the category popup's item listener, created before the popup exists,
     * must dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Ids of the checked service items. showShopMsg fills it from the shop so that addServiceItems
     * can pre-check boxes, a change of category clears it, and submit rebuilds it from the
     * checkboxes before sending.
     */
    private ArrayList<String> selItemsId = new ArrayList<String>();
    /**
     * Server path of the back ID photo (BACK_FHOTO). Like the three paths below it, it comes from
     * the shop or from a finished upload. It stays unchanged while an upload is still running.
     */
    private String f_cardPath;
    /**
     * Server path of the front ID photo (FRONT_PHOTO).
     */
    private String z_cardPath;
    /**
     * Server path of the avatar (ACATAR_PHOTO), required by submit.
     */
    private String shopIcon;
    /**
     * Server path of the project photo (PROJECT_PHOTO); submit sends it even when it is null.
     */
    private String projectPhoto;
    private String phone;
    /**
     * Token returned with a sent SMS code; submit passes it with the code to shopCreate and nulls
     * it when no code is needed.
     */
    private String token1;
    /**
     * Region ids form a chain: choosing a province clears city and district, and choosing a city
     * clears the district, so a child id never belongs to an earlier parent.
     */
    private String province_id;
    private String city_id;
    private String dist_id;
    /**
     * Chosen map location. It comes from LocationCityActivity or is rebuilt from the shop's
     * coordinates. Choosing a new province or city clears it, and submit sends its longitude,
     * latitude and title.
     */
    private PoiItem poi;
    private boolean isApply;
    /**
     * Existing shop, or null when there is none. It comes from the activity first and is replaced
     * by every successful shop() call.
     */
    private ShopInfoBean.ShopBean shop;
    /**
     * Screen modes held in status.
     */
    public static final int IS_APPLY = 11;
    public static final int IS_MODIFY = 12;
    public static final int IS_SHOP = 13;
    /**
     * Current mode. modifyForStatus, setEnabled, addServiceItems and submit all branch on it, so
     * set it before calling modifyForStatus or shop().
     */
    private int status;
    /**
     * Read from the activity on each onResume. It decides whether the shop number is needed and
     * whether shopCreate gets type "1" or "2".
     */
    private boolean persionShop;
    /**
     * Listens for the payment broadcast. It is registered in onCreate and unregistered in
     * onDestroy, and the two calls must stay paired.
     */
    private PayReceiver receiver;

    /**
     * Registers the payment receiver for the lifetime of the fragment. After paying, payResult
     * switches to IS_SHOP and reloads the shop from the server, so the form becomes the read-only
     * view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_apply_shop);
        IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
        receiver = new PayReceiver() {
            @Override
            public void payResult() {
                status = IS_SHOP;
                shop();
            }
        };
        getContext().registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters the receiver added in onCreate; without this the context would keep a receiver
     * whose callbacks touch a dead fragment.
     */
    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Casts the host to ApplyShopActivity, so this fragment only works inside that activity. Mode
     * and shop must be known before modifyForStatus, because both visibility and the filled fields
     * depend on them.
     */
    @Override
    protected void findView() {
        isApply = ((ApplyShopActivity) getActivity()).isApply();
        if (isApply) {
            status = IS_APPLY;
        } else {
            status = IS_SHOP;
        }
        shop = ((ApplyShopActivity) getActivity()).getShop();
        modifyForStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is cancelled here and in onDestroyView so onTick never writes to
        // btnGetCode after the views are gone. The button is given back here, so that a user who
        // comes back can ask for a new code.
        timer.cancel();
        timer.onFinish();
    }

    @Override
    public void onDestroyView() {
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Copies the shop into the form. The server stores names as JSON objects that map ids to names
     * (catinfo, unitinfo, items, areas); each is parsed with JSON.parse and looked up by the
     * shop's id. For example, a catinfo of {"3":"A"} with category "3" shows "A". Does nothing
     * when shop is null.
     */
    private void showShopMsg() {
        if (shop != null) {
            // Types "1" shows 个人 (personal), any other value shows 个体户; only the second kind has a
            // shop number to show.
            tvShopType.setText(shop.getTypes().equals("1") ? "个人" : "个体户");
            if (!shop.getTypes().equals("1")) {
                etShopNumber.setText(shop.getPerson());
            }
            String catinfo = shop.getCatinfo();
            Map<String, String> parse = (Map) JSON.parse(catinfo);
            String s = parse.get(shop.getCategory());
            tvServiceType.setText(s);
            // Rebuilds the selected category and unit from the shop so that submit and getItems
            // have an id and cash without the user choosing again.
            selTypeCate = new ServiceCateBean.CateBean();
            selTypeCate.setId(shop.getCategory());
            selTypeCate.setName(s);
            selTypeCate.setCash(shop.getCash());
            tvBond.setText(shop.getCash() + "");

            Map<String, String> unitInfo = (Map) JSON.parse(shop.getUnitinfo());
            tvUnit.setText(unitInfo.get(shop.getUnit()));
            selUnit = new UnitBean.ListBean();
            selUnit.setName(unitInfo.get(shop.getUnit()));
            selUnit.setId(shop.getUnit());
            // Drops the last three characters of the stored price, so a value such as "150.00"
            // shows as "150". The length check keeps short values from making substring fail.
            if (!isNull(shop.getMin_cash()) && shop.getMin_cash().length() > 3) {
                etMinPrice.setText(shop.getMin_cash().substring(0, shop.getMin_cash().length() - 3));
            }
            if (!isNull(shop.getMax_cash()) && shop.getMax_cash().length() > 3) {
                etMaxPrice.setText(shop.getMax_cash().substring(0, shop.getMax_cash().length() - 3));
            }
            // Only "0" checks the "no" button; any other value, including null, checks "yes". The
            // raw value is then copied into door_to_door.
            if ("0".equals(shop.getIs_door())) {
                rbFalseDtd.setChecked(true);
                rbTrueDtd.setChecked(false);
            } else {
                rbTrueDtd.setChecked(true);
                rbFalseDtd.setChecked(false);
            }
            door_to_door = shop.getIs_door();


            // "[]" is skipped because JSON.parse returns an array for it, which cannot be cast to
            // Map.
            if (!isNull(shop.getItems()) && !"[]".equals(shop.getItems())) {
                Map<String, String> items = (Map) JSON.parse(shop.getItems());
                selItemsId.addAll(items.keySet());
            }
            // selItemsId must be filled before this call, because addServiceItems pre-checks boxes
            // from it when the items arrive.
            getItems();
            etDescribe.setText(shop.getMemo());
            Map<String, String> areas = (Map) JSON.parse(shop.getAreas());
            tvProvince.setText(areas.get(shop.getProvince_id()));
            tvCity.setText(areas.get(shop.getCity_id()));
            tvArea.setText(areas.get(shop.getDist_id()));

            province_id = shop.getProvince_id();
            city_id = shop.getCity_id();
            dist_id = shop.getDist_id();
            tvLoactinAddress.setText(shop.getLocation());
            // Rebuilds the location from slat and slng, latitude first, with the location text as
            // both title and snippet. parseDouble throws if either value is null or not a number.
            poi = new PoiItem("1", new LatLonPoint(Double.parseDouble(shop.getSlat()), Double.parseDouble(shop.getSlng())),
                    shop.getLocation(), shop.getLocation());
            etAddress.setText(shop.getAddress());
            etShopName.setText(shop.getShop_name());
            etLegalPerson.setText(shop.getLaw_name());
            etId.setText(shop.getCardid());

            // Keeps the existing server paths so that an edit passes the image checks in submit
            // without uploading again.
            z_cardPath = shop.getZ_card();
            f_cardPath = shop.getF_card();
            shopIcon = shop.getIcon();
            projectPhoto = shop.getService();
            loadImage(z_cardPath, ivIdFrontPhoto);
            loadImage(f_cardPath, ivIdBackPhoto);
            loadImage(shopIcon, ivAvatar);
            loadImage(projectPhoto, ivProjectPhoto);

            // Apply and edit modes show the phone in the editable field; view mode shows it in the
            // plain label.
            if ((status == IS_APPLY) || status == IS_MODIFY) {
                etPhone.setText(shop.getPhone());
            } else {
                tvPhone.setText(shop.getPhone());
            }
            // For a refused audit ("2"), audit_person is shown as the refusal text.
            if (shop.getAudit_status().equals("2")) {
                tvApplyRefuseReason.setText(shop.getAudit_person());
            }
        }
    }

    /**
     * Loads a remote image into iv at a requested size of 1000 by 1000. An empty path is skipped,
     * and a path that is not a valid URL is only logged, so the view keeps its current image.
     */
    private void loadImage(String path, ImageView iv) {
        if (!isNull(path)) {
            try {
                imageWorker.loadImage(new ImageTask(iv, new URL(path),
                        WorkersHomeApplication.mContext, new ImageTask.Size(1000, 1000)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets visibility per mode, then always calls showShopMsg, so every change of mode fills the
     * form from shop again and drops unsaved edits. setEnabled runs here before the item boxes
     * exist; addServiceItems calls it again once getItems returns.
     */
    private void modifyForStatus() {
        switch (status) {
            case IS_APPLY:
                llShopType.setVisibility(View.GONE);
                btnGetCode.setVisibility(View.VISIBLE);
                llShopPhoneCode.setVisibility(View.VISIBLE);
                setEnabled(true);
                llShowPhone.setVisibility(View.GONE);
                llInputPhone.setVisibility(View.VISIBLE);
                flApplyState.setVisibility(View.GONE);
                tvShopClose.setVisibility(View.GONE);
                break;
            // Leaves llShopType and llShopPhoneCode as the previous mode set them; this mode is
            // reached from IS_SHOP through submit.
            case IS_MODIFY:
                setEnabled(true);
                tvShopClose.setVisibility(View.GONE);
                flApplyState.setVisibility(View.GONE);
                llShowPhone.setVisibility(View.GONE);
                btnGetCode.setVisibility(View.VISIBLE);
                llInputPhone.setVisibility(View.VISIBLE);
                btnSubmit.setText("完成");
                break;
            // View mode locks every input and hides the code button. The inner switch then sets
            // the audit panel and the submit button for each audit status; any value other than
            // "0", "1" or "2" leaves them as they were.
            case IS_SHOP:
                llShopType.setVisibility(View.VISIBLE);
                btnGetCode.setVisibility(View.GONE);
                llShowPhone.setVisibility(View.VISIBLE);
                llInputPhone.setVisibility(View.GONE);
                flApplyState.setVisibility(View.VISIBLE);
                setEnabled(false);
                if (shop != null) {
                    switch (shop.getAudit_status()) {
                        // Waiting for audit: there is nothing to edit, so the submit button is
                        // hidden and only the waiting text shows.
                        case "0":
                            tvShopClose.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.GONE);
                            tvApplyWaiting.setVisibility(View.VISIBLE);
                            llApplyRefuse.setVisibility(View.GONE);
                            break;
                        // Approved: statu "0" shows a closed label without the switch icon and
                        // hides editing. Any other statu shows "关闭店铺" with the switch icon and
                        // turns submit into the edit entry.
                        case "1":
                            flApplyState.setVisibility(View.GONE);
                            tvShopClose.setVisibility(View.VISIBLE);
                            btnSubmit.setText("修改商铺信息");
                            if (shop.getStatu().equals("0")) {
                                btnSubmit.setVisibility(View.GONE);
                                tvShopClose.setText("店铺已关闭");
                                tvShopClose.setCompoundDrawables(null, null, null, null);
                            } else {
                                btnSubmit.setVisibility(View.VISIBLE);
                                tvShopClose.setText("关闭店铺");
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_kaiguan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvShopClose.setCompoundDrawables(null, null, drawable, null);
                            }

                            break;
                        // Refused: shows the refusal panel and lets submit switch to edit mode.
                        case "2":
                            tvShopClose.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("修改");
                            tvApplyWaiting.setVisibility(View.GONE);
                            llApplyRefuse.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
        }
        showShopMsg();
    }

    /**
     * Read on every resume because the host activity may change the personal/business choice while
     * this fragment is in the background.
     */
    @Override
    public void onResume() {
        persionShop = ((ApplyShopActivity) getActivity()).isPersionShop();
        if (persionShop) {
            llShopScale.setVisibility(View.GONE);
        } else {
            llShopScale.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Live length checks show an error but do not cut the text. submit checks the same limits
     * (500, 10, 20 and 10 characters) before sending, so change both places together.
     */
    @Override
    protected void setListener() {
        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 500) {
                    etDescribe.requestFocus();
                    etDescribe.setError("您输入字数过多！");
                }
            }
        });
        etShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 10) {
                    etShopName.requestFocus();
                    etShopName.setError("您输入字数过多！");
                }
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 20) {
                    etAddress.requestFocus();
                    etAddress.setError("您输入字数过多！");
                }
            }
        });
        etLegalPerson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 10) {
                    etLegalPerson.requestFocus();
                    etLegalPerson.setError("您输入字数过多！");
                }
            }
        });

        // Maps the checked button to "1" or "0". setChecked in showShopMsg can fire this too, and
        // the same value is written again right after.
        rgDoorToDoor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_true_dtd:
                        door_to_door = "1";
                        break;
                    case R.id.rb_false_dtd:
                        door_to_door = "0";
                        break;
                }
            }
        });
    }

    /**
     * One ButterKnife click handler for all tappable views; disabled views get no clicks, so
     * setEnabled also decides which of these cases can run.
     */
    @OnClick(
            {R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.tv_loactin_address, R.id.iv_avatar, R.id.btn_get_code,
                    R.id.tv_service_type, R.id.tv_unit, R.id.btn_submit, R.id.tv_shop_close,
                    R.id.iv_id_front_photo, R.id.iv_id_back_photo, R.id.iv_project_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                choseProvince();
                break;
            case R.id.tv_city:
                choseCity();
                break;
            case R.id.tv_area:
                choseArea();
                break;
            case R.id.tv_loactin_address:
                choseLocationAddress();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.tv_service_type:
                // Fetches categories again on every tap and shows them in a drop-down under the
                // field once they arrive.
                WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        final ServiceCateBean info = (ServiceCateBean) baseBean.getInfo();
                        PopupWindowUtils utils = new PopupWindowUtils(getContext());
                        final ServiceTypePopuAdapter popuWindAdapter = new ServiceTypePopuAdapter(info.getCate());
                        popupWindow = utils.creatRecycleviewPop(popuWindAdapter);
                        popuWindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Picking a different category clears the chosen item ids, because
                                // they belong to the old category. The first pick (selTypeCate
                                // null) and picking the same category keep them.
                                if (selTypeCate != null
                                        && !selTypeCate.getId().equals(info.getCate().get(position).getId())) {
                                    selItemsId.clear();
                                }
                                selTypeCate = info.getCate().get(position);
                                tvServiceType.setText(selTypeCate.getName());
                                tvBond.setText(selTypeCate.getCash() + "元");
                                popupWindow.dismiss();
                                getItems();
                            }
                        });
                        popupWindow.showAsDropDown(tvServiceType);
                    }
                });
                network.cate();
                break;
            case R.id.tv_unit:
                chosUnit();
                break;
            // Only an open shop (statu not "0") can be closed. Confirming calls closeShop, and on
            // success the dialog is dismissed and the whole activity finishes; cancel just closes
            // the dialog.
            case R.id.tv_shop_close:
                if (!shop.getStatu().equals("0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
                    final AlertDialog dialog = builder.create();
                    builder.setView(inflate);
                    dialog.setView(inflate);
                    inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
                            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                                @Override
                                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                    ToastUtil.showShortToast(getContext(), "关闭商店成功");
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                            network.closeShop();
                        }
                    });
                    inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            // Each image view starts the album with its own request code, and onActivityResult
            // routes the result back by that code.
            case R.id.iv_id_front_photo:
                chosIdPhoto(FRONT_PHOTO);
                break;
            case R.id.iv_id_back_photo:
                chosIdPhoto(BACK_FHOTO);
                break;
            case R.id.iv_avatar:
                chosIdPhoto(ACATAR_PHOTO);
                break;
            case R.id.iv_project_photo:
                chosIdPhoto(PROJECT_PHOTO);
                break;

        }
    }

    /**
     * Fetches the shop again and redraws through modifyForStatus. Callers set status first; the
     * receiver and the edit success path both set IS_SHOP.
     */
    private void shop() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                shop = info.getShop();
                modifyForStatus();
            }
        });
        network.shop();
    }

    /**
     * Loads the items of the selected category and rebuilds the checkboxes. selTypeCate must be
     * non-null here, since its id is read before the request is sent.
     */
    private void getItems() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                ServiceItemBean info = (ServiceItemBean) baseBean.getInfo();
                addServiceItems(info.getItems());
            }
        });
        network.items(selTypeCate.getId());
    }

    /**
     * Rebuilds all checkboxes: one per item, tagged with its ItemsBean so submit can read the id
     * back, then the all box last. Each child is cast to CheckBox, so item_service_items must
     * inflate to a CheckBox root. Item listeners keep the all box in step: checking the last
     * unchecked item checks it, and unchecking any item unchecks it.
     */
    private void addServiceItems(List<ServiceItemBean.ItemsBean> items) {
        fblServiceProject.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_service_items, null);
            inflate.setTag(items.get(i));
            if (inflate instanceof CheckBox) {
                // Boxes are pre-checked only when there are saved ids; an empty list leaves all
                // items unchecked.
                if (selItemsId != null && selItemsId.size() > 0) {
                    ((CheckBox) inflate).setChecked(selItemsId.contains(items.get(i).getId()));
                }
                ((CheckBox) inflate).setText(items.get(i).getName());
                ((CheckBox) inflate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            if (serviceIsAllSel()) {
                                ((CheckBox) fblServiceProject.getChildAt(fblServiceProject.getChildCount() - 1))
                                        .setChecked(true);
                            }
                        } else {
                            if (!serviceIsAllSel()) {
                                ((CheckBox) fblServiceProject.getChildAt(fblServiceProject.getChildCount() - 1))
                                        .setChecked(false);
                            }
                        }
                    }
                });
            }
            fblServiceProject.addView(inflate);
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_service_items, null);
        if (inflate instanceof CheckBox) {
            ((CheckBox) inflate).setText("全部");
            // Compares counts, not ids: with 3 items and 3 saved ids the all box starts checked.
            // With 0 items and an empty list it is also checked.
            if (selItemsId.size() == items.size()) {
                ((CheckBox) inflate).setChecked(true);
            }
            ((CheckBox) inflate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking the all box checks every child, itself included, and each item's
                    // listener then runs with isChecked true.
                    if (isChecked) {
                        for (int i = 0; i < fblServiceProject.getChildCount(); i++) {
                            ((CheckBox) fblServiceProject.getChildAt(i)).setChecked(true);
                        }
                    } else if (serviceIsAllSel()) {
                        // Unchecking "all" itself (every item still checked) clears only enabled
                        // boxes; items locked by an approved shop stay checked. When an item was
                        // unchecked, which unchecks "all", the other items keep their state.
                        for (int i = 0; i < fblServiceProject.getChildCount(); i++) {
                            CheckBox childAt = (CheckBox) fblServiceProject.getChildAt(i);
                            if (childAt.isEnabled()) {
                                childAt.setChecked(false);
                            }
                        }
                    }
                }
            });
        }
        fblServiceProject.addView(inflate);
        // Applies the mode again now that the boxes exist, so view mode disables them and an
        // approved shop locks its checked items.
        switch (status) {
            case IS_APPLY:
                setEnabled(true);
                break;
            case IS_MODIFY:
                setEnabled(true);
                break;
            case IS_SHOP:
                setEnabled(false);
                break;
        }
    }

    /**
     * True when every child except the last (the all box) is checked. With 3 items checked plus
     * the all box it returns true; with one item unchecked it returns false. An empty layout gives
     * false, and a layout holding only the all box gives true, because the loop never runs.
     */
    private boolean serviceIsAllSel() {
        if (fblServiceProject.getChildCount() >= 1) {
            for (int i = 0; i < fblServiceProject.getChildCount() - 1; i++) {
                if (!((CheckBox) fblServiceProject.getChildAt(i)).isChecked()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * In apply or edit mode the fields are checked in a fixed order, and the first failure shows
     * its message and returns, so the order decides which error the user sees. In view mode the
     * button only switches to edit mode.
     */
    private void submit() {
        switch (status) {
            case IS_APPLY:
            case IS_MODIFY:
                if (selTypeCate == null) {
                    ToastUtil.showShortToast(getContext(), "请选择服务类型");
                    return;
                }
                if (selUnit == null) {
                    ToastUtil.showShortToast(getContext(), "请选择价格单位");
                    return;
                }

                String minPrice = etMinPrice.getText().toString().trim();
                // Only an empty value or the exact text "0" is rejected; any other text is sent as
                // typed.
                if (isNull(minPrice) || minPrice.equals("0")) {
                    etMinPrice.requestFocus();
                    etMinPrice.setError("请输入最低价格");
                    return;
                }
                String maxPrice = etMaxPrice.getText().toString().trim();
                if (isNull(maxPrice) || maxPrice.equals("0")) {
                    etMaxPrice.requestFocus();
                    etMaxPrice.setError("请输入最高价格");
                    return;
                }

                // Rebuilt from the boxes, skipping the last child (the all box), so the ids sent
                // always match what is checked on screen.
                selItemsId.clear();
                //服务项目
                for (int i = 0; i < fblServiceProject.getChildCount() - 1; i++) {
                    CheckBox childAt = (CheckBox) fblServiceProject.getChildAt(i);
                    if (childAt.isChecked()) {
                        selItemsId.add(((ServiceItemBean.ItemsBean) childAt.getTag()).getId());
                    }
                }
                if (selItemsId.size() == 0) {
                    ToastUtil.showShortToast(getContext(), "请选择服务项目");
                    return;
                }

                String des = etDescribe.getText().toString().trim();
                if (isNull(des)) {
                    etDescribe.requestFocus();
                    etDescribe.setError("请输入广告的具体描述");
                    return;
                }
                if (des.length() > 500) {
                    etDescribe.requestFocus();
                    etDescribe.setError("您输入字数过多");
                    return;
                }

                if (isNull(province_id)) {
                    ToastUtil.showShortToast(getContext(), "请选择店铺所在的省");
                    return;
                }
                if (isNull(city_id)) {
                    ToastUtil.showShortToast(getContext(), "请选择店铺所在的市");
                    return;
                }
                if (isNull(dist_id)) {
                    ToastUtil.showShortToast(getContext(), "请选择店铺所在的区/县");
                    return;
                }
                if (poi == null) {
                    ToastUtil.showShortToast(getContext(), "请选择店铺所在的定位位置");
                    return;
                }
                String address = etAddress.getText().toString().trim();
                if (isNull(address)) {
                    etAddress.requestFocus();
                    etAddress.setError("请输入店铺的具体位置");
                    return;
                }
                if (address.length() > 20) {
                    etAddress.requestFocus();
                    etAddress.setError("您输入字数过多！");
                    return;
                }

                String shopName = etShopName.getText().toString().trim();
                if (isNull(shopName)) {
                    etShopName.requestFocus();
                    etShopName.setError("请输入店铺名称");
                    return;
                }
                if (shopName.length() > 10) {
                    etShopName.requestFocus();
                    etShopName.setError("您输入字数过多！");
                    return;
                }

                String shopNumber = null;
                // Personal shops send a null shop number; other shops must enter one that is
                // neither empty nor "0".
                if (!persionShop) {
                    shopNumber = etShopNumber.getText().toString().trim();
                    if (isNull(shopNumber) || shopNumber.equals("0")) {
                        etShopNumber.requestFocus();
                        etShopNumber.setError("请输入店铺规模");
                        return;
                    }
                }

                String legalPerson = etLegalPerson.getText().toString().trim();
                if (isNull(legalPerson)) {
                    etLegalPerson.requestFocus();
                    etLegalPerson.setError("请输入店铺法定责任人");
                    return;
                }
                if (legalPerson.length() > 10) {
                    etLegalPerson.requestFocus();
                    etLegalPerson.setError("您输入字数过多！");
                    return;
                }
                String id = etId.getText().toString().trim();
                if (isNull(id)) {
                    etId.requestFocus();
                    etId.setError("请输入身份证号");
                    return;
                }
                // Accepts 15 or 18 characters: 14 or 17 digits followed by a digit or an X in
                // either case.
                if (!id.matches("^(\\d{14}|\\d{17})(\\d|[xX])$")) {
                    etId.requestFocus();
                    etId.setError("您输入身份证号码有误！");
                    return;
                }

                // Front ID photo, back ID photo and avatar are required; the project photo is not
                // checked. A path is only set after its upload succeeds, so a photo still
                // uploading counts as missing.
                if (isNull(z_cardPath)) {
                    ToastUtil.showShortToast(getContext(), "请选择法人身份证正面照片");
                    return;
                }
                if (isNull(f_cardPath)) {
                    ToastUtil.showShortToast(getContext(), "请选择法人身份证反面照片");
                    return;
                }
                if (isNull(shopIcon)) {
                    ToastUtil.showShortToast(getContext(), "请选择个人头像照");
                    return;
                }

                // Read again here, so the phone typed now is what is sent, not the one used for
                // getCode.
                phone = etPhone.getText().toString().trim();
                if (isNull(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("请输入手机号");
                    return;
                }
                if (!CommonUtil.isPhoneNumber(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号格式错误");
                    return;
                }


                String code = etCode.getText().toString().trim();
                // A code is needed when there is no shop, when the phone differs from the shop's
                // phone, or when the shop's statu is "1". Otherwise code and token1 are set to
                // null and shopCreate gets neither.
                if (shop == null || !shop.getPhone().equals(phone) || (shop != null && shop.getStatu().equals("1"))) {
                    if (isNull(code)) {
                        etCode.requestFocus();
                        etCode.setError("请输入验证码");
                        return;
                    }
                } else {
                    code = null;
                    token1 = null;
                }
                // Both branches send the same shopCreate call, and only errorCode "1" counts as
                // success. A new application then opens ChangePaymentActivity, whose payment
                // broadcast later moves this screen to IS_SHOP; an edit switches to IS_SHOP and
                // reloads right away.
                if (status == IS_APPLY) {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            if (baseBean.getErrorCode().equals("1")) {
                                Intent intent = new Intent(getContext(), ChangePaymentActivity.class);
                                intent.putExtra("isRecharge", false);
                                intent.putExtra("type", "shop");
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        }
                    });
                    // Types is "1" for a personal shop and "2" otherwise. Longitude comes before
                    // latitude in this argument list.
                    network.shopCreate(province_id, city_id, dist_id, selTypeCate.getId(),
                            persionShop ? "1" : "2", address, shopName, legalPerson, z_cardPath, f_cardPath,
                            phone, shopIcon, projectPhoto, door_to_door, selTypeCate.getCash(), minPrice, maxPrice,
                            selUnit.getId(), des, shopNumber, poi.getLatLonPoint().getLongitude() + "",
                            poi.getLatLonPoint().getLatitude() + "", selItemsId, id, poi.getTitle(), token1, code);
                } else {
                    WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            if (baseBean.getErrorCode().equals("1")) {
                                ToastUtil.showShortToast(getContext(), "修改信息成功");
                                status = IS_SHOP;
                                shop();
                            }
                        }
                    });
                    network.shopCreate(province_id, city_id, dist_id, selTypeCate.getId(),
                            persionShop ? "1" : "2", address, shopName, legalPerson, z_cardPath, f_cardPath,
                            phone, shopIcon, projectPhoto, door_to_door, selTypeCate.getCash(), minPrice, maxPrice,
                            selUnit.getId(), des, shopNumber, poi.getLatLonPoint().getLongitude() + "",
                            poi.getLatLonPoint().getLatitude() + "", selItemsId, id, poi.getTitle(), token1, code);
                }
                break;
            // In view mode the submit button is the edit entry; switching to IS_MODIFY enables the
            // inputs and fills the form from shop again.
            case IS_SHOP:
                status = IS_MODIFY;
                modifyForStatus();
                break;
        }
    }

    /**
     * Fetches the units each time and shows them in a drop-down under tvUnit; picking one sets
     * selUnit, which submit requires.
     */
    private void chosUnit() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                final UnitBean info = (UnitBean) baseBean.getInfo();
                PopupWindowUtils utils = new PopupWindowUtils(getContext());
                ServiceUnitTypePopuAdapter adapter = new ServiceUnitTypePopuAdapter(info.getList());
                final PopupWindow popupWindow = utils.creatRecycleviewPop(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selUnit = info.getList().get(position);
                        tvUnit.setText(selUnit.getName());
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAsDropDown(tvUnit);
            }
        });
        network.unit();
    }

    /**
     * Sends an SMS code in two steps: getToken with the phone returns a token, and telCode sends
     * the code with that token. Only errorCode "1" on the second call counts as success; it then
     * stores the returned token in token1 and starts the countdown. Any other result shows the
     * server message.
     */
    private void getCode() {
        phone = etPhone.getText().toString().trim();
        if (isNull(phone)) {
            etPhone.requestFocus();
            etPhone.setError("请输入手机号");
            return;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
            etPhone.requestFocus();
            etPhone.setError("手机号格式错误");
            return;
        }
        // The requests and listeners use the application context instead of the fragment's.
        WorkersHomeNetwork network = new WorkersHomeNetwork(WorkersHomeApplication.mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(WorkersHomeApplication.mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                String token = ((TokenBean) baseBean.getInfo()).getToken();
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if (baseBean.getErrorCode().equals("1")) {
                            ToastUtil.showShortToast(mContext, "验证码发送成功。");
                            token1 = ((TokenBean) baseBean.getInfo()).getToken();
                            timer.start();
                            // When DemoConfig.DEBUG2 is set, the code from the response is shown
                            // in a long toast.
                            if (DemoConfig.DEBUG2) {
                                String code = ((TokenBean) baseBean.getInfo()).getCode();
                                ToastUtil.showLongToast(mContext, code);
                            }
                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                network.telCode(phone, token, "1");
            }
        });
        network.getToken(etPhone.getText().toString());
    }

    /**
     * 60-second countdown with one tick per second. While it runs the button cannot be clicked and
     * shows the seconds left, so 42000 ms shows "42秒". onFinish makes it clickable again and
     * restores the label. It is created as a field so onStop and onDestroyView can always cancel
     * it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetCode.setClickable(true);
            btnGetCode.setText(getString(R.string.get_code));
        }
    };

    /**
     * A district must be chosen first; the city name shown is passed to LocationCityActivity,
     * whose "poi" result comes back under LOCATION_ADDRESS.
     */
    private void choseLocationAddress() {
        if (isNull(dist_id)) {
            ToastUtil.showShortToast(getContext(), "请先选择店铺所在的省市区");
            return;
        }
        Intent intent = new Intent(getContext(), LocationCityActivity.class);
        intent.putExtra("cityName", tvCity.getText().toString());
        startActivityForResult(intent, LOCATION_ADDRESS);
    }

    /**
     * Needs a city. It lists the areas under city_id, and picking one sets dist_id; the chosen
     * location is kept.
     */
    private void choseArea() {
        if (isNull(city_id)) {
            ToastUtil.showShortToast(getContext(), "请先选择店铺所在的市");
            return;
        }
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                final AreasBean info = (AreasBean) baseBean.getInfo();
                DialogUtils utils = new DialogUtils(getContext());
                utils.creatArrayDialog(info.getArea());
                utils.setListener(new DialogUtils.ClickListener() {
                    @Override
                    public void onClickListener(DialogInterface dialog, int which) {
                        AreasBean.AreaBean areaBean = info.getArea().get(which);
                        tvArea.setText(areaBean.getArea_name());
                        dist_id = areaBean.getId();
                        dialog.dismiss();
                    }
                });
            }
        });
        network.areas(null, null, null, city_id);
    }

    /**
     * Needs a province. Picking a city clears the district and the map location, so they must be
     * chosen again for the new city.
     */
    private void choseCity() {
        if (isNull(province_id)) {
            ToastUtil.showShortToast(getContext(), "请先选择店铺所在的省");
            return;
        }
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                final AreasBean info = (AreasBean) baseBean.getInfo();
                DialogUtils utils = new DialogUtils(getContext());
                utils.creatArrayDialog(info.getArea());
                utils.setListener(new DialogUtils.ClickListener() {
                    @Override
                    public void onClickListener(DialogInterface dialog, int which) {
                        AreasBean.AreaBean areaBean = info.getArea().get(which);
                        tvCity.setText(areaBean.getArea_name());
                        city_id = areaBean.getId();
                        dist_id = null;
                        tvArea.setText("请选择");
                        dialog.dismiss();
                        tvLoactinAddress.setText("");
                        tvLoactinAddress.setHint("请选择定位位置");
                        poi = null;
                    }
                });
            }
        });
        network.areas(null, null, null, province_id);
    }

    /**
     * Loads the province list. Picking a province clears city, district and map location, so none
     * of them can still belong to the old province.
     */
    private void choseProvince() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                final AreasBean info = (AreasBean) baseBean.getInfo();
                DialogUtils utils = new DialogUtils(getContext());
                utils.creatArrayDialog(info.getArea());
                utils.setListener(new DialogUtils.ClickListener() {
                    @Override
                    public void onClickListener(DialogInterface dialog, int which) {
                        AreasBean.AreaBean areaBean = info.getArea().get(which);
                        tvProvince.setText(areaBean.getArea_name());
                        province_id = areaBean.getId();
                        city_id = null;
                        tvCity.setText("请选择");
                        dist_id = null;
                        tvArea.setText("请选择");
                        dialog.dismiss();
                        tvLoactinAddress.setText("");
                        tvLoactinAddress.setHint("请选择定位位置");
                        poi = null;
                    }
                });
            }
        });
        network.areas(null, null, "1", null);
    }

    /**
     * Opens the album for one image; requestCode comes back in onActivityResult to pick the target
     * field.
     */
    private void chosIdPhoto(final int requestCode) {
        Album.startAlbum(this, requestCode, 1);
    }

    /**
     * A cancelled pick or missing data is ignored. Each photo case takes the first path,
     * compresses it into the external cache dir, falls back to the original path on IOException,
     * shows it locally at once and uploads it with "shop". The server path is stored only in the
     * upload's onSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FRONT_PHOTO:
                // Assumes the album returned at least one path; get(0) throws on an empty list.
                List<String> pathList = Album.parseResult(data);
                String frontPhoto = pathList.get(0);
                try {
                    frontPhoto = ImageUtil.compressPictureDepthWithSaveDir(pathList.get(0), 30000, 1024, 100,
                            WorkersHomeApplication.mContext.getExternalCacheDir().getAbsolutePath(),
                            WorkersHomeApplication.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageWorker.loadImage(new ImageTask(ivIdFrontPhoto, frontPhoto, WorkersHomeApplication.mContext));
                WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ImageBean info = (ImageBean) baseBean.getInfo();
                        z_cardPath = info.getImg();
                    }
                });
                network.upLoad(frontPhoto, "shop", "", "");

                break;
            case BACK_FHOTO:
                List<String> pathList1 = Album.parseResult(data);
                String backPhoto = pathList1.get(0);
                try {
                    backPhoto = ImageUtil.compressPictureDepthWithSaveDir(pathList1.get(0), 30000, 1024, 100,
                            WorkersHomeApplication.mContext.getExternalCacheDir().getAbsolutePath(),
                            WorkersHomeApplication.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageWorker.loadImage(new ImageTask(ivIdBackPhoto, backPhoto, WorkersHomeApplication.mContext));
                WorkersHomeNetwork network2 = new WorkersHomeNetwork(getContext());
                network2.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ImageBean info = (ImageBean) baseBean.getInfo();
                        f_cardPath = info.getImg();
                    }
                });
                network2.upLoad(backPhoto, "shop", "", "");
                break;
            case ACATAR_PHOTO:
                List<String> pathList3 = Album.parseResult(data);
                String imagePathBySize = pathList3.get(0);
                try {
                    imagePathBySize = ImageUtil.compressPictureDepthWithSaveDir(pathList3.get(0), 30000, 1024, 100,
                            WorkersHomeApplication.mContext.getExternalCacheDir().getAbsolutePath(),
                            WorkersHomeApplication.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageWorker.loadImage(new ImageTask(ivAvatar, imagePathBySize, WorkersHomeApplication.mContext));
                WorkersHomeNetwork network3 = new WorkersHomeNetwork(getContext());
                network3.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ImageBean info = (ImageBean) baseBean.getInfo();
                        shopIcon = info.getImg();
                    }
                });
                network3.upLoad(imagePathBySize, "shop", "", "");
                break;
            case PROJECT_PHOTO:
                List<String> pathList4 = Album.parseResult(data);
                String proPhoto = pathList4.get(0);
                try {
                    proPhoto = ImageUtil.compressPictureDepthWithSaveDir(pathList4.get(0), 30000, 1024, 100,
                            WorkersHomeApplication.mContext.getExternalCacheDir().getAbsolutePath(),
                            WorkersHomeApplication.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageWorker.loadImage(new ImageTask(ivProjectPhoto, proPhoto, WorkersHomeApplication.mContext));
                WorkersHomeNetwork network4 = new WorkersHomeNetwork(getContext());
                network4.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ImageBean info = (ImageBean) baseBean.getInfo();
                        projectPhoto = info.getImg();
                    }
                });
                network4.upLoad(proPhoto, "shop", "", "");
                break;
            case LOCATION_ADDRESS:
                // A result without "poi" sets poi to null, so submit asks for a location again;
                // the label is only updated when a location came back.
                poi = data.getParcelableExtra("poi");
                if (poi != null) {
                    tvLoactinAddress.setText(poi.getTitle());
                }
                break;
        }
    }

    /**
     * Enables or disables every input for the mode. In IS_MODIFY the category stays locked without
     * its arrow whatever isEnabled is. For an approved shop (audit "1") that is being enabled, the
     * project photo, both ID photos and the ID number stay locked, and so do checked items, while
     * unchecked items can still be added.
     */
    private void setEnabled(boolean isEnabled) {
        if (status == IS_MODIFY) {
            tvServiceType.setEnabled(false);
            tvServiceType.setCompoundDrawables(null, null, null, null);
        } else {
            tvServiceType.setEnabled(isEnabled);
            if (isEnabled) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_xiala_jiantou);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvServiceType.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvServiceType.setCompoundDrawables(null, null, null, null);
            }
        }

        tvUnit.setEnabled(isEnabled);
        etMinPrice.setEnabled(isEnabled);
        etMaxPrice.setEnabled(isEnabled);

        // ViewGroup.setEnabled does not reach the children, so the radio buttons and item
        // checkboxes are enabled one by one further down.
        rgDoorToDoor.setEnabled(isEnabled);
        fblServiceProject.setEnabled(isEnabled);
        etDescribe.setEnabled(isEnabled);
        tvProvince.setEnabled(isEnabled);
        tvCity.setEnabled(isEnabled);
        tvArea.setEnabled(isEnabled);
        tvLoactinAddress.setEnabled(isEnabled);
        etAddress.setEnabled(isEnabled);
        etShopName.setEnabled(isEnabled);
        etShopNumber.setEnabled(isEnabled);
        etLegalPerson.setEnabled(isEnabled);
        etId.setEnabled(isEnabled);
        ivIdBackPhoto.setEnabled(isEnabled);
        ivIdFrontPhoto.setEnabled(isEnabled);
        ivAvatar.setEnabled(isEnabled);
        ivProjectPhoto.setEnabled(isEnabled);
        rbTrueDtd.setEnabled(isEnabled);
        rbFalseDtd.setEnabled(isEnabled);
        // Example: an approved shop with item A checked and item B unchecked gets A disabled and B
        // enabled. The all box follows its own checked state in the same way.
        if (isEnabled && shop != null && shop.getAudit_status().equals("1")) {
            ivProjectPhoto.setEnabled(false);
            ivIdFrontPhoto.setEnabled(false);
            ivIdBackPhoto.setEnabled(false);
            etId.setEnabled(false);
            for (int i = 0; i < fblServiceProject.getChildCount(); i++) {
                View childAt = fblServiceProject.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    if (((CheckBox) childAt).isChecked()) {
                        childAt.setEnabled(false);
                    } else {
                        childAt.setEnabled(true);
                    }
                }
            }
        } else {
            for (int i = 0; i < fblServiceProject.getChildCount(); i++) {
                fblServiceProject.getChildAt(i).setEnabled(isEnabled);
            }
        }

        // The drop-down arrows are shown only while the pickers can be tapped; the same drawable
        // object is shared by all four views.
        if (isEnabled) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_xiala_jiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUnit.setCompoundDrawables(null, null, drawable, null);
            tvProvince.setCompoundDrawables(null, null, drawable, null);
            tvCity.setCompoundDrawables(null, null, drawable, null);
            tvArea.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvUnit.setCompoundDrawables(null, null, null, null);
            tvProvince.setCompoundDrawables(null, null, null, null);
            tvCity.setCompoundDrawables(null, null, null, null);
            tvArea.setCompoundDrawables(null, null, null, null);
        }
    }
}
