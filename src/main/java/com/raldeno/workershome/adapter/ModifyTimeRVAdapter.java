/*
 * Shows service time slots and colours each slot's background by its status string.
 */
package com.raldeno.workershome.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceTimeBean;

import java.util.List;

public class ModifyTimeRVAdapter extends BaseQuickAdapter<ServiceTimeBean.ServiceTime, BaseViewHolder> {
    private Activity activity;

    public ModifyTimeRVAdapter(Activity activity, List<ServiceTimeBean.ServiceTime> data) {
        super(R.layout.item_item_appointment, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeBean.ServiceTime item) {
        // Drops the last three characters, so "09:00:00" becomes "09:00". A time shorter than
        // three characters throws StringIndexOutOfBoundsException.
        String substring = item.getTime().substring(0, item.getTime().length() - 3);
        helper.setText(R.id.tv_item_item_time, substring);
        // Statuses "0" and "-1" share the plain background and "1" gets the red one. Any other
        // status leaves the background the view already had.
        if ("0".equals(item.getStatus())) {
            helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_backgroud);
        }
        if ("1".equals(item.getStatus())) {
            helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_red_backgroud);
        }
        if ("-1".equals(item.getStatus())) {
            helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_backgroud);
        }

    }
}
