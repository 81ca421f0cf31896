/*
 * Connects RecordVideoCutActivity's player and its cancel and next text buttons, then detaches
 * them in unbind. tv_cancel is wired to the activity's restart method and tv_next to next.
 */
package com.mirivex.ymt.ui.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;

public class RecordVideoCutActivity_ViewBinding implements Unbinder {
  private RecordVideoCutActivity target;

  private View tvCancelView;

  private View tvNextView;

  public RecordVideoCutActivity_ViewBinding(RecordVideoCutActivity target) {
    // The decor view is the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RecordVideoCutActivity_ViewBinding(final RecordVideoCutActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
    // The cancel text has no field of its own; its reference is kept only so unbind can clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'restart'");
    tvCancelView = view;
    // Debounced, so a quick double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
    tvNextView = view;
    // Debounced as well, so RecordPlayActivity is not launched twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RecordVideoCutActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    // The listeners capture target, so they are removed before the references are dropped.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
