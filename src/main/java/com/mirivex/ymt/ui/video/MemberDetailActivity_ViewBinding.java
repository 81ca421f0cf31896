/*
 * Connects the views of a MemberDetailActivity to its fields and later disconnects them, through
 * ButterKnife's Unbinder contract. Each field is filled by a required lookup by id under a root
 * view, checked against the expected class. unbind() clears every field it set and can run only
 * once per binding.
 */
package com.mirivex.ymt.ui.video;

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

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this runs, or the required lookups fail.
   */
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails at once if its id is missing under source or the view has another
   * class; the quoted string names the field in that failure message.
   */
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_videoTotals = Utils.findRequiredViewAsType(source, R.id.tv_videoTotals, "field 'tv_videoTotals'", TextView.class);
    target.tv_thumbs = Utils.findRequiredViewAsType(source, R.id.tv_thumbs, "field 'tv_thumbs'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tv_autograph'", TextView.class);
    target.btn_videos = Utils.findRequiredViewAsType(source, R.id.btn_videos, "field 'btn_videos'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The field and the layout id differ in name here (mRecyclerView against rv_list); the message
    // string follows the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.tv_supply = Utils.findRequiredViewAsType(source, R.id.tv_supply, "field 'tv_supply'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind() call reaches this check and throws
    // instead of clearing again.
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
