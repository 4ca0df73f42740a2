/*
 * Books a home service visit, or edits an existing booking, by collecting an address, a time slot
 * and a set of service items and sending them in one order request. getExras decides the mode: an
 * "order" extra puts the screen in edit mode and prefills from it, otherwise a "serviceInfo" extra
 * starts a new booking and findView loads the user's default address. The address and time pickers
 * are separate activities whose results arrive in onActivityResult and are kept in the address and
 * selTime fields. The item checkboxes live in the flexbox and are read back only when the booking
 * button is pressed.
 */
package com.raldeno.workershome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.ServiceInfoBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.myinfo.AddressManagementActivity;
import com.raldeno.workershome.myinfo.MyOrderActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppointmentActivity extends BaseActivity{

    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_appointment_name)
    TextView tvAppointmentName;
    @BindView(R.id.ll_appointment_address)
    LinearLayout llAppointmentAddress;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    /**项目*/
    @BindView(R.id.fbl_appointment_service_project)
    FlexboxLayout  fblAppointmentServiceProject;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;

    /**
     * Rebuilds the item checkboxes from a JSON object string that maps item key to label, tagging
     * each view with its key so the booking button can read it back later. With strItem
     * {"a1":"Wash","a2":"Repair"} and selItems ["a2"], two boxes appear and only the one tagged a2
     * is checked; a null selItems leaves every box unchecked.
     */
    private void addItem(String strItem, @Nullable List<String> selItems) {
        // Cleared first so a repeat call replaces the boxes instead of appending; for a null, "[]"
        // or "{}" input the flexbox is left empty.
        fblAppointmentServiceProject.removeAllViews();
        if (isNull(strItem) || strItem.equals("[]") || strItem.equals("{}"))return;

        Map<String, String> items = (Map<String, String>) JSON.parse(strItem);
        for (Map.Entry<String, String> entry : items.entrySet()){
            // Only an inflated view that is a CheckBox gets text and a checked state; any other
            // root is still added but is skipped when items are collected.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_service_items2, null);
            item.setTag(entry.getKey());
            if (item instanceof CheckBox){
                ((CheckBox) item).setText(entry.getValue());
                item.setEnabled(true);
                if (selItems != null){
                    ((CheckBox) item).setChecked(selItems.contains(entry.getKey()));
                }else {
                    ((CheckBox) item).setChecked(false);
                }
            }
            fblAppointmentServiceProject.addView(item);
        }
    }

    /**
     * Request codes that let onActivityResult tell the address picker's result from the time
     * picker's.
     */
    private static final int ADDRESS =100;
    private static final int SEL_TIME =101;
    private String shopId;
    private ServiceInfoBean.ServiceBean serviceInfo;
    /**
     * Non-null only in edit mode; whether it is set decides the validation, the success message
     * and the orderCreate arguments.
     */
    private OrderInfoBean.OrderBean order;
    /**
     * Chosen or default address; stays null until the picker returns one or getAddress finds a
     * default.
     */
    private AddressBean.AddresslistBean address;
    /**
     * Slot from the time picker; null until one is picked, in which case edit mode sends the
     * order's own times.
     */
    private ServiceTimeBean.ServiceTime selTime;
    private String serviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate so the bound fields are set before any code the
        // base class runs from onCreate; addItem writes into the bound flexbox.
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("预约上门");
        // Edit mode shows the existing order's address and its first time; a new booking instead
        // fetches the user's default address from the server.
        if (order != null){
            tvAppointmentAddress.setText(order.getAddress().getPro_name()+order.getAddress().getCity_name()+
                    order.getAddress().getDist_name()+order.getAddress().getPosition()+order.getAddress().getAddress());
            tvAppointmentName.setText(order.getAddress().getContact()+"   "+order.getAddress().getPhone());
            tvAppointmentTime.setText(order.getTime().get(0));
        }else {
            getAddress();
        }
    }
    @Override
    protected void getExras() {
        serviceId = getIntent().getStringExtra("serviceId");
        shopId = getIntent().getStringExtra("shopId");
        Serializable orderBean = getIntent().getSerializableExtra("order");
        // An order extra means editing, so its service's item list is shown with the order's
        // chosen items checked; without it the serviceInfo extra is read and every item starts
        // unchecked.
        if (orderBean != null){
            order = (OrderInfoBean.OrderBean) orderBean;
            addItem(order.getService().getItem(),order.getItems());
        }else {
            serviceInfo = (ServiceInfoBean.ServiceBean) getIntent().getSerializableExtra("serviceInfo");
            addItem(serviceInfo.getItem(),null);
        }
    }



    @Override
    protected void setListener() {

    }

    @OnClick({R.id.ll_appointment_address,R.id.ll_appointment_time,R.id.btn_appointment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_appointment_address:
                Intent intent = new Intent(mContext, AddressManagementActivity.class);
                // Sends the current address, which may still be null.
                intent.putExtra("isMy",false);
                intent.putExtra("address",address);
                startActivityForResult(intent,ADDRESS);
                break;
            case R.id.ll_appointment_time:
                Intent intent2 = new Intent(mContext, SelTimeActivity.class);
                intent2.putExtra("shopId",shopId);
                // A slot is only sent once one has been chosen.
                if (selTime != null){
                    intent2.putExtra("selTime",selTime);
                }
                startActivityForResult(intent2,SEL_TIME);
                break;
            case R.id.btn_appointment:
                // Only a new booking must have both an address and a time; in edit mode the
                // order's stored values fill any gap.
                if (order == null){
                    if (address == null){
                        ToastUtil.showShortToast(mContext,"请选择服务地址");
                        return;
                    }
                    if (selTime == null){
                        ToastUtil.showShortToast(mContext,"请选择服务时间");
                        return;
                    }
                }
                // times and items are fields reused across clicks, so they are cleared before
                // being rebuilt from the current picks.
                times.clear();
                if (selTime != null){
                    // A chosen slot is sent as one string: its date part and its time joined by a
                    // space.
                    times.add(selTime.getParentTime()+" "+selTime.getTime());
                }
                items.clear();
                // Collects the tag key of each checked CheckBox in the flexbox; at least one is
                // required in either mode.
                for(int i=0;i<fblAppointmentServiceProject.getChildCount();i++){
                    View item = fblAppointmentServiceProject.getChildAt(i);
                    if (item instanceof CheckBox && ((CheckBox) item).isChecked()){
                        items.add((String) item.getTag());
                    }
                }
                if (items.size()==0){
                    ToastUtil.showShortToast(mContext,"请选择服务项目");
                    return;
                }

                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
                    @Override
                    public void onSuccess(RaldenoNetWorker worker, RaldenoNetTask task, BaseBean input) {
                        // Only error code "1" counts as success; any other code leaves the screen
                        // open.
                        if ("1".equals(input.getErrorCode())) {
                            if (order != null){
                                ToastUtil.showShortToast(mContext,"修改预约成功");
                            }else {
                                ToastUtil.showShortToast(mContext,"预约成功");
                            }
                            Intent intent = new Intent(mContext, MyOrderActivity.class);
                            startActivity(intent);
                            // After success the order list opens, and both this screen and any
                            // open ServiceDetailActivity the manager returns are closed, so Back
                            // does not lead into the booking flow again.
                            Activity activity = BaseActivityManager.getActivityByClass(ServiceDetailActivity.class);
                            if (activity != null){
                                activity.finish();
                            }
                            finish();
                        }
                    }
                });
                // Edit mode passes the order's id and service id, using a newly picked address or
                // time when there is one and otherwise the order's stored address id and times; a
                // new booking passes null as the id.
                if (order != null){
                    network.orderCreate(order.getId(),order.getService_id(),
                            "",address==null?order.getAddr_id():address.getId(),times.size()==0?order.getTime():times,items);
                }else {
                    network.orderCreate(null,serviceId,"",address.getId(),times,items);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, so cancelling a picker keeps the earlier choice.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ADDRESS:
                    address = (AddressBean.AddresslistBean) data.getSerializableExtra("address");
                    if (address != null){
                        tvAppointmentAddress.setText(address.getPro_name()+address.getCity_name()+
                                address.getDist_name()+address.getPosition()+address.getAddress());
                        tvAppointmentName.setText(address.getContact()+"   "+address.getPhone());
                    }
                    break;
                case SEL_TIME:
                    selTime = (ServiceTimeBean.ServiceTime) data.getSerializableExtra("selTime");
                    if (selTime != null){
                        // Shows the date with its weekday in brackets, then the time without its
                        // last three characters; for "09:00:00" the view shows "09:00".
                        tvAppointmentTime.setText(selTime.getParentTime()+"("+selTime.getWeekDay()+")"+
                                "    "+selTime.getTime().substring(0,selTime.getTime().length()-3));
                    }
                    break;
            }
        }
    }



    /**
     * Fetches the user's address list and takes the first entry whose is_default is "1" as the
     * booking address; if none matches, address stays null and the user must pick one before a new
     * booking is accepted.
     */
    private void getAddress() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
            @Override
            public void onSuccess(RaldenoNetWorker worker, RaldenoNetTask task, BaseBean input) {
                if ("1".equals(input.getErrorCode())) {
                    AddressBean addressBean = (AddressBean) input.getInfo();
                    List<AddressBean.AddresslistBean> addresslist = addressBean.getAddresslist();
                    for (int i = 0; i <addresslist.size() ; i++) {
                        AddressBean.AddresslistBean address = addresslist.get(i);
                        if ("1".equals(address.getIs_default())){
                            AppointmentActivity.this.address = address;
                            if (AppointmentActivity.this.address != null){
                                tvAppointmentAddress.setText(AppointmentActivity.this.address.getPro_name()+AppointmentActivity.this.address.getCity_name()+
                                        AppointmentActivity.this.address.getDist_name()+AppointmentActivity.this.address.getPosition()+AppointmentActivity.this.address.getAddress());
                                tvAppointmentName.setText(AppointmentActivity.this.address.getContact()+"   "+AppointmentActivity.this.address.getPhone());
                            }
                            break;
                        }
                    }
                }
            }
        });
        network.addressList();
    }

    /**
     * Request buffers filled by the booking button and passed to orderCreate; the same lists are
     * cleared and refilled on each click.
     */
    private List<String> times = new ArrayList<String>();
    private List<String> items = new ArrayList<String>();
}
