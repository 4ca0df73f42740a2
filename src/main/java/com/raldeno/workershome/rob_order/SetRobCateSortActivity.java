/*
 * Lets the user reorder service categories by dragging them in a three-column grid, then saves the
 * order. findView loads the current order into catList, which the adapter shares, and attaches
 * drag support. Saving sends every category id in the adapter's current order. On success the
 * screen returns RESULT_OK with isOk true, which makes RobFragment reload its tabs. This list has
 * no "全部" entry, so only real categories are sorted.
 */
package com.raldeno.workershome.rob_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.RobSetSortAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class SetRobCateSortActivity extends BaseActivity {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    private List<ServiceCateBean.CateBean> catList = new ArrayList<>();
    private RobSetSortAdapter adapter;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_rob_cate_sort);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("类型排序");
        tvRight = getRightTextView();
        tvRight.setText("保存");
        getCateSort();
        // The adapter wraps catList, so dragging reorders the data that the save action reads back
        // through getData.
        adapter = new RobSetSortAdapter(catList);
        rvSort.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvSort.setAdapter(adapter);
        // 拖动条目名称调整顺序
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvSort);
        // Drag starts from an item's tv_item_name view, and true lets a long press on it begin the
        // drag.
        adapter.enableDragItem(itemTouchHelper, R.id.tv_item_name, true);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ServiceCateBean.CateBean> data = adapter.getData();
                List<String> ids = new ArrayList<>();
                // Every id is sent, in the order now shown. For example, dragging C to the front
                // of A, B, C sends [C, A, B].
                for (ServiceCateBean.CateBean cateBean : data) {
                    ids.add(cateBean.getId());
                }
                upSort(ids);
            }
        });

    }

    private void upSort(List<String> ids) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // A refused sort shows the server message and keeps the screen open.
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    return;
                }
                ToastUtil.showShortToast(mContext, "排序成功");
                Intent data = new Intent();
                // RobFragment reads this extra; without it, or with RESULT_OK missing, the
                // fragment keeps its old tab order.
                data.putExtra("isOk", true);
                setResult(RESULT_OK, data);
                SetRobCateSortActivity.this.finish();
            }
        });
        network.setRobCateSort(ids);
    }

    private void getCateSort() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(ContextUtil.getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(ContextUtil.getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // A failed reply is ignored and the grid keeps its items. A missing category list
                // empties the grid.
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceCateBean info = (ServiceCateBean) baseBean.getInfo();
                    if (info != null) {
                        catList.clear();
                        List<ServiceCateBean.CateBean> cate = info.getCate();
                        if (cate == null) {
                            cate = new ArrayList<>();
                        }
                        catList.addAll(cate);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        network.getRobCateSort();
    }

}
