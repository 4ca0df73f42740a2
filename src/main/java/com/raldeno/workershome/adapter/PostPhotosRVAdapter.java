/*
 * Shows each string item as a thumbnail loaded by CommonUtil.loadImage, with a delete icon whose
 * taps go to the adapter's item-child click listener for that row.
 */
package com.raldeno.workershome.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.utils.CommonUtil;

import java.util.List;

public class PostPhotosRVAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public PostPhotosRVAdapter( List<String> data) {
        super(R.layout.item_post_photos, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CommonUtil.loadImage(item, (ImageView) helper.getView(R.id.iv_item_post));
        helper.addOnClickListener(R.id.iv_item_del);
    }
}
