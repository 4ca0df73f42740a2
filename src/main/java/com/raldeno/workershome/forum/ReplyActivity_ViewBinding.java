/*
 * Binds ReplyActivity's reply text field and submit button by id, and sends debounced button taps
 * to its onClick, which takes no arguments. unbind clears both fields, then detaches the listener
 * through the separately kept view, and it may run only once.
 */
package com.raldeno.workershome.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  /**
   * The button is kept apart from the target field so its listener can still be removed after that
   * field is nulled.
   */
  private View etReplyCommitView;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.etReplyContent = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'etReplyContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_reply_commit, "field 'etReplyCommit' and method 'onClick'");
    target.etReplyCommit = Utils.castView(view, R.id.et_reply_commit, "field 'etReplyCommit'", Button.class);
    etReplyCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike in CardDetailActivity's binding, onClick here receives no view, since this
        // binding has only one clickable view.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReplyContent = null;
    target.etReplyCommit = null;

    etReplyCommitView.setOnClickListener(null);
    etReplyCommitView = null;
  }
}
