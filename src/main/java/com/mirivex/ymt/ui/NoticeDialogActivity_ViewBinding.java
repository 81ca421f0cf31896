/*
 * Binds NoticeDialogActivity's three views to its fields and routes taps on btn_ok to
 * target.onClick(). unbind() reverses this work and may be called only once.
 */
package com.mirivex.ymt.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class NoticeDialogActivity_ViewBinding implements Unbinder {
  private NoticeDialogActivity target;

  private View btnOkView;

  public NoticeDialogActivity_ViewBinding(NoticeDialogActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDialogActivity_ViewBinding(final NoticeDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Looked up once as a plain View so that the same reference is cast into the field and also
    // kept in btnOkView, which unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    btnOkView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled, so one tap leads to one onClick and one finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDialogActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.btn_ok = null;

    // Removing the listener lets the button stop holding a reference to the activity through the
    // anonymous listener.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
