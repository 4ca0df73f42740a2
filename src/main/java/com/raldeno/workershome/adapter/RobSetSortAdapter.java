/*
 * A draggable list of service categories that shows only each category's name. It uses the same
 * item_rob_sort row as the message category list, and ordering is handled by the library's drag
 * support.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceCateBean;

import java.util.List;

public class RobSetSortAdapter extends BaseItemDraggableAdapter<ServiceCateBean.CateBean, BaseViewHolder> {
    public RobSetSortAdapter(List<ServiceCateBean.CateBean> data) {
        super(R.layout.item_rob_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCateBean.CateBean item) {
        helper.setText(R.id.tv_item_name, item.getName());
    }
}
