/*
 * Binds StartLoadingActivity's iv_welcome ImageView into mImgLogo, searching the window's decor
 * view by default, and clears it again in unbind. The constructor throws if the view is missing or
 * is not an ImageView. A second unbind throws because target is already null.
 */
package com.mirivex.ymt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class StartLoadingActivity_ViewBinding implements Unbinder {
  private StartLoadingActivity target;

  @UiThread
  public StartLoadingActivity_ViewBinding(StartLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLoadingActivity_ViewBinding(StartLoadingActivity target, View source) {
    this.target = target;

    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'mImgLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
  }
}
