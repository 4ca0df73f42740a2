/*
 * Connects a HomeHeadView to the views inside a given root view and later disconnects it. The
 * constructor looks up each view by id in the source view and stores it in the matching public
 * field of the target; unbind sets each of those fields back to null and drops the target
 * reference. The ids and field names match the annotations on HomeHeadView, so a change there has
 * to be mirrored here.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class HomeHeadView_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null marks the binding as finished.
     */
    private HomeHeadView target;

    @UiThread
    public HomeHeadView_ViewBinding(HomeHeadView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found in source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llHomeSearch'", LinearLayout.class);
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        target.ivUnreadMsg = Utils.findRequiredViewAsType(source, R.id.iv_unread_msg, "field 'ivUnreadMsg'", ImageView.class);
        target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        target.vpHomeProject = Utils.findRequiredViewAsType(source, R.id.vp_home_project, "field 'vpHomeProject'", ViewPager.class);
        target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point1, "field 'ivPoint1'", ImageView.class);
        target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point2, "field 'ivPoint2'", ImageView.class);
        target.llProjectPoint = Utils.findRequiredViewAsType(source, R.id.ll_project_point, "field 'llProjectPoint'", LinearLayout.class);
        target.ivRegistShop = Utils.findRequiredViewAsType(source, R.id.iv_regist_shop, "field 'ivRegistShop'", ImageView.class);
        target.ivPublishAdvert = Utils.findRequiredViewAsType(source, R.id.iv_publish_advert, "field 'ivPublishAdvert'", ImageView.class);
        target.ivForAgent = Utils.findRequiredViewAsType(source, R.id.iv_for_agent, "field 'ivForAgent'", ImageView.class);
        target.glHomeRob = Utils.findRequiredViewAsType(source, R.id.gl_home_rob, "field 'glHomeRob'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeHeadView target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already set the
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpHome = null;
        target.llPoint = null;
        target.tvCity = null;
        target.textView = null;
        target.llHomeSearch = null;
        target.ivMsg = null;
        target.ivUnreadMsg = null;
        target.rlMsg = null;
        target.rlHome = null;
        target.vpHomeProject = null;
        target.ivPoint1 = null;
        target.ivPoint2 = null;
        target.llProjectPoint = null;
        target.ivRegistShop = null;
        target.ivPublishAdvert = null;
        target.ivForAgent = null;
        target.glHomeRob = null;
    }
}
