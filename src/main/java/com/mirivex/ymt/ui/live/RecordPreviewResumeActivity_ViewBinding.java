/*
 * Binds RecordPreviewResumeActivity on top of the preview binding and makes unbind clear this
 * class's state before delegating to the parent.
 */
package com.mirivex.ymt.ui.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;

/**
 * Binds the player; the restart and next buttons are bound by RecordPreviewActivity_ViewBinding,
 * which this extends.
 */
public class RecordPreviewResumeActivity_ViewBinding extends RecordPreviewActivity_ViewBinding {
  /**
   * Separate from the parent's private target; each unbind checks and clears its own copy.
   */
  private RecordPreviewResumeActivity target;

  public RecordPreviewResumeActivity_ViewBinding(RecordPreviewResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordPreviewResumeActivity_ViewBinding(RecordPreviewResumeActivity target, View source) {
    super(target, source);
    this.target = target;

    // The super constructor has already searched this same id, so the player is looked up twice
    // and the field is assigned again.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    RecordPreviewResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    // Runs last, so the parent clears the buttons and its own target only after this class has
    // cleared its part.
    super.unbind();
  }
}
