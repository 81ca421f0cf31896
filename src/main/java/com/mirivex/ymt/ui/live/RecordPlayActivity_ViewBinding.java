/*
 * Connects a RecordPlayActivity's view fields and click handlers to the views under a root view,
 * and later disconnects them. The constructor looks up each id once. Views that only carry a
 * handler are kept in this object's own fields rather than on the activity, and unbind uses them
 * to detach the listeners. Every listener calls straight back into the activity, so the activity's
 * method names must match: bgmShow, cropShow, bgmCancel, bgmOk, cropCancel, cropOk and next.
 * unbind may run only once, and every lookup needs its view to exist when the constructor runs.
 */
package com.mirivex.ymt.ui.live;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.heyhou.social.record.weight.TidalPatAdjustSeekBar;
import com.heyhou.social.record.weight.VideoCropViewBar;
import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.CircleProgressView;

public class RecordPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private RecordPlayActivity target;

  /**
   * This and the six View fields below exist only so unbind can remove each click listener; none
   * of them is read anywhere else.
   */
  private View tvBgmView;

  private View tvCropView;

  private View ivBgmCancelView;

  private View ivBgmOkView;

  private View ivCropCancelView;

  private View ivCropOkView;

  private View btnNextView;

  public RecordPlayActivity_ViewBinding(RecordPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecordPlayActivity_ViewBinding(final RecordPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
    target.cl_fun = Utils.findRequiredViewAsType(source, R.id.cl_fun, "field 'cl_fun'", ConstraintLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.layout_progress_loading, "field 'mLoadingView'", ConstraintLayout.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.layout_progress_view, "field 'mCircleProgressView'", CircleProgressView.class);
    // tv_bgm is both a field and a click target, so it is found once with findRequiredView, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_bgm, "field 'tv_bgm' and method 'bgmShow'");
    target.tv_bgm = Utils.castView(view, R.id.tv_bgm, "field 'tv_bgm'", TextView.class);
    tvBgmView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a double tap runs bgmShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgmShow();
      }
    });
    target.cl_bgm = Utils.findRequiredViewAsType(source, R.id.cl_bgm, "field 'cl_bgm'", ConstraintLayout.class);
    target.mOriginalSeekBar = Utils.findRequiredViewAsType(source, R.id.tidal_pat_record_volume_original_sound_seek_bar, "field 'mOriginalSeekBar'", TidalPatAdjustSeekBar.class);
    target.mBackgroundSeekBar = Utils.findRequiredViewAsType(source, R.id.tidal_pat_record_volume_background_music_seek_bar, "field 'mBackgroundSeekBar'", TidalPatAdjustSeekBar.class);
    target.rv_bgm = Utils.findRequiredViewAsType(source, R.id.rv_bgm, "field 'rv_bgm'", RecyclerView.class);
    target.tv_mp3Title = Utils.findRequiredViewAsType(source, R.id.tv_mp3Title, "field 'tv_mp3Title'", TextView.class);
    // Same pattern as tv_bgm: one lookup feeds both the tv_crop field and the cropShow handler.
    view = Utils.findRequiredView(source, R.id.tv_crop, "field 'tv_crop' and method 'cropShow'");
    target.tv_crop = Utils.castView(view, R.id.tv_crop, "field 'tv_crop'", TextView.class);
    tvCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropShow();
      }
    });
    target.cl_corp = Utils.findRequiredViewAsType(source, R.id.cl_corp, "field 'cl_corp'", ConstraintLayout.class);
    target.mSelectedTxt = Utils.findRequiredViewAsType(source, R.id.tidal_pat_video_edit_selected_time_txt, "field 'mSelectedTxt'", TextView.class);
    target.mVideoCropViewBar = Utils.findRequiredViewAsType(source, R.id.tidal_pat_video_edit_crop_view, "field 'mVideoCropViewBar'", VideoCropViewBar.class);
    // The cancel, ok and next buttons have no activity field; the reference lives only in this
    // binding's own View fields.
    view = Utils.findRequiredView(source, R.id.iv_bgm_cancel, "method 'bgmCancel'");
    ivBgmCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bgm_ok, "method 'bgmOk'");
    ivBgmOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgmOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_cancel, "method 'cropCancel'");
    ivCropCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_ok, "method 'cropOk'");
    ivCropOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropOk();
      }
    });
    // btn_next sends the user on by calling the activity's next method.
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
    RecordPlayActivity target = this.target;
    // Throws on a second call instead of silently doing nothing; target is nulled first so the
    // check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views that are no longer in use once
    // unbinding has run.
    target.mVideoView = null;
    target.cl_fun = null;
    target.mLoadingView = null;
    target.mCircleProgressView = null;
    target.tv_bgm = null;
    target.cl_bgm = null;
    target.mOriginalSeekBar = null;
    target.mBackgroundSeekBar = null;
    target.rv_bgm = null;
    target.tv_mp3Title = null;
    target.tv_crop = null;
    target.cl_corp = null;
    target.mSelectedTxt = null;
    target.mVideoCropViewBar = null;

    // Each anonymous listener captures target, so it is removed from its view before the reference
    // is dropped.
    tvBgmView.setOnClickListener(null);
    tvBgmView = null;
    tvCropView.setOnClickListener(null);
    tvCropView = null;
    ivBgmCancelView.setOnClickListener(null);
    ivBgmCancelView = null;
    ivBgmOkView.setOnClickListener(null);
    ivBgmOkView = null;
    ivCropCancelView.setOnClickListener(null);
    ivCropCancelView = null;
    ivCropOkView.setOnClickListener(null);
    ivCropOkView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
