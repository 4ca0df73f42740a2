/*
 * Binds a worker's service orders: order code, service icon, status text, title, contact and first
 * booked time. An action area below is chosen by the order's statu code. Codes 0, 3 and 6 show two
 * action buttons, and 1, 2, 4 and 5 show a status message instead. Any other code shows a single
 * delete button. Each branch that shows buttons registers their clicks for the item-child click
 * listener, which also receives taps on the order code.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.OrderArrayBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BasketRVAdapter extends BaseQuickAdapter<OrderArrayBean.OrderlistBean, BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;
    public BasketRVAdapter(Context mContext, List<OrderArrayBean.OrderlistBean> data) {
        super(R.layout.item_basket_service, data);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        View emptyview = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        setEmptyView(emptyview);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderArrayBean.OrderlistBean item) {
        helper.addOnClickListener(R.id.tv_item_number);
        helper.setText(R.id.tv_item_number,item.getOrder_code());
        ImageView ivPic = helper.getView(R.id.iv_item_pic);
        try {
           // A bad icon URL shows the default image, so a recycled row does not keep another
           // order's picture.
           imageWorker.loadImage(new ImageTask(ivPic,new URL(item.getIcon()), mContext));
        } catch (MalformedURLException e) {
            ivPic.setImageResource(R.mipmap.mobile_default);
        }
        // tv_item_state shows the status text from getStatus. The switch below uses the separate
        // code from getStatu.
        helper.setText(R.id.tv_item_state,item.getStatus());
        helper.setText(R.id.tv_item_title,item.getTitle());
        helper.setText(R.id.tv_item_name, "预约人：" + item.getContact());
        // Only the first booked time is shown, with its last three characters cut, so "09:30:00"
        // becomes "09:30". An empty time list leaves just the label.
        helper.setText(R.id.tv_item_time, item.getTime().size() > 0 ? ("预约时间:" + item.getTime().get(0).substring(0, item.getTime().get(0).length() - 3)) : "预约时间:");

        // Each branch sets the visibility of every view it relies on, because rows are recycled
        // and would otherwise keep the previous order's layout. Branches that hide ll_item_btn
        // need not touch the buttons inside it.
        switch (item.getStatu()) {
            // Code 0 offers 拒绝 (refuse) and 接单 (accept).
            case "0":
                helper.setVisible(R.id.ll_item_btn, true);
                helper.setVisible(R.id.tv_item_status, false);
                helper.setVisible(R.id.tv_item_left, true);
                helper.setVisible(R.id.tv_item_right, true);
                helper.setText(R.id.tv_item_left, "拒绝");
                helper.setText(R.id.tv_item_right, "接单");

               helper.addOnClickListener(R.id.tv_item_left);
               helper.addOnClickListener(R.id.tv_item_right);

                break;
            case "1":
                helper.setVisible(R.id.ll_item_btn, false);
                helper.setVisible(R.id.tv_item_status, true);

                helper.setText(R.id.tv_item_status, "已接单,等待对方付款");
                break;
            case "2":
                helper.setVisible(R.id.ll_item_btn, false);
                helper.setVisible(R.id.tv_item_status, true);
                helper.setText(R.id.tv_item_status, "开始服务时,需要客户确认");
                break;
            // Code 3 offers 完成 (finish) and 收费 (charge).
            case "3":
                helper.setVisible(R.id.ll_item_btn, true);
                helper.setVisible(R.id.tv_item_status, false);
                helper.setVisible(R.id.tv_item_left, true);
                helper.setVisible(R.id.tv_item_right, true);
                helper.setText(R.id.tv_item_left, "完成");
                helper.setText(R.id.tv_item_right, "收费");
               helper.addOnClickListener(R.id.tv_item_left);
               helper.addOnClickListener(R.id.tv_item_right);

                break;
            case "4":
                helper.setVisible(R.id.ll_item_btn, false);
                helper.setVisible(R.id.tv_item_status, true);
                helper.setText(R.id.tv_item_status, "等待客户确认");
                break;
            case "5":
                helper.setVisible(R.id.ll_item_btn, false);
                helper.setVisible(R.id.tv_item_status,true);
                helper.setText(R.id.tv_item_status, "待评价");
                break;
            // Code 6 offers deleting the order or viewing its review.
            case "6":
                helper.setVisible(R.id.ll_item_btn, true);
                helper.setVisible(R.id.tv_item_status, false);
                helper.setVisible(R.id.tv_item_left, true);
                helper.setVisible(R.id.tv_item_right, true);
                helper.setText(R.id.tv_item_left, "删除订单");
                helper.setText(R.id.tv_item_right, "查看评价");
               helper.addOnClickListener(R.id.tv_item_left);
               helper.addOnClickListener(R.id.tv_item_right);
                break;
            // Any other code hides the left button and shows only 删除订单 (delete order) on the
            // right, which is reported as a right-button click.
            default:
                helper.setVisible(R.id.ll_item_btn, true);
                helper.setVisible(R.id.tv_item_status, false);
                helper.setVisible(R.id.tv_item_right, true);
                helper.setText(R.id.tv_item_right, "删除订单");
                helper.setVisible(R.id.tv_item_left, false);
                helper.addOnClickListener(R.id.tv_item_right);
                break;
        }

    }
}
