/*
 * Lists service categories by name, one item_service_type_popu row each. The row layout is shared
 * with the unit type list, and the adapter adds no click listeners of its own.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceCateBean;

import java.util.List;

public class ServiceTypePopuAdapter extends BaseQuickAdapter<ServiceCateBean.CateBean, BaseViewHolder> {
    public ServiceTypePopuAdapter(List<ServiceCateBean.CateBean> data) {
        super(R.layout.item_service_type_popu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCateBean.CateBean item) {
        helper.setText(R.id.tv_item_name, item.getName());

    }
}
