/*
 * Binds balance history rows: order, type, direction of the change, amount in 元, and time.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.BalanceBean;

import java.util.List;

public class BalanceRecordRVAdapter extends BaseQuickAdapter<BalanceBean.MoneyBean, BaseViewHolder> {

    public BalanceRecordRVAdapter(List<BalanceBean.MoneyBean> data) {
        super(R.layout.item_balance_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBean.MoneyBean item) {
        // Concatenating with "" turns the order value into text for setText.
        helper.setText(R.id.tv_item_id, "" + item.getOrder());
        helper.setText(R.id.tv_item_type, item.getTypes());
        // Only category "1" reads 增加; any other value, null included, reads 减少.
        helper.setText(R.id.tv_item_change, "1".equals(item.getCategory()) ? "增加" : "减少");
        helper.setText(R.id.tv_item_price, item.getCash() + "元");
        helper.setText(R.id.tv_item_time, item.getTime());
    }
}
