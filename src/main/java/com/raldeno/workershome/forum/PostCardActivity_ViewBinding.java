/*
 * Connects PostCardActivity's annotated fields to the views of its layout by id, and routes clicks
 * on the picture, emoticon and post views to the activity's onClick. The constructor looks up each
 * view and casts it to the field's type. It keeps the three clickable views so that unbind can
 * later detach their listeners and clear every field.
 */
package com.raldeno.workershome.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class PostCardActivity_ViewBinding implements Unbinder {
  private PostCardActivity target;

  private View ivPicView;

  private View ivExpressionView;

  private View btnPostView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  @UiThread
  public PostCardActivity_ViewBinding(PostCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCardActivity_ViewBinding(final PostCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.etPostContent = Utils.findRequiredViewAsType(source, R.id.et_post_content, "field 'etPostContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'ivExpression' and method 'onClick'");
    target.ivExpression = Utils.castView(view, R.id.iv_expression, "field 'ivExpression'", ImageView.class);
    ivExpressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpExpression = Utils.findRequiredViewAsType(source, R.id.vp_expression, "field 'vpExpression'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPostPhoto = Utils.findRequiredViewAsType(source, R.id.rv_post_photo, "field 'rvPostPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so unbinding may happen only once.
    PostCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPostContent = null;
    target.ivPic = null;
    target.ivExpression = null;
    target.vpExpression = null;
    target.btnPost = null;
    target.rvPostPhoto = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivExpressionView.setOnClickListener(null);
    ivExpressionView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
