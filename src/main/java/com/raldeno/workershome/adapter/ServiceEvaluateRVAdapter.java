/*
 * Shows service reviews, each with the reviewer's name, a star rating, the time, the text and up
 * to four photos. A 200 dp tall empty view is shown while there are no reviews. Taps on any photo
 * reach the host's child-click listener, which can tell the four photos apart by view id.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.utils.DensityUtils;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ServiceEvaluateRVAdapter extends BaseQuickAdapter<ServiceCommentBean.CommentBean, BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;

    public ServiceEvaluateRVAdapter(Context mcontext, List<ServiceCommentBean.CommentBean> data) {
        super(R.layout.item_evaluate, data);
        mContext = mcontext;
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty view is inflated with no parent, so its height is set here from 200 dp
        // converted to pixels for this screen.
        layoutParams.height = DensityUtils.dip2px(mcontext, 200);
        empty.setLayoutParams(layoutParams);
        setEmptyView(empty);
        imageWorker = new ImageWorker(mcontext);

    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCommentBean.CommentBean item) {
        helper.setText(R.id.tv_item_name, item.getNickname());
        RatingBar rb = helper.getView(R.id.rb_item_star);
        // The star value must be an integer string; "4" gives four stars, and anything else throws
        // NumberFormatException.
        rb.setRating(Integer.parseInt(item.getStar()));
        helper.setText(R.id.tv_item_time, item.getCreate_time());
        helper.setText(R.id.tv_item_evaluate, item.getContent());
        ImageView photo1 = helper.getView(R.id.iv_item_photo1);
        ImageView photo2 = helper.getView(R.id.iv_item_photo2);
        ImageView photo3 = helper.getView(R.id.iv_item_photo3);
        ImageView photo4 = helper.getView(R.id.iv_item_photo4);
        List<ImageView> photos = new ArrayList<>();
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        List<String> pic = item.getPic();
        // The photo strip shows only if there is at least one photo and the first one is not an
        // empty string, so a list of [""] hides it. The pic list itself must not be null.
        if (pic.size() != 0 && !pic.get(0).equals("")) {
            helper.setVisible(R.id.ll_item_photo, true);
        } else {
            helper.setVisible(R.id.ll_item_photo, false);
        }
        // Photo i goes into slot i, so a review may hold at most four photos. A URL that fails to
        // parse, such as an empty one, prints the error and leaves its slot unloaded.
        for (int i = 0; i < pic.size(); i++) {
            try {
                imageWorker.loadImage(new ImageTask(photos.get(i), new URL(pic.get(i)), mContext));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Slots past the review's photos are cleared, so a recycled row shows none of the photos
        // of the review it showed before.
        for (int i = pic.size(); i < photos.size(); i++) {
            photos.get(i).setImageDrawable(null);
        }
        helper.addOnClickListener(R.id.iv_item_photo1).addOnClickListener(R.id.iv_item_photo2)
                .addOnClickListener(R.id.iv_item_photo3).addOnClickListener(R.id.iv_item_photo4);
    }
}
