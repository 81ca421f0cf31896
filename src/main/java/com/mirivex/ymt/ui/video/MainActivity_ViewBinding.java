/*
 * Looks up seventeen views of a MainActivity by id, stores them in its fields, and clears them on
 * unbind. The one-argument constructor searches the window's decor view. unbind throws if called a
 * second time on the same instance.
 */
package com.mirivex.ymt.ui.video;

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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null first in unbind, so a second unbind sees null and
   * fails.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id absent from source, or a view of the wrong class, makes the lookup throw with the
   * quoted field name, so the layout must contain all seventeen.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewCommit = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommit, "field 'recyclerViewCommit'", RecyclerView.class);
    // commit and share are fetched as plain Views with no class check, unlike the typed lookups
    // around them.
    target.commit = Utils.findRequiredView(source, R.id.commit, "field 'commit'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
    target.tv_shape2 = Utils.findRequiredViewAsType(source, R.id.tv_shape2, "field 'tv_shape2'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    target.tv_shareing = Utils.findRequiredViewAsType(source, R.id.tv_shareing, "field 'tv_shareing'", TextView.class);
    target.tv_shareing1 = Utils.findRequiredViewAsType(source, R.id.tv_shareing1, "field 'tv_shareing1'", TextView.class);
    target.tv_shield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tv_shield'", TextView.class);
    target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", TextView.class);
    // sv_commit must be a NestedScrollView; a view of another class under that id fails the type
    // check.
    target.sv_commit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'sv_commit'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to these views while the activity
    // object itself lives on.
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
    target.tv_collection = null;
    target.tv_shareing = null;
    target.tv_shareing1 = null;
    target.tv_shield = null;
    target.tv_complain = null;
    target.sv_commit = null;
  }
}
