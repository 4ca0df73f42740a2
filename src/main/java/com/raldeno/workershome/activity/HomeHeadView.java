/*
 * Holds the views of the home screen's header, which is inflated from its own layout so it can be
 * built apart from any activity. A caller constructs it, calls bindView once to inflate the layout
 * and fill the public fields, then adds the returned view to its screen and works with the fields
 * directly.
 */
package com.raldeno.workershome.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldeno.workershome.R;

public class HomeHeadView {
    @BindView(R.id.vp_home)
    public ViewPager vpHome;
    @BindView(R.id.ll_point)
    public LinearLayout llPoint;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.ll_home_search)
    public LinearLayout llHomeSearch;
    @BindView(R.id.iv_msg)
    public ImageView ivMsg;
    @BindView(R.id.iv_unread_msg)
    public ImageView ivUnreadMsg;
    @BindView(R.id.rl_msg)
    public RelativeLayout rlMsg;
    @BindView(R.id.rl_home)
    public RelativeLayout rlHome;
    @BindView(R.id.vp_home_project)
    public ViewPager vpHomeProject;
    @BindView(R.id.iv_point1)
    public ImageView ivPoint1;
    @BindView(R.id.iv_point2)
    public ImageView ivPoint2;
    @BindView(R.id.ll_project_point)
    public LinearLayout llProjectPoint;
    @BindView(R.id.iv_regist_shop)
    public ImageView ivRegistShop;
    @BindView(R.id.iv_publish_advert)
    public ImageView ivPublishAdvert;
    @BindView(R.id.iv_for_agent)
    public ImageView ivForAgent;
    @BindView(R.id.gl_home_rob)
    public GridLayout glHomeRob;

    public HomeHeadView() {
    }

    /**
     * Inflates with no parent, so no container layout params apply until the caller adds the view;
     * ButterKnife then fills every annotated field from this view. A second call inflates a new
     * header and points the fields at it.
     */
    public View bindView(Context mContext){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_head_view, null);
        ButterKnife.bind(this,view);
        return view;
    }


}
