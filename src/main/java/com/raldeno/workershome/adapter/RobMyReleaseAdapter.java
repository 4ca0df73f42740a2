/*
 * Renders each DemandListBean in the item_rob_order row: category, time, content and up to three
 * pictures come straight from the item, and its status code selects the label and the left and
 * right buttons. Picture-grid touches go to PicClickListener with the whole demand, and the two
 * buttons are registered as child clicks for the owner's OnItemChildClickListener. Its states
 * differ from RobMyReceiveAdapter's: buttons appear in states 0, 1, 2 and 6 rather than 3 and 6.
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

import java.util.ArrayList;
import java.util.List;

public class RobMyReleaseAdapter extends BaseQuickAdapter<DemandListBean, BaseViewHolder> {
    private Context mContext;

    public RobMyReleaseAdapter(Context context, @Nullable List<DemandListBean> datas) {
        super(R.layout.item_rob_order, datas);
        this.mContext = context;
    }

    /**
     * Stays null until set, and the touch handler then does nothing.
     */
    private PicClickListener picClickListener;

    public PicClickListener getPicClickListener() {
        return picClickListener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public interface PicClickListener {
        void onPicClickListener(DemandListBean bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DemandListBean item) {
        helper.setText(R.id.tv_item_cate, item.getCategory_name());
        helper.setText(R.id.tv_item_time, "预约时间:" + item.getStart_time());
        helper.setText(R.id.tv_item_content, item.getContent());
        ArrayList<String> list = new ArrayList<>();
        List<String> images = item.getImages();
        // Caps the thumbnails at three: 5 images show the first 3, and 1 image shows just that
        // one.
        int size = images.size() > 3 ? 3 : images.size();
        for (int i = 0; i < size; i++) {
            list.add(images.get(i));
        }
        // A fresh picture adapter per bind keeps a recycled row from showing another demand's
        // pictures.
        final ItemRobPicRVAdapter adapter = new ItemRobPicRVAdapter(mContext, list);
        RecyclerView rv = helper.getView(R.id.rv_item_pic );
        // ACTION_UP alone calls the listener, so a gesture reports at most once; returning true
        // consumes every event this listener sees.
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
        // The location row is hidden for every demand.
        helper.setVisible(R.id.ll_item_location,false);
        String status = item.getStatus();
        TextView tvLeft = helper.getView(R.id.tv_item_left);
        TextView tvRight = helper.getView(R.id.tv_item_right);
        // Registered on every bind, including states where the branch below hides the buttons.
        helper.addOnClickListener(R.id.tv_item_left);
        helper.addOnClickListener(R.id.tv_item_right);
        // Each branch sets both buttons' visibility because rows are recycled; codes other than
        // "0" to "6" fall to default and show the cancelled label with only the left button.
        switch (status) {
            case "0":
                helper.setText(R.id.tv_item_type, "等待接单");
                // State 0 shows the quote count followed by a prompt to tap and view it, so a
                // count of 3 reads as three quotes plus the prompt; state 1 shows the count alone.
                tvLeft.setText("已有" + item.getOrderCount() + "家报价,点击查看");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.textDark));
                // In states 0 and 1 the left button is plain dark text with no background; states
                // 2, 6 and default set it back to black_one on btn_huilzan, so a recycled row
                // never keeps the other style.
                tvLeft.setBackgroundDrawable(null);
                tvRight.setText("取消抢单");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            case "1":
                helper.setText(R.id.tv_item_type, "等待接单");
                tvLeft.setText("已有" + item.getOrderCount() + "家报价");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.textDark));
                tvLeft.setBackgroundDrawable(null);
                tvRight.setText("取消抢单");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            // Only an accepted demand offers cancelling the order or starting service.
            case "2":
                helper.setText(R.id.tv_item_type, "已接单,待服务");
                tvLeft.setText("取消订单");
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.black_one));
                tvLeft.setBackgroundResource(R.mipmap.btn_huilzan);
                tvRight.setText("开始服务");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                break;
            // States 3 to 5 show only the label.
            case "3":
                helper.setText(R.id.tv_item_type, "服务中");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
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
