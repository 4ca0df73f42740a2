/*
 * Lists the user's adverts with publish date, title, icon, view, favourite and sales counts, and a
 * state label whose text and colour depend on the status string. The R.id.tv_item_del button is
 * registered in every row. Only its label changes with status, switching between deleting the
 * advert and taking it down.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceListBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.TimeUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MyAdvertRVAdapter extends BaseQuickAdapter<ServiceListBean.ServiceBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Shared loader for every row's icon, created once in the constructor.
     */
    private ImageWorker imageWorker;

    public MyAdvertRVAdapter( List<ServiceListBean.ServiceBean> data,Context mContext) {
        super(R.layout.item_my_advert, data);
        this.mContext=mContext;
        imageWorker=new ImageWorker(mContext);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        setEmptyView(empty);

    }
    @Override
    protected void convert(BaseViewHolder helper, ServiceListBean.ServiceBean item) {
        helper.addOnClickListener(R.id.tv_item_del);
        // create_time is formatted by TimeUtil.TransTime with the yyyy-MM-dd pattern and placed
        // after a fixed label.
        helper.setText(R.id.tv_item_time,"发布时间:"+TimeUtil.TransTime(item.getCreate_time(),"yyyy-MM-dd"));
        helper.setText(R.id.tv_item_title,item.getTitle());
        ImageView pic = helper.getView(R.id.iv_item_pic);

        try {
            // A malformed icon URL makes no image load for this row; it shows the placeholder.
            imageWorker.loadImage(new ImageTask(pic, new URL(item.getIcon()),mContext));
        } catch (MalformedURLException e) {
            pic.setImageResource(R.mipmap.mobile_default);
        }
        helper.setText(R.id.tv_item_view,"浏览:"+item.getView_num());
        helper.setText(R.id.tv_item_store,"收藏:"+item.getStore_num());
        helper.setText(R.id.tv_item_volume,"销量:"+item.getOrd_num());

        // Status "0" shows a grey state and the delete label, and "1" shows a red state and the
        // take-down label. Any other status leaves both texts and the colour as the recycled view
        // had them.
        if ("0".equals(item.getStatus())){
            helper.setText(R.id.tv_item_state,"已下架");
            helper.setTextColor(R.id.tv_item_state,mContext.getResources().getColor(R.color.textGray));
            helper.setText(R.id.tv_item_del,"删除广告");
        }else if ("1".equals(item.getStatus())){
            helper.setText(R.id.tv_item_state,"发布中");
            helper.setTextColor(R.id.tv_item_state,mContext.getResources().getColor(R.color.textRed));
            helper.setText(R.id.tv_item_del,"广告下架");
        }

    }
}
