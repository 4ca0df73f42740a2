/*
 * Shows the user's saved addresses in a RecyclerView and keeps one row selected, which
 * onBackPressed returns to the caller as the result. getAddress reloads the list from the server
 * on every onResume, pull-to-refresh, delete, default change and edit-mode toggle. Each load
 * recomputes the selected row from the address extra or from the default flag. Row taps delete an
 * address, set it as default or move the selection, or open AddAddressActivity for editing; the
 * add button opens AddAddressActivity empty.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.AddressManagementRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 */
public class AddressManagementActivity extends BaseActivity {
    @BindView(R.id.tv_address_ok)
    TextView tvAddressOk;
    @BindView(R.id.tv_address_edit)
    TextView tvAddressEdit;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.srl_address)
    SwipeRefreshLayout srlAddress;
    @BindView(R.id.rl_address_add)
    RelativeLayout rlAddressAdd;
    /**
     * Handed to the adapter in findView, then cleared and refilled in place on each load rather
     * than reassigned.
     */
    private List<AddressBean.AddresslistBean> datas = new ArrayList<>();
    private AddressManagementRVAdapter adapter;
    /**
     * When true, a row tap sets that address as default on the server instead of only selecting
     * it, and no row is selected unless one matches.
     */
    private boolean isMy;
    /**
     * Address passed in by the caller. When present, the row with the same id is selected after
     * each load instead of the default one.
     */
    private AddressBean.AddresslistBean address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_management);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("地址管理");
        adapter = new AddressManagementRVAdapter(datas);
        rvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rvAddress.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Reloading here also picks up addresses added or changed in AddAddressActivity once it
        // finishes.
        getAddress();
        super.onResume();
    }

    private void getAddress() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if (srlAddress.isRefreshing()) {
                    srlAddress.setRefreshing(false);
                }
                if ("1".equals(baseBean.getErrorCode())) {
                    AddressBean info = (AddressBean) baseBean.getInfo();
                    List<AddressBean.AddresslistBean> addresslist = info.getAddresslist();
                    // A null list is treated as empty, so the adapter is cleared.
                    if (addresslist == null) {
                        addresslist = new ArrayList<>();
                    }
                    // The row whose id matches address wins, taking the first match; without
                    // address, the last row with is_default "1" wins. If nothing matches, the
                    // selection is 0, or -1 when isMy. For example, with no address extra and
                    // defaults flagged at rows 1 and 3, the selection is 3; with isMy and no
                    // default, it is -1.
                    int sel = 0;
                    if (isMy) {
                        sel = -1;
                    }
                    datas.clear();
                    datas.addAll(addresslist);
                    if (address != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (address.getId().equals(datas.get(i).getId())) {
                                sel = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            if ("1".equals(datas.get(i).getIs_default())) {
                                sel = i;
                            }
                        }
                    }
                    adapter.setSelPosition(sel);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                super.onPostExecute(netWorker, netTask);
                if (srlAddress.isRefreshing()) {
                    srlAddress.setRefreshing(false);
                }
            }
        });
        network.addressList();
    }

    @Override
    protected void getExras() {
        // Both extras are optional; when absent, address is null and isMy is false.
        address = (AddressBean.AddresslistBean) getIntent().getSerializableExtra("address");
        isMy = getIntent().getBooleanExtra("isMy", false);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                final AddressBean.AddresslistBean item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_item_del:
                        // Acts only while the row's delete icon is visible. Deletion asks for
                        // confirmation, then reloads the list when errorCode is "1".
                        if (view.findViewById(R.id.iv_item_del).getVisibility() == View.VISIBLE) {
                            DialogUtils utils = new DialogUtils(mContext);
                            utils.creatAlertDialog("确定删除该地址?", "确定", "取消");
                            utils.setOkClickListener(new DialogUtils.OkClickListener() {
                                @Override
                                public void onOkClickListener(View v) {
                                    //删除地址
                                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                                        @Override
                                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                            if ("1".equals(baseBean.getErrorCode())) {
                                                //删除成功 重新获取地址列表
                                                getAddress();
                                            } else {
                                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                            }
                                        }
                                    });
                                    network.addressDel(item.getId());
                                }
                            });
                        }
                        break;
                    case R.id.rl_sel_address:
                        if (isMy) {
                            // Only a non-default address is sent, so tapping the current default
                            // does nothing. The request reuses addAddress with just the id and a
                            // last argument of "1", all other fields null, then reloads so the new
                            // default gets selected.
                            if (item.getIs_default().equals("0")) {
                                String id = item.getId();
                                WorkersHomeNetwork networkModify = new WorkersHomeNetwork(mContext);
                                networkModify.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                    @Override
                                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                        if ("1".equals(baseBean.getErrorCode())) {
                                            getAddress();
                                        } else {
                                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                        }

                                    }
                                });
                                networkModify.addAddress(id, null, null, null, null, null, null, null, null, null, null, null, null, "1");
                            }

                        } else {
                            // Outside isMy, the tap only moves the local selection, which
                            // onBackPressed returns.
                            adapter.setSelPosition(position);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.ll_modify_address:
                        Intent intent = new Intent(AddressManagementActivity.this, AddAddressActivity.class);
                        // The item goes as a Serializable extra with ismodify true, matching what
                        // AddAddressActivity.getExras reads.
                        intent.putExtra("address", item);
                        intent.putExtra("ismodify", true);
                        startActivity(intent);

                        break;
                }
            }
        });
        srlAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAddress();
            }
        });
    }

    @OnClick({R.id.tv_address_ok, R.id.tv_address_edit, R.id.rl_address_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_ok:
                // Leaving edit mode shows the edit and add buttons again and reloads the list.
                if (adapter.isEditMode()) {
                    adapter.setEditMode(false);
                    tvAddressOk.setVisibility(View.INVISIBLE);
                    tvAddressEdit.setVisibility(View.VISIBLE);
                    rlAddressAdd.setVisibility(View.VISIBLE);
                    getAddress();
                }
                break;
            case R.id.tv_address_edit:
                if (!adapter.isEditMode()) {
                    // Edit mode is refused when the adapter holds no rows.
                    if (adapter != null && adapter.getData().size() > 0) {
                        adapter.setEditMode(true);
                        tvAddressOk.setVisibility(View.VISIBLE);
                        tvAddressEdit.setVisibility(View.INVISIBLE);
                        rlAddressAdd.setVisibility(View.INVISIBLE);
                        getAddress();
                    } else {
                        ToastUtil.showShortToast(mContext, "暂无地址,不可编辑");
                    }
                }
                break;
            case R.id.rl_address_add:
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (datas != null && adapter != null) {
            // A result is set only when a row is selected; with a selection of -1 or an empty
            // list, the page finishes without one. For example, a selection of 2 in a five-row
            // list returns datas.get(2) as address with RESULT_OK, set before super.onBackPressed
            // finishes the activity.
            if (datas.size() > 0 && adapter.getSelPosition() !=-1) {
                Intent intent = new Intent();
                intent.putExtra("address", datas.get(adapter.getSelPosition()));
                setResult(RESULT_OK, intent);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
