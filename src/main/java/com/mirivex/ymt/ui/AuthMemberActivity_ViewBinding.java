/*
 * Binds the action bar, name field and mobile field of an AuthMemberActivity and routes the submit
 * button's clicks to submit; unbind reverses this once. A missing view or a wrong view type fails
 * at construction with an exception naming the field or method.
 */
package com.mirivex.ymt.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class AuthMemberActivity_ViewBinding implements Unbinder {
  private AuthMemberActivity target;

  /**
   * Kept only so unbind can remove the submit button's listener, since the activity has no field
   * for that button.
   */
  private View view2131296311;

  public AuthMemberActivity_ViewBinding(AuthMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthMemberActivity_ViewBinding(final AuthMemberActivity target, View source) {
    this.target = target;

    View view;
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    AuthMemberActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_actionbar = null;
    target.et_nickname = null;
    target.et_mobile = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
