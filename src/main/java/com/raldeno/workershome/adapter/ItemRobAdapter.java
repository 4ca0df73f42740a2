/*
 * Renders each demand as a card with its category, appointment time, content, distance and
 * address, plus a nested three-column grid of up to three images drawn by ItemRobPicRVAdapter.
 * Touches on that grid are swallowed, and ACTION_UP is reported to the optional PicClickListener
 * with the whole row's item. The R.id.btn_item button goes through the adapter's item-child click
 * listener instead.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.RobListBean;

import java.util.ArrayList;
import java.util.List;

public class ItemRobAdapter extends BaseQuickAdapter<RobListBean.DemanBean,BaseViewHolder>{
    private Context mContext;
    private PicClickListener picClickListener;

    public PicClickListener getPicClickListener() {
        return picClickListener;
    }

    /**
     * This can be set after rows are bound, because the grid's touch listener reads the field at
     * tap time. While it is null, taps are dropped.
     */
    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public ItemRobAdapter(Context mContext, @Nullable List<RobListBean.DemanBean> data) {
        super(R.layout.item_rob_cate, data);
        this.mContext=mContext;
        // The base adapter shows this view when the data list has no items.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        setEmptyView(empty);
    }
    @Override
    protected void convert(BaseViewHolder helper, final RobListBean.DemanBean item) {
        helper.setText(R.id.tv_item_cate,item.getCategory_name());
        helper.setText(R.id.tv_item_time,"预约时间:"+item.getStart_time());
        helper.setText(R.id.tv_item_content,item.getContent());
        helper.setText(R.id.tv_item_distance,item.getDistance());
        helper.setText(R.id.tv_item_address,item.getAddress());

        ArrayList<String> list=new ArrayList<String>();
        // images must not be null. Only the first three are copied, so five URLs give three cells
        // and two URLs give two.
        List<String> images = item.getImages();
        int size;
        if (images.size()>3){
            size=3;
        }else{
            size=images.size();
        }
        for (int i = 0; i < size; i++) {
            list.add(images.get(i));
        }
        // A fresh inner adapter and layout manager are built on every bind, so a recycled card
        // never keeps the previous item's pictures.
        ItemRobPicRVAdapter adapter=new ItemRobPicRVAdapter(mContext,list);
        RecyclerView rv = helper.getView(R.id.rv_item_pic);
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(picClickListener!=null){
                            picClickListener.onPicClickListener(item);
                        }
                        break;
                }

                // Returning true for every event stops the RecyclerView's own touch handling, so a
                // tap on the grid acts as a picture click for the whole card.
                return true;
            }
        });
        rv.setLayoutManager(new GridLayoutManager(mContext,3));
        rv.setAdapter(adapter);

        helper.addOnClickListener(R.id.btn_item);
    }

    /**
     * Callback that receives the full demand of the card whose picture grid was tapped.
     */
    public interface PicClickListener{
        void onPicClickListener(RobListBean.DemanBean data);
    }
}
