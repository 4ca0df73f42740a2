/*
 * Binds each LuckDrawBean.TurnplateBean record into the four text columns of the item_record row,
 * and shows empty_layout when the list has no items.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.LuckDrawBean;

import java.util.List;

public class RecordLuckDrawRVAdapter extends BaseQuickAdapter<LuckDrawBean.TurnplateBean,BaseViewHolder>{
    private Context mContext;

    /**
     * The empty view is built once here and handed to the base adapter, which shows it in place of
     * rows whenever the data list holds no items.
     */
    public RecordLuckDrawRVAdapter(Context context, List<LuckDrawBean.TurnplateBean> datas) {
        super(R.layout.item_record, datas);
        this.mContext = context;
        View emptyView= LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckDrawBean.TurnplateBean item) {
        helper.setText(R.id.tv_item_record1, item.getOrder());
        helper.setText(R.id.tv_item_record2, item.getPrize());
        helper.setText(R.id.tv_item_record3, item.getScore());
        helper.setText(R.id.tv_item_record4, item.getCreate_time());
    }

}
