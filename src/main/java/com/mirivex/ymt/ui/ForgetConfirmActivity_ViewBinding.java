/*
 * Binds ForgetConfirmActivity's six view fields from the root view and attaches click handling to
 * three views: the code link, the submit button and a back view that has no field. Every click
 * goes through a DebouncingOnClickListener, which drops rapid repeat taps, into the activity's
 * single onClick, which tells them apart by view id. The three clickable views are kept so unbind
 * can detach their listeners after nulling the activity's fields; unbind works once and throws on
 * a second call.
 */
package com.mirivex.ymt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class ForgetConfirmActivity_ViewBinding implements Unbinder {
  private ForgetConfirmActivity target;

  /**
   * These three references exist only so unbind can remove the listeners set here.
   */
  private View tvCodeView;

  private View btnRegisterView;

  private View ivBackView;

  public ForgetConfirmActivity_ViewBinding(ForgetConfirmActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetConfirmActivity_ViewBinding(final ForgetConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tv_sms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tv_sms'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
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
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is looked up only for its listener; the activity has no field for it, so nothing is
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sms = null;
    target.et_code = null;
    target.tv_code = null;
    target.et_pass = null;
    target.tb_yee = null;
    target.btn_register = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
