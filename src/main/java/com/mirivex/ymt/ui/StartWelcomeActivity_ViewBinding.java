/*
 * Binds StartWelcomeActivity's rx_banner view, typed as RxBanner, into the banner field, searching
 * the window's decor view by default. unbind sets it back to null. The constructor throws if the
 * view is missing or has another type, and a second unbind throws because target is already null.
 */
package com.mirivex.ymt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.levey.bannerlib.RxBanner;

import com.mirivex.ymt.R;

public class StartWelcomeActivity_ViewBinding implements Unbinder {
  private StartWelcomeActivity target;

  @UiThread
  public StartWelcomeActivity_ViewBinding(StartWelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartWelcomeActivity_ViewBinding(StartWelcomeActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.rx_banner, "field 'banner'", RxBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
