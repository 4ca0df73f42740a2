/*
 * Lists withdrawal records as numbered rows showing the amount, the status text and the creation
 * time.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.WithdrawBean;

import java.util.List;

public class WithdrawAppointmentRVAdapter extends BaseQuickAdapter<WithdrawBean.DrawBean,BaseViewHolder>{
    public WithdrawAppointmentRVAdapter(List<WithdrawBean.DrawBean> data) {
        super(R.layout.item_withdraw_appoinment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.DrawBean item) {
        // Row numbers count from 1, so adapter position 0 shows "1". The cash value gets 元
        // appended, so 50 shows as 50元.
        helper.setText(R.id.tv_item_id,""+(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_item_money,item.getCash()+"元");
        helper.setText(R.id.tv_item_state,item.getStatu());
        helper.setText(R.id.tv_item_time,item.getCreate_time());
    }
}
