/*
 * Lets the user fill in a service demand (category, address, appointment time, description and up
 * to six photos) and posts it. At startup the address list is loaded and the default address is
 * picked; the address, time and photo picker screens return their results through
 * onActivityResult, told apart by request code. postPhotos drives the photo grid and keeps a
 * trailing "" entry as the add slot while fewer than six photos are held. Submit checks the
 * fields, uploads the photos one at a time through upLoadPic and upLoad while collecting the
 * returned URLs in upUrl, and then sends the demand; any failure re-enables the submit button.
 */
package com.raldeno.workershome.rob_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobPhotoAdapter;
import com.raldeno.workershome.adapter.ServiceTypePopuAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.myinfo.AddressManagementActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.PopupWindowUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ImageUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布抢单需求
 */
public class ReleaseRobActivity extends BaseActivity {
    /**
     * Request code for the address screen; onActivityResult matches it, SEL_TIME and SELECT_PIC to
     * tell the results apart.
     */
    private static final  int ADDRESS = 10;
    @BindView(R.id.tv_rob_type)
    TextView tvRobType;
    @BindView(R.id.tv_rob_name)
    TextView tvRobName;
    @BindView(R.id.tv_rob_sel)
    TextView tvRobSel;
    @BindView(R.id.ll_rob_name)
    LinearLayout llRobName;
    @BindView(R.id.tv_rob_phone)
    TextView tvRobPhone;
    @BindView(R.id.tv_rob_address)
    TextView tvRobAddress;
    @BindView(R.id.tv_rob_time)
    TextView tvRobTime;
    @BindView(R.id.et_rob_describe)
    EditText etRobDescribe;
    @BindView(R.id.btn_rob_submit)
    Button btnRobSubmit;
    @BindView(R.id.iv_rob_time)
    ImageView ivRobTime;
    @BindView(R.id.rv_rob)
    RecyclerView rvRob;

