/*
 * Binds the activity's two action bar image views to its fields and sends their clicks to its
 * left() and onClick methods through ButterKnife's debouncing listener. The constructor finds each
 * view under a source view, stores it on the target and keeps its own reference so unbind() can
 * detach the listener later.
 */
package com.mirivex.ymt.ui.sendloc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  private View view2131296325;

  private View view2131296326;

  /**
   * Searches from the window's decor view, so the two views must already be in that window.
   */
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not found, and this message names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.actionBar_ivLeft, "field 'actionBar_ivLeft' and method 'left'");
    target.actionBar_ivLeft = Utils.castView(view, R.id.actionBar_ivLeft, "field 'actionBar_ivLeft'", ImageView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBar_ivRight, "field 'actionBar_ivRight' and method 'onClick'");
    target.actionBar_ivRight = Utils.castView(view, R.id.actionBar_ivRight, "field 'actionBar_ivRight'", ImageView.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind() reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar_ivLeft = null;
    target.actionBar_ivRight = null;

    // Clearing the listeners stops the views from holding the target, which the anonymous
    // listeners capture.
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
