/*
 * Binds each reply comment to a card row with an oval avatar, the nickname, the reply time and the
 * content, where ExpressionUtil turns expression codes into spans. The avatar task sets the
 * default head icon before loading and again on failure. A malformed URL sets that icon directly,
 * so a recycled row never keeps the previous commenter's picture.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.Comment;
import com.raldeno.workershome.utils.ExpressionUtil;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.widget.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentRVAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;
    public CommentRVAdapter(Context mcontext, ArrayList<Comment> data) {
        super(R.layout.item_card_detail, data);
        this.mContext = mcontext;
        imageWorker = new ImageWorker(mcontext);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        RoundedImageView item_advert = helper.getView(R.id.iv_advert);
        item_advert.setOval(true);
        try {
            URL url = new URL(item.getOper_icon());
            // Density converts 40dp to pixels; at density 3.0 the requested avatar size is 120 by
            // 120 pixels.
            float density = mContext.getResources().getDisplayMetrics().density;
            imageWorker.loadImage(new ImageTask(item_advert, url, this, new ImageTask.Size((int)(density * 40f), (int)(density * 40f))) {
                @Override
                public void beforeload() {
                    imageView.setImageResource(R.mipmap.icon_touxiang);
                }

                @Override
                public void failed() {
                    imageView.setImageResource(R.mipmap.icon_touxiang);
                }
            });
        } catch (MalformedURLException e) {
            helper.setImageResource(R.id.iv_advert, R.mipmap.icon_touxiang);
        }
        helper.setText(R.id.tv_name, item.getOper_nick_name());
        // The pattern shows month-day and hour:minute with no year.
        helper.setText(R.id.tv_time, TimeUtil.TransTime(item.getReply_time(), "MM-dd HH:mm"));
        helper.setText(R.id.tv_content, ExpressionUtil.getExpressionString(mContext, item.getContent(), 18));
    }
}
