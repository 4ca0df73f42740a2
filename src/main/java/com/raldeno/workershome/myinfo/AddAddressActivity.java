/*
 * Lets the user enter a service address and sends it to the server through
 * WorkersHomeNetwork.addAddress. The form starts either empty or filled from an AddresslistBean
 * being edited. getExras reads the ismodify flag and the address from the intent, findView fills
 * the form from them, and setListener wires the save button. Province, city and district are
 * picked in a cascade from server area lists, each level needing the one above it. The map
 * position comes back as a PoiItem from LocationCityActivity, and the three ids plus poi are the
 * shared state the save handler checks before sending.
 */
package com.raldeno.workershome.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.LocationCityActivity;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

/**
 * 新增 修改服务地址
 */
public class AddAddressActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult for LocationCityActivity and matched again in
     * onActivityResult.
     */
    private final int LOCATION_ADDRESS = 10;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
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
    @BindView(R.id.cb_address)
    CheckBox cbAddress;
    private TextView tvRight;
    //省市区id
    private String province_id;
    /**
     * Ids stay null until picked or prefilled. Choosing a higher level sets the lower ones back to
     * null, so a stale child id can't be saved under a new parent.
     */
    private String city_id;
    private String dist_id;
    //定位的地址信息
    private PoiItem poi;
    /**
     * True when the intent asked to edit an existing address. It picks the title and the prefill,
     * and decides whether the save request carries the existing id.
     */
    private boolean ismodify;
    /**
     * The address being edited, read from the intent only when ismodify is true; its id is sent
     * with the save request.
     */
    private AddressBean.AddresslistBean address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate runs, so the bound fields
        // are non-null from then on.
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // Depends on ismodify and address already having been read by getExras; if getExras hasn't
        // run, ismodify is false and the add form is shown.
        if (ismodify) {
            getCommonTitle().setText("修改服务地址");
            if (address != null) {
                tvProvince.setText(address.getPro_name());
                province_id = address.getProvince_id();
                tvCity.setText(address.getCity_name());
                city_id = address.getCity_id();
                tvArea.setText(address.getDist_name());
                dist_id = address.getDist_id();
                tvLoactinAddress.setText(address.getPosition());
                // Rebuilds a PoiItem from the stored coordinates, so an edit can pass the save
                // check without a new map pick. getSlat and getSlng must hold numeric text, or
                // parseDouble throws NumberFormatException.
                poi = new PoiItem("新加", new LatLonPoint(Double.parseDouble(address.getSlat()),
                        Double.parseDouble(address.getSlng())), address.getPosition(), "新增");
                etAddress.setText(address.getAddress());
                etName.setText(address.getContact());
                etPhone.setText(address.getPhone());
                // Only the string "1" counts as default; any other value, including null, leaves
                // the box unchecked.
                if ("1".equals(address.getIs_default())) {
                    cbAddress.setChecked(true);
                } else {
                    cbAddress.setChecked(false);
                }
            }

        } else {
            getCommonTitle().setText("新增服务地址");
        }
        // The right-hand title text acts as the save button. setListener attaches its click
        // handler, so tvRight must be set here first.
        tvRight = getRightTextView();
        tvRight.setText("保存");
    }

    @Override
    protected void getExras() {
        // A missing extra defaults to false, which means add mode.
        ismodify = getIntent().getBooleanExtra("ismodify", false);
        if (ismodify) {
            address = (AddressBean.AddresslistBean) getIntent().getSerializableExtra("address");
        }
    }

    @Override
    protected void setListener() {
        // Validates in a fixed order and stops at the first failure. Missing picks (province,
        // city, district, map position) are reported by toast, while typed fields get an error and
        // focus on that field. A request is sent only when every check passes.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNull(province_id)) {
                    ToastUtil.showShortToast(mContext, "请选择省");
                } else if (isNull(city_id)) {
                    ToastUtil.showShortToast(mContext, "请选择市");
                } else if (isNull(dist_id)) {
                    ToastUtil.showShortToast(mContext, "请选择县/区");
                } else if (poi == null) {
                    ToastUtil.showShortToast(mContext, "请选择定位位置");
                } else {
                    final String address = etAddress.getText().toString().trim();
                    if (isNull(address)) {
                        etAddress.requestFocus();
                        etAddress.setError("请输入具体的地址");
                    } else if (address.length() > 50) {
                        etAddress.requestFocus();
                        etAddress.setError("你输入的字数太多");
                    } else {
                        final String name = etName.getText().toString().trim();
                        if (isNull(name)) {
                            etName.requestFocus();
                            etName.setError("请输入姓名");
                        } else if (name.length() > 10) {
                            etName.requestFocus();
                            etName.setError("你输入的字数太多");
                        } else {
                            final String phone = etPhone.getText().toString().trim();
                            if (isNull(phone)) {
                                etPhone.requestFocus();
                                etPhone.setError("请输入手机号");
                            } else if (!CommonUtil.isPhoneNumber(phone) && !phone.matches("^(0[0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$")) {
                                etPhone.requestFocus();
                                etPhone.setError("你输入的手机号格式不正确");
                            } else {
                                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                    @Override
                                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                        // An errorCode of "1" means the save succeeded and the
                                        // page closes, and AddressManagementActivity reloads its
                                        // list in onResume. Any other code shows the server
                                        // message and keeps the form open.
                                        if ("1".equals(baseBean.getErrorCode())) {
                                            ToastUtil.showShortToast(mContext, "添加地址成功");
                                            finish();
                                        } else {
                                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                        }

                                    }
                                });
                                // Both branches send the same fields, except that editing passes
                                // the existing id first and adding passes null. Longitude is given
                                // before latitude, both turned into strings by concatenation, and
                                // the default flag is "1" or "0" from the checkbox.
                                if (ismodify) {
                                    network.addAddress(AddAddressActivity.this.address.getId(), name, phone, province_id,
                                            tvProvince.getText().toString().trim(), city_id,
                                            tvCity.getText().toString().trim(),
                                            dist_id, tvArea.getText().toString().trim(), address,
                                            poi.getTitle(), poi.getLatLonPoint().getLongitude()
                                                    + "", poi.getLatLonPoint().getLatitude() + "",
                                            cbAddress.isChecked() ? "1" : "0");
                                } else {
                                    network.addAddress(null, name, phone, province_id, tvProvince.getText().toString().trim(),
                                            city_id, tvCity.getText().toString().trim(),
                                            dist_id, tvArea.getText().toString().trim(), address,
                                            poi.getTitle(), poi.getLatLonPoint().getLongitude()
                                                    + "", poi.getLatLonPoint().getLatitude() + "", cbAddress.isChecked() ? "1" : "0");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.tv_loactin_address})
    public void onClick(View view) {
        // Each picker loads its options from the server and shows them in a list dialog. The
        // tapped position indexes the same info.getArea() list that built the dialog.
        switch (view.getId()) {
            case R.id.tv_province:
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        final AreasBean info = (AreasBean) baseBean.getInfo();
                        DialogUtils utils = new DialogUtils(mContext);
                        utils.creatArrayDialog(info.getArea());
                        utils.setListener(new DialogUtils.ClickListener() {
                            @Override
                            public void onClickListener(DialogInterface dialog, int position) {
                                // Picking a province clears the city and district ids and resets
                                // their labels, so the save check forces both to be chosen again.
                                // poi is not cleared here, but picking a new district later clears
                                // it.
                                AreasBean.AreaBean areaBean = info.getArea().get(position);
                                tvProvince.setText(areaBean.getArea_name());
                                province_id = areaBean.getId();
                                city_id = null;
                                tvCity.setText("请选择");
                                dist_id = null;
                                tvArea.setText("请选择");
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // The province list is requested with "1" in the third slot and no parent id. The
                // city and district lists below pass the parent id in the fourth slot instead.
                network.areas(null, null, "1", null);

                break;
            case R.id.tv_city:
                // A city needs a province id first; the district and the map position follow the
                // same chain.
                if (isNull(province_id)) {
                    ToastUtil.showShortToast(mContext, "请先选择省");
                } else {
                    WorkersHomeNetwork network1 = new WorkersHomeNetwork(mContext);
                    network1.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            final AreasBean info = (AreasBean) baseBean.getInfo();
                            DialogUtils utils = new DialogUtils(mContext);
                            utils.creatArrayDialog(info.getArea());
                            utils.setListener(new DialogUtils.ClickListener() {
                                @Override
                                public void onClickListener(DialogInterface dialog, int position) {
                                    AreasBean.AreaBean areaBean = info.getArea().get(position);
                                    tvCity.setText(areaBean.getArea_name());
                                    // A new city drops the district id and poi, since both
                                    // belonged to the old city.
                                    city_id = areaBean.getId();
                                    dist_id = null;
                                    tvArea.setText("请选择");
                                    dialog.dismiss();
                                    tvLoactinAddress.setHint("请选择定位位置");
                                    poi=null;
                                }
                            });
                        }
                    });
                    network1.areas(null, null, null, province_id);

                }
                break;
            case R.id.tv_area:
                if (isNull(city_id)) {
                    ToastUtil.showShortToast(mContext, "请先选择市");
                } else {
                    WorkersHomeNetwork network2 = new WorkersHomeNetwork(mContext);
                    network2.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            final AreasBean info = (AreasBean) baseBean.getInfo();
                            DialogUtils utils = new DialogUtils(mContext);
                            utils.creatArrayDialog(info.getArea());
                            utils.setListener(new DialogUtils.ClickListener() {
                                @Override
                                public void onClickListener(DialogInterface dialog, int position) {
                                    AreasBean.AreaBean areaBean = info.getArea().get(position);
                                    tvArea.setText(areaBean.getArea_name());
                                    // A new district also drops poi, so the map position must be
                                    // picked again before saving.
                                    dist_id = areaBean.getId();
                                    dialog.dismiss();
                                    tvLoactinAddress.setHint("请选择定位位置");
                                    poi=null;
                                }
                            });
                        }
                    });
                    network2.areas(null, null, null, city_id);
                }
                break;
            case R.id.tv_loactin_address:
                if (isNull(dist_id)) {
                    ToastUtil.showShortToast(mContext, "请先选择省市区");
                } else {
                    // The city label text is passed as cityName. The picked PoiItem comes back in
                    // onActivityResult under LOCATION_ADDRESS.
                    Intent intent = new Intent(mContext, LocationCityActivity.class);
                    intent.putExtra("cityName", tvCity.getText().toString());
                    startActivityForResult(intent, LOCATION_ADDRESS);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves poi untouched. On RESULT_OK, poi takes whatever the poi extra
        // holds; if that is null, the label keeps its old text and save stays blocked until a new
        // pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCATION_ADDRESS:
                    poi = data.getParcelableExtra("poi");
                    if (poi != null) {
                        log_e(poi.getLatLonPoint().getLatitude() + ">>>>>>>" + poi.getLatLonPoint().getLongitude());
                        tvLoactinAddress.setText(poi.getTitle());
                    }
                    break;
            }
        }
    }
}
