/*
 * Connects RecordPreviewActivity's player field and its restart and next buttons, then detaches
 * them in unbind. RecordPreviewResumeActivity_ViewBinding extends this class: it runs this
 * constructor first and this unbind last.
 */
package com.mirivex.ymt.ui.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;

public class RecordPreviewActivity_ViewBinding implements Unbinder {
  private RecordPreviewActivity target;

  private View btnRestartView;

  private View btnNextView;

  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
    // The decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RecordPreviewActivity_ViewBinding(final RecordPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
    // btn_restart has no field of its own; the binding keeps the reference only so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'restart'");
    btnRestartView = view;
    // Debounced, so a quick double tap calls restart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RecordPreviewActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    // The listeners capture target, so they are removed before the references are dropped.
    btnRestartView.setOnClickListener(null);
    btnRestartView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
