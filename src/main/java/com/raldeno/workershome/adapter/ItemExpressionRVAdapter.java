/*
 * Shows expression icons as bare ImageViews with 5dp margins on the top, left and bottom. Each
 * expression key in the list is mapped to its drawable through the Expression emoticon table. A
 * tap reports the key string, not its position, to the listener set through setListener.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeno.workershome.config.Expression;
import com.raldeno.workershome.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;

public class ItemExpressionRVAdapter extends RecyclerView.Adapter<ItemExpressionRVAdapter.ViewHodler> {
    private Context mContext;
    private List<String> datas;
    /**
     * Optional; stays null until setListener is called.
     */
    private ExpressionClickListener listener;

    public ItemExpressionRVAdapter(Context mContext,List<String> data) {
        this.mContext=mContext;
        this.datas=data;
    }

    public void setListener(ExpressionClickListener listener){
        this.listener=listener;
    }

    @Override
    public ItemExpressionRVAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dip2px(mContext,5),DensityUtils.dip2px(mContext,5),0,DensityUtils.dip2px(mContext,5));
        iv.setLayoutParams(layoutParams);
        return new ViewHodler(iv);
    }

    @Override
    public void onBindViewHolder(final ItemExpressionRVAdapter.ViewHodler holder, final int position) {
        HashMap<String, Integer> emoticons = Expression.getEmoticons();
        // The key must exist in the emoticon table, since a missing key gives a null Integer whose
        // unboxing throws.
        holder.iv.setImageResource(emoticons.get(datas.get(position)));
        // A new click listener is set on every bind, replacing the one left from the row's
        // previous position.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before a listener is set are ignored.
                if(listener!=null){
                    listener.onExpressionClickListener(datas.get(position));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder{
        public ImageView iv;
        public ViewHodler(View itemView) {
            super(itemView);
            // The item view is itself the ImageView built in onCreateViewHolder, so the cast
            // holds.
            iv = (ImageView) itemView;
        }
    }

    /**
     * Receives the tapped expression's key as stored in the adapter's list.
     */
    public  interface ExpressionClickListener{
        void onExpressionClickListener(String expression);
    }

}
