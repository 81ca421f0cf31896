/*
 * Binds the four views of VideoComplainsConfirmActivity and routes the submit button to its submit
 * method. unbind clears the fields and removes the click listener, and it may run only once.
 */
package com.mirivex.ymt.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class VideoComplainsConfirmActivity_ViewBinding implements Unbinder {
  private VideoComplainsConfirmActivity target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View btnSubmit;

  @UiThread
  public VideoComplainsConfirmActivity_ViewBinding(VideoComplainsConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoComplainsConfirmActivity_ViewBinding(final VideoComplainsConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.tv_tit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tv_tit'", TextView.class);
    // A missing btn_submit makes this throw, with "method 'submit'" as the description in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmit = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComplainsConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_actionbar = null;
    target.tv_title = null;
    target.et_message = null;
    target.tv_tit = null;

    // Removing the listener stops the button from calling into an activity whose fields are
    // already null.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
