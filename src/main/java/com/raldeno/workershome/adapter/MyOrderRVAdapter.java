/*
 * Shows the user's orders with code, icon, status text, title, order date and total paid, plus a
 * button bar whose buttons depend on the getStatu() code. Each case sets the visibility of the
 * views it uses, because rows are recycled and would otherwise keep the previous order's buttons.
 * Taps on the order code and on the shown buttons go to the adapter's item-child click listener.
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
import com.sdsanmi.framework.util.TimeUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MyOrderRVAdapter extends BaseQuickAdapter<OrderArrayBean.OrderlistBean,BaseViewHolder> {


    private Context mContext;
    /**
     * Created once and reused for every row's icon load.
     */
    private ImageWorker imageWorker;

    public MyOrderRVAdapter(Context mContext, List<OrderArrayBean.OrderlistBean> data) {
        super(R.layout.item_basket_service, data);
        this.mContext = mContext;
        imageWorker=new ImageWorker(mContext);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        setEmptyView(empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderArrayBean.OrderlistBean item) {
        // tv_item_time holds the paid total set below, so the total is what shows in red.
        helper.setTextColor(R.id.tv_item_time,mContext.getResources().getColor(R.color.textRed));
        // The order code is clickable in every status.
        helper.addOnClickListener(R.id.tv_item_number);
        helper.setText(R.id.tv_item_number,item.getOrder_code());

        ImageView iv_item_pic = helper.getView(R.id.iv_item_pic);
        try {
            imageWorker.loadImage(new ImageTask(iv_item_pic,new URL(item.getIcon()),mContext));
        } catch (MalformedURLException e) {
            // A malformed icon URL shows the default image and starts no load.
            iv_item_pic.setImageResource(R.mipmap.mobile_default);
        }

        // getStatus supplies the display text here, while getStatu drives the button switch below.
        helper.setText(R.id.tv_item_state,item.getStatus());
        helper.setText(R.id.tv_item_title,item.getTitle());
        helper.setText(R.id.tv_item_name,"订单时间："+ TimeUtil.TransTime(item.getCreate_time(),"yyyy-MM-dd"));
        helper.setText(R.id.tv_item_time,"付款总计:"+item.getTotale()+"元");

        // Switching on a String throws NullPointerException when getStatu() returns null. Codes 0,
        // 1, 5 and 6 show both buttons, 2 and 4 show only the right one, 3 hides the bar in favour
        // of a status text, and any other code shows a single delete button on the right.
        switch (item.getStatu()){
            // The left button cancels the order and the right one changes the appointment. Both
            // report clicks.
            case "0":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setVisible(R.id.tv_item_left,true);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setText(R.id.tv_item_left,"取消订单");
                helper.setText(R.id.tv_item_right,"修改预约");
                helper.addOnClickListener(R.id.tv_item_left);
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            // Same two buttons as "0", but the right one is the payment action.
            case "1":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_left,true);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setText(R.id.tv_item_left,"取消订单");
                helper.setText(R.id.tv_item_right,"付款");
                helper.addOnClickListener(R.id.tv_item_left);
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            // Only the right button is shown, to start the service.
            case "2":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setVisible(R.id.tv_item_left,false);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setText(R.id.tv_item_right,"开始服务");
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            // No click is registered, so while the merchant is serving the only tappable view is
            // the order code.
            case "3":
                helper.setVisible(R.id.ll_item_btn,false);
                helper.setVisible(R.id.tv_item_status,true);
                helper.setText(R.id.tv_item_status,"商家服务中");
            break;
            // Only the right button is shown, to confirm completion.
            case "4":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setVisible(R.id.tv_item_left,false);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setText(R.id.tv_item_right,"确认完成");
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            // The left button deletes the order and the right one opens the review form. Case "6"
            // keeps delete but its right button shows the existing review.
            case "5":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setVisible(R.id.tv_item_left,true);
                helper.setText(R.id.tv_item_left,"删除订单");
                helper.setText(R.id.tv_item_right,"评价订单");
                helper.addOnClickListener(R.id.tv_item_left);
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            case "6":
                helper.setVisible(R.id.ll_item_btn,true);
                helper.setVisible(R.id.tv_item_status,false);
                helper.setVisible(R.id.tv_item_right,true);
                helper.setVisible(R.id.tv_item_left,true);
                helper.setText(R.id.tv_item_left,"删除订单");
                helper.setText(R.id.tv_item_right,"查看评价");
                helper.addOnClickListener(R.id.tv_item_left);
                helper.addOnClickListener(R.id.tv_item_right);
            break;
            // Any unknown code falls back to a single delete button on the right.
            default:
                    helper.setVisible(R.id.ll_item_btn,true);
                    helper.setVisible(R.id.tv_item_status,false);
                    helper.setVisible(R.id.tv_item_right,true);
                    helper.setVisible(R.id.tv_item_left,false);
                    helper.setText(R.id.tv_item_right,"删除订单");
                    helper.addOnClickListener(R.id.tv_item_right);
        }

    }
}
