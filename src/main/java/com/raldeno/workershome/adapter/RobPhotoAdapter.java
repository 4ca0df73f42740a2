/*
 * Shows a list of photo path strings using two row kinds picked per item. An empty or null string
 * gets the item_rob_detail_photo row. Any other string gets the item_rob_photo row, which loads
 * that image and reports taps on its delete icon. The adapter starts with no data, so the host
 * must fill it later.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.raldeno.workershome.R;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

public class RobPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;

    public RobPhotoAdapter(Context mContext) {
        super(null);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        setMultiTypeDelegate(new MultiTypeDelegate<String>() {
            @Override
            protected int getItemType(String s) {
                // TextUtils.isEmpty is true for both null and "", so either of them maps to type
                // 0.
                return TextUtils.isEmpty(s) ? 0 : 1;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_rob_detail_photo);
        getMultiTypeDelegate().registerItemType(1, R.layout.item_rob_photo);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Type 0 rows get no binding at all; only type 1 rows load an image and take delete taps.
        switch (helper.getItemViewType()){
            case 1:
                imageWorker.loadImage(new ImageTask((ImageView) helper.getView(R.id.iv_item_pic),item,mContext));
                helper.addOnClickListener(R.id.iv_item_del);
                break;
        }
    }
}
