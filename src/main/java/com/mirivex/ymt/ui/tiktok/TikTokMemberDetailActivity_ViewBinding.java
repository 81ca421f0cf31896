/*
 * Looks up the eleven views of a TikTokMemberDetailActivity by resource id, stores them in its
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root. unbind may run
 * once per binding instance, after which the activity's view fields are null.
 */
package com.mirivex.ymt.ui.tiktok;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class TikTokMemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the binding as spent.
   */
  private TikTokMemberDetailActivity target;

  public TikTokMemberDetailActivity_ViewBinding(TikTokMemberDetailActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public TikTokMemberDetailActivity_ViewBinding(TikTokMemberDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class; the quoted
    // text names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_videoTotals = Utils.findRequiredViewAsType(source, R.id.tv_videoTotals, "field 'tv_videoTotals'", TextView.class);
    target.tv_thumbs = Utils.findRequiredViewAsType(source, R.id.tv_thumbs, "field 'tv_thumbs'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tv_autograph'", TextView.class);
    target.btn_videos = Utils.findRequiredViewAsType(source, R.id.btn_videos, "field 'btn_videos'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Field name and id differ here: mRecyclerView is filled from R.id.rv_list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.tv_supply = Utils.findRequiredViewAsType(source, R.id.tv_supply, "field 'tv_supply'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TikTokMemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_videoTotals = null;
    target.tv_thumbs = null;
    target.tv_company = null;
    target.tv_autograph = null;
    target.btn_videos = null;
    target.scrollView = null;
    target.mRecyclerView = null;
    target.lay_actionbar = null;
    target.tv_supply = null;
    target.constraint = null;
  }
}
