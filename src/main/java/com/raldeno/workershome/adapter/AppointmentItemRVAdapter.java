/*
 * Binds a list of service time slots. Each row shows the time without its last three characters,
 * with a background chosen by the slot's status.
 */
package com.raldeno.workershome.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceTimeBean;

import java.util.List;

public class AppointmentItemRVAdapter extends BaseQuickAdapter<ServiceTimeBean.ServiceTime, BaseViewHolder> {
   private Activity activity;

   public AppointmentItemRVAdapter(Activity activity, List<ServiceTimeBean.ServiceTime> data) {
      super(R.layout.item_item_appointment, data);
      this.activity = activity;
   }

   @Override
   protected void convert(BaseViewHolder helper, ServiceTimeBean.ServiceTime item) {
      // Cuts the last three characters, so "09:30:00" becomes "09:30".
      String time = item.getTime().substring(0, item.getTime().length() - 3);

      helper.setText(R.id.tv_item_item_time, time);
      // Statuses "1", "-1" and "2" each pick a background, and any other value sets none here.
      // Calling equals on the literal handles a null status.
      if ("1".equals(item.getStatus())) {
         helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_backgroud);
      }
      if ("-1".equals(item.getStatus())) {
         helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_gary_backgroud);
      }
      if ("2".equals(item.getStatus())) {
         helper.setBackgroundRes(R.id.tv_item_item_time, R.drawable.et_red_backgroud);
      }

   }
}
