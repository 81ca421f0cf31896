/*
 * Binds the views of RegisterConfirmActivity's layout into its fields with ButterKnife, sends
 * clicks on tv_code, btn_register and iv_back to the activity's onClick, and undoes both in
 * unbind. The constructor looks up each view under source and throws when a required view is
 * missing or has another type. It keeps the three clickable views in fields so that unbind can
 * detach their listeners later. unbind may run once; a second call throws.
 */
package com.mirivex.ymt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class RegisterConfirmActivity_ViewBinding implements Unbinder {
  private RegisterConfirmActivity target;

  private View view2131297694;

  private View view2131296462;

  private View view2131296842;

  @UiThread
  public RegisterConfirmActivity_ViewBinding(RegisterConfirmActivity target) {
    // The window's decor view is the search root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterConfirmActivity_ViewBinding(final RegisterConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tv_sms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tv_sms'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view2131297694 = view;
    // DebouncingOnClickListener ignores a click that comes in before the previous one has been
    // handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.tb_yee = Utils.findRequiredViewAsType(source, R.id.tb_yee, "field 'tb_yee'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back has no field in the activity; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterConfirmActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sms = null;
    target.et_code = null;
    target.tv_code = null;
    target.et_pass = null;
    target.tb_yee = null;
    target.btn_register = null;

    // Each anonymous listener captures the activity, so removing it stops the views from holding a
    // reference to it.
    view2131297694.setOnClickListener(null);
    view2131297694 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
  }
}
