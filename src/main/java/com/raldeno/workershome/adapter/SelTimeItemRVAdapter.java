/*
 * Shows the time slots of a SelTimeActivity as labels styled by slot status. It reads the
 * activity's current selection while binding, so the chosen slot gets a red outline, and rows must
 * be redrawn after the selection changes.
 */
package com.raldeno.workershome.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.SelTimeActivity;
import com.raldeno.workershome.bean.ServiceTimeBean;

import java.util.List;

public class SelTimeItemRVAdapter extends BaseQuickAdapter<ServiceTimeBean.ServiceTime,BaseViewHolder> {
    private Activity activity;

    public SelTimeItemRVAdapter(Activity activity,List<ServiceTimeBean.ServiceTime> data) {
        super(R.layout.item_item_appointment, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeBean.ServiceTime item) {
        // Drops the last three characters, so "09:30:00" becomes "09:30". Every time string must
        // therefore be at least three characters long.
        String time = item.getTime().substring(0, item.getTime().length() - 3);
        helper.setText(R.id.tv_item_item_time, time);
        // Status "1" slots are selectable, and the selected one is compared to this slot with
        // equals. Status "-1" and status "2" are both grayed, and any other status sets no
        // background.
        if ("1".equals(item.getStatus())){
            ServiceTimeBean.ServiceTime selTime = ((SelTimeActivity) activity).getSelTime();
            if (selTime!=null&&item.equals(selTime)){
                helper.setBackgroundRes(R.id.tv_item_item_time,R.drawable.et_redstroke_backgroud);
            }else {
                helper.setBackgroundRes(R.id.tv_item_item_time,R.drawable.et_backgroud);
            }
        }
        if ("-1".equals(item.getStatus())){
            helper.setBackgroundRes(R.id.tv_item_item_time,R.drawable.et_gary_backgroud);
        }
        if ("2".equals(item.getStatus())){
            helper.setBackgroundRes(R.id.tv_item_item_time,R.drawable.et_gary_backgroud);
        }
    }
}
