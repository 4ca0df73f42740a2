/*
 * Lists unit types by name in the item_service_type_popu row shared with the service category
 * list. Only the name is bound, and no child click listeners are added.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.UnitBean;

import java.util.List;

public class ServiceUnitTypePopuAdapter extends BaseQuickAdapter<UnitBean.ListBean, BaseViewHolder> {
    public ServiceUnitTypePopuAdapter(List<UnitBean.ListBean> data) {
        super(R.layout.item_service_type_popu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitBean.ListBean item) {
        helper.setText(R.id.tv_item_name, item.getName());

    }
}
