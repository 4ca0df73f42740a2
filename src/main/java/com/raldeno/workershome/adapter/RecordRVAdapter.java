/*
 * Binds each RecordBean.PointBean into the four text columns of the item_record row, and shows
 * empty_layout when the list has no items.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.RecordBean;

import java.util.List;

public class RecordRVAdapter extends BaseQuickAdapter<RecordBean.PointBean,BaseViewHolder>{
    private Context mContext;

    /**
     * The inflated empty view goes to the base adapter, which displays it instead of rows whenever
     * the data list is empty.
     */
    public RecordRVAdapter(Context context, List<RecordBean.PointBean> datas) {
        super(R.layout.item_record, datas);
        this.mContext = context;
        View emptyView= LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.PointBean item) {
        helper.setText(R.id.tv_item_record1, item.getOrder());
        helper.setText(R.id.tv_item_record2, item.getScore());
        helper.setText(R.id.tv_item_record3, item.getSource());
        helper.setText(R.id.tv_item_record4, item.getCreate_time());
    }

}
