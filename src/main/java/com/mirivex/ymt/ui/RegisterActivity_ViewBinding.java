/*
 * Binds RegisterActivity's input field, consent text and Next button to its fields. It also
 * attaches debounced click listeners to Next, Back and the login link, and all three call
 * target.onClick(View). The clickable views are kept in fields so that unbind can detach their
 * listeners and clear every reference.
 */
package com.mirivex.ymt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnNextView;

  private View ivBackView;

  private View tvLoginGoView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // btn_next is both a field and a click source, so it is found once, cast into the field and
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the tapped view, and RegisterActivity.onClick tells them apart
        // by view.getId().
        target.onClick(p0);
      }
    });
    target.tv_ps = Utils.findRequiredViewAsType(source, R.id.tv_ps, "field 'tv_ps'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    // iv_back and tv_login_go have no matching fields; they are bound only for their clicks, and
    // the view is kept just so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_go, "method 'onClick'");
    tvLoginGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind is one-shot: the first call clears target, so any later call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btn_next = null;
    target.tv_ps = null;
    target.et_mobile = null;

    // Each saved view has its listener removed so that no listener keeps the activity reachable
    // after unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginGoView.setOnClickListener(null);
    tvLoginGoView = null;
  }
}
