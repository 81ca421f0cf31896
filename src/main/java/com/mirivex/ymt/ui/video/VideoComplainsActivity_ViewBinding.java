/*
 * Binds the action bar and the reason list of VideoComplainsActivity and releases them again. Both
 * views are required, so a layout missing either id makes the constructor throw.
 */
package com.mirivex.ymt.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class VideoComplainsActivity_ViewBinding implements Unbinder {
  private VideoComplainsActivity target;

  @UiThread
  public VideoComplainsActivity_ViewBinding(VideoComplainsActivity target) {
    // Uses the window's decor view as the lookup root, which only works after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoComplainsActivity_ViewBinding(VideoComplainsActivity target, View source) {
    this.target = target;

    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComplainsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_actionbar = null;
    target.mRecyclerView = null;
  }
}
