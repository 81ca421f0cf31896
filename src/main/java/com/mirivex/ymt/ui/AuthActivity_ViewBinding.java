/*
 * Wires the views of an AuthActivity layout into that activity's fields and routes their clicks to
 * its methods, then undoes all of it on unbind. The constructor looks up each view by id inside
 * the given source view. It fails with an exception naming the field or method if a view is
 * missing or has the wrong type. Views that get a click handler are also kept in this class's view
 * fields, because unbind needs them to detach the listeners after the activity's own references
 * are cleared. Construction must come before unbind, and unbind may run only once.
 */
package com.mirivex.ymt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private AuthActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other view fields below play
   * the same role for their own views.
   */
  private View view2131296369;

  private View view2131296370;

  private View view2131296371;

  private View view2131296374;

  private View view2131296375;

  private View view2131296376;

  private View view2131296340;

  private View view2131296311;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.entTitle = Utils.findRequiredViewAsType(source, R.id.et_entTitle, "field 'entTitle'", EditText.class);
    target.entType = Utils.findRequiredViewAsType(source, R.id.tv_entType, "field 'entType'", TextView.class);
    target.entBh = Utils.findRequiredViewAsType(source, R.id.et_entBh, "field 'entBh'", EditText.class);
    target.entAddress2 = Utils.findRequiredViewAsType(source, R.id.et_entAddress2, "field 'entAddress2'", EditText.class);
    target.entPhone = Utils.findRequiredViewAsType(source, R.id.et_entPhone, "field 'entPhone'", EditText.class);
    // The view is first looked up untyped because it is both stored in a field and given a
    // listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_entBhUrl, "field 'entBhUrl' and method 'setEntBhUrl'");
    target.entBhUrl = Utils.castView(view, R.id.iv_entBhUrl, "field 'entBhUrl'", ImageView.class);
    view2131296369 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap reaches setEntBhUrl only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEntBhUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dGBLUrl, "field 'dGBLUrl' and method 'setdGBLUrl'");
    target.dGBLUrl = Utils.castView(view, R.id.iv_dGBLUrl, "field 'dGBLUrl'", ImageView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setdGBLUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hGGLUrl, "field 'hGGLUrl' and method 'sethGGLUrl'");
    target.hGGLUrl = Utils.castView(view, R.id.iv_hGGLUrl, "field 'hGGLUrl'", ImageView.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sethGGLUrl();
      }
    });
    target.memberName = Utils.findRequiredViewAsType(source, R.id.et_memberName, "field 'memberName'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_entBhUrl_del, "field 'entBhUrl_del' and method 'setEntBhUrlDel'");
    target.entBhUrl_del = Utils.castView(view, R.id.iv_entBhUrl_del, "field 'entBhUrl_del'", ImageView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEntBhUrlDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dGBLUrl_del, "field 'dGBLUrl_del' and method 'setDGBLUrlDel'");
    target.dGBLUrl_del = Utils.castView(view, R.id.iv_dGBLUrl_del, "field 'dGBLUrl_del'", ImageView.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDGBLUrlDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hGGLUrl_del, "field 'hGGLUrl_del' and method 'sethGGLUrlDel'");
    target.hGGLUrl_del = Utils.castView(view, R.id.iv_hGGLUrl_del, "field 'hGGLUrl_del'", ImageView.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sethGGLUrlDel();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // cl_entType and btn_submit only get click handlers and have no field in the activity, so this
    // class holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.cl_entType, "method 'selEntType'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selEntType();
      }
    });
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
    AuthActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released even while the activity object is
    // still reachable.
    target.lay_actionbar = null;
    target.entTitle = null;
    target.entType = null;
    target.entBh = null;
    target.entAddress2 = null;
    target.entPhone = null;
    target.entBhUrl = null;
    target.dGBLUrl = null;
    target.hGGLUrl = null;
    target.memberName = null;
    target.et_mobile = null;
    target.entBhUrl_del = null;
    target.dGBLUrl_del = null;
    target.hGGLUrl_del = null;
    target.recyclerView = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity alive.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
