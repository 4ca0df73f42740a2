/*
 * Lists customer-service contacts with each row's phone and name. The call icon is registered as a
 * child click, so the hosting screen's item-child-click listener receives the tap together with
 * the row position.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ContactBean;

import java.util.List;

public class CustomerServiceRVAdapter extends BaseQuickAdapter<ContactBean.ServicephoneBean,BaseViewHolder> {


    public CustomerServiceRVAdapter(List<ContactBean.ServicephoneBean> data) {
        super(R.layout.item_customer_service_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean.ServicephoneBean item) {
        helper.setText(R.id.tv_item_phone,item.getPhone());
        helper.setText(R.id.tv_item_name,item.getName());
        helper.addOnClickListener(R.id.iv_item_call);
    }
}
