/*
 * Shows the appointment slots of a RobAppointmentTimeActivity as labels whose background reflects
 * each slot's status. It asks that activity for the current selection each time a row is bound, so
 * rows must be redrawn after the selection changes.
 */
package com.raldeno.workershome.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.rob_order.RobAppointmentTimeActivity;

import java.util.List;

public class SelRobTimeItemRVAdapter extends BaseQuickAdapter<ServiceTimeBean.ServiceTime,BaseViewHolder>{
    private Activity activity;
    public SelRobTimeItemRVAdapter(Activity activity,List<ServiceTimeBean.ServiceTime> data) {
        super(R.layout.item_item_appointment, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeBean.ServiceTime item) {
        helper.setText(R.id.tv_item_item_time, item.getTime());
        if ("1".equals(item.getStatus())){
            // The activity passed to the constructor must be a RobAppointmentTimeActivity, or this
            // cast throws.
            ServiceTimeBean.ServiceTime selTime = ((RobAppointmentTimeActivity) activity).getSelTime();
            // A status "1" row gets a red outline only when it equals the selected slot, and a
            // plain frame otherwise. Status "-1" and status "2" are both grayed, and any other
            // status sets no background.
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
