/*
 * Draws each URL string as a square picture cell, one third of the screen width after a fixed
 * margin, loaded through the adapter's ImageWorker with a placeholder before loading and on
 * failure. ItemRobAdapter feeds it at most three URLs per card and lays it out as a three-column
 * grid. It registers no child click, so taps are handled by the enclosing card.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.utils.DensityUtils;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.WindowSize;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ItemRobPicRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ImageWorker imageWorker;
    private Context mContext;

    public ItemRobPicRVAdapter(Context mcontext, List<String> data) {
        super(R.layout.item_item_forum, data);
        this.mContext = mcontext;
        imageWorker=new ImageWorker(mcontext);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        URL url;
        try {
            url = new URL(item);
            android.util.DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            final float density = metrics.density;
            // At density 2 the decode request is 230 by 160 pixels.
            final ImageTask.Size imageSize = new ImageTask.Size((int) (115 * density), (int) (80 * density));
            ImageView iv = helper.getView(R.id.image);
            android.view.ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = (WindowSize.getWidth(mContext) - DensityUtils.dip2px(mContext, 32)) / 3;
            // The height equals the width, so cells stay square whatever the picture's shape.
            params.height = params.width;
            iv.setLayoutParams(params);
            ImageTask task = new ImageTask(iv, url, this, imageSize) {
                @Override
                public void beforeload() {
                    this.imageView.setImageResource(R.mipmap.icon_suoluotu);
                }

                @Override
                public void failed() {
                    this.imageView.setImageResource(R.mipmap.icon_suoluotu);
                }
            };
            imageWorker.loadImage(task);
        } catch (MalformedURLException e) {
            helper.setImageResource(R.id.image, R.mipmap.icon_suoluotu);
        }
    }
}