    /**
     * Chosen service category, set from the "cate" extra or from the category popup; submit needs
     * it.
     */
    private ServiceCateBean.CateBean cate;
    /**
     * Address sent with the demand, set from the default in the loaded list or from the address
     * screen.
     */
    private AddressBean.AddresslistBean address;
    /**
     * Appointment time returned by the time screen; its parent time and time together form the
     * submitted timestamp.
     */
    private ServiceTimeBean.ServiceTime selTime;
    private static final int SELECT_PIC = 20;
    private static final  int SEL_TIME = 11;
    private RobPhotoAdapter adapter;
    /**
     * Photo paths shown in the grid, at most six entries; a trailing "" is the add slot and is
     * absent only when six photos are held.
     */
    private List<String> postPhotos = new ArrayList<>();
    /**
     * Work queue for one submit: a copy of postPhotos that is consumed from the head as each photo
     * is uploaded.
     */
    private List<String> tempPic = new ArrayList<>();
    /**
     * Image URLs returned by the upload service, in upload order, sent with the demand.
     */
    private List<String> upUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already non-null when the base class continues.
        setContentView(R.layout.activity_release_rob);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("发布需求");
        getAddress();
        // The grid starts with only the add slot, so the first tap on it opens the picker.
        postPhotos.add("");
        adapter = new RobPhotoAdapter(mContext);
        adapter.setNewData(postPhotos);
        // Three columns, so six entries fill two rows.
        rvRob.setLayoutManager(new GridLayoutManager(mContext,3));
        rvRob.setAdapter(adapter);
    }

    @Override
    protected void getExras() {
        // Optional preset category from the launching screen; without it the label keeps its
        // layout text until the user picks from the popup.
        cate = (ServiceCateBean.CateBean) getIntent().getSerializableExtra("cate");
        if(cate!=null){
            tvRobType.setText(cate.getName());
        }
    }

    @Override
    protected void setListener() {
        // Uses the adapter created in findView, so findView must run before setListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                // Only an entry that isNull reports as empty, the add slot, opens the picker; taps
                // on photos do nothing here.
                if (isNull(item) && postPhotos.size()>0) {
                    // The limit is the number of free slots: real photos are size - 1, so 6 -
                    // (size - 1); e.g. the slot alone (size 1) allows 6, and three photos plus the
                    // slot (size 4) allows 3.
                    Album.startAlbum(mContext, SELECT_PIC, 6 - postPhotos.size() + 1);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_del:
                        // Six entries with no trailing "" means six photos and no add slot, so
                        // after the removal a "" is appended to bring the slot back; without it
                        // the grid could not grow again.
                        if (adapter.getData().size() == 6) {
                            if (!postPhotos.get(postPhotos.size() - 1).equals("")) {
                                postPhotos.remove(position);
                                postPhotos.add("");
                                adapter.notifyDataSetChanged();
                            }else {
                                // A slot already exists, so a plain remove is enough.
                                adapter.remove(position);
                            }

                        } else {
                            // Fewer than six entries always include the slot; e.g. four photos
                            // plus the slot become three photos plus the slot.
                            adapter.remove(position);
                        }
                        break;

                }
            }
        });
    }

    @OnClick({R.id.tv_rob_type,R.id.tv_rob_sel,R.id.btn_rob_submit,R.id.iv_rob_time,R.id.tv_rob_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rob_time:
            case R.id.tv_rob_time:
                // Passes the current selection to the time screen; the chosen time comes back
                // under SEL_TIME.
                Intent intent = new Intent(mContext,RobAppointmentTimeActivity.class);
                intent.putExtra("selTime",selTime);
                startActivityForResult(intent,SEL_TIME);
                break;
            case R.id.tv_rob_type:
                // Categories are fetched on every tap, and the popup is built only after they
                // arrive, listing info.getCate() in order.
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        ServiceCateBean info = (ServiceCateBean) baseBean.getInfo();
                        final PopupWindowUtils utils = new PopupWindowUtils(mContext);
                        ServiceTypePopuAdapter popuWindAdapter = new ServiceTypePopuAdapter(info.getCate());
                        final PopupWindow popupWindow = utils.creatRecycleviewPop(popuWindAdapter);
                        popuWindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The position indexes the same list the popup adapter was built
                                // from.
                                cate = info.getCate().get(position);
                                tvRobType.setText(cate.getName());
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow.showAsDropDown(tvRobType);
                    }
                });
                network.getRobCate();
                break;
            case R.id.tv_rob_sel:
                Intent addressIntent = new Intent(mContext,AddressManagementActivity.class);
                // Passes the current address along; the chosen one comes back under ADDRESS with
                // the same "address" key.
                addressIntent.putExtra("isMy",false);
                addressIntent.putExtra("address",address);
                startActivityForResult(addressIntent,ADDRESS);
                break;
            case R.id.btn_rob_submit:
                // The checks run in a fixed order, and the first missing field shows its toast and
                // stops the submit.
                if(cate==null){
                    ToastUtil.showShortToast(mContext,"请选择服务类型");
                    return;
                }
                if(address==null){
                    ToastUtil.showShortToast(mContext,"请选择预约地址信息");
                    return;
                }
                if(selTime==null){
                    ToastUtil.showShortToast(mContext,"请选择服务时间");
                    return;
                }
                String des = etRobDescribe.getText().toString();
                if(isNull(des)){
                    ToastUtil.showShortToast(mContext,"请输入服务描述");
                    return;
                }
                // The first entry is "" only when no photo has been chosen, since photos are
                // always inserted ahead of the slot.
                if(postPhotos == null || postPhotos.size() == 0 || postPhotos.get(0).equals("")){
                    ToastUtil.showShortToast(mContext,"请最少选择一张照片");
                    return;
                }
                // Both lists are reset so a repeated submit starts over and does not send URLs
                // from an earlier attempt. The button stays off until the chain below fails, so
                // no second chain runs beside it.
                btnRobSubmit.setEnabled(false);
                tempPic.clear();
                upUrl.clear();
                // The copy includes the trailing add slot too; upLoadPic treats that "" as the end
                // of the queue.
                tempPic.addAll(postPhotos);
                upLoadPic();
                break;

        }
    }

    // Uploads the pictures one at a time, then submits the demand once none are left
    private void upLoadPic(){
        // Each call handles the head of tempPic, and the upload callback calls back here, so
        // photos go up one after another; the queue ends when it is empty (six photos, no slot) or
        // its head is the "" slot.
        if(tempPic.size()>0 && !tempPic.get(0).equals("")){
            String path = tempPic.get(0);
            upLoad(path);
            // Removing the head lets the next call move on to the following photo.
            tempPic.remove(path);
        } else {
            String day = selTime.getParentTime();
            String time = selTime.getTime();
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    // Only error code "1" counts as success; otherwise the server message is shown
                    // and the button is re-enabled so the user can retry.
                    if (!"1".equals(baseBean.getErrorCode())) {
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        btnRobSubmit.setEnabled(true);
                        return;
                    }
                    // On success this screen is replaced by the list of released demands.
                    Intent intent = new Intent(mContext,MyReleaseRobOrderListActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                    btnRobSubmit.setEnabled(true);
                    super.onFailed(netWorker, netTask, baseBean, failedType);
                }
            });

            // The timestamp joins day and time and appends seconds; e.g. a time of "09:30" becomes
            // "<day> 09:30:00". By this point upUrl holds one URL per uploaded photo.
            network.addRobDemand(cate.getId(),address.getId(),day+" "+time+":00",etRobDescribe.getText().toString(),upUrl);
        }
    }

    /**
     * Uploads one local file under "demand". On success it stores the returned image URL and
     * resumes the queue; any error stops the chain and re-enables submit, and the next submit
     * clears the leftover paths in tempPic.
     */
    private void upLoad(String url){
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    btnRobSubmit.setEnabled(true);
                    return;
                }
                ImageBean imageBean = (ImageBean) baseBean.getInfo();
                String img = imageBean.getImg();
                upUrl.add(img);
                upLoadPic();
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                btnRobSubmit.setEnabled(true);
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.upLoad(url,"demand","","");
    }

    /**
     * Loads the user's addresses and takes the first whose is_default is "1"; its details fill the
     * contact fields and the select button switches to the change style.
     */
    private void getAddress(){
        final WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    AddressBean info = (AddressBean) baseBean.getInfo();
                    List<AddressBean.AddresslistBean> addresslist = info.getAddresslist();
                    for (int i = 0; i < addresslist.size(); i++) {
                        AddressBean.AddresslistBean addressListBean = addresslist.get(i);
                        if ("1".equals(addressListBean.getIs_default())) {
                            address = addressListBean;
                            if(address!=null){
                                setAppointmentData(address);
                                tvRobSel.setText("更换");
                                tvRobSel.setBackgroundResource(R.drawable.shape_10_red);
                            }
                            // Returning at the first default means the fallback styling below runs
                            // only when the list has no default.
                            return;
                        }
                    }
                    // With no default the button is styled as a plain select prompt and address is
                    // left untouched.
                    tvRobSel.setText("选择地址");
                    tvRobSel.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    tvRobSel.setTextColor(getResources().getColor(R.color.textRed));
                }
            }
        });
        network.addressList();
    }

    /**
     * The full address is a plain concatenation of province, city, district, position and detail,
     * with no separators.
     */
    private void setAppointmentData(AddressBean.AddresslistBean info) {
        tvRobName.setText(info.getContact());
        tvRobPhone.setText(info.getPhone());
        tvRobAddress.setText(info.getPro_name() + info.getCity_name() + info.getDist_name() + info.getPosition() + info.getAddress());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen leaves every current value unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    address = (AddressBean.AddresslistBean) data.getSerializableExtra("address");
                    if (address != null) {
                        setAppointmentData(address);
                    }
                    break;
                case SEL_TIME:
                    selTime = (ServiceTimeBean.ServiceTime) data.getSerializableExtra("selTime");
                    if (selTime != null) {
                        // Shows the day and the time with two spaces between them.
                        tvRobTime.setText(selTime.getParentTime() +"  "+ selTime.getTime());
                    }
                    break;
                case SELECT_PIC:
                    // A trailing "" is expected because the picker opens only from the add slot;
                    // it is removed so that new photos land before it.
                    if (postPhotos.size()>0 && postPhotos.get(postPhotos.size() - 1).equals("")) {
                        postPhotos.remove(postPhotos.size() - 1);
                        List<String> list = Album.parseResult(data);
                        for (String file : list) {
                            try {
                                // Each picked file is compressed into the external cache dir and
                                // the copy's path is stored; a file that fails is skipped with a
                                // toast.
                                String path = ImageUtil.compressPictureDepthWithSaveDir(file, 30000, 1024, 100, mContext.getExternalCacheDir().getAbsolutePath(),mContext);
                                postPhotos.add(path);
                            } catch (IOException e) {
                                ToastUtil.showShortToast(mContext,"图片错误,请重新选择");
                                e.printStackTrace();
                            }
                        }
                        // The slot is restored only below six entries; e.g. two photos plus four
                        // picks give six photos and no slot, while three picks give five photos
                        // plus the slot.
                        if (postPhotos.size() < 6) {
                            postPhotos.add("");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
