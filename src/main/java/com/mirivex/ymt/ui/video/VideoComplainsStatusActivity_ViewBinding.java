/*
 * Binds the action bar of VideoComplainsStatusActivity and clears it on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the layout is set.
 */
package com.mirivex.ymt.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class VideoComplainsStatusActivity_ViewBinding implements Unbinder {
  private VideoComplainsStatusActivity target;

  @UiThread
  public VideoComplainsStatusActivity_ViewBinding(VideoComplainsStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoComplainsStatusActivity_ViewBinding(VideoComplainsStatusActivity target, View source) {
    this.target = target;

    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComplainsStatusActivity target = this.target;
    // A second unbind throws because target was nulled by the first, which stops the binding from
    // being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_actionbar = null;
  }
}
