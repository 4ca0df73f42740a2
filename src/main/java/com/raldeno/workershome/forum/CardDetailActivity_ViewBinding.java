/*
 * Binds CardDetailActivity's views by id and routes taps on tvZan, tvComment, tvShare and tvSend
 * to its onClick, each through a debouncing listener. The clickable views are also kept in fields
 * of their own, so unbind can detach their listeners after clearing the activity's fields. Every
 * view is required, so binding must follow the layout being set, and unbind may be called only
 * once.
 */
package com.raldeno.workershome.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RoundedImageView;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  /**
   * These views are kept apart from target.tvZan and the others, because unbind nulls the target's
   * fields first and still needs these views to remove the listeners.
   */
  private View tvZanView;

  private View tvCommentView;

  private View tvShareView;

  private View tvSendView;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast into its field, stored for
    // unbind, and then given its listener.
    View view;
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvDetailPic = Utils.findRequiredViewAsType(source, R.id.rv_detail_pic, "field 'rvDetailPic'", RecyclerView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    tvZanView = view;
    // The debouncing listener ignores further taps until the main thread re-enables clicks, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick and pass the tapped view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no taps are bound with findRequiredViewAsType alone and get no saved View
    // field.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.editSend = Utils.findRequiredViewAsType(source, R.id.edit_send, "field 'editSend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lySend = Utils.findRequiredViewAsType(source, R.id.ly_send, "field 'lySend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.ivAdvert = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvDetailPic = null;
    target.tvZan = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvCount = null;
    target.rvComment = null;
    target.editSend = null;
    target.tvSend = null;
    target.lySend = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the activity.
    tvZanView.setOnClickListener(null);
    tvZanView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
