/*
 * Lets the user choose which message categories to subscribe to, shown as a three-column grid.
 * findView sets the title and a "保存" action and requests the current settings into msgList, which
 * the adapter shares. Tapping an item flips its isset flag only in memory. Saving sends the ids of
 * all items flagged "1" and closes the screen once the server reports success.
 */
package com.raldeno.workershome.rob_order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobSetMsgAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.RobMsgBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RobSetMsgActivity extends BaseActivity {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    /**
     * Shared with the adapter: replies refill this list in place and then notify the adapter.
     */
    private List<RobMsgBean.MsgCateBean> msgList = new ArrayList<>();
    private RobSetMsgAdapter adapter;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rob_set_msg);
        // Binding needs the content view set just above; with the layout missing, the required
        // lookup of rvSort fails.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("抢单消息设置");
        tvRight = getRightTextView();
        tvRight.setText("保存");
        getMsgSet();
        adapter = new RobSetMsgAdapter(mContext, msgList);
        rvSort.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvSort.setAdapter(adapter);
    }

    private void getMsgSet() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // On success, the server's list replaces the current items. A failed reply is
                // ignored and the grid keeps what it had.
                if ("1".equals(baseBean.getErrorCode())) {
                    RobMsgBean info = (RobMsgBean) baseBean.getInfo();
                    List<RobMsgBean.MsgCateBean> cateList = info.getCateList();
                    msgList.clear();
                    msgList.addAll(cateList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        network.getRobMsg();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        // 点击切换订阅状态："1" 已订阅，"0" 未订阅
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is the model at the tapped position. "0" becomes "1" and any other
                // value becomes "0", so "1" turns to "0". Nothing is sent until the save action.
                RobMsgBean.MsgCateBean item = (RobMsgBean.MsgCateBean) adapter.getItem(position);
                item.setIsset(item.getIsset().equals("0") ? "1" : "0");
                adapter.notifyItemChanged(position);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RobMsgBean.MsgCateBean> data = RobSetMsgActivity.this.adapter.getData();
                // Ids are collected in grid order from items flagged "1". For example, items A
                // "1", B "0", C "1" give [A, C]. When nothing is flagged, an empty list is still
                // sent.
                List<String> ids = new ArrayList<>();
                for (RobMsgBean.MsgCateBean msgCateBean : data) {
                    if (msgCateBean.getIsset().equals("1")) {
                        ids.add(msgCateBean.getId());
                    }
                }
                setMsg(ids);
            }
        });

    }


    private void setMsg(List<String> ids) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The screen closes after the save request reports success; any other reply
                // shows the server message and keeps the screen open.
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    return;
                }
                ToastUtil.showShortToast(mContext, "设置成功");
                RobSetMsgActivity.this.finish();
            }
        });
        network.setRobMsg(ids);
    }
}
