/*
 * Fills the view fields of a MemberDetailVideoActivity from its layout and clears them again. The
 * one-argument constructor roots the lookup at the window's decor view and hands off to the
 * two-argument constructor, which finds each view by id. unbind nulls every field and may run only
 * once per binding.
 */
package com.mirivex.ymt.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class MemberDetailVideoActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity again; it is null once unbind has run, and that
   * null is what blocks a second unbind.
   */
  private MemberDetailVideoActivity target;

  @UiThread
  public MemberDetailVideoActivity_ViewBinding(MemberDetailVideoActivity target) {
    // The decor view holds the content only after the activity has set its layout, so this
    // constructor has to be called after that point or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailVideoActivity_ViewBinding(MemberDetailVideoActivity target, View source) {
    // Each required lookup throws if its id is missing from the layout, and the field name in the
    // message identifies which binding failed.
    this.target = target;

    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewCommit = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommit, "field 'recyclerViewCommit'", RecyclerView.class);
    // commit and share are stored as plain View with no cast, so any widget type in the layout
    // satisfies them.
    target.commit = Utils.findRequiredView(source, R.id.commit, "field 'commit'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
    target.tv_shape2 = Utils.findRequiredViewAsType(source, R.id.tv_shape2, "field 'tv_shape2'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    // The field names iv_collection and iv_shareing are filled from the ids tv_collection and
    // tv_shareing, so renaming either side means changing both this line and the layout.
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'iv_collection'", TextView.class);
    target.iv_shareing = Utils.findRequiredViewAsType(source, R.id.tv_shareing, "field 'iv_shareing'", TextView.class);
    target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", TextView.class);
    target.sv_commit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'sv_commit'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailVideoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bottom = null;
    target.recyclerView = null;
    target.recyclerViewCommit = null;
    target.commit = null;
    target.share = null;
    target.tv_shape = null;
    target.tv_shape2 = null;
    target.tv_send = null;
    target.tv_context = null;
    target.ll_cancel = null;
    target.et_context = null;
    target.iv_collection = null;
    target.iv_shareing = null;
    target.tv_complain = null;
    target.sv_commit = null;
  }
}
