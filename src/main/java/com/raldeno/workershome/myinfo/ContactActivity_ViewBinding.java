/*
 * Binds three views of a ContactActivity and routes taps on the chat icon to the activity's
 * no-argument onClick. unbind clears the three fields and that one listener, and a second unbind
 * throws.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds ContactActivity's views from its layout and wires its click targets.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View ivChatView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The root is the window's decor view, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // With only one click target, the listener calls onClick() without passing the view.
        target.onClick();
      }
    });
    // A missing id or a view of the wrong type throws an IllegalStateException during construction
    // rather than leaving a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvPhone = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'rvPhone'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChat = null;
    target.tvName = null;
    target.rvPhone = null;

    ivChatView.setOnClickListener(null);
    ivChatView = null;
  }
}
