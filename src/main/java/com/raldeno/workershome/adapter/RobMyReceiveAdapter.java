/*
 * Renders each received order in the item_rob_order row: the nested demandInfo fills the category,
 * time, content and up to three pictures, and the order's statu code picks the status label and
 * which of the left and right buttons show. Touches on the picture grid are reported through
 * PicClickListener with the whole order, while the two buttons are registered as child clicks for
 * the owner's OnItemChildClickListener. The location row is hidden on every row.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.DemandListBean;
import com.raldeno.workershome.bean.ReceiveDemandBean;

import java.util.ArrayList;
import java.util.List;

public class RobMyReceiveAdapter extends BaseQuickAdapter<ReceiveDemandBean.OrderListBean, BaseViewHolder> {
    private Context mContext;

    public RobMyReceiveAdapter(Context context, @Nullable List<ReceiveDemandBean.OrderListBean> datas) {
        super(R.layout.item_rob_order, datas);
        this.mContext = context;
    }

    /**
     * Optional; the touch handler checks it for null, so picture touches are ignored until one is
     * set.
     */
    private PicClickListener picClickListener;

    public PicClickListener getPicClickListener() {
        return picClickListener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * Receives the whole order, not which picture was touched.
     */
    public interface PicClickListener {
        void onPicClickListener(ReceiveDemandBean.OrderListBean bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReceiveDemandBean.OrderListBean item) {
        // The order wraps its demand; only the demand carries the category, time, content and
        // images.
        DemandListBean demandInfo = item.getDemandInfo();
        // When demandInfo is null, its texts and pictures are cleared, so a recycled row keeps none
        // of the previous item's. The status and buttons come from the order itself.
        if (demandInfo != null){
            helper.setText(R.id.tv_item_cate, demandInfo.getCategory_name());
            helper.setText(R.id.tv_item_time, "预约时间:" + demandInfo.getStart_time());
            helper.setText(R.id.tv_item_content, demandInfo.getContent());
            ArrayList<String> list = new ArrayList<>();
            List<String> images = demandInfo.getImages();
            // At most three pictures are shown, so 5 images give the first 3 and 2 images give
            // both; the grid below has 3 columns to match.
            int size = images.size() > 3 ? 3 : images.size();
            for (int i = 0; i < size; i++) {
                list.add(images.get(i));
            }
            // A new picture adapter is built on each bind, so a recycled row never shows the
            // previous order's pictures.
            final ItemRobPicRVAdapter adapter = new ItemRobPicRVAdapter(mContext, list);
            RecyclerView rv = helper.getView(R.id.rv_item_pic);
            // Only ACTION_UP reports to the listener, so one gesture gives at most one call;
            // returning true marks every touch event this listener receives as consumed.
            rv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (picClickListener != null) {
                                picClickListener.onPicClickListener(item);
                            }
                            break;
                    }
                    return true;
                }
            });
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv.setAdapter(adapter);
        } else {
            helper.setText(R.id.tv_item_cate, "");
            helper.setText(R.id.tv_item_time, "");
            helper.setText(R.id.tv_item_content, "");
            ((RecyclerView) helper.getView(R.id.rv_item_pic)).setAdapter(null);
        }
        helper.setVisible(R.id.ll_item_location, false);
        String status = item.getStatu();
        TextView tvLeft = helper.getView(R.id.tv_item_left);
        TextView tvRight = helper.getView(R.id.tv_item_right);
        // Both buttons are registered on every bind, including states where a branch below hides
        // them.
        helper.addOnClickListener(R.id.tv_item_left);
        helper.addOnClickListener(R.id.tv_item_right);
        // Every branch sets both buttons' visibility because rows are recycled; only states 3 and
        // 6 show two buttons, and any code other than "0" to "6" falls to default, the cancelled
        // view with just the left button.
        switch (status) {
            // Codes 0 and 1 share the same waiting label and show no buttons.
            case "0":
            case "1":
                helper.setText(R.id.tv_item_type, "已抢单,等待接单");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case "2":
                helper.setText(R.id.tv_item_type, "已接单,待服务");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case "3":
                helper.setText(R.id.tv_item_type, "服务中");
                tvLeft.setText("完成");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.black_one));
                tvLeft.setBackgroundResource(R.mipmap.btn_huilzan);
                tvRight.setText("收费");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            case "4":
                helper.setText(R.id.tv_item_type, "服务完成,待确认");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case "5":
                helper.setText(R.id.tv_item_type, "服务完成,待评价");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case "6":
                helper.setText(R.id.tv_item_type, "服务完成,已评价");
                tvLeft.setText("删除订单");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.black_one));
                tvLeft.setBackgroundResource(R.mipmap.btn_huilzan);
                tvRight.setText("查看评价");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            default:
                helper.setText(R.id.tv_item_type, "订单取消");
                tvLeft.setText("删除订单");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.black_one));
                tvLeft.setBackgroundResource(R.mipmap.btn_huilzan);
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                break;
        }
    }
}
