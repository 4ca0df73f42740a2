/*
 * Shows the platform service contacts. On view setup it fetches one contact record, which fills
 * the online agent's nickname and a list of service phone numbers. Tapping a row's call icon dials
 * that number, and asks for CALL_PHONE first when it is not yet granted. Tapping the chat icon
 * opens ChatMainActivity addressed to the online agent. Two fields carry state between callbacks:
 * `online`, which the network reply sets and the chat tap reads, and `item`, which the call tap
 * sets and the permission callback reads.
 */
package com.raldeno.workershome.myinfo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.CustomerServiceRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ContactBean;
import com.raldeno.workershome.chat.ChatMainActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity {

    /**
     * Request code given to AndPermission for CALL_PHONE. The listener's onSucceed matches it, and
     * the settings dialog reuses it.
     */
    private static final int REQUST_CALL_PHONE = 10;

    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_phone)
    RecyclerView rvPhone;

    private CustomerServiceRVAdapter adapter;
    /**
     * Backing list handed to the adapter in findView. Responses refill this list in place instead
     * of assigning a new one.
     */
    private List<ContactBean.ServicephoneBean> datas = new ArrayList<>();
    /**
     * The row whose call icon was last tapped. It lives in a field because the permission callback
     * arrives later and still needs this row's phone.
     */
    private ContactBean.ServicephoneBean item;
    /**
     * Stays null until a contact reply with code "1" arrives. Until then onClick ignores chat
     * taps.
     */
    private ContactBean.OnlineBean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("平台服务");
        // setListener dereferences this adapter, so it relies on findView having already run.
        adapter = new CustomerServiceRVAdapter(datas);
        rvPhone.setLayoutManager(new LinearLayoutManager(this));
        rvPhone.setAdapter(adapter);
        // The contact request is sent once, as soon as the list is wired up.
        getDataFromNet();
    }

    private void getDataFromNet() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // "1" is the success code. Any other code shows the server's message as a toast
                // and leaves the screen unchanged.
                if ("1".equals(baseBean.getErrorCode())) {
                    ContactBean info = (ContactBean) baseBean.getInfo();
                    online = info.getOnline();
                    tvName.setText(online.getNickname());
                    List<ContactBean.ServicephoneBean> servicephone = info.getServicephone();
                    // Clearing before addAll makes a repeated reply replace the rows rather than
                    // append to them.
                    datas.clear();
                    datas.addAll(servicephone);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }

            }
        });
        // This starts the request; its result comes back through the listener set above.
        network.contact();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the call icon's id is handled. Taps on other child views of a row fall
                // through and do nothing.
                switch (view.getId()) {
                    case R.id.iv_item_call:
                        item = (ContactBean.ServicephoneBean) adapter.getItem(position);
                        // If the permission is already held, the number is dialled right away.
                        // Otherwise it is requested, and dialling happens in listener.onSucceed
                        // using the saved item.
                        if (AndPermission.hasPermission(ContactActivity.this, Manifest.permission.CALL_PHONE)) {
                            CommonUtil.makePhone(item.getPhone(), mContext);
                        } else {
                            AndPermission.with(ContactActivity.this)
                                    .requestCode(REQUST_CALL_PHONE)
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .callback(listener)
                                    .start();
                        }
                        break;
                }

            }
        });
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUST_CALL_PHONE:
                    CommonUtil.makePhone(item.getPhone(), mContext);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when the permission is permanently denied. An
            // ordinary denial does nothing, and the next tap asks again.
            if (AndPermission.hasAlwaysDeniedPermission(ContactActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ContactActivity.this, REQUST_CALL_PHONE).show();
            }

        }
    };

    @OnClick(R.id.iv_chat)
    public void onClick() {
        if (online != null) {
            Intent intent = new Intent(mContext, ChatMainActivity.class);
            // The username is sent as both userId and userIdTo, and the nickname as both name and
            // nicknameTo.
            intent.putExtra("userId", online.getUsername());
            intent.putExtra("name", online.getNickname());
            intent.putExtra("avatarURLPathTo", online.getIcon());
            intent.putExtra("nicknameTo", online.getNickname());
            intent.putExtra("userIdTo", online.getUsername());
            startActivity(intent);
        }
    }
}
