/*
 * Binds one row per blog post. The top half shows the post's about_comment: the other user's
 * avatar, nickname and time, and either a like notice or the comment text with expressions. The
 * bottom half shows the post's first picture, its author's nickname and its content. Both images
 * load through one shared ImageWorker, with a placeholder shown before loading and on failure.
 * Taps on the reply view and on the post area go to the adapter's item-child click listener.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.bean.Comment;
import com.raldeno.workershome.utils.ExpressionUtil;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.widget.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AboutMeRVAdapter extends BaseQuickAdapter<BlogBean.Blog, BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;

    public AboutMeRVAdapter(Context mContext,List<BlogBean.Blog> data) {
        super(R.layout.item_about_me, data);
        this.mContext=mContext;
        imageWorker = new ImageWorker(mContext);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BlogBean.Blog item) {
        helper.addOnClickListener(R.id.tv_item_reply);
        helper.addOnClickListener(R.id.ll_blog);
            Comment comment=item.getAbout_comment();
            RoundedImageView imageView=helper.getView(R.id.iv_item_advert);
            imageView.setOval(true);
            try {
                String path = comment.getOper_icon();
                URL url = new URL(path);
                // The avatar is requested at 40dp square, converted to pixels by screen density;
                // at density 3.0 that is 120 by 120 px. Setting the placeholder in beforeload
                // stops a recycled row from showing the previous row's avatar while the new one
                // loads.
                ImageTask task = new ImageTask(imageView,url, this, new ImageTask.Size((int) (40 * mContext.getResources().getDisplayMetrics().density), (int) (40 * mContext.getResources().getDisplayMetrics().density))) {
                    @Override
                    public void beforeload() {
                        this.imageView.setImageResource(R.mipmap.icon_touxiang);
                    }

                    @Override
                    public void failed() {
                        this.imageView.setImageResource(R.mipmap.icon_touxiang);
                    }
                };
                imageWorker.loadImage(task);
            } catch (MalformedURLException e) {
                // An unparsable avatar URL sets the default avatar directly.
                helper.setImageResource(R.id.iv_item_advert,R.mipmap.icon_touxiang);
            }

            helper.setText(R.id.tv_item_name,comment.getOper_nick_name());
            helper.setText(R.id.tv_item_time, TimeUtil.TransTime(comment.getReply_time(),"MM-dd HH:mm"));

            // Type "1" marks a like, which has no text of its own, so a fixed notice is shown. Any
            // other type shows the comment content, with expressions rendered at size 18.
            if(comment.getType().equals("1")){
                helper.setText(R.id.tv_item_reply_content,"赞了你的帖子");
            }else{
                helper.setText(R.id.tv_item_reply_content,ExpressionUtil.getExpressionString(mContext,comment.getContent(),18));

            }

            try {
                String path = item.getBbsimgs().get(0);
                URL url = new URL(path);
                ImageTask task = new ImageTask((ImageView) helper.getView(R.id.iv_item_pic),url, this, new ImageTask.Size((int) (70 * mContext.getResources().getDisplayMetrics().density), (int) (70 * mContext.getResources().getDisplayMetrics().density))) {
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
            } catch (Exception e) {
                helper.setImageResource(R.id.iv_item_pic,R.mipmap.icon_suoluotu);
            }

            helper.setText(R.id.tv_item_mime_name,item.getClient_nick_name());
            helper.setText(R.id.tv_item_mime_content,ExpressionUtil.getExpressionString(mContext,item.getContent(),18));
    }

}
