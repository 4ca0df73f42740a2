/*
 * Binds each string as an image URL into a square thumbnail cell, one third of the screen width
 * after a fixed margin, and loads the picture through the adapter's ImageWorker. Before loading
 * and on failure the cell shows the icon_suoluotu placeholder. The R.id.ll view sends taps to the
 * adapter's item-child click listener.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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

public class ItemForumRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Created once in the constructor and reused for every row's load request.
     */
    private ImageWorker imageWorker;
    private Context mContext;

    public ItemForumRVAdapter(Context mcontext, List<String> data) {
        super(R.layout.item_item_forum, data);
        this.mContext = mcontext;
        imageWorker=new ImageWorker(mcontext);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.ll);
        URL url;
        try {
            url = new URL(item);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            final float density = metrics.density;
            // The decode target is 115 by 80 dp scaled by density, so at density 3 the request is
            // 345 by 240 pixels.
            final ImageTask.Size imageSize = new ImageTask.Size((int) (115 * density), (int) (80 * density));
            ImageView iv = helper.getView(R.id.image);
            android.view.ViewGroup.LayoutParams params = iv.getLayoutParams();
            // Three equal columns: if the screen is 1080 pixels and dip2px returns 96, each side
            // is (1080 - 96) / 3 = 328. The height then copies the width so the cell stays square.
            params.width = (WindowSize.getWidth(mContext) - DensityUtils.dip2px(mContext, 32)) / 3;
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
