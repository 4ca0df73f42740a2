/*
 * Binds forum posts to rows with an author avatar, nickname, post time, content with expression
 * spans, like and reply counts, and a three-column grid of the post's pictures. Each bind builds a
 * fresh ItemForumRVAdapter for the nested grid and wires its child clicks to open the Album
 * gallery at the tapped picture. The like button and the nested grid are registered as child
 * clicks, and so is the delete button for the user's own posts. A listener on this adapter
 * therefore handles all of them by view id.
 */
package com.raldeno.workershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.utils.ExpressionUtil;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.yanzhenjie.album.Album;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ForumRVAdapter extends BaseQuickAdapter<BlogBean.Blog,BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;
    /**
     * Fixed at construction; when true, every row shows the delete strip and its delete button
     * reports clicks.
     */
    private boolean isMyCard;

    public ForumRVAdapter(Context mcontext, List<BlogBean.Blog> data,boolean isMyCard) {
        super(R.layout.item_fragment_forum, data);
        this.mContext = mcontext;
        this.isMyCard=isMyCard;
        imageWorker = new ImageWorker(mcontext);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogBean.Blog item) {
        helper.addOnClickListener(R.id.tv_item_zan);
        helper.addOnClickListener(R.id.rv_item_forum);
        RecyclerView rv = helper.getView(R.id.rv_item_forum);
        // The else branch hides the strip explicitly because a recycled row may have had it shown.
        if (isMyCard){
            helper.getView(R.id.rl_item_del).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_item_del);
        }else {
            helper.getView(R.id.rl_item_del).setVisibility(View.GONE);
        }
        RoundedImageView item_Advert= helper.getView(R.id.iv_item_advert);
        item_Advert.setOval(true);
        try {
            URL url = new URL(item.getIcon());
            float density = mContext.getResources().getDisplayMetrics().density;
            // The task sets the default head icon before loading and on failure, so a reused row
            // never shows the previous author's avatar while the new one loads.
            imageWorker.loadImage(new ImageTask(item_Advert, url, this, new ImageTask.Size((int)(density * 40f), (int)(density * 40f))) {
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
            helper.setImageResource(R.id.iv_item_advert, R.mipmap.icon_touxiang);
        }
        helper.setText(R.id.tv_item_name, item.getClient_nick_name());
        helper.setText(R.id.tv_item_time, TimeUtil.TransTime(item.getCreate_time(), "MM-dd HH:mm"));
        TextView tv_item_content = helper.getView(R.id.tv_item_content);
        // BufferType.SPANNABLE keeps the text in a Spannable buffer so the expression image spans
        // from ExpressionUtil are kept as spans.
        tv_item_content.setText(ExpressionUtil.getExpressionString(mContext,item.getContent(),18),TextView.BufferType.SPANNABLE);
        helper.setText(R.id.tv_item_zan, item.getGoodcount());
        helper.setText(R.id.tv_item_comment, item.getReplycount());
        // A new layout manager and a new nested adapter are set on every bind, replacing whatever
        // the recycled row held.
        rv.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
        ArrayList<String> pics = item.getBbsimgs();
        ItemForumRVAdapter itemForumRVAdapter = new ItemForumRVAdapter(mContext, pics);
        rv.setAdapter(itemForumRVAdapter);
        // 点击进入图片预览
        itemForumRVAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires the context given to the constructor to be an Activity. The
                // gallery opens on this post's picture list at the tapped index, without check
                // controls.
                Album.gallery((Activity) mContext)
                        .checkedList(pics)
                        .checkFunction(false)
                        .currentPosition(position)
                        .start();
            }
        });
    }

}
